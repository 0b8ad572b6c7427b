package com.it.planbeauty_stylist.api;

import i.d0;

import java.util.concurrent.TimeUnit;

import l.u;
import l.z.b.k_2;

public class ApiClient {

    /**
     * Built on the first call and reused after that. The null check takes no lock.
     */
    private static u retrofit;

    public static u getRetrofit() {

        if (retrofit == null) {

            u.b_2 builder = new u.b_2();
            builder.a("https://salon-api.example/");
            builder.a(l.z.a.a.a());

            d0.b_2 clientBuilder = new d0.b_2();

            // All four d0.b_2 settings get one minute. getRetrofitAlt repeats these values.
            clientBuilder.a(1, TimeUnit.MINUTES);

            clientBuilder.b(1, TimeUnit.MINUTES);

            clientBuilder.c(1, TimeUnit.MINUTES);

            clientBuilder.d(1, TimeUnit.MINUTES);

            builder.a(clientBuilder.a());

            configure(builder);

            retrofit = builder.a();
        }

        return retrofit;
    }

    private static u retrofitAlt;

    // Extension point for extra builder setup; currently does nothing.
    private static void configure(final u.b_2 builder) {
    }

    /**
     * Same base URL and client settings as getRetrofit. Only the factory added after the URL
     * differs, and the result is cached in its own field.
     */
    public static u getRetrofitAlt() {

        if (retrofitAlt == null) {

            u.b_2 builder = new u.b_2();

            builder.a("https://salon-api.example/");

            builder.a(k_2.a());

            d0.b_2 clientBuilder = new d0.b_2();

            clientBuilder.a(1, TimeUnit.MINUTES);

            clientBuilder.b(1, TimeUnit.MINUTES);

            clientBuilder.c(1, TimeUnit.MINUTES);

            clientBuilder.d(1, TimeUnit.MINUTES);

            builder.a(clientBuilder.a());

            configure(builder);

            retrofitAlt = builder.a();
        }
        return retrofitAlt;
    }
}
