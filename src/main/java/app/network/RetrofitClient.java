/*
 * Builds one Retrofit instance on first use, with the base URL from
 * AppPreferences.getSampleString(), a shared OkHttpClient and a lenient Gson converter, and
 * creates ApiService proxies from it.
 */
package app.network;

import app.config2.AppPreferences;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;

import okhttp3.OkHttpClient;

public class RetrofitClient {

    /**
     * Connect attempts time out after one minute; reads wait up to 600 s and writes up to 650 s.
     */
    private static final OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(1, TimeUnit.MINUTES)
            .readTimeout(600, TimeUnit.SECONDS)
            .writeTimeout(650, TimeUnit.SECONDS)
            .build();

    public static Retrofit retrofit = null;
    public static ApiService apiService;

    public static ApiService getApiService() {
        // A new proxy is created on every call and written over the public apiService field.
        apiService = getRetrofit().create(ApiService.class);
        return apiService;
    }

    public static Retrofit getRetrofit() {
        // The base URL is read only when the instance is first built; a later change in
        // AppPreferences takes effect only after retrofit is set back to null.
        if (retrofit == null) {
            com.google.gson.Gson gson = new com.google.gson.GsonBuilder().setLenient().create();
            retrofit = new Retrofit.Builder()
                    .baseUrl(AppPreferences.getSampleString())
                    .client(httpClient)
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
                    .build();
        }
        return retrofit;
    }
}
