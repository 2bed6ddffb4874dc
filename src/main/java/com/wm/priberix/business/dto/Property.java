/*
 * An id and a name as public fields that also have plain getters and setters, so direct field
 * access and the accessors read and write the same two values.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class Property implements INoConfuse {
    public String propertyId;
    public String propertyName;

    public String getPropertyId() {
        return propertyId;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }
}
