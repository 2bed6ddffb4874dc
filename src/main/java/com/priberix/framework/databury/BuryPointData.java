/*
 * Holds one analytics event and turns it into JSON on submit. Construction assigns a per-device
 * sequence number, the client time, the debug mode and the $source and $system sections. It then
 * fills $attrs with the store selection and, when a BasePage is given or found on top of the
 * navigator, with that page's URL, title, referrer, tab, store and source fields. Callers add
 * attributes through chained put calls and finish with submit, which converts the public fields
 * with Gson, logs the JSON and passes it to BuryPointManager.
 */
package com.priberix.framework.databury;

import android.content.Context;
import android.text.TextUtils;

import com.priberix.framework.BasePage;
import com.priberix.framework.BuildInfoHelper;
import com.priberix.framework.ContextHelper;
import com.priberix.framework.other.INoConfuse;
import com.priberix.framework.preference.GAStorageHelper;
import com.priberix.framework.utils.DMLog;
import com.priberix.gacommon.base.UrlDecoder;
import com.priberix.gacommon.base.UrlInfo;
import com.priberix.garouter.navigator.GANavigator;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The public instance fields form the JSON payload, since Gson serializes them under their own
 * names; renaming one changes the uploaded key. Static constants are skipped under Gson's default
 * rules.
 */
public class BuryPointData implements INoConfuse {
    private static final String TAG = BuryPointData.class.getSimpleName();

    private static final String DEBUG_OFF = "DEBUG_OFF";
    private static final String DEBUG_ONLY = "DEBUG_ONLY";
    private static final String DEBUG_AND_TRACK = "DEBUG_AND_TRACK";

    private static final String FIELD_PROJECT = "商城APP";
    private static final String FIELD_ENV = "app_android";
    private static final String FIELD_SDK_TYPE = "app_android";

    /**
     * $source 入库字段
     */
    public BuryPointSource $source;
    /**
     * $system 系统字段
     */
    public BuryPointSystem $system;
    /**
     * $attrs 事件所携带的属性信息（常规字段）
     */
    public HashMap<String, Object> $attrs = new HashMap<>();


    /**
     * 常规字段
     */
    public String data_version = "1.0";//埋点数据的版本号
    /**
     * These initializers run when the private constructor is entered, before either public
     * constructor body, so $attrs and these values exist when the attribute code below runs.
     */
    public String uuid = GAStorageHelper.getUUID();//设备uuid
    public String user_id = GAStorageHelper.getUserId();//用户唯一标识
    /**
     * A random UUID with its four dashes removed, leaving 32 hex characters.
     */
    public String unique_id = UUID.randomUUID().toString().replaceAll("-", "");//随机生成的唯一值，用于埋点数据的去重
    public String data_seq;//同一个设备上埋点数据的顺序号，每生成一条埋点自增1
    public String session_id = BuryPointUtil.getLatestSessionId();//访问会话的序号
    public String project = FIELD_PROJECT;//统计的应用标识
    public String env = FIELD_ENV;//运行环境
    public String sdk_version;//sdk版本号
    public String sdk_type = FIELD_SDK_TYPE;//端类型标识
    public String client_time;//客户端时间戳（毫秒）
    public String debug_mode;//调试模式，release版本为DEBUG_OFF，否则为DEBUG_AND_TRACK
    public String event_code;//行为事件，如“page_view”等


    public BuryPointData(String eventCode) {
        this(null, eventCode);
    }
    
    /**
     * Without a page, the navigator's top page is used if it is a BasePage; if it is not, only
     * vender_id, store_id, store_group and business_scene are set. The title prefers webPageTitle
     * and falls back to getPageName.
     */
    public BuryPointData(BasePage pageInfo, String eventCode) {
        // Delegates first so that $source exists before $source.tpc is assigned below.
        this(ContextHelper.getInstance().getApplicationContext());
        this.event_code = eventCode;
        $attrs.put("vender_id", GAStorageHelper.getSelectVenderId());
        $attrs.put("store_id", GAStorageHelper.getSelectStoreId());
        $attrs.put("store_group", GAStorageHelper.getStoreGroup());
        $attrs.put("business_scene", GAStorageHelper.getSelectMode());
        //未传入页面时，使用栈顶的page作为来源
        if (pageInfo == null) {
            if (GANavigator.getInstance() != null && GANavigator.getInstance().getTopPage() instanceof BasePage) {
                pageInfo = (BasePage) GANavigator.getInstance().getTopPage();
                if (pageInfo != null) {
                    $attrs.put("page_url", pageInfo.getPageUrl());
                    $attrs.put("ref", pageInfo.pageReferer);
                    if (!TextUtils.isEmpty(pageInfo.webPageTitle)) {
                        $attrs.put("page_title", pageInfo.webPageTitle);
                    } else {
                        $attrs.put("page_title", pageInfo.getPageName());
                    }
                    // setTpcFormUrl may overwrite pageInfo.tpc from the URL's query, so it must
                    // run before tpc is copied into $source.
                    setTpcFormUrl(pageInfo);
                    $source.tpc = pageInfo.tpc;

                    $attrs.put("page_tab_title", pageInfo.pageTabTitle);
                    $attrs.put("page_tab_id", pageInfo.pageTabId);
                    if (!TextUtils.isEmpty(pageInfo.pageStoreId) && !TextUtils.isEmpty(pageInfo.pageVenderId)) {
                        $attrs.put("belong_vender_id", pageInfo.pageVenderId);
                        $attrs.put("belong_store_id", pageInfo.pageStoreId);
                    } else {
                        $attrs.put("belong_vender_id", GAStorageHelper.getSelectVenderId());
                        $attrs.put("belong_store_id", GAStorageHelper.getSelectStoreId());
                    }

                    // onElementEvent lets normalParams replace these seven keys at the top level.
                    $attrs.put("ref_source", pageInfo.refSource);
                    $attrs.put("ref_subsource", pageInfo.refSubSource);
                    $attrs.put("module", pageInfo.pageModule);
                    $attrs.put("sku_id", pageInfo.pageSkuId);
                    $attrs.put("first_order_no", pageInfo.pageFirstOrderNo);
                    $attrs.put("second_order_no", pageInfo.pageSecondOrderNo);
                    $attrs.put("page_status", pageInfo.pageStatus);

                }
            }
        } else {
            // Sets the same attributes as the navigator branch above, taken from the page that was
            // given.
            $attrs.put("page_url", pageInfo.getPageUrl());
            $attrs.put("ref", pageInfo.pageReferer);
            if (!TextUtils.isEmpty(pageInfo.webPageTitle)) {
                $attrs.put("page_title", pageInfo.webPageTitle);
            } else {
                $attrs.put("page_title", pageInfo.getPageName());
            }
            setTpcFormUrl(pageInfo);
            $source.tpc = pageInfo.tpc;

            $attrs.put("page_tab_title", pageInfo.pageTabTitle);
            $attrs.put("page_tab_id", pageInfo.pageTabId);
            if (!TextUtils.isEmpty(pageInfo.pageStoreId) && !TextUtils.isEmpty(pageInfo.pageVenderId)) {
                $attrs.put("belong_vender_id", pageInfo.pageVenderId);
                $attrs.put("belong_store_id", pageInfo.pageStoreId);
            } else {
                $attrs.put("belong_vender_id", GAStorageHelper.getSelectVenderId());
                $attrs.put("belong_store_id", GAStorageHelper.getSelectStoreId());
            }
            $attrs.put("ref_source", pageInfo.refSource);
            $attrs.put("ref_subsource", pageInfo.refSubSource);
            $attrs.put("module", pageInfo.pageModule);
            $attrs.put("sku_id", pageInfo.pageSkuId);
            $attrs.put("first_order_no", pageInfo.pageFirstOrderNo);
            $attrs.put("second_order_no", pageInfo.pageSecondOrderNo);
            $attrs.put("page_status", pageInfo.pageStatus);
        }
    }

    private BuryPointData(Context context) {
        // Reading and storing the sequence under the class lock keeps two events built at once
        // from sharing a number: with a stored 41, this event gets data_seq "41" and 42 is saved
        // for the next one.
        synchronized (BuryPointData.class) {
            long lastBuryPointVer = BuryPointUtil.getLastBuryPointSequence();
            this.data_seq = String.valueOf(lastBuryPointVer);
            // 埋点序号自增
            BuryPointUtil.setLastBuryPointSequence(lastBuryPointVer + 1);
        }
        debug_mode = BuildInfoHelper.getInstance().isReleaseVersion() ? DEBUG_OFF : DEBUG_AND_TRACK;
        client_time = String.valueOf(System.currentTimeMillis());
        $source = new BuryPointSource();
        $system = new BuryPointSystem(context);
    }

    /**
     * Updates the page's own tpc field from the tpc query parameter of its URL. If the URL decodes
     * with at least one parameter but none named tpc, tpc becomes null; if it has no parameters or
     * the URL is empty, the earlier tpc is kept.
     */
    private void setTpcFormUrl(BasePage pageInfo) {
        if (pageInfo != null && !TextUtils.isEmpty(pageInfo.getPageUrl())) {
            UrlInfo urlInfo = UrlDecoder.decodeUrl(pageInfo.getPageUrl());
            if (urlInfo != null) {
                Map<String, String> params = urlInfo.params;
                if (params != null && params.size() > 0) {
                    pageInfo.tpc = urlInfo.params.get("tpc");
                }
            }
        }
    }

    /**
     * Both overloads store into $attrs and return this for chaining; a later put with the same key
     * replaces the earlier value.
     */
    public BuryPointData put(String key, String value) {
        $attrs.put(key, value);
        return this;
    }

    /**
     * Stores the map object itself, so a change made to it before submit shows up in the JSON.
     */
    public BuryPointData put(String key, HashMap<String, String> value) {
        $attrs.put(key, value);
        return this;
    }

    /**
     * Serializes with a new Gson instance on each call. Under Gson's default settings, fields left
     * null, such as sdk_version, are omitted from the JSON.
     */
    public synchronized void submit() {
        Gson gson = new Gson();
        String buryPointJsonStr = gson.toJson(this);
        DMLog.json(TAG, buryPointJsonStr);
        BuryPointManager.getInstance().addBuryPointHistory(buryPointJsonStr);
    }
}
