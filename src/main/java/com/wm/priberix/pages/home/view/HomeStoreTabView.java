/*
 * Shows a two-tab switcher for the first two entries of a store list, each tab drawing that
 * store's logo. setData restores the selected index from StoreManager and shows the view only when
 * at least two stores exist. It then loads the left logo and the right logo one after the other.
 * When the right logo arrives, resizeBitmaps gives both logos a width that keeps their aspect
 * ratio at a fixed height, and updateTab lays out the tabs. Clicks, selectTab and setHighlighted
 * all end in updateTab, which also writes currentTab back to StoreManager.
 */
package com.wm.priberix.pages.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberix.framework.utils.AndroidUtil;
import com.priberix.framework.utils.DMLog;
import com.priberix.image.base.OnImageStateListener;
import com.priberix.image.main.ImageUtils;
import com.priberix.module.msgcenter.R;
import com.wm.priberix.business.dto.addrbusiness.StoreMappingInfo;
import com.wm.priberix.pages.home.storeaddr.util.StoreManager;

import java.util.List;

public class HomeStoreTabView extends LinearLayout {

    @BindView(R.id.store_tab_root)
    View root;
    @BindView(R.id.left_tab_view)
    View leftTab;
    @BindView(R.id.right_tab_view)
    View rightTab;
    @BindView(R.id.left_img)
    ImageView leftImage;
    @BindView(R.id.right_img)
    ImageView rightImage;

    private Context context;

    /**
     * Called by the click handlers with 0 for the left tab or 1 for the right tab, only after a
     * click has actually changed the selection.
     */
    public static interface TabSwitchListener {
        void onTabSelected(int index);
    }

    public TabSwitchListener switchListener;
    /**
     * 0 means the left tab is selected and 1 the right one; every updateTab run stores this value
     * in StoreManager.
     */
    private int currentTab = 0;

    private List<StoreMappingInfo> storeList;

    /**
     * Decoded logos for the left and right stores; they stay null until their loads succeed.
     */
    private Bitmap leftBitmap;
    private Bitmap rightBitmap;
    /**
     * Logo widths in pixels at imageHeight; they stay 0 until resizeBitmaps succeeds, and while
     * either one is 0, updateTab gives both tabs a weight of 1.
     */
    private int leftImageWidth;
    private int rightImageWidth;

    /**
     * Switches both tabs to the highlighted set of background drawables.
     */
    private boolean highlighted;

    /**
     * topMargin (5dp) goes on the unselected tab and 0 on the selected one, so the selected tab
     * sits higher; imageHeight (22dp) is the fixed logo height.
     */
    int topMargin;
    int imageHeight;

    private OnImageStateListener<Bitmap> rightImageListener = new OnImageStateListener<Bitmap>() {

    	@Override
    	public void onSuccess(Bitmap bitmap) {
    		// A null bitmap is ignored, so the widths stay 0 and nothing is redrawn.
    		if(bitmap != null){
    			rightBitmap = bitmap;
				// The first full layout happens here, once the second logo has arrived, so both
				// widths can be computed together.
				resizeBitmaps();
				updateTab();
    		}
    	}

    	@Override
    	public void onError() {
    		DMLog.d("HomeStoreTabView", " rightBitmap load fail.");
    	}
    };

    @OnClick(R.id.left_tab_view)
    public void OnClickLeft() {
        // Clicks do nothing until a listener is set, and also do nothing when the tab is already
        // selected; otherwise the view redraws before the listener is told.
        if (switchListener != null) {
            if (currentTab == 0) {
                return;
            }
            currentTab = 0;
            updateTab();
            switchListener.onTabSelected(currentTab);
        }
    }

    @OnClick(R.id.right_tab_view)
    public void OnClickRight() {
        if (switchListener != null) {
            if (currentTab == 1) {
                return;
            }
            currentTab = 1;
            updateTab();
            switchListener.onTabSelected(currentTab);
        }
    }

    /**
     * 当前选项卡
     */
    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * Sets only the field: nothing is redrawn or written to StoreManager until updateTab runs;
     * selectTab does both steps.
     */
    public void setCurrentTab(int index) {
        currentTab = index;
    }

    public void setData(List<StoreMappingInfo> list) {
        // The selection restored from StoreManager is only drawn once the logos have loaded and
        // updateTab runs.
        currentTab = StoreManager.getInstance().storeMappingIndex;

        this.storeList = list;
        // A null list or a list with one entry hides the view and loads nothing; only the first
        // two entries are ever used.
        if (this.storeList != null && this.storeList.size() > 1) {
            setVisibility(View.VISIBLE);
            String leftLogo = this.storeList.get(0).storeLogo;
            String rightLogo = this.storeList.get(1).storeLogo;
            loadImages(getContext(), leftLogo, rightLogo);
        } else {
            setVisibility(View.GONE);
        }
    }

    public void setSwitchCallback(TabSwitchListener callBack) {
        this.switchListener = callBack;
    }

    public HomeStoreTabView(Context context) {
        super(context);
        init(context);
    }

    public HomeStoreTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeStoreTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // The layout must be inflated before binding, because the bind step looks up the child
        // views by id.
        inflate(context, R.layout.layout_home_store_tab, this);
        ButterKnife.bind(this, this);
        topMargin = AndroidUtil.dp2px(getContext(), 5);
        imageHeight = AndroidUtil.dp2px(getContext(), 22);
    }

    private void loadImages(Context context, String left, String right) {
        ImageUtils.loadBitmap(context, left, new OnImageStateListener<Bitmap>() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                leftBitmap = bitmap;
                // The right logo is requested only from the left logo's success callback; if the
                // left load fails, the right one is never requested and updateTab is not reached
                // this way.
                ImageUtils.loadBitmap(context, right, rightImageListener);
            }

            @Override
            public void onError() {
                DMLog.d("HomeStoreTabView", " LeftBitmap load fail.");
            }
        });
    }

    private void resizeBitmaps() {
        try {
            int w = leftBitmap.getWidth();
            int h = leftBitmap.getHeight();
            // Width = height × w / h, computed in double to avoid integer division; for example,
            // imageHeight 66 with a 300×100 logo gives 198.
            leftImageWidth = (int)((double)imageHeight * w / h);
            w = rightBitmap.getWidth();
            h = rightBitmap.getHeight();
            rightImageWidth = (int)((double)imageHeight * w / h);
        } catch (Exception e) {
            DMLog.d("HomeStoreTabView", "resizeBitmap e >>> " + e);
        }
    }

    private void updateTab() {
        // Writes the selection back on every redraw, so selectTab and setHighlighted also persist
        // currentTab.
        StoreManager.getInstance().setStoreMappingIndex(currentTab);
			DMLog.d("HomeStoreTabView", "updateTab  leftImageWidth " + leftImageWidth);
			DMLog.d("HomeStoreTabView", "updateTab  rightImageWidth " + rightImageWidth);
			float leftWeight = 1;
        	float rightWeight = 1;
        	// Weights follow the logo widths; for example, 120 and 100 give 120:100, while 198 and
        	// 66 (ratio 3, above the threshold) are replaced by 62:38.
        	if(leftImageWidth != 0 && rightImageWidth != 0){
        		leftWeight = leftImageWidth;
            	rightWeight = rightImageWidth;
            	// 避免单个tab太窄
            	if(leftWeight > rightWeight && leftWeight / rightWeight > 1.6315789f){
            		leftWeight = 62;
            		rightWeight = 38;
            	}
            	if(rightWeight > leftWeight && rightWeight / leftWeight > 1.6315789f){
            		leftWeight = 38;
            		rightWeight = 62;
            	}
        	}

        // The selected side gets the selected background and a top margin of 0, and the other side
        // gets the normal background and topMargin; both logos get their computed width and
        // imageHeight either way.
        if (currentTab == 0) {
            int leftTabBg = R.drawable.home_store_tab_left_selected;
            if (highlighted) {
                leftTabBg = R.drawable.home_store_tab_left_selected_highlighted;
            }
            leftTab.setBackground(context.getResources().getDrawable(leftTabBg));
            LinearLayout.LayoutParams llp1 = (LinearLayout.LayoutParams) leftTab.getLayoutParams();
            llp1.topMargin = 0;
            llp1.weight = leftWeight;
            leftTab.setLayoutParams(llp1);

            LinearLayout.LayoutParams llp11 = (LinearLayout.LayoutParams) leftImage.getLayoutParams();
            llp11.width = leftImageWidth;
            llp11.height = imageHeight;
            leftImage.setLayoutParams(llp11);
            leftImage.setImageBitmap(leftBitmap);

            int rightTabBg = R.drawable.home_store_tab_right_normal;
            if (highlighted) {
                rightTabBg = R.drawable.home_store_tab_normal_highlighted;
            }
            rightTab.setBackground(context.getResources().getDrawable(rightTabBg));
            LinearLayout.LayoutParams llp2 = (LinearLayout.LayoutParams) rightTab.getLayoutParams();
            llp2.topMargin = topMargin;
            llp2.weight = rightWeight;
            rightTab.setLayoutParams(llp2);

            LinearLayout.LayoutParams llp21 = (LinearLayout.LayoutParams) rightImage.getLayoutParams();
            llp21.width = rightImageWidth;
            llp21.height = imageHeight;
            rightImage.setLayoutParams(llp21);
            rightImage.setImageBitmap(rightBitmap);
        } else {
            int leftTabBg = R.drawable.home_store_tab_left_normal;
            if (highlighted) {
                leftTabBg = R.drawable.home_store_tab_normal_highlighted;
            }
            leftTab.setBackground(context.getResources().getDrawable(leftTabBg));
            LinearLayout.LayoutParams llp1 = (LinearLayout.LayoutParams) leftTab.getLayoutParams();
            llp1.topMargin = topMargin;
            llp1.weight = leftWeight;
            leftTab.setLayoutParams(llp1);

            LinearLayout.LayoutParams llp11 = (LinearLayout.LayoutParams) leftImage.getLayoutParams();
            llp11.width = leftImageWidth;
            llp11.height = imageHeight;
            leftImage.setLayoutParams(llp11);
            leftImage.setImageBitmap(leftBitmap);

            int rightTabBg = R.drawable.home_store_tab_right_selected;
            if (highlighted) {
                rightTabBg = R.drawable.home_store_tab_right_selected_highlighted;
            }
            rightTab.setBackground(context.getResources().getDrawable(rightTabBg));
            LinearLayout.LayoutParams llp2 = (LinearLayout.LayoutParams) rightTab.getLayoutParams();
            llp2.topMargin = 0;
            llp2.weight = rightWeight;
            rightTab.setLayoutParams(llp2);

            LinearLayout.LayoutParams llp21 = (LinearLayout.LayoutParams) rightImage.getLayoutParams();
            llp21.width = rightImageWidth;
            llp21.height = imageHeight;
            rightImage.setLayoutParams(llp21);
            rightImage.setImageBitmap(rightBitmap);
        }
        // Layout params were changed, so a new layout pass is requested as well as a redraw.
        requestLayout();
        invalidate();
    }

    /**
     * Unlike a click, this redraws and persists the selection without notifying switchListener.
     */
    public void selectTab(int index) {
        currentTab = index;
        updateTab();
    }

    /**
     * Redraws at once with the other drawable set, keeping the current selection.
     */
    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        updateTab();
    }

}
