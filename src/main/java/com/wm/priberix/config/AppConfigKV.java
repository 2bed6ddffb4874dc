/*
 * Holds a dictName and id pair as public fields, with no logic.
 */
package com.wm.priberix.config;

import com.priberix.framework.other.INoConfuse;

public class AppConfigKV implements INoConfuse {
    public String dictName;
    public String id;
}
