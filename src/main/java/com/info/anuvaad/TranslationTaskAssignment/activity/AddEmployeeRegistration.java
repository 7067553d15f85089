/*
 * Collects an employee's details in a form, optionally takes a camera photo or picks a gallery
 * image, crops it to a square, uploads it, and then sends the employee as one JSON string to a
 * SOAP service. onCreate fills the form only when the launching intent carries edit extras.
 * onClick validates the form and then takes one of two paths: straight to AddEmployeeAsynTask when
 * no new photo was chosen, or through FileUploadTask first, whose OK reply then starts
 * AddEmployeeAsynTask. A photo goes from the picker or camera into onActivityResult, then to
 * UCrop, back into onActivityResult, and on to handleCrop. Fields such as profileImageName,
 * s_profileImagename, isEdit and role carry state between these separate callbacks.
 */
package com.info.anuvaad.TranslationTaskAssignment.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.info.anuvaad.R;
import com.info.anuvaad.TranslationTaskAssignment.common.CommonFunction;
import com.info.anuvaad.TranslationTaskAssignment.common.CustomMultiPartEntity;
import com.info.anuvaad.TranslationTaskAssignment.common.SharedPreference;
import com.info.anuvaad.TranslationTaskAssignment.common.UrlUtil;
import com.squareup.picasso.Picasso;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Acts as its own click listener for the profile image, the employee-type field and the submit
 * button, while the dialogs' rows use anonymous listeners.
 */
public class AddEmployeeRegistration extends AppCompatActivity implements View.OnClickListener {
    private EditText et_full_name, et_address, et_designation, et_email, et_mobile, et_emptype;

    private EditText etPassward, etConfirmPassword;
    private Button signup_btn;
    /**
     * Trimmed snapshots of the form text taken on submit; the JSON payloads read the views again
     * rather than these fields.
     */
    private String mFullName, mAddress, mDesignation, mEmailId, mMobile, mPassword, mConfirmPassword;
    /**
     * pd backs RegistrationAsynTask and pd1 backs AddEmployeeAsynTask; each is built on first use
     * and reused by later runs.
     */
    private ProgressDialog pd, pd1;
    ImageView ImageView_edit_profile;
    Bitmap bitmap;
    Bitmap bitmapFromG;
    /**
     * Order matters: the switch in showEmpTypeDialog maps list positions 0 to 4 to these same
     * labels, so reordering or adding entries needs that switch changed too.
     */
    private final String emp_type[] = {"Translator", "Reviewer", "Designer", "Editor", "Proofreader"};

    ImageView imageView_camera, image_gallery;
    Uri sourceUri, destinationUri;
    LinearLayout ll_camera, ll_gallery, ll2;
    /**
     * Name of the most recent camera or gallery file; s_profileImagename is copied from it once a
     * result arrives and, while non-empty, sends submit down the upload path.
     */
    String profileImageName = "";
    String s_profileImagename = "";
    Uri imageUri;
    /**
     * Absolute path of the saved gallery copy, replaced by the cropped copy's path in handleCrop.
     */
    String imagePATH = "";
    boolean isImageAvailable = false;
    /**
     * Grows by one path on every successful crop; nothing in this class removes entries.
     */
    ArrayList<String> tempPathImageName;
    int screen_width;
    Uri resultUri;

    Dialog camera_dialog;
    Dialog spinner_emp_type;
    /**
     * Request codes that onActivityResult uses to tell camera and gallery results apart; the crop
     * result comes back under UCrop.REQUEST_CROP instead.
     */
    public static final int REQUEST_Camera_ACTIVITY_CODE = 147;
    public static final int REQUEST_Gallery_ACTIVITY_CODE = 148;

    /**
     * The lower-case role from the intent is what goes into the payload's Role key in edit mode;
     * Role from the same intent is stored but not sent.
     */
    String role = "";
    String isEdit = "";
    String Name = "";
    String MobileNo = "";
    String Designation = "";
    String Address = "";
    String EmailId = "";
    String Password = "";
    String Role = "";
    String EmpType = "";
    String ProfileImage = "";
    String IsActive = "";
    String CreatedBy = "";
    String UpdatedBy = "";
    /**
     * Stays 0 for new employees, and the payloads send 0 unless isEdit is "true".
     */
    int EmpId = 0;

    private String getEmpId, getRole, getProfileImage, getSplashScreen;
    String msg = "";
    String croppedImageName;

    /**
     * The list must exist before handleCrop appends to it.
     */
    public AddEmployeeRegistration() {
        this.tempPathImageName = new ArrayList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        // Screen width in pixels bounds the crop output: on a 1080-pixel-wide screen the crop is
        // capped at 1030 by 1030.
        screen_width = getResources().getDisplayMetrics().widthPixels;
        setToolbar();
        initComponent();
        Intent intent = getIntent();
        // Edit mode is keyed only on the isEdit extra being present; without it the form starts
        // empty and submit creates a new employee with EmpId 0 and role user.
        if (intent!=null && intent.hasExtra("isEdit")) {
             isEdit = intent.getStringExtra("isEdit");
             EmpId = intent.getIntExtra("EmpId",0);
             Name = intent.getStringExtra("Name");
             MobileNo = intent.getStringExtra("MobileNo");
             Designation = intent.getStringExtra("Designation");
             Address = intent.getStringExtra("Address");
             EmailId = intent.getStringExtra("EmailId");
             Password = intent.getStringExtra("Password");
             Role = intent.getStringExtra("Role");
             EmpType = intent.getStringExtra("EmpType");
             ProfileImage = intent.getStringExtra("ProfileImage");
             IsActive = intent.getStringExtra("IsActive");
             CreatedBy = intent.getStringExtra("CreatedBy");
             UpdatedBy = intent.getStringExtra("UpdatedBy");
             role = intent.getStringExtra("role");
             // setData needs initComponent to have bound the views, which is why that call comes
             // earlier in onCreate.
             setData();
        }
    }

    /**
     * Copies the intent values into the form and loads the current photo by appending ProfileImage
     * to a fixed base address. Confirm password gets the same value as password, so an unchanged
     * edit passes the equality check in checkValidation. The noimage drawable shows while the
     * photo loads and when the load fails.
     */
    private void setData() {
        et_emptype.setText(EmpType);
        et_full_name.setText(Name);
        et_address.setText(Address);
        et_designation.setText(Designation);
        et_email.setText(EmailId);
        et_mobile.setText(MobileNo);
        etPassward.setText(Password);
        etConfirmPassword.setText(Password);


        String profile = "http://media.example/profileimage/" + ProfileImage;
        Picasso.with(this)
                .load(profile)
                .placeholder(R.drawable.noimage)
                .error(R.drawable.noimage)
                .into(ImageView_edit_profile, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                    }
                });
    }

    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Add User");
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.drawable.back_icon);
        // Routes toolbar back navigation through onBackPressed, so it behaves like the system back
        // key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initComponent() {
        ImageView_edit_profile = (ImageView) findViewById(R.id.ImageView_edit_profile);
        ImageView_edit_profile.setOnClickListener(this);
        et_emptype = (EditText) findViewById(R.id.et_emptype);
        et_full_name = (EditText) findViewById(R.id.et_full_name);
        et_address = (EditText) findViewById(R.id.et_address);
        et_designation = (EditText) findViewById(R.id.et_designation);
        et_email = (EditText) findViewById(R.id.et_email);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        etPassward = (EditText) findViewById(R.id.etPassward);
        etConfirmPassword = (EditText) findViewById(R.id.etConfirmPassword);
        signup_btn = (Button) findViewById(R.id.signup_btn);
        signup_btn.setOnClickListener(this);
        // Tapping the employee-type field opens the picker dialog, so the value comes from the
        // fixed list.
        et_emptype.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_emptype:
                showEmpTypeDialog("Select Employee Type");
                break;
            case R.id.ImageView_edit_profile:
                cameraGallery_chooserDialog();
                break;
            case R.id.signup_btn:
                // Values are taken trimmed here, while checkValidation tests the untrimmed view
                // text.
                mFullName = et_full_name.getText().toString().trim();
                mAddress = et_address.getText().toString().trim();
                mDesignation = et_designation.getText().toString().trim();
                mEmailId = et_email.getText().toString().trim();
                mMobile = et_mobile.getText().toString().trim();
                mPassword = etPassward.getText().toString().trim();
                mConfirmPassword = etConfirmPassword.getText().toString().trim();
                // Validation runs first and short-circuits, so connectivity is checked only for a
                // valid form.
                if (checkValidation() && CommonFunction.haveInternet(this)) {
                    // An empty s_profileImagename means no photo was captured or picked in this
                    // session, so the JSON goes out directly; otherwise the image is uploaded
                    // first and FileUploadTask builds the same JSON after the server answers OK.
                    if (s_profileImagename.equalsIgnoreCase("")) {
                        try {
                            Log.e("EmpId....", "" + EmpId);
                            Log.e("isEdit....", isEdit);
                            Log.e("s_profileImagename....", s_profileImagename + "..");
                            Log.e("ProfileImage....", ProfileImage + "..");
                            Log.e("role....", role + "..");
                            JSONObject jsonObject = new JSONObject();
                            // These payload keys must stay in step with
                            // FileUploadTask.onPostExecute, which builds the same object.
                            if (isEdit.equalsIgnoreCase("true")){
                                jsonObject.put("EmpId", EmpId);
                            }else
                                jsonObject.put("EmpId", 0);
                            jsonObject.put("Name", et_full_name.getText().toString().trim());
                            jsonObject.put("MobileNo", et_mobile.getText().toString().trim());
                            jsonObject.put("Designation", et_designation.getText().toString().trim());
                            jsonObject.put("Address", et_address.getText().toString().trim());
                            jsonObject.put("EmailId", et_email.getText().toString().trim());
                            jsonObject.put("Password", etPassward.getText().toString().trim());
                            if (isEdit.equalsIgnoreCase("true")){
                            jsonObject.put("Role", role);}
                            else
                                jsonObject.put("Role", "user");
                            jsonObject.put("EmpType", et_emptype.getText().toString().trim());
                            if (isEdit.equalsIgnoreCase("true")){
                                // In edit mode with no new photo, the image name from the intent
                                // is kept; for a new employee without a photo s_profileImagename
                                // is empty, so ProfileImage is sent empty.
                                jsonObject.put("ProfileImage", ProfileImage);
                            }else
                                jsonObject.put("ProfileImage", s_profileImagename);
                            jsonObject.put("IsActive", "true");
                            // Creator and updater both come from the logged-in user's EmpId in
                            // shared preferences, in create and edit mode alike.
                            jsonObject.put("CreatedBy", SharedPreference.getSharedPreference(AddEmployeeRegistration.this, "EmpId"));
                            jsonObject.put("UpdatedBy", SharedPreference.getSharedPreference(AddEmployeeRegistration.this, "EmpId"));
                            // The JSON is turned into a string and passed as the task's only
                            // parameter.
                            new AddEmployeeAsynTask().execute("" + jsonObject);
                        } catch (Exception exc) {
                            exc.printStackTrace();
                        }
                    } else {
                        Log.e("IMAGE Taken ", s_profileImagename);
                        // The task uploads the file named by s_profileImagename; the employee JSON
                        // is built only after its reply.
                        new FileUploadTask().execute(s_profileImagename);
                    }
                }
                break;
        }
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, showing its message through
     * CommonFunction.AlertBox and returning false. Emptiness tests use the untrimmed text.
     * Example: mobile "98765" is not empty but has length 5, below 10, so the third check fails
     * with the valid-number message.
     */
    public boolean checkValidation() {

        if (et_full_name.getText().toString().equalsIgnoreCase("")) {
            msg = "Please Enter Name!";
            CommonFunction.AlertBox(msg, AddEmployeeRegistration.this);
            return false;
        } else if (et_mobile.getText().toString().equalsIgnoreCase("")) {
            msg = "Please Enter Mobile Number!";
            CommonFunction.AlertBox(msg, AddEmployeeRegistration.this);
            return false;
        } else if (et_mobile.getText().toString().length() < 10) {
            msg = "Please Enter Valid Mobile Number!";
            CommonFunction.AlertBox(msg, AddEmployeeRegistration.this);
            return false;
        } else if (et_designation.getText().toString().equalsIgnoreCase("")) {
            msg = "Please Enter Destination!";
            CommonFunction.AlertBox(msg, AddEmployeeRegistration.this);
            return false;
        } else if (et_email.getText().toString().equalsIgnoreCase("")) {
            msg = "Please Enter Email Id";
            CommonFunction.AlertBox(msg, AddEmployeeRegistration.this);
            return false;
        } else if (CommonFunction.isValidEmail(et_email.getText().toString().trim())) {
            Log.e("valid email", "...");
        } else {
            msg = " Please Enter Valid Email Id!";
            CommonFunction.AlertBox(msg, AddEmployeeRegistration.this);
            return false;
        }

        if (et_address.getText().toString().equalsIgnoreCase("")) {
            msg = " Please Enter Address!";
            CommonFunction.AlertBox(msg, AddEmployeeRegistration.this);
            return false;
        } else if (et_emptype.getText().toString().equalsIgnoreCase("")) {
            msg = "Please Select Employee Type!";
            CommonFunction.AlertBox(msg, AddEmployeeRegistration.this);
            return false;
        } else if (etPassward.getText().toString().equalsIgnoreCase("")) {
            msg = "Please Enter Password!";
            CommonFunction.AlertBox(msg, AddEmployeeRegistration.this);
            return false;
        } else if (etConfirmPassword.getText().toString().equalsIgnoreCase("")) {
            msg = "Please Enter Confirm Password!";
            CommonFunction.AlertBox(msg, AddEmployeeRegistration.this);
            return false;
        } else if (!etPassward.getText().toString().equals(etConfirmPassword.getText().toString())) {
            msg = "Please Check Password!";
            CommonFunction.AlertBox(msg, AddEmployeeRegistration.this);
            return false;
        }
        return true;
    }

    /**
     * Function For Selected Image from Camera And Gallery
     */
    public void cameraGallery_chooserDialog() {
        // A fresh dialog is built on every tap; both rows require CommonFunction.isSdPresent and
        // dismiss the dialog whatever the outcome.
        camera_dialog = new Dialog(this);
        camera_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        camera_dialog.setContentView(R.layout.camera_chooser);
        camera_dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        ll_camera = (LinearLayout) camera_dialog.findViewById(R.id.ll_camera);
        ll_gallery = (LinearLayout) camera_dialog.findViewById(R.id.ll_gallery);
        imageView_camera = (ImageView) camera_dialog.findViewById(R.id.imageView_camera);
        image_gallery = (ImageView) camera_dialog.findViewById(R.id.image_gallery);
        ll_camera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (CommonFunction.isSdPresent()) {
                    TacPicture();
                } else {
                    Toast.makeText(AddEmployeeRegistration.this, "SdCard Not Present", Toast.LENGTH_SHORT).show();
                }
                camera_dialog.dismiss();
            }
        });
        ll_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonFunction.isSdPresent()) {
                    pickImage();
                } else {
                    Toast.makeText(AddEmployeeRegistration.this, "SdCard Not Present", Toast.LENGTH_SHORT).show();
                }
                camera_dialog.dismiss();
            }
        });

        camera_dialog.show();
    }

    /**
     * Generates a new profileImageName and tells the camera to write the photo to the file that
     * getFileLocation gives for that name. onActivityResult rebuilds the same path from
     * profileImageName, so that field must not change between this call and the result.
     */
    public void TacPicture() {
        // From API 21 the target is passed as a FileProvider content URI under the app's provider
        // authority; older versions get a plain file URI.
        boolean useFileProvider = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        profileImageName = "";
        profileImageName = CommonFunction.CreateImageName();
        Log.e("profileImageName", "profileImageName" + profileImageName);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                useFileProvider ?
                        FileProvider.getUriForFile(AddEmployeeRegistration.this, "com.info.anuvaad.provider",
                                CommonFunction.getFileLocation(AddEmployeeRegistration.this, profileImageName))
                        :
                        Uri.fromFile(CommonFunction.getFileLocation(AddEmployeeRegistration.this, profileImageName)));
        cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        // The size limit is passed as the string form of 1024 * 1024, that is 1048576 bytes.
        cameraIntent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, Integer.toString(1024 * 1024));
        startActivityForResult(cameraIntent, REQUEST_Camera_ACTIVITY_CODE);
    }

    /**
     * Asks any app that can supply openable image content; the chosen item comes back as
     * data.getData() under REQUEST_Gallery_ACTIVITY_CODE.
     */
    public void pickImage() {
        Intent photoPickerIntent = new Intent();
        photoPickerIntent.setType("image/*");
        photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
        photoPickerIntent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(photoPickerIntent, REQUEST_Gallery_ACTIVITY_CODE);
    }

    /**
     * Function to get Camera and Gallery Result
     */
    @SuppressLint("LongLogTag")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Runs twice per photo: once with the camera or gallery result, which starts UCrop,
            // and again with UCrop's result, which the block after this request-code chain
            // handles.
            if (requestCode == REQUEST_Camera_ACTIVITY_CODE) {
                // Backing out of the camera leaves no photo, so nothing is recorded or cropped.
                if (resultCode == RESULT_OK) {
                    try {
                        isImageAvailable = true;
                        Toast.makeText(AddEmployeeRegistration.this, "Picture is taken", Toast.LENGTH_SHORT).show();
                        String imgPath = CommonFunction.getFileLocation(AddEmployeeRegistration.this, profileImageName).getAbsolutePath();
                        // The source is a file URI built from the saved photo's path; the crop
                        // output goes to a file of the same name inside the cache directory.
                        sourceUri = Uri.parse(new File("file://" + imgPath).toString());
                        destinationUri = Uri.fromFile(new File(getCacheDir(), profileImageName));
                        // Recording the name here is what switches submit to the upload path, even
                        // before cropping finishes.
                        s_profileImagename = profileImageName;
                        Log.e("Camera Image Path........", profileImageName);
                        Log.e("sourceUri_in_camera>>>", "" + sourceUri);
                        Log.e("destinationUri_in_camera>>>", "" + destinationUri);
                        Log.e("Image Name_in_camera>>>", "" + s_profileImagename);
                        // The crop is fixed to a square, and its result returns to this same
                        // method under UCrop.REQUEST_CROP.
                        UCrop.of(sourceUri, destinationUri)
                                .withAspectRatio(1, 1)
                                .withMaxResultSize(screen_width - 50, screen_width - 50)
                                .start(AddEmployeeRegistration.this);

                    } catch (Exception e) {
                        Log.e("exception....", e.toString());
                    }
                }
            } else if (requestCode == REQUEST_Gallery_ACTIVITY_CODE) {
                if (resultCode == RESULT_OK) {
                    isImageAvailable = true;
                    Toast.makeText(AddEmployeeRegistration.this, "Picture is Selected", Toast.LENGTH_SHORT).show();
                    // data is read only when the result is OK, since a cancelled picker may return
                    // no intent.
                    imageUri = data.getData();
                    try {
                        // The picked image is downsampled and saved under a newly generated name
                        // in the app's file location, and that saved copy, not the original
                        // content URI, is what gets cropped.
                        Bitmap bitmap = decodeUri(imageUri);
                        profileImageName = CommonFunction.CreateImageName();
                        s_profileImagename = profileImageName;
                        imagePATH = CommonFunction.getFileLocation(AddEmployeeRegistration.this, profileImageName).getAbsolutePath();
                        CommonFunction.saveBitmap(bitmap, AddEmployeeRegistration.this, s_profileImagename);
                        sourceUri = Uri.parse(new File("file://" + imagePATH).toString());
                        destinationUri = Uri.fromFile(new File(getCacheDir(), profileImageName));
                        Log.e("Gallery Image Path........", profileImageName);
                        Log.e("sourceUri_in_Gallery>>>", "" + sourceUri);
                        Log.e("destinationUri_in_Gallery>>>", "" + destinationUri);
                        Log.e("Image Name_in_Gallery>>>", "" + s_profileImagename);
                        UCrop.of(sourceUri, destinationUri)
                                .withAspectRatio(1, 1)
                                .withMaxResultSize(screen_width - 50, screen_width - 50)
                                .start(AddEmployeeRegistration.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (resultCode == RESULT_CANCELED) {
                // Reached only for request codes other than camera and gallery.
                Log.e("Exception result", "RESULT_CANCELED");
                // Resets the image view to the placeholder only when no name is held; a non-null
                // name leaves the view as it is.
                if (profileImageName == null) {
                    profileImageName = "";
                    ImageView_edit_profile.setImageResource(R.drawable.noimage);
                }
            }

            // Checked apart from the chain above, so a successful crop reaches handleCrop and a
            // crop error under any request code is logged.
            if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
                Log.e("resultUri>>>>>>", "" + UCrop.getOutput(data));
                handleCrop(resultCode, data);
            } else if (resultCode == UCrop.RESULT_ERROR) {
                final Throwable cropError = UCrop.getError(data);
                Log.e("Exception result", "" + cropError);
            }
        } catch (Exception e) {
            // Any exception from either stage is only logged, leaving the form and any earlier
            // image state unchanged.
            Log.e("Exception ", "" + e);
        }
    }

    /**
     * Function to handle the cropped Image
     */
    private void handleCrop(int resultCode, Intent result) {
        // Shows the cropped image, then decodes it and saves it through CommonFunction.saveBitmap
        // under the output file's last path segment. That segment equals profileImageName, because
        // destinationUri was built from it, so the saved cropped copy carries the name that
        // s_profileImagename and uploadImage use. On success its path is recorded in imagePATH and
        // tempPathImageName.
        if (resultCode == RESULT_OK) {
            resultUri = UCrop.getOutput(result);
            Log.e("resultUriAfterCrop>>>", "" + resultUri);
            ImageView_edit_profile.setImageURI(resultUri);
            Uri imgAfterCrop = Uri.parse(resultUri.toString());
            // Turning the URI string into a File serves only to take its last path segment as the
            // name.
            File fileResultUriInFile = new File("" + imgAfterCrop);
            croppedImageName = fileResultUriInFile.getName();
            Log.e("imgAfterCrop>>>", "" + croppedImageName);
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                CommonFunction.saveBitmap(bitmap, AddEmployeeRegistration.this, croppedImageName);
                String imgPath = CommonFunction.getFileLocation(AddEmployeeRegistration.this, croppedImageName).getAbsolutePath();
                Log.e("SavedImageImg_Path>>>", "" + imgPath);
                imagePATH = imgPath;
                tempPathImageName.add(imagePATH);
                isImageAvailable = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // A crop error marks no image as available and shows UCrop's error message in a toast.
            isImageAvailable = false;
            final Throwable cropError = UCrop.getError(result);

            Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Function for Reduce Image Size For Bitmap
     */
    private Bitmap decodeUri(Uri selectedImage) throws IOException {
        // Reads the image twice: first only its bounds, then the pixels with a power-of-two sample
        // size. The scale doubles while both halved sides stay at least 800. Example: 3200 by 2400
        // halves once to 1600 by 1200 with scale 2, then stops because 1200 / 2 = 600 is below
        // 800, so the bitmap is decoded at 1600 by 1200. A 1000 by 700 image keeps scale 1.
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        // Each pass opens its own stream because the first decode consumes the one it reads;
        // try-with-resources closes both.
        try (InputStream in = this.getContentResolver().openInputStream(selectedImage)) {
            BitmapFactory.decodeStream(in, null, o);
        }
        int REQUIRED_SIZE = 800;
        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        int scale = 1;
        while (true) {
            if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        try (InputStream in = this.getContentResolver().openInputStream(selectedImage)) {
            return BitmapFactory.decodeStream(in, null, o2);
        }
    }


    /**
     * Shows the five types from emp_type in a list dialog titled s. Picking a row writes the
     * matching label into et_emptype; the cancel icon clears the field, which then fails the
     * employee-type check in checkValidation.
     */
    private void showEmpTypeDialog(String s) {
        spinner_emp_type = new Dialog(this);
        spinner_emp_type.requestWindowFeature(Window.FEATURE_NO_TITLE);
        spinner_emp_type.setContentView(R.layout.list_dialog);
        spinner_emp_type.show();
        final ListView list = (ListView) spinner_emp_type.findViewById(R.id.spinneritemlist);
        TextView tv_dialogtitle = (TextView) spinner_emp_type.findViewById(R.id.txtdialogtitle);
        tv_dialogtitle.setText(s);
        ImageView ll_cancel = (ImageView) spinner_emp_type.findViewById(R.id.ll_cancel);
        ll_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinner_emp_type.dismiss();
                et_emptype.setText("");
            }
        });
        ArrayAdapter<String> itemAdapter = new ArrayAdapter<>(AddEmployeeRegistration.this, R.layout.spinner_style, emp_type);
        list.setAdapter(itemAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                spinner_emp_type.dismiss();
                // Positions follow the order of emp_type, so position 2 writes Designer.
                switch (position) {
                    case 0:
                        et_emptype.setText("Translator");
                        break;
                    case 1:
                        et_emptype.setText("Reviewer");
                        break;
                    case 2:
                        et_emptype.setText("Designer");
                        break;
                    case 3:
                        et_emptype.setText("Editor");
                        break;
                    case 4:
                        et_emptype.setText("Proofreader");
                        break;
                }
            }
        });
    }

    /**
     * Uploads the file named by s_profileImagename as multipart form data. On an OK reply it
     * builds the employee JSON with that name as ProfileImage and starts AddEmployeeAsynTask. Any
     * other reply, including null from a failed request, shows a retry toast and sends nothing.
     */
    class FileUploadTask extends AsyncTask<String, Integer, String> {
        private ProgressDialog dialog;
        /**
         * Total body size used to turn bytes sent into a percentage; uploadImage sets it before
         * the request runs.
         */
        long totalSize;
        ProgressDialog pd_new;

        @Override
        protected void onPreExecute() {
            // pd_new belongs to the task instance and each submit creates a new task, so this
            // check builds a fresh dialog every time.
            if (pd_new == null) {
                pd_new = new ProgressDialog(AddEmployeeRegistration.this);
                pd_new.setMessage("Please wait...");
                pd_new.setIndeterminate(false);
                pd_new.setCancelable(false);
            }
            pd_new.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            // The default fail is returned only when imagePATH is null; it is not OK, so
            // onPostExecute shows the retry toast.
            String fileName = "fail";
            if (imagePATH != null) {
                fileName = uploadImage(s_profileImagename);
            } else {
                Log.e("Image is blank", "...");
            }
            return fileName;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                pd_new.dismiss();
                Log.e("image resp ..", "" + result);
                // Success needs the whole response body to equal OK, ignoring case.
                if (result != null && result.equalsIgnoreCase("OK")) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        if (isEdit.equalsIgnoreCase("true")) {
                            jsonObject.put("EmpId", EmpId);
                        } else
                            jsonObject.put("EmpId", 0);
                        jsonObject.put("Name", et_full_name.getText().toString().trim());
                        jsonObject.put("MobileNo", et_mobile.getText().toString().trim());
                        jsonObject.put("Designation", et_designation.getText().toString().trim());
                        jsonObject.put("Address", et_address.getText().toString().trim());
                        jsonObject.put("EmailId", et_email.getText().toString().trim());
                        jsonObject.put("Password", etPassward.getText().toString().trim());
                        if (isEdit.equalsIgnoreCase("true")) {
                            jsonObject.put("Role", role);
                        } else
                            jsonObject.put("Role", "user");
                        jsonObject.put("EmpType", et_emptype.getText().toString().trim());
                        // Unlike the direct path in onClick, the freshly uploaded name replaces
                        // ProfileImage in edit mode too.
                        jsonObject.put("ProfileImage", s_profileImagename);
                        jsonObject.put("IsActive", "true");
                        jsonObject.put("CreatedBy", SharedPreference.getSharedPreference(AddEmployeeRegistration.this, "EmpId"));
                        jsonObject.put("UpdatedBy", SharedPreference.getSharedPreference(AddEmployeeRegistration.this, "EmpId"));
                        new AddEmployeeAsynTask().execute("" + jsonObject);
                    } catch (Exception exc) {
                        exc.printStackTrace();
                    }
                } else {
                    Toast.makeText(AddEmployeeRegistration.this, "Please try again...", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception exc) {
                Log.e("exc..", exc.toString());
            }
        }

        /**
         * Progress percentages are published, but this override does nothing with them.
         */
        @Override
        protected void onProgressUpdate(Integer... progress) {
        }

        @SuppressWarnings("deprecation")
        public String uploadImage(String fileName) {
            HttpClient httpclient = new DefaultHttpClient();
            BasicHttpContext localContext = new BasicHttpContext();
            HttpPost httppost = new HttpPost(UrlUtil.URL_Upload_START_WORKING_IMG);
            String response = null;
            Log.e("image...", "upload image url.." + UrlUtil.URL_Upload_START_WORKING_IMG);
            try {
                CustomMultiPartEntity entity = new CustomMultiPartEntity(
                        new CustomMultiPartEntity.ProgressListener() {
                            @Override
                            public void transferred(long num) {
                                // Example: 250000 bytes sent of a 1000000-byte body gives (250000
                                // / 1000000f) * 100 = 25.
                                publishProgress((int) ((num / (float) totalSize) * 100));
                            }
                        });
                File file = CommonFunction.getFileLocation(getApplicationContext(), fileName);
                entity.addPart("uploaded_file", new FileBody(file));
                // Set before execute, so the listener divides by the real size while sending;
                // before this line it is 0.
                totalSize = entity.getContentLength();
                httppost.setEntity(entity);
                HttpResponse r_response = httpclient.execute(httppost, localContext);
                HttpEntity r_entity = r_response.getEntity();
                response = EntityUtils.toString(r_entity);
                Log.e("image res from server", "" + response);
            } catch (Exception ex) {
                Log.e("Exception", ex.toString());
            }
            return response;
        }
    }

    /**
     * AsynTask to execute service
     */

    public class RegistrationAsynTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (pd == null) {
                pd = new ProgressDialog(AddEmployeeRegistration.this);
                pd.setMessage("Please wait...");
                pd.setIndeterminate(false);
                pd.setCancelable(false);
            }
            pd.show();
        }

        // Service Hits for Registration Process
        @SuppressLint("LongLogTag")
        @Override
        protected String doInBackground(String... param) {
            String EmpId = param[0];
            String Name = param[1];
            String EmailId = param[2];
            String MobileNo = param[3];
            String Designation = param[4];
            String UserName = param[5];
            String Password = param[6];
            String Role = param[7];
            String ProfileImage = param[8];
            String SplashScreen = param[9];
            return CallApiForRegistration(EmpId, Name, EmailId, MobileNo, Designation, UserName, Password, Role, ProfileImage, SplashScreen);
        }

        @SuppressLint("LongLogTag")
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e("REGISTRATION POST METHOD RES from server", result);
            // Any reply containing fail counts as failure; otherwise the Msg value is shown in an
            // alert through AlertBoxWithFinishActivity. A parse error is only printed, and the
            // dialog is dismissed either way.
            if (result.trim().contains("fail")) {
                pd.dismiss();
                Toast.makeText(AddEmployeeRegistration.this, "Please try again!", Toast.LENGTH_LONG).show();
            } else {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    CommonFunction.AlertBoxWithFinishActivity(jsonObject.getString("Msg"), AddEmployeeRegistration.this);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                pd.dismiss();
            }
        }
    }

    /**
     * Web service call: Adding User Details
     */

    @SuppressLint("LongLogTag")
    public String CallApiForRegistration(String EmpId, String Name,
                                              String EmailId,
                                              String MobileNo, String Designation, String userName, String password,
                                              String Role, String profileImage, String SplashScreen) {
        // Builds a SOAP 1.1 request with the ten values as named properties, in this order, and
        // calls UrlUtil.URL_TASK with the registration SOAP action. The reply is read as a
        // primitive and returned as its string. On IOException or XmlPullParserException the fixed
        // No Record Found text is returned instead; it does not contain fail, so
        // RegistrationAsynTask goes on to parse it.
        final String METHOD_NAME = UrlUtil.METHOD_NAME_ADD_EMPLOYEE_REGISTRATION;
        final String NAMESPACE = UrlUtil.NAMESPACE_TASK;
        final String URL = UrlUtil.URL_TASK;
        final String SOAP_ACTION = UrlUtil.SOAP_ACTION_ADD_EMPLOYEE_REGISTRATION;
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        PropertyInfo empIdProp = new PropertyInfo();
        empIdProp.setName("EmpId");
        empIdProp.setValue(EmpId);
        request.addProperty(empIdProp);

        PropertyInfo uName = new PropertyInfo();
        uName.setName("Name");
        uName.setValue(Name);
        request.addProperty(uName);

        PropertyInfo emailID = new PropertyInfo();
        emailID.setName("EmailId");
        emailID.setValue(EmailId);
        request.addProperty(emailID);

        PropertyInfo mobileProp = new PropertyInfo();
        mobileProp.setName("MobileNo");
        mobileProp.setValue(MobileNo);
        request.addProperty(mobileProp);

        PropertyInfo designationProp = new PropertyInfo();
        designationProp.setName("Designation");
        designationProp.setValue(Designation);
        request.addProperty(designationProp);

        PropertyInfo UserNameProp = new PropertyInfo();
        UserNameProp.setName("UserName");
        UserNameProp.setValue(userName);
        request.addProperty(UserNameProp);

        PropertyInfo PasswordProp = new PropertyInfo();
        PasswordProp.setName("Password");
        PasswordProp.setValue(password);
        request.addProperty(PasswordProp);

        PropertyInfo RoleProp = new PropertyInfo();
        RoleProp.setName("Role");
        RoleProp.setValue(Role);
        request.addProperty(RoleProp);

        PropertyInfo ProfileImageProp = new PropertyInfo();
        ProfileImageProp.setName("ProfileImage");
        ProfileImageProp.setValue(profileImage);
        request.addProperty(ProfileImageProp);

        PropertyInfo SplashScreenProp = new PropertyInfo();
        SplashScreenProp.setName("SplashScreen");
        SplashScreenProp.setValue(SplashScreen);
        request.addProperty(SplashScreenProp);
        // Only the method name is logged, the request carries the password
        Log.e("request registration", "" + request.getName());
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        // dotNet switches ksoap2 to the serialisation that .NET web services expect.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE ht = new HttpTransportSE(URL);
        SoapPrimitive response = null;
        try {
            ht.call(SOAP_ACTION, envelope);
            // The response is cast to SoapPrimitive, so the service has to answer with a single
            // simple value such as a string.
            response = (SoapPrimitive) envelope.getResponse();
            return response.toString();
        } catch (IOException e) {
            Log.e("IOException", e.toString());
        } catch (XmlPullParserException e) {
            Log.e("Exception", e.toString());
        }
        return "{\"Result\":\"No Record Found\"" +
                "[" +
                "{\"Result\":\"No Record Found\"}" +
                "]" +
                "}";
    }

    /**
     * Sends one JSON string to the add-employee service and reacts to the Result field of the
     * reply. True shows the service's Msg and finishes the activity. A reply containing fail, or
     * one that cannot be read, shows a retry toast. Any other Result value leaves the screen as it
     * is.
     */
    public class AddEmployeeAsynTask extends AsyncTask<String, String, String> {

        protected void onPreExecute() {

            super.onPreExecute();

            // pd1 is an activity field, so one dialog is created on the first submit and reused by
            // later tasks.
            if (pd1 == null) {

                pd1 = new ProgressDialog(AddEmployeeRegistration.this);

                pd1.setMessage("Please wait...");

                pd1.setIndeterminate(false);

                pd1.setCancelable(false);

            }

            pd1.show();

        }



        // Service Hits

        @SuppressLint("LongLogTag")

        @Override
        protected String doInBackground(String... param) {

            // param[0] is the whole employee JSON built by onClick or by FileUploadTask.
            String EmployeeModel = param[0];

            return CallApiForAddEmployee(EmployeeModel);

        }



        @SuppressLint("LongLogTag")
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                // Dismissed before the result is inspected, so no outcome below leaves the dialog
                // on screen.
                pd1.dismiss();

                // Substring test: a reply containing fail anywhere, in that letter case, is
                // treated as a failure.
                if (result.trim().contains("fail")) {

                    Toast.makeText(AddEmployeeRegistration.this, "Please Try Again", Toast.LENGTH_SHORT).show();

                } else {

                    try {

                        JSONObject object = new JSONObject(result);
                        Log.e("result object", "" + object);

                        // getString throws when Result is missing, and the catch turns that into
                        // the retry toast.
                        String resultMsg = object.getString("Result");
                        if (resultMsg.equalsIgnoreCase("True")) {

                            CommonFunction.AlertBoxWithFinishActivity(object.getString("Msg"), AddEmployeeRegistration.this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(AddEmployeeRegistration.this, "Please Try Again", Toast.LENGTH_SHORT).show();
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(AddEmployeeRegistration.this, "Please Try Again", Toast.LENGTH_SHORT).show();
            }

        }



        // Sends the employee model to the web service

        @SuppressLint("LongLogTag")

        public String CallApiForAddEmployee(String EmployeeModel) {

            // Wraps the JSON string in a single EmployeeModel property and posts it as SOAP 1.1 to
            // UrlUtil.URL with the add-employee action, returning the primitive reply as text. It
            // uses UrlUtil.NAMESPACE and URL, not the _TASK values that CallApiForRegistration
            // uses. On IOException or XmlPullParserException it returns the fixed No Record Found
            // text, which does not contain fail and so is handed to the JSON parsing in
            // onPostExecute.
            final String METHOD_NAME = UrlUtil.METHOD_NAME_ADD_EMPLOYEE_MODEL;

            final String NAMESPACE = UrlUtil.NAMESPACE;

            final String URL = UrlUtil.URL;

            final String SOAP_ACTION = UrlUtil.SOAP_ACTION_ADD_EMPLOYEE_MODEL;



            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

            PropertyInfo employeeModelProp = new PropertyInfo();

            employeeModelProp.setName("EmployeeModel");

            employeeModelProp.setValue(EmployeeModel);

            request.addProperty(employeeModelProp);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.dotNet = true;

            envelope.setOutputSoapObject(request);

            HttpTransportSE ht = new HttpTransportSE(URL);

            SoapPrimitive response = null;

            // Only the method name is logged, the model carries the password
            Log.e("request", "" + request.getName());

            try {

                ht.call(SOAP_ACTION, envelope);

                response = (SoapPrimitive) envelope.getResponse();

                return response.toString();

            } catch (IOException e) {

                Log.e("IOException", e.toString());

            } catch (XmlPullParserException e) {
                Log.e("Exception", e.toString());
            }

            return "{\"Result\":\"No Record Found\"[{\"Result\":\"No Record Found\"}]}";

        }

    }

}
