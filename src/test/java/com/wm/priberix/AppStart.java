package com.wm.priberix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priberix.framework.network.StandInSetting;
import com.priberix.garouter.navigator.GANavigator;
import com.wm.priberix.base.AdvertActivity;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.pages.startvideo.StartVideoPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the program under Robolectric: the shop backend stand-in on its data (stubs/server),
 * the launcher activity with the real Application, then MainActivity until the main page shows.
 * Optionally forwards to the app:// URL given as -Dstart.url, then prints the texts the page
 * shows and writes a screenshot (-Dstart.png, default target/start.png).
 * <p>
 * mvn -q -B test -Dtest=AppStart [-Dstart.url=app://category]
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        MainActivity main = launch();
        // the home page asks for its floors once the stores are known: the user waits for them
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end
                && !StandInSetting.start().received().toString().contains("/app/home/floors"); ) {
            idle(200);
        }
        idle(2000);
        String url = System.getProperty("start.url", "");
        if (!url.isEmpty()) {
            open(url);
        }
        View page = Main.getInstance().getGANavigator().getTopPage();
        System.out.println("page: " + (page == null ? "none" : page.getClass().getName()));
        for (String text : texts(main.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        File png = new File(System.getProperty("start.png", "target/start.png"));
        screenshot(main.getWindow().getDecorView(), png);
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    /** The stand-in, the launcher activity and then MainActivity, until the navigator shows a page. */
    public static MainActivity launch() throws Exception {
        // each test stands for a new start of the app's process: the dialog queue an earlier
        // test's screens left behind (its dialogs still count as showing) goes with that process
        java.lang.reflect.Field dialogs = com.df.lib.ui.dialog.DialogManager.class.getDeclaredField("instance");
        dialogs.setAccessible(true);
        dialogs.set(null, null);
        StandInSetting.start();
        // the user grants what the launcher asks for, as on a device
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        // the device has a location fix near the stand-in's stores
        org.robolectric.shadows.ShadowLocationManager locations = shadowOf(
                (android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE));
        locations.setLocationEnabled(true);
        locations.setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, true);
        locations.setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(1.3);
        fix.setLongitude(103.8);
        fix.setTime(System.currentTimeMillis());
        locations.simulateLocation(fix);
        Activity advert = Robolectric.buildActivity(AdvertActivity.class).setup().get();
        Intent next = null;
        for (long end = System.currentTimeMillis() + 20000; next == null && System.currentTimeMillis() < end; ) {
            idle(200);
            tapAgreeIfShown();
            next = shadowOf(advert).getNextStartedActivity();
        }
        if (next == null) {
            throw new IllegalStateException("the launcher activity started nothing");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        GANavigator navigator = Main.getInstance().getGANavigator();
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end
                && (navigator.getTopPage() == null || navigator.getTopPage() instanceof StartVideoPage); ) {
            idle(200);
            // the first start shows the intro pages: the user swipes to the last one and taps skip
            View pager = find(main.getWindow().getDecorView(), androidx.viewpager.widget.ViewPager.class);
            if (pager != null) {
                ((androidx.viewpager.widget.ViewPager) pager).setCurrentItem(
                        ((androidx.viewpager.widget.ViewPager) pager).getAdapter().getCount() - 1, false);
                idle(200);
            }
            View skip = shown(main.getWindow().getDecorView(), R.id.image_skip_button);
            if (skip != null) {
                skip.performClick();
            }
        }
        idle(3000);
        return main;
    }

    /** Forwards the navigator to url as a link in the app would, and returns the page on top. */
    public static View open(String url) throws InterruptedException {
        Main.getInstance().getGANavigator().forward(url);
        idle(2000);
        return Main.getInstance().getGANavigator().getTopPage();
    }

    /** Taps the privacy dialog's agree button when the dialog shows, as the user would. */
    private static void tapAgreeIfShown() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View agree = dialog.findViewById(R.id.second_button);
            if (agree != null) {
                agree.performClick();
            }
        }
    }

    /** The first view with the id below view that is on the screen, or null. */
    private static View shown(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shown(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of the given type below view, or null. */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper (and its delayed tasks) for about ms milliseconds of wall time. */
    public static void idle(long ms) throws InterruptedException {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The texts of the shown TextViews below view, in drawing order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    private static void screenshot(View view, File png) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
