package com.ixriza.sdk.component.logger;

/**
 * The logger's switches and batching limits, built with the Builder. The report base URL of each
 * environment is static: the SDK's url settings (SdkHttpUrlManager) overwrite it.
 */
public class LogConfig {
    public static String URL_DEBUG = "https://sdklogdebug.hostb.example";
    public static String URL_BETA = "https://sdklogbeta.hostb.example";
    public static String URL_RELEASE = "https://sdklog.hostb.example";

    /** Info logs are kept and uploaded only while this is on. */
    public final boolean infoEnable;
    /** Error and fatal logs are uploaded only while this is on. */
    public final boolean errorEnable;
    /** At most this many stored logs are read for one upload. */
    public final int pushCount;
    /** Once this many info logs wait in the store, they are uploaded without waiting for the timer. */
    public final int pushThresholdCount;
    /** The time between two timed uploads of the stored logs. */
    public final long pushIntervalMs;

    private LogConfig(Builder builder) {
        this.infoEnable = builder.infoEnable;
        this.errorEnable = builder.errorEnable;
        this.pushCount = builder.pushCount;
        this.pushThresholdCount = builder.pushThresholdCount;
        this.pushIntervalMs = builder.pushIntervalMs;
    }

    public static class Builder {
        private boolean infoEnable = true;
        private boolean errorEnable = true;
        private int pushCount = 50;
        private int pushThresholdCount = 50;
        private long pushIntervalMs = 60 * 1000L;

        public Builder infoEnable(boolean infoEnable) {
            this.infoEnable = infoEnable;
            return this;
        }

        public Builder errorEnable(boolean errorEnable) {
            this.errorEnable = errorEnable;
            return this;
        }

        /** A count below 1 keeps the default. */
        public Builder pushThresholdCount(int pushThresholdCount) {
            if (pushThresholdCount > 0) this.pushThresholdCount = pushThresholdCount;
            return this;
        }

        /** An interval below 1 ms keeps the default. */
        public Builder pushIntervalMs(long pushIntervalMs) {
            if (pushIntervalMs > 0) this.pushIntervalMs = pushIntervalMs;
            return this;
        }

        public LogConfig create() {
            return new LogConfig(this);
        }
    }
}
