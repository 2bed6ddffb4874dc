/*
 * A tab made of a title, a count and an underline. Title and count can come from XML attributes,
 * and setSelected switches the underline and both text colours between the selected and unselected
 * look.
 */
package com.wm.priberix.pages.category.evalute.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.R;

public class WareTabView extends FrameLayout {
    @BindView(R.id.tab_title)
    TextView tabTitle;
    @BindView(R.id.tab_count)
    TextView tabCount;
    @BindView(R.id.view_tab_line)
    View viewTabLine;

    public String title;
    public int count;
    private Context context;

    public WareTabView(Context context) {
        super(context);
        init(context);
    }

    public WareTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attribute values are read before init so that init can apply them: the count is read at
        // index 0 and the title at index 1. The one-argument constructor skips this step, leaving
        // title null and count 0.
        TypedArray ta = context.obtainStyledAttributes(attrs, com.obvotec.intl.R.styleable.WareTabView);
        title = ta.getString(1);
        count = ta.getInt(0, 0);
        ta.recycle();
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_ware_tab, this);
        ButterKnife.bind(this);
        setTabTitle(title);
        setTabCount(count);
        // Every tab starts with the unselected look.
        setSelected(false);
    }


    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // INVISIBLE rather than GONE keeps the underline's space, so the tab's size does not
        // change when it is selected.
        viewTabLine.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        tabTitle.setTextColor(selected ? context.getResources().getColor(R.color.color_icon_background) : context.getResources().getColor(com.priberix.module.msgcenter.R.color.color_title_important));
        tabCount.setTextColor(selected ? context.getResources().getColor(R.color.color_icon_background) : context.getResources().getColor(com.priberix.module.msgcenter.R.color.color_title_important));
    }

    public void setTabCount(int number) {
        // Concatenating to a String stops setText from reading the int as a resource id.
        tabCount.setText(number + "");
    }

    public void setTabTitle(String title) {
        // A null title keeps whatever text the layout already holds.
        if (title != null) {
            tabTitle.setText(title);
        }
    }

}
