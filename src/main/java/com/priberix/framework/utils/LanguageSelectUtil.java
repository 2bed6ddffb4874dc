package com.priberix.framework.utils;

import android.content.Context;
import android.content.res.Configuration;

import com.priberix.framework.preference.SharedPrefsHelper;

import java.util.Locale;

/**
 * The app language: 0 Traditional Chinese (zh_HK), 1 English (en_US). Until one is chosen the
 * system language decides.
 */
public class LanguageSelectUtil {

    public static final int LANGUAGE_CHINESE = 0;
    public static final int LANGUAGE_ENGLISH = 1;

    private static final String KEY_LANGUAGE = "sp_language_select";

    /** The index into the language_select list. */
    public static int getLanguageSelect() {
        int systemDefault = "en".equals(Locale.getDefault().getLanguage()) ? LANGUAGE_ENGLISH : LANGUAGE_CHINESE;
        return SharedPrefsHelper.getValueInt(KEY_LANGUAGE, systemDefault);
    }

    public static boolean isCurrentEnglish() {
        return getLanguageSelect() == LANGUAGE_ENGLISH;
    }

    /** The locale the server is told about ("priberix-locale"): "en_US" or "zh_HK". */
    public static String getLanguageHeaderKey() {
        return isCurrentEnglish() ? "en_US" : "zh_HK";
    }

    private static Locale getLocale() {
        return isCurrentEnglish() ? Locale.US : new Locale("zh", "HK");
    }

    /** A context whose resources use the app language. */
    public static Context attachBaseContext(Context base) {
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(getLocale());
        return base.createConfigurationContext(config);
    }
}
