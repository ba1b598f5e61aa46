// Stand-in for the Pangle SDK, for builds, tests and runs (not shipped in the library jar).
package com.bytedance.sdk.openadsdk;

/**
 * SDK settings, made with the Builder.
 */
public class TTAdConfig {
    private final String appId;
    private final boolean supportMultiProcess;
    private final String data;
    private final int gdpr;
    private final int coppa;

    TTAdConfig(Builder builder) {
        appId = builder.appId;
        supportMultiProcess = builder.supportMultiProcess;
        data = builder.data;
        gdpr = builder.gdpr;
        coppa = builder.coppa;
    }

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private String appId;
        private boolean supportMultiProcess;
        private String data;
        private int gdpr = -1;
        private int coppa = -1;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder supportMultiProcess(boolean supportMultiProcess) {
            this.supportMultiProcess = supportMultiProcess;
            return this;
        }

        public Builder data(String data) {
            this.data = data;
            return this;
        }

        public Builder setGDPR(int gdpr) {
            this.gdpr = gdpr;
            return this;
        }

        public Builder coppa(int coppa) {
            this.coppa = coppa;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
