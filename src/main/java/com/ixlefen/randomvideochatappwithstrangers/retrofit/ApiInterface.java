package com.ixlefen.randomvideochatappwithstrangers.retrofit;

import com.ixlefen.randomvideochatappwithstrangers.mylogin.MainLogin;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The backend's calls; each is a form-encoded POST answered with MainLogin JSON.
 */
public interface ApiInterface {

    /**
     * Every call names the device by android_id; Retrofit form-encodes the annotated fields.
     */
    @FormUrlEncoded
    @POST("register")
    Call<MainLogin> registerUser(@Field("android_id") String androidId, @Field("name") String name,
                                 @Field("search_type") int searchType);

    // The app sends its chat user id in search_type.
    @FormUrlEncoded
    @POST("user_status")
    Call<MainLogin> updateUserStatus(@Field("android_id") String androidId, @Field("search_type") int searchType,
                                     @Field("name") String name);

    // The user goes offline.
    @FormUrlEncoded
    @POST("status")
    Call<MainLogin> updateStatus(@Field("android_id") String androidId);

    /**
     * The answer's user.user_id is the matched user's chat id.
     */
    @FormUrlEncoded
    @POST("search")
    Call<MainLogin> searchUser(@Field("android_id") String androidId);

    @FormUrlEncoded
    @POST("coins")
    Call<MainLogin> getCoins(@Field("android_id") String androidId);
}
