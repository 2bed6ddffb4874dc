/*
 * Request parameters for an operation on a piece of content. The constructor is private, so
 * instances come only from the static factory, and the factory shown builds a publish request.
 */
package com.wm.priberix.pages.photo.param;

import com.priberix.framework.network.http.ApiParam;
import com.wm.priberix.business.dto.showvision.ShowVisionDto;

import java.util.List;

public class ReqContentOperation extends ApiParam {

  public int operationType;
  public String storeId;
  public String vendorId;
  public String topicId;
  public String contentId;
  public String title;
  public String desc;
  public List<ShowVisionDto> showVisions;

  private ReqContentOperation() {
  }

  /**
   * operationType is fixed to 1 and contentId to an empty string. Every other field is copied
   * straight from the arguments, and showVisions keeps the caller's list reference.
   */
  public static ReqContentOperation getPublishOperation(String storeId, String vendorId, String topicId, String title,
      String desc, List<ShowVisionDto> showVisions) {
    ReqContentOperation contentOperation = new ReqContentOperation();
    contentOperation.operationType = 1;
    contentOperation.contentId = "";
    contentOperation.storeId = storeId;
    contentOperation.vendorId = vendorId;
    contentOperation.topicId = topicId;
    contentOperation.title = title;
    contentOperation.desc = desc;
    contentOperation.showVisions = showVisions;
    return contentOperation;
  }

}
