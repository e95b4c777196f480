/*
 * Inflates every layout in LAYOUTS through DataBindingUtil and checks that it yields the binding
 * class listed beside it. Every public final field of view or binding type must be set, except the
 * like-control fields named in OTHER_CONFIGURATION. The test then switches to landscape and
 * repeats the check for the four intro layouts, which bind to their own land classes.
 * assertAllBind builds a new activity on each call, so the second pass inflates with the landscape
 * qualifier applied.
 */
package com.lorrilio.videostatus.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

/** Every layout the mapper knows inflates through DataBindingUtil into its binding, every view field set. */
@RunWith(RobolectricTestRunner.class)
public class LayoutBindingTest {

    /** Layout name and binding class; on this SDK the rows take layout-v21, whose like control is the LikeButton. */
    private static final String[][] LAYOUTS = {
            {"activity_home", "DrawerHomeBinding"}, {"app_bar_home", "HomeBinding"}, {"content_home", "ContentHomeBinding"},
            {"activity_liked", "HomeTabsBinding"}, {"activity_downloaded", "MainActivityBinding"},
            {"activity_dashboard_sd", "DashboardBinding"}, {"activity_fsvideo_detail", "VideoDetailBinding"},
            {"activity_video_list", "VideoListActivityBinding"}, {"activity_status_list", "StatusListBinding"},
            {"activity_request_video", "RequestSongBinding"}, {"activity_video_slider", "VideoSliderBinding"},
            {"activity_app_status", "InstallStatusBinding"}, {"activity_upload_video", "UploadVideoBinding"},
            {"toolbar_main", "ToolbarBinding"}, {"toolbar_main2", "ToolbarSortBinding"},
            {"toolbar_main_new_app", "ToolbarTitleBinding"}, {"layout_no_internet", "ConnectionErrorBinding"},
            {"fragment_video_main", "VideoHomeBinding"}, {"fragment_video_list", "VideoListFragmentBinding"},
            {"fragment_liked_status", "LikedStatusBinding"}, {"fragment_video_category", "VideoCategoryBinding"},
            {"fragment_status_main", "QuotesCategoriesBinding"}, {"fragment_memes_main", "MemesListBinding"},
            {"fragment_downloaded_memes", "DownloadedMemesBinding"}, {"fragment_liked_memes", "LikedMemesBinding"},
            {"fragment_downloaded_status", "QuotesListBinding"}, {"fragment_downloaded", "DownloadedImagesVideosBinding"},
            {"fragment_downloaded_videos", "DownloadedVideoListBinding"}, {"fragment_new", "NewImagesBinding"},
            {"row_layout_video_slider", "VideoPlayerBinding"}, {"intro1", "LogoBinding"},
            {"intro2", "IntroTwoPortraitBinding"}, {"intro3", "IntroThreePortraitBinding"},
            {"intro4", "IntroFourPortraitBinding"}, {"intro5", "IntroFivePortraitBinding"},
            {"row_layout_memes", "MemesLikeItemBinding"}, {"row_layout_quotes", "QuotesLikeItemBinding"},
            {"row_layout_video_list", "VideoListAdBinding"}, {"row_layout_video_related_list", "RelatedVideoItemBinding"},
            {"row_layout_video_category", "CategoryCardBinding"}, {"row_layout_quotes_category", "CategoryItemBinding"},
            {"row_layout_status_tags", "TagItemBinding"}, {"row_layout_downloaded_images_videos", "DownloadedItemBinding"},
            {"row_layout_downloaded_memes", "DownloadedMemesItemBinding"},
            {"row_layout_downloaded_video_list", "DownloadedPlayerItemBinding"},
            {"row_layout_new_images_videos", "NewItemBinding"}, {"custom_tab_view", "CustomTabBinding"},
            {"dialog_layout_sort_video", "SortDialogBinding"}, {"dialog_layout_exit_app", "NativeAdDialogBinding"},
            {"dialog_delete_file", "ConfirmDialogBinding"}, {"dialog_download_file", "DownloadProgressBinding"},
            {"dialog_layout_report_video", "ReportVideoBinding"}, {"dialog_upload_file", "UploadProgressBinding"},
            {"layout_fcm_response", "FcmResponseBinding"}, {"row_layout_video_category_name", "VideoCategoryNameBinding"},
    };
    /** The like-control field the other configuration fills. */
    private static final List<String> OTHER_CONFIGURATION = Arrays.asList("ivLike", "likeIcon");

    @Test
    public void everyLayoutInflatesIntoItsBindingWithEveryViewSet() throws Exception {
        assertAllBind(LAYOUTS);
        // "+land" adds landscape to the current qualifiers, so intro2 to intro5 resolve to their
        // landscape layouts.
        RuntimeEnvironment.setQualifiers("+land");
        assertAllBind(new String[][]{{"intro2", "IntroTwoLandBinding"}, {"intro3", "IntroThreeLandBinding"},
                {"intro4", "IntroFourLandBinding"}, {"intro5", "IntroFiveLandBinding"}});
    }

    private void assertAllBind(String[][] layouts) throws Exception {
        // A new activity per call gives an inflater that uses the qualifiers in force at that
        // moment.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = activity.getLayoutInflater();
        for (String[] layout : layouts) {
            // The id is looked up by name on R.layout, so a misspelt name fails with
            // NoSuchFieldException.
            int id = R.layout.class.getField(layout[0]).getInt(null);
            // The FrameLayout serves only as a parent for layout params; attachToParent is false,
            // so the root is not added to it.
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, id, new FrameLayout(activity), false);
            assertNotNull(layout[0], binding);
            assertEquals(layout[0], layout[1], binding.getClass().getSimpleName());
            for (Field field : binding.getClass().getFields()) {
                // Nested binding fields are checked as well as plain views.
                boolean bound = View.class.isAssignableFrom(field.getType()) || ViewDataBinding.class.isAssignableFrom(field.getType());
                // Non-final fields and the like fields filled only in the other configuration are
                // skipped.
                if (bound && Modifier.isFinal(field.getModifiers()) && !OTHER_CONFIGURATION.contains(field.getName())) {
                    assertNotNull(layout[0] + "." + field.getName(), field.get(binding));
                }
            }
            // Running pending bindings makes any failure in a binding expression appear during
            // this test.
            binding.executePendingBindings();
        }
    }
}
