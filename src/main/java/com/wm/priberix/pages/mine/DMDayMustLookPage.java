/*
 * Shows the day's picked wares in a two-column grid fed by GetCheapAdapter. forwardToMe navigates
 * here with the floor source in the route. onPageInit sets up the action bar, adapter and layout,
 * and each forward to the page posts the source to the daily-watch detail endpoint. On success the
 * response's item array and subtitle go to the adapter and the grid is redrawn; on error the
 * message is shown as a toast. The loading dialog opens on onLoading and closes on either outcome.
 */
package com.wm.priberix.pages.mine;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priberix.framework.BasePage;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.views.CustomActionBar;
import com.priberix.garouter.navigator.GANavigator;
import com.wm.priberix.R;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.my.GrabCheapResponse;
import com.wm.priberix.business.http.param.SpecialFloorParam;
import com.wm.priberix.pages.mine.user.view.GetCheapAdapter;

/**
 * "Daily must-look": the day's picked wares of the "Mine" shopping-guide floor, as a two-column
 * grid (the same cards as the bargain floor).
 */
public class DMDayMustLookPage extends BasePage {

    private CustomActionBar mActionBar;
    private RecyclerView mRecyclerView;

    /** The floor's business type, passed on to the server. */
    private String source;

    private GetCheapAdapter adapter;

    public DMDayMustLookPage(Context context) {
        super(context);
    }

    public static void forwardToMe(String source) {
        // A null source becomes an empty value, so the route always carries the source key.
        GANavigator.getInstance().forward("app://DMDayMustLookPage?source=" + (source == null ? "" : source));
    }

    @Override
    public View getActionBarView() {
        return mActionBar;
    }

    @Override
    public void onPageInit() {
        super.onPageInit();
        mActionBar.setTitle(R.string.day_must_look_title);
        mActionBar.setBackListener(new CustomActionBar.BackListener() {
            @Override
            public void back() {
                backward();
            }
        });
        adapter = new GetCheapAdapter(getContext(), mRecyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onPageDidForwardToMe() {
        super.onPageDidForwardToMe();
        // Loads on every forward to this page, so coming back to it refreshes the grid.
        loadData();
    }

    private void loadData() {
        RequestManager.getInstance().post(BusinessApi.MyPage.dailyWatchDetailUrl, new SpecialFloorParam(source).toJsonString(),
                GrabCheapResponse.class, new RequestListener<GrabCheapResponse>() {
                    @Override
                    public void onSuccess(GrabCheapResponse response) {
                        dismissLoadingDialog();
                        // A null response leaves the grid as it was, while the dialog is still
                        // closed.
                        if (response != null) {
                            adapter.setData(response.itemArr, response.subTitle);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(String errorCode, String msg) {
                        dismissLoadingDialog();
                        showAlertToast(msg);
                    }

                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }
                });
    }
}
