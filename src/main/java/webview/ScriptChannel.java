package webview;

// A WebView JavaScript channel's native instance.
public final class ScriptChannel {
    public final ScriptChannelApi api;

    public ScriptChannel(ScriptChannelApi api) {
        this.api = api;
    }
}
