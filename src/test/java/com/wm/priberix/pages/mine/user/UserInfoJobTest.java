package com.wm.priberix.pages.mine.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.priberix.framework.network.StandInSetting;
import com.wm.priberix.AppStart;
import com.wm.priberix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A logged-in user opens the profile page to edit it and changes the gender, and back, and sets the birthday. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserInfoJobTest {

    /**
     * Gender goes to Female and back to Male, checking the code sent and the text shown after each
     * save.
     */
    @Test
    public void profileChangesGender() throws Exception {
        AppStart.launch();
        AppStart.logIn();
        View page = AppStart.open("app://DMUserInfoPage");
        assertTrue(String.valueOf(page), page instanceof DMUserInfoPage);
        AppStart.see("My profile");
        AppStart.touch(AppStart.textView(page, "Personal details"));
        // The details arrive from the backend, so rows are touched only once the stubbed "Male" is
        // on screen.
        AppStart.waitText(AppStart.top(), "Male", 8000);
        AppStart.touch(AppStart.textView(AppStart.top(), "Gender"));
        AppStart.tapText(AppStart.dialogView(), "Female");
        String save = AppStart.sent("/user/savePersonInfo");
        // The saved body carries gender as a number: Female is sent as 2, Male as 1 below.
        assertTrue(save, save.contains("\"sex\":2"));
        String shown = AppStart.joined(AppStart.waitText(AppStart.top(), "Female", 3000));
        assertTrue(shown, shown.contains("Female"));
        // Clears the recorded requests so the next sent() reads the second save with 1, not the
        // first save with 2.
        StandInSetting.start().clearReceived();
        AppStart.touch(AppStart.textView(AppStart.top(), "Gender"));
        AppStart.tapText(AppStart.dialogView(), "Male");
        save = AppStart.sent("/user/savePersonInfo");
        assertTrue(save, save.contains("\"sex\":1"));
        AppStart.idle(1000);
        // After idling, the tvInfoGender row itself must read Male again, not only the request.
        assertEquals("Male", ((TextView) AppStart.tagged(AppStart.top(), "tvInfoGender")).getText().toString());
    }

    /** The user sets the birthday once: the Birthday row's picker, its OK, then Set. */
    @Test
    public void profileSetsBirthday() throws Exception {
        AppStart.launch();
        AppStart.logIn();
        View page = AppStart.open("app://DMUserInfoPage");
        AppStart.touch(AppStart.textView(page, "Personal details"));
        AppStart.waitText(AppStart.top(), "Male", 8000);
        AppStart.touch(AppStart.textView(AppStart.top(), "Birthday"));
        // OK keeps the picker's preset date, so the saved and shown value is 1991-01-01.
        AppStart.touch(AppStart.dialogView().findViewById(R.id.tv_ok));
        AppStart.touch(AppStart.textView(AppStart.dialogView(), "Set"));
        String save = AppStart.sent("/user/savePersonInfo");
        assertTrue(save, save.contains("1991-01-01"));
        String shown = AppStart.joined(AppStart.waitText(AppStart.top(), "1991-01-01", 3000));
        assertTrue(shown, shown.contains("1991-01-01"));
    }

    /** An email with a '+' reaches the email editor as it is and is saved as it is. */
    @Test
    public void profileKeepsAPlusInTheEmail() throws Exception {
        AppStart.launch();
        AppStart.logIn();
        // Registered before the page opens, so the personal details load this email, with its '+',
        // instead of the default stub.
        StandInSetting.start().answer("/app/user/personInfo", "{\"code\":\"0000\",\"result\":\"success\",\"data\":{"
                + "\"sex\":1,\"sexDict\":[{\"dictType\":\"SEX\",\"dictValue\":\"1\",\"dictName\":\"Male\"}],"
                + "\"educationDict\":[],\"civilStateDict\":[],\"realName\":\"Ada Shopper\",\"email\":\"ada+shop@example.com\"}}");
        View page = AppStart.open("app://DMUserInfoPage");
        AppStart.touch(AppStart.textView(page, "Personal details"));
        AppStart.waitText(AppStart.top(), "ada+shop@example.com", 8000);
        AppStart.touch(AppStart.textView(AppStart.top(), "Email"));
        // The editor field must hold the address exactly as stubbed.
        assertEquals("ada+shop@example.com", ((TextView) AppStart.tagged(AppStart.top(), "etContent")).getText().toString());
        AppStart.touch(AppStart.textView(AppStart.top(), "Save"));
        String save = AppStart.sent("/user/savePersonInfo");
        assertTrue(save, save.contains("ada+shop@example.com"));
    }
}
