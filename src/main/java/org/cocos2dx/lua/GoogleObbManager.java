/*
 * Drives the expansion (OBB) file lifecycle for the Lua game: it checks whether the build uses an
 * OBB, gets storage access, starts the library's download service and validates the file by size.
 * Every stage is reported to Lua as a message string through syncObbProgress on the GL thread. All
 * work hangs off the static activity set by init, so init must run first. Control goes from
 * checkAndDownloadExpansion through startValidationWithPermission to either startDownloadObb or
 * validateXAPKZipFiles, and service callbacks then arrive in onDownloadStateChanged and
 * onDownloadProgress.
 */
package org.cocos2dx.lua;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Messenger;

import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.expansion.downloader.Helpers;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.google.android.vending.expansion.downloader.IDownloaderService;
import com.google.android.vending.expansion.downloader.IStub;
import com.ixriza.sdk.component.permission.OnPermissionResultListener;
import com.ixriza.sdk.core.IxriZaPermission;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class GoogleObbManager implements IDownloaderClient {

	private final float SMOOTHING_FACTOR = 0.005f;

	public boolean mCancelValidation;
	public boolean mStatePaused;
	public int mState;

	/**
	 * Static so that startOBBAction can reach it; every manager shares it, and each init call
	 * replaces it.
	 */
	public static Cocos2dxActivity instance;
	/**
	 * Created only when a download is started; onServiceConnected reads it, so it must be set
	 * before the stub connects.
	 */
	public IStub mDownloaderClientStub;
	public IDownloaderService mRemoteService;


	public native static void nativeUncompressObbZip( String obbRootPath, String zipFilePath );

	public void init( Cocos2dxActivity in )
	{
		instance = in;
	}

	public void checkAndDownloadExpansion()
	{
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				// Builds that do not use an OBB report success at once and skip the permission
				// checks and validation.
				if ( getIsObbMode() == false )
				{
					String strMsg = String.format("{msgCode='validateObbSuccess'}");
					syncObbProgress( strMsg );
					return;
				}

				// Being able to open the existing OBB, or to create a file in the OBB directory,
				// counts as enough storage access; otherwise the user is asked, and a refusal ends
				// the process.
				if ( canReadObb() )
				{
					startValidationWithPermission();
				}
				else if ( canWriteIntoObbDir() )
				{
					startValidationWithPermission();
				} 
				else 
				{
					IxriZaPermission.requestSDCardPermission(instance, new OnPermissionResultListener() {

						@Override
						public void onGranted() {
							startValidationWithPermission();
						}

						@Override
						public void onDenied(List<String> permissions) {
							System.exit(0);
						}
					});
				}

			}
		});
	}

	private void startValidationWithPermission()
	{
		// Downloads when the file is missing or has the wrong size, and otherwise goes straight to
		// validation; the download path again needs write access to the OBB directory.
		if ( !expansionFilesDelivered() ) 
		{
			if ( canWriteIntoObbDir() )
			{
				startDownloadWithPerssmision();
			} 
			else
			{
				IxriZaPermission.requestSDCardPermission(instance, new OnPermissionResultListener() {
					@Override
					public void onGranted() {
						startDownloadWithPerssmision();
					}

					@Override
					public void onDenied(List<String> permissions) {
						System.exit(0);
					}
				} );
			}
		}
		else
		{
			validateXAPKZipFiles();
		}
	}

	private void startDownloadWithPerssmision()
	{
		// Order matters: startDownloadObb creates the stub that connect then binds to the service;
		// if no download was required, no stub is created here.
		startDownloadObb();
		if (null != mDownloaderClientStub) 
		{
			mDownloaderClientStub.connect(instance);
		}
	}

	public void startDownloadObb()
	{
		if (!expansionFilesDelivered()) {
			try {

				// Rebuilds an intent for the current activity with its launch action and
				// categories, so tapping the download notification returns to the game.
				Intent launchIntent = GoogleObbManager.instance.getIntent();
				Intent intentToLaunchThisActivityFromNotification = new Intent(GoogleObbManager.instance, GoogleObbManager.instance.getClass());
				intentToLaunchThisActivityFromNotification.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

				intentToLaunchThisActivityFromNotification.setAction(launchIntent.getAction());
				if (launchIntent.getCategories() != null) {
					for (String category : launchIntent.getCategories()) {
						intentToLaunchThisActivityFromNotification.addCategory(category);
					}
				}
				PendingIntent pendingIntent;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
					pendingIntent = PendingIntent.getActivity(GoogleObbManager.instance, 0,
							intentToLaunchThisActivityFromNotification,
							PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
				} else {
					pendingIntent = PendingIntent.getActivity(GoogleObbManager.instance, 0,
							intentToLaunchThisActivityFromNotification,
							PendingIntent.FLAG_UPDATE_CURRENT);
				}
				// If a download is needed, progress arrives through the stub's callbacks and
				// validation waits for STATE_COMPLETED; otherwise the file is already present and
				// is validated right away.
				int startResult = DownloaderClientMarshaller.startDownloadServiceIfRequired(GoogleObbManager.instance, pendingIntent, GoogleObbDownloaderService.class);
				if (startResult != DownloaderClientMarshaller.NO_DOWNLOAD_REQUIRED) {
					mDownloaderClientStub = DownloaderClientMarshaller.CreateStub(this, GoogleObbDownloaderService.class);
					return;
				}
				validateXAPKZipFiles();
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns true when the expected OBB file can be opened for reading; any IOException,
	 * including a missing file, yields false.
	 */
	private boolean canReadObb() {
		String fileName = Helpers.generateSaveFileName(instance, getObbFileName());
		boolean flag = true;

		try {
			new BufferedReader(new FileReader(fileName)).close();
			flag = false;
		} catch (IOException e) {
		}

		return !flag;
	}

	private boolean canWriteIntoObbDir() {
		// Probes write access by creating a file named dummy in the OBB save directory; the file
		// is left in place afterwards.
		String fileName = Helpers.generateSaveFileName(instance, "dummy");
		boolean flag = true;

		try {
			new BufferedWriter(new FileWriter(fileName)).close();
			flag = false;
		} catch (IOException e) {
		}

		return !flag;
	}

	@Override
	public void onDownloadStateChanged(int newState) {
		setState(newState);
		// Other states only update mState; the four failure states report DownloadError with the
		// numeric state as errorCode.
		switch ( newState )
		{
			case IDownloaderClient.STATE_COMPLETED:
			{
				validateXAPKZipFiles();
				break;
			}


			case IDownloaderClient.STATE_FAILED_CANCELED: 

			case IDownloaderClient.STATE_FAILED: 

			case IDownloaderClient.STATE_FAILED_UNLICENSED: 

			case IDownloaderClient.STATE_FAILED_FETCHING_URL: 
			{
				String strMsg = String.format("{msgCode='DownloadError', errorCode=%d}", newState);
				syncObbProgress( strMsg );
				break;
			}
		}
	}

	@Override
	public void onDownloadProgress(DownloadProgressInfo progress) {
		// Multiplies before dividing in long arithmetic to keep integer precision: 250 of 1000
		// bytes gives 25000 / 1000 = 25, sent as "25".
		String strOverallProgress = Long.toString(progress.mOverallProgress * 100L / progress.mOverallTotal);
		String strDownloadProgress = Helpers.getDownloadProgressString(progress.mOverallProgress, progress.mOverallTotal );
		String strMsg = String.format("{msgCode='UpdateProgress', progressRate='%s', fileRate='%s'}", strOverallProgress, strDownloadProgress );

		syncObbProgress(strMsg);
	}


	public void onValidateProgress( DownloadProgressInfo progress )
	{
		String strOverallProgress = Long.toString(progress.mOverallProgress * 100L / progress.mOverallTotal);
		String strDownloadProgress = Helpers.getDownloadProgressString(progress.mOverallProgress, progress.mOverallTotal );
		String strMsg = String.format("{msgCode='UpdateProgress', progressRate='%s', fileRate='%s'}", strOverallProgress, strDownloadProgress );

		syncObbProgress(strMsg);

	}

	public void syncObbProgress( final String msg )
	{
		instance.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				// On success in OBB mode the asset path is switched to the OBB file before Lua is
				// called, so the callback can already load assets from it.
				if ( msg.equals("{msgCode='validateObbSuccess'}") )
				{
					if ( GoogleObbManager.this.getIsObbMode() ) {

						Cocos2dxHelper.setAssetsPath(Helpers.generateSaveFileName(instance, getObbFileName()));
					}
				}

				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("SoraDObbDownloadCallBack", msg );
			}
		});
	}

	public boolean getIsObbMode()
	{
		// The string resource apk_expansion_file_obb must be exactly "true" to turn OBB mode on;
		// any other value turns it off.
		String isObbMode = instance.getResources().getString(Helpers.getStringResource(instance,"apk_expansion_file_obb"));
		return isObbMode.equals("true");
	}

	public String getObbFileName()
	{

		// Falls back to version code 1 if the package lookup fails, then asks the library for the
		// main expansion file name for that version.
		int versionCode = 1;
		try {
			PackageInfo packageInfo = instance.getPackageManager().getPackageInfo(instance.getApplicationInfo().packageName, 0);
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return Helpers.getExpansionAPKFileName(instance, true, versionCode);
	}

	public String getObbZipRootForDebug()
	{
		return Helpers.generateSaveFileName( instance, "" );
	}

	public boolean expansionFilesDelivered() {
		String strFileName = getObbFileName();

		// Counts as delivered only when the file exists with the configured size and
		// Helpers.getFileStatus also returns 0.
		if ( quickValidataZipFiles() == false ) {
			return false;
		}

		return Helpers.getFileStatus( instance, strFileName ) == 0;
	}

	public void validateXAPKZipFiles()
	{
		String strMsg = String.format("{msgCode='validateObbStart'}");
		syncObbProgress( strMsg );

		String strObbSize = instance.getResources().getString(Helpers.getStringResource(instance,"apk_expansion_file_size"));
		long obbFileSize = Long.parseLong( strObbSize );
		String strFileName = getObbFileName();
		// Size is the only check here; the false argument keeps a file of the wrong size on disk
		// instead of deleting it.
		if ( Helpers.doesFileExist(instance, strFileName, obbFileSize, false) ) 
		{
			Helpers.generateSaveFileName(instance, strFileName);

			strMsg = String.format("{msgCode='validateObbSuccess'}");
			syncObbProgress( strMsg );
		}
		else
		{
			strMsg = String.format("{msgCode='validateObbFail'}");
			syncObbProgress( strMsg );
		}
	}

	public boolean quickValidataZipFiles()
	{
		String strObbSize = instance.getResources().getString(Helpers.getStringResource(instance,"apk_expansion_file_size"));
		instance.getResources().getString(Helpers.getStringResource(instance,"apk_expansion_file_md5"));

		Cocos2dxHelper.getCocos2dxWritablePath();
		String strFileName = getObbFileName();

		long obbFileSize = Long.parseLong( strObbSize );
		if ( Helpers.doesFileExist(instance, strFileName, obbFileSize, false) == false ) 
		{
			return false;
		}



		return true;
	}

	public void setState(int newState) {
		// Only a change of state is stored, so repeated reports of the same state do nothing here.
		if (mState != newState) {
			mState = newState;
			Helpers.getDownloaderStringResourceIDFromState(instance, newState);
		}
	}

	@Override
	public void onServiceConnected( Messenger m )
	{
		// Wraps the service messenger in a proxy and gives it the client stub's messenger so the
		// service can send progress back; mDownloaderClientStub must be non-null at this point.
		mRemoteService = DownloaderServiceMarshaller.CreateProxy(m);
		mRemoteService.onClientUpdated(mDownloaderClientStub.getMessenger());
	}

	public static void startOBBAction()
	{
		// Reports success to Lua without any validation, first moving to the UI thread and then,
		// through syncObbProgress, to the GL thread; it uses the static instance, so init must
		// have run.
		if ( AppActivity.getObbManager() != null )
		{
			instance.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					String strMsg = String.format("{msgCode='validateObbSuccess'}");
					AppActivity.getObbManager().syncObbProgress(strMsg);
				}
			});
		}
	}

}
