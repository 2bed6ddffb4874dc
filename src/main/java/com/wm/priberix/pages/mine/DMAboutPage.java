/*
 * About page that shows the app version, marks whether an update is available and opens the
 * privacy and user protocols and the welcome video. On init it reads the result VersionManager has
 * already stored, and if that shows no update it runs a silent check. Tapping the version runs a
 * check with a loading dialog and a result toast. Rapid taps on the logo open a debug dialog with
 * build details and switches for logging and the password hashing mode.
 */
package com.wm.priberix.pages.mine;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.df.lib.ui.toast.ToastUtils;
import com.priberix.framework.BasePage;
import com.priberix.framework.BuildInfoHelper;
import com.priberix.framework.R;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.CustomActionBar;
import com.wm.priberix.AppConfig;
import com.wm.priberix.BuildConstants;
import com.wm.priberix.PriberixApplication;
import com.wm.priberix.business.dto.VersionInfoCheck;
import com.wm.priberix.business.prefs.AppPreferences;
import com.wm.priberix.business.util.UserGate;
import com.wm.priberix.pages.sys.VersionManager;
import com.wm.priberix.pages.web.IntroduceWebViewPage;
import com.wm.priberix.views.common.dialog.DebugAlertDialog;

public class DMAboutPage extends BasePage {
	private final String TAG = DMAboutPage.class.getSimpleName();

	private CustomActionBar mActionBar;
	private ImageView tvDot;
	private TextView tvNewVerion;
	private TextView tvVersion;
	/**
	 * Set while a version check is running, so repeated taps do not start overlapping requests;
	 * both callbacks clear it.
	 */
	private boolean isCheckUpdateProcessing = false;
	private long mLastClickTime;
	private int clickTimes = 0;

	public DMAboutPage(Context context) {
		super(context);
	}

	private void checkUpdate(final boolean showLoading) {
		if (isCheckUpdateProcessing) {
			return;
		}

		// When offline, the method returns before the flag is set, so a later tap can try again.
		if (!AndroidUtil.isNetworkAvailable(getContext())) {
			dismissLoadingDialog();
			ToastUtils.showNoNetworkTip(getContext());
			return;
		}

		if (showLoading) {
			showLoadingDialog();
		}

		isCheckUpdateProcessing = true;
		VersionManager.getInstance().checkVersion(0, false, false, new VersionManager.VersionCheckListener() {
			@Override
			public void onResult(boolean hasNewVersion) {
				isCheckUpdateProcessing = false;
				setHasNewVersion(hasNewVersion);

				// The dialog and toasts appear only for checks the user starts; the silent check
				// from init only updates the indicator.
				if (showLoading) {
					dismissLoadingDialog();
					if (!hasNewVersion) {
						ToastUtils.showSuccess(baseActivity, getString(R.string.priberix_this_is_newest_version), Toast.LENGTH_SHORT);
					}
				}
			}

			@Override
			public void onError(String errorCode, String errMsg) {
				isCheckUpdateProcessing = false;
				if (showLoading) {
					ToastUtils.showNoNetworkTip(getContext());
					dismissLoadingDialog();
				}
				DMLog.e(TAG, "check update faild, errorCode=" + errorCode + ",errMsg=" + errMsg);
			}
		});
	}

	private void setHasNewVersion(boolean hasNewVersion) {
		if (hasNewVersion) {
			tvDot.setVisibility(View.VISIBLE);
			tvNewVerion.setText(R.string.priberix_new_version);
			tvNewVerion.setTextColor(getColor(com.priberix.framework.R.color.color_icon_background));
		} else {
			// INVISIBLE, unlike GONE, keeps the dot's space in the layout, so the text next to it
			// does not move.
			tvDot.setVisibility(View.INVISIBLE);
			tvNewVerion.setText(R.string.priberix_this_is_newest_version);
			tvNewVerion.setTextColor(getColor(com.priberix.framework.R.color.color_title_secondary));
		}
	}

	private void setNewVersionInfo() {
		VersionInfoCheck versionInfoCheck = VersionManager.getInstance().getVersionCheck();
		// When the stored result is missing or shows no update, the page shows the up-to-date
		// state first, then checks quietly; the result callback may switch it to the new-version
		// state.
		if (versionInfoCheck != null && versionInfoCheck.getHasUpdate()) {
			setHasNewVersion(true);
		} else {
			setHasNewVersion(false);
			checkUpdate(false);
		}
	}

	private void showBuildNoIfNeeded() {
		// reset the counter when clicks are more than 500ms apart
		clickTimes++;
		// The counter is incremented and then reset when the gap since the last tap exceeds 500
		// ms, so the first tap of a burst counts as 0. Example: in a non-release build five quick
		// taps reach 4 and open the dialog; a release build needs ten.
		if (System.currentTimeMillis() - mLastClickTime > 500)
			clickTimes = 0;
		mLastClickTime = System.currentTimeMillis();

		final int needClickTimes = BuildInfoHelper.getInstance().isReleaseVersion() ? 9 : 4;

		// Because the check is equality, taps past the target do not reopen the dialog. The dialog
		// can't be cancelled, and every button resets the counter, so the next burst starts from
		// zero.
		if (clickTimes == needClickTimes) {
			final DebugAlertDialog dialog = new DebugAlertDialog(getContext());
			dialog.setTitle(AppConfig.buildType.toUpperCase());
			dialog.appendContent(String.format("Build Time: %s \n", BuildConstants.buildTime), false);
			dialog.appendContent(String.format("Commit Time: %s \n", BuildConstants.buildTimeAlt), false);
			dialog.appendContent(String.format("Commit Version: %s \n", BuildConstants.gitCommit), false);
			dialog.appendContent(String.format("Release Code: %s \n", BuildInfoHelper.getInstance().getChannelId()), false);
			dialog.appendContent(String.format("web Core: %s \n", "sys-webkit"), true);
			// The CID is read once, so the value shown and the value copied are the same.
			final String cid = AppPreferences.getClientId();
			dialog.appendContent(String.format("CID: %s", cid), true);
			dialog.refreshContent();

			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setConfirmButton("OK", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					clickTimes = 0;
				}
			});

			// The label names the action, "Close" while logging is on; the click flips the flag
			// through PriberixApplication.setDebug.
			dialog.addButton(DMLog.IS_DEBUG ? "Close DMLog" : "Open DMLog",
					new View.OnClickListener() {
						@Override public void onClick(View v) {
							dialog.dismiss();
							clickTimes = 0;
							PriberixApplication.setDebug(!DMLog.IS_DEBUG);
							ToastUtils.showSuccess(getContext(), "DMLog change success!", Toast.LENGTH_SHORT);
						}
					});

			// The label shows the mode a tap switches to; UserGate.useSha256 is a static flag, so
			// the change applies across the process.
			dialog.addButton(UserGate.useSha256 ? "pwd MD5" : "pwd sha256",
					new View.OnClickListener() {
						@Override public void onClick(View v) {
							dialog.dismiss();
							clickTimes = 0;
							UserGate.useSha256 = !UserGate.useSha256;
							ToastUtils.showSuccess(getContext(), "pwd encryption way change success!", Toast.LENGTH_SHORT);
						}
					});

			dialog.addButton("X5 Webview",
					new View.OnClickListener() {
						@Override public void onClick(View v) {
							dialog.dismiss();
							clickTimes = 0;
							navigator.forward("https://soft.imtt.qq.com/browser/tes/feedback.html");
						}
					});

			dialog.addButton("Load local patch",
					new View.OnClickListener() {
						@Override public void onClick(View v) {
							dialog.dismiss();
							clickTimes = 0;
						}
					});

			dialog.addButton("Copy CID",
					new View.OnClickListener() {
						@Override public void onClick(View v) {
							dialog.dismiss();
							clickTimes = 0;
							StringUtil.setTextToClipboard(getContext(), "CID", cid);
							ToastUtils.showSuccess(getContext(), "复制成功", Toast.LENGTH_SHORT);
							DMLog.forceLog("CID: " + cid);
						}
					});

			dialog.show();
		}
	}

	@Override
	public View getActionBarView() {
		return mActionBar;
	}

	public void onClickLogo() {
		showBuildNoIfNeeded();
	}

	public void onClickPrivacyProtocol() {
		IntroduceWebViewPage.actionToProtocol(getString(R.string.priberix_privacy_policy), IntroduceWebViewPage.TYPE_PRIVACY_PROTOCOL);
	}

	public void onClickShare() {
	}

	public void onClickUserProtocol() {
		IntroduceWebViewPage.actionToProtocol(getString(R.string.priberix_title_user_protocol_2), IntroduceWebViewPage.TYPE_USER_PROTOCOL);
	}

	public void onClickVersion() {
		checkUpdate(true);
	}

	public void onClickWelcome() {
		navigator.forward("app://StartVideoPage?@animate=fadein");
	}

	@Override
	public void onPageInit() {
		mActionBar.setBackListener(new CustomActionBar.BackListener() {
			@Override
			public void back() {
				backward();
			}
		});

		// The version name is formatted into the localized version title string.
		tvVersion.setText(String.format(getString(R.string.priberix_title_version), AppConfig.versionName));
		setNewVersionInfo();
	}
}
