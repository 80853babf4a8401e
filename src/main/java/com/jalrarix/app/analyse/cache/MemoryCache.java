/*
 * Keeps analytics metadata in a concurrent in-memory queue, with a DBCache as backing storage.
 * saveData copies every queued record into the database and sets a saved flag. restoreData loads
 * the database rows back into the queue, clears the database and resets the flag. clearData also
 * clears the database while that flag is set, and removeData only touches the queue.
 */
package com.jalrarix.app.analyse.cache;

import android.content.Context;
import android.util.Log;

import com.jalrarix.app.analyse.HouseAnalyse;
import com.jalrarix.app.analyse.data.AnalyseMetaData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MemoryCache implements DataCache {
    private static final String TAG = "MemoryCache";


    DBCache dbCache;

    private ConcurrentLinkedQueue<AnalyseMetaData> dataCache = new ConcurrentLinkedQueue<AnalyseMetaData>();
    /**
     * True from saveData until restoreData, meaning the database may still hold copies that
     * clearData must also remove.
     */
    private boolean dBsaved = false;

    public MemoryCache(Context context) {
        super();
        dbCache = new DBCache(context);
    }

    @Override
    public void pushData(AnalyseMetaData metaData) {
        dataCache.add(metaData);
    }

    @Override
    public List<AnalyseMetaData> peekData() {
    	// Returns a new list, so callers can iterate it while other threads keep pushing to the
    	// queue.
    	List<AnalyseMetaData> metaDataList = new ArrayList<AnalyseMetaData>();
    	metaDataList.addAll(dataCache);
        return metaDataList;
    }

    @Override
    public void clearData() {
        dataCache.clear();
        if (dBsaved) {
            dbCache.clearData();
        }
    }

    @Override
	public void removeData(List<AnalyseMetaData> datas) {
		dataCache.removeAll(datas);
	}

    @Override
    public void saveData() {
        dBsaved = true;
        if (HouseAnalyse.getConfig().isDebugMode()) {
            Log.d(TAG, "save data size:" + dataCache.size());
        }
        // The queue is not emptied, so the records remain in memory after being copied to the
        // database.
        for (AnalyseMetaData metaData : dataCache) {
            dbCache.pushData(metaData);
        }
    }

    @Override
    public void restoreData() {
        // The rows are cleared from the database only after they have been appended to the queue.
        dataCache.addAll(dbCache.peekData());
        Log.d(TAG, "restore data size:" + dataCache.size());
        dbCache.clearData();
        dBsaved = false;
    }
}
