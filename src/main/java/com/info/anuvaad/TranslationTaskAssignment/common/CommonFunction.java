/*
 * Static helpers shared by the app's screens: they show alert dialogs, build and write files under
 * an AttandanceApp folder, check names and e-mail addresses with regular expressions, reformat
 * date and time strings, and report network and GPS state. The storage helpers use external
 * storage when it is mounted read-write and the app's internal files directory otherwise. The
 * static fields root, dir and file are reassigned by every path or save helper except
 * getFileLocationOfVideos, so they hold whatever the most recent such call produced. The dialog
 * helpers need a context that can host a window. The helpers that finish an activity also need
 * that context to be an Activity.
 */
package com.info.anuvaad.TranslationTaskAssignment.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.info.anuvaad.R;
import com.info.anuvaad.TranslationTaskAssignment.activity.MainActivityTaskMangementDashboard;

import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonFunction {

	/**
	 * Overwritten by getFileLocation, getFileLocationTutorial, saveBitmap and
	 * saveBitmapVideoImage, so a later call from any thread replaces what an earlier call stored.
	 */
	public static File root;
	public static File dir;
	public static File file;
	/**
	 * The dialog from the most recent AlertBox call. Each OK listener dismisses its own dialog.
	 */
	private static Dialog dialog;
	/**
	 * The positive button has no listener, but the platform still dismisses the dialog when it is
	 * pressed. The title text comes from R.string.message.
	 */
	public static void AboutBox(String msg,Context con) {
        new AlertDialog.Builder(con)
                .setTitle(con.getResources().getString(R.string.message))
                .setMessage(msg)
                .setPositiveButton("OK", null).show();
    }
	
	public static void AboutBoxWithTitle(String title,String msg,Context con) {
        new AlertDialog.Builder(con)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("OK", null).show();
    }
	
	/**
	 * Same as AboutBox, but the title comes from R.string.alert. The explicit dismiss matches what
	 * the platform would do on its own.
	 */
	public static void AlertDialog(String msg,Context con) {
        new AlertDialog.Builder(con)
                .setTitle(con.getResources().getString(R.string.alert))
                .setMessage(msg)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				} ).show();
    }
	
	
	/**
	 * Builds AttandanceApp/imgName under external storage when it is mounted, otherwise under the
	 * app's internal files directory. The file for imgName is returned even when the root is not
	 * writable; writing to it then fails.
	 */
	public static File getFileLocation(Context con, String imgName) {
		Log.e(" code ","code get file");
		if (isSdPresent()) {
			root = Environment.getExternalStorageDirectory();
		}
		else{
			root=con.getFilesDir();
		}
		File mydir=root;
		// Built by string concatenation on the absolute root path, so the folder is
		// root/AttandanceApp whatever imgName is.
		dir = new File(mydir.getAbsoluteFile() + "/AttandanceApp");
		file = new File(dir,imgName);
		try {

			// The folder is created only when the root is writable. A false result from mkdir is
			// ignored, so the returned file can sit in a folder that does not exist.
			if (mydir.canWrite())
				{
					if(dir.exists() ==true)
					{
						file = new File(dir,imgName);
					}
					else
					{
						dir.mkdir();
						file = new File(dir,imgName);
					}
				}

			
		}catch (Exception e) { }
		return file;
	}
	/**
	 * Same steps as getFileLocation, but under AttandanceApp/TutorialVideo.
	 */
	public static File getFileLocationTutorial(Context con, String imgName) {
		if (isSdPresent()) {
			root = Environment.getExternalStorageDirectory();
		}
		else{
			root=con.getFilesDir();
		}
		File mydir=root;
		dir = new File(mydir.getAbsoluteFile() + "/AttandanceApp/TutorialVideo");
		file = new File(dir,imgName);
		try {

			if (mydir.canWrite())
				{
					if(dir.exists() ==true)
					{
						file = new File(dir,imgName);
					}
					else
					{
						// mkdir creates only the last level. TutorialVideo is therefore made here
						// only when AttandanceApp already exists, for instance after
						// getFileLocation or saveBitmap has run.
						dir.mkdir();
						file = new File(dir,imgName);
					}
				}

			
		}catch (Exception e) { }
		return file;
	}
	
	/**
	 * Returns base/AttandanceApp/TutorialVideo without creating it and without touching root, dir
	 * or file. java.io.File resolves the leading slash in the child string relative to base.
	 */
	public static File getFileLocationOfVideos(Context con) {

		File base;
		if (isSdPresent()) {
			base = Environment.getExternalStorageDirectory();
		}
		else{
			base=con.getFilesDir();
		}
		return new File(base, "/AttandanceApp/TutorialVideo");
	}

	/**
	 * True means the value is missing: null, empty, or the text null or (null) in any letter case.
	 * Whitespace is not trimmed, so " " gives false while "NULL" gives true.
	 */
	public static boolean checkStringValidity(String value)
	{
		if(value==null || value.equalsIgnoreCase("") || value.equalsIgnoreCase("null") || value.equalsIgnoreCase("(null)"))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Accepts letters, then at most one hyphen, apostrophe or whitespace, then letters or spaces
	 * to the end. "Mary-Ann" and "O'Neil" match. "A" fails because both letter groups need a
	 * character, and "R2D2" fails on the digit. A null text throws from matcher.
	 */
	public static boolean isValidName(String text) {
		Pattern pattern;

		Matcher matcher;
		final String NAME_PATTERN = "^[a-zA-Z]+[\\-'\\s]?[a-zA-Z ]+$";
		pattern = Pattern.compile(NAME_PATTERN);
		matcher = pattern.matcher(text);

		return matcher.matches();

	}

	/**
	 * Writes the bitmap as JPEG at quality 85 to AttandanceApp/imgName, replacing any file of that
	 * name. Failures are only logged, so callers cannot tell whether the image was saved.
	 */
	public static void saveBitmap(Bitmap bitmap,Context con,String imgName) {

		try
		{
			
			if (isSdPresent()) {
				root = Environment.getExternalStorageDirectory();
			}
			else{
				root=con.getFilesDir();
			}
			File mydir=root;
			dir = new File(mydir.getAbsoluteFile() + "/AttandanceApp");
			if (mydir.canWrite())
				{
				if(dir.exists() ==true)
				{
					file = new File(dir,imgName);
				}
				else
				{
					dir.mkdir();
					file = new File(dir,imgName);
				}
				}
			
			  // Covers the case where the writable check above was skipped; mkdirs also creates
			  // any missing parent folders.
			  if(!dir.exists())
			  {
				  dir.mkdirs();
			  }
		 
		    File imagePath = new File(dir,imgName);
		    // try-with-resources closes the stream even when compress or flush throws.
		    try (FileOutputStream fos = new FileOutputStream(imagePath)) {
		        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos);
		        fos.flush();
		    }
		}
		catch (Exception e) 
		{  
			
			Log.e("Problem in file saving", ""+e);
		}
	}
	
	/**
	 * Same as saveBitmap but into AttandanceApp/TutorialVideo. Unlike the single mkdir above, the
	 * mkdirs below creates AttandanceApp too when it is missing.
	 */
	public static void saveBitmapVideoImage(Bitmap bitmap,Context con,String imgName) {

		try
		{
			
			if (isSdPresent()) {
				root = Environment.getExternalStorageDirectory();
			}
			else{
				root=con.getFilesDir();
			}
			File mydir=root;
			dir = new File(mydir.getAbsoluteFile() + "/AttandanceApp/TutorialVideo");
			if (mydir.canWrite())
				{
				if(dir.exists() ==true)
				{
					file = new File(dir,imgName);
				}
				else
				{
					dir.mkdir();
					file = new File(dir,imgName);
				}
				}
			
			    if(!dir.exists())
			    {
				  dir.mkdirs();
			    }
		 
			    File imagePath = new File(dir,imgName);
			    try (FileOutputStream fos = new FileOutputStream(imagePath)) {
			        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos);
			        fos.flush();
			    }
			}
		catch (Exception e) 
		{  
			
			Log.e("Problem in file saving", ""+e);
		}
	}
	
	/**
	 * Only the read-write mounted state counts. A read-only card gives false, which sends the
	 * helpers to internal storage.
	 */
	public static boolean isSdPresent()
	{
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * The name is the millisecond clock plus an extension, so a clock value of 12345 gives
	 * 12345.jpg. Two calls in the same millisecond return the same name, and saveBitmap would then
	 * overwrite the first image.
	 */
	public static String CreateImageName()
	{
		return String.format("%d.jpg", System.currentTimeMillis());
	}
	
	public static String CreateVedioName()
	{
		return String.format("%d.mp4", System.currentTimeMillis());
	}
	
	/**
	 * False when there is no active network, when it is not connected, or when it is roaming.
	 */
	public static boolean haveInternet(Context ctx) {
        NetworkInfo info = ((ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected() && !info.isRoaming();
    }
	
	/**
	 * Reorders yyyy-MM-dd into dd-MM-yyyy. Empty input or a parse failure gives an empty string,
	 * and null input throws because equalsIgnoreCase is called on it. Parsing is lenient by
	 * default: month 13 rolls into January of the next year instead of failing, and text after the
	 * date is ignored.
	 */
	public static String getConvertDate(String doj) {
		String newDoj = "";
        if (!doj.equalsIgnoreCase("")) 
        {

            SimpleDateFormat sdfSource = new SimpleDateFormat(
                    "yyyy-MM-dd");
            SimpleDateFormat sdfTarget = new SimpleDateFormat("dd-MM-yyyy");
            try 
            {
                Date date = sdfSource.parse(doj);
                newDoj = sdfTarget.format(date);
            } catch (Exception e) {
            }
        }

        return newDoj;
    }
	
	
	/**
	 * Same contract as getConvertDate, but the input is read as MM/dd/yyyy.
	 */
	public static String getConvertDateMMDDYYY(String doj) {
		String newDoj = "";
        if (!doj.equalsIgnoreCase("")) 
        {

            SimpleDateFormat sdfSource = new SimpleDateFormat(
                    "MM/dd/yyyy");
            SimpleDateFormat sdfTarget = new SimpleDateFormat("dd-MM-yyyy");
            try 
            {
                Date date = sdfSource.parse(doj);
                newDoj = sdfTarget.format(date);
            } catch (Exception e) {
            }
        }
        
        return newDoj;
    }
	/**
	 * Output uses MMM, a short month name in the device's default locale, so the text changes with
	 * language settings.
	 */
	public static String getConvertDateNew(String doj) {
		String newDoj = "";
        if (!doj.equalsIgnoreCase("")) 
        {

            SimpleDateFormat sdfSource = new SimpleDateFormat(
                    "MM/dd/yyyy");
            SimpleDateFormat sdfTarget = new SimpleDateFormat("dd-MMM-yyyy");
            try 
            {
                Date date = sdfSource.parse(doj);
                newDoj = sdfTarget.format(date);
            } catch (Exception e) {
            }
        }
        
        return newDoj;
    }
	
	/**
	 * Reads the day before the month, as yyyy-dd-MM, and prints dd-MMM-yyyy.
	 */
	public static String getConvertDateYDM(String doj) {
		String newDoj = "";
        if (!doj.equalsIgnoreCase("")) 
        {

            SimpleDateFormat sdfSource = new SimpleDateFormat(
                    "yyyy-dd-MM");
            SimpleDateFormat sdfTarget = new SimpleDateFormat("dd-MMM-yyyy");
            try 
            {
                Date date = sdfSource.parse(doj);
                newDoj = sdfTarget.format(date);
            } catch (Exception e) {
            }
        }
        
        return newDoj;
    }
	
	
	
	/**
	 * Turns a 24-hour time into the 12-hour hh form without an AM/PM marker: 13:05:00 becomes
	 * 01:05:00 and 00:30:00 becomes 12:30:00. Any failure, including null input, returns null
	 * rather than an empty string.
	 */
	public static String getConvertTime(String time) {
		 String timeText=null;
		      
		      try 
		      {
		          SimpleDateFormat sdfSource = new SimpleDateFormat(
	                    "HH:mm:ss");
	            SimpleDateFormat sdfTarget = new SimpleDateFormat("hh:mm:ss");
		        Date time1 = sdfSource.parse(time);
		          timeText = sdfTarget.format(time1);
		      } 
		      catch (Exception e) {
		          e.printStackTrace();
		          timeText = null;
		      }
		      return timeText;
		      
    }
	
	/**
	 * Same conversion as getConvertDateMMDDYYY, but only ParseException is caught, so other
	 * runtime exceptions propagate.
	 */
	public static String getChangeDate(String doj) {
		String newDoj = "";
        if (!doj.equalsIgnoreCase("")) 
        {

            SimpleDateFormat sdfSource = new SimpleDateFormat(
                    "MM/dd/yyyy");
            SimpleDateFormat sdfTarget = new SimpleDateFormat("dd-MM-yyyy");
            try 
            {
                Date date = sdfSource.parse(doj);
                newDoj = sdfTarget.format(date);
            } catch (ParseException e) {
            		 
            }
        }
        
        return newDoj;
    }
	

	/**
	 * Checks only the GPS provider. Both branches return the same flag, and any exception from the
	 * location manager leaves it false.
	 */
	public static boolean IsLocationServiceOn(Context con) {
		// checks whether the location service is on or off
		LocationManager mLocationManager=(LocationManager)con.getSystemService(Context.LOCATION_SERVICE);
		//getting GPS status
		boolean isGPSEnabled = false;
		try {
			isGPSEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		} catch (Exception e) { }
		
		if(isGPSEnabled)
		{
			return true;
		}
		else
		{
			return isGPSEnabled;
		}
	}

	public static void AlertBox(String msg, Context con)
	{
		dialog = new Dialog(con);
		// Must run before the content view is set, because window features cannot be requested
		// after content is added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setGravity(Gravity.CENTER);
		// The costum_dilog layout must contain btnOk, txtMsg and txtTitle; otherwise the lookups
		// return null and the calls below throw.
		dialog.getWindow().setContentView(R.layout.costum_dilog);
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

		Button btnOk = (Button) dialog.getWindow().findViewById(R.id.btnOk);
		TextView txtMsg = (TextView) dialog.getWindow().findViewById(R.id.txtMsg);
		TextView txtTitle = (TextView) dialog.getWindow().findViewById(R.id.txtTitle);
		txtTitle.setText("Alert");
		txtMsg.setText(msg);

		// Captured because the next AlertBox call replaces the static field, and dismissing
		// through the field would close the newer dialog.
		final Dialog shown = dialog;
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shown.dismiss();
			}
		});

		dialog.show();
	}

	public static boolean isValidEmail(String email) {
		Pattern pattern;

		Matcher matcher;

		final String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
				+ "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

		pattern = Pattern.compile(EMAIL_PATTERN);
		matcher = pattern.matcher(email);

		return matcher.matches();

	}

	/**
	 * con must be an Activity or the click throws ClassCastException. The activity is finished
	 * before the dialog is dismissed.
	 */
	public static void AlertBoxWithFinishActivity(String msg,final Context con) {
		new AlertDialog.Builder(con)
		.setTitle(con.getResources().getString(R.string.alert))
		.setMessage(msg)
		.setPositiveButton(con.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {	
			@Override
			public void onClick(DialogInterface dialog, int which) {
				((Activity) con).finish();
				dialog.dismiss();
			}
		}).show();
	}
	/**
	 * Opens MainActivityTaskMangementDashboard, then finishes the calling context, which must be
	 * an Activity for the cast to succeed.
	 */
	public static void AlertBoxWithMainActivity(String msg,final Context con) {
		new AlertDialog.Builder(con)
		.setTitle(con.getResources().getString(R.string.alert))
		.setMessage(msg)
		.setPositiveButton(con.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {	
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(con, MainActivityTaskMangementDashboard.class);
				con.startActivity(intent);
				((Activity) con).finish();
				dialog.dismiss();
			}
		}).show();
	}
}
