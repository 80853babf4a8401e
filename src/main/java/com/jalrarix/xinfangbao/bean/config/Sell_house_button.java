/*
 * Carries separate Valid, Novalid and Draft references, each null until set. The accessors store
 * and return those objects as given, with no copying or checks.
 */
package com.jalrarix.xinfangbao.bean.config;

public class Sell_house_button {

	private Valid valid;
	private Novalid novalid;
	private Draft draft;
	public void setValid(Valid valid){
		this.valid = valid;
	}
	public Valid getValid(){
		return this.valid;
	}
	public void setNovalid(Novalid novalid){
		this.novalid = novalid;
	}
	public Novalid getNovalid(){
		return this.novalid;
	}
	public void setDraft(Draft draft){
		this.draft = draft;
	}
	public Draft getDraft(){
		return this.draft;
	}
}
