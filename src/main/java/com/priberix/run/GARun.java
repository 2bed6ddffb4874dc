/*
 * Dispatches a call, named by module, service and method, to a service class by reflection and
 * returns the result as JSON. A module's interceptor, if registered in GAServices, may answer
 * first. Otherwise the service class is looked up, its @ServiceMethod methods are cached in
 * GAServices on first use, and the first method with matching name and parameter count is invoked.
 * Double arguments are narrowed to declared integer or float types, and the service instance is
 * taken from GAServices or created and stored there. The method is synchronized, so calls run one
 * at a time.
 */
package com.priberix.run;

import com.priberix.gacommon.log.GALog;
import com.priberix.run.annotation.ServiceClass;
import com.priberix.run.annotation.ServiceMethod;
import com.google.gson.Gson;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class GARun {

    private static GALog logger = new GALog(GARun.class);
    private static Gson gson = new Gson();

    /**
     * 按模块名、服务名、方法名反射调用服务方法，返回结果的json
     */
    public synchronized static String run(String moduleName, String serviceName, String methodName, Object[] parm) {
        // A trailing "()" is stripped, so "getList()" and "getList" name the same method.
        if (methodName.endsWith("()")) {
            methodName = methodName.substring(0, methodName.length() - 2);
        }

        // 交给对应的拦截处理
        GARunInterceptor interceptor = GAServices.getInterceptor(moduleName);
        // If the interceptor returns a result flagged isIntercept, its result object is serialized
        // and returned without reaching the service; a null result or an unset flag falls through
        // to reflective dispatch.
        if (interceptor != null) {
            GARunInterceptResult interceptResult = interceptor.handleIntercept(serviceName, methodName, parm);
            if (interceptResult != null && interceptResult.isIntercept) {
                return gson.toJson(interceptResult.result);
            }
        }
        Object result = null;
        try {
            // A null argument array counts as zero arguments, so only no-parameter methods can
            // match.
            int size = parm == null ? 0 : parm.length;
            Class cls = GAServices.getService(moduleName, serviceName);
            if (cls != null) {
                // Only classes carrying @ServiceClass are dispatched; other classes just log, and
                // result stays null.
                if (cls == null || (cls != null && cls.isAnnotationPresent(ServiceClass.class))) {
                    // 根据方法名方法参数个数寻找

                    ArrayList<Method> methodList = GAServices.getMethods(moduleName, serviceName);
                    // The method cache is filled lazily from the class's own declared methods that
                    // carry @ServiceMethod, so inherited methods are not included; an empty list
                    // is stored too, so it is rebuilt on every call.
                    if (methodList == null || (methodList != null && methodList.size() == 0)) {
                        methodList = new ArrayList<>();
                        Method[] ms = cls.getDeclaredMethods();
                        for (Method me : ms) {
                            if (me.isAnnotationPresent(ServiceMethod.class)) {
                                methodList.add(me);
                            }
                        }
                        GAServices.setMethods(moduleName, serviceName, methodList);
                    }
                    if (methodList == null || (methodList != null && methodList.size() == 0)) {
                        logger.debug("根据method没有找到对应服务： " + serviceName + "服务方法：" + methodName);
                    }
                    for (Method me : methodList) {
                        // Matching uses name and parameter count only, not types; among overloads
                        // with the same count, whichever comes first in the cached list is
                        // invoked.
                        if (me.getName().equals(methodName) && (me.getParameterTypes().length == size)) {
                            // 类及方法都相同，但是需要判断参数是否相同，这里先假设相同
                            logger.debug("方法名 参数相同，则认为找到对应的服务方法:" + methodName);
                            // 特殊处理Double类型
                            Type[] types = me.getGenericParameterTypes();
                            for (int j = 0; j < size; j++) {
                                // Numbers arriving as Double are narrowed to the declared
                                // primitive or boxed type so invoke does not fail on a type mismatch;
                                // fractional parts are truncated, e.g. 3.9 for an int parameter
                                // becomes 3. Other declared types keep the Double.
                                if (parm[j] instanceof Double) {
                                    // The type's toString gives "int" for a primitive and "class
                                    // java.lang.Integer" for a boxed class, which the case labels
                                    // match; parameterized types such as List<Long> match no
                                    // label.
                                    String type = types[j].toString();
                                    logger.debug("Double实际类型：" + type);
                                    switch (type) {
                                        case "int":
                                        case "class java.lang.Integer":
                                            parm[j] = ((Double) parm[j]).intValue();
                                            break;
                                        case "long":
                                        case "class java.lang.Long":
                                            parm[j] = ((Double) parm[j]).longValue();
                                            break;
                                        case "float":
                                        case "class java.lang.Float":
                                            parm[j] = ((Double) parm[j]).floatValue();
                                            break;
                                        case "byte":
                                        case "class java.lang.Byte":
                                            parm[j] = ((Double) parm[j]).byteValue();
                                            break;
                                        case "short":
                                        case "class java.lang.Short":
                                            parm[j] = ((Double) parm[j]).shortValue();
                                            break;
                                    }
                                }
                            }

                            // Lets non-public @ServiceMethod methods be invoked.
                            if (!me.isAccessible()) {
                                me.setAccessible(true);
                            }
                            GAServices.Module module = GAServices.getInstance(moduleName);
                            Object instance = module.serviceInstances.get(serviceName);
                            // A stored instance is reused; without one, a new instance is built
                            // through the no-arg constructor and stored only after invoke returns
                            // normally, so a throwing first call leaves nothing stored.
                            if (module == null || instance == null) {
                                instance = cls.newInstance();
                                result = me.invoke(instance, parm);
                                GAServices.setInstance(moduleName, serviceName, instance);
                            } else {
                                result = me.invoke(instance, parm);
                            }
                            // Only the first matching method is invoked.
                            break;
                        }
                    }
                } else {
                    logger.debug("没有找到对应服务： " + serviceName + ",服务方法：" + methodName);
                }
            } else {
                logger.debug("没有找到对应服务： " + serviceName + ",服务方法：" + methodName);
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // 其余异常忽略，按当前结果返回
        }
        // A String result is returned as is, unquoted; anything else, including null, is rendered
        // by Gson.
        return result instanceof String ? (String) result : gson.toJson(result);
    }
}
