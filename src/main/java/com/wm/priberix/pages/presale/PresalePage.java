/*
 * Main-tab page at index 2. Its static accept method decides whether a URL belongs to this section
 * by matching its prefix against the shared static preSaleUrl.
 */
package com.wm.priberix.pages.presale;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.priberix.framework.views.CustomActionBar;
import com.wm.priberix.pages.main.MainBasePage;

public class PresalePage extends MainBasePage {
    public static final int MAIN_INDEX = 2;
    public static String preSaleUrl;
    private WebView mWebView;
    private CustomActionBar mCustomActionBar;

    public PresalePage(Context context) {
        super(context);
    }

    public static boolean accept(String url) {
        boolean accepted = false;
        // Nothing is accepted while preSaleUrl is unset; once it is set, a null url throws here.
        // Example: a preSaleUrl of "a/b" accepts "a/b/c" but not "a/c".
        if (preSaleUrl != null && url.startsWith(preSaleUrl)) {
            accepted = true;
        }
        return accepted;
    }

    @Override
    public View getActionBarView() {
        return mCustomActionBar;
    }

    @Override
    public void onPageWillForwardToMe() {
        super.onPageWillForwardToMe();
    }

    @Override
    public int getMainPageIndex() {
        return MAIN_INDEX;
    }
}
