/*
 * Starts an APK download into the public download folder, first asking the user when an APK of the
 * same name is already there. download is the entry point: it checks the folder through FileUtil,
 * then either shows DownLoadDialog or goes straight to starting DownloadService and queuing the
 * request with the package's DownloadManager.
 */
package com.jalrarix.housebutler.task.downloadprovider;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.jalrarix.housebutler.task.downloadprovider.downloads.DownloadService;

import java.io.File;

public class DownPrepare {

	/**
	 * 已存在升级安装包==》显示删除对话框
	 * 
	 * @param context
	 * @param url
	 * @param localUrl
	 */
	private static void showDialog(final Context context, final String url,
			final String localUrl) {
		final DownLoadDialog dialog = new DownLoadDialog(context);
		dialog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The download restarts only if deleteFile returns true for the plain, unsuffixed
				// path from getLocalFilePathIgnoreExist; otherwise the dialog just closes.
				boolean flag = FileUtil.deleteFile(localUrl);
				if (flag) {
					Toast.makeText(context, "开始升级", Toast.LENGTH_SHORT).show();
					startDownloadService(context);
					startDownload(url, context);
					// Only this confirmation path opens DownloadListActivity; the direct path in
					// download does not.
					context.startActivity(new Intent(context,DownloadListActivity.class));
				}
			}

		}, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}

		});
		dialog.show();
	}

	/**
	 * 入口就在这里
	 * 
	 * @param url
	 *            只下载url
	 * @param context
	 */
	public static void download(String url, final Context context) {
		// 存在文件根据文件名称查询本地是否有相同文件名的apk
		boolean exist = FileUtil.exist(FileUtil.getFileName(url));
		if (exist) {
			// 弹出Dialog提示存在相同名称的文件
			String halfway = FileUtil.getLocalFilePathIgnoreExist(url);
			showDialog(context, url, halfway);
		} else {
			Toast.makeText(context, "开始升级", Toast.LENGTH_SHORT).show();
			startDownloadService(context);
			startDownload(url, context);
		}
	}

	/**
	 * 启动下载服务
	 * 
	 * @param context
	 */
	private static void startDownloadService(Context context) {
		Intent downloads = new Intent();
		downloads.setClass(context, DownloadService.class);
		context.startService(downloads);
	}

	/**
	 * 开始下载逻辑
	 * 
	 * @param url
	 * @param context
	 */
	private static void startDownload(String url, Context context) {
		DownloadManager mDownloadManager = new DownloadManager(
				context.getContentResolver(), context.getPackageName());
		Uri srcUri = Uri.parse(url);
		DownloadManager.Request request = new DownloadManager.Request(srcUri);
		File file = Environment
				.getExternalStoragePublicDirectory(FileUtil.DIR_DOWN_PATH);
		// 文件夹是否存在，不存才需要创建
		if (file == null || !file.exists()) {
			file.mkdirs();
		}
		// The destination is the DIR_DOWN_PATH folder in public external storage, the same folder
		// name FileUtil.exist later scans under getSDPath().
		request.setDestinationInExternalPublicDir(FileUtil.DIR_DOWN_PATH, "/");
		// The description is the fixed package-style string, not the URL.
		request.setDescription("com.jalrarix.xinfangbao");
		mDownloadManager.enqueue(request);
	}

}
