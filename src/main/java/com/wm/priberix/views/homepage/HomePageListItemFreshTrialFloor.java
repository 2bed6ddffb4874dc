/*
 * Home-page floor that lists fresh-trial activities as vertically stacked, lazily loaded cards.
 * setData remembers the config and posts a request for the activity list, adding brandHouseId only
 * when a house is selected. On a non-empty reply, bindItems builds or reuses one slot per activity
 * and isExcludedType then sizes the content area to fit; an empty reply or an error collapses the
 * floor through hideFloor. Each slot creates its HomePageListItemFreshTrialFloorItemView only when
 * it loads and fills it through a populator set per activity, and the floor requests again with
 * the stored config after a temporary detach.
 */
package com.wm.priberix.views.homepage;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.garouter.view.DMLazyLoadFrameLayout;
import com.google.gson.JsonObject;
import com.wm.priberix.KeyValueCache;
import com.priberix.framework.R;
import com.wm.priberix.business.dto.addrbusiness.StoreInfo;
import com.wm.priberix.business.dto.homepage.FreshTrialInfo;
import com.wm.priberix.business.dto.homepage.FreshTrialPo;
import com.wm.priberix.business.dto.homepage.GroupFeaturePo;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;

import java.util.ArrayList;
import java.util.List;

public class HomePageListItemFreshTrialFloor extends HomePageListItemView {

    @BindView(R.id.fresh_trial_floor_title)
    TextView mFreshTrialFloorTitle;

    @BindView(R.id.fresh_trial_floor_store_desc)
    TextView mFreshTrialFloorStoreDesc;

    @BindView(R.id.fresh_trial_title_container)
    LinearLayout mFreshTrialTitleContainer;

    @BindView(R.id.root_view)
    LinearLayout mRootView;

    /**
     * Last config passed to setData; bindItems reads its groupFeature, and reattachment reuses it.
     */
    private IndexConfigPo freshTrialConfig;
    private LinearLayout.LayoutParams itemLayoutParams;
    /**
     * One lazy-load slot per displayed activity, in list order; its size is compared with each new
     * list to decide whether the slots must be rebuilt.
     */
    private List<DMLazyLoadFrameLayout> itemLayouts;
    /**
     * Number of slots to build and populate; it changes only when the list size changes, which
     * keeps it equal to itemLayouts.size() after bindItems.
     */
    private int itemCount;
    /**
     * Set in bindItems and read by isExcludedType, so the height calculation must run after
     * bindItems.
     */
    private boolean showTitle;

    /**
     * Sets the content height to the title height plus 146dp per activity and shows the title bar.
     * For example, with a title and 3 activities the height is 60 + 3 × 146 = 498dp; without a
     * title it is 40 + 438 = 478dp.
     */
    private void isExcludedType(int size) {
        int titleHeight = AndroidUtil.dp2px(getContext(), showTitle ? 60 : 40);
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        contentParams.height =
            titleHeight + AndroidUtil.dp2px(getContext(), 146 * size);
        contentLayout.setLayoutParams(contentParams);
        titleLayout.setVisibility(View.VISIBLE);
    }

    private void fillItemViews() {
        // Starts from an empty slot list; bindItems removes the old children from mRootView before
        // calling this.
        itemLayouts.clear();
        for (int i = 0; i < itemCount; ++i) {
            DMLazyLoadFrameLayout layout = getLazyLoadFrameLayoutFromCache();
            // Every slot gets the same loader, so its item view is created only when the slot
            // loads, not here.
            layout.setViewLoader(new DMLazyLoadFrameLayout.ViewLoader() {
                @Override
                public View loadView() {
                    return new HomePageListItemFreshTrialFloorItemView(getContext());
                }
            });
            // All slots share itemLayoutParams, which are screen width by 145dp.
            mRootView.addView(layout, itemLayoutParams);
            itemLayouts.add(layout);
        }
    }

    /**
     * Collapses the content to zero height and hides the title instead of removing the floor view,
     * so a later successful reply can size and show it again through isExcludedType.
     */
    private void hideFloor() {
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        contentParams.height = 0;
        contentLayout.setLayoutParams(contentParams);
        titleLayout.setVisibility(View.GONE);
    }

    public HomePageListItemFreshTrialFloor(Context context) {
        super(context);
        initViews(context);
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        // Re-requests with the last config when reattached; freshTrialConfig is null if setData was
        // never called.
        if (freshTrialConfig != null) {
            setData(freshTrialConfig);
        }
    }

    public void setData(IndexConfigPo indexConfigPo) {
        this.freshTrialConfig = indexConfigPo;
        JsonObject jsonObject = new JsonObject();
        // A house id of 0 counts as no house selected; the property is then left out and the
        // request body is just {}.
        int currentHouseID = KeyValueCache.getInstance().currentHouseId;
        if(currentHouseID!=0){
            jsonObject.addProperty("brandHouseId",currentHouseID);
        }
        // The reply is parsed as FreshTrialPo; only a non-null, non-empty activityList makes the
        // floor visible.
        RequestManager.getInstance().post(BusinessApi.FreshAct.actListUrl, jsonObject.toString(), FreshTrialPo.class, new RequestListener<FreshTrialPo>() {
            @Override
            public void onSuccess(FreshTrialPo freshTrialPo) {
                if (freshTrialPo != null && freshTrialPo.activityList != null && !freshTrialPo.activityList.isEmpty()) {
                    List<FreshTrialInfo> trialInfoList = freshTrialPo.activityList;
                    bindItems(trialInfoList);
                    // Sizing runs after bindItems because it reads showTitle, which bindItems sets
                    // from the current config.
                    isExcludedType(trialInfoList.size());

                } else {
                    hideFloor();
                }
            }

            @Override
            public void onError(String code, String msg) {
                // Any failure hides the floor in the same way as an empty list.
                hideFloor();
            }

            @Override
            public void onLoading() {
            }
        });
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);

        // The floor layout is inflated into the inherited contentLayout first, so that the
        // ButterKnife bind that follows can find the four bound views.
        inflate(context, R.layout.home_page_float_fragment_fresh_trial, contentLayout);
        ButterKnife.bind(this, this);

        itemLayouts = new ArrayList<>();
        int width = AndroidUtil.getScreenWidth(getContext());
        int height = AndroidUtil.dp2px(getContext(), 145);
        // Built once and shared by every slot that fillItemViews adds.
        itemLayoutParams = new LinearLayout.LayoutParams(width, height);
    }

    public void bindItems(final List<FreshTrialInfo> itemViewPos) {
        // Slots are rebuilt only when the activity count changes; with an equal count the existing
        // slots are kept and only given new populators below.
        if (itemLayouts.size() != itemViewPos.size()) {
            itemCount = itemViewPos.size();
            // Old children go through recycleChildViews before they are removed, and then
            // itemCount new slots are added.
            recycleChildViews();
            mRootView.removeAllViews();
            fillItemViews();
        }
          // freshTrialConfig is set in setData before the request, so it is non-null when this runs
          // from the callback.
          GroupFeaturePo groupFeature = freshTrialConfig.groupFeature;
        // The title shows only when the config carries a groupFeature whose showTitle is true.
        showTitle = groupFeature != null && groupFeature.showTitle;
        if (showTitle) {
            // This cast needs the title container's parent to be a FrameLayout; its height becomes
            // 60dp with a title and 40dp without.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mFreshTrialTitleContainer.getLayoutParams();
            layoutParams.height = AndroidUtil.dp2px(getContext(), 60);
            mFreshTrialTitleContainer.setLayoutParams(layoutParams);

            // 重置 mRootView 的 topMargin
            FrameLayout.LayoutParams layoutParamsFreshTrial = (FrameLayout.LayoutParams) mRootView.getLayoutParams();
            // mRootView starts just below the title container, so its top margin follows the 60dp
            // or 40dp height.
            layoutParamsFreshTrial.topMargin = layoutParams.height;
            mRootView.setLayoutParams(layoutParamsFreshTrial);

            mFreshTrialFloorTitle.setVisibility(VISIBLE);
            mFreshTrialFloorTitle.setText(groupFeature.titleNew);
        } else {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mFreshTrialTitleContainer.getLayoutParams();
            layoutParams.height = AndroidUtil.dp2px(getContext(), 40);
            mFreshTrialTitleContainer.setLayoutParams(layoutParams);

            // 重置 mRootView 的 topMargin
            FrameLayout.LayoutParams layoutParamsFreshTrial = (FrameLayout.LayoutParams) mRootView.getLayoutParams();
            layoutParamsFreshTrial.topMargin = layoutParams.height;
            mRootView.setLayoutParams(layoutParamsFreshTrial);

            // Without a title the 40dp bar stays, but the title text is removed.
            mFreshTrialFloorTitle.setVisibility(GONE);
        }

        if (groupFeature != null) {
            // A current store must exist whenever groupFeature is present, because its name goes
            // into the description.
            StoreInfo currentStore = StoreManager.getInstance().currentStore;
            mFreshTrialFloorStoreDesc.setText(String.format("%1$s（限%2$s）", groupFeature.subTitle, currentStore.storeName));
        } else {
            // Without groupFeature the description is cleared, so text from an earlier config does
            // not stay.
            mFreshTrialFloorStoreDesc.setText("");
        }

        for (int i = 0; i < itemCount; ++i) {

            final FreshTrialInfo info = itemViewPos.get(i);
            final DMLazyLoadFrameLayout layout = itemLayouts.get(i);
            // Each slot captures its own activity; populate runs later against the slot's inner
            // view, which the loader created as a HomePageListItemFreshTrialFloorItemView, so the
            // cast holds.
            layout.setViewPopulator(new DMLazyLoadFrameLayout.ViewPopulator() {
                @Override
                public void populate() {
                    ((HomePageListItemFreshTrialFloorItemView) layout.getInnerView())
                            .setData(info);
                }
            });


        }
    }
}
