/*
 * Holds a text label and an unread count and passes them between Android components as a
 * Parcelable. writeToParcel writes text and then unreadCount, and the Parcel constructor reads
 * them back in that same order. Adding a field means adding it at the same position in both.
 */
package com.jalrarix.xinfangbao.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HeaderBean implements Parcelable {
    /**
     * These defaults apply only to the public constructor. The Parcel constructor replaces both
     * with whatever was written, including a null text if setText(null) was called.
     */
    private String text = "";
    private int unreadCount = 0;

    public HeaderBean() {

    }

    protected HeaderBean(Parcel in) {
        text = in.readString();
        unreadCount = in.readInt();
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild instances, so it must
     * keep that name and those modifiers.
     */
    public static final Creator<HeaderBean> CREATOR = new Creator<HeaderBean>() {
        @Override
        public HeaderBean createFromParcel(Parcel in) {
            return new HeaderBean(in);
        }

        @Override
        public HeaderBean[] newArray(int size) {
            return new HeaderBean[size];
        }
    };

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeInt(unreadCount);
    }
}
