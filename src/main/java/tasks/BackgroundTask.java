/*
 * Runnable that carries a plugin, a device address, a uuid and a Flutter result, and whose kind
 * selects the work run() performs. Only kind 8 does anything: it connects the plugin to address
 * with uuid and answers result.
 */
package tasks;

import io.flutter.plugin.common.MethodChannel;

import scanner.BluetoothSppScannerPlugin;

public final class BackgroundTask implements Runnable {
    public final BluetoothSppScannerPlugin plugin;
    public final String address;
    public final String uuid;
    public final MethodChannel.Result result;
    public final int kind;

    public BackgroundTask(BluetoothSppScannerPlugin plugin, String address, String uuid, MethodChannel.Result result, int kind) {
        this.plugin = plugin;
        this.address = address;
        this.uuid = uuid;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any other kind returns without touching result.
        switch (kind) {
            case 8:
                // The answer is given on the main thread.
                try {
                    plugin.connect(address, uuid);
                    plugin.handler.post(() -> result.success(Boolean.TRUE));
                } catch (Throwable t) {
                    // Catching Throwable reports errors as well as exceptions, and a null message
                    // is passed on as it is.
                    plugin.handler.post(() -> result.error("CONNECT_ERROR", t.getMessage(), null));
                }
                return;
        }
    }
}
