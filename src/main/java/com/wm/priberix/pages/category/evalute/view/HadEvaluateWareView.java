/*
 * Read-only display of an evaluation that has already been submitted. It shows either a ware's
 * rating, image, tags and text, or a cashier or delivery rating taken from a DeliveryInfoVO, and
 * each setter swaps which of the two sections is visible. setWareListBean must be called before
 * setWareRateVO, because the binding step reads both the ware bean and the rate info. Tags arrive
 * as one "|"-joined string and are split into chips.
 */
package com.wm.priberix.pages.category.evalute.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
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
import com.wm.priberix.business.dto.evalute.DeliveryInfoVO;
import com.wm.priberix.business.dto.evalute.WareRateVO;
import com.wm.priberix.views.categorypage.home.AutoChangeLineViewGroup;

public class HadEvaluateWareView extends FrameLayout {

    @BindView(R.id.iv_pic)
    NetImageView imageWare;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.bar_order)
    RatingBar mOrderRatingBar;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.tv_evaluate_content)
    TextView tvEvaluateContent;
    private OrderWareListBean wareBean;
    @BindView(R.id.common_evalute_label)
    TextView commonEvaluteLabel;
    @BindView(R.id.common_evalute_comment_ratingbar)
    RatingBar commonEvaluteCommentRatingbar;
    @BindView(R.id.common_evalute_comment_text)
    TextView commonEvaluteCommentText;
    @BindView(R.id.auto_change_line_vg)
    AutoChangeLineViewGroup autoChangeLineVG;
    @BindView(R.id.ware_service_comment_rl)
    RelativeLayout wareServiceCommentRl;
    @BindView(R.id.delivery_service_comment_rl)
    RelativeLayout deliveryServiceCommentRl;
    private WareRateVO rateInfo;
    private String[] ratingTexts;
    private int imageSizePx;

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_had_evaluate_ware, this);
        ButterKnife.bind(this);

        // Pixel size for both sides of the 65dp square product image request.
        imageSizePx = AndroidUtil.dp2px(context, 65);
        ratingTexts = context.getResources().getStringArray(R.array.flash_sale_ratingbar_comment);

    }

    private void setEvaluateContentView(String content) {
        if (TextUtils.isEmpty(content)) {
            tvEvaluateContent.setVisibility(GONE);
        } else {
            tvEvaluateContent.setText(content);
            tvEvaluateContent.setVisibility(VISIBLE);
        }
    }

    public HadEvaluateWareView(Context context) {
        super(context);
        initView(context);
    }

    public HadEvaluateWareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setWareListBean(OrderWareListBean orderWareListBean) {
        this.wareBean = orderWareListBean;
    }

    /**
     * Binds immediately, so wareBean must already be set.
     */
    public void setWareRateVO(WareRateVO rateInfo) {
        this.rateInfo = rateInfo;
        wareServiceCommentRl.setVisibility(View.VISIBLE);
        deliveryServiceCommentRl.setVisibility(View.GONE);
        bindWareInfo();
    }

    public void setCashierInfo(DeliveryInfoVO deliveryInfoVO) {
        if (deliveryInfoVO == null) {
            return;
        }

        commonEvaluteLabel.setText(getContext().getString(R.string.cashier_evalute));

        wareServiceCommentRl.setVisibility(View.GONE);
        deliveryServiceCommentRl.setVisibility(View.VISIBLE);
        // A score outside 1–5, such as 0 for unrated, hides the whole view. The comment below is
        // still applied.
        if (deliveryInfoVO.score < 1 || deliveryInfoVO.score > 5) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            commonEvaluteCommentRatingbar.setRating(deliveryInfoVO.score);
            setLabelData(deliveryInfoVO.cashierTags);
            // Score 5 reads ratingTexts[4].
            commonEvaluteCommentText.setText(ratingTexts[deliveryInfoVO.score - 1]);
        }

        setEvaluateContentView(deliveryInfoVO.comment);
    }

    public void setDeliveryInfo(DeliveryInfoVO deliveryInfoVO) {
        if (deliveryInfoVO == null) {
            return;
        }

        commonEvaluteLabel.setText(getContext().getString(R.string.delivery_evalute));
        wareServiceCommentRl.setVisibility(View.GONE);
        deliveryServiceCommentRl.setVisibility(View.VISIBLE);

        // Same range rule as the cashier case, but no comment text is set here.
        if (deliveryInfoVO.score < 1 || deliveryInfoVO.score > 5) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            commonEvaluteCommentRatingbar.setRating(deliveryInfoVO.score);
            setLabelData(deliveryInfoVO.deliveryTags);
            commonEvaluteCommentText.setText(ratingTexts[deliveryInfoVO.score - 1]);
        }
    }

    /**
     * Parses the "|"-joined tag string built by CommonEvaluateView. A non-empty string replaces any
     * chips already present.
     */
    public void setLabelData(String tags) {
        if (TextUtils.isEmpty(tags)) {
            autoChangeLineVG.removeAllViews();
            autoChangeLineVG.setVisibility(View.GONE);
            return;
        }

        autoChangeLineVG.removeAllViews();
        autoChangeLineVG.setVisibility(View.VISIBLE);
        // The pipe is escaped because split takes a regex. "Fast|Polite" gives two chips, and the
        // empty piece in "a||b" is dropped by createTagView.
        String[] split = tags.split("\\|");
        for (String s : split) {
            TextView tagView = createTagView(s);
            if (tagView != null) {
                autoChangeLineVG.addView(tagView);
            }
        }

    }

    private TextView createTagView(String label) {
        if (TextUtils.isEmpty(label)) {
            return null;
        }
        TextView tagView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_delivery_person_label, null);
        // Selected state gives the chip the highlighted look from its layout.
        tagView.setSelected(true);
        tagView.setText(label);
        return tagView;
    }

    public void setViewLineVisible(boolean isVisible) {
        mViewLine.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private void bindWareInfo() {

        tvName.setText(wareBean.wareName);
        imageWare.setImageUrl(wareBean.wareImg, imageSizePx, imageSizePx, NetImageView.NetImageType.DEFAULT_SQUARE_150);

        // Ratings are shown as given. Marking the bar as an indicator stops the user from changing
        // it.
        mOrderRatingBar.setRating(rateInfo.score);
        mOrderRatingBar.setIsIndicator(true);
        // With empty tags, setLabelData is skipped, so any chips from an earlier binding remain.
        if (rateInfo.tags != null && rateInfo.tags.length() > 0) {
            setLabelData(rateInfo.tags);
        }

        setEvaluateContentView(rateInfo.content);
    }
}
