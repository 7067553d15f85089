/*
 * Shows translation tasks in a list and lets the user narrow it by typing in a search box. When
 * the view is created, the fragment builds a JSON query from the stored role and employee id.
 * TaskListAsynTask sends that query as one SOAP call off the main thread, then parses the reply
 * with Gson into TaskList and binds it to the recycler view. Each search edit passes through
 * afterTextChanged to onSearchText, which filters the stored list and rebuilds the adapter, but
 * only once a load has created one. A button, hidden for the user role, opens the screen for
 * adding a task.
 */
package com.info.anuvaad.TranslationTaskAssignment.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.javiersantos.appupdater.AppUpdater;
import com.google.gson.Gson;
import com.info.anuvaad.R;
import com.info.anuvaad.TranslationTaskAssignment.activity.AddTranslationTaskActivity;
import com.info.anuvaad.TranslationTaskAssignment.adapter.GetTaskManagementAdapter;
import com.info.anuvaad.TranslationTaskAssignment.common.SharedPreference;
import com.info.anuvaad.TranslationTaskAssignment.common.UrlUtil;
import com.info.anuvaad.TranslationTaskAssignment.dto.GetTaskDto;
import com.info.anuvaad.TranslationTaskAssignment.dto.GetTaskDto.Task;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Acts as its own click listener for the add button and its own text watcher for the search box;
 * init registers both.
 */
public class HomeScreenFragment extends Fragment implements View.OnClickListener,
        TextWatcher {

    Button btn_add_task;
    LinearLayout linear_bottom, linear_parent;
    TextView txt_no_record, total_task_txt;
    /**
     * One progress dialog, created by the first load and shown again by each later one.
     */
    private ProgressDialog pd;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager recyclerViewLayoutManager;
    private FragmentManager fragmentManager;
    Context context;
    EditText edt_search;
    /**
     * Stays null until a load returns at least one task. onSearchText checks it to decide whether
     * search does anything, and replaces it with a new adapter for each non-empty filter result.
     */
    GetTaskManagementAdapter adapter;
    /**
     * The full list from the last successful load; filtering only reads it and never changes it.
     */
    List<Task> TaskList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_task_management, container, false);
        // Keeps the keyboard closed when the screen first appears, even though the search box can
        // take focus.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        init(view);
        // Application Update
        AppUpdater appUpdater = new AppUpdater(getActivity());
        appUpdater.start();
        // This is the only place the list is fetched, so it runs once per created view.
        callMethodForGetData();
        return view;
    }

    private void callMethodForGetData() {
        try {
            String Role = SharedPreference.getSharedPreference(getActivity(), "Role");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("TaskId", 0);
            // A role of admin, in any letter case, sends "0" for EmployeeIds; any other role sends
            // the stored EmpId. For example, Role "Admin" gives
            // {"TaskId":0,"EmployeeIds":"0",...}.
            if (Role.equalsIgnoreCase("admin")) {
                jsonObject.put("EmployeeIds", "0");
            } else {
                jsonObject.put("EmployeeIds", SharedPreference.getSharedPreference(getActivity(), "EmpId"));
            }
            // These fields are sent with the same values on every call; only EmployeeIds depends
            // on the user.
            jsonObject.put("Status", "");
            jsonObject.put("TaskName", "");
            jsonObject.put("IsActive", "true");
            Log.e("jsonObject....", "" + jsonObject);
            // The JSON goes to the task as its string form, which becomes the single SOAP
            // parameter. Any exception while building it is only printed, and then no request is
            // sent.
            new TaskListAsynTask().execute(jsonObject + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds nothing to the base call, so coming back from the add-task screen does not refresh the
     * list.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    private void init(View view) {
        fragmentManager = getActivity().getSupportFragmentManager();
        btn_add_task = (Button) view.findViewById(R.id.btn_add_task);
        btn_add_task.setOnClickListener(this);
        // If User Role It Means Not Required Add Task
        if (SharedPreference.getSharedPrefer(getActivity(), "Role").equalsIgnoreCase("user")) {
            btn_add_task.setVisibility(View.GONE);
        } else {
            btn_add_task.setVisibility(View.VISIBLE);
        }

        total_task_txt = (TextView) view.findViewById(R.id.total_task_txt);
        txt_no_record = (TextView) view.findViewById(R.id.txt_no_record);
        linear_bottom = (LinearLayout) view.findViewById(R.id.linear_bottom);
        linear_parent = (LinearLayout) view.findViewById(R.id.linear_parent);

        // recycler view
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerViewLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(recyclerViewLayoutManager);

        // edittex search
        edt_search = (EditText) view.findViewById(R.id.edt_search);
        // Registers this fragment so that every edit reaches afterTextChanged.
        edt_search.addTextChangedListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_task:
                Intent addTaskIntent = new Intent(getActivity(), AddTranslationTaskActivity.class);
                startActivity(addTaskIntent);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming means leading or trailing spaces never change the result, and text made only of
        // spaces shows the whole list.
        onSearchText(s.toString().trim());
    }

    public void onSearchText(String filterText) {
        // Before the first non-empty load there is no adapter, so typing changes nothing on
        // screen.
        if (adapter != null) {
            ArrayList<Task> filterList = applyFilter(filterText);
            // The count follows the filtered list. For example, if 2 of 10 tasks match "abc", it
            // shows "Total Task : 2".
            total_task_txt.setText("Total Task : " + filterList.size());
            if (filterList.size() > 0) {
                linear_parent.setVisibility(View.VISIBLE);
                linear_bottom.setVisibility(View.GONE);
                txt_no_record.setVisibility(View.GONE);
                // Each matching search builds a fresh adapter on the filtered list. In the empty
                // branch below, the old adapter stays attached but hidden, so search stays active.
                adapter = new GetTaskManagementAdapter(getActivity(), filterList);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
              Log.e("list.....size", String.valueOf(filterList.size()));
            } else {
                linear_parent.setVisibility(View.GONE);
                linear_bottom.setVisibility(View.VISIBLE);
                txt_no_record.setVisibility(View.VISIBLE);
            }
        }
    }

    public ArrayList<Task> applyFilter(String charText) {
        ArrayList<Task> arrayList = new ArrayList<Task>();
        // Lower-casing the query here pairs with lower-casing each field below, which makes the
        // match case-insensitive.
        charText = charText.toLowerCase(Locale.getDefault());
        if (charText.length() == 0) {
            // An empty query returns a new list holding every task, so the caller cannot change
            // TaskList through it.
            arrayList.addAll(TaskList);
        } else {
            try {
                for (Task mp : TaskList) {
                    // This matches a substring of either the assignee or the task name,
                    // lower-cased in the default locale. A task without one of them is matched on
                    // the other.
                    if (mp.getAssingTo() != null && mp.getAssingTo().toLowerCase(Locale.getDefault()).contains(charText) || mp.getTaskName() != null && mp.getTaskName().toLowerCase(Locale.getDefault()).contains(charText)) {
                        arrayList.add(mp);
                        Log.e("TAG_KEYWORD1111", charText);
                    } else {
                        Log.e("codition not match", "ohhh no");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.e("arrayList size", String.valueOf(arrayList.size()));
        return arrayList;
    }

    public class TaskListAsynTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is built once and reused on later loads.
            if (pd == null) {
                pd = new ProgressDialog(getActivity());
                pd.setMessage("Please wait...");
                pd.setIndeterminate(false);
                // Not cancelable, so the user waits until onPostExecute dismisses it.
                pd.setCancelable(false);
            }
            pd.show();
        }

        @SuppressLint("LongLogTag")
        @Override
        protected String doInBackground(String... params) {
            // Only the first argument is read; callMethodForGetData passes exactly one.
            String searchJson = params[0];
            Log.e("searchJson......", searchJson + "...");
            // The network call runs on the background thread, and its string comes back to
            // onPostExecute on the main thread.
            return CallApiForTaskList(searchJson);
        }

        @SuppressLint("LongLogTag")
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Dismissing first means every path below, including failures, closes the dialog.
                pd.dismiss();
                // Only the bare "fail" marker counts as a failure and is never parsed; a task's own
                // text may contain the word.
                if (!result.trim().equals("fail")) {
                    try {
                        JSONObject SearchData = new JSONObject(result);
                        Log.e("result object", "" + SearchData);
                        // getString throws if "Result" is absent, which lands in the inner catch
                        // and shows a toast.
                        String msgStatus = SearchData.getString("Result");
                        // Any value other than "True" falls through silently: no toast is shown,
                        // and the earlier list and count stay as they were.
                        if (msgStatus.equalsIgnoreCase("True")) {
                            if (msgStatus.equalsIgnoreCase("True")) {
                                // Gson maps the whole reply onto GetTaskDto, and only its task
                                // list is used.
                                GetTaskDto taskDto = new Gson().fromJson(result, GetTaskDto.class);
                                // This replaces the full list that applyFilter searches, so a
                                // later search only sees the latest load.
                                TaskList = taskDto.getTask();
                                Log.e("TaskList SIZE...", String.valueOf(TaskList.size()));
                                total_task_txt.setText("Total Task : " + TaskList.size());
                                if (TaskList.size() > 0) {
                                    // The adapter is only created when at least one task arrives.
                                    // Until then onSearchText does nothing, so search stays
                                    // inert after an empty or failed load.
                                    adapter = new GetTaskManagementAdapter(getActivity(), TaskList);
                                    recyclerView.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // An empty list only sets the count to 0 and shows a toast; no
                                    // adapter is attached.
                                    Toast.makeText(getActivity(), "Please Try Again", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Please Try Again", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Please Try Again", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // The outer catch handles failures outside the inner try, such as dismissing the
                // dialog or trimming the result.
                e.printStackTrace();
                Toast.makeText(getActivity(), "Please Try Again", Toast.LENGTH_SHORT).show();
            }
        }

        @SuppressLint("LongLogTag")
        public String CallApiForTaskList(String searchJson) {
            // The namespace and method name from UrlUtil must match the service, or the call
            // cannot reach the right operation.
            SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_GET_TASK_MANAGEMENT);
            PropertyInfo pi = new PropertyInfo();
            // The query travels as one plain string property named TaskManagementModel, not as a
            // structured object.
            pi.setName("TaskManagementModel");
            pi.setValue(searchJson);
            request.addProperty(pi);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // Uses a SOAP 1.1 envelope with ksoap2's dotNet flag on, which shapes the request the
            // way .NET services expect.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE httpTransportSE = new HttpTransportSE(UrlUtil.URL);
            try {
                httpTransportSE.call(UrlUtil.SOAP_ACTION_GET_TASK_MANAGEMENT, envelope);
                // The reply is read as one primitive value, and its text is the JSON that
                // onPostExecute parses.
                SoapPrimitive sa = (SoapPrimitive) envelope.getResponse();
                return sa.toString();
            } catch (IOException e) {
                Log.e("IOException", e.toString());
            } catch (XmlPullParserException e) {
                Log.e("Exception", e.toString());
            }
            // On a network or XML parsing error, this fixed string is returned instead of the
            // reply. It carries no "True" Result, so no tasks are loaded from it.
            return "{\"Result\":\"No Record Found\"[{\"Result\":\"No Record Found\"}]}";
        }
    }
}
