/*
 * Lets the user pick a city, either from a row of hot-city labels or from a list of province
 * views, and hands the choice back to the previous page through backward. onPageInit sets up the
 * empty view in its network-error look with the spinner running. onPageDidShown fetches the data
 * until one fetch has succeeded. A successful response builds both lists, with provinces sorted by
 * Chinese collation. Both kinds of click end in onCitySelected.
 */
package com.wm.priberix.pages.home.storeaddr;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.priberix.framework.BasePage;
import com.priberix.framework.R;
import com.priberix.framework.network.RequestManager;
import com.priberix.framework.network.listener.RequestListener;
import com.priberix.framework.views.CustomActionBar;
import com.wm.priberix.business.api.BusinessApi;
import com.wm.priberix.business.dto.AddressBean3;
import com.wm.priberix.business.dto.AddressBean4;
import com.wm.priberix.business.dto.HotCityBean;
import com.wm.priberix.views.common.EmptyView;
import com.wm.priberix.views.common.LabelsView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class DMSelectCityPage extends BasePage
{
    private CustomActionBar mActionBar;

    private EmptyView mEmptyView;

    private LabelsView mHotCityList;

    private LinearLayout mAllCityList;

    private ScrollView mScrollView;

    /**
     * Becomes true only after a non-null successful response, so later shows of the page skip the
     * fetch while failures keep retrying.
     */
    private boolean hasData = false;

    /**
     * Kept in the same order as the label strings, so a label's click position maps back to its
     * bean for the province name.
     */
    List<HotCityBean> hotCityListData;

    private static final String TAG = DMSelectCityPage.class.getSimpleName();

    public DMSelectCityPage(Context context)
    {
        super(context);
    }

    @Override
    public View getActionBarView()
    {
        return mActionBar;
    }

    private void getCityList()
    {
        // On error only the spinner is hidden, leaving the error image, text and retry button set
        // in onPageInit on screen.
        RequestManager.getInstance().post(BusinessApi.AddressAreas.url, (String) null, AddressBean4.class, new RequestListener<AddressBean4>()
        {
            @Override
            public void onLoading()
            {

            }

            @Override
            public void onError(String msgCode, String msgInfo)
            {
                mEmptyView.hideLoading();
            }

            @Override
            public void onSuccess(AddressBean4 data)
            {
                mEmptyView.hideLoading();
                // A null body keeps the empty view showing and hasData false, so the next show or
                // retry fetches again.
                if (data != null)
                {
                    initContentView(data);
                    mScrollView.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.GONE);
                    hasData = true;
                }
            }
        });
    }

    private ArrayList<String> getHotList(ArrayList<HotCityBean> data)
    {
        ArrayList<String> result = new ArrayList<>();
        // Side effect that the hot-label click handler depends on. Null or empty input gives an
        // empty label list.
        hotCityListData = data;
        if (data != null && data.size() > 0)
        {
            for (HotCityBean bean : data)
            {
                result.add(bean.cityName);
            }
        }

        return result;
    }

    private void initAllCityList(ArrayList<AddressBean3> data)
    {

        // Sorts the response list in place by the Chinese-locale Collator rather than by raw
        // character codes, so provinces are added in that order.
        Collections.sort(data, new Comparator<AddressBean3>()
        {
            @Override
            public int compare(AddressBean3 bean1, AddressBean3 bean2)
            {
                return Collator.getInstance(Locale.CHINESE).compare(bean1.areaName, bean2.areaName);
            }
        });

        for (AddressBean3 bean : data)
        {
            mAllCityList.addView(initialProvinceView(getContext(), bean));
        }
    }

    private void initContentView(AddressBean4 data)
    {
        initHotCityList(getHotList(data.hotAreaInfo));
        initAllCityList(data.areaList);
    }

    private void initHotCityList(ArrayList<String> data)
    {
        mHotCityList.setLabelProperties(com.priberix.framework.R.drawable.selector_darkblue_white, com.priberix.framework.R.drawable.selector_darkblue_white, R.color.color_666666, R.color.color_666666);
        mHotCityList.setAlignRight(false);
        mHotCityList.setOnLabelClickListener(new LabelsView.LabelClickListener()
        {
            @Override
            public void onLabelClick(View view, String label, int position)
            {
                // The bounds check guards against a position outside the stored bean list.
                if (hotCityListData != null && position < hotCityListData.size())
                {
                    onCitySelected(hotCityListData.get(position).provinceName, label);
                }
            }
        });
        mHotCityList.setLabels(data);
    }

    @Override
    public void onPageDidShown()
    {
        super.onPageDidShown();
        if (!hasData)
        {
            getCityList();
        }
    }

    @Override
    public void onPageInit()
    {
        super.onPageInit();
        mActionBar.setBackListener(new CustomActionBar.BackListener()
        {
            @Override
            public void back()
            {
                backward();
            }
        });

        // The error state is set up before any request, and showLoading covers it until the first
        // response.
        mEmptyView.setImage(com.priberix.framework.R.drawable.icon_empty_network_error);
        mEmptyView.setContent(getContext().getString(com.priberix.framework.R.string.network_error_retry));
        mEmptyView.setButtonVisible(View.VISIBLE);
        mEmptyView.setPbText(getContext().getString(com.priberix.framework.R.string.net_work_try));
        mEmptyView.setRefreshButtonClickLinstener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                getCityList();
            }
        });
        // The spinner is hidden by either callback of getCityList.
        mEmptyView.showLoading();
    }

    private ProvinceItemView initialProvinceView(Context context, AddressBean3 provinceInfo)
    {
        final ProvinceItemView provinceItemView = new ProvinceItemView(context);
        provinceItemView.setData(provinceInfo);
        provinceItemView.setOnLabelClickListener(new ProvinceItemView.AreaSelectListener()
        {
            @Override
            public void onAreaSelected(String provinceName, String areaName)
            {
                onCitySelected(provinceName, areaName);
            }
        });

        return provinceItemView;
    }

    private void onCitySelected(String provinceName, String cityName)
    {
        // Example: province "P" and city "C" give "province=P&city=C". The names are inserted
        // exactly as received.
        backward("province=" + provinceName + "&city=" + cityName);
    }
}
