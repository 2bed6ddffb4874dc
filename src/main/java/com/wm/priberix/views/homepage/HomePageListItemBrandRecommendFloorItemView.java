/*
 * Renders one page of the brand wall: a circular brand logo and name, followed by either a
 * horizontal list of the brand's top products or an empty placeholder. setData fills the content
 * from a BrandInfoSku and gives the product list a RecycledViewPool shared between pages.
 * setLayoutParams separately sizes the container, its shadow and both lists for a column count,
 * doing the work only when that count changes. The product list is shown through a
 * HomeChildAdapter fed from displayedSkus, a list that is cleared and refilled on each bind.
 */
package com.wm.priberix.views.homepage;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.views.NetImageView;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.addrbusiness.BusinessInfo;
import com.wm.priberix.business.dto.homepage.BrandInfoSku;
import com.wm.priberix.business.dto.homepage.IndexConfigPo;
import com.wm.priberix.business.util.ScreenDimens;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.views.homepage.adapter.HomeChildAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomePageListItemBrandRecommendFloorItemView extends FrameLayout {

    //商品品牌墙-阴影
    @BindView(R.id.mShadowView)
    View mShadowView;
    //商品品牌墙-容器
    @BindView(R.id.mBandContainer)
    LinearLayout mBandContainer;
    //商品品牌墙-LOGO图片
    @BindView(R.id.mBandLogo)
    NetImageView mBandLogo;
    //商品品牌墙-品牌名称
    @BindView(R.id.mBandName)
    TextView mBandName;
    //商品品牌墙-排名
    @BindView(R.id.mBandRankingName)
    TextView mBandRankingName;
    //商品品牌墙-商品列表
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    //商品品牌墙-商品为空时显示
    @BindView(R.id.mBrandWareEmptyView)
    RelativeLayout mBrandWareEmptyView;

    private BrandInfoSku brandInfo;
    private HomeChildAdapter skuAdapter;
    /**
     * Reused across binds and handed to the adapter, so it is cleared rather than replaced.
     */
    private List<IndexConfigPo> displayedSkus;
    /**
     * Starts at 0, so the first setLayoutParams call with a non-zero count always applies the
     * layout.
     */
    private int columnCount;

    public HomePageListItemBrandRecommendFloorItemView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.item_home_page_brand_list_item, this);
        ButterKnife.bind(this, this);

        displayedSkus = new ArrayList<>();
        skuAdapter = new HomeChildAdapter();
        mRecyclerView.setAdapter(skuAdapter);

        // Horizontal, so the top products sit side by side.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    @OnClick(R.id.mBandDetail)
    public void onClickBandDetail() {
        if (brandInfo != null && !TextUtils.isEmpty(brandInfo.toGoUrl)) {
            Main.getInstance().getGANavigator().forward(brandInfo.toGoUrl);
        }
    }

    /**
     * brandInfoSku must not be null. floorId and businessInfo are only passed through to the
     * adapter.
     */
    public void setData(String floorId, BusinessInfo businessInfo, BrandInfoSku brandInfoSku, RecyclerView.RecycledViewPool recycledViewPool) {
        brandInfo = brandInfoSku;
        if (brandInfo.brandInfoResponseVo != null) {
            mBandLogo.setCircle("#e5e5e5", 1, "#ffffff");
            mBandLogo.setImageUrl(brandInfo.brandInfoResponseVo.logo, ScreenDimens.getInstance().dp55, ScreenDimens.getInstance().dp55);
            mBandName.setText(brandInfo.brandInfoResponseVo.name);
        } else {
            // Clears the logo and name so a reused page does not keep a previous brand's values.
            mBandLogo.setImageDrawable(null);
            mBandName.setText("");
        }

        if (brandInfo.topSkus != null && brandInfo.topSkus.size() != 0) {
            mBandRankingName.setText(getResources().getString(R.string.brand_rank));
            mRecyclerView.setVisibility(View.VISIBLE);
            mBrandWareEmptyView.setVisibility(View.GONE);
            // Pages draw their product item views from one shared pool instead of each keeping its
            // own.
            mRecyclerView.setRecycledViewPool(recycledViewPool);

            // At most three products are shown. Five topSkus give the first three, and two give
            // both.
            int displayCount = brandInfo.topSkus.size() > 3 ? 3 : brandInfo.topSkus.size();
            displayedSkus.clear();
            for (int i = 0; i < displayCount; i++) {
                displayedSkus.add(brandInfo.topSkus.get(i));
            }

            skuAdapter.setData(floorId, displayedSkus, businessInfo);
        } else {
            // With no products, the ranking label is blanked and the placeholder takes the list's
            // place.
            mBandRankingName.setText("");
            mRecyclerView.setVisibility(View.GONE);
            mBrandWareEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Overloads, rather than overrides, View.setLayoutParams. One column uses 20 and any other
     * count uses 50; the same value goes to subtractDp and to the adapter's column width.
     */
    public void setLayoutParams(int columnCount) {
        if (this.columnCount == columnCount) {
            return;
        }
        this.columnCount = columnCount;
        int realSize = columnCount == 1 ? 20 : 50;
        applyItemLayout(realSize, columnCount);
        skuAdapter.setColumnDp(realSize);
    }

    private void applyItemLayout(int realSize, int columnCount) {
        // Height shared by the list and the placeholder: a third of the available width scaled by
        // 125:213. For example, a third of 300 gives 300*213/125 = 511.2, which truncates to 511.
        int eachSubViewHeight = computeScaledSize(125, 213, ScreenDimens.getInstance().subtractDp(realSize) / 3);

        /**品牌容器**/
        LayoutParams bandContainerLayoutParams = (LayoutParams) mBandContainer.getLayoutParams();
        bandContainerLayoutParams.topMargin = AndroidUtil.dp2px(getContext(), 2);
        // Two columns get 5dp on both sides. Any other count gets 5dp on the left and 10dp on the
        // right.
        if (columnCount == 2) {
            bandContainerLayoutParams.leftMargin = ScreenDimens.getInstance().dp5;
            bandContainerLayoutParams.rightMargin = ScreenDimens.getInstance().dp5;
        } else if (columnCount == 3) {
            bandContainerLayoutParams.leftMargin = ScreenDimens.getInstance().dp5;
            bandContainerLayoutParams.rightMargin = ScreenDimens.getInstance().dp10;
        } else {
            bandContainerLayoutParams.leftMargin = ScreenDimens.getInstance().dp5;
            bandContainerLayoutParams.rightMargin = ScreenDimens.getInstance().dp10;
        }
        bandContainerLayoutParams.bottomMargin = AndroidUtil.dp2px(getContext(), 8);
        mBandContainer.setLayoutParams(bandContainerLayoutParams);

        /**品牌容器阴影**/
        LayoutParams bandShadowLayoutParams = (LayoutParams) mShadowView.getLayoutParams();
        bandShadowLayoutParams.topMargin = AndroidUtil.dp2px(getContext(), 2);
        // The shadow follows the same split: no side margins for two columns and a 5dp right
        // margin otherwise. It uses the same 2dp top and 8dp bottom margins as the container.
        if (columnCount == 2) {
            bandShadowLayoutParams.leftMargin = 0;
            bandShadowLayoutParams.rightMargin = 0;
        } else if (columnCount == 3) {
            bandShadowLayoutParams.leftMargin = 0;
            bandShadowLayoutParams.rightMargin = AndroidUtil.dp2px(getContext(), 5);
        } else {
            bandShadowLayoutParams.leftMargin = 0;
            bandShadowLayoutParams.rightMargin = AndroidUtil.dp2px(getContext(), 5);
        }
        bandShadowLayoutParams.bottomMargin = AndroidUtil.dp2px(getContext(), 8);
        mShadowView.setLayoutParams(bandShadowLayoutParams);
        mShadowView.setBackground(getResources().getDrawable(R.drawable.shape_band_push_shadow));

        /**推荐商品列表**/
        LinearLayout.LayoutParams subViewLayoutParams = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
        subViewLayoutParams.topMargin = ScreenDimens.getInstance().dp5;
        subViewLayoutParams.bottomMargin = AndroidUtil.dp2px(getContext(), 8);
        // The placeholder below gets the same width and height, so the page keeps its size whether
        // or not products exist.
        subViewLayoutParams.width = ScreenDimens.getInstance().subtractDp(realSize);
        subViewLayoutParams.height = eachSubViewHeight;
        mRecyclerView.setLayoutParams(subViewLayoutParams);

        /**为空时高度适配**/
        LinearLayout.LayoutParams subEmptyViewLayoutParams = (LinearLayout.LayoutParams) mBrandWareEmptyView.getLayoutParams();
        subEmptyViewLayoutParams.topMargin = ScreenDimens.getInstance().dp5;
        subEmptyViewLayoutParams.bottomMargin = AndroidUtil.dp2px(getContext(), 8);
        subEmptyViewLayoutParams.width = ScreenDimens.getInstance().subtractDp(realSize);
        subEmptyViewLayoutParams.height = eachSubViewHeight;
        mBrandWareEmptyView.setLayoutParams(subEmptyViewLayoutParams);
    }

    /**
     * Scales oldHeight by newWidth/oldWidth in double arithmetic, then truncates. For example,
     * (125, 213, 300) gives 511. The only call here passes the positive constant 125 as oldWidth.
     */
    protected int computeScaledSize(int oldWidth, int oldHeight, int newWidth) {
        Double ret = newWidth * Integer.valueOf(oldHeight).doubleValue() / oldWidth;
        return ret.intValue();
    }
}
