package com.wm.priberix;

import android.os.Bundle;

import com.wm.priberix.base.BaseActivity;
import com.wm.priberix.pages.web.IntroduceWebViewPage;

/**
 * Shows the user agreement (extra "type" 2) or the privacy policy (4) before the main page
 * exists, from the privacy prompt of the splash; Back closes it and returns to the prompt.
 */
public class ProtocolWebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = getIntent().getIntExtra("type", IntroduceWebViewPage.TYPE_USER_PROTOCOL);
        setContentView(new IntroduceWebViewPage(this, type));
    }
}
