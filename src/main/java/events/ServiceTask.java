package events;

import measurement.AnswerListener;
import measurement.AppInfo;
import measurement.ServiceClient;

// A request run on the client's bound service.
public final class ServiceTask implements Runnable {
    public final ServiceClient client;
    public final AppInfo appInfo;
    public final AnswerListener listener;
    public final int kind;

    public ServiceTask(ServiceClient client, AppInfo appInfo, AnswerListener listener, int kind) {
        this.client = client;
        this.appInfo = appInfo;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 7:
                // Asks for the app instance id and hands the answer to the listener.
                listener.onAnswer(client.boundService.getAppInstanceId(appInfo));
                return;
        }
    }
}
