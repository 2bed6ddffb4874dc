package com.priberix.gabridge.web.model;

import java.util.Arrays;

/**
 * A module service call from H5, run through GARun.
 */
public class GARunModel {
    public String moduleName;
    public String serviceName;
    public String methodName;
    public Object[] params;
    /**
     * true: the service answers through an IResult handed in as the first parameter.
     */
    public boolean isUseCallbackParam;

    @Override
    public String toString() {
        return "GARunModel{" + moduleName + "." + serviceName + "." + methodName + Arrays.toString(params)
                + ", isUseCallbackParam=" + isUseCallbackParam + "}";
    }
}
