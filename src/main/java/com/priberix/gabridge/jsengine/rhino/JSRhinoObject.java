/*
 * Pairs one value returned from Rhino with its engine, so Java callers can call script functions
 * on that value and assign properties to it. callMethod looks up a function on a plain script
 * object and calls it with that object as both scope and this, then wraps any non-null result.
 * setProperty converts Java values with Context.javaToJS and also accepts an indexed form that
 * writes into a child object. Calls that don't fit the wrapped type return null or do nothing.
 */
package com.priberix.gabridge.jsengine.rhino;

import com.priberix.gabridge.jsengine.JSObject;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.NativeJavaObject;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public class JSRhinoObject implements JSObject {

    private Object rhinoObject;

    private JSRhinoEngine rhinoEngine;

    public JSRhinoObject(Object rhinoObject, JSRhinoEngine rhinoEngine) {
        this.rhinoObject = rhinoObject;
        this.rhinoEngine = rhinoEngine;
    }

    public JSObject callMethod(String methodName, Object[] args) {

        if (!(rhinoObject instanceof NativeObject)) {
            return null;
        }
        NativeObject nobj = (NativeObject) rhinoObject;
        Object funObj = nobj.get(methodName);
        if (funObj == null || (!(funObj instanceof NativeFunction))) {
            return null;
        }

        NativeFunction fun = (NativeFunction) funObj;
        // The call runs in the engine's own Context, the one bound when the engine was built.
        Object returnObj = fun.call(rhinoEngine.rhino, nobj, nobj, args);
        if (returnObj != null) {
            return new JSRhinoObject(returnObj, rhinoEngine);
        }
        return null;
    }

    public void setProperty(String property, Object obj) {
        if (!(rhinoObject instanceof Scriptable)) {//只有Scriptable 对象才能够赋值
            return;
        }
        Scriptable scriptable = (Scriptable) rhinoObject;
        // An indexed name such as items[2] writes key 2 into the child object items. If items is
        // absent or is not a NativeObject, an empty NativeObject is created for it first. A
        // bracket at position 0, or no bracket at all, takes the plain branch below. A closing
        // bracket before the opening one writes nothing, and a non-numeric index throws
        // NumberFormatException from parseInt.
        int firstIndex = property.indexOf("[");
        if (firstIndex > 0) {
            int lastIndex = property.indexOf("]");
            if (lastIndex > firstIndex) {
                String fatherProperty = property.substring(0, firstIndex);
                String index = property.substring(firstIndex + 1, lastIndex);

                Object fatherObj = scriptable.get(fatherProperty, scriptable);
                NativeObject fatherNativeObj = null;
                if (fatherObj instanceof NativeObject) {
                    fatherNativeObj = (NativeObject) fatherObj;
                }
                if (fatherNativeObj == null) {
                    fatherNativeObj = new NativeObject();
                    scriptable.put(fatherProperty, (NativeObject) rhinoObject, fatherNativeObj);
                }
                fatherNativeObj.put(Integer.parseInt(index), fatherNativeObj, Context.javaToJS(obj, scriptable));
            }
        } else {
            ScriptableObject.putProperty(scriptable, property, Context.javaToJS(obj, scriptable));
        }

    }

    @Override
    public String toString() {
        // Java objects placed into script, such as the engine itself, are unwrapped so that their
        // own toString is used rather than Rhino's wrapper text.
        if (rhinoObject instanceof NativeJavaObject) {
            NativeJavaObject njo = (NativeJavaObject) rhinoObject;
            return njo.unwrap().toString();
        }
        return rhinoObject.toString();
    }

    public Object unwrap() {
        return rhinoObject;
    }

}
