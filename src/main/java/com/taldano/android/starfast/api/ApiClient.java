package com.taldano.android.starfast.api;

import android.content.Context;
import android.provider.Settings;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.module.kotlin.KotlinModule;
import com.taldano.android.starfast.base.AppContext;
import com.taldano.android.starfast.base.net.UrlConfig;
import com.taldano.android.starfast.base.permission.AccountUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * The HTTP client of the app: one Retrofit on the base URL from {@link UrlConfig}, JSON by
 * Jackson, the login token and the device id sent as headers on every request.
 */
public final class ApiClient {

    public interface ApiCallback<T> extends Callbacks.ApiCallback<T> {
    }

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true)
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false)
            // Kotlin models name their JSON keys on constructor properties too (CourierReqModel's UserNameOrPhone)
            .registerModule(new KotlinModule.Builder().build());

    private static volatile ApiClient instance;

    private final String baseUrl;
    private final Retrofit retrofit;

    private ApiClient(String baseUrl) {
        this.baseUrl = baseUrl;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request.Builder builder = chain.request().newBuilder();
                    String token = AccountUtil.getInstance().getToken();
                    if (token != null && !token.isEmpty()) {
                        builder.header("Authorization", token);
                    }
                    builder.header("DeviceId", deviceId());
                    return chain.proceed(builder.build());
                })
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(JacksonConverterFactory.create(MAPPER))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * The client for the current base URL; a new one is built when the setting changes.
     */
    public static ApiClient getInstance() {
        String url = UrlConfig.getBaseUrl();
        ApiClient client = instance;
        if (client == null || !client.baseUrl.equals(url)) {
            synchronized (ApiClient.class) {
                client = instance;
                if (client == null || !client.baseUrl.equals(url)) {
                    client = new ApiClient(url);
                    instance = client;
                }
            }
        }
        return client;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    public static ObjectMapper mapper() {
        return MAPPER;
    }

    /**
     * A request model as a JSON body.
     */
    public static RequestBody toBody(Object model) {
        try {
            return RequestBody.create(JSON, model == null ? "{}" : MAPPER.writeValueAsString(model));
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static String deviceId() {
        try {
            Context context = AppContext.getContext2();
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (RuntimeException e) {
            return "";
        }
    }
}
