/*
 * Gson-mapped pair of house id and title whose accessors use the names id and house instead of the
 * field names. The @Expose marks only take effect when Gson is built with
 * excludeFieldsWithoutExposeAnnotation.
 */
package com.jalrarix.housebutler.bean;

import com.google.gson.annotations.Expose;

public class CoustomerHouse {

	private static final boolean DEBUG = true;
	private static final String TAG = "CoustomerHouse";

	/**
	 * h_id 房源id,h_title 房源标题
	 */
	@Expose
	private String h_id;
	@Expose
	private String h_title;

	public String getId() {
		return h_id;
	}

	public void setId(String id) {
		this.h_id = id;
	}

	public String getHouse() {
		return h_title;
	}

	public void setHouse(String house) {
		this.h_title = house;
	}
}
