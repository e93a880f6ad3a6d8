/*
 * Holds the result of one STS credential request, parsed from the server's JSON reply. On code 200
 * it carries federation credentials and the storage directory; otherwise it carries an error
 * message. UploadManager caches it and only builds OSS clients from tokens whose isSuccess is
 * true.
 */
package com.ixvoro.android.bithive.upload;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;

import org.json.JSONException;
import org.json.JSONObject;

final class StsToken {
    static final StsToken EMPTY = new StsToken();
    int code;
    String errorMessage;

    OSSFederationToken credentials;
    String fileStoreDir;// 文件存储路径
    String ossBucket;// Bucket
    String endpoint;// 终端

    private StsToken() {
    }

    /**
     * Never throws: malformed JSON or a missing required key leaves code -1 and puts the exception
     * message in errorMessage.
     */
    StsToken(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            parse(jsonObject);
        } catch (JSONException ex) {
            code = -1;
            errorMessage = ex.getMessage();
        } catch (Exception ex) {
            code = -1;
            errorMessage = ex.getMessage();
        }
    }

    private void parse(JSONObject jsonObject) throws JSONException {
        // A reply without a code field counts as -1, so it is treated as a failure.
        code = jsonObject.optInt("code", -1);
        if (code == 200) {
            JSONObject data = jsonObject.getJSONObject("data");
            String ak = data.getString("AccessKeyId");
            String sk = data.getString("AccessKeySecret");
            String token = data.getString("SecurityToken");
            String expiration = data.getString("Expiration");
            credentials = new OSSFederationToken(ak, sk, token, expiration);
            fileStoreDir = jsonObject.getString("fileStoreDir");
        } else {
            // Without an errorMessage field, a code of 403 yields "state code is 403".
            errorMessage = jsonObject.optString("errorMessage", "state code is " + code);
        }
    }

    boolean isSuccess() {
        return code == 200;
    }

    @Override
    public String toString() {
        // The credentials are shown only as *** so that logging a token never prints key material.
        if (isSuccess()) {
            // 凭证内容不输出
            return "{code=\"" + code + "\", data=\"" + (credentials != null ? "***" : null) + "\", ossBucket=\"" + ossBucket + "\", fileStoreDir=\""
                    + fileStoreDir + "\", endpoint=\"" + endpoint + "\"}";
        } else {
            return "{code=\"" + code + "\", errorMessage=\"" + errorMessage + "\"}";
        }
    }
}
