/*
 * Serializable house entry with an id, a zone, a status, a tag list and a classify string, built
 * only through the five-argument constructor. compareTo sorts entries by classify read as an
 * integer, while equals and hashCode use all five fields. Two houses with the same classify
 * therefore compare as 0 but are equal only when every field matches. isNumeric supports the
 * fallback path in compareTo.
 */
package com.jalrarix.housebutler.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CustomerHouse implements Serializable,Comparable<CustomerHouse> {
	private final static String TAG = "CustomerHouse";
	private final static boolean DEBUG = true;
	
	private static final long serialVersionUID = 2615294014069809731L;
		private String c_houseid;// 房源id
		private String c_zone;// 所属小区
		private String c_status;// 状态
		// 标签分类
		private ArrayList<String> c_tags;
		private String c_classify;
		
		/**
		 * Stores the arguments as given; c_tags is kept by reference, not copied.
		 */
		public CustomerHouse(String c_houseid, String c_zone,
				String c_status, ArrayList<String> c_tags, String c_classify) {
			super();
			this.c_houseid = c_houseid;
			this.c_zone = c_zone;
			this.c_status = c_status;
			this.c_tags = c_tags;
			this.c_classify = c_classify;
		}
		public String getC_houseid() {
			return c_houseid;
		}
		public void setC_houseid(String c_houseid) {
			this.c_houseid = c_houseid;
		}
		public String getC_zone() {
			return c_zone;
		}
		public void setC_zone(String c_zone) {
			this.c_zone = c_zone;
		}
		public String getC_status() {
			return c_status;
		}
		public void setC_status(String c_status) {
			this.c_status = c_status;
		}
		public ArrayList<String> getC_tags() {
			return c_tags;
		}
		public void setC_tags(ArrayList<String> c_tags) {
			this.c_tags = c_tags;
		}
		public String getC_classify() {
			return c_classify;
		}
		public void setC_classify(String c_classify) {
			this.c_classify = c_classify;
		}
		
		/**
		 * Ascending by numeric classify: "2" vs "10" gives -1, unlike string order. A non-numeric
		 * or null classify sorts after numeric ones, two such compare as 0, and a null argument throws.
		 */
		@Override
		public int compareTo(CustomerHouse another) {
			// The starting -1 means "this sorts first". It is kept when both values parse and the
			// left one is smaller, for example 3 vs 7.
			int result = -1;
			
			try{
			int classifyLeft = Integer.parseInt(this.c_classify);
			int classifyRight = Integer.parseInt(another.getC_classify());
			if (classifyLeft > classifyRight){
				result = 1;
			}else if (classifyLeft == classifyRight){
				result = 0;
			}
			}catch(NumberFormatException e){
				boolean leftNumeric = isNumeric(this.c_classify);
				boolean rightNumeric = isNumeric(another.getC_classify());
				result = (leftNumeric == rightNumeric) ? 0 : (leftNumeric ? -1 : 1);
				
			}
			return result;
		}
		
		@Override
		public int hashCode() {
			// Folds in the same five fields that equals compares, using multiplier 31 and counting
			// null as 0, so equal objects always give equal hashes. The tag list's hash depends on
			// its contents, so changing the list changes the hash.
			final int prime = 31;
			int result = 1;
			result = prime * result + ((c_classify == null) ? 0 : c_classify.hashCode());
			result = prime * result + ((c_houseid == null) ? 0 : c_houseid.hashCode());
			result = prime * result + ((c_status == null) ? 0 : c_status.hashCode());
			result = prime * result + ((c_tags == null) ? 0 : c_tags.hashCode());
			result = prime * result + ((c_zone == null) ? 0 : c_zone.hashCode());
			return result;
		}
		
		/**
		 * Returns true only when Integer.parseInt accepts the text. Null, a decimal such as "1.5",
		 * or a number above 2147483647 gives false.
		 */
		private static boolean isNumeric(String value) {
			try {
				Integer.parseInt(value);
				return true;
			} catch (NumberFormatException e) {
				return false;
			}
		}
		
		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			// Requires an exact class match rather than instanceof, so an instance of a subclass
			// is never equal to a plain CustomerHouse.
			if (getClass() != obj.getClass())
				return false;
			CustomerHouse other = (CustomerHouse) obj;
			if (c_classify == null) {
				if (other.c_classify != null)
					return false;
			} else if (!c_classify.equals(other.c_classify))
				return false;
			if (c_houseid == null) {
				if (other.c_houseid != null)
					return false;
			} else if (!c_houseid.equals(other.c_houseid))
				return false;
			if (c_status == null) {
				if (other.c_status != null)
					return false;
			} else if (!c_status.equals(other.c_status))
				return false;
			// List equality compares elements in order, so the same tags in a different order make
			// two houses unequal.
			if (c_tags == null) {
				if (other.c_tags != null)
					return false;
			} else if (!c_tags.equals(other.c_tags))
				return false;
			if (c_zone == null) {
				if (other.c_zone != null)
					return false;
			} else if (!c_zone.equals(other.c_zone))
				return false;
			return true;
		}
}
