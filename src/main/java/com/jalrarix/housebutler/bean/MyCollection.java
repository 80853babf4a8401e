/*
 * Row model for one collection entry, holding a customer id and a listing's id, title, commission,
 * price, address and status as strings. It also carries a UI flag recording whether the row's
 * delete menu is open.
 */
package com.jalrarix.housebutler.bean;

public class MyCollection {
	
	private  static final boolean DEBUG = true;
	private static final String TAG = MyCollection.class.getSimpleName();

	
	/**
	 * No constructor is declared, so a new instance has every String null until its setter runs.
	 */
	private String c_id;	//客户ID
	private String h_id;	//房源ID
	private String h_title; //房源标题
	private String h_money;  //佣金
	private String h_price;  //价格
	private String h_dist;  //地址
	private String h_status; //状态	
	/**
	 * Starts false for each new instance and changes only through setDeleteMenuOpen.
	 */
	private boolean isDeleteMenuOpen = false;
	

	
	public boolean isDeleteMenuOpen() {
		return isDeleteMenuOpen;
	}
	public void setDeleteMenuOpen(boolean isDeleteMenuOpen) {
		this.isDeleteMenuOpen = isDeleteMenuOpen;
	}
	public String getC_id() {
		return c_id;
	}
	public void setC_id(String c_id) {
		this.c_id = c_id;
	}
	public String getH_id() {
		return h_id;
	}
	public void setH_id(String h_id) {
		this.h_id = h_id;
	}
	public void setH_dist(String h_dist) {
		this.h_dist = h_dist;
	}
	public String getH_title() {
		return h_title;
	}
	public void setH_title(String h_title) {
		this.h_title = h_title;
	}
	public String getH_money() {
		return h_money;
	}
	public void setH_money(String h_money) {
		this.h_money = h_money;
	}
	public String getH_price() {
		return h_price;
	}
	public void setH_price(String h_price) {
		this.h_price = h_price;
	}
	public String getH_dist() {
		return h_dist;
	}
	public String getH_status() {
		return h_status;
	}
	public void setH_status(String h_status) {
		this.h_status = h_status;
	}
	
	
}
