/*
 * Category activity entry: store, vendor, link, type, image and item type.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class CategoryActivity implements INoConfuse {

   public int storeId;
   public int venderId;
   public String url;
   public int type;
   public String imgUrl;
   public int itemType;
}
