/*
 * Sets up the dashboard screen. onCreate inflates the layout, installs the toolbar as the action
 * bar and places a HomeScreenFragment in the container. The options menu from menu_dashboard
 * routes each item to a screen. Logout clears the stored login flag before starting the login
 * screen in a fresh task.
 */
package com.info.anuvaad.TranslationTaskAssignment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.info.anuvaad.R;
import com.info.anuvaad.TranslationTaskAssignment.common.SharedPreference;
import com.info.anuvaad.TranslationTaskAssignment.fragment.HomeScreenFragment;

/**
 * Dashboard: hosts the task list (HomeScreenFragment) and opens the other screens from its menu.
 */
public class MainActivityTaskMangementDashboard extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_task_mangement_dashboard);
        setToolbar();
        // Only runs on a first creation. After recreation the fragment manager restores the
        // fragment already in the container, and replacing it again would throw away that restored
        // state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new HomeScreenFragment())
                    .commit();
        }
    }

    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Task Management");
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dashboard, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true so the event stops here. Those screens start on top of
        // the dashboard, which stays in the back stack.
        switch (item.getItemId()) {
            case R.id.menu_employees:
                startActivity(new Intent(this, EmployeeListActivity.class));
                return true;
            case R.id.menu_contacts:
                startActivity(new Intent(this, ContactActivity.class));
                return true;
            case R.id.menu_add_contact:
                startActivity(new Intent(this, AddContactActivity.class));
                return true;
            case R.id.menu_news:
                startActivity(new Intent(this, NewsActivity.class));
                return true;
            case R.id.menu_add_news:
                startActivity(new Intent(this, AddNewsActivity.class));
                return true;
            case R.id.menu_change_password:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                return true;
            case R.id.menu_logout:
                // Clearing the flag sends the next start of the splash to the login screen.
                SharedPreference.setSharedPrefer(this, SharedPreference.KEEP_ME_LOGIN, "0");
                Intent intent = new Intent(this, LogInActivity.class);
                // NEW_TASK with CLEAR_TASK removes every activity of the task, so Back from the
                // login screen cannot return to a signed-in screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                return true;
        }
        // Items not matched above go to the framework's default handling.
        return super.onOptionsItemSelected(item);
    }
}
