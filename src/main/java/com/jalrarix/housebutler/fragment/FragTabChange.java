/*
 * Single callback that receives an int position when a tab changes.
 */
package com.jalrarix.housebutler.fragment;

public interface FragTabChange {
	public void onTabChange(int pos);
}
