/*
 * One shared instance reads string values from the private preferences file. GetData rebinds it to
 * the passed Context's preferences on every call, so getVal reads through the Context given most
 * recently.
 */
package com.lanrator.HazrateZahra_sa;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored values, in its SharedPreferences file "settings".
 */
public class DataManager {

	public static final String Setting_LastAccessPage="LastAccessPage";
	public static final String Setting_LastAccessBook="LastAccessBook";

	private static DataManager Data=null;
	private SharedPreferences Pref;

	public static DataManager GetData(Context c)
	{
		if(Data==null)
			Data=new DataManager();
		Data.Pref=c.getSharedPreferences("settings", Context.MODE_PRIVATE);
		return Data;
	}

	/**
	 * The stored value, or "" where none is stored.
	 */
	public String getVal(String key)
	{
		return Pref.getString(key, "");
	}
}
