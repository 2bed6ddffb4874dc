/*
 * Shows a member's growth-point history as a paged list under a header with the totals, and fades
 * the navigation bar in as the header scrolls away. Each forward to the page calls
 * getGrowthList(1). Scrolling to the footer calls getGrowthList() with the stored pageNum, and
 * each response is appended to recordVOList, the list the adapter reads. pageNum, hasMore and
 * isLoading together control paging: the response handler sets hasMore and advances pageNum, and
 * setEmptyViewState is the only place that sets isLoading. The page registers with EventBus in
 * onPageInit and unregisters in onPageDestroy.
 */
package com.wm.priberix.pages.mine.vip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.df.lib.ui.toast.ToastUtils;
import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.http.ApiParam;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.views.NetImageView;
import com.priberix.garouter.navigator.GANavigator;
import com.google.gson.Gson;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.constants.EmptyStatus;
import com.wm.priberix.business.dto.VipGrowthDetailList;
import com.wm.priberix.business.dto.VipGrowthListDto;
import com.wm.priberix.business.dto.VipGrowthRecordVO;
import com.wm.priberix.pages.mine.vip.view.VipGrowthPointHeader;
import com.wm.priberix.pages.mine.vip.view.VipPointRecordCellView;
import com.wm.priberix.views.common.EmptyView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class DMGrowthPointsDetailsPage extends BasePage{
    /**
     * Next page to request, starting at 1. It only advances after a page comes back with PAGE_SIZE
     * rows.
     */
    private int pageNum = 1;
    /**
     * Page size sent to the server. A shorter page marks the end of the data.
     */
    private final int PAGE_SIZE = 15;
    private boolean isLoading = false;
    private boolean hasMore = true;
    private GrowthRecordAdapter recordAdapter;
    private List<VipGrowthRecordVO> recordVOList;
    private VipGrowthPointHeader pointHeader;

    /**
     * Written in onScroll and read in onScrollStateChanged to spot that the footer row is on
     * screen.
     */
    private int lastVisibleIndex;


    //初始化ListView
    private ListView listview;

    // footer view
    private View footerView;
    private NetImageView footerLoading;
    private TextView footerTextView;

    //空页面
    private ImageView mTitleBack;
    private TextView mTitleMenu;
    private TextView mTitleTv;
    private EmptyView mEmptyView;


    private View navigationBar;
    private View navHolder;
    private String titleMenuUrl;

    /**
     * RGB parts of #222222, cached once so onScroll only has to change the alpha.
     */
    int colorR222, colorG222, colorB222;

    private int statusbarHeight = 0;


    public DMGrowthPointsDetailsPage(Context context) {
        super(context);
    }

    @Override
    public View getActionBarView() {
        return navigationBar;
    }

    @Override
    public void onXMLViewLoaded() {
        super.onXMLViewLoaded();

        initView();

    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        setStatusBarDarkValue(false);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPageDestroy() {
        super.onPageDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPageDidForwardToMe() {
        super.onPageDidForwardToMe();
        // Every forward to this page reloads from page 1, which clears the records already shown.
        initData();
    }

    @SuppressLint("NewApi")
    private void initView() {
        // From KitKat on, navHolder is sized to the status bar and the header gets the same top
        // padding at setTopPadding. On older versions statusbarHeight stays 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusbarHeight = AndroidUtil.getStatusBarHeight(getContext());

            ViewGroup.LayoutParams params = navHolder.getLayoutParams();
            params.height = statusbarHeight;
            navHolder.setLayoutParams(params);
        }

        int startColor = Color.parseColor("#222222");
        colorR222 = Color.red(startColor);
        colorG222 = Color.green(startColor);
        colorB222 = Color.blue(startColor);


        mTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backward();
            }
        });
        mTitleMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtil.isEmpty(titleMenuUrl)) {
                    GANavigator.getInstance().forward(titleMenuUrl);

                }
            }
        });

        // The title starts blank and is filled with the growth total once data arrives.
        mTitleTv.setText("");

        mEmptyView.setRefreshButtonClickLinstener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry always restarts from page 1, including after a later page failed.
                getGrowthList(1);
            }
        });

        // 0 is a fully transparent color, so the page shows through the empty view.
        mEmptyView.setBackgroundColor(0);

        pointHeader = new VipGrowthPointHeader(getContext());
        pointHeader.setTopPadding(statusbarHeight);
        // The header and footer are added before setAdapter, which older ListView versions
        // require. The footer is hidden until a load decides what it shows.
        listview.addHeaderView(pointHeader);
        initFooterView();
        hideFooterView();
        listview.addFooterView(footerView);

        // The adapter holds this same list instance, so clearing and appending to it, then calling
        // notifyDataSetChanged, updates the rows. Replacing the list would cut the adapter off
        // from it.
        recordVOList = new ArrayList<VipGrowthRecordVO>();
        recordAdapter = new GrowthRecordAdapter(recordVOList);
        listview.setAdapter(recordAdapter);
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                int itemsLastIndex = recordAdapter.getCount() + 2;  //数据集最后一项的索引, +2是因为添加了header和footer
                // This fires only on a scroll-state change while the footer is the last visible
                // row. With 15 records, the header is at 0, the records at 1 to 15 and the footer
                // at 16, so itemsLastIndex is 17 and lastVisibleIndex must equal 16.
                if (lastVisibleIndex == itemsLastIndex - 1 && !isLoading && hasMore) {
                    //此处可滑动到了最后一条目，加载更多数据
                    getGrowthList();
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The header's distance scrolled off the top, as a share of its height and capped
                // at 1, becomes the bar's alpha. For example, y 100 with a height of 200 gives
                // 0.5, so alpha is 127.
                int y = (int) Math.abs(pointHeader.getY());

                float pick = (float) y / pointHeader.getLinearHeight();

                if (pick > 1) {
                    pick = 1;
                }

                float alpha = pick * 255;

                navigationBar.setBackgroundColor(Color.argb((int) alpha, colorR222, colorG222, colorB222));
                navHolder.setBackgroundColor(Color.argb((int) alpha, colorR222, colorG222, colorB222));
                mTitleTv.setTextColor(mTitleTv.getTextColors().withAlpha((int) alpha));

                // Last visible position in the ListView's own numbering, which counts the header
                // and footer.
                lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;

            }


        });
    }

    private void initData() {
        getGrowthList(1);
    }

    private void getGrowthList() {
        getGrowthList(pageNum);
    }

    private void getGrowthList(final int pageNum) {

        // No network only shows a toast. The request is still sent and its failure is handled in
        // onError.
        if (!AndroidUtil.isNetworkAvailable(getContext())) {
            ToastUtils.showNoNetworkTip(getContext());
        }

        // isLoading only becomes true when onLoading runs setEmptyViewState(LOADING), and it
        // becomes false again on any result.
        if (isLoading)
            return;
        // The parameter shadows the field, so the field has to be referenced through this. Page 1
        // drops the records gathered so far.
        this.pageNum = pageNum;

        if (this.pageNum == 1) {
            recordVOList.clear();
        }
        ApiParam apiParam = new ApiParam();
        // Paging values go into ApiParam as strings and are serialized with Gson.
        apiParam.pageNum = this.pageNum + "";
        apiParam.pageSize = PAGE_SIZE + "";
        RequestManager.getInstance().post(BusinessApi.VipInfo.growthDetailListUrl,
                new Gson().toJson(apiParam), VipGrowthListDto.class, new RequestListener<VipGrowthListDto>() {


                    @Override
                    public void onSuccess(final VipGrowthListDto t) {
                        //header menu
                        if (!StringUtil.isEmpty(t.helpUrl)) {
                            titleMenuUrl = t.helpUrl;
                            mTitleMenu.setVisibility(View.VISIBLE);

                            if (!StringUtil.isEmpty(t.helpText)) {
                                mTitleMenu.setText(t.helpText);
                            }
                        }

                        if (t.growthDetailList == null) {
                            // A missing growthDetailList shows the empty state on any page, which
                            // also hides the list.
                            setEmptyViewState(EmptyStatus.EMPTY);
                        } else {

                            pointHeader.updateData(t.growthDetailList);

                            mTitleTv.setText(t.growthDetailList.growth + "成长值");


                            List<VipGrowthRecordVO> list = t.growthDetailList.recordList;

                            if (list != null) {

                                // An empty page ends paging. On page 1 it shows the empty state,
                                // and on later pages it keeps the list and lets LOAD_SUCCESS show
                                // the end hint, since hasMore is false.
                                if (list.size() == 0) {
                                    hasMore = false;
                                    if (DMGrowthPointsDetailsPage.this.pageNum == 1) {
                                        setEmptyViewState(EmptyStatus.EMPTY);
                                    } else {
                                        setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
                                    }
                                } else {
                                    // A full page advances pageNum so the next scroll asks for the
                                    // following page. For example, 15 rows on page 1 set pageNum
                                    // to 2, and then 7 rows set hasMore to false.
                                    if (t.growthDetailList.recordList.size() < PAGE_SIZE) {
                                        hasMore = false;
                                    } else {
                                        hasMore = true;
                                        DMGrowthPointsDetailsPage.this.pageNum++;
                                    }
                                    recordVOList.addAll(t.growthDetailList.recordList);
                                    recordAdapter.notifyDataSetChanged();

                                    setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
                                }

                            } else {
                                hasMore = false;
                                if (DMGrowthPointsDetailsPage.this.pageNum == 1) {
                                    setEmptyViewState(EmptyStatus.EMPTY);
                                } else {
                                    setEmptyViewState(EmptyStatus.LOAD_SUCCESS);
                                }
                            }


                        }

                    }

                    @Override
                    public void onError(final String errorCode, final String errorMessage) {
                        // Any failure hides the whole list and shows the retry view, even when
                        // earlier pages had loaded.
                        setEmptyViewState(EmptyStatus.LOAD_FAILED);


                    }

                    @Override
                    public void onLoading() {
                        setEmptyViewState(EmptyStatus.LOADING);
                    }
                });
    }

    private void initFooterView() {
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.least_common_footer, null);
        footerLoading = (NetImageView) footerView.findViewById(R.id.footer_loading);
        footerTextView = (TextView) footerView.findViewById(R.id.footer_tv);
        footerLoading.setImageUrl(true, R.drawable.icon_loading);
    }

    private void setEmptyViewState(EmptyStatus state) {
        switch (state) {
            case EMPTY:
                hideFooterView();
                listview.setVisibility(View.GONE);
                mEmptyView.hideLoading();
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.setSubContentVisible(View.GONE);
                mEmptyView.setContent(getResources().getString(R.string.base_empty_cart));
                mEmptyView.setImage(R.drawable.icon_empty_refresh);
                mEmptyView.setButtonVisible(View.GONE);
                isLoading = false;
                break;
            case LOADING:
                // Loading a later page only shows the footer spinner. Page 1 uses the empty view's
                // spinner and resets hasMore so paging can start over.
                if (pageNum > 1) {
                    showFooterView(false);
                } else {
                    hideFooterView();
                    hasMore = true;
                    mEmptyView.setVisibility(View.VISIBLE);
                    mEmptyView.showLoading();
                }
                isLoading = true;

                break;
            case LOAD_SUCCESS:
                // With no more pages the footer shows the end-of-list text, and otherwise it stays
                // hidden until the next load.
                if (hasMore == false) {
                    showFooterView(true);
                } else {
                    hideFooterView();
                }
                listview.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                isLoading = false;
                break;
            case LOAD_FAILED:
                hideFooterView();
                listview.setVisibility(View.GONE);
                mEmptyView.hideLoading();
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.setSubContentVisible(View.GONE);
                mEmptyView.setContent(getResources().getString(
                        R.string.network_error_retry));
                mEmptyView.setImage(R.drawable.icon_empty_network_error);
                mEmptyView.setPbText(getResources().getString(R.string.net_work_try));
                mEmptyView.setButtonVisible(View.VISIBLE);
                isLoading = false;
                break;
        }
    }

    /**
     * 是否到底
     *
     * @param isButtom
     */
    private void showFooterView(boolean isButtom) {
        // true shows the end-of-list text in grey, and false shows the loading spinner.
        footerView.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
        footerView.setVisibility(View.VISIBLE);
        if (isButtom) {
            footerLoading.setVisibility(View.GONE);
            footerTextView.setVisibility(View.VISIBLE);
            footerTextView.setTextColor(Color.parseColor("#999999"));
            footerTextView.setText(R.string.base_sale_list_footer_end_hint);
        } else {
            footerLoading.setVisibility(View.VISIBLE);
            footerTextView.setVisibility(View.GONE);
        }

    }

    private void hideFooterView() {
        footerView.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
        footerView.setVisibility(View.GONE);
    }


    /**
     * Gives EventBus a subscriber method to find when the page registers. Because it takes Object,
     * it receives every posted event and ignores it.
     */
    public void onEventMainThread(Object message) {
    }

    /**
     * Reads the page's recordVOList by reference, so its row count always matches what has been
     * appended.
     */
    class GrowthRecordAdapter extends BaseAdapter {

        private List<VipGrowthRecordVO> records;


        public GrowthRecordAdapter(List<VipGrowthRecordVO> records) {
            this.records = records;
        }

        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public Object getItem(int position) {
            return records.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            int size = records.size();
            // Positions here exclude the header. The cell is told whether it is the first row, and
            // whether it is the last row with no more pages to load.
            VipGrowthRecordVO recordVO = records.get(position);
            if (convertView == null) {
                convertView = new VipPointRecordCellView(getContext());
                ((VipPointRecordCellView) convertView).bindGrowthRecord(recordVO, position == 0, position == size - 1 && !hasMore);
            } else {
                ((VipPointRecordCellView) convertView).bindGrowthRecord(recordVO, position == 0, position == size - 1 && !hasMore);
            }

            return convertView;
        }
    }


}
