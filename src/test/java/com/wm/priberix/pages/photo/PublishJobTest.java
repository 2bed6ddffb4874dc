/*
 * Drives the photo-post page end to end under Robolectric with native graphics, against the
 * ShopStandIn server the app's helpers start. The nested Gallery provider answers media queries:
 * the test writes two real JPEG files, lists them in Gallery's static list and registers it before
 * the post page opens, so the picture picker's query returns those rows. The test then walks from
 * the post page to the picker, the camera page, back to the picker, to the preview and back,
 * checking which page is on top after each step. It ends by reading the upload and the post
 * request the server received.
 */
package com.wm.priberix.pages.photo;

import static com.wm.priberix.AppStart.tagged;
import static com.wm.priberix.AppStart.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.priberix.framework.network.StandInSetting;
import com.priberix.framework.views.NetImageView;
import com.wm.priberix.AppStart;
import com.wm.priberix.R;
import com.wm.priberix.pages.photo.pictureselector.PictureSelectorPage;
import com.wm.priberix.views.common.photoview.PhotoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import standin.shop.ShopStandIn;

/** Publish a post with photos, take a photo for it, preview a chosen photo. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishJobTest {

    /** The device's media store: the photos in its gallery. */
    public static class Gallery extends ContentProvider {
        /**
         * Shared by the test and the provider: the test fills it before registering Gallery, and
         * each query call reads it, giving one row per file in list order.
         */
        static final List<File> photos = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (File photo : photos) {
                // Each row has five values in a fixed order, so the caller's projection must name
                // exactly five columns in that order, since MatrixCursor rejects a row whose
                // length differs from its column count. The last value is lastModified in seconds,
                // e.g. 1700000000500 ms becomes 1700000000.
                cursor.addRow(new Object[]{photo.getAbsolutePath(), "image/jpeg", 800, 800, photo.lastModified() / 1000});
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * From the photo picker the user takes a photo and confirms it: the picker gets the JPEG
     * and has it indexed. Then the user picks two gallery photos for a titled post and publishes:
     * both photos are uploaded, the post goes out with their two URLs and the page closes.
     */
    @Test
    public void takePhotoThenPublishPostWithTwoPhotos() throws Exception {
        AppStart.launch();
        AppStart.logIn();
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        // Emptied first so the list holds just the two files written below.
        Gallery.photos.clear();
        for (String name : new String[]{"one.jpg", "two.jpg"}) {
            File photo = new File(app.getExternalFilesDir("DCIM"), name);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                // Each photo is an all-green 800 by 800 image, the same size the gallery rows
                // report; green keeps the preview's centre pixel off black in the check further
                // down.
                Bitmap bitmap = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.GREEN);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            Gallery.photos.add(photo);
        }
        // Registered under the media store's authority so the app's media queries reach Gallery;
        // this happens before any page that queries opens.
        ShadowContentResolver.registerProviderInternal("media", new Gallery());

        View page = AppStart.open("app://DMFocusPublishPage");
        ((EditText) tagged(page, "etTitle")).setText("Picnic");
        ((EditText) tagged(page, "etContent")).setText("Apples and bread in the park");
        String add = app.getString(R.string.mine_feedback_add_picture);
        AppStart.touch(AppStart.textView(page, add));
        View picker = top();
        assertTrue(String.valueOf(picker), picker instanceof PictureSelectorPage);

        AppStart.touch(AppStart.textView(picker, add));
        View camera = top();
        assertTrue(String.valueOf(camera), camera instanceof PhotoCapturePage);
        AppStart.touch(tagged(camera, "llCapture"));
        // the preview shows the photo just taken
        String previewed = String.valueOf(((NetImageView) tagged(camera, "vTakenPreview")).getController());
        AppStart.touch(tagged(camera, "llConfirm"));
        assertEquals(picker, top());
        // The first path handed to the media scanner is taken as the saved photo; next() throws if
        // nothing was scanned.
        File taken = new File(ShadowMediaScannerConnection.getSavedPaths().iterator().next());
        assertTrue(taken + " " + taken.length(), taken.length() > 0);
        assertTrue(previewed, previewed.contains("file://" + taken.getAbsolutePath()));

        // Touches every visible select area; rows whose view is not shown are skipped.
        for (View v : AppStart.all(picker)) {
            if (v.getId() == R.id.select_area && v.isShown()) {
                AppStart.touch(v);
            }
        }
        AppStart.touch(tagged(picker, "btConfirm"));
        assertEquals(page, top());
        // a touch on a chosen photo previews it, drawn
        AppStart.touch(page.findViewById(R.id.photo_iv));
        View preview = top();
        Drawable drawn = AppStart.shown(preview, PhotoView.class).getDrawable();
        // Only a BitmapDrawable yields a bitmap; any other drawable leaves it null and fails the
        // check below, which reads the centre pixel, e.g. 400, 400 for an 800 by 800 bitmap.
        Bitmap shown = drawn instanceof BitmapDrawable ? ((BitmapDrawable) drawn).getBitmap() : null;
        assertTrue("the preview draws " + drawn, shown != null && !shown.isRecycled()
                && shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) != Color.BLACK);
        AppStart.touch(tagged(preview, "doBackward"));
        assertEquals(page, top());
        AppStart.touch(tagged(page, "btPublish"));
        String upload = AppStart.await("/app/images", 10000).body;
        // Counts the upload's file parts: splitting on the marker gives one more piece than there
        // are markers, so two files give three pieces, hence minus one. split drops trailing empty
        // pieces, so a marker at the very end of the body would not be counted.
        assertEquals(2, upload.split("filename=\"SCALE_").length - 1);
        ShopStandIn.Received post = AppStart.sentPay("/show/content/contentOperation", 20000);
        assertNotNull("the post was not sent", post);
        String params = post.formField("params");
        // Same counting on the post's params field, two occurrences for the two uploaded photos.
        assertEquals(params, 2, params.split("ware3.png").length - 1);
        // Lets the page close after the post is answered, before the top page is checked.
        AppStart.idle(1500);
        assertFalse(String.valueOf(top()), top() instanceof DMFocusPublishPage);
    }
}
