/*
 * Robolectric tests of the account flows, driven through the real screens. They cover login and
 * the stored profile, login form validation, sign-up with and without a camera photo, the refusal
 * of a repeated email, and changing the password twice. Each test starts from a fresh service and
 * uses the Ui helpers to start screens, type, click, follow started activities and answer dialogs;
 * signUpForm fills the shared sign-up form. Assertions check both the UI outcome and what
 * SharedPreference or the service holds afterwards.
 */
package com.info.anuvaad.TranslationTaskAssignment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.info.anuvaad.R;
import com.info.anuvaad.TranslationTaskAssignment.activity.AddEmployeeRegistration;
import com.info.anuvaad.TranslationTaskAssignment.activity.ChangePasswordActivity;
import com.info.anuvaad.TranslationTaskAssignment.activity.LogInActivity;
import com.info.anuvaad.TranslationTaskAssignment.activity.MainActivityTaskMangementDashboard;
import com.info.anuvaad.TranslationTaskAssignment.common.CommonFunction;
import com.info.anuvaad.TranslationTaskAssignment.common.SharedPreference;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {
    /**
     * Application context, used to read back what the app stored through SharedPreference.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void service() {
        Ui.freshService();
    }

    @Test
    public void adminLogsInAndProfileIsSaved() {
        MainActivityTaskMangementDashboard dashboard = Ui.loginAs("admin@example.com", "admin123");
        // Login is checked through what it stored: the admin account's role, name and employee id.
        assertEquals("admin", SharedPreference.getSharedPreference(context, "Role"));
        assertEquals("Admin", SharedPreference.getSharedPreference(context, "Name"));
        assertEquals("1", SharedPreference.getSharedPreference(context, "EmpId"));
        assertFalse(dashboard.isFinishing());
    }

    @Test
    public void loginFormAlerts() {
        LogInActivity login = Ui.start(LogInActivity.class);
        // Each click fixes one more field, so the three alerts follow the form's order of checks:
        // email, then password, then the credentials.
        Ui.click(login, R.id.login_btn);
        Ui.awaitAlertBox("Please Enter Email Address!");
        Ui.type(login, R.id.login_et_email, "admin@example.com");
        Ui.click(login, R.id.login_btn);
        Ui.awaitAlertBox("Please Enter Password!");
        Ui.type(login, R.id.login_et_pass, "wrong-password");
        Ui.click(login, R.id.login_btn);
        Ui.awaitAlertBox("Please check login id and password!");
        // A refused login starts no activity, so there is no next screen.
        assertNull(Ui.nextScreen(login));
    }

    /** Opens sign-up from the login screen and fills the form, picking the type in its dialog. */
    private AddEmployeeRegistration signUpForm(String email) {
        LogInActivity login = Ui.start(LogInActivity.class);
        Ui.click(login, R.id.sign_up_txt);
        AddEmployeeRegistration form = Ui.follow(login, AddEmployeeRegistration.class);
        Ui.type(form, R.id.et_full_name, "Ravi Kumar");
        Ui.type(form, R.id.et_mobile, "9123456789");
        Ui.type(form, R.id.et_designation, "Translator");
        Ui.type(form, R.id.et_email, email);
        Ui.type(form, R.id.et_address, "Pune");
        Ui.click(form, R.id.et_emptype);
        // The type field opens a dialog holding a list; the latest dialog is the one just shown.
        ListView types = ShadowDialog.getLatestDialog().findViewById(R.id.spinneritemlist);
        // Position 1 is the second entry, which the next assertion pins as "Reviewer".
        shadowOf(types).performItemClick(1);
        assertEquals("Reviewer", Ui.text(form, R.id.et_emptype));
        Ui.type(form, R.id.etPassward, "secret1");
        Ui.type(form, R.id.etConfirmPassword, "secret1");
        return form;
    }

    @Test
    public void signUpThenLoginAsUserAndSameEmailRefused() throws Exception {
        AddEmployeeRegistration form = signUpForm("ravi@example.com");
        Ui.click(form, R.id.signup_btn);
        Ui.confirm("Employee registered successfully");
        assertTrue(form.isFinishing());
        Ui.loginAs("ravi@example.com", "secret1");
        // A self sign-up is stored with the user role, not admin.
        assertEquals("user", SharedPreference.getSharedPreference(context, "Role"));

        // The same address with different letter case is treated as already taken, so the form
        // stays open.
        form = signUpForm("RAVI@example.com");
        Ui.click(form, R.id.signup_btn);
        Ui.answered();
        assertFalse(form.isFinishing());
        // Two employees remain, the admin and the first sign-up, so the upper-case repeat added no
        // record.
        assertEquals(2, Ui.countOf(Ui.call("GetEmployeeList", "EmployeeModel", "{\"EmpId\":0}"), "EmpId"));
    }

    private static void writeJpeg(File file, int width, int height) throws Exception {
        // Creates any missing parent directories first so ImageIO can open the file, then writes a
        // blank RGB JPEG of the given size.
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
    }

    @Test
    public void signUpWithCameraPhotoUploadsIt() throws Exception {
        // Reports external storage as mounted for the rest of this test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Backing out of the camera leaves no picture to upload: the sign-up goes through without one.
        AddEmployeeRegistration form = signUpForm("nophoto@example.com");
        Ui.click(form, R.id.ImageView_edit_profile);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_camera).performClick();
        // The camera intent is answered with RESULT_CANCELED and no data.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        Ui.click(form, R.id.signup_btn);
        Ui.confirm("Employee registered successfully");

        form = signUpForm("photo@example.com");
        Ui.click(form, R.id.ImageView_edit_profile);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_camera).performClick();
        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera writes its picture where it was told to.
        writeJpeg(CommonFunction.file, 1200, 900);
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);

        // uCrop's own screen runs from the intent the app started; its crop item gives a square.
        Intent crop = shadowOf(form).getNextStartedActivityForResult().intent;
        UCropActivity cropScreen = Ui.start(UCropActivity.class, crop);
        ImageView picture = cropScreen.findViewById(com.yalantis.ucrop.R.id.image_view_crop);
        // The crop view loads its image asynchronously, and cropping before the drawable is set
        // would have nothing to crop.
        Ui.until(() -> picture.getDrawable() != null);
        shadowOf(cropScreen).clickMenuItem(com.yalantis.ucrop.R.id.menu_crop);
        // The screen finishes only once the crop result has been written.
        Ui.until(cropScreen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());
        Intent result = shadowOf(cropScreen).getResultIntent();
        Uri cropped = UCrop.getOutput(result);
        Bitmap square = BitmapFactory.decodeFile(cropped.getPath());
        assertEquals(square.getWidth(), square.getHeight());
        shadowOf(form).receiveResult(crop, Activity.RESULT_OK, result);
        // The crop's file name is the name the app uploads and stores as the profile image.
        String imageName = cropped.getLastPathSegment();

        Ui.click(form, R.id.signup_btn);
        Ui.confirm("Employee registered successfully");
        Ui.loginAs("photo@example.com", "secret1");
        // Logging in as the new user stores the profile image name that the service holds for that
        // account.
        assertEquals(imageName, SharedPreference.getSharedPreference(context, "ProfileImage"));
        File saved = CommonFunction.getFileLocation(context, imageName);
        // The bytes served at the profile image URL must equal the locally saved crop, which shows
        // the whole file was uploaded.
        try (InputStream served = new URL("http://media.example/profileimage/" + imageName).openStream()) {
            assertArrayEquals(java.nio.file.Files.readAllBytes(saved.toPath()), served.readAllBytes());
        }
    }

    @Test
    public void changePassword() {
        MainActivityTaskMangementDashboard dashboard = Ui.loginAs("admin@example.com", "admin123");
        shadowOf(dashboard).clickMenuItem(R.id.menu_change_password);
        ChangePasswordActivity change = Ui.follow(dashboard, ChangePasswordActivity.class);
        Ui.type(change, R.id.edt_oldpassword, "admin999");
        Ui.type(change, R.id.edt_newpassword, "newpass1");
        Ui.type(change, R.id.edt_confirmpassword, "newpass1");
        Ui.click(change, R.id.change_pas_btn);
        // A wrong old password is reported as an error on that field.
        assertEquals("Old Password is not correct!", String.valueOf(((EditText) change.findViewById(R.id.edt_oldpassword)).getError()));

        Ui.type(change, R.id.edt_oldpassword, "admin123");
        // Only the letter case differs, so the match between new and confirmed password is
        // case-sensitive.
        Ui.type(change, R.id.edt_confirmpassword, "NEWPASS1");
        Ui.click(change, R.id.change_pas_btn);
        assertEquals("Password not match!", String.valueOf(((EditText) change.findViewById(R.id.edt_confirmpassword)).getError()));
        Ui.type(change, R.id.edt_confirmpassword, "newpass1");
        Ui.click(change, R.id.change_pas_btn);
        Ui.confirm("Password change successfully!");
        assertTrue(change.isFinishing());

        // The new password is the current one for a second change in the same session.
        shadowOf(dashboard).clickMenuItem(R.id.menu_change_password);
        change = Ui.follow(dashboard, ChangePasswordActivity.class);
        Ui.type(change, R.id.edt_oldpassword, "newpass1");
        Ui.type(change, R.id.edt_newpassword, "newpass2");
        Ui.type(change, R.id.edt_confirmpassword, "newpass2");
        Ui.click(change, R.id.change_pas_btn);
        Ui.confirm("Password change successfully!");
        // A login with the latest password confirms that the service stored the second change.
        Ui.loginAs("admin@example.com", "newpass2");
    }
}
