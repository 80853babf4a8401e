package com.jalrarix.xinfangbao.bean;

import java.util.ArrayList;

/**
 * The estates searched lately, newest first; kept as JSON per user and listing type.
 */
public class SecondSearchHistoryData {
    private ArrayList<SearchResultModel> history;

    public ArrayList<SearchResultModel> getHistory() {
        return history;
    }

    public void setHistory(ArrayList<SearchResultModel> history) {
        this.history = history;
    }
}
