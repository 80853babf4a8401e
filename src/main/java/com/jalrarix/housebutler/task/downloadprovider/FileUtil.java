/*
 * Locates the app's download folder on external storage and answers questions about the APK files
 * in it, plus small private-file read and write helpers. getSDPath picks the storage root, falling
 * back to environment variables; getFileListFromPath lists the .apk files in a folder as maps
 * keyed by the *_KEY constants, and exist and getLocalFilePath build on that list. A file saved
 * under a clashing name gets "UUID" plus a 36-character UUID inserted before its extension, and
 * the listing strips exactly those 40 characters back off, so both sides must keep that layout.
 */
package com.jalrarix.housebutler.task.downloadprovider;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class FileUtil {
	public static final String UUID_KEY = "UUID";
	public static final String DIR_DOWN_PATH="/com.jalrarix.xinfangbao/";
	public static final String FILE_NAME_KEY = "file_name";
	public static final String FILE_TYPE_KEY = "file_type";
	public static final String FILE_UPDATE_TIME_KEY = "file_update_time";
	public static final String FILE_PATH_KEY = "file_path";

	/**
	 * 获取sd卡的目录（应用支持sd卡存储）
	 * 
	 * @return
	 */
	public static String getSDPath() {
		// When external storage is not mounted, the result comes from getOtherSdPath and may be an
		// empty string.
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		return sdCardExist ? Environment.getExternalStorageDirectory()
				.toString() : getOtherSdPath();
	}

	
	/**
	 * 新建指定路径下的文件夹（仅在sd卡已挂载时）
	 * 
	 * @param subpath
	 */
	public static void createSourceDir(String subpath) {
		String sdCardDir = null;
		String cameraPath = null;

		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			File sdDir = Environment.getExternalStorageDirectory();
			sdCardDir = sdDir.getPath();
			// subpath is appended after the fixed app folder; when storage is not mounted, nothing
			// is created.
			cameraPath = sdCardDir + "/com.jalrarix.xinfangbao/"+subpath;
			File file = new File(cameraPath);
			if (!file.exists()) {
				file.mkdirs();
			}
		}
	}

	/**
	 * 在sd卡根目录下新建指定路径的文件夹（仅在sd卡已挂载时）
	 * 
	 * @param path
	 */
	public static void createSourceDirPath(String path) {
		String sdCardDir = null;
		String cameraPath = null;

		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			File sdDir = Environment.getExternalStorageDirectory();
			sdCardDir = sdDir.getPath();
			// path is appended directly to the storage root, so it needs a leading slash: "/a/b"
			// gives the root followed by /a/b.
			cameraPath = sdCardDir + path;
			File file = new File(cameraPath);
			if (!file.exists()) {
				file.mkdirs();
			}
		}
	}

	/**
	 * Logs every environment variable name, then every value, each with its own running index; it
	 * returns nothing.
	 */
	public static void getOtherSdPath2() {
		int i = 0;
		String key = null;
		int j = 0;
		String val = null;
		Map<String, String> map = System.getenv();
		Set<String> set = map.keySet();

		Iterator<String> iki = set.iterator();
		while (iki.hasNext()) {
			key = iki.next();
			Log.e("KEY", i + ":" + key);
			i++;
		}

		Collection<String> col = map.values();

		Iterator<String> iku = col.iterator();

		while (iku.hasNext()) {
			val = iku.next();
			Log.e("val", j + ":" + val);
			j++;
		}

	}

	/**
	 * 获取扩展sd卡的路径，即特指非手机内置的sdcard
	 * 
	 * @return
	 */
	public static String getOtherSdPath() {
		String sdPath = "";
		Map<String, String> map = System.getenv();
		if (map.containsKey("SECONDARY_STORAGE")) {
			String sdDir = map.get("SECONDARY_STORAGE");
			// Only the first colon-separated entry is used: "/storage/sdcard1:/storage/usb" gives
			// "/storage/sdcard1"; with neither variable set the result is empty.
			String[] paths = sdDir.split(":");
			sdPath = paths[0];
		} else if (map.containsKey("EXTERNAL_STORAGE")) {
			sdPath = map.get("EXTERNAL_STORAGE");
		}
		return sdPath;
	}

	/**
	 * 获取文件名后缀
	 * 
	 * @param pathName
	 * @return
	 */
	public static String getFileSuffix(String pathName) {
		String suffix = "";
		if (pathName != null) {
			// The suffix keeps its dot and follows the last one: "a.b.apk" gives ".apk"; no dot or
			// null gives "".
			int dotIndex = pathName.lastIndexOf(".");
			if (-1 != dotIndex) {
				suffix = pathName.substring(dotIndex);
			}
		}
		return suffix;
	}
	
	public static String getFileName(String path){
		// 从路径中获取文件名称
		String filename = path.substring(path.lastIndexOf('/') + 1);
		// Text after the last slash; with no slash the whole string is kept, and a trailing slash
		// leaves it empty, which is then replaced by a random UUID plus .tmp.
		if (TextUtils.isEmpty(filename)) {
			// 路径非法,为本次操作创建一个随机文件名
			filename = UUID.randomUUID() + ".tmp"; //$NON-NLS-1$
				
		}
		
		return filename;
	}
	
	/**
	 * 获取本地要存入文件的路径
	 * 
	 * @param path
	 * @return
	 */
	public static String getLocalFilePath(String path) {
		// 从路径中获取文件名称
		String filename = path.substring(path.lastIndexOf('/') + 1);
		String filePath=null;
		if (TextUtils.isEmpty(filename)) {
			// 路径非法,为本次操作创建一个随机文件名
			filename = UUID.randomUUID() + ".tmp"; //$NON-NLS-1$
			filePath = getSDPath() + DIR_DOWN_PATH + filename;
		} else {
			// 判断文件系统是否存在该文件
			if (exist(filename)) { // 存在相同的文件名称
				// On a clash "app.apk" becomes "app" + "UUID" + 36 UUID characters + ".apk", the
				// 40-character insertion that getFileListFromPath removes again.
				String temp = filename.substring(0,filename.lastIndexOf("."))
				+ UUID_KEY+UUID.randomUUID().toString();
				String temp_suffix=filename.substring(filename.lastIndexOf("."));
				
				filePath = getSDPath() + DIR_DOWN_PATH +temp+temp_suffix;
			} else {
				filePath = getSDPath() + DIR_DOWN_PATH +filename;
			}
		}
		return filePath;
	}
	/**
	 * 获取本地要存入文件的路径
	 * 
	 * @param path
	 * @return
	 */
	public static String getLocalFilePathIgnoreExist(String path) {
		// 从路径中获取文件名称
		String filename = path.substring(path.lastIndexOf('/') + 1);
		String filePath=null;
		if (TextUtils.isEmpty(filename)) {
			// 路径非法,为本次操作创建一个随机文件名
			filename = UUID.randomUUID() + ".tmp"; //$NON-NLS-1$
			filePath = getSDPath() + DIR_DOWN_PATH + filename;
		} else {
			// Unlike getLocalFilePath, there is no check for an existing file: both branches give
			// root + DIR_DOWN_PATH + name.
			filePath = getSDPath() + DIR_DOWN_PATH +filename;
		}
		return filePath;
	}
	/**
	 * 判断文件系统是否存在该文件
	 * 
	 * @param fileName
	 * @return
	 */
	public static boolean exist(String fileName) {
		boolean isFileExist = false;
		// Names in the list have the UUID insertion stripped and are .apk only, so "app.apk" also
		// matches a stored appUUID...apk, and a non-APK name never matches.
		ArrayList<HashMap<String, String>> apkFileList = getFileListFromPath(getSDPath()
				+ DIR_DOWN_PATH);// 获取下载目录下的所有文件
		for (HashMap<String, String> map : apkFileList) {
			if (map.get(FILE_NAME_KEY).equals(fileName)) {
				isFileExist = true;
				break;
			}
		}
		return isFileExist;
	}
	/**
	 * 从文件路径读取文件数组
	 * 
	 * @param fileSystemPath
	 * @return
	 */
	public static ArrayList<HashMap<String, String>> getFileListFromPath(String fileSystemPath) {
		ArrayList<HashMap<String, String>> filesInfoArrayList = new ArrayList<HashMap<String, String>>();
		File currentFile = new File(fileSystemPath);
		// A missing folder yields an empty list rather than null.
		if (currentFile != null && currentFile.exists()) {
			File[] files = currentFile.listFiles();
			filesInfoArrayList.clear(); // 清空文件HashMap数组
			if (files != null) {
				for (int index = 0; index < files.length; index++) {
					File file = files[index];
					String fileType = getFileType(file);
					if (fileType != null) { // APK 类型的文件
						HashMap<String, String> itemHashMap = new HashMap<String, String>();
						String fileName = file.getName();
						long modifiedTime = file.lastModified();
						// Example: "app" + "UUID" + 36 characters + ".apk" has UUID exactly 40
						// places before the dot, so it is listed as "app.apk"; the path entry
						// keeps the real name.
						if (fileName.contains(UUID_KEY)
								&& fileName.lastIndexOf(UUID_KEY) == fileName.lastIndexOf(".") - 40) { // 如果包含UUID,则sumstring,存储的时为处理过的名字
							String tempPath1 = fileName.substring(0, fileName.lastIndexOf("."));
							// 去掉 UUID_KEY 加 36 位 UUID 共 40 个字符
							String tempPath = tempPath1.substring(0, tempPath1.length() - 40);
							String temp_suffix=fileName.substring(fileName.lastIndexOf("."));
							fileName = tempPath+temp_suffix;
						}
						itemHashMap.put(FILE_NAME_KEY, fileName);
						itemHashMap.put(FILE_PATH_KEY, file.getPath());
						itemHashMap.put(FILE_TYPE_KEY, fileType);
						itemHashMap.put(
								FILE_UPDATE_TIME_KEY,
								MyTimeUtils.TimeStamp2Date(
										String.valueOf((file.lastModified() / 1000)),
										MyTimeUtils.FORMAT_PATTERN_DATE));
						filesInfoArrayList.add(itemHashMap);
					}
				}
			}
		}
		return filesInfoArrayList;
	}
	/**
	 * 返回文件夹 或 文件的类型 返回null表示，该文件不是APK类型
	 * 
	 * @param f
	 * @return
	 */
	public static String getFileType(File f) {
		String type = null;
		String fName = f.getName();
		// Only the name is checked, lower-cased after the last dot, so "X.APK" counts, a directory
		// named x.apk counts, and a name without a dot counts only if it is "apk".
		String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length()).toLowerCase();
		if (end.equals("apk")) { //$NON-NLS-1$
			type = end;
		}
		return type;
	}
	/**
	 * 删除单个文件
	 * 
	 * @param localFileName
	 *            待删除的文件名
	 * @return 文件删除成功返回true,否则返回false
	 */
	public static boolean deleteFile(String localFileName) {
		File localFile = new File(localFileName);
		boolean flag = false;
		// Returns false without deleting when the path is not an existing regular file.
		if (localFile.isFile() && localFile.exists()) {
			flag = localFile.getAbsoluteFile().delete();
		}
		return flag;
	}

	public static void save(Context context, String fileName, String content) throws Exception {
		// The name's UTF-8 bytes are re-read as UTF-8 before the private file is opened; the
		// content uses the platform default charset.
		byte[] buf = fileName.getBytes("utf-8");
		String filename = new String(buf, "utf-8");
		// MODE_PRIVATE replaces any earlier content of the file.
		FileOutputStream fos = context.openFileOutput(filename,
				Context.MODE_PRIVATE);
		fos.write(content.getBytes());
		fos.close();
	}

	public static String read(Context context, String fileName) throws Exception {
		FileInputStream fis = context.openFileInput(fileName);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int len = 0;
		// Copies in 1024-byte chunks until end of stream, then decodes the whole buffer with the
		// platform default charset.
		while ((len = fis.read(buf)) != -1) {
			baos.write(buf, 0, len);
		}
		fis.close();
		baos.close();
		return baos.toString();
	}
}
