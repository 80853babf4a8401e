/*
 * Gson-mapped client entry holding a name, a phone number, an id and a list of CoustomerHouse
 * matches. Several accessor names differ from the JSON field names; for example getCoustomerNum
 * returns c_phone.
 */
package com.jalrarix.housebutler.bean;

import com.google.gson.annotations.Expose;

import java.util.List;

public class CoustomerName_Num_House {

	private static final boolean DEBUG = true;
	private static final String TAG = "CoustomerName_Num_House";

	/**
	 * c_Name 客户姓名,c_phone 客户手机号,c_matchhouse 该客户匹配的房源列表 c_id 客户唯一id
	 */
	@Expose
	private String c_name;
	@Expose
	private String c_phone;
	@Expose
	private String c_id;
	/**
	 * Package-private, unlike the other fields. The getter returns this same list object, so
	 * changes made by callers show up here, and it stays null until it is set or parsed.
	 */
	@Expose
	List<CoustomerHouse> c_matchhouse;

	public String getCoustomerName() {
		return c_name;
	}

	public void setCoustomerName(String coustomerName) {
		this.c_name = coustomerName;
	}

	public String getCoustomerNum() {
		return c_phone;
	}

	public void setCoustomerNum(String coustomerNum) {
		this.c_phone = coustomerNum;
	}

	public List<CoustomerHouse> getListCoustomerHouse() {
		return c_matchhouse;
	}

	public void setListCoustomerHouse(List<CoustomerHouse> listCoustomerHouse) {
		this.c_matchhouse = listCoustomerHouse;
	}

	public String getC_id() {
		return c_id;
	}

	public void setC_id(String c_id) {
		this.c_id = c_id;
	}

}
