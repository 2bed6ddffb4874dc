/*
 * Store configuration in which every value, counts included, is a String. CartStoreAdapter formats
 * daily_order_num, cart_max_category and cat_max_ware into the cart tip text.
 */
package com.df.module.freego.dto.store;

import com.priberix.framework.network.http.BasePo;

public class RespStoreConfig extends BasePo {
    public String warebag_skus;
    public String cart_show_price;
    public String shop_pos_url;
    public String wm_venders;
    public String daily_settlement;
    public String cart_max_category;
    public String cat_max_ware;
    public String shop_wifi_btn_toggle;
    public String daily_order_num;
    public String scan_shop_btn_toggle;
    public String trade_exchange_buy;
    public String shop_hours;
    public String shop_auto_select_distance;
    public String virtual_asset_use;
    public String shop_force_select;
    public String shop_notselected_msg;
    /**
     * The only field that is not a String.
     */
    public long saveTime;
}
