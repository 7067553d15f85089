/*
 * Shows a full-screen splash with a bouncing logo, asks for storage and camera permissions, then
 * routes to the dashboard or the login screen after a 3-second delay. onCreate reads the stored
 * keep-login flag first and then calls splashPermissionMethod. On newer SDKs the route is decided
 * in onRequestPermissionsResult; on older ones the delay starts at once. Every path that moves on
 * posts message 0 to splashHandler. Its handler starts the next screen and finishes the splash, so
 * Back does not return to it.
 */
package com.info.anuvaad.TranslationTaskAssignment.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.github.florent37.viewanimator.ViewAnimator;
import com.info.anuvaad.R;
import com.info.anuvaad.TranslationTaskAssignment.common.SharedPreference;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class SplashActivity extends AppCompatActivity {
    Bundle bundle;
    ImageView logo;
    private Activity activity;
    String imageUrl;
    String PushType;
    String Message;
    String Question;
    String createdDate;
    String Date;String Time;
    String youtubeLink;
    String Id;String QuestionId;

    private static final int PERMISSION_REQUEST_CODE = 200;
    private View mLayout;

    /**
     * Filled from shared preferences in onCreate before any message can be posted. Only the value
     * "1" selects the dashboard; anything else, including an empty value, selects login.
     */
    String KEEP_ME_LOGIN ="";
    /**
     * Built during activity construction on the main thread, so handleMessage also runs there and
     * may start activities; each message that moves on is posted with a 3000 ms delay.
     */
    Handler splashHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Log.e("KEEP_ME_LOGIN on splash",KEEP_ME_LOGIN);
                    if (KEEP_ME_LOGIN.equalsIgnoreCase("1")) {

                            Intent i = new Intent(SplashActivity.this, MainActivityTaskMangementDashboard.class);
                            startActivity(i);
                            // Finishing removes the splash from the back stack, so Back from the
                            // next screen leaves the app rather than returning here.
                            finish();
                    } else {
                        Intent i = new Intent(SplashActivity.this, LogInActivity.class);
                        startActivity(i);
                        finish();
                    }
                    break;
            }
        }
    };

 @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mLayout = (RelativeLayout) findViewById(R.id.linear_layout);
        logo = (ImageView) findViewById(R.id.logo);
        // The 3000 ms bounce matches the 3000 ms message delay, so navigation happens about when
        // the animation ends.
        ViewAnimator.animate(logo).bounceIn().duration(3000).start();

        activity = this;
        // Must be read before splashPermissionMethod, because every path it starts ends in
        // splashHandler, which reads this field.
        KEEP_ME_LOGIN = SharedPreference.getSharedPrefer(SplashActivity.this,SharedPreference.KEEP_ME_LOGIN);

        splashPermissionMethod();

    }

    private void splashPermissionMethod() {
        // At API 21 and above, navigation waits for the permission callback; below it, the delayed
        // message is posted directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Log.e("ELSE","ELSE");

            requestPermission();

        } else {
            Log.e("ifELSE","ELSE");
            splashHandler.sendEmptyMessageDelayed(0, 3000);
        }

    }
    private void requestPermission() {
        // The order of this array fixes each permission's index in grantResults: 0 is write
        // storage, 1 is read storage and 2 is camera.
        ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE,CAMERA}, PERMISSION_REQUEST_CODE);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 200 is handled. An empty grantResults, which Android delivers when the
        // request is interrupted, posts no message.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0) {
                    boolean writeAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean readAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean camera = grantResults[2] == PackageManager.PERMISSION_GRANTED;

                    // All three must be granted. A denial restarts this activity, which asks for
                    // permissions again, while Android still lets it ask; a permission denied for
                    // good (or by policy) would be refused at once, so the splash goes on without it.
                    if (writeAccepted && readAccepted&&camera) {
                        splashHandler.sendEmptyMessageDelayed(0, 3000);
                    } else {
                        // The Snackbar is anchored to mLayout, the root layout found in onCreate.
                        Snackbar.make(mLayout, "Permission Denied, You cannot access camera data and sd card.", Snackbar.LENGTH_LONG).show();
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_EXTERNAL_STORAGE)
                                || ActivityCompat.shouldShowRequestPermissionRationale(this, READ_EXTERNAL_STORAGE)
                                || ActivityCompat.shouldShowRequestPermissionRationale(this, CAMERA)) {
                            startActivity(new Intent(this,SplashActivity.class));
                            finish();
                        } else {
                            splashHandler.sendEmptyMessageDelayed(0, 3000);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Builds an OK/Cancel dialog; Cancel has no listener, so it only dismisses the dialog.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }
}
