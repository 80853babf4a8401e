/*
 * Serializable set of seven free-text remark strings about a client. It can be created empty or
 * through a constructor that passes each argument through its setter. No value is validated or
 * trimmed, and every field stays null until it is set.
 */
package com.jalrarix.housebutler.bean;

import java.io.Serializable;

public class CustomerRemarks implements Serializable {

	private static final long serialVersionUID = 1L;

	public CustomerRemarks() {
		super();
	}

	public CustomerRemarks(String c_family_structure, String c_profession, String c_address, String c_access_path,
			String c_buyer_target, String c_pay_ability, String c_special_follow) {
		super();
		// Assigns through the setters instead of the fields, so any logic in a setter also runs at
		// construction. The call order does not matter because each setter touches only its own
		// field.
		setC_family_structure(c_family_structure);
		setC_profession(c_profession);
		setC_address(c_address);
		setC_access_path(c_access_path);
		setC_buyer_target(c_buyer_target);
		setC_pay_ability(c_pay_ability);
		setC_special_follow(c_special_follow);
	}

	/**
	 * These fields are declared after the constructors but have no initializers, so nothing
	 * overwrites the values the constructor sets.
	 */
	private String c_family_structure;// 家庭结构
	private String c_profession;// 职业
	private String c_address;// 居住地址
	private String c_access_path;// 了解楼盘渠道
	private String c_buyer_target;// 购房目的
	private String c_pay_ability;// 付款能力
	private String c_special_follow;// 特殊日期关怀

	public String getC_family_structure() {
		return c_family_structure;
	}

	public void setC_family_structure(String c_family_structure) {
		this.c_family_structure = c_family_structure;
	}

	public String getC_profession() {
		return c_profession;
	}

	public void setC_profession(String c_profession) {
		this.c_profession = c_profession;
	}

	public String getC_address() {
		return c_address;
	}

	public void setC_address(String c_address) {
		this.c_address = c_address;
	}

	public String getC_access_path() {
		return c_access_path;
	}

	public void setC_access_path(String c_access_path) {
		this.c_access_path = c_access_path;
	}

	public String getC_buyer_target() {
		return c_buyer_target;
	}

	public void setC_buyer_target(String c_buyer_target) {
		this.c_buyer_target = c_buyer_target;
	}

	public String getC_pay_ability() {
		return c_pay_ability;
	}

	public void setC_pay_ability(String c_pay_ability) {
		this.c_pay_ability = c_pay_ability;
	}

	public String getC_special_follow() {
		return c_special_follow;
	}

	public void setC_special_follow(String c_special_follow) {
		this.c_special_follow = c_special_follow;
	}

}
