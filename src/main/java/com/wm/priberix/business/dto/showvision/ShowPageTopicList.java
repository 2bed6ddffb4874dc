/*
 * Page whose list holds ShowTopic items; it adds no fields.
 */
package com.wm.priberix.business.dto.showvision;

public class ShowPageTopicList extends ShowPageData<ShowTopic> {
}
