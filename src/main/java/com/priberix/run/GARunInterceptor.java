package com.priberix.run;

/**
 * Set per module with GAServices.setInterceptor; sees each GARun call of the module first.
 */
public interface GARunInterceptor {
    /**
     * @return a result with isIntercept true to answer the call instead of the service, or null
     */
    GARunInterceptResult handleIntercept(String serviceName, String methodName, Object[] params);
}
