/*
 * Response holding the bound phone and xNumber.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class BindUserHulkReponse implements INoConfuse {
    public String bindPhone;

    public String xNumber;

    @Override
    public String toString() {
        // Prints both fields quoted, so null values appear as 'null'.
        return "BindUserHulkReponse{" +
                "bindPhone='" + bindPhone + '\'' +
                ", xNumber='" + xNumber + '\'' +
                '}';
    }
}
