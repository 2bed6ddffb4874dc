/*
 * Abstract FrameLayout base for the home business views. It keeps the shown/hidden flag set by
 * onShown and onHidden, the last scroll offset and the screen height, all of which subclasses use
 * to decide when to post scroll events. Its default loadData requests store business data for the
 * delivery location and shows a toast on error, and openConfiguredUrl opens the pull-action page
 * from the app config.
 */
package com.wm.priberix.views.homepage.storeaddr;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.df.lib.ui.toast.ToastUtils;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.wm.priberix.business.dto.addrbusiness.BusinessInfo;
import com.wm.priberix.business.dto.addrbusiness.StoreBusinessResp;
import com.wm.priberix.business.http.param.home.business.BusinessLocation;
import com.wm.priberix.config.AppConfigManager;
import com.wm.priberix.pages.home.storeaddr.util.StoreBusinessLoader;
import com.wm.priberix.views.homepage.HomePageGotoManager;

public abstract class HomeBusinessBaseView extends FrameLayout {
    private static final String TAG = HomeBusinessBaseView.class.getSimpleName();
    protected int scrollY;
    protected boolean visible;
    /**
     * Read once, when the view is created.
     */
    protected int screenHeight = AndroidUtil.getScreenHeight(getContext());

    public HomeBusinessBaseView(@NonNull Context context) {
        this(context, (AttributeSet) null);
    }

    public HomeBusinessBaseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void setData(BusinessInfo data);

    public abstract void scrollToTop();

    protected void loadData() {
        // Success needs no work here; a failed request shows its error message in a short toast.
        StoreBusinessLoader.getInstance().loadWithDeliveryLocation(new BusinessLocation(), new StoreBusinessLoader.StoreBusinessCallback() {
            @Override
            public void onSuccess(StoreBusinessResp data) {

            }

            @Override
            public void onError(String code, String errorMsg) {
                ToastUtils.showError(getContext(), errorMsg, Toast.LENGTH_SHORT);
            }
        });
    }

    // 消失回调
    public void onHidden() {
        DMLog.d(TAG, "onDidHidden");
        visible = false;
    }

    // 显示回调
    public void onShown() {
        DMLog.d(TAG, "onDidShown");
        visible = true;
    }



    // 打开下拉进入指定页面
    protected void openConfiguredUrl() {
        String url = AppConfigManager.getInstance().getHomePullAction();
        // A null or empty configured URL opens nothing.
        if(!TextUtils.isEmpty(url)) {
            HomePageGotoManager.getInstance().getNavigator().forward(url);
        }
    }
}
