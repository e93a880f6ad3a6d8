/*
 * Turns the JSON text of one recognition event into an object holding the error code, result type,
 * best and original text and the candidate list. Text fields are read only when the error code is
 * 0. Empty input or malformed JSON still yields an object with error 0 and the raw text set, so
 * callers cannot tell it apart from a success without text. hasError reports any nonzero code.
 */
package com.selmerex.android.widget.recognize.engine;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecognizeResult {
    private int error;
    private String[] results;
    private String originResult;
    private String bestResult;
    private String resultType;
    private String rawJson;

    static RecognizeResult parse(String rawJson) {
        RecognizeResult result = new RecognizeResult();
        result.setRawJson(rawJson);
        // Null or empty input returns at once with error left at 0, so hasError() is false for it.
        if (TextUtils.isEmpty(rawJson)) {
            return result;
        }

        try {
            JSONObject json = new JSONObject(rawJson);
            // A missing "error" key counts as success, since the default is 0.
            int error = json.optInt("error", 0);
            result.setError(error);
            result.setResultType(json.optString("result_type"));
            // On failure only error and result type are filled; best, origin and results stay
            // null.
            if (error == 0) {
                result.setBestResult(json.optString("best_result"));
                result.setOriginResult(json.optString("origin_result"));
                JSONArray array = json.optJSONArray("results_recognition");
                if (array != null) {
                    int length = array.length();
                    String[] results = new String[length];
                    for (int i = 0; i < length; i++) {
                        // A JSONException here or from the JSONObject constructor jumps to the
                        // catch, and fields set before it keep their values.
                        results[i] = array.getString(i);
                    }
                    result.setResults(results);
                }
            }
        } catch (JSONException e) {
            // The exception is only printed; the partly filled result is still returned to the
            // caller.
            e.printStackTrace();
        }

        return result;
    }


    public boolean hasError() {
        return error != 0;
    }


    public void setRawJson(String rawJson) {
        this.rawJson = rawJson;
    }

    public void setResults(String[] results) {
        this.results = results;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public void setOriginResult(String originResult) {
        this.originResult = originResult;
    }

    public String getBestResult() {
        return bestResult;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
    }

    public void setBestResult(String bestResult) {
        this.bestResult = bestResult;
    }

}
