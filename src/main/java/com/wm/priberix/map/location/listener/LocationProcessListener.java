package com.wm.priberix.map.location.listener;

import com.wm.priberix.googlemap.location.constants.ProcessType;

/**
 * Told by a LocationProcessor which step of getting a location it is in.
 */
public interface LocationProcessListener {

    void onProcessTypeChanged(@ProcessType int processType);
}
