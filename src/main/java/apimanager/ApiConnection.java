/*
 * Keeps the last reported connection failure; the resolution is ignored.
 */
package apimanager;

import connection.ConnectionResult;

public class ApiConnection {
    public ConnectionResult failure;

    public void onConnectionFailed(ConnectionResult result, Exception resolution) {
        failure = result;
    }
}
