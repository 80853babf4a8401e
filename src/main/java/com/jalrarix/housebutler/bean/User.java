/*
 * Serializable profile of the signed-in account: token, identity, city, district, store and
 * company codes and names, a numeric state, and bank, WeChat and Alipay account details. Every
 * field carries @Expose, so a Gson instance that handles only exposed fields still reads and
 * writes all twenty-two. Getters and setters expose each field, and toString builds a summary of
 * the identity and location fields plus the state.
 */
package com.jalrarix.housebutler.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class User implements Serializable {

	/**
	 * Explicit value so serialized users stay readable after compatible field changes; altering it
	 * breaks deserialization of stored instances.
	 */
	private static final long serialVersionUID = -1766057704183637289L;
	
	/**
	 * First field in toString and the only one printed without a leading separator.
	 */
	@Expose
	private String u_token;
	@Expose
	private String u_id;
	@Expose
	private String u_realname; 		//真实姓名
	@Expose
	private String u_phone;			//手机号码
	@Expose
	private String u_sex;			//性别
	@Expose
	private String u_avater;		//头像
	@Expose
	private String u_cityCode;		//城市编号
	@Expose
	private String u_cityName;		//城市名
	@Expose
	private String u_distCode;		//区域编号
	@Expose
	private String u_distName;		//区域名
	@Expose
	private String u_storeCode;		//门店编号
	@Expose
	private String u_storeName;		//门店名
	@Expose
	private String u_companyCode;	//公司编号
	@Expose
	private int u_state;			//0:未登陆; 1:待认证; 2:已认证
	@Expose
	private String u_yhAccount;		//银行账户
	@Expose
	private String u_yhPhone;		//银行账户手机
	@Expose
	private String u_yhName;		//银行账户名
	@Expose
	private String u_userName;		//用户名称
	@Expose
	private String u_weiXinAccount;		//微信账户
	@Expose
	private String u_wxPhone;		//微信账户手机
	@Expose
	private String u_zhiFuBaoAccount;		//支付宝账户
	@Expose
	private String u_zfbPhone;		//支付宝账户手机
	
	


	public String getU_yhAccount() {
		return u_yhAccount;
	}

	public void setU_yhAccount(String u_yhAccount) {
		this.u_yhAccount = u_yhAccount;
	}

	public String getU_yhPhone() {
		return u_yhPhone;
	}

	public void setU_yhPhone(String u_yhPhone) {
		this.u_yhPhone = u_yhPhone;
	}

	public String getU_yhName() {
		return u_yhName;
	}

	public void setU_yhName(String u_yhName) {
		this.u_yhName = u_yhName;
	}
	
	public String getU_userName() {
		return u_userName;
	}

	public void setU_userName(String u_userName) {
		this.u_userName = u_userName;
	}
	
	public String getU_weiXinAccount() {
		return u_weiXinAccount;
	}

	public void setU_weiXinAccount(String u_weiXinAccount) {
		this.u_weiXinAccount = u_weiXinAccount;
	}

	public String getU_wxPhone() {
		return u_wxPhone;
	}

	public void setU_wxPhone(String u_wxPhone) {
		this.u_wxPhone = u_wxPhone;
	}

	public String getU_zhiFuBaoAccount() {
		return u_zhiFuBaoAccount;
	}

	public void setU_zhiFuBaoAccount(String u_zhiFuBaoAccount) {
		this.u_zhiFuBaoAccount = u_zhiFuBaoAccount;
	}

	public String getU_zfbPhone() {
		return u_zfbPhone;
	}

	public void setU_zfbPhone(String u_zfbPhone) {
		this.u_zfbPhone = u_zfbPhone;
	}

	public String getU_token() {
		return u_token;
	}

	public void setU_token(String u_token) {
		this.u_token = u_token;
	}

	public String getU_id() {
		return u_id;
	}

	public void setU_id(String u_id) {
		this.u_id = u_id;
	}

	public String getU_realname() {
		return u_realname;
	}

	public void setU_realname(String u_realname) {
		this.u_realname = u_realname;
	}

	public String getU_phone() {
		return u_phone;
	}

	public void setU_phone(String u_phone) {
		this.u_phone = u_phone;
	}

	public String getU_sex() {
		return u_sex;
	}

	public void setU_sex(String u_sex) {
		this.u_sex = u_sex;
	}

	/**
	 * Returns u_avater even though the accessor is spelled avatar. Gson maps by field name by
	 * default, so the JSON key is u_avater.
	 */
	public String getU_avatar() {
		return u_avater;
	}

	public void setU_avatar(String u_avater) {
		this.u_avater = u_avater;
	}

	public String getU_cityCode() {
		return u_cityCode;
	}

	public void setU_cityCode(String u_cityCode) {
		this.u_cityCode = u_cityCode;
	}

	public String getU_distCode() {
		return u_distCode;
	}

	public void setU_distCode(String u_distCode) {
		this.u_distCode = u_distCode;
	}

	public String getU_storeCode() {
		return u_storeCode;
	}

	public void setU_storeCode(String u_storeCode) {
		this.u_storeCode = u_storeCode;
	}

	public int getU_state() {
		return u_state;
	}

	/**
	 * Accepts any int; nothing here limits it to 0, 1 or 2.
	 */
	public void setU_state(int u_state) {
		this.u_state = u_state;
	}

	public String getU_companyCode() {
		return u_companyCode;
	}

	public void setU_companyCode(String u_companyCode) {
		this.u_companyCode = u_companyCode;
	}

	public String getU_distName() {
		return u_distName;
	}

	public void setU_distName(String u_distName) {
		this.u_distName = u_distName;
	}

	public String getU_storeName() {
		return u_storeName;
	}

	public void setU_storeName(String u_storeName) {
		this.u_storeName = u_storeName;
	}

	public String getU_cityName() {
		return u_cityName;
	}

	public void setU_cityName(String u_cityName) {
		this.u_cityName = u_cityName;
	}
	
	/**
	 * Appends only the non-null String fields from u_token through u_companyCode, then always
	 * appends u_state, since an int cannot be null. The ", " separator precedes every field but
	 * u_token, so with only u_id "7" set the text is "User [, u_id=7, u_state=0]". The bank, user
	 * name, WeChat and Alipay fields are not included.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("User [");
		if (u_token != null) {
			builder.append("u_token=");
			builder.append(u_token);
		}
		if (u_id != null) {
			builder.append(", ");
			builder.append("u_id=");
			builder.append(u_id);
		}
		if (u_realname != null) {
			builder.append(", ");
			builder.append("u_realname=");
			builder.append(u_realname);
		}
		if (u_phone != null) {
			builder.append(", ");
			builder.append("u_phone=");
			builder.append(u_phone);
		}
		if (u_sex != null) {
			builder.append(", ");
			builder.append("u_sex=");
			builder.append(u_sex);
		}
		if (u_avater != null) {
			builder.append(", ");
			builder.append("u_avater=");
			builder.append(u_avater);
		}
		if (u_cityCode != null) {
			builder.append(", ");
			builder.append("u_cityCode=");
			builder.append(u_cityCode);
		}
		if (u_cityName != null) {
			builder.append(", ");
			builder.append("u_cityName=");
			builder.append(u_cityName);
		}
		if (u_distCode != null) {
			builder.append(", ");
			builder.append("u_distCode=");
			builder.append(u_distCode);
		}
		if (u_distName != null) {
			builder.append(", ");
			builder.append("u_distName=");
			builder.append(u_distName);
		}
		if (u_storeCode != null) {
			builder.append(", ");
			builder.append("u_storeCode=");
			builder.append(u_storeCode);
		}
		if (u_storeName != null) {
			builder.append(", ");
			builder.append("u_storeName=");
			builder.append(u_storeName);
		}
		if (u_companyCode != null) {
			builder.append(", ");
			builder.append("u_companyCode=");
			builder.append(u_companyCode);
		}
		// Written unconditionally, so the output always ends with the state value and the closing
		// bracket.
		builder.append(", ");
		builder.append("u_state=");
		builder.append(u_state);
		builder.append("]");
		return builder.toString();
	}
}
