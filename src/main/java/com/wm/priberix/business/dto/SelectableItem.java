package com.wm.priberix.business.dto;

/**
 * An entry of a picker list; getLabel is the text shown for it.
 */
public interface SelectableItem {
    String getLabel();
}
