/*
 * Serializable store entry with id, title and code. It can hold child entries of the same type in
 * subList, forming a tree.
 */
package com.jalrarix.housebutler.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class StoreBean implements Serializable { 
	private static final long serialVersionUID = 1L;

	@Expose
	private String s_id;
	@Expose
	private String s_title;
	@Expose
	private String s_code;
	
	private ArrayList<StoreBean> subList;

	public String getS_id() {
		return s_id;
	}

	public void setS_id(String s_id) {
		this.s_id = s_id;
	}

	public String getS_title() {
		return s_title;
	}

	public void setS_title(String s_title) {
		this.s_title = s_title;
	}
	
	public ArrayList<StoreBean> getSubList() {
		return subList;
	}

	public void setSubList(ArrayList<StoreBean> subList) {
		this.subList = subList;
	}

	/**
	 * Appends only non-null fields, with a comma before every one but s_id. With s_id null and
	 * s_title "A", the text is "StoreBean [,s_title=A]". subList prints through
	 * ArrayList.toString, which calls this method on each child.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("StoreBean [");
		if (s_id != null) {
			builder.append("s_id=");
			builder.append(s_id);
		}
		if (s_title != null) {
			builder.append(",");
			builder.append("s_title=");
			builder.append(s_title);
		}
		if (s_code != null) {
			builder.append(",");
			builder.append("s_code=");
			builder.append(s_code);
		}
		if (subList != null) {
			builder.append(",");
			builder.append("subList=");
			builder.append(subList);
		}
		builder.append("]");
		return builder.toString();
	}

	public String getS_code() {
		return s_code;
	}

	public void setS_code(String s_code) {
		this.s_code = s_code;
	}

}
