/*
 * Serializable client record with string profile fields, a list of tag strings and a list of inner
 * C_House entries. It is filled either field by field or through the all-arguments constructor.
 * Each C_House describes one house linked to the client, with follow-up display fields, an edit id
 * and five string lists. C_House is a non-static inner class, so every instance is bound to an
 * enclosing Customer and is serialized together with it.
 */
package com.jalrarix.housebutler.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Customer implements Serializable {
	private static final long serialVersionUID = 1L;
	private String c_id;// 客源ID
	private String c_name;// 客户姓名
	private String c_phone;// 客户电话
	private String c_focus;// 关注点
	private String c_gender;// 性别
	private String c_status;// 来源
	private String c_desc;// 需求描述
	private String c_intention;// 用户意向
	/**
	 * Both lists are stored exactly as passed in, not copied, so later changes to the caller's
	 * list are seen here.
	 */
	private ArrayList<String> c_tags;// 标签
	private ArrayList<C_House> c_houses;// 房源
	private String count;// 评论编号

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

	public String getC_focus() {
		return c_focus;
	}

	public void setC_focus(String c_focus) {
		this.c_focus = c_focus;
	}

	public String getC_gender() {
		return c_gender;
	}

	public void setC_gender(String c_gender) {
		this.c_gender = c_gender;
	}

	public String getC_status() {
		return c_status;
	}

	public void setC_status(String c_status) {
		this.c_status = c_status;
	}

	public String getC_desc() {
		return c_desc;
	}

	public void setC_desc(String c_desc) {
		this.c_desc = c_desc;
	}

	public String getC_intention() {
		return c_intention;
	}

	public void setC_intention(String c_intention) {
		this.c_intention = c_intention;
	}

	public ArrayList<String> getC_tags() {
		return c_tags;
	}

	public void setC_tags(ArrayList<String> c_tags) {
		this.c_tags = c_tags;
	}

	public ArrayList<C_House> getC_houses() {
		return c_houses;
	}

	public void setC_houses(ArrayList<C_House> c_houses) {
		this.c_houses = c_houses;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public Customer() {
		super();
	}

	/**
	 * Stores every argument as given without any checks, so a null argument leaves that field
	 * null.
	 */
	public Customer(String c_id, String c_name, String c_phone, String c_focus, String c_gender, String c_status,
			String c_desc, String c_intention, ArrayList<String> c_tags, ArrayList<Customer.C_House> c_houses,
			String count) {
		super();
		this.c_id = c_id;
		this.c_name = c_name;
		this.c_phone = c_phone;
		this.c_focus = c_focus;
		this.c_gender = c_gender;
		this.c_status = c_status;
		this.c_desc = c_desc;
		this.c_intention = c_intention;
		this.c_tags = c_tags;
		this.c_houses = c_houses;
		this.count = count;
	}

	/**
	 * Creating one needs an enclosing instance, as in customer.new C_House(), and its serialized
	 * form carries that Customer along.
	 */
	public class C_House implements Serializable {

		private static final long serialVersionUID = 1L;

		private String h_button;// 极客端，h_button, h_current, h_method这时候用到的几个，h_button表示是否需要展示跟进，0表示不展示，1表示展示，h_current表示跟进当前状态，h_method表示跟进下一步方法名
		private String h_current;
		private String h_method;
		/**
		 * Starts at -1, and neither constructor changes it; only setSelected_id gives it another
		 * value.
		 */
		private int selected_id = -1;// 当前编辑结果id
		private String h_id;
		private String h_title;
		/**
		 * These five lists are held by reference and each stays null unless passed to the
		 * constructor or set.
		 */
		private ArrayList<String> baobei;
		private ArrayList<String> daikan;
		private ArrayList<String> rengou;
		private ArrayList<String> qianyue;
		private ArrayList<String> jieyong;
		private String h_cp_id;

		public C_House() {
			super();
		}

		/**
		 * The parameter order differs from the field order: h_cp_id comes second here but is
		 * assigned last. selected_id is not a parameter, so it keeps its starting value of -1.
		 */
		public C_House(String h_button, String h_cp_id, String h_current, String h_method, String h_id, String h_title,
				ArrayList<String> baobei, ArrayList<String> daikan, ArrayList<String> rengou,
				ArrayList<String> qianyue, ArrayList<String> jieyong) {
			super();
			this.h_button = h_button;
			this.h_current = h_current;
			this.h_method = h_method;
			this.h_id = h_id;
			this.h_title = h_title;
			this.baobei = baobei;
			this.daikan = daikan;
			this.rengou = rengou;
			this.qianyue = qianyue;
			this.jieyong = jieyong;
			this.h_cp_id = h_cp_id;
		}

		public String getH_button() {
			return h_button;
		}

		public void setH_button(String h_button) {
			this.h_button = h_button;
		}

		public String getH_current() {
			return h_current;
		}

		public void setH_current(String h_current) {
			this.h_current = h_current;
		}

		public String getH_method() {
			return h_method;
		}

		public void setH_method(String h_method) {
			this.h_method = h_method;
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

		public ArrayList<String> getBaobei() {
			return baobei;
		}

		public void setBaobei(ArrayList<String> baobei) {
			this.baobei = baobei;
		}

		public ArrayList<String> getDaikan() {
			return daikan;
		}

		public void setDaikan(ArrayList<String> daikan) {
			this.daikan = daikan;
		}

		public ArrayList<String> getRengou() {
			return rengou;
		}

		public void setRengou(ArrayList<String> rengou) {
			this.rengou = rengou;
		}

		public ArrayList<String> getQianyue() {
			return qianyue;
		}

		public void setQianyue(ArrayList<String> qianyue) {
			this.qianyue = qianyue;
		}

		public ArrayList<String> getJieyong() {
			return jieyong;
		}

		public void setJieyong(ArrayList<String> jieyong) {
			this.jieyong = jieyong;
		}

		public String getH_cp_id() {
			return h_cp_id;
		}

		public void setH_cp_id(String h_cp_id) {
			this.h_cp_id = h_cp_id;
		}

		public int getSelected_id() {
			return selected_id;
		}

		public void setSelected_id(int selected_id) {
			this.selected_id = selected_id;
		}

	}
}
