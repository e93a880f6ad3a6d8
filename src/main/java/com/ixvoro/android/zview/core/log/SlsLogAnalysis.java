/*
 * Sends log messages and exceptions to a remote log service in the background. logMessage and
 * logException do nothing until init has run, and otherwise queue work on a shared thread pool.
 * There, sendMessage or sendException builds a one-entry LogGroup, tags it with app and device
 * fields from the options captured at init, and hands it to uploadLog to post asynchronously.
 * uploadLog gets its client from getClient, which is synchronized and reuses the client while the
 * cached STS credentials are unexpired. Otherwise getClient asks fetchStsToken for new credentials
 * over HTTP and builds a new client. Failures at any stage are logged as warnings and the entry is
 * dropped.
 */
package com.ixvoro.android.zview.core.log;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ixvoro.android.aliyun.sls.ClientConfiguration;
import com.ixvoro.android.aliyun.sls.LOGClient;
import com.ixvoro.android.aliyun.sls.LogException;
import com.ixvoro.android.aliyun.sls.core.auth.StsTokenCredentialProvider;
import com.ixvoro.android.aliyun.sls.core.callback.CompletedCallback;
import com.ixvoro.android.aliyun.sls.model.LogGroup;
import com.ixvoro.android.aliyun.sls.request.PostLogRequest;
import com.ixvoro.android.aliyun.sls.result.PostLogResult;
import com.ixvoro.android.zview.ZViewApp;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

final class SlsLogAnalysis implements LogAnalysis {

    /**
     * One pool is shared by every instance. The cached pool creates threads on demand, each named
     * "LogAnalysis-IO", so that formatting, the blocking token fetch and posting never run on the
     * caller's thread.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(SlsLogAnalysis::newThread);

    private static Thread newThread(Runnable runnable) {
        return new Thread(runnable, "LogAnalysis-IO");
    }

    /**
     * Set inside the synchronized block before options is assigned. A task queued in that gap
     * finds options null in sendMessage or sendException and returns without sending.
     */
    private boolean initialized = false;
    private ZViewApp.Options options;
    private LOGClient client;
    private StsCredentials2 cachedCredentials = null;

    @Override
    public void init(Context appContext) {
        // Only the first call to init gets past this block, so repeated calls keep the options
        // read the first time.
        synchronized (this) {
            if (initialized) {
                return;
            }
            initialized = true;
        }
        options = ZViewApp.getInstance().getOptions();
    }

    @Override
    public void logException(final String message, final Throwable e) {
        if (!initialized) {
            return;
        }
        EXECUTOR.execute(() -> sendException(e, message));
    }

    @Override
    public void logMessage(String message) {
        if (!initialized) {
            return;
        }
        EXECUTOR.execute(() -> sendMessage(message));
    }

    private void sendMessage(String message) {
        // The field is read once into a local so the whole entry is built from one consistent
        // options object.
        ZViewApp.Options options = this.options;
        if (options == null) {
            return;
        }
        try {
            // The group is labelled "log" here and "exception" in sendException, so the two kinds
            // of entry can be told apart. Both carry the installation id.
            LogGroup entry = new LogGroup("log", options.installationId);
            com.ixvoro.android.aliyun.sls.model.Log content = new com.ixvoro.android.aliyun.sls.model.Log();
            content.PutContent("message", message);
            entry.PutLog(content);
            fillCommonFields(content, options);
            uploadLog(entry);
        } catch (Exception e) {
            Log.w("LogAnalysis", "logException error:", e);
        }
    }

    private void sendException(Throwable e, String message) {
        ZViewApp.Options options = this.options;
        if (options == null) {
            return;
        }
        try {
            LogGroup entry = new LogGroup("exception", options.installationId);
            com.ixvoro.android.aliyun.sls.model.Log content = new com.ixvoro.android.aliyun.sls.model.Log();
            StringWriter trace = new StringWriter();
            // The full stack trace is appended to the message after a newline. If message is null,
            // the text starts with the word "null".
            e.printStackTrace(new PrintWriter(trace));
            content.PutContent("message", message + "\n" + trace.toString());
            entry.PutLog(content);
            fillCommonFields(content, options);
            uploadLog(entry);
        } catch (Exception err) {
            Log.w("LogAnalysis", "logException error:", err);
        }
    }

    /**
     * Copies six fields from the options onto the entry, so every uploaded entry can be grouped by
     * SDK, app and device.
     */
    private static void fillCommonFields(com.ixvoro.android.aliyun.sls.model.Log content, ZViewApp.Options options) {
        content.PutContent("zview", options.sdkVersion);
        content.PutContent("appPackage", options.packageName);
        content.PutContent("appVersion", options.appVersion);
        content.PutContent("system", options.osVersion);
        content.PutContent("deviceBrand", options.brand);
        content.PutContent("deviceName", options.deviceName);
    }

    /**
     * getClient may block on a token request, which is safe here because this always runs on an
     * executor thread. If it returns null, the entry is silently dropped. The post itself is
     * asynchronous, and its outcome is only logged.
     */
    private void uploadLog(LogGroup logEntry) {
        try {
            LOGClient client = getClient();
            if (client == null) {
                return;
            }
            client.asyncPostLog(new PostLogRequest("zview2", "log", logEntry),
                    new CompletedCallback<PostLogRequest, PostLogResult>() {
                        @Override
                        public void onFailure(PostLogRequest request, LogException e) {
                            Log.w("LogAnalysis", "log analysis failed", e);
                        }

                        @Override
                        public void onSuccess(PostLogRequest request, PostLogResult result) {
                            Log.d("LogAnalysis", "log analysis success");
                        }
                    });
        } catch (Exception e) {
            Log.w("LogAnalysis", "performLogAnalysis error", e);
        }
    }

    /**
     * Synchronized so that concurrent upload threads cannot fetch tokens at the same time or
     * replace the client while another thread reads it. Credentials with a null expiration are
     * treated as never expiring. For example, an expiration of 10:00 checked at 10:05 fails the
     * test, and a new token is fetched.
     */
    public synchronized LOGClient getClient() {
        StsCredentials2 credentials = cachedCredentials;
        boolean pass = credentials != null &&
                (credentials.expiration == null || credentials.expiration.after(new Date()));
        if (pass) {
            // 缓存中有效的token
            return client;
        }
        // If this fetch fails or returns already-expired credentials, cachedCredentials and client
        // are left unchanged and the method returns null. The next call then tries again.
        credentials = fetchStsToken();
        if (credentials != null &&
                (credentials.expiration == null || credentials.expiration.after(new Date()))) {
            cachedCredentials = credentials;
            StsTokenCredentialProvider authProvider = new StsTokenCredentialProvider(credentials.accessKeyId,
                    credentials.accessKeySecret, credentials.securityToken);
            ClientConfiguration config = new ClientConfiguration();
            // Connection and socket timeouts are 15 seconds each. At most 5 requests run
            // concurrently, and a failed post is retried up to 2 times by the client.
            config.setConnectionTimeout(15000);
            config.setSocketTimeout(15000);
            config.setMaxConcurrentRequest(5);
            config.setMaxErrorRetry(2);
            String endpoint = "https://cn-hangzhou.log.aliyuncs.com";
            client = new LOGClient(endpoint, authProvider, config);
            return client;
        }
        Log.w("LogAnalysis", "can not get STS token");
        return null;
    }

    /**
     * The base URL comes from the system property "starfast.baseUrl". If that property is missing,
     * or the joined string is not a valid http or https URL, HttpUrl.parse yields null and the
     * method returns null without any request.
     */
    private static StsCredentials2 fetchStsToken() {
        String url = System.getProperty("starfast.baseUrl", "") + "sts/common/regist";
        HttpUrl urlObj = HttpUrl.parse(url);
        if (urlObj != null) {
            String project = "zview2";
            String uid = "zview2";
            String datatype = "statistics";
            // The key is the hex MD5 of "zview2" + "zview2" + the hex MD5 of "statistics". It is
            // sent alongside the plain values it was derived from.
            String key = md5(project + uid + md5(datatype));
            HttpUrl requestUrl = urlObj.newBuilder()
                    .addQueryParameter("project", project)
                    .addQueryParameter("uid", uid)
                    .addQueryParameter("data", datatype)
                    .addQueryParameter("key", key)
                    .build();
            Request request = new Request.Builder().url(requestUrl).build();
            // The call is synchronous on a new OkHttpClient. try-with-resources closes the
            // response on every path, including the early return.
            try (Response httpResponse = new OkHttpClient().newCall(request).execute()) {
                ResponseBody body = httpResponse.body();
                if (body == null) {
                    Log.w("LogAnalysis", "request sts token error: body is null");
                } else {
                    try {
                        StsCredentials2.StsResponse2 response = StsCredentials2.parseResponse(body.byteStream());
                        // Only code 200 yields credentials. Any other code is logged with the
                        // server's message, and null is returned.
                        if (response.code == 200) {
                            return response.data;
                        }
                        Log.w("LogAnalysis", "request sts token error: response code " + response.code
                                + "\n" + response.message);
                    } catch (Exception e) {
                        // Parse failures land here. This includes a reply that lacks a code or
                        // data, because parseResponse throws for those.
                        Log.w("LogAnalysis", "request sts token error: unexpected body");
                    }
                }
            } catch (Exception e) {
                Log.w("LogAnalysis", "request sts token error", e);
            }
        }
        return null;
    }

    /**
     * Returns "" for null or empty input and when MD5 is unavailable. The input is encoded with
     * the platform default charset.
     */
    private static String md5(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] result = md.digest(str.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : result) {
                // Masking turns the signed byte into 0..255, and single digits are zero-padded.
                // For example, byte -1 becomes 255 and then "ff", and 10 becomes "a" and then
                // "0a". Each digest therefore gives 32 hex characters.
                int i = b & 255;
                String s = Integer.toHexString(i);
                if (s.length() == 1) {
                    s = "0" + s;
                }
                sb.append(s);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            Log.w("LogAnalysis", "can not find MD5 method");
        }
        return "";
    }

}
