package com.priberix.module;

/**
 * A plug-in module registered with GAServices.registerModule: init registers its pages and
 * services, onDestroy runs when the module is unregistered.
 */
public interface ModuleLifeCycle {
    void init();

    void onDestroy();
}
