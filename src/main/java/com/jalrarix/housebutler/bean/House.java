/*
 * Mutable value object for one property listing, holding fifteen text fields such as title,
 * commission, price, sale status, contacts and an item id. A single constructor fills every field,
 * and getters and setters expose each one. equals and hashCode both cover the full set of fifteen
 * fields, so two objects with identical text count as the same listing. No field is validated or
 * parsed, so numbers and times travel as whatever strings were supplied.
 */
package com.jalrarix.housebutler.bean;

public class House {

	private final static boolean DEBUG = true;
	private final static String TAG = House.class.getSimpleName();

	/**
	 * Every field is a String, including money, price and time values, so equality is textual: a
	 * price of "100" and one of "100.0" make two House objects unequal.
	 */
	private String h_id;
	private String h_title;
	private String h_money; 	 //佣金
	private String h_sale;      //状态
	private String h_price;    //价格
	private String h_pic;   //图片
	private String h_manager;   //销售经理  结佣
	private String h_tag;
	private String h_address;    //地址
	private String h_phone;     //联系电话 
	private String h_startime;	  //开始 
	private String h_endtime;    //结束 
	private String h_365manager;   //销售经理  365
	private String h_365managercall;  //销售经理  365电话
	
	private String i_id;				//项目id
	
	/**
	 * Takes the fifteen values in field order with i_id last. Because every parameter is a String,
	 * swapping two arguments still compiles and only shows up as wrong data.
	 */
	public House(String h_id, String h_title, String h_money, String h_sale,
			String h_price, String h_pic, String h_manager, String h_tag,
			String h_address, String h_phone, String h_startime,
			String h_endtime, String h_365manager, String h_365managercall, String i_id) {
		super();
		this.h_id = h_id;
		this.h_title = h_title;
		this.h_money = h_money;
		this.h_sale = h_sale;
		this.h_price = h_price;
		this.h_pic = h_pic;
		this.h_manager = h_manager;
		this.h_tag = h_tag;
		this.h_address = h_address;
		this.h_phone = h_phone;
		this.h_startime = h_startime;
		this.h_endtime = h_endtime;
		this.h_365manager = h_365manager;
		this.h_365managercall = h_365managercall;
		this.i_id=i_id;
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

	public String getH_money() {
		return h_money;
	}

	public void setH_money(String h_money) {
		this.h_money = h_money;
	}

	public String getH_sale() {
		return h_sale;
	}

	public void setH_sale(String h_sale) {
		this.h_sale = h_sale;
	}

	public String getH_price() {
		return h_price;
	}

	public void setH_price(String h_price) {
		this.h_price = h_price;
	}

	public String getH_pic() {
		return h_pic;
	}

	public void setH_pic(String h_pic) {
		this.h_pic = h_pic;
	}

	public String getH_manager() {
		return h_manager;
	}

	public void setH_manager(String h_manager) {
		this.h_manager = h_manager;
	}

	public String getH_tag() {
		return h_tag;
	}

	public void setH_tag(String h_tag) {
		this.h_tag = h_tag;
	}

	public String getH_address() {
		return h_address;
	}

	public void setH_address(String h_address) {
		this.h_address = h_address;
	}

	public String getH_phone() {
		return h_phone;
	}

	public void setH_phone(String h_phone) {
		this.h_phone = h_phone;
	}

	public String getH_startime() {
		return h_startime;
	}

	public void setH_startime(String h_startime) {
		this.h_startime = h_startime;
	}

	public String getH_endtime() {
		return h_endtime;
	}

	public void setH_endtime(String h_endtime) {
		this.h_endtime = h_endtime;
	}

	public String getH_365manager() {
		return h_365manager;
	}

	public void setH_365manager(String h_365manager) {
		this.h_365manager = h_365manager;
	}

	public String getH_365managercall() {
		return h_365managercall;
	}

	public void setH_365managercall(String h_365managercall) {
		this.h_365managercall = h_365managercall;
	}

	public String getI_id() {
		return i_id;
	}
	
	public void setI_id(String i_id) {
		this.i_id = i_id;
	}
	
	/**
	 * Folds each field's hash into the running result with the factor 31, starting from 1, and a
	 * null field adds 0. For two leading null fields the result is 31*(31*1+0)+0 = 961. Int
	 * overflow wraps, which is harmless for hashing. Every setter changes an input here, so a
	 * House modified after being put in a HashSet, or while used as a HashMap key, will no longer
	 * be found there.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((h_365manager == null) ? 0 : h_365manager.hashCode());
		result = prime * result
				+ ((h_365managercall == null) ? 0 : h_365managercall.hashCode());
		result = prime * result
				+ ((h_address == null) ? 0 : h_address.hashCode());
		result = prime * result
				+ ((h_endtime == null) ? 0 : h_endtime.hashCode());
		result = prime * result + ((h_id == null) ? 0 : h_id.hashCode());
		result = prime * result
				+ ((h_manager == null) ? 0 : h_manager.hashCode());
		result = prime * result + ((h_money == null) ? 0 : h_money.hashCode());
		result = prime * result + ((h_phone == null) ? 0 : h_phone.hashCode());
		result = prime * result + ((h_pic == null) ? 0 : h_pic.hashCode());
		result = prime * result + ((h_price == null) ? 0 : h_price.hashCode());
		result = prime * result + ((h_sale == null) ? 0 : h_sale.hashCode());
		result = prime * result
				+ ((h_startime == null) ? 0 : h_startime.hashCode());
		result = prime * result + ((h_tag == null) ? 0 : h_tag.hashCode());
		result = prime * result + ((h_title == null) ? 0 : h_title.hashCode());
		result = prime * result + ((i_id == null) ? 0 : i_id.hashCode());
		return result;
	}

	/**
	 * Agrees with hashCode by checking exactly the same fifteen fields, and returns false at the
	 * first pair that differs.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires an exact class match rather than instanceof, so an instance of any subclass
		// never equals a plain House, which keeps the relation symmetric.
		if (getClass() != obj.getClass())
			return false;
		// The cast cannot fail, because the class check above has already passed.
		House other = (House) obj;
		// A field pair matches when both sides are null or String.equals holds. A null on only one
		// side returns false without being dereferenced.
		if (h_365manager == null) {
			if (other.h_365manager != null)
				return false;
		} else if (!h_365manager.equals(other.h_365manager))
			return false;
		if (h_365managercall == null) {
			if (other.h_365managercall != null)
				return false;
		} else if (!h_365managercall.equals(other.h_365managercall))
			return false;
		if (h_address == null) {
			if (other.h_address != null)
				return false;
		} else if (!h_address.equals(other.h_address))
			return false;
		if (h_endtime == null) {
			if (other.h_endtime != null)
				return false;
		} else if (!h_endtime.equals(other.h_endtime))
			return false;
		if (h_id == null) {
			if (other.h_id != null)
				return false;
		} else if (!h_id.equals(other.h_id))
			return false;
		if (h_manager == null) {
			if (other.h_manager != null)
				return false;
		} else if (!h_manager.equals(other.h_manager))
			return false;
		if (h_money == null) {
			if (other.h_money != null)
				return false;
		} else if (!h_money.equals(other.h_money))
			return false;
		if (h_phone == null) {
			if (other.h_phone != null)
				return false;
		} else if (!h_phone.equals(other.h_phone))
			return false;
		if (h_pic == null) {
			if (other.h_pic != null)
				return false;
		} else if (!h_pic.equals(other.h_pic))
			return false;
		if (h_price == null) {
			if (other.h_price != null)
				return false;
		} else if (!h_price.equals(other.h_price))
			return false;
		if (h_sale == null) {
			if (other.h_sale != null)
				return false;
		} else if (!h_sale.equals(other.h_sale))
			return false;
		if (h_startime == null) {
			if (other.h_startime != null)
				return false;
		} else if (!h_startime.equals(other.h_startime))
			return false;
		if (h_tag == null) {
			if (other.h_tag != null)
				return false;
		} else if (!h_tag.equals(other.h_tag))
			return false;
		if (h_title == null) {
			if (other.h_title != null)
				return false;
		} else if (!h_title.equals(other.h_title))
			return false;
		if (i_id == null) {
			if (other.i_id != null)
				return false;
		} else if (!i_id.equals(other.i_id))
			return false;
		// Reached only when all fifteen pairs matched.
		return true;
	}

	
	
}
