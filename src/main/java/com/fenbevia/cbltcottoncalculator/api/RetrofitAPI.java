package com.fenbevia.cbltcottoncalculator.api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitAPI {

    /**
     * Must end with '/'; endpoint paths starting with '/' ignore any path here.
     */
    private static final String BASE_URL = "http://api.example/";

    /**
     * The system property api.base_url, where set, points the app at another server (such as the
     * stand-in in stubs/ on this machine).
     */
    public static Retrofit getRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base_url", BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

}
