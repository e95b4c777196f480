/*
 * Builds Retrofit instances for three backend API versions, each with its own OkHttp client, a
 * 60-second read timeout and a lenient Gson converter that tolerates slightly malformed JSON.
 * Nothing is cached: every call creates a new OkHttpClient and Retrofit, so callers such as the
 * messaging service get a fresh client per request. Each base URL comes from a JVM system property
 * when one is set, and from a built-in default otherwise.
 */
package com.lorrilio.videostatus.api;

import okhttp3.OkHttpClient;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;

import java.util.concurrent.TimeUnit;

//Class to initialize Api client....
public class ApiClients {

    /**
     * Client for the v5 API, which the messaging service uses for device registration. An override
     * in the system property must end with "/", because Retrofit rejects base URLs without it.
     */
    public static Retrofit createApiV5Client() {

        // Timeouts
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(60, TimeUnit.SECONDS);
        clientBuilder.readTimeout(60, TimeUnit.SECONDS);

        // Gson instance for the converter
        Gson gson = new GsonBuilder().setLenient().create();

        //Init retrofit builder....
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("videostatus.api.v5", "https://service-a.example/api/v5/"))
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
                .client(clientBuilder.build())
                .build();
    }

    public static Retrofit createApiV4Client() {

        // Timeouts
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(60, TimeUnit.SECONDS);
        clientBuilder.readTimeout(60, TimeUnit.SECONDS);

        // Gson instance for the converter
        Gson gson = new GsonBuilder().setLenient().create();

        // Init retrofit core client....
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("videostatus.api.v4", "https://service-b.example/api/v4/"))
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
                .client(clientBuilder.build())
                .build();
    }

    public static Retrofit createDpClient() {

        // Timeouts
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // Only this client waits 30 seconds to connect instead of 60; its reads still wait 60
        // seconds.
        clientBuilder.connectTimeout(30, TimeUnit.SECONDS);
        clientBuilder.readTimeout(60, TimeUnit.SECONDS);

        // Gson instance for the converter
        Gson gson = new GsonBuilder().setLenient().create();

        //Init retrofit builder....
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("videostatus.api.v2", "https://service-c.example/api/v2/"))
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
                .client(clientBuilder.build())
                .build();
    }
}
