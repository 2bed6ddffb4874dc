/*
 * Shows a member payment code page that builds a one-time code from a configured prefix, the user
 * id and the user's token. It draws that code as a barcode and a QR code on worker threads, and
 * PageHandler hands the bitmaps back to the page's views. PageHandler also redraws the code every
 * 30 seconds. Separate requests fill in the member's assets, scan tip, function icons, partner
 * vendors and banners, and another fetches an advert. A poller opens the payment page once an
 * order is scanned. Tapping either code lays an enlarged, animated copy over the screen through
 * WindowManager. onPageInit must run first, because it sets up the window params, bar width,
 * prefix and listeners that the later callbacks rely on.
 */
package com.wm.priberix.pages.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.df.lib.ui.toast.ToastUtils;
import com.priberix.framework.BasePage;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.BitmapUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.utils.fresco.FrescoUtils;
import com.priberix.framework.views.NetImageView;
import com.priberix.framework.views.dialog.manager.CommonDialog;
import com.priberix.framework.views.refreshlayout.CommonSmartRefreshLayout;
import com.priberix.framework.views.refreshlayout.header.CommonRefreshHeader;
import com.priberix.module.msgcenter.R;
import com.facebook.drawee.drawable.ScalingUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wm.priberix.StyledString;
import com.wm.priberix.AppConfig;
import com.wm.priberix.business.dto.AdvertInfo;
import com.wm.priberix.business.dto.OfflineActivityBean;
import com.wm.priberix.business.dto.OfflineCodeBean;
import com.wm.priberix.business.dto.OfflineCouponBean;
import com.wm.priberix.business.dto.OfflineEventBean;
import com.wm.priberix.business.dto.OfflineFuncBean;
import com.wm.priberix.business.dto.OfflinePointBean;
import com.wm.priberix.business.dto.OfflineScanPollOrderBean;
import com.wm.priberix.business.dto.OfflineVendorBean;
import com.wm.priberix.business.dto.OfflineVipBean;
import com.wm.priberix.business.dto.OfflinetTipBean;
import com.wm.priberix.business.prefs.AppPreferences;
import com.wm.priberix.business.event.SyncConfigurationEvent;
import com.wm.priberix.business.http.param.AdvertParam;
import com.wm.priberix.business.http.param.MakeCodeParams;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.tracking.AdTracker;
import com.wm.priberix.business.user.UserInfoPo;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.business.util.LoginDialogUtil;
import com.wm.priberix.business.util.ScreenDimens;
import com.wm.priberix.business.util.ShortcutUtils;
import com.wm.priberix.business.util.TaskExecutor;
import com.wm.priberix.config.AppConfigManager;
import com.wm.priberix.pages.home.adapter.ActivityBannerAdapter;
import com.wm.priberix.pages.home.adapter.CodePageFuncAdapter;
import com.wm.priberix.pages.home.adapter.CoopVenderAdapter;
import com.wm.priberix.pages.home.adapter.SpaceItemDecoration;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.pages.mine.WarpperGridLayoutManager;
import com.wm.priberix.pages.mine.order.OfflineScanPoller;
import com.wm.priberix.pages.pay.DMOrderPayPage;
import com.wm.priberix.views.common.EmptyView;
import com.wm.priberix.views.common.dialog.x.OtpCodeGenerator;
import com.wm.priberix.views.dialog.AdvertDialog;
import com.wm.priberix.views.homepage.carousel.AutoScrollViewPager;
import com.wm.priberix.views.homepage.carousel.CirclePageIndicator;

import de.greenrobot.event.EventBus;

import java.lang.ref.SoftReference;
import java.text.DecimalFormat;
import java.util.List;

public class DMScanBarCodePage extends BasePage {

	private AutoScrollViewPager mActivityBannerViewPager;
	private ActivityBannerAdapter mPagerAdapter;
	private LinearLayout mCodeView;
	private View mContentTopPhView;
	private FrameLayout mContentView;
	private RelativeLayout mUserBaseInfoLayout;
	private NetImageView mUserAvater;
	private TextView mUserNickName;
	private RelativeLayout mScanTipLayout;
	private ImageView mScanTipImage;
	private TextView mScanTipTitle;
	private View mFuncDashLine;
	private RecyclerView mCodeFuncView;
	private CodePageFuncAdapter mCodeFuncAdapter;
	private View mPhWhiteViewOuter;
	private RecyclerView mCoopVenderView;
	private LinearLayout mCoopVenderLayout;
	private TextView mVenderName;
	private CoopVenderAdapter mCoopVenderAdapter;

	private LinearLayout mAssetsLayout;
	private TextView mBalanceCount;
	private TextView mBalanceTitle;
	private TextView mBalanceDesc;
	private TextView mPointCount;
	private TextView mPointTitle;
	private TextView mPointDesc;
	private TextView mCouponCount;
	private TextView mCouponTitle;
	private TextView mCouponDesc;
	/**
	 * Set to true when any balance, point or coupon description is present. updateAssetsLayout
	 * uses it to choose a 60dp row height over 45dp.
	 */
	private boolean hasAssetsDesc;

	private ImageView mCodePageBrandLogo;
	private TextView mAddToDespView;
	private TextView mAddToDespTip;
	private View mPhWhiteViewInner;

	/**
	 * Comes from AppConfigManager. While it is empty, initCode makes no code and initCodePrefix
	 * shows the empty or retry state.
	 */
	public String otpCodePrefix;
	private NestedScrollView mNestedScrollView;
	private RelativeLayout mActivityBannerLayout;
	private CirclePageIndicator mActivityBannerIndicator;
	private EmptyView mEmptyView;
	private CommonSmartRefreshLayout mPullToRefreshView;

	/**
	 * Both bitmaps are assigned only inside PageHandler, so they stay null until the first render.
	 * onClickBarcode and onClickQRCode check for null before opening the overlay.
	 */
	private Bitmap barcodeBitmap = null;
	private Bitmap qrcodeBitmap = null;
	/**
	 * Width of the generated barcode bitmap. onPageInit sets it through
	 * ScreenDimens.subtractDp(60) before the first initCode call uses it.
	 */
	private int barcodeWidth;

	private View mCustomActionBarPhView;
	private View mCustomActionBar;
	private int mCustomActionBarHeight;
	private LinearLayout mScanBarCodeView;
	private ImageView mBarcodeImage;
	private ImageView mQRCodeImage;

	private ValueAnimator colorAnim;
	private ObjectAnimator animator;
	/**
	 * Code text with a space after every fourth character. initCode builds it and the enlarged
	 * barcode overlay shows it.
	 */
	private String barcodeNumber;
	private ValueAnimator tipTextAnim;
	private ValueAnimator codeTextAnim;
	/**
	 * Full-screen overlay that holds the enlarged code. It is rebuilt on each tap and added to
	 * windowManager with params.
	 */
	private RelativeLayout contentView;
	private WindowManager windowManager;
	private WindowManager.LayoutParams params;
	private CommonDialog mAddShortCutDialog;
	private AdvertInfo mAdvertInfo;

	/**
	 * Together these flags guard the overlay. isAddToWindow stops a second overlay from being
	 * added, and isAnimatorPlaying keeps the overlay in place until its opening animation ends.
	 */
	private boolean isAnimatorPlaying;
	private boolean isAddToWindow;
	private OfflineEventBean mEventBean;
	private String mVipInfoUrl;
	private OfflineScanPoller mOfflineScanPollUtil;
	/**
	 * Set true by onPageDidShown and false by onPageDidHidden. onEventMainThread ignores
	 * configuration events while it is false.
	 */
	public boolean mIsPageFront;

	public static final String TAG = DMScanBarCodePage.class.getSimpleName();

	/**
	 * MSG_UPDAT_BARCODE and MSG_UPDAT_QRCODE double as view ids in addBarcodeView, where the
	 * RelativeLayout BELOW rules point at the tip text and the barcode copy.
	 */
	private static final int MSG_UPDAT_BARCODE = 1000;
	private static final int MSG_UPDAT_QRCODE = 2000;
	private static final int SYNC_OTP_CODE_PREFIX = 3000;
	private static final int MSG_UPDAT_CODE = 4369;
	/**
	 * Added before dividing by 4 so the division rounds up to whole grid rows.
	 */
	private static final int OFFSET = 3;
	/**
	 * Used as the pixel padding between the warning icon and the tip text in the barcode overlay.
	 */
	private static final int RADIUS = 5;

	/**
	 * Created with the default Handler constructor, so it runs on the looper of the thread that
	 * builds the page. Bitmaps from TaskExecutor therefore reach the views on that thread.
	 */
	private Handler mHandler = new PageHandler(this);

	/**
	 * Holds the page through a SoftReference, so pending messages do not keep the page strongly
	 * reachable. Messages are silently dropped once the reference is cleared.
	 */
	static class PageHandler extends Handler {
		private SoftReference<DMScanBarCodePage> pageRef;

		public PageHandler(DMScanBarCodePage page) {
			pageRef = new SoftReference<>(page);
		}

		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			DMScanBarCodePage page = pageRef.get();
			if (page != null) {
				switch (msg.what) {
				case MSG_UPDAT_BARCODE:
					page.barcodeBitmap = (Bitmap) msg.obj;
					if (page.barcodeBitmap != null) {
						page.mBarcodeImage.setImageBitmap(page.barcodeBitmap);
					}
					break;
				case MSG_UPDAT_QRCODE:
					page.qrcodeBitmap = (Bitmap) msg.obj;
					if (page.mQRCodeImage != null) {
						page.mQRCodeImage.setImageBitmap(page.qrcodeBitmap);
					}
					break;
				case SYNC_OTP_CODE_PREFIX:
					AppConfigManager.getInstance().syncConfiguration();
					break;
				// Redraws the code. initCode queues this message again, so while a code can be
				// made the codes refresh about every 30 seconds.
				case MSG_UPDAT_CODE:
					page.initCode();
					break;
				}
			}
		}
	}

	public DMScanBarCodePage(Context context) {
		super(context);
	}

	/**
	 * x and y are the window position of mBarcodeImage with the status bar height taken off y. The
	 * overlay stacks the warning tip, a barcode copy sized like the on-page image, and the spaced
	 * code text. It then rotates the block 90 degrees, scales it by 1.36 and moves it so the
	 * bitmap centre lands on the centre of the screen below the status bar.
	 */
	private void addBarcodeView(int x, int y) {
		isAnimatorPlaying = true;
		contentView = new RelativeLayout(getContext());
		contentView.setBackgroundColor(Color.WHITE);
		setContentViewListener();

		RelativeLayout.LayoutParams barcodeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		barcodeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Moving up by 59dp makes room for the tip line and the 40dp gap above the image, so the
		// copy starts near the on-page barcode's vertical position.
		barcodeLayoutParams.topMargin = y - AndroidUtil.dp2px(getContext(), 59);
		RelativeLayout scanBarcodeLayout = new RelativeLayout(getContext());
		scanBarcodeLayout.setLayoutParams(barcodeLayoutParams);
		scanBarcodeLayout.setGravity(Gravity.CENTER);
		contentView.addView(scanBarcodeLayout);

		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
		TextView scanBarCodeTipView = new TextView(getContext());
		scanBarCodeTipView.setText("该条码具有支付功能，请勿截图或将会员码告诉他人");
		scanBarCodeTipView.setId(MSG_UPDAT_BARCODE);
		scanBarCodeTipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
		scanBarCodeTipView.setTextColor(getResources().getColor(R.color.color_title));
		scanBarCodeTipView.setCompoundDrawablePadding(RADIUS);
		scanBarCodeTipView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(com.priberix.module.msgcenter.R.drawable.offline_warn_priberix), null, null, null);
		scanBarCodeTipView.setLayoutParams(params1);
		scanBarcodeLayout.addView(scanBarCodeTipView);

		// The copy takes the on-page ImageView's current pixel size rather than the bitmap's.
		// FIT_XY stretches the bitmap into that size.
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(mBarcodeImage.getWidth(), mBarcodeImage.getHeight());
		params3.topMargin = AndroidUtil.dp2px(getContext(), 40);
		params3.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params3.addRule(RelativeLayout.BELOW, MSG_UPDAT_BARCODE);
		ImageView barCodeImg = new ImageView(getContext());
		barCodeImg.setBackgroundColor(Color.WHITE);
		barCodeImg.setId(MSG_UPDAT_QRCODE);
		barCodeImg.setLayoutParams(params3);
		barCodeImg.setScaleType(ImageView.ScaleType.FIT_XY);
		barCodeImg.setImageBitmap(barcodeBitmap);
		scanBarcodeLayout.addView(barCodeImg);

		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params4.topMargin = AndroidUtil.dp2px(getContext(), 12);
		params4.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params4.addRule(RelativeLayout.BELOW, MSG_UPDAT_QRCODE);
		TextView scanBarCodeNumView = new TextView(getContext());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			scanBarCodeNumView.setLetterSpacing(0.1f);
		}
		scanBarCodeNumView.setText(barcodeNumber);
		scanBarCodeNumView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
		scanBarCodeNumView.setTextColor(getResources().getColor(R.color.color_title_important));
		scanBarCodeNumView.setLayoutParams(params4);
		scanBarcodeLayout.addView(scanBarCodeNumView);

		// The flag is set before addView, so a repeated tap cannot add a second overlay.
		isAddToWindow = true;
		windowManager.addView(contentView, params);

		// Example: with a 2000px screen, an 80px status bar, a 200px bitmap and y=900, offsetY =
		// 1920/2 - 100 - 900 = -40, which moves the block 40px up to the centre.
		int offsetY = (AndroidUtil.getScreenHeight(getContext()) - AndroidUtil.getStatusBarHeight(getContext())) / 2 - barcodeBitmap.getHeight() / 2 - y;
		// Example at 3x density: a 1080px screen, a 960px bitmap and x=60 give 540 - 480 - 60 - 30
		// = -30. The extra 10dp shifts the block slightly left after rotation.
		int offsetX = AndroidUtil.getScreenWidth(getContext()) / 2 - barcodeBitmap.getWidth() / 2 - x - AndroidUtil.dp2px(getContext(), 10);

		// Fades the overlay from transparent white to opaque white over 500ms. ArgbEvaluator
		// blends the colour channels rather than the raw integers.
		colorAnim = ObjectAnimator.ofInt(contentView, "backgroundColor", 0x00FFFFFF, Color.WHITE);
		colorAnim.setEvaluator(new ArgbEvaluator());
		colorAnim.setDuration(500);
		colorAnim.start();

		tipTextAnim = ObjectAnimator.ofFloat(scanBarCodeTipView, "alpha", 0.0f, 1.0f);
		tipTextAnim.setDuration(500);
		tipTextAnim.start();

		codeTextAnim = ObjectAnimator.ofFloat(scanBarCodeNumView, "alpha", 0.0f, 1.0f);
		codeTextAnim.setDuration(500);
		codeTextAnim.start();

		PropertyValuesHolder rotationHolder = PropertyValuesHolder.ofFloat("rotation", 0.0f, 90.0f);
		PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.36f);
		PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.36f);
		PropertyValuesHolder translateXHolder = PropertyValuesHolder.ofFloat("translationX", 0.0f, offsetX);
		PropertyValuesHolder translateYHolder = PropertyValuesHolder.ofFloat("translationY", 0.0f, offsetY);
		animator = ObjectAnimator.ofPropertyValuesHolder(scanBarcodeLayout, rotationHolder, scaleXHolder, scaleYHolder, translateXHolder, translateYHolder);
		animator.setDuration(500);
		// Clearing the flag only at the end lets removeViewInWindow ignore taps and back presses
		// during the 500ms animation.
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animator) {
				super.onAnimationEnd(animator);
				isAnimatorPlaying = false;
			}
		});
		animator.start();
	}

	/**
	 * y is the window top of mQRCodeImage with the status bar height taken off. The QR code is
	 * already centred horizontally, so only a vertical move and a 1.2 scale are applied.
	 */
	private void addQRCodeView(int y) {
		isAnimatorPlaying = true;
		contentView = new RelativeLayout(getContext());
		contentView.setBackgroundColor(Color.WHITE);
		setContentViewListener();

		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params2.topMargin = y;
		params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		ImageView qrCodeImg = new ImageView(getContext());
		qrCodeImg.setLayoutParams(params2);
		qrCodeImg.setImageBitmap(qrcodeBitmap);
		contentView.addView(qrCodeImg);

		isAddToWindow = true;

		windowManager.addView(contentView, params);
		// Example: with a 2000px screen, an 80px status bar, a 525px bitmap and y=600, offsetY =
		// 960 - 262 - 600 = 98, which moves the code 98px down to the screen centre.
		int offsetY = (AndroidUtil.getScreenHeight(getContext()) - AndroidUtil.getStatusBarHeight(getContext())) / 2 - qrcodeBitmap.getHeight() / 2 - y;
		colorAnim = ObjectAnimator.ofInt(contentView, "backgroundColor", 0x00FFFFFF, Color.WHITE);
		colorAnim.setDuration(500);
		colorAnim.setEvaluator(new ArgbEvaluator());
		colorAnim.start();

		// The QR overlay has no text views, so the text animators from an earlier barcode overlay
		// are dropped.
		tipTextAnim = null;
		codeTextAnim = null;

		PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.20f);
		PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.20f);
		PropertyValuesHolder translateYHolder = PropertyValuesHolder.ofFloat("translationY", 0.0f, offsetY);
		animator = ObjectAnimator.ofPropertyValuesHolder(qrCodeImg, scaleXHolder, scaleYHolder, translateYHolder);
		animator.setDuration(500);
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animator) {
				super.onAnimationEnd(animator);
				isAnimatorPlaying = false;
			}
		});
		animator.start();
	}

	/**
	 * Turns cents into a two-decimal string with a leading "$". Example: 1234 becomes "12.34" and
	 * then "$12.34". It gives the "$" style 0 and size 10, and also size 10 to the last two
	 * characters, here "34".
	 */
	private StyledString formatMoneyAndSize(long cents) {
		String ret = new DecimalFormat("#0.00").format(cents / 100.00);
		StyledString styledString = new StyledString(String.format("$%1$s", ret));
		styledString.setStyle(0, 0, 1);
		styledString.setTextSize(10, 0, 1);
		if (styledString.length() > 2) {
			styledString.setTextSize(10, styledString.length() - 2, styledString.length());
		}
		return styledString;
	}

	/**
	 * Does nothing unless a user is logged in and the prefix is known. A non-numeric user id makes
	 * parseLong throw, and the catch block swallows it. The two bitmaps are built on TaskExecutor
	 * threads and arrive at PageHandler in no fixed order.
	 */
	private void initCode() {
		UserInfoPo userInfo = UserManager.getInstance().getUserInfo();
		if (userInfo != null && !TextUtils.isEmpty(otpCodePrefix)) {
			try {
				long userId = Long.parseLong(userInfo.id);
				final String code = OtpCodeGenerator.generateCode(otpCodePrefix, userId, userInfo.otpToken);
				DMLog.forceLog("otp code generated");
				if (!StringUtil.isEmpty(code)) {
					TaskExecutor.getInstance().execute(new Runnable() {
						@Override
						public void run() {
							Bitmap bitmap = BitmapUtil.createOneDCode(code, Color.BLACK, barcodeWidth, AndroidUtil.dp2px(getContext(), 87));
							Message msg = Message.obtain();
							msg.what = MSG_UPDAT_BARCODE;
							msg.obj = bitmap;
							mHandler.sendMessage(msg);
						}
					});

					TaskExecutor.getInstance().execute(new Runnable() {
						@Override
						public void run() {
							Bitmap logo = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.offline_logo_qr_priberix);
							Bitmap bitmap = BitmapUtil.createQRCodeWithLogo(code, AndroidUtil.dp2px(getContext(), 175), logo);
							Message msg = Message.obtain();
							msg.what = MSG_UPDAT_QRCODE;
							msg.obj = bitmap;
							mHandler.sendMessage(msg);
						}
					});
				}

				// Spaces are inserted from the highest index down, so earlier inserts do not shift
				// later positions. Example: "123456789012345678" becomes "1234 5678 9012 3456 78".
				// A code shorter than 16 characters makes insert throw. Then barcodeNumber keeps
				// its old value and no refresh is scheduled.
				StringBuilder stringBuilder = new StringBuilder(code);
				stringBuilder.insert(16, " ");
				stringBuilder.insert(12, " ");
				stringBuilder.insert(8, " ");
				stringBuilder.insert(4, " ");
				barcodeNumber = stringBuilder.toString();
				DMLog.forceLog("show code updated");
				// Removing the pending message first keeps only one refresh queued. initCode is
				// reached from page init, pull-to-refresh, configuration events and the handler
				// itself.
				mHandler.removeMessages(MSG_UPDAT_CODE);

				mHandler.sendEmptyMessageDelayed(MSG_UPDAT_CODE, 30 * 1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * With isInit true and no prefix yet, it asks for a configuration sync after 600ms and returns
	 * before the shortcut entry is set up. Later calls with isInit false show the network error
	 * view with a retry button. Once a prefix exists, the codes are shown and the code area grows
	 * from 226dp to 286dp.
	 */
	private void initCodePrefix(boolean isInit) {
		otpCodePrefix = AppConfigManager.getInstance().getOtpCodePrefix();
		if (TextUtils.isEmpty(otpCodePrefix)) {
			if (isInit) {
				mHandler.sendEmptyMessageDelayed(SYNC_OTP_CODE_PREFIX, 600);
				return;
			} else {
				mEmptyView.setVisibility(View.VISIBLE);
				mBarcodeImage.setVisibility(View.GONE);
				mQRCodeImage.setVisibility(View.GONE);
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mCodeView.getLayoutParams();
				layoutParams.height = AndroidUtil.dp2px(getContext(), 226);
				mCodeView.setLayoutParams(layoutParams);
				mEmptyView.setImage(com.priberix.framework.R.drawable.icon_empty_network_error);
				if (AndroidUtil.isNetworkAvailable(getContext())) {
					mEmptyView.setContent(getString(R.string.allcatefory_common_tryagain));
				} else {
					mEmptyView.setContent(getString(com.priberix.framework.R.string.network_error_retry));
				}
				mEmptyView.getSubContentView().setVisibility(View.GONE);
				mEmptyView.setButtonVisible(View.VISIBLE);
				mEmptyView.setPbText(getResources().getString(com.priberix.framework.R.string.net_work_try));
				mEmptyView.setRefreshButtonClickLinstener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Retrying without a network only shows a toast. With a network, it shows
						// loading and starts a sync, and onEventMainThread handles the result.
						if (!AndroidUtil.isNetworkAvailable(getContext())) {
							showAlertToast("请打开网络");
							return;
						}
						mEmptyView.showLoading();
						AppConfigManager.getInstance().syncConfiguration();
					}
				});

			}
		} else {
			mEmptyView.setVisibility(View.GONE);
			mBarcodeImage.setVisibility(View.VISIBLE);
			mQRCodeImage.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mCodeView.getLayoutParams();
			layoutParams.height = AndroidUtil.dp2px(getContext(), 286);
			mCodeView.setLayoutParams(layoutParams);
		}
		initAddToDestTopView(TextUtils.isEmpty(otpCodePrefix));
	}

	/**
	 * Gives the code card margins and a rounded shadow background. The margins change the existing
	 * LayoutParams object in place, so they take effect at the next layout pass.
	 */
	private void initShadowView() {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mScanBarCodeView.getLayoutParams();
		layoutParams.topMargin = AndroidUtil.dp2px(getContext(), 2);
		layoutParams.leftMargin = AndroidUtil.dp2px(getContext(), 5);
		layoutParams.rightMargin = AndroidUtil.dp2px(getContext(), 5);
		layoutParams.bottomMargin = AndroidUtil.dp2px(getContext(), 8);
		mScanBarCodeView.setBackground(getResources().getDrawable(com.priberix.module.msgcenter.R.drawable.shadow_white_rectangle_round));
	}

	/**
	 * Ignored while the opening animation runs, so an early tap or back press leaves the overlay
	 * up. removeViewImmediate takes the view out synchronously, before the flag is cleared.
	 */
	private void removeViewInWindow() {
		if (isAddToWindow && !isAnimatorPlaying) {
			windowManager.removeViewImmediate(contentView);
			isAddToWindow = false;
		}
	}

	/**
	 * The result is kept in mAdvertInfo for onClickBack. Errors are ignored, so an earlier advert
	 * stays in place.
	 */
	private void sendGetAdvertInfoReq() {
		// 扫码用的定值
		String bizType = "page_scan";
		String storeId = StoreManager.getInstance().getCurrentStoreId();
		String venderId = StoreManager.getInstance().getCurrentVenderId();
		ApiParam params = new AdvertParam(venderId, storeId, bizType);
		RequestManager.getInstance().post(BusinessApi.AdvertInfo2.url, params.toJsonString(), AdvertInfo.class, new RequestListener<AdvertInfo>() {
			@Override
			public void onLoading() {

			}

			@Override
			public void onSuccess(AdvertInfo o) {
				mAdvertInfo = o;
			}

			@Override
			public void onError(String errorCode, String errorMsg) {
			}
		});
	}

	/**
	 * Loads the member data for the page. Both callbacks turn pull-to-refresh back on after
	 * onRefresh turned it off.
	 */
	private void sendGetCodeInfoReq() {
		ApiParam params = new MakeCodeParams(AppPreferences.getDmPosterTimestamp(), "dm_booth");
		RequestManager.getInstance().post(BusinessApi.UserPhone.url, params.toJsonString(), OfflineCodeBean.class, new RequestListener<OfflineCodeBean>() {
			@Override
			public void onLoading() {
				// The banner stays hidden until a response with images arrives.
				mActivityBannerLayout.setVisibility(View.GONE);
			}

			@Override
			public void onSuccess(OfflineCodeBean data) {
				mPullToRefreshView.finishRefresh(0);
				mPullToRefreshView.setEnableRefresh(true);
				mUserBaseInfoLayout.setVisibility(View.VISIBLE);
				if (data != null) {
					updateFuncViewLayout(data.offLineIcons);
					mVipInfoUrl = data.vipInfoUrl;
					// If offline is null, mEventBean keeps its earlier value, and the banner below
					// is built from that earlier data.
					OfflineEventBean eventBean = data.offline;
					if (eventBean != null) {
						mEventBean = eventBean;
						updateBaseInfo(mEventBean.memberObject);
						updateScanTipLayout(mEventBean.offLineTip);
						updateAssetsLayout();
						updateVendorLayout(mEventBean.venderImg, mEventBean.venderTitle);
					}
				}

				if (mEventBean != null && mEventBean.imgArray != null && !mEventBean.imgArray.isEmpty()) {
					mActivityBannerLayout.setVisibility(View.VISIBLE);
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mActivityBannerLayout.getLayoutParams();
					params.width = ScreenDimens.getInstance().subtractDp(30);
					// The banner height is 30% of its width, for example 330px for a 1100px width.
					params.height = (int) (params.width * 0.3f);
					mActivityBannerLayout.setLayoutParams(params);
					mPagerAdapter = new ActivityBannerAdapter(getContext(), params.width, params.height);
					mPagerAdapter.setActivities(mEventBean.imgArray);
					mActivityBannerViewPager.setAdapter(mPagerAdapter);
					mActivityBannerIndicator.setViewPager(mActivityBannerViewPager);
					mActivityBannerIndicator.setVisibility(mPagerAdapter.getCount() > 1 ? View.VISIBLE : View.GONE);
					mActivityBannerIndicator.setFillColor(Color.parseColor("#FFFFFFFF"));
					mActivityBannerIndicator.setPageColor(Color.parseColor("#44FFFFFF"));
					mActivityBannerIndicator.setStrokeColor(Color.parseColor("#44FFFFFF"));
					mActivityBannerIndicator.setSnap(true, true, AndroidUtil.dp2px(getContext(), 8), AndroidUtil.dp2px(getContext(), 2), AndroidUtil.dp2px(getContext(), 4));
					mActivityBannerIndicator.setRight(true);
					mActivityBannerIndicator.setPadding(AndroidUtil.dp2px(getContext(), 10), 0, AndroidUtil.dp2px(getContext(), 16), 0);
					mActivityBannerViewPager.setScrollFactgor(mEventBean.imgArray.size());
					// The limit is one more than the image count, so every banner page stays in
					// memory.
					mActivityBannerViewPager.setOffscreenPageLimit(mEventBean.imgArray.size() + 1);
					mActivityBannerViewPager.startAutoScroll(4000);
					mActivityBannerViewPager.setCurrentItem(0);
				}
			}

			@Override
			public void onError(String errorCode, String errorMsg) {
				mPullToRefreshView.finishRefresh(0);
				mPullToRefreshView.setEnableRefresh(true);
				mUserBaseInfoLayout.setVisibility(View.VISIBLE);
				// With no response, the page shows placeholder user info, the clock warning tip
				// and "--" assets, and hides the function grid and vendors.
				updateBaseInfo(null);
				updateOutlineTip();
				mFuncDashLine.setVisibility(View.GONE);
				mCodeFuncView.setVisibility(View.GONE);
				mCoopVenderLayout.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * The overlay must be focusable in touch mode to get key events. A tap or the back key closes
	 * it.
	 */
	private void setContentViewListener() {
		contentView.setFocusable(true);
		contentView.setFocusableInTouchMode(true);
		contentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				removeViewInWindow();
			}
		});
		contentView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int i, KeyEvent keyEvent) {
				if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
					removeViewInWindow();
				}
				// Returning true consumes every key while the overlay has focus. Back reaches
				// removeViewInWindow on both key down and key up, and the second call does nothing
				// because isAddToWindow is already false.
				return true;
			}
		});
	}

	private void setListener() {
		mPullToRefreshView.setRefreshHeader(new CommonRefreshHeader(getContext()));
		mPullToRefreshView.setEnableLoadMore(false);
		mPullToRefreshView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				// 防止重复刷新
				mPullToRefreshView.setEnableRefresh(false);
				initCode();
				sendGetCodeInfoReq();
				sendGetAdvertInfoReq();
			}
		});
		mActivityBannerViewPager.setOnPageClickListener(new AutoScrollViewPager.OnPageClickListener() {
			@Override
			public void onPageClick(AutoScrollViewPager pager, int position) {
				OfflineActivityBean activityBean = mPagerAdapter.getItem(position);
				if (activityBean != null && !TextUtils.isEmpty(activityBean.url)) {
					// The click is reported before navigating, with the navigator's current top
					// page as the reporting page.
					new AdTracker(getContext(), (BasePage) Main.getInstance().getGANavigator().getTopPage()).reportAdClickWithUrl(activityBean.url, "scan");
					Main.getInstance().getGANavigator().forward(activityBean.url);
				}
			}
		});

		// Read once here. If the action bar has not been laid out yet, getHeight returns 0, and
		// any scroll then gives full opacity.
		mCustomActionBarHeight = mCustomActionBar.getHeight();
		mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
			@Override
			public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
				if (scrollY == 0) {
					mCustomActionBar.setBackgroundColor(Color.parseColor("#00000000"));
					mCustomActionBar.setAlpha(1f);
				} else {
					mCustomActionBar.setBackgroundColor(getResources().getColor(R.color.color_title));
					if (scrollY < mCustomActionBarHeight) {
						// Opacity rises from 0.5 toward 1 over the first bar height of scrolling.
						// Example: a height of 150 and scrollY 75 give 75/300 + 0.5 = 0.75.
						mCustomActionBar.setAlpha((scrollY / (mCustomActionBarHeight * 2f)) + 0.5f);
					} else {
						mCustomActionBar.setAlpha(1f);
					}
				}
			}
		});

	}

	/**
	 * Grows the spacer views and offsets the logo and white backgrounds by the status bar height.
	 * That height counts only on KitKat and later and is 0 on older versions.
	 */
	private void setStatusViewHeight() {
		int statusBarHeight = 0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			statusBarHeight = AndroidUtil.getStatusBarHeight(getContext());
		}
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mContentTopPhView.getLayoutParams();
		layoutParams.height = getResources().getDimensionPixelSize(com.priberix.framework.R.dimen.action_bar_height) + statusBarHeight;
		mContentTopPhView.setLayoutParams(layoutParams);

		LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) mCustomActionBarPhView.getLayoutParams();
		layoutParams1.height = statusBarHeight;
		mCustomActionBarPhView.setLayoutParams(layoutParams1);

		FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) mCodePageBrandLogo.getLayoutParams();
		layoutParams2.topMargin = AndroidUtil.dp2px(getContext(), 18) + statusBarHeight;
		mCodePageBrandLogo.setLayoutParams(layoutParams2);

		FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) mPhWhiteViewInner.getLayoutParams();
		layoutParams3.topMargin = AndroidUtil.dp2px(getContext(), 120) + statusBarHeight;
		mPhWhiteViewInner.setLayoutParams(layoutParams3);

		FrameLayout.LayoutParams layoutParams4 = (FrameLayout.LayoutParams) mPhWhiteViewOuter.getLayoutParams();
		layoutParams4.topMargin = AndroidUtil.dp2px(getContext(), 120) + statusBarHeight;
		mPhWhiteViewOuter.setLayoutParams(layoutParams4);
	}

	/**
	 * Built lazily on first use and reused after that. The add button dismisses the dialog and
	 * creates the code shortcut under the same label that initAddToDestTopView and
	 * onClickAddToDesp check.
	 */
	private void showAddShortCutDialog() {
		if (mAddShortCutDialog == null) {
			mAddShortCutDialog = new CommonDialog(getContext());
			mAddShortCutDialog.setContent(getContext().getString(R.string.code_cust));
			mAddShortCutDialog.setCancelable(true);
			mAddShortCutDialog.setCanceledOnTouchOutside(true);
			mAddShortCutDialog.setViewButtonDividerLine(true);
			mAddShortCutDialog.setLeftButtonColor(getContext().getResources().getColor(R.color.color_title_important));
			mAddShortCutDialog.setRightButtonColor(getContext().getResources().getColor(R.color.color_title));
			mAddShortCutDialog.setLeftButton(getContext().getString(R.string.cancel), new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mAddShortCutDialog.dismiss();
				}
			});
			mAddShortCutDialog.setRightButton(getContext().getString(R.string.add_action), new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mAddShortCutDialog.dismiss();
					Intent intent = ShortcutUtils.createLaunchIntent(getContext(), 20000);
					String shortcutLabel = getString(R.string.code_shortcut);
					ShortcutUtils.createShortcut(getContext(), intent, shortcutLabel, false, com.priberix.module.msgcenter.R.drawable.custcode_shortcut);
				}
			});
		}
		if (!mAddShortCutDialog.isShowing()) {
			mAddShortCutDialog.show();
		}
	}

	/**
	 * Creates the poller once and starts polling on each call. After the first scanned order it
	 * opens the payment page, with pay type 2 for orderType 3 and 1 for any other type, and then
	 * stops polling.
	 */
	private void startPollOrder() {
		if (mOfflineScanPollUtil == null) {
			mOfflineScanPollUtil = new OfflineScanPoller(new OfflineScanPoller.ScanResultListener() {
				@Override
				public void onOrderScanned(OfflineScanPollOrderBean scanPollOrderBean) {
					int orderPayType = (scanPollOrderBean.frontOrderVO.orderType == 3) ? 2 : 1;
					DMOrderPayPage.actionToOrderPay(scanPollOrderBean.frontOrderVO.orderId, orderPayType, scanPollOrderBean.frontOrderVO.shopId, scanPollOrderBean.frontOrderVO.venderId,
							scanPollOrderBean.frontOrderVO.saleType);
					mOfflineScanPollUtil.stopPolling();
				}
			});
		}
		mOfflineScanPollUtil.pollOrderStatus();
	}

	/**
	 * Fills balance, points and coupons from mEventBean. Missing point or coupon objects leave
	 * those views as they were. Empty titles fall back to fixed labels.
	 */
	private void updateAssetsLayout() {
		if (mEventBean == null) {
			return;
		}
		mBalanceCount.setText(formatMoneyAndSize(mEventBean.memberPurse));
		if (!TextUtils.isEmpty(mEventBean.balanceText)) {
			mBalanceTitle.setText(mEventBean.balanceText);
		}
		if (!TextUtils.isEmpty(mEventBean.canUseBalanceText)) {
			hasAssetsDesc = true;
			mBalanceDesc.setVisibility(View.VISIBLE);
			mBalanceDesc.setText(mEventBean.canUseBalanceText);
		} else {
			mBalanceDesc.setVisibility(View.GONE);
		}

		OfflinePointBean offlinePointBean = mEventBean.scoreObject;
		if (offlinePointBean != null) {
			mPointCount.setText(String.format("%1$s", offlinePointBean.score));
			mPointTitle.setText(TextUtils.isEmpty(offlinePointBean.scoreTitle) ? "积分" : offlinePointBean.scoreTitle);
			if (!TextUtils.isEmpty(offlinePointBean.scoreText)) {
				hasAssetsDesc = true;
				mPointDesc.setVisibility(View.VISIBLE);
				mPointDesc.setText(offlinePointBean.scoreText);
			} else {
				mPointDesc.setVisibility(View.GONE);
			}
		}

		OfflineCouponBean offlineCouponBean = mEventBean.offLineCouponObject;
		if (offlineCouponBean != null) {
			mCouponCount.setText(String.format("%1$s", offlineCouponBean.offLineCouponCount));
			mCouponTitle.setText(TextUtils.isEmpty(offlineCouponBean.offLineCouponTitle) ? "线下优惠券" : offlineCouponBean.offLineCouponTitle);
			if (!TextUtils.isEmpty(offlineCouponBean.offLineCouponText)) {
				hasAssetsDesc = true;
				mCouponDesc.setVisibility(View.VISIBLE);
				mCouponDesc.setText(offlineCouponBean.offLineCouponText);
			} else {
				mCouponDesc.setVisibility(View.GONE);
			}
		}

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mAssetsLayout.getLayoutParams();
		if (hasAssetsDesc) {
			params.height = AndroidUtil.dp2px(getContext(), 60);
		} else {
			params.height = AndroidUtil.dp2px(getContext(), 45);
		}
		mAssetsLayout.setLayoutParams(params);
	}

	/**
	 * Reads the avatar and masked phone number from UserManager. With no logged-in user, it shows
	 * the default avatar and a generic greeting instead.
	 */
	private void updateBaseInfo(OfflineVipBean baseInfo) {
		int imageSize = AndroidUtil.dp2px(getContext(), 36);
		UserInfoPo userInfo = UserManager.getInstance().getUserInfo();
		if (userInfo == null) {
			mUserAvater.setImageUrl(FrescoUtils.resToUrl(AppConfig.applicationId, R.drawable.icon_default_avatar), imageSize, imageSize);
			mUserNickName.setText("亲爱的会员,您好");
		} else {
			mUserAvater.setScaleType(ScalingUtils.ScaleType.FIT_XY);
			mUserAvater.setCircle("#e5e5e5", 1.0f, "#ffffff");
			mUserAvater.setImageUrl(userInfo.iconImage, imageSize, imageSize, R.drawable.icon_default_avatar);
			mUserNickName.setText(StringUtil.hidePhone(userInfo.phone));
		}
	}

	/**
	 * Lays out icons in a 4-column grid that does not scroll. Its height is one 68dp row per four
	 * icons, rounded up: 5 icons give (5+3)/4 = 2 rows, or 136dp. An empty or null list hides the
	 * grid and its divider.
	 */
	private void updateFuncViewLayout(List<OfflineFuncBean> funcBeans) {
		if (funcBeans == null || funcBeans.isEmpty()) {
			mFuncDashLine.setVisibility(View.GONE);
			mCodeFuncView.setVisibility(View.GONE);
			return;
		}
		mFuncDashLine.setVisibility(View.VISIBLE);
		mCodeFuncView.setVisibility(View.VISIBLE);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mCodeFuncView.getLayoutParams();
		params.height = AndroidUtil.dp2px(getContext(), 68) * ((funcBeans.size() + OFFSET) / 4);
		mCodeFuncView.setLayoutParams(params);

		// The adapter and layout manager are created on first use, and later responses only swap
		// the items.
		if (mCodeFuncAdapter == null) {
			mCodeFuncAdapter = new CodePageFuncAdapter(getContext(), funcBeans);
			WarpperGridLayoutManager gridLayoutManager = new WarpperGridLayoutManager(getContext(), 4);
			gridLayoutManager.setScrollEnabled(false);
			mCodeFuncView.setLayoutManager(gridLayoutManager);
			mCodeFuncView.setAdapter(mCodeFuncAdapter);
		} else {
			mCodeFuncAdapter.setItems(funcBeans);
		}
	}

	private void updateOutlineTip() {
		mScanTipLayout.setVisibility(View.VISIBLE);
		mScanTipImage.setVisibility(View.GONE);
		mScanTipTitle.setText("手机系统时间不准确，可能导致扫码失败哦");
		mBalanceCount.setText("--");
		mBalanceDesc.setVisibility(View.GONE);
		mPointCount.setText("--");
		mPointDesc.setVisibility(View.GONE);
		mCouponCount.setText("--");
		mCouponDesc.setVisibility(View.GONE);
	}

	/**
	 * Without tip text, the tip row is hidden and the barcode's top margin shrinks to 5dp to close
	 * the gap.
	 */
	private void updateScanTipLayout(final OfflinetTipBean tip) {
		if (tip == null || TextUtils.isEmpty(tip.text)) {
			mScanTipLayout.setVisibility(View.GONE);
			LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) mBarcodeImage.getLayoutParams();
			layoutParams2.topMargin = AndroidUtil.dp2px(getContext(), 5);
			mBarcodeImage.setLayoutParams(layoutParams2);
			return;
		}
		mScanTipLayout.setVisibility(View.VISIBLE);
		mScanTipTitle.setText(tip.text);

		if (!TextUtils.isEmpty(tip.url)) {
			mScanTipImage.setVisibility(View.VISIBLE);
			// The listener is only set when there is a URL. It is cleared when a later tip has
			// none.
			mScanTipLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Main.getInstance().getGANavigator().forward(tip.url);
				}
			});
		} else {
			mScanTipImage.setVisibility(View.GONE);
			mScanTipLayout.setOnClickListener(null);
		}
	}

	/**
	 * Lays out vendors in 3 columns with one 50dp row per three vendors, rounded up: 4 vendors
	 * give (4+2)/3 = 2 rows, or 100dp. The spacing decoration is added only when the adapter is
	 * first created, so it is not stacked on refresh.
	 */
	private void updateVendorLayout(List<OfflineVendorBean> venderBeans, String venderName) {
		if (venderBeans == null || venderBeans.isEmpty()) {
			mCoopVenderLayout.setVisibility(View.GONE);
			return;
		}
		mCoopVenderLayout.setVisibility(View.VISIBLE);
		mVenderName.setText(venderName);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mCoopVenderView.getLayoutParams();
		params.height = AndroidUtil.dp2px(getContext(), 50) * ((venderBeans.size() + 2) / 3);
		mCoopVenderView.setLayoutParams(params);
		if (mCoopVenderAdapter == null) {
			mCoopVenderAdapter = new CoopVenderAdapter(getContext(), venderBeans);
			WarpperGridLayoutManager gridLayoutManager = new WarpperGridLayoutManager(getContext(), 3);
			gridLayoutManager.setScrollEnabled(false);
			mCoopVenderView.setLayoutManager(gridLayoutManager);
			mCoopVenderView.setAdapter(mCoopVenderAdapter);
			mCoopVenderView.addItemDecoration(new SpaceItemDecoration(getContext()));
		} else {
			mCoopVenderAdapter.setVendors(venderBeans);
		}
	}

	@Override
	public View getActionBarView() {
		return mCustomActionBar;
	}

	/**
	 * result is true when no prefix is available. In that case, or when the shortcut already
	 * exists, the add-to-desktop entry and its tip are hidden.
	 */
	public void initAddToDestTopView(boolean result) {
		String shortcutLabel = getString(R.string.code_shortcut);
		if (result || ShortcutUtils.hasShortcut(getContext(), shortcutLabel)) {
			mAddToDespView.setVisibility(View.GONE);
			mAddToDespTip.setText("");
		} else {
			mAddToDespView.setVisibility(View.VISIBLE);
			mAddToDespTip.setText(getResources().getString(R.string.msg_scan_my_code));
		}

	}

	public void onClickAddToDesp() {
		String shortcutLabel = getString(R.string.code_shortcut);
		if (!ShortcutUtils.hasShortcut(getContext(), shortcutLabel)) {
			showAddShortCutDialog();
		} else {
			ToastUtils.showInfo(getContext(), getContext().getString(R.string.code_exist), Toast.LENGTH_SHORT);
		}
	}

	/**
	 * If an advert with an image was loaded, it marks the advert with source 2 and shows it in a
	 * dialog before going back with the pop-bottom animation.
	 */
	public void onClickBack() {
		if (mAdvertInfo != null && !TextUtils.isEmpty(mAdvertInfo.imgUrl)) {
			mAdvertInfo.source = 2;
			new AdvertDialog(baseActivity, mAdvertInfo, "off_end").show();
		}
		backward("@animate=popbottom");
	}

	public void onClickBalance() {
		if (mEventBean != null && !StringUtil.isEmpty(mEventBean.balanceUrl)) {
			Main.getInstance().getGANavigator().forward(mEventBean.balanceUrl);
		}
	}

	public void onClickBarcode() {
		// A code is enlarged only once its bitmap exists and no overlay is showing or still
		// animating. The status bar height is taken off y because the overlay offsets measure from
		// below the status bar.
		if (!isAddToWindow && !isAnimatorPlaying && barcodeBitmap != null) {
			int[] location = new int[2];
			mBarcodeImage.getLocationInWindow(location);
			addBarcodeView(location[0], location[1] - AndroidUtil.getStatusBarHeight(getContext()));
		}
	}

	public void onClickBaseInfo() {
		if (!TextUtils.isEmpty(mVipInfoUrl)) {
			Main.getInstance().getGANavigator().forward(mVipInfoUrl);
		}
	}

	public void onClickCoupon() {
		Main.getInstance().getGANavigator().forward("app://DMCouponPage?fromPageType=1");
	}

	public void onClickPoint() {
		Main.getInstance().getGANavigator().forward("app://DMBonusPointsDetailsPage");
	}

	public void onClickQRCode() {
		if (!isAddToWindow && !isAnimatorPlaying && qrcodeBitmap != null) {
			int[] location = new int[2];
			mQRCodeImage.getLocationInWindow(location);
			addQRCodeView(location[1] - AndroidUtil.getStatusBarHeight(getContext()));
		}
	}

	/**
	 * Routes the system back press through onClickBack, so the exit advert and the animation also
	 * apply.
	 */
	@Override
	public boolean onEnableBackPressed() {
		onClickBack();
		return false;
	}

	/**
	 * EventBus delivers this on the main thread. The empty view's loading state ends, then the
	 * prefix is read again with error handling turned on and the code is redrawn.
	 */
	public void onEventMainThread(SyncConfigurationEvent event) {
		if (mIsPageFront) {
			if (mEmptyView != null && mEmptyView.getVisibility() == View.VISIBLE) {
				mEmptyView.hideLoading();
			}
			initCodePrefix(false);
			initCode();
		}
	}

	@Override
	public void onPageDestroy() {
		super.onPageDestroy();
		EventBus.getDefault().unregister(this);
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
		if (mOfflineScanPollUtil != null) {
			mOfflineScanPollUtil.cancelPendingPolls();
		}
	}

	@Override
	public void onPageDidForwardToMe() {
		super.onPageDidForwardToMe();
		sendGetCodeInfoReq();
		sendGetAdvertInfoReq();
		startPollOrder();
	}

	@Override
	public void onPageDidHidden() {
		super.onPageDidHidden();
		mIsPageFront = false;
		mPullToRefreshView.finishRefresh();
		AndroidUtil.stopHighlight(baseActivity);
	}

	@Override
	public void onPageDidShown() {
		super.onPageDidShown();
		mIsPageFront = true;
		mPullToRefreshView.finishRefresh();
		AndroidUtil.starthHightlight(baseActivity);
		LoginDialogUtil.requestFocusCompat(mContentView);
	}

	/**
	 * EventBus is registered before initCodePrefix so the event from the delayed sync is not
	 * missed. barcodeWidth is set before initCode draws the barcode. The overlay window params are
	 * ready before any code tap. The code and user rows stay invisible until the first response
	 * arrives.
	 */
	@Override
	public void onPageInit() {
		super.onPageInit();
		setStatusBarDarkValue(false);
		EventBus.getDefault().register(this);
		this.barcodeWidth = ScreenDimens.getInstance().subtractDp(60);
		setStatusViewHeight();
		initShadowView();
		windowManager = (WindowManager) getContext().getSystemService(getContext().WINDOW_SERVICE);
		params = new WindowManager.LayoutParams();
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.format = PixelFormat.RGBA_8888;
		mUserBaseInfoLayout.setVisibility(View.INVISIBLE);
		mScanTipLayout.setVisibility(View.INVISIBLE);
		initCodePrefix(true);
		initCode();
		setListener();
	}
}
