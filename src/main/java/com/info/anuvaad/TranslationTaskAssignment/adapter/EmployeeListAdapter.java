/*
 * Binds employee records to employee_list_item rows and wires three actions on each row. Tapping
 * the picture opens ImageViewActivity with the picture's full URL. Edit starts
 * AddEmployeeRegistration with every field of the record as string extras. Delete runs
 * DeleteEmployeeAsynTask, which calls the DeleteEmployee SOAP operation in the background and then
 * shows either the reply's Msg through CommonFunction or a retry toast. One progress dialog, held
 * by the adapter, is used for every delete started from it.
 */
package com.info.anuvaad.TranslationTaskAssignment.adapter;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.info.anuvaad.R;
import com.info.anuvaad.TranslationTaskAssignment.activity.AddEmployeeRegistration;
import com.info.anuvaad.TranslationTaskAssignment.activity.ImageViewActivity;
import com.info.anuvaad.TranslationTaskAssignment.common.CommonFunction;
import com.info.anuvaad.TranslationTaskAssignment.common.UrlUtil;
import com.info.anuvaad.TranslationTaskAssignment.dto.EmployeeListDto;
import com.squareup.picasso.Picasso;

import java.io.IOException;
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
 * Shows each employee with the profile picture; a row can open the picture, edit the employee in
 * AddEmployeeRegistration, or delete the employee.
 */
public class EmployeeListAdapter extends RecyclerView.Adapter<EmployeeListAdapter.ViewHolder> {
    Context context;
    List<EmployeeListDto.EmployeeList> employeeList;
    /**
     * Created with the adapter's context on the first delete and reused for later ones.
     */
    private ProgressDialog deleteProgress;

    public EmployeeListAdapter(Context context, List<EmployeeListDto.EmployeeList> employeeList) {
        this.context = context;
        this.employeeList = employeeList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.employee_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The record is captured once per bind, and the click listeners below use this object
        // rather than looking it up again by position.
        final EmployeeListDto.EmployeeList employee = employeeList.get(position);
        holder.txt_name.setText(employee.getName());
        holder.txt_designation.setText(employee.getDesignation());
        holder.txt_emp_type.setText(employee.getEmpType());
        holder.txt_mobile.setText(employee.getMobileNo());
        holder.txt_email.setText(employee.getEmailId());

        final String imageUrl = "http://media.example/profileimage/" + employee.getProfileImage();
        // Picasso loads the image asynchronously into the recycled ImageView. The default image
        // shows while loading and stays if the load fails.
        Picasso.with(context)
                .load(imageUrl)
                .placeholder(R.drawable.user_default_img)
                .error(R.drawable.user_default_img)
                .into(holder.profile_img);

        holder.profile_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, ImageViewActivity.class);
                // The full URL is passed under "imageName", not just the file name.
                i.putExtra("imageName", imageUrl);
                context.startActivity(i);
            }
        });

        holder.txt_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, AddEmployeeRegistration.class);
                // isEdit is sent as the string "true", not as a boolean, so it can only be read
                // back as a String extra.
                i.putExtra("isEdit", "true");
                i.putExtra("EmpId", employee.getEmpId());
                i.putExtra("Name", employee.getName());
                i.putExtra("MobileNo", employee.getMobileNo());
                i.putExtra("Designation", employee.getDesignation());
                i.putExtra("Address", employee.getAddress());
                i.putExtra("EmailId", employee.getEmailId());
                i.putExtra("Password", employee.getPassword());
                i.putExtra("Role", employee.getRole());
                i.putExtra("EmpType", employee.getEmpType());
                i.putExtra("ProfileImage", employee.getProfileImage());
                // Converted to text with String.valueOf so that every extra in this intent is a
                // string.
                i.putExtra("IsActive", String.valueOf(employee.getIsActive()));
                i.putExtra("CreatedBy", employee.getCreatedBy());
                i.putExtra("UpdatedBy", employee.getUpdatedBy());
                // An edit sends the employee's own role back.
                i.putExtra("role", employee.getRole());
                context.startActivity(i);
            }
        });

        holder.txt_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is sent as text because the task's parameters are Strings. Each click
                // needs a new task instance, since an AsyncTask can run only once.
                new DeleteEmployeeAsynTask().execute(String.valueOf(employee.getEmpId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return employeeList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_name, txt_designation, txt_emp_type, txt_mobile, txt_email, txt_edit, txt_delete;
        ImageView profile_img;

        public ViewHolder(View view) {
            super(view);
            txt_name = view.findViewById(R.id.txt_name);
            txt_designation = view.findViewById(R.id.txt_designation);
            txt_emp_type = view.findViewById(R.id.txt_emp_type);
            txt_mobile = view.findViewById(R.id.txt_mobile);
            txt_email = view.findViewById(R.id.txt_email);
            txt_edit = view.findViewById(R.id.txt_edit);
            txt_delete = view.findViewById(R.id.txt_delete);
            profile_img = view.findViewById(R.id.profile_img);
        }
    }

    public class DeleteEmployeeAsynTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (deleteProgress == null) {
                deleteProgress = new ProgressDialog(context);
                deleteProgress.setMessage("Please wait...");
                deleteProgress.setIndeterminate(false);
                deleteProgress.setCancelable(false);
            }
            deleteProgress.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs off the UI thread with the employee id as its only parameter.
            return CallApiForDeleteEmployee(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismissed first, so the dialog closes whichever branch follows.
            deleteProgress.dismiss();
            // Success and refusal both report the service's Msg and close the list.
            try {
                // Any reply without "fail" is parsed as a JSON object. A reply that is not JSON,
                // or that lacks Msg, throws and lands in the catch below.
                if (!result.trim().contains("fail")) {
                    JSONObject jsonobject = new JSONObject(result);
                    CommonFunction.AlertBoxWithFinishActivity(jsonobject.getString("Msg"), context);
                } else {
                    Toast.makeText(context, "Please Try Again", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "Please Try Again", Toast.LENGTH_SHORT).show();
            }
        }

        @SuppressLint("LongLogTag")
        public String CallApiForDeleteEmployee(String EmpId) {
            // Uses the same ksoap2 pattern as the news call: one EmpId string property, a SOAP 1.1
            // envelope with the .NET flag, and a single primitive reply.
            SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_DELETE_EMPLOYEE);
            PropertyInfo pi = new PropertyInfo();
            pi.setName("EmpId");
            pi.setValue(EmpId);
            request.addProperty(pi);
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlUtil.URL);
            try {
                androidHttpTransport.call(UrlUtil.SOAP_ACTION_DELETE_EMPLOYEE, envelope);
                SoapPrimitive sa = (SoapPrimitive) envelope.getResponse();
                return sa.toString();
            } catch (IOException e) {
                // Errors are only logged. The fixed text returned below contains no "fail", so
                // onPostExecute tries to parse it, JSONObject rejects it, and the retry toast
                // shows.
                Log.e("IOException", e.toString());
            } catch (XmlPullParserException e) {
                Log.e("Exception", e.toString());
            }
            return "{\"Result\":\"No Record Found\"[{\"Result\":\"No Record Found\"}]}";
        }
    }
}
