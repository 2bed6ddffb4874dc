/*
 * Shows a list of BusinessInfo entries in a focusable popup that the caller positions, with an up
 * or down arrow image marking which way it opens. The constructor builds the whole popup at once,
 * so the list is fixed from creation. Tapping a row copies its tag, name and url into an
 * OrderBtnInfoVO and passes it to the listener set through setItemClickListener, then closes the
 * popup. getPopupWidth gives callers the width for computing offsets before they call one of the
 * two show methods.
 */
package com.wm.priberix.pages.mine.order;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.priberix.framework.R;
import com.wm.priberix.business.dto.OrderBtnInfoVO;
import com.wm.priberix.business.dto.addrbusiness.BusinessInfo;
import com.wm.priberix.views.order.BusinessInfoAdapter;

import java.util.List;

public class BusinessInfoPopup {

    private Context context;
    private List<BusinessInfo> businessInfos;

    private PopupWindow popupWindow;
    private ImageView arrowUp;
    private ImageView arrowDown;
    private int popupWidth;
    private OnPopupItemClickListener itemClickListener;

    public BusinessInfoPopup(Context context, List<BusinessInfo> businessInfos) {
        this.context = context;
        this.businessInfos = businessInfos;
        initView();
    }

    private void initView() {
        final BusinessInfoAdapter adapter = new BusinessInfoAdapter(context, businessInfos);
        View popupView = View.inflate(context, R.layout.order_business_info_popup, null);
        ListView listView = (ListView) popupView.findViewById(R.id.lv_business_list);
        // The header's own background is removed, so only the list's background shows behind the
        // rows.
        popupView.findViewById(R.id.rl_header).setBackground(null);
        arrowUp = (ImageView) popupView.findViewById(R.id.iv_arrow_up);
        arrowDown = (ImageView) popupView.findViewById(R.id.iv_arrow_down);
        listView.setAdapter(adapter);
        listView.setBackgroundResource(R.drawable.common_b3000000_3);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BusinessInfo businessInfo = (BusinessInfo) adapter.getItem(position);
                // A null item skips the listener, but the popup still closes below.
                if(businessInfo != null) {
                    OrderBtnInfoVO btnInfoVO = new OrderBtnInfoVO();
                    btnInfoVO.btnTag = businessInfo.btnTag;
                    btnInfoVO.btnTitle = businessInfo.name;
                    btnInfoVO.btnUrl = businessInfo.url;
                    // The listener is read at tap time, so a listener set after construction still
                    // takes effect.
                    if(itemClickListener != null) {
                        itemClickListener.onItemClick(view, btnInfoVO);
                    }
                }
                popupWindow.dismiss();
            }
        });
        popupWidth = context.getResources().getDimensionPixelOffset(R.dimen.more_pop_width);
        // Width comes from a dimension resource in pixels and height wraps the list. The final
        // true makes the popup focusable, so it takes key and touch input.
        popupWindow = new PopupWindow(popupView, popupWidth, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        // On older platform versions a PopupWindow closes on outside touches only when it has a
        // non-null background, so setOutsideTouchable alone may have no effect.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public void resetArrow() {
        // Shows the upward arrow and hides the downward one. The rotation set by flipArrow stays
        // on the hidden view.
        arrowUp.setVisibility(View.VISIBLE);
        arrowDown.setVisibility(View.GONE);
    }

    public void setItemClickListener(OnPopupItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void flipArrow() {
        // Rotating 180 degrees about the X axis mirrors the image from top to bottom.
        arrowDown.setRotationX(180);
        arrowDown.setVisibility(View.VISIBLE);
        arrowUp.setVisibility(View.GONE);
    }

    public int getPopupWidth() {
        return popupWidth;
    }

    public void showAsDropDown(View anchor, int x, int y) {
        popupWindow.showAsDropDown(anchor, x, y);
    }

    public void showAtLocation(View anchor, int gravity, int x, int y) {
        popupWindow.showAtLocation(anchor, gravity, x, y);
    }

    public interface OnPopupItemClickListener {
        void onItemClick(View view, OrderBtnInfoVO btnInfoVO);
    }

}
