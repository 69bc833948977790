package registry;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import instances.InstanceRegistry;

// Holds what the WebView APIs share: the instance registry, the messenger and the codec.
public final class ApiRegistrar {
    public final InstanceRegistry instances = new InstanceRegistry();
    public final BinaryMessenger messenger;
    private final StandardMessageCodec codec = new StandardMessageCodec();

    public ApiRegistrar(BinaryMessenger messenger) {
        this.messenger = messenger;
    }

    public StandardMessageCodec codec() {
        return codec;
    }
}
