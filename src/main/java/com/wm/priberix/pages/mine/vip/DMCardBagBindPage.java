/*
 * Binds a membership card to the card bag in one of three modes held in bindType: quick, register
 * or standard. initViews picks the title and panel from the mode. Quick mode first asks the server
 * for the card count and switches to the standard phone-and-code form when the count is 0. The
 * phone field is regrouped with spaces as the user types, and the submit button is enabled only
 * while both fields are non-empty. actionGetCode and actionBind post JSON requests; error codes
 * 4002 and 4009 open BindAndRegistDialog, and a successful bind from either path ends in
 * bindSuccess.
 */
package com.wm.priberix.pages.mine.vip;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.df.lib.ui.toast.ToastUtils;
import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.CustomActionBar;
import com.wm.priberix.base.BaseActivity;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.listener.ActionListener;
import com.wm.priberix.business.listener.InputIconWatcher;
import com.wm.priberix.business.code.CodeRecord;
import com.wm.priberix.business.code.TimeButton;
import com.wm.priberix.business.code.VerifyCodeManager;
import com.wm.priberix.business.dto.BusinessTokenDto;
import com.wm.priberix.business.dto.vip.ReqBindAndRegistParams;
import com.wm.priberix.business.dto.vip.ReqQuickBindParams;
import com.wm.priberix.business.dto.vip.RespBindWMVipData;
import com.wm.priberix.business.dto.vip.RespHuiYuanCountData;
import com.wm.priberix.business.event.RefreshEvent;
import com.wm.priberix.business.http.param.GetCodeParams;
import com.wm.priberix.business.util.CommonUtils2;

import de.greenrobot.event.EventBus;

/**
 * 卡卷券包绑定界面;
 */
public class DMCardBagBindPage extends BasePage implements CustomActionBar.BackListener{

	/**
	 * Must be non-null before onPageInit, since initViews calls equals on it. loadWmHuiYuanCount
	 * and actionBindOther overwrite it with "standard", so later code and bind requests are sent
	 * in standard mode.
	 */
	private String bindType; // quick quick标端标准绑定  standard 标端界面  register标端注册绑定;

	private CustomActionBar mCustomActionBar;

	/**快速绑定**/
	private View viewQuickBind;
	private TextView textCardTip;
	private TextView textCardName;
	private TextView textCardPhone;
	private TextView textCardTipBottom;
	/**标段绑定**/
	private View viewBind;
	private EditText etPhoneNum;
	private ImageView ivPhoneIcon;
	private ImageView ivPhoneClear;
	private EditText etPhoneCode;
	private ImageView ivCode;
	private TimeButton tvGetCode;
	private TextView btnSubmit;

	/**标端绑定、注册绑定失败后弹窗**/
	private BindAndRegistDialog bindDialog;

	public DMCardBagBindPage(Context context) {
		super(context);
	}

	@Override
	public void onPageInit() {
		super.onPageInit();
		mCustomActionBar.setBackListener(this);
		initViews();
	}

	@Override
	public View getActionBarView() {
		return mCustomActionBar;
	}

	@Override
	public void back() {
		backward();
	}

	/** 初始化view **/
	private void initViews() {
		viewQuickBind.setVisibility(View.GONE);

		// Quick mode does not show a panel here; the success handler of loadWmHuiYuanCount decides
		// which panel appears. A value outside the three modes leaves the title and panels
		// untouched.
		if(bindType.equals("quick")) {
			loadWmHuiYuanCount();
			mCustomActionBar.setTitle(R.string.card_bind_quick_title);
		} else if(bindType.equals("register")) {
			mCustomActionBar.setTitle(R.string.card_bind_register_title);
			viewBind.setVisibility(View.VISIBLE);
			btnSubmit.setText("注册并绑定");
		} else if(bindType.equals("standard")) {
			mCustomActionBar.setTitle(R.string.card_bind_standard_title);
			viewBind.setVisibility(View.VISIBLE);
			btnSubmit.setText("绑定");
		}

		// Keeps the number in 3-4-4 groups, for example "13812345678" shown as "138 1234 5678".
		// Each setText call here fires this watcher again with count equal to the whole new
		// length, and the multi-character branch relies on that re-entry.
		etPhoneNum.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				StringBuilder sb = new StringBuilder(s.toString());
				int length = sb.length();
				// Typing one character that brings the length to 3 or 8 appends a space and moves
				// the cursor past it, for example "138" becomes "138 " with the cursor at 4.
				if (count == 1) {
					if (length == 3 || length == 8) {
						sb.append(" ");
						etPhoneNum.setText(sb);
						etPhoneNum.setSelection(length + 1);
					}
				} else if(count == 0) {
					if (length == 3 || length == 8) {
						String newText = sb.substring(0, length - 1);
						etPhoneNum.setText(newText);
						etPhoneNum.setSelection(length - 1);
					}
				} else {
					CommonUtils2.setSoftInputVisibleDelayed(getContext(), etPhoneNum, true);
					if (length >= 3 && length < 8) {
						if (sb.toString().contains(" ")) return;
						sb.insert(3, " ");
						etPhoneNum.setText(sb);
						etPhoneNum.setSelection(length + 1);
					}

					// Pasting "13812345678" (length 11, no space) inserts at index 3 to give "138
					// 12345678". setText re-enters with one space, so indexOf equals lastIndexOf
					// and a space goes in at index 8, giving "138 1234 5678".
					if (length >= 8) {
						if (sb.toString().indexOf(" ") == -1) {
							if(sb.toString().lastIndexOf(" ") == -1) {
								sb.insert(3, " ");
								etPhoneNum.setText(sb);
							}
						} else if (sb.toString().lastIndexOf(" ") == sb.toString().indexOf(" ")){
							sb.insert(8, " ");
							etPhoneNum.setText(sb);
						}
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The phone icon and the clear button follow whether the field is empty, and the
				// submit state is recomputed on every change.
				String phone = s.toString();
				if (phone.length() == 0) {
					ivPhoneIcon.setImageResource(R.drawable.card_bind_phone_icon_empty);
					ivPhoneClear.setVisibility(View.GONE);
				} else {
					ivPhoneIcon.setImageResource(R.drawable.card_bind_phone_icon_filled);
					ivPhoneClear.setVisibility(View.VISIBLE);
				}
				isBtnEnable();
			}
		});

		// InputIconWatcher is given the empty and filled icons for ivCode. Its action callback
		// re-runs isBtnEnable so the button tracks both fields.
		etPhoneCode.addTextChangedListener(new InputIconWatcher(ivCode, R.drawable.card_bind_code_icon_empty,
				R.drawable.card_bind_code_icon_filled, new ActionListener() {
			@Override
			public void onAction() {
				isBtnEnable();
			}
		}));
	}

	/** 执行获取验证码请求 **/
	private void actionGetCode() {
		// Spaces added by the formatter are removed before validation, so "138 1234 5678" is
		// checked as "13812345678". It must be exactly 11 characters.
		String phoneNum = etPhoneNum.getText().toString().trim();
		phoneNum = phoneNum.trim().replace(" ","");

		if(StringUtil.isEmpty(phoneNum)) {
			ToastUtils.showError(getContext(), getString(R.string.card_bind_phone_empty), Toast.LENGTH_SHORT);
			return;
		} else if(phoneNum.length() != 11) {
			ToastUtils.showError(getContext(), getString(R.string.card_bind_phone_invalid), Toast.LENGTH_SHORT);
			return;
		}

		// Quick and standard modes both send type 8; only register mode sends 9.
		String okexType = "8"; //标段绑定验证码类型;
		if(bindType.equals("register")) {
			okexType = "9"; //标段注册绑定验证码类型;
		}

		ApiParam param = new GetCodeParams(phoneNum, okexType);
		RequestManager.getInstance().post(BusinessApi.CardPackage.huiYuanSmsUrl, param.toJsonString(),
				BusinessTokenDto.class, new RequestListener<BusinessTokenDto> () {
					@Override
					public void onLoading() {
						showLoadingDialog();
					}

					@Override
					public void onSuccess(BusinessTokenDto t) {
						dismissLoadingDialog();
						// sendTime is set to now so the countdown starts from this send. The same
						// record's type is then saved through VerifyCodeManager.
						CodeRecord record = new CodeRecord(0);
						record.sendTime = System.currentTimeMillis();
						// 开始倒计时
						tvGetCode.startCountdown(record, true);
						// 保存记录
						VerifyCodeManager.saveSendRecord(record.type, false);
					}

					@Override
					public void onError(String code, String msg) {
						// code must parse as an integer; Integer.valueOf throws otherwise, and
						// that happens before the loading dialog is dismissed.
						int errorCode = Integer.valueOf(code).intValue();
						dismissLoadingDialog();

						// Both 4002 and 4009 open the dialog and pass the code on to it. Any other
						// code shows the server message.
						if (errorCode == 4002) { //注册并绑定, 弹窗输验证码;
							showBindDialog(errorCode);
						} else if(errorCode == 4009) { //注册并绑定, 弹窗输验证码;
							showBindDialog(errorCode);
						} else {
							showAlertToast(msg);
						}
					}

				});
	}

	/** 执行绑定请求 **/
	private void actionBind() {
		// Reads the current mode once, so a mode change made by the count response or by
		// actionBindOther applies here.
		String bindType = this.bindType;
		ApiParam param = null;
		// Quick bind sends only the mode. The other modes send the space-free phone number and the
		// trimmed code.
		if(bindType.equals("quick")) {
			param = new ReqQuickBindParams(bindType);
		} else {
			String phoneNum = etPhoneNum.getText().toString().trim();
			String phoneCode = etPhoneCode.getText().toString().trim();
			phoneNum = phoneNum.trim().replace(" ","");
			param = new ReqBindAndRegistParams(bindType, phoneNum, phoneCode);
		}

		RequestManager.getInstance().post(BusinessApi.CardPackage.huiYuanBindUrl, param.toJsonString(),
				RespBindWMVipData.class, new RequestListener<RespBindWMVipData> () {
					@Override
					public void onLoading() {
						showLoadingDialog();
					}

					@Override
					public void onSuccess(RespBindWMVipData t) {
						dismissLoadingDialog();
						showSuccessToast("绑定成功");
						// actionPath from the response decides where bindSuccess navigates.
						bindSuccess(t.actionPath);
					}

					@Override
					public void onError(String code, String msg) {
						int errorCode = Integer.valueOf(code).intValue();
						dismissLoadingDialog();

						if (errorCode == 4002) { //注册并绑定, 弹窗输验证码;
							showBindDialog(errorCode);
						} else if(errorCode == 4009) { //注册并绑定, 弹窗输验证码;
							showBindDialog(errorCode);
						} else {
							showAlertToast(msg);
						}
					}

				});
	}

	/** 切换为标端绑定界面 **/
	private void actionBindOther() {
		// Switches to standard mode in place; subsequent code and bind requests use the standard
		// values.
		bindType = "standard";
		mCustomActionBar.setTitle(R.string.card_bind_standard_title);
		viewQuickBind.setVisibility(View.GONE);
		viewBind.setVisibility(View.VISIBLE);
	}

	/** 显示标端绑定失败后, 弹窗输验证码,重新绑定的弹窗 **/
	private void showBindDialog(int errorCode) {
		// The dialog gets the number without spaces, matching what actionGetCode and actionBind
		// send.
		String phoneNum = etPhoneNum.getText().toString().trim();
		phoneNum = phoneNum.trim().replace(" ", "");

		// The page context must be a BaseActivity or the cast throws. Each call creates a new
		// dialog in the field, and BindDialogCallback dismisses whichever dialog the field holds.
		bindDialog = new BindAndRegistDialog((BaseActivity) getContext(), new BindDialogCallback());
		bindDialog.setCanceledOnTouchOutside(false);
		bindDialog.show();
		bindDialog.showPhone(phoneNum, errorCode);
	}

	/** 快速绑定时查询会员卡信息(count为0则转为标端绑定) **/
	private void loadWmHuiYuanCount() {
		// The count query sends an empty parameter object.
		ApiParam param = new ApiParam();
		RequestManager.getInstance().post(BusinessApi.CardPackage.huiYuanCountUrl, param.toJsonString(),
				RespHuiYuanCountData.class, new RequestListener<RespHuiYuanCountData> () {
					@Override
					public void onLoading() {
						showLoadingDialog();
					}

					@Override
					public void onSuccess(RespHuiYuanCountData t) {
						dismissLoadingDialog();

						// With a positive count, the card number, holder name and phone are shown
						// with the value part highlighted. An empty holder name hides that row.
						if(t.count > 0) {
							bindTextView(textCardTip,
									String.format(getResources().getString(R.string.card_bind_card_number), t.cardNum), t.cardNum);
							if(StringUtil.isEmpty(t.cardUserName)) {
								textCardName.setVisibility(View.GONE);
							} else {
								textCardName.setVisibility(View.VISIBLE);
								bindTextView(textCardName,
										String.format(getResources().getString(R.string.card_bind_holder_name), t.cardUserName), t.cardUserName);
							}
							bindTextView(textCardPhone,
									String.format(getResources().getString(R.string.card_bind_holder_phone), t.cardUserPhone), t.cardUserPhone);
							textCardTipBottom.setText(t.hint);
						} else { //快速绑定进入后, 返回count=0, 则转为标端绑定;
							bindType = "standard";
							mCustomActionBar.setTitle(R.string.card_bind_standard_title);
							viewBind.setVisibility(View.VISIBLE);
						}

						// Count 0 shows only the bind form and count > 0 shows only the quick
						// panel. A negative count takes the else branch but ends with both panels
						// hidden, because viewBind is shown only for count == 0.
						viewQuickBind.setVisibility(t.count > 0 ? View.VISIBLE : View.GONE);
						viewBind.setVisibility(t.count == 0 ? View.VISIBLE : View.GONE);
					}

					@Override
					public void onError(String code, String msg) {
						dismissLoadingDialog();
						// On failure no panel is made visible and bindType stays "quick".
						showAlertToast(msg);
					}

				});
	}

	/** 判断是否可以绑定 **/
	private void isBtnEnable() {
		// Values are trimmed, so a field holding only spaces counts as empty and keeps the button
		// disabled.
		String phoneNum = etPhoneNum.getText().toString().trim();
		String phoneCode = etPhoneCode.getText().toString().trim();
		if(StringUtil.isEmpty(phoneNum) || StringUtil.isEmpty(phoneCode)) {
			btnSubmit.setBackgroundResource(R.drawable.card_bind_submit_bg);
			btnSubmit.setEnabled(false);
		} else {
			btnSubmit.setBackgroundResource(R.drawable.common_005b48_2);
			btnSubmit.setEnabled(true);
		}
	}

	/** 绑定成功后处理:
	 * 1.发送刷新事件
	 * 2.返回有actionPath, 跳转相应页面; 否则退出当前流程
	 */
	private void bindSuccess(String actionPath) {
		// The refresh event is posted before navigating, so EventBus subscribers can update card
		// data whichever way the flow exits.
		RefreshEvent event = new RefreshEvent(true);
		EventBus.getDefault().post(event);
		// A non-empty actionPath opens that route; null or "" leaves the current flow through
		// popFlow.
		if(actionPath!=null && actionPath.length()>0){
			navigator.forward(actionPath);
		} else {
			popFlow(null);
		}
	}

	/** 设置TextView文字换色 **/
	private void bindTextView(TextView textView, String tipCont, String hCont) {
		// An empty highlight value hides the whole row, including its label text.
		if(StringUtil.isEmpty(hCont)) {
			textView.setVisibility(View.GONE);
			return;
		}

		// Only the first occurrence of hCont in tipCont is highlighted, and hCont must occur in
		// it. For "No. 1234" with hCont "1234", start is 4 and the span covers [4, 8).
		int start = tipCont.indexOf(hCont);
		int textCount = String.valueOf(hCont).length();
		SpannableString spannableString = new SpannableString(tipCont);
		spannableString.setSpan(new TextAppearanceSpan(getContext(), R.style.vip_phone_color), start, start + textCount, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(spannableString);
		textView.setVisibility(View.VISIBLE);
	}

	/** 清空输入手机号 **/
	private void actionClearPhone() {
		etPhoneNum.setText("");
	}

	/**
	 * Receives the dialog's request lifecycle. A success closes the dialog and then follows the
	 * same bindSuccess path as a direct bind. An error only clears the loading indicator and
	 * leaves the dialog open for another try.
	 */
	class BindDialogCallback implements BindAndRegistDialog.BindResultListener {

		@Override
		public void onSuccess(String actionPath) {
			dismissLoadingDialog();
			bindDialog.dismiss();
			bindSuccess(actionPath);
		}

		@Override
		public void onError() {
			dismissLoadingDialog();
		}

		@Override
		public void onLoading() {
			showLoadingDialog();
		}
	}
}
