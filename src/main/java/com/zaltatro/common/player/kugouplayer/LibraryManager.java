/*
 * Loads the native libraries the player needs, once per process, and keeps the outcome in static
 * flags guarded by the class lock. loadLibrary first tries the crash-handler library, which a
 * switch from AccountListAdapter can turn off. It then loads the player's libraries in a fixed
 * order through ReLinker and runs PlayController's native setup. nativeInit runs only that setup.
 * A failed load is reported to KGUncaughtHandler and PlayerLogger at most once. Each public method
 * first lets SwordProxy handle the call when SwordSwitches.switches2 is set.
 */
package com.zaltatro.common.player.kugouplayer;

import android.util.Log;

import com.zaltatro.common.relinker.ReLinker;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.crash.KGUncaughtHandler;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import belvera.AccountListAdapter;

import soloader.LibraryId;

import app.AppState;

import app.core2.PlayerLogger;

import ralridex.SoInstallChecker;

public class LibraryManager
{
	private static final String TAG = "LibraryManager";
	/**
	 * Shared by loadLibrary and nativeInit: once true, both return true at once without loading
	 * anything again.
	 */
	private static boolean mLibraryLoadSuccess = false;
	private static boolean flagCrashHandlerLibraryLoadSuccess_ = false;
    /**
     * Keeps the failure report in loadLibrary to a single send per process, even when later calls
     * retry the load and fail again.
     */
    private static boolean mHaveSendFailToSrv = false;
    
	public synchronized static boolean loadLibrary()
	{
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy0Arg(null, 129046587762197L);
            if (swordResult.isSupported) {
                return (Boolean) swordResult.result;
            }
        }

		// Crash-handler loading runs on every call, ahead of the once-only check, so the disable
		// switch is re-read even after the main libraries are in. A link error here is reported
		// but does not stop the player libraries from loading.
		try {
			loadCrashHandlerLibrary();
		} catch (final UnsatisfiedLinkError e) {
			DebugLog.reportError(e);
		}
		
		//load once
		if(mLibraryLoadSuccess) {
			return true;
		}
		
        Throwable caughtEx = null;
		
        try{
			
        	// The first throw jumps to a catch, so a failing library leaves every later one
        	// unloaded and skips the native setup below.
        	ReLinker.a(AppState.getContext(), LibraryId.LIB_FDK_AAC);
        	ReLinker.a(AppState.getContext(), LibraryId.LIB_OPENCORE_AMRNB);
			ReLinker.a(AppState.getContext(), LibraryId.LIB_RTMP);
			ReLinker.a(AppState.getContext(), LibraryId.LIB_OPENH264);
			ReLinker.a(AppState.getContext(), LibraryId.LIB_SHINE);
			ReLinker.a(AppState.getContext(), LibraryId.LIB_FFMPEG);
			ReLinker.a(AppState.getContext(), LibraryId.LIB_CPP_SHARED);
			ReLinker.a(AppState.getContext(), LibraryId.LIB_USB_1_0);
			ReLinker.a(AppState.getContext(), LibraryId.LIB_HW_USB_JNI_LIB);
			ReLinker.a(AppState.getContext(), LibraryId.LIB_HW_PLAYER);
			//主动库放最后
			ReLinker.a(AppState.getContext(),LibraryId.LIB_KUGOUPLAYER);
			
			// Native setup runs only after all libraries above are loaded; the success flag is set
			// only if both calls return normally.
			PlayController.native_init();		
			PlayController.initPlayerlog();
			
			mLibraryLoadSuccess = true;
			if(DebugLog.loggingActive) {
				DebugLog.logDebugWithPrefix(TAG,"load Library success !!!") ;
			}
			
		}
        catch(final UnsatisfiedLinkError e)
        {
            caughtEx = e;
			DebugLog.reportError(e);
            mLibraryLoadSuccess = false;
            errorMessage = Log.getStackTraceString(e);
            DebugLog.logDebugWithPrefix(TAG, "UnsatisfiedLinkError" + errorMessage);
        }
        catch(final Exception e)
        {
        	caughtEx = e;
			DebugLog.reportError(e);
        	mLibraryLoadSuccess = false;
            errorMessage = Log.getStackTraceString(e);
            DebugLog.logDebugWithPrefix(TAG, "Exception" + errorMessage);
        }
        // Reached on failure only in a call that did not return early, so caughtEx holds this
        // call's throwable. The log line also records whether SoInstallChecker reports an x86
        // device.
        if (!mLibraryLoadSuccess && !mHaveSendFailToSrv) {
            mHaveSendFailToSrv = true;
            KGUncaughtHandler.sendSoLoadException(caughtEx);
            PlayerLogger.logSimple(TAG, "loadLibrary fail, x86 is " + SoInstallChecker.isX86Device() + ",errMsg:" + errorMessage);
        }
		
		return mLibraryLoadSuccess;
	}

    /**
     * 和loadLibrary的区别是，不加载crash 的so
     */
    public final static synchronized boolean nativeInit()
    {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy0Arg(null, 129059472664592L);
            if (swordResult.isSupported) {
                return (Boolean) swordResult.result;
            }
        }

        // Loads no library itself; it returns true only if native_init and initPlayerlog return
        // normally. An Exception leaves the flag false.
        if(mLibraryLoadSuccess)
        {
            return true;
        }
        try
        {
            PlayController.native_init();
            PlayController.initPlayerlog();
            if( DebugLog.loggingActive )
            {
                DebugLog.logDebugWithPrefix(TAG,"2 load Library success !!!");
            }
            mLibraryLoadSuccess = true;
        }
        catch( Exception e )
        {
        }
        return mLibraryLoadSuccess;
    }
    
	/**
	 * Stack trace text of the latest failure in loadLibrary, used only in its log messages.
	 */
	static  String errorMessage;
	/**
	 * Rewritten on every loadCrashHandlerLibrary call from the AccountListAdapter switch, so a
	 * value set directly through setUseKGCrashHandler lasts only until that next call.
	 */
	static private boolean flagUseKGCrashHandler_ = true;
	public static void setUseKGCrashHandler(boolean flag)
	{
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy1Arg(flag, null, 129050882729494L);
            if (swordResult.isSupported) {
                return;
            }
        }

		flagUseKGCrashHandler_ = flag;
	}
	
	public static synchronized boolean loadCrashHandlerLibrary()
	{
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordResult = SwordProxy.proxy0Arg(null, 129055177696791L);
            if (swordResult.isSupported) {
                return (Boolean) swordResult.result;
            }
        }

		// When the handler is disabled this returns false without loading, and
		// flagCrashHandlerLibraryLoadSuccess_ is left as it was.
		setUseKGCrashHandler( !AccountListAdapter.getInstance().isKGCrashHandlerDisabled() );
		
		if(!flagUseKGCrashHandler_)
		{
			return false;
		}
		
		if(flagCrashHandlerLibraryLoadSuccess_)
		{
			return true;
		}
		try
		{
			// Only Exception is caught here. An UnsatisfiedLinkError goes to the caller, and
			// loadLibrary catches and reports it.
			ReLinker.a(AppState.getContext(),LibraryId.LIB_KGCRHL);
			flagCrashHandlerLibraryLoadSuccess_ = true;	
		}
		catch(final Exception e)
        {
			DebugLog.reportError(e);
			flagCrashHandlerLibraryLoadSuccess_ = false;
        }
		DebugLog.logDebugWithPrefix(TAG,"loadCrashHandlerLibrary  " + flagCrashHandlerLibraryLoadSuccess_);
		return flagCrashHandlerLibraryLoadSuccess_;
	}
}
