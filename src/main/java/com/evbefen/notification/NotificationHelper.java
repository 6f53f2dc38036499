/*
 * Posts status notifications through one lazily created, process-wide instance, which keeps the
 * context from the first getInstance call and ignores the contexts passed later. Both show methods
 * reuse one fixed notification id, so each new message replaces the one before it.
 */
package com.evbefen.notification;

import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

public class NotificationHelper {
	private int notificationId = 0xff;
	private static NotificationHelper instance = null;
	private Context context;
	private NotificationManager notificationManager;

	private NotificationHelper(Context context) {
		super();
		this.context = context;
		this.notificationManager = (NotificationManager) this.context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public static synchronized NotificationHelper getInstance(Context context) {
		if (instance == null) {
			instance = new NotificationHelper(context);
		}
		return instance;
	}

	public void cancelAll() {
		this.notificationManager.cancelAll();
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}


	public void showNotification(String msg) {
		NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(
				context)
				.setSmallIcon(android.R.drawable.ic_menu_view)
				.setContentTitle("Example Company")
				.setAutoCancel(true)
				.setOnlyAlertOnce(true)
				.setContentText(msg);

		// Cancelling first makes the notify below a fresh post rather than an update, so
		// setOnlyAlertOnce does not silence repeated messages.
		this.notificationManager.cancel(this.notificationId);

		// Post the notification
		this.notificationManager.notify(this.notificationId, nBuilder.getNotification());
	}

	/**
	 * Same as showNotification, plus a sound taken from the given URI.
	 */
	public void showNotificationWithUri(String msg, Uri uri) {
		NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(
				context)
				.setSmallIcon(android.R.drawable.ic_menu_view)
				.setContentTitle("Example Company")
				.setAutoCancel(true)
				.setSound(uri)
				.setOnlyAlertOnce(true)
				.setContentText(msg);

		this.notificationManager.cancel(this.notificationId);

		// Post the notification
		this.notificationManager.notify(this.notificationId, nBuilder.getNotification());
	}


}
