package com.wm.priberix;

/**
 * Build values of the app: package name, version and where the build came from. Read by the
 * request headers, the user agent, crash and feedback reports and the about page.
 */
public class AppConfig {
    public static final String applicationId = "com.wm.priberix";
    public static final String buildType = "debug";
    public static final int versionCode = 1;
    public static final String versionName = "1.0.0";
    /** The version the web views and cookies report; the same as versionName. */
    public static final String appVersion = versionName;
    public static final String buildTime = "unknown";
    public static final String gitCommit = "unknown";
    public static final String gitCommitTime = "unknown";
    /** The commit time under the name the about page and the feedback report read. */
    public static final String buildTimeAlt = gitCommitTime;
}
