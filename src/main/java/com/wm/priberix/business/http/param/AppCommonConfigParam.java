/*
 * Request parameter object for the common app config call; optVersion and vanilla stay null until
 * their setters are called after the no-argument constructor.
 */
package com.wm.priberix.business.http.param;

import com.priberix.framework.network.http.ApiParam;

public class AppCommonConfigParam  extends ApiParam {

    public String optVersion;//UI 升级版本，乱码表示 Serifs （方正字库），英文表示Sams

    public String vanilla; //是否是根包的 “vanilla” 表示是， null 表示非

    public AppCommonConfigParam() {

    }

    public void setOptVersion(String optVersion) {
        this.optVersion = optVersion;
    }


    public void setVanilla(String vanilla) {
        this.vanilla = vanilla;
    }

}
