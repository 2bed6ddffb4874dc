/*
 * Sets a bean property from a string by reflection. setBasicPropertyValue finds the target type
 * through getPropertyClass, which prefers a single-argument setter's parameter type and falls back
 * to the field's type. convertBasicValue turns the string into that type, and the value is written
 * through the setter, or through the field when no setter exists or the call fails.
 */
package com.priberix.gacommon.base;

import com.priberix.gacommon.log.GALog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class GAReflectUtils {
    protected static GALog logger = new GALog(GAReflectUtils.class);

    /**
     * Supports String, the primitive and boxed int, float, double, long, short and boolean, and
     * enums; any other type gives null. Number parsing throws on bad input, Enum.valueOf throws on
     * an unknown name, and parseBoolean yields false for anything other than "true" in any case.
     */
    public static Object convertBasicValue(Class<?> zClazz, String value) {
        if (String.class.isAssignableFrom(zClazz)) {
            return value;
        }
        if (int.class.equals(zClazz) || Integer.class.equals(zClazz)) {
            return Integer.parseInt(value);
        }
        if (float.class.equals(zClazz) || Float.class.equals(zClazz)) {
            return Float.parseFloat(value);
        }
        if (double.class.equals(zClazz) || Double.class.equals(zClazz)) {
            return Double.parseDouble(value);
        }
        if (long.class.equals(zClazz) || Long.class.equals(zClazz)) {
            return Long.parseLong(value);
        }
        if (short.class.equals(zClazz) || Short.class.equals(zClazz)) {
            return Short.parseShort(value);
        }
        if (boolean.class.equals(zClazz) || Boolean.class.equals(zClazz)) {
            return Boolean.parseBoolean(value);
        }
        if (zClazz.isEnum()) {
            return Enum.valueOf((Class<Enum>) zClazz, value);
        }
        return null;
    }

    /**
     * Tries a field declared on the class itself of any visibility first, then a public field that
     * may be inherited; a private field of a superclass is found by neither.
     */
    public static Field getFieldForProperty(Class<?> zClazz, String fieldName) {
        Field field ;
        try {
            field = zClazz.getDeclaredField(fieldName);
            return field;
        } catch (NoSuchFieldException e) {
            logger.debug("NoSuchFieldException --->" + zClazz.getSimpleName() + "." + fieldName);
        }

        try {
            field = zClazz.getField(fieldName);
            return field;
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    /**
     * Returns the first parameter type of the setter found by getSetterForProperty, else the
     * field's type, else null.
     */
    public static Class<?> getPropertyClass(Class<?> zClazz, String fieldName) {
        Method setter = getSetterForProperty(zClazz, fieldName);
        if (setter != null) {
            Class<?>[] classes = setter.getParameterTypes();
            if (classes != null && classes.length > 0) {
                return classes[0];
            }
        }

        Field field = getFieldForProperty(zClazz, fieldName);
        return field != null ? field.getType() : null;
    }

    public static Method getSetterForProperty(Class<?> zClazz, String fieldName) {
        Method method = null;
        try {
            // Looks up a public setter of the app's own, including inherited ones, that takes
            // exactly one parameter; the framework's (e.g. View.setId) are left for the field.
            String setterName = "set" + GAStringUtils.firstToUpper(fieldName);
            for (Method candidate : zClazz.getMethods()) {
                if (candidate.getName().equals(setterName) && candidate.getParameterTypes().length == 1
                        && !candidate.getDeclaringClass().getName().startsWith("android.")) {
                    method = candidate;
                    break;
                }
            }
            if (method == null) {
                throw new NoSuchMethodException(setterName);
            }
        } catch (NoSuchMethodException e) {
            logger.debug("NoSuchMethodException --->" + zClazz.getSimpleName() + "." + fieldName);
        }
        return method;
    }

    /**
     * Returns true once the value is written; false for a null bean, for a name matching no setter
     * or field, or when field access fails.
     */
    public static boolean setBasicPropertyValue(Object convertBean, String fieldName, String strKeyValue) {
        if (convertBean == null) {
            return false;
        }

        Class<?> zClazz = convertBean.getClass();
        Class<?> propertyClass = getPropertyClass(zClazz, fieldName);
        // When the setter exists the property type is its parameter type, so the converted value
        // matches the setter call.
        Method setter = getSetterForProperty(zClazz, fieldName);
        if (setter != null) {
            try {
                setter.invoke(convertBean, convertBasicValue(propertyClass, strKeyValue));
                return true;
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        // Reached when there is no setter or when invoking it threw; the field then receives a
        // value converted to the same type.
        Field field = getFieldForProperty(zClazz, fieldName);
        if (field == null) {
            return false;
        }
        // Needed so private declared fields can be written.
        if (!field.isAccessible()) {
            field.setAccessible(true);
        }
        try {
            field.set(convertBean, convertBasicValue(propertyClass, strKeyValue));
            return true;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }


}
