package com.ixvoro.android.zview.manager.collect;

import android.text.TextUtils;

import com.ixvoro.android.zview.core.ZLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Per-event sampling rates for raw barcode, phone and background images. Each rate is the chance,
 * from 0 to 1, that one upload request collects that kind of image.
 */
public final class CollectConfig {

    public static final String ALL_EVENT = "_all";
    public static final String JSON_PARAM_EVENT = "event";

    public static final String JSON_PARAM_TEL_RAW_RATE = "tel_raw";
    public static final String JSON_PARAM_BAR_RAW_RATE = "bar_raw";
    public static final String JSON_PARAM_BG_RAW_RATE = "bg_raw";

    public Map<String, EventConfig> eventConfigs = new HashMap<>();

    public final EventConfig defaultConfig;

    /**
     * If two entries share a name, the later one wins. An "_all" entry becomes the fallback for
     * every event not listed. Without one, the fallback has all rates at 0.
     */
    public CollectConfig(Collection<EventConfig> widgetConfigs) {
        for (EventConfig config : widgetConfigs) {
            eventConfigs.put(config.name, config);
        }
        if (eventConfigs.containsKey(ALL_EVENT)) {
            defaultConfig = eventConfigs.get(ALL_EVENT);
        } else {
            defaultConfig = EventConfig.createDefault();
        }
    }

    public CollectConfig() {
        defaultConfig = EventConfig.createDefault();
    }

    public static CollectConfig createDefault() {
        return new CollectConfig();
    }

    /**
     * Expects a JSON array of objects. A missing "event" key or a non-array input throws and fails
     * the whole parse. A missing rate becomes 0, and 0 never collects.
     */
    public static CollectConfig parseFromJson(String jsonText) throws JSONException {
        ArrayList<EventConfig> widgetConfigs = new ArrayList<>();
        JSONArray jsonArray = new JSONArray(jsonText);
        int i = 0;
        int length = jsonArray.length();
        while (i < length) {
            JSONObject item = jsonArray.getJSONObject(i);
            String eventName = item.getString(JSON_PARAM_EVENT);
            float telRaw = (float) item.optDouble(JSON_PARAM_TEL_RAW_RATE, 0);
            float barRaw = (float) item.optDouble(JSON_PARAM_BAR_RAW_RATE, 0);
            float bgRaw = (float) item.optDouble(JSON_PARAM_BG_RAW_RATE, 0);
            widgetConfigs.add(new EventConfig(eventName, telRaw, barRaw, bgRaw));
            i++;
        }
        return new CollectConfig(widgetConfigs);
    }

    /**
     * Writes only the map entries. A config built with the no-argument constructor gives "[]",
     * which parses back to the all-zero fallback. Entry order follows the HashMap, not the input.
     */
    public static String convertToJson(CollectConfig config) {
        JSONArray jsonArray = new JSONArray();
        try {
            for (EventConfig item : config.eventConfigs.values()) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(JSON_PARAM_EVENT, item.name);
                jsonObject.put(JSON_PARAM_TEL_RAW_RATE, item.telRawRate);
                jsonObject.put(JSON_PARAM_BAR_RAW_RATE, item.barRawRate);
                jsonObject.put(JSON_PARAM_BG_RAW_RATE, item.bgRawRate);
                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            ZLog.w("CollectConfig", "toJsonText error", e);
        }
        return jsonArray.toString();
    }

    public EventConfig getDefaultConfig() {
        return defaultConfig;
    }

    /**
     * A null or unlisted event gets the fallback config.
     */
    public EventConfig getEventConfig(String event) {
        if (event == null) return getDefaultConfig();
        if (eventConfigs.containsKey(event)) {
            return eventConfigs.get(event);
        } else {
            return getDefaultConfig();
        }
    }

    public static class EventConfig {

        public final String name;
        public final float telRawRate;
        public final float barRawRate;
        public final float bgRawRate;

        /**
         * Rates are clamped to [0, 1]: -0.5 becomes 0 and 1.7 becomes 1.
         */
        public EventConfig(String name, float telRawRate, float barRawRate, float bgRawRate) {

            this.name = name;
            this.telRawRate = clampRate(telRawRate);
            this.barRawRate = clampRate(barRawRate);
            this.bgRawRate = clampRate(bgRawRate);
        }

        public static EventConfig createDefault() {
            return new EventConfig(ALL_EVENT, 0, 0, 0);
        }

        private static float clampRate(float rate) {
            if (rate < 0) return 0F;
            if (rate > 1) return 1F;
            return rate;
        }

        /**
         * Equality looks only at the name; the rates are ignored.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (obj instanceof EventConfig) {
                return TextUtils.equals(((EventConfig) obj).name, name);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return name == null ? 0 : name.hashCode();
        }
    }
}
