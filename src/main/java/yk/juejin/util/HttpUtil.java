/*
 * Lazily builds one Retrofit ApiServes for a fixed base URL and hands it out from a static field.
 */
package yk.juejin.util;

import retrofit2.Retrofit;

import yk.juejin.config.ApiServes;

public class HttpUtil {
    private static ApiServes mInstance;

    public HttpUtil() {
        // The constructor's only effect is setting the static field, so each new HttpUtil()
        // replaces the shared instance.
        Retrofit retrofit = RetrofitUtil.build("http://api.example/");
        mInstance = retrofit.create(ApiServes.class);
    }

    public static ApiServes getApiServes() {
        if (mInstance == null) {
            synchronized (HttpUtil.class) {
                if (mInstance == null) {
                    new HttpUtil();
                }
            }
        }
        return mInstance;
    }

}
