/*
 * Renders one submitted product review in a list row: avatar, phone, date, star score, tag chips,
 * review text with an expand arrow, an optional reply, and a top divider for the first row.
 * bindData fills every view from a WareRateVO each time the row is bound, and each branch sets
 * visibility both ways so a reused row shows nothing from its previous review. The review text is
 * measured after layout through a posted Runnable, which stores the line count in a shared field
 * that setContentExpanded later reads to size the text box.
 */
package com.wm.priberix.pages.category.evalute.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.priberix.framework.R;
import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.wm.priberix.business.dto.evalute.WareRateListVO;
import com.wm.priberix.business.util.DensityUtil2;
import com.wm.priberix.views.categorypage.home.AutoChangeLineViewGroup;
import com.wm.priberix.views.common.holder.BaseHolderView;

public class WareEvaluateHolderView extends BaseHolderView {
    @BindView(R.id.iv_expand_content)
    ImageView ivExpandContent;
    @BindView(R.id.v_bottom_stub)
    View vBottomStub;
    @BindView(R.id.tv_reply)
    TextView tvReply;
    @BindView(R.id.v_top_line)
    View vTopLine;
    @BindView(R.id.tag_list_layout)
    AutoChangeLineViewGroup mTagListLayout;
    @BindView(R.id.circle_img_view)
    NetImageView mCircleImageView;
    @BindView(R.id.ware_evaluate_ratingbar)
    RatingBar mOrderRatingBar;

    @BindView(R.id.tv_mobile)
    TextView tvMobile;

    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.tv_ware_evaluate_content)
    TextView tvEvaluateContent;

    /**
     * The last review bound to this row; it is overwritten on every bindData call.
     */
    private WareRateListVO.WareRateVO wareRate;

    /**
     * 圆形头像的大小
     */
    private int avatarSize;

    public WareEvaluateHolderView(Context context) {
        super(context, R.layout.item_useful_ware_evaluate_new);
        // Pixel size computed once from 40 by AndroidUtil.dp2px and reused as both the width and
        // the height of each avatar request.
        avatarSize = AndroidUtil.dp2px(context, 40);
    }

    @Override
    protected void bindData(BasePo po, int wareIndex) {
        // The cast requires the caller to pass WareRateListVO.WareRateVO items; any other BasePo
        // type throws ClassCastException here.
        WareRateListVO.WareRateVO wareRate = (WareRateListVO.WareRateVO) po;
        this.wareRate = wareRate;
        mCircleImageView.setCircle("#e5e5e5", 1.0f);
        mCircleImageView.setImageUrl(this.wareRate.userImage, avatarSize, avatarSize, R.drawable.personal_user_default_icon);
        tvMobile.setText(wareRate.userPhone);
        tvTime.setText(wareRate.date);
        mOrderRatingBar.setRating(wareRate.score);
        if (!TextUtils.isEmpty(wareRate.tags)) {
            mTagListLayout.setVisibility(View.VISIBLE);
            // Tags arrive as one string separated by '|'. The backslashes are needed because split
            // takes a regex, in which a bare '|' means alternation. For example, "Fresh|Fast"
            // yields two chips, "Fresh" and "Fast".
            addTags(wareRate.tags.split("\\|"));
        } else {
            mTagListLayout.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(wareRate.content)) {
            tvEvaluateContent.setVisibility(VISIBLE);
            tvEvaluateContent.setText(wareRate.content);
            // The line count is only reliable after the TextView has laid out the new text, so the
            // measurement is posted to this view's message queue instead of being read right away.
            post(new Runnable() {
                public void run() {
                    lineCount = tvEvaluateContent.getLineCount();
                    // Text longer than two lines is collapsed to two and the arrow is shown. One
                    // tap expands it fully, and nothing here returns it to the collapsed state.
                    if (lineCount > 2) {
                        setContentExpanded(false);
                        ivExpandContent.setOnClickListener(new OnClickListener() {
                            public void onClick(View v) {
                                setContentExpanded(true);
                            }
                        });
                        return;
                    }
                    // With two or fewer lines there is no arrow, and the height is reset to wrap
                    // content because a reused row may still carry a fixed height set for an
                    // earlier review.
                    ivExpandContent.setVisibility(View.GONE);

                    // 高度随内容自适应
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvEvaluateContent.getLayoutParams();
                    params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    tvEvaluateContent.setLayoutParams(params);
                }
            });
        } else {
            ivExpandContent.setVisibility(View.GONE);
            tvEvaluateContent.setVisibility(View.GONE);
        }
        // A reply counts only when it has non-empty content. Without one, the reply text is hidden
        // and the bottom stub is shown; with one, the reverse.
        if (wareRate.wareReplyVO == null || StringUtil.isEmpty(wareRate.wareReplyVO.content)) {
            tvReply.setVisibility(GONE);
            vBottomStub.setVisibility(VISIBLE);
        } else {
            if (!StringUtil.isEmpty(wareRate.wareReplyVO.title)) {
                // The title is prepended to the content, and only the title's characters get the
                // reply title style. For example, title "Reply: " (7 chars) and content "Thanks"
                // give "Reply: Thanks", styled on indices 0 to 6.
                String content = wareRate.wareReplyVO.title + wareRate.wareReplyVO.content;
                SpannableString sp = new SpannableString(content);
                TextAppearanceSpan tsp = new TextAppearanceSpan(getContext(), R.style.evaluate_reply_title_style);
                sp.setSpan(tsp, 0, wareRate.wareReplyVO.title.length(), 33);
                tvReply.setText(sp);
            } else {
                tvReply.setText(wareRate.wareReplyVO.content);
            }
            tvReply.setVisibility(VISIBLE);
            vBottomStub.setVisibility(GONE);
        }
        // Only the row at index 0 draws the top line.
        if (wareIndex == 0) {
            vTopLine.setVisibility(VISIBLE);
        } else {
            vTopLine.setVisibility(GONE);
        }
    }

    /**
     * Gives the text box a fixed height of line height times the visible lines, with maxLines
     * matching so the text is cut at the same point. For example, with a 40px line height and
     * lineCount 5, expanding gives 200px and collapsing gives 80px. This reads lineCount from the
     * posted measurement, so it must not run before that Runnable.
     */
    private void setContentExpanded(boolean expand) {
        int targetHeight;
        if (expand) {
            ivExpandContent.setVisibility(View.GONE);
            targetHeight = tvEvaluateContent.getLineHeight() * lineCount;
            tvEvaluateContent.setMaxLines(lineCount);
        } else {
            ivExpandContent.setVisibility(View.VISIBLE);
            ivExpandContent.setImageResource(R.drawable.icon_arrow_oval_orange_down_14x14);
            targetHeight = tvEvaluateContent.getLineHeight() * 2;
            tvEvaluateContent.setMaxLines(2);
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvEvaluateContent.getLayoutParams();
        params.height = targetHeight;
        tvEvaluateContent.setLayoutParams(params);
    }

    /**
     * Line count of the current review text. The posted Runnable in bindData writes it,
     * setContentExpanded reads it, and each rebind overwrites it.
     */
    private int lineCount;
    /**
     * Rebuilds the chip row from scratch; clearing first matters because rows are reused and old
     * chips would otherwise stay next to the new ones.
     */
    private void addTags(String[] tags) {
        if (mTagListLayout.getChildCount() != 0) {
            mTagListLayout.removeAllViews();
        }
        // Spacing is passed unconverted, while the paddings below go through DensityUtil2.dipToPx.
        mTagListLayout.setHorizontalSpacing(20);
        mTagListLayout.setVerticalSpacing(20);

        int pT = (int) DensityUtil2.dipToPx(getContext(), 3.0f);
        int pLR = (int) DensityUtil2.dipToPx(getContext(), 10.0f);
        for (int i = 0; i < tags.length; i++) {
            final TextView tagTv = new TextView(getContext());
            tagTv.setText(tags[i]);
            // Nothing in this class reads the chip tag "0"; it matches the unselected marker that
            // WareEvaluateView uses.
            tagTv.setTag("0");
            tagTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
            tagTv.setTextColor(Color.parseColor("#666666"));
            tagTv.setGravity(Gravity.CENTER);
            tagTv.setPadding(pLR, pT, pLR, pT);
            tagTv.setBackgroundResource(R.drawable.bg_ware_evaluate_tag_yellow);
            mTagListLayout.addView(tagTv);
        }
    }
}
