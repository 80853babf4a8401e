/*
 * Callback interface that receives a saved time and a current time.
 */
package com.jalrarix.housebutler.fragment;

/**
 * 传递值给Tab，是否改变红色点
 */
public interface ChangeRedIcoStatus{
    public void change(long timeSave,long timeCurrent);
}
