package app.keygen.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored values (account, token, MPIN, flags). A missing string reads as "", a missing
 * flag as false.
 */
public class SharedPrefsHelper
{
	public static SharedPreferences prefs(Context context)
	{
		return context.getSharedPreferences("RetailerPrefs", Context.MODE_PRIVATE);
	}

	public static String getString(String key, Context context)
	{
		return prefs(context).getString(key, "");
	}

	public static void putString(String key, String value, Context context)
	{
		prefs(context).edit().putString(key, value).apply();
	}

	public static boolean getBoolean(Context context, String key)
	{
		return prefs(context).getBoolean(key, false);
	}

	public static void putBoolean(Context context, String key, boolean value)
	{
		prefs(context).edit().putBoolean(key, value).apply();
	}
}
