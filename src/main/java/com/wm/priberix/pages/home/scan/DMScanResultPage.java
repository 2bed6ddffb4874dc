/*
 * Shows a scan result string in a text view under an action bar whose back button returns to the
 * previous page.
 */
package com.wm.priberix.pages.home.scan;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.priberix.framework.BasePage;
import com.priberix.framework.views.CustomActionBar;

public class DMScanResultPage extends BasePage {

    private CustomActionBar mActionBar;
    private TextView mContentTV;

    private String scanResult;

    public DMScanResultPage(Context context) {
        super(context);
    }

    @Override
    public View getActionBarView() {
        return mActionBar;
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        // scanResult is copied into the text view once, during init, so later changes to the field
        // are not shown.
        mContentTV.setText(scanResult);
        mActionBar.setBackListener(new CustomActionBar.BackListener() {
            @Override
            public void back() {
                backward();
            }
        });
    }
}
