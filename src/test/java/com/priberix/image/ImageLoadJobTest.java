/*
 * Drives image loading under Robolectric with native graphics, so real PNG files are encoded and
 * decoded. It covers GAImageView.setCornerImageUrl with a Glide-backed ImageLoaderManager,
 * ImageUtils.loadBitmap for a file that exists and one that does not, and ImageUtils.loadDrawable
 * over HTTPS from the ShopStandIn server. Loads finish asynchronously, so each listener appends a
 * word to the shared events list, and waitForEvents runs the main looper until enough words have
 * arrived.
 */
package com.priberix.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.priberix.framework.network.StandInSetting;
import com.priberix.image.base.ImageCornerType;
import com.priberix.image.base.ImageLoaderConfig;
import com.priberix.image.base.ImageLoaderManager;
import com.priberix.image.base.OnImageLoaderListener;
import com.priberix.image.base.OnImageStateListener;
import com.priberix.image.glide.GlideImageLoader;
import com.priberix.image.main.GAImageView;
import com.priberix.image.main.ImageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import standin.shop.ShopStandIn;

/**
 * Images load into the app's image view and through ImageUtils, with success and error
 * reported to the listeners.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoadJobTest {

    /**
     * Built fresh in setUp; its cache directory holds the generated PNG files.
     */
    private Activity activity;
    /**
     * Callbacks append here in arrival order; assertions compare its toString, such as [success]
     * or [30x12, error].
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Writes a solid blue PNG named by its size; png(40, 20), for example, gives img_40x20.png in
     * the cache directory.
     */
    private File png(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(activity.getCacheDir(), "img_" + width + "x" + height + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * At most 1000 rounds of idling the main looper and sleeping 10 ms, about 10 s. If the count
     * is not reached it returns anyway, and the assertion that follows reports the shortfall.
     */
    private void waitForEvents(int count) throws InterruptedException {
        for (int i = 0; i < 1000 && events.size() < count; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void imageViewShowsALoadedImage() throws Exception {
        // Initialises the manager with GlideImageLoader before the view is asked to load.
        ImageLoaderManager.getInstance().init(activity, new ImageLoaderConfig.Builder(new GlideImageLoader()).build());
        GAImageView view = new GAImageView(activity);
        // A 40 by 20 layout matches both the image and the size passed to setCornerImageUrl.
        activity.setContentView(view, new ViewGroup.LayoutParams(40, 20));

        // Loads the file path at 40x20 with corner radius 4 on all corners; the listener records
        // success or error.
        view.setCornerImageUrl(png(40, 20).getAbsolutePath(), 40, 20, 4, ImageCornerType.ALL, 0,
                new OnImageLoaderListener() {
                    @Override
                    public void onSuccess() {
                        events.add("success");
                    }

                    @Override
                    public void onError() {
                        events.add("error");
                    }
                });
        waitForEvents(1);

        assertEquals("[success]", events.toString());
        // A success callback alone is not enough: the view must also hold a drawable afterwards.
        assertNotNull(view.getDrawable());
    }

    @Test
    public void loadBitmapGivesTheBitmapOrAnError() throws Exception {
        OnImageStateListener<Bitmap> listener = new OnImageStateListener<Bitmap>() {
            @Override
            public void onSuccess(Bitmap resource) {
                // Records the decoded size, so the 30x12 file shows up as 30x12.
                events.add(resource.getWidth() + "x" + resource.getHeight());
            }

            @Override
            public void onError() {
                events.add("error");
            }
        };
        ImageUtils.loadBitmap(activity, png(30, 12).getAbsolutePath(), listener);
        waitForEvents(1);
        // This path in the cache directory was never written, so the load reports an error.
        ImageUtils.loadBitmap(activity, new File(activity.getCacheDir(), "missing.png").getAbsolutePath(), listener);
        // Waits for two events in total, since the first load is already recorded.
        waitForEvents(2);

        assertEquals("[30x12, error]", events.toString());
    }

    /** An image from the stand-in's own address loads through the client of the app's Glide module. */
    @Test
    public void loadDrawableFetchesThroughTheAppGlideModule() throws Exception {
        ShopStandIn standIn = StandInSetting.point(activity);
        // Empties the server's log of earlier requests, so the await below can only find this
        // load's request.
        standIn.clearReceived();
        ImageUtils.loadDrawable(activity, "https://127.0.0.1:" + standIn.port() + "/img/logo.png", 40, 40,
                new OnImageStateListener<Drawable>() {
                    @Override
                    public void onSuccess(Drawable resource) {
                        events.add("success");
                    }

                    @Override
                    public void onError() {
                        events.add("error");
                    }
                });
        waitForEvents(1);

        assertEquals("[success]", events.toString());
        ShopStandIn.Received got = standIn.await("/img/logo.png", 0);
        assertNotNull(got);
        // OkHttp's default user agent starts with okhttp/, so the request is expected to come
        // through an OkHttp client rather than another HTTP stack.
        assertTrue(String.valueOf(got.headers), got.headers.get("user-agent").startsWith("okhttp/"));
    }
}
