/*
 * A cart icon view that inflates view_cart_logo_df into itself and binds its image and count
 * children through ButterKnife. Every constructor runs the same init; setPage accepts a page but
 * does nothing with it.
 */
package com.wm.priberix.pages.category.waredetail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.BasePage;
import com.wm.priberix.R;

public class CartLogoDFView extends FrameLayout {

	@BindView(R.id.image_view)
	public ImageView imageView;
	@BindView(R.id.count_view)
	public TextView countView;

	public CartLogoDFView(@NonNull Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		inflate(context, R.layout.view_cart_logo_df, this);
		// The view is both the binding target and the source, so both fields are filled from the
		// children just inflated.
		ButterKnife.bind(this, this);
	}

	public CartLogoDFView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CartLogoDFView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * Empty body; the page argument is ignored.
	 */
	public void setPage(BasePage page) {}

}
