/*
 * Holds a static, unsynchronized registry from module name to a Module record holding service
 * classes, service instances, cached reflective method lists, an interceptor and the module's
 * lifecycle object. A module must be registered before anything else: the other setters ignore an
 * unknown module, most with a debug log, and the getters return null for it. GARun reads classes,
 * method lists, instances and interceptors from here and writes back method lists and lazily
 * created instances.
 */
package com.priberix.run;

import com.priberix.gacommon.log.GALog;
import com.priberix.module.ModuleLifeCycle;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * @Description:保存service与模块的对应关系
 */
public class GAServices {
    static GALog log = new GALog(GAServices.class);
    private static HashMap<String,Module>modules = new HashMap();
    /**
     * A second registration of the same name logs an error and leaves the existing module
     * untouched; init runs only on first registration, after the module is put in the map, so init
     * can already register services and an interceptor.
     */
    public static void registerModule(String moduleName,ModuleLifeCycle moduleManager){
        Module module = modules.get(moduleName);
        if(module != null){
            log.error(moduleName+" 已经注册过，请检查module信息");
            return;
        }else {
            module = new Module(moduleName);
        }
        module.moduleManager = moduleManager;
        module.isRegist = true;
        modules.put(moduleName,module);
        moduleManager.init();
        log.debug("成功注册:"+moduleName);
    }

    /**
     * onDestroy runs before the module is removed, while its services and instances are still
     * reachable here.
     */
    public static void unRegisterModule(String moduleName){
        Module module = modules.get(moduleName);
        if(module == null){
            log.debug(moduleName+" 模块并未注册");
        }else {
            ModuleLifeCycle moduleHelper = module.moduleManager;
            if(moduleHelper != null && (moduleHelper instanceof ModuleLifeCycle)){
                moduleHelper.onDestroy();
                modules.remove(moduleName);
                log.debug(moduleName+" 模块已移除");
            }
        }
    }

    /**
     * Returns the whole Module record, giving package callers such as GARun direct access to its
     * maps.
     */
    static Module getInstance(String moduleName) {
        Module md = modules.get(moduleName);
        if(md != null){
            return md;
        }else {
            log.debug(moduleName+"模块尚未注册，无法获得模块服务实例，请检查");
            return null;
        }
    }
    public static Class getService(String moduleName,String serviceName){
        Module md = modules.get(moduleName);
        if(md != null){
            return md.services.get(serviceName);
        }else {
            log.debug(moduleName+"模块尚未注册，无法获得服务路径，请检查");
            return null;
        }
    }

    /**
     * Registers a class and an instance under one service name; a repeat call replaces both but
     * leaves that name's method cache as is. A null object makes GARun build an instance on first
     * call.
     */
    public static void registService(String moduleName,String serviceName,Class clazx,Object object){
        Module md = modules.get(moduleName);
        if(md != null){
            md.services.put(serviceName,clazx);
            md.serviceInstances.put(serviceName,object);
            modules.put(moduleName,md);
        }else {
            log.debug(moduleName+"模块尚未注册，无法设置服务路径，请先注册");
        }
    }


    /**
     * 获得方法
     */
    static ArrayList<Method> getMethods(String moduleName,String serviceName) {
        Module md = modules.get(moduleName);
        if(md != null){
            return md.methods.get(serviceName);
        }
        return null;
    }
    /**
     * An unknown module is ignored without logging.
     */
    static void setMethods(String moduleName,String serviceName, ArrayList methodList) {
        Module md = modules.get(moduleName);
        if(md != null){
            md.methods.put(serviceName,methodList);
            modules.put(moduleName,md);
        }
    }
    /**
     * One interceptor per module; a new one replaces the old, and GARun consults it before every
     * call to the module.
     */
    public static void setInterceptor(String moduleName,GARunInterceptor interceptor){
        Module md = modules.get(moduleName);
        if(md != null){
            md.interceptor = interceptor;
            modules.put(moduleName,md);
        }else{
            log.debug(moduleName+"模块尚未注册，添加服务拦截失败");
        }

    }
    public static GARunInterceptor getInterceptor(String moduleName){
        Module md = modules.get(moduleName);
        if(md != null){
            return md.interceptor;
        }
        return null;
    }
    /**
     * This clears the service instances and the method cache of this module; both start empty
     * again.
     */
    static void removeInstance(String moduleName){
        // Service classes and the interceptor stay, so the next call through GARun rebuilds the
        // method list and constructs fresh instances with the no-arg constructor, dropping any
        // instance passed to registService.
        Module md = modules.get(moduleName);
        if(md != null){
            md.serviceInstances.clear();
            md.methods.clear();
            modules.put(moduleName,md);
        }else{
            log.debug(moduleName+"模块尚未注册，无法移除模块服务实例，请检查");
        }
    }
    static void setInstance(String moduleName,String serviceName,Object object){
        Module md = modules.get(moduleName);
        if(md != null){
            md.serviceInstances.put(serviceName,object);
            modules.put(moduleName,md);
        }else{
            log.debug(moduleName+"模块尚未注册，无法添加模块服务实例，请检查");
        }
    }


    /**
     * Per-module state whose package-private maps are changed directly by GAServices and read by
     * GARun.
     */
    static class Module{
        /****服务名地址*****/
        HashMap<String,Class> services = new HashMap();
        /***服务名对应的实例****/
        HashMap<String,Object> serviceInstances = new HashMap();
        Object instances;
        /****服务名对应的方法集合*****/
        HashMap<String,ArrayList<Method>> methods = new HashMap();
        String moduleName;
        boolean isRegist;

        /***** 拦截处理器触发后的具体处理*****/
        GARunInterceptor interceptor;
        ModuleLifeCycle moduleManager;
        public Module(String moduleName){
            this.moduleName = moduleName;
        }
    }
}
