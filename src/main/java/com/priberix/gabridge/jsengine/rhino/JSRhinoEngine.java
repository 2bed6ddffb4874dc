/*
 * Wraps a Rhino JavaScript context as the app's script engine. The constructor enters a context,
 * builds a safe standard global scope, runs in interpreted mode, and creates the window,
 * window.__engine__ and galleon objects in that scope. The engine stores itself on
 * window.__engine__.engine, so the injected global log, decodeURI and encodeURI functions call
 * back into the Java methods of the same names. evaluate runs script text in the one shared scope
 * and wraps any non-null result in a JSRhinoObject; errors are printed and yield null.
 */
package com.priberix.gabridge.jsengine.rhino;

import android.util.Log;

import com.priberix.gabridge.jsengine.DMEvaluateScript;
import com.priberix.gabridge.jsengine.JSEngine;
import com.priberix.gabridge.jsengine.JSObject;
import com.priberix.gacommon.base.UrlEncoder;
import com.priberix.gacommon.log.GALog;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

public class JSRhinoEngine implements JSEngine, DMEvaluateScript {

    public Context rhino;
    private static GALog logger = new GALog(JSRhinoEngine.class);

    JSObject windowObject;
    JSObject engineObject;
    JSObject galleonObject;

    Scriptable globalScope;

    public JSRhinoEngine() {
        // Context.enter binds this Rhino context to the thread that constructs the engine.
        rhino = Context.enter();
        globalScope = rhino.initSafeStandardObjects();
        // Level -1 selects Rhino's interpreter instead of bytecode generation, which Android needs
        // because generated JVM classes cannot be loaded there.
        rhino.setOptimizationLevel(-1);

        windowObject = evaluate("window={}"); //创建window对象
        engineObject = evaluate("window.__engine__ = {};"); //创建引擎对象
        // The injected global functions reach Java only through this property, so it must be set
        // before any script calls them.
        engineObject.setProperty("engine", this); //注入引擎代理到js引擎中
        galleonObject = evaluate("galleon = {};"); //创建galleon对象

        injectGlobalFunctions();
    }

    private void injectGlobalFunctions() {
        // Declaring decodeURI and encodeURI in the global scope replaces the standard JavaScript
        // functions of those names with the UrlEncoder-based versions below.
        evaluate("function log(msg){window.__engine__.engine.log(msg);}");
        evaluate("function decodeURI(msg){return window.__engine__.engine.decodeURI(msg);}");
        evaluate("function encodeURI(msg){return window.__engine__.engine.encodeURI(msg);}");
    }

    public JSObject evaluate(String script) {
        try {
            Object obj = rhino.evaluateString(globalScope, script, "defaultSourceName", 1, null);
            if (obj != null) {
                return new JSRhinoObject(obj, this);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public String evaluateScript(String script) {
        JSObject jsObject = evaluate(script);
        if (jsObject != null) {
            Object obj = jsObject.unwrap();
            if (obj != null) {
                return obj.toString();
            }
        }
        return null;
    }

    public JSObject getGalleonObject() {
        return galleonObject;
    }

    public JSObject getWindowObject() {
        return windowObject;
    }

    public String evaluateMethodScript(String script) {
        JSObject jsObject = evaluate(script);
        if (jsObject != null) {
            Object obj = jsObject.unwrap();
            if (obj != null) {
                return obj.toString();
            }
        }
        return null;
    }

    public void log(String content) {
        Log.e("UPAPPENGINE", content);
    }

    public String decodeURI(String content) {
        return UrlEncoder.unescape(content);
    }

    public String encodeURI(String content) {
        return UrlEncoder.escape(content);
    }

}
