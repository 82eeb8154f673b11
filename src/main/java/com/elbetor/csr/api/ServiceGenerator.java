/*
 * Builds the two Retrofit instances that turn APIServices into working HTTP clients, both aimed at
 * BASE_URL with Gson handling JSON. createService uses 30-second connect and read timeouts.
 * createLargeTimeoutService uses a 120-second connect and 60-second read timeout for slower calls.
 */
package com.elbetor.csr.api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator
{
    /**
     * The server's base URL, from the system property csr.server. Image URLs are built on it too.
     */
    public static final String BASE_URL = System.getProperty( "csr.server", "https://csr-dev.example/" );

    // bodies carry passwords and session tokens, so they are not logged
    private static HttpLoggingInterceptor logging = new HttpLoggingInterceptor().setLevel( HttpLoggingInterceptor.Level.NONE );

    /**
     * Static fields initialize top to bottom, so logging must stay above both builders, and each
     * builder above the Retrofit built from it.
     */
    private static OkHttpClient.Builder httpClient =
            new OkHttpClient.Builder().addInterceptor(logging).readTimeout(30, TimeUnit.SECONDS)
                    .connectTimeout(30, TimeUnit.SECONDS);

    private static final Retrofit retrofit =
            new Retrofit.Builder().baseUrl( BASE_URL )
                    .addConverterFactory( GsonConverterFactory.create() ).client( httpClient.build() )
                    .build();

    private static OkHttpClient.Builder httpClientlargeTimeout =
            new OkHttpClient.Builder().addInterceptor(logging).readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(120, TimeUnit.SECONDS);

    private static final Retrofit retrofitLargeTimeout =
            new Retrofit.Builder().baseUrl( BASE_URL )
                    .addConverterFactory( GsonConverterFactory.create() ).client( httpClientlargeTimeout.build() )
                    .build();


    public static <S> S createService( Class<S> serviceClass )
    {
        return retrofit.create( serviceClass );
    }


    /**
     * Every service created here shares this instance's single OkHttpClient and its connection
     * pool. Each call returns a new proxy.
     */
    public static <S> S createLargeTimeoutService( Class<S> serviceClass )
    {
        return retrofitLargeTimeout.create( serviceClass );
    }

}
