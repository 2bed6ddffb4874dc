/*
 * Handles the actions of one ware row for CartParamBuilder, holding the ware, its ware group and
 * the main store the row was built under. Deleting a promotionSkuType 4 ware asks for confirmation
 * and removes the whole group through SuitConfirmListener, while other wares are removed at once;
 * both show the owner page's loading dialog. Edit-mode check changes update the owner's
 * checkedWareIds and re-sync the group, store and overall check state.
 */
package com.wm.priberix.pages.shopcart;

import android.view.View;
import android.widget.TextView;

import com.priberix.framework.views.dialog.manager.CommonDialog;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.cart.RespCartStore;
import com.wm.priberix.business.dto.cart.RespCartWare;
import com.wm.priberix.business.dto.cart.RespCartWareGroup;
import com.wm.priberix.business.tracking.CartTracker;
import com.wm.priberix.views.cart.CartCommonWareView;
import com.wm.priberix.views.cart.CartLimitNoticeDialog;

import java.util.HashSet;
import java.util.Set;

class CommonWareCallback implements CartCommonWareView.CartActionListener {

    final RespCartWare ware;
    final RespCartWareGroup group;
    final RespCartStore store;

    final CartParamBuilder owner;

    CommonWareCallback(CartParamBuilder owner,
                       RespCartWare ware,
                       RespCartWareGroup group,
                       RespCartStore store) {
        this.owner = owner;
        this.ware = ware;
        this.group = group;
        this.store = store;
    }

    @Override
    public void onDeleteClicked() {
        // The cancel button only closes the dialog; the confirm button shows the loading dialog
        // and removes the whole group by suitId.
        if (ware.promotionSkuType == 4) {

            final CommonDialog dialog = new CommonDialog(owner.context);
            View view = View.inflate(owner.context, R.layout.view_common_ware_dialog, null);
            TextView title  = (TextView) view.findViewById(R.id.common_ware_callback_title);
            title.setText(owner.context.getString(R.string.cart_suit_delete_title));
            dialog.setContainerView(view);
            dialog.setLeftButtonColor(owner.context.getResources().getColor(R.color.color_005b48));
            dialog.setRightButtonColor(owner.context.getResources().getColor(R.color.color_005b48));
            dialog.setLeftButton(owner.context.getString(R.string.cart_suit_delete_cancel), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            final View.OnClickListener confirm = new SuitConfirmListener(this, dialog);
            dialog.setRightButton(owner.context.getString(R.string.cart_suit_delete_confirm), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The loading dialog is shown only once the suit removal is confirmed.
                    if (owner.page != null) {
                        owner.page.showLoadingDialog();
                    }
                    confirm.onClick(v);
                }
            });
            dialog.show();

        } else {
            // Other wares are removed by sku with their count, checked flag and store id, without
            // confirmation.
            CartManager.getInstance(owner.context).removeWare(ware.sku, "", ware.count, ware.checked, ware.storeId);

            // The loading dialog is shown as soon as the removal starts.
            if (owner.page != null) {
                owner.page.showLoadingDialog();
            }
        }
    }

    @Override
    public void onCountChanged() {
        // Only marks the owner's needRefresh flag; nothing is sent here.
        owner.needRefresh = true;
    }

    @Override
    public void onOverLimitClicked(final boolean batch) {
        CartTracker tracker = new CartTracker(owner.context);
        tracker.trackCartClick("限购说明");

        CartLimitNoticeDialog dialog = new CartLimitNoticeDialog(owner.context);
        // batch selects the group-wide limit detail, otherwise the ware's own limit.
        if (batch) {
            dialog.setBatchLimit(group.proBatchLimitDetailVO);
        } else {
            dialog.setSingleLimit(ware.proSingleLimitDetailVO);
        }

        dialog.show();
    }

    @Override
    public void onSkuCheckChanged(final String skuId, final boolean checked) {
        // The store's id set is created on the first check; an uncheck with no set is ignored.
        Set<String> checkedIds = owner.checkedWareIds.get(store.storeId);
        if (checked) {
            if (checkedIds != null) {
                checkedIds.add(skuId);
            } else {
                checkedIds = new HashSet<String>();
                checkedIds.add(skuId);
                owner.checkedWareIds.put(store.storeId, checkedIds);
            }
        } else {
            if (checkedIds != null) {
                checkedIds.remove(skuId);
            }

        }

        // Group and store are re-evaluated only when the group's check now differs from this
        // ware's; && skips the store when the group didn't change, and the overall flag is
        // re-synced only when both changed.
        if (group.isEditChecked != ware.isEditChecked) {
            if (group.isEditCheckedStateChanged() && store.isEditCheckedStateChanged()) {
                owner.refreshCheckState();
            }
            owner.notifyDataSetChanged();
        }
    }
}
