/*
 * Renders a three-part filter bar (sort, brand, category) and decides each part's label, text
 * colour and trailing arrow. Callers pass chosen labels through the setSelected methods, then call
 * updateDrawable with each part's position and whether its dropdown is showing. The first-init
 * flags and the currentString fields carry state between those calls, and the reset methods
 * restore them. Clicks are forwarded through FilterClickListener. resetPosArray records the
 * measured offsets of the category and brand cells after layout, and showCateDivider and
 * showBrandDivider use them to place the vIndex underline.
 */
package com.wm.priberix.views.categorypage.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priberix.framework.R;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.StringUtil;
import com.priberix.gabridge.page.XMLView;

public class CategoryFilterBarV1 extends XMLView {

    /**
     * Identifies the sort part; CategoryFilterView.buildPropertyItems compares its type argument
     * with this value to decide whether to put a default entry with id "0" first.
     */
    public static final int INDEX_SORT = 1;

    private String lockCategoryName;

    private boolean isLockCategory;

    private int dp5;
    private int dp2;

    private int selectedTabIndex;

    private int color222222;
    private int color005b48;

    private int sortNormalWidth;

    private int sortLongWidth;

    /**
     * Pixel offsets written by resetPosArray: [0] is llLeft's left edge, [1] and [2] are the
     * category cell's left edge and width, and [3] and [4] are the brand cell's left edge and
     * width. init sizes it to 5, and every entry is zero until the layout callbacks run.
     */
    private int posArray[];

    private LinearLayout llLeft;
    private RelativeLayout rlCategory;
    private RelativeLayout rlBrand;

    private String currentStringSort;
    private String currentStringBrand;
    private String currentStringCategory;

    /**
     * While a flag is true, that part shows its default resource label at position 0. The first
     * nonzero position seen by updateDrawable clears the flag. After that, position 0 shows the
     * stored currentString instead, until a reset method sets the flag back.
     */
    public boolean isSortFirstInit = true;
    public boolean isBrandFirstInit = true;
    public boolean isCateFirstInit = true;

    private Context mContext;

    public CategoryFilterBarV1(Context context) {
        super(context);
    }

    public CategoryFilterBarV1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 点击回调
     */
    public interface FilterClickListener {
        public void onSortClicked();

        public void onBrandClicked();

        public void onCategoryClicked(boolean clickRegion, boolean isLock);
    }

    Drawable rightDrawable;
    int drawableId;
    private TextView tvCategory;
    private TextView tvBrand;
    private TextView tvSortChoose;
    private View vIndex;
    private View rlDivider;
    private View vRightBottom;

    /**
     * Returns llLeft's top-left corner in screen coordinates as {x, y}, in a new array on each
     * call.
     */
    public int[] getLeftTop() {
        int[] outLocation = new int[2];
        llLeft.getLocationOnScreen(outLocation);
        return outLocation;
    }

    /**
     * Screen coordinates {x, y} of vRightBottom's top-left corner, also in a new array each time;
     * callers can pair it with getLeftTop.
     */
    public int[] getRightBottom() {
        int[] outLocation = new int[2];
        vRightBottom.getLocationOnScreen(outLocation);
        return outLocation;
    }

    private FilterClickListener clickListener;

    /**
     * Runs from onXMLViewLoaded, after the base class has loaded the layout. It caches colours,
     * converts dp sizes to pixels, clears the lock flag, allocates posArray and puts the bar into
     * its default look with the divider hidden.
     */
    private void init() {
        color005b48 = getResources().getColor(R.color.color_005b48);
        color222222 = getResources().getColor(R.color.color_222222);

        sortNormalWidth = AndroidUtil.dp2px(getContext(), 50);
        sortLongWidth = AndroidUtil.dp2px(getContext(), 65);

        dp5 = AndroidUtil.dp2px(getContext(), 5);
        dp2 = AndroidUtil.dp2px(getContext(), 2);

        isLockCategory = false;

        posArray = new int[5];

        resetUI();
        hideDivider();

    }

    public void hideDivider() {
        rlDivider.setVisibility(View.GONE);
    }

    /**
     * 是否锁定分类
     */
    public void initCategoryLock(String lockCategoryName, boolean isLockCategory) {
        // Only stores the values. onCategoryClick later passes isLockCategory to the listener,
        // while lockCategoryName stays in its field.
        this.lockCategoryName = lockCategoryName;
        this.isLockCategory = isLockCategory;
    }

    /**
     * 分类点击后动作
     */
    public void onCategoryClick() {
        if (clickListener != null) {
            // This path always passes false for clickRegion. The lock flag comes from
            // initCategoryLock, or stays false as init set it.
            clickListener.onCategoryClicked(false, isLockCategory);
        }
    }

    /**
     * 初始化品牌栏显示
     */
    public void initBrandBarVisible(boolean visible) {

    }

    /**
     * 排序点击后动作
     */
    public void onSortClick() {
        DMLog.i("catfilter", "onSortClick");
        if (clickListener != null) {
            clickListener.onSortClicked();
        }
    }

    /**
     * 品牌点击后动作
     */
    public void onBrandClick() {
        DMLog.i("catfilter", "onBrandClick");
        if (clickListener != null) {
            clickListener.onBrandClicked();
        }
    }

    /**
     * 设置点击监听
     */
    public void setClickListener(FilterClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onXMLViewLoaded() {
        super.onXMLViewLoaded();
        // init runs only after the base class's load handling has finished.
        init();
    }

    public void resetPosArray() {
        // Registers one-shot global layout listeners on the three containers. Each records its
        // view's left edge (and the width, for category and brand) into posArray. The values
        // arrive after the next layout pass, so a divider shown before then is placed with zeros.
        llLeft.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            //然后是布局回调接口
            @Override
            public void onGlobalLayout() {
                // Removing the listener first means later layout passes do not run this callback
                // again.
                llLeft.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int leftMarginLeft = llLeft.getLeft();
                posArray[0] = leftMarginLeft;
            }
        });

        rlCategory.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            //然后是布局回调接口
            @Override
            public void onGlobalLayout() {
                rlCategory.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int l = rlCategory.getLeft();
                posArray[1] = l;
                // Right edge minus left edge gives the cell width; for example, left 120 and right
                // 300 give 180 px.
                posArray[2] = rlCategory.getRight() - l;
            }
        });

        rlBrand.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            //然后是布局回调接口
            @Override
            public void onGlobalLayout() {
                rlBrand.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int brandL = rlBrand.getLeft();
                posArray[3] = brandL;
                posArray[4] = rlBrand.getRight() - brandL;
            }
        });
    }

    /**
     * Restores the idle look: the three default labels in colour 222222, each with the default
     * arrow. It does not touch the first-init flags or the stored strings, so a later
     * updateDrawable can bring a selected label back.
     */
    public void resetUI() {

        drawableId = R.drawable.category_sort_arrow_default;

        rightDrawable = getResources().getDrawable(drawableId);
        tvSortChoose.setText(getResources().getString(R.string.filter_sort));
        tvSortChoose.setTextColor(getResources().getColor(R.color.color_222222));
        tvBrand.setText(getResources().getString(R.string.filter_brand));
        tvBrand.setTextColor(getResources().getColor(R.color.color_222222));
        tvCategory.setText(getResources().getString(R.string.filter_category));
        tvCategory.setTextColor(getResources().getColor(R.color.color_222222));

        tvSortChoose.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
        tvBrand.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
        tvCategory.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
    }

    /**
     * Returns all three parts to first-init state and resets the stored labels to the defaults.
     * After this, updateDrawable with position 0 shows the default labels.
     */
    public void resetAllParams() {
        isSortFirstInit = true;
        isBrandFirstInit = true;
        isCateFirstInit = true;

        // 灰色
        currentStringSort = getContext().getString(R.string.filter_sort);
        // 灰色
        currentStringBrand = getContext().getString(R.string.filter_brand);
        // 灰色
        currentStringCategory = getContext().getString(R.string.filter_category);
    }


    /**
     * Resets only sort and brand. isCateFirstInit becomes false and currentStringCategory is left
     * unchanged, so a category at position 0 keeps showing the last stored category string rather
     * than the default label.
     */
    public void resetParams() {
        isSortFirstInit = true;
        isBrandFirstInit = true;
        isCateFirstInit = false;

        // 灰色
        currentStringSort = getContext().getString(R.string.filter_sort);
        // 灰色
        currentStringBrand = getContext().getString(R.string.filter_brand);
    }

    /**
     * 更新筛选按钮
     */
    public void updateDrawable(int sortPos, int brandPos, int categoryPos, boolean isSortLayoutShow, boolean isBrandLayoutShow, boolean isCateLayoutShow) {

        /**
         * 排序部分
         */
        DMLog.i("catfilter", "isSortLayoutShow=" + isSortLayoutShow + ",sortPos=" + sortPos + ",isSortFirstInit=" + isSortFirstInit);
        // Each part has four cases, chosen by whether its dropdown is showing and whether its
        // position is 0. Shown with 0 gives grey text and a grey down arrow; shown with nonzero
        // gives green text and a green down arrow. Hidden with 0 gives grey text and the default
        // arrow; hidden with nonzero gives green text and a green up arrow. For example, sortPos 2
        // with the sort layout hidden shows currentStringSort in green with the up arrow and
        // clears isSortFirstInit.
        if (isSortLayoutShow == true) {
            if (sortPos == 0) {
                // 灰色
                if (isSortFirstInit) {
                    tvSortChoose.setText(R.string.filter_sort);
                } else {
                    tvSortChoose.setText(currentStringSort);
                }

                tvSortChoose.setTextColor(color222222);
                drawableId = R.drawable.category_sort_arrow_down_grey;
            } else {
                // Any nonzero position switches sort to stored-text mode, and it stays there until
                // resetAllParams or resetParams runs.
                isSortFirstInit = false;
                // 绿色
                tvSortChoose.setTextColor(color005b48);
                tvSortChoose.setText(currentStringSort);
                drawableId = R.drawable.category_sort_arrow_down_green;
            }
        } else {
            if (sortPos == 0) {
                // 灰色
                if (isSortFirstInit) {
                    tvSortChoose.setText(R.string.filter_sort);
                } else {
                    tvSortChoose.setText(currentStringSort);
                }
                tvSortChoose.setTextColor(color222222);
                drawableId = R.drawable.category_sort_arrow_default;
            } else {
                isSortFirstInit = false;
                // 绿色
                tvSortChoose.setTextColor(color005b48);
                tvSortChoose.setText(currentStringSort);
                drawableId = R.drawable.category_sort_arrow_up_green;
            }
        }
        // drawableId is shared by all three parts, so each branch above must assign it before the
        // drawable is loaded here.
        rightDrawable = getResources().getDrawable(drawableId);
        tvSortChoose.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);

        /**
         * 品牌部分
         */
        DMLog.i("catfilter", "isBrandLayoutShow=" + isBrandLayoutShow + ",brandPos=" + brandPos + ",isBrandFirstInit=" + isBrandFirstInit);
        // Brand follows the same four cases as sort, using brandPos, isBrandFirstInit and
        // currentStringBrand.
        if (isBrandLayoutShow == true) {
            if (brandPos == 0) {
                // 灰色
                if (isBrandFirstInit) {
                    tvBrand.setText(R.string.filter_brand);
                } else {
                    tvBrand.setText(currentStringBrand);
                }
                tvBrand.setTextColor(color222222);
                drawableId = R.drawable.category_sort_arrow_down_grey;
            } else {
                isBrandFirstInit = false;
                // 绿色
                tvBrand.setTextColor(color005b48);
                tvBrand.setText(currentStringBrand);
                drawableId = R.drawable.category_sort_arrow_down_green;
            }
        } else {
            if (brandPos == 0) {
                // 灰色
                if (isBrandFirstInit) {
                    tvBrand.setText(R.string.filter_brand);
                } else {
                    tvBrand.setText(currentStringBrand);
                }
                tvBrand.setTextColor(color222222);
                drawableId = R.drawable.category_sort_arrow_default;
            } else {
                isBrandFirstInit = false;
                // 绿色
                tvBrand.setTextColor(color005b48);
                tvBrand.setText(currentStringBrand);
                drawableId = R.drawable.category_sort_arrow_up_green;
            }
        }

        rightDrawable = getResources().getDrawable(drawableId);
        tvBrand.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);


        /**
         * 分类部分
         */
        DMLog.i("catfilter", "isCateLayoutShow=" + isCateLayoutShow + ",categoryPos=" + categoryPos + ",isCateFirstInit=" + isCateFirstInit);
        // Category follows the same rules. Because resetParams leaves isCateFirstInit false,
        // position 0 can show currentStringCategory right after that reset.
        if (isCateLayoutShow == true) {
            if (categoryPos == 0) {
                // 灰色
                if (isCateFirstInit) {
                    tvCategory.setText(R.string.filter_category);
                } else {
                    tvCategory.setText(currentStringCategory);
                }
                tvCategory.setTextColor(color222222);
                drawableId = R.drawable.category_sort_arrow_down_grey;
            } else {
                isCateFirstInit = false;
                // 绿色
                tvCategory.setTextColor(color005b48);
                tvCategory.setText(currentStringCategory);
                drawableId = R.drawable.category_sort_arrow_down_green;
            }
        } else {
            if (categoryPos == 0) {
                // 灰色
                if (isCateFirstInit) {
                    tvCategory.setText(R.string.filter_category);
                } else {
                    tvCategory.setText(currentStringCategory);
                }
                tvCategory.setTextColor(color222222);
                drawableId = R.drawable.category_sort_arrow_default;
            } else {
                isCateFirstInit = false;
                // 绿色
                tvCategory.setTextColor(color005b48);
                tvCategory.setText(currentStringCategory);
                drawableId = R.drawable.category_sort_arrow_up_green;
            }
        }

        rightDrawable = getResources().getDrawable(drawableId);
        tvCategory.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
    }

    public void setSelectedSort(String selectedSort) {
        // Empty input (as judged by StringUtil.isEmpty) falls back to the default sort label. The
        // stored value only appears on screen at the next updateDrawable call.
        if (StringUtil.isEmpty(selectedSort)) {
            this.currentStringSort = getContext().getString(R.string.filter_sort);
        } else {
            this.currentStringSort = selectedSort;
        }
    }

    public void setSelectedBrand(String selectedBrand) {
        // Same fallback rule as setSelectedSort, using the default brand label.
        if (StringUtil.isEmpty(selectedBrand)) {
            this.currentStringBrand = getContext().getString(R.string.filter_brand);
        } else {
            this.currentStringBrand = selectedBrand;
        }
    }

    public void setSelectedCategory(String selectedCategory) {
        // Same fallback rule, using the default category label.
        if (StringUtil.isEmpty(selectedCategory)) {
            this.currentStringCategory = getContext().getString(R.string.filter_category);
        } else {
            this.currentStringCategory = selectedCategory;
        }
    }

    /**
     * Shows the divider and moves vIndex under the category cell. The left margin is llLeft's left
     * edge plus the cell's left edge; for example, 40 + 120 gives 160 px, and a cell width of 180
     * gives the underline's width.
     */
    public void showCateDivider() {
        rlDivider.setVisibility(View.VISIBLE);
        // The cast requires vIndex's layout params to be RelativeLayout.LayoutParams; any other
        // type throws ClassCastException.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) vIndex.getLayoutParams();
        lp.leftMargin = posArray[0] + posArray[1];
        lp.width = posArray[2];
        vIndex.setLayoutParams(lp);
    }

    /**
     * Same as showCateDivider, but it uses the brand offsets in posArray[3] and posArray[4].
     */
    public void showBrandDivider() {
        rlDivider.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) vIndex.getLayoutParams();

        lp.leftMargin = posArray[0] + posArray[3];
        lp.width = posArray[4];
        vIndex.setLayoutParams(lp);
    }
}
