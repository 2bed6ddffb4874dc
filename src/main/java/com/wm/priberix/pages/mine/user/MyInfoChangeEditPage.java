/*
 * Lets the user edit one profile string, chosen by mEditType: nickname, real name or email.
 * onPageInit sets the title, hint and tip for that mode, pre-fills mDefaultStr and keeps the
 * submit button's look and clickability in step with the text. onSubmit validates the trimmed
 * input. A nickname is saved through a server POST, after which the cached user info and analytics
 * value are updated. Real name and email are handed back to the previous page. An int field starts
 * at 0, so an unset mEditType runs the page in nickname mode.
 */
package com.wm.priberix.pages.mine.user;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.firebase.point.FbPointManager;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.gacommon.base.UrlEncoder;
import com.priberix.gastorage.GAStorage;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.http.param.ChangeNameParams;
import com.wm.priberix.business.user.UserInfoPo;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.business.util.CommonUtils2;

public class MyInfoChangeEditPage extends BasePage {

    /**
     * Possible values of mEditType; each one selects the title, hint, tip, analytics screen name
     * and the branch taken in onSubmit.
     */
    public static final int NICKNAME_CHANGE = 0;
    public static final int REALNAME_EDIT = 1;
    public static final int EMAIL_EDIT = 2;

    private CustomActionBar mActionBar;
    private TextView mEditTip;
    private EditText etContent;
    private TextView btnSubmit;

    /**
     * Any value other than 0, 1 or 2 matches no branch, so the texts keep their layout values and
     * onSubmit does nothing.
     */
    private int mEditType;
    private String mDefaultStr;

    public MyInfoChangeEditPage(Context context) {
        super(context);
    }

    @Override
    public View getActionBarView() {
        return mActionBar;
    }

    @Override
    protected void dealFirebasePoint() {
        // The class name is the fallback screen name when mEditType matches no mode; it is also
        // always passed as the third argument.
        String screenName = MyInfoChangeEditPage.class.getSimpleName();
        if (mEditType == NICKNAME_CHANGE) {
            screenName = "ChangeName";
        } else if (mEditType == REALNAME_EDIT) {
            screenName = "ChangeNickname";
        } else if (mEditType == EMAIL_EDIT) {
            screenName = "ChangeEmail";
        }
        FbPointManager.getInstance().setCurrentScreen(baseActivity, screenName, MyInfoChangeEditPage.class.getSimpleName());
    }

    @Override
    public void onPageInit() {
        if (mEditType == NICKNAME_CHANGE) {
            mActionBar.setTitle(R.string.nick_name_change);
            etContent.setHint(getContext().getString(R.string.nick_name_change_hint));
            mEditTip.setText(getString(R.string.nick_name_change_tip));
        } else if (mEditType == REALNAME_EDIT) {
            mActionBar.setTitle(R.string.real_name_edit);
            etContent.setHint(getContext().getString(R.string.real_name_hint));
            mEditTip.setText(getString(R.string.real_name_edit_tip));
        } else if (mEditType == EMAIL_EDIT) {
            mActionBar.setTitle(R.string.email_edit);
            etContent.setHint(getContext().getString(R.string.email_hint));
            mEditTip.setText(getString(R.string.email_edit_tip));
        }
        // The pre-fill happens before the watcher is attached, so it does not update the button;
        // the setBtnEnable call at the end of onPageInit handles that.
        if (!StringUtil.isEmpty(mDefaultStr)) {
            etContent.setText(mDefaultStr);
        }

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setBtnEnable();
            }
        });

        mActionBar.setBackListener(new CustomActionBar.BackListener() {
            @Override
            public void back() {
                // Hides the keyboard before leaving so it does not stay open over the previous
                // page.
                CommonUtils2.setSoftInputVisible(getContext(), etContent, false);
                backward();
            }
        });

        // Sets the starting button state, for example clickable at once when mDefaultStr was
        // pre-filled.
        setBtnEnable();
    }

    private void setBtnEnable() {
        // Whitespace-only text counts as empty here, because it is trimmed before the check.
        if (StringUtil.isEmpty(etContent.getText().toString().trim())) {
            btnSubmit.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_grey_button_2));
            btnSubmit.setClickable(false);
        } else {
            btnSubmit.setBackground(getResources().getDrawable(R.drawable.common_005b48_2));
            btnSubmit.setClickable(true);
        }
    }

    public void onSubmit() {
        final String content = etContent.getText().toString().trim();
        if (mEditType == NICKNAME_CHANGE) {
            // The trimmed length must be 2 to 10 inclusive, so "a" (1) and an 11-character name
            // are both rejected; the toast reuses the hint text.
            if (content.length() < 2 || content.length() > 10) {
                showAlertToast(getContext().getString(R.string.nick_name_change_hint));
                return;
            }
            if (!StringUtil.nameInRules(content)) {
                showAlertToast(getString(R.string.name_char_change));
                return;
            }

            UserInfoPo userInfo = UserManager.getInstance().getUserInfo();
            // A request is skipped only when a cached nickname exists and equals the input. A
            // missing user or an empty cached nickname always sends. An unchanged name just closes
            // the keyboard and goes back.
            if (userInfo == null || StringUtil.isEmpty(userInfo.nickname) || !content.equals(userInfo.nickname)) {
                ApiParam param = new ChangeNameParams(content);
                RequestManager.getInstance().post(BusinessApi.NickName.url, param.toJsonString(), BasePo.class,
                        new RequestListener<BasePo>() {

                            @Override
                            public void onLoading() {
                                // The loading dialog is dismissed in both onSuccess and onError,
                                // so it never outlives the request.
                                showLoadingDialog();
                            }

                            @Override
                            public void onSuccess(BasePo baseObj) {
                                dismissLoadingDialog();
                                showSuccessToast(getContext().getString(R.string.save_success));
                                CommonUtils2.setSoftInputVisible(getContext(), etContent, false);
                                // User info is re-read here instead of reusing the earlier userInfo,
                                // which may have been null; the cache is only updated when present.
                                UserInfoPo user = UserManager.getInstance().getUserInfo();
                                // The local cache is changed only after the server accepts the new
                                // name.
                                if (user != null) {
                                    user.nickname = content;
                                    UserManager.getInstance().setUserInfo(user);
                                }

                                // GA 统计:更新昵称
                                GAStorage.getInstance().set("user.nickname", content);
                                // The page is left only on success; on error it stays open with
                                // the server's message so the user can retry.
                                backward();
                            }

                            @Override
                            public void onError(String errCode, String errTip) {
                                dismissLoadingDialog();
                                showAlertToast(errTip);
                            }
                        });
            } else {
                CommonUtils2.setSoftInputVisible(getContext(), etContent, false);
                backward();
            }
        } else if (mEditType == REALNAME_EDIT) {
            // An invalid real name keeps the page open with a toast and returns nothing.
            if (!StringUtil.isRealName(content)) {
                showAlertToast(getContext().getString(R.string.real_name_tips));
            } else {
                // Real name and email are not saved here; the validated trimmed content is handed
                // back to the previous page as "params=...".
                navigator.backward("params=" + content);
            }
        } else if (mEditType == EMAIL_EDIT) {
            if (StringUtil.isEmail(content)) {
                // Like the real-name branch, returns the validated trimmed content to the caller,
                // escaped so that a '+' in the address is not read back as a space.
                navigator.backward("params=" + UrlEncoder.escape(content));
            } else {
                showAlertToast(getContext().getString(R.string.email_org_error));
            }
        }
    }
}
