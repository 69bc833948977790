package app.upload;

import measurement.ConfigFlags;

// Owner of the upload batches; it gives them the upload config.
public class UploadService {
    public final Config config = new Config();

    public Config getConfig() {
        return config;
    }

    public static final class Config {
        // A flag is on when its value (or the non-null override) is TRUE.
        public boolean isEnabled(Object override, ConfigFlags flag) {
            return Boolean.TRUE.equals(flag.get(override));
        }
    }
}
