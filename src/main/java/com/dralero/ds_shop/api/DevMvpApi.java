package com.dralero.ds_shop.api;

import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit instance behind DevMvpService. The base address is Url.BASE_URL unless the
 * system property "ds_shop.base_url" names another one (runs and tests point it at this machine).
 */
public class DevMvpApi {

    private static Retrofit retrofit;

    public static synchronized Retrofit createApi() {
        String baseUrl = System.getProperty("ds_shop.base_url", Url.BASE_URL);
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
