package com.wm.priberix.business.util;

import com.wm.priberix.KeyValueCache;
import com.wm.priberix.pages.main.Main;

public class PageNavigator {

    /**
     * 打开分类页
     * @param promotionTopSku 商品ID
     * @param needAddToCart 是否需要加购
     */
    public static void forwardOfflineCategory(String promotionTopSku, boolean needAddToCart) {
        // Example: sku "123" and true give promotionTopSku=123&needAddToCart=true. Values are
        // concatenated without URL encoding.
        String uri = "app://DMOfflineCategoryPage?@animate=pushtop&promotionTopSku="+promotionTopSku+"&needAddToCart="+needAddToCart;
        if (KeyValueCache.getInstance().label != null) {
            // The background image parameter is added only when the cached label is set.
            uri += "&storeBackgroundImageUrl=" + KeyValueCache.getInstance().label;
        }
        Main.getInstance().getGANavigator().forward(uri);
    }

    public static void openResource(String uri) {
        Main.getInstance().getGANavigator().forward(uri);
    }

    public static void openUrl(String uri) {
        Main.getInstance().getGANavigator().forward(uri);
    }
}
