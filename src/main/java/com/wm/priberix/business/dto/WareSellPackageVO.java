/*
 * One sell package entry: a sell flag and its front text.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

public class WareSellPackageVO implements INoConfuse {
    public boolean sell;
    public String frontText;
}
