/*
 * Maps compiled layout resource ids to the generated binding class for each layout, and maps the
 * root tag of an inflated layout back to its layout id. A caller passes a layout id and the
 * inflated view to getDataBinder, which builds the matching binding. getLayoutId goes the other
 * way, from a root tag string to that id. Layouts that exist in two resource folders (intro2 to
 * intro5, row_layout_memes, row_layout_quotes) share one id, so for them getDataBinder also reads
 * the root view's tag to pick the variant. The class holds no state and its methods can be called
 * in any order.
 */
package android.databinding;

import android.view.View;

import com.lorrilio.videostatus.databinding.*;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

/**
 * Layout id to binding class, as the data binding compiler generates it for an app: DataBindingUtil
 * creates one and asks it for the binding of each layout it inflates or binds. Layouts with two
 * configurations are told apart by the root tag.
 */
class DataBinderMapper {
    /**
     * Not read by any method of this class.
     */
    final static int TARGET_MIN_SDK = 21;

    /**
     * No fields to set up; every lookup below works only from its arguments.
     */
    public DataBinderMapper() {
    }

    /**
     * Builds the binding for one inflated layout. It switches on layoutId and passes
     * bindingComponent and view unchanged to the chosen binding's constructor. For most layouts
     * the id alone decides the class. For the seven layouts with two folder variants, the view's
     * tag picks between two classes. A new instance is returned on each call, and nothing is
     * cached.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Cases are constants from R.layout, so this switch has to list the same layouts as the
        // tag switch in getLayoutId for a round trip to work.
        switch (layoutId) {
            // For example, a view inflated from activity_app_status becomes an
            // InstallStatusBinding, the type AppStatusActivity gets back from setContentView.
            case R.layout.activity_app_status:
                return new InstallStatusBinding(bindingComponent, view);
            case R.layout.activity_dashboard_sd:
                return new DashboardBinding(bindingComponent, view);
            case R.layout.activity_downloaded:
                return new MainActivityBinding(bindingComponent, view);
            case R.layout.activity_fsvideo_detail:
                return new VideoDetailBinding(bindingComponent, view);
            case R.layout.activity_home:
                return new DrawerHomeBinding(bindingComponent, view);
            case R.layout.activity_liked:
                return new HomeTabsBinding(bindingComponent, view);
            case R.layout.activity_request_video:
                return new RequestSongBinding(bindingComponent, view);
            case R.layout.activity_status_list:
                return new StatusListBinding(bindingComponent, view);
            case R.layout.activity_upload_video:
                return new UploadVideoBinding(bindingComponent, view);
            case R.layout.activity_video_list:
                return new VideoListActivityBinding(bindingComponent, view);
            case R.layout.activity_video_slider:
                return new VideoSliderBinding(bindingComponent, view);
            case R.layout.app_bar_home:
                return new HomeBinding(bindingComponent, view);
            case R.layout.content_home:
                return new ContentHomeBinding(bindingComponent, view);
            case R.layout.custom_tab_view:
                return new CustomTabBinding(bindingComponent, view);
            case R.layout.dialog_delete_file:
                return new ConfirmDialogBinding(bindingComponent, view);
            case R.layout.dialog_download_file:
                return new DownloadProgressBinding(bindingComponent, view);
            case R.layout.dialog_layout_exit_app:
                return new NativeAdDialogBinding(bindingComponent, view);
            case R.layout.dialog_layout_report_video:
                return new ReportVideoBinding(bindingComponent, view);
            case R.layout.dialog_layout_sort_video:
                return new SortDialogBinding(bindingComponent, view);
            case R.layout.dialog_upload_file:
                return new UploadProgressBinding(bindingComponent, view);
            case R.layout.fragment_downloaded:
                return new DownloadedImagesVideosBinding(bindingComponent, view);
            case R.layout.fragment_downloaded_memes:
                return new DownloadedMemesBinding(bindingComponent, view);
            case R.layout.fragment_downloaded_status:
                return new QuotesListBinding(bindingComponent, view);
            case R.layout.fragment_downloaded_videos:
                return new DownloadedVideoListBinding(bindingComponent, view);
            case R.layout.fragment_liked_memes:
                return new LikedMemesBinding(bindingComponent, view);
            case R.layout.fragment_liked_status:
                return new LikedStatusBinding(bindingComponent, view);
            case R.layout.fragment_memes_main:
                return new MemesListBinding(bindingComponent, view);
            case R.layout.fragment_new:
                return new NewImagesBinding(bindingComponent, view);
            case R.layout.fragment_status_main:
                return new QuotesCategoriesBinding(bindingComponent, view);
            case R.layout.fragment_video_category:
                return new VideoCategoryBinding(bindingComponent, view);
            case R.layout.fragment_video_list:
                return new VideoListFragmentBinding(bindingComponent, view);
            case R.layout.fragment_video_main:
                return new VideoHomeBinding(bindingComponent, view);
            case R.layout.intro1:
                return new LogoBinding(bindingComponent, view);
            // intro2 has a landscape and a default variant under one id. The root view's tag
            // string is the only thing that tells them apart, so it is compared with both known
            // tags.
            case R.layout.intro2: {
                final Object tag = view.getTag();
                // A variant layout can't be resolved without its root tag, so a missing tag fails
                // fast with an unchecked exception rather than returning null.
                if (tag == null) throw new RuntimeException("view must have a tag");
                // The string is compared by equals, so the tag must be exactly
                // "layout-land/intro2_0" for the landscape binding. Any other value falls through
                // to the default check.
                if ("layout-land/intro2_0".equals(tag)) {
                    return new IntroTwoLandBinding(bindingComponent, view);
                }
                if ("layout/intro2_0".equals(tag)) {
                    return new IntroTwoPortraitBinding(bindingComponent, view);
                }
                // A tag that is neither variant, for example "layout/intro3_0" passed with the
                // intro2 id, ends here with an IllegalArgumentException that quotes the tag
                // received.
                throw new IllegalArgumentException("The tag for intro2 is invalid. Received: " + tag);
            }
            // Same two-variant check as intro2, with intro3's landscape and default tags.
            case R.layout.intro3: {
                final Object tag = view.getTag();
                if (tag == null) throw new RuntimeException("view must have a tag");
                if ("layout-land/intro3_0".equals(tag)) {
                    return new IntroThreeLandBinding(bindingComponent, view);
                }
                if ("layout/intro3_0".equals(tag)) {
                    return new IntroThreePortraitBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for intro3 is invalid. Received: " + tag);
            }
            // Same two-variant check as intro2, with intro4's landscape and default tags.
            case R.layout.intro4: {
                final Object tag = view.getTag();
                if (tag == null) throw new RuntimeException("view must have a tag");
                if ("layout-land/intro4_0".equals(tag)) {
                    return new IntroFourLandBinding(bindingComponent, view);
                }
                if ("layout/intro4_0".equals(tag)) {
                    return new IntroFourPortraitBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for intro4 is invalid. Received: " + tag);
            }
            // Same two-variant check as intro2, with intro5's landscape and default tags.
            case R.layout.intro5: {
                final Object tag = view.getTag();
                if (tag == null) throw new RuntimeException("view must have a tag");
                if ("layout-land/intro5_0".equals(tag)) {
                    return new IntroFiveLandBinding(bindingComponent, view);
                }
                if ("layout/intro5_0".equals(tag)) {
                    return new IntroFivePortraitBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for intro5 is invalid. Received: " + tag);
            }
            case R.layout.layout_fcm_response:
                return new FcmResponseBinding(bindingComponent, view);
            case R.layout.layout_no_internet:
                return new ConnectionErrorBinding(bindingComponent, view);
            case R.layout.row_layout_downloaded_images_videos:
                return new DownloadedItemBinding(bindingComponent, view);
            case R.layout.row_layout_downloaded_memes:
                return new DownloadedMemesItemBinding(bindingComponent, view);
            case R.layout.row_layout_downloaded_video_list:
                return new DownloadedPlayerItemBinding(bindingComponent, view);
            // row_layout_memes is split by folder "layout-v21" instead of orientation. That tag
            // gives MemesLikeItemBinding, and the plain "layout" tag gives MemesItemBinding.
            case R.layout.row_layout_memes: {
                final Object tag = view.getTag();
                if (tag == null) throw new RuntimeException("view must have a tag");
                if ("layout-v21/row_layout_memes_0".equals(tag)) {
                    return new MemesLikeItemBinding(bindingComponent, view);
                }
                if ("layout/row_layout_memes_0".equals(tag)) {
                    return new MemesItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for row_layout_memes is invalid. Received: " + tag);
            }
            case R.layout.row_layout_new_images_videos:
                return new NewItemBinding(bindingComponent, view);
            // Same folder split as row_layout_memes. "layout-v21" gives QuotesLikeItemBinding and
            // plain "layout" gives QuotesItemBinding.
            case R.layout.row_layout_quotes: {
                final Object tag = view.getTag();
                if (tag == null) throw new RuntimeException("view must have a tag");
                if ("layout-v21/row_layout_quotes_0".equals(tag)) {
                    return new QuotesLikeItemBinding(bindingComponent, view);
                }
                if ("layout/row_layout_quotes_0".equals(tag)) {
                    return new QuotesItemBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for row_layout_quotes is invalid. Received: " + tag);
            }
            case R.layout.row_layout_quotes_category:
                return new CategoryItemBinding(bindingComponent, view);
            case R.layout.row_layout_status_tags:
                return new TagItemBinding(bindingComponent, view);
            case R.layout.row_layout_video_category:
                return new CategoryCardBinding(bindingComponent, view);
            case R.layout.row_layout_video_category_name:
                return new VideoCategoryNameBinding(bindingComponent, view);
            case R.layout.row_layout_video_list:
                return new VideoListAdBinding(bindingComponent, view);
            case R.layout.row_layout_video_related_list:
                return new RelatedVideoItemBinding(bindingComponent, view);
            case R.layout.row_layout_video_slider:
                return new VideoPlayerBinding(bindingComponent, view);
            case R.layout.toolbar_main:
                return new ToolbarBinding(bindingComponent, view);
            case R.layout.toolbar_main2:
                return new ToolbarSortBinding(bindingComponent, view);
            case R.layout.toolbar_main_new_app:
                return new ToolbarTitleBinding(bindingComponent, view);
        }
        // Reached only for a layout id not listed above, so a caller can get null here instead of
        // an exception.
        return null;
    }

    /**
     * Variant for a layout bound from several root views at once. It returns null for every layout
     * id, so none of the layouts above can be bound this way.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * Reverse lookup from a root view's tag to its layout id. Each tag is a resource folder, a
     * slash, the layout name and "_0". Both folder variants of a layout map to the same id, so the
     * caller then needs getDataBinder with the view to pick the class. A null or unknown tag gives
     * 0.
     */
    int getLayoutId(String tag) {
        // A view that carries no tag is reported as 0 instead of reaching the string switch, which
        // would throw a NullPointerException on null.
        if (tag == null) {
            return 0;
        }
        // A string switch matches by equals and is case-sensitive, so a tag differing only in case
        // or folder spelling falls through to 0.
        switch (tag) {
            case "layout/activity_app_status_0":
                return R.layout.activity_app_status;
            case "layout/activity_dashboard_sd_0":
                return R.layout.activity_dashboard_sd;
            case "layout/activity_downloaded_0":
                return R.layout.activity_downloaded;
            case "layout/activity_fsvideo_detail_0":
                return R.layout.activity_fsvideo_detail;
            case "layout/activity_home_0":
                return R.layout.activity_home;
            case "layout/activity_liked_0":
                return R.layout.activity_liked;
            case "layout/activity_request_video_0":
                return R.layout.activity_request_video;
            case "layout/activity_status_list_0":
                return R.layout.activity_status_list;
            case "layout/activity_upload_video_0":
                return R.layout.activity_upload_video;
            case "layout/activity_video_list_0":
                return R.layout.activity_video_list;
            case "layout/activity_video_slider_0":
                return R.layout.activity_video_slider;
            case "layout/app_bar_home_0":
                return R.layout.app_bar_home;
            case "layout/content_home_0":
                return R.layout.content_home;
            case "layout/custom_tab_view_0":
                return R.layout.custom_tab_view;
            case "layout/dialog_delete_file_0":
                return R.layout.dialog_delete_file;
            case "layout/dialog_download_file_0":
                return R.layout.dialog_download_file;
            case "layout/dialog_layout_exit_app_0":
                return R.layout.dialog_layout_exit_app;
            case "layout/dialog_layout_report_video_0":
                return R.layout.dialog_layout_report_video;
            case "layout/dialog_layout_sort_video_0":
                return R.layout.dialog_layout_sort_video;
            case "layout/dialog_upload_file_0":
                return R.layout.dialog_upload_file;
            case "layout/fragment_downloaded_0":
                return R.layout.fragment_downloaded;
            case "layout/fragment_downloaded_memes_0":
                return R.layout.fragment_downloaded_memes;
            case "layout/fragment_downloaded_status_0":
                return R.layout.fragment_downloaded_status;
            case "layout/fragment_downloaded_videos_0":
                return R.layout.fragment_downloaded_videos;
            case "layout/fragment_liked_memes_0":
                return R.layout.fragment_liked_memes;
            case "layout/fragment_liked_status_0":
                return R.layout.fragment_liked_status;
            case "layout/fragment_memes_main_0":
                return R.layout.fragment_memes_main;
            case "layout/fragment_new_0":
                return R.layout.fragment_new;
            case "layout/fragment_status_main_0":
                return R.layout.fragment_status_main;
            case "layout/fragment_video_category_0":
                return R.layout.fragment_video_category;
            case "layout/fragment_video_list_0":
                return R.layout.fragment_video_list;
            case "layout/fragment_video_main_0":
                return R.layout.fragment_video_main;
            case "layout/intro1_0":
                return R.layout.intro1;
            // Two labels share one return. "layout/intro2_0" and "layout-land/intro2_0" both give
            // R.layout.intro2, and getDataBinder then reads the same tag to choose
            // IntroTwoPortraitBinding or IntroTwoLandBinding.
            case "layout/intro2_0":
            case "layout-land/intro2_0":
                return R.layout.intro2;
            case "layout/intro3_0":
            case "layout-land/intro3_0":
                return R.layout.intro3;
            case "layout/intro4_0":
            case "layout-land/intro4_0":
                return R.layout.intro4;
            case "layout/intro5_0":
            case "layout-land/intro5_0":
                return R.layout.intro5;
            case "layout/layout_fcm_response_0":
                return R.layout.layout_fcm_response;
            case "layout/layout_no_internet_0":
                return R.layout.layout_no_internet;
            case "layout/row_layout_downloaded_images_videos_0":
                return R.layout.row_layout_downloaded_images_videos;
            case "layout/row_layout_downloaded_memes_0":
                return R.layout.row_layout_downloaded_memes;
            case "layout/row_layout_downloaded_video_list_0":
                return R.layout.row_layout_downloaded_video_list;
            // Here the second tag is the "layout-v21" folder variant. It still maps to
            // row_layout_memes and is split again in getDataBinder.
            case "layout/row_layout_memes_0":
            case "layout-v21/row_layout_memes_0":
                return R.layout.row_layout_memes;
            case "layout/row_layout_new_images_videos_0":
                return R.layout.row_layout_new_images_videos;
            case "layout/row_layout_quotes_0":
            case "layout-v21/row_layout_quotes_0":
                return R.layout.row_layout_quotes;
            case "layout/row_layout_quotes_category_0":
                return R.layout.row_layout_quotes_category;
            case "layout/row_layout_status_tags_0":
                return R.layout.row_layout_status_tags;
            case "layout/row_layout_video_category_0":
                return R.layout.row_layout_video_category;
            case "layout/row_layout_video_category_name_0":
                return R.layout.row_layout_video_category_name;
            case "layout/row_layout_video_list_0":
                return R.layout.row_layout_video_list;
            case "layout/row_layout_video_related_list_0":
                return R.layout.row_layout_video_related_list;
            case "layout/row_layout_video_slider_0":
                return R.layout.row_layout_video_slider;
            case "layout/toolbar_main_0":
                return R.layout.toolbar_main;
            case "layout/toolbar_main2_0":
                return R.layout.toolbar_main2;
            case "layout/toolbar_main_new_app_0":
                return R.layout.toolbar_main_new_app;
        }
        // 0 is the "no layout" answer for unknown tags, matching the null-tag case above.
        return 0;
    }

    /**
     * Turns a binding field id into its name by indexing sKeys. With the single entry, id 0 gives
     * "_all", and 1 or -1 gives null.
     */
    String convertBrIdToString(int id) {
        // Ids outside the table return null instead of throwing ArrayIndexOutOfBoundsException, so
        // the valid range is 0 to sKeys.length - 1.
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }

    /**
     * Nested class that keeps the id-to-name table in its own static field, read only by
     * convertBrIdToString.
     */
    private static class InnerBrLookup {
        /**
         * Index 0 is the only entry, so the only id convertBrIdToString can resolve is 0.
         */
        static String[] sKeys = new String[]{"_all"};
    }
}
