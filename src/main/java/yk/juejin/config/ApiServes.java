/*
 * Declares a Retrofit service whose one call posts the form field uid and emits the parsed
 * ResponseIPModel through an RxJava Flowable.
 */
package yk.juejin.config;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import yk.juejin.model.ResponseIPModel;

public interface ApiServes {
    @FormUrlEncoded
    @Headers("Connection:close")
    @POST("http://api.example/az_ykb/getid.php")
    Flowable<ResponseIPModel> getHosts(@Field("uid") String uid);
}
