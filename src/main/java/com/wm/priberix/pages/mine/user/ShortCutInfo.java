/*
 * Groups a launch Intent, an icon resource id and a name as public fields.
 */
package com.wm.priberix.pages.mine.user;

import android.content.Intent;

import com.priberix.framework.other.INoConfuse;

public class ShortCutInfo implements INoConfuse {
    public Intent intent;
    public int iconResId;
    public String shorCutAppName;
}
