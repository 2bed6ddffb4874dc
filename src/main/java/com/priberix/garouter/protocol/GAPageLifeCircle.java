package com.priberix.garouter.protocol;

/**
 * Lifecycle callbacks the navigator sends to a page view while it is created, shown, hidden,
 * left and returned to.
 */
public interface GAPageLifeCircle {
    void onPageInit();

    void pageReload();

    void onPageDidLoad();

    void onPageWillBeShown();

    void onPageDidShown();

    void onPageWillBeHidden();

    void onPageDidHidden();

    void onPageWillForwardToMe();

    void onPageDidForwardToMe();

    void onPageWillForwardFromMe();

    void onPageDidForwardFromMe();

    void onPageWillBackwardToMe();

    void onPageDidBackwardToMe();

    void onPageWillBackwardFromMe();

    void onPageDidBackwardFromMe();

    void onPageDestroy();

    /**
     * false blocks the back press.
     */
    boolean onEnableBackPressed();
}
