/*
 * Search page top bar built on `XMLView`. Click entry points for back, cart, the search field and
 * the search spinner each forward to the optional `NavigationActionListener`; the field and the
 * spinner both map to `onSearchClick`. The display methods fill the spinner label or search icon,
 * a shortened keyword, a cart badge capped at "99+", and a result count that is hidden for
 * negative values. `onXMLViewLoaded` turns the edit text into a click-only target.
 */
package com.wm.priberix.views.categorypage.search;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.priberix.framework.R;
import com.priberix.framework.utils.StringUtil;
import com.priberix.gabridge.page.XMLView;

public class SearchNavigationBar extends XMLView {


    private EditText etSearch;
    private ImageView ivBack;
    private ImageView ivCart;
    private TextView tvSearchQuantity;
    private TextView tvCarNum;
    private TextView mSearchSpiner;
    private ImageView mSearchIcon;

    private Context mContext;
    private NavigationActionListener actionListener;

    /**
     * Receives the bar's user actions. The search field and the spinner share `onSearchClick`.
     */
    public interface NavigationActionListener {
        void onBack();

        void onSearchClick();

        void onCartClick();
    }

    public SearchNavigationBar(Context context) {
        this(context, null);
    }

    public SearchNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * 创建单个词块
     */
    public View buildWordBlock(CategoryItem item) {
        // Returns null for a null item rather than an empty chip, so callers must check the result
        // before adding it.
        if (item == null) {
            return null;
        }
        TextView tv = new TextView(getContext());
        // `setPadding` takes raw pixels, while the text size below is given in dip.
        tv.setPadding(15, 10, 15, 10);
        tv.setBackgroundColor(getContext().getResources().getColor(R.color.gray_mmm));
        tv.setTextColor(getContext().getResources().getColor(R.color.white));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        // The item is stored as the tag so a click handler can recover it from the view.
        tv.setTag(item);
        tv.setText(item.getLabel());

        return tv;
    }

    public void etSearch() {
        if (actionListener != null) {
            actionListener.onSearchClick();
        }
    }

    public View getShopCartView() {
        return ivCart;
    }

    public void initCurrentNavigation(String searchSpiner, String keyWord) {

        // Exactly one of the spinner label and the search icon is visible: an empty label shows
        // the icon, and a non-empty label shows the text and hides the icon.
        if (StringUtil.isEmpty(searchSpiner)) {
            mSearchSpiner.setVisibility(View.GONE);
            mSearchIcon.setVisibility(View.VISIBLE);
        } else {
            mSearchSpiner.setVisibility(View.VISIBLE);
            mSearchSpiner.setText(searchSpiner);
            mSearchIcon.setVisibility(View.GONE);
        }

        // Keywords of up to 10 characters are shown whole. Longer ones keep their first 9
        // characters plus "...": an 11-character "abcdefghijk" becomes "abcdefghi...".
        if (StringUtil.isEmpty(keyWord) || keyWord.length() <= 10) {
            etSearch.setText(keyWord);
        } else {
            etSearch.setText(keyWord.substring(0, 9) + "...");
        }

    }

    public void ivBack() {
        if (actionListener != null) {
            actionListener.onBack();
        }
    }

    public void ivCart() {
        if (actionListener != null) {
            actionListener.onCartClick();
        }
    }

    public void onClickSearchSpinner() {
        if (actionListener != null) {
            actionListener.onSearchClick();
        }
    }

    @Override
    public void onXMLViewLoaded() {
        super.onXMLViewLoaded();
        // etSearch只能点击
        etSearch.setFocusable(false);
        etSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch();
            }
        });
    }

    public void setActionListener(NavigationActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setCartNum(int num) {
        // Zero or a negative count hides the badge. Counts 1 to 99 are shown exactly and 100 or
        // more show "99+", so 150 shows "99+". The text is not changed when the badge is hidden.
        tvCarNum.setVisibility((num > 0) ? View.VISIBLE : View.GONE);
        if (num > 0 && num <= 99) {
            tvCarNum.setText(String.valueOf(num));
        } else if (num > 99) {
            tvCarNum.setText("99+");
        }
    }

    public void setResultQuantity(int quantity) {
        // Zero still shows the formatted count. A negative value clears the text and uses
        // INVISIBLE, so the view keeps its space in the layout, unlike the GONE used for the cart
        // badge.
        if (quantity >= 0) {
            tvSearchQuantity.setText(getContext().getString(R.string.search_product_count, quantity));
            tvSearchQuantity.setVisibility(View.VISIBLE);
        } else {
            tvSearchQuantity.setText("");
            tvSearchQuantity.setVisibility(View.INVISIBLE);
        }
    }

}
