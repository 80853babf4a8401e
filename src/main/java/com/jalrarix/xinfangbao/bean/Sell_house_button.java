/*
 * Holds three separately settable references, of types Novalid, Valid and Draft, through plain
 * getters and setters. All three start null, and the class never creates, checks or links them.
 */
package com.jalrarix.xinfangbao.bean;

import com.jalrarix.xinfangbao.bean.config.Draft;
import com.jalrarix.xinfangbao.bean.config.Novalid;
import com.jalrarix.xinfangbao.bean.config.Valid;

public class Sell_house_button {

	private Novalid novalid;
	private Valid valid;
	private Draft draft;


	public void setValid(Valid valid) {
		this.valid = valid;
	}

	public Valid getValid() {
		return valid;
	}

	public void setNovalid(Novalid novalid) {
		this.novalid = novalid;
	}

	public Novalid getNovalid() {
		return novalid;
	}

	public void setDraft(Draft draft) {
		this.draft = draft;
	}

	public Draft getDraft() {
		return draft;
	}

}
