package com.priberix.gabridge.jsengine;

/**
 * A value living in a script engine.
 */
public interface JSObject {
    /**
     * Sets a property (or "name[index]" element) to a Java value.
     */
    void setProperty(String property, Object obj);

    /**
     * The engine's own value.
     */
    Object unwrap();
}
