package com.wm.priberix.pages.mine.user.view;

/**
 * Callbacks for adding or removing a ware and for reporting a product's selection state.
 */
public interface WareActionListener {
    void onAdd();

    void onRemove();

    void onSelect(String productId, long state);
}
