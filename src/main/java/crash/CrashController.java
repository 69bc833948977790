package crash;

import support.MetadataStore;

// The crash controller; its state holds the user id metadata.
public final class CrashController {
    public final State state;

    public CrashController(MetadataStore metadata) {
        state = new State(metadata);
    }

    public static final class State {
        public final MetadataStore metadata;

        State(MetadataStore metadata) {
            this.metadata = metadata;
        }
    }
}
