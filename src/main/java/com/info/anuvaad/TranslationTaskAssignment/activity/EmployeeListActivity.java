/*
 * Lists employees fetched from a SOAP service. onCreate binds the views and sets a linear layout
 * on the RecyclerView. Each onResume builds a JSON filter model and starts EmployeeListAsynTask,
 * so the list reloads every time the screen comes back. The task sends the model as the string
 * property "EmployeeModel", and when the reply's "Result" is "True" Gson maps the reply onto
 * EmployeeListDto. The screen then shows the total and, if there are rows, sets an
 * EmployeeListAdapter; failure paths show a "Please Try Again" toast.
 */
package com.info.anuvaad.TranslationTaskAssignment.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.info.anuvaad.R;
import com.info.anuvaad.TranslationTaskAssignment.adapter.EmployeeListAdapter;
import com.info.anuvaad.TranslationTaskAssignment.common.UrlUtil;
import com.info.anuvaad.TranslationTaskAssignment.dto.EmployeeListDto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class EmployeeListActivity extends AppCompatActivity {
    /**
     * Created lazily by the first task run and reused on later resumes.
     */
    private ProgressDialog pd;

    EmployeeListAdapter adapter;

    RecyclerView recyclerView;
    RecyclerView.LayoutManager recyclerViewLayoutManager;

    TextView total_task_txt,txt_no_record;
    EditText edt_search;
    LinearLayout linear_bottom,linear_parent;
    /**
     * Starts empty and is replaced by the DTO's list after a successful reply.
     */
    List<EmployeeListDto.EmployeeList> EmployeeList = new ArrayList<>();

    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_list);
        setToolbar();

        total_task_txt=(TextView) findViewById(R.id.total_task_txt);
        txt_no_record=(TextView) findViewById(R.id.txt_no_record);
        linear_bottom=(LinearLayout) findViewById(R.id.linear_bottom);
        linear_parent=(LinearLayout) findViewById(R.id.linear_parent);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerViewLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);
    }

    /**
     * onResume runs after onCreate and again on each return to this screen, so every resume sends
     * a new request.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("EmpId", 0);
            jsonObject.put("Name", "");
            jsonObject.put("Designation", "");
            jsonObject.put("Role", "");
            jsonObject.put("EmpType", "");
            // IsActive is sent as an empty string here, while EmpId is the number 0.
            jsonObject.put("IsActive", "");

            Log.e("jsonObject....", jsonObject + "");
            // The model is passed as JSON text; doInBackground reads it back from params[0].
            new EmployeeListAsynTask().execute(jsonObject+"");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Employee");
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

    public class EmployeeListAsynTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (pd == null) {
                pd = new ProgressDialog(EmployeeListActivity.this);
                pd.setMessage("Please wait...");
                pd.setIndeterminate(false);
                pd.setCancelable(false);
            }
            pd.show();
        }

        @SuppressLint("LongLogTag")
        @Override
        protected String doInBackground(String... params) {
            String jsonObject =  params[0];
            Log.e("EmployeeModel......",jsonObject+"...");
            return CallApiForEmployeeList(jsonObject);
        }

        @SuppressLint("LongLogTag")
        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            try {
                // Dismissing first means every branch below leaves the dialog closed.
                pd.dismiss();
                if (!res.trim().contains("fail")) {
                    try {

                        JSONObject object = new JSONObject(res);
                        Log.e("result object", object + "");
                        String result = object.getString("Result");
                        // When "Result" is anything other than "True", nothing is shown and any
                        // earlier list and total stay on screen.
                        if (result.equalsIgnoreCase("True")) {
                            if (result.equalsIgnoreCase("True")) {
                                // Gson maps the whole reply text onto EmployeeListDto, and
                                // getEmployeeList supplies the rows.
                                EmployeeListDto dto = new Gson().fromJson(res, EmployeeListDto.class);
                                EmployeeList = dto.getEmployeeList();
                                Log.e("EmployeeList SIZE...", String.valueOf(EmployeeList.size()));
                                // The total is shown even when it is zero, for example "Total
                                // Employee : 0".
                                total_task_txt.setText("Total Employee : " +EmployeeList.size());
                                // With zero rows the previous adapter is left in place and only a
                                // toast is shown.
                                if(EmployeeList.size()>0) {
                                    adapter = new EmployeeListAdapter(EmployeeListActivity.this, EmployeeList);
                                    recyclerView.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                }else{
                                    Toast.makeText(EmployeeListActivity.this, "Please Try Again", Toast.LENGTH_LONG).show();
                                }

                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(EmployeeListActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();
                    }
                } else {

                    Toast.makeText(EmployeeListActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();
                }
            }catch (Exception e){
                e.printStackTrace();
                Toast.makeText(EmployeeListActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();
            }
        }

        @SuppressLint("LongLogTag")
        public String CallApiForEmployeeList(String jsonObject) {

            // The filter model is sent as its JSON text in one string property named
            // "EmployeeModel".
            SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_GET_EMPLOYEE_LIST);
            PropertyInfo pi = new PropertyInfo();
            pi.setName("EmployeeModel");
            pi.setValue(jsonObject);
            request.addProperty(pi);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // Switches ksoap2 to its .NET-compatible encoding for this service.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE ht = new HttpTransportSE(UrlUtil.URL);
            try {
                ht.call(UrlUtil.SOAP_ACTION_GET_EMPLOYEE_LIST, envelope);
                SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
                return response.toString();
            } catch (IOException e) {
                Log.e("IOException", e.toString());
            } catch (XmlPullParserException e) {
                Log.e("Exception", e.toString());
            }
            // This fallback text contains no "fail", so onPostExecute sends it down the
            // JSON-parsing path instead of the failure branch.
            return "{\"Result\":\"No Record Found\"[{\"Result\":\"No Record Found\"}]}";
        }
    }
}
