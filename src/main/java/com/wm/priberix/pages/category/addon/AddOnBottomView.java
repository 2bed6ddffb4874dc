/*
 * Shows a bottom bar for add-on promotions. setData decides whether the bar is visible, fills the
 * total and tip texts, and splits the good's optional SKUs into normal and exchange lists. Those
 * lists and the good then go to the OnAddOnChangeListener: at once without a dialog when the
 * promotion is reached, or with a dialog when the check-list text is tapped. The lists are reused
 * fields, so a listener that keeps them sees them cleared and refilled by the next setData.
 */
package com.wm.priberix.pages.category.addon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.priberix.framework.utils.StringUtil;
import com.priberix.framework.R;
import com.wm.priberix.business.dto.addon.AddOnItemProcessResult;
import com.wm.priberix.business.dto.addon.GoodVOBean;
import com.wm.priberix.business.dto.addon.OptTradeSkusBean;
import com.wm.priberix.pages.main.Main;

import java.util.ArrayList;
import java.util.List;

public class AddOnBottomView extends FrameLayout {
	
	@BindView(R.id.tv_total) TextView tvTotal;

	@BindView(R.id.tv_tip_exchange) TextView tvTipExchange;

	@BindView(R.id.tv_check_exchangeable_list) TextView tvCheckExchangeableList;

	private boolean reached;
	private GoodVOBean goodVO;
	private List<OptTradeSkusBean> normalSkus;
	private List<OptTradeSkusBean> exchangeSkus;
	
	private OnAddOnChangeListener listener;

	public AddOnBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);

		FrameLayout.inflate(context, R.layout.view_add_on_bottom, this);

		ButterKnife.bind(this, this);
	}

    /**
     * Clears existing lists in place rather than replacing them, so references already given to
     * the listener stay the same objects.
     */
    private void resetSkuLists() {
        if (normalSkus == null) {
            normalSkus = new ArrayList<>();
        } else if (normalSkus.size() > 0) {
            normalSkus.clear();
        }

        if (exchangeSkus == null) {
            exchangeSkus = new ArrayList<>();
        } else if (exchangeSkus.size() > 0) {
            exchangeSkus.clear();
        }
    }
	
	/**
	 * Needs goodVO and both lists to be set. Example: SKUs [A with status 16, null, B with status
	 * 2] give exchangeSkus [A] and normalSkus [B].
	 */
	private void splitSkus() {
		List<OptTradeSkusBean> optSkus = goodVO.optTradeSkus;
        if (optSkus != null && optSkus.size() > 0) {
            for (OptTradeSkusBean sku : optSkus) {
                if (sku == null) continue;

                if (sku.skuTradeStatus == 16) {
                    exchangeSkus.add(sku);
                } else {
                    normalSkus.add(sku);
                }
            }
        }
	}
	
	@OnClick(R.id.tv_check_exchangeable_list)
	public void onViewClicked() {
		if (listener != null) {
			listener.onAddOnChanged(true, goodVO, normalSkus, exchangeSkus);
		}
	}
	
	public void setData(AddOnItemProcessResult result) {
		int promotionSubType = result.promotionSubType;
		// Any other subtype hides the bar before any field or text is touched.
		if (promotionSubType != 331 &&
				promotionSubType != 401 &&
				promotionSubType != 903 &&
				promotionSubType != 1003) {
			setVisibility(GONE);
			return;
		}

		// Runs before the goodVO check, so the texts update and the smart cart is hidden even when
		// the bar is then hidden.
		Main.getInstance().hideSmartCart(true);
		reached = result.reach;
		tvTipExchange.setText(result.tradeStatusDesc);
		tvTotal.setText(StringUtil.formatStringForRMBStyle(result.displayMainPrice));
		goodVO = result.goodVO;

		if (goodVO == null) {
			setVisibility(GONE);
			return;
		}

		setVisibility(VISIBLE);
		
		if (goodVO != null) {
			resetSkuLists();
			splitSkus();
		}

		// A listener set after setData misses this call and hears only later taps.
		if (reached) {
			tvCheckExchangeableList.setText(result.hasSelectedTradeSku ? getContext().getString(R.string.add_on_change_exchange) : getContext().getString(R.string.add_on_choose_exchange));
			if (listener != null) {
				listener.onAddOnChanged(false, goodVO, normalSkus, exchangeSkus);
			}
		} else {
			tvCheckExchangeableList.setText(getContext().getString(R.string.add_on_view_exchangeable));
		}
	}

	public void setListener(OnAddOnChangeListener listener) {
		this.listener = listener;
	}

	public interface OnAddOnChangeListener {
		void onAddOnChanged(boolean isShowDialog, GoodVOBean goodVO, List<OptTradeSkusBean> normalSkus, List<OptTradeSkusBean> exchangeSkus);
	}
}
