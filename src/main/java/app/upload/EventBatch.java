package app.upload;

import android.content.SharedPreferences;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

import measurement.ConfigFlags;

public final class EventBatch {
    public Object lastRunKey;
    public Object events;
    public Serializable timestamps;
    public long batchSize;
    public Object owner;

    public EventBatch(UploadService owner){
        Objects.requireNonNull(owner);
        this.owner= owner;
    }

    public boolean addEvent(long serverTimeMillis,
                            UploadEvent event) {
        // Lazily create the event and timestamp lists.
        if (this.events== null) {
            this.events= new ArrayList();
        }
        if (this.timestamps== null) {
            this.timestamps= new ArrayList();
        }

        // A batch cannot span two different hours: reject an event whose hour
        // differs from the hour of the batch's first event.
        if ( !((ArrayList)this.events).isEmpty()
                && ((UploadEvent)((ArrayList)this.events).get(0)).timeMillis() / 1000L / 60/ 60
                        != event.timeMillis() / 1000L / 60/ 60) {
            return false;
        }

        // Reject the event if it would push the batch over the size limit.
        long updatedBatchSize;
        UploadService service= (UploadService) owner;
        // With this flag on, an empty batch accepts its first event whatever its size.
        if(service.getConfig().isEnabled(null, ConfigFlags.ALLOW_OVERSIZED_FIRST_EVENT)) {
            updatedBatchSize= batchSize+ event.encodedSize();
            if(!((ArrayList)events).isEmpty()) {
                service.getConfig();
                // The test is >=, so a limit of 100 allows a running size of at most 99.
                if (updatedBatchSize >= Math.max(0, ((Integer) ConfigFlags.MAX_BATCH_SIZE.get(null)).intValue())) {
                    return false;
                }
            }
        } else {
            updatedBatchSize= batchSize+ event.encodedSize();
            service.getConfig();
            if (updatedBatchSize >= Math.max(0, ((Integer) ConfigFlags.MAX_BATCH_SIZE.get(null)).intValue())) {
                return false;
            }
        }

        // Committed only after both checks pass, so a rejected event leaves the batch unchanged.
        batchSize= updatedBatchSize;
        // otherwise, the event is added to the batch.
        ((ArrayList) this.events).add(event);
        ((ArrayList) timestamps).add(serverTimeMillis);
        // Event cap per batch: returns whether the batch can still take more events.
        service.getConfig();
        // False can also mean the event was added and the batch is now full; a cap below 1 counts
        // as 1.
        return ((ArrayList)this.events).size() < Math.max(1,
                ((Integer) ConfigFlags.MAX_BATCH_EVENTS.get(null)).intValue());
    }

    public void resetLastRun(){
        PreferenceStore store= (PreferenceStore) owner;
        store.ensureInitialized();
        long now= System.currentTimeMillis();
        SharedPreferences.Editor edit= store.getPreferences().edit();
        // In this use the fields hold preference key strings, not lists; all three edits are
        // applied together.
        edit.remove((String) timestamps);
        edit.remove((String) events);
        edit.putLong((String) lastRunKey, now);
        edit.apply();
    }

    public EventBatch() {}
}
