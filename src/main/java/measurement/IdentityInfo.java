package measurement;

import java.util.UUID;

public final class IdentityInfo {
    public String userId;
    public String appInstanceId = UUID.randomUUID().toString();

    // A new app instance id, so that data of another user is not joined to the old one.
    public void reset() {
        appInstanceId = UUID.randomUUID().toString();
    }
}
