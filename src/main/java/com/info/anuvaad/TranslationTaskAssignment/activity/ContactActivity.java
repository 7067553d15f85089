/*
 * Shows a list of contacts fetched from a SOAP service. onCreate sets a vertical RecyclerView and,
 * if the device is online, starts GetContactTask; otherwise it shows a no-connection alert. The
 * task shows a progress dialog and calls callApiForGetContacts on a worker thread, which sends a
 * filter model as JSON text. onPostExecute maps each element of the reply's "TopContact" array to
 * a ContactsDto with Gson and attaches a GetContactsAdapter.
 */
package com.info.anuvaad.TranslationTaskAssignment.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.info.anuvaad.R;
import com.info.anuvaad.TranslationTaskAssignment.adapter.GetContactsAdapter;
import com.info.anuvaad.TranslationTaskAssignment.common.CommonFunction;
import com.info.anuvaad.TranslationTaskAssignment.common.UrlUtil;
import com.info.anuvaad.TranslationTaskAssignment.dto.ContactsDto;

import java.io.IOException;
import java.util.ArrayList;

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

public class ContactActivity extends AppCompatActivity {
    private ProgressDialog pd;
    private RecyclerView get_con_rv;
    /**
     * Rebuilt fresh in every onPostExecute and handed to the adapter, so earlier results never
     * pile up in the list.
     */
    private ArrayList<ContactsDto> contactsDtos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        setToolbar();
        initViews();
    }

    private void initViews() {
        get_con_rv = findViewById(R.id.get_con_rv);
        LinearLayoutManager llm =
                new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        get_con_rv.setLayoutManager(llm);
        // The fetch happens only from onCreate, so the list loads once for each creation of the
        // screen.
        if (CommonFunction.haveInternet(this)) {
            new GetContactTask().execute();
        } else {
            CommonFunction.AlertDialog("No Internet Connection", this);
        }
    }

    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Contact");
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

    /**
     * Shows the dialog, fetches off the main thread, then fills the list on the main thread.
     */
    public class GetContactTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (pd == null) {
                pd = new ProgressDialog(ContactActivity.this);
                pd.setMessage("Please wait...");
                pd.setIndeterminate(false);
                pd.setCancelable(false);
            }
            pd.show();
        }

        @Override
        @SuppressLint("LongLogTag")
        protected String doInBackground(String... params) {
            return callApiForGetContacts();

        }

        @SuppressLint("LongLogTag")
        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            Gson gson = new Gson();
            contactsDtos = new ArrayList<>();
            if (!res.trim().contains("fail")) {
                // The dialog is closed before parsing, so a JSONException below leaves it closed,
                // logs the error and sets no adapter.
                pd.dismiss();

                Log.e("GetContactsResp>>>", res + "<<<");

                try {
                    JSONObject jsonObject = new JSONObject(res);
                    JSONArray jsonArray = jsonObject.optJSONArray("TopContact");
                    // A reply with no records may carry no TopContact array at all.
                    for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                        // Each element is turned back into text and mapped by Gson onto
                        // ContactsDto by matching field names.
                        ContactsDto contactsDto = gson.fromJson(jsonArray.getJSONObject(i).toString(), ContactsDto.class);
                        contactsDtos.add(contactsDto);

                    }
                    // The adapter is set even when the list is empty, for example when the reply
                    // has no TopContact array, which gives a blank list.
                    GetContactsAdapter adapter = new GetContactsAdapter(ContactActivity.this, contactsDtos);
                    get_con_rv.setAdapter(adapter);
                } catch (JSONException e) {
                    Log.e("JSONEXCEPTION>>>", e.getLocalizedMessage() + "<<<");
                    e.printStackTrace();
                }
            } else {
                pd.dismiss();
                Toast.makeText(ContactActivity.this, "Please try again!", Toast.LENGTH_LONG).show();
            }
        }
    }

    @SuppressLint("LongLogTag")
    public String callApiForGetContacts() {
        SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_GET_CONTACT);
        // The filter model is built as a Gson JsonObject and sent as its JSON text in one string
        // property, not as nested SOAP fields.
        JsonObject object = new JsonObject();
        object.addProperty("TopContactId", 0);
        object.addProperty("NameOfContact", "");
        object.addProperty("Designation", "");
        object.addProperty("IsActive", true);
        PropertyInfo contactModelProp = new PropertyInfo();
        contactModelProp.setName("TopContactModel");
        contactModelProp.setValue(object + "");
        request.addProperty(contactModelProp);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // Switches ksoap2 to its .NET-compatible encoding for this service.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlUtil.URL);

        try {
            androidHttpTransport.call(UrlUtil.SOAP_ACTION_GET_CONTACT, envelope);
            // The single primitive reply carries the JSON text that onPostExecute parses.
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            return response.toString();
        } catch (IOException e) {
            // Errors are logged and fall through to the "fail" marker, which onPostExecute turns
            // into a retry toast.
            Log.e("IOException", e.toString());
        } catch (XmlPullParserException e) {
            Log.e("Exception", e.toString());
        }
        // Carries the "fail" marker, so onPostExecute asks the user to try again.
        return "fail";
    }
}
