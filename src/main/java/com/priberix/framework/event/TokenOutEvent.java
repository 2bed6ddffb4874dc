/*
 * Event carrying an error message string, stored as given in a public field.
 */
package com.priberix.framework.event;

import com.priberix.framework.module.event.BaseEvent;

public class TokenOutEvent extends BaseEvent {
	public String	errMsg;

	public TokenOutEvent(String errMsg) {
		this.errMsg = errMsg;
	}
}
