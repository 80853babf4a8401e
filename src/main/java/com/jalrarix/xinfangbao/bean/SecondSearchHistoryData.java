package com.jalrarix.xinfangbao.bean;

import java.util.List;

/**
 * The estates searched lately, newest first; kept as JSON per user and listing type.
 */
public class SecondSearchHistoryData {
    private List<SearchResultModel> history;

    public List<SearchResultModel> getHistory() {
        return history;
    }

    public void setHistory(List<SearchResultModel> history) {
        this.history = history;
    }
}
