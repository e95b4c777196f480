/*
 * Drives the home screen through its first-run privacy dialog, the tap-sound switch, the drawer
 * entries, the back-button chain, the rating dialog and the outdated-app notice. Each test starts
 * the stub backend first. Choices persist in the NVSData database and the "MP" shared preferences,
 * and they carry over when a test builds a second HomeActivity. Tests that expect drawer entries
 * to open screens call Screens.grantPermissions before building the activity. Tests that leave the
 * app route the exit tap through tapThatExits.
 */
package com.lorrilio.videostatus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SearchView;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lorrilio.videostatus.Screens;
import com.lorrilio.videostatus.TestBackend;
import com.lorrilio.videostatus.utils.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip.R;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * The application id, used to build the store and web links that the rate entry is expected to
     * open.
     */
    private static final String STORE = "videostatus.video.status.vidstatus.videostatusforwhatsapp.videostatus.lyrical.lyricalvideostatus.clip";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test, so each activity build below talks to a freshly started stub
     * backend.
     */
    @Before
    public void startBackend() {
        TestBackend.start();
    }

    @Test
    public void firstRunShowsThePrivacyPolicyOnceAndAcceptAsksForPermissions() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy.isShowing());
        // While the dialog is open the single policy row holds "false"; accepting flips it to
        // "true".
        assertEquals("false", policyValue());

        policy.findViewById(R.id.tv_give_per_dialog).performClick();
        assertFalse(policy.isShowing());
        assertEquals("true", policyValue());
        // Accepting asks for four permissions in one request with code 1234.
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(1234, asked.requestCode);
        assertEquals(4, asked.requestedPermissions.length);

        // The dialog count is taken before a second build so the test can show the stored "true"
        // suppresses the dialog on the next start.
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void declineStoresThePolicyTooAndGrantedPermissionsSkipTheDialog() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_policy_decline).performClick();
        assertEquals("true", policyValue());
        assertNull(shadowOf(home).getLastRequestedPermission());

        // Deleting the database wipes the stored policy. With permissions already granted the
        // dialog still stays hidden, and the row is written as "true" again on start.
        app.deleteDatabase("NVSData");
        Screens.grantPermissions();
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertEquals("true", policyValue());
    }

    @Test
    public void soundSwitchTurnsTapSoundsOffAndOnOnEveryScreenAcrossStarts() {
        Screens.grantPermissions();
        AtomicInteger sounds = new AtomicInteger();
        // Every MediaPlayer creation is counted as one tap sound, so the counter measures how many
        // taps played audio.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.incrementAndGet());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        CompoundButton soundSwitch = home.findViewById(R.id.switch_sounds);
        assertTrue(soundSwitch.isChecked());
        home.findViewById(R.id.iv_nav_button).performClick();
        assertEquals(1, sounds.get());

        // Turning the switch off means the next drawer tap creates no player, and the count stays
        // at 1.
        soundSwitch.performClick();
        home.findViewById(R.id.iv_nav_button).performClick();
        assertEquals(1, sounds.get());

        // A fresh build reads the stored setting, so the switch comes up unchecked.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        soundSwitch = home.findViewById(R.id.switch_sounds);
        assertFalse(soundSwitch.isChecked());
        // The upload screen's back button is also silent, which shows the setting applies beyond
        // the home screen.
        home.findViewById(R.id.ll_upload_video_nav).performClick();
        Activity upload = Robolectric.buildActivity(UploadVideoActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        upload.findViewById(R.id.ib_back).performClick();
        assertEquals(1, sounds.get());

        soundSwitch.performClick();
        // Switching back on stores the preference, and the next drawer tap raises the count from 1
        // to 2.
        assertTrue(AppPreferences.isSoundOn(app));
        home.findViewById(R.id.iv_nav_button).performClick();
        assertEquals(2, sounds.get());
    }

    @Test
    public void drawerSharesTheAppOpensTheStorePageAndThePrivacyPolicy() {
        Screens.grantPermissions();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        home.findViewById(R.id.ll_share_app_nav).performClick();
        // Sharing starts a chooser for result with code 100. It wraps a SEND intent whose text is
        // share_text, two newlines, then app_playstore_path.
        ShadowActivity.IntentForResult share = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(100, share.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, share.intent.getAction());
        Intent text = share.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, text.getAction());
        assertEquals(app.getString(R.string.share_text) + "\n\n" + app.getString(R.string.app_playstore_path), text.getStringExtra(Intent.EXTRA_TEXT));

        // With checkActivities(true), starting an intent that no package resolves fails. handledBy
        // registers resolvers so the market and policy intents can start.
        shadowOf(app).checkActivities(true);
        handledBy(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + STORE)), "com.android.vending");
        handledBy(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.privacy_policy_url))), "com.android.browser");
        home.findViewById(R.id.ll_rate_app_nav).performClick();
        // Because the market-scheme intent resolves, rating opens the market link rather than the
        // web page.
        assertEquals("market://details?id=" + STORE, shadowOf(home).getNextStartedActivity().getDataString());

        home.findViewById(R.id.ll_privacy_policy_nav).performClick();
        Intent policy = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        // The expected data is the value the privacy_policy_url resource holds in the test build.
        assertEquals("https://example.com/privacy-policy", policy.getDataString());
    }

    @Test
    public void rateOpensTheWebPageWhenNoStoreAppIsThere() {
        Screens.grantPermissions();
        shadowOf(app).checkActivities(true);
        // Only the web details link is registered, so the market intent finds no handler and
        // rating falls back to the web address.
        handledBy(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + STORE)), "com.android.browser");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        home.findViewById(R.id.ll_rate_app_nav).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + STORE, shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void drawerOpensLikedDownloadsStatusSaverAndUpload() {
        Screens.grantPermissions();
        // The messaging app package is installed so the status-saver entry opens its screen
        // instead of showing a toast.
        Screens.install("com.whatsapp");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        assertOpens(home, R.id.ll_liked_nav, LikedActivity.class);
        assertOpens(home, R.id.ll_downloaded_nav, DownloadedActivity.class);
        assertOpens(home, R.id.ll_status_downloader_nav, DashboardSDActivity.class);
        assertOpens(home, R.id.ll_upload_video_nav, UploadVideoActivity.class);
        // SDCount in the "MP" preferences ends at 1 after the single status-saver open.
        assertEquals(1, app.getSharedPreferences("MP", Context.MODE_PRIVATE).getInt("SDCount", 0));
    }

    @Test
    public void drawerAsksForPermissionsFirstAndTheStatusSaverNeedsWhatsApp() {
        // No permissions are granted here. Each of the three entries must issue its own new
        // request (assertNotSame against the previous one), always with code 1234.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowActivity.PermissionsRequest last = null;
        for (int entry : new int[]{R.id.ll_downloaded_nav, R.id.ll_status_downloader_nav, R.id.ll_upload_video_nav}) {
            home.findViewById(entry).performClick();
            ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
            assertNotSame(last, asked);
            assertEquals(1234, asked.requestCode);
            last = asked;
        }
        assertNoScreenOpened(home);

        Screens.grantPermissions();
        // With permissions granted but the messaging package absent, the status saver shows a
        // toast and opens nothing.
        home.findViewById(R.id.ll_status_downloader_nav).performClick();
        assertNoScreenOpened(home);
        assertEquals("Watsapp not installed!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesTheDrawerThenTheSearchThenAsksBeforeLeaving() {
        Screens.grantPermissions();
        // A search count of 3 makes the search view available, so the back chain can be tested
        // through it.
        AppPreferences.setSearchCount(app, 3); // the search shows from the third day of use
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        DrawerLayout drawer = home.binding.drawerLayout;
        home.findViewById(R.id.iv_nav_button).performClick();
        // Without settle the drawer's slide never completes under Robolectric, and isDrawerOpen
        // would not reflect the tap.
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // Back closes what is open in order: the drawer first, then the expanded search, and only
        // then the exit dialog.
        home.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        SearchView search = home.findViewById(R.id.svHome);
        search.findViewById(R.id.search_button).performClick();
        assertFalse(search.isIconified());
        home.onBackPressed();
        assertTrue(search.isIconified());

        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to exit the app?", ((TextView) exit.findViewById(R.id.tv_title)).getText().toString());
        // "No" dismisses the dialog and leaves the activity running.
        exit.findViewById(R.id.cv_no).performClick();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        // "Yes" starts the home-screen intent and finishes before calling System.exit(0), which
        // tapThatExits intercepts.
        tapThatExits(ShadowDialog.getLatestDialog().findViewById(R.id.cv_yes));
        assertLeftForTheHomeScreen(home);
    }

    @Test
    public void fromTheThirdDayBackAsksForARatingFirst() {
        Screens.grantPermissions();
        // The stored count of 2 with a past date makes this start count a new day, raising Count
        // to 3, which switches back to the rating dialog.
        thirdDayOfUse();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(3, app.getSharedPreferences("MP", Context.MODE_PRIVATE).getInt("Count", 0));

        home.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        // The first "yes" only changes the title to the store question. The second "yes" closes
        // the dialog, opens the market link and stores Rate as "true".
        rate.findViewById(R.id.btn_dialog_yes).performClick();
        assertEquals("How about a rating on the Play Store, then?", ((TextView) rate.findViewById(R.id.tv_dialog_title)).getText().toString());
        rate.findViewById(R.id.btn_dialog_yes).performClick();
        assertFalse(rate.isShowing());
        assertEquals("market://details?id=" + STORE, shadowOf(home).getNextStartedActivity().getDataString());
        assertEquals("true", app.getSharedPreferences("MP", Context.MODE_PRIVATE).getString("Rate", ""));

        // Once Rate is "true", back skips the rating dialog and shows the exit dialog.
        home.onBackPressed();
        assertEquals("Do you want to exit the app?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void rateDialogNoAsksForFeedbackThenNoClosesAndYesLeaves() {
        Screens.grantPermissions();
        thirdDayOfUse();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        // "No" turns the dialog into a feedback question. A second "No" closes it and stores Rate
        // as "true" without leaving.
        rate.findViewById(R.id.btn_dialog_no).performClick();
        assertEquals("Would you mind giving us some feedback?", ((TextView) rate.findViewById(R.id.tv_dialog_title)).getText().toString());
        rate.findViewById(R.id.btn_dialog_no).performClick();
        assertFalse(rate.isShowing());
        assertEquals("true", app.getSharedPreferences("MP", Context.MODE_PRIVATE).getString("Rate", ""));
        assertFalse(home.isFinishing());

        // Rate is reset to "false" with a past date so the rating dialog shows again. This time
        // "No" then "yes" on the feedback question leaves the app.
        thirdDayOfUse();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.onBackPressed();
        rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.btn_dialog_no).performClick();
        tapThatExits(rate.findViewById(R.id.btn_dialog_yes));
        assertEquals("true", app.getSharedPreferences("MP", Context.MODE_PRIVATE).getString("Rate", ""));
        assertLeftForTheHomeScreen(home);
    }

    @Test
    public void anOutdatedAppShowsTheNoticeThatOpensTheNewApp() throws Exception {
        Screens.grantPermissions();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // With the default remote config, start opens no other screen.
        assertNull(shadowOf(home).getNextStartedActivity());

        String link = "https://example.com/new-app";
        File published = new File("target/remote-config-outdated.properties");
        // The written config marks the app status false and gives a new-app link, and the system
        // property points the config loader at this file.
        Files.write(published.toPath(), ("app_status_vs=false\nnew_app_link_vs=" + link + "\n").getBytes("UTF-8"));
        System.setProperty("videostatus.remoteconfig", published.getPath());
        try {
            home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        } finally {
            // The property is cleared in finally, so later builds and tests read the default
            // config even if the build throws.
            System.clearProperty("videostatus.remoteconfig");
        }
        Intent notice = shadowOf(home).getNextStartedActivity();
        assertEquals(AppStatusActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals(link, notice.getStringExtra("AppLink"));

        AppStatusActivity status = Robolectric.buildActivity(AppStatusActivity.class, notice).setup().get();
        // The install card opens a VIEW intent for the same link passed in the AppLink extra.
        status.findViewById(R.id.cv_install).performClick();
        Intent open = shadowOf(status).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(link, open.getDataString());
    }

    // helpers

    private String policyValue() {
        // Both the database and the cursor are closed by try-with-resources. The table must hold
        // exactly one row, whose first column is returned.
        try (SQLiteDatabase db = app.openOrCreateDatabase("NVSData", Context.MODE_PRIVATE, null);
             Cursor row = db.rawQuery("SELECT policy_value FROM privacy_policy_nvs", null)) {
            assertEquals(1, row.getCount());
            row.moveToFirst();
            return row.getString(0);
        }
    }

    /** Two earlier days of use were counted; today is the third. */
    private void thirdDayOfUse() {
        // The old date makes the next start count a new day. commit writes synchronously, so the
        // values are stored before the activity reads them.
        SharedPreferences.Editor mp = app.getSharedPreferences("MP", Context.MODE_PRIVATE).edit();
        mp.putString("Date", "01-Jan-2000").putInt("Count", 2).putString("Rate", "false").commit();
    }

    /**
     * Builds a ResolveInfo so the shadow package manager resolves this exact intent to the given
     * package. The activity name is only a placeholder built from the package.
     */
    private void handledBy(Intent intent, String packageName) {
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = packageName;
        handler.activityInfo.name = packageName + ".Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, handler);
    }

    /**
     * The exit taps end in System.exit(0); a security manager turns that call into an exception, so
     * the test JVM lives on and the test sees what happened before it.
     */
    @SuppressWarnings("removal")
    private static void tapThatExits(View view) {
        // The previous manager is saved and restored in finally. The replacement allows every
        // permission check and blocks only exit, so the click can run normally until the exit
        // call.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkPermission(Permission permission, Object context) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("System.exit(" + status + ")");
            }
        });
        try {
            view.performClick();
            // If the click returns without exiting, the test fails. The caught message must carry
            // status 0.
            fail("the tap did not leave the app");
        } catch (SecurityException expected) {
            assertEquals("System.exit(0)", expected.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
    }

    /** Robolectric draws no frames: let the drawer's slide run to its end as frames would. */
    private static void settle(DrawerLayout drawer) {
        // Advancing the main looper one second runs the posted slide callbacks. computeScroll
        // moves the drawer to its end position, and idle runs whatever that posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertOpens(Activity home, int entry, Class<? extends Activity> screen) {
        home.findViewById(entry).performClick();
        // getNextStartedActivity consumes the intent, so consecutive assertOpens calls each check
        // the intent their own click started.
        assertEquals(screen.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** Only permission requests were started, no screen. */
    private static void assertNoScreenOpened(Activity home) {
        // Drains every queued intent and requires each one to be a permission request. An empty
        // queue passes at once.
        for (Intent started; (started = shadowOf(home).getNextStartedActivity()) != null; ) {
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, started.getAction());
        }
    }

    private static void assertLeftForTheHomeScreen(Activity home) {
        // Leaving starts an ACTION_MAIN intent in the HOME category and finishes the activity.
        Intent launcher = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, launcher.getAction());
        assertTrue(launcher.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(home.isFinishing());
    }
}
