/*
 * Holds one set of temporary credentials and parses the token service's JSON reply into them.
 * parseResponse reads the top-level object's code, message and data, and passes data to
 * parseCredentials. Field names match case-insensitively, and unknown fields are skipped. Both
 * methods throw if a required value is missing or the JSON is malformed, and fetchStsToken catches
 * that.
 */
package com.ixvoro.android.zview.core.log;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

final class StsCredentials2 {

    String accessKeyId;
    String accessKeySecret;
    String securityToken;
    /**
     * Null when the reply had no expiration field. getClient treats such credentials as never
     * expiring.
     */
    Date expiration;

    StsCredentials2(String accessKeyId, String accessKeySecret, String securityToken, Date expiration) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
        this.expiration = expiration;
    }

    static StsResponse2 parseResponse(InputStream in) throws Exception {
        JsonReader reader = new JsonReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        // An Integer rather than an int, so that a reply with no code field can be detected.
        Integer code = null;
        String message = null;
        StsCredentials2 data = null;
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if ("code".equalsIgnoreCase(name)) {
                    code = reader.nextInt();
                } else if ("message".equalsIgnoreCase(name)) {
                    message = reader.nextString();
                } else if ("data".equalsIgnoreCase(name) && reader.peek() != JsonToken.NULL) {
                    data = parseCredentials(reader);
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
        } finally {
            // Closing the JsonReader also closes the InputStreamReader and the stream underneath
            // it.
            reader.close();
        }
        // Data is required even when code is not 200. An error reply without data therefore throws
        // instead of returning its code and message.
        if (code == null || data == null) {
            throw new IllegalArgumentException();
        }
        return new StsResponse2(code, message, data);
    }

    static StsCredentials2 parseCredentials(JsonReader reader) throws Exception {
        String accessKeyId = null;
        String accessKeySecret = null;
        String securityToken = null;
        Date expiration = null;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if ("accessKeyId".equalsIgnoreCase(name)) {
                accessKeyId = reader.nextString();
            } else if ("accessKeySecret".equalsIgnoreCase(name)) {
                accessKeySecret = reader.nextString();
            } else if ("securityToken".equalsIgnoreCase(name)) {
                securityToken = reader.nextString();
            } else if ("expiration".equalsIgnoreCase(name)) {
                String value = reader.nextString();
                // Expects whole seconds and a literal trailing Z, read as UTC. A value with
                // fractional seconds or a numeric offset throws a ParseException.
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
                dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                expiration = dateFormat.parse(value);
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // The key id, key secret and token are required, but expiration is optional.
        if (accessKeyId == null || accessKeySecret == null || securityToken == null) {
            throw new IllegalArgumentException();
        }
        return new StsCredentials2(accessKeyId, accessKeySecret, securityToken, expiration);
    }

    /**
     * Pairs the service's status code and optional message with the parsed credentials.
     */
    static final class StsResponse2 {

        final int code;
        final String message;
        final StsCredentials2 data;

        StsResponse2(int code, String message, StsCredentials2 data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }

    }

}
