/*
 * Lets a user apply for after-sale service on an order's wares, or edit an existing application,
 * in one page whose mode comes from the pageType field. When the page is forwarded to, it loads
 * either the wares available for the order or the saved application. The response fills the ware
 * list adapter, the problem type choices, the policy URL and, in apply mode, the rules that link
 * wares. Checking wares updates each ware's isChecked flag, the shared mCheckedItemList and the
 * check-all row; linked wares are toggled as a group. submitAction validates the input, posts a
 * save request, and then shows a success dialog in apply mode or leaves the page in modify mode.
 */
package com.wm.priberix.pages.mine.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.priberix.framework.BasePage;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.framework.views.dialog.manager.CommonDialog;
import com.priberix.gacommon.base.UrlEncoder;
import com.priberix.garouter.navigator.GANavigator;
import com.priberix.module.msgcenter.R;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.SelectableItem;
import com.wm.priberix.business.dto.my.customerservice.AftersaleItemRuleEntity;
import com.wm.priberix.business.dto.my.customerservice.AllBackGroupEntity;
import com.wm.priberix.business.dto.my.customerservice.ApplyOrderWareVO;
import com.wm.priberix.business.dto.my.customerservice.GetAfterSaleAvailableWareInfo;
import com.wm.priberix.business.dto.my.customerservice.ProblemTypeVO;
import com.wm.priberix.business.dto.my.customerservice.QueryApplyOrderDetailInfo;
import com.wm.priberix.business.dto.my.customerservice.SaveApplyOrder;
import com.wm.priberix.business.dto.my.customerservice.WareItemEntity;
import com.wm.priberix.business.http.param.GetAfterSaleAvailableWareParam;
import com.wm.priberix.business.http.param.ModifyAfterSaleParam;
import com.wm.priberix.business.http.param.SaveApplyOrderParam;
import com.wm.priberix.business.util.CommonUtils2;
import com.wm.priberix.pages.mine.order.orderlist.DMOrderListPage;
import com.wm.priberix.pages.mine.user.adapter.CustomerServiceWareAdapter;
import com.wm.priberix.pages.mine.user.view.CheckAllItem;
import com.wm.priberix.pages.mine.user.view.CustomerServiceForWareCell;
import com.wm.priberix.views.common.EditTextCanUploadImg;
import com.wm.priberix.views.common.SelfListView;
import com.wm.priberix.views.common.dialog.AfterSaleApplySuccessDialog;
import com.wm.priberix.views.common.dialog.WheelPickerDialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 售后进入页面
 */
public class DMCustomerServicePage extends BasePage implements CustomActionBar.BackListener {

    /**
     * Page mode values; the forward helpers write one into the route's pageType parameter, and
     * isPageForApply compares the field against APPLY, so any value other than 0 acts as modify.
     */
    public static final int APPLY = 0;
    public static final int MODIFY = 1;
    /**
     * Source-retention marker annotation with no members; it is discarded at compile time and adds
     * no runtime check.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PageType {
    }

    private View flSubmit;
    private CheckAllItem mCheckAllItem;
    private TextView mLaberTV;
    private TextView mNumberOfWordInput;
    private TextView maxNumberOfWordInput;
    private View mNetworkErrorView;
    private View mContentView;
    private ScrollView scrollview;
    private CustomActionBar mActionBar;
    private SelfListView mTypeLV;
    private EditTextCanUploadImg mEditTextCanUploadImg;
    private CustomerServiceWareAdapter adapter;
    private String orderId;
    /**
     * Selects the title, the check-all display type, which load request runs, and whether submit
     * checks the ware choice and problem type.
     */
    private int pageType;
    /**
     * Key for the detail request in modify mode; it is also copied into the save request's
     * applyOrderNum in both modes.
     */
    private String applyOrderNum;
    /**
     * Scratch list for handleRelatedItemByRule; it is cleared and refilled with the linked group
     * of the ware last toggled.
     */
    private List<WareItemEntity> relativeWareitems = new ArrayList<>();
    /**
     * Wares shown by the adapter, replaced on each successful load; each element's isChecked flag
     * holds its checked state.
     */
    private List<ApplyOrderWareVO> mWares ;
    /**
     * Children of the first top-level problem type in the response, or an empty list when any
     * level along that path is missing.
     */
    private List<ProblemTypeVO> mQuestionsList ;
    private AfterSaleApplySuccessDialog mSubmitSuccessDialog;
    /**
     * Set by the picker, or preset in modify mode from the saved problemTypeId; submit reads its
     * id and its uploadImg flag.
     */
    private ProblemTypeVO selectedProblemType;
    private String mPolicyUrl;
    /**
     * Assigned only by the apply-mode load; its unionBackGroup lists groups of wares that are
     * checked or unchecked together, and null means no linking.
     */
    private AftersaleItemRuleEntity aftersaleItemRule;
    /**
     * Checked wares in the order they were checked; its size drives the check-all counter and it
     * becomes the submitted wares. In modify mode submitAction points it at mWares.
     */
    private List<ApplyOrderWareVO> mCheckedItemList = new ArrayList<ApplyOrderWareVO>();
    /**
     * Context kept for building the success and exit dialogs.
     */
    private Context context;

    public DMCustomerServicePage(Context context) {
        super(context);
        this.context=context;
    }

    /**
     * Forwards to this page in apply mode; the route query carries the order id and APPLY (0).
     */
    public static void fowardInByApply(String orderId) {
        GANavigator.getInstance().forward("app://DMCustomerServicePage" + "?orderId=" + orderId +"&pageType=" + DMCustomerServicePage.APPLY);
    }

    /**
     * Forwards in modify mode; the route carries pageType 1 and the application number whose
     * details are loaded.
     */
    public static void fowardInByModify(String orderId, String applyOrderNum) {
        GANavigator.getInstance().forward("app://DMCustomerServicePage" + "?orderId=" + orderId + "&pageType=" + DMCustomerServicePage.MODIFY+ "&applyOrderNum="+ applyOrderNum);
    }


    @Override
    public void onPageInit() {
        // Views are configured before listeners are attached; text is capped at 500 characters,
        // shown as "/500" beside the live counter, with at most 5 images.
        super.onPageInit();
        initViews();
        maxNumberOfWordInput.setText("/" + String.valueOf(500));
        mEditTextCanUploadImg.setMaxLength(500);
        mEditTextCanUploadImg.setMaxUploadPic(5);
        setListener();
    }

    @Override
    public void onPageDidForwardToMe() {
        super.onPageDidForwardToMe();
        // Loading starts from the forward callback rather than from onPageInit.
        getDataFromServer();
    }

    private void initViews() {
        // Apply mode shows the check-all row in display type true with the first-step title;
        // modify mode uses false and the modify title.
        initListView();
        if (isPageForApply()) {
            mCheckAllItem.setDisplayType(true);
            mActionBar.setTitle(R.string.dm_customer_appply_steps_one);
        } else {
            mCheckAllItem.setDisplayType(false);
            mActionBar.setTitle(R.string.dm_customer_modify);
        }
    }

    private void getDataFromServer() {
        if (isPageForApply()) {
            getDataForApply();
        } else {
            getDataForModify();
        }
    }

    /**
     * onLoading hides all three areas behind the loading dialog. onSuccess stores the response and
     * shows the content, while onError shows the network error view, and tapping that view reruns
     * getDataFromServer.
     */
    private void getDataForApply() {
        ApiParam param = new GetAfterSaleAvailableWareParam(orderId);
        RequestManager.getInstance().post(BusinessApi.AfterSale.afterSaleWareUrl, param.toJsonString(), GetAfterSaleAvailableWareInfo.class, new RequestListener<GetAfterSaleAvailableWareInfo>() {
            @Override
            public void onSuccess(GetAfterSaleAvailableWareInfo resultInfo) {
                dismissLoadingDialog();
                // A null result leaves the views as onLoading set them: content, submit bar and
                // error view all hidden.
                if (resultInfo == null) {
                    return;
                }
                // Only the first group's children are offered. For example, a problemType list of
                // [null, X] yields an empty list because get(0) is null.
                mQuestionsList = (resultInfo.problemType == null || resultInfo.problemType.isEmpty() || resultInfo.problemType.get(0) == null || resultInfo.problemType.get(0).children == null)
                        ? new ArrayList<ProblemTypeVO>() : resultInfo.problemType.get(0).children;
                mPolicyUrl = resultInfo.policyUrl;
                mWares = resultInfo.wares;
                // The adapter gets this same list instance, so the isChecked flags written
                // elsewhere are what the cells render.
                adapter.setWares(mWares);
                aftersaleItemRule = resultInfo.aftersaleItemRule;
                showContentView();
            }

            @Override
            public void onError(String errorCode, String msg) {
                dismissLoadingDialog();
                showErrorView();
            }

            @Override
            public void onLoading() {
                showLoadingDialog();
                showNoView();
            }
        });
    }

    /**
     * Modify mode loads the saved application by number, presets the problem type, and pre-fills
     * text and images through setData.
     */
    private void getDataForModify() {
        ApiParam param = new ModifyAfterSaleParam(applyOrderNum);
        RequestManager.getInstance().post(BusinessApi.AfterSale.applyDetailUrl, param.toJsonString(), QueryApplyOrderDetailInfo.class, new RequestListener<QueryApplyOrderDetailInfo>() {
            @Override
            public void onSuccess(QueryApplyOrderDetailInfo resultInfo) {
                dismissLoadingDialog();
                if (resultInfo == null) {
                    return;
                }
                mQuestionsList = (resultInfo.problemType == null || resultInfo.problemType.isEmpty() || resultInfo.problemType.get(0) == null || resultInfo.problemType.get(0).children == null)
                        ? new ArrayList<ProblemTypeVO>() : resultInfo.problemType.get(0).children;
                // Presets selectedProblemType, which the picker's initial selection and the submit
                // checks in modify mode rely on.
                setQuestionLable(resultInfo);
                mPolicyUrl = resultInfo.policyUrl;
                // mCheckedItemList is not filled from these wares; in this mode submitAction sends
                // mWares itself.
                mWares = resultInfo.applyOrder.wares;
                mEditTextCanUploadImg.setData(resultInfo.applyOrder);
                adapter.setWares(mWares);
                showContentView();
            }

            @Override
            public void onError(String errorCode, String msg) {
                dismissLoadingDialog();
                showErrorView();
            }

            @Override
            public void onLoading() {
                showLoadingDialog();
                showNoView();
            }
        });
    }

    private void setQuestionLable(QueryApplyOrderDetailInfo resultInfo) {
        // Scans the first group's children for the id equal to the saved problemTypeId. For
        // example, a saved id of 12 against children 10 and 12 selects the second and shows its
        // name. With no match, the label and selection are left unchanged; if several children
        // match, the last one wins.
        if( resultInfo.problemType == null || resultInfo.problemType.size() <=0){
            return;
        }
        ProblemTypeVO questionsTypeListEntity = resultInfo.problemType.get(0);
        if (questionsTypeListEntity == null) {
            return;
        }
        long problemTypeId = resultInfo.applyOrder.problemTypeId;
        if(questionsTypeListEntity.children == null || questionsTypeListEntity.children.size() <=0){
            return;
        }
        for (ProblemTypeVO problemTypeVO : questionsTypeListEntity.children) {
            if (problemTypeVO == null) {
                continue;
            }
            long id = problemTypeVO.id;
            if(problemTypeId == id){
                selectedProblemType = problemTypeVO;
                setQuestionsLabelText(problemTypeVO.name);
            }
        }
    }

    /**
     * Sets every ware in the tapped ware's linked group to isChecked, passing each through
     * updateCheckUI. Because the group is found by containing the tapped id, it includes the
     * tapped ware itself. The method returns true only when some ware in mWares matched a group
     * member, and the caller then skips handling the tapped ware on its own.
     */
    private boolean handleRelatedItemByRule(ApplyOrderWareVO applyOrderWareVO, boolean isChecked) {
        if (aftersaleItemRule == null) {
            return false;
        }
        boolean hasRelatedItem = false;
        String orderWareId = applyOrderWareVO.orderWareUuid;
        // Clearing keeps the group from an earlier toggle out of this lookup.
        if (relativeWareitems.size() > 0) {
            relativeWareitems.clear();
        }
        checkRelativeWareFromListById(orderWareId, aftersaleItemRule.unionBackGroup);
        if (relativeWareitems.size() > 0) {
            for (WareItemEntity relativeItem : relativeWareitems) {
                for (ApplyOrderWareVO item : mWares) {
                    // Ids are compared ignoring case, the same way as in the group lookup.
                    if (relativeItem.orderWareId.equalsIgnoreCase(item.orderWareUuid)) {
                        item.isChecked = isChecked;
                        hasRelatedItem = true;
                        updateCheckUI(item, isChecked);
                    }
                }
            }
        }
        return hasRelatedItem;
    }

    /**
     * Appends the whole first group that contains a ware with the given id, matched ignoring case,
     * and stops there. Null or empty groups are skipped; when nothing matches, relativeWareitems
     * stays empty.
     */
    private void checkRelativeWareFromListById(String orderWareId, List<AllBackGroupEntity> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        for (AllBackGroupEntity allBackGroupEntity : list) {
            if (allBackGroupEntity == null || allBackGroupEntity.items == null || allBackGroupEntity.items.size() <= 0) {
                continue;
            }
            List<WareItemEntity> wareItemEntityList = allBackGroupEntity.items;
            for (WareItemEntity item : wareItemEntityList) {
                if (item == null) {
                    continue;
                }
                if (orderWareId.equalsIgnoreCase(item.orderWareId)) {
                    relativeWareitems.addAll(wareItemEntityList);
                    return;
                }
            }
        }
    }

    private void initListView() {
        // When a linked group changed, several rows may differ, so the whole list is redrawn;
        // otherwise only the tapped item's flag and the check-all state are updated.
        adapter = new CustomerServiceWareAdapter(isPageForApply());
        adapter.setListener(new CustomerServiceForWareCell.CustomerServiceWareListener() {
            @Override
            public void onWareChecked(ApplyOrderWareVO item, boolean isChecked) {
                boolean hasRelatedItem = handleRelatedItemByRule(item, isChecked);
                if (hasRelatedItem) {
                    adapter.notifyDataSetChanged();
                } else {
                    item.isChecked = isChecked;
                    updateCheckUI(item, isChecked);
                }
            }
        });
        mTypeLV.setAdapter(adapter);
        // Makes the check-all row focusable and requests focus for it, so it holds focus rather
        // than the text field.
        mCheckAllItem.setFocusable(true);
        mCheckAllItem.setFocusableInTouchMode(true);
        mCheckAllItem.requestFocus();
    }

    private void setListener() {
        mActionBar.setBackListener(this);
        mActionBar.setMenuTitleListener(new CustomActionBar.MenuTitleListener() {
            @Override
            public void clickMenuTitle() {
                // Opens the policy URL from the most recent successful load.
                forward(mPolicyUrl);
            }
        });
        mEditTextCanUploadImg.getContentEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length next to the "/500" limit set in onPageInit.
                mNumberOfWordInput.setText(String.valueOf(s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mEditTextCanUploadImg.setListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
                // Scrolls to the bottom when the editor gains focus, bringing it into view.
                if (focus) {
                    scrollview.fullScroll(ScrollView.FOCUS_DOWN);
                }
            }
        });

        mCheckAllItem.setListener(new CheckAllItem.OnCheckAllListener() {
            @Override
            public void onCheckAll(boolean checkAll) {
                // Flags every ware first, then redraws all rows, then refreshes the count from
                // mCheckedItemList.
                setAllItemChecked(checkAll);
                adapter.notifyDataSetChanged();
                updateCheckedNumber();
            }
        });
        mNetworkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDataFromServer();
            }
        });
    }

    /**
     * 每次个别checkbox被选中/取消选中的时候 更新checkAll 的checkbox状态
     */
    private void updateCheckUI(final ApplyOrderWareVO item, boolean isChecked) {
        // Checking adds the item and recomputes check-all; unchecking turns check-all off and
        // removes the item. Both paths then refresh the counter.
        if (isChecked) {
            onItemChecked(item);
        } else {
            mCheckAllItem.setChecked(false);
            mCheckedItemList.remove(item);
        }
        updateCheckedNumber();
    }

    private void updateCheckedNumber() {
        // The counter shows the number of entries in mCheckedItemList.
        mCheckAllItem.setCheckNumber(mCheckedItemList.size());
    }

    /**
     * 根据checkall按钮的状态 同步所有item的状态
     */
    private void setAllItemChecked(boolean check) {
        // Checking marks every non-null ware and adds only the missing ones. For example, with 3
        // wares of which 1 is already checked, 2 are added and the size becomes 3. Unchecking
        // resets the flags, and the list is emptied below.
        for (ApplyOrderWareVO applyOrderWareVO : mWares) {
            if (applyOrderWareVO == null) {
                continue;
            }
            applyOrderWareVO.isChecked = check;
            if (check) {
                if (!mCheckedItemList.contains(applyOrderWareVO)) {
                    mCheckedItemList.add(applyOrderWareVO);
                }
            }
        }
        if (!check && mCheckedItemList != null && mCheckedItemList.size() > 0) {
            mCheckedItemList.clear();
        }
    }

    private void onItemChecked(ApplyOrderWareVO item) {
        // Check-all turns on only when the checked count equals the ware count: 2 of 3 gives
        // false, and 3 of 3 gives true.
        mCheckedItemList.add(item);
        mCheckAllItem.setChecked(mCheckedItemList.size() == mWares.size());
    }

    private boolean isPageForApply() {
        return pageType == APPLY;
    }

    /**
     * These three helpers cover the page states: content shown, error shown, or everything hidden
     * while loading.
     */
    private void showContentView() {
        mNetworkErrorView.setVisibility(View.GONE);
        mContentView.setVisibility(View.VISIBLE);
        flSubmit.setVisibility(View.VISIBLE);
    }

    private void showErrorView() {
        mNetworkErrorView.setVisibility(View.VISIBLE);
        mContentView.setVisibility(View.GONE);
        flSubmit.setVisibility(View.GONE);
    }

    private void showNoView() {
        mNetworkErrorView.setVisibility(View.GONE);
        mContentView.setVisibility(View.GONE);
        flSubmit.setVisibility(View.GONE);
    }

    private void selectQuestions() {
        // Apply mode opens the wheel at index 0; modify mode opens it at the currently selected
        // type's name.
        if (isPageForApply()) {
            new WheelPickerDialog<ProblemTypeVO>(baseActivity, (ArrayList) mQuestionsList, 0,
                    new WheelPickerDialog.ItemSelectListener() {
                        @Override
                        public void onItemSelected(SelectableItem itemSelected) {
                            selectedProblemType = (ProblemTypeVO) itemSelected;
                            setQuestionsLabelText(itemSelected.getLabel());
                        }
                    }
            ).show();
        } else {
            new WheelPickerDialog<ProblemTypeVO>(baseActivity, (ArrayList) mQuestionsList, selectedProblemType.name,
                    new WheelPickerDialog.ItemSelectListener() {
                        @Override
                        public void onItemSelected(SelectableItem itemSelected) {
                            selectedProblemType = (ProblemTypeVO) itemSelected;
                            setQuestionsLabelText(itemSelected.getLabel());
                        }
                    }).show();
        }
    }

    private void setQuestionsLabelText(String label) {
        // The label turns #666666 grey once a problem type is shown.
        mLaberTV.setTextColor(Color.parseColor("#666666"));
        mLaberTV.setText(label);
    }

    /**
     * 内容至少 4 个字
     */
    private boolean isValid(CharSequence s) {
        // Counts UTF-16 characters: "abc" fails and "abcd" passes.
        return 4 <= s.length();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results are handed only to the upload editor.
        mEditTextCanUploadImg.onActivityResult(requestCode, resultCode, data);
    }

    private void submitAction() {
        // Order of checks: double-tap guard, then the apply-only ware and problem type checks,
        // then the required image, empty content and the 4-character minimum. The first failure
        // shows a toast and stops before any request is made.
        if (AndroidUtil.isFastDoubleClick()) { // 防止重复点击
            return;
        }
        if (isPageForApply()) {
            if (!hasCheckedWares()) {
                showAlertToast("请选择商品");
                return;
            }
            if (!hasSelectedProblemType()) {
                showAlertToast("请选择售后问题");
                return;
            }
        } else {
            // Modify mode sends every loaded ware, so the field now refers to the same list as
            // mWares.
            mCheckedItemList = mWares;//修改售后只将所有商品传给服务端
        }
        List<String> imgUrls = mEditTextCanUploadImg.getImgUrls();
        // Images are required only when the chosen type's uploadImg flag is set; a null URL list
        // and an empty one both block submission.
        if (selectedProblemType.uploadImg && (null == imgUrls || 0 == imgUrls.size())) {
            showAlertToast("必须上传图片");
            return;
        }
        Editable content = mEditTextCanUploadImg.getContentEditText().getText();
        if (TextUtils.isEmpty(content)) {
            showAlertToast("内容不能为空");
            return;
        }
        if (!isValid(content)) {
            showAlertToast("最少输入4个字");
            return;
        }
        // The application number is null in apply mode and the saved number in modify mode.
        SaveApplyOrderParam param = new SaveApplyOrderParam();
        param.applyOrderNum = applyOrderNum;
        param.content = String.valueOf(content);
        param.imgs = imgUrls;
        param.orderId = orderId;
        param.wares = mCheckedItemList;
        if (selectedProblemType != null) {
            param.problemTypeId = selectedProblemType.id;
        }
        // The JSON body is escaped with UrlEncoder before posting.
        RequestManager.getInstance().post(BusinessApi.AfterSale.saveApplyUrl, UrlEncoder.escape(param
                .toJsonString()), SaveApplyOrder.class, new RequestListener<SaveApplyOrder>() {
            @Override
            public void onSuccess(SaveApplyOrder resultInfo) {
                dismissLoadingDialog();
                // A null result only dismisses the loading dialog and stays on the page.
                if (resultInfo != null) {
                    if (isPageForApply()) {
                        // Hides the keyboard before the dialog; the order id is passed as the
                        // dialog's orderStatus argument.
                        CommonUtils2.setSoftInputVisible(getContext(), mEditTextCanUploadImg
                                .getContentEditText(), false);
                        showSubmitSuccessDialog(resultInfo,orderId);
                    } else {
                        showSuccessToast("提交成功");
                        // back(false) leaves without the exit confirmation.
                        back(false);
                    }
                }
            }

            @Override
            public void onError(String errorCode, String msg) {
                dismissLoadingDialog();
                // Shows the server's message and keeps the input so the user can retry.
                showAlertToast(msg);
            }

            @Override
            public void onLoading() {
                showLoadingDialog();
            }
        });
    }

    /**
     * The left button replaces this page with the application detail URL from the result. The
     * right button goes back when the page beneath is the order list; otherwise it replaces this
     * page with an order list route built from orderStatus.
     */
    private void showSubmitSuccessDialog(final SaveApplyOrder resultInfo, final String orderStatus) {
        mSubmitSuccessDialog = new AfterSaleApplySuccessDialog(context, resultInfo.createTime);
        mSubmitSuccessDialog.setListener(new AfterSaleApplySuccessDialog.ApplySuccessActionListener() {
            @Override
            public void onLeftButtonClick() {
                startAfaterSaleDetailPage(resultInfo.applyOrderDetailUrl);
            }

            @Override
            public void onRightButtonClick() {
                if (GANavigator.getInstance().getTopPage(1) instanceof DMOrderListPage) {
                    back(false);
                } else {
                    GANavigator.getInstance().replace("app://DMOrderListPage" + "?mCurrentOrderStatus=" + orderStatus, null, null);
                }
            }
        });
        mSubmitSuccessDialog.show();
    }

    private void startAfaterSaleDetailPage(String applyOrderDetailUrl) {
        // Replaces this page instead of pushing onto it, so going back does not return to the
        // submitted form.
        GANavigator.getInstance().replace(applyOrderDetailUrl, null, null);
    }

    private boolean hasSelectedProblemType() {
        return selectedProblemType != null;
    }

    private boolean hasCheckedWares() {
        // Used only for apply-mode validation; modify mode bypasses it.
        return mCheckedItemList != null && mCheckedItemList.size() > 0;
    }

    private void showExitEditDialog() {
        // Asks before leaving: cancel only closes the dialog, while confirm hides the keyboard and
        // then calls backward.
        final CommonDialog dialog = new CommonDialog(context);
        dialog.setContent(getResources().getString(R.string.alert_dialog_exit_check_save));
        dialog.setLeftButton(getContext().getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setRightButton(getContext().getString(R.string.common_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                CommonUtils2.setSoftInputVisible(getContext(), mEditTextCanUploadImg .getContentEditText(), false);
                backward();
            }
        });
        dialog.show();
    }

    @Override
    public void back() {
        back(true);
    }

    private void back(boolean showDialog) {
        // The successful modify submit passes false to skip the dialog; the else branch hides the
        // keyboard before leaving.
        if (showDialog) {
            showExitEditDialog();
        } else {
            CommonUtils2.setSoftInputVisible(getContext(), mEditTextCanUploadImg.getContentEditText(), false);
            backward();
        }
    }

    @Override
    public View getActionBarView() {
        // Returns the action bar found by initViews.
        return mActionBar;
    }


}
