package com.wm.priberix.pages.mine.user;

import static com.wm.priberix.AppStart.dialogView;
import static com.wm.priberix.AppStart.joined;
import static com.wm.priberix.AppStart.logIn;
import static com.wm.priberix.AppStart.sent;
import static com.wm.priberix.AppStart.shown;
import static com.wm.priberix.AppStart.tapTag;
import static com.wm.priberix.AppStart.tapText;
import static com.wm.priberix.AppStart.texts;
import static com.wm.priberix.AppStart.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.priberix.framework.network.StandInSetting;
import com.wm.priberix.AppStart;
import com.wm.priberix.R;
import com.wm.priberix.business.prefs.UserLoginPrefs;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.business.util.UserGate;
import com.wm.priberix.views.common.PwdChangeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Account jobs through the real pages: log in, register, passwords, phone, profile, settings.
 * The backend stand-in answers from stubs/server/data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = StandInSetting.SANDBOX)
public class AccountJobTest {

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The user types account and password on the login page and taps log in. */
    @Test
    public void logInWithAccountAndPassword() throws Exception {
        AppStart.launch();
        View page = AppStart.open("app://DMLoginPage?loginType=1");
        AppStart.see("Log in");
        PwdChangeView card = shown(page, PwdChangeView.class);
        card.phoneEditText.setText("91234567");
        card.pwdEditText.setText("secret12");
        card.btnSubmit.performClick();

        String login = sent("/passport/login");
        assertTrue(login, login.contains("91234567"));
        assertTrue(login, login.contains(UserGate.hashString("secret12")));
        assertFalse(login, login.contains("secret12\""));
        AppStart.idle(1500);
        assertTrue(UserManager.getInstance().isLoggedIn());
        assertEquals("Ada Shopper", UserManager.getInstance().getUserInfo().nickname);
        assertFalse(top() instanceof DMLoginPage);
    }

    /** After a password login the login preferences hold no password. */
    @Test
    public void logInKeepsNoPasswordInThePreferences() throws Exception {
        AppStart.launch();
        logIn();
        // the preferences the app's login record writes to (it keeps the first start's context)
        java.lang.reflect.Field field = UserLoginPrefs.class.getDeclaredField("prefs");
        field.setAccessible(true);
        android.content.SharedPreferences prefs = (android.content.SharedPreferences)
                field.get(UserLoginPrefs.getInstance(RuntimeEnvironment.getApplication()));
        assertFalse(prefs.getAll().toString(), prefs.contains("password"));
    }

    /** On the code login card the user agrees, types the code and then the phone number, and taps log in. */
    @Test
    public void logInWithCodeTypedBeforePhone() throws Exception {
        AppStart.launch();
        View page = AppStart.open("app://DMLoginPage?loginType=0");
        PwdChangeView card = shown(page, PwdChangeView.class);
        if (!card.getProtocolChecked()) {
            AppStart.touch(card.findViewById(R.id.registerProtocolCheck));
        }
        card.codeEditText.setText("123456");
        card.phoneEditText.setText("13800138000");
        AppStart.touch(card.btnSubmit);
        String login = sent("/passport/smsLogin");
        assertTrue(login, login.contains("13800138000") && login.contains("123456"));
    }

    /** A new user asks for a code, types it with a password and registers; the app is then logged in. */
    @Test
    public void registerWithPhoneCodeAndPassword() throws Exception {
        AppStart.launch();
        View page = AppStart.open("app://RegistPage");
        PwdChangeView pcv = shown(page, PwdChangeView.class);
        pcv.phoneEditText.setText("13800138000");
        pcv.btnGetCode.performClick();
        String code = sent("/passport/validCode");
        assertTrue(code, code.contains("13800138000") && code.contains("register"));
        assertTrue(joined(AppStart.waitText(pcv, "Resend in", 5000)), pcv.btnGetCode.getText().toString().matches("Resend in \\d+s"));

        pcv.codeEditText.setText("123456");
        pcv.pwdEditText.setText("abc123");
        pcv.btnSubmit.performClick();
        String register = sent("/passport/register");
        assertTrue(register, register.contains(UserGate.hashString("abc123")));
        AppStart.idle(1500);
        assertTrue(UserManager.getInstance().isLoggedIn());
        assertEquals("New Shopper", UserManager.getInstance().getUserInfo().nickname);
    }

    /** Asked for a picture code while registering, the user types it in the dialog, reads it and confirms. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void registerAsksForThePictureCode() throws Exception {
        View dialog = registerAnsweredWith("{\"code\":\"100405\",\"result\":\"Picture code needed\",\"data\":null}");
        EditText input = shown(dialog, EditText.class);
        AppStart.touch(input);
        input.setText("7k3q");
        int room = input.getWidth() - input.getTotalPaddingLeft() - input.getTotalPaddingRight();
        assertTrue("the code shows in " + room + " px", room >= input.getPaint().measureText("7k3q"));
        AppStart.touch(AppStart.textView(dialog, "OK"));
        assertTrue(AppStart.received("/passport/validCode", "7k3q"));
    }

    /** Starts with the code request answered so, asks for a code on the register page and hands back the dialog it opens. */
    private View registerAnsweredWith(String answer) throws Exception {
        AppStart.launch("/app/passport/validCode", answer);
        PwdChangeView pcv = shown(AppStart.open("app://RegistPage"), PwdChangeView.class);
        pcv.phoneEditText.setText("13800138000");
        pcv.btnGetCode.performClick();
        sent("/passport/validCode");
        return dialogView();
    }

    /** Registering a phone that already has an account, the user logs in with a password in the dialog that asks for it. */
    @Test
    public void registeringAKnownPhoneLogsInWithPassword() throws Exception {
        View dialog = registerAnsweredWith("{\"code\":\"113004\",\"result\":\"This phone already has an account\",\"data\":null}");
        java.util.List<EditText> fields = new java.util.ArrayList<>();
        for (View v : AppStart.all(dialog)) {
            if (v instanceof EditText && v.isShown()) {
                fields.add((EditText) v);
            }
        }
        assertEquals(joined(texts(dialog)), 2, fields.size());
        AppStart.touch(fields.get(0));
        fields.get(0).setText("123456");
        AppStart.touch(fields.get(1));
        fields.get(1).setText("abc123");
        AppStart.touch(AppStart.textView(dialog, "Log in"));
        String login = sent("/passport/login");
        assertTrue(login, login.contains("13800138000") && login.contains(UserGate.hashString("abc123")));
    }

    /** From the login page's forgot link the user resets the login password by SMS code. */
    @Test
    public void resetForgottenPasswordFromLoginPage() throws Exception {
        AppStart.launch();
        View login = AppStart.open("app://DMLoginPage?loginType=1");
        shown(login, PwdChangeView.class).findViewById(R.id.btnVForgetPwd).performClick();
        AppStart.idle(2000);
        View page = top();
        assertTrue(page instanceof ForgetPasswordPage);
        assertTrue(joined(texts(page)), joined(texts(page)).contains(string(R.string.forget_password_default)));

        PwdChangeView pcv = shown(page, PwdChangeView.class);
        pcv.phoneEditText.setText("91234567");
        pcv.btnGetCode.performClick();
        assertTrue(sent("/passport/validCode").contains("password"));
        pcv.codeEditText.setText("654321");
        pcv.pwdEditText.setText("newpass9");
        pcv.btnSubmit.performClick();
        String reset = sent("/passport/password");
        assertTrue(reset, reset.contains("91234567") && reset.contains("654321")
                && reset.contains(UserGate.hashString("newpass9")));
        AppStart.idle(1500);
        assertEquals("91234567", UserManager.getInstance().getLoginAccount());
    }

    /** A logged-in user changes the password (old, new, new again); a mismatch sends nothing. */
    @Test
    public void changeLoginPassword() throws Exception {
        AppStart.launch();
        logIn();
        View page = AppStart.open("app://PasswordChangePage");
        AppStart.see("Change password");
        ((EditText) AppStart.tagged(page, "etOld")).setText("secret12");
        ((EditText) AppStart.tagged(page, "etNew")).setText("better34");
        ((EditText) AppStart.tagged(page, "etAnew")).setText("better35");
        tapTag(page, "onClickSave");
        assertFalse(AppStart.received("/passport/user/password", null));

        ((EditText) AppStart.tagged(page, "etAnew")).setText("better34");
        tapTag(page, "onClickSave");
        String change = sent("/passport/user/password");
        assertTrue(change, change.contains(UserGate.hashString("secret12"))
                && change.contains(UserGate.hashString("better34")));
        assertFalse(top() instanceof PasswordChangePage);
    }

    /** The change-password page's forgot link opens the forget page with its title and the user's phone. */
    @Test
    public void changePasswordForgotLinkOpensForgetPage() throws Exception {
        AppStart.launch();
        logIn();
        View page = AppStart.open("app://PasswordChangePage");
        AppStart.touch(AppStart.tagged(page, "onClickForget"));
        View forget = top();
        assertTrue(String.valueOf(forget), forget instanceof ForgetPasswordPage);
        assertTrue(joined(texts(forget)), texts(forget).contains(string(R.string.forget_password_default)));
        assertEquals("91234567", shown(forget, PwdChangeView.class).getPhoneNum());
    }

    /** The user binds a phone with an SMS code; the bound account is logged in. */
    @Test
    public void bindPhoneWithSmsCode() throws Exception {
        AppStart.launch();
        View page = AppStart.open("app://BindPhonePage");
        AppStart.see("Bind your phone number");
        PwdChangeView pcv = shown(page, PwdChangeView.class);
        pcv.phoneEditText.setText("91234567");
        pcv.btnGetCode.performClick();
        assertTrue(sent("/passport/validCode").contains("bindWechat"));
        pcv.codeEditText.setText("112233");
        pcv.btnSubmit.performClick();
        String bind = sent("/passport/bindTel");
        assertTrue(bind, bind.contains("91234567") && bind.contains("112233"));
        AppStart.idle(1500);
        assertTrue(UserManager.getInstance().isLoggedIn());
    }

    /** Settings show the password states from the backend; the user logs out after confirming. */
    @Test
    public void settingsShowPasswordStatesAndLogOut() throws Exception {
        AppStart.launch();
        logIn();
        View page = AppStart.open("app://SettingPage");
        AppStart.see(string(R.string.app_setting));
        sent("/passport/checkPassword");
        AppStart.idle(1500);
        String texts = joined(texts(page));
        assertTrue(texts, texts.contains(string(R.string.seted)));

        tapTag(page, "btnLogout");
        tapText(dialogView(), string(R.string.logout));
        sent("/passport/logout");
        AppStart.idle(1500);
        assertFalse(UserManager.getInstance().isLoggedIn());
    }

    /** A user without a login password taps Login password in settings and sets one by SMS code. */
    @Test
    public void settingsLoginPasswordSetsAPasswordForAUserWithout() throws Exception {
        AppStart.launch();
        StandInSetting.start().answer("/app/passport/checkPassword",
                "{\"code\":\"0000\",\"result\":\"success\",\"data\":{\"hasPassword\":0}}");
        logIn();
        View settings = AppStart.open("app://SettingPage");
        sent("/passport/checkPassword");
        AppStart.idle(1500);
        AppStart.touch(AppStart.tagged(settings, "onClickLoginPwd"));
        View page = top();
        assertTrue(String.valueOf(page), page instanceof ForgetPasswordPage);
        String texts = joined(texts(page));
        assertTrue(texts, texts.contains(string(R.string.set_login_password)));

        PwdChangeView pcv = shown(page, PwdChangeView.class);
        assertEquals("91234567", pcv.getPhoneNum());
        pcv.codeEditText.setText("445566");
        pcv.pwdEditText.setText("first123");
        pcv.btnSubmit.performClick();
        String set = sent("/passport/setPassword");
        assertTrue(set, set.contains("91234567") && set.contains("445566"));
    }

    /** The user adds the scan and the pay code shortcuts to the home screen after confirming. */
    @Test
    public void addScanShortcut() throws Exception {
        AppStart.launch();
        logIn();
        View page = AppStart.open("app://DMShortCutSettingPage");
        tapTag(page, "onAddScanShortCut");
        tapText(dialogView(), string(R.string.dmshortcut_setting_add_dialog_right_button));
        android.content.pm.ShortcutManager shortcuts = RuntimeEnvironment.getApplication()
                .getSystemService(android.content.pm.ShortcutManager.class);
        tapTag(page, "onAddVipCodeShortCut");
        tapText(dialogView(), string(R.string.dmshortcut_setting_add_dialog_right_button));
        java.util.Set<String> labels = new java.util.HashSet<>();
        shortcuts.getPinnedShortcuts().forEach(s -> labels.add(s.getShortLabel().toString()));
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("Scan", "Pay code")), labels);
    }
}
