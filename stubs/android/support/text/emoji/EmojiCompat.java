/* Stand-in for support-emoji's EmojiCompat (support library 28): keeps the configuration; the real library is not served here. */
package android.support.text.emoji;

import java.util.ArrayList;
import java.util.List;

/**
 * No emoji font is fetched here (no font provider runs), so the load neither completes nor fails:
 * init keeps the config and calls neither onInitialized nor onFailed of its callbacks. The app's
 * callbacks are empty, so nothing waits on them.
 */
public class EmojiCompat {
    private static volatile EmojiCompat instance;
    private final Config config;

    private EmojiCompat(Config config) {
        this.config = config;
    }

    /** The first call makes the single instance; later calls return it unchanged. */
    public static EmojiCompat init(Config config) {
        synchronized (EmojiCompat.class) {
            if (instance == null) {
                instance = new EmojiCompat(config);
            }
            return instance;
        }
    }

    public abstract static class Config {
        private boolean replaceAll;
        private final List<InitCallback> initCallbacks = new ArrayList<>();

        protected Config() {
        }

        public Config registerInitCallback(InitCallback initCallback) {
            initCallbacks.add(initCallback);
            return this;
        }

        public Config setReplaceAll(boolean replaceAll) {
            this.replaceAll = replaceAll;
            return this;
        }
    }

    public abstract static class InitCallback {
        public void onInitialized() {
        }

        public void onFailed(Throwable throwable) {
        }
    }
}
