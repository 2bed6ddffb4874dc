package com.priberix.framework.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.priberix.framework.R;
import com.priberix.framework.utils.AndroidUtil;

/**
 * The page title bar: a back icon, a title, a text menu ("menu title") and two icon menus, the
 * first of which can show the cart with its count. Clicks go to the listeners the page sets.
 */
public class CustomActionBar extends FrameLayout {

    private static final long TITLE_ANIM_DURATION = 300;
    /** room kept for the back icon and for the menus on each side of a wide title */
    private static final int TITLE_SIDE_DP = 56;

    private ImageView ivBack;
    private TextView tvTitle;
    private ImageView ivTitle;
    private TextView tvMenuTitle;
    private View menuOne;
    private ImageView ivMenuOne;
    private TextView tvCartCount;
    private ImageView ivMenuTwo;
    private View viewBottomLine;
    private FloatLayerTips floatLayerTips;

    private BackListener backListener;
    private MenuTitleListener menuTitleListener;
    private MenuListener menuListener;

    public interface BackListener {
        void back();
    }

    public interface MenuTitleListener {
        void clickMenuTitle();
    }

    public interface MenuListener {
        void clickMenuOne();

        void clickMenuTwo();
    }

    public CustomActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.framework_custom_action_bar, this);
        View root = findViewById(R.id.rootView);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivTitle = (ImageView) findViewById(R.id.iv_title);
        tvMenuTitle = (TextView) findViewById(R.id.tv_menu_title);
        menuOne = findViewById(R.id.menu_one);
        ivMenuOne = (ImageView) findViewById(R.id.iv_menu_one);
        tvCartCount = (TextView) findViewById(R.id.num);
        ivMenuTwo = (ImageView) findViewById(R.id.iv_menu_two);
        viewBottomLine = findViewById(R.id.view_bottom_line);
        floatLayerTips = (FloatLayerTips) findViewById(R.id.float_Layer_Tips);
        root.setPadding(0, AndroidUtil.getStatusBarHeight(context), 0, 0);
        // a page's layout may give the bar its title (actionBarTitle), the text menu its title (actionBarMenuTitle)
        // and the first icon menu its icon (actionBarIconMenuOne)
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomActionBar);
        tvTitle.setText(ta.getString(R.styleable.CustomActionBar_actionBarTitle));
        setMenuTitle(ta.getString(R.styleable.CustomActionBar_actionBarMenuTitle));
        if (ta.hasValue(R.styleable.CustomActionBar_actionBarIconMenuOne)) {
            setActionBarIconMenuOne(ta.getDrawable(R.styleable.CustomActionBar_actionBarIconMenuOne));
        }
        ta.recycle();

        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backListener != null) {
                    backListener.back();
                }
            }
        });
        tvMenuTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuTitleListener != null) {
                    menuTitleListener.clickMenuTitle();
                }
            }
        });
        menuOne.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuListener != null) {
                    menuListener.clickMenuOne();
                }
            }
        });
        ivMenuTwo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuListener != null) {
                    menuListener.clickMenuTwo();
                }
            }
        });
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    public void setMenuTitleListener(MenuTitleListener menuTitleListener) {
        this.menuTitleListener = menuTitleListener;
    }

    public void setMenuListener(MenuListener menuListener) {
        this.menuListener = menuListener;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTitle(int resId) {
        tvTitle.setText(resId);
    }

    public void setTextTitle(String title) {
        setTitle(title);
    }

    /** Sets the title and fades it in. */
    public void setTitleAmineIn(String title) {
        tvTitle.setText(title);
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(TITLE_ANIM_DURATION);
        tvTitle.startAnimation(fadeIn);
    }

    /** Shows an image in place of the title text. */
    public void setImageAsTitle(int resId) {
        ivTitle.setImageResource(resId);
        ivTitle.setVisibility(VISIBLE);
        tvTitle.setVisibility(GONE);
    }

    /** Lets a long title use the width up to the menus instead of the centre part only. */
    public void setActionBarTitleWider() {
        tvTitle.setMaxWidth(AndroidUtil.getScreenWidth(getContext()) - 2 * AndroidUtil.dp2px(getContext(), TITLE_SIDE_DP));
    }

    public void showBottomLine() {
        viewBottomLine.setVisibility(VISIBLE);
    }

    public void hideBottomLine() {
        viewBottomLine.setVisibility(GONE);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public void setActionBarTitleColor(int color) {
        tvTitle.setTextColor(color);
    }

    /** Colours the bar's own background (the inner root view). */
    public void setActionBarBackgroundColor(int color) {
        findViewById(R.id.rootView).setBackgroundColor(color);
    }

    /** Colours the menu title with a colour resource. */
    public void setActionBarMenuTitleColor(int colorRes) {
        tvMenuTitle.setTextColor(getResources().getColor(colorRes));
    }

    public void setIsShowBack(boolean show) {
        ivBack.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    public void setIconBack(int resId) {
        ivBack.setImageResource(resId);
    }

    public void setActionBarIconLeft(Drawable drawable) {
        ivBack.setImageDrawable(drawable);
    }

    /** Sets the text menu's title; the menu shows while it has one. */
    public void setMenuTitle(String text) {
        tvMenuTitle.setText(text);
        setMenuTitleVisible(!TextUtils.isEmpty(text));
    }

    public void setMenuTitleVisible(boolean visible) {
        tvMenuTitle.setVisibility(visible ? VISIBLE : GONE);
    }

    public void showActionMenuTitle(boolean show) {
        setMenuTitleVisible(show);
    }

    public void setActionBarIconMenuOne(Drawable drawable) {
        ivMenuOne.setImageDrawable(drawable);
        menuOne.setVisibility(VISIBLE);
    }

    public View getIconMenuOne() {
        return ivMenuOne;
    }

    /** Shows menu one as the cart icon. */
    public void setCartViewVisible(boolean visible) {
        if (visible) {
            ivMenuOne.setImageResource(R.drawable.framework_actionbar_black_shopcart_v2);
        }
        menuOne.setVisibility(visible ? VISIBLE : GONE);
    }

    /** The cart badge: 1-99 as the number, more as "99+", none when 0 or less. */
    public void setCartCount(int count) {
        if (count <= 0) {
            tvCartCount.setVisibility(GONE);
            return;
        }
        tvCartCount.setText(count > 99 ? "99+" : String.valueOf(count));
        tvCartCount.setVisibility(VISIBLE);
    }

    public FloatLayerTips getFloatLayerTips() {
        return floatLayerTips;
    }
}
