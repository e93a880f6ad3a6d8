/*
 * Holds engine settings for CompositeEngine.initialize, where only the subclass type picks the
 * engine. DefaultConfig selects the system engine, BaiduConfig the Baidu synthesizer with its
 * three credentials, and KeyConfig the key-based engine. The static factories just construct the
 * matching subclass.
 */
package com.ixvoro.lib;

public class EngineConfig {
    public static EngineConfig defaultConfig() {
        return new DefaultConfig();
    }

    public static EngineConfig baiduConfig(String appId, String apiKey, String secretKey) {
        return new BaiduConfig(appId, apiKey, secretKey);
    }

    public static EngineConfig keyConfig(String key) {
        return new KeyConfig(key);
    }

    public static class DefaultConfig extends EngineConfig {
        public DefaultConfig() {
        }
    }

    public static class BaiduConfig extends EngineConfig {
        public String appId;
        public String apiKey;
        public String secretKey;

        public BaiduConfig(String appId, String apiKey, String secretKey) {
            super();
            this.appId = appId;
            this.apiKey = apiKey;
            this.secretKey = secretKey;
        }
    }

    public static class KeyConfig extends EngineConfig {
        public String key;

        public KeyConfig(String key) {
            this.key = key;
        }
    }

}
