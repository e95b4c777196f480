package com.lorrilio.videostatus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrilio.videostatus.activity.HomeActivity;
import com.lorrilio.videostatus.constants.AppConstants;
import com.lorrilio.videostatus.utils.AppPreferences;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test helper: what a user's hands do on the app's screens (start Home, find a row, choose from a
 * popup menu, pull to refresh) where Robolectric gives no direct way.
 */
public final class Screens {

    private Screens() {
    }

    /** Starts Home as the launcher does, on a device with this ANDROID_ID, storage granted and sounds off. */
    public static HomeActivity startHome(String deviceId) {
        TestBackend.start();
        LocalFiles.forgetFileProviderRoots();
        Application app = RuntimeEnvironment.getApplication();
        grantPermissions();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, deviceId);
        AppPreferences.setSoundOn(app, false);
        AppConstants.statusTags.clear(); // as in a new app process
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Grants the four permissions Home asks for, as a user who accepted them once. */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Installs the apps with these package names on the device. */
    public static void install(String... packages) {
        for (String name : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }

    /**
     * Taps a Home drawer entry, checks which screen it started and starts that screen on the intent
     * it sent, as the system would.
     */
    public static <T extends Activity> T openFromDrawer(int entryId, Class<T> screen) {
        return startFromDrawer(entryId, screen).get();
    }

    /** As openFromDrawer, giving the screen's controller, so a test can take it on to destroy. */
    public static <T extends Activity> ActivityController<T> startFromDrawer(int entryId, Class<T> screen) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(entryId).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        ActivityController<T> opened = Robolectric.buildActivity(screen, started).setup();
        ShadowLooper.idleMainLooper();
        return opened;
    }

    /** The list measured and laid out on a tall screen, so that its rows exist as views. */
    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** The page's view destroyed and made again on the same fragment, as a detach and attach do. */
    public static void remakeView(Fragment page) {
        page.getFragmentManager().beginTransaction().detach(page).commitNow();
        page.getFragmentManager().beginTransaction().attach(page).commitNow();
    }

    /** The row at this adapter position, scrolled into view and laid out. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Every text shown under the view, joined with "|". */
    public static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = texts(((ViewGroup) view).getChildAt(i));
                if (!text.isEmpty()) texts.append(texts.length() > 0 ? "|" : "").append(text);
            }
        return texts.toString();
    }

    /** Taps the item with this title in the popup menu shown last. */
    public static void choose(String title) {
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView menu = content instanceof ListView ? (ListView) content : find(content, ListView.class);
        for (int i = 0; i < menu.getAdapter().getCount(); i++)
            if (title.equals(String.valueOf(menu.getAdapter().getItem(i)))) {
                menu.performItemClick(null, i, menu.getAdapter().getItemId(i));
                return;
            }
        throw new AssertionError("no menu item " + title);
    }

    /** The pull gesture's end: SwipeRefreshLayout calls its listener. */
    public static void pullToRefresh(SwipeRefreshLayout swipe) throws ReflectiveOperationException {
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }
}
