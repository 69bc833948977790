package registry;

import X5.f_2;
import bridge.ValueCodec;
import instances.InstanceRegistry;

// Holds what the WebView APIs share: the instance registry, the messenger and the codec.
public final class ApiRegistrar {
    public final InstanceRegistry instances = new InstanceRegistry();
    public final f_2 messenger;
    private final ValueCodec codec = new ValueCodec();

    public ApiRegistrar(f_2 messenger) {
        this.messenger = messenger;
    }

    public ValueCodec codec() {
        return codec;
    }
}
