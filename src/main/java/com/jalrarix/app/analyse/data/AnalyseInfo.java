/*
 * Carries a page name, the Activity it belongs to and that page's analytics metadata, as a plain
 * data holder with getters and setters.
 */
package com.jalrarix.app.analyse.data;

import android.app.Activity;

public class AnalyseInfo {
    private String pageName;

    /**
     * Holds a direct reference, so while this object is reachable the Activity stays reachable
     * too.
     */
    private Activity activity;

    private AnalyseMetaData analyseMetaData;

    public AnalyseInfo(String pageName, Activity activity, AnalyseMetaData analyseMetaData) {
        this.pageName = pageName;
        this.activity = activity;
        this.analyseMetaData = analyseMetaData;
    }

    /**
     * Leaves all three fields null until the setters are called.
     */
    public AnalyseInfo() {
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public AnalyseMetaData getAnalyseMetaData() {
        return analyseMetaData;
    }

    public void setAnalyseMetaData(AnalyseMetaData analyseMetaData) {
        this.analyseMetaData = analyseMetaData;
    }

}
