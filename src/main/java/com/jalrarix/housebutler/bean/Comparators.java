/*
 * Supplies a raw Comparator that chooses a type-specific overload from the runtime type of the
 * first argument. Strings are compared by char code, Integers ascending, label counts descending,
 * and recall dates newest first. The second argument is cast to the same type as the first, so
 * mixing types in one sort throws ClassCastException. A null or unmatched first argument prints a
 * message to standard error and returns 1 without comparing.
 */
package com.jalrarix.housebutler.bean;

import android.util.Log;

import com.jalrarix.housebutler.activity.contact.Contact;
import com.jalrarix.housebutler.activity.contact.Recalled;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

public class Comparators {

	public static Comparator getComparator() {
		// Each call builds a new anonymous instance, so each caller gets its own d1, d2, d11 and
		// d22 fields.
		return new Comparator() {

			Date d1, d2, d11, d22;

			public int compare(Object o1, Object o2) {
				int result = 1;
				if (o1 instanceof String) {
					result = compare((String) o1, (String) o2);
				} else if (o1 instanceof Integer) {// 此处需以引用类型，如果用int只能用作排序
					result = compare((Integer) o1, (Integer) o2);
				} else if (o1 instanceof CoustomerLabels) {
					result = compare((CoustomerLabels) o1, (CoustomerLabels) o2);
				} else if (o1 instanceof Recalled) {
					result = compare((Recalled) o1, (Recalled) o2);
				} else if (o1 instanceof Contact) {
					result = compare((Contact) o1, (Contact) o2);
				} else {
					System.err.println("未找到合适的比较器");
				}
				return result;
			}

			// Orders contacts by the date of the first entry in getLiRecalleds(), newest first:
			// when o1 has the later timestamp the result is -1. A contact whose first date is null
			// sorts before one with a date, and a date that fails to parse makes the pair compare
			// as 0.
			public int compare(Contact o1, Contact o2) {
				String date1 = o1.getLiRecalleds().get(0).getDate();
				String date2 = o2.getLiRecalleds().get(0).getDate();
				// The pattern requires the full date-time text; a date-only string throws
				// ParseException, which is caught below and turned into 0.
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				int ret; 
				if(date1==null && date2 == null){  
					ret = 0;
			    }  
			    else if(date1==null){  
			        ret = -1;
			    }  
			    else if(date2==null){  
			        ret = 1;
			    }  
			    else{
					try {
						d11 = format.parse(o1.getLiRecalleds().get(0).getDate());
						d22 = format.parse(o2.getLiRecalleds().get(0).getDate());
					} catch (ParseException e) {
						e.printStackTrace();
						return 0;
					}
					if(d11.getTime()<d22.getTime()){
						ret = 1;
					}else if(d11.getTime() == d22.getTime()){
						ret = 0;
					}else{
						ret = -1;
					}
			    }  
				return ret;
			}

			// Gives the same ordering as String.compareTo: the char-code difference at the first
			// mismatch, otherwise the length difference. For example "ab" vs "abc" gives -1 and
			// "b" vs "a" gives 1.
			public int compare(String o1, String o2) {
				int len1 = o1.length();
				int len2 = o2.length();
				int n = Math.min(len1, len2);
				char v1[] = o1.toCharArray();
				char v2[] = o2.toCharArray();
				int pos = 0;

				while (n-- != 0) {
					char c1 = v1[pos];
					char c2 = v2[pos];
					if (c1 != c2) {
						return c1 - c2;
					}
					pos++;
				}
				return len1 - len2;
			}

			// Plain ascending order that returns only -1, 0 or 1, so a subtraction can never
			// overflow.
			public int compare(Integer i1, Integer i2) {
				int result = -1;
				int a = i1.intValue();
				int b = i2.intValue();
				if (a < b) {
					result = -1;
				} else if (a == b) {
					result = 0;
				} else {
					result = 1;
				}
				return result;
			}

			public int compare(Boolean b1, Boolean b2) {
				int result = 1;
				if (b1.equals(b2)) {
					result = 0;
				} else {
					result = b1 ? 1 : -1;
				}
				return result;
			}

			// Orders recalls newest first: when r1 is earlier the result is 1, so r1 sorts after
			// r2. A parse failure on either date gives 0.
			public int compare(Recalled r1, Recalled r2) {
				String date1 = r1.getDate();
				String date2 = r2.getDate();
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				try {
					d1 = format.parse(date1);
					d2 = format.parse(date2);
				} catch (ParseException e) {
					e.printStackTrace();
					return 0;
				}
				Log.e("tag", d1.getTime() + " " + d2.getTime());
				if (d1.getTime() < d2.getTime()) {
					return 1;
				} else if (d1.getTime() == d2.getTime()) {
					return 0;
				} else {
					return -1;
				}
			}

			// Orders labels by d_count, highest first: counts 5 and 3 give -1, so the label with 5
			// comes first.
			public int compare(CoustomerLabels c1, CoustomerLabels c2) {
				int num1 = c1.getD_count();
				int num2 = c2.getD_count();
				if (num1 < num2) {
					return 1;
				} else if (num1 == num2) {
					return 0;
				} else {
					return -1;
				}
			}

		};
	}

}
