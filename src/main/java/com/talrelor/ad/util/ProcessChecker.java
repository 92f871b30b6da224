/*
 * Helpers that inspect the running system. isProcessForeground goes through ActivityManager's
 * running processes and returns true only when one has foreground importance and a process name
 * exactly equal to the given name. isApiLevelSupported reports whether the OS is Gingerbread (API
 * 9) or newer.
 */
package com.talrelor.ad.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;

import java.util.List;

/**
 * @function Check System information
 * 
 */
public final class ProcessChecker {

	
	/**
	 * Check current package is foreground
	 * 
	 * @param context
	 * @param packageName
	 * 
	 * @return result
	 */
	public static boolean isProcessForeground(Context context, String packageName){
		 ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		 List<RunningAppProcessInfo> runningProcesses = activityManager.getRunningAppProcesses();    

		 if(runningProcesses.size() != 0){
		 	 for (RunningAppProcessInfo processInfo : runningProcesses) {  
		 	     if (processInfo.importance ==  RunningAppProcessInfo.IMPORTANCE_FOREGROUND){    
		 	         // By default an app's main process is named after its package, so an exact
		 	         // match finds the main process only; a process named "pkg:remote" does not
		 	         // match.
		 	         if (processInfo.processName.equals(packageName)){    
		 	             return true;    
		 	         }
		 	   }    
		      } 
		 }
		 return false;
	}
	
	
	/**
	 * Check os api level
	 * @return result
	 */
	@SuppressWarnings("deprecation")
	public static boolean isApiLevelSupported(){
		// True for API 9 and above, false below.
		if(VERSION.SDK_INT >= VERSION_CODES.GINGERBREAD)
			 return true;
		 return false;
	}
}
