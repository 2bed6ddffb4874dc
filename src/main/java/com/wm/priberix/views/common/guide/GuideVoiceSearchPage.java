package com.wm.priberix.views.common.guide;

import android.content.Context;
import android.util.AttributeSet;

import com.wm.priberix.business.prefs.AppPreferences;

/**
 * Guide to voice search, shown once: showing it turns its preference flag off.
 */
public class GuideVoiceSearchPage extends AutoDismissGuidePage {

    public GuideVoiceSearchPage(Context context) {
        super(context);
    }

    public GuideVoiceSearchPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void show() {
        super.show();
        AppPreferences.disableKeyGuideVoiceSearch();
    }
}
