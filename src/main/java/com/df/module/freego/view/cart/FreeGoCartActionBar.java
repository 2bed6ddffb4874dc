/*
 * Builds a custom title bar for the cart screen from the CustomActionBar XML attributes. The
 * constructor reads each attribute into a field, inflates item_cart_action_bar, looks up the child
 * views, wires their clicks to optional listener interfaces, and then applies the fields once in
 * applyInitialState. After that, the public set* methods change single child views directly: title
 * text, image and animation, icons, the cart count badge and menu visibility. Several
 * setActionBar* setters only store a field without touching any view, and those fields reach the
 * views only through applyInitialState during construction. The status bar height is cached in a
 * static field shared by all instances.
 */
package com.df.module.freego.view.cart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.df.module.freego.R;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.FloatLayerTips;
import com.priberix.framework.views.NetImageView;

// 自定义ActionBar
public class FreeGoCartActionBar extends FrameLayout {
    /**
     * Fallback colors the constructor uses when the XML leaves the title, background or menu-title
     * color unset.
     */
    protected static final int colorWhite = Color.parseColor("#ffffff");
    protected static final int colorTextDark = Color.parseColor("#222222");
    protected static final int colorTextGray = Color.parseColor("#666666");

    // 定义action bar的相关属性
    private String title;
    /**
     * Attribute values copied from XML in the constructor; the setActionBar* setters overwrite
     * them.
     */
    private int titleColor;
    private int backgroundColor;
    private int menuTitleColor;
    private Drawable iconLeft;
    private String menuTitle;
    private Drawable iconMenuOneDrawable;
    private Drawable iconMenuTwoDrawable;
    private boolean showMenuTitle;
    private boolean showMenu;
    private boolean showBack;
    private boolean showDivider;
    private boolean paddingStatusBar;

    // 定义声明Action bar对象
    private View rootView;
    private TextView titleView;
    private ImageView iconBack;
    private TextView menuTitleView;
    private ImageView iconMenuTwo;
    private View bottomLine;
    /**
     * Static, so the status bar height is looked up once and shared by every instance; 0 means not
     * yet measured.
     */
    private static int statusBarHeight;

    /**
     * Optional click callbacks; while one is null, the matching click does nothing.
     */
    private BackClickListener backListener;
    private MenuClickListener menuListener;
    private MenuTitleClickListener menuTitleListener;


    public FloatLayerTips getFloatLayerTips() {
        return floatLayerTips;
    }

    private FloatLayerTips floatLayerTips;

    public ImageView getIconBack() {
        return iconBack;
    }

    public NetImageView getIconMenuOne() {
        return iconMenuOne;
    }

    public TextView getTvMenu() {
        return menuTitleView;
    }

    public TextView getTvTitle() {
        return titleView;
    }

    /**
     * Only stores the color; the root view is painted only by applyInitialState during
     * construction or by setBackgroundColor.
     */
    public void setActionBarBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * 设置返回按钮的图标
     */
    public void setActionBarIconLeft(Drawable iconLeft) {
        // Unlike most setActionBar* setters, this one also updates the back icon at once.
        this.iconLeft = iconLeft;
        iconBack.setImageDrawable(iconLeft);
    }

    public void setActionBarIconMenuOne(Drawable iconMenuOneDrawable) {
        this.iconMenuOneDrawable = iconMenuOneDrawable;
        // Pushes the drawable to menu icon one straight away, whereas setActionBarIconMenuTwo only
        // stores its drawable.
        iconMenuOne.setImageDrawable(iconMenuOneDrawable);
    }

    public void setActionBarIconMenuTwo(Drawable iconMenuTwoDrawable) {
        this.iconMenuTwoDrawable = iconMenuTwoDrawable;
    }

    public void setActionBarMenuTitle(String menuTitle) {
        this.menuTitle = menuTitle;
    }

    public void setActionBarMenuTitleColor(int menuTitleColor) {
        this.menuTitleColor = menuTitleColor;
    }

    public void setActionBarPaddingStatusBar(boolean paddingStatusBar) {
        this.paddingStatusBar = paddingStatusBar;
    }

    public void setActionBarShowBack(boolean showBack) {
        this.showBack = showBack;
    }

    public void setActionBarShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    public void setActionBarShowMenu(boolean showMenu) {
        this.showMenu = showMenu;
    }

    public void setActionBarShowMenuTitle(boolean showMenuTitle) {
        this.showMenuTitle = showMenuTitle;
    }

    public void setActionBarTitle(String title) {
        this.title = title;
    }

    public void setActionBarTitleColor(int titleColor) {
        this.titleColor = titleColor;
        titleView.setTextColor(titleColor);
    }

    public void setActionBarTitleWider() {
        // Sets 70dp of left and right padding on the title, converted to pixels for the screen
        // density; top and bottom padding become 0.
        int padding = AndroidUtil.dp2px(getContext(), 70);
        titleView.setPadding(padding, 0, padding, 0);

    }

    private TextView cartPriceView;
    private View menuView;
    private View menuOneView;
    private NetImageView iconMenuOne;

    /**
     * Holds the last animation started on the title by setTitleAmineIn or setTitleAmineOut.
     */
    private Animation titleAnimation = null;

    public FreeGoCartActionBar(Context context) {
        this(context, null);
    }

    public FreeGoCartActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 获取自定义属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomActionBar);
        // Defaults when an attribute is absent: dark title, white background, gray menu title,
        // menu and back shown, menu title and divider hidden, status bar padding on; string and
        // drawable attributes default to null.
        title = ta.getString(R.styleable.CustomActionBar_actionBarTitle);
        titleColor = ta.getColor(R.styleable.CustomActionBar_actionBarTitleColor, colorTextDark);
        backgroundColor = ta.getColor(R.styleable.CustomActionBar_actionBarBackground, colorWhite);
        menuTitleColor = ta.getColor(R.styleable.CustomActionBar_actionBarMenuTitleColor, colorTextGray);
        iconLeft = ta.getDrawable(R.styleable.CustomActionBar_actionBarIconLeft);
        menuTitle = ta.getString(R.styleable.CustomActionBar_actionBarMenuTitle);
        iconMenuOneDrawable = ta.getDrawable(R.styleable.CustomActionBar_actionBarIconMenuOne);
        iconMenuTwoDrawable = ta.getDrawable(R.styleable.CustomActionBar_actionBarIconMenuTwo);
        showMenuTitle = ta.getBoolean(R.styleable.CustomActionBar_actionBarShowMenuTitle, false);
        showMenu = ta.getBoolean(R.styleable.CustomActionBar_actionBarShowMenu, true);
        showBack = ta.getBoolean(R.styleable.CustomActionBar_actionBarShowBack, true);
        showDivider = ta.getBoolean(R.styleable.CustomActionBar_actionBarShowDivider, false);
        paddingStatusBar = ta.getBoolean(R.styleable.CustomActionBar_actionBarPaddingStatusBar, true);

        // 回收TypedArray
        ta.recycle();

        // 设置布局文件
        inflate(context, R.layout.item_cart_action_bar, this);

        // 初始化ActionBar元素
        bindViews();
        // 处理所有按钮的点击事件
        bindListeners();
        // 设置相关属性
        applyInitialState(context);
    }

    /**
     * Must run after bindViews, since it attaches handlers to the views found there. Each handler
     * reads its listener field at click time, so a listener set later through setBackListener,
     * setMenuListener or setMenuTitleListener still takes effect.
     */
    private void bindListeners() {
        iconBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backListener != null) backListener.back();
            }
        });
        iconMenuOne.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuListener != null) {
                    menuListener.clickMenuOne();
                }
            }
        });

        iconMenuTwo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuListener != null) menuListener.clickMenuTwo();
            }
        });

        menuTitleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuTitleListener != null) menuTitleListener.clickMenuTitle();
            }
        });
    }

    /**
     * Looks up children of the layout inflated in the constructor, so it must run after inflate;
     * titleImage and storeIcon are declared further down but are also filled here.
     */
    private void bindViews() {
        rootView = findViewById(R.id.rootView);
        titleView = findViewById(R.id.tv_title);
        iconBack = findViewById(R.id.icon_back);
        menuView = findViewById(R.id.view_menu);
        menuTitleView = findViewById(R.id.tv_menu);
        menuOneView = findViewById(R.id.view_menu_one);
        iconMenuOne = findViewById(R.id.icon_menu_one);
        iconMenuTwo = findViewById(R.id.icon_menu_two);
        cartPriceView = findViewById(R.id.add_car_price);
        bottomLine = findViewById(R.id.view_bottom_line);
        floatLayerTips = findViewById(R.id.float_Layer_Tips);
        titleImage = findViewById(R.id.icon_title);
        storeIcon = findViewById(R.id.iv_store_icon);
    }

    public interface BackClickListener {
        void back();
    }

    public void setIconBack(int res) {
        iconBack.setImageResource(res);
    }

    public void setTitle(String title) {
        // A null title is ignored and keeps the current text; an empty string does clear it.
        if (title != null) {
            this.titleView.setText(title);
        }
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public interface MenuClickListener {
        void clickMenuOne();

        void clickMenuTwo();
    }

    public interface MenuTitleClickListener {
        void clickMenuTitle();
    }

    public void setImageAsTitle(@DrawableRes int resId) {
        // Swaps the text title for a local image: the image view is shown and the title text view
        // is taken out of the layout.
        titleImage.setVisibility(VISIBLE);
        titleImage.setImageResource(resId);
        titleView.setVisibility(GONE);
    }

    public void setIsShowBack(boolean show) {
        // Updates the stored flag and the back icon's visibility together.
        this.showBack = show;
        iconBack.setVisibility(showBack ? VISIBLE : GONE);
    }


    private ImageView titleImage;
    private NetImageView storeIcon;

    /**
     * Applies the attribute fields to the child views; it is called only from the constructor,
     * after bindViews.
     */
    private void applyInitialState(Context context) {
        // 背景
        rootView.setBackgroundColor(backgroundColor);

        // Measured only by the first instance created; later instances reuse the cached value.
        if (statusBarHeight == 0) {
            statusBarHeight = AndroidUtil.getStatusBarHeight(context);
        }
        //安卓4.4状态栏高度处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && paddingStatusBar) {
            // Pushes content below the status bar on API 19 and above when paddingStatusBar is
            // true; any other padding on the root view is replaced with 0.
            rootView.setPadding(0, statusBarHeight, 0, 0);
        }
        //标题
        titleView.setTextColor(titleColor);
        // Draws the title with synthetic bold on the text paint rather than a bold typeface.
        titleView.getPaint().setFakeBoldText(true);
        //返回图标
        if (iconLeft != null) {
            // With no actionBarIconLeft attribute, the back icon keeps the image from the layout.
            iconBack.setImageDrawable(iconLeft);
        }
        titleView.setText(title);
        iconBack.setVisibility(showBack ? VISIBLE : GONE);

        // When showMenu is false, the whole menu area is hidden and the branch below is skipped,
        // so the menu icons and menu title keep their layout state.
        menuView.setVisibility(showMenu ? VISIBLE : GONE);
        //下划线
        DMLog.d("CustomActionBar", "actionBarShowDivider=" + showDivider);

        bottomLine.setVisibility(showDivider ? VISIBLE : GONE);

        // The menu title and the two menu icons are mutually exclusive. With showMenuTitle true,
        // only the text shows, in menuTitleColor at 15dp. With it false, icons one and two show
        // with the XML drawables.
        if (showMenu) {
            //视图右侧文字
            if (showMenuTitle) {
                menuTitleView.setText(menuTitle);
                menuTitleView.setTextColor(menuTitleColor);
                menuTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            } else {
                iconMenuOne.setImageDrawable(iconMenuOneDrawable);
                iconMenuTwo.setImageDrawable(iconMenuTwoDrawable);
            }
            iconMenuOne.setVisibility(showMenuTitle ? GONE : VISIBLE);
            iconMenuTwo.setVisibility(showMenuTitle ? GONE : VISIBLE);
            menuTitleView.setVisibility(showMenuTitle ? VISIBLE : GONE);
        }
    }

    /**
     * Toggles the menu-one container view rather than the icon itself; nothing happens if the
     * lookup in bindViews found no view.
     */
    public void setCartViewVisible(boolean visible) {
        if (menuOneView != null)
            menuOneView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setBackListener(BackClickListener backListener) {
        this.backListener = backListener;
    }

    public void setMenuTitleListener(MenuTitleClickListener menuTitleListener) {
        this.menuTitleListener = menuTitleListener;
    }

    /**
     * Overridden so the color goes to the inner root view rather than this FrameLayout; rootView
     * must already be bound.
     */
    @Override
    public void setBackgroundColor(@ColorInt int color) {
        rootView.setBackgroundColor(color);
    }

    public void setMenuListener(MenuClickListener menuListener) {
        this.menuListener = menuListener;
    }

    /**
     * Shows the badge only for positive counts and caps its text: 5 gives "5", 99 gives "99", 150
     * gives "99+", and 0 or a negative count hides the badge with empty text.
     */
    public void setCartCount(int cartCount) {
        cartPriceView.setVisibility(cartCount > 0 ? VISIBLE : GONE);
        String count = "";
        if (cartCount > 0 && cartCount <= 99) {
            count = cartCount + "";
        } else if (cartCount > 99) {
            count = "99+";
        }
        cartPriceView.setText(count);
    }

    /**
     * 设置标题栏菜单一的可见性
     */
    public void setMenuOneVisibility(boolean menuEnable) {
        if (iconMenuOne != null) {
            // Uses GONE rather than INVISIBLE, so a hidden icon frees its space in the layout.
            iconMenuOne.setVisibility(menuEnable ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置标题栏菜单一的可见性
     */
    public void setMenuOneVisibility(int menuVisible) {
        // Takes a raw View visibility constant such as VISIBLE, INVISIBLE or GONE and applies it
        // unchanged.
        if (iconMenuOne != null) {
            iconMenuOne.setVisibility(menuVisible);
        }
    }

    /**
     * 设置菜单一的图标，资源无效时隐藏
     */
    public void setMenuDrawable(int res) {
        // Any positive id shows icon one with that image; 0 or a negative value hides it and
        // leaves the old image in place.
        if (res > 0) {
            iconMenuOne.setVisibility(VISIBLE);
            iconMenuOne.setImageResource(res);
        } else {
            iconMenuOne.setVisibility(GONE);
        }
    }

    /**
     * 设置标题栏最右文案
     */
    public void setMenuTitle(String title) {
        menuTitleView.setText(title);
    }

    public void setMenuTitleVisible(boolean visible) {
        if (menuTitleView != null) {
            menuTitleView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

      /**
     * 设置中间图标
     */
    public void setNetImageTitle(String iconUrl){
        // A null or empty URL does nothing, so a store icon shown earlier stays visible; otherwise
        // the image is loaded from the URL, shown, and given setCircle with fixed arguments.
        if(!StringUtil.isEmpty(iconUrl)){
            storeIcon.setImageUrl(iconUrl);
            storeIcon.setVisibility(VISIBLE);
            storeIcon.setCircle("#f0f0f0", 1.0F, "#ffffff");
        }
    }

    /**
     * 设置标题显示文字 带有入场动画效果
     */
    public void setTitleAmineIn(String title){
        // Goes through setTitle, so a null title keeps the old text, yet the animation still
        // plays.
        setTitle(title);
        titleAnimation = AnimationUtils
                .loadAnimation(getContext(), R.anim.framework_alpha_in);
        titleView.startAnimation(titleAnimation);
    }

    /**
     * 设置标题显示文字 带有出场动画效果
     */
    public void setTitleAmineOut(String title){
        // The text is set before the animation starts, so the new text is what is animated out.
        setTitle(title);
        titleAnimation = AnimationUtils
                .loadAnimation(getContext(), R.anim.framework_alpha_out);
        titleView.startAnimation(titleAnimation);
    }

    /**
     * 设置标题左侧图标
     * @param res  为-1表示不显示图标 否则 显示
     */
    public void setTitleDrawableLeft(int res) {
        // Only -1 clears the title drawables; any other value is loaded as a resource id.
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are first set
        // to its minimum size, with 4dp between the icon and the text.
        if (res != -1) {
            Drawable drawableLeft = getContext().getResources().getDrawable(res);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(),
                    drawableLeft.getMinimumHeight());
            titleView.setCompoundDrawablePadding(AndroidUtil.dp2px(getContext(), 4));
            titleView.setCompoundDrawables(drawableLeft, null, null, null);
        } else {
            titleView.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     *   设置菜单二的图标
     */
    public void setMenuTwoDrawable(int resourceId) {
        // Unlike setMenuDrawable, this does not change the visibility of icon two.
        iconMenuTwo.setImageResource(resourceId);
    }
}
