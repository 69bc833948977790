/*
 * Holds one ServiceClient in a final field that is set once at construction.
 */
package measurement;

public final class ServiceConnector {
    public final ServiceClient client;

    public ServiceConnector(ServiceClient client) {
        this.client = client;
    }
}
