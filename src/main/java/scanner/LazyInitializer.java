/*
 * A no-argument Kotlin function whose value depends on kind. Kind 4 yields the default Bluetooth
 * adapter, and any other kind yields null.
 */
package scanner;

import android.bluetooth.BluetoothAdapter;

import kotlin.jvm.functions.Function0;

public final class LazyInitializer implements Function0<Object> {
    public final int kind;

    public LazyInitializer(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 4:
                // null when the device has no Bluetooth.
                return BluetoothAdapter.getDefaultAdapter();
        }
        return null;
    }
}
