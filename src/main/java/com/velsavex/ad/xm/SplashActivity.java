/*
 * Runs the launch screen: it gets privacy-consent agreement, then game-center login, then
 * optionally a splash ad, and finally opens the configured main activity. On first launch,
 * showDialogYsxy shows a consent dialog. Once agreement is stored in shared preferences, later
 * launches skip the dialog and go straight to login. After login, portrait configurations open the
 * main activity at once. Other orientations post MSG_CHECK_MISPLASH, and SplashHandler polls until
 * XiaomiAd.miSplashEnd is set, then creates the ad, checks permissions and loads it. Every exit
 * goes through goPage, either directly or through MSG_FINISH_MY_SPLASH on mHandler.
 */
package com.velsavex.ad.xm;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.velsavex.common.LogUtil;
import com.velsavex.common.NavbarUtil;
import com.velsavex.configs.AdConfig;
import com.velsavex.jni.JNIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")  public class SplashActivity extends BaseActivity {
	private static final int SPLASH_TIME_MS = 2000;
	private static final int MSG_CHECK_MISPLASH = 1000;
	private static final int MSG_FINISH_MY_SPLASH = 2000;
	private static final int CHECK_INTERVAL_MS = 200;

	/**
	 * Handshake between ad callbacks and the pause/resume lifecycle. It makes sure navigation
	 * waits until the activity is in the foreground.
	 */
	private boolean canJump = false;
	/**
	 * Becomes the ad's splashAdTimeOut in requestAd. The handler raises it from 1000 to 3000
	 * before creating the ad.
	 */
	private int timeout = 1000;
	private Activity mActivity = null;
	private AdConfig adConfig= null;
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the activity, so
	 * both message codes are handled there.
	 */
	private SplashHandler mHandler= new SplashHandler();
	private AlertDialog alertd=null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mActivity = this;
		NavbarUtil.hideNavbar(this);
		setContentView(R.layout.welcome_layout);
		try {
			RelativeLayout mainLayout = findViewById(R.id.mainlayout);
			ImageView logo = findViewById(R.id.logo);
			// Picks the logo by package-name prefix. Any other package keeps the image set in
			// welcome_layout.
			if (getPackageName().startsWith("com.ywhy")){
				logo.setImageResource(R.drawable.yw_logo); //设置一个自定义的图片
			}else if (getPackageName().startsWith("com.qhwl")){
				logo.setImageResource(R.drawable.qh_logo); //设置一个自定义的图片
			}else if (getPackageName().startsWith("com.jfwx")){
				logo.setImageResource(R.drawable.jf_logo); //设置一个自定义的图片
			}
		}catch (Exception e){
			showDialogYsxy();
			e.printStackTrace();
		}

		LogUtil.debug(JNIHelper.getSdkConfig().adName,">>>init:eeee：" );
		// Read here because later steps use it: splash_pos_id when creating the ad, and mainClass
		// in goPage.
		adConfig = JNIHelper.getAdConfig("XiaomiAd");
		showDialogYsxy();
	}//onCreate

	protected void onPause(){
		super.onPause();
		// Cleared so that an ad skip or dismiss that arrives while the activity is in the
		// background only arms the flag and does not navigate.
		canJump= false;
	}

	protected void onResume(){
		super.onResume();
		// Example: the ad is dismissed while paused, so canJump goes from false to true. On the
		// next onResume the flag is true, so the activity navigates. On a first resume with the
		// flag still false, it only arms the flag.
		if(canJump)
			goDummyHomePage();

		canJump= true;
	}

	private MMAdSplash mAdSplash;
	private void requestAd() {
		// Swaps in the ad layout first, because splash_container is looked up from this layout
		// below.
		setContentView(R.layout.activity_xm_splash);

		LogUtil.debug(JNIHelper.getSdkConfig().adName,">>>init:333333333" + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M));

		/**创建MMAdConfig对象实例**/
		MMAdConfig mAdConfig = new MMAdConfig();
		mAdConfig.supportDeeplink=true;
		mAdConfig.imageHeight = 1920;
		mAdConfig.imageWidth = 1080;
		mAdConfig.viewWidth = 1080;
		mAdConfig.viewHeight = 1920;
		// Set to 3000 by the handler before the ad is created.
		mAdConfig.splashAdTimeOut = timeout;

		//必填,传入当前的Activity
		mAdConfig.setSplashActivity(this);
		//必填,传入广告ViewGroup容器
		mAdConfig.setSplashContainer(findViewById(R.id.splash_container));

		MMAdSplash.SplashAdInteractionListener mSplashAdInteractionListener = new MMAdSplash.SplashAdInteractionListener() {
			@Override
			public void onAdShow() {
			}

			@Override
			public void onAdClicked() {
			}

			@Override
			public void onAdSkip() {
				// Same handshake as onResume: navigate now if the activity is resumed, otherwise
				// leave it to the next onResume.
				if(canJump)
					goDummyHomePage();
				else
					canJump= true;
			}

			// Any load or show failure skips the ad and opens the main class.
			@Override
			public void onError(MMAdError error) {
				LogUtil.debug(JNIHelper.getSdkConfig().adName,">>>init:22222222"+error.errorMessage+"code"+error.errorCode);
				goDummyHomePage();
			}

			@Override
			public void onAdDismissed() {
				if(canJump)
					goDummyHomePage();
				else
					canJump= true;
			}

		};
		/**将splashAdInteractionListener注册到MMAdSplash**/
		mAdSplash.load(mAdConfig, mSplashAdInteractionListener);
	}

	/**====================================  权限处理  ======================================*/
	private void checkAndRequestPermission() {
		List<String> lackedPermission = new ArrayList<String>();
		// checkSelfPermission exists from API 23. The handler calls this method only on those
		// versions.
		if (!(checkSelfPermission( Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {

			lackedPermission.add(Manifest.permission.READ_PHONE_STATE);//电话状态
		}
		if (!(checkSelfPermission( Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {

			lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);//存储空间
		}
		// Nothing is missing, so the ad loads with no prompt.
		if (lackedPermission.size() == 0) {
			requestAd();
		} else {
			LogUtil.debug(JNIHelper.getSdkConfig().adName,">>>init:77777777777" + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M));

			// The request code 1024 must match the check in onRequestPermissionsResult, or the
			// grant is treated as a denial.
			String[] requestPermissions = new String[lackedPermission.size()];
			lackedPermission.toArray(requestPermissions);
			// 2. 申请权限
			requestPermissions(requestPermissions, 1024);
			// The ad waits for onRequestPermissionsResult.
		}
	}

	/**
	 * Returns true for an empty array, so an empty result with code 1024 still loads the ad.
	 */
	private boolean hasAllPermissionsGranted(int[] grantResults) {
		for (int grantResult : grantResults) {
			if (grantResult == PackageManager.PERMISSION_DENIED) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Any other request code, or any denial, falls through to the toast and opens the main
		// class.
		if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
			requestAd();
		} else {
			// 如果用户没有授权，那么应该说明意图，引导用户去设置里面授权。
			Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
			goDummyHomePage(); //回到主界面
		}
	}

	private void goDummyHomePage()
	{
		// Posts a message instead of navigating directly, so goPage runs on the handler's looper
		// after the current callback returns.
		mHandler.sendEmptyMessage(MSG_FINISH_MY_SPLASH); //跳转下一个界面
	}

	private void goPage()
	{
		// 跳转到主界面
		JNIHelper.curActivityToActivity(this, adConfig.mainClass);
		// Closes the splash, so returning from the main activity does not show it again.
		finish(); // 关闭欢迎界面
	}

	private class SplashHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
				case MSG_CHECK_MISPLASH:
					// Polls every CHECK_INTERVAL_MS (200 ms) until the flag is set. With no end
					// condition besides the flag, polling continues for as long as it stays false.
					if ( !XiaomiAd.miSplashEnd) {
						// 检测小米开屏是否结束
						sendEmptyMessageDelayed(MSG_CHECK_MISPLASH, CHECK_INTERVAL_MS);
					}
					else {
						LogUtil.debug(JNIHelper.getSdkConfig().adName,">>>init:eeee：XiaomiAd.miSplashEnd" + XiaomiAd.miSplashEnd );
						timeout = 3000;

							/**创建MMAdSplash对象实例**/
						mAdSplash = new MMAdSplash(mActivity, adConfig.splash_pos_id);
							/**必须首先调用**/
						mAdSplash.onCreate();

						// Runtime permission prompts apply from API 23. Older versions load the ad
						// directly.
						if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							checkAndRequestPermission();
						}else {
							requestAd();
						}
					}
					break;
				case MSG_FINISH_MY_SPLASH:
					goPage(); // 跳转
					break;
			}
		}
	}

	/**
	 * Left empty so the back key does nothing while the splash is showing.
	 */
	@Override public void onBackPressed(){

	}

	public void showDialogYsxy() {
		LogUtil.debug(JNIHelper.getSdkConfig().adName,
				"显示用户隐私协议弹窗>> 本地缓存>>",
				getysxydata());

			// No stored agreement, or a stored refusal, so the dialog is shown again.
			if (!getysxydata()) {
			/* 生成一个Alert对话框 @ */
				AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            /* 获取LayoutInflater对象
             * 该对象能把XML文件转换为相应的View对象
             * 参数1 Context:视图对应的程序上下文环境
             * 参数2 根元素View的ID值
             * 返回 与XML文件相对应的View对象 */
				LayoutInflater inflater = mActivity.getLayoutInflater();

				View view = inflater.inflate(R.layout.ysxy_layout, null);

				TextView btn_agreement = view.findViewById(R.id.text5);
				//或TextView的话则设置TextView的文本为相应的超链接文字
				btn_agreement.setClickable(true);

				btn_agreement.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent_Web = new Intent();
						intent_Web.setClass(mActivity, WebActivity.class);
						mActivity.startActivity(intent_Web);

						LogUtil.debug(JNIHelper.getSdkConfig().adName,
								"显示用户隐私协议弹窗>>  查看隐私政策");
					}
				});

				TextView btn_no = view.findViewById(R.id.dialog_no);
				//或TextView的话则设置TextView的文本为相应的超链接文字
				btn_no.setClickable(true);

				btn_no.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							Map<String, Object> newdata = new HashMap<>();
							newdata.put("index", 1);
							JNIHelper.doOnEventObject("ysxy_no", newdata);
						}catch (Exception e){
							e.printStackTrace();
						}

						// Stores the refusal, so the next launch shows the dialog again, and then
						// closes the activity without logging in.
						saveysxydata(false);

						LogUtil.debug(JNIHelper.getSdkConfig().adName,
								"显示用户隐私协议弹窗>>  不同意隐私政策 退出游戏");

						alertd.dismiss();
						mActivity.finish();
					}
				});

				Button btn_ok = view.findViewById(R.id.dialog_yes);
				btn_ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Stores agreement, so later launches take the else branch and skip the
						// dialog.
						saveysxydata(true);

						if(alertd!=null){
							alertd.dismiss();
						}

					try {
						//接入防沉迷
						MiCommplatform.getInstance().requestPermission(mActivity);
						//尽量早的初始化
						MiCommplatform.getInstance().onUserAgreed(mActivity);
						// The result code is not checked, so the same branch runs whatever the
						// login outcome.
						MiCommplatform.getInstance().miLogin(mActivity, new OnLoginProcessListener() {
							public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
								// Portrait configurations skip the ad and open the main activity.
								// Any other orientation starts the polling in SplashHandler.
								if(JNIHelper.getSdkConfig().screenOrientation.equals("portrait")){
									goPage();
								}else
								{
									mHandler.sendEmptyMessage(MSG_CHECK_MISPLASH);
								}
							}
						});
					}catch (Exception e){
						// If the platform calls throw, the app opens the main activity without
						// login or ad.
						goPage();
						e.printStackTrace();
					}

						LogUtil.debug(JNIHelper.getSdkConfig().adName,
								"显示用户隐私协议弹窗>>  同意隐私政策继续游戏");
					}
				});
            /* 为AlertDialog添加相应的View对象（自定义的View对象）
             * 以相应的初始化AlertDialog对象，然后返回该对象 */
				builder.setView(view);

            /* 显示该对话框 */
				alertd = builder.show();
            /* 设置点击屏幕Dialog不消失 */
				alertd.setCanceledOnTouchOutside(false);
			}
			else {
				try {
					// The same platform sequence as the agree button, run on the UI thread, for
					// users who already agreed.
					mActivity.runOnUiThread(new Runnable() {
						public void run() {
							try {
								//接入防沉迷
								MiCommplatform.getInstance().requestPermission(mActivity);
								//尽量早的初始化
								MiCommplatform.getInstance().onUserAgreed(mActivity);
								MiCommplatform.getInstance().miLogin(mActivity, new OnLoginProcessListener() {
									public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
										if(JNIHelper.getSdkConfig().screenOrientation.equals("portrait")){
											goPage();
										}else
										{
											mHandler.sendEmptyMessage(MSG_CHECK_MISPLASH);
										}
									}
								});
							}catch (Exception e){
								goPage();
							}
						}
					});
				} catch (Exception e) {
					goPage();
					e.printStackTrace();
				}
			}
	}

	SharedPreferences sPreferences = null;
	SharedPreferences.Editor editor = null;
	/*
     * 方法描述：隐私协议数据存储
     */
	public void saveysxydata(boolean agreed) {
		sPreferences = getSharedPreferences("ysxy_config", MODE_PRIVATE);
		editor = sPreferences.edit();
		// commit writes synchronously, so the value is stored before the dialog is dismissed or
		// the activity finishes.
		editor.putBoolean("isMarried", agreed);
		editor.commit();

	}

    /*
     * 方法描述：隐私协议数据读取
     */
	public boolean getysxydata() {
		sPreferences = getSharedPreferences("ysxy_config", MODE_PRIVATE);
		// Defaults to false when no value is stored, which is why the dialog shows on first
		// launch.
		return sPreferences.getBoolean("isMarried", false);
	}
}//class
