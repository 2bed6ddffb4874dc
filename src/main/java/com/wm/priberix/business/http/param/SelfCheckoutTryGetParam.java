/*
 * Adds wareCode, count and freeVersion to BaseSelfCheckoutParam. With no constructor, count starts
 * at 0 and the strings start null.
 */
package com.wm.priberix.business.http.param;

public class SelfCheckoutTryGetParam extends BaseSelfCheckoutParam {
    public String wareCode;
    public int count;
    public String freeVersion;
}
