/*
 * Shows the select-all and delete-all bar for one cart store's ware list. setData stores a
 * RespCartStore and syncs the checkbox, and the two click listeners read that stored store at
 * click time. Select-all sends an updateCart request that flips the checked state of every ware.
 * Delete-all builds removal requests with getCartReqParamWithAllEditChecked and sends them through
 * CartManager only after the confirm dialog's right button is pressed. Both paths show a loading
 * dialog on the navigator's top page and leave the refresh to the cart response.
 */
package com.wm.priberix.views.cart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priberix.framework.BasePage;
import com.priberix.framework.views.dialog.manager.CommonDialog;
import com.df.lib.ui.toast.ToastUtils;
import com.wm.priberix.R;
import com.wm.priberix.business.dto.cart.ReqStore;
import com.wm.priberix.business.dto.cart.ReqWare;
import com.wm.priberix.business.dto.cart.RespCartStore;
import com.wm.priberix.business.dto.cart.RespCartWare;
import com.wm.priberix.business.dto.cart.RespCartWareGroup;
import com.wm.priberix.pages.main.Main;
import com.wm.priberix.pages.shopcart.CartManager;
import com.wm.priberix.pages.shopcart.CartParamBuilder;

import java.util.ArrayList;
import java.util.List;

public class LightCartSelectAllView extends RelativeLayout {

    @BindView(R.id.root_layout)
    View mRootLayout;
    @BindView(R.id.selectall_layout)
    RelativeLayout mSelectallLayout;
    @BindView(R.id.selectall_cb)
    CheckBox mSelectallCB;
    @BindView(R.id.delete_all_tv)
    TextView mDeleteAllTV;

    /**
     * Store currently shown. It stays null until setData passes a store, and both click handlers
     * treat null as nothing to act on.
     */
    private RespCartStore cartStore;
    private Context context;

    public LightCartSelectAllView(Context context) {
        super(context);
        init(context);
    }

    public LightCartSelectAllView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        // Inflation must come before ButterKnife.bind, because binding looks up the ids inside the
        // inflated layout and fails on any that are missing.
        View.inflate(context, R.layout.view_light_cart_select_all_view, this);
        ButterKnife.bind(this);

        mSelectallLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null store and a store without any valid ware take the same path: an error
                // toast and no request.
                if (null == cartStore || !cartStore.hasWareValid()) {
                    ToastUtils.showError(
                        context, context.getString(R.string.str_noproductfoundtoselect), 0);
                } else {
                    CartManager manager = CartManager.getInstance(context);
                    // The requested state is the inverse of the current all-selected state. If
                    // every ware is selected, the request unchecks all; otherwise it checks all,
                    // so a partly selected store becomes fully selected.
                    manager.updateCart(
                        cartStore.storeId,
                        cartStore.businessType,
                        CartParamBuilder.buildCheckedStoreRequests(cartStore, !cartStore.isAllWareSelected()));
                    // Shows a loading dialog; LightShopCartView dismisses the top page's loading
                    // dialog when a CartUpdateEvent with updateCart set arrives.
                    BasePage basePage =
                        (BasePage) Main.getInstance().getGANavigator().getTopPage();
                    if (basePage != null) {
                        basePage.showLoadingDialog();
                    }
                }
            }
        });
        mDeleteAllTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null store makes delete-all a silent no-op, unlike select-all, which shows a
                // toast.
                if (null != cartStore) {
                    List<ReqStore> stores = getCartReqParamWithAllEditChecked();
                    // Null here means that no ware qualified for removal. An empty list is never
                    // returned.
                    if (null == stores) {
                        ToastUtils.showError(
                            context, context.getString(R.string.str_nogoodschosen), 0);
                    } else {
                        showDeleteConfirm(
                            context.getString(R.string.str_deletegoods),
                            context.getString(R.string.str_cancel),
                            context.getString(R.string.str_determine),
                            stores);
                    }
                }
            }
        });
    }

    /**
     * 获取删除全部所需的请求参数，无可删除商品时返回null
     */
    public List<ReqStore> getCartReqParamWithAllEditChecked() {

        // Always builds exactly one ReqStore keyed by cartStore.storeId and filled from every ware
        // group. cartStore must be non-null because it is read without a check.
        List<ReqStore> reqStores = new ArrayList<>();
        ReqStore reqStore = new ReqStore();
        List<ReqWare> reqWares = new ArrayList<>();
        // Set to true as soon as any ware is added, so it decides between returning the list and
        // returning null.
        boolean isSelected = false;
        List<RespCartWareGroup> wareGroupList = cartStore.wareGroup;
        if (null != wareGroupList) {
            for (int i = 0; i < wareGroupList.size(); i++) {
                // Non-suit groups contribute their individual wares by sku. A suit group
                // contributes one entry by suitId, with the group's editCount and checked flag.
                if (!wareGroupList.get(i).isSuit) {
                    // 普通商品
                    List<RespCartWare> wares = wareGroupList.get(i).wares;
                    for (int j = 0; j < wares.size(); j++) {
                        RespCartWare cartWare = wares.get(j);
                        // Only wares whose promotionSkuType equals 1 are sent. For example, a
                        // group with wares of types 1, 2 and 1 yields two ReqWare entries, and a
                        // following suit group adds a third.
                        if (cartWare.promotionSkuType == 1) {
                            isSelected = true;
                            ReqWare ware =
                                new ReqWare(
                                    wares.get(j).sku,
                                    "",
                                    cartWare.count,
                                    cartWare.checked);
                            reqWares.add(ware);
                        }
                    }
                } else {
                    // 套装商品
                    isSelected = true;
                    ReqWare ware =
                        new ReqWare(
                            "",
                            wareGroupList.get(i).suitId,
                            wareGroupList.get(i).editCount,
                            wareGroupList.get(i).checked);
                    reqWares.add(ware);
                }
            }
        }
        reqStore.erpStoreId = cartStore.storeId;
        reqStore.wares = reqWares;
        reqStores.add(reqStore);

        // When no ReqWare was produced, this returns null even though reqStores already holds one
        // empty ReqStore.
        if (isSelected) {
            return reqStores;
        } else {
            return null;
        }
    }

    public void setData(RespCartStore store) {
        this.cartStore = store;
        // A null store leaves the checkbox unchecked. In both cases the button drawable is reset
        // to the list checkbox selector.
        if (null != cartStore) {
            mSelectallCB.setChecked(store.isAllWareSelected());
            // 将按钮样式设置为默认值
            mSelectallCB.setButtonDrawable(R.drawable.cart_selector_list_checkbox);
        } else {
            mSelectallCB.setChecked(false);
            mSelectallCB.setButtonDrawable(R.drawable.cart_selector_list_checkbox);
        }
    }

    /** 删除提示对话框 */
    private void showDeleteConfirm(
        String content, String cancel, String confirm, final List<ReqStore> reqStores) {
        // The left button only dismisses. The right button dismisses first and then sends the
        // removal.
        final CommonDialog dialog = new CommonDialog(context);
        dialog.setContent(content);
        dialog.setLeftButtonColor(context.getResources().getColor(R.color.color_c1));
        dialog.setRightButtonColor(context.getResources().getColor(R.color.color_c1));
        dialog.setLeftButton(
            cancel,
            new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        dialog.setRightButton(
            confirm,
            new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    CartManager manager = CartManager.getInstance(context);
                    // Sends the prepared store requests as the third argument; the first two are
                    // fixed at null and -1 on this path.
                    manager.removeFromCart(null, -1, reqStores);
                    BasePage basePage =
                        (BasePage) Main.getInstance().getGANavigator().getTopPage();
                    if (basePage != null) {
                        basePage.showLoadingDialog();
                    }
                }
            });
        dialog.show();
    }
}
