/*
 * Mutable record of string fields for one report entry: a house id and title, a client id and
 * name, an address, a time and a status. It has only an empty constructor, so callers fill it
 * through the setters, and no value is checked or converted.
 */
package com.jalrarix.housebutler.bean;

/**
 * 客源报备信息
 * 
 */
public class BrokerageState {
	private final static String TAG = "BrokerageState";
	private final static boolean DEBUG = true;

	private String b_id;// 报备编号
	private String h_id;// 房源编号
	private String h_title;// 房源标题
	private String c_id;
	private String c_name;// 客户姓名
	private String b_address;// 介绍地址
	private String b_time;// 报备时间
	private String b_status;//报备状态

	/**
	 * Every field stays null until its setter is called, so any getter may return null for a field
	 * that was never filled in.
	 */
	public BrokerageState() {
		super();
	}

	public String getB_id() {
		return b_id;
	}

	public void setB_id(String b_id) {
		this.b_id = b_id;
	}

	public String getH_id() {
		return h_id;
	}

	public void setH_id(String h_id) {
		this.h_id = h_id;
	}

	public String getH_title() {
		return h_title;
	}

	public void setH_title(String h_title) {
		this.h_title = h_title;
	}

	public String getC_name() {
		return c_name;
	}

	public void setC_name(String c_name) {
		this.c_name = c_name;
	}

	public String getB_address() {
		return b_address;
	}

	public void setB_address(String b_address) {
		this.b_address = b_address;
	}

	public String getB_time() {
		return b_time;
	}

	public void setB_time(String b_time) {
		this.b_time = b_time;
	}

	public String getB_status() {
		return b_status;
	}

	public void setB_status(String b_status) {
		this.b_status = b_status;
	}

	public String getC_id() {
		return c_id;
	}

	public void setC_id(String c_id) {
		this.c_id = c_id;
	}
}
