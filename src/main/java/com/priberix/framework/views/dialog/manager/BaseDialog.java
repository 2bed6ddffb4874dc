/*
 * Builds a dialog from the base_dialog layout with a title, a content container and up to two
 * buttons, all of which start hidden or unset. The constructor inflates the root view and looks up
 * every child once, then callers fill in the title, content and buttons through the setters. The
 * two private button setters and show() share the visibility of both buttons to decide whether the
 * divider between them appears. The root view only becomes the window's content inside show(),
 * after the platform dialog is shown, so every setter works on views that exist before display.
 */
package com.priberix.framework.views.dialog.manager;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.df.lib.ui.dialog.PriorityDialog;
import com.priberix.framework.R;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.StringUtil;

public class BaseDialog extends PriorityDialog {

    private final static String TAG = "BaseDialog";

    private View viewRoot;

    /**
     * Context kept from construction and passed to AndroidUtil.canShowDialog in show().
     */
    private Context mContext;

    private TextView mTitle;

    private TextView button1;

    private TextView button2;

    private LinearLayout llContainer;

    /**
     * Divider between the two buttons. The button setters and show() turn it on only when both
     * buttons are visible.
     */
    public View v_btn_div;

    /**
     * Separator line whose visibility and color are set only through setViewButtonDividerLine.
     */
    public View v_btn_line;

    private LinearLayout ll_button;

    public BaseDialog(Context context) {
        super(context, R.style.base_alertdialog_style);
        mContext = context;
        viewRoot = View.inflate(context, R.layout.base_dialog, null);
        mTitle = viewRoot.findViewById(R.id.tv_title);
        llContainer = viewRoot.findViewById(R.id.llContainer);
        ll_button = viewRoot.findViewById(R.id.ll_button);

        v_btn_div = viewRoot.findViewById(R.id.v_btn_div);
        v_btn_line = viewRoot.findViewById(R.id.v_btn_line);

        button1 = viewRoot.findViewById(R.id.btn1);
        button2 = viewRoot.findViewById(R.id.btn2);
        // Both buttons start hidden, so a dialog shows only the buttons a caller has set.
        button1.setVisibility(View.GONE);
        button2.setVisibility(View.GONE);
    }

    /**
     * A positive bg is taken as a drawable resource; the public overload passes -1, which keeps
     * the layout's background. A null listener leaves any listener set earlier in place. The
     * divider is checked here and checked again in show().
     */
    private void setLeftButton(int bg, String text, View.OnClickListener onClickListener) {
        if (bg > 0) {
            button1.setBackgroundResource(bg);
        }
        button1.setText(text);
        button1.setVisibility(View.VISIBLE);
        if (null != onClickListener) {
            button1.setOnClickListener(onClickListener);
        }
        if (button2.getVisibility() == View.VISIBLE) {
            v_btn_div.setVisibility(View.VISIBLE);
        } else {
            v_btn_div.setVisibility(View.GONE);
        }
    }

    private void setRightButton(int bg, String text, View.OnClickListener onClickListener) {
        if (bg > 0) {
            button2.setBackgroundResource(bg);
        }
        button2.setText(text);
        button2.setVisibility(View.VISIBLE);
        if (null != onClickListener) {
            button2.setOnClickListener(onClickListener);
        }
        if (button1.getVisibility() == View.VISIBLE) {
            v_btn_div.setVisibility(View.VISIBLE);
        } else {
            v_btn_div.setVisibility(View.GONE);
        }
    }

    public void hideTitle() {
        mTitle.setVisibility(View.GONE);
    }

    /**
     * Converts the dp value to pixels and applies it as top and bottom padding on both buttons,
     * which also sets their left and right padding to 0. At density 3, 10dp gives 30px.
     */
    public void setBottomPaddingTopAndBottom(float point) {
        if (null != button1 && null != button2) {
            int paddingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, point,
                    getContext().getResources().getDisplayMetrics());
            button1.setPadding(0, paddingPx, 0, paddingPx);
            button2.setPadding(0, paddingPx, 0, paddingPx);
        }
    }

    /**
     * Sets 15dp of padding on the left, top and right of the button row, and none at the bottom.
     */
    public void setButtonContainerPadding() {
        int paddingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                getContext().getResources().getDisplayMetrics());
        ll_button.setPadding(paddingPx, paddingPx, paddingPx, 0);
    }

    /**
     * Removes any earlier content first, so the container always holds a single view.
     */
    public void setContainerView(View view) {
        llContainer.removeAllViews();
        llContainer.addView(view);
        llContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Sets 20dp of padding on the left and right of the whole dialog and 12dp on the top and
     * bottom.
     */
    public void setDialogPadding() {
        int paddingPxHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getContext().getResources().getDisplayMetrics());

        int paddingPxWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                getContext().getResources().getDisplayMetrics());
        viewRoot.setPadding(paddingPxWidth, paddingPxHeight, paddingPxWidth, paddingPxHeight);
    }

    /**
     * 设置左侧按钮背景颜色
     */
    public void setLeftButtonBackgroundColor(int color) {
        // show() replaces this background with the bottom-button selector when the left button is
        // the only one visible.
        if (null != button1) {
            button1.setBackgroundColor(color);
        }
    }

    public void setLeftButtonColor(@ColorInt int color) {
        if (null != button1) {
            button1.setTextColor(color);
        }
    }

    public void setRightButton(String str, View.OnClickListener myListener) {
        setRightButton(-1, str, myListener);
    }

    /**
     * 设置右侧按钮背景颜色
     */
    public void setRightButtonBackgroundColor(int color) {
        if (null != button2) {
            button2.setBackgroundColor(color);
        }
    }

    public void setRightButtonBackgroundDrawable(int resId) {
        if (null != button2) {
            button2.setBackground(getContext().getResources().getDrawable(resId));
        }
    }

    public void setRightButtonColor(int color) {
        if (null != button2) {
            button2.setTextColor(color);
        }
    }

    public void setLeftButton(String str, View.OnClickListener myListener) {
        setLeftButton(-1, str, myListener);
    }

    /**
     * An empty title is ignored, so the title keeps its previous text and visibility. Use
     * hideTitle() to hide it.
     */
    public void setTitle(String title) {
        if (!StringUtil.isEmpty(title)) {
            mTitle.setText(title);
            mTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * true:显示按钮分割线
     * false:隐藏按钮分割线，背景设为透明
     */
    public void setViewButtonDividerLine(boolean isShow) {
        v_btn_line.setVisibility(isShow ? View.VISIBLE : View.GONE);
        v_btn_line.setBackgroundResource(isShow ? R.color.color_divider : android.R.color.transparent);
    }

    @Override
    public void show() {
        // Returns without showing anything when AndroidUtil.canShowDialog rejects the construction
        // context.
        if (!AndroidUtil.canShowDialog(mContext)) {
            return;
        }
        super.show();
        // The content view is set after super.show(), so the window shows the root view built in
        // the constructor on every call.
        getWindow().setContentView(viewRoot);
        // A lone button gets the bottom-button selector in place of any background set earlier,
        // and the divider is hidden. In every other case, including when neither button is
        // visible, the divider is shown.
        if (button1.getVisibility() == View.VISIBLE && button2.getVisibility() != View.VISIBLE) {
            v_btn_div.setVisibility(View.GONE);
            button1.setBackgroundResource(R.drawable.selector_common_dialog_bottom_btn);
        } else if (button2.getVisibility() == View.VISIBLE && button1.getVisibility() != View.VISIBLE) {
            v_btn_div.setVisibility(View.GONE);
            button2.setBackgroundResource(R.drawable.selector_common_dialog_bottom_btn);
        } else {
            v_btn_div.setVisibility(View.VISIBLE);
        }
    }
}
