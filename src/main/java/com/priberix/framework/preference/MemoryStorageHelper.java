package com.priberix.framework.preference;

/**
 * Values kept in memory for the running app only: the status bar text style the last page set.
 */
public class MemoryStorageHelper {

    private static final MemoryStorageHelper INSTANCE = new MemoryStorageHelper();

    private boolean currentStatusBarDark;

    private MemoryStorageHelper() {
    }

    public static MemoryStorageHelper getInstance() {
        return INSTANCE;
    }

    public boolean getCurrentStatusBarDark() {
        return currentStatusBarDark;
    }

    public void setCurrentStatusBarDark(boolean dark) {
        currentStatusBarDark = dark;
    }
}
