package com.wm.priberix.business.prefs;

/**
 * The app's stored preferences under the name the focus floors read them by; they are
 * AppPreferences'.
 */
public class DataStore extends AppPreferences {
}
