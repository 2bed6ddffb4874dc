/*
 * Shows key and label pairs as tappable text chips that wrap into rows. Each data setter turns its
 * input into KeyValue2 items, and each relayout removes every child, builds and measures a new
 * chip per item, and places it by margins computed against the screen width. While collapsed, rows
 * are capped at maxRows and chips that do not fit are left out. A toggle chip switches to the
 * expanded state and rebuilds. Tapping a chip updates the selection in single-select mode and
 * notifies the item listener.
 */
package com.wm.priberix.views.categorypage.home;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.priberix.framework.R;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.StringUtil;
import com.wm.priberix.business.dto.Classify3;
import com.wm.priberix.business.dto.Classify4;
import com.wm.priberix.business.dto.Property;
import com.wm.priberix.business.dto.addon.AddOnItemFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AutoFilterLayout extends FrameLayout {

	public static interface OnExpandListener {
		void onExpandChanged(boolean expand);
	}

	public static interface OnItemSelectListener {
		void onItemSelected(KeyValue2 keyValue, String layerId);
	}

	/**
	 * These keys are random for each instance, so the built-in all and more entries are unlikely
	 * to share a key with a data item.
	 */
	public final String allKey = UUID.randomUUID().toString();
	private KeyValue2 allItem;

	public final String moreKey = UUID.randomUUID().toString();
	private KeyValue2 moreItem;

	private OnItemSelectListener onItemSelectListener;
    private OnExpandListener expandListener;
	//	singleselect代表单选,否则多选.
	private boolean singleSelect = true;
	private int verticalGap = 8;
	private int horizontalGap = 8;
	private int verticalPadding = 5;
	private int horizontalPadding = 14;
	private int edgeMargin = 18;
	private int normalTextColor = 0xff888888;
	private int selectedTextColor = Color.WHITE;
	private boolean toggleVisible = true;
	/**
	 * Natural width of the toggle chip, kept free at the end of the last collapsed row; it becomes
	 * zero once the toggle is hidden.
	 */
	private int toggleWidth;
	//收缩.
	//展开.
	private int expandState = 0;
	//当前最大行数.
	private int maxRows = 2;

	//当前选中项.
	private String keySelected = allKey;

	private List<KeyValue2> items = new ArrayList();

	private static final int COLLAPSE_STATE = 0;
	private static final int EXPAND_STATE = 1;

	private Drawable arrowExpanded;
	private Drawable arrowCollapsed;

	private TextView toggleButton;
	private boolean overflow;

	public String getKeySelected() {
		return keySelected;
	}

	public int getDataSize() {
		return items.size();
	}

	public OnExpandListener getExpandListener() {
		return expandListener;
	}
    
    public AutoFilterLayout(Context context) {
		this(context, null);
	}

	public AutoFilterLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AutoFilterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray a = context.obtainStyledAttributes(attrs, com.obvotec.intl.R.styleable.AutoFilterLayout);
		normalTextColor = a.getColor(0, normalTextColor);
		selectedTextColor = a.getColor(1, selectedTextColor);
		a.recycle();

		verticalGap = NumberAddButton.dipToPx(getContext(), 8);
		horizontalGap = NumberAddButton.dipToPx(getContext(), 8);
		verticalPadding = NumberAddButton.dipToPx(getContext(), 5);
		horizontalPadding = NumberAddButton.dipToPx(getContext(), 14);
		edgeMargin = NumberAddButton.dipToPx(getContext(), 18);

		allItem = new KeyValue2(allKey, getContext().getString(R.string.filter_all));
		moreItem = new KeyValue2(moreKey, getContext().getString(R.string.filter_more));

		// The arrows must be loaded before the toggle chip is built, because createItemView puts
		// arrowCollapsed on the more item in single-select mode.
		arrowExpanded = getResources().getDrawable(R.drawable.filter_arrow_expanded);
		arrowCollapsed = getResources().getDrawable(R.drawable.filter_arrow_collapsed);

		// The toggle carries moreItem as its tag, which is how refreshItemStates and
		// addToggleButton tell it apart from the data chips.
		toggleButton = createItemView(moreItem);
		toggleButton.setPadding(0, 0, 0, verticalGap + verticalPadding);
		toggleButton.setCompoundDrawablePadding(verticalGap);
		toggleButton.measure(0, 0);
		toggleButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Switches between collapsed and expanded, swaps the arrow, rebuilds every chip
				// under the new row rule, then reports the new state.
				expandState = expandState == COLLAPSE_STATE ? EXPAND_STATE:COLLAPSE_STATE;
				toggleButton.setCompoundDrawablesWithIntrinsicBounds(null, null, expandState == COLLAPSE_STATE ? arrowCollapsed : arrowExpanded, null);
				relayout();
				if (expandListener != null) {
					expandListener.onExpandChanged(expandState == EXPAND_STATE);
				}
			}
		});
		toggleWidth = toggleButton.getMeasuredWidth();

		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
    }

	/**
	 * Builds one chip and stores its key and label pair as the tag. In multi-select mode, only a
	 * key equal to "red", ignoring case, is drawn as selected, and relayout does not restyle the
	 * chips afterwards.
	 */
	private TextView createItemView(final KeyValue2 keyValue) {
		TextView itemView = new TextView(getContext());
		itemView.setGravity(Gravity.CENTER);
		itemView.setText(keyValue.getValue());
		itemView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
		itemView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		//	设置背景色彩
		if (singleSelect) {
			if (!moreKey.equals(keyValue.getKey())) {
				itemView.setBackgroundResource(R.drawable.common_e5e5e5_13);
			} else {
				itemView.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowCollapsed, null);
			}
			itemView.setTextColor(normalTextColor);
		} else {
			if(keyValue.getKey().equalsIgnoreCase("red")){
				itemView.setBackgroundResource(R.drawable.filter_item_red_bg);
				itemView.setTextColor(selectedTextColor);
			}else {
				itemView.setBackgroundResource(R.drawable.common_e5e5e5_13);
				itemView.setTextColor(normalTextColor);
			}
		}
		itemView.setTag(keyValue);
		itemView.setSingleLine();
		return itemView;
	}

	/**
	 * Every child must be a TextView tagged with a KeyValue2, which holds while all children come
	 * from createItemView. A chip is drawn selected when its key equals keySelected, or in
	 * single-select mode when its key is exactly "red". The toggle's text follows the expand state
	 * instead.
	 */
	public void refreshItemStates() {
		int count = getChildCount();
		for (int index = 0; index < count; ++index) {
			TextView itemView = (TextView) getChildAt(index);
			KeyValue2 keyValue = (KeyValue2) itemView.getTag();
			if (!moreKey.equals(keyValue.getKey())) {
				if (keyValue.getKey().equals(keySelected) || (singleSelect && keyValue.getKey().equals("red"))) {
					itemView.setBackgroundResource(R.drawable.filter_item_red_bg);
					itemView.setTextColor(selectedTextColor);
				} else {
					itemView.setBackgroundResource(R.drawable.common_e5e5e5_13);
					itemView.setTextColor(normalTextColor);
				}
			} else if (keyValue.getKey().equals(moreKey)) {
				itemView.setText(expandState == COLLAPSE_STATE ? getContext().getString(R.string.filter_all) : getContext().getString(R.string.collapse));
			}
		}
	}

	public OnItemSelectListener getOnItemSelectListener() {
		return onItemSelectListener;
	}

	/**
	 * Items with an empty value are skipped. A non-empty value becomes the selected key before the
	 * rebuild, so the matching chip is drawn as selected.
	 */
	public void setAddOnFilter(List<AddOnItemFilter> addOnItemFilters, String value) {
		final List<KeyValue2> mKeyValueList = new ArrayList<>();
		if (addOnItemFilters != null) {
			for (AddOnItemFilter item : addOnItemFilters) {
				if (!TextUtils.isEmpty(item.value)) {
					KeyValue2 keyValue = new KeyValue2(item.value, item.name);
					mKeyValueList.add(keyValue);
				}
			}
		}
		if (!StringUtil.isEmpty(value)) {
			setKeySelected(value);
		}
		setData(mKeyValueList,false);
	}

	/**
	 *	设置店铺的商品分类
	 */
	public void setCategoryList(List<Classify4> mCategoryList){
		final List<KeyValue2> mKeyValueList = new ArrayList<>();
		if (mCategoryList != null) {
			for (int i = 0; i < mCategoryList.size(); ++i) {
				Classify4 category = mCategoryList.get(i);
				if (!TextUtils.isEmpty(category.categoryId)) {
					KeyValue2 keyValue = new KeyValue2(category.categoryId, category.categoryName);
					mKeyValueList.add(keyValue);
				}
			}
		}
		setData(mKeyValueList,true);
	}

	public void setCategoryListGlobalClassic(List<Classify3> mCategoryList) {
		final List<KeyValue2> mKeyValueList = new ArrayList<>();
		if (mCategoryList != null) {
			for (int i = 0; i < mCategoryList.size(); ++i) {
				Classify3 category = mCategoryList.get(i);
				if (!TextUtils.isEmpty(category.categoryId)) {
					KeyValue2 keyValue = new KeyValue2(category.categoryId, category.categoryName);
					mKeyValueList.add(keyValue);
				}
			}
		}
		setData(mKeyValueList,true);
	}

	// excludeOption: prepend the "all" item; otherwise allow up to 10 rows
	public void setData(final List<KeyValue2> mKeyValueList, boolean excludeOption) {
		// A null or empty list leaves no items at all, not even the all item, and keeps the
		// current maxRows. Once the cap is set to 10 it stays for later calls. Each call collapses
		// the layout and resets the arrow.
		items.clear();
		if (mKeyValueList != null && mKeyValueList.size() > 0) {
			items.addAll(mKeyValueList);
			if(excludeOption){
				items.add(0, allItem);
			}else {
				maxRows = 10;
			}
		}
		expandState = 0;
		toggleButton.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowCollapsed, null);
		relayout();
	}

	public void setExpandListener(OnExpandListener listener) {
		expandListener = listener;
	}

	/**
	 * Only stores the key; the chips show it after the next relayout or refreshItemStates.
	 */
	public void setKeySelected(String key)
	{
		keySelected = key;
	}

	public void reset()
	{
		items.clear();
		resetKeySelected();
		expandState = 0;
		toggleButton.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowCollapsed, null);
		relayout();
	}

	private void resetKeySelected()
	{
		keySelected = allKey;
	}

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        onItemSelectListener = listener;
    }

    public void setProperties(List<Property> propertiesList)
    {
        final List<KeyValue2> mKeyValueList = new ArrayList<>();
        if (propertiesList != null) {
            for (int index = 0; index < propertiesList.size(); ++index) {
                Property property = propertiesList.get(index);
                if (!TextUtils.isEmpty(property.propertyId)) {
                    KeyValue2 keyValue = new KeyValue2(property.propertyId, property.propertyName);
                    mKeyValueList.add(keyValue);
                }
            }
        }
        setData(mKeyValueList, true);
    }

	private void layoutItems() {
		int x = edgeMargin;
		int lines = 1;
		// x is the running right edge of the current row plus one trailing gap, so the usable
		// width adds one gap back to match. Example: screen 1080, margins 54, gap 24 gives a
		// usable width of 1080 - 108 + 24 = 996.
		int screenWidth = AndroidUtil.getScreenWidth(getContext()) - (edgeMargin << 1) + horizontalGap;
		overflow = false;
		for (int index = 0; index < items.size(); ++index) {
			final KeyValue2 keyValue = items.get(index);
			TextView itemView = createItemView(keyValue);
			// Each chip is a new view measured at its natural size. Its height also sets the row
			// step below, so all chips are treated as the same height.
			itemView.measure(0, 0);
			int itemWidth = itemView.getMeasuredWidth();
			int itemHeight = itemView.getMeasuredHeight();
			boolean isLastOne = (items.size() - 1 == index);
			x += itemWidth + horizontalGap;
			if (expandState == COLLAPSE_STATE) {
				// While collapsed, a chip wraps to a new row as long as rows remain. On the last
				// row, a final chip that fits clears overflow. Any chip that passes the space left
				// before the toggle sets overflow and ends the loop, so that chip and every later
				// one are not shown.
				if((lines < maxRows) && (x > screenWidth)){
					x = edgeMargin + itemWidth + horizontalGap;
					lines ++;
				}else if (lines >= maxRows && x<screenWidth && isLastOne) {
					// 如果不是多出的第一份, 就不要加...的标记.
					overflow = false;
				} else if (lines >= maxRows && x > (screenWidth - toggleWidth)) {
					overflow = true;
					break;
				}
			} else if (isLastOne){
				if(x> screenWidth - toggleWidth){
					x = edgeMargin + itemWidth + horizontalGap;
					lines ++;
				}
			} else if(x > screenWidth){
				x = edgeMargin + itemWidth + horizontalGap;
				lines ++;
			}

			final int top = (lines - 1) * (itemHeight + verticalGap) + verticalGap;
			if (!TextUtils.isEmpty(keyValue.getValue())) {
				// Subtracting verticalGap here and the width in addItemView gives the chip's left
				// edge, because both gaps come from the same 8dp value. Example: 54 + 100 + 24 =
				// 178 for the first chip, and 178 - 24 - 100 = 54. Chips with empty labels still
				// move x forward but are not added.
				addItemView(itemView, x - verticalGap, top, itemWidth);
				DMLog.i("fillFilterValues", keyValue.toString());
			}
		}
		// The toggle appears only when chips were cut off or the layout is expanded, and never
		// after setData with a row count has hidden it.
		if ((overflow || expandState == EXPAND_STATE) && toggleVisible) {
			addToggleButton();
		}
	}

	private void addItemView(final View itemView, int x, int y, int width) {
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = x - width;
		params.topMargin = y;
		params.bottomMargin = verticalGap;
		addView(itemView, params);
		itemView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				KeyValue2 keyValue = (KeyValue2) v.getTag();
				DMLog.i("devtrace", "AutofilterLayout item click, " + keyValue.getKey() + "=" + keyValue.getValue());
				// Tapping the key that is already selected does nothing. In multi-select mode
				// keySelected never changes, so each tap notifies the listener again, always with
				// layer id "2".
				if (!keyValue.getKey().equals(keySelected)) {
					if (singleSelect) {
						setKeySelected(keyValue.getKey());
						refreshItemStates();
					}
					if (onItemSelectListener != null) {
						onItemSelectListener.onItemSelected(keyValue, "2");
					}
				}
			}
		});
	}
	
	private void addToggleButton() {
		// The tag lookup keeps the toggle from being added twice, since adding a view that already
		// has a parent throws.
		if (findViewWithTag(moreItem) != null) {
			return;
		}
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
		params.rightMargin = edgeMargin;
		addView(toggleButton, params);
	}
	
	private void relayout() {
		removeAllViews();
		layoutItems();
		if (singleSelect) {
			refreshItemStates();
		}
	}

	/**
	 * Hides the toggle for good and frees its reserved width, so collapsed rows use the full width
	 * and chips past maxRows rows are dropped with no toggle shown. maxRows changes only when the
	 * list is non-empty.
	 */
	public void setData(List<KeyValue2> keyValueList, int maxRows) {
		toggleVisible = false;
		toggleWidth = 0;
		items.clear();
		if (keyValueList != null && keyValueList.size() > 0) {
			items.addAll(keyValueList);
			this.maxRows = maxRows;
		}
		expandState = 0;
		relayout();
	}

	public void setSelectType(boolean single) {
		singleSelect = single;
	}

	/**
	 * Matches labels ignoring case and returns the first match, or null when no label matches.
	 */
	public KeyValue2 findItemByLabel(String value)
	{
		for (KeyValue2 machine : items) {
			if(machine.getValue().equalsIgnoreCase(value))return machine;
		}

		return null;
	}

	/**
	 * Returns the all item when no key matches, even when the all item is not among the items.
	 */
	public KeyValue2 findItemByKey(String key)
	{
		KeyValue2 result = allItem;
		for (KeyValue2 it : items) {
			if(it.getKey().equalsIgnoreCase(key)){
				result = it;
				break;
			}

		}
		return result;
	}
	public static class KeyValue2 {
		String key;
		String value;

		public KeyValue2() {
		}

		public String getKey() {
			return key;
		}

		public String getValue() {
			return value;
		}

		public KeyValue2(String key, String value) {
			this.key = key;
			this.value = value;
		}

		@Override
		public String toString() {
			return "KeyValue{" +
					"key='" + key + '\'' +
					", value='" + value + '\'' +
					'}';
		}
	}
}
