/*
 * Shows every brand grouped by letter. Each time the page is forwarded to, it fetches a map from
 * letter keys to brand lists, cuts each list into rows of up to four brands, and shows the rows in
 * a vertical RecyclerView with section headers. The letter index bar scrolls to the first row of
 * the touched letter through BrandSortAdapter.findPosition. One list instance, modelList, is
 * shared by the page, the adapter and the header decoration, so refilling it updates all three.
 * The EmptyView covers the list while loading, when the map is null or empty, and on failure,
 * where its button retries the load.
 */
package com.wm.priberix.pages.member;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.module.event.BaseEvent;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.views.CustomActionBar;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.constants.EmptyStatus;
import com.wm.priberix.business.dto.BrandInfo;
import com.wm.priberix.business.dto.BrandInfoAllDto;
import com.wm.priberix.pages.member.brand.BrandGroupItem;
import com.wm.priberix.pages.member.view.BrandInfoAllLineView;
import com.wm.priberix.pages.member.view.SectionHeaderDecoration;
import com.wm.priberix.views.LetterIndexBar;
import com.wm.priberix.views.common.EmptyView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DMBrandAllListPage extends BasePage {
    private CustomActionBar mCustomActionBar;

    private EmptyView mEmptyView;

    private LetterIndexBar letterIndexBar;

    private RecyclerView recyclerView;

    /**
     * Rows currently shown. The list is created once in initView, and fillData clears and refills
     * it in place, because the adapter and SectionHeaderDecoration hold this same instance.
     */
    private List<BrandGroupItem> modelList;

    private LinearLayoutManager layoutManager;

    private BrandSortAdapter sortAdapter;

    /**
     * Link base from the last successful non-empty response, read by every row view when it is
     * bound; it stays null until such a load succeeds.
     */
    private String baseGoUrl;

    public DMBrandAllListPage(Context context) {
        super(context);
    }

    @Override
    public View getActionBarView() {
        return mCustomActionBar;
    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        // Pairs with the register call in onPageInit, so the bus stops delivering to this page
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPageDidForwardToMe() {
        super.onPageDidForwardToMe();
        // Runs on every forward to this page, so coming back to it fetches the brand list again
        // instead of reusing the rows already shown.
        loadData();
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        EventBus.getDefault().register(this);

    }

    @Override
    public void onXMLViewLoaded() {
        super.onXMLViewLoaded();
        initView();
    }

    /**
     * Receives BaseEvent posts on the main thread through the onEventMainThread naming convention
     * of this EventBus package; it does nothing with them.
     */
    public void onEventMainThread(BaseEvent event) {

    }


    /**
     * Builds the list once the XML views exist. fillData uses the modelList and sortAdapter made
     * here, so this must have run before a load succeeds.
     */
    private void initView() {
        mCustomActionBar.setBackListener(new CustomActionBar.BackListener() {
            @Override
            public void back() {
                DMBrandAllListPage.this.backward();
            }
        });

        letterIndexBar.setOnTouchLetterChangeListener(new LetterIndexBar.OnLetterChangeListener() {
            @Override
            public void onLetterSelected(String letter) {
                // findPosition returns -1 when no row has this letter as its title, for example a
                // letter with no brands, and the list then stays where it is.
                int position = sortAdapter.findPosition(letter);
                if (position != -1) {
                    layoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });
        modelList = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        sortAdapter = new BrandSortAdapter(getContext(), modelList);
        recyclerView.setAdapter(sortAdapter);

        // The decoration gets the same list object as the adapter, so it sees the rows that
        // fillData writes without being handed them again.
        SectionHeaderDecoration decoration = new SectionHeaderDecoration(getContext(), modelList);
        recyclerView.addItemDecoration(decoration);

    }


    private void loadData() {
        String url = BusinessApi.Brand.brandInfoListUrl;

        RequestManager.getInstance().get(url, BrandInfoAllDto.class, new RequestListener<BrandInfoAllDto>() {
            @Override
            public void onSuccess(BrandInfoAllDto response) {

                // A null or empty map shows the empty state and returns before baseGoUrl or the
                // rows are touched, so rows from an earlier load stay in modelList.
                if (response.brandInfoMap == null || response.brandInfoMap.isEmpty()) {
                    setEmptyViewState(EmptyStatus.EMPTY);
                    return;
                }
                setEmptyViewState(EmptyStatus.LOAD_SUCCESS);

                // Stored before fillData, so rows bound after the adapter refresh already read the
                // new link base.
                baseGoUrl = response.toGoUrl;
                fillData(response.brandInfoMap);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                setEmptyViewState(EmptyStatus.LOAD_FAILED);
            }

            @Override
            public void onLoading() {
                setEmptyViewState(EmptyStatus.LOADING);
            }
        });
    }

    /**
     * Turns each non-empty letter group into rows of up to four brands, in the order the map's
     * entry set yields its keys; null or empty groups add no rows. Each row holds a subList view
     * into the response's list, and the last row of each group is flagged.
     */
    private void fillData(Map<String, List<BrandInfo>> brandInfoMap) {
        modelList.clear();
        for (Map.Entry<String, List<BrandInfo>> entry : brandInfoMap.entrySet()) {
            List<BrandInfo> list = entry.getValue();
            if (list != null && list.size() > 0) {
                // split each letter group into lines of at most four brands
                int linesCount = (list.size() + 3) / 4;
                for (int i = 0; i < linesCount; i++) {
                    int pos = i * 4;
                    if (pos + 4 >= list.size()) {
                        pos = list.size();
                    } else {
                        pos += 4;
                    }
                    modelList.add(new BrandGroupItem(entry.getKey(), list.subList(i * 4, pos), i == linesCount - 1));
                }
            }
            // This call is inside the entry loop, so the adapter is notified after each letter
            // group; it is always handed the same modelList instance.
            sortAdapter.setItems(modelList);
        }

    }

    /**
     * The empty view is made visible first and each case then configures it; only LOAD_SUCCESS
     * hides it again and uncovers the list.
     */
    private void setEmptyViewState(EmptyStatus emptyStatus) {
        mEmptyView.setVisibility(View.VISIBLE);
        switch (emptyStatus) {
            case LOADING:
                mEmptyView.showLoading();
                break;
            case LOAD_SUCCESS:
                mEmptyView.setVisibility(View.GONE);
                break;
            case LOAD_FAILED:
                mEmptyView.hideLoading();
                mEmptyView.setImage(R.drawable.icon_empty_network_error);
                mEmptyView.getSubContentView().setVisibility(GONE);
                mEmptyView.setContent(getResources().getString(R.string.network_error_retry));
                mEmptyView.setButtonVisible(View.VISIBLE);
                mEmptyView.setPbText(getResources().getString(R.string.net_work_try));
                mEmptyView.setRefreshButtonClickLinstener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reruns the whole load, which shows the loading state again once the
                        // request reports onLoading.
                        loadData();
                    }
                });
                break;
            case EMPTY:
                mEmptyView.hideLoading();
                mEmptyView.setImage(R.drawable.empty_brand);
                mEmptyView.hideLoading();
                mEmptyView.setButtonVisible(View.GONE);
                mEmptyView.setSubContent("");
                break;
        }
    }

    class BrandSortAdapter extends RecyclerView.Adapter<BrandSortAdapter.BrandLineHolder> {
        private List<BrandGroupItem> items;

        public BrandSortAdapter(Context context, List<BrandGroupItem> items) {
            this.items = items;
        }

        class BrandLineHolder extends RecyclerView.ViewHolder {
            BrandInfoAllLineView lineView;

            public BrandLineHolder(BrandInfoAllLineView itemView) {
                super(itemView);
                lineView = itemView;
            }
        }

        @Override
        public BrandLineHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BrandInfoAllLineView view = new BrandInfoAllLineView(parent.getContext());
            return new BrandLineHolder(view);
        }

        @Override
        public void onBindViewHolder(BrandLineHolder holder, int position) {
            BrandGroupItem item = items.get(position);
            // baseGoUrl is read at bind time, so rows rebound after a reload get the newest value.
            holder.lineView.bindBrands(DMBrandAllListPage.this, item, baseGoUrl);
        }

        public void setItems(List<BrandGroupItem> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Linear scan that returns the index of the first row whose title equals the letter,
         * ignoring case, or -1. Since all rows of a map entry are added one after another, the
         * first match is the top row of that section.
         */
        public int findPosition(String letter) {
            for (int i = 0; i < getItemCount(); i++) {
                if (letter.equalsIgnoreCase(items.get(i).title)) {
                    return i;
                }
            }

            return -1;
        }
    }
}
