/*
 * Wraps only a list of Tag_val entries, which it stores and returns by reference.
 */
package com.jalrarix.xinfangbao.bean.config;

import java.util.List;

public class Valid {

	private List<Tag_val> tag_val;
	public void setTag_val(List<Tag_val> tag_val){
		this.tag_val = tag_val;
	}
	public List<Tag_val> getTag_val(){
		return this.tag_val;
	}
}
