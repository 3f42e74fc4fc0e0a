/*
 * Shows a rotating loading image at start-up, restores saved settings, then decides which screen
 * comes next. onCreate reads the theme and a saved XML config from shared preferences and copies
 * the server, user name and password into StreamData. If ClientCore reports a login, AcMain opens
 * at once. Otherwise the code sets up the host and asks for the best server, and that server
 * callback always runs test() and then actionToLogin(). actionToLogin waits 2000 ms on the main
 * thread, then opens AcMainStyle, AcMain or AcLogin from the player client's login state, the node
 * list and the theme.
 */
package com.MeldeRix;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.MeldeRix.entity.ConfigXml;
import com.MeldeRix.entity.PlayNode;
import com.MeldeRix.entity.Show;
import com.MeldeRix.utils.SharedPrefsUtil;
import com.MeldeRix.utils.StreamData;
import com.MeldeRix.utils.Utility;
import com.MeldeRix.utils.Utils;
import com.HkstreamNatPro.R;
import com.Player.Core.PlayerClient;
import com.Player.Source.LogOut;
import com.Player.web.response.ResponseCommon;
import com.Player.web.response.ResponseQueryUserInfo;
import com.Player.web.response.ResponseServer;
import com.Player.web.websocket.ClientCore;
import com.igexin.sdk.PushManager;
import com.qq.xgdemo.receiver.AlarmUtils;

import java.util.List;

public class AcLogo extends Activity {
	ImageView anim;
	AnimationDrawable animDrawable;
	private Handler handler;

	AppMain appMain;
	public final static int LAUNCH_SUCCESS_TO_LOGIN = 4;
	public final static int LAUNCH_FAILED = -1;
	public final static int LOGIN_FAILED = -3;
	public final static String WebSdkApi_Error = "WebSdkApi_Error";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ac_logo);
		StreamData.CustomName=this.getString(R.string.custom_name);
		LogOut.IniteWriteLog(this, null);

		anim = findViewById(R.id.loading_img);
		appMain = (AppMain) getApplicationContext();

		// The theme index is stored in AppMain first; actionToLogin reads it back later, where
		// style 1 selects AcMainStyle.
		int theme = SharedPrefsUtil.getValue(this, "theme", 0);
		appMain.setThemeStyle(theme);
		ConfigXml tmpXml = new ConfigXml();
		try {
			// With no saved config the parser gets a bare root element. Any exception from parsing
			// or reading the fields is caught and printed, so start-up continues with whatever
			// StreamData already holds.
			String xml = SharedPrefsUtil.getValue(this, StreamData.ConfigXmlname, "<root></root>");
			tmpXml.parseXml(xml);
			Log.d("tmpXml.username", tmpXml.username);
			// A saved server is used only if it is non-empty and has no colon: "host:80" is
			// ignored and the current WebAddress stays, while "host" replaces it.
			if (!(tmpXml.server.contains(":")) && !TextUtils.isEmpty(tmpXml.server))
			{
				StreamData.WebAddress = tmpXml.server;
			}
			if (!TextUtils.isEmpty(tmpXml.username))
			{
				StreamData.UserName = tmpXml.username;
			}
			if (!TextUtils.isEmpty(tmpXml.password))
			{
				StreamData.Password = tmpXml.password;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Created on the main thread, so the runnable that actionToLogin posts runs on the UI
		// thread, where startActivity and finish() are called.
		handler = new Handler();

		ClientCore clientCore = ClientCore.getInstance();
		if (clientCore != null && clientCore.IsLogin()) {
			startActivity(new Intent(AcLogo.this, AcMain.class));
			finish();
		} else {
			AlarmUtils.openPush(AcLogo.this);
			connectToBestServer(clientCore);
		}
	}

	public void connectToBestServer(ClientCore clientCore) {
		appMain.setClientCore(clientCore);
		int lang;
		// Language code passed to setupHost: 2 when Utility.isZh reports a Chinese locale, 1
		// otherwise.
		if (Utility.isZh(this)) {
			lang = 2;
		} else {
			lang = 1;
		}
		clientCore
				.setupHost(this, StreamData.WebAddress, 0, Utils.getImsi(this),
						lang, StreamData.CustomName, Utils.getVersionName(this), "",
						"");
		clientCore.setSaveDirName(StreamData.NodelistXmlname);
		// Failure here only logs, with a toast added for a non-200 code. Every path still falls
		// through to test() and actionToLogin(), so the splash moves on once this callback fires.
		clientCore.getCurrentBestServer(this, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				ResponseServer responseServer = (ResponseServer) msg.obj;
				if (responseServer == null || responseServer.h == null) {

					Log.e(WebSdkApi_Error, "获取服务器失败! error=" + msg.what);
				} else {
					if (responseServer.h.e == 200) {

					} else {
						Log.e(WebSdkApi_Error,
								"获取服务器失败! code=" + responseServer.h.e);
						Show.toast(AcLogo.this, R.string.connectserverfail);
					}
				}
				test();
				actionToLogin();
				super.handleMessage(msg);
			}
		});
	}

	private void actionToLogin() {
		// The worker thread only posts to the main-thread handler, so both the 2000 ms wait and
		// the navigation happen on the UI thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						PlayerClient playclient = appMain.getPlayerclient();
						List<PlayNode> nodeList = appMain.getNodeList();
						// The main screen opens only when the player client is logged in and the
						// node list has at least one entry; a null client or list goes to AcLogin.
						if (playclient != null && playclient.IsLogin()
								&& nodeList != null && nodeList.size() > 0) {
							if (appMain.getThemeStyle() == 1) {
								startActivity(new Intent(AcLogo.this,
										AcMainStyle.class));
							} else {
								startActivity(new Intent(AcLogo.this,
										AcMain.class));
							}
						} else {
							startActivity(new Intent(AcLogo.this, AcLogin.class));
						}
						// Finishing takes the splash off the back stack, so Back cannot return to
						// it.
						finish();
					}
				}, 2000);
			}
		}).start();

	}

	@Override
	protected void onResume() {
		// Reloaded on every resume; the linear interpolator keeps the rotation at a steady speed.
		Animation operatingAnim = AnimationUtils.loadAnimation(this,
				R.anim.loading_anim);
		operatingAnim.setInterpolator(new LinearInterpolator());
		anim.startAnimation(operatingAnim);
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * The first flag is false, so the push request is never sent. The second is true, so each call
	 * queries user info for a fixed account name and only logs the result: 200 prints the JSON
	 * body, 406 reports a bad user name, and other codes or a null response log a failure.
	 */
	private void test() {
		ClientCore clientCore = ClientCore.getInstance();

		boolean isTestsetUserPushWithNoLogin = false;
		if (isTestsetUserPushWithNoLogin) {
			String clientID = PushManager.getInstance().getClientid(this);

			clientCore.setUserPushWithNoLogin(0, "testuser_a", clientID,
					new Handler() {
						@Override
						public void handleMessage(Message msg) {
							ResponseCommon responseCommon = (ResponseCommon) msg.obj;
							if (responseCommon != null
									&& responseCommon.h != null
									&& responseCommon.h.e == 200) {
								Log.i("setUserPush", "推送开关发送成功");
							} else {
								Log.i("setUserPush", "推送开关发送失败");
							}
						}
					});

		}

		boolean isTestqueryUserInfo = true;
		if (isTestqueryUserInfo) {
			clientCore.queryUserInfo(this, "testuser_b", new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					ResponseQueryUserInfo responseQueryUserInfo = (ResponseQueryUserInfo) msg.obj;
					if (responseQueryUserInfo == null
							|| responseQueryUserInfo.h == null) {
						Log.i("queryUserInfo", "查询用户信息失败");
					} else {
						if (responseQueryUserInfo.h.e == 200) {
							Log.i("queryUserInfo",
									"查询用户信息成功！\n"
											+ responseQueryUserInfo.b
													.toJsonString());
						} else if (responseQueryUserInfo.h.e == 406) {
							Log.e("queryUserInfo", "查询用户失败! 用户名错误,");
						} else {
							Log.i("queryUserInfo", "查询用户信息失败，error="
									+ responseQueryUserInfo.h.e);
						}
					}
				}
			});

		}
	}

}
