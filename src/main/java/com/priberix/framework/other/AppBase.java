package com.priberix.framework.other;

import android.app.Application;

import com.priberix.framework.BuildInfoHelper;
import com.priberix.gacommon.base.AndroidUtils;

/**
 * The running app for code that is handed no context, and its build type.
 */
public class AppBase {

    public static final Application INSTANCE = AndroidUtils.getApplication();

    /** e.g. "release", "prerelease", "debug"; set by BuildInfoHelper.init */
    public static final String BUILD_TYPE = BuildInfoHelper.getInstance().getBuildType();
}
