/*
 * Checks the cart's edit-mode and selection rules on one fixed store parsed by Gson, asserting
 * what RespCartStore and RespCartWareGroup report. The first test edit-checks the whole store,
 * unchecks one ware, then restores a saved sku set; the second reads checked state, stock status,
 * gifts and promotion tags. Each test builds its own store, so changes made in one never reach the
 * other.
 */
package com.wm.priberix.business.dto.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Cart (edit mode and selection): the ware group rules the cart store and the page rely on.
 */
@RunWith(RobolectricTestRunner.class)
public class CartEditStateRulesTest {

    /**
     * Group one holds a (stockStatus 0, checked) and b (stockStatus 1, unchecked); group two holds
     * c (stockStatus 3, unchecked) with gift g.
     */
    private static RespCartStore store() {
        return new Gson().fromJson("{\"storeId\":\"s1\",\"mappingType\":0,\"wareGroup\":["
                + "{\"wares\":[{\"sku\":\"a\",\"promotionSkuType\":1,\"stockStatus\":0,\"checked\":1},"
                + "{\"sku\":\"b\",\"promotionSkuType\":1,\"stockStatus\":1,\"checked\":0}],"
                + "\"promotion\":{\"displayInfo\":{\"proTag\":\"满减\"}}},"
                + "{\"wares\":[{\"sku\":\"c\",\"promotionSkuType\":1,\"stockStatus\":3,\"checked\":0,"
                + "\"giftWares\":[{\"sku\":\"g\"}]}],\"promotion\":{\"displayInfo\":{\"proTag\":\"无\"}}}]}", RespCartStore.class);
    }

    @Test
    public void editCheckingCollectsSkusAndSavedSetRestoresIt() {
        RespCartStore store = store();
        Set<String> skus = store.setEditCheckStateRecursively(true);
        assertEquals(new HashSet<>(Arrays.asList("a", "b", "c")), skus);

        RespCartWareGroup first = store.wareGroup.get(0);
        first.wares.get(1).isEditChecked = false;
        // The first call sees b's change and updates the group's own flag, so the next call
        // reports no change.
        assertTrue(first.isEditCheckedStateChanged());
        assertFalse(first.isEditChecked);
        assertFalse(first.isEditCheckedStateChanged());

        // With only a and c saved, group one is partly checked, group two fully checked, and so
        // the store is not checked.
        store.syncPreWareEditState(new HashSet<>(Arrays.asList("a", "c")));
        assertTrue(first.wares.get(0).isEditChecked);
        assertFalse(first.wares.get(1).isEditChecked);
        assertFalse(first.isEditChecked);
        assertTrue(store.wareGroup.get(1).isEditChecked);
        assertFalse(store.isEditChecked);
    }

    @Test
    public void onlyValidUncheckedWaresHoldBackAllSelectedAndGiftsAndPromotionsShow() {
        RespCartStore store = store();
        RespCartWareGroup first = store.wareGroup.get(0);
        RespCartWareGroup second = store.wareGroup.get(1);

        // Unchecked b doesn't hold back group one, while unchecked c holds back group two until it
        // is checked.
        assertTrue(first.isAllWareSelected());
        assertFalse(second.isAllWareSelected());
        assertFalse(store.isAllWareSelected());
        second.wares.get(0).checked = RespCartWare.WARE_CHECKED;
        assertTrue(store.isAllWareSelected());

        assertTrue(first.hasWareValid());
        assertFalse(first.hasGift());
        assertTrue(second.hasGift());
        assertTrue(first.isRealPromotion());
        assertFalse(second.isRealPromotion());
    }
}
