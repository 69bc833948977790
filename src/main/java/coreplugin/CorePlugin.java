package coreplugin;

import java.util.HashMap;

// The Firebase core plugin: its registry holds the registered Firebase plugins by channel name.
public final class CorePlugin {
    public static final HashMap<String, Object> registry = new HashMap<>();
}
