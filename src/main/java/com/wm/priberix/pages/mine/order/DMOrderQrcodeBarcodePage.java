/*
 * Shows an order id as a QR code and a barcode on a main screen, together with a title and
 * subtitle. Tapping either code opens an enlarged view of that code. onPageInit fills the views,
 * then reads the screen size, then draws four bitmaps, in that order, because the bitmap sizes
 * depend on the screen width and height. The highlight is started when the page is shown and
 * stopped when it is hidden. Opening the enlarged barcode rotates its layout 90 degrees; both
 * close actions restore the main screen.
 */
package com.wm.priberix.pages.mine.order;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priberix.framework.BasePage;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.BitmapUtil;
import com.priberix.framework.views.CustomActionBar;
import com.df.lib.ui.toast.ToastUtils;
import com.wm.priberix.PriberixApplication;
import com.wm.priberix.R;

public class DMOrderQrcodeBarcodePage extends BasePage implements CustomActionBar.BackListener {

    private CustomActionBar mCustomActionBar;// 自定义的actionbar
    private Context context;
    private LinearLayout ll_main;// 主界面
    private ImageView iv_qrcode;// 二维码
    private LinearLayout ll_qrcode;// 二维码布局
    private ImageView iv_barcode;// 条形码
    private LinearLayout ll_barcode;// 条形码布局
    /**
     * Screen width and height, read once in onPageInit. They size the four bitmaps and the rotated
     * barcode container.
     */
    private int screenWidth;// 屏幕宽度
    private int screenHeigh;// 屏幕高度
    /**
     * The text encoded in both codes and printed under the enlarged views. It is read in
     * onPageInit.
     */
    private String orderId;// 订单id
    private String title;// 标题
    private String subTitle;// 订单编号
    private TextView tv_title;// 标题
    private TextView tv_orderno;// 订单编号

    private ImageView qrcode_iv;// 竖屏二维码
    private ImageView barcode_iv;// 横屏条形码
    private TextView qrcode_tv;// 竖屏文字
    private TextView barcode_tv;// 横屏文字

    public DMOrderQrcodeBarcodePage(Context context) {
        super(context);
    }

    @Override
    public View getActionBarView() {
        return mCustomActionBar;
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        // initView sets context, which createQrcodeAndBarcode needs for dp conversion.
        // initWidthAndHeight has to run before createQrcodeAndBarcode, because every bitmap size
        // is a fraction of the screen size and would be 0 otherwise.
        initView();
        initWidthAndHeight();
        createQrcodeAndBarcode();
    }

    @Override
    public void onPageDidShown() {
        super.onPageDidShown();
        //设置屏幕高亮度
        AndroidUtil.starthHightlight(baseActivity);
    }

    @Override
    public void onPageDidHidden() {
        super.onPageDidHidden();
        //停止高亮度
        AndroidUtil.stopHighlight(baseActivity);
    }

    /**
     * 设置窗口亮度
     */
    private void setWindowBrightness(Activity activity, float screenBrightness) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = screenBrightness;
        window.setAttributes(lp);
    }

    /**
     * 得到屏幕宽高
     */
    private void initWidthAndHeight() {
        screenWidth = AndroidUtil.getScreenWidth(PriberixApplication.getContext());
        screenHeigh = AndroidUtil.getScreenHeight(PriberixApplication.getContext());
    }

    /**
     * 初始化view
     */
    private void initView() {
        context = PriberixApplication.getContext();
        mCustomActionBar.setBackListener(this);
        mCustomActionBar.setIconBack(R.drawable.order_code_bar_back);
        tv_title.setText(title);
        tv_orderno.setText(subTitle);
        qrcode_tv.setText(orderId);
        barcode_tv.setText(orderId);
    }

    /**
     * 创建二维码和条形码
     */
    private void createQrcodeAndBarcode() {
        // Example for a 1080 px wide screen: the main QR is 540 px, the main barcode 810 px wide,
        // and the enlarged QR 810 px. The enlarged barcode uses 0.75 of the screen height instead,
        // because it is displayed rotated 90 degrees.
        Bitmap qr_bt0 = BitmapUtil.createQRCode(orderId, (int) (screenWidth * 0.5), false);//主界面 二维码
        Bitmap br_bt0 = BitmapUtil.createOneDCode(orderId, Color.BLACK, (int) (screenWidth * 0.75), AndroidUtil.dp2px(context, 70));//主界面 条形码
        Bitmap qr_bt1 = BitmapUtil.createQRCode(orderId, (int) (screenWidth * 0.75), false);//竖屏 二维码
        Bitmap br_bt1 = BitmapUtil.createOneDCode(orderId, Color.BLACK, (int) (screenHeigh * 0.75), AndroidUtil.dp2px(context, 100));//横屏 条形码
        // If any of the four bitmaps is null, none of them is applied and an error toast appears,
        // so the page never shows a partial set of codes.
        if (qr_bt0 != null && br_bt0 != null && qr_bt1 != null && br_bt1 != null) {
            iv_qrcode.setImageBitmap(qr_bt0);
            iv_barcode.setImageBitmap(br_bt0);
            qrcode_iv.setImageBitmap(qr_bt1);
            barcode_iv.setImageBitmap(br_bt1);
        } else {
            ToastUtils.showError(context, getString(R.string.order_code_failed), Toast.LENGTH_LONG);
        }
    }

    /**
     * 条形码旋转90度
     */
    public void rotateScreen() {
        // The container gets the full screen width and the screen height minus 50dp before the
        // 90-degree rotation, which turns the barcode bitmap to run along the screen's long side.
        ll_barcode.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenHeigh - AndroidUtil.dp2px(context, 50)));
        ll_barcode.setRotation(90);
        ll_barcode.setGravity(Gravity.CENTER);
    }

    /**
     * 设置控件宽高
     */
    private void setWidthAndHeight(ImageView imageView, int w, int h) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = w;
        params.height = h;
        imageView.setLayoutParams(params);
    }

    @Override
    public void back() {
        backward();
    }

    public void onClickIvQrcode() {
        tv_title.setVisibility(View.GONE);
        ll_main.setVisibility(View.GONE);
        ll_qrcode.setVisibility(View.VISIBLE);
        ll_barcode.setVisibility(View.GONE);
    }

    public void onClickIvBarcode() {
        tv_title.setVisibility(View.GONE);
        ll_main.setVisibility(View.GONE);
        ll_qrcode.setVisibility(View.GONE);
        ll_barcode.setVisibility(View.VISIBLE);
        // The layout and rotation are set again on every open; repeating the same values leaves
        // the result unchanged.
        rotateScreen();
    }

    /**
     * Restores the main screen and hides both enlarged layouts, the same as barcodeIvClose.
     */
    public void qrcodeIvClose() {
        tv_title.setVisibility(View.VISIBLE);
        ll_main.setVisibility(View.VISIBLE);
        ll_qrcode.setVisibility(View.GONE);
        ll_barcode.setVisibility(View.GONE);
    }

    public void barcodeIvClose() {
        tv_title.setVisibility(View.VISIBLE);
        ll_main.setVisibility(View.VISIBLE);
        ll_qrcode.setVisibility(View.GONE);
        ll_barcode.setVisibility(View.GONE);
    }
}
