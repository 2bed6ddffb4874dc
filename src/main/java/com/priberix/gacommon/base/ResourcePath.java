package com.priberix.gacommon.base;

import android.content.Context;

import java.io.File;

/**
 * Where downloaded packages and their state files live: everything sits under one source dir in
 * the app's files dir, one sub dir per module type (h5, rn, json, custom, hn), zips in a download
 * dir beside it.
 */
public class ResourcePath {

    private static final String SOURCE_DIR = "galleon";
    private static final String DOWNLOAD_DIR = "galleon_download";

    /** The root of the unpacked packages (no trailing separator). */
    public static String getSourceDirPath(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator + SOURCE_DIR;
    }

    /** H5 packages; request paths (which start with a separator) are appended to it. */
    public static String getH5DirPath(Context context) {
        return getSourceDirPath(context) + File.separator + "h5";
    }

    /** RN bundles; file names are appended to it. */
    public static String getRnDirPath(Context context) {
        return getSourceDirPath(context) + File.separator + "rn" + File.separator;
    }

    /** Downloaded zips; zip names are appended to it. */
    public static String getDownloadZipPath(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator + DOWNLOAD_DIR + File.separator;
    }

    /** The charts (package list) as installed. */
    public static String getChartsPath(Context context) {
        return getSourceDirPath(context) + File.separator + "charts.json";
    }

    /** The charts as last fetched from the server. */
    public static String getNetChartsPath(Context context) {
        return getSourceDirPath(context) + File.separator + "net_charts.json";
    }

    /** The host map shipped in a json package (the APK's assets/host.json stands in until then). */
    public static String getHostFilePath(Context context) {
        return getSourceDirPath(context) + File.separator + "json" + File.separator + "host.json";
    }

    /** The redirect map as fetched. */
    public static String getNetMapFilePath(Context context) {
        return getSourceDirPath(context) + File.separator + "net_map.json";
    }

    /** The redirect entries of the fetched map that passed the checks. */
    public static String getAvailableMapFilePath(Context context) {
        return getSourceDirPath(context) + File.separator + "available_map.json";
    }

    /** The pixie script shipped in a custom package (the APK's assets/pixie.js stands in until then). */
    public static String getPixieJsPath(Context context) {
        return getSourceDirPath(context) + File.separator + "custom" + File.separator + "pixie.js";
    }
}
