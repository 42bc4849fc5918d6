/*
 * Lazily builds one shared Retrofit instance and creates ApiService proxies from it, taking the
 * base URL from AppPreferences.getSampleString.
 */
package app.config2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {


    public static Retrofit retrofit = null;
    public static ApiService apiService = null;
    /**
     * Allows 60 s to connect, 600 s to read and 650 s to write.
     */
    private static final OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(1, TimeUnit.MINUTES)
            .readTimeout(600, TimeUnit.SECONDS)
            .writeTimeout(650, TimeUnit.SECONDS)
            .build();

    /**
     * Creates a new proxy on every call and also stores it in apiService.
     */
    public static ApiService getApiService() {
        getRetrofit();
        apiService = retrofit.create(ApiService.class);
        return apiService;
    }

    /**
     * The base URL is read only on the first build; a later change takes effect only after
     * retrofit is set back to null. Lenient Gson accepts loosely formed JSON.
     */
    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            Gson gson = new GsonBuilder()
                    .setLenient()
                    .create();
            retrofit = new Retrofit.Builder()
                    .baseUrl(AppPreferences.getSampleString())
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
        return retrofit;
    }
}
