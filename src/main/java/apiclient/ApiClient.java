/*
 * Holds a client's broker, sign-in flag and scopes. getRemoteService asks the broker for a service
 * for an account and a set of scopes, and disconnect drops that service and keeps the reason.
 */
package apiclient;

import support.AccountAccessor;

import java.util.Set;

public class ApiClient {
    public final ServiceBroker broker;
    public final boolean signInRequired;
    public final Set<String> scopes;
    public Object service;
    public String disconnectReason;

    public ApiClient(ServiceBroker broker, boolean signInRequired, Set<String> scopes) {
        this.broker = broker;
        this.signInRequired = signInRequired;
        this.scopes = scopes;
    }

    public boolean requiresSignIn() {
        return signInRequired;
    }

    public Set<String> getScopes() {
        return scopes;
    }

    public void getRemoteService(AccountAccessor account, Set<String> scopes) {
        // A null accessor sends a null account to the broker; the scopes argument is used here,
        // not the field.
        service = broker.getService(account == null ? null : account.account, scopes);
    }

    public void disconnect(String reason) {
        service = null;
        disconnectReason = reason;
    }
}
