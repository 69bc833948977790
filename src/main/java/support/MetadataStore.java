package support;

import android.content.Context;
import java.io.File;
import java.util.concurrent.atomic.AtomicMarkableReference;
import workers.WorkerGroup;

// One crash metadata value (the user id); the mark means it has changed since it was last written to file.
public final class MetadataStore {
    public final Object valueRef = new AtomicMarkableReference<String>(null, false);
    public final Object workers;
    public final File file;

    public MetadataStore(Context context, WorkerGroup workers) {
        this.workers = workers;
        this.file = new File(context.getFilesDir(), "crash_user_id");
    }
}
