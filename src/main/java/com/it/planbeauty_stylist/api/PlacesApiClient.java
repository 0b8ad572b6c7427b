package com.it.planbeauty_stylist.api;

import l.u;

public class PlacesApiClient {


    private static u retrofit;

    /**
     * Unlike ApiClient, no d0 client with one-minute settings is passed to this builder.
     */
    public static u getMapsRetrofit() {

        if (retrofit == null) {

            u.b_2 builder = new u.b_2();

            builder.a("https://maps.googleapis.com/");

            builder.a(l.z.a.a.a());

            configure(builder);

            retrofit = builder.a();
        }
        return retrofit;
    }

    // Extension point for extra builder setup; currently does nothing.
    private static void configure(u.b_2 builder) {
    }

}
