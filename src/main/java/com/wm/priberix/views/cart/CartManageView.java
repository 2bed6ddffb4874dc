/*
 * Bottom bar for the cart's edit mode with select-all, collect and delete controls. init inflates
 * the layout, looks up the views by id and forwards each tap to the single ManageStateListener if
 * one is set. With no listener, taps do nothing except on select-all, which still flips its box.
 * The public setters let the owner sync the check state, the delete label and whether collect is
 * shown.
 */
package com.wm.priberix.views.cart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priberix.framework.utils.DMLog;
import com.wm.priberix.R;

public class CartManageView extends LinearLayout {
	private View selectAllContainer;
	private CheckBox selectAllBox;
	private View collectView;
	private TextView deleteView;
	/**
	 * Only one listener is held; each setOnManageStateChangeListener call replaces the previous
	 * one.
	 */
	private ManageStateListener stateListener;

	public CartManageView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * A hidden collect control keeps its space because INVISIBLE is used rather than GONE.
	 */
	public void setCollectViewVisible(boolean visible){
		collectView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	public void setDeleteViewText(String text){
		deleteView.setText(text);
	}

	public void setOnManageStateChangeListener(ManageStateListener listener){
		stateListener = listener;
	}

	/**
	 * Sets the box directly; this path never calls onSelectAllChanged, so the owner can sync state
	 * without a callback.
	 */
	public void setSelectallChecked(boolean checked){
		selectAllBox.setChecked(checked);
	}

	private void init(Context context) {
		View.inflate(context, R.layout.view_cart_manage, this);

		selectAllContainer = findViewById(R.id.cart_manage_selectall_container);
		selectAllBox = (CheckBox) findViewById(R.id.cart_manage_selectall);
		collectView = findViewById(R.id.cart_manage_collection);
		deleteView = (TextView) findViewById(R.id.cart_manage_delete);

		// The whole container is the tap target. The box is toggled first so the listener receives
		// the new state; for example, a tap on an unchecked box reports true.
		selectAllContainer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selectAllBox.setChecked(!selectAllBox.isChecked());
				if (stateListener != null){
					stateListener.onSelectAllChanged(selectAllBox.isChecked());
				}
			}
		});

		collectView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (stateListener != null){
					stateListener.onCollectClick();
				}
			}
		});

		deleteView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Logged on every delete tap, including when no listener is set.
				DMLog.forceLog("Shopcart edit mode, onDeleteClick mListener: " + stateListener);
				if (stateListener != null){
					stateListener.onDeleteClick();
				}
			}
		});
	}

	public CartManageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public interface ManageStateListener{
		void onSelectAllChanged(boolean isAll);
		void onCollectClick();
		void onDeleteClick();
	}
}
