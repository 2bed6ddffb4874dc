/*
 * Shows the order evaluation page, where a user rates delivery, the goods overall and single
 * wares, or only the cashier service, then submits one rating request. Entering the page runs
 * loadWaresEvaluteInfo, and its response picks which sections appear: cashier mode hides the ware
 * list, and every other case builds the ware views, the delivery view and the overall ware rating.
 * The submit button's enabled state comes from flags that these sections set once they are rated
 * or hidden. onSubmit gathers the visible sections, the ratings per ware and the uploaded photo
 * URLs into OrderWareRateParams. Photos come back through onActivityResult, are compressed to a
 * cache file and uploaded before they join the list.
 */
package com.wm.priberix.pages.category.evalute;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.priberix.framework.BasePage;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.preference.SharedPrefsHelper;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.PermissionUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.framework.views.dialog.manager.CommonDialog;
import com.priberix.gacommon.base.ThreadUtils;
import com.priberix.gacommon.common.PageCallback;
import com.priberix.module.msgcenter.R;
import com.df.lib.ui.toast.ToastUtils;
import com.wm.priberix.base.BaseActivity;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.OrderWareListBean;
import com.wm.priberix.business.dto.UploadPath;
import com.wm.priberix.business.dto.evalute.DeliveryInfoVO;
import com.wm.priberix.business.dto.evalute.EvaluateParam;
import com.wm.priberix.business.dto.evalute.FrontOrderVO;
import com.wm.priberix.business.dto.evalute.WareRateVO;
import com.wm.priberix.business.dto.evalute.WaresOrderEvaluteInfo;
import com.wm.priberix.business.http.param.evalute.OrderWareRateParams;
import com.wm.priberix.business.http.param.evalute.WareEvaluteParams;
import com.wm.priberix.business.user.UserManager;
import com.wm.priberix.business.util.CommonUtils2;
import com.wm.priberix.business.util.DensityUtil2;
import com.wm.priberix.pages.category.evalute.view.CommonEvaluateView;
import com.wm.priberix.pages.category.evalute.view.CommonEvaluateView.OnEvaluateClickListener;
import com.wm.priberix.pages.category.evalute.view.WareEvaluateView;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.pages.mine.order.CustomerServiceLauncher;
import com.wm.priberix.pages.mine.order.orderdetail.DMOrderDetailsPage;
import com.wm.priberix.pages.mine.user.ClearImageHolder;
import com.wm.priberix.pages.mine.user.DMUserInfoPage;
import com.wm.priberix.views.categorypage.home.AutoChangeLineViewGroup;
import com.wm.priberix.views.common.ImageClearView;
import com.wm.priberix.views.common.dialog.ActionSheetDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评价页面
 */
public class DMOrderEvaluationPage extends BasePage implements CustomActionBar.BackListener, CommonEvaluateView.OnEvaluateClickListener {
    /**
     * Base name of the camera output file and prefix of each compressed cache file written by
     * handlerTakePhoto and handlerPhoto.
     */
    public static final String PHOTO = "comment";
    public static final String EXTENSION = ".png";
    /**
     * Rating labels ordered from lowest to highest satisfaction; the star count minus one is the
     * index, so 1 star maps to index 0 and 5 stars to index 4.
     */
    private static final String[] STRINGS = new String[]{"非常不满意", "不满意", "一般", "满意", "非常满意"};
    private CustomActionBar mActionBar;
    private CommonEvaluateView deliveryEvaluteView;
    private CommonEvaluateView cashierEvaluteView; // 收银评价view
    private ScrollView mScrollView;
    private LinearLayout mViewWares;
    private WaresOrderEvaluteInfo waresOrderEvaluteInfo;
    /**
     * One holder per uploaded photo; each holder's hint is the URL returned by the upload and is
     * later sent as an attachment.
     */
    private List<ClearImageHolder> photoUploadBeans;
    private String orderId;
    private int shipmentType;
    /**
     * Passed in through the page link and copied onto the delivery info at submit time.
     */
    private long deliveryId;
    /**
     * True while all wares are listed; false while only the first one is shown.
     */
    private boolean isSwitchShowMore;
    private LinearLayout mViewMoreSwitch;
    private LinearLayout mViewUploadPic;
    private ImageView mImageAdd;
    private TextView onSubmit;
    /**
     * Camera output file; set just before the capture intent starts and decoded again in
     * handlerTakePhoto.
     */
    private File mFile;
    /**
     * Maps each sku to the ware view on screen now; setWaresView rebuilds it, so skus that are
     * collapsed out of view have no entry.
     */
    private Map<String, WareEvaluateView> skuToWareEvaluateView;
    private LinearLayout mViewWareEvaluate;
    /**
     * Ware ratings saved before the ware list is rebuilt, matched to items by position so the new
     * views can restore them.
     */
    private List<WareRateVO> mWareRateVOs;
    private String orderStoreName;
    /**
     * Makes the scroll to the bottom happen only on the first rating change of the overall ware
     * rating bar.
     */
    private boolean isShowOrderComment;
    // 是否点击了评论
    private boolean isClickDeliveryServiceRating;
    /**
     * Set once the overall ware rating bar is touched, or at once when that section is hidden;
     * together with the delivery flag it gates the submit button.
     */
    private boolean isClickWareServiceRating;
    private RelativeLayout mOrderCommentLowScoreReasonsLayout;
    private AutoChangeLineViewGroup mLowScoreWords;
    private TextView mSwitchLabel;
    private ImageView mSwitchImage;
    // 点评商品
    private LinearLayout mWareServiceLayout;
    private TextView mWareServiceCommentText;
    private RatingBar mWareServiceRatingBar;
    private LinearLayout mWareServiceEvaluate;
    private EditText mWareServiceCommentEdit;


    /**
     * Comes from the link built by the second actionPageIn; it picks between popping the flow and
     * a plain backward, both on back and after a successful submit.
     */
    private boolean needJumpToDetail;

    public DMOrderEvaluationPage(Context context) {
        super(context);
    }

    /**
     * 进入订单评价页
     *
     * @param orderId
     * @param orderStoreName
     * @param deliveryId
     * @param shipmentType
     */
    public static void actionPageIn(String orderId, String orderStoreName, long deliveryId, int shipmentType, PageCallback pageCallback) {
        // Only the store name is URI-encoded; orderId and the numbers go into the query as they
        // are.
        String link = "app://" + DMOrderEvaluationPage.class.getSimpleName() + "?orderId=" + orderId + "&orderStoreName=" + Uri.encode(orderStoreName) + "&deliveryId=" + deliveryId + "&shipmentType=" + shipmentType;
        if (pageCallback != null) {
            Main.getInstance().getGANavigator().forward(link, pageCallback);
        } else {
            Main.getInstance().getGANavigator().forward(link);
        }
    }

    /**
     * 进入订单评价页
     */
    public static void actionPageIn(String orderId, String orderStoreName, long deliveryId, int shipmentType, boolean needJumpToDetail) {
        // This variant pushes a new navigation flow before forwarding, which back() then pops when
        // needJumpToDetail is true.
        String link = "app://" + DMOrderEvaluationPage.class.getSimpleName() + "?orderId=" + orderId + "&orderStoreName=" + Uri.encode(orderStoreName) + "&deliveryId=" + deliveryId + "&shipmentType=" + shipmentType
                + "&needJumpToDetail=" + needJumpToDetail;
        Main.getInstance().getGANavigator().pushFlow();
        Main.getInstance().getGANavigator().forward(link);
    }

    @Override
    public View getActionBarView() {
        return mActionBar;
    }

    @Override
    public void back() {
        // Pages entered through the flow-pushing variant leave by popping that flow rather than
        // stepping back one page.
        if (needJumpToDetail) {
            popFlow(null);
        } else {
            backward();
        }
    }

    @Override
    public void onPageDidForwardToMe() {
        super.onPageDidForwardToMe();
        // The evaluation data is requested again each time the page is forwarded to.
        loadWaresEvaluteInfo();
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        mActionBar.setBackListener(this);
        // Submit stays off until the sections shown have been rated or marked as not needed.
        onSubmit.setEnabled(false);
        // The lists and the map are created here, because setWaresView and getWareRateVO read them
        // once the data arrives.
        photoUploadBeans = new ArrayList<ClearImageHolder>();
        mWareRateVOs = new ArrayList<WareRateVO>();
        skuToWareEvaluateView = new HashMap<String, WareEvaluateView>();
    }

    private void loadWaresEvaluteInfo() {
        ApiParam apiParam = new WareEvaluteParams(orderId);
        RequestManager.getInstance().post(BusinessApi.OrderRate.orderStarsUrl, apiParam.toJsonString(), WaresOrderEvaluteInfo.class, new RequestListener<WaresOrderEvaluteInfo>() {
            @Override
            public void onLoading() {
                showLoadingDialog();
                mScrollView.setVisibility(View.GONE);
            }

            @Override
            public void onError(String errorCode, String msg) {
                dismissLoadingDialog();
                // On a failed load the message is shown and the page is left, since nothing can be
                // rated without the data.
                showAlertToast(msg);
                back();
            }

            @Override
            public void onSuccess(WaresOrderEvaluteInfo response) {
                dismissLoadingDialog();
                DMLog.e("response=====" + response.toString());
                waresOrderEvaluteInfo = response;
                mScrollView.setVisibility(View.VISIBLE);
                // Cashier mode shows only the cashier view; the ware list is hidden and the
                // delivery and ware-service views are not set up, so both click flags stay false.
                if (showCashierService()) {
                    showCashierServiceView();
                    mViewWareEvaluate.setVisibility(View.GONE);
                } else {
                    hideCashierServiceView();
                    updateWaresViews();
                    updateDeliveryServiceView();
                    updateWareServiceView();
                }
                // In cashier mode both flags are still false here, so this disables submit, and
                // only the cashier view's listeners can enable it later.
                processSubmitEnableState();
            }
        });
    }

    private boolean showCashierService() {
        return waresOrderEvaluteInfo.showCashierService;
    }

    // 隐藏收银评价
    private void hideCashierServiceView() {
        cashierEvaluteView.setVisibility(View.GONE);
    }

    // 显示收银评价
    private void showCashierServiceView() {
        cashierEvaluteView.setVisibility(View.VISIBLE);
        cashierEvaluteView.setCashierData(waresOrderEvaluteInfo);
        // Star taps and label changes both re-check whether the cashier rating is low with no
        // label chosen.
        cashierEvaluteView.setListener(new OnEvaluateClickListener() {
            @Override
            public void onClick(int position) {
                setSubmitBtnEnabledForCashierEvaView();
            }
        });
        cashierEvaluteView.setOnLabelClickListener(new CommonEvaluateView.OnLabelClickListener() {
            @Override
            public void onLabelSelected(boolean isSelect) {
                setSubmitBtnEnabledForCashierEvaView();
            }
        });
    }

    // 送货评价
    private boolean showDeliverService() {
        // Delivery is rated only when the server offers it and shipmentType is 1.
        return waresOrderEvaluteInfo.showDeliveryService && shipmentType == 1;
    }

    private void updateDeliveryServiceView() {
        if (showDeliverService()) {
            deliveryEvaluteView.setVisibility(View.VISIBLE);
            deliveryEvaluteView.setEditTextViewVisibility(View.VISIBLE);
            deliveryEvaluteView.setListener(this);
            deliveryEvaluteView.setDeliveryData(waresOrderEvaluteInfo);
            // This listener replaces the one set just above; a star tap marks delivery as rated
            // and then decides submit from the delivery view alone.
            deliveryEvaluteView.setListener(new OnEvaluateClickListener() {
                @Override
                public void onClick(int position) {
                    isClickDeliveryServiceRating = true;
                    setSubmitBtnEnabledForDeliveryEvaView();
                }
            });
            deliveryEvaluteView.setOnLabelClickListener(new CommonEvaluateView.OnLabelClickListener() {
                @Override
                public void onLabelSelected(boolean isSelect) {
                    setSubmitBtnEnabledForDeliveryEvaView();
                }
            });
        } else {
            deliveryEvaluteView.setVisibility(View.GONE);
            // A hidden delivery section counts as rated, so it never holds back the submit button.
            isClickDeliveryServiceRating = true;
        }
    }

    private void setSubmitBtnEnabledForDeliveryEvaView() {
        // Submit is off while the delivery rating is low and no reason label is picked, and on in
        // every other case.
        if (deliveryEvaluteView.isLowScoreWithoutLabels()) {
            onSubmit.setEnabled(false);
        } else {
            onSubmit.setEnabled(true);
        }
    }

    private void setSubmitBtnEnabledForCashierEvaView() {
        if (cashierEvaluteView.isLowScoreWithoutLabels()) {
            onSubmit.setEnabled(false);
        } else {
            onSubmit.setEnabled(true);
        }
    }

    // 显示点评商品
    private void updateWareServiceView() {
        if (waresOrderEvaluteInfo.showWareService) {
            mWareServiceLayout.setVisibility(View.VISIBLE);
            // A new tag group is added to the reasons layout each time this branch runs;
            // refreshLowScoreView fills the newest one.
            addLowScoreReasonsView();
            mWareServiceCommentText.setText("请评价");
            mWareServiceRatingBar.setRating(0);
            mWareServiceRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, final float rating, boolean fromUser) {
                    // The first rating change scrolls to the bottom on a later UI pass, so the
                    // comment area that appears below is brought into view.
                    if (!isShowOrderComment) {
                        isShowOrderComment = true;
                        ThreadUtils.postOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                mScrollView.fullScroll(View.FOCUS_DOWN);
                            }
                        });
                    }
                    if (!isClickWareServiceRating) {
                        isClickWareServiceRating = true;
                        processSubmitEnableState();
                    }
                    float nowRating = rating;
                    // A rating below one star, such as 0 after a tap on the bar's far left, is
                    // pushed back to 1, so the label index never drops below 0.
                    if (nowRating < 1) {
                        mWareServiceRatingBar.setRating(1);
                        nowRating = 1;
                    }
                    // The float rating is cut to an int: 3.0 gives STRINGS[2], and 5.0 gives
                    // STRINGS[4].
                    mWareServiceCommentText.setText(STRINGS[(int) nowRating - 1]);
                    if (mWareServiceEvaluate.getVisibility() != View.VISIBLE) {
                        mWareServiceEvaluate.setVisibility(View.VISIBLE);
                    }
                    // With no reason list from the server the reasons layout is hidden and the
                    // label setup is skipped.
                    if (waresOrderEvaluteInfo.orderNormVOList == null) {
                        mOrderCommentLowScoreReasonsLayout.setVisibility(View.GONE);
                        return;
                    }
                    int index = -1;
                    // Finds the first entry whose score equals the int rating and has a non-empty
                    // tag list; for example, 2 stars matches a score-2 entry only if it carries
                    // tags.
                    for (int i = 0; i < waresOrderEvaluteInfo.orderNormVOList.size(); i++) {
                        if ((int) nowRating == waresOrderEvaluteInfo.orderNormVOList.get(i).score && waresOrderEvaluteInfo.orderNormVOList.get(i).normVOs != null && waresOrderEvaluteInfo.orderNormVOList.get(i).normVOs.size() != 0) {
                            index = i;
                            break;
                        }
                    }
                    if (index >= 0) {
                        refreshLowScoreView(waresOrderEvaluteInfo.orderNormVOList.get(index).normVOs);
                    } else {
                        mOrderCommentLowScoreReasonsLayout.setVisibility(View.GONE);
                        mLowScoreWords.removeAllViews();
                    }
                }
            });
            mWareServiceCommentEdit.addTextChangedListener(new TextWatcher() {

                private CharSequence previousText;
                private int selectionStart;
                private int selectionEnd;


                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The selection is read after the edit, so the caret sits just past the text
                    // that was typed or pasted.
                    selectionStart = mWareServiceCommentEdit.getSelectionStart();
                    selectionEnd = mWareServiceCommentEdit.getSelectionEnd();

                    // Once the text holds more than 200 characters, the inserted characters
                    // before the cursor beyond the limit are removed again.
                    int excess = s.length() - 200;
                    if (excess > 0) {
                        // Example: with 205 chars and the caret at the end, excess is 5, so chars
                        // 200 to 205 are deleted, which leaves 200.
                        selectionStart = Math.max(0, selectionStart - excess);
                        s.delete(selectionStart, selectionEnd);
                        // The limit toast shows at most once within 2000 ms so that repeated
                        // overflow does not stack toasts.
                        if (!CommonUtils2.isFrequentClick(2000L)) {
                            ToastUtils.showError(getContext(), "字数限制200字以内", Toast.LENGTH_SHORT);
                        }
                        int tempSelection = selectionStart;
                        // The trimmed text is set again and the caret put back at the start of the
                        // deleted range.
                        mWareServiceCommentEdit.setText(s);
                        mWareServiceCommentEdit.setSelection(tempSelection);//恢复光标位置
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    previousText = s;
                }
            });

        } else {
            mWareServiceLayout.setVisibility(View.GONE);
            // A hidden ware-service section counts as rated for the submit gate.
            isClickWareServiceRating = true;
        }


    }

    private void addLowScoreReasonsView() {
        mLowScoreWords = new AutoChangeLineViewGroup(getContext());
        // Builds the wrapping container for reason tags; refreshLowScoreView fills it and
        // addWareEvaluationServiceParams reads it back.
        mLowScoreWords.setHorizontalSpacing(16);
        mLowScoreWords.setVerticalSpacing(18);
        mOrderCommentLowScoreReasonsLayout.addView(mLowScoreWords);
    }

    private void refreshLowScoreView(List<EvaluateParam> data) {
        // Tags from an earlier rating are always cleared first, so only the current score's
        // reasons are shown.
        mLowScoreWords.removeAllViews();
        if (data == null || data.size() == 0) {
            mOrderCommentLowScoreReasonsLayout.setVisibility(View.GONE);
            return;
        }
        if (mOrderCommentLowScoreReasonsLayout.getVisibility() != View.VISIBLE) {
            mOrderCommentLowScoreReasonsLayout.setVisibility(View.VISIBLE);
        }
        // The names say 6 and 12 dp, but the paddings used are 5 dp vertical and 8 dp horizontal.
        final int dp_6 = (int) DensityUtil2.dip2px(getContext(), 5);
        final int dp_12 = (int) DensityUtil2.dip2px(getContext(), 8);

        for (int i = 0; i < data.size(); i++) {
            final TextView tagView = new TextView(getContext());
            tagView.setText(data.get(i).normName);
            // The view tag holds the selection state: "0" means not selected, and any other value
            // is the selected tag's text, which addWareEvaluationServiceParams collects.
            tagView.setTag("0");
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            tagView.setTextColor(Color.parseColor("#888888"));
            tagView.setGravity(Gravity.CENTER);
            tagView.setPadding(dp_12, dp_6, dp_12, dp_6);
            tagView.setBackgroundResource(R.drawable.rating_item_nomal_bg);
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click toggles between the normal and selected look, and the tag is
                    // swapped to match.
                    if (((String) v.getTag()).equalsIgnoreCase("0")) {
                        v.setTag(tagView.getText().toString());
                        v.setBackgroundResource(R.drawable.rating_item_select_bg);
                        tagView.setTextColor(Color.parseColor("#e96113"));

                    } else {
                        v.setTag("0");
                        v.setBackgroundResource(R.drawable.rating_item_nomal_bg);
                        tagView.setTextColor(Color.parseColor("#888888"));
                    }
                }
            });
            mLowScoreWords.addView(tagView);
        }
    }

    private void updateWaresViews() {
        // Without an order or an item list the ware section is left as it is.
        if (waresOrderEvaluteInfo.frontOrderVO == null || waresOrderEvaluteInfo.frontOrderVO.itemList == null) {
            return;
        }
        mViewWareEvaluate.setVisibility(View.VISIBLE);
        List<OrderWareListBean> itemList = waresOrderEvaluteInfo.frontOrderVO.itemList;
        // With one item no switch is needed; with more, only the first is shown and the label
        // gives the total, so 3 items show "共 3 件商品可评价".
        if (itemList.size() == 1) {
            mViewMoreSwitch.setVisibility(View.GONE);
        } else if (itemList.size() > 1) {
            mViewMoreSwitch.setVisibility(View.VISIBLE);
            mSwitchLabel.setText("共 " + itemList.size() + " 件商品可评价");
            // subList gives a one-item view of the server list, and setWaresView only reads it.
            itemList = itemList.subList(0, 1);

        }
        setWaresView(itemList);
    }

    private void setWaresView(List<OrderWareListBean> itemList) {
        if (mViewWares.getChildCount() > 0) {
            mViewWares.removeAllViews();
        }
        // The sku map is rebuilt with the views, so it only points at wares shown now.
        skuToWareEvaluateView.clear();
        for (int i = 0; i < itemList.size(); i++) {
            OrderWareListBean wareListBean = itemList.get(i);
            WareEvaluateView wareEvaluateView = new WareEvaluateView(getContext());
            wareEvaluateView.setWareListBean(wareListBean);
            wareEvaluateView.setNormVOList(waresOrderEvaluteInfo.wareNormVOList);
            // Each ware but the last gets a divider line.
            wareEvaluateView.setViewLineVisible(i != itemList.size() - 1);
            skuToWareEvaluateView.put(wareListBean.sku, wareEvaluateView);
            // Saved ratings are restored by position, which lines up because both the collapsed
            // and the expanded list start at the first item.
            if (mWareRateVOs != null && mWareRateVOs.size() > i) {
                wareEvaluateView.setEvaluteData(mWareRateVOs.get(i));
            }
            mViewWares.addView(wareEvaluateView);
        }
    }

    private void showKefuTips() {
        // The dialog appears only while this preference flag is false.
        if (!SharedPrefsHelper.getValueBoolean("TIP_EVALUTE_ONE_STAR_KEFU")) {
            final CommonDialog dialog = new CommonDialog(getContext());
            dialog.setTitle("");
            dialog.setContent(getContext().getString(R.string.tip_evalute_one_star_kefu_hint));
            // It cannot be dismissed by back or an outside touch; one of its two buttons has to be
            // pressed.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setRightButtonColor(getResources().getColor(R.color.color_1396db));
            dialog.setRightButton(getContext().getString(R.string.contact_custom_service), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    CustomerServiceLauncher.openCustomerService();
                }
            });
            dialog.setLeftButton(getContext().getString(R.string.cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setViewButtonDividerLine(true);
            dialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes match actionUpdatePic: 0 is the camera capture into mFile, and 1 is a
        // gallery pick whose image comes back as the intent data.
        if (resultCode != Activity.RESULT_OK)
            return;
        if (requestCode == 0) {
            handlerTakePhoto();
        } else if (requestCode == 1) {
            handlerPhoto(data.getData());
        }
    }

    public void handlerTakePhoto() {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 5 decodes the photo at about one fifth of its width and height,
            // which keeps the bitmap small.
            options.inSampleSize = 5;
            Bitmap bitmap = BitmapFactory.decodeFile(mFile.getAbsolutePath(), options);
            // A timestamp in the name gives each upload its own cache file.
            File file = new File(getContext().getExternalCacheDir().getPath() + File.separator + PHOTO
                    + "_" + System.currentTimeMillis() + EXTENSION);
            compress(bitmap, file);
        } catch (Exception e) {
            // A decode or write failure is only logged, so no photo is added.
            e.printStackTrace();
        }

    }

    public void handlerPhoto(Uri uri) {
        try {
            // The full-size image is loaded from the content resolver without downsampling.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), uri);
            File file = new File(getContext().getExternalCacheDir().getPath() + File.separator + PHOTO
                    + "_" + System.currentTimeMillis() + EXTENSION);
            compress(bitmap, file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void compress(final Bitmap bitmap, final File file) {
        // The add button's visibility is set from the row's child count before the upload;
        // addPhoto sets it again once the upload succeeds.
        if (mViewUploadPic.getChildCount() >= 3) {
            mImageAdd.setVisibility(View.GONE);
        } else {
            mImageAdd.setVisibility(View.VISIBLE);
        }
        try {
            final FileOutputStream fos = new FileOutputStream(file);
            // The bitmap is written as JPEG at quality 20 before the file is uploaded.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 20, fos);
            fos.close();
            CommonUtils2.uploadIcon(UploadPath.FEEDBACK_SNAPSHOOT, file, new DMUserInfoPage.UploadCallback() {

                @Override
                public void onSuccess(String photoId, String photoUrl) {
                    // Only a successful upload adds the thumbnail and holder, so each attachment
                    // has a URL from the server.
                    addPhoto(bitmap, file, photoUrl);
                }

                @Override
                public void onError(int returnCode, String desc) {
                    showAlertToast(getContext().getString(R.string.user_info_upload_fail));
                    // After a failed upload the add button is shown again so the user can retry.
                    mImageAdd.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoading() {
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void addPhoto(Bitmap bitmap, File file, String photoUrl) {
        final ClearImageHolder holder = new ClearImageHolder();
        // The second argument is passed as 65; what the view does with it isn't visible here.
        final ImageClearView clearImageView = new ImageClearView(getContext(), 65);
        holder.clearImageView = clearImageView;
        clearImageView.setImageView(bitmap);
        clearImageView.setPadding(0, 0, 0, (int) DensityUtil2.dip2px(getContext(), 15));
        holder.hint = photoUrl;
        // New photos go to the front of the row, at index 0.
        mViewUploadPic.addView(clearImageView, 0);
        // At four or more children after the insert, the add button is hidden.
        if (mViewUploadPic.getChildCount() >= 4) {
            mImageAdd.setVisibility(View.GONE);
        } else {
            mImageAdd.setVisibility(View.VISIBLE);
        }
        photoUploadBeans.add(holder);
        clearImageView.setOnClearPicListener(new ImageClearView.ClearPicListener() {
            @Override
            public void onClearPic() {
                // Clearing a photo removes its holder too, so the photo is not sent as an
                // attachment, and the add button comes back.
                photoUploadBeans.remove(holder);
                mViewUploadPic.removeView(clearImageView);
                mImageAdd.setVisibility(View.VISIBLE);

            }
        });
    }

    private void onSubmit() {
        OrderWareRateParams.OrderRateParams params = new OrderWareRateParams.OrderRateParams();
        params.orderId = orderId;
        // Only the sections shown are added to the request; the delivery info gets this page's
        // deliveryId.
        if (showDeliverService()) {
            deliveryEvaluteView.getRating();
            DeliveryInfoVO deliveryInfo = deliveryEvaluteView.getDeliveryInfo();
            deliveryInfo.deliveryId = deliveryId;
            params.deliveryInfoVO = deliveryInfo;
        }
        if (showCashierService()) {
            cashierEvaluteView.getRating();
            DeliveryInfoVO cashierInfo = cashierEvaluteView.getCashierInfo();
            // Cashier ratings also carry the order id and the current user's id.
            cashierInfo.orderId = orderId;
            cashierInfo.userId = UserManager.getInstance().getUserInfo().id;
            params.cashierInfoVO = cashierInfo;
        }

        // 点评商品
        if (waresOrderEvaluteInfo.showWareService) {
            // A true result means validation failed and a toast is already showing, so nothing is
            // sent.
            if (addWareEvaluationServiceParams(params)) return;
        } else {
            // With no ware-service section the request still carries an empty comment, score 5 and
            // no tags.
            params.content = "";
            params.score = 5;
            params.normTags = "";
        }
        ApiParam apiParam = addWareEvaluationParams(params);

        RequestManager.getInstance().post(BusinessApi.OrderRate.subOrderRateUrl, apiParam.toJsonString(), BasePo.class, new RequestListener<BasePo>() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onError(String errorCode, String msg) {
                dismissLoadingDialog();
                showAlertToast(msg);
            }

            @Override
            public void onSuccess(BasePo response) {
                dismissLoadingDialog();
                // The server's result text is used as the success message when it is present;
                // otherwise a fixed one is shown.
                if (response == null || StringUtil.isEmpty(response.result)) {
                    showSuccessToast("评价成功");
                } else {
                    showSuccessToast(response.result);
                }
                if (needJumpToDetail) {
                    // Pages entered through the flow-pushing variant open the order detail; others
                    // go back with isSuccess=true as the result.
                    DMOrderDetailsPage.actionToPage(orderId, 5);
                } else {
                    backward("isSuccess=true");
                }

            }
        });

    }

    @NonNull
    private OrderWareRateParams addWareEvaluationParams(OrderWareRateParams.OrderRateParams params) {
        List<WareRateVO> wareRateVOs = getWareRateVO();
        params.wareRateVOs = wareRateVOs;
        OrderWareRateParams orderWareRateParams = new OrderWareRateParams();
        // The whole order rating is turned into a JSON string and stored in one field, so the
        // request body nests JSON as a string.
        orderWareRateParams.orderWareRate = params.toJsonString();
        return orderWareRateParams;
    }

    /**
     * 获取点评商品
     *
     * @param params
     * @return
     */
    private boolean addWareEvaluationServiceParams(OrderWareRateParams.OrderRateParams params) {
        // The rating is cut to an int, so 2.5 stars counts as 2.
        int score = (int) mWareServiceRatingBar.getRating();
        boolean isLowScore = false;
        List<String> selects = new ArrayList<>();
        for (int i = 0, childCount = mLowScoreWords.getChildCount(); i < childCount; i++) {
            // Any tag other than "0" is a selected reason; despite the name, isLowScore only
            // records that at least one reason is selected.
            if (!mLowScoreWords.getChildAt(i).getTag().toString().equalsIgnoreCase("0")) {
                isLowScore = true;
                selects.add(mLowScoreWords.getChildAt(i).getTag().toString());
            }
        }
        // Scores of 1 or 2 need at least one reason, while scores of 3 and up may be sent without
        // one.
        if (score < 3 && !isLowScore) {
            showAlertToast("请选择您不满意的原因");
            return true;
        }
        StringBuilder reasonStr = new StringBuilder();
        // Reasons are joined with "|", so ["a", "b"] gives "a|b", and no selection gives an empty
        // string.
        for (int i = 0; i < selects.size(); i++) {
            if (i >= 1) {
                reasonStr.append("|");
                reasonStr.append(selects.get(i));
            } else {
                reasonStr.append(selects.get(i));
            }
        }


        ArrayList<String> hintsArray = new ArrayList<String>();
        for (int i = 0; i < photoUploadBeans.size(); i++) {
            hintsArray.add(photoUploadBeans.get(i).hint);
        }

        params.attachments = hintsArray;
        // The comment is trimmed, so one that is only spaces is sent as empty.
        params.content = mWareServiceCommentEdit.getText().toString().trim();
        params.score = score;
        params.normTags = reasonStr.toString();
        return false;
    }

    private List<WareRateVO> getWareRateVO() {
        // Builds one rating per order item, in item order, whether or not that item's view is on
        // screen.
        List<WareRateVO> result = new ArrayList<WareRateVO>();
        if (waresOrderEvaluteInfo.frontOrderVO == null || waresOrderEvaluteInfo.frontOrderVO.itemList == null) {
            return result;
        }
        for (int i = 0; i < waresOrderEvaluteInfo.frontOrderVO.itemList.size(); i++) {
            OrderWareListBean data = waresOrderEvaluteInfo.frontOrderVO.itemList.get(i);
            String sku = data.sku;
            WareEvaluateView wareEvaluateView = skuToWareEvaluateView.get(sku);
            // A shown view supplies the live rating; otherwise a rating saved at the same position
            // is used, and failing that a default of score 5 with empty content and tags.
            if (wareEvaluateView != null) {
                WareRateVO wareRateVO = wareEvaluateView.getEvaluteData();
                result.add(wareRateVO);
            } else {
                if (mWareRateVOs != null && i < mWareRateVOs.size()) {
                    WareRateVO wareRateVO = mWareRateVOs.get(i);
                    result.add(wareRateVO);
                } else {
                    WareRateVO defaultRateVO = new WareRateVO();
                    defaultRateVO.sku = data.sku;
                    defaultRateVO.content = "";
                    defaultRateVO.score = 5;
                    defaultRateVO.tags = "";
                    result.add(defaultRateVO);
                }
            }
        }
        return result;
    }

    @Override
    public void onClick(int position) {
        // The first call marks delivery as rated and re-checks submit; later calls change nothing.
        if (!isClickDeliveryServiceRating) {
            isClickDeliveryServiceRating = true;
            processSubmitEnableState();
        }
    }

    public void processSubmitEnableState() {
        // Submit is on only once both the delivery and the ware-service sections are rated or
        // hidden.
        if (isClickDeliveryServiceRating && isClickWareServiceRating) {
            onSubmit.setEnabled(true);
        } else {
            onSubmit.setEnabled(false);
        }
    }

    private void actionSwitchMore() {
        // Current ratings are saved before the views are rebuilt, so a toggle keeps what was
        // already entered.
        mWareRateVOs = getWareRateVO();
        isSwitchShowMore = !isSwitchShowMore;

        if (isSwitchShowMore) {
            // Expanding lists every item, and setWaresView restores each saved rating by position.
            setWaresView(waresOrderEvaluteInfo.frontOrderVO.itemList);
            mSwitchLabel.setText(getContext().getString(R.string.close_more));
            mSwitchImage.setImageResource(R.drawable.category_refund_detail_up);
        } else {
            // Collapsing goes back through updateWaresViews, which shows the first item again and
            // resets the label; the line after it sets the same label again.
            updateWaresViews();
            mSwitchLabel.setText("共 " + waresOrderEvaluteInfo.frontOrderVO.itemList.size() + " 件商品可评价");
            mSwitchImage.setImageResource(R.drawable.category_refund_detail_down);
        }
    }

    private void actionUpdatePic() {
        final ActionSheetDialog actionDialog = new ActionSheetDialog((BaseActivity) getContext());
        actionDialog.setTitle("取消");
        actionDialog.setItems(getContext().getResources()
                .getStringArray(R.array.evaluation_page_actionsheet_entrys));
        actionDialog.setOnItemClickListener(new ActionSheetDialog.OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                // Position 1 opens the gallery with request code 1, and position 0 asks for camera
                // permission before capturing with request code 0.
                switch (position) {
                    case 1:// 跳到相册中去
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        ((BaseActivity) getContext()).startActivityForResult(intent, 1);
                        break;
                    case 0:
                        // 权限申请
                        PermissionUtil.requestPermission(baseActivity, new PermissionUtil.IPermission() {
                            @Override
                            public void onPermissionSuccess(List<String> grantedPermissions) {
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // The capture always writes to the same cache file name, so each
                                // new photo overwrites the last capture.
                                mFile = new File(getContext().getExternalCacheDir().getPath() + File.separator + PHOTO);
                                // The file is given to the camera app as a URI built by
                                // AndPermission and passed in EXTRA_OUTPUT.
                                Uri uri = AndPermission.getFileUri(getContext(), mFile);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                ((BaseActivity) getContext()).startActivityForResult(intent, 0);
                            }

                            @Override
                            public void onPermissionFali() {
                            }
                        }, Permission.Group.CAMERA);
                        break;
                    default:
                        break;
                }
            }
        });
        actionDialog.setCancelable(true);
        actionDialog.showSheet();
    }

}
