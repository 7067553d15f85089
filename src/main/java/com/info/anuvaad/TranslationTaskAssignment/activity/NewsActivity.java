/*
 * Loads and shows the news list. initViews checks connectivity and starts GetNewsTask. Its
 * background step calls callApiForGetNews for the GetNews SOAP operation, and its UI-thread step
 * turns the reply into GetNewsDto objects for GetNewsAdapter. A progress dialog stays up from the
 * start of the call until the reply arrives. A reply containing "fail" only shows a retry toast.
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
import com.info.anuvaad.TranslationTaskAssignment.adapter.GetNewsAdapter;
import com.info.anuvaad.TranslationTaskAssignment.common.CommonFunction;
import com.info.anuvaad.TranslationTaskAssignment.common.UrlUtil;
import com.info.anuvaad.TranslationTaskAssignment.dto.GetNewsDto;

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

/**
 * Lists the news from GetNews; a tap on one opens its document.
 */
public class NewsActivity extends AppCompatActivity {
    /**
     * Created on the first run of GetNewsTask and reused by later runs.
     */
    private ProgressDialog pd;
    private RecyclerView get_news_rv;
    /**
     * Replaced with a new list on every reply, so a retry never appends to an earlier result.
     */
    private ArrayList<GetNewsDto> newsDtos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        setToolbar();
        initViews();
    }

    private void initViews() {
        get_news_rv = findViewById(R.id.get_news_rv);
        LinearLayoutManager llm =
                new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        get_news_rv.setLayoutManager(llm);
        // Without a connection no task starts, and the list stays without an adapter.
        if (CommonFunction.haveInternet(this)) {
            new GetNewsTask().execute();
        } else {
            CommonFunction.AlertDialog("No Internet Connection", this);
        }
    }

    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("News");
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
     * An inner, non-static task so it can reach the activity's dialog, list and views. execute()
     * must be called on the UI thread.
     */
    public class GetNewsTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is built once and cannot be cancelled, so the user cannot dismiss it
            // while the call runs.
            if (pd == null) {
                pd = new ProgressDialog(NewsActivity.this);
                pd.setMessage("Please wait...");
                pd.setIndeterminate(false);
                pd.setCancelable(false);
            }
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs off the UI thread because the SOAP call blocks on network I/O.
            return callApiForGetNews();
        }

        @SuppressLint("LongLogTag")
        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            Gson gson = new Gson();
            newsDtos = new ArrayList<>();
            // Dismissed before parsing, so the dialog closes on every outcome, including a parse
            // error.
            pd.dismiss();
            if (!res.trim().contains("fail")) {
                Log.e("GetNewsResp>>>", res + "<<<");
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    JSONArray jsonArray = jsonObject.optJSONArray("News");
                    // A reply with no records may carry no News array at all.
                    for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                        // Each element is turned back into a string and mapped by Gson onto
                        // GetNewsDto by field name. For example, an array of three objects gives
                        // three adapter rows.
                        newsDtos.add(gson.fromJson(jsonArray.getJSONObject(i).toString(), GetNewsDto.class));
                    }
                    GetNewsAdapter adapter = new GetNewsAdapter(NewsActivity.this, newsDtos);
                    get_news_rv.setAdapter(adapter);
                } catch (JSONException e) {
                    Log.e("JSONEXCEPTION>>>", e.getLocalizedMessage() + "<<<");
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(NewsActivity.this, "Please try again!", Toast.LENGTH_LONG).show();
            }
        }
    }

    public String callApiForGetNews() {
        // The request carries a single string property, NewsModel, that holds a JSON object rather
        // than separate SOAP fields.
        SoapObject request = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_GET_NEWS);
        JsonObject object = new JsonObject();
        object.addProperty("NewsId", 0);
        object.addProperty("Title", "");
        object.addProperty("IsActive", true);
        PropertyInfo pi = new PropertyInfo();
        pi.setName("NewsModel");
        // Concatenating with "" turns the JsonObject into its JSON text, e.g.
        // {"NewsId":0,"Title":"","IsActive":true}.
        pi.setValue(object + "");
        request.addProperty(pi);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // The dotNet flag makes ksoap2 encode the envelope the way .NET web services expect.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(UrlUtil.URL);
        try {
            androidHttpTransport.call(UrlUtil.SOAP_ACTION_GET_NEWS, envelope);
            // The reply is read as a single primitive whose string form is the JSON text that
            // onPostExecute parses.
            SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
            return response.toString();
        } catch (IOException e) {
            Log.e("IOException", e.toString());
        } catch (XmlPullParserException e) {
            Log.e("Exception", e.toString());
        }
        // Carries the "fail" marker, so onPostExecute asks the user to try again.
        return "fail";
    }
}
