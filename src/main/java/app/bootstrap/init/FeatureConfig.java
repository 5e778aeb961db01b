/*
 * An immutable pair of feature flags built from a mutable Builder. The Builder holds six public
 * boolean flags with defaults, and its setters return the same Builder so calls can be chained.
 * build() passes the Builder to the constructor, which copies cache and updates into final fields
 * that the getters read. Changing a Builder afterwards does not affect a FeatureConfig already
 * built from it.
 */
package app.bootstrap.init;

/**
 * Feature toggles built by {@link Builder}.
 */
public final class FeatureConfig {
    public final boolean cache;
    public final boolean updates;

    public FeatureConfig(Builder builder) {
        this.cache = Builder.isCache(builder);
        Builder.isLogging(builder);
        Builder.isNetworking(builder);
        Builder.isAnalytics(builder);
        Builder.isCrashReporting(builder);
        this.updates = Builder.isUpdates(builder);
    }

    public boolean getCache() {
        return cache;
    }

    public boolean getUpdates() {
        return updates;
    }

    public static final class Builder {
        /**
         * Cache is the only flag that starts false. Updates has no setter, so it stays true unless
         * the public field is assigned directly.
         */
        public boolean cache = false;
        public boolean crashReporting = true;
        public boolean networking = true;
        public boolean analytics = true;
        public boolean logging = true;
        public boolean updates = true;

        public Builder setCache(boolean cache) {
            this.cache = cache;
            return this;
        }

        public Builder disableCrashReporting() {
            this.crashReporting = false;
            return this;
        }

        public Builder disableLogging() {
            this.logging = false;
            return this;
        }

        public FeatureConfig build() {
            return new FeatureConfig(this);
        }

        public static boolean isUpdates(Builder b) {
            return b.updates;
        }

        public static boolean isLogging(Builder b) {
            return b.logging;
        }

        public static boolean isCrashReporting(Builder b) {
            return b.crashReporting;
        }

        public static boolean isNetworking(Builder b) {
            return b.networking;
        }

        public static boolean isAnalytics(Builder b) {
            return b.analytics;
        }

        public static boolean isCache(Builder b) {
            return b.cache;
        }
    }
}
