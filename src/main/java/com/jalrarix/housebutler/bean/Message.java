/*
 * Serializable record of one message, holding its ids, description text, creation time, read flag
 * and attention id.
 */
package com.jalrarix.housebutler.bean;

import java.io.Serializable;

public class Message implements Serializable{
	
	private  static final boolean DEBUG = true;
	private static final String TAG = Message.class.getSimpleName();


	/**
	 * Explicit value so serialized messages stay readable after compatible field changes; altering
	 * it breaks deserialization of stored instances.
	 */
	private static final long serialVersionUID = -5088286184192085027L;
	private String cpId;
	private String cm_id;
	private String description;
	private String create_time;
	private int isread;  //0未读 1已读
	private int attentionId;
	
	
	/**
	 * This is the only constructor, so every Message is built with all six values. isread is not
	 * range-checked, so values other than 0 and 1 are stored as given.
	 */
	public Message(String cpId, String cm_id, String description,
			String create_time, int isread, int attentionId) {
		super();
		this.cpId = cpId;
		this.cm_id = cm_id;
		this.description = description;
		this.create_time = create_time;
		this.isread = isread;
		this.attentionId = attentionId;
	}
	
	public String getCpId() {
		return cpId;
	}
	public void setCpId(String cpId) {
		this.cpId = cpId;
	}
	public String getCm_id() {
		return cm_id;
	}
	public void setCm_id(String cm_id) {
		this.cm_id = cm_id;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public int getIsread() {
		return isread;
	}
	public void setIsread(int isread) {
		this.isread = isread;
	}
	public int getAttentionId() {
		return attentionId;
	}
	public void setAttentionId(int attentionId) {
		this.attentionId = attentionId;
	}
	
	
}
