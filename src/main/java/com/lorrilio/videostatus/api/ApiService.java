/*
 * Declares the HTTP endpoints as a Retrofit interface. Calling retrofit.create on any client from
 * ApiClients turns each method into a POST against that client's base URL, so the backend that
 * serves a call depends on the client it was created from. Most methods send form-url-encoded
 * fields, and one sends a multipart upload. Each method returns an unexecuted Call that the caller
 * must enqueue or execute, and Gson converts the response body into the declared model type.
 */
package com.lorrilio.videostatus.api;

import com.lorrilio.videostatus.model.CategoryListResponse;
import com.lorrilio.videostatus.model.ImageListResponse;
import com.lorrilio.videostatus.model.KeyValueListResponse;
import com.lorrilio.videostatus.model.QuoteListResponse;
import com.lorrilio.videostatus.model.ResultResponse;
import com.lorrilio.videostatus.model.StatusResponse;
import com.lorrilio.videostatus.model.VideoCategoryListResponse;
import com.lorrilio.videostatus.model.VideoListResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

//This class is an interface for required methods for retrofit......
public interface ApiService {

    /**
     * Fetches the statuses of one category, with the status ids sent as a single string field
     * rather than a list, along with the device id and language code.
     */
    @FormUrlEncoded
    @POST("get-status")
    Call<QuoteListResponse> getStatus(@Field("cat_id") int cat_id,
                                     @Field("status_ids") String status_ids,
                                     @Field("device_id") String device_id,
                                     @Field("language") String languageCode);

    /**
     * page is sent as a number here, unlike searchVideos, where it is a string.
     */
    @FormUrlEncoded
    @POST("get-liked-status")
    Call<QuoteListResponse> getLikedStatus(@Field("device_id") String device_id,
                                     @Field("page") int page,
                                     @Field("language") String languageCode);

    @FormUrlEncoded
    @POST("get-status-categories")
    Call<CategoryListResponse> getStatusCategories(@Field("language") String languageCode);

    @FormUrlEncoded
    @POST("get-status-languages")
    Call<KeyValueListResponse> getStatusLanguages(@Field("without") String without);

    /**
     * The status id is sent under the field name quote_id, and flag carries the like or unlike
     * choice as an int. Call<Void> discards any response body.
     */
    @FormUrlEncoded
    @POST("like-unlike-status")
    Call<Void> updateLikeStatus(@Field("quote_id") int status_id,
                               @Field("device_id") String device_id,
                               @Field("flag") int like_flag,
                               @Field("language") String languageCode);

    @FormUrlEncoded
    @POST("quotes")
    Call<ImageListResponse> getQuotes(@Field("cat_id") int cat_id,
                                     @Field("quote_ids") String quote_ids,
                                     @Field("device_id") String device_id);

    /**
     * Call<Object> leaves the response untyped, so Gson yields generic maps and lists rather than
     * a model.
     */
    @FormUrlEncoded
    @POST("like-unlike-quote")
    Call<Object> likeUnlikeQuote(@Field("quote_id") String quote_id,
                                @Field("flag") int likeFlag,
                                @Field("device_id") String device_id);

    @FormUrlEncoded
    @POST("liked-quotes")
    Call<ImageListResponse> getLikedQuotes(@Field("page") int page,
                                          @Field("device_id") String device_id,
                                          @Field("type") String type);

    //Services for videos....
    @FormUrlEncoded
    @POST("getVideos")
    Call<VideoListResponse> getVideos(@Field("cat_id") String cat_id,
                                     @Field("video_loaded_ids") String video_loaded_ids,
                                     @Field("sort_by") String sort_by);

    @POST("getCategories")
    Call<VideoCategoryListResponse> getCategories();

    /**
     * Sends both the category id and the video id as strings, unlike reportVideo, which takes an
     * int id.
     */
    @FormUrlEncoded
    @POST("getRelatedVideo")
    Call<VideoListResponse> getRelatedVideos(@Field("cat_id") String cat_id,
                                            @Field("video_id") String video_id);

    /**
     * The query is sent under the field name string, and the page is sent as text.
     */
    @FormUrlEncoded
    @POST("search")
    Call<VideoListResponse> searchVideos(@Field("string") String search_query,
                                        @Field("page") String page);

    //Video Report ....
    @FormUrlEncoded
    @POST("report-video")
    Call<Void> reportVideo(@Field("video_id") int video_id,
                                @Field("subject") String subject,
                                @Field("description") String description,
                                @Field("app_name") String app_name);

    //Download count update....
    @FormUrlEncoded
    @POST("updateDownloadCount")
    Call<Void> updateDownloadCount(@Field("video_id") int video_id);

    //Video request....
    @FormUrlEncoded
    @POST("requestVideo")
    Call<ResultResponse> requestVideo(@Field("name") String name,
                                     @Field("email") String email,
                                     @Field("title") String title);

    /**
     * Returns a StatusResponse whose status flag the messaging service checks before saving the
     * FCM id. app_version is sent as a float.
     */
    @FormUrlEncoded
    @POST("createOrUpdateUserDevice")
    Call<StatusResponse> createOrUpdateUserDevice(@Field("device_id") String device_id,
                                                 @Field("fcm_id") String fcm_id,
                                                 @Field("app_name") String app_name,
                                                 @Field("app_version") float app_version);

    //Video upload: the form's fields and the picked video file....
    @Multipart
    @POST("uploadVideo")
    Call<ResultResponse> uploadVideo(@Part("name") RequestBody name,
                                     @Part("email") RequestBody email,
                                     @Part("title") RequestBody title,
                                     @Part("language") RequestBody language,
                                     @Part("cat_id") RequestBody cat_id,
                                     @Part MultipartBody.Part video);
}
