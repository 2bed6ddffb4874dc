/*
 * Customer-service entry page that shows a service-hours tip and a hotline number and lets the
 * user start an online chat or a phone call. Online chat depends on login: a user with no user
 * info is sent to login, and an expired login gets the bind-phone dialog. Only after both checks
 * is the chat opened with the page's order, vender and store IDs.
 */
package com.wm.priberix.pages.mine;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.priberix.framework.BasePage;
import com.priberix.framework.preference.SharedPrefsHelper;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.CustomActionBar;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.business.util.CommonUtils2;
import com.wm.priberix.business.util.LoginDialogUtil;
import com.wm.priberix.config.AppConfigManager;
import com.wm.priberix.pages.mine.order.CustomerServiceLauncher;
import com.wm.priberix.pages.mine.user.DMLoginPage;

public class CustomerServiceEntrancePage extends BasePage {
	private CustomActionBar mActionBar;
	private TextView mHotLine;
	private String orderId;
	private String storeId;
	private String venderId;
	private TextView tvTips;

	public CustomerServiceEntrancePage(Context context) {
		super(context);
	}

	@Override
	public View getActionBarView() {
		return mActionBar;
	}

	public void onClickOnlineCs() {
		if (UserManager.getInstance().getUserInfo() == null) {
			// Taps that isFrequentClick counts as repeats within 1000 ms are dropped, so the login
			// page is not opened twice.
			if (CommonUtils2.isFrequentClick(1000L)) {
				return;
			}
			DMLoginPage.actionToLogin(navigator, null);
			return;
		}
		if (UserManager.getInstance().isLoginExpired()) {
			LoginDialogUtil.showBindPhoneDialog(getContext(), navigator);
			return;
		}
		CustomerServiceLauncher.openOrderChat(orderId, venderId, storeId);
	}

	public void onClickTelCs() {
		// Dialing gets only the context, so the number shown in mHotLine is not passed to this
		// call.
		CustomerServiceLauncher.dialServiceNumber(getContext());
	}

	@Override
	public void onPageInit() {
		mActionBar.setBackListener(new CustomActionBar.BackListener() {
			@Override
			public void back() {
				backward();
			}
		});

		String tipsStr = AppConfigManager.getInstance().getCsTimeTips();
		// When no tip is configured, the tip view keeps the text it already has.
		if (!TextUtils.isEmpty(tipsStr)) {
			tvTips.setText(tipsStr);
		}

		String hotline = SharedPrefsHelper.getValue("SP_PRIBERIX_TELSERVICE_NUM");
		// A missing or empty stored number falls back to the built-in default.
		if (StringUtil.isEmpty(hotline)) {
			hotline = "55501234";
		}
		mHotLine.setText(hotline);
	}
}
