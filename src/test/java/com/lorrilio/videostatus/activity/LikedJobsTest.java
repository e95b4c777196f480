/*
 * Checks the Liked screen opened from the home drawer. Likes are seeded through the app's own API
 * client against the stub backend, each test using its own device id so backend likes from other
 * tests do not appear. The tests cover the status and meme tabs, unliking, back-to-home tab
 * selection, sharing, a server error and offline retry. Helpers such as openLiked and shown are
 * package-visible for reuse.
 */
package com.lorrilio.videostatus.activity;

import static com.lorrilio.videostatus.Screens.row;
import static com.lorrilio.videostatus.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lorrilio.videostatus.Screens;
import com.lorrilio.videostatus.TestBackend;
import com.lorrilio.videostatus.api.ApiClients;
import com.lorrilio.videostatus.api.ApiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import stub.backend.Backend;
import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

@RunWith(RobolectricTestRunner.class)
public class LikedJobsTest {

    /** Home (under it, as in the app) › drawer › Liked. */
    static LikedActivity openLiked(HomeActivity home) {
        // Consumes the intent the drawer tap started and builds LikedActivity from it. The home
        // activity stays alive, so its static tab layout can be checked after going back.
        home.findViewById(R.id.ll_liked_nav).performClick();
        return Robolectric.buildActivity(LikedActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** The app's own client, on the stub backend, to like things before the user looks. */
    static ApiService api() {
        // Starts the stub backend before building the client the app uses, so the seeding calls
        // below reach it.
        TestBackend.start();
        return ApiClients.createDpClient().create(ApiService.class);
    }

    @Test
    public void likedShowsThisDevicesStatusesByLanguageAndItsMemes() throws Exception {
        Backend backend = TestBackend.start();
        ApiService api = api();
        // Device 1 likes two statuses in different languages and two memes, 305 and 306.
        api.updateLikeStatus(1008, "liked-device-1", 1, "english").execute();
        api.updateLikeStatus(1015, "liked-device-1", 1, "hindi").execute();
        api.likeUnlikeQuote("305", 1, "liked-device-1").execute();
        api.likeUnlikeQuote("306", 1, "liked-device-1").execute();
        HomeActivity home = Screens.startHome("liked-device-1");
        HomeActivity.tabLayout.getTabAt(2).select();
        RecyclerView homeMemes = home.findViewById(R.id.rv_memes_list);
        TestBackend.await(() -> homeMemes.getAdapter().getItemCount() == 6);
        // Home's third meme row shows "Liked" before the Liked screen opens; the end of the test
        // checks it turns back to "Like".
        assertEquals("Liked", texts(row(homeMemes, 2).findViewById(R.id.tv_memes_liked)));
        LikedActivity liked = openLiked(home);

        View status = liked.adapter.getExistingFragment(0).getView();
        RecyclerView statuses = status.findViewById(R.id.rv_quotes_list);
        RecyclerView tags = status.findViewById(R.id.rv_status_tags);
        // One status is listed under the first tag, and there are two tags, matching the two
        // languages liked above.
        TestBackend.await(() -> statuses.getAdapter().getItemCount() == 1 && tags.getAdapter().getItemCount() == 2);
        assertEquals("Love is a quiet understanding.", texts(row(statuses, 0).findViewById(R.id.tv_quotes_text)));
        // Tapping the second tag reloads the list with the status liked in Hindi.
        row(tags, 1).performClick();
        TestBackend.await(() -> statuses.getAdapter().getItemCount() == 1 && texts(row(statuses, 0)).contains("तुम हो तो सब कुछ है।"));

        row(statuses, 0).findViewById(R.id.ll_quote_like).performClick();
        // Unliking removes the row locally at once, while the backend update arrives
        // asynchronously and is awaited. The empty list then shows the no-favourites view.
        assertEquals(0, statuses.getAdapter().getItemCount());
        TestBackend.await(() -> !backend.getLikedStatuses("liked-device-1").contains(1015));
        assertTrue(status.findViewById(R.id.ll_no_favourites_item).isShown());

        liked.binding.tabLayoutLiked.getTabAt(1).select();
        View memesTab = liked.adapter.getExistingFragment(1).getView();
        RecyclerView memes = memesTab.findViewById(R.id.rv_memes_list);
        TestBackend.await(() -> memes.getAdapter().getItemCount() == 2);
        row(memes, 0).findViewById(R.id.ll_like_memes).performClick();
        assertEquals(1, memes.getAdapter().getItemCount());
        // After unliking the first meme row, the backend keeps only 305, so that row was 306.
        TestBackend.await(() -> backend.getLikedQuotes("liked-device-1").equals(java.util.Set.of(305)));
        // Home's Memes tab reloads and shows that meme unliked
        TestBackend.await(() -> homeMemes.getAdapter().getItemCount() == 6
                && texts(row(homeMemes, 2).findViewById(R.id.tv_memes_liked)).equals("Like"));
    }

    @Test
    public void backToHomeSelectsTheMatchingHomeTab() {
        HomeActivity home = Screens.startHome("liked-device-2");
        LikedActivity liked = openLiked(home);
        View status = liked.adapter.getExistingFragment(0).getView();
        TestBackend.await(() -> status.findViewById(R.id.ll_no_favourites_item).isShown());
        status.findViewById(R.id.cv_back_to_home).performClick();
        // Going back from the status tab selects home tab 1, and from the memes tab tab 2; each
        // time Liked finishes.
        assertEquals(1, HomeActivity.tabLayout.getSelectedTabPosition());
        assertTrue(liked.isFinishing());

        liked = openLiked(home);
        liked.binding.tabLayoutLiked.getTabAt(1).select();
        View memes = liked.adapter.getExistingFragment(1).getView();
        TestBackend.await(() -> memes.findViewById(R.id.ll_no_favourites_item).isShown());
        memes.findViewById(R.id.cv_back_to_home).performClick();
        assertEquals(2, HomeActivity.tabLayout.getSelectedTabPosition());
        assertTrue(liked.isFinishing());
    }

    @Test
    public void likedRowsShareThroughTheLikedScreen() throws Exception {
        ApiService api = api();
        api.updateLikeStatus(1012, "liked-device-3", 1, "english").execute();
        api.likeUnlikeQuote("302", 1, "liked-device-3").execute();
        LikedActivity liked = openLiked(Screens.startHome("liked-device-3"));
        RecyclerView statuses = liked.adapter.getExistingFragment(0).getView().findViewById(R.id.rv_quotes_list);
        TestBackend.await(() -> statuses.getAdapter().getItemCount() == 1);
        row(statuses, 0).findViewById(R.id.ll_quote_share).performClick();
        // Choosing "As Image" shares a status card for result with code 123. The file is named by
        // the status id, here 1012.jpg.
        Screens.choose("As Image");
        ShadowActivity.IntentForResult image = shadowOf(liked).getNextStartedActivityForResult();
        assertEquals(123, image.requestCode);
        Uri card = ((Intent) image.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(card.getPath().endsWith("/Status - Video Status/1012.jpg"));

        liked.binding.tabLayoutLiked.getTabAt(1).select();
        RecyclerView memes = liked.adapter.getExistingFragment(1).getView().findViewById(R.id.rv_memes_list);
        TestBackend.await(() -> memes.getAdapter().getItemCount() == 1);
        // Deleting the stored meme file makes sharing download it first, so the chooser appears
        // only after the download.
        new File(Environment.getExternalStorageDirectory(), "Video Status/Memes - Video Status/meme_302.png").delete();
        row(memes, 0).findViewById(R.id.ll_share_memes).performClick();
        // the chooser comes once the meme is downloaded; the drawer's start of Liked is still listed under it
        TestBackend.await(() -> Intent.ACTION_CHOOSER.equals(shadowOf(liked).peekNextStartedActivityForResult().intent.getAction()));
        ShadowActivity.IntentForResult meme = shadowOf(liked).getNextStartedActivityForResult();
        assertEquals(123, meme.requestCode);
        Uri file = ((Intent) meme.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(file.getPath().endsWith("/Memes - Video Status/meme_302.png"));
    }

    @Test
    public void aServerErrorEndsTheLikedMemesSpinnerWithTheEmptyView() {
        HomeActivity home = Screens.startHome("liked-device-5");
        // Home is started before the API path is changed, and TestBackend.start runs again at the
        // end after the assertions.
        String api = System.getProperty("videostatus.api.v2");
        System.setProperty("videostatus.api.v2", api.replace("/api/v2/", "/api/unknown/")); // answered 404
        LikedActivity liked = openLiked(home);
        liked.binding.tabLayoutLiked.getTabAt(1).select();
        View memes = liked.adapter.getExistingFragment(1).getView();
        TestBackend.await(() -> memes.findViewById(R.id.ll_no_favourites_item).isShown());
        // The failed load must end with the empty view shown and the spinner hidden.
        assertFalse(memes.findViewById(R.id.progress_memes_list).isShown());
        TestBackend.start();
    }

    /** The shown view with this id (the liked status layout has two "try again" cards). */
    static View shown(View view, int id) {
        // Depth-first search that returns the first view with this id whose whole ancestor chain
        // is visible, or null if none is shown.
        if (view.getId() == id && view.isShown()) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void offlineLikedTabsShowNoInternetAndTryAgainLoadsThem() throws Exception {
        ApiService api = api();
        api.updateLikeStatus(1013, "liked-device-4", 1, "english").execute();
        api.likeUnlikeQuote("303", 1, "liked-device-4").execute();
        HomeActivity home = Screens.startHome("liked-device-4");
        // Going offline before Liked opens means both tabs' first loads see no connection.
        StatusJobsTest.setOnline(false);
        LikedActivity liked = openLiked(home);
        View status = liked.adapter.getExistingFragment(0).getView();
        View memes = liked.adapter.getExistingFragment(1).getView();
        View tryAgain = shown(status, R.id.cv_try_again);
        assertTrue(texts((View) tryAgain.getParent()).startsWith("No internet connection"));

        StatusJobsTest.setOnline(true);
        // Back online, try again loads the one liked status and hides the retry card.
        tryAgain.performClick();
        RecyclerView statuses = status.findViewById(R.id.rv_quotes_list);
        TestBackend.await(() -> statuses.getAdapter().getItemCount() == 1);
        assertFalse(tryAgain.isShown());

        // Offline again before the memes tab is selected, so selecting it shows that tab's retry
        // card, and retrying online loads its one meme.
        StatusJobsTest.setOnline(false);
        liked.binding.tabLayoutLiked.getTabAt(1).select();
        assertTrue(memes.findViewById(R.id.cv_try_again).isShown());
        StatusJobsTest.setOnline(true);
        memes.findViewById(R.id.cv_try_again).performClick();
        TestBackend.await(() -> ((RecyclerView) memes.findViewById(R.id.rv_memes_list)).getAdapter().getItemCount() == 1);
        assertFalse(memes.findViewById(R.id.cv_try_again).isShown());
    }
}
