/*
 * Serializable Gson-mapped label entry with an id, a name and a count. The name field t_name is
 * read and written through getD_title and setD_title, and d_count is the value Comparators uses to
 * sort labels from highest to lowest.
 */
package com.jalrarix.housebutler.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class CoustomerLabels implements Serializable {

	private static final boolean DEBUG = true;
	private static final String TAG = "CoustomerLabels";

	/*
	 * t_id 标签id,t_name 标签名 ,d_count 每个标签合计个数
	 */

	@Expose
	private String t_id;
	@Expose
	private String t_name;
	@Expose
	private int d_count;

	public String getT_id() {
		return t_id;
	}

	public void setT_id(String t_id) {
		this.t_id = t_id;
	}

	public String getD_title() {
		return t_name;
	}

	public void setD_title(String d_title) {
		this.t_name = d_title;
	}

	public int getD_count() {
		return d_count;
	}

	public void setD_count(int d_count) {
		this.d_count = d_count;
	}
}
