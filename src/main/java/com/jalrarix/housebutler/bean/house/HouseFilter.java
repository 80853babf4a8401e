/*
 * Holds the search filter for the property list: price bounds, rule, sort order, the selected
 * plates and layouts, a coordinate string and a recommendation flag. getPlates and getLayouts
 * rebuild comma-separated key strings from the plate and layout lists on each call, and never read
 * their own backing fields. Only the fields marked @Expose take part when Gson is set to honour
 * that annotation.
 */
package com.jalrarix.housebutler.bean.house;

import com.google.gson.annotations.Expose;
import com.jalrarix.housebutler.bean.LayoutBean;
import com.jalrarix.housebutler.bean.PlateBean;

import java.io.Serializable;
import java.util.ArrayList;

public class HouseFilter implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The price bounds and order start as the strings "0", "-1" and "0", so a new filter holds
     * values before any setter runs.
     */
    @Expose
    private String minprice = "0";
    @Expose
    private String maxprice = "-1";
    @Expose
    private String rule = "";
    @Expose
    private String order = "0";

    @Expose
    private ArrayList<PlateBean> plate;
    @Expose
    private ArrayList<LayoutBean> layout;


    private String plates = "";

    private String layouts = "";
    private String rightCoord = "";
    /**
     * 是否有推荐，false为没有，true为有
     *
     */
    private boolean isCommonded;

    public String getMinprice() {
        return minprice;
    }

    public void setMinprice(String minprice) {
        this.minprice = minprice;
    }

    public String getMaxprice() {
        return maxprice;
    }

    public void setMaxprice(String maxprice) {
        this.maxprice = maxprice;
    }

    public ArrayList<PlateBean> getPlate() {
        return plate;
    }

    public void setPlate(ArrayList<PlateBean> plate) {
        this.plate = plate;
    }

    public ArrayList<LayoutBean> getLayout() {
        return layout;
    }

    public void setLayout(ArrayList<LayoutBean> layout) {
        this.layout = layout;
    }

    /**
     * Appends each plate key followed by a comma, then drops the final comma. Keys "3" and "7"
     * give "3,7", and a null or empty list gives "".
     */
    public String getPlates() {
        StringBuffer strBuff = new StringBuffer("");
        if (plate != null && plate.size() > 0) {
            for (int i = 0; i < plate.size(); i++) {
                strBuff.append(plate.get(i).getKey()).append(",");
            }
        }
        // The length check keeps deleteCharAt from running on an empty buffer, where index -1
        // would throw StringIndexOutOfBoundsException.
        if (strBuff.length() > 0)
            strBuff.deleteCharAt(strBuff.length() - 1);
        return strBuff.toString();
    }

    /**
     * Does the same join over the layout keys; a single key "2" becomes "2," and then "2" once the
     * trailing comma is removed.
     */
    public String getLayouts() {
        StringBuffer strBuff = new StringBuffer("");
        if (layout != null && layout.size() > 0) {
            for (int i = 0; i < layout.size(); i++) {
                strBuff.append(layout.get(i).getKey()).append(",");
            }
        }
        if (strBuff.length() > 0)
            strBuff.deleteCharAt(strBuff.length() - 1);
        return strBuff.toString();
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getRightCoord() {
        return rightCoord;
    }

    public void setRightCoord(String rightCoord) {
        this.rightCoord = rightCoord;
    }

    public boolean isCommonded() {
        return isCommonded;
    }

    public void setCommonded(boolean isCommonded) {
        this.isCommonded = isCommonded;
    }
}
