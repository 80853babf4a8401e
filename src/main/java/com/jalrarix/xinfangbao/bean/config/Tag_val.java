package com.jalrarix.xinfangbao.bean.config;

import java.io.Serializable;

/**
 * One option of a configuration list: its id and the name shown.
 */
public class Tag_val implements Serializable {

	private String tag_id;
	private String tag_name;
	public void setTag_id(String tag_id){
		this.tag_id = tag_id;
	}
	public String getTag_id(){
		return this.tag_id;
	}
	public void setTag_name(String tag_name){
		this.tag_name = tag_name;
	}
	public String getTag_name(){
		return this.tag_name;
	}
}
