/*
 * One bill line extending BasePo: its name held as an int, a double value, a positive flag and a
 * list of remarks.
 */
package com.wm.priberix.business.dto.checkout;

import com.priberix.framework.network.http.BasePo;

import java.util.List;

public class Bills extends BasePo {
    public int name;
    public double value;
    public boolean positive;
    public List<String> remarkList;
}
