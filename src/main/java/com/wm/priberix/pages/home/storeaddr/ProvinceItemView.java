/*
 * Shows one province name above a label list of its area names, and reports a tapped area to an
 * optional listener as a province and area pair. Construction inflates the layout, binds the two
 * views and styles the labels. setData fills them later.
 */
package com.wm.priberix.pages.home.storeaddr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.R;
import com.wm.priberix.business.dto.AddressBean2;
import com.wm.priberix.business.dto.AddressBean3;
import com.wm.priberix.views.common.LabelsView;

import java.util.ArrayList;

public class ProvinceItemView extends LinearLayout {
    @BindView(R.id.provinceTV)
    TextView provinceTV;
    @BindView(R.id.areaList)
    LabelsView areaList;

    /**
     * Optional; taps are ignored while it is null.
     */
    private AreaSelectListener labelClickListener;

    public ProvinceItemView(Context context) {
        super(context);
        init(context);
    }

    public ProvinceItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProvinceItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setData(AddressBean3 data) {
        // A null data leaves the view untouched. Null cities set the name and clear the labels.
        if (data != null) {
            provinceTV.setText(data.areaName);
            ArrayList<AddressBean2> cities = data.areaList;
            if (cities != null) {
                areaList.setLabels(toAreaNames(cities));
            } else {
                areaList.setLabels(new ArrayList<String>());
            }
        }
    }

    public void setOnLabelClickListener(AreaSelectListener listener) {
        labelClickListener = listener;
    }

    /**
     * Inflation must come before ButterKnife.bind, because the binding looks up the two views
     * among the inflated children.
     */
    private void init(Context context) {
        inflate(context, R.layout.home_select_area_adapter_item_view, this);
        ButterKnife.bind(this);
        areaList.setLabelProperties(R.drawable.select_address_area_bg, R.drawable.select_address_area_bg, R.color.color_666666, R.color.color_666666);
        areaList.setAlignRight(false);
        areaList.setOnLabelClickListener(new LabelsView.LabelClickListener() {
            @Override
            public void onLabelClick(View textView, String label, int position) {
                if (labelClickListener != null) {
                    // The province is read from provinceTV at tap time, so it matches the last
                    // setData call.
                    labelClickListener.onAreaSelected(provinceTV.getText().toString(), label);
                }
            }
        });
    }

    /**
     * One name per area, in list order.
     */
    private ArrayList<String> toAreaNames(ArrayList<AddressBean2> areas) {
        ArrayList<String> names = new ArrayList<>();
        for (AddressBean2 bean2 : areas) {
            names.add(bean2.areaName);
        }
        return names;
    }

    public interface AreaSelectListener {
        void onAreaSelected(String province, String area);
    }
}
