/*
 * Serializable base class holding one selection flag; subclasses can read the flag directly
 * because the field is protected.
 */
package com.jalrarix.housebutler.bean;

import java.io.Serializable;

public class BaseBean implements Serializable{
	private static final long serialVersionUID = 1L;

	protected boolean isSelected;

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	
}
