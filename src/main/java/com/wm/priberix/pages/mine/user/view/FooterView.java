/*
 * A footer with one line of text whose inner root view can be shown or hidden. Both constructors
 * end in the two-argument one, which inflates view_footer and binds the fields.
 */
package com.wm.priberix.pages.mine.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.module.msgcenter.R;

public class FooterView extends FrameLayout {
    @BindView(R.id.text_view)
    TextView textView;
    @BindView(R.id.footview_root)
    View rootView;

    public FooterView(@NonNull Context context) {
        // Delegates with null attributes so inflation and binding happen in one place.
        this(context, null);
    }

    public void setFootText(String text) {
        textView.setText(text);
    }

    /**
     * Changes only the inner footview_root view, not this frame, so the frame itself stays
     * attached and visible to its parent.
     */
    public void setRootVisibility(int visibility) {
        rootView.setVisibility(visibility);
    }

    public FooterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_footer, this);
        ButterKnife.bind(this, this);
    }
}
