package com.evbefen.notification;

import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.support.v4.b.bf;

/**
 * Process-wide singleton. Every notification uses one id, so a new one replaces the last.
 */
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

	/**
	 * Only the first caller's context is kept. Contexts passed on later calls are ignored.
	 */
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
		bf nBuilder = new bf(
				context)
				.a(android.R.drawable.ic_menu_view)
				.a("Example Company")
				.d(true)
				.c(true)
				.b(msg);

		// Cancelling the fixed id first leaves at most one notification from this helper showing.
		this.notificationManager.cancel(this.notificationId);

		// Post the notification
		this.notificationManager.notify(this.notificationId, nBuilder.b());
	}

	public void showNotificationWithUri(String msg, Uri uri) {
		bf nBuilder = new bf(
				context)
				.a(android.R.drawable.ic_menu_view)
				.a("Example Company")
				.d(true)
				.a(uri)
				.c(true)
				.b(msg);

		// Same single-id replacement as showNotification.
		this.notificationManager.cancel(this.notificationId);

		// Post the notification
		this.notificationManager.notify(this.notificationId, nBuilder.b());
	}


}
