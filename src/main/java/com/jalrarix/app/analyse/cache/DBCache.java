/*
 * Stores analytics metadata records in a database through an AnalyticsDao, giving the DataCache
 * operations a persistent backing. Read and clear failures are printed and swallowed, while insert
 * and delete let exceptions reach the caller; saveData and restoreData do nothing here.
 */
package com.jalrarix.app.analyse.cache;

import android.content.Context;

import com.jalrarix.app.analyse.dao.AnalyticsDao;
import com.jalrarix.app.analyse.data.AnalyseMetaData;

import java.util.List;

public class DBCache implements DataCache {
    /**
     * Static, so every DBCache shares one DAO, and each new instance's constructor replaces it.
     */
    private static AnalyticsDao mAnalyticsDao;
    private static final String TAG = "DBCache";

    public DBCache(Context context) {
        super();
        mAnalyticsDao = new AnalyticsDao(context);
    }

    @Override
    public void pushData(AnalyseMetaData metaData) {
        mAnalyticsDao.insert(metaData);
    }

    @Override
    public List<AnalyseMetaData> peekData() {
        // Stays null when select throws, so a failed read gives callers null rather than an empty
        // list.
        List<AnalyseMetaData> result = null;
        try {
            result = mAnalyticsDao.select();
        }catch(Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    @Override
    public void clearData() {
        try {
            mAnalyticsDao.clear();
        }catch(Exception ex) {
            ex.printStackTrace();
        }
    }

	@Override
	public void removeData(List<AnalyseMetaData> datas) {
		// Deletes records one at a time; a null list throws NullPointerException here.
		for(AnalyseMetaData d : datas) {
			mAnalyticsDao.delete(d);
		}
	}

	@Override
	public void restoreData() {
	}

	@Override
	public void saveData() {
	}
	
}
