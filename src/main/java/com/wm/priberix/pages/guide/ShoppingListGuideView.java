/*
 * Builds its content by inflating a layout resource into itself. Only taps on the inflated image
 * reach the listener, not taps elsewhere on the view, and taps before a listener is set are
 * ignored.
 */
package com.wm.priberix.pages.guide;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.wm.priberix.R;

public class ShoppingListGuideView extends RelativeLayout {
    private ShoppingListGuideListener listener;

    public ShoppingListGuideView(Context context) {
        super(context);
        initView();
    }

    public void setGuideListener(ShoppingListGuideListener guideListener) {
        listener = guideListener;
    }

    private void initView() {
        // inflate attaches the layout's views to this view, so findViewById on the next line
        // searches these new children; the cast expects that id to be an ImageView.
        inflate(getContext(), R.layout.view_shopping_list_guide, this);
        ((ImageView) findViewById(R.id.shopping_list_guide_image)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGuideClick();
                }
            }
        });
    }

    public interface ShoppingListGuideListener {
        void onGuideClick();
    }
}
