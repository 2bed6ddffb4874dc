package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

/**
 * Suggestion text with the uploaded image paths; logUrl and zipPwd are set when a log is sent.
 */
public class FeedbackParams extends ApiParam {
    public String logUrl;
    public String zipPwd;
    public String content;
    public String imgPaths;
    public String phone;
    public String type;

    public FeedbackParams(String content, String imgPaths, String phone, String type) {
        this.content = content;
        this.imgPaths = imgPaths;
        this.phone = phone;
        this.type = type;
    }
}
