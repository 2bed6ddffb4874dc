/*
 * Builds the rows of an order confirmation list from a checkout trade response and keeps a
 * TradeParams request in step with what the user picks in those rows. bindTradeResponse must run
 * first: it stores the response, sets the shipment mode from whichever of delivery or pickup is
 * checked, calls refreshTradeParams to rebuild the request, and fills viewTypes with one row code
 * per section. getView turns each code into a divider or a section view and gives it a listener
 * that writes the user's choice into tradeParams, most often followed by
 * CheckoutChangeListener.onDataChanged. Shipment mode, the stock choice, the note and the invoice
 * info are held in fields that persist when a new response is bound.
 */
package com.wm.priberix.pages.shopcart.orderconfirm;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.priberix.framework.R;
import com.priberix.framework.preference.SharedPrefsHelper;
import com.priberix.framework.utils.StringUtil;
import com.wm.priberix.business.dto.cart.CartChooseStoreInfo;
import com.wm.priberix.business.dto.cart.SingleStoreInfo;
import com.wm.priberix.business.dto.checkout.AlertItemVO;
import com.wm.priberix.business.dto.checkout.CheckoutInfoNew;
import com.wm.priberix.business.dto.checkout.CheckoutModule;
import com.wm.priberix.business.dto.checkout.Items;
import com.wm.priberix.business.dto.checkout.Modules;
import com.wm.priberix.business.dto.checkout.Payment;
import com.wm.priberix.business.dto.checkout.PromotionEnjoy;
import com.wm.priberix.business.dto.checkout.ReqCurrentConsignVO;
import com.wm.priberix.business.dto.checkout.ShipTime;
import com.wm.priberix.business.dto.checkout.ShipTimeItemList;
import com.wm.priberix.business.dto.checkout.StoreInfo;
import com.wm.priberix.business.dto.checkout.TimeList;
import com.wm.priberix.business.dto.checkout.TradeCouponVO;
import com.wm.priberix.business.dto.checkout.TradeResponse;
import com.wm.priberix.business.dto.checkout.Valid;
import com.wm.priberix.business.tracking.CheckoutTracker;
import com.wm.priberix.business.http.param.TradeParams;
import com.wm.priberix.business.util.MoneyFormat;
import com.wm.priberix.pages.shopcart.CartManager;
import com.wm.priberix.pages.shopcart.orderconfirm.view.CheckoutBagView;
import com.wm.priberix.pages.shopcart.orderconfirm.view.CheckoutDeliveryView;
import com.wm.priberix.pages.shopcart.orderconfirm.view.CheckoutInvoiceNoteView;
import com.wm.priberix.pages.shopcart.orderconfirm.view.CheckoutNumProtView;
import com.wm.priberix.pages.shopcart.orderconfirm.view.CheckoutPayMethodView;
import com.wm.priberix.pages.shopcart.orderconfirm.view.CheckoutPickupView;
import com.wm.priberix.pages.shopcart.orderconfirm.view.CheckoutSmallTicketView;
import com.wm.priberix.pages.shopcart.orderconfirm.view.CheckoutStockView;
import com.wm.priberix.pages.shopcart.orderconfirm.view.CheckoutTabView;
import com.wm.priberix.pages.shopcart.orderconfirm.view.CheckoutWareState;
import com.wm.priberix.pages.shopcart.orderconfirm.ytm.CheckoutYtmStoreListView;
import com.wm.priberix.views.common.dialog.ShipTimeDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认单适配器
 */

public class CheckoutAdapter extends BaseAdapter {

    /**
     * Selected shipment mode: 0 for delivery, 1 for pickup, -1 until bindTradeResponse finds a
     * checked option. If neither option is checked on a later bind, the previous value stays.
     */
    private int shipmentMode = -1;

    private String morePackageStationTip;//更多自提点提示
    /**
     * Search keyword passed to the delivery view; set through setPoiKeyword and cleared when the
     * delivery view reports that its phone input is shown.
     */
    private String poiKeyword;
    private String note;//订单备注
    private boolean deliveryExpanded;//配送信息是否展开
    private NativeInvoiceInfo invoiceInfo;//发票信息
    /**
     * Persists across binds, so a stock choice the user made is written back onto the items of the
     * next response in refreshTradeParams.
     */
    private AlertItemVO checkedStockItem;//缺货处理方式
    /**
     * Set by each refreshTradeParams call and cleared once the delivery row copies the current
     * address into its view, so the view is filled once per rebuild rather than on every getView.
     */
    private boolean addressDirty;
    /**
     * Consignee sent with pickup requests; taken from the response address in delivery mode or
     * when none is held yet, and kept across binds while in pickup mode.
     */
    private ReqCurrentConsignVO currentConsignVO;
    /**
     * Last pickup view handed out by getView, kept so releasePickupView can hide its map fragment.
     */
    CheckoutPickupView pickupView;

    /**
     * True only when the response offers both delivery and pickup; decides whether the tab row is
     * shown and is passed to the delivery and pickup views.
     */
    private boolean hasDeliveryAndPickup;

    /**
     * One view type code per list row, in display order, rebuilt by bindTradeResponse; codes run
     * from 0 to 10 to match getViewTypeCount.
     */
    private List<Integer> viewTypes = new ArrayList<>();
    private Context context;
    /**
     * Height of the divider rows built for view type 0.
     */
    private int dividerHeight;
    /**
     * Response and its parts; checkoutInfo is tradeResponse.tradeResponse and modules is
     * checkoutInfo.modules, all replaced together in bindTradeResponse.
     */
    private TradeResponse tradeResponse;
    /**
     * Request built by refreshTradeParams and then edited in place by the row listeners; null
     * until the first accepted bind.
     */
    private TradeParams tradeParams;
    private CheckoutInfoNew checkoutInfo;
    private Modules modules;
    private CheckoutChangeListener changeListener;
    /**
     * Expand state shared with the invoice and note view; starts expanded and is set expanded
     * again when an address save switches consignee.
     */
    private CheckoutWareState viewState;

    /**
     * No rows exist until bindTradeResponse is called, so getCount returns 0 before then.
     */
    public CheckoutAdapter(Context context, int dividerHeight) {
        this.context = context;
        this.dividerHeight = dividerHeight;
        viewState = new CheckoutWareState();
        viewState.expanded = true;
    }

    /**
     * Rebuilds tradeParams from the current response and the adapter's own state, replacing the
     * previous object. It needs checkoutInfo and modules set, and it is called only from
     * bindTradeResponse after those fields are assigned. Only the saving freight fee carries over
     * from the old object, and only in pickup mode; other edits made by row listeners since the
     * last bind are replaced by values from the response.
     */
    private void refreshTradeParams() {
        // In delivery mode the consignee always follows the response address; in pickup mode it is
        // filled only when none is held yet, so an earlier pickup consignee survives.
        if (shipmentMode == 0 || currentConsignVO == null) {
            if (null != modules.address) {
                currentConsignVO = ReqCurrentConsignVO.fromCheckoutAddr(modules.address.currentAddr);
            }
        }

        // Read before tradeParams is replaced. setShipmentType stores the delivery freight fee
        // here when switching to pickup. Example: switching to pickup with freightFee 500 stores
        // "500", and the rebuild after the next response keeps "500" while shipmentMode is 1.
        String savingFreightFee = tradeParams != null ? tradeParams.savingFreightFee : "";
        tradeParams = new TradeParams();

        if (shipmentMode == 1
            && !StringUtil.isEmpty(savingFreightFee)) {
            tradeParams.savingFreightFee = savingFreightFee;
        }

        // Conf id, origin, store and user come from the response on every rebuild.
        tradeParams.tradeConfId = checkoutInfo.global.tradeRequest.tradeConfId;
        tradeParams.orderOrigin = checkoutInfo.global.tradeRequest.orderOrigin;
        tradeParams.storeId = checkoutInfo.global.storeInfo.storeId;
        tradeParams.userId = checkoutInfo.global.tradeRequest.userId;
        // Without a current address the store's latitude and longitude are sent; otherwise the
        // address fields are copied from the consign record of the request.
        if (checkoutInfo.modules.address.currentAddr == null) {
            tradeParams.latitude = String.valueOf(checkoutInfo.global.storeInfo.latitude);
            tradeParams.longitude = String.valueOf(checkoutInfo.global.storeInfo.longitude);
        } else {
            if (checkoutInfo.global.tradeRequest != null
                && checkoutInfo.global.tradeRequest.consignVO != null) {
                tradeParams.addressId = checkoutInfo.global.tradeRequest.consignVO.id;
                tradeParams.areaName1 = checkoutInfo.global.tradeRequest.consignVO.areaName1;
                tradeParams.areaName2 = checkoutInfo.global.tradeRequest.consignVO.areaName2;
                tradeParams.areaName3 = checkoutInfo.global.tradeRequest.consignVO.areaName3;
                tradeParams.latitude = checkoutInfo.global.tradeRequest.consignVO.latitude;
                tradeParams.longitude = checkoutInfo.global.tradeRequest.consignVO.longitude;
                tradeParams.areaId1 = checkoutInfo.global.tradeRequest.consignVO.areaId1;
                tradeParams.areaId2 = checkoutInfo.global.tradeRequest.consignVO.areaId2;
                tradeParams.areaId3 = checkoutInfo.global.tradeRequest.consignVO.areaId3;
                tradeParams.addressDetail =
                        checkoutInfo.global.tradeRequest.consignVO.addressDetail;
                tradeParams.addressName = checkoutInfo.global.tradeRequest.consignVO.addressName;
            }
        }
        // Repeats a consignee switch from the previous request as the string "true".
        if (checkoutInfo.global.tradeRequest.isSwitchConsign) {
            tradeParams.isSwitchConsign = "true";
            tradeParams.switchConsignId = checkoutInfo.global.tradeRequest.switchConsignId;
        }

        // Pickup station and consignee are cleared first and set only when the response supports
        // package stations; a station checked in the response overrides the one from the request.
        tradeParams.stationStoreId = null;
        tradeParams.reqCurrentConsignVO = null;
        if (isPickupSupported()) {
            tradeParams.stationStoreId = checkoutInfo.global.tradeRequest.stationStoreId;
            if (!StringUtil.isEmpty(modules.shipment.pickup.checkedStationStoreId)) {
                tradeParams.stationStoreId = modules.shipment.pickup.checkedStationStoreId;
            }
            tradeParams.reqCurrentConsignVO = this.currentConsignVO;
        }

        // Shipment type strings are "1" for delivery and "2" for pickup; pickup also sends the
        // pickup contact name and phone. With shipmentMode -1 neither branch runs.
        if (shipmentMode == 0) {
            tradeParams.shipmentType = "1";
            tradeParams.shipmentTypeName = modules.shipment.delivery.name;
        }
        else if (shipmentMode == 1) {
            tradeParams.shipmentType = "2";
            tradeParams.shipmentTypeName = modules.shipment.pickup.name;
            tradeParams.consignee = modules.shipment.pickup.consigneeName;
            tradeParams.mobilPhone = modules.shipment.pickup.phone;
        }

        // Only the first current ship time item and its first time slot are sent; an empty or
        // missing list leaves date and time unset.
        ShipTime shipTime = modules.shipment.shipTime;
        if (shipTime != null && shipTime.currentShipTimeItem != null
            && !shipTime.currentShipTimeItem.isEmpty()) {
            List<ShipTimeItemList> currentShipTimeItemList = shipTime.currentShipTimeItem;
            tradeParams.shipmentDate = currentShipTimeItemList.get(0).date;

            if (currentShipTimeItemList.get(0).timeList_ != null
                && !currentShipTimeItemList.get(0).timeList_.isEmpty()) {
                tradeParams.shipmentTime = currentShipTimeItemList.get(0).timeList_.get(0).value;
                tradeParams.shipmentOption = currentShipTimeItemList.get(0).timeList_.get(0).key;
                tradeParams.timeDisplay = currentShipTimeItemList.get(0).timeList_.get(0).shipTimeLabel;
            }
        }

        // 支付方式
        Payment payment = modules.payment;
        if (payment != null) {
            // The first checked payment item decides the payment type; with none checked it stays
            // unset.
            for (Items items : payment.items) {
                if (items.checked) {
                    tradeParams.paymentType = items.type;
                    break;
                }
            }
        }

        //从全局优惠券代码列表获取
        tradeParams.couponCodeList = checkoutInfo.global.selectedCouponCodeList;

        // 储蓄卡
        if (modules.assets != null) {
            // The assets flag is sent as "true" or "false" whenever the module exists, but the
            // balance and card amounts only when assets are used.
            tradeParams.needAssets = String.valueOf(modules.assets.needAssets);
            if (modules.assets.needAssets) {
                tradeParams.currentUseBalance = String.valueOf(modules.assets.balanceAmount);
                tradeParams.useCardFee = String.valueOf(modules.assets.priberixCardAmount);
                tradeParams.usedVirtualCardAmount = String.valueOf(modules.assets.virtualCardAmount);
            }
        }
        // 积分
        if (modules.point != null) {
            tradeParams.needPoint = String.valueOf(modules.point.needPoint);
        }
        // 号码保护
        if (modules.covert != null) {
            tradeParams.needCovert = String.valueOf(modules.covert.needCovert);
        }
        // 包装袋
        if (modules.bag != null) {
            // With no bag module the flag is left null.
            tradeParams.needBag = String.valueOf(modules.bag.check);
        }
        else {
            tradeParams.needBag = null;
        }
        // 发票
        if (modules.invoice != null && modules.invoice.invoiceEnabled != 0
            && invoiceInfo != null && invoiceInfo.isSwithOn) {
            tradeParams.invoiceFlag = invoiceInfo.invoiceFlag;
        }
        else {
            tradeParams.invoiceFlag = "0";
        }
        // 缺货处理方式
        if (modules.stockAlert != null) {
            if (checkedStockItem == null) {
                for (AlertItemVO item : modules.stockAlert.items) {
                    if (item.checked) {
                        checkedStockItem = item;
                    }
                }
            }
            else {
                for (AlertItemVO item : modules.stockAlert.items) {
                    item.checked = item.key == checkedStockItem.key;
                }
            }
        }
        // 运费小票
        if (modules.bill != null) {
            tradeParams.initialFreightFee = modules.bill.initialFreightFee;
            tradeParams.overweightFreightFee = modules.bill.overweightFreightFee;
            tradeParams.freightTotalDiscount = modules.bill.freightTotalDiscount;
        }
        // 美通卡
        if (modules.buycard != null) {
            tradeParams.buyVirtualCard = String.valueOf(modules.buycard.buyVirtualCard);
        }

        // Makes the delivery row reload the current address on its next getView.
        addressDirty = true;

        // 交易模式
        CartManager manager = CartManager.getInstance(context);
        CartChooseStoreInfo chooseStoreInfo = manager.getChooseStoreInfo();
        if (chooseStoreInfo != null) {
            tradeParams.tradeMode = chooseStoreInfo.tradeMode;
            if ("2".equals(tradeParams.tradeMode)) {
                tradeParams.reqTradeCheckedStoreVOs = chooseStoreInfo.reqTradeCheckedStoreVOs;
            }
        }
        else {
            tradeParams.tradeMode = "1";
        }
    }

    /**
     * 是否支持自提
     */
    private boolean isPickupSupported() {
        // False when shipment or pickup is missing, so pickup fields are read only after this
        // returns true.
        return modules.shipment != null
               && modules.shipment.pickup != null
               && modules.shipment.pickup.supportPackageStation;
    }

    /**
     * Returns the request as edited by the rows; null before the first accepted bind.
     */
    public TradeParams getTradeParams() {
        return tradeParams;
    }

    public boolean isDelivery() {
        return shipmentMode == 0;
    }

    @Override
    public int getViewTypeCount() {
        return 11;
    }

    @Override
    public int getCount() {
        return viewTypes.isEmpty() ? 0 : viewTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Position is the only row identity available.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Codes from bindTradeResponse: 0 divider, 1 tabs, 2 delivery, 3 pickup, 4 store and
        // coupon list, 5 payment, 6 number protection, 7 invoice and note, 8 stock, 9 bill, 10
        // bag.
        return viewTypes.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = null;
        switch (getItemViewType(position)) {
            case 0:
                // Divider rows are built anew on each call, not recycled.
                v = new View(context);
                v.setBackgroundColor(context.getResources().getColor(R.color.color_f5f5f5));
                v.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    dividerHeight));
                break;
            case 1:
                CheckoutTabView tabView;
                if (convertView == null || !(convertView instanceof CheckoutTabView)) {
                    tabView = new CheckoutTabView(context);
                    v = tabView;
                }
                else {
                    tabView = (CheckoutTabView) convertView;
                    v = tabView;
                }
                // In delivery mode the tab shows the bill's freight fee, otherwise the global
                // saving freight fee; a tab pick goes through setShipmentType.
                tabView.setData(hasDeliveryAndPickup, shipmentMode,
                    shipmentMode == 0
                        ? modules.bill.freightFee : checkoutInfo.global.savingFreightFee,
                    morePackageStationTip, new CheckoutTabView.OnTabSelectListener() {
                        @Override
                        public void onTabSelected(String shipmentType, int index) {
                            setShipmentType(shipmentType);
                        }
                    });
                break;
            case 2:
                CheckoutDeliveryView deliveryView;
                if (convertView == null || !(convertView instanceof CheckoutDeliveryView)) {
                    deliveryView = new CheckoutDeliveryView(context);
                    v = deliveryView;
                }
                else {
                    deliveryView = (CheckoutDeliveryView) convertView;
                    v = deliveryView;
                }

                // The address is copied into the view only once after each refreshTradeParams, so
                // later getView calls do not refill it.
                if (addressDirty && modules.address.currentAddr != null) {
                    deliveryView.fillFromAddress(modules.address.currentAddr);
                    addressDirty = false;
                }

                deliveryView.setData(hasDeliveryAndPickup, deliveryExpanded,
                    modules.shipment.nonPOIContent, tradeResponse.timeChooseTip, poiKeyword,
                    modules.shipment.shipTime, modules.address.addrList,
                    modules.address.currentAddr, checkoutInfo.global.storeInfo,
                    new CheckoutDeliveryView.CheckoutDeliveryListener() {
                        @Override
                        public void onEditModeChanged(boolean isEditMode) {
                            deliveryExpanded = isEditMode;
                        }

                        @Override
                        public void onPhoneInputShown() {
                            poiKeyword = null;
                        }

                        @Override
                        public void onChooseTime() {
                            showShipTimeDialog(true);
                        }

                        @Override
                        public void onAddressSaved(String isSwitchConsign, String switchConsignId,
                                                   String addrId) {
                            // A saved address writes the switch flags and, when present, the new
                            // address id into tradeParams; a consignee switch also sets the shared
                            // expand state.
                            tradeParams.isSwitchConsign = isSwitchConsign;
                            tradeParams.switchConsignId = switchConsignId;
                            if ("true".equalsIgnoreCase(isSwitchConsign)) {
                                viewState.expanded = true;
                            }
                            if (!StringUtil.isEmpty(addrId)) {
                                tradeParams.addressId = addrId;
                            }
                            if (changeListener != null) {
                                changeListener.onDataChanged();
                            }
                        }
                    });
                break;
            case 3:
                // The pickup view is stored in a field as well as returned so its map fragment can
                // be released later.
                if (convertView == null || !(convertView instanceof CheckoutPickupView)) {
                    this.pickupView = new CheckoutPickupView(context);
                    v = this.pickupView;
                }
                else {
                    this.pickupView = (CheckoutPickupView) convertView;
                    v = this.pickupView;
                }
                this.pickupView.setData(hasDeliveryAndPickup, modules.shipment.nonPOIContent,
                    tradeResponse.timeChooseTip, modules.shipment.pickup,
                    modules.shipment.shipTime, currentConsignVO, modules.address,
                    new CheckoutPickupView.Listener() {
                        @Override
                        public void onTimeClick() {
                            showShipTimeDialog(false);
                        }

                        @Override
                        public void onPhoneChanged(String phone) {
                            // Contact edits update tradeParams without calling onDataChanged.
                            tradeParams.mobilPhone = phone;
                        }

                        @Override
                        public void onNameChanged(String name) {
                            tradeParams.consignee = name;
                        }
                    });
                break;
            case 4:
                CheckoutYtmStoreListView storeListView;
                if (convertView == null || !(convertView instanceof CheckoutYtmStoreListView)) {
                    storeListView = new CheckoutYtmStoreListView(context);
                    v = storeListView;
                }
                else {
                    storeListView = (CheckoutYtmStoreListView) convertView;
                    v = storeListView;
                }
                // The store list gets shipment type and option from tradeParams, so it reflects
                // changes made by setShipmentType or setShipTime.
                List<PromotionEnjoy> promotionEnjoy = tradeResponse.promotionEnjoy;
                StoreInfo mStoreInfo = checkoutInfo.global.storeInfo;
                String tradeConfId = checkoutInfo.global.tradeRequest.tradeConfId;
                storeListView.setData(promotionEnjoy, mStoreInfo, tradeConfId,
                    tradeParams.shipmentType, tradeParams.shipmentOption, modules,
                    tradeResponse.useInstructionsTitle, tradeResponse.useManual,
                    new CheckoutYtmStoreListView.CouponSelectListener() {
                        @Override
                        public void onCouponsSelected(List<String> ibnCouponCodes) {
                            // The chosen codes replace the global coupon list.
                            tradeParams.couponCodeList = ibnCouponCodes;

                            // In trade mode "2" coupons also go per store. With codes chosen, the
                            // per-store code lists are cleared and coupon objects come from the
                            // response's valid coupons; with none chosen, the coupon objects are
                            // dropped and each store gets the chosen list, which is empty or null.
                            if ("2".equals(tradeParams.tradeMode)) {
                                if (ibnCouponCodes != null && ibnCouponCodes.size() > 0) {
                                    // Coupon objects are built only when absent, so later
                                    // selections keep the first built list.
                                    if (tradeParams.tradeCouponVOs == null) {
                                        if (modules.coupon != null
                                            && modules.coupon.coupon != null
                                            && modules.coupon.coupon.valid != null
                                            && modules.coupon.coupon.valid.size() > 0) {
                                            tradeParams.tradeCouponVOs = buildTradeCouponVOs(
                                                modules.coupon.coupon.valid);
                                        }
                                        else {
                                            tradeParams.tradeCouponVOs = null;
                                        }
                                    }
                                    for (SingleStoreInfo singleStoreInfo : tradeParams.reqTradeCheckedStoreVOs) {
                                        singleStoreInfo.couponCodeList = null;
                                    }
                                }
                                else {
                                    tradeParams.tradeCouponVOs = null;
                                    for (SingleStoreInfo singleStoreInfo : tradeParams.reqTradeCheckedStoreVOs) {
                                        singleStoreInfo.couponCodeList = ibnCouponCodes;
                                    }
                                }
                            }

                            if (changeListener != null) {
                                changeListener.onDataChanged();
                            }
                        }
                    });
                break;
            case 5:
                CheckoutPayMethodView payMethodView;
                if (convertView == null || !(convertView instanceof CheckoutPayMethodView)) {
                    payMethodView = new CheckoutPayMethodView(context);
                    v = payMethodView;
                }
                else {
                    payMethodView = (CheckoutPayMethodView) convertView;
                    v = payMethodView;
                }
                payMethodView.setData(modules.payment.items,
                    new CheckoutPayMethodView.PayMethodListener() {
                        @Override
                        public void onSelect(String type) {
                            // A payment choice requests a refresh through onDataChanged.
                            tradeParams.paymentType = type;
                            if (changeListener != null) {
                                changeListener.onDataChanged();
                            }
                        }
                    });
                break;
            case 6:
                CheckoutNumProtView numProtView;
                if (convertView == null || !(convertView instanceof CheckoutNumProtView)) {
                    numProtView = new CheckoutNumProtView(context);
                    v = numProtView;
                }
                else {
                    numProtView = (CheckoutNumProtView) convertView;
                    v = numProtView;
                }
                numProtView.setData(modules.covert, new CheckoutNumProtView.CovertChangeListener() {
                    @Override
                    public void onCovertChanged(boolean isChecked) {
                        tradeParams.needCovert = String.valueOf(isChecked);
                        if (changeListener != null) {
                            changeListener.onDataChanged();
                        }
                    }
                });
                break;
            case 7:
                CheckoutInvoiceNoteView invoiceNoteView;
                if (convertView == null || !(convertView instanceof CheckoutInvoiceNoteView)) {
                    invoiceNoteView = new CheckoutInvoiceNoteView(context);
                    v = invoiceNoteView;
                }
                else {
                    invoiceNoteView = (CheckoutInvoiceNoteView) convertView;
                    v = invoiceNoteView;
                }
                // Empty strings are passed when the pickup address or a current address field has
                // no value.
                String pickUpAddress = "";
                if (modules.shipment.pickup != null
                    && !StringUtil.isEmpty(modules.shipment.pickup.storeAddress)) {
                    pickUpAddress = modules.shipment.pickup.storeAddress;
                }
                String address = "";
                if (modules.address.currentAddr != null
                    && !StringUtil.isEmpty(modules.address.currentAddr.currentFullAddress)) {
                    address = modules.address.currentAddr.currentFullAddress;
                }

                String consignee = "";
                if (modules.address.currentAddr != null
                    && !StringUtil.isEmpty(modules.address.currentAddr.consignee)) {
                    consignee = modules.address.currentAddr.consignee;
                }

                String phone = "";
                if (modules.address.currentAddr != null
                    && !StringUtil.isEmpty(modules.address.currentAddr.mobilPhone)) {
                    phone = modules.address.currentAddr.mobilPhone;
                }
                // The third argument tells the view whether delivery is selected.
                invoiceNoteView.setData(deliveryExpanded, viewState, shipmentMode == 0,
                    modules.remark, modules.invoice, pickUpAddress, address, consignee, phone,
                    new CheckoutInvoiceNoteView.InvoiceChangeListener() {
                        @Override
                        public void onNoteChanged(String note) {
                            // Note edits stay in the adapter; this class does not put them into
                            // tradeParams, and they are read through getNote.
                            CheckoutAdapter.this.note = note;
                        }

                        @Override
                        public void onNativeInvoiceChanged(NativeInvoiceInfo invoiceInfo) {
                            CheckoutAdapter.this.invoiceInfo = invoiceInfo;
                            // A switched-off invoice maps to flag "0"; a refresh is requested only
                            // when the flag actually changes, for example from "0" to the user's
                            // flag.
                            String invoiceFlag =
                                CheckoutAdapter.this.invoiceInfo.isSwithOn ? CheckoutAdapter.this.invoiceInfo.invoiceFlag : "0";
                            if (!TextUtils.equals(tradeParams.invoiceFlag, invoiceFlag)) {
                                tradeParams.invoiceFlag = invoiceFlag;
                                if (changeListener != null) {
                                    changeListener.onDataChanged();
                                }
                            }
                        }
                    });
                break;
            case 8:
                CheckoutStockView stockView;
                if (convertView == null || !(convertView instanceof CheckoutStockView)) {
                    stockView = new CheckoutStockView(context);
                    v = stockView;
                }
                else {
                    stockView = (CheckoutStockView) convertView;
                    v = stockView;
                }
                stockView.setData(checkedStockItem, modules.stockAlert.items,
                    new CheckoutStockView.OnStockAlertListener() {
                        @Override
                        public void onAlertSelected(int selectedItem) {
                            // The selected index becomes the only checked item and the held
                            // choice; no refresh is requested.
                            for (int i = 0; i < modules.stockAlert.items.size(); i++) {
                                if (selectedItem == i) {
                                    checkedStockItem = modules.stockAlert.items.get(i);
                                    modules.stockAlert.items.get(i).checked = true;
                                }
                                else {
                                    modules.stockAlert.items.get(i).checked = false;
                                }
                            }
                        }
                    });
                break;
            case 9:
                CheckoutSmallTicketView smallTicketView;
                if (convertView == null || !(convertView instanceof CheckoutSmallTicketView)) {
                    smallTicketView = new CheckoutSmallTicketView(context);
                    v = smallTicketView;
                }
                else {
                    smallTicketView = (CheckoutSmallTicketView) convertView;
                    v = smallTicketView;
                }
                // The bill view has no listener; it only shows the bill module.
                smallTicketView.setData(modules.bill);
                break;
            case 10:
                CheckoutBagView bagView;
                if (convertView == null || !(convertView instanceof CheckoutBagView)) {
                    bagView = new CheckoutBagView(context);
                    v = bagView;
                }
                else {
                    bagView = (CheckoutBagView) convertView;
                    v = bagView;
                }
                bagView.setData(modules.bag, new CheckoutBagView.CheckListener() {
                    @Override
                    public void onCheckChanged(boolean isChecked) {
                        // A bag toggle updates needBag and requests a refresh.
                        tradeParams.needBag = String.valueOf(isChecked);
                        if (changeListener != null) {
                            changeListener.onDataChanged();
                        }
                    }
                });
                break;
            default:
                // Unknown codes return convertView as it is, which may be null.
                v = convertView;
                break;
        }
        return v;
    }

    /**
     * 释放地图fragment
     */
    public void releasePickupView() {
        // Does nothing before any pickup row has been built.
        if (pickupView != null) {
            pickupView.hideMapFragment();
        }
    }

    /**
     * 是否有推荐自提点提示
     */
    public boolean hasSuggestPickTip() {
        // True only in delivery mode when both options exist and the response carries a non-empty
        // suggest pick title and alert.
        return hasDeliveryAndPickup && shipmentMode == 0
            && !StringUtil
            .isEmpty(tradeResponse.tradeResponse.global
                .suggestPickTitle)
            && !StringUtil.isEmpty(tradeResponse.tradeResponse.global.suggestPickAlert);
    }

    public void toggleVirtualCard() {
        // Flips the flag between "true" and "false"; any other value, including null, becomes
        // "true". The tracking label follows the new value.
        tradeParams.buyVirtualCard = String.valueOf(!"true".equals(tradeParams.buyVirtualCard));

        CheckoutTracker checkoutTracker = new CheckoutTracker(context);
        String method =
            "true".equals(tradeParams.buyVirtualCard) ? "购买美通卡" : "取消美通卡";
        checkoutTracker.trackCheckoutClick(method);

        if (changeListener != null) {
            changeListener.onDataChanged();
        }
    }

    public String getNote() {
        return this.note;
    }

    public boolean isDeliveryExpanded() {
        return deliveryExpanded;
    }

    public NativeInvoiceInfo getInvoiceInfo() {
        return invoiceInfo;
    }

    public void setPoiKeyword(String poiKeyword) {
        // Rebinds the rows so the delivery view receives the new keyword.
        this.poiKeyword = poiKeyword;
        notifyDataSetChanged();
    }

    public String getCheckedStockKey() {
        // Empty string when no stock choice is held.
        if (checkedStockItem != null) {
            return String.valueOf(checkedStockItem.key);
        }
        else {
            return "";
        }
    }

    /**
     * 设置配送方式
     */
    public void setShipmentType(String shipmentType) {
        // Clears the chosen date, time and option, so a slot from the previous mode is not sent;
        // they are set again by setShipTime or by refreshTradeParams after the next response.
        tradeParams.shipmentType = shipmentType;
        tradeParams.shipmentDate = null;
        tradeParams.shipmentTime = null;
        tradeParams.shipmentOption = null;

        // Switching to pickup stores the delivery freight fee as savingFreightFee, which
        // refreshTradeParams keeps only while in pickup mode. shipmentMode itself does not change
        // here; it follows the next bindTradeResponse.
        if (shipmentType.equalsIgnoreCase("2")) {
            tradeParams.savingFreightFee = String.valueOf(modules.bill.freightFee);
        }

        if (changeListener != null) {
            changeListener.onDataChanged();
        }
    }

    public void bindTradeResponse(TradeResponse data) {
        // A response missing its body, global or modules is ignored and the previous rows and
        // request stay.
        if (data == null || data.tradeResponse == null || data.tradeResponse.global == null
            || data.tradeResponse.modules == null) {
            return;
        }
        tradeResponse = data;
        checkoutInfo = tradeResponse.tradeResponse;
        modules = checkoutInfo.modules;
        morePackageStationTip = checkoutInfo.global.morePackageStationTip;
        List<CheckoutModule> moudleList = modules.getMoudleList();
        // Rows are rebuilt in order: a top divider, the tab row when both options exist, the row
        // for each checked shipment option, then one row per distinct module group.
        viewTypes.clear();
        List<Integer> groupTypes = new ArrayList<>();

        // 上方空位
        viewTypes.add(new Integer(0));

        hasDeliveryAndPickup = modules.shipment.delivery != null
                               && modules.shipment.pickup != null;
        if (hasDeliveryAndPickup) {
            // 送货上门/到自提点
            viewTypes.add(new Integer(1));
        }

        if (modules.shipment.delivery != null && modules.shipment.delivery.checked) {
            viewTypes.add(new Integer(2));
            shipmentMode = 0;
            if (changeListener != null) {
                // Delivery reports shipment type "1" and clears any freight tip. With no current
                // address, an empty address is reported.
                changeListener.onAddressChanged(modules.address.currentAddr != null
                    ? modules.address.currentAddr.currentFullAddress : "", "1");
                changeListener.onFreightTip(null);
            }
        }
        // Checked after delivery, so if both are checked both rows are added and shipmentMode ends
        // as 1.
        if (modules.shipment.pickup != null && modules.shipment.pickup.checked) {
            viewTypes.add(new Integer(3));
            shipmentMode = 1;
            if (changeListener != null) {
                changeListener.onAddressChanged(modules.shipment.pickup.storeAddress, "2");
                // The tip shows the saving fee divided by 100 through MoneyFormat.formatShort; for
                // example a fee of 600 is formatted from 6.0. With no saving fee no tip is sent.
                if (checkoutInfo.global != null && checkoutInfo.global.savingFreightFee > 0) {
                    String freightTip = "省"
                                        + MoneyFormat.formatShort(
                            checkoutInfo.global.savingFreightFee / 100.00) + "元配送费";
                    changeListener.onFreightTip(freightTip);
                }
            }
        }

        // Runs after shipmentMode is set, since the request contents depend on it, and before the
        // module rows are added.
        refreshTradeParams();

        // Each group type yields at most one row and repeats are skipped. Group codes 101 to 107
        // map in order to view types 4 to 10; other codes add no row. Example: groups 102, 102,
        // 105 give rows 5 and 8.
        for (CheckoutModule module : moudleList) {
            if (module == null) {
                continue;
            }
            int type = module.getGroupType();
            if (!groupTypes.contains(type)) {
                groupTypes.add(type);
            }
            else {
                continue;
            }

            switch (type) {
                case 101:
                    viewTypes.add(new Integer(4));
                    break;
                case 102:
                    viewTypes.add(new Integer(5));
                    break;
                case 103:
                    viewTypes.add(new Integer(6));
                    break;
                case 104:
                    viewTypes.add(new Integer(7));
                    break;
                case 105:
                    viewTypes.add(new Integer(8));
                    break;
                case 106:
                    viewTypes.add(new Integer(9));
                    break;
                case 107:
                    viewTypes.add(new Integer(10));
                    break;
            }
        }
        // Tells the list to rebuild from the new viewTypes.
        notifyDataSetChanged();
    }

    public void saveNote() {
        // Stores the note under "note_content" only when it is non-empty; an empty note leaves the
        // stored value untouched.
        if (!TextUtils.isEmpty(note) && note.length() > 0) {
            SharedPrefsHelper.setKeyValue("note_content", note);
        }
    }

    /**
     * 选择送达时间
     */
    public void showShipTimeDialog(boolean hasAddr) {
        // The dialog opens on the first current ship time item, or none when that list is empty;
        // the chosen date, slot value and slot key go to setShipTime.
        ShipTime shipTime = modules.shipment.shipTime;
        List<ShipTimeItemList> shipTimeItemList = shipTime.shipTimeItemList;
        List<ShipTimeItemList> currentShipTimeItem = shipTime.currentShipTimeItem;
        ShipTimeItemList currentShipTime = null;
        if (currentShipTimeItem != null && !currentShipTimeItem.isEmpty()) {
            currentShipTime = currentShipTimeItem.get(0);
        }

        ShipTimeDialog dialog =
            new ShipTimeDialog(context, shipTimeItemList,
                String.valueOf(shipTime.defaultShipType), currentShipTime);
        dialog.setListener(new ShipTimeDialog.OnShipTimeSelectListener() {
            @Override
            public void onTimeSelected(String date, String name, TimeList timeList) {
                setShipTime(date, timeList.value, timeList.key);
            }
        });
        dialog.show();
    }

    /**
     * Writes the chosen slot into tradeParams and requests a refresh.
     */
    private void setShipTime(String date, String time, String type) {
        tradeParams.shipmentDate = date;
        tradeParams.shipmentTime = time;
        tradeParams.shipmentOption = type;
        if (changeListener != null) {
            changeListener.onDataChanged();
        }
    }

    /**
     * Builds one coupon object per non-null valid coupon from its code and store id; nulls are
     * skipped, so the result can be shorter than the input.
     */
    private List<TradeCouponVO> buildTradeCouponVOs(List<Valid> validCouponList) {
        List<TradeCouponVO> tradeCouponVOs = new ArrayList<>();
        for (Valid valid : validCouponList) {
            if (valid != null) {
                TradeCouponVO temp = TradeCouponVO.fromCouponValid(valid.couponCode, valid.storeId);
                tradeCouponVOs.add(temp);
            }
        }

        return tradeCouponVOs;
    }

    /**
     * Callbacks to the owner: onAddressChanged and onFreightTip are sent during bindTradeResponse,
     * and onDataChanged after a user choice that changes the request.
     */
    interface CheckoutChangeListener {
        void onAddressChanged(String address, String shipmentType);

        void onFreightTip(String freightTip);

        void onDataChanged();
    }

    /**
     * Must be set before bindTradeResponse for that bind's address and freight tip callbacks to
     * fire.
     */
    public void setChangeListener(CheckoutChangeListener changeListener) {
        this.changeListener = changeListener;
    }
}
