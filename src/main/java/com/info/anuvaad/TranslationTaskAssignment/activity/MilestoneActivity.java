/*
 * Shows the milestones of one task. onCreate reads the serialized GetTaskDto.Task from the intent.
 * It then either fills the RecyclerView through MileStoneAdapter or, when the task has no
 * milestones, hides the list and shows the no-record text. The toolbar's navigation icon acts as
 * Back.
 */
package com.info.anuvaad.TranslationTaskAssignment.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.info.anuvaad.R;
import com.info.anuvaad.TranslationTaskAssignment.adapter.MileStoneAdapter;
import com.info.anuvaad.TranslationTaskAssignment.dto.GetTaskDto;

import java.util.List;

/**
 * Lists the milestones of the task passed in the "subTaskData" extra.
 */
public class MilestoneActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    TextView txt_no_record;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_milestone);
        setToolbar();

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        txt_no_record = (TextView) findViewById(R.id.txt_no_record);

        // The caller must put a GetTaskDto.Task under this key; any other Serializable makes the
        // cast throw a ClassCastException.
        GetTaskDto.Task task = (GetTaskDto.Task) getIntent().getSerializableExtra("subTaskData");
        List<GetTaskDto.Milestone> milestoneList = task.getMilestone();
        // A null list and an empty list are treated alike: both hide the RecyclerView and show
        // txt_no_record.
        if (milestoneList != null && milestoneList.size() > 0) {
            recyclerView.setAdapter(new MileStoneAdapter(this, milestoneList));
            txt_no_record.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            txt_no_record.setVisibility(View.VISIBLE);
        }
    }

    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Milestone");
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(R.drawable.back_icon);
        // The navigation click goes through onBackPressed, so it behaves the same as the system
        // Back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
