package com.priberix.framework.other;

/**
 * Marker for classes whose fields are read by name (Gson, reflection); they keep their names.
 */
public interface INoConfuse {
}
