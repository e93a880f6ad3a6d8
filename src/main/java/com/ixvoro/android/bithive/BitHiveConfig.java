package com.ixvoro.android.bithive;

import java.util.Objects;

/**
 * Settings of one BitHive uploader: where STS tokens come from, the OSS bucket and endpoint, the
 * threads, the batch size and the network policy. The STS server and the endpoint default to the
 * app's base URL (system property "starfast.baseUrl").
 */
public final class BitHiveConfig {

    public enum NetworkPolicy {
        ANY,
        ONLY_WIFI
    }

    private final String name;
    private final String appId;
    private final String user;
    private final String token;
    private final String bucket;
    private final String endpoint;
    private final String stsServerUrl;
    private final int threadPoolSize;
    private final int stsRetryCount;
    private final int batchSize;
    private final NetworkPolicy networkPolicy;

    private BitHiveConfig(Builder builder) {
        this.name = builder.name;
        this.appId = builder.appId;
        this.user = builder.user;
        this.token = builder.token;
        this.bucket = builder.bucket;
        this.endpoint = builder.endpoint;
        this.stsServerUrl = builder.stsServerUrl;
        this.threadPoolSize = builder.threadPoolSize;
        this.stsRetryCount = builder.stsRetryCount;
        this.batchSize = builder.batchSize;
        this.networkPolicy = builder.networkPolicy;
    }

    private static String baseUrl() {
        String base = System.getProperty("starfast.baseUrl", "");
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }

    public String getName() {
        return name;
    }

    public String getAppId() {
        return appId;
    }

    public String getUser() {
        return user;
    }

    public String getToken() {
        return token;
    }

    public String getBucket() {
        return bucket;
    }

    public String getEndpoint() {
        return endpoint != null ? endpoint : baseUrl();
    }

    public String getStsServerUrl() {
        return stsServerUrl != null ? stsServerUrl : baseUrl() + "/bithive/sts";
    }

    public int getThreadPoolSize() {
        return threadPoolSize;
    }

    public int getStsRetryCount() {
        return stsRetryCount;
    }

    public int getBatchSize() {
        return batchSize;
    }

    public NetworkPolicy getNetworkPolicy() {
        return networkPolicy;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BitHiveConfig)) return false;
        BitHiveConfig that = (BitHiveConfig) o;
        return threadPoolSize == that.threadPoolSize && stsRetryCount == that.stsRetryCount
                && batchSize == that.batchSize && Objects.equals(name, that.name)
                && Objects.equals(appId, that.appId) && Objects.equals(user, that.user)
                && Objects.equals(token, that.token) && Objects.equals(bucket, that.bucket)
                && Objects.equals(endpoint, that.endpoint) && Objects.equals(stsServerUrl, that.stsServerUrl)
                && networkPolicy == that.networkPolicy;
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, appId, user, bucket, endpoint, stsServerUrl);
    }

    public static final class Builder {
        private String name = "BitHive";
        private String appId = "";
        private String user = "";
        private String token = "";
        private String bucket = "bithive";
        private String endpoint;
        private String stsServerUrl;
        private int threadPoolSize = 2;
        private int stsRetryCount = 3;
        private int batchSize = 1;
        private NetworkPolicy networkPolicy = NetworkPolicy.ANY;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder user(String user) {
            this.user = user;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder bucket(String bucket) {
            this.bucket = bucket;
            return this;
        }

        public Builder endpoint(String endpoint) {
            this.endpoint = endpoint;
            return this;
        }

        public Builder stsServerUrl(String stsServerUrl) {
            this.stsServerUrl = stsServerUrl;
            return this;
        }

        public Builder threadPoolSize(int threadPoolSize) {
            this.threadPoolSize = threadPoolSize;
            return this;
        }

        public Builder batchSize(int batchSize) {
            this.batchSize = batchSize;
            return this;
        }

        public Builder networkPolicy(NetworkPolicy networkPolicy) {
            this.networkPolicy = networkPolicy;
            return this;
        }

        public BitHiveConfig build() {
            return new BitHiveConfig(this);
        }
    }
}
