/*
 * Adds free version, ware code and item count to the shared base fields.
 */
package com.df.module.freego.param;

public class FreeGoTryGetParam extends FreeGoBaseParam {

    public String freeVersion;
    public int count;
    public String wareCode;

}
