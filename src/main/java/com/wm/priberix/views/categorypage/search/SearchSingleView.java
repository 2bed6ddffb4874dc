/*
 * A LinearLayout that inflates `search_layout_single` and adds that tree as a child. Each
 * constructor runs `initView` before `initLayout`, and the context is stored for later use. The
 * listener setters and the two listener interfaces declare no behaviour here.
 */
package com.wm.priberix.views.categorypage.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wm.priberix.R;

public class SearchSingleView extends LinearLayout{

	private Context context;
	private LinearLayout layout;

	public SearchSingleView(Context context) {
		super(context);
		initView(context);
		initLayout(context);
	}

	public SearchSingleView(Context context, AttributeSet attributeSet, int def) {
		super(context, attributeSet, def);
		initView(context);
		initLayout(context);
	}

	public SearchSingleView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		initView(context);
		initLayout(context);
	}
	private void initLayout(Context context) {
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		LinearLayout.LayoutParams linear = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		LinearLayout.LayoutParams line_linear = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);


	}

	private void initView(Context context) {
		this.context = context;
		// The layout is inflated with a null parent, so the root's `layout_*` attributes from the
		// XML are not applied. `addView` then gives it this LinearLayout's default parameters,
		// which wrap content in both directions.
		layout=(LinearLayout) View.inflate(this.context, R.layout.search_layout_single, null);
		LinearLayout textLayout = (LinearLayout) layout.findViewById(R.id.search_single_view);
		TextView textView = (TextView) layout.findViewById(R.id.search_single_text);
		addView(layout);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
	}

	public void setOnClearSearchHistory(OnClearHistoryListener listener) {
	}

	public interface OnClearHistoryListener {

	}

	public interface OnItemClickListener {

	}
}
