/*
 * Empty-state panel with an optional image, main text, secondary text and an action button,
 * inflated from one layout. The text setters set the text and hide the view when the text is
 * empty, so callers need no separate visibility call. The image is shown only for a positive
 * resource id. The int overloads resolve string resources and delegate to the text setters.
 */
package com.df.lib.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.df.lib.ui.R;

public class CommonEmptyView extends LinearLayout {

  private TextView content;
    private TextView subContent;
    private TextView button;
    private LinearLayout emptyContent;
    private ImageView picture;

    public CommonEmptyView(Context context) {
        super(context);
        initView();
    }

    public CommonEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CommonEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * All three constructors call this. inflate attaches the layout to this view, and a field
     * stays null if its id is missing from the layout, which is why most setters check for null.
     */
    private void initView() {
        View view = inflate(getContext(), R.layout.ui_empty_view, this);
        picture = view.findViewById(R.id.iv_pic);
        content = view.findViewById(R.id.tv_content);
        subContent = view.findViewById(R.id.tv_sub_content);
        button = view.findViewById(R.id.paper_button);
        emptyContent = view.findViewById(R.id.view_empty_content);
        DMLottieAnimationView lottieAnimationView = view.findViewById(R.id.lottie_progress);
    }

    public TextView getContentView() {
        return content;
    }

    /**
     * Returns the action button view.
     */
    public View getPb() {
        return button;
    }

    public View getSubContentView() {
        return subContent;
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setButtonVisible(int visibility) {
        if(button != null) {
            button.setVisibility(visibility);
        }
    }

    public void setContent(CharSequence string) {
        if(content != null) {
            content.setVisibility(VISIBLE);
            content.setText(string);
            // The final visibility depends only on whether the text is empty.
            if(!TextUtils.isEmpty(string)){
                content.setVisibility(VISIBLE);
            }else{
                content.setVisibility(GONE);
            }
        }
    }

    public void setContentVisible(int visibility) {
        if(content != null) {
            content.setVisibility(visibility);
        }
    }

    public void setImage(int imageRes) {
        if(picture != null) {
            picture.setImageResource(imageRes);
            // Any id of 0 or below hides the image view.
            if(imageRes > 0) {
                picture.setVisibility(VISIBLE);
            } else {
                picture.setVisibility(GONE);
            }
        }
    }

    public void setPageBackground() {
        // Relies on view_empty_content being present in the inflated layout.
        emptyContent.setBackgroundResource(R.color.color_page_background_f5f5f5);
    }

    /**
     * An empty label hides the button, and a non-empty one shows it.
     */
    public void setPbText(String pbText) {
        if(button != null) {
            button.setText(pbText);
            if(!TextUtils.isEmpty(pbText)){
                button.setVisibility(VISIBLE);
            }else{
                button.setVisibility(GONE);
            }
        }
    }

    public void setRefreshButtonClickListener(OnClickListener listener) {
        if(button != null) {
            button.setOnClickListener(listener);
        }
    }

    /**
     * A String argument selects the String overload below, which behaves the same way.
     */
    public void setSubContent(CharSequence subContentText) {
        if(subContent != null) {
            subContent.setText(subContentText);
            if(!TextUtils.isEmpty(subContentText)){
                subContent.setVisibility(VISIBLE);
            }else{
                subContent.setVisibility(GONE);
            }
        }
    }

    public void setSubContent(String subContentString) {
        if(subContent != null) {
            subContent.setText(subContentString);
            if(!TextUtils.isEmpty(subContentString)){
                subContent.setVisibility(VISIBLE);
            }else{
                subContent.setVisibility(GONE);
            }
        }
  }

    public void setSubContentVisible(int visibility) {
        if(subContent != null) {
            subContent.setVisibility(visibility);
        }
    }

    /**
     * Same visibility rule as the one-argument setContent, plus switching single-line mode on or
     * off.
     */
    public void setContent(CharSequence string, boolean singleLine) {
        if(content != null) {
            content.setText(string);
            if(!TextUtils.isEmpty(string)){
                content.setVisibility(VISIBLE);
            }else{
                content.setVisibility(GONE);
            }
        }
        content.setSingleLine(singleLine);
    }

    public void setContent(@StringRes int contentId) {
        if(content != null) {
            // getString returns a String, so this resolves to setContent(CharSequence).
            setContent(getContext().getString(contentId));
        }
    }

    public void setSubContent(@StringRes int subContentId) {
        if(subContent != null) {
            // getString returns a String, so this calls the setSubContent(String) overload.
            setSubContent(getContext().getString(subContentId));
        }
    }
}
