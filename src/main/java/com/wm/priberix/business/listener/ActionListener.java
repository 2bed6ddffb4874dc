/*
 * A no-argument callback; InputIconWatcher fires it after every text change.
 */
package com.wm.priberix.business.listener;

public interface ActionListener {
    void onAction();
}
