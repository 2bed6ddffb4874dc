/*
 * Renders a configurable title bar as a left menu group, a centred title and a right menu group,
 * all driven by a DMPageConfig.TitleBarItem. The constructor builds a default config (a back
 * button and a title), inflates the layout, then calls refresh, which turns the config into
 * visible menu item views and reuses existing child views where it can. Each menu item view
 * carries its ConfigItem as its tag. The show*, set*Title and setCartCount methods find items
 * through that tag, change the config in place and then refresh. Clicks on items are passed to the
 * registered MenuListener with the tagged ConfigItem.
 */
package com.priberix.framework.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priberix.framework.R;
import com.priberix.framework.other.DMPageConfig;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.facebook.drawee.drawable.ScalingUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomActionBarV2 extends FrameLayout {
    private static final String TAG = CustomActionBarV2.class.getSimpleName();
    /**
     * Upper limit of rendered items per side; refreshMenu stops creating views past it, and the
     * title margin calculation caps the item count at this value.
     */
    private static final int MAX_MENU_NUM = 3;

    public static final String MENU_TYPE_BACK = "back";
    public static final String MENU_TYPE_CLOSE = "close";
    public static final String MENU_TYPE_CUSTOM = "custom";
    public static final String MENU_TYPE_TITLE = "title";
    public static final String MENU_TYPE_SHARE = "share";
    public static final String MENU_TYPE_SHOPCART = "shopcart";
    private static int mStatusBarHeight;     // 状态栏高度 当版本API是大于等于19的时候添加上动态的高度
    private View viewRoot;
    private ViewGroup title;
    private LinearLayout leftMenu;
    private LinearLayout rightMenu;
    private NetImageView backgroundImg;
    private View viewBottomLine;
    private FloatLayerTips mFloatLayerTips;

    /**
     * Receives the ConfigItem of whichever menu item was clicked; set through setMenuListener.
     */
    private MenuListener menuListener;

    /**
     * Default icon for a built-in menu type; resId stays 0 when the type has no built-in drawable.
     */
    class DefaultIcon {
        public String type;
        public String action;
        public int resId;

        public DefaultIcon(String type) {
            this.type = type;
        }
    }

    /**
     * Current bar description. Menu item views hold references to this config's ConfigItem objects
     * as tags, so changing a tagged item changes this config too.
     */
    private DMPageConfig.TitleBarItem config;

    public CustomActionBarV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaultConfig();
        initViews(context);
        refresh();
    }

    /**
     * Maps a built-in menu type to its bundled black icon. Empty or unknown types, including
     * custom and title, return an icon with resId 0, which refreshMenuItem treats as "no image".
     */
    private DefaultIcon getDefaultIcon(String type) {
        DefaultIcon defaultIcon = new DefaultIcon(type);
        if (TextUtils.isEmpty(type)) {
            return defaultIcon;
        }
        switch (type) {
            case CustomActionBarV2.MENU_TYPE_CLOSE:
                defaultIcon.resId = R.drawable.framework_actionbar_black_close_v2;
                break;
            case CustomActionBarV2.MENU_TYPE_SHARE:
                defaultIcon.resId = R.drawable.framework_actionbar_black_share_v2;
                break;
            case CustomActionBarV2.MENU_TYPE_BACK:
                defaultIcon.resId = R.drawable.framework_actionbar_black_back_v2;
                break;
            case CustomActionBarV2.MENU_TYPE_SHOPCART:
                defaultIcon.resId = R.drawable.framework_actionbar_black_shopcart_v2;
                defaultIcon.action = "app://shopcart";
                break;
        }
        return defaultIcon;

    }

    /**
     * Looks up the rendered item whose tagged ConfigItem has the given type, checking the left
     * group before the right. It returns the first match, or null when nothing matches. Items past
     * MAX_MENU_NUM are never rendered, so they are never found here.
     */
    private ViewGroup getMenuView(String type) {
        if (TextUtils.isEmpty(type)) {
            return null;
        }

        if (leftMenu != null) {
            for (int i = 0; i < leftMenu.getChildCount(); i++) {
                DMPageConfig.ConfigItem configItem = (DMPageConfig.ConfigItem) leftMenu.getChildAt(i).getTag();
                if (configItem != null && type.equals(configItem.type)) {
                    return (ViewGroup) leftMenu.getChildAt(i);
                }
            }
        }
        if (rightMenu != null) {
            for (int i = 0; i < rightMenu.getChildCount(); i++) {
                DMPageConfig.ConfigItem configItem = (DMPageConfig.ConfigItem) rightMenu.getChildAt(i).getTag();
                if (configItem != null && type.equals(configItem.type)) {
                    return (ViewGroup) rightMenu.getChildAt(i);
                }
            }
        }

        return null;
    }

    /**
     * Counts the non-null items marked show; a null list counts as 0. Used to size the title
     * margins.
     */
    private int getShownMenuSize(List<DMPageConfig.ConfigItem> configItems) {
        int result = 0;
        if (configItems == null) {
            return result;
        }
        for (DMPageConfig.ConfigItem configItem : configItems) {
            if (configItem != null && configItem.show) {
                result++;
            }
        }
        return result;
    }

    /**
     * Default bar: white background, no bottom line, a single back item on the left, an empty
     * right side, and a title styled at font size 17.
     */
    private void initDefaultConfig() {
        config = new DMPageConfig.TitleBarItem();
        config.hasBottomLine = false;
        config.overlayContent = false;
        config.style = new DMPageConfig.StyleItem();
        config.style.bgColor = "#ffffff";
        config.leftMenu = new ArrayList<>();
        config.rightMenu = new ArrayList<>();
        DMPageConfig.ConfigItem configItem = new DMPageConfig.ConfigItem(MENU_TYPE_BACK);
        config.leftMenu.add(configItem);
        config.title = new DMPageConfig.ConfigItem(MENU_TYPE_TITLE);
        config.title.style = new DMPageConfig.StyleItem();
        config.title.style.fontSize = 17;
    }

    /**
     * Must run before refresh, which dereferences every view looked up here.
     */
    private void initViews(Context context) {
        View.inflate(context, R.layout.framework_custom_action_bar_v2, this);
        viewRoot = findViewById(R.id.rootView);
        title = (ViewGroup) findViewById(R.id.tvTitle);
        leftMenu = (LinearLayout) findViewById(R.id.left_menu);
        backgroundImg = (NetImageView) findViewById(R.id.background);
        rightMenu = (LinearLayout) findViewById(R.id.right_menu);
        viewBottomLine = findViewById(R.id.view_bottom_line);
        mFloatLayerTips = (FloatLayerTips) findViewById(R.id.float_Layer_Tips);
        // The status bar height is static, so it is measured once and shared by every instance.
        if (mStatusBarHeight == 0) {
            mStatusBarHeight = AndroidUtil.getStatusBarHeight(context);
        }
        // From KitKat on, the root is padded by the status bar height so the bar's contents start
        // below the status bar area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            viewRoot.setPadding(0, mStatusBarHeight, 0, 0);
        }
        ((TextView) title.findViewById(R.id.text)).getPaint().setFakeBoldText(true);
    }

    private ViewGroup newMenuItemView() {
        return (ViewGroup) View.inflate(getContext(), R.layout.framework_actionbar_menu_item, null);
    }

    /**
     * Syncs a menu group with a list by reusing children by index. Surplus children are removed
     * from the front first. For example, with 4 children and a 2-item list, two removals leave 2
     * views, which items 0 and 1 then reuse. Lists longer than MAX_MENU_NUM render only their
     * first three items.
     */
    private void refreshMenu(ViewGroup parentView, List<DMPageConfig.ConfigItem> menuList) {
        while (parentView.getChildCount() > menuList.size()) {
            parentView.removeViewAt(0);
        }
        for (int i = 0; i < menuList.size(); i++) {
            if (i >= MAX_MENU_NUM) { // max menu num is 3 per side
                break;
            }
            ViewGroup itemView;
            // No child exists at this index yet, so a fresh item view is inflated and appended.
            if (i > parentView.getChildCount() - 1) {
                itemView = newMenuItemView();
                parentView.addView(itemView);
            } else {
                itemView = (ViewGroup) parentView.getChildAt(i);
            }
            refreshMenuItem(itemView, menuList.get(i));
        }
    }

    /**
     * The tag is set even for hidden items, so getMenuView can still find them and showMenu can
     * show them again later.
     */
    private void refreshMenuItem(ViewGroup itemView, DMPageConfig.ConfigItem configItem) {
        itemView.setTag(configItem);

        if (configItem == null || !configItem.show) {
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);

        TextView tvChild = (TextView) itemView.findViewById(R.id.text);
        NetImageView imgChild = (NetImageView) itemView.findViewById(R.id.img);

        // Text takes priority over an image. An item with text shows only the TextView, styled
        // from its StyleItem, and negative alpha leaves the alpha unchanged.
        if (!TextUtils.isEmpty(configItem.text)) {
            tvChild.setVisibility(View.VISIBLE);
            imgChild.setVisibility(View.GONE);

            tvChild.setText(configItem.text);

            if (configItem.style != null) {
                if (configItem.style.alpha >= 0) {
                    tvChild.setAlpha(configItem.style.alpha);
                }
                if (!TextUtils.isEmpty(configItem.style.fontColor)) {
                    tvChild.setTextColor(Color.parseColor(configItem.style.fontColor));
                }
                if (configItem.style.fontSize > 0) {
                    tvChild.setTextSize(TypedValue.COMPLEX_UNIT_DIP, configItem.style.fontSize);
                }
                if (!TextUtils.isEmpty(configItem.style.bgColor)) {
                    tvChild.setBackgroundColor(Color.parseColor(configItem.style.bgColor));
                }
            }
        } else {
            tvChild.setVisibility(View.GONE);
            imgChild.setVisibility(View.VISIBLE);
            imgChild.setScaleType(ScalingUtils.ScaleType.FIT_CENTER);

            String imgUri;
            if (!TextUtils.isEmpty(configItem.img)) {
                imgUri = configItem.img;
                imgChild.setImageUrl(imgUri);
            } else {
                DefaultIcon defaultIcon = getDefaultIcon(configItem.type);
                if (defaultIcon.resId > 0) {
                    imgUri = "res://drawable/" + defaultIcon.resId;
                    imgChild.setImageUrl(imgUri);
                }
            }
            if (configItem.style != null && configItem.style.alpha >= 0) {
                imgChild.setAlpha(configItem.style.alpha);
            }
        }

        // The badge is redrawn from the config's num so that a count set by setCartCount survives
        // later refreshes.
        updateCartNum(itemView, configItem.num);
        itemView.setOnClickListener(menuOnClickListener);
    }

    /**
     * Badge text: 1 to 99 show the number, for example 7 shows "7"; anything above 99 shows "99+";
     * 0 or below clears the text and hides the badge.
     */
    private void updateCartNum(ViewGroup viewGroup, int num) {
        TextView tvNum = (TextView) viewGroup.findViewById(R.id.num);
        String text = "";
        if (num > 0 && num <= 99) {
            text += num;
        } else if (num > 99) {
            text += "99+";
        }
        tvNum.setText(text);
        tvNum.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
    }

    private View.OnClickListener menuOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            DMPageConfig.ConfigItem configItem = (DMPageConfig.ConfigItem) v.getTag();
            menuListener.onMenuClicked(configItem);
        }
    };

    public DMPageConfig.TitleBarItem getConfig() {
        return config;
    }

    public FloatLayerTips getFloatLayerTips() {
        return mFloatLayerTips;
    }

    /**
     * Rebuilds the whole bar from config. A hidden config sets the bar GONE, and a shown config
     * sets it back to VISIBLE.
     */
    public void refresh() {
        // The bar is hidden when there is no config or its show flag is off. Nothing else is
        // updated in that case, so the child views keep their previous state.
        if (config == null || !config.show) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);

        viewBottomLine.setVisibility(config.hasBottomLine ? View.VISIBLE : View.GONE);

        if (config.style != null) {
            if (!TextUtils.isEmpty(config.style.bgColor)) {
                viewRoot.setBackgroundColor(Color.parseColor(config.style.bgColor));
            }
            if (config.style.alpha >= 0) {
                viewRoot.setAlpha(config.style.alpha);
            }

            if (!TextUtils.isEmpty(config.style.bgImage)) {
                backgroundImg.setVisibility(View.VISIBLE);
                backgroundImg.setScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                backgroundImg.setImageUrl(config.style.bgImage);
            } else {
                backgroundImg.setVisibility(View.GONE);
            }
        }

        // An empty or missing left list clears every child view, not just hiding them, so the next
        // non-empty list inflates fresh views.
        if (config.leftMenu != null && config.leftMenu.size() > 0) {
            leftMenu.setVisibility(View.VISIBLE);
            refreshMenu(leftMenu, config.leftMenu);
        } else {
            leftMenu.removeAllViews();
            leftMenu.setVisibility(View.GONE);
        }

        if (config.title != null && config.title.show) {
            title.setVisibility(View.VISIBLE);
            refreshMenuItem(title, config.title);
        } else {
            title.setVisibility(View.GONE);
        }

        if (config.rightMenu != null && config.rightMenu.size() > 0) {
            rightMenu.setVisibility(View.VISIBLE);
            refreshMenu(rightMenu, config.rightMenu);
        } else {
            rightMenu.removeAllViews();
            rightMenu.setVisibility(View.GONE);
        }

        // Both side margins equal the bar height times the larger shown count of the two sides,
        // capped at 3. This keeps the title centred and clear of the wider side. For example, one
        // visible item on the left and two on the right give margins of 2 × bar height on each
        // side.
        if (config.title != null && config.title.show) {
            int dimen = (int) getResources().getDimension(R.dimen.framework_action_bar_height);
            dimen *= Math.min(MAX_MENU_NUM, Math.max(getShownMenuSize(config.leftMenu), getShownMenuSize(config.rightMenu)));

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) title.getLayoutParams();
            lp.setMargins(dimen, 0, dimen, 0);
            title.setLayoutParams(lp);

            RelativeLayout imgContainer = (RelativeLayout) title.findViewById(R.id.img_container);
            RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) imgContainer.getLayoutParams();
            lp2.width = LayoutParams.MATCH_PARENT;
            imgContainer.setLayoutParams(lp2);
        }
    }

    /**
     * Updates the shopping cart badge in place without a full refresh. The new count is also
     * written into the tagged ConfigItem so that refresh keeps it. Nothing happens when no
     * shopcart item is rendered.
     */
    public void setCartCount(int count) {
        ViewGroup itemView = getMenuView(MENU_TYPE_SHOPCART);
        if (itemView != null) {
            DMPageConfig.ConfigItem configItem = (DMPageConfig.ConfigItem) itemView.getTag();
            if (configItem != null) {
                configItem.num = count;
            }
            updateCartNum(itemView, count);
        }
    }

    /**
     * A null config is logged and ignored, so the previous config stays in use.
     */
    public void setConfig(DMPageConfig.TitleBarItem config) {
        if (config == null) {
            DMLog.e(TAG, "Can NOT set actionbar config to NULL !!!!");
            return;
        }
        this.config = config;
        refresh();
    }

    /**
     * Forces the title visible. An image only shows if the title has no text, because text takes
     * priority in refreshMenuItem.
     */
    public void setImageTitle(String imgUri) {
        config.title.img = imgUri;
        config.title.show = true;
        refresh();
    }

    public void setMenuListener(MenuListener menuListener) {
        this.menuListener = menuListener;
    }

    public void setTextTitle(String text) {
        config.title.text = text;
        config.title.show = true;
        refresh();
    }

    /**
     * Toggles the back item, or inserts it at the start of the left menu if it is not yet
     * rendered.
     */
    public void showBack(boolean show) {
        showMenu(MENU_TYPE_BACK, show, config.leftMenu, 0, false);
    }

    /**
     * Toggles the close item. If it is missing, it goes at index 1 of the left menu, after a back
     * item when one is present.
     */
    public void showClose(boolean show) {
        showMenu(MENU_TYPE_CLOSE, show, config.leftMenu, 1, false);
    }

    /**
     * An already rendered item of this type only has its show flag changed. An unrendered one is
     * created only when show is true. It is inserted at position when the list is at least that
     * long, otherwise at the front or the end depending on front. For example, an empty right list
     * with position 1 and front true puts the item at index 0.
     */
    public void showMenu(String type, boolean show, List<DMPageConfig.ConfigItem> menuList, int position, boolean front) {
        ViewGroup itemView = getMenuView(type);
        if (itemView != null) {
            DMPageConfig.ConfigItem configItem = (DMPageConfig.ConfigItem) itemView.getTag();
            if (configItem != null) {
                configItem.show = show;
            }
        } else if (show) {
            DMPageConfig.ConfigItem configItem = new DMPageConfig.ConfigItem(type);
            if (menuList == null) {
                menuList = new ArrayList<>();
            }
            if (menuList.size() >= position) {
                menuList.add(position, configItem);
            } else if (front) {
                menuList.add(0, configItem);
            } else {
                menuList.add(configItem);
            }
        }

        refresh();
    }

    /**
     * Toggles share, placing a new share item first in the right menu.
     */
    public void showShare(boolean show) {
        showMenu(MENU_TYPE_SHARE, show, config.rightMenu, 0, true);
    }

    /**
     * Toggles the shopping cart. A new item goes at index 1 of the right menu, or at index 0 if
     * the list is empty.
     */
    public void showShopCart(boolean show) {
        showMenu(MENU_TYPE_SHOPCART, show, config.rightMenu, 1, true);
    }

    public interface MenuListener {
        void onMenuClicked(DMPageConfig.ConfigItem item);
    }
}
