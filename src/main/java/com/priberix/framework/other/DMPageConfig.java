package com.priberix.framework.other;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * How a web page wants its bars: the title bar (menus, title, style) and the status bar. H5 pages
 * send it as JSON (read with Gson), so every class has a no-arg constructor with the defaults.
 */
public class DMPageConfig implements INoConfuse {

    public TitleBarItem titleBar;
    public StatusBarItem statusBar;

    public static class TitleBarItem implements INoConfuse {
        public boolean show = true;
        public boolean hasBottomLine;
        /** the page content runs under the bar */
        public boolean overlayContent;
        public StyleItem style;
        public List<ConfigItem> leftMenu = new ArrayList<>();
        public List<ConfigItem> rightMenu = new ArrayList<>();
        public ConfigItem title;
    }

    public static class StatusBarItem implements INoConfuse {
        /** the page content runs under the status bar */
        public boolean overlayContent;
        public boolean darkFont = true;

        public StatusBarItem() {
        }

        /** The status bar of a page as it starts: content below it, dark text. */
        public StatusBarItem(View page) {
        }
    }

    /** A title or menu item: text wins over img; num is a badge; action/onClick handle a tap. */
    public static class ConfigItem implements INoConfuse {
        public String type;
        public String text;
        public String img;
        public String action;
        public String onClick;
        public int num;
        public boolean show = true;
        public StyleItem style;

        public ConfigItem() {
        }

        public ConfigItem(String type) {
            this.type = type;
        }
    }

    /** Colours are "#rrggbb"/"#aarrggbb"; alpha below 0 and fontSize 0 mean "leave as is". */
    public static class StyleItem implements INoConfuse {
        public String bgColor;
        public String bgImage;
        public String fontColor;
        public int fontSize;
        public float alpha = -1;
    }
}
