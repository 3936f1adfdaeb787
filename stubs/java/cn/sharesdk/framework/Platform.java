// Stand-in for ShareSDK's Platform (a sign-in and share service, not rebuilt). Its client counts as
// installed when the package manager knows the client app's package. showUser signs in with the id
// held in signInUserId, or is cancelled when none is set; share completes when the client is
// installed and fails otherwise. Listeners are told on the main thread.
package cn.sharesdk.framework;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {
	public static final int SHARE_WEBPAGE = 4;
	static final int ACTION_USER_INFOR = 8;
	static final int ACTION_SHARE = 9;

	/** The third-party user id a sign-in gives back: set by a test or the start example; null = the user cancels. */
	public static String signInUserId;

	private final String name;
	private final String clientPackage;
	private final PlatformDb db = new PlatformDb();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private PlatformActionListener listener;
	private boolean ssoDisabled;

	protected Platform(String name, String clientPackage) {
		this.name = name;
		this.clientPackage = clientPackage;
	}

	public boolean isClientValid() {
		if (ShareSDK.context == null) {
			return false;
		}
		try {
			ShareSDK.context.getPackageManager().getPackageInfo(clientPackage, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Forgets the signed-in user. */
	public void removeAccount() {
		db.userId = null;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void SSOSetting(boolean disabled) {
		ssoDisabled = disabled;
	}

	public PlatformDb getDb() {
		return db;
	}

	/** Signs in (account is unused) and reports the user to the listener. */
	public void showUser(String account) {
		final String id = signInUserId;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (id == null) {
					if (listener != null) {
						listener.onCancel(Platform.this, ACTION_USER_INFOR);
					}
					return;
				}
				db.userId = id;
				if (listener != null) {
					HashMap<String, Object> user = new HashMap<String, Object>();
					user.put("id", id);
					listener.onComplete(Platform.this, ACTION_USER_INFOR, user);
				}
			}
		});
	}

	public void share(final ShareParams params) {
		final boolean installed = isClientValid();
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				if (installed) {
					listener.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>(params.values));
				} else {
					listener.onError(Platform.this, ACTION_SHARE, new IllegalStateException(name + " client not installed"));
				}
			}
		});
	}

	/** What a share sends. */
	public static class ShareParams {
		final HashMap<String, Object> values = new HashMap<String, Object>();

		public void setTitle(String title) {
			values.put("title", title);
		}

		public void setText(String text) {
			values.put("text", text);
		}

		public void setUrl(String url) {
			values.put("url", url);
		}

		public void setTitleUrl(String titleUrl) {
			values.put("titleUrl", titleUrl);
		}

		public void setImageUrl(String imageUrl) {
			values.put("imageUrl", imageUrl);
		}

		public void setImagePath(String imagePath) {
			values.put("imagePath", imagePath);
		}

		public void setShareType(int shareType) {
			values.put("shareType", shareType);
		}
	}
}
