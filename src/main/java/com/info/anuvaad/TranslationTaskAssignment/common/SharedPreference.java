/*
 * Stores and reads app settings in the single SharedPreferences file named by EATTENDANCE_FILE,
 * and provides string key constants for them. Each setter writes with commit, which blocks until
 * the value is on disk. Getters return fixed defaults when a key is absent. parseInt and the
 * checks built on it turn numeric text into ints, mapping unreadable text to 0.
 */
package com.info.anuvaad.TranslationTaskAssignment.common;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreference {
	

    public static final String EmpId = "EmpId";
    public static final String IsActive = "IsActive";

    /**
     * Keys use mixed styles: some are lower snake case and some match the field name. The stored
     * text is what counts, so two constants with different text address different entries.
     */
    public static final String USER_ID = "user_id";
    public static final String CATEGORY_ID = "category_id";
    public static final String SUB_CATEGORY_ID = "sub_category_id";

    public static final String Password = "Password";
    public static final String Designation = "Designation";
    public static final String MobileNo = "MobileNo";
    public static final String UpdatedBy = "UpdatedBy";
    public static final String CreatedBy = "CreatedBy";
    public static final String EmailId = "EmailId";
    public static final String Address = "Address";
    public static final String Role = "Role";
    public static final String CreatedDate = "CreatedDate";
    public static final String UpdatedDate = "UpdatedDate";
    public static final String Name = "Name";
    public static final String ProfileImage = "ProfileImage";
  
    public static final String PASS = "PASS";
    public static final String EATTENDANCE_FILE = "eattendance_file";
    /**
     * Unlike most keys this one is not final, so any class can reassign it. Values stored under
     * the old text then stay under that key.
     */
    public static String KEEP_ME_LOGIN = "keep_me_login_M_Attendance";
    public static final String LOGIN_PESPONSE = "login_response";
    public static final String EmpType = "EmpType";
    public static String IS_EMP_RECORD_IN_DB_HEALTH = "is_emp_record_in_db_health";

    

    public static void setSharedPrefer(Context context, String name, String value)
	{
		// Every accessor uses the same file, so a key name must be unique across strings, ints and
		// booleans. For example, reading an int entry with getString throws ClassCastException.
		SharedPreferences pref = context.getSharedPreferences(EATTENDANCE_FILE, Context.MODE_APPEND);
		SharedPreferences.Editor edit = pref.edit();
		edit.putString(name, value);
		// commit's boolean result is ignored, so a failed write is not reported.
		edit.commit();
	}
	
    public static String getSharedPrefer(Context context, String strName)
	{
		SharedPreferences editPreferences = context.getSharedPreferences(EATTENDANCE_FILE, Context.MODE_APPEND);
		// A missing key reads as the text no. getSharedPreference below differs only by returning
		// 0.
		return editPreferences.getString(strName, "no"); 
	}
    
    public static String getSharedPreference(Context context, String strName)
	{
		SharedPreferences editPreferences = context.getSharedPreferences(EATTENDANCE_FILE, Context.MODE_APPEND);
		return editPreferences.getString(strName, "0"); 
	}

	public static void setSharedPreferInteger(Context context, String name, int value)
	{
		SharedPreferences pref = context.getSharedPreferences(EATTENDANCE_FILE, Context.MODE_APPEND);
		SharedPreferences.Editor edit = pref.edit();
		edit.putInt(name, value);
		edit.commit();
	}
    
    public static int getSharedPreferInteger(Context context, String strName)
	{
		SharedPreferences editPreferences = context.getSharedPreferences(EATTENDANCE_FILE, Context.MODE_APPEND);
		// A missing key reads as 0.
		return editPreferences.getInt(strName, 0); 
	}
	
   /**
    * True only when downloaded parses above zero and above declared. Declared 3 and downloaded 5
    * gives true, and 5 and 5 gives false. Unreadable downloaded text counts as 0, which gives
    * false.
    */
   public static boolean isDownload(String declared, String downloaded)
	{
		int iDeclared = parseInt(declared);
		int iDownloaded = parseInt(downloaded);
		return iDownloaded > 0 && iDeclared < iDownloaded;
	}

	public static boolean isAvailable(Context context, String bookId)
	{
		SharedPreferences pref = context.getSharedPreferences(EATTENDANCE_FILE, Context.MODE_APPEND);
		// bookId is used directly as the key, so it shares the namespace with every other entry in
		// the file.
		return pref.getBoolean(bookId, false);
	}

	public static void setAvailable(Context context, String bookId, boolean isAvailable)
	{
		SharedPreferences pref = context.getSharedPreferences(EATTENDANCE_FILE, Context.MODE_APPEND);
		SharedPreferences.Editor edit = pref.edit();
		edit.putBoolean(bookId, isAvailable);
		edit.commit();
	}

	/**
	 * Strips surrounding and inner spaces before parsing, so " 1 2 " becomes 12. Text that is not
	 * a number, or that exceeds int range such as 3000000000, returns 0. A null string throws
	 * NullPointerException, which is not caught.
	 */
	public static int parseInt(String str)
	{
		try
		{
			str = str.trim();
			str = str.replace(" ", "");
			return Integer.parseInt(str);
		}
		catch (NumberFormatException e) 
		{  
			return 0;
		}
	}

	public static boolean isShowProgress(String current)
	{
		int iCurrent = parseInt(current);
		// True for 0 and for any text that parseInt cannot read.
		return iCurrent == 0;
	}
	


	
	
	public static void setDelayTimeInteger(Context context, String name, int value)
	{
		// Uses the same file as the other accessors; only the mode flag differs.
		SharedPreferences pref = context.getSharedPreferences(EATTENDANCE_FILE, Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor edit = pref.edit();
		edit.putInt(name, value);
		edit.commit();
	}
	
    public static int getDelayTimeInteger(Context context, String strName)
	{
		SharedPreferences editPreferences = context.getSharedPreferences(EATTENDANCE_FILE, Context.MODE_MULTI_PROCESS);
		// A missing key reads as 30.
		return editPreferences.getInt(strName, 30); 
	}


}
