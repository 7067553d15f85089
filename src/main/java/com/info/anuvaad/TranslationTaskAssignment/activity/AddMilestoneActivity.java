/*
 * Lets the user add a milestone to the task whose id arrives in the launching Intent under
 * "TaskId", then sends it to a SOAP service. Each of the two date fields opens a picker that fills
 * both the shown text and a separate month/day/year string used in the request. On save,
 * checkValidation must pass before onClick builds the JSON and hands it as text to
 * AddMilestoneTaskAsynTask, which calls CallApiForAddMilestone in the background. The reply is
 * parsed as JSON: a "Result" of "True" shows its "Msg" and then restarts the dashboard as a fresh
 * task, while "False" shows its "Msg" in an alert.
 */
package com.info.anuvaad.TranslationTaskAssignment.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import com.info.anuvaad.R;
import com.info.anuvaad.TranslationTaskAssignment.common.CommonFunction;
import com.info.anuvaad.TranslationTaskAssignment.common.UrlUtil;

import java.io.IOException;
import java.util.Calendar;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class AddMilestoneActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Created by the first task run and reused by later ones.
     */
    private ProgressDialog pd1;
    /**
     * Kept as the raw Intent string; it is parsed to an int only when the milestone is saved.
     */
    String TaskId;
    /**
     * These hold the dates in the month/day/year form sent to the service. They are set in
     * onDateSet and stay empty until a date is picked.
     */
    String str_start_date ="";
    String str_due_date = "";
    EditText edt_start_date, edt_due_date;

    EditText edt_task_name,edt_description,edt_remark;
    Button btn_save;
    /**
     * These are reset to today on each datePicker call, so the picker always opens on the current
     * date, not on the last date chosen.
     */
    int mYear1, mMonth1, mDay1;

    /**
     * Holds the last message that checkValidation showed.
     */
    String msg = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_milestone);

        setToolbar();

        // If the extra is absent this is null; the Integer.parseInt in onClick then throws, and
        // its catch only prints the trace.
        TaskId=getIntent().getStringExtra("TaskId");
        Log.e("TaskId",""+TaskId);

        edt_task_name = (EditText) findViewById(R.id.edt_task_name);
        edt_description = (EditText) findViewById(R.id.edt_description);
        edt_start_date = (EditText) findViewById(R.id.edt_start_date);
        edt_due_date = (EditText) findViewById(R.id.edt_due_date);
        edt_remark = (EditText) findViewById(R.id.edt_remark);

        edt_start_date.setOnClickListener(this);
        edt_due_date.setOnClickListener(this);

        btn_save = (Button) findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);

    }

    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Add Milestone");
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

    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.edt_start_date:
                // "1" selects the start date, and any other id is treated as the due date.
                datePicker("1");
                break;
            case R.id.edt_due_date:
                datePicker("2");
                break;
            case R.id.btn_save:
                // Nothing is sent unless every required field is filled; otherwise checkValidation
                // has already shown an alert.
                if (checkValidation()) {


                    try {
                        JSONObject jsonObject_Parent = new JSONObject();

                        jsonObject_Parent.put("MilestoneId", 0);
                        // TaskId must be a decimal integer string. If it is not, parseInt throws,
                        // the catch below prints the stack trace, and no request is sent, with
                        // nothing shown to the user.
                        jsonObject_Parent.put("TaskId", Integer.parseInt(TaskId));
                        jsonObject_Parent.put("MilestoneName", edt_task_name.getText().toString().trim());
                        jsonObject_Parent.put("MilestoneDescription", edt_description.getText().toString().trim());
                        // These are the month/day/year strings from onDateSet, not the
                        // day-month-year text shown in the fields.
                        jsonObject_Parent.put("StartDate", str_start_date);
                        jsonObject_Parent.put("EndDate", str_due_date);
                        // A new milestone is sent with Status "Due", and IsActive goes as the
                        // string "true", not as a boolean.
                        jsonObject_Parent.put("Status", "Due");
                        jsonObject_Parent.put("IsActive", "true");
                        jsonObject_Parent.put("Remarks",edt_remark.getText().toString().trim());

                        Log.e("jsonObject_Parent....",""+ jsonObject_Parent);
                        AddMilestoneTaskAsynTask getAddTask = new AddMilestoneTaskAsynTask();
                        // The JSON travels as text, and doInBackground reads it as params[0].
                        getAddTask.execute(jsonObject_Parent + "");


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
        }
    }


    /**
     * Checks name, description, start date and due date in that order and stops at the first empty
     * one with an alert. The date fields are tested by their shown text, which onDateSet always
     * fills together with the matching str_ value, so a filled field means the request string is
     * set too. Remarks are optional, and the two dates are not compared.
     */
    public boolean checkValidation() {

        if(edt_task_name.getText().toString().equalsIgnoreCase("")){
            msg = "Please Enter Task Name!";
            CommonFunction.AlertBox(msg,AddMilestoneActivity.this);
            return false;
        }else  if(edt_description.getText().toString().equalsIgnoreCase("")){
            msg = "Please Enter Task Description!";
            CommonFunction.AlertBox(msg,AddMilestoneActivity.this);
            return false;
        } else  if(edt_start_date.getText().toString().equalsIgnoreCase("")){
            msg = "Please Select Start Date!";
            CommonFunction.AlertBox(msg,AddMilestoneActivity.this);
            return false;
        } else  if(edt_due_date.getText().toString().equalsIgnoreCase("")){
            msg = " Please Select Due Date!";
            CommonFunction.AlertBox(msg,AddMilestoneActivity.this);
            return false;
        }

        return true;
    }



    /**
     * The chosen date goes to the start field or the due field, as set by id.
     */
    private void datePicker(final String id) {

        // Get Current Date
        final Calendar c = Calendar.getInstance();
        mYear1 = c.get(Calendar.YEAR);
        mMonth1 = c.get(Calendar.MONTH);
        mDay1 = c.get(Calendar.DAY_OF_MONTH);



        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        if(id.equalsIgnoreCase("1"))
                        {
                            // monthOfYear is zero-based, hence the +1. For example, monthOfYear 2
                            // and dayOfMonth 5 in year Y give "3/5/Y" for the request and "5-3-Y"
                            // for the field.
                            str_start_date = ""+(monthOfYear + 1)+"/"+dayOfMonth+"/"+year;
                            Log.e("str_start_date" ,str_start_date);
                            edt_start_date.setText(dayOfMonth+"-"+(monthOfYear + 1)+"-"+year);
                        }else {
                            str_due_date = ""+(monthOfYear + 1)+"/"+dayOfMonth+"/"+year;
                            Log.e("str_due_date" ,str_due_date);
                            edt_due_date.setText(dayOfMonth+"-"+(monthOfYear + 1)+"-"+year);
                        }

                    }
                }, mYear1, mMonth1, mDay1);
        datePickerDialog.show();
    }



    public class AddMilestoneTaskAsynTask extends AsyncTask<String, String, String> {


        @SuppressLint("LongLogTag")
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (pd1 == null) {
                pd1 = new ProgressDialog(AddMilestoneActivity.this);
                pd1.setMessage("Please wait...");
                pd1.setIndeterminate(false);
                pd1.setCancelable(false);
            }
            pd1.show();

        }


        @SuppressLint("LongLogTag")
        @Override
        protected String doInBackground(String... params) {
            // This is the JSON text built in onClick.
            String jsonObject_Parent = params[0];
            Log.e("TaskMilestoneModel......",""+jsonObject_Parent+"...");

            return CallApiForAddMilestone(jsonObject_Parent);

        }

        @SuppressLint("LongLogTag")
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                // The dialog is dismissed first, so it closes on every path below, including the
                // error paths.
                pd1.dismiss();

                // The check is for lowercase "fail". The fallback string from
                // CallApiForAddMilestone does not contain it, so after a transport error the code
                // goes on to parse that string, and any exception is caught below with the retry
                // toast.
                if (result.trim().contains("fail")) {
                    Toast.makeText(AddMilestoneActivity.this,"Please Try Again",Toast.LENGTH_SHORT ).show();
                } else {

                    try {

                        // A JSON object with a "Result" field is expected; getString throws if the
                        // field is missing, which also ends in the retry toast.
                        JSONObject jObject = new JSONObject(result);
                        Log.e("result object","" + jObject);
                        String str_status = jObject.getString("Result");


                        // The comparison ignores case. A Result other than True or False shows
                        // nothing at all.
                        if (str_status.equalsIgnoreCase("True")) {

                            final String resultMsg = jObject.getString("Msg");
                            new AlertDialog.Builder(AddMilestoneActivity.this )
                                    .setTitle(AddMilestoneActivity.this .getResources().getString(R.string.alert))
                                    .setMessage(resultMsg)
                                    .setPositiveButton(AddMilestoneActivity.this .getResources().getString(R.string.ok),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                    // These flags clear the current task and start the
                                                    // dashboard as its new root, so pressing back does
                                                    // not return to this form.
                                                    Intent intent=new Intent(AddMilestoneActivity.this ,MainActivityTaskMangementDashboard.class);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                    AddMilestoneActivity.this .startActivity(intent);
                                                    AddMilestoneActivity.this.finish();

                                                    dialog.dismiss();
                                                }

                                            }).show();

                        } else if (str_status.equalsIgnoreCase("False")) {

                            String resultMsg = jObject.getString("Msg");

                            CommonFunction.AlertBox(resultMsg,AddMilestoneActivity.this );
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Toast.makeText(AddMilestoneActivity.this ,"Please Try Again",Toast.LENGTH_SHORT ).show();
                    }


                }
            } catch (Exception ex) {
                // This outer catch covers exceptions raised outside the inner parse block, such as
                // from dismiss or trim.
                ex.printStackTrace();
                Toast.makeText(AddMilestoneActivity.this ,"Please Try Again" ,Toast.LENGTH_SHORT ).show();
            }


        }


        @SuppressLint("LongLogTag")
        public String CallApiForAddMilestone(String jsonObject_Parent) {

            // The service method and SOAP action named ..._GET_TASK_MILESTONE carry this request,
            // and the milestone JSON goes as one string property, "TaskMilestoneModel".
            SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_GET_TASK_MILESTONE);

            PropertyInfo milestoneModel = new PropertyInfo();
            milestoneModel.setName("TaskMilestoneModel");
            milestoneModel.setValue(jsonObject_Parent);
            request.addProperty(milestoneModel);

            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // With dotNet set, ksoap2 encodes the call in the form a .NET web service expects.
            soapEnvelope.dotNet = true;
            soapEnvelope.setOutputSoapObject(request);

            HttpTransportSE transport = new HttpTransportSE(UrlUtil.URL);
            try {
                transport.call(UrlUtil.SOAP_ACTION_GET_TASK_MILESTONE, soapEnvelope);
                // The reply is read as a single primitive value, and its text is what
                // onPostExecute parses.
                SoapPrimitive sa = (SoapPrimitive) soapEnvelope.getResponse();
                return sa.toString();
            } catch (IOException e) {
                Log.e("IOException", e.toString());
            } catch (XmlPullParserException e) {
                Log.e("Exception", e.toString());
            }
            // Returned after a logged IOException or XmlPullParserException. It holds "Result"
            // text but not the word "fail".
            return "{\"Result\":\"No Record Found\"" + "[{\"Result\":\"No Record Found\"" + "}]}";

        }
    }
}
