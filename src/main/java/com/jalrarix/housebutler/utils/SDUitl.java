/*
 * Reads text from files on external storage or in the app's assets, and checks whether a ready SIM
 * and an available active network are both present. Both readers join lines without their line
 * breaks and return an empty or partial string instead of throwing.
 */
package com.jalrarix.housebutler.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

/**
 * 读取手机SD卡文件内容工具类
 *
 */
public class SDUitl {
	/**
	 * Root of external storage with a trailing slash, so readTextFile paths are joined relative to
	 * it, e.g. "data/a.txt".
	 */
	private static String SDCardPATH = Environment.getExternalStorageDirectory() + "/";

	/**
	 * 读取文件里的内容
	 */
	public static String readTextFile(String filePath) {
		StringBuilder sb = new StringBuilder();
		try {
			File f = new File(SDCardPATH + filePath);
			// A missing path or a directory skips reading, and the method returns "".
			if (f.isFile() && f.exists()) {
				// Bytes are decoded as GBK, so files saved in another encoding come back garbled.
				InputStreamReader read = new InputStreamReader(new FileInputStream(f), "GBK");
				try {
					BufferedReader reader = new BufferedReader(read);
					String line;
					while ((line = reader.readLine()) != null) {
						// readLine drops line terminators, so a file holding "a\nb" yields "ab".
						sb.append(line);
					}
				} finally {
					read.close();
				}
			}
		} catch (Exception e) {
			System.out.println("读取文件内容操作出错");
			e.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * Same line joining as readTextFile, but reads from the app's assets with the platform default
	 * charset; a missing asset is caught and yields "".
	 */
	public static String readAssetFile(Context context, String filePath) {
		StringBuilder sb = new StringBuilder();
		try {
			InputStreamReader read = new InputStreamReader(context
					.getAssets().open(filePath));
			try {
				BufferedReader reader = new BufferedReader(read);
				String line;
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
			} finally {
				read.close();
			}
		} catch (Exception e) {
			System.out.println("读取文件内容操作出错");
			e.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * Returns true only when the SIM state is READY and an active network exists and is available;
	 * with no ready SIM it returns false even when another network is connected.
	 */
	public static boolean checkPhoneNet(Context mContext) {
		TelephonyManager mTelephonyManager = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);

		int SimState = mTelephonyManager.getSimState();
		boolean result = true;
		if (SimState == TelephonyManager.SIM_STATE_READY) {
			ConnectivityManager cManager = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cManager.getActiveNetworkInfo();
			if (info == null || !info.isAvailable())
				result = false;
		} else {
			result = false;
		}

		return result;
	}
}
