/*
 * Shows evaluation norms as text chips ("name count") in an auto-wrapping group that starts
 * limited to three lines. The group calls onShowAll, and only then does the "see all" row appear.
 * Clicking that row alternates between unlimited lines and three lines, flipping collapsed each
 * time. setData rebuilds the chips or, for an empty list, shows a no-label tip instead.
 */
package com.wm.priberix.pages.category.evalute.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberix.framework.R;
import com.wm.priberix.business.dto.evalute.EvaluateNormVo;
import com.wm.priberix.views.categorypage.home.AutoChangeLineViewGroup;

import java.util.List;

public class CourierHomeEvaluateView extends FrameLayout implements AutoChangeLineViewGroup.ShowAllListener {

    @BindView(R.id.courier_home_evalute_label)
    TextView courierHomeEvaluteLabel;
    @BindView(R.id.auto_change_line_vg)
    AutoChangeLineViewGroup autoChangeLineVG;
    @BindView(R.id.see_all_label_ll)
    LinearLayout seeAllLabelLl;
    @BindView(R.id.tv_no_label_tip)
    TextView noLabelTipTv;
    @BindView(R.id.tv_see_all_label)
    TextView seeAllLabelTv;
    @BindView(R.id.iv_see_all_label)
    ImageView seeAllLabelIv;

    /**
     * Starts true to match the three-line limit set in the constructor.
     */
    private boolean collapsed = true;

    public CourierHomeEvaluateView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.view_courier_home_evaluate, this);
        ButterKnife.bind(this);
        autoChangeLineVG.setMaxLines(3);
        autoChangeLineVG.setOnShowAllLabelListener(this);
    }

    @OnClick(R.id.see_all_label_ll)
    public void onViewClicked() {
        // While collapsed, the click lifts the line limit, and the next click restores three
        // lines.
        if (collapsed) {
            autoChangeLineVG.setMaxLines(Integer.MAX_VALUE);
            seeAllLabelTv.setText(getResources().getString(R.string.str_more));
            seeAllLabelIv.setImageResource(R.drawable.shap_courie_home_evaluate_less);
        } else {
            autoChangeLineVG.setMaxLines(3);
            seeAllLabelTv.setText(getResources().getString(R.string.str_less));
            seeAllLabelIv.setImageResource(R.drawable.shap_courie_home_evaluate_more);
        }
        collapsed = !collapsed;
    }

    public void setData(List<EvaluateNormVo> evaluateNormList) {
        // For a null or empty list, this branch hides the group and returns before its chips are
        // removed.
        if (evaluateNormList == null || evaluateNormList.size() <= 0) {
            noLabelTipTv.setVisibility(View.VISIBLE);
            autoChangeLineVG.setVisibility(View.GONE);
            return;
        }

        // Clears chips from a previous call so that the labels are not duplicated.
        if (autoChangeLineVG.getChildCount() > 0) {
            autoChangeLineVG.removeAllViews();
        }

        noLabelTipTv.setVisibility(View.GONE);
        autoChangeLineVG.setVisibility(View.VISIBLE);
        for (EvaluateNormVo vo : evaluateNormList) {
            TextView textView = createNormView(vo);
            if (textView != null) {
                autoChangeLineVG.addView(textView);
            }
        }
    }

    private TextView createNormView(EvaluateNormVo vo) {
        if (vo == null) {
            return null;
        }

        TextView normView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_delivery_person_label,null);
        Resources resources = getResources();
        // favourable == 1 gets the darker text colour, and any other value gets the lighter one.
        normView.setTextColor(vo.favourable == 1 ? resources.getColor(R.color.text_black_normal) : resources.getColor(R.color.text_black_light));

        int count = vo.count;
        String countStr;
        // Caps the count shown, so 1000 displays as "999 +" while 999 displays as "999".
        if (count > 999) {
            countStr = "999 +";
        } else {
            countStr = String.valueOf(count);
        }
        normView.setText(vo.norm + " " + countStr);
        return normView;
    }

    public void setMaxLines(int maxLines) {
        autoChangeLineVG.setMaxLines(maxLines);
    }


    /**
     * Callback from AutoChangeLineViewGroup that reveals the expand/collapse row. Nothing here
     * hides it again.
     */
    @Override
    public void onShowAll() {
        seeAllLabelLl.setVisibility(View.VISIBLE);
    }
}
