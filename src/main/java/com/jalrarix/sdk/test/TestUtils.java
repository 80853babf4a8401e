/*
 * Saves an activity's launch intent to external storage, rebuilds it later for a given class, and
 * can log an intent's contents. saveActivityIntent writes a HashMap to a file named after the
 * activity class in an AppUnity directory. The map holds the intent's URI form under
 * COM_APPUNITY_TEST_URL, plus each Serializable extra. getActivityIntent reads that file back,
 * parses the URI into an Intent and re-adds the extras. Both methods must agree on the path and
 * the key, and a restore finds nothing until a save for the same class has run.
 */
package com.jalrarix.sdk.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OptionalDataException;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Set;

public class TestUtils {

	private static final String COM_APPUNITY_TEST_URL = "com.appunity.test.url";
	private static final String TAG =  TestUtils.class.getSimpleName() ;
	private static final boolean DEBUG = false;
	/**
	 * Public and mutable; while it is true, saveActivityIntent writes nothing.
	 */
	public static boolean isTestMode = false;

	/**
	 * 保存Activity的Intent信息
	 * 
	 * @param activity
	 */
	@SuppressWarnings("finally")
	public static void saveActivityIntent(Activity activity) {

		if (!isTestMode) {
			// For activity class x.y.Main the file is <external storage>/AppUnity/x.y.Main, so
			// each class keeps one saved intent.
			String intentObjectPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/AppUnity/"
					+ activity.getClass().getName();
			ObjectOutputStream objectOutputStream = null;
			Intent intent = activity.getIntent();
			Bundle bundle = intent.getExtras();
			HashMap<String, Object> intentExtras = new HashMap<String, Object>();
			// The URI string keeps the intent's own fields, so the restore can rebuild it with
			// parseUri.
			String intentDescription = activity.getIntent().toUri(0);
			intentExtras.put(COM_APPUNITY_TEST_URL, intentDescription);
			if (bundle != null && !bundle.isEmpty() && bundle.size() > 0) {
				Set<String> keys = bundle.keySet();
				for (String key : keys) {
					Object object = bundle.get(key);
					// Only Serializable values can go through ObjectOutputStream; other values,
					// and null (which fails instanceof), are logged as lost.
					if (object instanceof Serializable) {
						intentExtras.put(key, object);
						Log.v(TAG,"Save parameters : "+key+"="+(object!=null?object.toString():"null"));
					} else {
							Log.w(TAG, "Parameters will be lost : " + key
								+ "=" + (object != null ? object.toString() :"null"));

					}
				}
			}
			try {

				File file = new File(intentObjectPath);
				boolean parentofFileIsExists = file.getParentFile().exists();
				if(!parentofFileIsExists) {
					file.getParentFile().mkdirs();
				}
				// A regular file occupying the AppUnity path is deleted so that the directory can
				// be created.
				if (file.getParentFile().isFile()){
					file.getParentFile().delete();
					file.getParentFile().mkdirs();
					
				}
				// Deleting first makes each save replace the previous one for that class.
				if (file.exists())
					file.delete();
				file.createNewFile();
				objectOutputStream = new ObjectOutputStream(
						new FileOutputStream(file));
				objectOutputStream.writeObject(intentExtras);
				objectOutputStream.flush();
				objectOutputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (objectOutputStream != null) {
						objectOutputStream.close();
					}
				} catch (Exception e) {
				}
			}

		}
	}

	/**
	 * 根据class与localpath指定的Intent对象信息
	 * 
	 * @param cls
	 */
	@SuppressWarnings("unchecked")
	public static Intent getActivityIntent(Class<? extends Activity> cls)
			throws FileNotFoundException, IOException {
		String intentFliePath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/AppUnity/" + cls.getName();
		Log.v(TAG,"Restore intent from:"+intentFliePath);
		ObjectInputStream objectInputStream = null;
		Intent intent = null;
		FileInputStream fileInputStream = null;

		try {
			fileInputStream = new FileInputStream(
					new File(intentFliePath));
			objectInputStream = new ObjectInputStream(fileInputStream) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					// Only the kinds of value that an intent's extras hold are read back.
					String name = desc.getName();
					// A refused name throws InvalidClassException, which none of the catches below
					// handle, so it reaches the caller as an IOException; names starting with "["
					// are array types, such as "[I" for int[].
					if (!name.startsWith("java.lang.") && !name.startsWith("java.util.") && !name.startsWith("[") && !name.startsWith("com.jalrarix.")) {
						throw new InvalidClassException(name, "not an intent extra");
					}
					return super.resolveClass(desc);
				}
			};
			HashMap<String, Object> intentExtras = (HashMap<String, Object>) objectInputStream
					.readObject();
			String intentDescription = (String) intentExtras
					.get(COM_APPUNITY_TEST_URL);
			// parseUri restores whatever extras the URI carried, and the loop then overlays the
			// serialized ones, so for a shared key the file's value wins.
			intent = Intent.parseUri(intentDescription, 0);
			Bundle bundle = intent.getExtras();
			if (bundle ==null){
				bundle = new Bundle();
			}
			for (String key : intentExtras.keySet()) {
				if (!COM_APPUNITY_TEST_URL.equals(key)) {
					Serializable extra = (Serializable) intentExtras.get(key);
					bundle.putSerializable(key, extra);
					Log.v(TAG,"Restore parameters : "+key+"="+extra.toString());
				}
			}
			intent.putExtras(bundle);
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (OptionalDataException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		} finally {
			// The streams are closed in separate tries, so a failure closing one does not skip the
			// other.
			try {
				if (objectInputStream != null)
					objectInputStream.close();
			} catch (Exception e) {
			}
			try {
				if (fileInputStream != null)
					fileInputStream.close();
			} catch (Exception e) {
			}

		}
		return intent;
	}

	/**
	 * 打印所有intent信息
	 * 
	 * @param intent
	 */
	public static void printIntent(Intent intent) {
		// A null intent only logs a message.
		if (intent == null) {
			Log.v(TAG,"intent is null");
		} else {
			Bundle bundle = intent.getExtras();
			HashMap<String, Object> intentExtras = new HashMap<String, Object>();
			String intentDescription = intent.toUri(0);
			intentExtras.put(COM_APPUNITY_TEST_URL, intentDescription);
			if (bundle != null && !bundle.isEmpty() && bundle.size() > 0) {
				Set<String> keys = bundle.keySet();
				for (String key : keys) {
					Object object = bundle.get(key);
					if (object instanceof Serializable) {
						intentExtras.put(key, object);
					} else {
						// Extras that are not Serializable are warned about here and left out of
						// the listing below.
						Log.w(TAG, "Parameters will be lost : " + key
								+ "=" + (object != null ? object.toString() : "null"));
					}
				}
			}
			// Lists the URI entry and the kept extras in HashMap order, which is unspecified.
			for (String key : intentExtras.keySet()) {
				Log.v(TAG,key+" : "+intentExtras.get(key));
			}
		}
	}
}
