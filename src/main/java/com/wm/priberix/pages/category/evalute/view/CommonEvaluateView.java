/*
 * Star-rating widget whose 1–5 score picks which set of selectable label chips, taken from
 * normList, is built into labelGroup. normList is supplied by setCashierData or setDeliveryData,
 * and until one of them runs, rating changes only reveal the reasons layout. Each chip keeps its
 * selection state in its own tag: "0" means unselected, and any other value is the chip's text.
 * getCashierInfo and getDeliveryInfo read those tags back as a "|"-joined string, together with
 * the whole-star score. Chip clicks notify labelClickListener, and star changes notify
 * ratingListener.
 */
package com.wm.priberix.pages.category.evalute.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.R;
import com.wm.priberix.business.dto.evalute.DeliveryInfoVO;
import com.wm.priberix.business.dto.evalute.EvaluateParam;
import com.wm.priberix.business.dto.evalute.WareOrderNormVOList;
import com.wm.priberix.business.dto.evalute.WaresOrderEvaluteInfo;
import com.wm.priberix.business.util.DensityUtil2;
import com.wm.priberix.views.categorypage.home.AutoChangeLineViewGroup;

import java.util.ArrayList;
import java.util.List;

public class CommonEvaluateView extends FrameLayout {

    @BindView(R.id.common_evalute_label)
    TextView commonEvaluteLabel;
    @BindView(R.id.common_evalute_comment_text)
    TextView commonEvaluteCommentText;
    @BindView(R.id.common_evalute_comment_ratingbar)
    RatingBar commonEvaluteCommentRatingbar;
    @BindView(R.id.common_evalute_low_score_reasons_layout)
    RelativeLayout commonEvaluteLowScoreReasonsLayout;

    private AutoChangeLineViewGroup labelGroup;

    private List<WareOrderNormVOList> normList;

    @BindView(R.id.common_evalute_content_et)
    EditText commonEvaluteContentEt;
    @BindView(R.id.view_line)
    View viewLine;
    /**
     * Once true, chip clicks keep the comment input hidden even when a label is selected.
     */
    private boolean hideContentInput;

    private OnEvaluateClickListener ratingListener;
    /**
     * Indexed by score minus one, so a three-star rating reads entry 2, and five stars read entry
     * 4.
     */
    private String[] ratingTexts;

    public interface OnEvaluateClickListener {
        void onClick(int position);
    }

    public interface OnLabelClickListener {
        void onLabelSelected(boolean hasSelected);
    }

    private OnLabelClickListener labelClickListener;

    public CommonEvaluateView(Context context) {
        super(context);
        initView(context);
    }

    public CommonEvaluateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_common_evaluate, this);
        ButterKnife.bind(this);
        ratingTexts = context.getResources().getStringArray(R.array.flash_sale_ratingbar_comment);
        commonEvaluteLowScoreReasonsLayout.setVisibility(View.GONE);
        // Must run after ButterKnife.bind, because the new group is added into the bound reasons
        // layout.
        createLabelGroup();

        commonEvaluteContentEt.setVisibility(View.GONE);

        commonEvaluteCommentRatingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                commonEvaluteLowScoreReasonsLayout.setVisibility(View.VISIBLE);
                // The programmatic reset to 0 in resetScoreUi arrives with fromUser false and
                // returns here, so the labels built by showScoreNorms stay on screen.
                if (normList == null || (!fromUser && rating < 1f)) {
                    return;
                }

                // Truncates fractional ratings, so 3.5 becomes score 3.
                final int score = (int) rating;
                commonEvaluteLowScoreReasonsLayout.setVisibility(View.VISIBLE);
                int index = findIndexByScore(score);
                // For example, rating 4 with a norm entry whose score is 4 shows ratingTexts[3]
                // and that entry's chips. A score with no entry clears the chips.
                if (rating >= 1f && rating <= 5f) {
                    if (index >= 0) {
                        commonEvaluteCommentText.setText(ratingTexts[(int) (rating - 1)]);
                        addNormLabels(normList.get(index).normVOs);
                    } else {
                        labelGroup.removeAllViews();
                    }
                } else {
                    // A user drag to zero stars is pushed back to one star, but the score passed
                    // to the listener below is still 0.
                    if (rating < 1f) {
                        commonEvaluteCommentRatingbar.setRating(1);
                    } else {
                        labelGroup.removeAllViews();
                    }
                }
                if (ratingListener != null) {
                    ratingListener.onClick(score);
                }
            }
        });

        labelGroup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Linear search that returns the position of the first entry whose score matches, or -1 if
     * none does. normList must be non-null.
     */
    private int findIndexByScore(int score) {
        int index = -1;
        for (int i=0; i<normList.size(); ++i) {
            if (score == normList.get(i).score) {
                index = i;
                break;
            }
        }
        return index;
    }

    private void createLabelGroup() {
        labelGroup = new AutoChangeLineViewGroup(getContext());
        commonEvaluteLowScoreReasonsLayout.addView(labelGroup);
    }

    private void addNormLabels(List<EvaluateParam> params) {
        // Rebuilding drops every earlier chip together with its selection.
        labelGroup.removeAllViews();

        // Chip padding is 5dp top and bottom and 12dp left and right, converted to pixels.
        int py = (int) DensityUtil2.dp2px(getContext(), 5);
        int px = (int) DensityUtil2.dp2px(getContext(), 12);
        for (int i = 0; i < params.size(); i++) {
            final TextView tv = new TextView(getContext());
            tv.setText(params.get(i).normName);
            // A tag of "0" marks the chip unselected. That tag value is what the selection checks
            // and getLabelListStringByConcat rely on.
            tv.setTag("0");
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            tv.setTextColor(Color.parseColor("#666666"));
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(px, py, px, py);
            tv.setBackgroundResource(R.drawable.shap_product_standard_item_unselected);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the chip. Selecting it stores its text as the tag and switches to
                    // the selected background and orange text.
                    if (((String) v.getTag()).equalsIgnoreCase("0")) {
                        v.setTag(tv.getText().toString());
                        v.setBackgroundResource(R.drawable.shap_product_standard_item_selected);
                        tv.setTextColor(Color.parseColor("#f46c18"));
                    } else {
                        v.setTag("0");
                        v.setBackgroundResource(R.drawable.shap_product_standard_item_unselected);
                        tv.setTextColor(Color.parseColor("#666666"));
                    }

                    // Rescans every chip, so hasSelected reflects the whole group and not just
                    // this click.
                    boolean hasSelected = false;
                    for (int i = 0; i < labelGroup.getChildCount(); i++) {
                        String tag = (String) labelGroup.getChildAt(i).getTag();
                        if (!tag.equalsIgnoreCase("0")) {
                            hasSelected = true;
                            break;
                        }
                    }

                    if (labelClickListener != null) {
                        labelClickListener.onLabelSelected(hasSelected);
                    }

                    // Deselecting every chip leaves the input as it was. The input is only ever
                    // made visible here.
                    if (hideContentInput) {
                        commonEvaluteContentEt.setVisibility(View.GONE);
                    } else if (hasSelected){
                        commonEvaluteContentEt.setVisibility(View.VISIBLE);
                    }
                }
            });

            labelGroup.addView(tv);
        }
    }

    /**
     * Returns the trimmed comment text, the whole-star score and the joined tags of the selected
     * chips.
     */
    public DeliveryInfoVO getCashierInfo() {
        String str = getLabelListStringByConcat();
        int score = (int) commonEvaluteCommentRatingbar.getRating();
        DeliveryInfoVO cashierInfoVO = new DeliveryInfoVO();
        cashierInfoVO.comment = commonEvaluteContentEt.getText().toString().trim();
        cashierInfoVO.score = score;
        cashierInfoVO.cashierTags = str.toString();
        return cashierInfoVO;
    }

    /**
     * Same as the cashier payload, except that it carries no comment and stores the tags in
     * deliveryTags.
     */
    public DeliveryInfoVO getDeliveryInfo() {
        String str = getLabelListStringByConcat();
        int score = (int) commonEvaluteCommentRatingbar.getRating();
        DeliveryInfoVO deliveryInfoVO = new DeliveryInfoVO();
        deliveryInfoVO.score = score;
        deliveryInfoVO.deliveryTags = str.toString();
        return deliveryInfoVO;
    }

    /**
     * Returns the rating truncated to whole stars, so 4.5 comes back as 4.0.
     */
    public float getRating() {
        return (int) commonEvaluteCommentRatingbar.getRating();
    }

    /**
     * 是否是差评，并且没有选择任何标签
     */
    public boolean isLowScoreWithoutLabels() {
        // An unrated view (0 stars) also counts as low score here.
        return getRating() <= 2 && TextUtils.isEmpty(getLabelListStringByConcat());
    }

    public void setCashierData(WaresOrderEvaluteInfo cashierEvaluteInfo) {
        if (cashierEvaluteInfo == null) {
            return;
        }
        // Replaces the norm table, so later rating changes look up cashier scores.
        normList = cashierEvaluteInfo.cashierService;

        commonEvaluteLabel.setText(getContext().getString(R.string.cashier_evalute));
        resetScoreUi();
    }

    /**
     * Any call turns the flag on, whatever value is passed.
     */
    public void setEditTextViewVisibility(int visible) {
        hideContentInput = true;
    }

    public void setDeliveryData(WaresOrderEvaluteInfo deliveryInfoVO) {
        if (deliveryInfoVO == null) {
            return;
        }
        normList = deliveryInfoVO.deliveryService;
        commonEvaluteLabel.setText(getContext().getString(R.string.delivery_evalute));
        resetScoreUi();
    }


    /**
     * Rating 0 with fromUser false returns early in the rating listener, so this reset does not
     * clear the chips that showScoreNorms builds next.
     */
    private void resetScoreUi() {
        commonEvaluteCommentRatingbar.setIsIndicator(false);
        commonEvaluteCommentText.setText("请打分");
        commonEvaluteCommentRatingbar.setRating(0);
        showScoreNorms();
    }

    /**
     * Shows the chips of the first score-5 entry that has a non-empty list, so labels are visible
     * before any star is chosen.
     */
    private void showScoreNorms() {
        if (normList != null) {
            for (int i=0; i<normList.size(); ++i) {
                if (5 == normList.get(i).score) {
                    if (normList.get(i).normVOs != null && normList.get(i).normVOs.size() != 0) {
                        addNormLabels(normList.get(i).normVOs);
                        break;
                    }
                }
            }
        }
    }

    public void setListener(OnEvaluateClickListener listener){
        this.ratingListener = listener;
    }

    @NonNull
    private String getLabelListStringByConcat() {
        // Collects the tags of selected chips in child order. For example, selected "Fast" and
        // "Polite" become "Fast|Polite", and no selection gives "".
        List<String> labels = new ArrayList<>();
        int childCount = labelGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            String tag = labelGroup.getChildAt(i).getTag().toString();
            if (tag.equalsIgnoreCase("0")) {
                continue;
            }
            labels.add(tag);
        }

        StringBuilder stringBuilder = new StringBuilder();
        for (int i=0; i<labels.size(); ++i) {
            if (i >= 1) {
                stringBuilder.append("|");
                stringBuilder.append(labels.get(i));
            } else {
                stringBuilder.append(labels.get(i));
            }
        }
        return stringBuilder.toString();
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.labelClickListener = listener;
    }
}
