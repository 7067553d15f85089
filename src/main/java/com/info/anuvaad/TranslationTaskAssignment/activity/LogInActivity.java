/*
 * Signs an employee in through a SOAP web service and caches the returned profile in shared
 * preferences. A tap on the login button checks the two fields, then LoginAsynTask shows a
 * progress dialog, runs CallApiForLogin off the UI thread and parses the JSON text it returns in
 * onPostExecute. A "True" Result stores each profile field under its own key and, once the user
 * confirms, opens the task dashboard and finishes this screen. Any other answer ends in an alert
 * or a retry toast. The sign-up and forgot-password links only open their screens.
 */
package com.info.anuvaad.TranslationTaskAssignment.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.info.anuvaad.R;
import com.info.anuvaad.TranslationTaskAssignment.common.CommonFunction;
import com.info.anuvaad.TranslationTaskAssignment.common.SharedPreference;
import com.info.anuvaad.TranslationTaskAssignment.common.UrlUtil;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class LogInActivity extends AppCompatActivity implements View.OnClickListener {

    EditText login_et_email,login_et_pass;
    CheckBox keepme_logged_checkbox;
    Button login_btn;
    TextView forgot_txt,sign_up_txt;
    LinearLayout forgot_pass;
    private ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_in);
        // Keeps the soft keyboard closed when the screen opens, until the user taps a field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        login_et_email =(EditText)findViewById(R.id.login_et_email);
        login_et_pass =(EditText)findViewById(R.id.login_et_pass);
        keepme_logged_checkbox =(CheckBox)findViewById(R.id.keepme_logged_checkbox);
        login_btn =(Button)findViewById(R.id.login_btn);
        login_btn.setOnClickListener(this);
        forgot_txt =(TextView)findViewById(R.id.forgot_txt);
        sign_up_txt =(TextView)findViewById(R.id.sign_up_txt);
        forgot_pass=(LinearLayout)findViewById(R.id.forgot_pass);
        sign_up_txt.setOnClickListener(this);
        forgot_pass.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.login_btn){
            callMethodForLigin();
        }
        if (view.getId()==R.id.sign_up_txt){
            Intent i=new Intent(LogInActivity.this,AddEmployeeRegistration.class);
            startActivity(i);
        }
        if (view.getId()==R.id.forgot_pass){
            Intent i=new Intent(LogInActivity.this,ForgotPasswordActivity.class);
            startActivity(i);

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The home item finishes the activity, and the event is still passed to the superclass
        // afterwards.
        if (id==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    //validate the input fields and start the login
    private void callMethodForLigin() {
        // Both values are trimmed, so a field of only spaces counts as empty. Email is checked
        // first, so with both fields empty only the email alert appears.
        String login_et_emails=login_et_email.getText().toString().trim();
        String login_et_passs=login_et_pass.getText().toString().trim();

        if (!login_et_emails.equalsIgnoreCase("")){
            if (!login_et_passs.equalsIgnoreCase("")){
                // The task runs asynchronously, so the password is stored under "PASS" at once,
                // before the server answers and whether or not the login succeeds.
                new LoginAsynTask().execute(login_et_emails,login_et_passs);
                SharedPreference.setSharedPrefer(LogInActivity.this,"PASS",login_et_passs);

            }else {
                CommonFunction.AlertBox("Please Enter Password!", LogInActivity.this);
            }
        }else {
            CommonFunction.AlertBox("Please Enter Email Address!", LogInActivity.this);
        }

    }

    //login api
    @SuppressLint("LongLogTag")
    public String CallApiForLogin(String username,String password) {
        // Builds a SOAP 1.1 request carrying "username" and "password" for the login method and
        // action named in UrlUtil.
        SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_GET_EMPLOYEE_LOGIN);
        PropertyInfo usernameProp = new PropertyInfo();
        usernameProp.setName("username");
        usernameProp.setValue(username);
        request.addProperty(usernameProp);

        PropertyInfo passwordProp = new PropertyInfo();
        passwordProp.setName("password");
        passwordProp.setValue(password);
        request.addProperty(passwordProp);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransportnew = new HttpTransportSE(
                UrlUtil.URL);
        try {
            // This call blocks on the network, which is why it is made only from doInBackground;
            // on the UI thread Android would throw NetworkOnMainThreadException.
            androidHttpTransportnew.call(UrlUtil.SOAP_ACTION_GET_EMPLOYEE_LOGIN, envelope);

            // The reply's text is handed back unchanged and parsed as JSON in onPostExecute.
            final SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            return response.toString();
        } catch (IOException e) {
            // Network and XML parse errors are only logged, then control falls through to the
            // return below.
            Log.e("IOException",""+e.toString());
        } catch (XmlPullParserException e) {
            Log.e("Exception",""+e.toString());


        }
        // Carries the "fail" marker, so onPostExecute asks the user to try again.
        return "fail";
    }


    //login asyncTask
    public class LoginAsynTask extends AsyncTask<String,String,String> {
        /**
         * pd is an activity field, so the dialog is built on the first attempt and reused on later
         * ones. It is not cancelable, so the user cannot dismiss it while the request runs.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (pd == null) {
                pd = new ProgressDialog(LogInActivity.this);
                pd.setMessage("Please wait...");
                pd.setIndeterminate(false);
                pd.setCancelable(false);
            }

            pd.show();
        }

        @SuppressLint("LongLogTag")
        @Override
        protected String doInBackground(String... params) {


            // The parameters arrive in the order callMethodForLigin passes them to execute: email
            // first, then password.
            String login=params[0];
            String pass=params[1];

            Log.e("login",""+login);
            return CallApiForLogin(login,pass);

        }

        @SuppressLint("LongLogTag")
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e("LOGIN POST METHOD RES from server",result);

            // Any reply containing "fail" anywhere, such as a message text "Login failed", takes
            // the retry branch below without being parsed.
            if (!result.trim().contains("fail")) {


                try {
                    JSONObject json = new JSONObject(result);

                    // A missing "Result" key throws JSONException and lands in the catch below.
                    // Only "True", in any letter case, counts as success.
                    if(json.getString("Result").equalsIgnoreCase("True")){

                        // KEEP_ME_LOGIN is written only when the box is checked, so an unchecked
                        // box leaves any earlier value in place.
                        if (keepme_logged_checkbox.isChecked()) {
                            SharedPreference.setSharedPrefer(LogInActivity.this,SharedPreference.KEEP_ME_LOGIN,"1");
                        }

                        // Only the first element of "EmployeeLogin" is used. An empty array, or
                        // any field missing below, throws JSONException partway through, so keys
                        // written before it stay saved.
                        JSONArray jsonArray =json.getJSONArray("EmployeeLogin");
                        JSONObject jsonObject=jsonArray.getJSONObject(0);
                        // The whole record is saved as JSON text under "login_response", then each
                        // field under its own key, with the "" prefix turning every value into a
                        // string.
                        SharedPreference.setSharedPrefer(LogInActivity.this,"login_response", "" +jsonObject);
                        SharedPreference.setSharedPrefer(LogInActivity.this,"EmpId", "" +jsonObject.getString("EmpId"));
                        SharedPreference.setSharedPrefer(LogInActivity.this,"Name", "" +jsonObject.getString("Name"));
                        SharedPreference.setSharedPrefer(LogInActivity.this,"MobileNo", "" +jsonObject.getString("MobileNo"));
                        SharedPreference.setSharedPrefer(LogInActivity.this,"Address", "" +jsonObject.getString("Address"));
                        SharedPreference.setSharedPrefer(LogInActivity.this,"Designation", "" +jsonObject.getString("Designation"));
                        SharedPreference.setSharedPrefer(LogInActivity.this,"EmailId", "" +jsonObject.getString("EmailId"));
                        SharedPreference.setSharedPrefer(LogInActivity.this,"Password", "" +jsonObject.getString("Password"));
                        SharedPreference.setSharedPrefer(LogInActivity.this,"Role", "" +jsonObject.getString("Role"));
                        SharedPreference.setSharedPrefer(LogInActivity.this,"ProfileImage", "" +jsonObject.getString("ProfileImage"));
                        SharedPreference.setSharedPrefer(LogInActivity.this,"IsActive", "" +jsonObject.getString("IsActive"));
                        SharedPreference.setSharedPrefer(LogInActivity.this,"CreatedBy", "" +jsonObject.getString("CreatedBy"));
                        SharedPreference.setSharedPrefer(LogInActivity.this,"CreatedDate", "" +jsonObject.getString("CreatedDate"));
                        SharedPreference.setSharedPrefer(LogInActivity.this,"UpdatedBy", "" +jsonObject.getString("UpdatedBy"));
                        SharedPreference.setSharedPrefer(LogInActivity.this,"UpdatedDate", "" +jsonObject.getString("UpdatedDate"));


                        // The dashboard opens only after the user taps Ok, and this screen is
                        // finished at that point.
                        AlertDialog.Builder alert = new AlertDialog.Builder(LogInActivity.this);
                        alert.setTitle(LogInActivity.this.getApplicationContext().getResources().getString(R.string.alert));
                        alert.setMessage("Login successfully");
                        alert.setPositiveButton("Ok",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();

                                        Intent intent = new Intent(LogInActivity.this, MainActivityTaskMangementDashboard.class);
                                        startActivity(intent);
                                        finish();

                                    }
                                }).show();
                    }else{

                        CommonFunction.AlertBox("Please check login id and password!", LogInActivity.this);
                    }




                } catch (JSONException e) {
                    // A reply that is not the expected JSON shows a generic alert with an empty
                    // message.
                    CommonFunction.AlertDialog("", LogInActivity.this);
                    e.printStackTrace();
                }

                // Reached after both success and rejection and after a JSONException, so the
                // dialog is always closed once the reply has been parsed.
                pd.dismiss();

            } else if(result.trim().contains("fail")) {

                // This branch is the exact opposite of the first test, so it covers every reply
                // containing "fail", including the marker returned by CallApiForLogin.
                pd.dismiss();
                Toast.makeText(LogInActivity.this, "Please try again!", Toast.LENGTH_LONG).show();
            }


        }
    }
}
