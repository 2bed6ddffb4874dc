package com.priberix.run;

/**
 * What a GARunInterceptor answers: when isIntercept is true, result is returned (as JSON) in place
 * of calling the service.
 */
public class GARunInterceptResult {
    public boolean isIntercept;
    public Object result;
}
