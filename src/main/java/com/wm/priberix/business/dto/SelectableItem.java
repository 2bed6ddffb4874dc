package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class SelectableItem implements INoConfuse {
    private String label;

    public String getLabel() {
        return label;
    }
}
