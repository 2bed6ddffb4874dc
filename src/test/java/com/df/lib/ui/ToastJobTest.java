/*
 * Calls the ToastUtils helpers on a fresh Activity and reads the shown toasts through ShadowToast.
 * It checks that two calls with the same text count once, and that the icon is visible for an
 * error toast but gone for an info toast.
 */
package com.df.lib.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.df.lib.ui.toast.ToastUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Styled toasts; the same text is not shown twice within 2 s.
 */
@RunWith(RobolectricTestRunner.class)
public class ToastJobTest {

    @Test
    public void errorToastShowsTextWithIconAndSameTextIsNotRepeated() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ToastUtils.showError(activity, "Out of stock", Toast.LENGTH_SHORT);
        // Uses the same text as the error toast right after it, so this call is expected to be
        // dropped even though its style differs.
        ToastUtils.showSuccess(activity, "Out of stock", Toast.LENGTH_SHORT);

        // A count of 1 proves the second call was suppressed, and the latest toast is still the
        // error toast with its icon.
        assertEquals(1, ShadowToast.shownToastCount());
        View view = ShadowToast.getLatestToast().getView();
        assertEquals("Out of stock", ((TextView) view.findViewById(R.id.toast_title)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.toast_icon).getVisibility());

        ToastUtils.showInfo(activity, "Added", Toast.LENGTH_SHORT);
        // Different text is not caught by the repeat check, so the count reaches 2.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(View.GONE, ShadowToast.getLatestToast().getView().findViewById(R.id.toast_icon).getVisibility());
    }
}
