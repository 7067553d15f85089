/*
 * Collects a contact's name, designation, number, email and sequence number, checks them on the
 * submit click, and sends them to a SOAP service as one JSON string. The click handler runs
 * validate and starts AddContactTask only if validate passes. The task shows the shared progress
 * dialog, calls callApiForAddContact off the main thread, and then reads the reply back on the
 * main thread. A reply containing "Fail" gives a retry toast; any other reply counts as success
 * and shows an alert through CommonFunction.AlertBoxWithFinishActivity.
 */
package com.info.anuvaad.TranslationTaskAssignment.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.info.anuvaad.R;
import com.info.anuvaad.TranslationTaskAssignment.common.CommonFunction;
import com.info.anuvaad.TranslationTaskAssignment.common.UrlUtil;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class AddContactActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText edt_cont_name;
    private EditText edt_cont_design;
    private EditText edt_cont_num;
    private EditText edt_cont_email;
    private EditText edt_cont_seq;
    private Button btn_submit_contact;
    /**
     * Created by the first AddContactTask and reused by later ones, so every submit shows the same
     * non-cancelable dialog.
     */
    private ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contact);
        // Both setToolbar and initViews look up views, so they must run after setContentView has
        // loaded the layout.
        setToolbar();
        initViews();
    }


    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Add Contact");
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.drawable.back_icon);
        // The toolbar's back arrow acts like the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }


    private void initViews() {
        edt_cont_name = findViewById(R.id.edt_cont_name);
        edt_cont_design = findViewById(R.id.edt_cont_design);
        edt_cont_num = findViewById(R.id.edt_cont_num);
        edt_cont_email = findViewById(R.id.edt_cont_email);
        edt_cont_seq = findViewById(R.id.edt_cont_seq);
        btn_submit_contact = findViewById(R.id.btn_submit_contact);
        // The activity itself is the listener, and onClick tells views apart by id.
        btn_submit_contact.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The submit button is the only view given this listener, so no other id reaches the
            // switch.
            case R.id.btn_submit_contact:
                if (validate()) {
                    AddContactTask addContactTask = new AddContactTask();
                    // A new task object is made on each click because an AsyncTask instance can be
                    // executed only once.
                    addContactTask.execute();
                }
                break;
        }
    }


    public class AddContactTask extends AsyncTask<String, String, String> {
        @SuppressLint("LongLogTag")
        protected void onPreExecute() {
            super.onPreExecute();
            if (pd == null) {
                pd = new ProgressDialog(AddContactActivity.this);
                pd.setMessage("Please wait...");
                pd.setIndeterminate(false);
                pd.setCancelable(false);
            }
            pd.show();
        }

        @SuppressLint("LongLogTag")
        @Override
        protected String doInBackground(String... strings) {
            // No task parameters are used; callApiForAddContact reads the form fields directly.
            return callApiForAddContact();

        }

        @SuppressLint("LongLogTag")
        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            Log.e("AddContactRES>>>", response);
            // Only a reply containing "Fail" (case-sensitive) counts as an error, and
            // callApiForAddContact returns exactly that after a transport or parse exception. Any
            // other text, including an empty reply, leads to the success alert.
            if (response.trim().contains("Fail")) {
                pd.dismiss();
                Toast.makeText(AddContactActivity.this, "Please try again!", Toast.LENGTH_LONG).show();
            } else {
                pd.dismiss();
                CommonFunction.AlertBoxWithFinishActivity("Contact Added Successfully!", AddContactActivity.this);
            }
        }
    }

    /**
     * Fields are checked in form order, and the check stops at the first problem by setting an
     * error on that field and moving focus there. Only one message shows per click: a blank name
     * together with a bad email reports only the name.
     */
    private boolean validate() {
        if (edt_cont_name.getText().toString().equalsIgnoreCase("")) {
            edt_cont_name.setError("Please enter Name!");
            edt_cont_name.requestFocus();
            return false;
        } else if (edt_cont_design.getText().toString().equalsIgnoreCase("")) {
            edt_cont_design.setError("Please enter Designation!");
            edt_cont_design.requestFocus();
            return false;
        } else if (edt_cont_num.getText().toString().equalsIgnoreCase("")) {
            edt_cont_num.setError("Please enter Contact Number!");
            edt_cont_num.requestFocus();
            return false;
        } else if (edt_cont_num.getText().toString().length() < 10) {
            edt_cont_num.setError("Invalid Contact Number!");
            edt_cont_num.requestFocus();
            return false;
        } else if (edt_cont_email.getText().toString().equalsIgnoreCase("")) {
            edt_cont_email.setError("Please enter Email");
            edt_cont_email.requestFocus();
            return false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(edt_cont_email.getText().toString()).matches()) {
            edt_cont_email.setError("Invalid Email!");
            edt_cont_email.requestFocus();
            return false;
        } else if (edt_cont_seq.getText().toString().equalsIgnoreCase("")) {
            edt_cont_seq.setError("Please enter Sequence Number!");
            edt_cont_seq.requestFocus();
            return false;
        }
        return true;
    }


    @SuppressLint("LongLogTag")
    public String callApiForAddContact() {

        // The whole contact goes to the service as one string property, "TopContactModel", that
        // holds the JSON text, not as separate SOAP fields.
        SoapObject soapObject = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_ADD_CONTACT);
        JsonObject jsonObject = new JsonObject();
        // TopContactId is sent as the string "0", while IsActive below is a JSON boolean.
        jsonObject.addProperty("TopContactId", "0");
        jsonObject.addProperty("NameOfContact", edt_cont_name.getText().toString());
        jsonObject.addProperty("Designation", edt_cont_design.getText().toString());
        jsonObject.addProperty("ContactNo", edt_cont_num.getText().toString());
        jsonObject.addProperty("EmailId", edt_cont_email.getText().toString());
        jsonObject.addProperty("SeqNo", edt_cont_seq.getText().toString());
        jsonObject.addProperty("IsActive", true);

        PropertyInfo contactModel = new PropertyInfo();
        contactModel.setName("TopContactModel");
        contactModel.setValue("" + jsonObject);
        soapObject.addProperty(contactModel);

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // With dotNet set, ksoap2 encodes the call in the form a .NET web service expects.
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(soapObject);

        HttpTransportSE transport = new HttpTransportSE(UrlUtil.URL);
        try {
            transport.call(UrlUtil.SOAP_ACTION_ADD_CONTACT, soapEnvelope);
            // The reply is read as a single primitive value and returned as its text.
            SoapPrimitive sa = (SoapPrimitive) soapEnvelope.getResponse();
            return sa.toString();
        } catch (IOException e) {
            // Exceptions are only logged, and control falls through to the failure string below.
            Log.e("IOException", e.toString());
        } catch (XmlPullParserException e) {
            Log.e("Exception", e.toString());
        }
        // Carries the "Fail" marker that onPostExecute tests, so the user is asked to try again.
        return "Fail";

    }


}
