/*
 * Serializable holder of filter options: id and name lists for plates, types and tags, a price
 * range kept as strings, and three lists of selected entries. The class keeps no link between an
 * id list and its name list, or between the options and the selected lists. Any pairing by index
 * is up to the callers. Prices are never parsed, so a minimum above the maximum passes unnoticed.
 */
package com.jalrarix.housebutler.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CustomerDetailInfo implements Serializable {

	/**
	 * A fixed version id keeps serialized forms readable after changes that leave the fields
	 * compatible.
	 */
	private static final long serialVersionUID = -7972411291919675075L;
	private final static String TAG = "CustomerDetailInfo";

	private final static boolean DEBUG = true;

	private ArrayList<String> plateid;// 板块id
	private ArrayList<String> plate;// 板块名称
	private ArrayList<String> typeid;// 房型id
	private ArrayList<String> type;// 房型名称
	private ArrayList<String> tagid;// 标签id
	private ArrayList<String> tag;// 标签名
	/**
	 * Stored as text, so empty or non-numeric values are accepted without error and readers must
	 * parse them.
	 */
	private String min_price;// 最低价格
	private String max_price;// 最高价格

	/**
	 * The three selected lists have no default and stay null until set.
	 */
	private ArrayList<String> selectedplate;
	private ArrayList<String> selectedtype;
	private ArrayList<String> selectedtag;

	public CustomerDetailInfo() {
		super();
	}

	/**
	 * Assigns all eleven fields by reference in the order listed. Java inserts the implicit
	 * super() call that the other constructor writes out.
	 */
	public CustomerDetailInfo(ArrayList<String> plateid, ArrayList<String> plate, ArrayList<String> typeid,
			ArrayList<String> type, ArrayList<String> tagid, ArrayList<String> tag, String min_price, String max_price,
			ArrayList<String> selectedplate, ArrayList<String> selectedtype, ArrayList<String> selectedtag) {
		this.plateid = plateid;
		this.plate = plate;
		this.typeid = typeid;
		this.type = type;
		this.tagid = tagid;
		this.tag = tag;
		this.min_price = min_price;
		this.max_price = max_price;
		this.selectedplate = selectedplate;
		this.selectedtype = selectedtype;
		this.selectedtag = selectedtag;
	}

	public ArrayList<String> getPlateid() {
		return plateid;
	}

	public void setPlateid(ArrayList<String> plateid) {
		this.plateid = plateid;
	}

	public ArrayList<String> getPlate() {
		return plate;
	}

	public void setPlate(ArrayList<String> plate) {
		this.plate = plate;
	}

	public ArrayList<String> getTypeid() {
		return typeid;
	}

	public void setTypeid(ArrayList<String> typeid) {
		this.typeid = typeid;
	}

	public ArrayList<String> getType() {
		return type;
	}

	public void setType(ArrayList<String> type) {
		this.type = type;
	}

	public ArrayList<String> getTagid() {
		return tagid;
	}

	public void setTagid(ArrayList<String> tagid) {
		this.tagid = tagid;
	}

	public ArrayList<String> getTag() {
		return tag;
	}

	public void setTag(ArrayList<String> tag) {
		this.tag = tag;
	}

	public String getMin_price() {
		return min_price;
	}

	public void setMin_price(String min_price) {
		this.min_price = min_price;
	}

	public String getMax_price() {
		return max_price;
	}

	public void setMax_price(String max_price) {
		this.max_price = max_price;
	}

	public ArrayList<String> getSelectedplate() {
		return selectedplate;
	}

	public void setSelectedplate(ArrayList<String> selectedplate) {
		this.selectedplate = selectedplate;
	}

	public ArrayList<String> getSelectedtype() {
		return selectedtype;
	}

	public void setSelectedtype(ArrayList<String> selectedtype) {
		this.selectedtype = selectedtype;
	}

	public ArrayList<String> getSelectedtag() {
		return selectedtag;
	}

	public void setSelectedtag(ArrayList<String> selectedtag) {
		this.selectedtag = selectedtag;
	}

}
