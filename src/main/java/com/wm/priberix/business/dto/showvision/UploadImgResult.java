/*
 * Result of an upload, carrying its data as a list of UploadIconBean1 items.
 */
package com.wm.priberix.business.dto.showvision;

import com.priberix.framework.network.http.BasePo;
import com.wm.priberix.business.dto.UploadIconBean1;

import java.util.List;

/**
 * 上传晒单成功后返回
 */
public class UploadImgResult extends BasePo {

    public List<UploadIconBean1> data;

}
