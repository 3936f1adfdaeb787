// Stand-in for ShareSDK's PlatformDb (not served): what a platform keeps of its signed-in user.
package cn.sharesdk.framework;

public class PlatformDb {
	String userId;
	// The sign-in stand-in knows only the id: no profile name, gender or picture.
	String userName, userGender, userIcon;

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserGender() {
		return userGender;
	}

	public String getUserIcon() {
		return userIcon;
	}
}
