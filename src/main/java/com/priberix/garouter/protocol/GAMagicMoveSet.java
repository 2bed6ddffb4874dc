package com.priberix.garouter.protocol;

import java.util.Map;

/**
 * A page offering views for the magic-move transition: key to a View or a MagicMoveCell; views
 * under the same key on both pages are animated into each other.
 */
public interface GAMagicMoveSet {
    Map<String, Object> magicMoveSet();
}
