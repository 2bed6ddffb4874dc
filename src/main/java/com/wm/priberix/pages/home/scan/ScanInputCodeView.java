/*
 * Shows a manual code entry form that can switch to a scanner by animating the height of
 * mInputRecLayout between two dimension sizes, reporting to a ScanSwitchListener. In card mode it
 * fetches the card types from the pay endpoint and preselects the one matching the default card
 * type, or else the first. The user can change the type through a drop-down popup backed by
 * CardTypeAdapter. The chosen type sets the tip text and whether the scan switch button is
 * enabled. It also decides what the sure button does: open the type's url with the entered number
 * appended, or pass the trimmed text and card type to the listener. setDefaultCardType must run
 * before the types arrive for the match to use it, and setSwitchListener before the sure button
 * takes the listener path.
 */
package com.wm.priberix.pages.home.scan;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.Api;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.KeyboardUtil;
import com.priberix.framework.utils.StringUtil;
import com.scan.BaseScanView;
import com.scan.ScanSwitchListener;
import com.priberix.framework.R;
import com.wm.priberix.business.dto.BindCardTypeBean;
import com.wm.priberix.business.dto.BindTypeBean;
import com.wm.priberix.business.http.param.ApiClientRequestParams;
import com.wm.priberix.views.homepage.HomePageGotoManager;

import java.util.List;
import java.util.Map;

/**
 * 扫描切换输入界面
 */
public class ScanInputCodeView extends BaseScanView {

    @BindView(R.id.input_holding_layout)
    View mInputRecLayout;

    @BindView(R.id.single_input_tip_tv)
    TextView mInputTipTV;

    @BindView(R.id.single_input_et)
    EditText mManualInputET;

    @BindView(R.id.single_input_delete_iv)
    ImageView mManualInputDeleteIV;

    @BindView(R.id.single_input_switch_btn)
    TextView mSwitchBTN;

    @BindView(R.id.single_input_btn)
    TextView mSureBTN;

    @BindView(R.id.card_type_spinner)
    TextView mCardTypeSpinner;

    @BindView(R.id.card_bind_stub)
    View mCardBindStub;

    /**
     * Holds the most recently started height animation; each switch builds a new one.
     */
    private ValueAnimator heightAnimator;

    private ScanSwitchListener switchListener;

    /**
     * Height of mInputRecLayout in input mode; the scan animation runs from this to rectHeight and
     * the return runs back.
     */
    private int inputHeight;

    private int rectHeight;

    /**
     * Starts as the value from setDefaultCardType, is used to pick the initial entry when types
     * load, then follows the selected entry's cardType. It is sent to the listener on sure and
     * after the scan animation.
     */
    private int cardType;

    private List<BindTypeBean> cardTypes;
    private CardTypeAdapter cardTypeAdapter;
    /**
     * Null until the spinner is first opened with types loaded; a fresh popup replaces it on every
     * open.
     */
    private PopupWindow popupWindow = null;
    /**
     * Stays -1 until a load returns at least one entry. A value of 0 or more therefore also means
     * cardTypeAdapter exists, which the spinner click relies on before building the popup.
     */
    private int selectedIndex = -1;

    public ScanInputCodeView(Context context) {
        super(context);
        initViews(context);
    }

    public ScanInputCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.layout_single_input, this);
        // Binding must come right after inflating, because every annotated field used below is
        // null until then.
        ButterKnife.bind(this);

        inputHeight = this.getResources().getDimensionPixelSize(com.priberix.framework.R.dimen.scan_qr_input_height);

        rectHeight = this.getResources().getDimensionPixelSize(com.priberix.framework.R.dimen.scan_qr_rect_height);

        // The field starts empty, so the delete icon starts hidden and the sure button disabled,
        // matching what the watcher does for empty text.
        mManualInputDeleteIV.setVisibility(INVISIBLE);

        mSureBTN.setEnabled(false);
        mSureBTN.setTextColor(Color.parseColor("#666666"));

        mManualInputET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed, so whitespace-only input such as "   " counts as empty: the sure button
                // stays disabled and the delete icon stays hidden.
                String keyword = s.toString().trim();
                mSureBTN.setEnabled(!TextUtils.isEmpty(keyword));
                if (TextUtils.isEmpty(keyword)) {
                    mSureBTN.setTextColor(Color.parseColor("#666666"));
                    mManualInputDeleteIV.setVisibility(INVISIBLE);
                } else {
                    mSureBTN.setTextColor(Color.parseColor("#ffffff"));
                    mManualInputDeleteIV.setVisibility(VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mManualInputET.setFocusable(true);
        mManualInputET.setFocusableInTouchMode(true);
    }

    @OnClick(R.id.single_input_delete_iv)
    void actionDeleteText() {
        mManualInputET.setText("");
    }

    @OnClick(R.id.single_input_btn)
    void actionInputSure() {
        // The url path is taken only when types are loaded, selectedIndex is in range and the
        // selected type has a non-empty url. Otherwise the trimmed text and the current cardType
        // go to switchListener.
        if (null != cardTypes && selectedIndex >= 0 && selectedIndex < cardTypes.size()
            && (!StringUtil.isEmpty(cardTypes.get(selectedIndex).url))) {
            String url = cardTypes.get(selectedIndex).url;
            // Parameters are joined to the type's url with '&', and the untrimmed text is
            // percent-encoded. For example, url "a?x=1", text "12 34" and card type 3 give
            // "a?x=1&cardNum=12%2034&cardType=3".
            HomePageGotoManager.getInstance().getNavigator().forward(url + "&cardNum=" + Uri.encode(mManualInputET.getText().toString()) + "&cardType=" + cardTypes.get(selectedIndex).cardType);
        } else {
            switchListener.onInputSure(mManualInputET.getText().toString().trim(), cardType);
        }
    }

    @OnClick(R.id.single_input_switch_btn)
    void actionScan() {
        // The keyboard is hidden 200 ms later, while the scan animation is queued at once.
        mManualInputET.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.hideKeyboard(getContext(), mManualInputET);
            }
        }, 200);

        animateToScan();
    }

    public void setDefaultCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setInputType(boolean cardMode) {
        if (cardMode) {
            // Card controls are set up only while no types are loaded, so calling this again after
            // a successful load keeps the current selection and tip.
            if (null == cardTypes || cardTypes.size() == 0) {
                // The tip stays blank until loadCardTypes fills it with the selected type's desc.
                mInputTipTV.setText("");
                mCardTypeSpinner.setVisibility(View.VISIBLE);
                mCardTypeSpinner.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 卡类型未加载成功时重新请求
                        if (selectedIndex >= 0) {
                            // Swaps the trailing icon while the popup is open; the popup's dismiss
                            // listener puts the other icon back. The popup is rebuilt on every
                            // tap, so it picks up the current selectedIndex and the spinner's
                            // width.
                            mCardTypeSpinner.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.bg_enable_ic), null);
                            createCardTypePopup();
                            showCardTypePopup();
                        } else {
                            loadCardTypes();
                        }
                    }
                });
                mCardBindStub.setVisibility(View.VISIBLE);
                loadCardTypes();
            }
        } else {
            String tip = getContext().getString(R.string.scan_card_tip);
            String tip2 = getContext().getString(R.string.scan_code_size_tip);
            String fullTip = tip + tip2;
            SpannableString spannableTip = new SpannableString(fullTip);
            // Only the second string is colored. With a 5-character tip and a 3-character tip2,
            // the span covers indices 5 to 8 of the 8-character text.
            spannableTip.setSpan(new ForegroundColorSpan(Color.parseColor("#FF8A00")), tip.length(), fullTip.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mInputTipTV.setText(spannableTip);
        }

        // Both modes use plain text input, focus the field and ask for the keyboard 200 ms later.
        mManualInputET.setInputType(InputType.TYPE_CLASS_TEXT);

        mManualInputET.requestFocus();
        mManualInputET.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.showKeyboard(getContext(), mManualInputET);
            }
        }, 200);
    }

    public void setSwitchListener(ScanSwitchListener switchListener) {
        this.switchListener = switchListener;
    }

    /**
     * Reverses actionScan: refocuses the field, shows the keyboard after 200 ms and animates the
     * layout back to inputHeight. Nothing is reported to the listener when that animation ends.
     */
    public void switchIn() {

        mManualInputET.requestFocus();
        mManualInputET.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.showKeyboard(getContext(), mManualInputET);
            }
        }, 200);

        animateBackToInput();
    }

    public void switchOut() {
        // Hides the keyboard at once, unlike actionScan, which delays the hide by 200 ms.
        KeyboardUtil.hideKeyboard(getContext(), mManualInputET);
    }

    private void loadCardTypes() {
        // Builds the request for "dpscard/exchangeTypes" with no extra parameters; the result
        // arrives through the listener below.
        Map<String, String> params = ApiClientRequestParams.getClientRequestParam(getContext(), "dpscard/exchangeTypes",
            new ApiParam());
        RequestManager.getInstance().postPay(Api.URLS.URL_PAY, params, BindCardTypeBean.class,
            new RequestListener<BindCardTypeBean>() {
                @Override
                public void onLoading() {

                }

                // Errors are ignored. selectedIndex then stays -1, so the next spinner tap
                // requests the types again.
                @Override
                public void onError(String errorCode, String message) {

                }

                @Override
                public void onSuccess(BindCardTypeBean bean) {
                    // cardTypes is replaced even when the response has no entries; in that case
                    // the views and selectedIndex are left as they were.
                    cardTypes = bean.data;
                    if (null != cardTypes && cardTypes.size() > 0) {
                        cardTypeAdapter = new CardTypeAdapter(getContext(), cardTypes);
                        // Falls back to the first entry. The loop moves to the first entry whose
                        // cardType equals the default, so a default of 2 with types [1, 2, 2]
                        // selects index 1.
                        selectedIndex = 0;
                        int size = cardTypes.size();
                        for (int i = 0; i < size; i++) {
                            if (ScanInputCodeView.this.cardType == cardTypes.get(i).cardType) {
                                selectedIndex = i;
                                break;
                            }
                        }
                        mCardTypeSpinner.setText(cardTypes.get(selectedIndex).name);
                        mInputTipTV.setText(cardTypes.get(selectedIndex).desc);
                        // Scanning is offered only for types with supportScan. Otherwise the
                        // switch button is disabled and drawn in the same color as the disabled
                        // sure button.
                        mSwitchBTN.setTextColor(Color.parseColor(cardTypes.get(selectedIndex).supportScan ? "#ffffff" : "#666666"));
                        mSwitchBTN.setEnabled(cardTypes.get(selectedIndex).supportScan);
                        // cardType now holds the selected entry's type even when no entry matched
                        // the default.
                        cardType = cardTypes.get(selectedIndex).cardType;
                    }
                }
            });
    }

    private void animateToScan() {
        // Posted to this view's message queue, so the animator is created and started on the UI
        // thread.
        this.post(new Runnable() {
            @Override
            public void run() {
                // Over 500 ms the height goes from inputHeight to rectHeight. Each frame writes it
                // into the layout params, which requires mInputRecLayout to carry
                // LinearLayout.LayoutParams.
                heightAnimator = ValueAnimator.ofInt(inputHeight, rectHeight);
                heightAnimator.setDuration(500);

                heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int h = (int) animation.getAnimatedValue();
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mInputRecLayout.getLayoutParams();
                        lp.height = h;
                        mInputRecLayout.setLayoutParams(lp);
                    }
                });

                heightAnimator.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // When the height change ends, the listener gets the current tip text and
                        // cardType so the scanner can show the same tip for the same type.
                        if (null != switchListener) {
                            switchListener.switchScanTip(mInputTipTV.getText().toString());
                            switchListener.switchScan(cardType);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }
                });

                heightAnimator.start();
            }
        });
    }

    private void animateBackToInput() {
        this.post(new Runnable() {
            @Override
            public void run() {
                // Same 500 ms frame-by-frame height change as animateToScan, but in reverse and
                // with no end listener.
                heightAnimator = ValueAnimator.ofInt(rectHeight, inputHeight);
                heightAnimator.setDuration(500);

                heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int h = (int) animation.getAnimatedValue();
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mInputRecLayout.getLayoutParams();
                        lp.height = h;
                        mInputRecLayout.setLayoutParams(lp);
                    }
                });

                heightAnimator.start();
            }
        });
    }

    private void showCardTypePopup() {
        // Requires createCardTypePopup to run first, since popupWindow starts null. The popup is
        // anchored just below the spinner, shifted up by one pixel.
        popupWindow.showAsDropDown(mCardTypeSpinner, 0, -1);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                //还原
                mCardTypeSpinner.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.bg_can_change_ic), null);
            }
        });
    }

    private void createCardTypePopup() {
        View popContent = View.inflate(getContext(), R.layout.layout_card_types, null);
        ListView types = (ListView) popContent.findViewById(R.id.card_types_lv);
        // Marks the current selection in the adapter before the list draws its rows.
        cardTypeAdapter.setSelectedPosition(selectedIndex);
        // Needs cardTypeAdapter, which exists only after a non-empty load; the spinner click
        // checks selectedIndex for this.
        types.setAdapter(cardTypeAdapter);
        types.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap updates the same views and fields that loadCardTypes sets for its first
                // choice. It then closes the popup, and the dismiss listener restores the spinner
                // icon.
                mCardTypeSpinner.setText(cardTypes.get(position).name);
                selectedIndex = position;
                cardType = cardTypes.get(position).cardType;
                mInputTipTV.setText(cardTypes.get(position).desc);
                mSwitchBTN.setTextColor(Color.parseColor(cardTypes.get(selectedIndex).supportScan ? "#ffffff" : "#666666"));
                mSwitchBTN.setEnabled(cardTypes.get(selectedIndex).supportScan);
                popupWindow.dismiss();
            }
        });

        // Width matches the spinner's current width and height wraps the list; the last argument
        // makes the popup focusable.
        popupWindow = new PopupWindow(popContent, mCardTypeSpinner.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true); // 设置非PopupWindow区域可触摸
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }
}
