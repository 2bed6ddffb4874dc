package com.priberix.gabridge.jsengine;

/**
 * What a native bridge holds to run script back in its engine.
 */
public interface DMEvaluateScript {
    String evaluateScript(String script);
}
