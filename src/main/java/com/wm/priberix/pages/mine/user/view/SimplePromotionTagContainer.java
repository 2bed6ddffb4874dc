/*
 * Shows promotion tags as text views inflated into one AutoChangeLineViewGroup limited to a single
 * line, and that group is added as this layout's only child. Each setTags call clears both the
 * group and this layout before rebuilding, so calls replace the tags rather than append to them.
 */
package com.wm.priberix.pages.mine.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.priberix.framework.utils.StringUtil;
import com.priberix.garouter.view.DMViewUtil;
import com.wm.priberix.R;
import com.wm.priberix.views.categorypage.home.AutoChangeLineViewGroup;

import java.util.List;

/**
 * 促销标签
 */
public class SimplePromotionTagContainer extends LinearLayout {

    private Context context;

    private AutoChangeLineViewGroup tagGroup;

    public SimplePromotionTagContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        tagGroup = new AutoChangeLineViewGroup(context);
        tagGroup.setMaxLines(1);
        // Seven dp of horizontal space between tags, converted to pixels.
        tagGroup.setHorizontalSpacing(DMViewUtil.dip2px(7.0F));
        tagGroup.setVerticalSpacing(0);
    }

    public void setTags(List<String> tags) {
        if (getChildCount() > 0) {
            removeAllViews();
        }
        if (tagGroup.getChildCount() > 0) {
            tagGroup.removeAllViews();
        }
        // Empty tag strings are skipped, and a null or empty list still re-adds the now empty
        // group.
        if (tags != null && tags.size() > 0) {
            for (String tag : tags) {
                if (!StringUtil.isEmpty(tag)) {
                    View view = createTagView(tag);
                    if (view != null) {
                        tagGroup.addView(view);
                    }
                }
            }
        }
        addView(tagGroup);
    }

    private View createTagView(String tag) {
        TextView view = (TextView) View.inflate(context, R.layout.view_simple_promotion_tag, null);
        view.setText(tag);
        return view;
    }
}
