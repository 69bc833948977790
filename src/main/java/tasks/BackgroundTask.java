package tasks;

import scanner.BluetoothSppScannerPlugin;

public final class BackgroundTask implements Runnable {
    public final BluetoothSppScannerPlugin plugin;
    public final String address;
    public final String uuid;
    public final W5.o_2 result;
    public final int kind;

    public BackgroundTask(BluetoothSppScannerPlugin plugin, String address, String uuid, W5.o_2 result, int kind) {
        this.plugin = plugin;
        this.address = address;
        this.uuid = uuid;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 8:
                // The answer is given on the main thread.
                try {
                    plugin.connect(address, uuid);
                    plugin.handler.post(() -> result.c(Boolean.TRUE));
                } catch (Throwable t) {
                    plugin.handler.post(() -> result.b("CONNECT_ERROR", t.getMessage(), null));
                }
                return;
        }
    }
}
