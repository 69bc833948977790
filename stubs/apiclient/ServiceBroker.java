// Stand-in for Google Play services' API broker (a remote service): keeps each request; refusal, if set, is thrown.
package apiclient;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ServiceBroker {
    public final List<Object> requests = new ArrayList<>();
    public SecurityException refusal;

    public Object getService(String account, Set<String> scopes) {
        if (refusal != null) throw refusal;
        requests.add(List.of(String.valueOf(account), scopes));
        return this;
    }
}
