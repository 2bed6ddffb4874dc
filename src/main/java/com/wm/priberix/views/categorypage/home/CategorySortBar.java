/*
 * Tracks and draws the state of a sort and filter bar with category, brand, hot, price and choose
 * tabs. Taps on brand, hot, price and choose go through their on* methods. Each one updates the
 * sort codes, calls selectSortBar to recolor the tabs and then notifies the SortClickListener.
 * getSort later folds the two sort fields into one code. The look depends on pageType: the add
 * page hides category and choose and recolors brand, hot and price on each selection, while the
 * search page relies on updateSortBarDrawable to restyle the choose or brand label from its
 * dropdown state.
 */
package com.wm.priberix.views.categorypage.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.priberix.framework.R;
import com.priberix.framework.utils.DMLog;
import com.priberix.gabridge.page.XMLView;

public class CategorySortBar extends XMLView {
    /**
     * Price sort codes. onSortPrice steps through them by incrementing, so UP and DOWN must stay
     * consecutive with DOWN the largest. Their range 21 to 23 does not overlap the hot codes,
     * which lets getSort return either kind in one int.
     */
    public static final int SORT_PRICE_NONE = 21;
    public static final int SORT_PRICE_UP = 22;
    public static final int SORT_PRICE_DOWN = 23;
    /**
     * Current price order; SORT_PRICE_NONE means price sorting is off.
     */
    private int currentSortPrice = SORT_PRICE_NONE;
    public static final int SORT_HOT_NONE = 10;
    public static final int SORT_HOT_DOWN = 11;
    /**
     * Set to SORT_HOT_DOWN by onSortHot and cleared whenever price sorting is chosen.
     */
    private int currentSortHot = SORT_HOT_NONE;

    /**
     * Tab indices passed to selectSortBar and checked by updateSortBarDrawable.
     */
    public static final int INDEX_CATEGORY = 0;
    public static final int INDEX_BRAND = 1;
    public static final int INDEX_SORT_HOT = 2;
    public static final int INDEX_SORT_PRICE = 3;
    public static final int INDEX_CHOOSE = 4;
    private SortClickListener clickListener;

    private FrameLayout mCategory;
    private FrameLayout mBrand;
    private FrameLayout mSortHot;
    private FrameLayout mSortPrice;
    private FrameLayout mSortChoose;
    private TextView vCategory;
    private TextView vBrand;
    private TextView vSortHot;
    private TextView vSortPrice;
    private TextView vSortChoose;
    private Context mContext;
    /**
     * Last index passed to selectSortBar, one of the INDEX_ constants.
     */
    private int selectedTabIndex;
    /**
     * Scratch values reused by each method that swaps a compound drawable; every such method
     * assigns them before use, so they carry no state between calls.
     */
    int drawableId;
    Drawable rightDrawable;
    /**
     * sortIndex and brandIndex are only stored and returned here. updateSortBarDrawable takes its
     * own parameters of the same names, which shadow these fields.
     */
    public int sortIndex = 0;
    public int brandIndex = 0;
    /**
     * Stay true until updateSortBarDrawable gets a non-zero index for that tab. While true, index
     * 0 shows the default resource label; afterwards it shows the stored string. Nothing in this
     * class sets them back to true.
     */
    public boolean isSortFirstInit = true;
    public boolean isBrandFirstInit = true;
    /**
     * Resolved once here and reused by updateSortBarDrawable; the other methods look the colors up
     * again from their resource ids.
     */
    private int color222222;
    private int color005b48;
    private int pageType;
    /**
     * Set through setSelectChoose and setSelectedBrand and shown only when updateSortBarDrawable
     * runs; setting them does not touch the TextViews.
     */
    private String currentStringSort;
    private String currentStringBrand;

    public CategorySortBar(Context context) {
        this(context,null);
    }

    public CategorySortBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        color222222 = getResources().getColor(R.color.color_222222);
        color005b48 = getResources().getColor(R.color.color_005b48);
        mContext = context;
    }

    public void setClickListener(SortClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * On the search page the stored labels are reset to the default sort and brand strings and
     * both TextViews get the default arrow. On the add page the add-page layout is applied. Other
     * page types only record the value, which selectSortBar and setSelectedCategory read later.
     */
    public void setPageType(int pageType) {
        this.pageType = pageType;
        if (pageType == CategoryPageMain.PAGETYPE_SEARCH) {
            setSelectChoose(mContext.getString(R.string.filter_sort));
            setSelectedBrand(mContext.getString(R.string.filter_brand));
            initDrawable();
        } else if (pageType == CategoryPageMain.PAGETYPE_ADD) {
            initAddDrawable();
        }
    }

    private void initAddDrawable() {
        mCategory.setVisibility(GONE);
        mSortChoose.setVisibility(GONE);
        mBrand.setVisibility(VISIBLE);
        mSortPrice.setVisibility(VISIBLE);
        mSortHot.setVisibility(VISIBLE);
        // Picks the price icon from the current order: NONE maps to the none drawable, UP to the
        // up drawable and any other value (DOWN) to the down drawable.
        drawableId = currentSortPrice == SORT_PRICE_NONE ? R.drawable.category_sort_price_none : (currentSortPrice == SORT_PRICE_UP ? R.drawable.category_sort_price_up : R.drawable.category_sort_price_down);
        rightDrawable = getResources().getDrawable(drawableId);

        vSortPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
        // On the add page the brand label starts in the highlight color that selectSortBar uses
        // for a selected tab.
        vBrand.setText(getResources().getString(R.string.filter_brand_selected));
        vBrand.setTextColor(getResources().getColor(R.color.color_005b48));
    }

    private void initDrawable() {
        // Both dropdown labels start with their default text, the unselected color and the default
        // arrow.
        drawableId = R.drawable.category_sort_arrow_default;
        rightDrawable = getResources().getDrawable(drawableId);
        vSortChoose.setText(getResources().getString(R.string.filter_sort));
        vSortChoose.setTextColor(getResources().getColor(R.color.color_222222));
        vBrand.setText(getResources().getString(R.string.filter_brand));
        vBrand.setTextColor(getResources().getColor(R.color.color_222222));
        vSortChoose.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
        vBrand.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
    }

    @Override
    public void onXMLViewLoaded() {
        // INDEX_CHOOSE is not one of the three tabs selectSortBar colors, so on the add page
        // brand, hot and price all start unhighlighted.
        super.onXMLViewLoaded();
        // default selected
        selectSortBar(INDEX_CHOOSE);
    }

    /**
     * Resets both sort codes without redrawing; the price icon keeps its old look until
     * selectSortBar or initAddDrawable runs again.
     */
    public void clearSortBar() {
        currentSortHot = SORT_HOT_NONE;
        currentSortPrice = SORT_PRICE_NONE;
    }

    public void hideBrandBar(boolean b) {
        DMLog.i("franksight", "CategorySortBar --> hideBrandBar");
    }

    public void hideChoose(final boolean b) {
        mSortChoose.setVisibility(b? GONE : VISIBLE);
        DMLog.i("franksight", "CategorySortBar --> hideChoose");
    }

    public void onBrand() {
        DMLog.i("franksight","CategorySortBar.onBrand()");
        if (pageType == CategoryPageMain.PAGETYPE_ADD) {
            // 切换到品牌时价格排序重置为默认值
            currentSortPrice = SORT_PRICE_NONE;
        }
        selectSortBar(INDEX_BRAND);
        if (clickListener != null) {
            clickListener.onBrandClick();
        }
    }

    /**
     * Turns price sort off so that getSort returns SORT_HOT_DOWN (11). Repeated taps leave the
     * state unchanged but still notify the listener.
     */
    public void onSortHot() {
        currentSortPrice = SORT_PRICE_NONE;
        currentSortHot = SORT_HOT_DOWN;
        selectSortBar(INDEX_SORT_HOT);
        if (clickListener != null) {
            clickListener.onSortHotClick();
        }
    }

    public void onSortPrice() {
        // Cycles the price order. From NONE (21) the increment gives UP (22), from UP it gives
        // DOWN (23), and from DOWN it gives 24, which wraps to UP. After the first tap the order
        // alternates between UP and DOWN and never returns to NONE here.
        currentSortPrice++;
        if (currentSortPrice > SORT_PRICE_DOWN) {
            currentSortPrice = SORT_PRICE_UP;
        }
        currentSortHot = SORT_HOT_NONE;
        selectSortBar(INDEX_SORT_PRICE);
        if (clickListener != null) {
            // The listener gets true only for UP; false means DOWN.
            clickListener.onSortPriceChanged(currentSortPrice == SORT_PRICE_UP);
        }
    }

    public void onSortChoose() {
        DMLog.i("franksight","CategorySortBar.onSortChoose()");
        selectSortBar(INDEX_CHOOSE);
        if (clickListener != null) {
            clickListener.onSortChooseClick();
        }
    }

    /**
     * Records the tab. On the add page only, it colors brand, hot and price with the highlight
     * color when they match index and the default color otherwise, then refreshes the price icon
     * from currentSortPrice. On other pages only selectedTabIndex changes.
     */
    public void selectSortBar(int index) {
        this.selectedTabIndex=index;
        if (pageType == CategoryPageMain.PAGETYPE_ADD) {
            vBrand.setTextColor(getResources().getColor(index == INDEX_BRAND ? R.color.color_005b48 : R.color.color_222222));
            vSortHot.setTextColor(getResources().getColor(index == INDEX_SORT_HOT ? R.color.color_005b48 : R.color.color_222222));
            vSortPrice.setTextColor(getResources().getColor(index == INDEX_SORT_PRICE ? R.color.color_005b48 : R.color.color_222222));
            drawableId = currentSortPrice == SORT_PRICE_NONE ? R.drawable.category_sort_price_none : (currentSortPrice == SORT_PRICE_UP ? R.drawable.category_sort_price_up : R.drawable.category_sort_price_down);
            rightDrawable = getResources().getDrawable(drawableId);
            vSortPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
        }

    }



    /**
     * Returns the price code while price sorting is on, otherwise the hot code. After onSortPrice
     * from the reset state it returns 22, after onSortHot it returns 11, and after clearSortBar it
     * returns SORT_HOT_NONE (10).
     */
    public int getSort() {
        return currentSortPrice == SORT_PRICE_NONE ? currentSortHot : currentSortPrice;
    }

    public void setSelectedBrand(String content) {
        currentStringBrand = content;
    }
    public void setSelectChoose(String content) {
        currentStringSort = content;

    }

    public void setSelectedCategory(String content) {
        // The label is set on every page type; the reset below applies only to the main and nearby
        // pages.
        vCategory.setText(content);
        if (pageType == CategoryPageMain.PAGETYPE_MAIN || pageType == CategoryPageMain.PAGETYPE_NEARBY) {
            // 重置排序
            currentSortHot = SORT_HOT_NONE;
            currentSortPrice = SORT_PRICE_NONE;
        }
    }

    public void setSortIndex(int sortIndex){
        this.sortIndex=sortIndex;
    }

    public int getSelectedTabIndex() {
        return selectedTabIndex;
    }

    public int getSortIndex(){
        return sortIndex ;
    }

    public void setBrandIndex(int brandIndex){
        this.brandIndex=brandIndex;
    }

    public int getBrandIndex(){
        return brandIndex ;
    }

    /**
     * Restyles one dropdown label: tabIndex INDEX_CHOOSE targets the choose label and any other
     * value targets the brand label. pullDown picks the down arrows, otherwise the default or up
     * arrows. An index of 0 means nothing picked and gives the unselected color. Any other index
     * means a pick and gives the highlight color, a green arrow and the stored string. For
     * example, tabIndex 4, pullDown true and sortIndex 2 show currentStringSort with
     * arrow_down_green and clear isSortFirstInit.
     */
    public void updateSortBarDrawable(int sortIndex,int brandIndex,int tabIndex,boolean pullDown){
        if (tabIndex == INDEX_CHOOSE) {
            if (pullDown) {
                if (sortIndex == 0) {
                    if (isSortFirstInit) {
                        vSortChoose.setText(R.string.filter_sort);
                    } else {
                        vSortChoose.setText(currentStringSort);
                    }
                    vSortChoose.setTextColor(color222222);
                    drawableId = R.drawable.category_sort_arrow_down_grey;
                } else {
                    isSortFirstInit = false;
                    vSortChoose.setTextColor(color005b48);
                    vSortChoose.setText(currentStringSort);
                    drawableId = R.drawable.category_sort_arrow_down_green;
                }
            } else {
                if (sortIndex == 0) {
                    if (isSortFirstInit) {
                        vSortChoose.setText(R.string.filter_sort);
                    } else {
                        vSortChoose.setText(currentStringSort);
                    }
                    vSortChoose.setTextColor(color222222);
                    drawableId = R.drawable.category_sort_arrow_default;
                } else {
                    isSortFirstInit = false;
                    vSortChoose.setTextColor(color005b48);
                    vSortChoose.setText(currentStringSort);
                    drawableId = R.drawable.category_sort_arrow_up_green;
                }
            }
            rightDrawable = getResources().getDrawable(drawableId);
            vSortChoose.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
        } else {
            if (pullDown) {
                if (brandIndex == 0) {
                    if (isBrandFirstInit) {
                        vBrand.setText(R.string.filter_brand);
                    } else {
                        vBrand.setText(currentStringBrand);
                    }
                    vBrand.setTextColor(color222222);
                    drawableId = R.drawable.category_sort_arrow_down_grey;
                } else {
                    isBrandFirstInit = false;
                    vBrand.setTextColor(color005b48);
                    vBrand.setText(currentStringBrand);
                    drawableId = R.drawable.category_sort_arrow_down_green;
                }
            } else {
                if (brandIndex == 0) {
                    if (isBrandFirstInit) {
                        vBrand.setText(R.string.filter_brand);
                    } else {
                        vBrand.setText(currentStringBrand);
                    }
                    vBrand.setTextColor(color222222);
                    drawableId = R.drawable.category_sort_arrow_default;
                } else {
                    isBrandFirstInit = false;
                    vBrand.setTextColor(color005b48);
                    vBrand.setText(currentStringBrand);
                    drawableId = R.drawable.category_sort_arrow_up_green;
                }
            }
            rightDrawable = getResources().getDrawable(drawableId);
            vBrand.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
        }
    }



    /**
     * Fired after the bar has updated its own state, so getSort and getSelectedTabIndex already
     * reflect the tap.
     */
    public interface SortClickListener {
        void onBrandClick();
        void onSortHotClick();
        void onSortPriceChanged(boolean up);
        void onSortChooseClick();
    }
}
