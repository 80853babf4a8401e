/*
 * Keeps a list of search inputs and saves the whole object as JSON in shared preferences whenever
 * a new entry is added.
 */
package com.jalrarix.xinfangbao.bean;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

public class CustomerHistoryData {
    private ArrayList<String> input;

    /**
     * Creates the list on first use, so this never returns null; direct edits to the list are not
     * saved until the next addInput that adds something.
     */
    public ArrayList<String> getInput() {
        if (input == null) {
            input = new ArrayList<>();
        }
        return input;
    }

    /**
     * Skips null, empty and already-present text. For example, adding "a", then "b", then "a"
     * leaves ["a","b"] and saves {"input":["a","b"]}.
     */
    public void addInput(String in) {
        if (!TextUtils.isEmpty(in)) {
            ArrayList<String> ins = getInput();
            if (!ins.contains(in)) {
                ins.add(in);
                SPUtils.getInstance().put("customer_search_history_data", new Gson().toJson(this));
            }
        }
    }
}
