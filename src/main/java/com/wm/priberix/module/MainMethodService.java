/*
 * Gives outside callers a single, lazily created instance whose annotated methods act on the main
 * page. The methods register page URLs that need login, read the tpc tag of the page on top of the
 * navigator, and hide, float or query the smart cart. Each method reads from or forwards to Main's
 * static login-page list or to the Main singleton, and keeps no state of its own.
 */
package com.wm.priberix.module;

import android.view.View;

import androidx.annotation.Keep;

import com.priberix.framework.BasePage;
import com.priberix.garouter.navigator.GANavigator;
import com.priberix.run.annotation.ServiceClass;
import com.priberix.run.annotation.ServiceMethod;
import com.wm.priberix.pages.main.Main;

@ServiceClass
public class MainMethodService {
    
    public static MainMethodService getInstance() {
        return InstanceHolder.instance;
    }
    
    private MainMethodService(){}
    
    /**
     * Holder-class idiom: the JVM initializes InstanceHolder, and so builds the one instance, only
     * on the first getInstance call, and class-initialization locking makes that happen once even
     * across threads.
     */
    private static class InstanceHolder {
        private static MainMethodService instance = new MainMethodService();
    }

    /**
     * 注册需要登录的页面
     */
    @ServiceMethod
    @Keep
    public void registerLoginPage(String pageURL){
        Main.needLoginPages.add(pageURL);
    }
    
    /**
	 * 获取前台正在显示的page的tcp标识
     * @return tcp
     */
    @ServiceMethod
    @Keep
    public String getTopPageTcp() {
        GANavigator navigator = Main.getInstance().getGANavigator();
        View topPage = navigator.getTopPage();
        // Only a BasePage carries a tpc field, so any other kind of top view, or no top page at
        // all, yields the empty string rather than null.
        if (topPage != null && topPage instanceof BasePage) {
            return ((BasePage) topPage).tpc;
        }
        return "";
    }
    
    /**
     * 隐藏智能购物车
     */
    @ServiceMethod
    @Keep
    public void hideSmartCart() {
        Main.getInstance().hideSmartCart(true);
    }
    
    /**
     * 智能购物车是否处于浮动状态
     */
    @ServiceMethod
    @Keep
    public boolean isSmartCartFloating() {
        return Main.getInstance().isSmartCartFloating();
    }
    
    
    @ServiceMethod
    @Keep
    public void floatSmartCart() {
        Main.getInstance().floatSmartCart();
    }
}
