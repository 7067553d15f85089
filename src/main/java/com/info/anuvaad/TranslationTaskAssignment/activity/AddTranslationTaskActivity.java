/*
 * Lets the user create a task by loading the employee list from a SOAP web service on start,
 * collecting a name, description, start and due dates and a multi-selection of employees, then
 * posting them as one JSON string to a second SOAP method. The two AsyncTask subclasses share one
 * shape: onPreExecute shows a progress dialog created on first use, doInBackground makes a
 * blocking ksoap2 call, and onPostExecute parses the JSON reply on the UI thread. The employee
 * load fills assignToList, which the selection dialog reads by position. The dialog and the date
 * pickers fill the string fields that the save handler copies into the request. A successful save
 * restarts the dashboard with the back stack cleared.
 */
package com.info.anuvaad.TranslationTaskAssignment.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.info.anuvaad.R;
import com.info.anuvaad.TranslationTaskAssignment.common.CommonFunction;
import com.info.anuvaad.TranslationTaskAssignment.common.SharedPreference;
import com.info.anuvaad.TranslationTaskAssignment.common.UrlUtil;
import com.info.anuvaad.TranslationTaskAssignment.dto.EmployeeListDto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class AddTranslationTaskActivity extends AppCompatActivity implements View.OnClickListener {

    Button btn_save;
    EditText edt_task_name, edt_description, edt_start_date, edt_due_date, edt_assigned_to;
    /**
     * Filled only by a successful employee load, so while it is empty a tap on the assignee field
     * starts a new load instead of opening the dialog; its order must match the dialog rows
     * because selections are mapped back to employees by position.
     */
    List<EmployeeListDto.EmployeeList> assignToList = new ArrayList<>();
    /**
     * Seed values for the date dialog, reset to today on every datePicker call.
     */
    int mYear1, mMonth1, mDay1;
    /**
     * str_assigned_by and str_assigned_by_id hold the comma-joined names and employee ids from the
     * last confirmed selection; the two date strings hold the M/d/yyyy form that is sent, while
     * the edit texts show d-M-yyyy.
     */
    String msg = "", str_assigned_by = "", str_assigned_by_id = "", str_start_date = "", str_due_date = "";
    /**
     * Employee filter built once in init and reused for any retry load started from onClick.
     */
    JSONObject jsonObject;
    Dialog AssignDialog;
    /**
     * Separate progress dialogs for the employee load (pd) and the save (pd1), each created on
     * first use and reused afterwards.
     */
    private ProgressDialog pd;
    private ProgressDialog pd1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_translation_task);

        setToolbar();
        init();
    }

    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Add Task");
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.drawable.back_icon);
        // The toolbar back arrow calls onBackPressed, so it acts like the system back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void init() {
        try {
            // Filter with EmpId 0 and every text field empty, sent as the EmployeeModel parameter;
            // the load starts before the views are looked up, which works because onPostExecute
            // runs on the UI thread after onCreate returns and touches none of these views.
            jsonObject = new JSONObject();
            jsonObject.put("EmpId", 0);
            jsonObject.put("Name", "");
            jsonObject.put("Designation", "");
            jsonObject.put("Role", "");
            jsonObject.put("EmpType", "");
            jsonObject.put("IsActive", "");
            Log.e("jsonObject....", "" + jsonObject);
            new EmployeeListAsynTask().execute("" + jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

        edt_task_name = (EditText) findViewById(R.id.edt_task_name);
        edt_description = (EditText) findViewById(R.id.edt_description);
        edt_start_date = (EditText) findViewById(R.id.edt_start_date);
        edt_due_date = (EditText) findViewById(R.id.edt_due_date);
        edt_assigned_to = (EditText) findViewById(R.id.edt_assigned_to);
        // Clicks on the assignee and date fields open the employee dialog or a date picker, and
        // those set the field text.
        edt_assigned_to.setOnClickListener(this);
        edt_start_date.setOnClickListener(this);
        edt_due_date.setOnClickListener(this);

        btn_save = (Button) findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edt_assigned_to:
                // An empty list means no successful load yet or none returned, so the tap retries
                // the fetch and the user must tap again once it finishes.
                if (assignToList.size() > 0) {
                    showAssignToDialog("Employee Name");
                } else {
                    new EmployeeListAsynTask().execute("" + jsonObject);
                }
                break;

            case R.id.edt_start_date:
                // The string id tells the shared date callback which field to fill: "1" for start,
                // and anything else for due.
                datePicker("1");
                break;
            case R.id.edt_due_date:
                datePicker("2");
                break;

            case R.id.btn_save:
                if (checkValidation()) {
                    try {
                        // Payload: TaskId 0, EmployeeIds as the comma-joined id string such as
                        // "7,9", dates in M/d/yyyy, Status fixed to "Due", and the employee id
                        // stored in shared preferences as both creator and updater.
                        JSONObject object = new JSONObject();
                        object.put("TaskId", 0);
                        object.put("EmployeeIds", str_assigned_by_id);
                        object.put("TaskName", edt_task_name.getText().toString().trim());
                        object.put("Description", edt_description.getText().toString().trim());
                        object.put("StartDate", str_start_date);
                        object.put("CompletionDate", str_due_date);
                        object.put("Status", "Due");
                        object.put("IsActive", "true");
                        object.put("CreatedBy", SharedPreference.getSharedPreference(this, "EmpId"));
                        object.put("UpdatedBy", SharedPreference.getSharedPreference(this, "EmpId"));
                        Log.e("jsonObject_Parent....", "" + object);
                        // The JSON travels as a plain string, and the reply is handled in
                        // AddTaskAsynTask.onPostExecute.
                        new AddTaskAsynTask().execute("" + object);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks fields in form order and stops at the first empty one, so each tap shows at most one
     * alert; the date fields are checked through their shown text, which the picker sets together
     * with the matching str_ field.
     */
    public boolean checkValidation() {
        if (edt_task_name.getText().toString().equalsIgnoreCase("")) {
            msg = "Please Enter Task Name!";
            CommonFunction.AlertBox(msg, AddTranslationTaskActivity.this);
            return false;
        } else if (edt_description.getText().toString().equalsIgnoreCase("")) {
            msg = "Please Enter Task Description!";
            CommonFunction.AlertBox(msg, AddTranslationTaskActivity.this);
            return false;
        } else if (edt_start_date.getText().toString().equalsIgnoreCase("")) {
            msg = "Please Select Start Date!";
            CommonFunction.AlertBox(msg, AddTranslationTaskActivity.this);
            return false;
        } else if (edt_due_date.getText().toString().equalsIgnoreCase("")) {
            msg = " Please Select Due Date!";
            CommonFunction.AlertBox(msg, AddTranslationTaskActivity.this);
            return false;
        } else if (edt_assigned_to.getText().toString().equalsIgnoreCase("")) {
            msg = "Please Select Employee Name!";
            CommonFunction.AlertBox(msg, AddTranslationTaskActivity.this);
            return false;
        }
        return true;
    }

    private void datePicker(final String id) {
        // Each dialog opens on today's date, not on a date picked earlier.
        Calendar c = Calendar.getInstance();
        mYear1 = c.get(Calendar.YEAR);
        mMonth1 = c.get(Calendar.MONTH);
        mDay1 = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // sent as M/d/yyyy, shown as d-M-yyyy
                if (id.equalsIgnoreCase("1")) {
                    // monthOfYear is zero-based, and the leading monthOfYear + 1 is integer
                    // addition done before any string joining, so monthOfYear 2 and dayOfMonth 5
                    // give "3/5/" plus the year, while the field shows "5-3-" plus the year.
                    str_start_date = monthOfYear + 1 + "/" + dayOfMonth + "/" + year;
                    Log.e("str_start_date", str_start_date);
                    edt_start_date.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                } else {
                    str_due_date = monthOfYear + 1 + "/" + dayOfMonth + "/" + year;
                    Log.e("str_due_date", str_due_date);
                    edt_due_date.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                }
            }
        }, mYear1, mMonth1, mDay1);

        datePickerDialog.show();
    }

    public void showAssignToDialog(String title) {
        AssignDialog = new Dialog(AddTranslationTaskActivity.this);
        AssignDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A custom layout supplies its own title text and a confirm button in place of the window
        // title.
        AssignDialog.setContentView(R.layout.spinercustom_new);
        final ListView spinnerListviewAssign = (ListView) AssignDialog.findViewById(R.id.spinneritemlist);
        // Multiple choice lets several employees be checked; the dialog is rebuilt on every open,
        // so earlier checks are not restored.
        spinnerListviewAssign.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        TextView txtTitle = (TextView) AssignDialog.findViewById(R.id.txtdialogtitle);
        Button btnMultiSelect = (Button) AssignDialog.findViewById(R.id.btnMultiSelect);

        btnMultiSelect.setVisibility(View.VISIBLE);
        txtTitle.setText(title);
        List<String> employeeNames = new ArrayList<String>();
        // Names are added in assignToList order, so row i is the employee at index i; the confirm
        // handler relies on this to look up ids.
        for (int i = 0; i < assignToList.size(); i++) {
            employeeNames.add(assignToList.get(i).getName());
        }
        final ArrayAdapter spinnerAdapter = new ArrayAdapter(AddTranslationTaskActivity.this, R.layout.spinner_style_multicheck, employeeNames);
        spinnerListviewAssign.setAdapter(spinnerAdapter);

        btnMultiSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The array can hold positions that were checked and then unchecked, with value
                // false, hence the valueAt test below; keys come back in ascending order, so names
                // and ids follow list order.
                SparseBooleanArray checked = spinnerListviewAssign.getCheckedItemPositions();
                Log.e("checked...", "" + checked.size());
                ArrayList<String> assignedStringList = new ArrayList<String>();
                StringBuilder str_assigned_names = new StringBuilder();
                StringBuilder str_assigned_ids = new StringBuilder();

                for (int i = 0; i < checked.size(); i++) {
                    int position = checked.keyAt(i);
                    Log.e("position", "position" + position);
                    // Add if it is checked i.e.) == TRUE!
                    if (checked.valueAt(i)) {
                        assignedStringList.add((String) spinnerAdapter.getItem(position));
                        Log.e("assignedStringList...", "" + assignedStringList);

                        // A comma goes only between entries; for example, positions 0 and 2 with
                        // ids 7 and 9 give "7,9" and the two matching names.
                        if (str_assigned_names.length() > 0)
                            str_assigned_names.append(",");
                        str_assigned_names.append(spinnerListviewAssign.getItemAtPosition(position));

                        if (str_assigned_ids.length() > 0)
                            str_assigned_ids.append(",");
                        str_assigned_ids.append(assignToList.get(position).getEmpId());

                        Log.e("stringBuilder", "" + str_assigned_names);
                        Log.e("stringBuilderId", "" + str_assigned_ids);

                        // Fields and text are rewritten only inside the checked branch, so
                        // confirming with nothing checked leaves the earlier selection in place.
                        str_assigned_by = str_assigned_names.toString();
                        str_assigned_by_id = str_assigned_ids.toString();

                        Log.e("Assigned by name>>>", "" + str_assigned_by);
                        Log.e("Assigned by id>>>", "" + str_assigned_by_id);

                        edt_assigned_to.setText(str_assigned_by);
                    }
                }
                AssignDialog.dismiss();
            }
        });

        AssignDialog.show();
    }

    /* Add Task */
    public class AddTaskAsynTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (pd1 == null) {
                // Not cancellable, so the screen stays blocked until onPostExecute dismisses it.
                pd1 = new ProgressDialog(AddTranslationTaskActivity.this);
                pd1.setMessage("Please wait...");
                pd1.setIndeterminate(false);
                pd1.setCancelable(false);
            }
            pd1.show();
        }

        @SuppressLint("LongLogTag")
        @Override
        protected String doInBackground(String... params) {
            // Receives the task JSON from the save handler and runs the blocking SOAP call off the
            // UI thread.
            String taskModel = params[0];
            Log.e("TaskManagementModel......", "" + taskModel + "...");
            return CallApiForAddTask(taskModel);
        }

        @SuppressLint("LongLogTag")
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                pd1.dismiss();
                // A reply containing "fail" anywhere counts as failure; otherwise it must parse as
                // JSON with a Result key, and only "True" in any case shows the service's Msg. Any
                // other Result ends with no message, and a parse error or missing key falls
                // through to the toast.
                if (!s.trim().contains("fail")) {
                    try {
                        JSONObject object = new JSONObject(s);
                        Log.e("result object", "" + object);

                        if (object.getString("Result").equalsIgnoreCase("True")) {
                            String msg = object.getString("Msg");

                            /* Alert Dialog Box */
                            new AlertDialog.Builder(AddTranslationTaskActivity.this)
                                    .setTitle(AddTranslationTaskActivity.this.getResources().getString(R.string.alert))
                                    .setMessage(msg)
                                    .setPositiveButton(AddTranslationTaskActivity.this.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            // These flags start the dashboard as a fresh task,
                                            // dropping this screen and any earlier ones from the
                                            // back stack; finish() also ends this activity.
                                            Intent i = new Intent(AddTranslationTaskActivity.this, MainActivityTaskMangementDashboard.class);
                                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(i);
                                            finish();

                                            dialog.dismiss();
                                        }
                                    }).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(AddTranslationTaskActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(AddTranslationTaskActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(AddTranslationTaskActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();
            }

        }

        @SuppressLint("LongLogTag")
        public String CallApiForAddTask(String taskModel) {
            /*
            Create request
             */
            SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_ADD_TASK_MANAGEMENT);
            // The whole JSON string travels as one property named TaskManagementModel in the SOAP
            // body.
            PropertyInfo taskModelPI = new PropertyInfo();

            // Property which holds input parameters
            taskModelPI.setName("TaskManagementModel");
            taskModelPI.setValue(taskModel);
            request.addProperty(taskModelPI);

            //Create envelope
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // SOAP 1.1 with dotNet set, which makes ksoap2 format the request the way .NET-style
            // services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            //Create HTTP call object
            HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlUtil.URL);

            try {

                //Invoke web service
                androidHttpTransport.call(UrlUtil.SOAP_ACTION_ADD_TASK_MANAGEMENT, envelope);
                //Get Response
                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                // assign output to String variable

                return response.toString();

            } catch (IOException e) {
                Log.e("IOException", e.toString());
            } catch (XmlPullParserException e) {
                Log.e("Exception", e.toString());
            }
            // Returned when the call throws IOException or XmlPullParserException; it contains no
            // "fail", so onPostExecute tries to parse it and ends with the retry toast.
            return "{\"Result\":\"No Record Found\"" + "[{\"Result\":\"No Record Found\"}]}";
        }
    }

    /* Get Employee List */
    public class EmployeeListAsynTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (pd == null) {
                // Kept apart from pd1 so a load and a save each own their dialog.
                pd = new ProgressDialog(AddTranslationTaskActivity.this);
                pd.setMessage("Please wait...");
                pd.setIndeterminate(false);
                pd.setCancelable(false);
            }
            pd.show();
        }

        @SuppressLint("LongLogTag")
        @Override
        protected String doInBackground(String... params) {
            // The filter JSON from init or from a retry tap.
            String SearchCriteria = params[0];
            Log.e("EmployeeModel......", "" + SearchCriteria + "...");
            return CallApiForEmployeeList(SearchCriteria);
        }

        @SuppressLint("LongLogTag")
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                pd.dismiss();
                // Same reply handling as the save task: "fail" anywhere or a JSON error ends in
                // the toast, and a Result other than True leaves assignToList unchanged.
                if (!s.trim().contains("fail")) {
                    try {
                        JSONObject object = new JSONObject(s);
                        Log.e("result object", "" + object);

                        String strResult = object.getString("Result");
                        if (strResult.equalsIgnoreCase("True")) {

                            if (strResult.equalsIgnoreCase("True")) {
                                // Gson maps the whole reply onto EmployeeListDto, and the result
                                // replaces assignToList, so a reload discards the previous list.
                                EmployeeListDto employeeListDto = new Gson().fromJson(s, EmployeeListDto.class);
                                assignToList = employeeListDto.getEmployeeList();

                                Log.e("assignToList SIZE...", "" + assignToList.size());

                                // With an empty list, this alert shows, and later taps on the
                                // assignee field keep re-fetching.
                                if (assignToList.size() <= 0) {
                                    CommonFunction.AlertBox("Please Register Employee!", AddTranslationTaskActivity.this);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(AddTranslationTaskActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(AddTranslationTaskActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(AddTranslationTaskActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();
            }

        }

        @SuppressLint("LongLogTag")
        public String CallApiForEmployeeList(String searchCriteria) {
            /*
            Create request
             */
            SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_GET_EMPLOYEE_LIST);
            PropertyInfo searchCriteriaPI = new PropertyInfo();

            // Property which holds input parameters
            searchCriteriaPI.setName("EmployeeModel");
            // The filter string is sent as the EmployeeModel property, in the same request form as
            // the save call.
            searchCriteriaPI.setValue(searchCriteria);
            request.addProperty(searchCriteriaPI);

            //Create envelope
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            //Create HTTP call object
            HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlUtil.URL);

            try {

                //Invoke web service
                androidHttpTransport.call(UrlUtil.SOAP_ACTION_GET_EMPLOYEE_LIST, envelope);
                //Get Response
                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                // assign output to String variable

                return response.toString();

            } catch (IOException e) {
                Log.e("IOException", e.toString());
            } catch (XmlPullParserException e) {
                Log.e("Exception", e.toString());
            }
            // Same fallback as the save call, with the same toast outcome.
            return "{\"Result\":\"No Record Found\"" + "[{\"Result\":\"No Record Found\"}]}";
        }
    }
}
