package com.lanberen.commonlibrary.views.wheelview;

public interface OnItemSelectedListener {
    /**
     * @param index the item that came to rest in the middle of the wheel
     */
    void onItemSelected(int index);
}
