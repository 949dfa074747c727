/*
 * Stores one process-wide Context, set by setContext and read by getContext; it stays null until
 * set.
 */
package app.util11;

import android.content.Context;

public class AppContextHolder {

	static Context context;

	public static Context getContext() {
		return context;
	}

	public static void setContext(Context context) {
		AppContextHolder.context = context;
	}

	public static boolean isEnabled() {
		return false;
	}
}
