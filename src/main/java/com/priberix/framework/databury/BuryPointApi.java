/*
 * Builds analytics events and queues them for upload. Each public method gathers attributes from
 * its arguments, from the page on top of the GANavigator stack, and from the store and vendor
 * selection kept in GAStorageHelper. It then creates a BuryPointData with an event code, fills it
 * through chained put calls and ends with submit, which serializes the event and hands it to
 * BuryPointManager. Page and element helpers follow one pattern for store and vendor ids, and some
 * click and impression variants also send a GET to a separate tracking URL.
 */
package com.priberix.framework.databury;

import android.text.TextUtils;

import com.priberix.framework.BasePage;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.BasePo;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.preference.GAStorageHelper;
import com.priberix.framework.utils.DMLog;
import com.priberix.garouter.navigator.GANavigator;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class BuryPointApi {
    /**
     * Maps an incoming event key to the event code actually sent; trandferToBuryPoint drops any
     * key not present here. Most entries map to themselves, but "login" is sent as
     * "user_register_click" and "add_cart_click" is sent as "add_cart".
     */
    private static final HashMap<String, String> WhiteList = new HashMap<>();

    static {
        // 用户登录
        WhiteList.put("login", "user_register_click");
        //加入购物车
        WhiteList.put("add_cart_click", "add_cart");
        //搜索
        WhiteList.put("search_pv", "search_pv");
        WhiteList.put("search_click", "search_click");
        //搜索列表
        WhiteList.put("list_pv", "list_pv");
        WhiteList.put("list_click", "list_click");
        //支付
        WhiteList.put("pay_confirm", "pay_confirm");
        WhiteList.put("payment_click", "payment_click");
        //页面及元素事件
        WhiteList.put("page_enter", "page_enter");
        WhiteList.put("page_view", "page_view");
        WhiteList.put("element_click", "element_click");
        WhiteList.put("element_impression", "element_impression");
    }

    /**
     * Sends a GET to the given tracking URL through RequestManager and parses the reply as BasePo.
     * The listener only logs success or error, and nothing is returned to the caller, so the
     * outcome cannot change the analytics event built beside it.
     */
    private static void requestTrackUrl(final String trackUrl) {
        RequestManager.getInstance().get(trackUrl, BasePo.class, new RequestListener<BasePo>() {
            @Override
            public void onError(String code, String msg) {
                DMLog.d("BuryPointApi", "星图上报失败" + code + msg);
            }

            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(BasePo basePo) {
                DMLog.d("BuryPointApi", "星图上报成功" + trackUrl);
            }
        });
    }

    /**
     * Keeps null as null instead of turning it into the text "null"; any other object becomes its
     * String.valueOf form, for example Integer 3 becomes "3".
     */
    private static String toStr(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    /**
     * Translates a generic event key and parameter map into an event: the key must be non-empty
     * and present in WhiteList, and the mapped value becomes the event code. page_type and
     * page_name are renamed to ref_source and ref_subsource. For example, key "add_cart_click"
     * with {page_type: 2, sku: 7} submits event "add_cart" with ref_source "2" and sku "7". A null
     * params map still submits the event, carrying only the attributes the constructor filled.
     */
    public static void trandferToBuryPoint(String eventKey, HashMap<String, Object> params) {
        if (TextUtils.isEmpty(eventKey) || !WhiteList.containsKey(eventKey)) {
            return;
        }
        // No page is passed, so the constructor fills page attributes from the navigator's top
        // page; entries from params are put afterwards and replace those with the same key, such
        // as ref_source.
        BuryPointData buryPointData = new BuryPointData(WhiteList.get(eventKey));
        if (params != null) {
            Iterator<Map.Entry<String, Object>> iterator = params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                if ("page_type".equals(entry.getKey())) {
                    buryPointData.put("ref_source", toStr(entry.getValue()));
                } else if ("page_name".equals(entry.getKey())) {
                    buryPointData.put("ref_subsource", toStr(entry.getValue()));
                } else if ("page_params".equals(entry.getKey())) {
                    // page_params is the one entry expected to hold a HashMap<String, String>;
                    // every other value is sent as its string form.
                    buryPointData.put("page_params", (HashMap<String, String>) entry.getValue());
                } else {
                    buryPointData.put(entry.getKey(), toStr(entry.getValue()));
                }
            }
        }
        buryPointData.submit();
    }

    //页面PV
    public static void onPagePV(String startTime, String during, boolean isReturn, BasePage pageInfo) {
        // Collects the tab, referrer-tab and store fields of the page, plus its extraParams.
        // extraParams are copied last, so one of their keys replaces the same built-in key. The
        // same map object is stored under both page_params and params. With a null pageInfo the
        // map stays empty, and the constructor below falls back to the navigator's top page.
        HashMap<String, String> attr = new HashMap<String, String>();
        if (pageInfo != null) {
            attr.put("ref_tab_title", pageInfo.refTabTitle);
            attr.put("ref_tab_id", pageInfo.refTabId);
            attr.put("page_tab_title", pageInfo.pageTabTitle);
            attr.put("page_tab_id", pageInfo.pageTabId);
            attr.put("page_tab_url", pageInfo.pageTabUrl);
            // The page's store and vendor ids are used only as a pair; if either one is empty,
            // both come from the stored selection, so the two values never mix sources. The same
            // rule recurs in the other helpers.
            if (!TextUtils.isEmpty(pageInfo.pageStoreId) && !TextUtils.isEmpty(pageInfo.pageVenderId)) {
                attr.put("page_store_id", pageInfo.pageStoreId);
                attr.put("page_vender_id", pageInfo.pageVenderId);
            } else {
                attr.put("page_store_id", GAStorageHelper.getSelectStoreId());
                attr.put("page_vender_id", GAStorageHelper.getSelectVenderId());
            }
            // extraParams is dereferenced without a check, so any BasePage passed here must have
            // it non-null.
            Set<Map.Entry<String, String>> set = pageInfo.extraParams.entrySet();
            for (Map.Entry<String, String> entry : set) {
                attr.put(entry.getKey(), entry.getValue());
            }
        }
        // is_return is sent as "1" or "0"; the page passed here supplies page_url, page_title, ref
        // and the source fields in the constructor.
        new BuryPointData(pageInfo, "page_view")
                .put("start_time", startTime)
                .put("during", during)
                .put("is_return", isReturn ? "1" : "0")
                .put("page_params", attr)
                .put("params", attr)
                .submit();
    }

    //页面进入
    public static void onPageEnter(String startTime, boolean isReturn, BasePage pageInfo) {
        // Builds the same attributes as onPagePV except page_tab_url, and sends event page_enter
        // with during set to an empty string rather than leaving it out.
        HashMap<String, String> attr = new HashMap<String, String>();
        if (pageInfo != null) {
            attr.put("ref_tab_title", pageInfo.refTabTitle);
            attr.put("ref_tab_id", pageInfo.refTabId);
            attr.put("page_tab_title", pageInfo.pageTabTitle);
            attr.put("page_tab_id", pageInfo.pageTabId);
            if (!TextUtils.isEmpty(pageInfo.pageStoreId) && !TextUtils.isEmpty(pageInfo.pageVenderId)) {
                attr.put("page_store_id", pageInfo.pageStoreId);
                attr.put("page_vender_id", pageInfo.pageVenderId);
            } else {
                attr.put("page_store_id", GAStorageHelper.getSelectStoreId());
                attr.put("page_vender_id", GAStorageHelper.getSelectVenderId());
            }
            Set<Map.Entry<String, String>> set = pageInfo.extraParams.entrySet();
            for (Map.Entry<String, String> entry : set) {
                attr.put(entry.getKey(), entry.getValue());
            }
        }
        new BuryPointData(pageInfo, "page_enter")
                .put("start_time", startTime)
                .put("during", "")
                .put("is_return", isReturn ? "1" : "0")
                .put("page_params", attr)
                .put("params", attr)
                .submit();
    }

    //事件发生点击
    public static void onElementClick(String xPath, String elementId, String elementName) {
        // Delegates with no extra parameters, so the element_click event carries only top-page and
        // store attributes besides the three given values.
        onElementClick(xPath, elementId, elementName, null);
    }

    //事件曝光
    public static void onElementImpression(String xPath, String elementId, String elementName) {
        // Delegates with no extra parameters, producing a plain element_impression event.
        onElementImpression(xPath, elementId, elementName, null);
    }

    //搜索事件曝光
    public static void onSearchImpression(String xPath, String elementId, String elementName, HashMap<String, String> normalParams,
                                          HashMap<String, String> otherParams) {
        // Sends search_impression. params holds the top page's tab and store fields, overlaid by
        // otherParams. Every normalParams entry is put straight into the top-level attributes with
        // no key filter, so it can replace constructor values such as page_url or ref_source.
        BasePage pageInfo = null;
        HashMap<String, String> attrparams = new HashMap<String, String>();
        // Only a BasePage on top of the navigator adds page fields; otherwise params holds just
        // the otherParams entries.
        if (GANavigator.getInstance() != null && GANavigator.getInstance().getTopPage() instanceof BasePage) {
            pageInfo = (BasePage) GANavigator.getInstance().getTopPage();
            if (pageInfo != null) {
                attrparams.put("page_tab_title", pageInfo.pageTabTitle);
                attrparams.put("page_tab_id", pageInfo.pageTabId);
                if (!TextUtils.isEmpty(pageInfo.pageStoreId) && !TextUtils.isEmpty(pageInfo.pageVenderId)) {
                    attrparams.put("page_store_id", pageInfo.pageStoreId);
                    attrparams.put("page_vender_id", pageInfo.pageVenderId);
                } else {
                    attrparams.put("page_store_id", GAStorageHelper.getSelectStoreId());
                    attrparams.put("page_vender_id", GAStorageHelper.getSelectVenderId());
                }
            }
        }
        if (otherParams != null) {
            Set<Map.Entry<String, String>> set = otherParams.entrySet();
            for (Map.Entry<String, String> entry : set) {
                attrparams.put(entry.getKey(), entry.getValue());
            }
        }
        BuryPointData data = new BuryPointData("search_impression")
                .put("target_url", xPath)
                .put("element_id", elementId)
                .put("element_name", elementName)
                .put("params", attrparams);
        // put正常跳转的页面参数
        if (normalParams != null) {
            Set<Map.Entry<String, String>> set = normalParams.entrySet();
            for (Map.Entry<String, String> entry : set) {
                data.put(entry.getKey(), entry.getValue());
            }
        }
        data.submit();
    }

    //页面上元素的曝光
    public static void onElementImpression(String xPath, String elementId, String elementName,
                                           HashMap<String, String> normalParams) {
        // Sent as element_impression with no start time or duration, so neither key appears.
        onElementEvent("element_impression", xPath, elementId, elementName
                , null, null, normalParams);
    }

    // 增加星图上报的url
    public static void onElementClick(String xPath, String elementId, String elementName, HashMap<String, String> normalParams,
                                      String treeMapUrl) {
        // The analytics event is submitted first. The tracking URL is requested only when
        // treeMapUrl is non-empty, and that request's result has no effect on the event.
        onElementEvent("element_click", xPath, elementId, elementName
                , null, null, normalParams);
        if (!TextUtils.isEmpty(treeMapUrl)) {
            requestTrackUrl(treeMapUrl);
        }
    }

    //页面上元素的曝光（带开始时间和时长）
    public static void onElementImpression(String xPath, String elementId, String elementName,
                                           String startTime, String during,
                                           HashMap<String, String> normalParams) {
        // Uses event code element_impression_left, not the element_impression used by the
        // four-argument variant, and adds start_time and during when they are non-null.
        onElementEvent("element_impression_left", xPath, elementId, elementName
                , startTime, during, normalParams);
    }

    // 增加星图上报的url
    public static void onElementImpression(String xPath, String elementId, String elementName,
                                           String startTime, String during,
                                           HashMap<String, String> normalParams,
                                           String treeMapUrl) {
        // Same event as the previous overload; after submitting it, requests treeMapUrl when it is
        // non-empty.
        onElementEvent("element_impression_left", xPath, elementId, elementName
                , startTime, during, normalParams);
        if (!TextUtils.isEmpty(treeMapUrl)) {
            requestTrackUrl(treeMapUrl);
        }
    }

    //页面上元素的点击
    public static void onElementClick(String xPath, String elementId, String elementName,
                                      HashMap<String, String> normalParams) {
        onElementEvent("element_click", xPath, elementId, elementName
                , null, null, normalParams);
    }

    /**
     * Shared builder for element events. normalParams overlays the top page's tab and store fields
     * in one map, which is stored under both element_params and params. Then only seven known keys
     * from normalParams are also copied to the top level, replacing what the constructor read from
     * the top page. For example, normalParams {sku_id: "9", color: "red"} gives element_params
     * with both keys but only sku_id "9" at the top level.
     */
    private static void onElementEvent(String eventCode, String xPath, String elementId, String elementName
            , String startTime, String during
            , HashMap<String, String> normalParams) {
        BasePage pageInfo = null;
        HashMap<String, String> attrparams = new HashMap<String, String>();
        if (GANavigator.getInstance() != null && GANavigator.getInstance().getTopPage() instanceof BasePage) {
            pageInfo = (BasePage) GANavigator.getInstance().getTopPage();
            if (pageInfo != null) {
                attrparams.put("page_tab_title", pageInfo.pageTabTitle);
                attrparams.put("page_tab_id", pageInfo.pageTabId);
                if (!TextUtils.isEmpty(pageInfo.pageStoreId) && !TextUtils.isEmpty(pageInfo.pageVenderId)) {
                    attrparams.put("page_store_id", pageInfo.pageStoreId);
                    attrparams.put("page_vender_id", pageInfo.pageVenderId);
                } else {
                    attrparams.put("page_store_id", GAStorageHelper.getSelectStoreId());
                    attrparams.put("page_vender_id", GAStorageHelper.getSelectVenderId());
                }
            }
        }
        if (normalParams != null) {
            Set<Map.Entry<String, String>> set = normalParams.entrySet();
            for (Map.Entry<String, String> entry : set) {
                attrparams.put(entry.getKey(), entry.getValue());
            }
        }
        BuryPointData buryPointData = new BuryPointData(eventCode)
                .put("target_url", xPath)
                .put("element_id", elementId)
                .put("element_name", elementName)
                .put("element_params", attrparams)
                .put("params", attrparams);
        // put正常跳转的页面参数
        if (normalParams != null) {
            Set<Map.Entry<String, String>> set = normalParams.entrySet();
            for (Map.Entry<String, String> entry : set) {
                // equals is called on each key, so normalParams must not contain a null key, which
                // HashMap otherwise allows.
                if (entry.getKey().equals("ref_source") || entry.getKey().equals("ref_subsource")
                        || entry.getKey().equals("module") || entry.getKey().equals("sku_id")
                        || entry.getKey().equals("first_order_no") || entry.getKey().equals("second_order_no")
                        || entry.getKey().equals("page_status")) {
                    buryPointData.put(entry.getKey(), entry.getValue());
                }
            }
        }
        //在常规埋点上拓展页面浏览时长等内容
        if (startTime != null) {
            // A null start time or duration leaves that key out entirely instead of sending null.
            buryPointData.put("start_time", startTime);
        }
        if (during != null) {
            buryPointData.put("during", during);
        }

        buryPointData.submit();
    }

    //接收到新的tdc脚本
    public static void onReceiveNewTdc() {
        // Carries only the defaults set by the constructor, with no attributes of its own.
        new BuryPointData("$track_data_code")
                .submit();
    }

    /**
     * push_msg_type is always "1", and cid comes from the stored client id rather than from an
     * argument.
     */
    public static void onPushClick(String appId, String taskId, String msgId, String msgInternalType) {
        new BuryPointData("push_click")
                .put("cid", GAStorageHelper.getClientId())
                .put("push_msg_type", "1")
                .put("push_msg_app_id", appId)
                .put("push_msg_task_id", taskId)
                .put("push_msg_id", msgId)
                .put("push_msg_internal_type", msgInternalType)
                .submit();
    }

    public static void onPushReach(String tdc, String appId, String taskId, String msgId, String msgInternalType) {
        BuryPointData buryPointData = new BuryPointData("push_reach")
                .put("cid", GAStorageHelper.getClientId())
                .put("push_msg_type", "1")
                .put("push_msg_app_id", appId)
                .put("push_msg_task_id", taskId)
                .put("push_msg_id", msgId)
                .put("push_msg_internal_type", msgInternalType);
        // tdc goes into the $source section, not $attrs; a null or empty value is stored as an
        // empty string.
        buryPointData.$source.tdc = TextUtils.isEmpty(tdc) ? "" : tdc;
        buryPointData.submit();
    }

    //底层统计免购加入购物车
    public static void onFreeGoAddToCart(HashMap<String, String> normalParams) {
        // Routed through onElementEvent with an empty target, element id and name, so only
        // normalParams and the top page's fields describe the event.
        onElementEvent("add_cart",
                "", "", "", null, null, normalParams);
    }

    //底层统计免购扫码
    public static void onFreeGoScan(HashMap<String, String> normalParams) {
        onElementEvent("go_scan",
                "", "", "", null, null, normalParams);
    }

    public static void onActivityPV(String startTime, String during, String pageName, String pageTitle) {
        // Passing null makes the constructor read page_url and page_title from the navigator's top
        // page. Both are then overwritten with the given values, while other top-page fields such
        // as ref and tab stay.
        BuryPointData buryPointData = new BuryPointData(null, "page_view")
                .put("start_time", startTime)
                .put("during", during)
                .put("is_return", "0");
        buryPointData.$attrs.put("page_url", pageName);
        buryPointData.$attrs.put("page_title", pageTitle);

        buryPointData.submit();
    }

    public static void onActivityElementClick(String xPath, String elementId, String elementName,
                                              String pageName, String pageTitle) {
        // As in onActivityPV, the constructor's top-page page_url and page_title are replaced by
        // the given values.
        BuryPointData buryPointData = new BuryPointData("element_click")
                .put("target_url", xPath)
                .put("element_id", elementId)
                .put("element_name", elementName);
        buryPointData.$attrs.put("page_url", pageName);
        buryPointData.$attrs.put("page_title", pageTitle);

        buryPointData.submit();
    }

    //蓝牙埋点
    public static void onBluetoothEvent(String scene, String action, String status, long duration) {
        // duration is sent as its decimal string, for example 1500 becomes "1500".
        new BuryPointData("bluetooth")
                .put("scene", scene)
                .put("action", action)
                .put("status", status)
                .put("duration", String.valueOf(duration))
                .submit();
    }

    //应用启动
    public static void onApplicationStart(String type) {
        // The caller's type string is sent unchanged as start_type; application_end below does the
        // same with end_type.
        new BuryPointData("application_start")
                .put("start_type", type)
                .submit();

    }

    //应用关闭进入后台
    public static void onApplicationEnd(String type) {
        new BuryPointData("application_end")
                .put("end_type", type)
                .submit();

    }
}
