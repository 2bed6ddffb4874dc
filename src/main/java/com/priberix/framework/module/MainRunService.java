package com.priberix.framework.module;

import com.priberix.run.GARun;

/**
 * Reaches the main module's services (the floating carts of the main screen) by name through
 * GARun, so framework pages need no link to the app's classes. The app registers them as module
 * {@link #MODULE_NAME}, service {@link #SERVICE_NAME}; a method the service lacks answers "null".
 */
public class MainRunService {

    public static final String MODULE_NAME = "moduleMain";
    public static final String SERVICE_NAME = "MainMethodService";

    private static final MainRunService INSTANCE = new MainRunService();

    private MainRunService() {
    }

    public static MainRunService getInstance() {
        return INSTANCE;
    }

    public boolean isSmartCartFloating() {
        return Boolean.parseBoolean(run("isSmartCartFloating"));
    }

    public void floatSmartCart() {
        run("floatSmartCart");
    }

    public void hideSmartCart() {
        run("hideSmartCart");
    }

    public boolean isGroupCartFloating() {
        return Boolean.parseBoolean(run("isGroupCartFloating"));
    }

    public void floatGroupCart() {
        run("floatGroupCart");
    }

    public void hideGroupCart() {
        run("hideGroupCart");
    }

    private String run(String methodName) {
        return GARun.run(MODULE_NAME, SERVICE_NAME, methodName, null);
    }
}
