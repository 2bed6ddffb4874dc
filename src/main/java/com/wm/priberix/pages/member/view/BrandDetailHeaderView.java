/*
 * Header for a brand detail page: logo, name, market label, follower count, follow button,
 * expandable brief and a horizontal strip of coupons. The constructors inflate the layout and then
 * set up the coupon RecyclerView. setData fills everything from a BrandInfo and records the brand
 * id. updateFollow uses that id to accept only follow updates for the same brand.
 */
package com.wm.priberix.pages.member.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.utils.fresco.CirclePostprocessor;
import com.priberix.framework.views.NetImageView;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.BrandFollowVo;
import com.wm.priberix.business.dto.BrandInfo;
import com.wm.priberix.business.dto.addrbusiness.CouponInfo;
import com.wm.priberix.business.util.ScreenDimens;
import com.wm.priberix.pages.home.adapter.HomeItemDecorations;
import com.wm.priberix.pages.member.adapter.CouponRecyclerAdapter;
import com.wm.priberix.views.categorypage.waredetail.BrandFollowButtonView;

import java.util.List;

public class BrandDetailHeaderView extends LinearLayout {
    private NetImageView logoView;
    private TextView nameView;
    private BrandFollowButtonView followButton;
    private TextView marketLabelView;

    private TextView followerView;

    private ExpandableTextView briefView;
    private RecyclerView couponList;

    private CouponRecyclerAdapter couponAdapter;

    /**
     * brandHouseId as a String, taken from the last setData call; it is null before that, so
     * updateFollow needs setData to have run first.
     */
    private String brandId;

    public BrandDetailHeaderView(Context context) {
        this(context, null);
    }

    public BrandDetailHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrandDetailHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        inflateViews();
        // Must come after inflateViews, otherwise couponList would still be null when the adapter
        // is attached.
        initCouponList();
    }

    /**
     * Coupons scroll sideways in one row, with SpaceItemDecoration adding gaps between cells; each
     * cell's fixed size comes from CouponRecyclerAdapter.
     */
    private void initCouponList() {
        couponAdapter = new CouponRecyclerAdapter(getContext());
        couponList.setAdapter(couponAdapter);

        couponList.addItemDecoration(new HomeItemDecorations.SpaceItemDecoration(getContext()));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        couponList.setLayoutManager(layoutManager);
    }

    private void inflateViews() {
        LinearLayout.inflate(getContext(), R.layout.view_brand_detail_header, this);

        logoView = findViewById(R.id.logo_view);
        nameView = findViewById(R.id.brand_detail_header_name_view);
        marketLabelView = findViewById(R.id.market_label_view);
        followerView = findViewById(R.id.follower_view);
        followButton = findViewById(R.id.follow_button);
        briefView = findViewById(R.id.brief_view);
        couponList = findViewById(R.id.coupon_list);
    }

    /**
     * Exposed so the page can work with the brief view directly, beyond the text setData sets.
     */
    public ExpandableTextView getBrandBriefView() {
        return briefView;
    }

    public void setData(BrandInfo brandInfo) {
        // The logo is loaded at 84 dp square and rounded by CirclePostprocessor.
        logoView.setImageUrl(brandInfo.logo, ScreenDimens.getInstance().dp84, ScreenDimens.getInstance().dp84,
                new CirclePostprocessor(), null);

        nameView.setText(brandInfo.name);
        String markert = "Market Place合作品牌";
        marketLabelView.setText(markert);

        // When the text is empty the follower line is hidden rather than left blank; updateFollow
        // applies the same rule.
        if(!StringUtil.isEmpty(brandInfo.followerNumText)){
            followerView.setVisibility(View.VISIBLE);
            followerView.setText(brandInfo.followerNumText);
        }
        else{
            followerView.setVisibility(View.GONE);
        }

        // Concatenating with "" turns brandHouseId into a String, so it can be compared by equals
        // with the id passed to updateFollow.
        brandId = brandInfo.brandHouseId + "";
        followButton.updateState(brandId, brandInfo.isFollowing(), brandInfo.followText);

        briefView.setText(brandInfo.brief);

        List<CouponInfo> coupons = brandInfo.brandCouponList;
        // A missing or empty coupon list only hides the strip; the adapter keeps whatever coupons
        // it held before.
        if (coupons == null || coupons.isEmpty()) {
            couponList.setVisibility(View.GONE);
        }
        else {
            couponList.setVisibility(View.VISIBLE);
            couponAdapter.replaceCoupons(coupons);
        }


    }

    /**
     * The id check comes first and compares against the string stored by setData, so callers must
     * pass the id in that same form. A null reply for the matching brand changes nothing.
     */
    public void updateFollow(String brandId, BrandFollowVo brandFollowVo) {
        //ignore updates meant for another brand
        if (!this.brandId.equals(brandId)) {
            return;
        }
        if (brandFollowVo == null) return;
        if(!StringUtil.isEmpty(brandFollowVo.followerNumText)){
            followerView.setVisibility(View.VISIBLE);
            followerView.setText(brandFollowVo.followerNumText);
        }
        else{
            followerView.setVisibility(View.GONE);
        }
        // Passes the checked brandId along with the new follow state and text, the same way
        // setData does.
        followButton.updateState(brandId, brandFollowVo.isFollowing(), brandFollowVo.followText);
    }

}
