package com.renvora.plat.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvora.plat.util.CwdtApplication;

/**
 * Plain key/value storage of the login data in the private preferences file "LoginInfo" (the file
 * that JngsApplication moves into MMKV on the first start of a newer version).
 */
public class GlobalData {

	private final static String SP_NAME = "LoginInfo";

	/**
	 * A key that was never stored reads as "", never null.
	 */
	public static Object getSharedData(Context context, String key) {
		SharedPreferences shared = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		return shared.getString(key, "");
	}

	public static void SetSharedData(Context context, String key, String value) {
		SharedPreferences shared = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		shared.edit().putString(key, value).commit();
	}

	public static Object getSharedData(String key) {
		return getSharedData(CwdtApplication.getInstance().getContext(), key);
	}

	public static void SetSharedData(String key, String value) {
		SetSharedData(CwdtApplication.getInstance().getContext(), key, value);
	}
}
