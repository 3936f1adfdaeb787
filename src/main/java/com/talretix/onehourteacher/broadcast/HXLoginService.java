/*
 * Logs the current app user into the chat server in the background, then stops itself once it
 * succeeds or finds no user to log in. Each start command posts a login attempt to a Handler
 * created in onCreate. On success, login2 saves the credentials on the app object, loads local
 * groups and conversations, seeds three built-in contact entries, and broadcasts the register
 * action. On failure the same runnable is posted again after one minute, so retries go on until a
 * login succeeds or onDestroy removes the pending attempt.
 */
package com.talretix.onehourteacher.broadcast;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.db.UserDao;
import com.easemob.chatuidemo.domain.User;
import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.utils.SysooLin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 服务来登录环信，登录成功后自己销毁
 */
public class HXLoginService extends Service {

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The Handler is bound to the thread running onCreate, so every login attempt, including
		// the delayed retries, runs on that thread.
		handler=new Handler();
		loginRunnable=new Runnable() {
			@Override
			public void run() {
				login2();
			}
		};
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Each start request queues one immediate attempt, so several start requests queue several
		// attempts.
		handler.post(loginRunnable);
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removing the runnable drops any retry that is still waiting out its one-minute delay.
		handler.removeCallbacks(loginRunnable);
		handler=null;
	}

	Handler handler;
	Runnable loginRunnable;
	
	public void login2() {
		// A missing user, a null id or an empty id skips the login and stops the service at once.
		if (MyApp.getInstance().getLoginUser() != null
				&& MyApp.getInstance().getLoginUser().getYongHuId() != null
				&& !TextUtils.isEmpty(MyApp.getInstance().getLoginUser().getYongHuId())
				) {
			// 登录到环信服务器

			EMChatManager.getInstance().login(
					MyApp.getInstance().getLoginUser().getYongHuId(), "123456", new EMCallBack() {

						@Override
						public void onSuccess() {
							// The stored user name is the user id, and the stored password is the
							// same literal that was passed to login.
							MyApp.getInstance().setUserName(
									MyApp.getInstance().getLoginUser().getYongHuId());
							MyApp.getInstance().setPassword("123456");
							try {
								SysooLin.log("环信登录成功");
								// 加载所有本地群和会话
								EMGroupManager.getInstance().loadAllGroups();
								EMChatManager.getInstance().loadAllConversations();
								// 保存默认的通讯录条目
								saveContactList2();
							} catch (Exception e) {
								e.printStackTrace();
							}
							// The broadcast and stopSelf run even if loading or contact seeding
							// threw, because the block above catches every Exception.
							sendBroadcast(new Intent().setAction("com.teacher.register"));//注册成功广播
							stopSelf();
							if (MyApp.getInstance().getLoginUser() != null
									&& MyApp.getInstance().getLoginUser().getNiCheng() != null) {
								boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(
										MyApp.getInstance().getLoginUser().getNiCheng());
								if (!updatenick) {
									SysooLin.log("更新当前用户昵称失败");
								}
							}

						}

						@Override
						public void onProgress(int progress, String status) {
						}

						@Override
						public void onError(int code, final String message) {
							// 一分钟后重试登录
							handler.postDelayed(loginRunnable, 60000);
							SysooLin.log("环信登录失败： " + message);
						}
					});
		}else {
			stopSelf();
		}
	}
	
	/**
	 * 生成申请与通知、群聊、Robot条目，存入内存和数据库
	 */
	final void saveContactList2() {
		// The map keys match each entry's username, so the new-friends, groups and robots
		// placeholders each appear exactly once, with nicks taken from string resources.
		Map<String, User> userlist = new HashMap<String, User>();
		// 添加user"申请与通知"
		User newFriends = new User();
		newFriends.setUsername("item_new_friends");
		String strChat = getResources()
				.getString(R.string.Application_and_notify);
		newFriends.setNick(strChat);

		userlist.put("item_new_friends", newFriends);
		// 添加"群聊"
		User groupUser = new User();
		String strGroup = getResources().getString(R.string.group_chat);
		groupUser.setUsername("item_groups");
		groupUser.setNick(strGroup);
		groupUser.setHeader("");
		userlist.put("item_groups", groupUser);
		// 添加"Robot"
		User robotUser = new User();
		String strRobot = getResources().getString(R.string.robot_chat);
		robotUser.setUsername("item_robots");
		robotUser.setNick(strRobot);
		robotUser.setHeader("");
		userlist.put("item_robots", robotUser);

		// 存入内存
		((DemoHXSDKHelper) HXSDKHelper.getInstance()).setContactList(userlist);
		
		// 存入db
		UserDao dao = new UserDao(getApplicationContext());
		// The same three users that the helper now holds in memory are also written to the
		// database through UserDao.
		List<User> users = new ArrayList<User>(userlist.values());
		dao.saveContactList(users);
	}
}
