/*
 * Lets the user enter a news title, description and publish date, and sends them to a SOAP service
 * as one JSON string. Tapping the date field opens a picker that stores the date in
 * str_publish_date. Tapping submit runs validate and, if it passes, starts AddNewsTask with the
 * title and description as parameters. The task calls callApiForAddNews in the background, which
 * also reads str_publish_date from the activity. A reply containing "fail" shows a retry toast;
 * any other reply shows a success alert through CommonFunction.AlertBoxWithFinishActivity.
 */
package com.info.anuvaad.TranslationTaskAssignment.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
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

import com.google.gson.JsonObject;
import com.info.anuvaad.R;
import com.info.anuvaad.TranslationTaskAssignment.common.CommonFunction;
import com.info.anuvaad.TranslationTaskAssignment.common.UrlUtil;

import java.io.IOException;
import java.util.Calendar;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class AddNewsActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText edt_news_title;
    private EditText edt_news_desc;
    private Button btn_submit_news;
    private EditText edt_news_date;
    /**
     * The month/day/year text sent to the service; it stays null until a date is picked.
     */
    private String str_publish_date;
    /**
     * Created by the first AddNewsTask and reused on later submits.
     */
    private ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_news);
        setToolbar();
        initViews();
    }
    private void initViews()
    {
        edt_news_title = findViewById(R.id.edt_news_title);
        edt_news_desc = findViewById(R.id.edt_news_desc);
        btn_submit_news = findViewById(R.id.btn_submit_news);
        edt_news_date = findViewById(R.id.edt_news_date);
        // Both views share this activity as their listener and are told apart in onClick by id.
        edt_news_date.setOnClickListener(this);
        btn_submit_news.setOnClickListener(this);
    }
    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Add News");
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


    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_submit_news:
            if (validate())
            {
                AddNewsTask addNewsTask = new AddNewsTask();
                // Title and description go in as task parameters, but the date does not;
                // callApiForAddNews reads it from the field when it builds the request.
                addNewsTask.execute(edt_news_title.getText().toString(), edt_news_desc.getText().toString());
            }
            break;
            case R.id.edt_news_date:
                calendar();
                break;
        }
    }
    public class AddNewsTask extends AsyncTask<String, String, String>
    {
        @SuppressLint("LongLogTag")
        protected void onPreExecute()
        {
            super.onPreExecute();
            if (pd == null) {
                pd = new ProgressDialog(AddNewsActivity.this);
                pd.setMessage("Please wait...");
                pd.setIndeterminate(false);
                pd.setCancelable(false);
            }
            pd.show();
        }

        @SuppressLint("LongLogTag")
        @Override
        protected String doInBackground(String... strings)
        {
            // The parameter order matches the execute call: title first, then description.
            String title = strings[0];
            String description = strings[1];
            return callApiForAddNews(title, description);

        }

        @SuppressLint("LongLogTag")
        @Override
        protected void onPostExecute(String response)
        {
            super.onPostExecute(response);
            Log.e("Add Category RES from server", response);
            // Lowercase "fail" matches the fallback returned by callApiForAddNews, and any other
            // reply text counts as success.
            if (response.trim().contains("fail")) {
                pd.dismiss();
                Toast.makeText(AddNewsActivity.this, "Please try again!", Toast.LENGTH_LONG).show();
            }
            else {
                pd.dismiss();
                CommonFunction.AlertBoxWithFinishActivity("News Added Successfully!", AddNewsActivity.this);
            }

        }
    }
    /**
     * Only title and description are required, and the first missing one is reported. The field
     * gets an error mark, but focus is not moved. The date is not checked, so str_publish_date can
     * still be null when the request is built.
     */
    private boolean validate()
    {
        if(edt_news_title.getText().toString().equalsIgnoreCase(""))
        {
            edt_news_title.setError("Please enter Title!");
            return false;
        }
        else if(edt_news_desc.getText().toString().equalsIgnoreCase(""))
        {
            edt_news_desc.setError("Please enter description!");
            return false;
        }
        return true;
    }
    /**
     * The picker opens on today's date each time, not on a date chosen earlier.
     */
    private void calendar()
    {
        final Calendar calendar = Calendar.getInstance() ;
        int year = calendar.get(Calendar.YEAR) ;
        int month = calendar.get(Calendar.MONTH) ;
        int day = calendar.get(Calendar.DAY_OF_MONTH) ;

        // date picker dialog
        DatePickerDialog picker = new DatePickerDialog(this,new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // monthOfYear is zero-based, hence the +1. For example, monthOfYear 2, dayOfMonth
                // 5 and year Y store "3/5/Y" for the request but show "5/3/Y", so the field is
                // day-first while the sent string is month-first.
                str_publish_date = ""+(monthOfYear + 1)+"/"+dayOfMonth+"/"+year;
                edt_news_date.setText(dayOfMonth + "/" + (monthOfYear + 1)+ "/"+ year );
            }
        }, year, month, day);
        picker.show();
    }

    @SuppressLint("LongLogTag")
    public String callApiForAddNews(String title, String description)
    {
        // The whole news item goes as one string property, "NewsModel", that holds the JSON text.
        SoapObject soapObject = new SoapObject(UrlUtil.NAMESPACE, UrlUtil.METHOD_NAME_ADD_NEWS);
        JsonObject jsonObject = new JsonObject();
        // NewsId is sent as the string "0", while IsActive is a JSON boolean.
        jsonObject.addProperty("NewsId", "0");
        jsonObject.addProperty("Title", title);
        jsonObject.addProperty("Description", description);
        jsonObject.addProperty("IsActive", true);
        jsonObject.addProperty("PublishedDate", str_publish_date);

        PropertyInfo newsModel = new PropertyInfo();
        newsModel.setName("NewsModel");
        newsModel.setValue("" + jsonObject);
        soapObject.addProperty(newsModel);

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // With dotNet set, ksoap2 encodes the call in the form a .NET web service expects.
        soapEnvelope.dotNet = true;
        soapEnvelope.setOutputSoapObject(soapObject);

        HttpTransportSE transport = new HttpTransportSE(UrlUtil.URL);

        try
        {
            transport.call(UrlUtil.SOAP_ACTION_ADD_NEWS, soapEnvelope);
            // The reply is read as a single primitive value and returned as its text.
            SoapPrimitive sa = (SoapPrimitive) soapEnvelope.getResponse();
            return sa.toString();
        }

        catch (IOException e)
        {
            // Exceptions are only logged, and control falls through to the failure string below.
            Log.e("IOException", e.toString());
        }
        catch (XmlPullParserException e)
        {
            Log.e("Exception", e.toString());
        }
        // Returned when the SOAP call throws IOException or XmlPullParserException. It carries the
        // "fail" marker, so onPostExecute asks the user to try again.
        return "fail";
    }
}
