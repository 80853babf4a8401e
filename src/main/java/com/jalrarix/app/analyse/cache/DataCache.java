/*
 * Contract for caches of analytics metadata records: add, read, remove and clear them, and save
 * them to storage or restore them from it.
 */
package com.jalrarix.app.analyse.cache;

import com.jalrarix.app.analyse.data.AnalyseMetaData;

import java.util.List;

public interface DataCache {
	void pushData(AnalyseMetaData metadata);
	void restoreData();
	void saveData();
	List<AnalyseMetaData> peekData();
	void clearData();
	void removeData(List<AnalyseMetaData> removeList);
}
