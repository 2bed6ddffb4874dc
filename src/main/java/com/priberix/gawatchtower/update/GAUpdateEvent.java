package com.priberix.gawatchtower.update;

import java.util.HashMap;
import java.util.Map;

/**
 * What the watchtower tells the app after a package or map changed.
 */
public interface GAUpdateEvent {
    /**
     * A pixie package was unpacked: reload the pixie script.
     */
    void refreshJs();

    /**
     * A package was unpacked; true when its setting asks to go back to the home page.
     */
    void goHomepage(boolean isHomepagePage);

    /**
     * Host to package id map for offline H5 packages.
     */
    void updateHost(Map hosts);

    /**
     * Checked redirect map (url path to url), or null when there is none.
     */
    void updateRedirect(HashMap redirects);
}
