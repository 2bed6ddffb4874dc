/*
 * Shows either an order QR code or a payment result, chosen by the type field. When type is "1",
 * the price, pay state and check-order views are hidden and a QR code is drawn from orderId with
 * title and subTitle as the two tip lines. Any other type posts orderId to the after-pay endpoint
 * and fills the amount, discount tip, tag text and an optional QR code from the response, or shows
 * the retry view on failure. onPageInit reads orderId, type, title and subTitle, so they must hold
 * values before it runs. Back navigation also branches on type.
 */
package com.df.module.freego.page;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.df.module.freego.R;
import com.df.module.freego.api.FreeGoApiUrls;
import com.df.module.freego.dto.result.OrderAfterPayVO;
import com.df.module.freego.dto.result.RespOrderAfterPay;
import com.df.module.freego.param.FreeGoPayResParams;
import com.priberix.framework.BasePage;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.preference.GAStorageHelper;
import com.priberix.framework.scan.SimpleQRImageView;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.PriceUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.garouter.navigator.GANavigator;

/**
 * 支付结果页面
 */
public class DFFreeGoPayResPage extends BasePage implements CustomActionBar.BackListener
{
	private CustomActionBar mCustomActionBar;
	private LinearLayout mGreenTopViewBg;
	private RelativeLayout mWhiteCenterViewBg;
	private LinearLayout mRootView;
	private SimpleQRImageView mQRImage;
	private TextView mAccountsPayable;
	private TextView mPayState;
	private TextView mFreeTip;
	private TextView mWaitCheckView;
	private TextView mCheckOrder;
	private RelativeLayout mQrCodeErrorView;
	private LinearLayout mContentView;
	/**
	 * Read by onPageInit, getPayResData, onClickCheckOrder and backward; encoded into the QR code
	 * in the "1" branch.
	 */
	private String orderId;
	/**
	 * Compared with TYPE_ORDER only, so any value other than "1", including null, takes the
	 * pay-result path.
	 */
	private String type;
	/**
	 * Tip texts used only in the "1" branch, where they replace the discount tip and tag lines.
	 */
	private String title;
	private String subTitle;

	/**
	 * Order mode: a local QR code built from the order id, with no network request.
	 */
	public static final String TYPE_ORDER = "1";
	/**
	 * Pay-result mode: fetches the after-pay data from the server.
	 */
	public static final String TYPE_PAY_RES = "2";

	private static final String TAG = DFFreeGoPayResPage.class.getSimpleName();

	public DFFreeGoPayResPage(Context context)
	{
		super(context);
	}

	/**
	 * Builds the page route by joining orderId and type into the query string exactly as given.
	 */
	public static void actionToResult(GANavigator navigator,String orderId,String type){
		navigator.forward("app://DFFreeGoPayResPage?orderId="+orderId+"&type="+type);
	}

	public static void actionToResultClearPush(GANavigator navigator,String orderId,String type){
		String url = "app://DFFreeGoPayResPage?orderId="+orderId+"&type="+type;
		if(url.contains("?")){
			url = url+"&@popflow=true";
		}else{
			url = url+"?@popflow=true";
		}
		navigator.forward(url);
	}

	/**
	 * 获取支付结果
	 *
	 * @param orderId 订单id
	 */
	private void getPayResData(String orderId)
	{
		// A null or empty id returns before any request, so no loading dialog appears and the
		// views keep their current state.
		if (TextUtils.isEmpty(orderId))
		{
			return;
		}
		ApiParam freeGoPayResParams = new FreeGoPayResParams(orderId);
		// Posts the params as a JSON string and parses the reply into RespOrderAfterPay; the
		// listener's onLoading opens the dialog and both outcomes close it.
		RequestManager.getInstance().post(FreeGoApiUrls.orderAfterPayUrl, freeGoPayResParams.toJsonString(), RespOrderAfterPay.class, new RequestListener<RespOrderAfterPay>()
		{
			@Override
			public void onSuccess(RespOrderAfterPay baseData)
			{
				// Dismissed first so the dialog from onLoading closes on every success path,
				// including an empty body.
				dismissLoadingDialog();
				// A null body or a null orderAfterPayVO is handled like onError: retry view shown,
				// check-order hidden.
				if (baseData != null && baseData.orderAfterPayVO != null)
				{
					OrderAfterPayVO orderAfterPayVO = baseData.orderAfterPayVO;
					//金额
					String orderPrice = StringUtil.formatStringForRMBStyle(orderAfterPayVO.orderPrice);
					// If formatting yields an empty string, the amount view is left unchanged.
					if (!TextUtils.isEmpty(orderPrice))
					{
						PriceUtil.formatPrice(mAccountsPayable, orderPrice, 13, 25, 25);
					}

					//优惠信息
					String freeBuyTip = orderAfterPayVO.freeBuyTip;
					if (!StringUtil.isEmpty(freeBuyTip))
					{
						mFreeTip.setText(freeBuyTip);
					}

					//待审核
					String freePurchaseTag = orderAfterPayVO.freePurchaseTag;
					if (!TextUtils.isEmpty(freePurchaseTag))
					{
						mWaitCheckView.setText(freePurchaseTag);
					}

					// Draws the QR code only when the response flag asks for it.
					updateQRCodeUIWithData(orderAfterPayVO);//更新界面
				}
				else
				{
					// Shows the retry view; hiding check-order keeps the user from opening details
					// for an order whose result failed to load.
					mQrCodeErrorView.setVisibility(View.VISIBLE);//显示重试view
					mCheckOrder.setVisibility(View.GONE);
				}
			}

			@Override
			public void onLoading()
			{
				showLoadingDialog();
			}

			@Override
			public void onError(String errorCode, String errorMsg)
			{
				dismissLoadingDialog();
				mQrCodeErrorView.setVisibility(View.VISIBLE);//显示重试view
				mCheckOrder.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * 重新加载
	 */
	private void onReloadClick()
	{
		// Repeats the request with the orderId stored on the page.
		getPayResData(orderId);
	}

	/**
	 * Sets the view's height from a fixed 355 dp width divided by radio; the view's layout params
	 * must be LinearLayout.LayoutParams or the cast throws.
	 */
	private void setBannerHeight(View view, float radio)
	{
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
		// Example: at 3x density, 355 dp is 1065 px, and 1065 / 1.0692772 gives about 996 px; the
		// int cast truncates.
		layoutParams.height = (int) (AndroidUtil.dp2px(getContext(), 355) / radio);
		view.setLayoutParams(layoutParams);
	}

	/**
	 * 根据支付结果显示二维码
	 *
	 * @param orderAfterPayVO 支付结果
	 */
	private void updateQRCodeUIWithData(OrderAfterPayVO orderAfterPayVO)
	{
        // When the flag is false the QR view's visibility is not touched.
        if (orderAfterPayVO.showFreeBuyQRCode)
		{
			mQRImage.setVisibility(View.VISIBLE);
			// Encodes freeBuyQRCode at a size of 225 dp converted to pixels.
			mQRImage.showQRCodeByMsg(orderAfterPayVO.freeBuyQRCode, AndroidUtil.dp2px(getContext(), 225));
        }
    }

	@Override
	public void back()
	{
		// Routes the action bar's back through the overridden backward, so it follows the same
		// type rule as the system back key.
		backward();
	}

	@Override
	public void onPageInit()
	{
		super.onPageInit();
		// Fills the inherited page fields from the stored FreeGo vendor and store ids.
		pageName = "freego_check";
		pageVenderId = GAStorageHelper.getSelectFreeGoVenderId();
		pageStoreId = GAStorageHelper.getSelectFreeGoStoreId();

		// Order mode restyles the page in a light grey and hides the views that only apply to a
		// payment result.
		if (TYPE_ORDER.equals(type))
		{
			mCustomActionBar.setBackgroundColor(getContext().getResources().getColor(R.color.color_f5f5f5));
			mPayState.setVisibility(View.GONE);
			mCheckOrder.setVisibility(View.GONE);
			mAccountsPayable.setVisibility(View.GONE);
			mRootView.setBackgroundColor(getContext().getResources().getColor(R.color.color_f5f5f5));

			//显示二维码
			if (!TextUtils.isEmpty(orderId))
			{
				mQRImage.setVisibility(View.VISIBLE);
				// The QR code here encodes the raw orderId at 225 dp; an empty id leaves the QR
				// view as it was.
				mQRImage.showQRCodeByMsg(orderId, AndroidUtil.dp2px(getContext(), 225));
			}
			//提示语
			if (!TextUtils.isEmpty(title))
			{
				mFreeTip.setText(title);
			}
			if (!TextUtils.isEmpty(subTitle))
			{
				mWaitCheckView.setText(subTitle);
			}
		}
		else
		{
			mCustomActionBar.setBackgroundColor(getContext().getResources().getColor(R.color.color_d9e7e4));
			mRootView.setBackgroundColor(getContext().getResources().getColor(R.color.color_d9e7e4));
			// Pay-result mode uses a different background color and loads the data, which fills
			// the views asynchronously.
			getPayResData(orderId);//获取支付结果
		}
		// Applied in both modes, after the branch.
		setBannerHeight(mWhiteCenterViewBg, 1.0692772f);
		// Registered last, so the action bar's back calls this page's back and so backward.
		mCustomActionBar.setBackListener(this);
	}

	@Override
	public boolean onEnableBackPressed()
	{
		// Navigates here in both type cases before returning false.
		backward();
		return false;
	}

	/**
	 * 点击查看订单
	 */
	public void onClickCheckOrder(){
		// Opens order details with mInType=10 and replaces this page rather than stacking on top
		// of it.
		String mUrl="app://DMOrderDetailsPage?orderId="+orderId+"&mInType=10";
		getNavigator().replace(mUrl,null,null);
	}

	@Override
	public void backward()
	{
		// Order mode returns to the previous page; every other type forwards to the home route
		// with its popright animation and jump flags.
		if(TYPE_ORDER.equals(type)){
			navigator.backward();
		}else{
			forward("app://home?@animate=popright&@jump=true");
		}
	}

	@Override
	public View getActionBarView()
	{
		return mCustomActionBar;
    }

    @Override
    public void onPageDidForwardToMe() {
        super.onPageDidForwardToMe();
    }
}
