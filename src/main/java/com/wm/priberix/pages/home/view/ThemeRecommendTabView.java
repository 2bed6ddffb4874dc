/*
 * Tab label for one recommended theme, inflated from a layout whose text view ButterKnife binds.
 * The name is bold at 23dp when the tab is selected and normal at 16dp when it is not.
 */
package com.wm.priberix.pages.home.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wm.priberix.R;
import com.wm.priberix.business.dto.ThemeRecommendInfo;

public class ThemeRecommendTabView extends RelativeLayout {

    @BindView(R.id.tab_name)
    TextView mTabName;

    public ThemeRecommendTabView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.view_theme_recommend_tab, this);
        ButterKnife.bind(this, this);
    }

    public void setData(ThemeRecommendInfo themeInfo) {
        mTabName.setText(themeInfo.name);
        // The style is set from the current selection, so a tab that was selected before its data
        // arrived still shows bold.
        updateTextStyle(isSelected());
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Overriding setSelected keeps the text style in step with every selection change made
        // through this view.
        updateTextStyle(selected);
    }

    public void setTabNameColor(int color) {
        mTabName.setTextColor(color);
    }

    private void updateTextStyle(boolean selected) {
        if (selected) {
            mTabName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mTabName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
        } else {
            mTabName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mTabName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }
    }

}
