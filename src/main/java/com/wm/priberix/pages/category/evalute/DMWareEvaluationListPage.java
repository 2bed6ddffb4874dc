/*
 * Shows a single evaluation list for one SKU inside a container. The list is built and its first
 * page requested in onPageDidForwardToMe rather than onPageInit, which only wires the back button.
 */
package com.wm.priberix.pages.category.evalute;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.priberix.framework.BasePage;
import com.priberix.framework.views.CustomActionBar;
import com.wm.priberix.pages.category.evalute.view.WareEvaluationListView;
import com.wm.priberix.pages.main.Main;

/**
 * 商品的评价列表界面
 */
public class DMWareEvaluationListPage extends BasePage implements CustomActionBar.BackListener {
    private String sku;

    private WareEvaluationListView evaluationAllView;
    private RelativeLayout rlContainer;

    private CustomActionBar mActionBar;

    public static void actionPageIn(String sku) {
        Main.getInstance().getGANavigator().forward("app://" + DMWareEvaluationListPage.class.getSimpleName() + "?sku=" + sku);
    }

    public DMWareEvaluationListPage(Context context) {
        super(context);
    }

    private void initView() {
        evaluationAllView = new WareEvaluationListView(getContext());
        // Score option 1 is the value DMWareEvaluationListPageOld uses for its all-ratings list.
        evaluationAllView.setSkuAndScoreOption(sku, 1);
        rlContainer.addView(evaluationAllView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The list view fetches its own data; this page makes no request of its own.
        evaluationAllView.loadNextPage();
    }

    @Override
    public void onPageInit() {
        super.onPageInit();

        mActionBar.setBackListener(this);
    }

    @Override
    public void back() {
        backward();
    }

    @Override
    public View getActionBarView() {
        return mActionBar;
    }

    @Override
    public void onPageDidForwardToMe() {
        super.onPageDidForwardToMe();
        initView();
    }
}
