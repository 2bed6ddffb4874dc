/*
 * Builds a list footer as a vertical linear layout: a screen-wide, 75 dp tall block with a centred
 * image, then an empty spacer whose height starts at 0. Each constructor chains to the
 * three-argument one, which sets vertical orientation before initView so the spacer stacks below
 * the block. Callers then resize only the spacer through setPlaceHolderViewHeight.
 */
package com.wm.priberix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.R;

public class CommonListBottomView extends LinearLayout {

    private View placeHolderView;

    private void initView() {
        RelativeLayout layout = new RelativeLayout(getContext());
        int width = AndroidUtil.getScreenWidth(getContext());
        // 75 dp is converted to pixels for the current screen density, e.g. 150 px at density 2.
        int height = AndroidUtil.dp2px(getContext(), 75);
        addView(layout, new RelativeLayout.LayoutParams(width, height));
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.dm_list_bottom_imageview);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(imageView, lp);
        // INVISIBLE keeps the image's space in the layout while it is not drawn.
        imageView.setVisibility(INVISIBLE);

        placeHolderView = new View(getContext());
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        addView(placeHolderView, ll);
    }

    public void setPlaceHolderViewHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) placeHolderView.getLayoutParams();
        // The height is in pixels, and setting the params back asks for a new layout.
        lp.height = height;
        placeHolderView.setLayoutParams(lp);
    }

    public CommonListBottomView(Context context) {
        this(context, null);
    }

    public CommonListBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonListBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        initView();
    }
}
