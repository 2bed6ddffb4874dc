/*
 * Extends BasePo with three strings: two privacy protocol fields and a userProtocolUrl.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.network.http.BasePo;

public class UserProtocelBean extends BasePo {
    public String privacyProtocol;
    public String ccbPrivacyProtocol;
    public String userProtocolUrl;
}
