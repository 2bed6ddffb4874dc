package com.priberix.gabridge.jsengine;

/**
 * A script engine: evaluates scripts and gives access to the injected galleon object.
 */
public interface JSEngine {
    /**
     * Returns the script's result wrapped, or null for no result or an error.
     */
    JSObject evaluate(String script);

    /**
     * Returns the result of a method call script as text, or null.
     */
    String evaluateMethodScript(String script);

    /**
     * The global galleon object that native bridges are set on.
     */
    JSObject getGalleonObject();
}
