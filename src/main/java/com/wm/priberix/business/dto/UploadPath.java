package com.wm.priberix.business.dto;

/**
 * Server folder an uploaded image goes to.
 */
public enum UploadPath {
    USER_ICON("userIcon"),
    FEEDBACK_SNAPSHOOT("feedbackSnapshoot"),
    SHOW_VISION("showVision");

    private final String path;

    UploadPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
