/*
 * Binds a list of milestones into RecyclerView rows and runs the SOAP calls a row can trigger.
 * Each row shows the name, description, status and the date parts of the start and end values,
 * with two actions. Tapping the status fetches the list of statuses, shows them in a dialog, then
 * sends the chosen one as an update; tapping the delete icon sends a delete for that milestone id.
 * Each call runs in an AsyncTask that uses the adapter's context and its lazily created progress
 * dialogs, and reads the reply as JSON with a Result of True or False. The status flow needs its
 * steps in order: the click stores the id in milestone_Id_, the fetch result opens the dialog with
 * it, and a pick there starts the update.
 */
package com.info.anuvaad.TranslationTaskAssignment.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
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
import com.info.anuvaad.TranslationTaskAssignment.common.CommonFunction;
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

public class MileStoneAdapter extends RecyclerView.Adapter<MileStoneAdapter.ViewHolder> {
    Context context;
    /**
     * Kept as passed in, not copied, so getItemCount and every bind read the caller's list as it
     * is at that moment.
     */
    List<GetTaskDto.Milestone> milestoneList;
    /**
     * One dialog per call kind, created the first time its task runs and reused by later runs of
     * that kind through this adapter.
     */
    private ProgressDialog statusProgress, updateProgress, deleteProgress;
    private int lastPosition = -1;
    private static final int FADE_DURATION = 1000;
    /**
     * Holds the id from the latest status tap; GetStatusTaskAsynTask reads it only when its reply
     * arrives, not when it starts.
     */
    String milestone_Id_ = "";
    /**
     * Replaced with a new Dialog each time showStatusDialog runs, so the item click listener
     * dismisses whichever dialog was opened last.
     */
    Dialog StatusDialog;

    public MileStoneAdapter(Context context, List<GetTaskDto.Milestone> milestoneList) {
        this.context = context;
        this.milestoneList = milestoneList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the row's layout params come from the parent.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_milestone_items, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The name is shown only when checkStringValidity returns false for the trimmed name;
        // otherwise a dash stands in. trim() runs first, so a null name would throw here.
        if (!CommonFunction.checkStringValidity(milestoneList.get(position).getMilestoneName().trim())) {

            holder.txt_name.setText("" + milestoneList.get(position).getMilestoneName());

        } else {


            holder.txt_name.setText("-");
        }
        holder.txt_task_description.setText("" + milestoneList.get(position).getMilestoneDescription());

        // getStatus may be null here; the status click listener below allows that too.
        if (!CommonFunction.checkStringValidity(milestoneList.get(position).getStatus())) {

            holder.txt_status.setText("" + milestoneList.get(position).getStatus());

        } else {


            holder.txt_status.setText("-");
        }
        // The start value must contain a "T"; split[0] is the date part and split[1] the time
        // part, so a value without "T" makes split[1] throw ArrayIndexOutOfBoundsException. The
        // time part is read but not shown.
        String startDate = milestoneList.get(position).getStartDate();
        String[] split = startDate.split("T");
        String startdate = split[0];
        String starttime = split[1];

        // Only the date part before "T" goes through CommonFunction.getConvertDate; its return
        // value is shown as is.
        String start_Date = CommonFunction.getConvertDate(startdate);
        holder.txt_start_date.setText(start_Date);

        // The end value follows the same rule as the start value: it needs a "T", and only the
        // part before it is shown.
        String EndDate = milestoneList.get(position).getEndDate();
        String[] splitend = EndDate.split("T");
        String enddate = splitend[0];
        String endtime = splitend[1];

        String end_Date = CommonFunction.getConvertDate(enddate);
        holder.txt_completion_date.setText(end_Date);


        // Rows alternate by position parity: positions 1, 3, 5 get the first color, and 0, 2, 4
        // get the second.
        if (position % 2 == 1) {

            // Set a background color for regular row/item
            holder.txt_background.setBackgroundColor(Color.parseColor("#4CAF50"));

        } else {


            // Set the background color for alternate row/item
            holder.txt_background.setBackgroundColor(Color.parseColor("#a154ff"));
        }
        // The listener keeps the position captured at bind time and reads the list at that index
        // when tapped.
        holder.ll_status_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // A milestone whose status is "Completed", in any letter case, only gets an alert;
                // any other status, including null, goes on to fetch the status list.
                if ("Completed".equalsIgnoreCase(milestoneList.get(position).getStatus())) {
                    CommonFunction.AlertBox("Miestone completed", context);

                } else {
                    // The id must be stored before the task starts, since the fetch task's
                    // onPostExecute passes this field to showStatusDialog.
                    milestone_Id_ = "" + milestoneList.get(position).getMilestoneId();
                    new GetStatusTaskAsynTask().execute();
                }
            }
        });
        holder.delete_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The id goes to the task as its single parameter; DeleteMilestoneTaskAsynTask
                // reads it as params[0].
                String milestone_id = String.valueOf(milestoneList.get(position).getMilestoneId());
                new DeleteMilestoneTaskAsynTask().execute(milestone_id);

            }
        });


    }

    /**
     * Shows the statuses in a list dialog. Picking one closes the dialog and sends an update for
     * milestone_Id with type "Milestone".
     */
    private void showStatusDialog(final String title, final String milestone_Id, final List<TaskStatusDto.Status> statuses) {


        Log.e("in dialog", "yesssss");
        StatusDialog = new Dialog(context);
        StatusDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusDialog.setContentView(R.layout.spinercustom);
        StatusDialog.show();

        // Both views are looked up in the dialog's content view, so they only exist after
        // setContentView above.
        ListView spinnerList = (ListView) StatusDialog.findViewById(R.id.spinneritemlist);
        TextView txtTitle = (TextView) StatusDialog.findViewById(R.id.txtdialogtitle);
        txtTitle.setText(title);

        final ArrayList statusArrayList = new ArrayList();


        // statusArrayList keeps the order of statuses, so the clicked itemPosition selects the
        // matching status string.
        for (int i = 0; i < statuses.size(); i++) {
            statusArrayList.add(statuses.get(i).getStatus());

        }

        final ArrayAdapter SpinnerAdapter = new ArrayAdapter(context, R.layout.spinner_style, statusArrayList);
        spinnerList.setAdapter(SpinnerAdapter);

        // A pick closes the dialog first and then starts the update. The try block only wraps the
        // logging and the task start; the reply is handled in
        // UpdateStatusTaskAsynTask.onPostExecute.
        spinnerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int itemPosition,
                                    long id) {

                StatusDialog.dismiss();

                try {
                    Log.e("Status name Selected", statusArrayList.get(itemPosition) + "..");
                    Log.e("Status name task_Id", milestone_Id + "..");

                    // Parameter order must match UpdateStatusTaskAsynTask.doInBackground: id,
                    // status text, then the type "Milestone".
                    new UpdateStatusTaskAsynTask().execute(milestone_Id, (String) statusArrayList.get(itemPosition), "Milestone");

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }


        });

        StatusDialog.show();

    }

    @Override
    public int getItemCount() {
        // The count is the list size read on each call, so the row count follows whatever the list
        // holds now.
        return milestoneList.size();
    }

    /**
     * Looks up each row view once when the holder is made, so onBindViewHolder only sets text,
     * colors and listeners on recycled rows.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_status_, parent_layouts;
        TextView txt_name, txt_status, txt_task_description, txt_start_date, txt_completion_date, txt_background;
        ImageView delete_button;

        public ViewHolder(View view) {
            super(view);
            ll_status_ = (LinearLayout) view.findViewById(R.id.ll_status_);
            parent_layouts = (LinearLayout) view.findViewById(R.id.parent_layouts);
            txt_name = (TextView) view.findViewById(R.id.txt_name);
            txt_status = (TextView) view.findViewById(R.id.txt_status);
            txt_task_description = (TextView) view.findViewById(R.id.txt_task_description);
            txt_start_date = (TextView) view.findViewById(R.id.txt_start_date);
            txt_completion_date = (TextView) view.findViewById(R.id.txt_completion_date);
            txt_background = (TextView) view.findViewById(R.id.txt_background);
            delete_button = (ImageView) view.findViewById(R.id.delete_button);

        }
    }


    /*****************************************    CALL API Background thread              *****************************************************/

    //=======================    Task Status API Call                 =================================

    public class GetStatusTaskAsynTask extends AsyncTask<String, String, String> {

        /**
         * Fetches the list of statuses. The milestone id is not sent with this request; it is kept
         * in milestone_Id_ and used once the reply comes back.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Built only on the first run and reused afterwards; setCancelable(false) keeps it up
            // until onPostExecute dismisses it.
            if (statusProgress == null) {
                statusProgress = new ProgressDialog(context);
                statusProgress.setMessage("Please wait...");
                statusProgress.setIndeterminate(false);
                statusProgress.setCancelable(false);
            }
            statusProgress.show();

        }

        @SuppressLint("LongLogTag")
        @Override
        protected String doInBackground(String... params) {
            // Runs the blocking SOAP call off the main thread; the params given to execute are not
            // used here.
            return CallApiForGetStatus();
        }

        @SuppressLint("LongLogTag")
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                statusProgress.dismiss();
                // A reply containing "fail" anywhere goes straight to the retry toast. Anything
                // else is parsed as JSON, and a missing "Result" key throws into the inner catch,
                // which shows the same toast.
                if (!result.trim().contains("fail")) {
                    try {
                        JSONObject jsonobject = new JSONObject(result);
                        Log.e("result object", "" + jsonobject);
                        String resultStatus = jsonobject.getString("Result");
                        // Only "True" and "False" are handled, in any letter case; any other
                        // Result value ends the method silently after the progress dialog is
                        // dismissed.
                        if (resultStatus.equalsIgnoreCase("True")) {
                            result = jsonobject.toString();
                            Gson gson = new Gson();
                            // The whole reply is mapped onto TaskStatusDto with Gson, and its
                            // status list feeds the dialog.
                            TaskStatusDto taskStatusDto = gson.fromJson(result, TaskStatusDto.class);
                            List<TaskStatusDto.Status> taskStatusdtoList = taskStatusDto.getStatus();

                            showStatusDialog("Select Status", milestone_Id_, taskStatusdtoList);

                        } else if (resultStatus.equalsIgnoreCase("False")) {

                            CommonFunction.AlertBox(jsonobject.getString("Msg"), context);


                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(context, "Please Try Again", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(context, "Please Try Again", Toast.LENGTH_SHORT).show();
                }


            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Please Try Again", Toast.LENGTH_SHORT).show();
            }
        }

        @SuppressLint("LongLogTag")
        public String CallApiForGetStatus() {

            // The request carries no properties; only the method name and namespace from UrlUtil
            // identify it.
            SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_GET_STATUS);

            Log.e("request", "" + request);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // dotNet makes ksoap2 shape the SOAP 1.1 request the way .NET web services expect.
            envelope.dotNet = true;


            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlUtil.URL);
            try {
                androidHttpTransport.call(UrlUtil.SOAP_ACTION_GET_STATUS, envelope);
                // The reply must be a single primitive; its text is the JSON string that
                // onPostExecute parses.
                SoapPrimitive sa = (SoapPrimitive) envelope.getResponse();
                return sa.toString();
            } catch (IOException e) {
                Log.e("IOException", e.toString());
            } catch (XmlPullParserException e) {
                Log.e("Exception", e.toString());
            }
            // On IOException or XmlPullParserException this fixed string is returned instead, so
            // onPostExecute still runs. It contains no "fail", so it reaches JSONObject, which
            // rejects it and leads to the retry toast.
            return "{\"Result\":\"No Record Found\"[{\"Result\":\"No Record Found\"}]}";
        }
    }


    //================================    Task Update Status Task API call    =========================================


    public class UpdateStatusTaskAsynTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (updateProgress == null) {
                updateProgress = new ProgressDialog(context);
                updateProgress.setMessage("Please wait...");
                updateProgress.setIndeterminate(false);
                updateProgress.setCancelable(false);
            }
            updateProgress.show();

        }

        @SuppressLint("LongLogTag")
        @Override
        protected String doInBackground(String... params) {
            // Expects exactly three params in the order id, status, type; fewer would throw on
            // indexing.
            String CommonId = params[0];
            String Status = params[1];
            String Type = params[2];
            return CallApiForUpdateStatus(CommonId, Status, Type);
        }

        @SuppressLint("LongLogTag")
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                updateProgress.dismiss();
                // The checks match the status fetch: "fail" anywhere or a parse error gives the
                // retry toast, and the JSON Result picks the branch.
                if (!result.trim().contains("fail")) {
                    try {
                        JSONObject jsonobject = new JSONObject(result);
                        Log.e("result object", "" + jsonobject);
                        String resultStatus = jsonobject.getString("Result");
                        if (resultStatus.equalsIgnoreCase("True")) {
                            // On success, Msg goes to AlertBoxWithMainActivity; on failure, it
                            // goes to plain AlertBox below.
                            CommonFunction.AlertBoxWithMainActivity(jsonobject.getString("Msg"), context);


                        } else if (resultStatus.equalsIgnoreCase("False")) {

                            CommonFunction.AlertBox(jsonobject.getString("Msg"), context);

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(context, "Please Try Again", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(context, "Please Try Again", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Please Try Again", Toast.LENGTH_SHORT).show();
            }
        }

        @SuppressLint("LongLogTag")
        public String CallApiForUpdateStatus(String CommonId, String Status, String Type) {

            // The three properties below are added in a fixed order, and each is named to match
            // the service's parameter.
            SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_UPDATE_STATUS);

            PropertyInfo pi1 = new PropertyInfo();
            pi1.setName("CommonId");
            pi1.setValue(CommonId);
            request.addProperty(pi1);

            PropertyInfo pi2 = new PropertyInfo();
            pi2.setName("Status");
            pi2.setValue(Status);
            request.addProperty(pi2);

            // Type lets the same update call serve more than milestones; this adapter always sends
            // "Milestone".
            PropertyInfo pi = new PropertyInfo();
            pi.setName("Type");
            pi.setValue(Type);
            request.addProperty(pi);

            Log.e("request", "" + request);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;


            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlUtil.URL);
            try {
                androidHttpTransport.call(UrlUtil.SOAP_ACTION_UPDATE_STATUS, envelope);
                SoapPrimitive sa = (SoapPrimitive) envelope.getResponse();
                return sa.toString();
            } catch (IOException e) {
                Log.e("IOException", e.toString());
            } catch (XmlPullParserException e) {
                Log.e("Exception", e.toString());
            }
            // The same fallback as the status fetch, so network or parse failures end in the retry
            // toast.
            return "{\"Result\":\"No Record Found\"[{\"Result\":\"No Record Found\"}]}";
        }
    }


    //=========================================  Delete Milestone Task asyntask=======================================

    public class DeleteMilestoneTaskAsynTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Separate from the other two dialogs, so a delete and a status call that overlap each
            // show and dismiss their own dialog.
            if (deleteProgress == null) {
                deleteProgress = new ProgressDialog(context);
                deleteProgress.setMessage("Please wait...");
                deleteProgress.setIndeterminate(false);
                deleteProgress.setCancelable(false);
            }
            deleteProgress.show();

        }

        @SuppressLint("LongLogTag")
        @Override
        protected String doInBackground(String... params) {

            // The milestone id arrives as a string built with String.valueOf in the delete click
            // listener.
            String MilestoneId = params[0];
            Log.e("MilestoneId......", MilestoneId + "...");

            return CallApiForDeleteMilestone(MilestoneId);
        }

        @SuppressLint("LongLogTag")
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                deleteProgress.dismiss();
                if (!result.trim().contains("fail")) {
                    try {
                        JSONObject jsonobject = new JSONObject(result);
                        Log.e("result object", "" + jsonobject);
                        String resultStatus = jsonobject.getString("Result");
                        // Both True and False send Msg to the same AlertBoxWithFinishActivity
                        // helper, so the outcome shows only in the message text.
                        if (resultStatus.equalsIgnoreCase("True")) {

                            CommonFunction.AlertBoxWithFinishActivity(jsonobject.getString("Msg"), context);

                        } else if (resultStatus.equalsIgnoreCase("False")) {

                            CommonFunction.AlertBoxWithFinishActivity(jsonobject.getString("Msg"), context);

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(context, "Please Try Again", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(context, "Please Try Again", Toast.LENGTH_SHORT).show();
                }


            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Please Try Again", Toast.LENGTH_SHORT).show();
            }
        }

        @SuppressLint("LongLogTag")
        public String CallApiForDeleteMilestone(String MilestoneId) {

            // The only parameter is MilestoneId, named to match the service's parameter.
            SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_DELETE_TASK_MILESTONE);

            PropertyInfo pi1 = new PropertyInfo();
            pi1.setName("MilestoneId");
            pi1.setValue(MilestoneId);
            request.addProperty(pi1);


            Log.e("request", "" + request);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;


            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlUtil.URL);
            try {
                androidHttpTransport.call(UrlUtil.SOAP_ACTION_DELETE_TASK_MILESTONE, envelope);
                SoapPrimitive sa = (SoapPrimitive) envelope.getResponse();
                return sa.toString();
            } catch (IOException e) {
                Log.e("IOException", e.toString());
            } catch (XmlPullParserException e) {
                Log.e("Exception", e.toString());
            }
            // The same fallback string as the other two calls, so a failed delete also ends in the
            // retry toast.
            return "{\"Result\":\"No Record Found\"[{\"Result\":\"No Record Found\"}]}";
        }
    }

}
