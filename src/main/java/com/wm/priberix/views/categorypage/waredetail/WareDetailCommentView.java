/*
 * Shows the comment summary on a product detail screen: the rating count, the applause rate, a
 * single line of rate tags and one sample comment. setData stores the page, sku and rate data and
 * shows the block only when the rate data is non-null. Tapping the block sends a tracking event
 * and, when there is at least one rating and a sku, opens the evaluation list. The click reads
 * page.pageStoreId first, so setData with a non-null page must come before any tap.
 */
package com.wm.priberix.views.categorypage.waredetail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.framework.R;
import com.wm.priberix.business.dto.WareCommentDetailRateVO;
import com.wm.priberix.business.tracking.WareDetailTracker;
import com.wm.priberix.pages.category.evalute.DMWareEvaluationListPage;
import com.wm.priberix.pages.category.waredetail.WareDetailPage;
import com.wm.priberix.views.categorypage.home.AutoChangeLineViewGroup;

public class WareDetailCommentView extends FrameLayout {
    @BindView(R.id.rl_waredetail_comment) RelativeLayout rlComment;
    @BindView(R.id.rl_waredetail_comment_tags) RelativeLayout rlTags;
    @BindView(R.id.iv_waredetail_comment) NetImageView ivComment;
    @BindView(R.id.tv_waredetail_comment_name) TextView tvName;
    @BindView(R.id.tl_waredetail_comment_content) TextView tlComment;
    @BindView(R.id.tv_waredetail_comment_count) TextView tvCount;
    @BindView(R.id.tv_waredetail_rate) TextView tvRate;
    @BindView(R.id.tv_waredetail_rate_label) TextView tvRateLabel;
    /**
     * Hidden in initView and shown only when setData receives non-null rate data.
     */
    @BindView(R.id.waredetail_item_comment_rootlayout) View rootLayout;

    private WareCommentDetailRateVO rateVO;
    private String sku;
    private WareDetailPage page;

    public WareDetailCommentView(Context context) {
        super(context);
        initView(context);
    }

    public WareDetailCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(final Context context) {
        inflate(context, R.layout.ware_detail_comment_item_view, this);
        ButterKnife.bind(this, this);
        rootLayout.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the tag row on every call. A new AutoChangeLineViewGroup is set to one line, with
     * 10dp horizontal and 8dp vertical spacing, and removeAllViews drops the previous row so tags
     * do not pile up. A null or empty rateTag list hides the tag area.
     */
    private void updateRateTags() {
        if (rateVO.rateTag != null && rateVO.rateTag.size() > 0) {
            rlTags.setVisibility(View.VISIBLE);
        } else {
            rlTags.setVisibility(View.GONE);
            return;
        }
        AutoChangeLineViewGroup rootView = new AutoChangeLineViewGroup(getContext());
        rootView.setMaxLines(1);
        rootView.setHorizontalSpacing(AndroidUtil.dp2px(getContext(), 10));
        rootView.setVerticalSpacing(AndroidUtil.dp2px(getContext(), 8));
        for (int i = 0; i < rateVO.rateTag.size(); i++) {
            View itemView = createTagView(rateVO.rateTag.get(i));
            rootView.addView(itemView);
        }
        rlTags.removeAllViews();
        rlTags.addView(rootView);
    }

    private View createTagView(String data) {
        TextView tvTag = new TextView(getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tvTag.setLayoutParams(params);
        int padding = AndroidUtil.dp2px(getContext(), 13);
        int paddingVet = AndroidUtil.dp2px(getContext(), 5);
        tvTag.setPadding(padding, paddingVet, padding, paddingVet);
        tvTag.setGravity(Gravity.CENTER);
        tvTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        tvTag.setSingleLine();
        tvTag.setTextColor(Color.parseColor("#222222"));
        tvTag.setBackgroundResource(com.priberix.framework.R.drawable.common_ffffefe5_13);
        tvTag.setText(data);
        return tvTag;
    }

    /**
     * Hidden when commentRateVO is null. Otherwise it shows a 25dp avatar, made circular with a
     * #e5e5e5 border setting, with the default ware image as fallback, then userPhone in the name
     * slot and the comment text.
     */
    private void updateCommentView() {
        if (rateVO.commentRateVO != null) {
            rlComment.setVisibility(View.VISIBLE);
        } else {
            rlComment.setVisibility(View.GONE);
            return;
        }
        int imgWidth = AndroidUtil.dp2px(getContext(), 25);
        ivComment.setImageUrl(rateVO.commentRateVO.userImage, imgWidth, imgWidth,
                R.drawable.common_image_default_ware);
        ivComment.setCircle("#e5e5e5", 0);
        tvName.setText(rateVO.commentRateVO.userPhone);
        tlComment.setText(rateVO.commentRateVO.comment);
    }

    /**
     * The tracking event fires on every tap. Navigation needs non-null rate data, a rateTotalCount
     * above 0 and a non-empty sku, so a zero count records the click but stays on this page.
     */
    @OnClick({ R.id.ll_waredetail_comment_root }) public void forwardEvaluateDetailPage() {
        new WareDetailTracker(getContext(), page, page.pageStoreId, page.pageVenderId,
                sku).trackWareDetailClick("rating");
        if (rateVO != null && rateVO.rateTotalCount > 0 && !TextUtils.isEmpty(sku)) {
            DMWareEvaluationListPage.actionPageIn(sku);
        }

    }

    /**
     * With null rateVO the block is hidden and nothing else is updated. Otherwise it fills the
     * count through the format resource and the rate text, then styles the rate and refreshes the
     * tags and the sample comment.
     */
    public void setData(WareDetailPage page, String sku, WareCommentDetailRateVO rateVO) {
        this.page = page;
        this.sku = sku;
        this.rateVO = rateVO;
        if (this.rateVO != null) {
            rootLayout.setVisibility(View.VISIBLE);
        } else {
            rootLayout.setVisibility(View.GONE);
            return;
        }
        tvCount.setText(getContext().getString(R.string.waredetail_comment_count,
                String.valueOf(this.rateVO.rateTotalCount)));
        tvRate.setText(this.rateVO.applauseRate);
        // 好评率较低时隐藏标题，并使用普通字体
        if (this.rateVO.isLowPercent()) {
            tvRateLabel.setVisibility(View.GONE);
            tvRate.setTextColor(Color.parseColor("#222222"));
            tvRate.setTypeface(null, Typeface.NORMAL);
        } else {
            tvRateLabel.setVisibility(View.VISIBLE);
            // Normal rates show the label and a bold #005b48 rate, while low ones use plain
            // #222222.
            tvRate.setTextColor(Color.parseColor("#005b48"));
            tvRate.setTypeface(null, Typeface.BOLD);
        }
        // Tags and the sample comment each manage their own visibility, so either can be hidden
        // while the count and rate stay shown.
        updateRateTags();
        updateCommentView();
    }
}
