package delegates;

import app.tasks.TaskRunnable;
import measurement.ServiceClient;
import measurement.ServiceConnector;

public final class DelegateRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DelegateRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3: {
                // The delayed reconnect of a kind-6 TaskRunnable; the client is used on its worker only.
                ServiceClient client = ((ServiceConnector) ((TaskRunnable) target).target).client;
                client.runtime.worker.execute(client::connect);
                return;
            }
        }
    }
}
