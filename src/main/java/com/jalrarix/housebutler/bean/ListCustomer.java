/*
 * Serializable row model for a customer list, carrying one customer's details plus four string
 * arrays: c_status, c_prjname, time and list_status_title. The isSection flag lets a row stand for
 * a group heading instead of a customer. The translateType flag starts true and is the state
 * exposed through PushView.TranslateType.
 */
package com.jalrarix.housebutler.bean;

import com.jalrarix.housebutler.view.PushView;

import java.io.Serializable;

public class ListCustomer implements Serializable,PushView.TranslateType {
	/**
	 * Kept at 1 so serialized rows stay readable after compatible field changes. Changing it makes
	 * previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String c_time;
	private String time_flag;
	private String c_id;
	private String c_name;
	private String c_phone;
	private String c_isfocus; // 关注 1 或 未关注 0
	private String c_gender; // 性别 男 或 女
	private String[] c_status; // 客户状态：已验证 已提交 已认购 已签约
	private String[] c_prjname;
	private String[] time;	//时间
	private String[] list_status_title;	//总标题
	private String datetype;	
	/**
	 * False unless setSection is called; neither constructor sets it.
	 */
	private boolean isSection;
	private boolean translateType = true;

	
	
	
	
	public ListCustomer() {
	}

	/**
	 * Leaves datetype null, isSection false and translateType true. The arrays are stored by
	 * reference, not copied, so later writes to the caller's arrays show through this object.
	 */
	public ListCustomer(String c_time, String time_flag, String c_id,
			String c_name, String c_phone, String c_isfocus, String c_gender,
			String[] c_status, String[] c_prjname,String[] time,String[] list_status_title) {
		super();
		this.c_time = c_time;
		this.time_flag = time_flag;
		this.c_id = c_id;
		this.c_name = c_name;
		this.c_phone = c_phone;
		this.c_isfocus = c_isfocus;
		this.c_gender = c_gender;
		this.c_status = c_status;
		this.c_prjname = c_prjname;
		this.list_status_title = list_status_title;
		this.time = time;
	}


	public String getDatetype() {
		return datetype;
	}

	public void setDatetype(String datetype) {
		this.datetype = datetype;
	}

	public String getC_time() {
		return c_time;
	}

	public void setC_time(String c_time) {
		this.c_time = c_time;
	}

	public String getTime_flag() {
		return time_flag;
	}

	public void setTime_flag(String time_flag) {
		this.time_flag = time_flag;
	}

	public String getC_id() {
		return c_id;
	}

	public void setC_id(String c_id) {
		this.c_id = c_id;
	}

	public String getC_name() {
		return c_name;
	}

	public void setC_name(String c_name) {
		this.c_name = c_name;
	}

	public String getC_phone() {
		return c_phone;
	}

	public void setC_phone(String c_phone) {
		this.c_phone = c_phone;
	}

	public String getC_isfocus() {
		return c_isfocus;
	}

	public void setC_isfocus(String c_isfocus) {
		this.c_isfocus = c_isfocus;
	}

	public String getC_gender() {
		return c_gender;
	}

	public void setC_gender(String c_gender) {
		this.c_gender = c_gender;
	}

	public String[] getC_status() {
		return c_status;
	}

	public void setC_status(String[] c_status) {
		this.c_status = c_status;
	}

	public String[] getC_prjname() {
		return c_prjname;
	}

	public void setC_prjname(String[] c_prjname) {
		this.c_prjname = c_prjname;
	}

	public String[] getTime() {
		return time;
	}

	public void setTime(String[] time) {
		this.time = time;
	}

	public String[] getList_status_title() {
		return list_status_title;
	}

	public void setList_status_title(String[] list_status_title) {
		this.list_status_title = list_status_title;
	}
	
	public boolean isTranslateType() {
		return translateType;
	}

	public void setTranslateType(boolean translateType) {
		this.translateType = translateType;
	}

	/**
	 * Writes the same field as setTranslateType and returns its argument unchanged, so the return
	 * value always equals what was passed in.
	 */
	@Override
	public boolean setDataTranslateType(boolean translateType) {
		this.translateType = translateType;
		return translateType;
	}

	public boolean isSection() {
		return isSection;
	}

	public void setSection(boolean isSection) {
		this.isSection = isSection;
	}
	
	
}
