/*
 * Holds one search result as String fields plus a history flag, and can pass through both an
 * Android Parcel and Java serialization. When the name is non-empty, equality and hashing depend
 * on the name alone, so two results with the same name count as one whatever their other fields
 * hold. writeToParcel and the Parcel constructor must keep the same field order, with isHistory
 * written last as one byte.
 */
package com.jalrarix.xinfangbao.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;


public class SearchResultModel implements Parcelable, java.io.Serializable {

    // Fixed to the earlier computed value, so search histories stored in ACache still read.
    private static final long serialVersionUID = 4547894818522506503L;

    private boolean isHistory;
    private String name;
    private String id;
    private String aver_price;
    private String averprice;
    private String district;
    private String street;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isHistory() {
        return isHistory;
    }

    public void setHistory(boolean history) {
        isHistory = history;
    }

    public String getAver_price() {
        return aver_price;
    }

    public void setAver_price(String aver_price) {
        this.aver_price = aver_price;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getAverprice() {
        return averprice;
    }

    public void setAverprice(String averprice) {
        this.averprice = averprice;
    }

    /**
     * Returns true when both names are non-empty and equal, for example two entries with the same
     * name but different ids. Otherwise it falls back to Object identity, so entries with null or
     * empty names are equal only if they are the same instance.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof SearchResultModel) {
            String str = ((SearchResultModel) obj).getName();
            if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(name) && str.equals(this.name)) {
                return true;
            }
        }
        return super.equals(obj);

    }

    /**
     * Agrees with equals: a non-empty name gives name.hashCode(), so name-equal entries share a
     * hash, while a null or empty name falls back to the identity hash.
     */
    @Override
    public int hashCode() {
        if (!TextUtils.isEmpty(name)) {
            return name.hashCode();
        }
        return super.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.id);
        dest.writeString(this.aver_price);
        dest.writeString(this.averprice);
        dest.writeString(this.district);
        dest.writeString(this.street);
        dest.writeByte(this.isHistory ? (byte) 1 : (byte) 0);
    }

    /**
     * Public no-arg constructor for building entries in code; CREATOR uses the protected Parcel
     * constructor below instead.
     */
    public SearchResultModel() {
    }

    protected SearchResultModel(Parcel in) {
        this.name = in.readString();
        this.id = in.readString();
        this.aver_price = in.readString();
        this.averprice = in.readString();
        this.district = in.readString();
        this.street = in.readString();
        this.isHistory = in.readByte() != 0;
    }

    public static final Creator<SearchResultModel> CREATOR = new Creator<SearchResultModel>() {
        @Override
        public SearchResultModel createFromParcel(Parcel source) {
            return new SearchResultModel(source);
        }

        @Override
        public SearchResultModel[] newArray(int size) {
            return new SearchResultModel[size];
        }
    };
}
