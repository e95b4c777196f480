package com.lorrilio.videostatus.api;

import com.lorrilio.videostatus.model.CategoryListResponse;
import com.lorrilio.videostatus.model.ImageListResponse;
import com.lorrilio.videostatus.model.KeyValueListResponse;
import com.lorrilio.videostatus.model.QuoteListResponse;
import com.lorrilio.videostatus.model.ResultResponse;
import com.lorrilio.videostatus.model.StatusResponse;
import com.lorrilio.videostatus.model.VideoCategoryListResponse;
import com.lorrilio.videostatus.model.VideoListResponse;

import e.b_2;
import e.b.c_2;
import e.b.e_2;
import e.b.o;

//This class is an interface for required methods for retrofit......
public interface ApiService {

    @e_2
    @o(a = "get-status")
    b_2<QuoteListResponse> getStatus(@c_2(a = "cat_id") int cat_id,
                                     @c_2(a = "status_ids") String status_ids,
                                     @c_2(a = "device_id") String device_id,
                                     @c_2(a = "language") String languageCode);

    @e_2
    @o(a = "get-liked-status")
    b_2<QuoteListResponse> getLikedStatus(@c_2(a = "device_id") String device_id,
                                     @c_2(a = "page") int page,
                                     @c_2(a = "language") String languageCode);

    @e_2
    @o(a = "get-status-categories")
    b_2<CategoryListResponse> getStatusCategories(@c_2(a = "language") String languageCode);

    @e_2
    @o(a = "get-status-languages")
    b_2<KeyValueListResponse> getStatusLanguages(@c_2(a = "without") String without);

    @e_2
    @o(a = "like-unlike-status")
    b_2<Void> updateLikeStatus(@c_2(a = "quote_id") int status_id,
                               @c_2(a = "device_id") String device_id,
                               @c_2(a = "flag") int like_flag,
                               @c_2(a = "language") String languageCode);

    @e_2
    @o(a = "quotes")
    b_2<ImageListResponse> getQuotes(@c_2(a = "cat_id") int cat_id,
                                     @c_2(a = "quote_ids") String quote_ids,
                                     @c_2(a = "device_id") String device_id);

    @e_2
    @o(a = "like-unlike-quote")
    b_2<Object> likeUnlikeQuote(@c_2(a = "quote_id") String quote_id,
                                @c_2(a = "flag") int likeFlag,
                                @c_2(a = "device_id") String device_id);

    @e_2
    @o(a = "liked-quotes")
    b_2<ImageListResponse> getLikedQuotes(@c_2(a = "page") int page,
                                          @c_2(a = "device_id") String device_id,
                                          @c_2(a = "type") String type);

    //Services for videos....
    @e_2
    @o(a = "getVideos")
    b_2<VideoListResponse> getVideos(@c_2(a = "cat_id") String cat_id,
                                     @c_2(a = "video_loaded_ids") String video_loaded_ids,
                                     @c_2(a = "sort_by") String sort_by);

    @o(a = "getCategories")
    b_2<VideoCategoryListResponse> getCategories();

    @e_2
    @o(a = "getRelatedVideo")
    b_2<VideoListResponse> getRelatedVideos(@c_2(a = "cat_id") String cat_id,
                                            @c_2(a = "video_id") String video_id);

    @e_2
    @o(a = "search")
    b_2<VideoListResponse> searchVideos(@c_2(a = "string") String search_query,
                                        @c_2(a = "page") String page);

    //Video Report ....
    @e_2
    @o(a = "report-video")
    b_2<Void> reportVideo(@c_2(a = "video_id") int video_id,
                                @c_2(a = "subject") String subject,
                                @c_2(a = "description") String description,
                                @c_2(a = "app_name") String app_name);

    //Download count update....
    @e_2
    @o(a = "updateDownloadCount")
    b_2<Void> updateDownloadCount(@c_2(a = "video_id") int video_id);

    //Video request....
    @e_2
    @o(a = "requestVideo")
    b_2<ResultResponse> requestVideo(@c_2(a = "name") String name,
                                     @c_2(a = "email") String email,
                                     @c_2(a = "title") String title);

    @e_2
    @o(a = "createOrUpdateUserDevice")
    b_2<StatusResponse> createOrUpdateUserDevice(@c_2(a = "device_id") String device_id,
                                                 @c_2(a = "fcm_id") String fcm_id,
                                                 @c_2(a = "app_name") String app_name,
                                                 @c_2(a = "app_version") float app_version);
}
