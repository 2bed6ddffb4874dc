/*
 * Shows a bottom-anchored list of the stores held by the shared StoreManager and hands the tapped
 * store to an optional listener. Each show() registers with EventBus, fills the adapter with the
 * shared store list and current store, and scrolls to the top. It then posts a tag request and
 * reports a page view with the current store's index. A successful tag response is merged into the
 * same StoreInfo objects the adapter displays, so notifying the adapter is enough to redraw.
 * dismiss() unregisters from the bus, and any DialogEvent posted while the dialog is shown closes
 * it.
 */
package com.wm.priberix.views.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.module.msgcenter.R;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.addrbusiness.BusinessInfo;
import com.wm.priberix.business.dto.addrbusiness.StoreInfo;
import com.wm.priberix.business.dto.addrbusiness.tags.TagBusinessInfo;
import com.wm.priberix.business.dto.addrbusiness.tags.TagStoreInfo;
import com.wm.priberix.business.dto.addrbusiness.tags.TagStoreInfoPo;
import com.wm.priberix.business.event.DialogEvent;
import com.wm.priberix.business.http.param.home.business.BusinessLocation;
import com.wm.priberix.business.http.param.home.business.TagStoreParams;
import com.wm.priberix.business.tracking.StoreTracker;
import com.wm.priberix.business.util.ListViewUtil;
import com.wm.priberix.pages.home.adapter.OnlineSelectStoreAdapter;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class OnlineSelectStoreDialog extends Dialog {
    @BindView(R.id.lv_store_list)
    ListView mStoreListView;
    /**
     * Created in onCreate, so it exists only after the first show() has run the dialog's create
     * step.
     */
    private OnlineSelectStoreAdapter storeAdapter;

    public OnlineSelectStoreDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Pairs with the register call in show(); without it the bus would keep this dialog as a
        // subscriber after it closes.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.tv_close)
    public void onClickCloseDialog() {
        this.dismiss();
    }

    private int screenWidth;
    private int screenHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_online_select_store);
        ButterKnife.bind(this, this);
        screenHeight = AndroidUtil.getScreenHeight(getContext());
        screenWidth = AndroidUtil.getScreenWidth(getContext());
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Two thirds of the screen height, using integer math: a 1920 px screen gives 1920 * 2
            // / 3 = 1280 px.
            lp.height = screenHeight * 2 / 3;
            lp.width = screenWidth;
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialogAnim);
            window.setAttributes(lp);
        }
        storeAdapter = new OnlineSelectStoreAdapter(getContext());
        mStoreListView.setAdapter(storeAdapter);
        mStoreListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StoreInfo selectStore = storeAdapter.getStore(position);
                // The listener only hears about a non-null store, and the dialog closes only in
                // that case.
                if (storeSelectListener != null && selectStore != null) {
                    storeSelectListener.onStoreSelected(selectStore);
                    OnlineSelectStoreDialog.this.dismiss();
                }

                // Tracking runs on every row tap, even when no listener is set. The zero-based
                // position is sent as text, so the first row reports "0".
                StoreTracker storeTracker = new StoreTracker(getContext(), null);
                storeTracker.trackStoreLayerClick((position) + "");

            }
        });
    }

    /**
     * EventBus calls this on the main thread for every DialogEvent posted while the dialog is
     * registered.
     */
    public void onEventMainThread(DialogEvent dialogEvent) {
        dismiss();
    }

    @Override
    public void show() {
        // super.show() runs onCreate on first display, so the adapter and list view are ready when
        // the next lines use them.
        super.show();
        EventBus.getDefault().register(this);
        //绑定商家列表
        storeAdapter.setStores(StoreManager.getInstance().storeList, StoreManager.getInstance().currentStore);
        //滚动到顶部
        ListViewUtil.scrollToTop(mStoreListView, storeAdapter);

        // The tag request is started on every show, and its result is merged into the shared list
        // later.
        loadStores();
        reportSelectedIndex();
    }

    private void reportSelectedIndex() {
        if (StoreManager.getInstance().currentStore != null) {     //默认选中卖场
            StoreInfo storeInfo = StoreManager.getInstance().currentStore;
            List<StoreInfo> storeInfoList = StoreManager.getInstance().storeList;

            // Stays -1 when the current store is not in the list, and is reported as "-1".
            int selectedStoreIndex = -1;
            for (int index = 0; index < storeInfoList.size(); index++) {
                StoreInfo one = storeInfoList.get(index);
                if (storeInfo.storeId.equals(one.storeId)) {
                    selectedStoreIndex = index;
                    break;
                }
            }

            StoreTracker storeTracker = new StoreTracker(getContext(), null);
            storeTracker.trackStorePv(selectedStoreIndex + "");
        }
    }

    private void loadStores() {
        //构建请求参数
        TagStoreParams params = new TagStoreParams();
        // An empty BusinessLocation is sent; only the store entries are filled from the shared
        // list.
        params.deliveryLocation = new BusinessLocation();
        params.stores = new ArrayList<>();
        for (StoreInfo storeInfo : StoreManager.getInstance().storeList) {
            TagStoreParams.StoreParam one = new TagStoreParams.StoreParam();
            one.storeId = storeInfo.storeId;
            one.venderId = storeInfo.venderId;
            List<BusinessInfo> businessInfoList = storeInfo.businessTypes;

            // Only business types whose showType is BUSINESS_TYPE_NATIVE are sent. A store without
            // business types gets no businessTypes list at all.
            if (businessInfoList != null && businessInfoList.size() > 0) {
                one.businessTypes = new ArrayList<>();
                for (int i = 0; i < businessInfoList.size(); i++) {
                    BusinessInfo businessInfo = businessInfoList.get(i);
                    if (businessInfo.showType == BusinessInfo.BUSINESS_TYPE_NATIVE) {
                        one.businessTypes.add(businessInfo.businessCode);
                    }
                }
            }
            params.stores.add(one);
        }
        //发起网络请求
        RequestManager.getInstance().post(BusinessApi.HomeCms.onlineStoreTagsUrl, params.toJsonString(), TagStoreInfoPo.class, new RequestListener<TagStoreInfoPo>() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(TagStoreInfoPo tagStoreInfoPo) {
                List<TagStoreInfo> tagStoreInfoList = tagStoreInfoPo.storeList;
                // A null or empty tag list leaves the stores unchanged and skips the adapter
                // refresh.
                if (tagStoreInfoList != null && tagStoreInfoList.size() > 0) {
                    // Mutates the shared StoreInfo objects in place, so other users of
                    // StoreManager see the merged tags too.
                    for (StoreInfo store : StoreManager.getInstance().storeList) {
                        //合并store层级自己的标签
                        mergeStoreTags(store, tagStoreInfoPo.storeList);
                    }
                    storeAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String code, String msg) {
            }
        });
    }

    private void mergeStoreTags(StoreInfo store, List<TagStoreInfo> tagStoreInfoList) {
        //找同一storeId的对象
        TagStoreInfo one = null;
        // Takes the first tag entry with the same storeId. A store with no entry keeps its old
        // coupons and business tags.
        for (TagStoreInfo tagStoreInfo : tagStoreInfoList) {
            if (tagStoreInfo.storeId.equals(store.storeId)) {
                one = tagStoreInfo;
                break;
            }
        }
        //找到了，开始进行赋值
        if (one != null) {
            // Replaces the coupons outright, even when the tag entry has none.
            store.coupons = one.coupons;
            List<BusinessInfo> businessInfoList = store.businessTypes;
            if (businessInfoList != null) {
                for (BusinessInfo businessInfo : businessInfoList) {
                    mergeBusinessTags(businessInfo, one.businessTags);
                }
            }
        }
    }

    private void mergeBusinessTags(BusinessInfo businessInfo, List<TagBusinessInfo> tagBusinessInfoList) {
        TagBusinessInfo one = null;
        // Matches on businessCode and takes the first hit. A business type with no matching tag
        // keeps its current promotion, promise and delivery info.
        for (TagBusinessInfo tagBusinessInfo : tagBusinessInfoList) {
            if (tagBusinessInfo.businessCode == businessInfo.businessCode) {
                one = tagBusinessInfo;
                break;
            }
        }
        if (one != null) {
            businessInfo.promotionTags = one.promotionTags;
            businessInfo.promiseInfo = one.promiseInfo;
            businessInfo.deliveryInfo = one.deliveryInfo;
        }
    }

    public interface OnStoreSelectListener {
        void onStoreSelected(StoreInfo clickStore);
    }

    public void setOnStoreSelectListener(OnStoreSelectListener storeSelectListener) {
        this.storeSelectListener = storeSelectListener;
    }

    /**
     * Optional; while it is null, row taps are only tracked and the dialog stays open.
     */
    private OnStoreSelectListener storeSelectListener;
}
