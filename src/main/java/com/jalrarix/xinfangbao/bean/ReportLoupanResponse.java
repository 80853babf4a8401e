/*
 * Holds one record of String fields, a boolean selection flag and an optional nested
 * PriceInfoBean, and lets it pass through an Android Parcel as well as through Java serialization.
 * writeToParcel and the Parcel constructor work as a pair: the constructor reads values back in
 * exactly the order they were written. Android uses the CREATOR field to call that constructor.
 * PriceInfoBean follows the same write-then-read pattern and is parcelled as a nested Parcelable
 * inside its parent.
 */
package com.jalrarix.xinfangbao.bean;

import android.os.Parcel;
import android.os.Parcelable;


public class ReportLoupanResponse implements Parcelable, java.io.Serializable {



    private String lp_id;
    private String lp_name;
    private String lp_tips;
    private String lp_status;
    private String lp_price;
    private String lp_charge;
    private String lp_dist_name;
    private String lp_block_name;
    private String lp_charge_price;
    /**
     * Goes into the Parcel as a single byte, 1 for true and 0 for false, because the write and
     * read steps here use writeByte and readByte.
     */
    private boolean isChoosed;
    private String lp_thumb;

    private PriceInfoBean lp_price_info;

    /**
     * Reads fields in the same order writeToParcel writes them. lp_thumb comes third on both
     * sides, which is not its place in the field declarations. Adding or moving a field on only
     * one side would shift every later read onto the wrong value.
     */
    protected ReportLoupanResponse(Parcel in) {
        lp_id = in.readString();
        lp_name = in.readString();
        lp_thumb = in.readString();
        lp_tips = in.readString();
        lp_status = in.readString();
        lp_price = in.readString();
        lp_charge = in.readString();
        lp_dist_name = in.readString();
        lp_block_name = in.readString();
        lp_charge_price = in.readString();
        // Any nonzero byte reads back as true, but writeToParcel only ever writes 1 or 0.
        isChoosed = in.readByte() != 0;
        // Passes PriceInfoBean's class loader so the nested CREATOR can be found. A null written
        // by writeParcelable reads back as null here.
        lp_price_info = in.readParcelable(PriceInfoBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lp_id);
        dest.writeString(lp_name);
        dest.writeString(lp_thumb);
        dest.writeString(lp_tips);
        dest.writeString(lp_status);
        dest.writeString(lp_price);
        dest.writeString(lp_charge);
        dest.writeString(lp_dist_name);
        dest.writeString(lp_block_name);
        dest.writeString(lp_charge_price);
        dest.writeByte((byte) (isChoosed ? 1 : 0));
        // Writes the nested object together with its class name so readParcelable can rebuild it,
        // and passes the caller's flags through for the nested write.
        dest.writeParcelable(lp_price_info, flags);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances from a Parcel and to
     * allocate arrays of this type.
     */
    public static final Creator<ReportLoupanResponse> CREATOR = new Creator<ReportLoupanResponse>() {
        @Override
        public ReportLoupanResponse createFromParcel(Parcel in) {
            return new ReportLoupanResponse(in);
        }

        @Override
        public ReportLoupanResponse[] newArray(int size) {
            return new ReportLoupanResponse[size];
        }
    };

    public String getLp_id() {
        return lp_id;
    }

    public void setLp_id(String lp_id) {
        this.lp_id = lp_id;
    }

    public String getLp_name() {
        return lp_name;
    }

    public void setLp_name(String lp_name) {
        this.lp_name = lp_name;
    }

    public String getLp_tips() {
        return lp_tips;
    }

    public void setLp_tips(String lp_tips) {
        this.lp_tips = lp_tips;
    }

    public String getLp_status() {
        return lp_status;
    }

    public void setLp_status(String lp_status) {
        this.lp_status = lp_status;
    }

    public String getLp_price() {
        return lp_price;
    }

    public void setLp_price(String lp_price) {
        this.lp_price = lp_price;
    }

    public String getLp_charge() {
        return lp_charge;
    }

    public void setLp_charge(String lp_charge) {
        this.lp_charge = lp_charge;
    }

    public String getLp_dist_name() {
        return lp_dist_name;
    }

    public void setLp_dist_name(String lp_dist_name) {
        this.lp_dist_name = lp_dist_name;
    }

    public String getLp_block_name() {
        return lp_block_name;
    }

    public void setLp_block_name(String lp_block_name) {
        this.lp_block_name = lp_block_name;
    }

    public String getLp_charge_price() {
        return lp_charge_price;
    }

    public void setLp_charge_price(String lp_charge_price) {
        this.lp_charge_price = lp_charge_price;
    }

    public boolean isChoosed() {
        return isChoosed;
    }

    public void setChoosed(boolean choosed) {
        isChoosed = choosed;
    }

    public String getLp_thumb() {
        return lp_thumb;
    }

    public void setLp_thumb(String lp_thumb) {
        this.lp_thumb = lp_thumb;
    }

    public PriceInfoBean getLp_price_info() {
        return lp_price_info;
    }

    public void setLp_price_info(PriceInfoBean lp_price_info) {
        this.lp_price_info = lp_price_info;
    }

    /**
     * Nested value with three Strings. It implements both Parcelable and Serializable so it can
     * follow its parent through either mechanism.
     */
    public static class PriceInfoBean implements Parcelable, java.io.Serializable {
        private String key;
        private String value;
        private String values;

        /**
         * Reads key, value and values in the same order writeToParcel writes them.
         */
        protected PriceInfoBean(Parcel in) {
            key = in.readString();
            value = in.readString();
            values = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(key);
            dest.writeString(value);
            dest.writeString(values);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<PriceInfoBean> CREATOR = new Creator<PriceInfoBean>() {
            @Override
            public PriceInfoBean createFromParcel(Parcel in) {
                return new PriceInfoBean(in);
            }

            @Override
            public PriceInfoBean[] newArray(int size) {
                return new PriceInfoBean[size];
            }
        };

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getValues() {
            return values;
        }

        public void setValues(String values) {
            this.values = values;
        }
    }
}
