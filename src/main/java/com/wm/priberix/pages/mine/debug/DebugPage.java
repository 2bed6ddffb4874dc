package com.wm.priberix.pages.mine.debug;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.priberix.framework.BasePage;
import com.priberix.framework.network.http.Api;
import com.priberix.framework.views.CustomActionBar;
import com.wm.priberix.AppConfig;
import com.wm.priberix.R;

/**
 * Test builds only (opened from the profile page when the API config is the test one): shows the
 * build and the server the app talks to.
 */
public class DebugPage extends BasePage {

    private CustomActionBar mActionBar;
    private TextView mDebugInfo;

    public DebugPage(Context context) {
        super(context);
    }

    @Override
    public View getActionBarView() {
        return mActionBar;
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        mActionBar.setTitle(R.string.debug_page_title);
        mActionBar.setBackListener(new CustomActionBar.BackListener() {
            @Override
            public void back() {
                backward();
            }
        });
        mDebugInfo.setText(getContext().getString(R.string.debug_page_info, AppConfig.applicationId,
                AppConfig.versionName, AppConfig.versionCode, AppConfig.buildType, AppConfig.buildTime,
                AppConfig.gitCommit, Api.getApiUrl()));
    }
}
