/*
 * Stand-in for the ad SDK's download settings (the SDK is not served by any registry): connect and read
 * timeouts and one flag.
 */
package com.qq.e.comm.plugin.net;

public final class LoadConfig {
    public final boolean flag;
    public final int connectTimeout;
    public final int readTimeout;

    private LoadConfig(Builder builder) {
        flag = builder.flag;
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
    }

    public static final class Builder {
        private boolean flag;
        private int connectTimeout;
        private int readTimeout;

        public Builder setFlag(boolean flag) {
            this.flag = flag;
            return this;
        }

        public Builder setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public LoadConfig build() {
            return new LoadConfig(this);
        }
    }
}
