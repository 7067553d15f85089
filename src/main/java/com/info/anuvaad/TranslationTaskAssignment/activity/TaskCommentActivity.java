/*
 * Lists the comments (task status entries) of one task, whose id comes from the "TaskId" intent
 * extra, and adds new ones. Reads and writes both go to a SOAP service. A TaskStatusModel JSON
 * string is built on the UI thread and sent by an AsyncTask; its doInBackground calls the service,
 * and its onPostExecute sorts the reply by substring. "True" means success, "False" a failure
 * reported by the server, and anything else, including the fallback text returned on network
 * errors, shows a retry toast. A successful add starts GetCommentAsynTask again, so the list is
 * always reloaded from the server rather than edited locally.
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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.info.anuvaad.R;
import com.info.anuvaad.TranslationTaskAssignment.adapter.CommentListAdapter;
import com.info.anuvaad.TranslationTaskAssignment.common.CommonFunction;
import com.info.anuvaad.TranslationTaskAssignment.common.SharedPreference;
import com.info.anuvaad.TranslationTaskAssignment.common.UrlUtil;
import com.info.anuvaad.TranslationTaskAssignment.dto.CommentDto;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class TaskCommentActivity extends AppCompatActivity implements View.OnClickListener {
    RecyclerView recyclerView;
    String ComplaintId="",LoginId="";
    Context context;
    /**
     * Cleared before each request and replaced wholesale by each successful fetch, so it never
     * merges old and new entries.
     */
    List<CommentDto.TaskStatus>commentList=new ArrayList<CommentDto.TaskStatus>();
    RecyclerView.LayoutManager recyclerViewLayoutManager;
    LinearLayout ll_send,linear_bottom,linear_parent;
    EditText edt_comment;
    CommentListAdapter adapter;
    /**
     * Each progress dialog is created once, on the first run of its task, and reused by later
     * runs; pd belongs to fetches and pd1 to adds.
     */
    private ProgressDialog pd;
    private ProgressDialog pd1;
    TextView txt_no_record;
String TaskId="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_complaint);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Read before init, because init builds the first fetch request from it.
        TaskId=getIntent().getStringExtra("TaskId");

        context=this;

        // init also starts the first fetch; the toolbar is set up right after, while that request
        // is still running in the background.
        init();
        setToolbar();
    }

    private void init() {
        edt_comment=(EditText)findViewById(R.id.edt_comment);

        ll_send=(LinearLayout)findViewById(R.id.ll_send);
        ll_send.setOnClickListener(this);
        txt_no_record=(TextView)findViewById(R.id.txt_no_record);

        linear_bottom=(LinearLayout)findViewById(R.id.linear_bottom);
        linear_parent=(LinearLayout)findViewById(R.id.linear_parent);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerViewLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);

        // Without internet no fetch starts and no message is shown, so the screen keeps its layout
        // defaults.
        if (CommonFunction.haveInternet(getApplicationContext())) {
            commentList.clear();
            try {
                JSONObject jsonObject = new JSONObject();


                // Only TaskId carries a real value here; the other fields are sent as 0 or an
                // empty string.
                jsonObject.put("TaskStatusId", 0);
                jsonObject.put("TaskId", TaskId);
                jsonObject.put("EmpId", 0);
                jsonObject.put("Status", "");
                // Concatenating with an empty string turns the JSONObject into its JSON text,
                // which becomes the single SOAP parameter.
                new GetCommentAsynTask().execute(jsonObject + "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Comment");
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));   // Setting toolbar title color
        toolbar.setNavigationIcon(R.drawable.back_icon);
        // setting back button on back press
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_send:
                String comment=edt_comment.getText().toString();
                // This is true only for an exactly empty string, so a comment made only of spaces
                // is still sent.
                if(!comment.equalsIgnoreCase("")){
                    if (CommonFunction.haveInternet(getApplicationContext())) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("TaskStatusId", 0);
                            jsonObject.put("TaskId", TaskId);
                            // The employee id comes from shared preferences under the key "EmpId",
                            // unlike the fetch, which sends 0.
                            jsonObject.put("EmpId", SharedPreference.getSharedPreference(TaskCommentActivity.this,"EmpId"));
                            jsonObject.put("Comments", comment);
                            jsonObject.put("Location", "");
                            jsonObject.put("Lat", "");
                            jsonObject.put("Long", "");
                            jsonObject.put("Status", "");
                            // The date is formatted as two-digit month, two-digit day and
                            // four-digit year, separated by slashes, in the device's default
                            // locale.
                            jsonObject.put("StatusDate", new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(new Date()));
                            // The input is cleared before the call returns, so the typed text is
                            // not kept if the add fails.
                            edt_comment.setText("");
                            commentList.clear();
                            new AddCommentAsynTask().execute(jsonObject + "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                else{
                    CommonFunction.AlertBox("Please enter comment",TaskCommentActivity.this);

                }
                break;
        }
    }

    /**
     * Sends one new comment, then on success reloads the whole list through GetCommentAsynTask.
     */
    public class AddCommentAsynTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (pd1 == null) {
                pd1 = new ProgressDialog(TaskCommentActivity.this);
                pd1.setMessage("Please wait...");
                pd1.setIndeterminate(false);
                pd1.setCancelable(false);
            }
            pd1.show();
        }

        @SuppressLint("LongLogTag")
        @Override
        protected String doInBackground(String... params) {

            // Runs on a background thread; the returned string reaches onPostExecute on the UI
            // thread.
            return CallApiAddComment(params[0]);
        }


        @SuppressLint("LongLogTag")
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.e("RESA", s + "");
            pd1.dismiss();
            // "True" is tested before "False" and only as a substring, so any reply containing it
            // counts as success.
            if (s.trim().contains("True")) {
                if (CommonFunction.haveInternet(getApplicationContext())) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                    try {
                        // Cleared again before the reload, so the list holds only what the new
                        // fetch returns.
                        commentList.clear();
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("TaskStatusId", 0);
                        jsonObject.put("TaskId", TaskId);
                        jsonObject.put("EmpId", 0);
                        jsonObject.put("Status", "");
                        new GetCommentAsynTask().execute(jsonObject + "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (s.trim().contains("False")) {
                Toast.makeText(TaskCommentActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(TaskCommentActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();
            }
        }

        // Call api
        @SuppressLint("LongLogTag")
        public String CallApiAddComment(String taskStatusModel) {

            // The method name and SOAP action come from UrlUtil; the whole JSON text travels as
            // one string parameter named TaskStatusModel.
            SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_ADD_TASK_STATUS);
            PropertyInfo taskStatusPI = new PropertyInfo();
            taskStatusPI.setName("TaskStatusModel");
            taskStatusPI.setValue(taskStatusModel);
            request.addProperty(taskStatusPI);

            Log.e("request", request + "");
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            // This makes ksoap2 format the request the way .NET web services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            // The timeout is 60000 ms, that is, 60 seconds per call.
            HttpTransportSE androidHttpTransport = new HttpTransportSE(
                    UrlUtil.URL, 60000);
            try {
                androidHttpTransport.call(
                        UrlUtil.SOAP_ACTION_ADD_TASK_STATUS, envelope);
                // The reply is expected as a primitive value whose text is the JSON or status
                // string checked in onPostExecute.
                SoapPrimitive sa = (SoapPrimitive) envelope.getResponse();
                return sa.toString();
            } catch (IOException e) {
                Log.e("IOException", e.toString());
            } catch (XmlPullParserException e) {
                Log.e("Exception", e.toString());
            }
            // This fallback contains neither "True" nor "False", so onPostExecute takes its last
            // branch and shows "Please Try Again".
            return "{"+"\"Result\""+":"+"\"No Record Found\"" +"[{\"Result\":\"No Record Found\"}]"+"}";

        }

    }


    /**
     * Fetches all comments of the task and switches the view between the list and the no-record
     * message.
     */
    public class GetCommentAsynTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (pd == null) {
                pd = new ProgressDialog(TaskCommentActivity.this);
                pd.setMessage("Please wait...");
                pd.setIndeterminate(false);
                pd.setCancelable(false);
            }
            pd.show();
        }

        @SuppressLint("LongLogTag")
        @Override
        protected String doInBackground(String... params) {

            return CallApiGetComment(params[0]);

        }


        @SuppressLint("LongLogTag")
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.e("RESA", s + "");
            pd.dismiss();
            if (s.trim().contains("True")) {
                // Gson maps the reply onto CommentDto, whose getTaskStatus list becomes the new
                // commentList.
                CommentDto commentDto = new Gson().fromJson(s, CommentDto.class);
                commentList = commentDto.getTaskStatus();
                Log.e("commentLIST SIZE", commentList.size()+"");

                // With at least one entry, the list is shown and linear_bottom is hidden; an empty
                // list shows linear_bottom with the no-record text instead.
                if (commentList.size()>0) {
                    linear_bottom.setVisibility(View.GONE);
                    linear_parent.setVisibility(View.VISIBLE);

                    // A new adapter is built on every fetch, bound to the freshly parsed list.
                    adapter = new CommentListAdapter(TaskCommentActivity.this, commentList);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }else{
                    linear_parent.setVisibility(View.GONE);
                    linear_bottom.setVisibility(View.VISIBLE);
                    txt_no_record.setVisibility(View.VISIBLE);

                }
            } else if (s.trim().contains("False")) {
                linear_parent.setVisibility(View.GONE);
                linear_bottom.setVisibility(View.VISIBLE);
                txt_no_record.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(TaskCommentActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();
            }
        }

        // Call api
        @SuppressLint("LongLogTag")
        public String CallApiGetComment(String taskStatusModel) {

            SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_GET_TASK_STATUS);
            PropertyInfo taskStatusPI = new PropertyInfo();
            taskStatusPI.setName("TaskStatusModel");
            taskStatusPI.setValue(taskStatusModel);
            request.addProperty(taskStatusPI);

            Log.e("request", request + "");
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(
                    UrlUtil.URL, 60000);
            try {
                androidHttpTransport.call(
                        UrlUtil.SOAP_ACTION_GET_TASK_STATUS, envelope);
                SoapPrimitive sa = (SoapPrimitive) envelope.getResponse();
                return sa.toString();
            } catch (IOException e) {
                Log.e("IOException", e.toString());
            } catch (XmlPullParserException e) {
                Log.e("Exception", e.toString());
            }
            // This is the same fallback as in CallApiAddComment, so a failed fetch shows "Please
            // Try Again" and leaves the current views as they are.
            return "{"+"\"Result\""+":"+"\"No Record Found\"" +"[{\"Result\":\"No Record Found\"}]"+"}";

        }

    }
}
