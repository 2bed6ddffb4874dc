/*
 * Request parameters holding a store id and a vendor id for a topic list request.
 */
package com.wm.priberix.pages.photo.param;

import com.priberix.framework.network.http.ApiParam;

public class ReqTopicListParam extends ApiParam {

  public String vendorId;

  public String storeId;

  public ReqTopicListParam() {
  }

  /**
   * Arguments come in storeId, vendorId order, the reverse of the field order. The no-argument
   * constructor leaves both fields null.
   */
  public ReqTopicListParam(String storeId, String vendorId) {
    this.storeId = storeId;
    this.vendorId = vendorId;
  }

}
