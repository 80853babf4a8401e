/*
 * Groups customer records under a time label: each instance pairs one label string with a list of
 * Customer objects. The static builder returns three such groups in a fixed order, each created
 * with its own empty list. It then walks the input, working out two calendar values from the
 * current time for each customer.
 */
package com.jalrarix.housebutler.bean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class Customers {

	private  static final boolean DEBUG = true;
	private static final String TAG = Customers.class.getSimpleName();

	
	private ArrayList<Customer> mCustomers;
	private String mTimeFlag;
	
	
	public ArrayList<Customer> getmCustomers() {
		return mCustomers;
	}
	public void setmCustomers(ArrayList<Customer> mCustomers) {
		this.mCustomers = mCustomers;
	}

	public String getmTimeFlag() {
		return mTimeFlag;
	}
	public void setmTimeFlag(String mTimeFlag) {
		this.mTimeFlag = mTimeFlag;
	}

	/**
	* 创建客户列表
	*
	* @param customers 客户列表
	*/

	private static ArrayList<Customers> CreateCustomersList(ArrayList<Customer> customers){
			// Groups are added in the order 今天, 本月, 之前, so positions 0, 1 and 2 of the result hold
			// those labels. Each group gets its own new ArrayList.
			ArrayList<Customers> cs_list = new ArrayList<Customers>();

			//今天
			ArrayList<Customer> today_c = new ArrayList<Customer>();		
			Customers today_cs = new Customers();
			today_cs.setmTimeFlag("今天");	
			today_cs.setmCustomers(today_c);	
			cs_list.add(today_cs);
			
			//本月
			ArrayList<Customer> toMoth_c = new ArrayList<Customer>();		
			Customers toMoth_cs = new Customers();
			toMoth_cs.setmTimeFlag("本月");
			toMoth_cs.setmCustomers(toMoth_c);	
			cs_list.add(toMoth_cs);

			//之前
			ArrayList<Customer> before_c = new ArrayList<Customer>();		
			Customers before_cs = new Customers();
			before_cs.setmTimeFlag("之前");
			before_cs.setmCustomers(before_c);	
			cs_list.add(before_cs);

			// A null argument throws NullPointerException as soon as the loop starts; an empty
			// list skips the loop entirely.
			for(Customer customer : customers){
					Calendar calendar = new GregorianCalendar();
					Date date2 = new Date();
					calendar.setTime(date2);
					// Sets hour and minute to zero on today's date, but seconds and milliseconds
					// keep their current values.
					calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),0,0);
					long time_day = calendar.getTimeInMillis();

					// Day-of-month 0 is resolved leniently by GregorianCalendar, which turns it
					// into the last day of the previous month.
					calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),0,0,0);
					long time_month = calendar.getTimeInMillis();
					
			}
			return cs_list;
		}

	
}
