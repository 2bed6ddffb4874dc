/*
 * Shows a list of head icons in an auto-scrolling pager with a line indicator, and opens an icon's
 * url when its page is clicked. initView inflates the layout, binds views and attaches the click
 * and page-change listeners; setCarouselData then feeds the icons to the shared adapter and
 * restarts scrolling.
 */
package com.wm.priberix.pages.mine.vip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.utils.StringUtil;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.cardbag.RespHeadIcon;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.pages.mine.card.carousel.CardBagCarouselAdapter;
import com.wm.priberix.views.categorypage.waredetail.LineIndicator;
import com.wm.priberix.views.homepage.carousel.AutoScrollViewPager;

import java.util.List;

public class VipCarouselView extends RelativeLayout {

	@BindView(R.id.view_root)
	View viewRoot;
    @BindView(R.id.vip_carousel_view_pager)
    AutoScrollViewPager mViewPager;

    @BindView(R.id.line_indicator)
    LineIndicator lineIndicator;
	private CardBagCarouselAdapter adapter;
    private List<RespHeadIcon> data;
    
    
   public VipCarouselView(Context context) {
        super(context);
        initView(context);
    }
    
    public List<RespHeadIcon> getData(){
    	return data;
    }

    /**
     * The indicator appears only for more than one icon. data must be non-null, since its size is
     * read for the scroll factor and the offscreen limit, which is one more than the icon count.
     * Auto scroll runs every 4000 ms and the pager returns to item 0.
     */
    public void setCarouselData(List<RespHeadIcon> data){
    	this.data = data;
    	adapter.setIcons(this.data);
    	mViewPager.setAdapter(adapter);
    	
    	if(this.data != null && this.data.size() > 1){
    		lineIndicator.setVisibility(View.VISIBLE);
    		lineIndicator.setItemCount(this.data.size());
    	}else{
    		lineIndicator.setVisibility(View.GONE);
    	}
    	
    	mViewPager.setScrollFactgor(data.size());
        mViewPager.setOffscreenPageLimit(data.size() + 1);
		mViewPager.startAutoScroll(4000);
        mViewPager.setCurrentItem(0);
    }
    
    
    private void initView(Context context){
    	inflate(context, R.layout.view_vip_carousel, this);
		ButterKnife.bind(this);

		adapter = new CardBagCarouselAdapter(getContext());
		mViewPager.setOnPageClickListener(pageClickListener);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
            	// The indicator is updated only when there is more than one icon, and it takes the
            	// pager position minus one.
            	if(data.size() > 1){
            		lineIndicator.setCurrentIndex(position - 1);
            	}
            	
            }
            
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }
    
    AutoScrollViewPager.OnPageClickListener pageClickListener = new AutoScrollViewPager.OnPageClickListener() {

        @Override
        public void onPageClick(AutoScrollViewPager view, int index) {
            // Icons with an empty url are ignored; others are passed to forward on the navigator
            // from Main.
            RespHeadIcon icon = adapter.getIcon(index);
            if (StringUtil.isEmpty(icon.url)) {
                return;
            }
            Main.getInstance().getGANavigator().forward(icon.url);
        }
    };
    
    public VipCarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

}
