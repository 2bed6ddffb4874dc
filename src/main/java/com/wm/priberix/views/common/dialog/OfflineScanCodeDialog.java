/*
 * Shows the signed-in user's offline payment code as a barcode and a QR code, and polls for an
 * order made by scanning it. show() runs onCreate on first display, then registers for EventBus,
 * starts the activity highlight and starts polling. dismiss() undoes each of these. onCreate fills
 * in the user header, then checks the config's OTP prefix. If the prefix is present, refreshCode
 * builds the code, renders both bitmaps on TaskExecutor threads, posts them to the handler and
 * queues a refresh 30 s later. If the prefix is missing, a reload is queued the first time. Later
 * misses show a retry view that calls syncConfig, whose SyncConfigurationEvent runs the check
 * again.
 */
package com.wm.priberix.views.common.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.BitmapUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.utils.fresco.FrescoUtils;
import com.priberix.framework.views.NetImageView;
import com.priberix.module.msgcenter.R;
import com.df.lib.ui.dialog.PlainPriorityDialog;
import com.df.lib.ui.toast.ToastUtils;
import com.facebook.drawee.drawable.ScalingUtils;
import com.wm.priberix.AppConfig;
import com.wm.priberix.base.BaseActivity;
import com.wm.priberix.business.dto.OfflineScanPollOrderBean;
import com.wm.priberix.business.dto.OrderDetailInfo;
import com.wm.priberix.business.event.SyncConfigurationEvent;
import com.wm.priberix.business.user.UserInfoPo;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.business.util.TaskExecutor;
import com.wm.priberix.config.AppConfigManager;
import com.wm.priberix.pages.mine.order.OfflineScanPoller;
import com.wm.priberix.pages.pay.DMOrderPayPage;
import com.wm.priberix.views.common.EmptyView;
import com.wm.priberix.views.common.dialog.x.OtpCodeGenerator;
import com.wm.priberix.views.common.dialog.x.ScanRouter;

import de.greenrobot.event.EventBus;

public class OfflineScanCodeDialog extends PlainPriorityDialog {

    /**
     * Message id queued 30 s after each code generation.
     */
    private final static int CODE_REFRESH = 4369;
    /**
     * Message ids for the two rendered bitmaps, with the bitmap carried in Message.obj.
     */
    private final static int BAR_CODE = 1000;
    private final static int QR_CODE = 2000;
    /**
     * Message id queued 600ms after the first failed prefix lookup.
     */
    private final static int CODE_RELOAD = 3000;

    /**
     * Created with the no-argument constructor in onCreate on the UI thread, so it posts to the
     * main looper.
     */
    private static class CodeHandler extends Handler {
    }

    @BindView(R.id.dm_common_code_view)
    LinearLayout mCodeView;
    @BindView(R.id.dm_common_code_user_head_img)
    NetImageView mUserAvater;
    @BindView(R.id.dm_common_code_user_name_tv)
    TextView mUserNickName;
    @BindView(R.id.barcode_image)
    ImageView mBarcodeImage;
    @BindView(R.id.dm_qrcode_big)
    ImageView mQRCodeImage;
    @BindView(R.id.dm_common_empty_view)
    EmptyView mEmptyView;

    /**
     * Barcode bitmap width in pixels: screen width minus 60dp, set in onCreate.
     */
    private int codeWidth;
    /**
     * Null until onCreate; updateCodeState(true) and refreshCode post to it, so they must not run
     * earlier.
     */
    private CodeHandler handler;
    /**
     * Passed to the highlight start and stop calls in show() and dismiss().
     */
    private BaseActivity activity;
    /**
     * Built lazily on the first show() and reused afterwards.
     */
    private OfflineScanPoller orderPoller;
    /**
     * OTP prefix from AppConfigManager; while it is empty, no code is generated.
     */
    private String codeSource;

    /**
     * Reverses show(): unregisters from EventBus, stops the highlight, cancels pending polls and
     * clears ScanRouter's enabled flag. Without the poll cancel, polling could still open the pay
     * page after the dialog has closed.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
        AndroidUtil.stopHighlight(activity);
        if (null != orderPoller) {
            orderPoller.cancelPendingPolls();
        }
        ScanRouter.getInstance().enabled = false;
    }

    @OnClick(R.id.dm_common_code_close_btn)
    public void onClickClose() {
        dismiss();
    }

    @OnClick(R.id.add_to_destop)
    public void onClickAddToDestop() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Example: a 1080px screen at density 3 gives 1080 - 180 = 900px.
        codeWidth = AndroidUtil.getScreenWidth(getContext()) - AndroidUtil.dp2px(getContext(), 60);
        setContentView(R.layout.dialog_offline_scan_code);
        ButterKnife.bind(this, this);
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // The window is 50dp narrower than the screen (930px in the same example), leaving
            // room around the 900px barcode.
            lp.width = AndroidUtil.getScreenWidth(getContext()) - AndroidUtil.dp2px(getContext(), 50);
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.dialogAnim);
            window.setAttributes(lp);
        }
        // Set after ButterKnife.bind, so this plain listener replaces the one the binder put on
        // the same button; either way a click calls dismiss().
        findViewById(R.id.dm_common_code_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The handler is created before updateCodeState because a first-time prefix miss posts
        // CODE_RELOAD to it. showUserInfo needs the views bound at 420.
        handler = new CodeHandler();
        showUserInfo();
        updateCodeState(true);
        refreshCode();
    }

    /**
     * greenrobot EventBus delivers onEventMainThread on the main thread after a config sync. It
     * hides the retry spinner, then passes false so that a still-missing prefix shows the error
     * view instead of queuing another reload.
     */
    public void onEventMainThread(SyncConfigurationEvent event) {
        if (null != mEmptyView && mEmptyView.getVisibility() == View.VISIBLE) {
            mEmptyView.hideLoading();
        }
        updateCodeState(false);
        refreshCode();
    }

    /**
     * Does nothing unless user info exists and codeSource is non-empty, and in that case no
     * refresh is queued. Any exception, for example a non-numeric user id failing Long.parseLong,
     * is printed and also skips the 30 s reschedule.
     */
    private void refreshCode() {
        UserInfoPo userInfo = UserManager.getInstance().getUserInfo();
        if (null != userInfo && !TextUtils.isEmpty(codeSource)) {
            try {
                long userId = Long.parseLong(userInfo.id);
                // The code depends on the config prefix, the numeric user id and the user's OTP
                // token.
                final String code = OtpCodeGenerator.generateCode(codeSource, userId, userInfo.otpToken);
                DMLog.forceLog("otp code generated");
                if (!StringUtil.isEmpty(code)) {
                    //条形码
                    TaskExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            // Barcode is codeWidth wide and 87dp tall (261px at density 3).
                            Bitmap barcode = BitmapUtil.createOneDCode(code, Color.BLACK, codeWidth, AndroidUtil.dp2px(getContext(), 87));
                            Message barCodeMsg = Message.obtain();
                            barCodeMsg.what = BAR_CODE;
                            barCodeMsg.obj = barcode;
                            handler.sendMessage(barCodeMsg);
                        }
                    });
                    //二维码
                    TaskExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.offline_code_logo);
                            // QR code is a 175dp square with the drawable offline_code_logo
                            // embedded.
                            Bitmap qrcode = BitmapUtil.createQRCodeWithLogo(code, AndroidUtil.dp2px(getContext(), 175), bitmap);
                            Message qrCodeMsg = Message.obtain();
                            qrCodeMsg.what = QR_CODE;
                            qrCodeMsg.obj = qrcode;
                            handler.sendMessage(qrCodeMsg);
                        }
                    });
                }
                // Removing first leaves at most one refresh pending. It is rescheduled even when
                // the generated code was empty.
                handler.removeMessages(CODE_REFRESH);
                handler.sendEmptyMessageDelayed(CODE_REFRESH, 30 * 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Greets a guest with the default avatar and a fixed text. For a user, the name falls back in
     * order: nickname, then the masked phone, then the WeChat nickname when logged in by phone,
     * then "你好". For example, an empty nickname with a phone set gives "Hello," plus
     * hidePhone(phone).
     */
    private void showUserInfo() {
        int avatarWidth = AndroidUtil.dp2px(getContext(), 36);
        UserInfoPo userInfo = UserManager.getInstance().getUserInfo();
        if (null == userInfo) {
            // 未登录状态
            mUserAvater.setImageUrl(FrescoUtils.resToUrl(AppConfig.applicationId, R.drawable.default_user_avatar), avatarWidth, avatarWidth);
            mUserNickName.setText("Hello,您好");
            return;
        }
        // The circle crop and FIT_XY apply only to the user's own avatar; the guest branch above
        // skips them.
        mUserAvater.setScaleType(ScalingUtils.ScaleType.FIT_XY);
        mUserAvater.setCircle("#00000000", 1.0f);
        mUserAvater.setImageUrl(userInfo.iconImage, avatarWidth, avatarWidth, R.drawable.default_user_avatar);
        String nickName = userInfo.nickname;
        StringBuilder nickNameBuilder = new StringBuilder();
        nickNameBuilder.append("Hello,");
        if (TextUtils.isEmpty(nickName)) {
            if (!StringUtil.isEmpty(userInfo.phone)) {
                nickNameBuilder.append(StringUtil.hidePhone(userInfo.phone));
            } else {
                if (UserManager.getInstance().isPhoneLogin()) {
                    if (TextUtils.isEmpty(UserManager.getInstance().getWechatUserInfo().nickname)) {
                        nickNameBuilder.append("你好");
                    } else {
                        nickNameBuilder.append(UserManager.getInstance().getWechatUserInfo().nickname);
                    }
                } else {
                    nickNameBuilder.append("你好");
                }
            }
        } else {
            nickNameBuilder.append(nickName);
        }
        mUserNickName.setText(nickNameBuilder.toString());
    }

    /**
     * super.show() runs first because it triggers onCreate on first display, so views and the
     * handler exist before EventBus can deliver SyncConfigurationEvent. Registration, highlight
     * and polling happen on every show.
     */
    @Override
    public void show() {
        super.show();
        EventBus.getDefault().register(this);
        AndroidUtil.starthHightlight(activity);
        startOrderPolling();
    }

    /**
     * Creates the poller once and starts polling on each call. On a scanned order, orderType 3
     * maps to payType 2 and any other type to 1. The pay page opens with the order's ids and sale
     * type, then polling stops.
     */
    private void startOrderPolling() {
        if (null == orderPoller) {
            orderPoller = new OfflineScanPoller(new OfflineScanPoller.ScanResultListener() {
                @Override
                public void onOrderScanned(OfflineScanPollOrderBean orderInfo) {
                    //跳转到支付页
                    int payType;
                    if (orderInfo.frontOrderVO.orderType == 3) {
                        payType = 2;
                    } else {
                        payType = 1;
                    }
                    OrderDetailInfo frontOrderVO = orderInfo.frontOrderVO;
                    DMOrderPayPage.actionToOrderPay(frontOrderVO.orderId, payType,
                            frontOrderVO.shopId, frontOrderVO.venderId,
                            frontOrderVO.saleType);
                    orderPoller.stopPolling();
                }
            });
        }
        orderPoller.pollOrderStatus();
    }

    /**
     * Three outcomes. A prefix shows the code views at 274dp. No prefix on the first call queues
     * CODE_RELOAD. No prefix on a later call shows the 226dp error view with a retry button.
     */
    private void updateCodeState(boolean first) {
        codeSource = AppConfigManager.getInstance().getOtpCodePrefix();
        if (TextUtils.isEmpty(codeSource)) {
            if (first) {
                //first reload
                handler.sendEmptyMessageDelayed(CODE_RELOAD, 600);
            } else {
                mEmptyView.setVisibility(View.VISIBLE);
                mBarcodeImage.setVisibility(View.GONE);
                mQRCodeImage.setVisibility(View.GONE);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mCodeView.getLayoutParams();
                lp.height = AndroidUtil.dp2px(getContext(), 226);
                mCodeView.setLayoutParams(lp);
                mEmptyView.setImage(com.priberix.framework.R.drawable.icon_empty_network_error);
                if (AndroidUtil.isNetworkAvailable(getContext())) {
                    // The message depends on connectivity: load-failed when online, network-retry
                    // when offline.
                    mEmptyView.setContent(getContext().getString(R.string.scan_code_load_failed));
                } else {
                    mEmptyView.setContent(getContext().getString(com.priberix.framework.R.string.network_error_retry));
                }
                mEmptyView.getSubContentView().setVisibility(View.GONE);
                mEmptyView.setButtonVisible(View.VISIBLE);
                mEmptyView.setPbText(getContext().getResources().getString(com.priberix.framework.R.string.net_work_try));
                // Retry checks connectivity first, toasting when offline. Otherwise it shows
                // loading and calls syncConfig, whose completion arrives through
                // onEventMainThread.
                mEmptyView.setRefreshButtonClickLinstener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!AndroidUtil.isNetworkAvailable(getContext())) {
                            ToastUtils.showError(getContext(), "请打开网络", 0);
                            return;
                        }
                        mEmptyView.showLoading();
                        AppConfigManager.getInstance().syncConfig();
                    }
                });
            }
        } else {
            mEmptyView.setVisibility(View.GONE);
            mBarcodeImage.setVisibility(View.VISIBLE);
            mQRCodeImage.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mCodeView.getLayoutParams();
            lp.height = AndroidUtil.dp2px(getContext(), 274);
            mCodeView.setLayoutParams(lp);
        }
    }

    /**
     * Keeps the activity for the highlight calls and passes theme 0 to the parent dialog.
     */
    protected OfflineScanCodeDialog(BaseActivity activity) {
        super(activity, 0);
        this.activity = activity;
    }
}
