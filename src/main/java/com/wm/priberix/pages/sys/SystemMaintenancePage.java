/*
 * Shows a system-maintenance notice and lets the user only exit the app.
 * actionToSysMaintenancePageIfNeeded asks the server for maintenance status. When the status is 1
 * it forwards to this page with title and content as URL parameters named like mTitle and
 * mContent. Before the page shows, any non-empty values replace the layout's texts, and the back
 * key and the exit button both exit the app.
 */
package com.wm.priberix.pages.sys;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.priberix.framework.BasePage;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.garouter.navigator.GANavigator;
import com.wm.priberix.R;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.SystemMaintenanceInfo;

public class SystemMaintenancePage extends BasePage {
    private String mTitle;
    private String mContent;

    public SystemMaintenancePage(Context context) {
        super(context);
    }

    @Override
    public View getActionBarView() {
        return null;
    }

    @Override
    public boolean onEnableBackPressed() {
        // Exits the app first and then returns false.
        AndroidUtil.exitApp();
        return false;
    }

    @Override
    public void onPageWillForwardToMe() {
        super.onPageWillForwardToMe();
        findViewById(R.id.btn_exit_app).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AndroidUtil.exitApp();
            }
        });
        // An empty or null title leaves the layout's own text in place; the same holds for the
        // content below.
        if(!TextUtils.isEmpty(mTitle)) {
            ((TextView)findViewById(R.id.text_main_title)).setText(mTitle);
        }

        if(!TextUtils.isEmpty(mContent)) {
            ((TextView)findViewById(R.id.text_content)).setText(mContent);
        }
    }

    /**
     * Only status 1 with a non-null navigator leads anywhere; other statuses, a null response and
     * errors are ignored.
     */
    public static void actionToSysMaintenancePageIfNeeded(final GANavigator navigator) {
        RequestManager.getInstance().post(BusinessApi.MaintainStatus.url, "", SystemMaintenanceInfo.class, new RequestListener<SystemMaintenanceInfo>() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(SystemMaintenanceInfo response) {
                if (response != null) {
                    if(response.status == 1) {
                        if (navigator != null) {
                            // Title and content are encoded for the URL, so characters such as &
                            // or = in them stay within their own parameters.
                            navigator.forward("app://SystemMaintenancePage?mTitle=" + Uri.encode(response.title) + "&mContent=" + Uri.encode(response.content));
                        }
                    }
                }
            }

            @Override
            public void onError(String code, String msg) {
            }
        });
    }
}
