/*
 * Holds a tag name, a tag key and a list of Tag_val entries, with plain getters and setters and no
 * logic.
 */
package com.jalrarix.xinfangbao.bean.config;

import java.util.List;

public class Xzl_feature {
	private String tag_name;
	private String tag_key;
	private List<Tag_val> tag_val;
	public void setTag_name(String tag_name){
		this.tag_name = tag_name;
	}
	public String getTag_name(){
		return this.tag_name;
	}
	public void setTag_key(String tag_key){
		this.tag_key = tag_key;
	}
	public String getTag_key(){
		return this.tag_key;
	}
	/**
	 * Stores the given list by reference, and null is accepted, so the getter then returns null.
	 */
	public void setTag_val(List<Tag_val> tag_val){
		this.tag_val = tag_val;
	}
	public List<Tag_val> getTag_val(){
		return this.tag_val;
	}
}
