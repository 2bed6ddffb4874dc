/*
 * Holds the parsed wares JSON for OrderWaresPage; wares supplies the list rows.
 */
package com.wm.priberix.pages.shopcart.orderconfirm;

import com.wm.priberix.business.dto.CheckoutWare;

import java.util.List;

public class WaresData {

    List<CheckoutWare> wares;
}
