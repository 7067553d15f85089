/*
 * Binds a list of task records to row views and lets each row open the milestone and comment
 * screens, delete the task, or change its status through SOAP calls. onBindViewHolder fills a
 * ViewHolder's fields from the task at that position and attaches click listeners that look the
 * task up again in taskList when tapped. A status change takes two steps: the status row stores
 * the task id in task_Id_ and runs GetStatusTaskAsynTask, whose onPostExecute parses the returned
 * statuses and opens showStatusDialog, and a pick there runs UpdateStatusTaskAsynTask. Each of the
 * three AsyncTask classes shows its own lazily created progress dialog, calls the service off the
 * UI thread, and reports the JSON Result/Msg reply through CommonFunction alerts or a retry toast.
 */
package com.info.anuvaad.TranslationTaskAssignment.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.info.anuvaad.R;
import com.info.anuvaad.TranslationTaskAssignment.activity.AddMilestoneActivity;
import com.info.anuvaad.TranslationTaskAssignment.activity.MilestoneActivity;
import com.info.anuvaad.TranslationTaskAssignment.activity.TaskCommentActivity;
import com.info.anuvaad.TranslationTaskAssignment.common.CommonFunction;
import com.info.anuvaad.TranslationTaskAssignment.common.SharedPreference;
import com.info.anuvaad.TranslationTaskAssignment.common.UrlUtil;
import com.info.anuvaad.TranslationTaskAssignment.dto.GetTaskDto;
import com.info.anuvaad.TranslationTaskAssignment.dto.TaskStatusDto;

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

/**
 * Keeps the list reference it was given, not a copy, so every bind, click handler and getItemCount
 * reads the caller's list.
 */
public class GetTaskManagementAdapter extends RecyclerView.Adapter<GetTaskManagementAdapter.ViewHolder> {
    private static final int FADE_DURATION = 1000;
    /**
     * Every bind and click handler indexes straight into this list with the row position.
     */
    List<GetTaskDto.Task> taskList;
    Context context;
    /**
     * Holds the most recently opened status picker so its item listener can dismiss it; each
     * showStatusDialog call replaces it.
     */
    Dialog StatusDialog;
    /**
     * One progress dialog per request kind: pd for fetching statuses, pd1 for delete and pd2 for
     * the status update; each is built on first use and then reused.
     */
    private ProgressDialog pd,pd1,pd2;
    private int lastPosition = -1;
    /**
     * Carries the chosen task id across the status fetch: it is set just before
     * GetStatusTaskAsynTask runs and read in that task's onPostExecute. A second status tap before
     * the reply arrives overwrites it.
     */
    String task_Id_="";


    /**
     * Dialogs, progress dialogs, activity launches and the shared preference read all use this
     * context.
     */
    public GetTaskManagementAdapter(Context context, List<GetTaskDto.Task> taskList) {
        this.context = context;
        this.taskList = taskList;


    }

    @NonNull
    @Override
    public GetTaskManagementAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View layout_task = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_get_task_item, parent, false);
        return new ViewHolder(layout_task);
    }


    @Override
    public void onBindViewHolder(@NonNull final GetTaskManagementAdapter.ViewHolder holder, final int position)
    {

        // The name is trimmed before the check, so getTaskName must not return null. When
        // CommonFunction.checkStringValidity returns false the untrimmed name is shown, otherwise
        // a dash.
        if (!CommonFunction.checkStringValidity(taskList.get(position).getTaskName().trim())) {

            holder.txt_name.setText("" + taskList.get(position).getTaskName());

        } else {
            holder.txt_name.setText("-");
        }

        // Prefixing an empty string turns a null field into the text "null" instead of throwing.
        holder.txt_task_description.setText("" + taskList.get(position).getDescription());

        holder.txt_task_status.setText("" + taskList.get(position).getStatus());

        holder.txt_created_by.setText("" + taskList.get(position).getCreatedByName());

        // The status is shown twice, in the details and on the update-status label.
        holder.update_status_txt.setText("" + taskList.get(position).getStatus());

        // Unlike the name, the assignee is checked without trimming.
        if (!CommonFunction.checkStringValidity(taskList.get(position).getAssingTo())) {

            holder.txt_assign_to.setText("" + taskList.get(position).getAssingTo());

        } else {
            holder.txt_assign_to.setText("-");
        }

        // dates arrive as "date time"; only the date part is shown
        final String start_date = taskList.get(position).getStartDate();
        // The value must contain at least one space, otherwise reading element 1 throws
        // ArrayIndexOutOfBoundsException.
        String[] separated_start_date = start_date.split(" ");
        String date = separated_start_date[0];
        String time = separated_start_date[1];
        // CommonFunction.getConvertDateMMDDYYY reformats only the date part before display.
        String convert_date = CommonFunction.getConvertDateMMDDYYY(date);
        holder.txt_start_date.setText(convert_date);


        // The completion date follows the same split-then-convert path and has the same need for a
        // space.
        final String complet_date = taskList.get(position).getCompletionDate();
        String[] separated_complet_date = complet_date.split(" ");
        String date_complet = separated_complet_date[0];
        String time_complet = separated_complet_date[1];
        String convert_date_complet = CommonFunction.getConvertDateMMDDYYY(date_complet);
        holder.txt_completion_date.setText(convert_date_complet);




        // Listeners are reattached on every bind and capture this bind's position. The whole task
        // object goes into the subTaskData extra, so GetTaskDto.Task must be Parcelable or
        // Serializable for this putExtra call to compile.
        holder.parent_layouts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                Intent i=new Intent(context,MilestoneActivity.class);
                i.putExtra("subTaskData",taskList.get(position));
                context.startActivity(i);

            }
        });




        holder.ll_add_milestone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {


                Intent i=new Intent(context,AddMilestoneActivity.class);

                // Only the id string is passed, under the TaskId key.
                i.putExtra("TaskId",taskList.get(position).getTaskId());
                Log.e("TaskId in adapter",taskList.get(position).getTaskId());
                context.startActivity(i);



            }
        });




        holder.ll_update_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {


                // The update-status row opens the comment screen, not the status picker; the
                // picker is attached to ll_status_ below.
                Intent i=new Intent(context,TaskCommentActivity.class);

                i.putExtra("TaskId",taskList.get(position).getTaskId());
                Log.e("TaskId in adapter",taskList.get(position).getTaskId());
                context.startActivity(i);



            }
        });




        holder.ll_status_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The comparison ignores case, so "completed" or "COMPLETED" also blocks further
                // status changes. The literal comes first, so a null status simply fails the match
                // instead of throwing.
                if("Completed".equalsIgnoreCase(taskList.get(position).getStatus()))
                {


                    CommonFunction.AlertBox("Task completed",context);



                }
                else
                {

                    // The id is stored before execute because GetStatusTaskAsynTask takes no
                    // parameters and its onPostExecute reads task_Id_.
                    task_Id_=taskList.get(position).getTaskId();
                    new GetStatusTaskAsynTask().execute();

                }


            }
        });



        // The delete control is shown only when the stored Role equals admin, ignoring case;
        // otherwise it is GONE and takes no space. It is set on every bind because holders are
        // reused across rows.
        if (SharedPreference.getSharedPreference(context, "Role").equalsIgnoreCase("admin")) {
            holder.ll_delete.setVisibility(View.VISIBLE);
        } else {
            holder.ll_delete.setVisibility(View.GONE);
        }






       holder.delete_button.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v)
           {
               // Deletion needs confirmation. Ok dismisses the dialog, reads the task id and
               // passes it to DeleteTaskAsynTask as params[0]; Cancel only dismisses.
               new AlertDialog.Builder(context).setTitle(context.getResources().getString(R.string.alert)).setMessage("Do you sure want to delete the task?")
                       .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialog, int whichButton) {
                               dialog.dismiss();
                               String taskId=taskList.get(position).getTaskId();
                               new DeleteTaskAsynTask().execute(taskId);
                           }
                       }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialog, int whichButton) {
                               dialog.dismiss();
                           }
                       }).show();
           }
       });





        // Alternates the strip colour by position: odd rows (1, 3, ...) get #4CAF50 and even rows
        // (0, 2, ...) get #a154ff. Both branches set a colour, so a recycled holder never keeps
        // the previous row's colour.
        if (position % 2 == 1) {
            holder.txt_background.setBackgroundColor(Color.parseColor("#4CAF50"));
        }else {
            holder.txt_background.setBackgroundColor(Color.parseColor("#a154ff"));
        }

    }






    /**
     * Opens a list dialog of status names for one task and sends the update on a pick. task_Id is
     * a parameter copied from task_Id_ when the reply arrived, so later taps on other rows do not
     * change which task this dialog updates.
     */
    private void showStatusDialog(final String title, final String task_Id, final List<TaskStatusDto.Status> statusList ) {
        Log.e("in dialog", "yesssss");
        StatusDialog = new Dialog(context);

        StatusDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusDialog.setContentView(R.layout.spinercustom);
        StatusDialog.show();
        ListView listView = (ListView) StatusDialog.findViewById(R.id.spinneritemlist);
        TextView header = (TextView) StatusDialog.findViewById(R.id.txtdialogtitle);
        header.setText(title);


        // Names are copied in statusList order, so list row i corresponds to statusList element i.
        final ArrayList<String> statusArrayList = new ArrayList<>();
        for (int i = 0; i < statusList.size(); i++) {
            statusArrayList.add(statusList.get(i).getStatus());
        }



        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, R.layout.spinner_style, statusArrayList);
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("LongLogTag")

            @Override
            public void onItemClick(AdapterView<?> parentView, View itemView, int position, long id) {

                // The picker closes before the update starts. The selected status name is what
                // gets sent, not an id from TaskStatusDto.
                StatusDialog.dismiss();
                try {


                    Log.e("Status name Selected", statusArrayList.get(position) + "..");
                    Log.e("Status name task_Id", task_Id + "..");

                    // Arguments are positional: task id, status name and the fixed type "Task".
                    // doInBackground reads them as params[0], params[1] and params[2].
                    new UpdateStatusTaskAsynTask().execute(task_Id,statusArrayList.get(position),"Task");


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        StatusDialog.show();
    }






    /**
     * Fetches the selectable statuses. The request carries no task id; the task the choice will
     * apply to travels through task_Id_.
     */
    public class GetStatusTaskAsynTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created once and reused, so repeated taps reuse one dialog. Not cancelable, so the
            // user cannot dismiss it while the call runs.
            if (pd == null) {
                pd = new ProgressDialog(context);
                pd.setMessage("Please wait...");
                pd.setIndeterminate(false);
                pd.setCancelable(false);
            }
            pd.show();
        }

        @SuppressLint("LongLogTag")
        @Override
        protected String doInBackground(String... params) {

            // Runs off the UI thread and ignores params.
            return CallApiForGetStatus();
        }


        @SuppressLint("LongLogTag")
        @Override
        protected void onPostExecute(String resultFinal)
        {
            super.onPostExecute(resultFinal);

            try {
                pd.dismiss();
                // A reply containing the lowercase text fail anywhere is treated as an error
                // without parsing. contains is case-sensitive, so Fail or FAIL would still go on
                // to JSON parsing.
                if (!resultFinal.trim().contains("fail")) {
                    try {
                        JSONObject result = new JSONObject(resultFinal);
                        Log.e("result object", "" + result);
                        String msgString;
                        // getString throws if Result is missing, which lands in the catch and
                        // shows the retry toast. A Result other than True or False shows nothing.
                        String resultString_ = result.getString("Result");
                        if (resultString_.equalsIgnoreCase("True"))
                        {
                            // The whole reply is serialised back to text and mapped by Gson onto
                            // TaskStatusDto, whose status list feeds the picker.
                            msgString = result.toString();
                            Gson gson = new Gson();
                            TaskStatusDto taskdto = gson.fromJson(msgString, TaskStatusDto.class);

                            List<TaskStatusDto.Status> statusList_ =taskdto.getStatus();
                            showStatusDialog("Select Status",task_Id_,statusList_);



                        }
                        else if (resultString_.equalsIgnoreCase("False"))
                        {
                            msgString = result.getString("Msg");
                            CommonFunction.AlertBox(msgString, context);

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(context, "Please Try Again", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "Please Try Again", Toast.LENGTH_SHORT).show();
                }


            } catch (Exception ex) {
                ex.printStackTrace();

                Toast.makeText(context, "Please Try Again", Toast.LENGTH_SHORT).show();
            }

        }


        @SuppressLint("LongLogTag")
        public String CallApiForGetStatus() {

            // The request has no properties. The method name and the SOAP action both come from
            // UrlUtil and must refer to the same service operation.
            SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_GET_STATUS);


            Log.e("request", request + "");
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            // dotNet makes ksoap2 format the envelope the way a .NET web service expects.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(
                    UrlUtil.URL);
            try {
                androidHttpTransport.call(
                        UrlUtil.SOAP_ACTION_GET_STATUS,
                        envelope);

                // The cast expects the service to return one primitive value holding the JSON
                // text; if it returns anything else, the cast throws.
                SoapPrimitive response_ = (SoapPrimitive) envelope
                        .getResponse();

                return response_.toString();
            } catch (IOException e) {
                Log.e("IOException", e.toString());
            } catch (XmlPullParserException e) {
                Log.e("Exception", e.toString());
            }
            // Reached only after an IOException or XmlPullParserException has been logged. This
            // fixed string then goes through onPostExecute like a real reply.
            return "{\"Result\":\"No Record Found\"[{\"Result\":\"No Record Found\"}]}";

        }
    }











    /**
     * Deletes one task by id and reports the server's message.
     */
    public class DeleteTaskAsynTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (pd1 == null) {
                pd1 = new ProgressDialog(context);
                pd1.setMessage("Please wait...");
                pd1.setIndeterminate(false);
                pd1.setCancelable(false);
            }
            pd1.show();
        }

        @SuppressLint("LongLogTag")
        @Override
        protected String doInBackground(String... params) {
            // Exactly one argument is expected; calling execute with no arguments would throw
            // here.
            String taskId = params[0];
            Log.e("taskId......", taskId + "...");
            return CallApiForDeleteTask(taskId);
        }


        @SuppressLint("LongLogTag")
        @Override
        protected void onPostExecute(String resultFinal) {
            super.onPostExecute(resultFinal);


            try
            {
                // Dismissed first so the progress dialog closes on every outcome, including parse
                // errors.
                pd1.dismiss();
                if (!resultFinal.trim().contains("fail")) {
                    try {
                        JSONObject result = new JSONObject(resultFinal);
                        Log.e("result object", "" + result);
                        String msgString;
                        String resultString_ = result.getString("Result");
                        if (resultString_.equalsIgnoreCase("True"))
                        {
                            msgString = result.getString("Msg");

                            // On success the server's Msg is shown through
                            // AlertBoxWithMainActivity. Nothing here removes the row from taskList
                            // or notifies the adapter.
                            CommonFunction.AlertBoxWithMainActivity(msgString,context);



                        }
                        else if (resultString_.equalsIgnoreCase("False"))
                        {
                            msgString = result.getString("Msg");
                            CommonFunction.AlertBox(msgString, context);

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(context, "Please Try Again", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "Please Try Again", Toast.LENGTH_SHORT).show();
                }


            } catch (Exception ex) {
                ex.printStackTrace();

                Toast.makeText(context, "Please Try Again", Toast.LENGTH_SHORT).show();
            }

        }


        @SuppressLint("LongLogTag")
        public String CallApiForDeleteTask(String taskId) {

            // Sends the id as the single TaskId property.
            SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_DELETE_TASK_MANAGEMENT);

            PropertyInfo property = new PropertyInfo();
            property.setName("TaskId");
            property.setValue(taskId);
            request.addProperty(property);




            Log.e("request", request + "");
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(
                    UrlUtil.URL);
            try {
                androidHttpTransport.call(
                        UrlUtil.SOAP_ACTION_DELETE_TASK_MANAGEMENT,
                        envelope);

                SoapPrimitive response_ = (SoapPrimitive) envelope
                        .getResponse();

                return response_.toString();
            } catch (IOException e) {
                Log.e("IOException", e.toString());
            } catch (XmlPullParserException e) {
                Log.e("Exception", e.toString());
            }
            return "{\"Result\":\"No Record Found\"[{\"Result\":\"No Record Found\"}]}";

        }
    }











    /**
     * Sets a new status for an item. doInBackground expects three strings in the order id, status
     * name and type.
     */
    public class UpdateStatusTaskAsynTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (pd2 == null) {
                pd2 = new ProgressDialog(context);
                pd2.setMessage("Please wait...");
                pd2.setIndeterminate(false);
                pd2.setCancelable(false);
            }
            pd2.show();
        }

        @SuppressLint("LongLogTag")
        @Override
        protected String doInBackground(String... params) {
            String commenId = params[0];
            String statusName = params[1];
            String typeName = params[2];

            return CallApiForUpdateStatus(commenId,statusName,typeName);
        }


        @SuppressLint("LongLogTag")
        @Override
        protected void onPostExecute(String resultFinal) {
            super.onPostExecute(resultFinal);

            try {
                pd2.dismiss();
                // Reply handling matches the other two tasks. Fail text or unparsable JSON gives
                // the retry toast, True shows Msg through AlertBoxWithMainActivity, and False
                // shows it through AlertBox.
                if (!resultFinal.trim().contains("fail")) {
                    try {
                        JSONObject result = new JSONObject(resultFinal);
                        Log.e("result object", "" + result);
                        String msgString;
                        String resultString_ = result.getString("Result");
                        if (resultString_.equalsIgnoreCase("True")) {
                            msgString = result.getString("Msg");


                            CommonFunction.AlertBoxWithMainActivity(msgString, context);


                        } else if (resultString_.equalsIgnoreCase("False")) {
                            msgString = result.getString("Msg");
                            CommonFunction.AlertBox(msgString, context);

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(context, "Please Try Again", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "Please Try Again", Toast.LENGTH_SHORT).show();
                }


            } catch (Exception ex) {
                ex.printStackTrace();

                Toast.makeText(context, "Please Try Again", Toast.LENGTH_SHORT).show();
            }

        }


        @SuppressLint("LongLogTag")
        public String CallApiForUpdateStatus(String commen_id, String status,String type) {

            // The properties CommonId, Status and Type are added in that order, carrying the three
            // arguments as values.
            SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_UPDATE_STATUS);
            PropertyInfo property = new PropertyInfo();

            property.setName("CommonId");
            property.setValue(commen_id);
            request.addProperty(property);


            property = new PropertyInfo();

            property.setName("Status");
            property.setValue(status);
            request.addProperty(property);

            property = new PropertyInfo();

            property.setName("Type");
            property.setValue(type);
            request.addProperty(property);








            Log.e("request", request + "");
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(
                    UrlUtil.URL);
            try {
                androidHttpTransport.call(
                        UrlUtil.SOAP_ACTION_UPDATE_STATUS,
                        envelope);

                SoapPrimitive response_ = (SoapPrimitive) envelope
                        .getResponse();

                return response_.toString();
            } catch (IOException e) {
                Log.e("IOException", e.toString());
            } catch (XmlPullParserException e) {
                Log.e("Exception", e.toString());
            }
            // Uses the same fallback string as the other calls when the transport or XML parsing
            // fails.
            return "{\"Result\":\"No Record Found\"[{\"Result\":\"No Record Found\"}]}";

        }
    }















    @Override
    public int getItemCount() {
        // Reads the size of the shared list on every call, so it always matches what the binds
        // index into.
        return taskList.size();
    }


    /**
     * Looks up each row view once, when the row is inflated, so binding only sets values and
     * listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder

    {
        TextView txt_name, txt_assign_to, txt_task_description, txt_start_date, txt_completion_date,
                 txt_background, update_status_txt,txt_task_status,txt_created_by;
        ImageView delete_button;
        LinearLayout parent_layouts, ll_add_milestone, ll_update_status,ll_status_,ll_delete;


        public ViewHolder(View itemView) {
            super(itemView);

            // All ids come from activity_get_task_item; an id missing from that layout leaves the
            // field null, and the first bind that uses it fails.
            ll_delete= (LinearLayout) itemView.findViewById(R.id.ll_delete);
            ll_status_ = (LinearLayout) itemView.findViewById(R.id.ll_status_);
            ll_update_status= (LinearLayout) itemView.findViewById(R.id.ll_update_status);
            ll_add_milestone= (LinearLayout) itemView.findViewById(R.id.ll_add_milestone);
            parent_layouts= (LinearLayout) itemView.findViewById(R.id.parent_layouts);
            txt_name = (TextView) itemView.findViewById(R.id.txt_name);
            txt_assign_to = (TextView) itemView.findViewById(R.id.txt_assign_to);
            txt_task_description= (TextView) itemView.findViewById(R.id.txt_task_description);
            txt_start_date = (TextView) itemView.findViewById(R.id.txt_start_date);
            txt_completion_date = (TextView) itemView.findViewById(R.id.txt_completion_date);
             update_status_txt = (TextView) itemView.findViewById(R.id.update_status_txt);
            txt_background= (TextView) itemView.findViewById(R.id.txt_background);
            delete_button= (ImageView) itemView.findViewById(R.id.delete_button);
            txt_task_status= (TextView) itemView.findViewById(R.id.txt_task_status);
            txt_created_by= (TextView) itemView.findViewById(R.id.txt_created_by);




        }
    }
}
