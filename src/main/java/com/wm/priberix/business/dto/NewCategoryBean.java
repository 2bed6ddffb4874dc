/*
 * Wraps the product categories as a list of Classify1 entries.
 */
package com.wm.priberix.business.dto;

import com.priberix.framework.other.INoConfuse;

import java.util.List;

public class NewCategoryBean implements INoConfuse {
    public List<Classify1> wareCategory;
}
