package com.wm.priberix.views.order;

import android.content.Context;
import android.view.ViewGroup;

import com.wm.priberix.business.dto.OrderBtnInfoVO;
import com.wm.priberix.business.dto.addrbusiness.BusinessInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits an order's buttons into the row: the first {@link #MAX_VISIBLE} are handed to the
 * listener one by one to be added (onButtonOverflow); the rest become business infos behind a
 * "more" button (onBusinessInfoFull).
 */
public class OrderButtonBuilder {

    public interface OrderButtonListener {
        void onButtonOverflow(OrderBtnInfoVO btnInfo, int index);

        void onBusinessInfoFull();
    }

    private static final int MAX_VISIBLE = 3;

    private final List<BusinessInfo> businessInfos = new ArrayList<>();
    private OrderButtonListener listener;

    public OrderButtonBuilder(Context context) {
    }

    public void setListener(OrderButtonListener listener) {
        this.listener = listener;
    }

    public List<BusinessInfo> getBusinessInfos() {
        return businessInfos;
    }

    /** Empties the container and builds its buttons anew. */
    public void buildButtons(List<OrderBtnInfoVO> buttons, ViewGroup container) {
        container.removeAllViews();
        businessInfos.clear();
        if (buttons == null || listener == null) {
            return;
        }
        for (int i = 0; i < buttons.size(); i++) {
            OrderBtnInfoVO btn = buttons.get(i);
            if (i < MAX_VISIBLE) {
                listener.onButtonOverflow(btn, i);
            } else {
                BusinessInfo info = new BusinessInfo();
                info.name = btn.btnTitle;
                info.url = btn.btnUrl;
                info.btnTag = btn.btnTag;
                businessInfos.add(info);
            }
        }
        if (!businessInfos.isEmpty()) {
            listener.onBusinessInfoFull();
        }
    }
}
