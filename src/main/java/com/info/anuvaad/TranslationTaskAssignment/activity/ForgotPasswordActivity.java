/*
 * Shows the forgot-password layout; this class attaches no behaviour to it.
 */
package com.info.anuvaad.TranslationTaskAssignment.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.info.anuvaad.R;

public class ForgotPasswordActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
    }
}
