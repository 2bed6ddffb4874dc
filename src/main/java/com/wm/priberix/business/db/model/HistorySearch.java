/*
 * Local-database record that stores one search history keyword, read and written through its
 * getter and setter.
 */
package com.wm.priberix.business.db.model;

import com.priberix.framework.other.INoConfuse;

import org.litepal.crud.LitePalSupport;

public class HistorySearch extends LitePalSupport implements INoConfuse {
	private String history_key;
	
	public String getHistory_key() {
		return history_key;
	}
	
	public void setHistory_key(String history_key) {
		this.history_key = history_key;
	}
}
