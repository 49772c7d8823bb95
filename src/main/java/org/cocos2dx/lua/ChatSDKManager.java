/*
 * Static bridge between the Lua game layer and the host activity: once init stores the activity,
 * mute changes are pushed to Lua on the GL thread and the social page is opened on the UI thread.
 */
package org.cocos2dx.lua;

import com.ixriza.sdk.entry.IxriZaCommunity;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class ChatSDKManager
{

    private static final String TAG = "org.cocos2dx.lua.ChatSDKManager";

    private static boolean sIsVolumeTurnOff = false;
	private static Cocos2dxActivity instance;

    public static void init( Cocos2dxActivity in )
	{
		instance = in;
	}

    public static boolean isVolumeTurnOff()
    {
        return sIsVolumeTurnOff;
    }

    public static void setIsVolumeTurnOff(boolean isVolumeTurnOff)
    {
        ChatSDKManager.sIsVolumeTurnOff = isVolumeTurnOff;
		if ( instance != null )
		{
			instance.runOnGLThread(new Runnable()
			{
				@Override
				public void run() {
					// The task reads the static field when it runs rather than the argument, so
					// two quick calls both report the latest value; Lua receives the string "true"
					// or "false".
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("UserSDKManager_ControlMuteVar", sIsVolumeTurnOff ? "true" : "false");
				}
			});
		}
    }

	public static void showSocialPage( String msgCode, String msgText )
	{
		instance.runOnUiThread( new Runnable()
		{
			@Override
			public void run() {

				IxriZaCommunity.showCommunity(instance);
			}
		} );

	}

	public static void showSupportPage( String msgCode, String msgText )
	{
		instance.runOnUiThread( new Runnable()
		{
			@Override
			public void run() {

			}
		} );

	}
}
