/*
 * A FrameLayout row that puts a title on the left and content on the right, inflated from one
 * layout with both TextViews bound by ButterKnife.
 */
package com.wm.priberix.pages.pay.ytm;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.module.msgcenter.R;

/**
 * 左边标题，右边内容的条目
 */

public class DoubleLRTextViewItem extends FrameLayout {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;


    public DoubleLRTextViewItem(Context context) {
        super(context);
        initView(context);
    }

    public DoubleLRTextViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context ctx) {
        // Inflates into this view first, because binding looks the TextViews up in the inflated
        // children.
        inflate(ctx, R.layout.view_double_lr_text_item, this);
        ButterKnife.bind(this, this);
    }


    /**
     * The colour arguments go to setTextColor(int), so they must be colour values, not resource
     * ids. Null strings show as empty.
     */
    public void setData(String title, int titleMessageCenterColor, String content, int contentMessageCenterColor) {
        tvTitle.setText(title == null ? "" : title);
        tvTitle.setTextColor(titleMessageCenterColor);
        tvContent.setText(content == null ? "" : content);
        tvContent.setTextColor(contentMessageCenterColor);
    }

    /**
     * Sets only the text, so colours stay as the layout defines them.
     */
    public void setData(String title, String content) {
        tvTitle.setText(title == null ? "" : title);
        tvContent.setText(content == null ? "" : content);
    }
}
