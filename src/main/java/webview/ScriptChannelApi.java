package webview;

import registry.ApiRegistrar;

// The JavaScript channel's API toward Dart, reached through its registrar.
public final class ScriptChannelApi {
    public final ApiRegistrar registrar;

    public ScriptChannelApi(ApiRegistrar registrar) {
        this.registrar = registrar;
    }
}
