/*
 * Lets the signed-in employee change their password through a SOAP call. A button click runs
 * checkValidation, which compares the typed old password with the value stored under "PASS" in
 * SharedPreference and checks the lengths and the match of the new and confirm fields. When those
 * checks pass and the device is online, ChangePasswordAsynTask shows a blocking progress dialog
 * and calls the service on a worker thread with EmpId, the stored password and the new password.
 * When the JSON reply's "Result" is "True", the new password replaces "PASS" and an alert closes
 * the screen.
 */
package com.info.anuvaad.TranslationTaskAssignment.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.info.anuvaad.R;
import com.info.anuvaad.TranslationTaskAssignment.common.CommonFunction;
import com.info.anuvaad.TranslationTaskAssignment.common.SharedPreference;
import com.info.anuvaad.TranslationTaskAssignment.common.UrlUtil;

import java.io.IOException;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class ChangePasswordActivity extends AppCompatActivity {

    EditText edt_oldpassword,edt_newpassword,edt_confirmpassword;
    Button change_pas_btn;
    /**
     * Holds the text of the last validation failure; checkValidation overwrites it at each failing
     * check and shows it as the field's error.
     */
    String msg="";
    /**
     * Built lazily by the first task's onPreExecute and reused by later runs of the task on this
     * activity.
     */
    private ProgressDialog pd;
    EditText editText;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        setToolbar();
        initMethod();
    }

    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar_title);
        toolbar.setTitle("Change Password");
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.drawable.back_icon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Must run after setContentView in onCreate, because findViewById only finds these views once
     * the layout is inflated.
     */
    private void initMethod() {
        edt_oldpassword=findViewById(R.id.edt_oldpassword);
        edt_newpassword=findViewById(R.id.edt_newpassword);
        edt_confirmpassword=findViewById(R.id.edt_confirmpassword);
        change_pas_btn=findViewById(R.id.change_pas_btn);

        change_pas_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent unless every check passes; a failing check has already focused
                // the bad field and set its error.
                if (checkValidation()) {

                    if (CommonFunction.haveInternet(ChangePasswordActivity.this)) {
                        String EmpId=SharedPreference.getSharedPrefer(ChangePasswordActivity.this,"EmpId");
                        // The stored password is sent rather than the typed text; checkValidation
                        // has already required the trimmed typed value to equal it exactly.
                        String oldpassword=SharedPreference.getSharedPrefer(ChangePasswordActivity.this,"PASS");
                        String newpassword=edt_newpassword.getText().toString().trim();
                        // The argument order matters, because doInBackground passes params[0],
                        // params[1] and params[2] to CallApiForChangePassword as EmpId,
                        // oldpassword and newpassword.
                        new ChangePasswordAsynTask().execute(EmpId,oldpassword,newpassword);
                    } else {
                        CommonFunction.AlertBox("Please check internet connection", ChangePasswordActivity.this);
                    }
                }
            }
        });
    }


    /**
     * Runs its checks in a fixed order and stops at the first failure, returning false. Because
     * the stored-password comparison comes before the length checks, a short wrong old password
     * reports "not correct" rather than the length message. For example, new "secret1" with
     * confirm "secret2" passes every length check and fails only at the final match, with the
     * error on the confirm field.
     */
    public boolean checkValidation() {

       if (edt_oldpassword.getText().toString().trim().equalsIgnoreCase("")) {
            msg = "Old Password is required";
            edt_oldpassword.requestFocus();
            edt_oldpassword.setError(msg);
            return false;
        }
        else if (!edt_oldpassword.getText().toString().trim().equals(SharedPreference.getSharedPrefer(ChangePasswordActivity.this,"PASS"))) {
            msg = "Old Password is not correct!";
            edt_oldpassword.requestFocus();
            edt_oldpassword.setError(msg);
            return false;
        }
         else if (edt_newpassword.getText().toString().trim().equalsIgnoreCase("")) {
            msg = "New password is required!";
            edt_newpassword.requestFocus();
            edt_newpassword.setError(msg);
            return false;
        }
        else if (edt_confirmpassword.getText().toString().trim().equalsIgnoreCase("")) {
            msg = "Confirm password is required!";
            edt_confirmpassword.requestFocus();
            edt_confirmpassword.setError(msg);
            return false;
        }
        else if (edt_oldpassword.getText().toString().trim().length() < 6) {
            msg = "Password should be minimum six characters!";
            edt_oldpassword.requestFocus();
            edt_oldpassword.setError(msg);
            return false;
        }
        else if (edt_newpassword.getText().toString().trim().length() < 6) {
            msg = "Password should be minimum six characters!";
            edt_newpassword.requestFocus();
            edt_newpassword.setError(msg);
            return false;
        }
        else if (edt_confirmpassword.getText().toString().trim().length() < 6) {
            msg = "Password should be minimum six characters!";
            edt_confirmpassword.requestFocus();
            edt_confirmpassword.setError(msg);
            return false;
        }
        else if (!edt_newpassword.getText().toString().trim().equals(edt_confirmpassword.getText().toString().trim())) {
            msg = "Password not match!";
            edt_confirmpassword.requestFocus();
            edt_confirmpassword.setError(msg);
            return false;
        }

        return true;
    }

    /**
     * Runs the change in three stages: the dialog on the main thread, the SOAP call on a worker
     * thread, and the reply handling back on the main thread.
     */
    public class ChangePasswordAsynTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is reused if it exists and is created only on the first run; it is
            // non-cancelable, so the user waits for onPostExecute.
            if (pd == null) {
                pd = new ProgressDialog(ChangePasswordActivity.this);
                pd.setMessage("Please wait...");
                pd.setIndeterminate(false);
                pd.setCancelable(false);
            }
            pd.show();
        }

        @Override
        @SuppressLint("LongLogTag")
        protected String doInBackground(String... params) {
            // The network call runs here because Android does not allow network access on the main
            // thread.
            return CallApiForChangePassword(params[0], params[1], params[2]);
        }

        @SuppressLint("LongLogTag")
        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            Log.e("LOGIN POST METHOD RES from server", res);
            // A reply whose text contains "fail" anywhere takes the retry branch, and that
            // includes the local marker that CallApiForChangePassword returns.
            if (!res.trim().contains("fail")) {
                try {
                    // An unparsable reply or a missing "Result" key throws here and ends in the
                    // catch's "Please try again!" toast.
                    JSONObject object = new JSONObject(res);
                    String result = object.getString("Result");
                    // Any "Result" other than "True" (case-insensitive) gets the generic alert,
                    // and that alert also finishes the activity.
                    if (result.equalsIgnoreCase("True")) {
                        // The new password is now the one the old-password check compares with.
                        SharedPreference.setSharedPrefer(ChangePasswordActivity.this,"PASS",edt_newpassword.getText().toString().trim());
                        CommonFunction.AlertBoxWithFinishActivity("Password change successfully!",ChangePasswordActivity.this);
                    } else {
                        CommonFunction.AlertBoxWithFinishActivity("something went wrong!", ChangePasswordActivity.this);
                    }
                    // The dialog is dismissed on every branch, so none leaves the screen blocked.
                    pd.dismiss();
                } catch (Exception e) {
                    pd.dismiss();
                    Toast.makeText(ChangePasswordActivity.this, "Please try again!", Toast.LENGTH_LONG).show();
                }
            } else {
                pd.dismiss();
                Toast.makeText(ChangePasswordActivity.this, "Please try again!", Toast.LENGTH_LONG).show();
            }
        }

        @SuppressLint("LongLogTag")
        public String CallApiForChangePassword(String EmpId,String oldpassword,String newpassword) {

            // The property names added below must match the service's parameter names, because
            // ksoap2 writes each one as a named element.
            SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_CHANGE_PASSWORD);

            PropertyInfo pi1 = new PropertyInfo();
            pi1.setName("EmpId");
            pi1.setValue(EmpId);
            request.addProperty(pi1);

            PropertyInfo pi2 = new PropertyInfo();
            pi2.setName("oldpassword");
            pi2.setValue(oldpassword);
            request.addProperty(pi2);

            PropertyInfo pi3 = new PropertyInfo();
            pi3.setName("newpassword");
            pi3.setValue(newpassword);
            request.addProperty(pi3);


            Log.e("request change password",request.getName()+"");
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // Switches ksoap2 to its .NET-compatible encoding, which this service expects.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlUtil.URL);

            try {
                androidHttpTransport.call(UrlUtil.SOAP_ACTION_CHANGE_PASSWORD, envelope);
                // The reply is read as one primitive whose text is the JSON string that
                // onPostExecute parses.
                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                return response.toString();
            } catch (IOException e) {
                // Transport and XML errors are logged and then fall through to the failure marker
                // below.
                Log.e("IOException", e.toString());
            } catch (XmlPullParserException e) {
                Log.e("Exception", e.toString());
            }
            // Carries the "fail" marker, so onPostExecute asks the user to try again.
            return "fail";
    }
    }
}
