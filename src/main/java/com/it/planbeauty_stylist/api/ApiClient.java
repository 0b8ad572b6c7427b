/*
 * Holds two lazily built Retrofit instances for the web API. Both take their base URL from the
 * api.base.url system property and use one-minute timeouts. getRetrofit parses bodies with Gson,
 * while getRetrofitAlt uses the scalars converter, which yields raw String and primitive bodies.
 * Each instance is built on the first call, and the same object is returned afterwards.
 */
package com.it.planbeauty_stylist.api;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {

    private static Retrofit retrofit;

    public static Retrofit getRetrofit() {

        // The null check is the only guard, so the first build is cached for the life of the
        // process.
        if (retrofit == null) {

            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(System.getProperty("api.base.url", "https://salon-api.example/"));
            // Gson maps JSON bodies onto typed response classes.
            builder.addConverterFactory(GsonConverterFactory.create());

            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

            // All four timeouts get one minute. getRetrofitAlt repeats these values.
            clientBuilder.connectTimeout(1, TimeUnit.MINUTES);

            clientBuilder.readTimeout(1, TimeUnit.MINUTES);

            clientBuilder.writeTimeout(1, TimeUnit.MINUTES);

            // callTimeout bounds the whole call, including redirects and retries, while the other
            // three bound single phases.
            clientBuilder.callTimeout(1, TimeUnit.MINUTES);

            builder.client(clientBuilder.build());

            // configure runs before build, so any setup added there reaches the built instance.
            configure(builder);

            retrofit = builder.build();
        }

        return retrofit;
    }

    private static Retrofit retrofitAlt;

    // Extension point for extra builder setup; currently does nothing.
    private static void configure(final Retrofit.Builder builder) {
    }

    public static Retrofit getRetrofitAlt() {

        if (retrofitAlt == null) {

            Retrofit.Builder builder = new Retrofit.Builder();

            builder.baseUrl(System.getProperty("api.base.url", "https://salon-api.example/"));

            // With only the scalars converter registered, this instance can deliver String and
            // primitive bodies, not JSON model classes.
            builder.addConverterFactory(ScalarsConverterFactory.create());

            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

            clientBuilder.connectTimeout(1, TimeUnit.MINUTES);

            clientBuilder.readTimeout(1, TimeUnit.MINUTES);

            clientBuilder.writeTimeout(1, TimeUnit.MINUTES);

            clientBuilder.callTimeout(1, TimeUnit.MINUTES);

            builder.client(clientBuilder.build());

            configure(builder);

            retrofitAlt = builder.build();
        }
        return retrofitAlt;
    }
}
