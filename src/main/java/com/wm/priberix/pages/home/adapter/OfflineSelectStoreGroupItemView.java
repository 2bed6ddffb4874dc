/*
 * Builds a store group header in code. It has a 10dp light gray strip across the top and, below
 * it, a text label with 15dp side margins and 10dp above and below. setData sets the label from a
 * group name and picks its color, using a distinct color only when the name equals one fixed
 * literal. Both setData overloads share that color rule, and the String overload also ignores null
 * or empty names.
 */
package com.wm.priberix.pages.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priberix.framework.R;
import com.priberix.framework.utils.AndroidUtil;
import com.wm.priberix.business.dto.addrbusiness.GroupStoreInfo;

public class OfflineSelectStoreGroupItemView extends RelativeLayout {

    private TextView groupText;

    public OfflineSelectStoreGroupItemView(Context context){
        this(context, null);
    }

    public OfflineSelectStoreGroupItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OfflineSelectStoreGroupItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View partition = new View(getContext());
        // This id is what addRule(BELOW, 1000) refers to, and it places the label under the strip;
        // changing one without the other breaks the layout.
        partition.setId(1000);
        partition.setBackgroundColor(Color.parseColor("#f5f5f5"));
        addView(partition,new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtil.dp2px(getContext(),10)));

        groupText = new TextView(getContext());
        groupText.setTextColor(getResources().getColor(R.color.color_text_annotation));
        groupText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = AndroidUtil.dp2px(getContext(),10);
        params.leftMargin = AndroidUtil.dp2px(getContext(),15);
        params.rightMargin = AndroidUtil.dp2px(getContext(),15);
        params.bottomMargin = AndroidUtil.dp2px(getContext(),10);
        params.addRule(BELOW,1000);
        addView(groupText,params);

    }

    public void setData(GroupStoreInfo groupStore) {
        // Unlike the String overload, this one reads groupName without a null check, so groupStore
        // and its name must both be set.
        if(groupStore.groupName.equals("当前门店")){
            groupText.setTextColor(getResources().getColor(R.color.color_005b48));
        }else
            {
            groupText.setTextColor(getResources().getColor(R.color.color_text_annotation));
        }
        groupText.setText(groupStore.groupName);
    }

    public void setData(String groupName) {
        // A null or empty name leaves the label's text and color as the previous call set them.
        if(groupText != null && !TextUtils.isEmpty(groupName)){
            if(groupName.equals("当前门店")){
                groupText.setTextColor(getResources().getColor(R.color.color_005b48));
            }else
                {
                groupText.setTextColor(getResources().getColor(R.color.color_text_annotation));
            }
            groupText.setText(groupName);
        }
    }
}
