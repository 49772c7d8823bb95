/*
 * Connects Lua game script calls to Android features: saving and sharing images, opening app
 * settings, and text sharing to messaging apps. init stores the activity in a static field, and
 * most other methods dereference it, so init must run first. The image paths ask the permission
 * SDK for storage access. On grant they re-encode the source file as a JPEG copy through
 * saveImage, then pass that copy to the gallery or to a share chooser. Outcomes return to Lua on
 * the GL thread through sendShareResult2Lua as strings such as saveSuccess, shareSuccess or
 * BigDeny.
 */
package org.cocos2dx.lua;

import and.onemt.war.ar.R;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.ixriza.sdk.component.permission.OnPermissionResultListener;
import com.ixriza.sdk.core.IxriZaPermission;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class AchievementModule {
	/**
	 * Set only by init and never cleared. Most methods dereference it without a null check;
	 * sendShareResult2Lua alone skips its work when it is null.
	 */
	private static Cocos2dxActivity instance;
	private static final String TAG = "AchievementClass";

	public static final int SHARE_RESPONSE_PERMSSION_RESULT = 20001;
	public static final int SAVE_RESPONSE_PERMSSION_RESULT = 20002;
	/**
	 * Request code that shareImages passes to startActivityForResult; onShareResult reacts only to
	 * this value.
	 */
	public static final int SHARE_RESPONSE_POST2APP_RESULT = 20003;

	private static boolean isGranted = false;

	private static String saveFileName = "";
	private static String shareWordString = "";
	private static String shareFileName = "";

	/**
	 * Only null or a zero-length string counts as empty; a string of spaces such as "  " returns
	 * false.
	 */
	private static boolean IsNullOrEmpty(String str){
		if (str == null  || str.length() == 0) {
			return true;
		}
		return  false;
	}
	/**
	 * 判断是否安装了某软件
	 *
	 * @param packageName 软件包名
	 * @return true 已安装  false 未安装
	 */
	private static boolean checkApkExist(String packageName) {
		// A null or empty package name returns false without querying the package manager.
		if (packageName == null || "".equals(packageName))
			return false;
		try {
			// A package that is not installed makes getApplicationInfo throw
			// NameNotFoundException, which is logged and mapped to false.
			ApplicationInfo info = instance.getPackageManager()
					.getApplicationInfo(packageName,
							0);
			return info != null;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * On grant, the file is decoded, copied into files/Sultans, inserted into the system gallery
	 * and announced to the media scanner. Lua then gets saveSuccess. A missing inFile, a failed
	 * write or an IOException sends nothing to Lua, and a denial sends BigDeny.
	 */
	public static void copyToPicturesDoucument(final String inFile, final String saveName){
		OnPermissionResultListener permissionResultListener = new OnPermissionResultListener() {
			@Override
			public void onGranted() {
				File file = new File(inFile);
				try {
					if (file.exists()) {
						// decodeFile yields null for a file it cannot decode; saveImage then
						// returns null and this branch ends without telling Lua.
						Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
						File newFile = saveImage(bitmap);
						if (newFile == null)
							return;
						// Adds the JPEG copy to the system media store; the scanner broadcast
						// below also asks for the copy's own path to be indexed.
						MediaStore.Images.Media.insertImage(instance.getContentResolver(), newFile.getAbsolutePath(), null, null);

						Uri uri = Uri.fromFile(newFile);
						Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
						instance.sendBroadcast(intent);
						sendShareResult2Lua("saveSuccess");
			 		}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onDenied(List<String> deniedPermissions) {
				sendShareResult2Lua("BigDeny");
			}
		};
		// All work happens in the listener callbacks, after the SDK reports the permission
		// outcome.
		IxriZaPermission.requestSDCardPermission(instance, permissionResultListener);
	}

	public static String getDocumentPath(){
		String filePath;
		// When external storage is mounted, the app-specific external files directory is used;
		// otherwise the internal files directory plus a trailing separator, e.g. filesDir + "/".
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
			filePath = instance.getExternalFilesDir("").toString();
		}else {
			filePath = instance.getFilesDir() + File.separator;
		}
		File file = new File(filePath);
		if (!file.exists()) {
			file.mkdirs();
		}
		Log.d(TAG, "filePath====>" + filePath);
		return filePath;
	}

	public static void init(Cocos2dxActivity activity, Bundle savedInstanceState) {
		// Must run before every other public method, since they read this field to reach the
		// activity.
		instance = activity;
	}
	
	/**谷歌成就服务初始化**/
	public static void initGoogleAchi() {
	}

	public static void login2Google() {
		
	}
	
	public static void unlockAchi(String idString) {
		if ("fa" == TargetConfigure.getChannel()) //伊朗版 不使用成就
			return;
			
		Log.d(TAG, "ID:"+idString);
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {

			}
		});
	}
	
	public static void showGoogleAchi() {
		if ("fa" == TargetConfigure.getChannel())	//伊朗版 不使用成就
			return;
			
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
			}
		});
	}
	
	public static void upDateGoogleAchiList(String achiList) {
		if ("fa" == TargetConfigure.getChannel()) //伊朗版 不使用成就
			return;
			
				Log.d(TAG, "achiList:"+achiList);
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String[] listString = achiList.split(",");
				
			}
		});
		
		
	}
	
	public static void isConnect() {
		if ("fa" == TargetConfigure.getChannel()) //伊朗版 不使用成就
			return ;

		// Constant, so Lua always receives "false" here; the "fa" channel returns earlier and gets
		// no callback at all.
		final boolean isBinding = false;
		Log.i(TAG, "isBinding:"+Boolean.toString(isBinding));
		// Posted to the GL thread so the Lua call runs on the engine's thread, as
		// sendShareResult2Lua also does.
		instance.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("achievementModule_adnroid_callBackisConnect",Boolean.toString(isBinding));
			}
		});
	}

	/*
	 * 用来设置权限
	 * */
	public static void openAlbumSetting() {
		instance.runOnUiThread(new Runnable() {
			public void run() {
				// The "package:" URI makes the details-settings intent open this app's own
				// settings page.
				Uri uri = Uri.parse("package:" + instance.getPackageName());
				Intent albumSettingIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
				instance.startActivity(albumSettingIntent);
			}
		});
	}

	public static void openWithFacebook(final String CUSTOM_URL, final String str) {
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// CUSTOM_URL is opened only when the Facebook app is installed; otherwise str is
				// opened by whatever handles it. A missing handler is swallowed, so the caller
				// gets no feedback.
				boolean isFbInstalled = checkApkExist("com.facebook.katana");
				try {
					if (isFbInstalled) {
						Uri uri = Uri.parse(CUSTOM_URL);
						Intent Fbintent = new Intent(Intent.ACTION_VIEW, uri);
						instance.startActivity(Fbintent);
					} else {
						Uri uri = Uri.parse(str);
						Intent Fbintent = new Intent(Intent.ACTION_VIEW, uri);
						instance.startActivity(Fbintent);
					}
				} catch (ActivityNotFoundException noAppException) {

				}
			}
		});
	}

	public static File saveImage(Bitmap bitmap) {
		// The copy lives in the app's internal files directory under Sultans. Its name is the
		// current time in milliseconds, e.g. 123456789 gives 123456789.jpg.
		File appDir = new File(instance.getFilesDir(), "Sultans");
		if (!appDir.exists()) {//如果目录不存在
			appDir.mkdir();//创建目录
		}
		String fileName =  System.currentTimeMillis() + ".jpg";//获取当前系统时间作为文件名称
		File file = new File(appDir, fileName);//创建文件路径
		try {
			boolean written;
			try (FileOutputStream fos = new FileOutputStream(file)) {
				// A null bitmap short-circuits to written = false without calling compress. The
				// stream is closed by try-with-resources before the check, and the file it created
				// is deleted below.
				written = bitmap != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
			}
			if (!written) {
				file.delete();
				return null;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			file.delete();
			return null;
		}
		// null is returned when the write failed, so callers can tell.
		return file;
	}


	public static void shareImages(final String sayWord, final String filePath) {
		OnPermissionResultListener permissionResultListener = new OnPermissionResultListener() {
			@Override
			public void onGranted() {
				// The intent is built and launched on the UI thread.
				instance.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						File file = new File(filePath);
						if (file.exists()) {
							Log.d(TAG, "file路径=" + filePath);
							try {
								Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
								Log.d(TAG, "图像大小=" + bitmap.getByteCount());
								File newFile = saveImage(bitmap);
								Uri uri = null;
								if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
									uri = Uri.fromFile(newFile);
								} else {
									uri = FileProvider.getUriForFile(instance, instance.getPackageName() + ".provider", newFile);
								}

								Intent intent = new Intent();
								intent.setAction(Intent.ACTION_SEND);
								intent.putExtra(Intent.EXTRA_TEXT, sayWord);//文本
								intent.putExtra(Intent.EXTRA_STREAM, uri);//图片

								intent.setType("image/*");
								intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
								// The empty chooser title is passed as given; the request code
								// lets onShareResult recognise the chooser's return.
								instance.startActivityForResult(Intent.createChooser(intent, ""), SHARE_RESPONSE_POST2APP_RESULT);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
			}

			@Override
			public void onDenied(List<String> deniedPermissions) {
				sendShareResult2Lua("BigDeny");
			}
		};
		IxriZaPermission.requestSDCardPermission(instance, permissionResultListener);

	}

	public static boolean judgeGooglePlay() {
		// True only when the Play Store package is installed; nothing is checked about it beyond
		// that.
		return checkApkExist("com.android.vending");
	}

	/******************************各种分享********************************/
	public static void sendWhatsApp(final String str) {
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				boolean isWhatsappInstalled = checkApkExist("com.whatsapp");
				if (isWhatsappInstalled) {
					Intent share = new Intent();
					share.setAction(Intent.ACTION_SEND);
					share.setPackage("com.whatsapp");
					// With null or empty str the intent carries only the action and package, with
					// no type or extras.
					if (!IsNullOrEmpty(str)) {
						String logoPath = "client_logo.png";
						File logoFile = new File(instance.getResources().getAssets().toString() + "/" + logoPath);
						String assetspath = logoFile.getPath();
						// The logo is attached as an image stream only when the built path names
						// an existing regular file; otherwise the share falls back to plain text
						// with the same subject.
						if (logoFile.exists() && logoFile.isFile()) {
							Uri imageUri = Uri.fromFile(logoFile);
							share.setType("image/jpg");
							share.putExtra(Intent.EXTRA_STREAM, imageUri);//图片
							share.putExtra(Intent.EXTRA_TEXT, str);//text
							share.putExtra(Intent.EXTRA_SUBJECT, "KOH");//标题
						} else {
							share.setType("text/plain");
							share.putExtra(Intent.EXTRA_SUBJECT, "KOH");
							share.putExtra(Intent.EXTRA_TEXT, str);
						}

					}
					try {
						instance.startActivity(share);
					} catch (ActivityNotFoundException noAppException) {

					}
				} else {
					// The toast text resource depends on the channel: "ar" gets whatsapp_fail, and
					// every other channel gets whatsapp_fail_en.
					if ("ar" == TargetConfigure.getChannel())
						Toast.makeText(instance, R.string.whatsapp_fail,
								Toast.LENGTH_SHORT).show();
					else
						Toast.makeText(instance, R.string.whatsapp_fail_en,
								Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	public static void sendTelegram(final String str) {
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// If Telegram is missing, a fixed English toast is shown; a failed launch is
				// swallowed without feedback.
				boolean isFbInstalled = checkApkExist("org.telegram.messenger");
				if (isFbInstalled) {
					Intent share = new Intent(Intent.ACTION_SEND);
					share.setType("text/plain");
					share.setPackage("org.telegram.messenger");
					share.putExtra(Intent.EXTRA_TEXT, str);
					try {
						instance.startActivity(share);
					} catch (ActivityNotFoundException e) {

					}

				} else {
					Toast.makeText(instance, "Telegram not Installed",
							Toast.LENGTH_SHORT).show();
				}

			}
		});
	}

	public static void sendTwitter(final String str) {

		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Same pattern as sendTelegram, but the try also covers the toast branch.
				boolean isTwInstalled = checkApkExist("com.twitter.android");
				try {
					if (isTwInstalled) {
						Intent tweet = new Intent(Intent.ACTION_SEND);
						tweet.setType("text/plain");
						tweet.setPackage("com.twitter.android");
						tweet.putExtra(Intent.EXTRA_TEXT, str);
						instance.startActivity(tweet);
					} else {
						Toast.makeText(instance, "Twitter not Installed",
								Toast.LENGTH_SHORT).show();
					}
				} catch (ActivityNotFoundException e) {

				}
			}
		});
	}


	private static void sendShareResult2Lua(final String ret) {
		// If init never ran, the result is dropped silently rather than throwing.
		if (instance != null) {
			instance.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					// Lua receives ret as the single string argument, e.g. saveSuccess,
					// shareSuccess or BigDeny.
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("userSDKManager_commonShare_callBack",ret);
				}
			});
		}
	}


	public static void onShareResult(int requestCode, int resultCode, Intent data) {
		// resultCode is only logged. shareSuccess is sent for any result the chooser returns,
		// including a cancelled share.
		if (requestCode == SHARE_RESPONSE_POST2APP_RESULT) {
			Log.d(TAG, "resultCode:" + resultCode);
			sendShareResult2Lua("shareSuccess");
		}
	}


}
