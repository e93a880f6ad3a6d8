// Stand-in for the BPush client's JSON helper (com.ixvoro.android.bpush), written from its caller (MainPresenter):
// hands on to Jackson.
package com.ixvoro.android.bpush.util;

import com.fasterxml.jackson.databind.ObjectMapper;

public class JsonHelper {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    public static String toJson(Object value) {
        try {
            return MAPPER.writeValueAsString(value);
        } catch (Exception e) {
            return String.valueOf(value);
        }
    }
}
