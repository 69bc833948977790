package measurement;

// What the service is told about the app with each request.
public final class AppInfo {
    public final String appId;
    public final String userId;
    public final boolean measurementEnabled;

    public AppInfo(String appId, String userId, boolean measurementEnabled) {
        this.appId = appId;
        this.userId = userId;
        this.measurementEnabled = measurementEnabled;
    }
}
