package app.network;

import app.config2.AppPreferences;

import java.util.concurrent.TimeUnit;

import l.u;

import okhttp3.OkHttpClient;

public class RetrofitClient {

    /**
     * A single shared client serves every request. Reads may take up to 600 seconds and writes up
     * to 650 seconds before failing.
     */
    private static final OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(1, TimeUnit.MINUTES)
            .readTimeout(600, TimeUnit.SECONDS)
            .writeTimeout(650, TimeUnit.SECONDS)
            .build();

    public static u retrofit = null;
    public static ApiService apiService;

    public static ApiService getApiService() {
        apiService = getRetrofit().g(ApiService.class);
        return apiService;
    }

    /**
     * This is built once and cached. A base URL changed later in AppPreferences has no effect
     * until retrofit is set back to null.
     */
    public static u getRetrofit() {
        if (retrofit == null) {
            e.f.f.e_2 gson = new e.f.f.f_2().x().e();
            retrofit = new u.b()
                    .c(AppPreferences.getBaseUrl())
                    .j(httpClient)
                    .b(l.z.a.a.g(gson))
                    .f();
        }
        return retrofit;
    }
}
