/*
 * Serializable group of checkout wares under a group name.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

import java.io.Serializable;
import java.util.List;

public class CheckoutCart implements Serializable,INoConfuse{

    public String groupName;
    public List<CheckoutWare> groupList;

}
