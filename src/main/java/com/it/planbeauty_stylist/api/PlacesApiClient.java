package com.it.planbeauty_stylist.api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PlacesApiClient {


    private static Retrofit retrofit;

    /**
     * Unlike ApiClient, no OkHttpClient with one-minute settings is passed to this builder.
     */
    public static Retrofit getMapsRetrofit() {

        if (retrofit == null) {

            Retrofit.Builder builder = new Retrofit.Builder();

            builder.baseUrl(System.getProperty("maps.base.url", "https://maps.googleapis.com/"));

            builder.addConverterFactory(GsonConverterFactory.create());

            configure(builder);

            retrofit = builder.build();
        }
        return retrofit;
    }

    // Extension point for extra builder setup; currently does nothing.
    private static void configure(Retrofit.Builder builder) {
    }

}
