/*
 * Runs single-container page navigation: URLs are decoded into UrlInfo, mapped to View page
 * classes through static registries, and shown one at a time inside this FrameLayout. The public
 * forward, backward, replace, popFlow, pushFlow and goWithClearPush calls are moved onto the main
 * thread. Each then resolves a target PageHolder with resolvePage, updates pageStack, and fires
 * the GAPageLifeCircle and NavigatorListener callbacks. It then either swaps the views at once or
 * hands both views to performPageAnimation, whose completion runnable finishes the stack work.
 * pageFlowStack marks flow start pages that popFlow and popflow URLs return to, pageUniqueStack
 * and the static singlePageRegistry limit unique and single pages, and pageCache keeps removed
 * views for reuse when the listener allows it. The registries are static and shared by every
 * instance, while getInstance returns the most recently constructed navigator.
 */
package com.priberix.garouter.navigator;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.priberix.gacommon.base.GAReflectUtils;
import com.priberix.gacommon.base.ThreadUtils;
import com.priberix.gacommon.base.UrlDecoder;
import com.priberix.gacommon.base.UrlInfo;
import com.priberix.gacommon.common.PageCallback;
import com.priberix.gacommon.log.GALog;
import com.priberix.garouter.protocol.GAPageAnimate;
import com.priberix.garouter.protocol.GAPageAware;
import com.priberix.garouter.protocol.GAPageLifeCircle;
import com.priberix.garouter.protocol.GAPageRedirect;
import com.priberix.garouter.protocol.annotation.GAPageStyle;
import com.priberix.garouter.protocol.annotation.GAPageType;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 页面导航器 页面管理器 负责页面切换(单页面路由导航器)
 */
public class GANavigator extends FrameLayout {
    protected static GALog logger = new GALog(GANavigator.class);

    /**
     * Set by each constructor through init, so it refers to the most recently constructed
     * navigator; it stays null until one exists.
     */
    private static GANavigator mInstance;
    /**
     * Optional hook applied to each URL entering forward or replace and to a replaceStateUrl met
     * on the way back; an empty result stops that navigation.
     */
    private static GAPageRedirect gaPageRedirect;
    /**
     * Holder of the live page for each single-style page name, keyed by lowercase pageName;
     * static, so shared across navigator instances. resolvePage reuses the view found here, and
     * popPageFromStackTo or clearPageStacks drop entries.
     */
    private static HashMap<String, PageHolder> singlePageRegistry = new HashMap<>();
    /**
     * Page classes for the app protocol, keyed by lowercase simple class name or registered path;
     * resolvePage lowercases the pageName before lookup, so matching ignores case.
     */
    private static HashMap<String, Class<? extends View>> pageRegistry = new HashMap<>();
    /**
     * Animation key to class, filled by the static block; resolveAnimation creates a fresh
     * instance per transition with newInstance, so each class needs an accessible no-argument
     * constructor.
     */
    private static HashMap<String, Class<? extends GAPageAnimate>> pageAnimationRegistry = new HashMap<>();
    /**
     * Redirect table keyed by the exact UrlInfo.urlPath with no case folding, valued by the target
     * URL onto which the original parameters are rebuilt.
     */
    private static HashMap<String, String> redirectRegistry = new HashMap<>();
    /**
     * Page class per lowercase protocol, consulted by resolvePage before pageRegistry for every
     * protocol, app included.
     */
    private static HashMap<String, Class> pageProtocol = new HashMap<>();

    /**
     * Navigation history, bottom first; the last element is the page on screen, and pagePos/prePos
     * values for new pages are derived from its size.
     */
    private ArrayList<PageHolder> pageStack = new ArrayList();
    /**
     * Holders of unique-style pages in pageStack; opening a unique page removes and clears all of
     * them, so after resolvePage it holds at most one holder.
     */
    private ArrayList<PageHolder> pageUniqueStack = new ArrayList();

    /**
     * Flow start markers, a subset of pageStack holders in push order; popFlow and popflow URLs
     * return to the last one, and reaching it through popPageFromStackTo removes it.
     */
    private ArrayList<PageHolder> pageFlowStack = new ArrayList();

    /**
     * Reusable removed views keyed by class, so one cached view per class; with the default entry
     * size of one, at most 12 classes are kept and the least recently used is evicted beyond that.
     */
    private LruCache<Class, View> pageCache = new LruCache<>(12);

    /**
     * Transition set up but not started yet; performPageAnimation starts it, moves it to
     * pageAnimationRunning and clears this field.
     */
    private GAPageAnimate pageAnimation;
    /**
     * Leaving view of the current transition; callers assign it only when it is null, and the
     * completion runnable resets it.
     */
    private View pageAnimationFrom;
    private View pageAnimationTo;
    /**
     * Transition in progress, the one cancelCurrentAnimation cancels before a new navigation is
     * chosen.
     */
    private GAPageAnimate pageAnimationRunning;
    /**
     * One of pageAnimationForwardConstant; it chooses z-order, which lifecycle callbacks fire and
     * which stack work runs when the transition ends.
     */
    private int pageAnimationForward;

    private NavigatorListener navigatorListener;

    /**
     * Page being replaced; set by a replace request before the new page resolves, then cached or
     * destroyed, unmarked and removed from pageStack once the new page is on screen.
     */
    PageHolder replacePageHolder = null;

    /**
     * True while a transition runs; onInterceptTouchEvent then swallows every touch so pages get
     * no input mid-animation, and the completion runnable clears it.
     */
    private boolean interceptTouch = false;

    // 页面切换动画的方向类型
    interface pageAnimationForwardConstant {
        /**
         * forward, replace and jump stack the incoming view above the old one and use the forward
         * lifecycle callbacks; back keeps the leaving view on top and uses the backward ones.
         */
        int forward = 0;
        int back = 1;
        /**
         * After a jump transition the stack is cleared down to the new page.
         */
        int jump = 2;
        /**
         * After a replace transition replacePageHolder is taken out of pageStack.
         */
        int replace = 3;
    }

    static {
        // 前进
        pageAnimationRegistry.put("pushleft", PageAnimatePushLeft.class);
        // 后退
        pageAnimationRegistry.put("popright", PageAnimatePopRight.class);
        // 跳转,类似present
        pageAnimationRegistry.put("pushtop", PageAnimatePushTop.class);
        // 消失
        pageAnimationRegistry.put("popbottom", PageAnimatePopBottom.class);
        // 放大
        pageAnimationRegistry.put("magicmove", PageAnimateMagicMove.class);

        pageAnimationRegistry.put("fadein", PageAnimateFadeIn.class);

        pageAnimationRegistry.put("fadeout", PageAnimateFadeOut.class);
    }

    /**
     * Returns the last navigator constructed in this process, or null if none has been created.
     */
    public static GANavigator getInstance() {
        return mInstance;
    }

    public GANavigator(Context context) {
        super(context);
        init();
    }

    public GANavigator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Publishes this view as the global instance; a second navigator takes over getInstance while
     * both keep sharing the static registries.
     */
    private void init() {
        mInstance = this;
    }

    /**
     * Registers under the lowercase simple class name, so a URL whose pageName is that name in any
     * case resolves here; a later registration with the same key overwrites the earlier one.
     */
    public static void registAppPage(Class<? extends View> pageClass) {
        pageRegistry.put(pageClass.getSimpleName().toLowerCase(), pageClass);
    }

    /**
     * The explicit path key is lowercased to match resolvePage's lowercased pageName lookup.
     */
    public static void registAppPage(String pageUrlPath, Class<? extends View> pageClass) {
        pageRegistry.put(pageUrlPath.toLowerCase(), pageClass);
    }

    /**
     * Returns the map itself, so changes made through it affect resolution directly.
     */
    public static HashMap<String, Class<? extends View>> getPageRegistry() {
        return pageRegistry;
    }

    /**
     * urlFrom is matched exactly against UrlInfo.urlPath; whatever follows that path in the
     * requested URL is appended to urlTo as parameters.
     */
    public static void registRedirect(String urlFrom, String urlTo) {
        redirectRegistry.put(urlFrom, urlTo);
    }

    /**
     * Copies every entry of the given map, overwriting existing keys.
     */
    public static void registRedirect(HashMap redirectMap) {
        redirectRegistry.putAll(redirectMap);
    }

    /**
     * Replaces any previous manager; passing null turns URL rewriting off, since every use checks
     * for null first.
     */
    public static void registRedirectManager(GAPageRedirect gaPageRedirect) {
        GANavigator.gaPageRedirect = gaPageRedirect;
    }

    public static HashMap<String, String> getRedirectRegistry() {
        return redirectRegistry;
    }

    public static GAPageRedirect getRedirectManager() {
        return gaPageRedirect;
    }

    /**
     * Instance method writing the static map, so the mapping applies to every navigator;
     * registering app here would send every app URL to appClass unless the listener overrides it,
     * because resolvePage checks this map before pageRegistry.
     */
    public void registAppProtocol(String protocol, Class appClass) {
        pageProtocol.put(protocol.toLowerCase(), appClass);
    }

    /**
     * Lowercases the key like registAppProtocol; a null protocol throws NullPointerException from
     * toLowerCase.
     */
    public Class getAppPocotol(String protocol) {
        return pageProtocol.get(protocol.toLowerCase());
    }

    /**
     * The listener governs caching: with no listener set, putToCache destroys every page leaving
     * the stack instead of keeping it for reuse.
     */
    public void setNavigatorListener(NavigatorListener navigatorListener) {
        this.navigatorListener = navigatorListener;
    }

    public NavigatorListener getNavigatorListener() {
        return navigatorListener;
    }

    /**
     * Adds a page filling this container; a view that already has a parent is only brought to
     * front in it, which is how performPageAnimation sets the z-order of the two views.
     */
    private void addPageToTree(View pageView) {
        if (pageView == null) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) pageView.getParent();
        if (viewGroup != null) {
            // 已经存在,把当前的View置前(z轴)
            pageView.bringToFront();
        } else {
            // 不存在,添加当前View到树
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            addView(pageView, layoutParams);
        }
    }

    /**
     * Drops the top flow marker only when it is this exact holder; markers deeper in pageFlowStack
     * are handled by the callers' own contains/remove check.
     */
    private void autoPopFlowIfMatch(PageHolder holder) {
        if (pageFlowStack.size() == 0) {
            return;
        }
        if (pageFlowStack.get(pageFlowStack.size() - 1) == holder) {
            // 如果最顶部那个pageFlow被移除，自动移除pageFlow
            pageFlowStack.remove(pageFlowStack.size() - 1);
        }
    }

    /**
     * 后退一级，此时需要获取下一级的RedirectUrl
     * @param fromHolder 要离开的页面
     * @param toHolder 要返回的页面
     * @param returnParam 返回参数
     * @param pageContextsParams 在页面间流动的上下文数据
     */
    private void backwardFromTo(PageHolder fromHolder, PageHolder toHolder, String returnParam,
            Map<String, Object> pageContextsParams) {
        logger.debug("backwardFromTo");
        // 当前页面是空的，不能后退
        if (toHolder == null) {
            // Nothing below to return to; stacks and views stay as they are and no listener
            // callback fires.
            logger.error("can not backward anymore");
            return;
        }
        // 可能介入backward重定向
        boolean needReload = false;
        // 解析返回数据的参数
        UrlInfo backwardUrlInfo = UrlDecoder.decodeParams(returnParam);

        // 获取前一个页面
        View toPageInstance = toHolder.pageInstance;
        // A non-empty replaceStateUrl on the returning page means it is swapped for a freshly
        // resolved page instead of being shown again.
        String pageRedirectUrl = null;
        if (toPageInstance instanceof GAPageAware) {
            pageRedirectUrl = ((GAPageAware) toPageInstance).getReplaceStateUrl();
        }

        // 前一个页面要重定向
        if (!TextUtils.isEmpty(pageRedirectUrl)) {
            // 是否用交互的方式自定义url重定向
            if (null != gaPageRedirect) {
                pageRedirectUrl = gaPageRedirect.pageRedirectForUrl(pageRedirectUrl, pageContextsParams);
            }
            // An empty URL here, from the page or from the redirect manager, abandons the backward
            // before any stack or view change.
            if (TextUtils.isEmpty(pageRedirectUrl)) {
                return;
            }

            // 必须要解析url到UrlInfo返回页面才可以通过这种方式返回
            backwardUrlInfo = UrlDecoder.decodeUrl(pageRedirectUrl);
            // From here backwardUrlInfo describes the redirect URL, so the animate key and the
            // callback params below come from it rather than from returnParam; a failed decode
            // falls back to an empty UrlInfo.
            if (null == backwardUrlInfo) {
                backwardUrlInfo = new UrlInfo();
            }
            // 指直接使用老的页面的Pos参数
            backwardUrlInfo.pagePos = toHolder.pagePos;
            // 获取重定向的页面
            PageHolder backwardPageHolder = resolvePage(backwardUrlInfo, toHolder.pageCallback);
            // Resolution failure is reported through canNotForward and pageStack is left as it
            // was.
            if (backwardPageHolder == null || backwardPageHolder.pageInstance == null) {
                GALog.d("can not resolve page for url '%s'", backwardUrlInfo.url);
                if (navigatorListener != null) {
                    navigatorListener.canNotForward(backwardUrlInfo.url);
                }
                return;
            }
            // toHolder 替换成 backwardPageHolder
            // 1. 先清理原来的页面的引用，避免崩溃
            int currentPageIndex = pageStack.indexOf(toHolder);
            if (pageFlowStack.contains(toHolder)) {
                pageFlowStack.remove(toHolder);
            }
            pageStack.remove(currentPageIndex);
            // 2. 用新的页面替代
            pageStack.add(currentPageIndex, backwardPageHolder);
            // 3.替换toHolder等
            toHolder = backwardPageHolder;
            // 4.设置重定向标志
            needReload = true;
        }

        // 这个参数被Navigator内部机制传递给前一个页面
        toHolder.pageContextsParams = pageContextsParams;
        // toHolder可能是replace过的页面
        PageHolder backwardPageHolder = toHolder;
        // 如果下级页面支持该参数，在回退时也会将该参数传递给上级页面
        toPageInstance = backwardPageHolder.pageInstance;
        // Context data reaches the returning page both on its holder and, for GAPageAware views,
        // on the view itself.
        if (toPageInstance instanceof GAPageAware) {
            ((GAPageAware) toPageInstance).setPageContextsParams(pageContextsParams);
        }
        // 前一页也要更新前一页的pos
        backwardPageHolder.setPrePos(fromHolder.pagePos);
        // The returning page records the leaving page as its predecessor, e.g. leaving a page with
        // pagePos 4 sets the returning page's prePos to 4.
        backwardPageHolder.setPrePageUrl(fromHolder.pageUrl);

        View fromPageInstance = fromHolder.pageInstance;

        // 解析返回动画
        GAPageAnimate backwardPageAnimation;
        // The default backward key is popright; an unregistered key throws, which is reported
        // through canNotForward with backwardUrlInfo's URL and ends the backward.
        try {
            backwardPageAnimation = resolveAnimation(backwardUrlInfo, false);
        } catch (Throwable e) {
            logger.error("can not resolve animation for backward");
            if (navigatorListener != null) {
                navigatorListener.canNotForward(backwardUrlInfo.url);
            }
            return;
        }
        // 运行回调
        if (fromPageInstance != null && fromHolder.pageCallback != null && backwardUrlInfo != null) {
            // The leaving page's callback fires only when return params exist, and before any
            // lifecycle callback or view swap.
            Map<String, String> returnParams = backwardUrlInfo.params;
            if (returnParams != null && returnParams.size() > 0) {
                fromHolder.pageCallback.callback(backwardUrlInfo.params);
            }
        }

        // 回调一些函数
        if (fromPageInstance != null && fromPageInstance instanceof GAPageLifeCircle) {
            ((GAPageLifeCircle) fromPageInstance).onPageWillBeHidden();
            ((GAPageLifeCircle) fromPageInstance).onPageWillBackwardFromMe();
        }

        // 后退到某个页面也会导致该页面信息的更新(Previous Info)
        if (toPageInstance != null && toPageInstance instanceof GAPageLifeCircle) {
            ((GAPageLifeCircle) toPageInstance).onPageWillBeShown();
            ((GAPageLifeCircle) toPageInstance).onPageWillBackwardToMe();
        }

        if (navigatorListener != null && toPageInstance instanceof GAPageAware) {
            navigatorListener.onPageWillChangeTo(((GAPageAware) toPageInstance).getPageUrl());
        }

        // 是否有动画
        if (fromPageInstance == null || toPageInstance == null || backwardPageAnimation == null) {
            // 没有动画(不关心是否页面有reload,reuse没关系)
            removeAllViews();
            // Without a transition the container is cleared and only the returning view is added,
            // then the Did callbacks fire at once.
            addPageToTree(backwardPageHolder.pageInstance);

            if (fromPageInstance != null && fromPageInstance instanceof GAPageLifeCircle) {
                ((GAPageLifeCircle) fromPageInstance).onPageDidHidden();
                ((GAPageLifeCircle) fromPageInstance).onPageDidBackwardFromMe();
            }
            // pageReload runs on each return through this path; onPageDidLoad runs only when the
            // page was newly created by the redirect above.
            if (toPageInstance != null && toPageInstance instanceof GAPageLifeCircle) {
                // 重定向后的页面是新页面,需要回调加载
                if (needReload) {
                    ((GAPageLifeCircle) toPageInstance).onPageDidLoad();
                }
                ((GAPageLifeCircle) toPageInstance).onPageDidShown();
                ((GAPageLifeCircle) toPageInstance).onPageDidBackwardToMe();
                ((GAPageLifeCircle) toPageInstance).pageReload();
            }

            if (navigatorListener != null && toPageInstance instanceof GAPageAware) {
                navigatorListener.onPageDidChangedTo(((GAPageAware) toPageInstance).getPageUrl());
            }

            // 如果当前页面是flowendpage删去其以上
            popPageFromStackTo(backwardPageHolder.pageInstance);
            // popPageFromStackTo has just removed every holder above the returning page, caching
            // or destroying each one and consuming the returning page's flow marker.
            return;
        }
        // 有动画
        // 后退回调要回调两个页面

        pageAnimationForward = pageAnimationForwardConstant.back;
        // With a transition, all stack trimming is left to the completion runnable in
        // performPageAnimation.
        pageAnimation = backwardPageAnimation;

        // Assigned only when empty, so a from view left by an earlier transition that has not
        // completed is kept.
        if (pageAnimationFrom == null) {
            pageAnimationFrom = fromPageInstance;
        }
        pageAnimationTo = toPageInstance;

        interceptTouch = true;
        // needReload becomes fromPageIsNew, so a redirected page gets onPageDidLoad when the
        // transition ends.
        performPageAnimation(needReload);
    }

    /**
     * A plain backward goes to the page just under the top; with popflow=true in the return params
     * it goes to the newest flow marker instead, possibly several levels down.
     */
    private void backwardOnMainThread(String returnParam, Map<String, Object> pageContextsParams) {
        cancelCurrentAnimation();

        PageHolder fromPageHolder = getTopPageHolder();
        UrlInfo returnUrlInfo = UrlDecoder.decodeParams(returnParam);
        PageHolder toPageHolder;
        // E.g. stack A, B, C, D with a marker on B: popflow=true returns to B, otherwise to C.
        if (isPopEnable(returnUrlInfo)) {
            toPageHolder = getTopFlowPageHolder(0);
        } else {
            toPageHolder = getTopPageHolder(1);
        }

        backwardFromTo(fromPageHolder, toPageHolder, returnParam, pageContextsParams);
    }

    /**
     * Cancels and forgets the running transition; pageAnimationFrom and pageAnimationTo are not
     * reset here.
     */
    private void cancelCurrentAnimation() {
        if (pageAnimationRunning != null) {
            pageAnimationRunning.cancel();
            pageAnimationRunning = null;
        }
    }

    /**
     * Handles a forward request on the main thread: rewrites and decodes the URL, applies the
     * redirect table, lets the listener veto it, then either jumps or resolves the page, pushes it
     * and shows it with or without a transition.
     */
    private void forwardOnMainThread(String url, PageCallback callback, Map<String, Object> pageContextsParams) {
        // 重定向URL
        if (null != gaPageRedirect) {
            // The manager sees the raw URL before decoding; an empty result cancels silently.
            url = gaPageRedirect.pageRedirectForUrl(url,pageContextsParams);
        }
        GALog.d("recive forward request url:%s", url);
        // 校验url
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // 取消当前动画
        cancelCurrentAnimation();
        // 解析URL
        UrlInfo urlInfo = UrlDecoder.decodeUrl(url);
        GALog.d("decode UrlInfo :\n%s", urlInfo);
        // 查找重定向
        String redirectPath = urlInfo.urlPath;
        // Redirects match on urlPath exactly; the target URL takes the place of the path and the
        // original parameters are carried across with their leading character adjusted.
        if (redirectRegistry.containsKey(redirectPath)) {
            String redirectUrl = redirectRegistry.get(redirectPath);
            String redirectedUrl;
            // Everything in url after the registered path is kept as the parameter string; a lone
            // ? or : of length one is appended unchanged.
            String params = url.substring(redirectPath.length());
            if (redirectUrl.contains("#") && redirectUrl.startsWith("http")) {
                // 带有#时，根据#后的内容判断使用:还是&
                String webParamsSuffix = redirectUrl.substring(redirectUrl.indexOf("#") + 1);
                if (params.length() > 1 && (params.startsWith("?") || params.startsWith(":"))) {
                    if (webParamsSuffix.contains(":")) {
                        params = "&" + params.substring(1);
                    } else {
                        params = ":" + params.substring(1);
                    }
                }
            } else {
                if (params.length() > 1 && (params.startsWith(":") || params.startsWith("?"))) {
                    // 重定向地址已带?时需要把参数前缀替换成&
                    if (redirectUrl.contains("?")) {
                        params = "&" + params.substring(1);
                    } else {
                        params = "?" + params.substring(1);
                    }
                }
            }
            redirectedUrl = redirectUrl + params;
            // The redirected URL replaces both url and urlInfo, so the veto, flags and page
            // resolution below see only the target.
            urlInfo = UrlDecoder.decodeUrl(redirectedUrl);
            GALog.d("redirect url '%s' to '%s'", url, redirectedUrl);
            url = redirectedUrl;
        }
        // 记录回调
        urlInfo.callback = callback;
        // 判断是否允许通过app跳转到前面的这个页面
        if (navigatorListener != null && !navigatorListener.shouldForwardTo(url, urlInfo)) {
            GALog.d("should not forward to '%s' according to navigatorListener: %s", url, navigatorListener.getClass());
            return;
        }
        // 是否直接走跳转
        if (isJumpEnable(urlInfo)) {
            // jump decodes url again, so only the callback and context params carry over from this
            // urlInfo.
            GALog.d("try jump to '%s'", url);
            jump(url, callback, pageContextsParams);
            return;
        }
        // 解析动画
        GAPageAnimate pageAnimation;
        try {
            // The default forward key is pushleft; animate=null in the framework params turns the
            // transition off.
            pageAnimation = resolveAnimation(urlInfo, true);
        } catch (Throwable e) {
            GALog.d("can not resolve animation for url '%s'", url);
            if (navigatorListener != null) {
                navigatorListener.canNotForward(url);
            }
            return;
        }
        // popflow with no flow marker cancels the forward silently, before the page is resolved.
        if (isPopEnable(urlInfo) && getTopFlowPageHolder(0) == null) {
            return;
        }
        // 是否要替换当前页面
        if (isReplaceEnable(urlInfo)) {
            // Captured before resolvePage, which may itself reorder pageStack for unique or single
            // pages.
            replacePageHolder = getTopPageHolder();
        }
        // 获取当前栈顶的页面
        View pageInstance = getTopPage();
        if (pageInstance != null && pageInstance instanceof GAPageAware) {
            // 能获取到PageUrl
            urlInfo.prePageUrl = ((GAPageAware) pageInstance).getPageUrl();
        }
        // 前进时位置默认向前移一位
        urlInfo.pagePos = pageStack.size() + 1;
        // Positions are one-based: with three pages in the stack the new page gets pagePos 4 and
        // prePos 3, counted before any popflow trim below.
        urlInfo.prePos = pageStack.size();

        // 设置页面的context param
        urlInfo.pageContextParams = pageContextsParams;

        // 解析页面对应的PageHolder
        PageHolder pageHolder = resolvePage(urlInfo, callback);
        // 容错
        if (pageHolder == null || pageHolder.pageInstance == null) {
            // Resolution failure is reported through canNotForward with the post-redirect URL.
            GALog.d("can not resolve page for url '%s'", url);
            if (navigatorListener != null) {
                navigatorListener.canNotForward(url);
            }
            return;
        }
        View pageInstanceTo = pageHolder.pageInstance;

        // 记录页面断点
        // 从栈顶移除pageFlow栈中的页面
        if (isPopEnable(urlInfo)) {
            // The top view captured earlier stays the from side of the transition even after these
            // pops.
            PageHolder pageFlowEndPagePos = getTopFlowPageHolder(0);
            if (pageFlowEndPagePos == null) {
                return;
            }
            // Trims every page above the flow marker and consumes the marker itself.
            popPageFromStackTo(pageFlowEndPagePos.pageInstance);
        }
        // 此时有可能有新的节点生成(pushFlow)
        if (isPushEnable(urlInfo)) {
            // On the main thread pushFlow runs synchronously, so the current top page, before the
            // new one is added, becomes the flow start.
            pushFlow();
        }

        // 添加的页面
        pageStack.add(pageHolder);

        // 通知消失
        if (pageInstance != null && pageInstance instanceof GAPageLifeCircle) {
            ((GAPageLifeCircle) pageInstance).onPageWillBeHidden();
            ((GAPageLifeCircle) pageInstance).onPageWillForwardFromMe();
        }

        // 通知显示
        if (pageInstanceTo != null && pageInstanceTo instanceof GAPageLifeCircle) {
            ((GAPageLifeCircle) pageInstanceTo).onPageWillBeShown();
            ((GAPageLifeCircle) pageInstanceTo).onPageWillForwardToMe();
        }
        // 通知Pager界面切换
        if (navigatorListener != null && pageInstanceTo instanceof GAPageAware) {
            navigatorListener.onPageWillChangeTo(((GAPageAware) pageInstanceTo).getPageUrl());
        }
        // With either side missing or animate=null the views swap at once, and the replace
        // bookkeeping runs here instead of in the completion runnable.
        if (pageInstance == null || pageInstanceTo == null || pageAnimation == null) {
            // 没有动画的情况,或者全部完成了
            removeAllViews();
            addPageToTree(pageHolder.pageInstance);
            // 替换当前页面时要把旧页面给缓存起来
            if (isReplaceEnable(urlInfo)) {
                if (replacePageHolder != null) {
                    // The replaced page is cached or destroyed; if it carried a flow marker, the
                    // marker moves to the page below it, e.g. A, B with B marked, replaced by C,
                    // ends as A marked and stack A, C.
                    putToCache(replacePageHolder.pageInstance);
                    if (pageFlowStack.contains(replacePageHolder)) {
                        int indexOfReplacePage = pageStack.indexOf(replacePageHolder);
                        if (indexOfReplacePage >= 1) {
                            PageHolder prePageHolder = pageStack.get(indexOfReplacePage - 1);
                            if (!pageFlowStack.contains(prePageHolder)) {
                                pageFlowStack.add(prePageHolder);
                            }
                        }
                        pageFlowStack.remove(replacePageHolder);
                    }
                    pageStack.remove(replacePageHolder);
                }
                replacePageHolder = null;
            }
            // 指定对应的页面生命周期
            if (pageInstance != null && pageInstance instanceof GAPageLifeCircle) {
                ((GAPageLifeCircle) pageInstance).onPageDidHidden();
                ((GAPageLifeCircle) pageInstance).onPageDidForwardFromMe();
            }
            // A reused page also gets onPageDidLoad here; only onPageInit in resolvePage is
            // limited to new instances.
            if (pageInstanceTo != null && pageInstanceTo instanceof GAPageLifeCircle) {
                ((GAPageLifeCircle) pageInstanceTo).onPageDidShown();
                ((GAPageLifeCircle) pageInstanceTo).onPageDidForwardToMe();
                ((GAPageLifeCircle) pageInstanceTo).onPageDidLoad();
            }

            if (navigatorListener != null && pageInstanceTo instanceof GAPageAware) {
                navigatorListener.onPageDidChangedTo(((GAPageAware) pageInstanceTo).getPageUrl());
            }
            return;
        }

        // The direction decides z-order and whether the replace bookkeeping runs when the
        // transition ends.
        if (isReplaceEnable(urlInfo)) {
            pageAnimationForward = pageAnimationForwardConstant.replace;
        } else {
            pageAnimationForward = pageAnimationForwardConstant.forward;
        }
        this.pageAnimation = pageAnimation;
        if (pageAnimationFrom == null) {
            pageAnimationFrom = pageInstance;
        }
        pageAnimationTo = pageInstanceTo;
        interceptTouch = true;
        // fromPageIsNew is true, so the new page gets onPageDidLoad when the transition ends.
        performPageAnimation(true);
    }

    /**
     * A framework flag counts only when its value is exactly the lowercase string true;
     * frameworkParams must be non-null, as it is read without a check.
     */
    private boolean isJumpEnable(UrlInfo urlInfo) {
        String enableValue;
        // 是否直接跳转
        if (urlInfo != null && (enableValue = urlInfo.frameworkParams.get("jump")) != null && "true".equals(enableValue)) {
            return true;
        }
        return false;
    }


    /**
     * popflow: go back to, or forward from, the newest flow marker.
     */
    private boolean isPopEnable(UrlInfo urlInfo) {
        String enableValue;
        // 是否回退到pageFlow节点
        if (urlInfo != null && (enableValue = urlInfo.frameworkParams.get("popflow")) != null && "true".equals(enableValue)) {
            return true;
        }
        return false;
    }

    /**
     * pushflow: mark the current top page as a flow start before pushing.
     */
    private boolean isPushEnable(UrlInfo urlInfo) {
        String enableValue;
        // 是否记录pageFlow节点
        if (urlInfo != null && (enableValue = urlInfo.frameworkParams.get("pushflow")) != null && "true".equals(enableValue)) {
            return true;
        }
        return false;
    }

    /**
     * replace: the current top page leaves pageStack once the new page is shown.
     */
    private boolean isReplaceEnable(UrlInfo urlInfo) {
        String isReplace;
        // 如果页面需要替换,找到需要替换的页面
        if (urlInfo != null && (isReplace = urlInfo.frameworkParams.get("replace")) != null && "true".equals(isReplace)) {
            return true;
        }
        return false;
    }

    /**
     * A forward that ends with the stack holding only the new page: it is pushed like a forward,
     * then clearPageStacks removes everything else, at once without a transition or in the
     * completion runnable with one. Redirects, veto and the other flags are not consulted here.
     */
    private void jump(String url, PageCallback callback, Map<String, Object> pageContextsParams) {
        // 取消动画
        cancelCurrentAnimation();
        // 解析参数
        UrlInfo urlInfo = UrlDecoder.decodeUrl(url);
        // 获取当前栈顶的页面
        View pageInstance = getTopPage();
        // 解析动画
        GAPageAnimate pageAnimation;
        try {
            pageAnimation = resolveAnimation(urlInfo, true);
        } catch (Throwable e) {
            GALog.d("can not resolve animation for jump url '%s'", url);
            if (navigatorListener != null) {
                navigatorListener.canNotForward(url);
            }
            return;
        }

        // 设置页面的context param
        urlInfo.pageContextParams = pageContextsParams;
        // 解析页面对应的PageHolder
        PageHolder pageHolder = resolvePage(urlInfo, callback);
        // 容错
        if (pageHolder == null || pageHolder.pageInstance == null) {
            GALog.d("can not resolve page for url '%s'", url);
            if (navigatorListener != null) {
                navigatorListener.canNotForward(url);
            }
            return;
        }
        // 前进时位置默认向前移一位
        pageHolder.pagePos = pageStack.size() + 1;
        // Positions are set on the holder and the page after resolvePage because this urlInfo
        // never received them; with two pages stacked the new page gets pagePos 3 and prePos 2,
        // even though the stack is cleared to one page afterwards.
        pageHolder.prePos = pageStack.size();

        if (pageHolder.pageInstance instanceof GAPageAware) {
            ((GAPageAware) pageHolder.pageInstance).setPagePos(pageStack.size() + 1);
            ((GAPageAware) pageHolder.pageInstance).setPrepos(pageStack.size());
        }

        View pageInstanceTo = pageHolder.pageInstance;
        // 添加的页面
        pageStack.add(pageHolder);

        // 通知消失
        if (pageInstance != null && pageInstance instanceof GAPageLifeCircle) {
            ((GAPageLifeCircle) pageInstance).onPageWillForwardFromMe();
            ((GAPageLifeCircle) pageInstance).onPageWillBeHidden();
        }

        // 通知显示
        if (pageInstanceTo != null && pageInstanceTo instanceof GAPageLifeCircle) {
            ((GAPageLifeCircle) pageInstanceTo).onPageWillForwardToMe();
            ((GAPageLifeCircle) pageInstanceTo).onPageWillBeShown();
        }
        if (navigatorListener != null && pageInstanceTo instanceof GAPageAware) {
            navigatorListener.onPageWillChangeTo(((GAPageAware) pageInstanceTo).getPageUrl());
        }

        if (pageInstance == null || pageInstanceTo == null || pageAnimation == null) {
            // 没有动画的情况,或者全部完成了
            removeAllViews();
            addPageToTree(pageHolder.pageInstance);

            if (pageInstance != null && pageInstance instanceof GAPageLifeCircle) {
                ((GAPageLifeCircle) pageInstance).onPageDidForwardFromMe();
                ((GAPageLifeCircle) pageInstance).onPageDidHidden();
            }

            // Clearing happens before the new page's Did callbacks, so they already see a stack of
            // one.
            clearPageStacks(pageHolder.pageInstance);

            if (pageInstanceTo != null && pageInstanceTo instanceof GAPageLifeCircle) {
                ((GAPageLifeCircle) pageInstanceTo).onPageDidForwardToMe();
                ((GAPageLifeCircle) pageInstanceTo).onPageDidLoad();
                ((GAPageLifeCircle) pageInstanceTo).onPageDidShown();
            }
            if (navigatorListener != null && pageInstanceTo instanceof GAPageAware) {
                navigatorListener.onPageDidChangedTo(((GAPageAware) pageInstanceTo).getPageUrl());
            }
            return;
        }
        // 有动画的情况
        // 前进时要回调两个页面
        pageAnimationForward = pageAnimationForwardConstant.jump;
        // With a transition, clearing is deferred to the completion runnable.
        this.pageAnimation = pageAnimation;
        if (pageAnimationFrom == null) {
            pageAnimationFrom = pageInstance;
        }
        pageAnimationTo = pageInstanceTo;

        interceptTouch = true;
        performPageAnimation(true);
    }

    /**
     * Starts the pending transition. Children present before the call are snapshotted, and they
     * and the leaving view are removed when it ends. The runnable fires both pages' Did callbacks
     * and the listener notice, then does the direction-specific stack work: clearing for jump,
     * trimming for back, removing the replaced page for replace.
     */
    private synchronized void performPageAnimation(final boolean fromPageIsNew) {
        // Nothing pending, which is the case for a dispatchDraw call after a direct call has
        // already started the transition.
        if (this.pageAnimation == null) {
            return;
        }
        interceptTouch = true;
        // Snapshot taken before the two pages are added, so it holds the views shown before this
        // transition.
        final List<View> childs = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            childs.add(getChildAt(i));
        }
        // Forward-like transitions put the incoming view on top; back adds the leaving view last
        // so it is drawn over the returning one.
        if (pageAnimationForward == pageAnimationForwardConstant.forward || pageAnimationForward == pageAnimationForwardConstant.replace || pageAnimationForward == pageAnimationForwardConstant.jump) {
            addPageToTree(pageAnimationFrom);
            addPageToTree(pageAnimationTo);
        } else {
            addPageToTree(pageAnimationTo);
            addPageToTree(pageAnimationFrom);
        }
        // animate receives the completion runnable; every finishing step below depends on it being
        // run.
        pageAnimation.animate(pageAnimationFrom, pageAnimationTo, new Runnable() {
            @Override
            public void run() {
                interceptTouch = false;
                for (View childView : childs) {
                    removeView(childView);
                }
                // Both sides can be the same view when a page is reused for itself; it is then
                // kept in the tree.
                if (pageAnimationTo != pageAnimationFrom) {
                    removePageFromTree(pageAnimationFrom);
                }
                // 分别回调前后
                if (pageAnimationTo != null && pageAnimationTo instanceof GAPageLifeCircle) {
                    if (pageAnimationForward == pageAnimationForwardConstant.forward || pageAnimationForward == pageAnimationForwardConstant.replace || pageAnimationForward == pageAnimationForwardConstant.jump) {
                        ((GAPageLifeCircle) pageAnimationTo).onPageDidForwardToMe();
                    } else {
                        ((GAPageLifeCircle) pageAnimationTo).onPageDidBackwardToMe();
                    }
                    if (fromPageIsNew) {
                        ((GAPageLifeCircle) pageAnimationTo).onPageDidLoad();
                    }
                    // 回调进入
                    ((GAPageLifeCircle) pageAnimationTo).onPageDidShown();
                }
                if (pageAnimationFrom != null && pageAnimationFrom instanceof GAPageLifeCircle) {
                    if (pageAnimationForward == pageAnimationForwardConstant.forward || pageAnimationForward == pageAnimationForwardConstant.replace || pageAnimationForward == pageAnimationForwardConstant.jump) {
                        ((GAPageLifeCircle) pageAnimationFrom).onPageDidForwardFromMe();
                    } else {
                        ((GAPageLifeCircle) pageAnimationFrom).onPageDidBackwardFromMe();
                    }
                    // 回调离开
                    ((GAPageLifeCircle) pageAnimationFrom).onPageDidHidden();
                }
                // 动画执行完成我们这个地方开始清空历史栈
                if (pageAnimationForward == pageAnimationForwardConstant.jump) {
                    clearPageStacks(pageAnimationTo);
                }
                if (null != GANavigator.this.navigatorListener && pageAnimationTo instanceof GAPageAware) {
                    GANavigator.this.navigatorListener.onPageDidChangedTo(((GAPageAware) pageAnimationTo).getPageUrl());
                }
                // Back trims pages above the returning one only now, after its Did callbacks and
                // the listener's onPageDidChangedTo.
                if (pageAnimationForward == pageAnimationForwardConstant.back) {
                    // 动画执行后如果是回退动作,要判断是否需要clearstack
                    popPageFromStackTo(pageAnimationTo);
                }
                if (null != pageAnimationTo && pageAnimationTo instanceof GAPageLifeCircle && pageAnimationForward == pageAnimationForwardConstant.back) {
                    ((GAPageLifeCircle) pageAnimationTo).pageReload();
                }
                // 动画执行完成如果是替换当前页那么要把当前页缓存且移除
                if (pageAnimationForward == pageAnimationForwardConstant.replace) {
                    // Same marker move as in forwardOnMainThread's immediate path: the replaced
                    // page's flow marker passes to the page below it.
                    if (replacePageHolder != null) {
                        putToCache(replacePageHolder.pageInstance);
                        if (pageFlowStack.contains(replacePageHolder)) {
                            int indexOfReplacePage = pageStack.indexOf(replacePageHolder);
                            if (indexOfReplacePage >= 1) {
                                PageHolder prePageHolder = pageStack.get(indexOfReplacePage - 1);
                                if (!pageFlowStack.contains(prePageHolder)) {
                                    pageFlowStack.add(prePageHolder);
                                }
                            }
                            pageFlowStack.remove(replacePageHolder);
                        }
                        pageStack.remove(replacePageHolder);
                    }
                    replacePageHolder = null;
                }
                // Resetting these lets the next navigation assign pageAnimationFrom again.
                pageAnimationFrom = null;
                pageAnimationTo = null;
                pageAnimationRunning = null;
                logger.debug("FINISH PAGE ANIMATION");
            }
        });
        // Set after animate returns so cancelCurrentAnimation can reach this transition;
        // pageAnimation is cleared so dispatchDraw does not start it a second time.
        pageAnimationRunning = this.pageAnimation;
        this.pageAnimation = null;
    }

    /**
     * Returns to the newest flow marker regardless of flags in returnParam; with no marker,
     * backwardFromTo logs and does nothing.
     */
    private void popFlowOnMainThread(String returnParam, Map<String, Object> pageContextsParams) {

        cancelCurrentAnimation();


        PageHolder fromPageHolder = getTopPageHolder();
        PageHolder toPageHolder = getTopFlowPageHolder(0);
        backwardFromTo(fromPageHolder, toPageHolder, returnParam, pageContextsParams);
    }

    /**
     * Pops until the top view is the target, caching or destroying each popped page and dropping
     * its flow marker, unique entry and single registry entry; a target not in the stack empties
     * it. When the target is reached and carries a marker, that marker is removed too.
     */
    private void popPageFromStackTo(View pageToInstance) {
        while (getTopPage() != pageToInstance && pageStack.size() > 0) {
            PageHolder holder = pageStack.remove(pageStack.size() - 1);
            putToCache(holder.pageInstance);
            autoPopFlowIfMatch(holder);
            if (pageFlowStack.contains(holder)) {
                pageFlowStack.remove(holder);
            }
            if (pageUniqueStack.contains(holder)) {
                pageUniqueStack.remove(holder);
            }
            if (singlePageRegistry.containsKey(holder.pageName.toLowerCase())) {
                singlePageRegistry.remove(holder.pageName.toLowerCase());
            }
        }
        if (getTopPage() == pageToInstance && pageFlowStack.contains(getTopPageHolder())) {
            pageFlowStack.remove(getTopPageHolder());
        }
    }

    /**
     * Copies the decoded URL state into a new holder and into the page through GAPageAware; the
     * cast throws for a page that is not GAPageAware, and resolvePage's catch turns that into a
     * null result.
     */
    private PageHolder prepareNewPage(View page, UrlInfo urlInfo, PageCallback callback) {
        GALog.d("prepare page : %s", page == null ? null : page.getClass());
        PageHolder pageHolder = new PageHolder();

        pageHolder.pageInstance = page;
        String path = urlInfo.url;
        pageHolder.pageUrl = path;
        pageHolder.pageCallback = callback;
        pageHolder.pageParams = urlInfo.params;
        pageHolder.frameworkParams = urlInfo.frameworkParams;
        pageHolder.pageContextsParams = urlInfo.pageContextParams;
        pageHolder.prePos = urlInfo.prePos;
        pageHolder.prePageUrl = urlInfo.prePageUrl;
        pageHolder.pagePos = urlInfo.pagePos;
        pageHolder.pageName = urlInfo.pageName;
        GAPageAware pageAware = (GAPageAware) page;
        pageAware.setPageUrl(path);
        pageAware.setPageName(urlInfo.pageName);
        pageAware.setPageParams(urlInfo.params);
        pageAware.setFrameworkParams(urlInfo.frameworkParams);
        pageAware.setPageContextsParams(urlInfo.pageContextParams);
        pageAware.setPageCallback(callback);

        pageAware.setPrePageUrl(urlInfo.prePageUrl);
        pageAware.setPagePos(urlInfo.pagePos);
        pageAware.setPrepos(urlInfo.prePos);

        // replaceStateUrl is written, from params first and then frameworkParams, only when params
        // is non-empty; otherwise a reused page keeps the value it had.
        if (urlInfo.params != null && urlInfo.params.size() > 0) {
            String replaceUrl = urlInfo.params.get("replaceStateUrl");
            if (TextUtils.isEmpty(replaceUrl)) {
                replaceUrl = urlInfo.frameworkParams.get("replaceStateUrl");
            }
            if (replaceUrl != null) {
                pageAware.setReplaceStateUrl(replaceUrl);
            } else {
                pageAware.setReplaceStateUrl(null);
            }
        }
        return pageHolder;
    }



    /**
     * Marks the current top page as a flow start; an empty stack or an already marked page leaves
     * pageFlowStack unchanged.
     */
    private void pushFlowMainThread() {
        logger.debug("pushFlow");
        PageHolder pageFlowStartPagePos = getTopPageHolder(0);
        if (pageFlowStartPagePos == null) {
            return;
        }
        if (!pageFlowStack.contains(pageFlowStartPagePos)) {
            pageFlowStack.add(pageFlowStartPagePos);
        }
    }

    /**
     * A page leaving the navigator is either cached by class, only when a listener exists and
     * shouldCacheAppPage approves its URL, or gets onPageDestroy. A later page of the same class
     * takes its cache slot, and views evicted by the LruCache get no onPageDestroy from this
     * class.
     */
    private void putToCache(View view) {
        boolean shouldCache = false;
        if (null != this.navigatorListener) {
            if (view instanceof GAPageAware) {
                shouldCache = this.navigatorListener.shouldCacheAppPage(((GAPageAware) view).getPageUrl());
            }
        }

        if ((navigatorListener == null) || !shouldCache) {
            if (view instanceof GAPageLifeCircle) {
                ((GAPageLifeCircle) view).onPageDestroy();
            }
        } else {
            pageCache.put(view.getClass(), view);
        }
    }

    private void removePageFromTree(View pageToInstance) {
        this.removeView(pageToInstance);
    }

    /**
     * Uses the animate framework param, else pushleft forward or popright backward; the literal
     * string null means no transition. An unregistered key leaves cls null, so newInstance fails
     * and the RuntimeException makes callers report canNotForward.
     */
    private GAPageAnimate resolveAnimation(UrlInfo urlInfo, boolean forward) {
        String animationKey = null;
        if (urlInfo != null) {
            // 总之都是走UrlInfo里面
            animationKey = urlInfo.frameworkParams.get("animate");
        }
        if (animationKey == null) {
            // 默认动画
            if (forward) {
                animationKey = "pushleft";
            } else {
                animationKey = "popright";
            }
        }
        logger.debug("animateKey is:" + animationKey);
        if ("null".equals(animationKey)) {
            return null;
        }
        Class<? extends GAPageAnimate> cls = pageAnimationRegistry.get(animationKey);
        try {
            return cls.newInstance();
        } catch (Throwable e) {
            throw new RuntimeException("Can not resolve animation for key:" + animationKey);
        }
    }

    /**
     * Lookup order: listener override by urlOrigin, then the protocol map, then for protocol app
     * (compared case-sensitively) the page registry, then pageName loaded as a class name that
     * must be both a View and GAPageAware. A non-app protocol with no mapping yields null without
     * a log.
     */
    private PageHolder resolvePage(UrlInfo urlInfo, PageCallback pageCallback) {
        String url = urlInfo.urlOrigin;
        View fromPage = getTopPage();
        Class pageCls = null;
        if (navigatorListener != null) {
            pageCls = navigatorListener.shouldOverridePageClass(url);
        }
        // Checked after the listener call, so even an overriding class is refused when the URL
        // lacks a protocol or pageName.
        if (TextUtils.isEmpty(urlInfo.protocol) || TextUtils.isEmpty(urlInfo.pageName)) {
            logger.error("error protocol or pageName= null");
            return null;
        }
        if (pageCls == null) {
            pageCls = pageProtocol.get(urlInfo.protocol.toLowerCase());
        }
        if (pageCls == null && "app".equals(urlInfo.protocol)) {
            pageCls = pageRegistry.get(urlInfo.pageName.toLowerCase());
        }
        if (pageCls == null && "app".equals(urlInfo.protocol)) {
            try {
                // Loaded without class initialization, and type-checked before any instance is
                // made.
                Class<?> namedCls = Class.forName(urlInfo.pageName, false, GANavigator.class.getClassLoader());
                if (!View.class.isAssignableFrom(namedCls) || !GAPageAware.class.isAssignableFrom(namedCls)) {
                    logger.debug("Cannot resolve Page for url:" + url);
                    return null;
                }
                pageCls = namedCls;
            } catch (ClassNotFoundException e) {
                logger.debug("Cannot resolve Page for url:" + url);
                return null;
            }
        }
        PageHolder pageHolder = null;
        if (pageCls != null) {
            try {
                // A cached view of the class is taken first when the listener allows caching for
                // this URL.
                View pageToClazz = getResusePageInstance(pageCls, url);
                GAPageType targetPageType = GAPageType.standard;
                if (pageCls.isAnnotationPresent(GAPageStyle.class)) {
                    GAPageStyle pageType = (GAPageStyle) pageCls.getAnnotation(GAPageStyle.class);
                    targetPageType = pageType.getPageType();
                }

                // Opening a unique page clears every unique page from the stack, each cached or
                // destroyed, with its flow marker moved to the page below; e.g. A, U1 marked, B,
                // then unique U2: the stack becomes A marked, B before U2 is pushed.
                if (targetPageType == GAPageType.unique) {
                    for (PageHolder uniqueInstance : pageUniqueStack) {
                        // 当页面打开时，从头查找是否有相同unique的页面
                        if (pageFlowStack.contains(uniqueInstance)) {
                            // 如果当前页面存在pageFlow的栈中，替换掉
                            pageFlowStack.remove(uniqueInstance);
                            int indexOfUniquePage = pageStack.indexOf(uniqueInstance);
                            if (indexOfUniquePage >= 1) {
                                PageHolder prePageHolder = pageStack.get(indexOfUniquePage - 1);
                                if (!pageFlowStack.contains(prePageHolder)) {
                                    pageFlowStack.add(prePageHolder);
                                }
                            }
                        }
                        putToCache(uniqueInstance.pageInstance);
                        pageStack.remove(uniqueInstance);
                    }
                    pageUniqueStack.clear();
                }

                // A single page with the same name is lifted out of the stack and its view reused,
                // so it reappears on top instead of being duplicated, with a new holder.
                if (targetPageType == GAPageType.single) {
                    // 当页面打开时，从头查找是否有相同single的页面
                    PageHolder singleInstanceHolder = singlePageRegistry.get(urlInfo.pageName.toLowerCase());
                    if (singleInstanceHolder != null) {
                        if (pageFlowStack.contains(singleInstanceHolder)) {
                            // 如果当前页面存在pageFlow的栈中，替换掉
                            pageFlowStack.remove(singleInstanceHolder);
                            int indexOfSinglePage = pageStack.indexOf(singleInstanceHolder);
                            if (indexOfSinglePage >= 1) {
                                PageHolder prePageHolder = pageStack.get(indexOfSinglePage - 1);
                                if (!pageFlowStack.contains(prePageHolder)) {
                                    pageFlowStack.add(prePageHolder);
                                }
                            }
                        }
                        pageStack.remove(singleInstanceHolder);
                        pageToClazz = singleInstanceHolder.pageInstance;
                    }
                }

                boolean reused = false;
                // New instances need a public constructor taking only a Context.
                if (pageToClazz == null) {
                    Constructor constructor = pageCls.getConstructor(Context.class);
                    pageToClazz = (View) constructor.newInstance(getContext());
                } else {
                    // 页面重用,先从原来的父容器移除
                    ViewParent priberix_parent = pageToClazz.getParent();
                    // A reused view may still sit in this container or another; it is detached so
                    // addView can take it later.
                    if (priberix_parent != null) {
                        ViewGroup pageContainer = (ViewGroup) priberix_parent;
                        pageContainer.removeView(pageToClazz);
                    }
                    reused = true;
                }
                if (navigatorListener != null) {
                    navigatorListener.initPageArguments(fromPage, pageToClazz);
                }
                // Pages are measured and laid out before they are attached, at this container's
                // size, or at the display size before the first layout.
                int width = getWidth();
                int height = getHeight();
                if (width <= 0 || height <= 0) {
                    // 宽或高为 0，尝试 fixed 屏幕高、宽
                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    width = dm.widthPixels;
                    height = dm.heightPixels;
                }
                // 强制让组件占据全屏
                pageToClazz.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
                // 强制占据全屏
                pageToClazz.layout(0, 0, width, height);

                // Each URL param is passed to GAReflectUtils under its key; empty values and the
                // literal null are skipped, e.g. ?count=3&title=null passes only count.
                for (Map.Entry<String, String> entry : urlInfo.params.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (!TextUtils.isEmpty(value) && !"null".equalsIgnoreCase(value)) {
                        boolean result = GAReflectUtils.setBasicPropertyValue(pageToClazz, key, value);
                        logger.debug("set " + key + "=" + value + " ---->" + result);
                    }
                }
                if (pageToClazz instanceof GAPageAware) {
                    ((GAPageAware) pageToClazz).setNavigator(this);
                }
                pageHolder = prepareNewPage(pageToClazz, urlInfo, pageCallback);
                // Registered after prepareNewPage, so a failure before this point leaves no unique
                // or single entry for the new page.
                if (targetPageType == GAPageType.unique) {
                    pageUniqueStack.add(pageHolder);
                } else if (targetPageType == GAPageType.single) {
                    singlePageRegistry.put(urlInfo.pageName.toLowerCase(), pageHolder);
                }
                // onPageInit runs only for newly constructed views, not for cached or single
                // reuses.
                if (!reused) {
                    // 页面没有被重用
                    if (pageToClazz instanceof GAPageLifeCircle) {
                        ((GAPageLifeCircle) pageToClazz).onPageInit();
                    }
                }
            } catch (Throwable e) {
                // Any failure, such as a missing constructor or a non-GAPageAware page, is logged
                // and turned into null so callers fire canNotForward.
                e.printStackTrace();
                Throwable t = e.getCause();
                if (t != null) {
                    t.printStackTrace();
                }
                logger.debug("init page failed due to expection for url:" + url);
                return null;
            }
        }
        return pageHolder;
    }

    /**
     * Only notifies the top page; stacks and views are unchanged.
     */
    private void rollupOnMainThread() {
        View from = getTopPage();
        if (from != null && from instanceof GAPageAware) {
            ((GAPageAware) from).onRollup();
        }
    }

    // 返回一次数据 GAWebView通过这个接口执行的callback
    public void callback(String returnParams) {
        // Delivers return params to the top page's own callback without navigating, decoded the
        // same way as backward's return string.
        PageHolder pageHolder = getTopPageHolder();
        if (pageHolder != null && pageHolder.pageCallback != null) {
            UrlInfo urlInfo = UrlDecoder.decodeParams(returnParams);
            pageHolder.pageCallback.callback(urlInfo.params);
        }
    }

    // 移除页面栈中除了参数页面的内容
    public void clearPageStacks(View retainPage) {
        // Keeps only the holder whose view equals retainPage; every other page is cached or
        // destroyed and loses its unique and single entries. All flow markers go, and if
        // retainPage is not in the stack the stack ends empty.
        PageHolder retainPageHolder = null;
        for (PageHolder holder : pageStack) {
            if (holder.pageInstance.equals(retainPage)) {
                retainPageHolder = holder;
            } else {
                putToCache(holder.pageInstance);
                pageUniqueStack.remove(holder);
                if (singlePageRegistry.get(holder.pageName.toLowerCase()) == holder) {
                    singlePageRegistry.remove(holder.pageName.toLowerCase());
                }
            }
        }
        pageFlowStack.clear();
        pageStack.clear();
        if (retainPageHolder != null) {
            pageStack.add(retainPageHolder);
        }
    }

    /**
     * Pops pages until the top view's class equals toPage, caching or destroying each and dropping
     * its flow markers; if no page has that class the stack empties. The flow marker of the page
     * reached is removed as well.
     */
    public void clearStackFromTopToPage(Class toPage) {
        while (pageStack.size() > 0 && !getTopPage().getClass().equals(toPage)) {
            PageHolder holder = pageStack.remove(pageStack.size() - 1);
            putToCache(holder.pageInstance);
            autoPopFlowIfMatch(holder);
            if (pageFlowStack.contains(holder)) {
                pageFlowStack.remove(holder);
            }
        }
        if (getTopPage() != null && getTopPage().getClass().equals(toPage) && pageFlowStack.contains(getTopPageHolder())) {
            // 如果当前页面是flowend节点，删除pageflowposition
            pageFlowStack.remove(getTopPageHolder());
        }
    }


    public View getTopPage() {
        return getTopPage(0);
    }

    /**
     * 从底部到顶部获取的是从顶部到底部
     *
     * @param dis 调用getTopPage(0) 可以获取到最顶部页面
     * @return 第dis层页面
     */
    public View getTopPage(int dis) {
        PageHolder holder = getTopPageHolder(dis);
        if (holder == null) {
            return null;
        } else {
            return holder.pageInstance;
        }
    }

    public PageHolder getTopPageHolder() {
        return getTopPageHolder(0);
    }

    /**
     * 从底部到顶部获取的是从顶部到底部
     *
     * @param dis 调用getTopPageHolder(0) 可以获取到最顶部页面
     * @return 第dis层页面
     */
    public PageHolder getTopPageHolder(int dis) {
        String log = "getTopPageHolder>>>>" + this + "  " + pageStack.size()+"  pageStack: "+pageStack.hashCode();
        // dis counts down from the top: with three pages, dis 0 gives index 2, dis 2 gives index 0
        // and dis 3 gives null.
        if (pageStack.size() < dis + 1) {
            return null;
        } else {
            return pageStack.get(pageStack.size() - dis - 1);
        }
    }

    public View getTopFlowPage(int dis) {
        PageHolder holder = getTopFlowPageHolder(dis);
        if (holder == null) {
            return null;
        } else {
            return holder.pageInstance;
        }
    }
    /**
     * Same indexing over pageFlowStack: dis 0 is the most recently pushed marker.
     */
    public PageHolder getTopFlowPageHolder(int dis) {
        if (pageFlowStack.size() < dis + 1) {
            return null;
        } else {
            return pageFlowStack.get(pageFlowStack.size() - dis - 1);
        }
    }

    /**
     * Returns the list itself, not a copy.
     */
    public ArrayList<PageHolder> getPageStack() {
        return pageStack;
    }

    public void forward(final String url) {
        forward(url, null, null);
    }

    public void forward(final String url, final PageCallback callback) {
        forward(url, callback, null);
    }

    public void forward(final String url, final Map<String, Object> pageContextsParams) {
        forward(url, null, pageContextsParams);
    }

    /**
     * 前进，跳页面
     *
     * @param url                路由URL
     * @param callback           页面回调
     * @param pageContextsParams 在页面间流动的上下文数据，页面可以传递任意一个非空对象,如果需要携带多个对象，可以把这些个参数封装在Map中，key的内容没有做限定
     */
    public void forward(final String url, final PageCallback callback, final Map<String, Object> pageContextsParams) {
        // Off the main thread the work goes to ThreadUtils.postOnUIThread; on it, it runs
        // synchronously, so stack changes are visible when forward returns.
        try {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                ThreadUtils.postOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        forwardOnMainThread(url, callback, pageContextsParams);
                    }
                });
            } else {
                forwardOnMainThread(url, callback, pageContextsParams);
            }
        } catch (Exception e) {
            logger.error("forward error : " + e.getMessage());
        }
    }

    public void backward() {
        backward(null);
    }

    public void backward(final String returnParams) {
        backward(returnParams, null);
    }

    /**
     * 回退
     *
     * @param returnParams       返回参数
     * @param pageContextsParams 在页面间流动的上下文数据，页面可以传递任意一个非空对象,如果需要携带多个对象，可以把这些个参数封装在Map中，key的内容没有做限定
     */
    public void backward(final String returnParams, final Map<String, Object> pageContextsParams) {
        // Unlike forward, nothing here catches exceptions from the main-thread work.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ThreadUtils.postOnUIThread(new Runnable() {
                @Override
                public void run() {
                    backwardOnMainThread(returnParams, pageContextsParams);
                }
            });
        } else {
            backwardOnMainThread(returnParams, pageContextsParams);
        }
    }

    public void popFlow(final String returnParam) {
        popFlow(returnParam, null);
    }

    /**
     * 回退到最近的pageFlow节点
     *
     * @param returnParam  返回参数
     */
    public void popFlow(final String returnParam, final Map<String, Object> pageContextsParams) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ThreadUtils.postOnUIThread(new Runnable() {
                @Override
                public void run() {
                    popFlowOnMainThread(returnParam, pageContextsParams);
                }
            });
        } else {
            popFlowOnMainThread(returnParam, pageContextsParams);
        }
    }

    /**
     * Marks the current top page as a flow start; forwardOnMainThread calls it synchronously for
     * pushflow URLs.
     */
    public void pushFlow() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ThreadUtils.postOnUIThread(new Runnable() {
                @Override
                public void run() {
                    pushFlowMainThread();
                }
            });
        } else {
            pushFlowMainThread();
        }
    }

    /**
     * 替换当前页面，只能显示新打开的页面
     * @param url 路由URL
     * @param callback 页面回调
     * @param pageContextsParams 在页面间流动的上下文数据，页面可以传递任意一个非空对象,如果需要携带多个对象，可以把这些个参数封装在Map中，key的内容没有做限定
     */
    public void replace(final String url, final PageCallback callback, final Map<String, Object> pageContextsParams) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ThreadUtils.postOnUIThread(new Runnable() {
                @Override
                public void run() {
                    replaceOnMainThread(url, callback, pageContextsParams);
                }
            });
        } else {
            replaceOnMainThread(url, callback, pageContextsParams);
        }
    }

    /**
     * Replace request on the main thread: the same rewrite, redirect, veto and jump handling as
     * forward, but it needs a current page, the new page inherits that page's positions, and the
     * old page leaves pageStack once the new one is shown.
     */
    private void replaceOnMainThread(String url, PageCallback callback, Map<String, Object> pageContextsParams) {
        if (null != gaPageRedirect) {
            url = gaPageRedirect.pageRedirectForUrl(url,pageContextsParams);
        }
        GALog.d("recive replace request url:%s", url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        cancelCurrentAnimation();
        UrlInfo urlInfo = UrlDecoder.decodeUrl(url);
        PageHolder fromHolder = getTopPageHolder();
        // An empty stack leaves nothing to replace, so the request ends silently.
        if (fromHolder == null) {
            return;
        }
        View fromPageInstance = fromHolder.pageInstance;
        String redirectPath = urlInfo.urlPath;
        GALog.d("decode UrlInfo :\n%s", urlInfo);
        String redirectedUrl;
        // Same parameter carrying as the redirect in forwardOnMainThread.
        if (redirectRegistry.containsKey(redirectPath)) {
            String redirectUrl = redirectRegistry.get(redirectPath);
            String params = url.substring(redirectPath.length());
            if (redirectUrl.contains("#") && redirectUrl.startsWith("http")) {
                // 带有#时，根据#后的内容判断使用:还是&
                String webParamsSuffix = redirectUrl.substring(redirectUrl.indexOf("#") + 1);
                if (params.length() > 1 && (params.startsWith("?") || params.startsWith(":"))) {
                    if (webParamsSuffix.contains(":")) {
                        params = "&" + params.substring(1);
                    } else {
                        params = ":" + params.substring(1);
                    }
                }
            } else {
                if (params.length() > 1 && (params.startsWith(":") || params.startsWith("?"))) {
                    // 重定向地址已带?时需要把参数前缀替换成&
                    if (redirectUrl.contains("?")) {
                        params = "&" + params.substring(1);
                    } else {
                        params = "?" + params.substring(1);
                    }
                }
            }
            redirectedUrl = redirectUrl + params;
            urlInfo = UrlDecoder.decodeUrl(redirectedUrl);
            GALog.d("redirect url '%s' to '%s'", url, redirectedUrl);
            url = redirectedUrl;
        }

        urlInfo.callback = callback;
        if (navigatorListener != null && !navigatorListener.shouldForwardTo(url, urlInfo)) {
            GALog.d("should not forward to '%s' according to navigatorListener: %s", url, navigatorListener.getClass());
            return;
        }
        // 直接跳转
        if (isJumpEnable(urlInfo)) {
            GALog.d("try jump to '%s'", url);
            // A jump does not replace: it pushes the page and clears the stack down to it.
            jump(url, callback, pageContextsParams);
            return;
        }

        // 解析动画
        GAPageAnimate pageAnimation;
        try {
            pageAnimation = resolveAnimation(urlInfo, true);
        } catch (Throwable e) {
            GALog.d("can not resolve animation for url '%s'", url);
            if (navigatorListener != null) {
                navigatorListener.canNotForward(url);
            }
            return;
        }

        // 设置页面的context param
        urlInfo.pageContextParams = pageContextsParams;

        if (fromPageInstance instanceof GAPageAware) {
            urlInfo.prePageUrl = ((GAPageAware) fromPageInstance).getPageUrl();
        }
        urlInfo.pagePos = pageStack.size() + 1;
        urlInfo.prePos = pageStack.size();

        // Positions come from the replaced page, overriding the size-based defaults: replacing a
        // page with pagePos 3 and prePos 2 gives the new page the same 3 and 2.
        if (fromPageInstance != null && fromPageInstance instanceof GAPageAware) {
            urlInfo.prePos = ((GAPageAware) fromPageInstance).getPrepos();
            urlInfo.pagePos = ((GAPageAware) fromPageInstance).getPagePos();
        }

        // fromHolder is non-null here, so the stack is non-empty and the current page is recorded.
        if (pageStack != null && pageStack.size() > 0) {
            replacePageHolder = fromHolder;
        }

        // 设置页面的context param
        urlInfo.pageContextParams = pageContextsParams;

        // 解析页面对应的PageHolder
        PageHolder pageHolder = resolvePage(urlInfo, callback);

        if (pageHolder == null || pageHolder.pageInstance == null) {
            GALog.d("can not resolve page for url '%s'", url);
            if (navigatorListener != null) {
                navigatorListener.canNotForward(url);
            }
            return;
        }
        View pageInstanceTo = pageHolder.pageInstance;
        // The new page is pushed after the animation was resolved. The old page has not been
        // removed yet.
        pageStack.add(pageHolder);
        if (pageInstanceTo != null && pageInstanceTo instanceof GAPageAware) {
            ((GAPageAware) pageInstanceTo).setPageContextsParams(pageContextsParams);
        }

        // 通知消失
        if (fromPageInstance != null && fromPageInstance instanceof GAPageLifeCircle) {
            ((GAPageLifeCircle) fromPageInstance).onPageWillForwardFromMe();
            ((GAPageLifeCircle) fromPageInstance).onPageWillBeHidden();
        }

        // 通知显示
        if (pageInstanceTo != null && pageInstanceTo instanceof GAPageLifeCircle) {
            ((GAPageLifeCircle) pageInstanceTo).onPageWillForwardToMe();
            ((GAPageLifeCircle) pageInstanceTo).onPageWillBeShown();
        }

        if (navigatorListener != null && pageInstanceTo instanceof GAPageAware) {
            navigatorListener.onPageWillChangeTo(((GAPageAware) pageInstanceTo).getPageUrl());
        }

        // Immediate path: the replaced holder is removed now, its flow marker moving down as in
        // forwardOnMainThread.
        if (fromPageInstance == null || pageInstanceTo == null || pageAnimation == null) {
            // 没有动画的情况,或者全部完成了
            removeAllViews();
            addPageToTree(pageHolder.pageInstance);

            if (replacePageHolder != null) {
                putToCache(replacePageHolder.pageInstance);
                if (pageFlowStack.contains(replacePageHolder)) {
                    int indexOfReplacePage = pageStack.indexOf(replacePageHolder);
                    if (indexOfReplacePage >= 1) {
                        PageHolder prePageHolder = pageStack.get(indexOfReplacePage - 1);
                        if (!pageFlowStack.contains(prePageHolder)) {
                            pageFlowStack.add(prePageHolder);
                        }
                    }
                    pageFlowStack.remove(replacePageHolder);
                }
                pageStack.remove(replacePageHolder);
            }

            if (fromPageInstance != null && fromPageInstance instanceof GAPageLifeCircle) {
                ((GAPageLifeCircle) fromPageInstance).onPageDidForwardFromMe();
                ((GAPageLifeCircle) fromPageInstance).onPageDidHidden();
            }

            if (pageInstanceTo != null && pageInstanceTo instanceof GAPageLifeCircle) {
                ((GAPageLifeCircle) pageInstanceTo).onPageDidForwardToMe();
                ((GAPageLifeCircle) pageInstanceTo).onPageDidLoad();
                ((GAPageLifeCircle) pageInstanceTo).onPageDidShown();
            }
            if (navigatorListener != null && pageInstanceTo instanceof GAPageAware) {
                navigatorListener.onPageDidChangedTo(((GAPageAware) pageInstanceTo).getPageUrl());
            }
            return;
        }
        // 有动画的情况
        // PageHolderTo替换PageHolderFrom在动画的最后阶段执行
        // 前进时要回调两个页面
        pageAnimationForward = pageAnimationForwardConstant.replace;
        this.pageAnimation = pageAnimation;
        if (pageAnimationFrom == null) {
            pageAnimationFrom = fromPageInstance;
        }
        pageAnimationTo = pageInstanceTo;

        interceptTouch = true;
        performPageAnimation(true);
    }

    public void goWithClearPush(String goMethod) {
        goWithClearPush(goMethod, null, null,null);
    }

    public void goWithClearPush(final String goMethod, final String returnParams) {
        goWithClearPush(goMethod, returnParams, null,null);
    }

    public void goWithClearPush(final String goMethod, final Map<String, Object> pageContextsParams) {
        goWithClearPush(goMethod, null, pageContextsParams,null);
    }

    public void goWithClearPush(final String goMethod, final String returnParams, final PageCallback callback) {
        goWithClearPush(goMethod, returnParams, null,callback);
    }

    public void goWithClearPush(final String goMethod, final String returnParams, final Map<String, Object> pageContextsParams) {
        goWithClearPush(goMethod, returnParams, pageContextsParams,null);
    }
    /**
     * goMethod selects forward, backward or replace; for forward and replace, returnParams is used
     * as the target URL, not as return data.
     */
    public void goWithClearPush(final String goMethod,
                                final String returnParams,
                                final Map<String, Object> pageContextsParams,
                                final PageCallback callback) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ThreadUtils.postOnUIThread(new Runnable() {
                @Override
                public void run() {
                    goWithClearPushOnMainThread(goMethod, returnParams, pageContextsParams, callback);
                }
            });
        } else {
            goWithClearPushOnMainThread(goMethod, returnParams, pageContextsParams, callback);
        }
    }

    /**
     * forward and replace first trim the stack down to the newest flow marker, consuming it, then
     * navigate; with no marker both do nothing, and any other goMethod is ignored. The view tree
     * is untouched by the trim, so the next navigation takes the flow page as its from side, and
     * the view on screen goes with the other container children.
     */
    private void goWithClearPushOnMainThread(String goMethod, String returnParams, Map<String, Object> pageContextsParams, PageCallback callback) {
        if ("forward".equals(goMethod)) {
            // pop上个flow并执行forward
            PageHolder wantNavigatorTo = getTopFlowPageHolder(0);
            if (wantNavigatorTo != null) {
                popPageFromStackTo(wantNavigatorTo.pageInstance);
                forward(returnParams, callback, pageContextsParams);
            }
        } else if ("backward".equals(goMethod)) {
            // 回退到最近的pageFlow节点
            popFlow(returnParams, pageContextsParams);
        } else if ("replace".equals(goMethod)) {
            // pop上个flow并执行replace
            PageHolder wantNavigatorTo = getTopFlowPageHolder(0);
            if (wantNavigatorTo != null) {
                popPageFromStackTo(wantNavigatorTo.pageInstance);
                replace(returnParams, callback, pageContextsParams);
            }
        }
    }

    /**
     * Starts a transition that was set up but not started, after the children are drawn; direct
     * callers clear pageAnimation once they start one, so this call then returns at once.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        performPageAnimation(false);
    }

    /**
     * While interceptTouch is set every touch is taken here, so pages get no input during a
     * transition.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (interceptTouch) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Reports the touch-blocking flag, which stays true from transition setup until the completion
     * runnable runs.
     */
    public boolean isPageAnimating() {
        return interceptTouch;
    }

    /**
     * 返回多级
     * 相当于多次调用backward()
     *
     * @param level              backward回退级数
     * @param returnParams       返回参数
     */
    public void backward(final int level, final String returnParams) {
        backward(level, returnParams, null);
    }

    public void backward(final int level, final String returnParams, final Map<String, Object> pageContextsParams) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ThreadUtils.postOnUIThread(new Runnable() {
                @Override
                public void run() {
                    backwardOnMainThread(level, returnParams, pageContextsParams);
                }
            });
        } else {
            backwardOnMainThread(level, returnParams, pageContextsParams);
        }
    }

    /**
     * Goes back level pages at once: with four pages and level 2 it returns to the second page
     * from the bottom, and the pages between are popped after the transition, or at once without
     * one. A level of zero or less, or at least the stack size, is ignored before any animation is
     * cancelled.
     */
    public void backwardOnMainThread(int level, String returnParams, Map<String, Object> pageContextsParams) {
        if (level <= 0) {
            return;
        }
        PageHolder fromHolder = getTopPageHolder();
        PageHolder toHolder = getTopPageHolder(level);
        if (toHolder == null) {
            logger.debug("Navigator can not backward due to empty page stack");
            return;
        }
        logger.debug("Navigator will backward with return param :" + returnParams);
        cancelCurrentAnimation();
        backwardFromTo(fromHolder, toHolder, returnParams, pageContextsParams);

    }

    public void rollup() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ThreadUtils.postOnUIThread(new Runnable() {
                @Override
                public void run() {
                    rollupOnMainThread();
                }
            });
        } else {
            rollupOnMainThread();
        }
    }

    /**
     * Takes a cached view of the class out of the cache so it is never handed out twice; when the
     * listener refuses caching for this URL the cache is not consulted.
     */
    private View getResusePageInstance(Class cls, String url) {
        if (navigatorListener != null && !navigatorListener.shouldCacheAppPage(url)) {
            return null;
        }
        View target = pageCache.get(cls);
        if (target != null) {
            pageCache.remove(cls);
        }
        return target;
    }

    /**
     * Hooks the navigator consults: page class override, forward veto, cache permission for both
     * storing and reusing pages, failure report, argument setup before layout, and will/did
     * page-change notices carrying the target page URL.
     */
    public interface NavigatorListener {
        /**
         * Checked first in resolvePage with urlOrigin; null falls through to the registries.
         */
        Class shouldOverridePageClass(String pageUrl);

        /**
         * Called after all redirects with the final URL and decoded info; false drops the request
         * without canNotForward.
         */
        boolean shouldForwardTo(String url, UrlInfo urlInfo);

        /**
         * Asked with the page URL when a page leaves the stack, to cache or destroy it, and with
         * urlOrigin when resolving, to reuse a cached view or not.
         */
        boolean shouldCacheAppPage(String pageUrl);

        /**
         * Called when a page or animation cannot be resolved, including failures during backward.
         */
        void canNotForward(String url);

        /**
         * Receives the current top view and the new or reused view before layout and URL param
         * injection.
         */
        void initPageArguments(View pageFrom, View pageTo);

        /**
         * Fired after the Will lifecycle callbacks and before the views swap.
         */
        public void onPageWillChangeTo(String pageUrl);

        /**
         * Fired after the swap and the Did lifecycle callbacks; on a back it comes before the
         * pages above the target are trimmed.
         */
        public void onPageDidChangedTo(String pageUrl);

    }
}
