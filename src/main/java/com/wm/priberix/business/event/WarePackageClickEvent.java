/*
 * BaseEvent carrying the WareSellPackageVO it was built with, stored by reference in a public
 * field that receivers read directly.
 */
package com.wm.priberix.business.event;

import com.priberix.framework.module.event.BaseEvent;
import com.wm.priberix.business.dto.WareSellPackageVO;

/*套装点击事件*/
public class WarePackageClickEvent extends BaseEvent {
    public WareSellPackageVO wareSellPackageVO;
    public WarePackageClickEvent(WareSellPackageVO wareSellPackageVO){
        super();
        this.wareSellPackageVO = wareSellPackageVO;
    }
}
