/*
 * Adds the same pixel spacing to the right and bottom edges of every item, leaving the left and
 * top offsets unchanged.
 */
package com.wm.priberix.pages.home.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
	
	private final int spacing;

	public SpaceItemDecoration(int spacing) {
		this.spacing = spacing;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// For example, a spacing of 8 gives an 8px gap after each item and below it.
		outRect.right = spacing;
		outRect.bottom = spacing;
		
		parent.getChildAdapterPosition(view);
	}
}
