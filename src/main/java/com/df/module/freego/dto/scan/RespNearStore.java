/*
 * Response carrying a list of nearby stores and a source message.
 */
package com.df.module.freego.dto.scan;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class RespNearStore extends BasePo {
    public String sourceMsg;
    //门店的信息列表
    public List<RespSingleStore> data;
}
