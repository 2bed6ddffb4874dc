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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import standin.shop.ShopStandIn;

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
        // after a forward the page itself is drawn (the window draws black here once a page was pushed)
        screenshot(url.isEmpty() || page == null ? main.getWindow().getDecorView() : page, png);
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    /** The stand-in, the launcher activity and then MainActivity, until the navigator shows a page. */
    public static MainActivity launch() throws Exception {
        return launch(true);
    }

    /** As launch(); the stand-in answers path with json from the start on, as a test serves it. */
    public static MainActivity launch(String path, String json) throws Exception {
        served = new String[]{path, json};
        try {
            return launch(true);
        } finally {
            served = null;
        }
    }

    private static String[] served;

    /** As launch(); located false: the device's locating finds no fix (it times out). */
    public static MainActivity launch(boolean located) throws Exception {
        Activity advert = launcher(located);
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
        drawFrames(main.getWindow().getDecorView());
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
        keepAddressIfAsked();
        return main;
    }

    /** The start up to the launcher activity: a new process's state, granted permissions, a location fix when located. */
    public static Activity launcher(boolean located) throws Exception {
        // each test stands for a new start of the app's process: the dialog queue an earlier
        // test's screens left behind (its dialogs still count as showing) goes with that process
        // nor its locating, which an earlier test's Application and location service still hold
        for (Class<?> single : new Class<?>[]{com.df.lib.ui.dialog.DialogManager.class,
                com.df.module.location.LocationService.class, com.df.module.location.LocationDispatcher.class,
                com.wm.priberix.pages.home.storeaddr.util.LocationSearchManager.class}) {
            java.lang.reflect.Field instance = single.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // nor has it shown FreeGo's prompt, which an earlier test's activity holds
        com.priberix.framework.ContextHelper.getInstance().isFreeGoUseDialogShow = false;
        java.lang.reflect.Field tip = com.df.module.freego.manager.FreeGoStoreManager.class.getDeclaredField("storeDialog");
        tip.setAccessible(true);
        tip.set(com.df.module.freego.manager.FreeGoStoreManager.getInstance(), null);
        // nor do an earlier test's screens still take the app's events and adverts
        de.greenrobot.event.EventBus bus = de.greenrobot.event.EventBus.getDefault();
        java.lang.reflect.Field subscribers = bus.getClass().getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        for (Object subscriber : new ArrayList<>(((java.util.Map<?, ?>) subscribers.get(bus)).keySet())) {
            if (subscriber instanceof View || subscriber instanceof Activity) {
                bus.unregister(subscriber);
            }
        }
        java.lang.reflect.Field adverts = com.wm.priberix.pages.home.advert.HomeAdvertManager.class.getDeclaredField("listeners");
        adverts.setAccessible(true);
        ((java.util.List<?>) adverts.get(com.wm.priberix.pages.home.advert.HomeAdvertManager.getInstance())).clear();
        // nor do taps wait for the looper of an earlier test, which ButterKnife's debounce posts to
        java.lang.reflect.Field taps = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        taps.setAccessible(true);
        taps.set(null, true);
        // nor is the address an earlier test chose (a new process reads it from the emptied storage)
        com.wm.priberix.business.prefs.AddressCache.getInstance().addrBean = null;
        // the stand-in lives as long as the sandbox: what earlier tests sent is no answer here
        StandInSetting.start().clearReceived();
        StandInSetting.start().clearAnswers();
        if (served != null) {
            StandInSetting.start().answer(served[0], served[1]);
        }
        // the user grants what the launcher asks for, as on a device
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        // the device has a location fix near the stand-in's stores when located
        org.robolectric.shadows.ShadowLocationManager locations = shadowOf(
                (android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE));
        locations.setLocationEnabled(true);
        locations.setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, true);
        locations.setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(1.3);
        fix.setLongitude(103.8);
        fix.setTime(System.currentTimeMillis());
        if (located) {
            locations.simulateLocation(fix);
        }
        return Robolectric.buildActivity(AdvertActivity.class).setup().get();
    }

    /** Forwards the navigator to url as a link in the app would, and returns the page on top. */
    public static View open(String url) throws InterruptedException {
        Main.getInstance().getGANavigator().forward(url);
        idle(2000);
        return Main.getInstance().getGANavigator().getTopPage();
    }

    /** The page on top of the navigator. */
    public static View top() {
        return Main.getInstance().getGANavigator().getTopPage();
    }

    /** Logs in with account and password as the login page does, against the stand-in. */
    public static void logIn() throws Exception {
        com.wm.priberix.business.user.UserManager users = com.wm.priberix.business.user.UserManager.getInstance();
        users.loginWithCredentials("91234567", com.wm.priberix.business.util.UserGate.hashString("secret12"), 1, 0, null);
        for (long end = System.currentTimeMillis() + 10000; !users.isLoggedIn() && System.currentTimeMillis() < end; ) {
            idle(200);
        }
        org.junit.Assert.assertTrue("login failed", users.isLoggedIn());
        idle(500);
        // then the home page asks the user to confirm the delivery address
        for (long end = System.currentTimeMillis() + 3000; !keepAddressIfAsked() && System.currentTimeMillis() < end; ) {
            idle(100);
        }
    }

    /** Answers the home page's delivery address confirmation, when it shows, as a user keeping the address. */
    private static boolean keepAddressIfAsked() throws InterruptedException {
        android.app.Dialog dialog = showingDialog();
        String here = RuntimeEnvironment.getApplication().getString(R.string.confirm_address_deliver_here);
        if (dialog != null && texts(dialog.getWindow().getDecorView()).contains(here)) {
            tapText(dialog.getWindow().getDecorView(), here);
            return true;
        }
        return false;
    }

    /** Declines FreeGo's prompt, which a start near its store brings once the address is kept, when it shows. */
    private static boolean declineFreeGoIfAsked() throws InterruptedException {
        android.app.Dialog dialog = showingDialog();
        if (dialog instanceof com.df.module.freego.dialog.UseTipDialog) {
            dialog.findViewById(R.id.btn_left).performClick();
            idle(300);
            return true;
        }
        return false;
    }

    /** Waits up to 10 s for the request whose path ends with pathEnd: its body URL-decoded, then its query. */
    public static String sent(String pathEnd) throws Exception {
        ShopStandIn.Received r = await(pathEnd, 10000);
        org.junit.Assert.assertNotNull("the app sent nothing to " + pathEnd, r);
        return java.net.URLDecoder.decode(r.body + " " + r.query, "UTF-8");
    }

    /** Waits up to ms, running the app, for a request whose path ends with pathEnd; null if none came. */
    public static ShopStandIn.Received await(String pathEnd, long ms) throws Exception {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            for (ShopStandIn.Received r : StandInSetting.start().received()) {
                if (r.path.endsWith(pathEnd)) {
                    settle();
                    return r;
                }
            }
            idle(100);
        }
        return null;
    }

    /** True when a request whose path ends with pathEnd and whose body or query holds text was received. */
    public static boolean received(String pathEnd, String text) throws Exception {
        for (ShopStandIn.Received r : StandInSetting.start().received()) {
            if (r.path.endsWith(pathEnd) && (text == null || r.body.contains(text) || String.valueOf(r.query).contains(text))) {
                return true;
            }
        }
        return false;
    }

    /** Waits up to ms for a request to the pay gateway (/client) with the given functionId, or null. */
    public static ShopStandIn.Received sentPay(String functionId, long ms) throws Exception {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            for (ShopStandIn.Received r : StandInSetting.start().received()) {
                if (r.path.endsWith("/client") && functionId.equals(r.formField("functionId"))) {
                    settle();
                    return r;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** Waits up to 15 s until the page on top shows every one of the texts; returns that page. */
    public static View see(String... texts) throws Exception {
        List<String> shown = null;
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; ) {
            shown = texts(top());
            if (shown.containsAll(java.util.Arrays.asList(texts))) {
                return top();
            }
            idle(300);
        }
        throw new AssertionError("page " + top().getClass().getSimpleName() + " shows " + shown);
    }

    /** The shown texts below view, waiting up to ms for one that contains want. */
    public static List<String> waitText(View view, String want, long ms) throws InterruptedException {
        List<String> texts = texts(view);
        for (long end = System.currentTimeMillis() + ms; !joined(texts).contains(want)
                && System.currentTimeMillis() < end; ) {
            idle(200);
            texts = texts(view);
        }
        return texts;
    }

    public static String joined(List<String> texts) {
        return String.join(" | ", texts);
    }

    /** Taps the view below root bound by the XML tag (a field or a click method name). */
    public static void tapTag(View root, String tag) throws InterruptedException {
        View v = tagged(root, tag);
        org.junit.Assert.assertNotNull("no view tagged " + tag, v);
        v.performClick();
        idle(1500);
    }

    /** The view below root whose XML tag names the field or method, or null. */
    public static View tagged(View root, String tag) {
        for (View v : all(root)) {
            if (v.getTag() instanceof String && java.util.Arrays.asList(((String) v.getTag()).split(",")).contains(tag)) {
                return v;
            }
        }
        return null;
    }

    /** Scrolls view into sight and touches the screen at its middle, as a finger would: whatever lies on top there gets the tap. */
    public static void touch(View view) throws InterruptedException {
        org.junit.Assert.assertTrue(view + " is not shown", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        // the user scrolls it into view first, where the page scrolls
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        idle(300);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        org.junit.Assert.assertTrue(view + " is off the screen", x < window.getWidth() && y < window.getHeight());
        long t = android.os.SystemClock.uptimeMillis();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle(1500);
    }

    /** Taps the first shown TextView below root whose text is text (or its clickable parent, as a touch would). */
    public static void tapText(View root, String text) throws InterruptedException {
        View target = textView(root, text);
        while (!target.isClickable() && target != root && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        org.junit.Assert.assertTrue(text + " not clickable", target.performClick());
        idle(1500);
    }

    /** The first shown TextView below root whose text is text. */
    public static TextView textView(View root, String text) {
        for (View v : all(root)) {
            if (v instanceof TextView && v.isShown() && text.equals(String.valueOf(((TextView) v).getText()).trim())) {
                return (TextView) v;
            }
        }
        throw new AssertionError("no shown text " + text + " in " + joined(texts(root)));
    }

    /** Taps the list row that shows text, as a tap on a ListView row does. */
    public static void tapRow(View root, String text) throws InterruptedException {
        View row = textView(root, text);
        while (row.getParent() instanceof View && !(row.getParent() instanceof android.widget.AdapterView)) {
            row = (View) row.getParent();
        }
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        org.junit.Assert.assertTrue(text + " row not tapped",
                list.performItemClick(row, position, list.getItemIdAtPosition(position)));
        idle(1500);
    }

    /**
     * The root view of the dialog shown last, waiting up to 3 s for one; null if none shows. The home
     * page's delivery address confirmation, which goes before other dialogs, the user answers first,
     * and declines FreeGo's prompt.
     */
    public static View dialogView() throws InterruptedException {
        long last = System.currentTimeMillis() + 10000;
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; ) {
            // answering it may bring the next dialog, or the confirmation once more
            if (keepAddressIfAsked() || declineFreeGoIfAsked()) {
                end = Math.min(System.currentTimeMillis() + 3000, last);
                continue;
            }
            android.app.Dialog dialog = showingDialog();
            if (dialog != null) {
                return dialog.getWindow().getDecorView();
            }
            idle(100);
        }
        return null;
    }

    /** The dialog shown last that still shows (one shown later may have closed over it), or null. */
    private static android.app.Dialog showingDialog() {
        List<android.app.Dialog> dialogs = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /** The first shown view of the type below root. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T shown(View root, Class<T> type) {
        for (View v : all(root)) {
            if (type.isInstance(v) && v.isShown()) {
                return (T) v;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** Every view below root, breadth first. */
    public static List<View> all(View root) {
        List<View> out = new ArrayList<>();
        out.add(root);
        for (int i = 0; i < out.size(); i++) {
            if (out.get(i) instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) out.get(i);
                for (int j = 0; j < g.getChildCount(); j++) {
                    out.add(g.getChildAt(j));
                }
            }
        }
        return out;
    }

    /** Taps the privacy dialog's agree button when the dialog shows, as the user would. */
    private static void tapAgreeIfShown() throws InterruptedException {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View agree = dialog.findViewById(R.id.second_button);
            if (agree != null) {
                touch(agree);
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
    public static View find(View view, Class<?> type) {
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

    /** Runs the main looper (and its delayed tasks) for about ms milliseconds of wall time, then settles. */
    public static void idle(long ms) throws InterruptedException {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
        settle();
    }

    /**
     * Runs the main looper until every request the app sent is answered and the answer has reached
     * its page (up to 20 s): on a busy machine an answer comes late, and it must land in the test
     * that caused it, not in the next test's start.
     */
    private static void settle() throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; answering() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** True while a call of the app's HTTP clients runs or waits, or an answer waits for the main thread. */
    private static boolean answering() {
        for (Class<?> client : new Class<?>[]{com.priberix.ganetwork.GAHttpClient.class, com.priberix.ganetwork.GAHttpsClient.class}) {
            okhttp3.OkHttpClient http = org.robolectric.util.ReflectionHelpers.getStaticField(client, "mOkHttpClient");
            if (http != null && http.dispatcher().runningCallsCount() + http.dispatcher().queuedCallsCount() > 0) {
                return true;
            }
        }
        // a call ends after its answer is posted: none running, so every answer is in the queue or done
        android.os.Handler answers = org.robolectric.util.ReflectionHelpers.getField(
                com.priberix.framework.network.RequestManager.getInstance(), "mMainHandler");
        return answers.hasMessages(0);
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

    /**
     * Draws the window in each laid-out frame where a removed view's animation has ended, or a lazy
     * frame in sight waits for a draw to load or fill its row, as a device's display does: that draw
     * detaches the view, or loads the row (the test host draws no frame). A lazy frame's row and data
     * are drawn for once each.
     */
    private static void drawFrames(final View window) {
        final Canvas[] frame = new Canvas[1];
        final java.util.Set<Object> drawnFor = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());
        window.getViewTreeObserver().addOnPreDrawListener(() -> {
            if (disappearing(window) | lazyWaiting(window, drawnFor)) {
                Object info = org.robolectric.util.ReflectionHelpers.getField(window, "mAttachInfo");
                org.robolectric.util.ReflectionHelpers.setField(info, "mDrawingTime", android.os.SystemClock.uptimeMillis());
                if (frame[0] == null) {
                    frame[0] = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
                }
                window.draw(frame[0]);
            }
            return true;
        });
    }

    /** True when a view group below root holds a removed child whose ended animation awaits its last drawn frame. */
    private static boolean disappearing(View root) {
        try {
            java.lang.reflect.Field field = ViewGroup.class.getDeclaredField("mDisappearingChildren");
            field.setAccessible(true);
            for (View v : all(root)) {
                List<?> gone = v instanceof ViewGroup ? (List<?>) field.get(v) : null;
                for (Object child : gone == null ? new ArrayList<>() : gone) {
                    if (((View) child).getAnimation() != null && ((View) child).getAnimation().hasEnded()) {
                        return true;
                    }
                }
            }
            return false;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** True when a shown lazy frame in sight has a row or data not yet loaded, for which no draw was made. */
    private static boolean lazyWaiting(View root, java.util.Set<Object> drawnFor) {
        boolean waiting = false;
        for (View v : all(root)) {
            if (v instanceof com.priberix.garouter.view.DMLazyLoadFrameLayout && v.isShown()
                    && v.getGlobalVisibleRect(new android.graphics.Rect())) {
                Object populator = org.robolectric.util.ReflectionHelpers.getField(v, "populator");
                boolean loaded = ((com.priberix.garouter.view.DMLazyLoadFrameLayout) v).getInnerView() != null
                        && populator == org.robolectric.util.ReflectionHelpers.getField(v, "lastPopulator");
                waiting |= !loaded && drawnFor.add(populator == null ? v : populator);
            }
        }
        return waiting;
    }

    /** Writes what view draws to png, as the start runner's screenshot. */
    public static void screenshot(View view, File png) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        // a first frame starts the pictures' fade-in; the next, once it has run, shows them
        view.draw(new Canvas(bitmap));
        idle(500);
        view.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
