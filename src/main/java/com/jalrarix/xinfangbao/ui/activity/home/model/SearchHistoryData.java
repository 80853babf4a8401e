/*
 * Keeps recent search terms newest first, capped at ten, and saves the whole object as JSON to
 * shared preferences after each change.
 */
package com.jalrarix.xinfangbao.ui.activity.home.model;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

public class SearchHistoryData {
    private ArrayList<String> input;

    public ArrayList<String> getInput() {
        // Created lazily so an instance read from JSON without this list still returns a usable
        // one.
        if (input==null) {
            input=new ArrayList<>();
        }
        return input;
    }

    public void addInput(String str)
    {
        if(!TextUtils.isEmpty(str)){
            ArrayList<String> inputList=getInput();
            // A repeated term is ignored and not moved to the front; empty or repeated input
            // triggers no save.
            if (!inputList.contains(str)) {
                if (inputList.size()<10) {
                    inputList.add(0,str);
                }else {
                    // At ten entries the oldest one, the last, is dropped before the insert, so
                    // the size stays at ten.
                    inputList.remove(inputList.size()-1);
                    inputList.add(0,str);
                }
                SPUtils.getInstance().put("search_history_house_data",new Gson().toJson(this));
            }
        }
    }
}
