package playback;

import holders.ValueBox;

// A finished playlist load; holder keeps the PlaylistTracker it reports to.
public final class LoadTask {
    public final ValueBox holder;

    public LoadTask(ValueBox holder) {
        this.holder = holder;
    }
}
