package com.jalrarix.app.sdk.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipInputStream;

/**
 * A helper class to manage database creation and version management.
 * 
 * The database is created from a create script (in the application's assets
 * or below a given URL) or copied from a database file in the assets, and it
 * is upgraded with upgrade scripts from the assets, instead of relying on
 * the {@link android.database.sqlite.SQLiteOpenHelper} onCreate() and onUpgrade()
 * methods.
 */
public class SQLiteAssetHelper extends SQLiteOpenHelper {
	
	private static final String TAG = SQLiteAssetHelper.class.getSimpleName();
	private static final boolean DEBUG = false;
	
	
    /**
     * Asset folder that holds the scripts and database files. It is also the default on-disk
     * folder under the app data directory.
     */
    private static final String ASSET_DB_PATH = "databases";

    private final Context mContext;
    private final String mName;
    private final SQLiteDatabase.CursorFactory mFactory;
    private final int mNewVersion;

    private SQLiteDatabase mDatabase = null;
    private boolean mIsInitializing = false;
    private String mDatabasePath;
    private String mDatabaseName;
    /**
     * Zero never forces anything, because only versions of 1 and above are accepted.
     */
    private int mForcedUpgradeVersion = 0;
    /**
     * Version of the create script used by the last build, or 0 if none ran.
     */
    private int mCreatedVersion = 0;
    
    private String mCreatePathFormat;
    private String mUpgradePathFormat;
    private String mCreateFileNameRegular;
    private String mUpgradeFileNameRegular;
    
    public static final int FROM_ASSET_SQL = 1;
    public static final int FROM_ASSET_FILE = 2;
    

    /**
     * -1 tries the create script first and copies a database file if that fails. 0 runs the script
     * only, and 1 copies only.
     */
    private int mDatabaseCreateFrom = -1;

    public SQLiteAssetHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        this(context, name, null, factory, version);
    }

    public SQLiteAssetHelper(Context context, URL urlPath, String name, String dbDir, SQLiteDatabase.CursorFactory factory, int version) {
        this(context, name, dbDir, factory, version);
        // Set after delegating. When non-null, create scripts are read from below this URL instead
        // of the assets.
        mUrlPath = urlPath;
    }
    
    private URL mUrlPath;
    
    public SQLiteAssetHelper(Context context, int createFromSDCard, String name, String dbDir, SQLiteDatabase.CursorFactory factory, int version) {
        this(context, name, dbDir, factory, version);
        // 0 runs the create script only, 1 copies a database file only, and any other value runs
        // the script and then falls back to copying.
        mDatabaseCreateFrom = createFromSDCard;
    }

    public SQLiteAssetHelper(Context context, String name, String dbDir, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        if (version < 1) throw new IllegalArgumentException("Version must be >= 1, was " + version);
        if (name == null) throw new IllegalArgumentException("Database name cannot be null");
        // The name must contain "."; otherwise lastIndexOf gives -1 and substring throws. For
        // example, "analytics.db" gives "analytics", so the scripts are "analytics_create_1.sql"
        // and "analytics_upgrade_1-2.sql".
        String fileName = name.substring(0, name.lastIndexOf("."));
        
        mContext = context;
        mName = name;
        mFactory = factory;
        mNewVersion = version;
        mDatabaseName = name;
        
        if(dbDir != null) {
        	mDatabasePath = dbDir;
        } else {
        	  mDatabasePath = context.getApplicationInfo().dataDir + "/" + ASSET_DB_PATH;
        }
      
        mCreatePathFormat = fileName + "_create_%s.sql";
        mUpgradePathFormat = fileName + "_upgrade_%s-%s.sql";
        mCreateFileNameRegular = "^(" + fileName + "_create_)([\\d]+)(.sql)$";
        // Group 2 captures the version number; the upgrade pattern captures the from and to
        // versions in groups 2 and 3.
        mUpgradeFileNameRegular = "^(" + fileName + "_upgrade_)([\\d]+)-([\\d]+)(.sql)$";
    }

    /**
     * Create and/or open a database that will be used for reading and writing.
     * The first time this is called, the database will be created from a
     * create script or copied from a database file.
     * 
     * Once opened successfully, the database is cached, so you can call this
     * method every time you need to write to the database. (Make sure to call
     * {@link #close} when you no longer need the database.) Errors such as bad
     * permissions or a full disk may cause this method to fail, but future
     * attempts may succeed if the problem is fixed.
     * 
     * @throws SQLiteException
     *              if the database cannot be opened for writing
     * @return a read/write database object valid until {@link #close} is called
     */
    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
    	 //如果已经在使用且使用状态为写就直接返回mDatabas
    	 if(mDatabase != null && mDatabase.isOpen() && !mDatabase.isReadOnly()) { 
    		 // The cached handle is reused only when it is open and writable. A read-only cached
    		 // handle is reopened here and then replaced.
    		 return mDatabase;  
    	 }

        // Make sure we don't get into some sort of recursive loop
        if (mIsInitializing) {
            // Stops onCreate, onUpgrade or onOpen from re-entering while the database is being set
            // up.
            throw new IllegalStateException("getWritableDatabase called recursively");
        }
        
        SQLiteDatabase db = null;
        boolean success = false;
        try {
            mIsInitializing = true;
            mCreatedVersion = 0;
            db = createOrOpenDatabase(false);
            int version = db.getVersion();
            // Forced recreation: an existing database (non-zero version) below the threshold is
            // rebuilt from its source and stamped with the current version, so no upgrade scripts
            // run. A fresh file (version 0) is excluded.
            if(version != 0 && version < mForcedUpgradeVersion) {
                db.close();
                db = null;
                db = createOrOpenDatabase(true);
                db.setVersion(mNewVersion);
                version = db.getVersion();
            }
            if (version != mNewVersion) {
                // The scripts and the version stamp commit together; if a script throws, the old
                // version stays and the next open tries again.
                db.beginTransaction();
                try {
                    if (version == 0) {
                        // Version 0 means a freshly built file; onCreate does nothing. If it was built
                        // from an older create script, the upgrade scripts from that version run too.
                        onCreate(db);
                        if (mCreatedVersion != 0 && mCreatedVersion < mNewVersion) {
                            onUpgrade(db, mCreatedVersion, mNewVersion);
                        }
                    } else {
                        if (version > mNewVersion) {
                            throw new SQLiteException("Can't downgrade database from version " +
                                    version + " to " + mNewVersion);
                        }
                        onUpgrade(db, version, mNewVersion);
                    }
                    db.setVersion(mNewVersion);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
            onOpen(db);
            success = true;
            return db;
        } finally {
            mIsInitializing = false;
            if (success) {
                // On success the previously cached handle is closed and replaced; on failure the
                // new handle is closed, so no connection is left open.
                if (mDatabase != null) {
                    try { mDatabase.close(); } catch (Exception e) { }
                }
                mDatabase = db;
            } else {
                if (db != null) db.close();
            }
        }
    }

    /**
     * Create and/or open a database.  This will be the same object returned by
     * {@link #getWritableDatabase} unless some problem, such as a full disk,
     * requires the database to be opened read-only.  In that case, a read-only
     * database object will be returned.  If the problem is fixed, a future call
     * to {@link #getWritableDatabase} may succeed, in which case the read-only
     * database object will be closed and the read/write object will be returned
     * in the future.
     * 
     * @throws SQLiteException if the database cannot be opened
     * @return a database object valid until {@link #getWritableDatabase}
     *     or {@link #close} is called.
     */
    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        // Any open handle is returned, even a writable one.
        if (mDatabase != null && mDatabase.isOpen()) {
            return mDatabase;  // The database is already open for business
        }

        if (mIsInitializing) {
            throw new IllegalStateException("getReadableDatabase called recursively");
        }

        try {
            return getWritableDatabase();
        } catch (SQLiteException e) {
            if (mName == null) throw e;  // Can't open a temp database read-only!
        }
        
        SQLiteDatabase db = null;
        try {
            mIsInitializing = true;
            String path = mDatabasePath + "/" + mName;
            db = SQLiteDatabase.openDatabase(path, mFactory, SQLiteDatabase.OPEN_READONLY);
            // A read-only handle cannot be upgraded, so any version mismatch is rejected.
            if (db.getVersion() != mNewVersion) {
                throw new SQLiteException("Can't upgrade read-only database from version " +
                        db.getVersion() + " to " + mNewVersion + ": " + path);
            }
            onOpen(db);
            mDatabase = db;
            return mDatabase;
        } finally {
            mIsInitializing = false;
            // Closes the handle unless it was cached, which only happens on the success path.
            if (db != null && db != mDatabase) db.close();
        }
    }

    /**
     * Close any open database object.
     */
    @Override
    public synchronized void close() {
        // Closing during setup would leave mDatabase inconsistent, so it is refused.
        if (mIsInitializing) throw new IllegalStateException("Closed during initialization");

        if (mDatabase != null && mDatabase.isOpen()) {
            mDatabase.close();
            mDatabase = null;
        }
    }

    /**
     * Called when the database is created for the first time. This method
     * doesn't do anything because the database is already created when this
     * is called.
     * 
     * @param db The database.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
    }

    /**
     * Called when the database needs to be upgraded. This method will attempt to find an asset file with the name
     * [database_name]_upgrade_<oldver>-<newver>.sql. If not found it will iterate downward until it finds an
     * upgrade script and upgrade the database version by version. If it finds no upgrade scripts,
     * it will throw an AnalyticsSQLiteAssetException.
     * 
     * @param db The database.
     * @param oldVersion The old database version.
     * @param newVersion The new database version.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	 ArrayList<String> paths = new ArrayList<String>();
         // The search starts with the last step. For old 1 and new 3, it looks for "1-2" and "2-3"
         // if "2-3" exists, otherwise for "1-3".
         getUpgradeFilePaths(oldVersion, newVersion - 1, newVersion, paths);

         if (paths.isEmpty() || !hasUpgradeFrom(paths, oldVersion, newVersion)) {
             // Thrown inside the caller's transaction, so the version is not bumped.
             throw new AnalyticsSQLiteAssetException("no upgrade script path from " + oldVersion + " to " + newVersion);
         } else {
        	 // Found paths are collected last step first, so they are sorted before running.
        	 Collections.sort(paths, new VersionComparator());
        	 
        	 InputStream is = null;
        	 String sql = null;
             for (String file : paths) {
                 try {
                	 is = mContext.getAssets().open(file);
                	 sql = Utils.convertStreamToString(is);
					 Utils.exeSQL(sql, db);
				} catch (IOException e) {
					e.printStackTrace();
				}

             }
             return;
         }
    	
    }

    /**
     * Same as {@link #setForcedUpgrade(int)}.
     * @param version
     */
    @Deprecated
    public void setForcedUpgradeVersion(int version) {
    	setForcedUpgrade(version);
    }
    /**
     * On the next database access, an existing database whose version is
     * below the given one is recreated and set to the current version.
     * Must be set <em>before</em> the database is accessed, otherwise
     * the recreation will not be forced.
     * @param version
     */
    public void setForcedUpgrade(int version) {
        mForcedUpgradeVersion = version;
    }
    
    public void setForcedUpgrade() {
    	// Forces recreation of any existing database older than the current version.
    	setForcedUpgrade(mNewVersion);
    }
    
    // the database file is mDatabasePath/mName
    private SQLiteDatabase createOrOpenDatabase(boolean force) throws AnalyticsSQLiteAssetException {
        //test for the existence of the db file

        SQLiteDatabase db = null;

        File databaseFile = new File(mDatabasePath + "/" + mName);

        if (databaseFile.exists()) {
            // An existing file that cannot be opened writable is treated as missing and rebuilt.
            db = returnDatabase();
        }
        if (db != null) {
            //database already exists
            if (force) {
                //but the app wants to recreate is from scratch anyway
                db.close();
                databaseFile.delete();
                createDatebaseFromAssetsOrUrl(mDatabaseCreateFrom);
                // Rebuilt from the configured source in place of the removed file.
                db = returnDatabase();
            }
        } else {
            createDatebaseFromAssetsOrUrl(mDatabaseCreateFrom);
            db = returnDatabase();
        }
        return db;
    }

    private SQLiteDatabase returnDatabase() {
        // Returns null instead of throwing when the file cannot be opened.
        try {
            SQLiteDatabase db = SQLiteDatabase.openDatabase(mDatabasePath + "/" + mName, mFactory,
                    SQLiteDatabase.OPEN_READWRITE);
            return db;
        } catch (SQLiteException sqle) {
        }
        return null;
    }
    
    
	private void createDatebaseFromAssetsOrUrl() {
		try {
			// Falls back to copying only on AnalyticsSQLiteAssetException.
			exeCreateScriptFromAssetsOrUrl();
		} catch (AnalyticsSQLiteAssetException e) {
			copyDatabaseFromAssetsOrUrl();
		}

	}
    

    private void createDatebaseFromAssetsOrUrl(int createFrom) {
    	switch(createFrom) {
    		case 0 :
    			exeCreateScriptFromAssetsOrUrl();
    			break;
    		case 1 :
    			copyDatabaseFromAssetsOrUrl();
    			break;
    		default:
    			createDatebaseFromAssetsOrUrl();
    	}
    }

    private InputStream getCreateSQLStream() throws FileNotFoundException {

        int version = 0;
        InputStream is = null;

        if (mUrlPath == null)  {
            // Assets: the newest create script not above mNewVersion.
            version = findLatestVersionCreateSQLFileFromAssets();
            String createFile = ASSET_DB_PATH + "/" + String.format(mCreatePathFormat, version);
            is = getAssetsStream(createFile);
            if (is != null) mCreatedVersion = version;
        } else {
            // URL: the highest version counting up without gaps from 1.
            version = findLatestVersionCreateSQLFileFromUrl();
            String createFile = String.format(mCreatePathFormat, version);
            URL createFileUrl = null;
            try {
                createFileUrl = new URL(mUrlPath.toString() + "/" + createFile);
                is = createFileUrl.openStream();
                mCreatedVersion = version;
            } catch (MalformedURLException e1) {
                e1.printStackTrace();
                // A malformed URL yields a null stream rather than an exception.
                return null;
            } catch (IOException e) {
                // Converted so the caller turns it into AnalyticsSQLiteAssetException, which lets
                // the default mode fall back to copying.
                throw new FileNotFoundException("Did not find  " + createFileUrl);
            }
        }

        return is;

    }
    
    private InputStream getAssetsStream(String createFile) {
    	InputStream is = null;
    	try {
			 is = mContext.getAssets().open(createFile);
		} catch (IOException e) {	
			
		}
    	
    	return is;
    }

    private int findLatestVersionCreateSQLFileFromUrl() throws FileNotFoundException{

        URL createFileUrl = null;

        // Probes 1, 2, 3 and so on, stopping at the first missing file. With scripts 1 and 3, the
        // result is 1. The result is not capped at mNewVersion.
        int version = 1;
        InputStream is = null;

        try {
            String createFile = String.format(mCreatePathFormat, version);
            createFileUrl = new URL(mUrlPath.toString() + "/" + createFile);
            try {
                is = createFileUrl.openStream();
            } catch (IOException e) {
                is = null;
            }

            //while we still have create files, increment the version # until we have the latest one.
            while (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
                version++;
                createFile = String.format(mCreatePathFormat, version);
                createFileUrl = new URL(mUrlPath.toString() + "/" + createFile);
                is = null;
                try {
                    is = createFileUrl.openStream();
                } catch (IOException e) {
                    is = null;
                }
            }

        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        }

        //the above loop knocks us off by 1
        version--;

        // No version 1 script leaves version at 0 here.
        if (version < 1) throw new FileNotFoundException("Did not find any database create script:/assets/" + String.format(mCreatePathFormat, version+1));

        return version;

    }


    private int findLatestVersionCreateSQLFileFromAssets() throws FileNotFoundException{

        List<String> fileNames = null;

        try {
            fileNames = Arrays.asList(mContext.getAssets().list(ASSET_DB_PATH));
        } catch (IOException e) {
            throw new FileNotFoundException("Did not find dir /assets/" + ASSET_DB_PATH );
        }

        ArrayList<Integer> versions = new ArrayList<Integer>(fileNames.size());

        for (int i = 0; i < fileNames.size(); i++) {
            String fileName = fileNames.get(i);
            
            Pattern pat = Pattern.compile(mCreateFileNameRegular);
            Matcher mat = pat.matcher(fileName);
            if (mat.find()) {
            	String verStr = mat.group(2);          
            	// The regex admits digits only, but a number beyond int range still throws
            	// NumberFormatException.
            	int version = Integer.parseInt(verStr);
            	versions.add(version);
            }
        }
        
        if (versions.size() < 1) {
        	throw new FileNotFoundException("Did not find any database create script:/assets/" + ASSET_DB_PATH + "/" + String.format(mCreatePathFormat, "[version number]"));
        }

        Collections.sort(versions);
        Integer version = 1;
        // Scans from the highest version down and stops at the first one not above mNewVersion.
        // With [1, 2, 5] and mNewVersion 3, the result is 2. If every version is above
        // mNewVersion, the lowest is returned; with [2, 3] and mNewVersion 1, the result is 2.
        for (int i = versions.size() - 1; i >= 0; i--) {
        	version = versions.get(i);
        	if (version <= mNewVersion) {
				break;
			}
         }

        return version;
    }


    /**
     * Creates the database by running the latest create script.
     */
    private void exeCreateScriptFromAssetsOrUrl() throws AnalyticsSQLiteAssetException{
    	String sql = null;
		try {
			InputStream is = getCreateSQLStream();
			sql = Utils.convertStreamToString(is);
			File f = new File(mDatabasePath + "/");
			if (!f.exists()) {
				// mkdirs also creates any missing parent folders.
				f.mkdirs();
			}
			File dbFile = new File(f, mName);
			if (!f.exists()) {
				try {
					f.createNewFile();
				} catch (IOException ioe) {
				}
			}
			// A null script creates no database file.
			if (sql != null) {
				SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbFile, mFactory);
				try {
					Utils.exeSQL(sql, db);
				} finally {
					db.close();
				}
			}
		} catch (FileNotFoundException e) {
			throw new AnalyticsSQLiteAssetException(e.getMessage());	
		}
				
    	
    }
    
    /**
     * Copies the database from the application's source assets to
     * a directory on the device.
     * 
     * @throws AnalyticsSQLiteAssetException
     *              if the database cannot be found in the application's assets/databases
     *              or the database could not be copied.
     */
    private void copyDatabaseFromAssetsOrUrl() throws AnalyticsSQLiteAssetException {
        String path = ASSET_DB_PATH + "/" + mDatabaseName;
        String dest = mDatabasePath + "/" + mName;
        InputStream is;
        boolean isZip = false;


        // Tried in order: the plain file, then ".zip", then ".gz".
        try {
            // try uncompressed
            is = mContext.getAssets().open(path);

        } catch (IOException e) {
            try {
                // try zip
                is = mContext.getAssets().open(path + ".zip");
                isZip = true;

            } catch (IOException e2) {
                try {
                    // try gzip
                    is = new GZIPInputStream(mContext.getAssets().open(path + ".gz"));

                } catch (IOException e3) {
                    SQLiteAssetHelper.AnalyticsSQLiteAssetException se = new SQLiteAssetHelper.AnalyticsSQLiteAssetException(
                            "Missing " + ASSET_DB_PATH + "/" + mDatabaseName
                                    + " file (or .zip, .gz archive) in assets, or target folder not writable");
                    se.setStackTrace(e3.getStackTrace());
                    throw se;
                }
            }
        }

        File f = new File(mDatabasePath + "/");
        if (!f.exists()) {
            f.mkdir();
        }

        try {
            if (isZip) {
                ZipInputStream zis = Utils.getFileFromZip(is);
                // A zip without a database entry fails instead of writing an empty file.
                if (zis == null) {
                    throw new SQLiteAssetHelper.AnalyticsSQLiteAssetException(
                            "Archive is missing a SQLite database file");
                }
                Utils.writeExtractedFileToDisk(zis, new FileOutputStream(dest));
            } else {
                Utils.writeExtractedFileToDisk(is, new FileOutputStream(dest));
            }
        } catch (IOException e) {
            SQLiteAssetHelper.AnalyticsSQLiteAssetException se = new SQLiteAssetHelper.AnalyticsSQLiteAssetException(
                    "Unable to write " + dest + " to data directory");
            // Keeps the original stack trace on the wrapped exception.
            se.setStackTrace(e.getStackTrace());
            throw se;
        }
    }


    /**
     * Extends SQLiteException, so getReadableDatabase's catch also handles it and falls back to a
     * read-only open.
     */
    public static class AnalyticsSQLiteAssetException extends SQLiteException {
        /**
         * Create a new AnalyticsSQLiteAssetException with the given message
         * 
         * @param error message to report
         */
        public AnalyticsSQLiteAssetException(String error) {
            super(error);
        }

        public AnalyticsSQLiteAssetException() {
            super();
        }
    }
    
   

    private InputStream getUpgradeSQLStream(int oldVer, int newVer) {

        // For example, old 1 and new 2 give "databases/analytics_upgrade_1-2.sql".
        String upgradeFilePath = ASSET_DB_PATH + "/" + String.format(mUpgradePathFormat, oldVer, newVer);

        InputStream is = null;
        try {
            is = mContext.getAssets().open(upgradeFilePath);
        } catch (IOException e) {
        	
        }        	 	
        return is;

    }

    private boolean hasUpgradeFrom(ArrayList<String> paths, int oldVersion, int newVersion) {
        for (int v = oldVersion + 1; v <= newVersion; v++) {
            if (paths.contains(ASSET_DB_PATH + "/" + String.format(mUpgradePathFormat, oldVersion, v))) {
                return true;
            }
        }
        return false;
    }

    private void getUpgradeFilePaths(int baseVersion, int oldVer, int newVer, ArrayList<String> paths) {

        InputStream is = getUpgradeSQLStream(oldVer, newVer);

        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
            }
            //file exists, add to the list of files to run
            String upgradePath = ASSET_DB_PATH + "/" + String.format(mUpgradePathFormat, oldVer, newVer);
            paths.add(upgradePath);
            // After a hit, the next search must end where this script starts; after a miss, the
            // step is widened by lowering its start.
            newVer = oldVer;
            oldVer--;
        } else {
            //file doesnt exist, decrement oldVersion to see if its a more major update
            oldVer--;
        }

        // Recursion stops once the start falls below the installed version, so the depth is at
        // most the version gap.
        if (oldVer >= baseVersion) {
            getUpgradeFilePaths(baseVersion, oldVer, newVer, paths);
        }
    }
    
 


}
