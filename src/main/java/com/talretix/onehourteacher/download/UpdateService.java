/*
 * Downloads an update package to a prepared file, shows the progress in an ongoing notification,
 * then offers the file for installation. onStartCommand reads the app name and URL extras, and if
 * storage is ready it shows the notification and starts a DownloadTask on a new thread. The
 * download listener passes progress to a Handler that redraws the notification's RemoteViews. When
 * the download finishes, the listener cancels that notification, asks the Handler to stop the
 * service, and either shows an error toast or posts a notification whose tap opens the package.
 */
package com.talretix.onehourteacher.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.utils.FileUtil;
import com.talretix.onehourteacher.utils.SysooLin;

public class UpdateService extends Service {
	// 定义nofification的id，关闭的时候使用
	int notificationId = 124;
	Notification notification;
	NotificationManager notificationManager;
	RemoteViews remoteViews;
	Notification.Builder builder;
	PendingIntent pendingIntent;

	String appName;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent == null) {
			stopSelf();
			// A null intent, as on a restart by the system, stops the service and asks not to be
			// restarted.
			return START_NOT_STICKY;
		}

		appName = intent.getStringExtra("Key_App_Name");
		downloadUrl = intent.getStringExtra("Key_Down_Url");

		FileUtil.prepareUpdateFile(appName);

		// When storageReady is false, the service stops without showing a notification or starting
		// a download.
		if (FileUtil.storageReady) {
			showNotification();
			startDownload();
		} else {
			stopSelf();
		}

		return super.onStartCommand(intent, flags, startId);
	}

	// 开始下载
	private String downloadUrl;

	public void startDownload() {
		downloadApk(downloadUrl);
	}

	// 显示Notification
	public void showNotification() {
		notification = new Notification(R.drawable.icon, appName + getString(2131099900), System.currentTimeMillis());

		// FLAG_ONGOING_EVENT keeps the user from dismissing the notification while the download
		// runs.
		notification.flags = Notification.FLAG_ONGOING_EVENT;

		// RemoteViews更改Notification外观
		remoteViews = new RemoteViews(getPackageName(), R.layout.view_notification);
		remoteViews.setTextViewText(R.id.tv_name, appName + getString(2131099900));
		remoteViews.setTextViewText(R.id.tv_hint, "0%");
		// Progress uses a 0 to 100 scale, matching the percentage that onProgress delivers.
		remoteViews.setProgressBar(R.id.progress, 100, 0, false);

		notification.contentView = remoteViews;

		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notificationManager.notify(notificationId, notification);
	}

	// 更新Notification
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// what 22 carries the percent in arg1, so arg1 = 40 shows 40% and fills the bar to 40
			// of 100; what 23 stops the service, and what 21 does nothing.
			if (msg.what == 21) {
			} else if (msg.what == 22) {
				remoteViews.setTextViewText(R.id.tv_hint, msg.arg1 + "%");
				remoteViews.setProgressBar(R.id.progress, 100, msg.arg1, false);
				notification.contentView = remoteViews;
				// Notifying again with the same id replaces the shown notification instead of
				// adding a new one.
				notificationManager.notify(notificationId, notification);
				
				
			} else if (msg.what == 23) {
				// 下载结束，停止服务
				stopSelf();
			}
		}
	};

	protected void downloadApk(String url) {
		SysooLin.log("apk path = "+FileUtil.updateFile.getAbsolutePath());
		new Thread(new DownloadTask(new DownLoadListener() {

			@Override
			public void onStart() {

			}

			@Override
			public void onProgress(int progress) {
				SysooLin.log("下载进度" + progress);
				// Progress goes through the Handler so that the RemoteViews and the notification
				// are changed on the Handler's thread, not on the download thread.
				handler.sendMessage(handler.obtainMessage(22, progress, 0));
			}

			@Override
			public void onFinish(boolean isSuccess, int info) {
				// The progress notification is removed before the outcome is handled, so a failed
				// download leaves no notification behind.
				notificationManager.cancel(124);
				handler.sendEmptyMessage(23);
				// info: 1 成功, 2 链接错误, 3 失败, 4 空间不足
				if (info == 3) {
					// Codes 3, 2 and 4 each show their own error toast; a code outside 1 to 4 gets
					// no message, but the service still stops through what 23.
					Toast.makeText(UpdateService.this, "下载失败", Toast.LENGTH_LONG).show();
					stopSelf();
				} else if (info == 2) {
					Toast.makeText(UpdateService.this, "下载链接错误", Toast.LENGTH_LONG).show();
					stopSelf();
				} else if (info == 4) {
					Toast.makeText(UpdateService.this, "存储空间不足", Toast.LENGTH_LONG).show();
					stopSelf();
				} else if (info == 1) {
					Uri uri = Uri.fromFile(FileUtil.updateFile);
					// ACTION_VIEW with the package MIME type lets the system installer open the
					// file when the user taps the notification.
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(uri, "application/vnd.android.package-archive");
					pendingIntent = PendingIntent.getActivity(UpdateService.this, 0, intent, 0);
					
					notification.flags = Notification.FLAG_AUTO_CANCEL;
					
					builder=new Notification.Builder(getApplicationContext());
					builder.setContentIntent(pendingIntent);
					builder.setSmallIcon(R.drawable.icon);
					builder.setContentText(appName + "  " + getString(R.string.down_complete));
					builder.setWhen(System.currentTimeMillis());
					builder.setAutoCancel(true);
					notification=builder.build();
					
					// This replaces the progress notification under the same id with a dismissable
					// one that clears itself when tapped.
					notificationManager.notify(notificationId, notification);
					stopSelf();
				}
			}

		}, url, FileUtil.updateFile.getAbsolutePath())).start();
	}
}
