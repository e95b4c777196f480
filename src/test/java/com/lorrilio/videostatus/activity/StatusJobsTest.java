/*
 * Exercises the Status tab and the status list it opens: language tags and their categories,
 * paging and pull-to-refresh, like, copy, share, background cycling, save, offline handling and
 * the storage permission check. openCategory walks from Home to a StatusListActivity the way a
 * user does, building that activity from the intent Home recorded. The quote helpers then read row
 * text out of the list. Each test starts Home with its own device id, so per-device state such as
 * likes stays apart between tests. setOnline swaps the shadow ConnectivityManager's active
 * network, which drives the offline paths without any real network.
 */
package com.lorrilio.videostatus.activity;

import static com.lorrilio.videostatus.Screens.row;
import static com.lorrilio.videostatus.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorrilio.videostatus.Screens;
import com.lorrilio.videostatus.TestBackend;
import com.lorrilio.videostatus.colors.ColorPalette;
import com.lorrilio.videostatus.constants.AppConstants;
import com.lorrilio.videostatus.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import stub.backend.Backend;
import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

@RunWith(RobolectricTestRunner.class)
public class StatusJobsTest {

    /** Home › Status › the language's tag › the category's card, as CategoryAdapter starts it. */
    static StatusListActivity openCategory(HomeActivity home, int language, String category) {
        // Index 1 is the Status tab, reached through HomeActivity's static tabLayout rather than
        // through the home instance passed in.
        HomeActivity.tabLayout.getTabAt(1).select();
        RecyclerView tags = home.findViewById(R.id.rv_status_tags);
        RecyclerView categories = home.findViewById(R.id.rv_quotes_categories);
        // Waits for two language tags and some categories before clicking, because row() needs
        // those rows to exist.
        TestBackend.await(() -> tags.getAdapter().getItemCount() == 2 && categories.getAdapter().getItemCount() > 0);
        row(tags, language).performClick();
        // Clicking a language reloads the categories, so the wait also needs the wanted name to
        // appear in the joined row text.
        TestBackend.await(() -> categories.getChildCount() > 0 && texts(categories).contains(category));
        // The loop has no upper bound; it relies on the wait above having seen the category among
        // the rows.
        for (int i = 0; ; i++)
            if (texts(row(categories, i)).equals(category)) {
                row(categories, i).performClick();
                break;
            }
        Intent intent = shadowOf(home).getNextStartedActivity();
        StatusListActivity list = Robolectric.buildActivity(StatusListActivity.class, intent).setup().get();
        RecyclerView statuses = list.findViewById(R.id.rv_status);
        // Returns only once the first page has arrived, so callers can assert on rows straight
        // away.
        TestBackend.await(() -> statuses.getAdapter().getItemCount() > 0);
        return list;
    }

    static String quote(RecyclerView statuses, int position) {
        return ((TextView) row(statuses, position).findViewById(R.id.tv_quotes_text)).getText().toString();
    }

    static List<String> quotes(RecyclerView statuses) {
        List<String> quotes = new ArrayList<>();
        // Reads every adapter position through row(); callers use it only after the pages they
        // expect have loaded.
        for (int i = 0; i < statuses.getAdapter().getItemCount(); i++) quotes.add(quote(statuses, i));
        return quotes;
    }

    @Test
    public void statusTabShowsTheLanguagesAndTheChosenLanguagesCategories() {
        HomeActivity home = Screens.startHome("status-device-1");
        HomeActivity.tabLayout.getTabAt(1).select();
        RecyclerView tags = home.findViewById(R.id.rv_status_tags);
        RecyclerView categories = home.findViewById(R.id.rv_quotes_categories);
        // The first tag is the default language, so the three categories shown are those of
        // English.
        TestBackend.await(() -> tags.getAdapter().getItemCount() == 2 && categories.getAdapter().getItemCount() == 3);
        assertEquals("English|हिन्दी", texts(tags));
        assertEquals("Love|Friendship|Motivation", texts(categories));

        // Picking the second tag swaps the categories for that language's two.
        row(tags, 1).performClick();
        TestBackend.await(() -> categories.getAdapter().getItemCount() == 2);
        assertEquals("प्यार|दोस्ती", texts(categories));
    }

    @Test
    public void categoryShowsItsStatusesPageByPageAndReloadsOnPull() throws Exception {
        StatusListActivity list = openCategory(Screens.startHome("status-device-2"), 0, "Love");
        RecyclerView statuses = list.findViewById(R.id.rv_status);
        assertEquals("Love", ((TextView) list.findViewById(R.id.toolbar_title)).getText().toString());
        // The first page holds six statuses. Scrolling to the end requests the next page, which
        // brings the total to eight.
        assertEquals(6, statuses.getAdapter().getItemCount());
        assertEquals("Love is a quiet understanding.", quote(statuses, 0));

        statuses.scrollBy(0, 100000);
        TestBackend.await(() -> statuses.getAdapter().getItemCount() == 8);
        List<String> all = quotes(statuses);
        // Eight distinct quotes show that the second page was appended, not the first page
        // repeated.
        assertEquals(8, new HashSet<>(all).size());
        assertEquals("You are my today and all of my tomorrows.", all.get(7));

        // Refresh replaces the list with the first page again, so the count falls from eight back
        // to six.
        Screens.pullToRefresh(list.findViewById(R.id.swipe_status));
        TestBackend.await(() -> statuses.getAdapter().getItemCount() == 6);
        assertEquals("Love is a quiet understanding.", quote(statuses, 0));
    }

    @Test
    public void likeIsKeptForThisDeviceAndUnlikeTakesItBack() {
        Backend backend = TestBackend.start();
        StatusListActivity list = openCategory(Screens.startHome("status-device-3"), 0, "Love");
        RecyclerView statuses = list.findViewById(R.id.rv_status);
        // The label flips at once on click, but the backend record arrives later, hence the wait
        // on status 1008 for this device.
        row(statuses, 0).findViewById(R.id.ll_quote_like).performClick();
        TextView likeText = row(statuses, 0).findViewById(R.id.tv_like_quote_text);
        assertEquals("Liked", likeText.getText().toString());
        TestBackend.await(() -> backend.getLikedStatuses("status-device-3").contains(1008));
        // A different device id must not see the like, which shows that likes are stored per
        // device.
        assertFalse(backend.getLikedStatuses("status-device-2").contains(1008));

        // A fresh activity built from the same intent reloads from the backend, so "Liked" here
        // proves the like outlived the first screen.
        StatusListActivity again = Robolectric.buildActivity(StatusListActivity.class, list.getIntent()).setup().get();
        RecyclerView shown = again.findViewById(R.id.rv_status);
        TestBackend.await(() -> shown.getAdapter().getItemCount() == 6);
        assertEquals("Liked", ((TextView) row(shown, 0).findViewById(R.id.tv_like_quote_text)).getText().toString());

        // Clicking again unlikes: the label returns to "Like" at once, and the backend drops 1008
        // later.
        row(shown, 0).findViewById(R.id.ll_quote_like).performClick();
        assertEquals("Like", ((TextView) row(shown, 0).findViewById(R.id.tv_like_quote_text)).getText().toString());
        TestBackend.await(() -> !backend.getLikedStatuses("status-device-3").contains(1008));
    }

    @Test
    public void copyPutsTheStatusOnTheClipboard() {
        StatusListActivity list = openCategory(Screens.startHome("status-device-4"), 0, "Love");
        RecyclerView statuses = list.findViewById(R.id.rv_status);
        // Row 1 is used so that the clipboard text differs from the first quote the other tests
        // read.
        row(statuses, 1).findViewById(R.id.ll_copy_quote).performClick();
        ClipboardManager clipboard = (ClipboardManager) list.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("My heart is, and always will be, yours.", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheStatusAsTextOrAsTheCardsImage() throws Exception {
        StatusListActivity list = openCategory(Screens.startHome("status-device-5"), 0, "Love");
        RecyclerView statuses = list.findViewById(R.id.rv_status);
        row(statuses, 0).findViewById(R.id.ll_quote_share).performClick();
        Screens.choose("As Text");
        // The share goes through a chooser started for result; the actual send intent is the one
        // wrapped in EXTRA_INTENT.
        Intent text = shadowOf(list).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, text.getAction());
        assertEquals("text/plain", text.getType());
        assertEquals("Love is a quiet understanding.", text.getStringExtra(Intent.EXTRA_TEXT));

        // The card image is deleted first, so the byte checks below prove that sharing as an image
        // wrote it anew under the status id.
        File card = new File(FileUtils.getStatusDirectory(list), "1008.jpg");
        card.delete();
        row(statuses, 0).findViewById(R.id.ll_quote_share).performClick();
        Screens.choose("As Image");
        Intent image = shadowOf(list).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, image.getAction());
        assertEquals("image/*", image.getType());
        Uri stream = image.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The stream is a content URI under the package name plus ".provider", not a file path.
        assertEquals(list.getPackageName() + ".provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/1008.jpg"));
        // Only the file's first two bytes are compared; an empty file would fail here with an
        // out-of-range index.
        byte[] jpeg = Files.readAllBytes(card.toPath());
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
    }

    @Test
    public void tappingTheCardCyclesItsBackground() {
        StatusListActivity list = openCategory(Screens.startHome("status-device-6"), 0, "Love");
        RecyclerView statuses = list.findViewById(R.id.rv_status);
        // Each tap moves to the next background: a drawable resource, then the colour at index 1
        // of ColorPalette.COLORS, then another drawable. The cycle therefore mixes images and
        // plain colours.
        View card = row(statuses, 0).findViewById(R.id.layout_quotes_parent_view);
        card.performClick();
        // getCreatedFromResId tells which resource the shadow drawable was made from.
        assertEquals(R.drawable.b, shadowOf(card.getBackground()).getCreatedFromResId());
        card.performClick();
        assertEquals((int) ColorPalette.COLORS.get(1), ((ColorDrawable) card.getBackground()).getColor());
        card.performClick();
        assertEquals(R.drawable.c, shadowOf(card.getBackground()).getCreatedFromResId());
    }

    @Test
    public void saveWritesTheCardIntoTheStatusFolder() {
        StatusListActivity list = openCategory(Screens.startHome("status-device-7"), 0, "Love");
        RecyclerView statuses = list.findViewById(R.id.rv_status);
        // Saved cards are named by status id, here 1007 for the second row. Deleting the file
        // first means the length check cannot pass on a leftover file.
        File saved = new File(FileUtils.getStatusDirectory(list), "1007.jpg");
        saved.delete();
        row(statuses, 1).findViewById(R.id.ll_quote_save).performClick();
        assertTrue(saved.length() > 0);
        assertEquals("Saved", ((TextView) row(statuses, 1).findViewById(R.id.tv_save_quote)).getText().toString());
        assertEquals("Image Saved In Gallery", ShadowToast.getTextOfLatestToast());
        // a new background makes the card savable again
        row(statuses, 1).findViewById(R.id.layout_quotes_parent_view).performClick();
        assertEquals("Save", ((TextView) row(statuses, 1).findViewById(R.id.tv_save_quote)).getText().toString());
    }

    static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi NetworkInfo means online, and a null active network means offline.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void keptLanguagesStillShowOfflineBesideTheNoInternetView() {
        // A first, online start fills the static AppConstants.statusTags with two languages. The
        // home built offline afterwards is expected to show them without fetching.
        Screens.startHome("status-device-8");
        TestBackend.await(() -> AppConstants.statusTags.size() == 2);

        setOnline(false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeActivity.tabLayout.getTabAt(1).select();
        // Lets the tab switch and any load attempt settle before the offline views are checked.
        ShadowLooper.idleMainLooper();
        assertEquals("English|हिन्दी", texts(home.findViewById(R.id.rv_status_tags)));
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.rv_quotes_categories)).getAdapter().getItemCount());
        // cv_try_again is looked up within the categories list's parent, so it is that list's
        // retry view and not another one on Home.
        View tryAgain = ((View) home.findViewById(R.id.rv_quotes_categories).getParent()).findViewById(R.id.cv_try_again);
        assertTrue(tryAgain.isShown());

        setOnline(true);
        // Retry reloads once the network is back; it must fill the three categories and then hide
        // itself.
        tryAgain.performClick();
        RecyclerView categories = home.findViewById(R.id.rv_quotes_categories);
        TestBackend.await(() -> categories.getAdapter().getItemCount() == 3);
        assertFalse(tryAgain.isShown());
    }

    @Test
    public void offlineListShowsTheNoInternetViewAndRetryLoadsIt() {
        HomeActivity home = Screens.startHome("status-device-9");
        // Opening the category online only serves to obtain a valid intent; the list rebuilt from
        // it starts offline.
        Intent intent = openCategory(home, 0, "Friendship").getIntent();
        setOnline(false);
        StatusListActivity list = Robolectric.buildActivity(StatusListActivity.class, intent).setup().get();
        RecyclerView statuses = list.findViewById(R.id.rv_status);
        assertTrue(list.findViewById(R.id.cv_try_again).isShown());

        setOnline(true);
        list.findViewById(R.id.cv_try_again).performClick();
        TestBackend.await(() -> statuses.getAdapter().getItemCount() == 3);
        assertFalse(list.findViewById(R.id.cv_try_again).isShown());
    }

    @Test
    public void offlineWhilePagingShowsTheInlineRetryWhichContinuesTheList() {
        StatusListActivity list = openCategory(Screens.startHome("status-device-10"), 0, "Love");
        RecyclerView statuses = list.findViewById(R.id.rv_status);
        setOnline(false);
        // Paging past the end while offline shows the inline retry row under the list rather than
        // the full-screen retry view.
        statuses.scrollBy(0, 100000);
        assertTrue(list.findViewById(R.id.tv_retry_more).isShown());
        assertEquals("Connection problem, try again", ((TextView) list.findViewById(R.id.tv_try_more)).getText().toString());

        setOnline(true);
        list.findViewById(R.id.tv_retry_more).performClick();
        // Advances the main looper clock by 1.5 seconds, so delayed work posted by the retry can
        // run before the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        TestBackend.await(() -> statuses.getAdapter().getItemCount() == 8);
        assertFalse(list.findViewById(R.id.tv_retry_more).isShown());
        assertEquals("You are my today and all of my tomorrows.", quote(statuses, 7));
    }

    @Test
    public void withoutStorageAccessSaveAsksForItAndWritesNothing() {
        StatusListActivity list = openCategory(Screens.startHome("status-device-11"), 0, "Motivation");
        // Both storage permissions are denied only after the list is open, so only the save click
        // meets the check.
        shadowOf(list.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        File saved = new File(FileUtils.getStatusDirectory(list), "1014.jpg");
        saved.delete();
        RecyclerView statuses = list.findViewById(R.id.rv_status);
        row(statuses, 0).findViewById(R.id.ll_quote_save).performClick();
        assertFalse(saved.exists());
        assertEquals("Save", ((TextView) row(statuses, 0).findViewById(R.id.tv_save_quote)).getText().toString());
        // The save requests the permission with code 1234, writes no file and keeps the "Save"
        // label.
        assertEquals(1234, shadowOf(list).getLastRequestedPermission().requestCode);
    }
}
