/*
 * Shows one image from the address in the "imageName" intent extra, loaded by Picasso with the
 * default user picture as both placeholder and error image. A progress bar stays visible until
 * Picasso calls back, and either callback hides it. The toolbar is titled "Image" and its back
 * arrow calls onBackPressed.
 */
package com.info.anuvaad.TranslationTaskAssignment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.info.anuvaad.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class ImageViewActivity extends AppCompatActivity {
    ImageView profile_img;
    Toolbar mToolbar;
    ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);

        setToolbar();



        // Both views are looked up before the Picasso call, because its callbacks and target use
        // them.
        progressBar =findViewById(R.id.progress);
        profile_img = findViewById(R.id.profile_img_);

        Intent intent = getIntent();
        Log.e("imageName",intent.getStringExtra("imageName"));

        // On failure Picasso shows the error drawable, so the default picture stays on screen
        // while onError only logs and hides the bar.
        Picasso.with(this).
                load(intent.getStringExtra("imageName")).
                placeholder(R.drawable.user_default_img).
                error(R.drawable.user_default_img).
                into(profile_img, new Callback() {
                    @Override
                    public void onSuccess() {
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        Log.e("Error", "Inside Error");
                        progressBar.setVisibility(View.GONE);

                    }
                });
    }

    private void setToolbar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("Image");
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
}
