/*
 * Carries caseText and caseImg from the constructor. userId is not set there and stays null unless
 * a caller assigns it afterwards.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class SearchFeedbackParams extends ApiParam {
    public String caseText;
    public String caseImg;
    public String userId;

    public SearchFeedbackParams(String caseText, String caseImg) {
        this.caseText = caseText;
        this.caseImg = caseImg;
    }
}
