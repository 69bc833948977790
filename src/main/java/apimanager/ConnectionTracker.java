/*
 * Ties a manager, an API key and its client together, along with the account accessor, scopes and
 * connected flag that are set after construction.
 */
package apimanager;

import apiclient.ApiClient;
import support.AccountAccessor;

import java.util.Set;

public class ConnectionTracker {
    public final ApiManager manager;
    public final ApiKey apiKey;
    public final ApiClient client;
    public AccountAccessor accountAccessor;
    public Set<String> scopes;
    public boolean connected;

    public ConnectionTracker(ApiManager manager, ApiKey apiKey, ApiClient client) {
        this.manager = manager;
        this.apiKey = apiKey;
        this.client = client;
    }
}
