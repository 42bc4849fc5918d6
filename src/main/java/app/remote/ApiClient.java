/*
 * Builds one shared HTTP client with long timeouts and lazily wraps it in a Retrofit instance,
 * whose base URL and lenient JSON parsing serve every ApiService proxy that getService hands out.
 */
package app.remote;

import app.config2.AppPreferences;
import com.google.gson.GsonBuilder;
import java.util.concurrent.TimeUnit;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private static final OkHttpClient httpClient;
    public static ApiService service;
    public static Retrofit retrofit;

    static {
        retrofit = null;
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(600, TimeUnit.SECONDS)
                .writeTimeout(650, TimeUnit.SECONDS)
                .build();
    }

    public static Retrofit getRetrofit() {
        // The base URL is read only on the first call; a later change takes effect only if
        // retrofit is set back to null.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(AppPreferences.getSampleString())
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                    .build();
        }
        return retrofit;
    }

    public static ApiService getService() {
        // Each call builds a fresh proxy and overwrites the public field.
        service = getRetrofit().create(ApiService.class);
        return service;
    }
}
