/*
 * Lets the user rate one ordered product with a star bar, a set of reason chips that depends on
 * the chosen score, and a comment box that appears once any chip is picked. Callers set the
 * product with setWareListBean and then the per-score reasons with setNormVOList, which fills in
 * the name, image and score-5 chips. setEvaluteData can then restore an earlier answer, and
 * getEvaluteData reads the current one back. Each chip's tag holds "0" while unselected and the
 * chip's own text while selected, and this tag is the only selection state the methods share.
 */
package com.wm.priberix.pages.category.evalute.view;

import android.content.Context;
import android.graphics.Color;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.R;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;
import com.wm.priberix.business.dto.OrderWareListBean;
import com.wm.priberix.business.dto.evalute.EvaluateParam;
import com.wm.priberix.business.dto.evalute.WareOrderNormVOList;
import com.wm.priberix.business.dto.evalute.WareRateVO;
import com.wm.priberix.business.util.DensityUtil;
import com.wm.priberix.business.util.DensityUtil2;
import com.wm.priberix.views.categorypage.home.AutoChangeLineViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WareEvaluateView extends FrameLayout {
    @BindView(R.id.iv_pic)
    NetImageView imageWare;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.order_comment_ratingbar)
    RatingBar mOrderRatingBar;

    @BindView(R.id.order_comment_low_score_reasons_layout)
    RelativeLayout mOrderCommentLowScoreReasonsLayout;

    @BindView(R.id.et_evaluate_content)
    EditText tvEvaluateContent;

    @BindView(R.id.view_line)
    View mViewLine;
    /**
     * The product being rated; getEvaluteData copies its sku, so setWareListBean must be called
     * first.
     */
    private OrderWareListBean wareBean;
    /**
     * Chip container created in code and placed inside the reasons layout; every reason chip is a
     * direct child of it.
     */
    private AutoChangeLineViewGroup tagLayout;
    private int imageSize;
    /**
     * Reason groups by score. It stays null until setNormVOList is called, and while it is null
     * the rating listener does nothing.
     */
    private List<WareOrderNormVOList> normVOList;

    public WareEvaluateView(Context context) {
        super(context);
        initView(context);
    }

    public WareEvaluateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating into this view and binding must come first, because every step below touches
        // bound views.
        LayoutInflater.from(context).inflate(R.layout.view_ware_evaluate_new, this);
        ButterKnife.bind(this, this);
        DensityUtil.dipToPx(context, 10.0f);

        imageSize = AndroidUtil.dp2px(context, 65);

        // The chip container has to exist before the listener is set, since the listener writes
        // into it.
        initTagLayout();
        tvEvaluateContent.setVisibility(GONE);
        mOrderRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The initial setRating at the end of initView runs before any reason list exists,
                // so it returns here; refresh later builds the score-5 chips directly instead.
                if (normVOList == null) {
                    return;
                }
                mOrderCommentLowScoreReasonsLayout.setVisibility(View.VISIBLE);
                // Picks the first group whose score equals the whole-star part of the rating and
                // that has at least one reason. For example, a rating of 3.5 becomes 3, so index
                // points at a group with score 3 and two reasons.
                int index = -1;
                for (int i = 0; i < normVOList.size(); i++) {
                    if ((int) rating == normVOList.get(i).score) {
                        if (normVOList.get(i).normVOs != null && normVOList.get(i).normVOs.size() != 0) {
                            index = i;
                            break;
                        }
                    }
                }
                // A rating from 1 to 5 shows the chips of the matching group, or leaves the
                // container empty if none matched. A rating below 1 is pushed back to 1, which
                // fires this listener again with rating 1 and lists that score's reasons.
                if (rating >= 1 && rating <= 5) {
                    if (index >= 0) {
                        addReasonTags(normVOList.get(index).normVOs);
                    } else {
                        tagLayout.removeAllViews();
                    }
                } else {
                    if (rating < 1) {
                        mOrderRatingBar.setRating(1);
                    } else {
                        tagLayout.removeAllViews();
                    }
                }
            }
        });
        // The default score is five stars.
        mOrderRatingBar.setRating(5f);
    }

    /**
     * The reasons layout hosts only this one container, added once here.
     */
    private void initTagLayout() {
        tagLayout = new AutoChangeLineViewGroup(getContext());
        mOrderCommentLowScoreReasonsLayout.addView(tagLayout);
    }

    /**
     * Each rebuild drops the old chips, so earlier selections are lost when the score changes.
     */
    private void addReasonTags(List<EvaluateParam> list) {
        tagLayout.removeAllViews();
        int verticalPadding = (int) DensityUtil2.dipToPx(getContext(), 5.0f);
        int horizontalPadding = (int) DensityUtil2.dipToPx(getContext(), 12.0f);
        for (int i = 0; i < list.size(); i++) {
            final TextView reasonView = new TextView(getContext());
            reasonView.setText(list.get(i).normName);
            reasonView.setTag("0");
            reasonView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
            reasonView.setTextColor(Color.parseColor("#999999"));
            reasonView.setGravity(Gravity.CENTER);
            reasonView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            reasonView.setBackgroundResource(R.drawable.bg_tag_unselect);
            reasonView.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // A tap toggles the chip between the "0" marker with grey text and its own
                    // text with orange text. getEvaluteData later reads this tag.
                    if (((String) v.getTag()).equalsIgnoreCase("0")) {
                        v.setTag(reasonView.getText().toString());
                        v.setBackgroundResource(R.drawable.bg_tag_selected_new);
                        reasonView.setTextColor(Color.parseColor("#f46c18"));
                    } else {
                        v.setTag("0");
                        v.setBackgroundResource(R.drawable.bg_tag_unselect);
                        reasonView.setTextColor(Color.parseColor("#999999"));
                    }
                    // After the toggle, all chips are scanned and the comment box is shown if any
                    // is selected. Unselecting every chip does not hide the box again.
                    int count = WareEvaluateView.this.tagLayout.getChildCount();
                    boolean isSelected = false;
                    for (int i = 0; i < count; i++) {
                        if (!((String) WareEvaluateView.this.tagLayout.getChildAt(i).getTag()).equalsIgnoreCase("0")) {
                            isSelected = true;
                            break;
                        }
                    }
                    if (isSelected) {
                        tvEvaluateContent.setVisibility(VISIBLE);
                    }
                }
            });
            tagLayout.addView(reasonView);
        }
    }

    /**
     * Collects the selected chip texts in display order and joins them with '|'. For example,
     * chips "Late", "Broken" and "Cold" with the first and third selected give "Late|Cold"; with
     * none selected the result is an empty string. The score is the rating truncated to an int,
     * and the content is trimmed.
     */
    public WareRateVO getEvaluteData() {
        int score = (int) mOrderRatingBar.getRating();
        List<String> tagSelectList = new ArrayList<>();
        int viewCount = tagLayout.getChildCount();
        String ret = null;
        for (int i = 0; i < viewCount; i++) {
            String value = tagLayout.getChildAt(i).getTag().toString();
            if (!value.equalsIgnoreCase("0")) {
                tagSelectList.add(value);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tagSelectList.size(); i++) {
            if (i >= 1) {
                sb.append("|");
                sb.append(tagSelectList.get(i));
            } else {
                sb.append(tagSelectList.get(i));
            }
        }
        ret = sb.toString();
        WareRateVO wareItem = new WareRateVO();
        wareItem.sku = wareBean.sku;
        wareItem.content = tvEvaluateContent.getText().toString().trim();
        wareItem.score = score;
        wareItem.tags = ret;
        return wareItem;
    }

    /**
     * 设置评价内容
     */
    public void setEvaluteData(WareRateVO wareItem) {
        // The score is set first because the rating listener may rebuild the chips for that score;
        // the matching below then runs over the rebuilt children.
        mOrderRatingBar.setRating(wareItem.score);
        // Stored tags use the same '|' format that getEvaluteData writes, so splitting them yields
        // the chip texts to reselect.
        List<String> serverSelectList = Arrays.asList(wareItem.tags.split("\\|"));
        int childCount = tagLayout.getChildCount();
        boolean isSelected = false;
        for (int i = 0; i < childCount; i++) {
            String tag = ((TextView) tagLayout.getChildAt(i)).getText().toString();
            // Matching chips are marked selected with their own text as tag, so a later
            // getEvaluteData returns them. Chips not listed keep their current state.
            if (serverSelectList.contains(tag)) {
                isSelected = true;
                ((TextView) tagLayout.getChildAt(i)).setTag(tag);
                ((TextView) tagLayout.getChildAt(i)).setBackgroundResource(R.drawable.bg_tag_selected_new);
                ((TextView) tagLayout.getChildAt(i)).setTextColor(Color.parseColor("#e96113"));
            }
        }
        // The saved content is restored only when at least one chip matched; otherwise the box is
        // hidden.
        if (isSelected) {
            tvEvaluateContent.setVisibility(VISIBLE);
            tvEvaluateContent.setText(wareItem.content);
        } else {
            tvEvaluateContent.setVisibility(GONE);
        }
    }

    /**
     * Storing the list and then refreshing shows the score-5 reasons without waiting for a rating
     * change.
     */
    public void setNormVOList(List<WareOrderNormVOList> normVOList) {
        this.normVOList = normVOList;
        refresh();
    }

    public void setViewLineVisible(boolean visibility) {
        // The hidden state uses INVISIBLE, so the line keeps its space in the layout.
        mViewLine.setVisibility(visibility ? VISIBLE : INVISIBLE);
    }

    public void setWareListBean(OrderWareListBean wareBean) {
        this.wareBean = wareBean;
    }

    /**
     * Sets the name and image only when they are non-null, then builds chips for the first score-5
     * group that has reasons. If no such group exists, the container keeps whatever chips it
     * already had.
     */
    private void refresh() {
        if (wareBean != null) {
            if (wareBean.wareName != null) {
                tvName.setText(wareBean.wareName);
            }
            if (wareBean.wareImg != null) {
                imageWare.setImageUrl(wareBean.wareImg, imageSize, imageSize);
            }
        }
        if (normVOList != null) {
            for (int i = 0; i < normVOList.size(); i++) {
                if (5 == normVOList.get(i).score && normVOList.get(i).normVOs != null && normVOList.get(i).normVOs.size() != 0) {
                    addReasonTags(normVOList.get(i).normVOs);
                    return;
                }
            }
        }
    }
}
