package support;

import android.util.Log;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicMarkableReference;

// A queued task, chosen by kind. 19: writes a changed crash user id to its file.
public final class MetadataWriteTask implements Runnable {
    public final int kind;
    public final Object target;

    public MetadataWriteTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind != 19) {
            throw new IllegalArgumentException("Unknown kind " + kind);
        }
        MetadataStore metadata = (MetadataStore) target;
        AtomicMarkableReference<String> ref = (AtomicMarkableReference<String>) metadata.valueRef;
        String value;
        // The mark is read and cleared under the same lock that sets it; the write happens outside.
        synchronized (ref) {
            if (!ref.isMarked()) {
                return;
            }
            value = ref.getReference();
            ref.set(value, false);
        }
        try {
            if (value == null) {
                Files.deleteIfExists(metadata.file.toPath());
            } else {
                Files.write(metadata.file.toPath(), value.getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            Log.e("MetadataWriteTask", "Could not write the user id", e);
        }
    }
}
