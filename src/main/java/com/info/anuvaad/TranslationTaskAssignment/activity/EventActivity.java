/*
 * Shows a web page inside a WebView, taking its address and the toolbar title from the launching
 * intent's "Eventlink" and "ToolBarTitle" extras. onCreate reads the extras, builds the toolbar,
 * binds the views, installs one chrome client and only then loads the page, so progress updates
 * reach the bar from the start. Links that ask for a new window are handed to an ACTION_VIEW
 * intent instead of opening here.
 */
package com.info.anuvaad.TranslationTaskAssignment.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.info.anuvaad.R;

public class EventActivity extends AppCompatActivity {

    WebView myWebView;
    Button btnhelpicon;
    TextView txtCitizenCopHeading;
    String EventName = "", Eventlink = "",s_toolbar_title="";
    private ProgressBar progressBar;
    private String mCurrentUrl;
    Toolbar mToolbar;
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);
        Intent intent = getIntent();
        // Both extras are required: toString is called on each result, so a missing extra throws a
        // NullPointerException in onCreate.
        Eventlink=intent.getStringExtra("Eventlink").toString();
        s_toolbar_title=intent.getStringExtra("ToolBarTitle").toString();
        setToolbar();
        Log.e("Eventlink","Eventlink"+Eventlink);
        Initilize();

        // Without multiple-window support the WebView does not call onCreateWindow, so new-window
        // links would not reach the handler below.
        myWebView.getSettings().setSupportMultipleWindows(true);
        myWebView .setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog,
                                          boolean isUserGesture, Message resultMsg) {
                // The address comes from the hit test of the touched element, not from resultMsg;
                // returning false tells the WebView no new window was made.
                String data = view.getHitTestResult().getExtra();
                view.getContext().startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse(data)));

                return false;
            }

            // One client handles both: a second setWebChromeClient call would replace this one.
            public void onProgressChanged(WebView view, int progress) {
                progressBar.setProgress(progress);
                // The bar is hidden only at 100 percent and nothing here shows it again, so later
                // navigations run without it.
                if(progress==100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        myWebView.loadUrl(Eventlink);
    }

    private void setToolbar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(s_toolbar_title);
        setSupportActionBar(mToolbar);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.white));
        mToolbar.setNavigationIcon(R.drawable.back_icon);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void Initilize() {
        myWebView = (WebView) findViewById(R.id.webview);
        progressBar =  findViewById(R.id.progressBar1);
    }
}
