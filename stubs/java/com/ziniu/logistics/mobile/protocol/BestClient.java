// Stand-in for the unserved com.ziniu.logistics mobile protocol library: the HTTP client. A request is sent as
// POST <baseUrl><ApiName> with its JSON as the body; the JSON answer is read as the request's response class and
// handed to the callback on the given Handler.
package com.ziniu.logistics.mobile.protocol;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Base64;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ziniu.logistics.mobile.protocol.entity.User;
import com.ziniu.logistics.mobile.protocol.exception.ApiException;
import com.ziniu.logistics.mobile.protocol.request.BestRequest;
import com.ziniu.logistics.mobile.protocol.response.BestResponse;
import com.ziniu.logistics.mobile.protocol.util.JsonUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BestClient {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "BestClient");
        t.setDaemon(true);
        return t;
    });
    private final String baseUrl;
    private BestHeader header;
    private BestSession session;

    public BestClient(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setHeader(BestHeader header) {
        this.header = header;
    }

    public BestSession getSession() {
        return session;
    }

    public void setToken(User user, BestHeader header) {
        this.header = header;
        session = new BestSession();
        session.setUserId(user.getId());
        session.setCompanyId(user.getCompanyId());
        session.setAccount(user.getAccount());
    }

    public String getQrCodeUrl(String code) {
        return baseUrl + "qrcode?code=" + code;
    }

    public String getPayCodeUrl(String code) {
        return baseUrl + "paycode?code=" + code;
    }

    public String getMinaCodeQrCodeUrl(String scene) {
        return baseUrl + "minacode?scene=" + scene;
    }

    public <T extends BestResponse> void execute(BestRequest<T> request, ApiCallBack<T> callBack, Handler handler) {
        send(request, JsonUtil.toJson(request), callBack, handler);
    }

    /** Sends the bitmap as a base64 PNG in the body's "image" field. */
    public <T extends BestResponse> void execute(Bitmap bitmap, BestRequest<T> request, ApiCallBack<T> callBack, Handler handler) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        JsonObject body = JsonParser.parseString(JsonUtil.toJson(request)).getAsJsonObject();
        body.addProperty("image", Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP));
        send(request, body.toString(), callBack, handler);
    }

    private <T extends BestResponse> void send(BestRequest<T> request, String body, ApiCallBack<T> callBack, Handler handler) {
        EXECUTOR.execute(() -> {
            try {
                T response = JsonUtil.fromJson(post(request.getApiName(), body), request.getResponseClass());
                handler.post(() -> callBack.success(response));
            } catch (Exception e) {
                ApiException exception = new ApiException(String.valueOf(e.getMessage()), e);
                handler.post(() -> callBack.error(exception));
            }
        });
    }

    private String post(String apiName, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + apiName).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(30000);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        if (header != null) {
            connection.setRequestProperty("X-Client-Device-Id", String.valueOf(header.getClientDeviceId()));
            connection.setRequestProperty("X-Client-Device-Type", String.valueOf(header.getClientDeviceType()));
        }
        if (session != null) {
            connection.setRequestProperty("X-User-Id", String.valueOf(session.getUserId()));
            if (session.getUdf() != null) {
                connection.setRequestProperty("X-Udf", JsonUtil.toJson(session.getUdf()));
            }
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        int status = connection.getResponseCode();
        if (status != HttpURLConnection.HTTP_OK) {
            throw new java.io.IOException("HTTP " + status);
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }
}
