/*
 * Shows a person's name, gender, birthday and email, and saves changes to them one field at a
 * time. onPageInit creates the dictionary lists and calls getPersonalInfo, which loads the profile
 * and dictionaries and fills the text views. Each onInfo* handler gathers one new value (from an
 * edit page, an action sheet or a date dialog) and calls savePersonalInfo with only that field
 * set. On a successful save, updateItems refreshes the matching view and cache from the same
 * params. The gender sheet reads mGenderChoose and mGenderArray, and onInfoBirthday reads
 * isBirthdaySet; all three are filled by the fetch.
 */
package com.wm.priberix.pages.mine.user;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.framework.views.dialog.manager.CommonDialog;
import com.priberix.gacommon.common.PageCallback;
import com.df.lib.ui.toast.ToastUtils;
import com.wm.priberix.base.BaseActivity;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.Dict;
import com.wm.priberix.business.dto.PersonalInfoBean;
import com.wm.priberix.business.dto.SelectableItem;
import com.wm.priberix.business.http.param.PersonalInfoParams;
import com.wm.priberix.views.common.dialog.ActionSheetDialog;
import com.wm.priberix.views.common.dialog.DateSelectDialog;

import java.util.ArrayList;
import java.util.Map;

public class DMPersonalInfoPage extends BasePage implements CustomActionBar.BackListener {

    /**
     * Adapts a label to SelectableItem; only the label is stored, the id argument is not kept.
     */
    class LabelItem implements SelectableItem {
        public String label;

        public LabelItem(long id, String labelName) {
            label = labelName;
        }

        @Override
        public String getLabel() {
            return label;
        }
    }

    /**
     * Returned from getActionBarView; its back button is wired to back() in onPageInit.
     */
    private CustomActionBar mCustomActionBar;

    private TextView tvInfoName, tvInfoGender, tvInfoBirthday, tvInfoEmail,
            tvInfoDegree, tvInfoMarriage;

    /**
     * Cached values from the last fetch or save; the name and email caches are passed as the
     * default text of the edit page.
     */
    private String mRealNameStr, mEmailStr, mDegreeStr, mMarriageStr;
    /**
     * Gender labels for the action sheet; a tapped position indexes this array, and the label is
     * then mapped back to an id through mGenderArray.
     */
    private String[] mGenderChoose;
    /**
     * Dictionaries from the server, created once in onPageInit and refilled in place on each
     * fetch, so the references stay valid.
     */
    private ArrayList<Dict> mGenderArray, mDegreeArray, mMarriageArray;

    /**
     * Placeholder texts shown for empty fields; loaded in onPageInit.
     */
    private String DEFAULT_WRITE_STR;
    private String DEFAULT_CHOOSE_STR;

    /**
     * True once a birthday is known from the fetch or a save; while true, onInfoBirthday shows a
     * notice instead of the picker, so a birthday can be set only once.
     */
    private boolean isBirthdaySet;

    public DMPersonalInfoPage(Context context) {
        super(context);
    }

    /**
     * Shows the value in the secondary title color, or the placeholder in the highlight color when
     * the value is empty; e.g. an empty email shows DEFAULT_WRITE_STR highlighted.
     */
    private void bindTextView(String str, String strDefalut, TextView tvItem) {
        if (!StringUtil.isEmpty(str)) {
            tvItem.setText(str);
            tvItem.setTextColor(getColor(R.color.color_title_secondary));
        } else {
            tvItem.setText(strDefalut);
            tvItem.setTextColor(getColor(R.color.color_ee00));
        }
    }

    /**
     * Builds one LabelItem per Dict in the same order; an empty list gives an empty result.
     */
    private ArrayList<LabelItem> getLabelArray(ArrayList<Dict> dictArray) {
        ArrayList<LabelItem> itemArray = new ArrayList<LabelItem>();
        for (int i = 0; i < dictArray.size(); i++) {
            itemArray.add(new LabelItem(dictArray.get(i).id, dictArray.get(i).dictName));
        }
        return itemArray;
    }

    /**
     * Posts with no body; success refreshes the dictionaries, caches and views, and failure shows
     * the server message.
     */
    private void getPersonalInfo() {
        // 获取个人信息
        RequestManager.getInstance().post(BusinessApi.PersonInfo.personInfoUrl, (String) null, PersonalInfoBean.class, new RequestListener<PersonalInfoBean>() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(PersonalInfoBean response) {
                mGenderChoose = response.getSexStringArray();
                // Clearing before addAll keeps a repeated fetch from doubling the entries.
                mGenderArray.clear();
                mGenderArray.addAll(response.sexDict);

                mDegreeArray.clear();
                mDegreeArray.addAll(response.educationDict);

                mMarriageArray.clear();
                mMarriageArray.addAll(response.civilStateDict);

                mRealNameStr = response.realName;
                // Education and civil state arrive as ids and are resolved to display names
                // through their own dictionaries.
                mDegreeStr = Dict.getDictValueFromArray(response.education, response.educationDict);
                mMarriageStr = Dict.getDictValueFromArray(response.civilState, response.civilStateDict);
                mEmailStr = response.email;

                bindTextView(mRealNameStr, DEFAULT_WRITE_STR, tvInfoName);
                // Gender is shown by resolving the sex id through sexDict rather than cached.
                bindTextView(Dict.getDictValueFromArray(response.sex, response.sexDict),
                        DEFAULT_CHOOSE_STR, tvInfoGender);

                // A missing birthday leaves the view unchanged but clears the flag, so the picker
                // may be opened.
                if (!StringUtil.isEmpty(response.birthday)) {
                    bindTextView(response.birthday, DEFAULT_WRITE_STR, tvInfoBirthday);
                    isBirthdaySet = true;
                } else {
                    isBirthdaySet = false;
                }

                bindTextView(mEmailStr, DEFAULT_WRITE_STR, tvInfoEmail);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                showAlertToast(errorMessage);
            }

        });
    }

    /**
     * Callers set one field and pass null or 0 for the rest, which mark a field as not being
     * changed. If every field is empty, nothing is sent.
     */
    private void savePersonalInfo(final String realName, final long sex, final String birthday,
                                  final long education,
                                  final long civilState, final String email) {
        if (StringUtil.isEmpty(realName) && sex == 0L && StringUtil.isEmpty(birthday) &&
                education == 0 && civilState == 0 && StringUtil.isEmpty(email)) {
            return;
        }

        // Final so the success callback can refresh the views from exactly the values that were
        // sent.
        final PersonalInfoParams params = new PersonalInfoParams(realName, sex, birthday,
                education, civilState, email);
        RequestManager.getInstance().post(BusinessApi.PersonInfo.savePersonInfoUrl, params.toJsonString(),
                BasePo.class, new RequestListener<BasePo>() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(BasePo response) {
                        updateItems(params);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        showAlertToast(errorMessage);
                    }

                });
    }

    /**
     * Applies each non-empty field to its cache and view and shows that field's success toast;
     * because callers send one field, one toast normally appears. Gender is displayed by looking
     * the saved id up in mGenderArray.
     */
    private void updateItems(PersonalInfoParams oneParams) {
        if (oneParams == null) {
            return;
        } else {
            if (!StringUtil.isEmpty(oneParams.realName)) {
                mRealNameStr = oneParams.realName;
                bindTextView(oneParams.realName, DEFAULT_WRITE_STR, tvInfoName);
                showSuccessToast(getContext().getString(R.string.namemodifysuccess));
            }
            if (oneParams.sex != 0L) {
                bindTextView(Dict.getDictValueFromArray(oneParams.sex, mGenderArray),
                        DEFAULT_CHOOSE_STR, tvInfoGender);
                showSuccessToast(getContext().getString(R.string.toast_updateGenderSuccess));
            }
            if (!StringUtil.isEmpty(oneParams.birthday)) {
                bindTextView(oneParams.birthday, DEFAULT_CHOOSE_STR, tvInfoBirthday);
                // Locks the birthday against further changes for the life of the page.
                isBirthdaySet = true;
                showSuccessToast(getContext().getString(
                        R.string.toast_updateBirthdaySuccess));
            }
            if (!StringUtil.isEmpty(oneParams.email)) {
                mEmailStr = oneParams.email;
                bindTextView(oneParams.email, DEFAULT_WRITE_STR, tvInfoEmail);
                showSuccessToast(getContext().getString(
                        R.string.toast_updateEmailSuccess));
            }
        }
    }

    @Override
    public void back() {
        backward();
    }

    @Override
    public View getActionBarView() {
        return mCustomActionBar;
    }

    /**
     * The picker opens at 1991-01-01. Choosing a date opens a confirm dialog, and only its right
     * button saves.
     */
    public void onInfoBirthday() {
        if (isBirthdaySet) {
            ToastUtils.showInfo(getContext(), getContext().getString(R.string.toast_updateBirthdayExist), Toast.LENGTH_SHORT);
        } else {
            DateSelectDialog.DateInfo oneDateInfo = new DateSelectDialog.DateInfo(1991, 1, 1);
            DateSelectDialog oneDateSelect = new DateSelectDialog((Activity) getContext(), oneDateInfo,
                    new DateSelectDialog.OnDateSelectListener() {

                        @Override
                        public void onDateSelected(final String date) {
                            // Both buttons use the highlight color; the left one only dismisses.
                            CommonDialog alertDialog = new CommonDialog(getContext());
                            alertDialog.setContent(getContext().getString(R.string.setBirthdayAlert));
                            alertDialog.setLeftButtonColor(getResources().getColor(
                                    R.color.color_ee00));
                            alertDialog.setRightButtonColor(getResources().getColor(
                                    R.color.color_ee00));
                            alertDialog.setLeftButton(getContext().getString(com.priberix.module.msgcenter.R.string.cancel),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            alertDialog.dismiss();
                                        }
                                    });
                            alertDialog.setRightButton(
                                    getContext().getString(R.string.confirmSetOut),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Saves the birthday alone; the view and flag change
                                            // only after the server accepts it.
                                            savePersonalInfo(null, 0L, date, 0L, 0L, null);
                                            alertDialog.dismiss();
                                        }
                                    });
                            alertDialog.show();
                        }

                    });
            oneDateSelect.show();
        }
    }

    public void onInfoDegree() {
    }

    /**
     * A null cached email is sent as an empty default value.
     */
    public void onInfoEmail() {
        // The current email is URL-encoded and appended to the route as the edit page's default
        // value. The edit type 2 selects email editing.
        getNavigator().forward("app://MyInfoChangeEditPage?mEditType=2&mDefaultStr="
                + Uri.encode(mEmailStr == null ? "" : mEmailStr), new PageCallback() {

            @Override
            public void callback(Map<String, String> map) {
                if (map != null && !map.isEmpty()) {
                    // The edit page returns the new value under the "params" key. The cached
                    // value is updated only after a successful save.
                    String email = map.get("params");
                    if (!StringUtil.isEmpty(email)) {
                        savePersonalInfo(null, 0L, null, 0L, 0L, email);
                    }
                }
            }
        });
    }

    public void onInfoGender() {
        // The context is cast to BaseActivity, so the page must be hosted by one.
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog((BaseActivity) getContext());
        actionSheetDialog.setTitle(getString(com.priberix.module.msgcenter.R.string.cancel));
        actionSheetDialog.setItems(mGenderChoose);
        actionSheetDialog.setOnItemClickListener(new ActionSheetDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped label is mapped to its dictionary id, e.g. position 1 gives
                // mGenderChoose[1], whose id in mGenderArray is sent as sex.
                savePersonalInfo(null,
                        Dict.getDictIdFromArray(mGenderChoose[position], mGenderArray), null, 0L, 0L, null);
            }
        });
        actionSheetDialog.setCancelable(true);
        actionSheetDialog.showSheet();
    }

    public void onInfoMarriage() {
    }

    /**
     * Same flow as onInfoEmail with edit type 1 for the real name; an empty returned value is
     * ignored, and the cache changes only after a successful save.
     */
    public void onInfoName() {
        getNavigator().forward("app://MyInfoChangeEditPage?mEditType=1&mDefaultStr="
                + Uri.encode(mRealNameStr == null ? "" : mRealNameStr), new PageCallback() {

            @Override
            public void callback(Map<String, String> map) {
                if (map != null && !map.isEmpty()) {
                    String realName = map.get("params");
                    if (!StringUtil.isEmpty(realName)) {
                        savePersonalInfo(realName, 0L, null, 0L, 0L, null);
                    }
                }
            }
        });
    }

    /**
     * The dictionary lists are created before the fetch starts because the success callback fills
     * them in place.
     */
    @Override
    public void onPageInit() {
        super.onPageInit();
        mCustomActionBar.setBackListener(this);

        mGenderArray = new ArrayList<Dict>();

        mDegreeArray = new ArrayList<Dict>();

        mMarriageArray = new ArrayList<Dict>();

        getPersonalInfo();

        DEFAULT_WRITE_STR = getContext().getString(R.string.labelWrite);

        DEFAULT_CHOOSE_STR = getContext().getString(R.string.labelChoose);
    }
}
