/*
 * Drives the wallet pay-password pages in Robolectric with the app's ShopStandIn setup, logging in
 * first. One test goes from the SMS check page to the set-password page and requires the
 * add-password request to carry the SMS code. The other opens the set-password page directly,
 * types the password once, taps any shown Finish or OK text and requires that no add-password
 * request follows. The type helper presses keypad keys one digit at a time.
 */
package com.wm.priberix.pages.mine.user.pay;

import static com.wm.priberix.AppStart.logIn;
import static com.wm.priberix.AppStart.sent;
import static com.wm.priberix.AppStart.shown;
import static com.wm.priberix.AppStart.top;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.priberix.framework.network.StandInSetting;
import com.wm.priberix.AppStart;
import com.wm.priberix.R;
import com.wm.priberix.views.common.PwdChangeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.shop.ShopStandIn;

/** The wallet pay password through the real pages: SMS check, then the password twice. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX)
public class PayPasswordJobTest {

    /**
     * Indexed by digit value: entry n is the keypad key for n.
     */
    private static final int[] KEYS = {R.id.tv_password_keyboard_0, R.id.tv_password_keyboard_1,
            R.id.tv_password_keyboard_2, R.id.tv_password_keyboard_3, R.id.tv_password_keyboard_4,
            R.id.tv_password_keyboard_5, R.id.tv_password_keyboard_6, R.id.tv_password_keyboard_7,
            R.id.tv_password_keyboard_8, R.id.tv_password_keyboard_9};

    private static void type(View page, String digits) throws InterruptedException {
        for (char c : digits.toCharArray()) {
            // c - '0' turns a digit char into its index, so '7' presses KEYS[7]; any non-digit
            // char falls outside the array and throws.
            page.findViewById(KEYS[c - '0']).performClick();
        }
        AppStart.idle(1500);
    }

    /** First set: code by SMS, verified, then the same six digits twice and finish. */
    @Test
    public void setPayPasswordAfterSmsCheck() throws Exception {
        AppStart.launch();
        logIn();
        View page = AppStart.open("app://DMPayCodePage?type=0");
        assertTrue(AppStart.joined(AppStart.texts(page)), AppStart.texts(page).contains("Code sent to 912****7. Please check your messages"));
        PwdChangeView pcv = shown(page, PwdChangeView.class);
        pcv.btnGetCode.performClick();
        // The code request must be recorded under /client before the code is typed in.
        sent("/client");
        pcv.codeEditText.setText("246810");
        pcv.btnSubmit.performClick();
        AppStart.idle(1500);
        View set = top();
        // Submitting the code must leave the set-password page on top; the entries below are typed
        // into it.
        assertTrue(String.valueOf(set), set instanceof DMPaySetPasswordPage);

        type(set, "258147");
        type(set, "258147");
        set.findViewById(R.id.tv_finish).performClick();
        AppStart.idle(1500);
        // Keeps the last recorded request whose body mentions aAddPwd.
        ShopStandIn.Received add = null;
        for (ShopStandIn.Received r : StandInSetting.start().received()) {
            if (r.body.contains("aAddPwd")) {
                add = r;
            }
        }
        assertTrue(String.valueOf(StandInSetting.start().received()), add != null);
        // The add request must carry the SMS code typed earlier.
        assertTrue(add.body, add.body.contains("246810"));
    }

    /** Having typed the new password once, the user taps the finish button shown: nothing is set before the second entry. */
    @Test
    @Config(qualifiers = "w400dp-h1200dp")
    public void finishWaitsForTheSecondEntry() throws Exception {
        AppStart.launch();
        logIn();
        View set = AppStart.open("app://DMPaySetPasswordPage?type=0&smsCode=246810");
        type(set, "258147");
        for (View v : AppStart.all(set)) {
            if (v instanceof TextView && v.isShown() && (((TextView) v).getText().toString().equals("Finish")
                    || ((TextView) v).getText().toString().equals("OK"))) {
                AppStart.touch(v);
            }
        }
        // Waits up to two seconds for an add-password request and requires none after a single
        // entry.
        assertNull(AppStart.sentPay("wellet/aAddPwd", 2000));
    }
}
