/*
 * Robolectric tests for a task's milestone list: dates shown in converted form, the empty message,
 * status changes that send the app back to the dashboard, a milestone without a status, and
 * deletion. Before each test, two milestones are stored through the service with TaskId 1, which
 * the tests expect on dashboard row 0. Row 1 has no milestones. The milestone screen is reached by
 * tapping a dashboard row, except in one test that starts it directly with a hand-built task.
 */
package com.info.anuvaad.TranslationTaskAssignment;

import android.content.Intent;
import android.view.View;

import com.info.anuvaad.R;
import com.info.anuvaad.TranslationTaskAssignment.activity.MainActivityTaskMangementDashboard;
import com.info.anuvaad.TranslationTaskAssignment.activity.MilestoneActivity;
import com.info.anuvaad.TranslationTaskAssignment.dto.GetTaskDto;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MilestoneTest {

    @Before
    public void data() throws Exception {
        Ui.freshService();
        Ui.addEmployee("Asha", "asha@example.com");
        Ui.addTask("Manual", "2");
        Ui.addTask("Brochure", "2");
        // Dates go in as month/day/year and the screen shows them as day-month-year, so 3/21/2026
        // becomes 21-03-2026.
        addMilestone("Draft", "3/10/2026", "3/20/2026");
        addMilestone("Review", "3/21/2026", "3/31/2026");
    }

    private static void addMilestone(String name, String start, String end) throws Exception {
        // Names and dates are placed into the JSON without escaping, so they must not contain
        // quotes or backslashes. Each milestone starts with Status Due.
        Ui.call("AddTaskMilestone", "TaskMilestoneModel", "{\"MilestoneId\":0,\"TaskId\":1,\"MilestoneName\":\"" + name
                + "\",\"MilestoneDescription\":\"" + name + " stage\",\"StartDate\":\"" + start + "\",\"EndDate\":\""
                + end + "\",\"Status\":\"Due\",\"IsActive\":\"true\",\"Remarks\":\"\"}");
    }

    private static MilestoneActivity openMilestones(MainActivityTaskMangementDashboard dashboard, int task) {
        // Tapping a row's main area opens that task's milestones.
        Ui.row(dashboard, R.id.recycler_view, task).findViewById(R.id.parent_layouts).performClick();
        return Ui.follow(dashboard, MilestoneActivity.class);
    }

    @Test
    public void listsTheTasksMilestonesWithDates() {
        MilestoneActivity milestones = openMilestones(Ui.loginAs("admin@example.com", "admin123"), 0);
        assertEquals(2, Ui.rowCount(milestones, R.id.recycler_view));
        View review = Ui.row(milestones, R.id.recycler_view, 1);
        assertEquals("Review", Ui.text(review, R.id.txt_name));
        assertEquals("21-03-2026", Ui.text(review, R.id.txt_start_date));
        assertEquals("31-03-2026", Ui.text(review, R.id.txt_completion_date));
        // When rows are present, the empty message stays hidden.
        assertEquals(View.GONE, milestones.findViewById(R.id.txt_no_record).getVisibility());
    }

    @Test
    public void taskWithoutMilestonesShowsNoRecord() {
        MilestoneActivity milestones = openMilestones(Ui.loginAs("admin@example.com", "admin123"), 1);
        assertEquals(View.VISIBLE, milestones.findViewById(R.id.txt_no_record).getVisibility());
    }

    @Test
    public void statusChangeShowsOnReloadAndCompletedOnlyAlerts() {
        MainActivityTaskMangementDashboard dashboard = Ui.loginAs("admin@example.com", "admin123");
        MilestoneActivity milestones = openMilestones(dashboard, 0);
        Ui.row(milestones, R.id.recycler_view, 0).findViewById(R.id.ll_status_).performClick();
        // Position 3 marks Draft completed. The screen then returns to a fresh dashboard, so the
        // list is reopened from it to see the change.
        Ui.pickStatus(3);

        MainActivityTaskMangementDashboard reloaded = Ui.follow(milestones, MainActivityTaskMangementDashboard.class);
        Ui.until(() -> Ui.text(reloaded, R.id.total_task_txt).startsWith("Total Task"));
        milestones = openMilestones(reloaded, 0);
        View draft = Ui.row(milestones, R.id.recycler_view, 0);
        assertEquals("Completed", Ui.text(draft, R.id.txt_status));
        draft.findViewById(R.id.ll_status_).performClick();
        // Tapping the status of a completed milestone raises an alert.
        Ui.awaitAlertBox("Miestone completed");
    }

    @Test
    public void milestoneWithoutStatusOffersStatuses() {
        // Built by hand and passed in the "subTaskData" extra with no Status set. Its dates use
        // the ISO form rather than the service's month/day/year.
        GetTaskDto.Milestone draft = new GetTaskDto.Milestone();
        draft.setMilestoneId(1);
        draft.setMilestoneName("Draft");
        draft.setStartDate("2026-03-10T00:00:00");
        draft.setEndDate("2026-03-20T00:00:00");
        GetTaskDto.Task task = new GetTaskDto.Task();
        task.setMilestone(Arrays.asList(draft));
        MilestoneActivity milestones = Ui.start(MilestoneActivity.class,
                new Intent().putExtra("subTaskData", task));
        View row = Ui.row(milestones, R.id.recycler_view, 0);
        // A missing status is shown as "-". Tapping it still opens the status dialog, and the test
        // passes as long as picking position 1 does not throw.
        assertEquals("-", Ui.text(row, R.id.txt_status));
        row.findViewById(R.id.ll_status_).performClick();
        Ui.pickStatus(1);
    }

    @Test
    public void deleteRemovesMilestone() throws Exception {
        MilestoneActivity milestones = openMilestones(Ui.loginAs("admin@example.com", "admin123"), 0);
        Ui.row(milestones, R.id.recycler_view, 0).findViewById(R.id.delete_button).performClick();
        // Unlike task deletion, only one confirmation is expected, after which the milestone
        // screen finishes.
        Ui.confirm("Milestone deleted successfully");
        assertTrue(milestones.isFinishing());
        // Only Draft is gone; Review, on the same task, is still in the service's response.
        String tasks = Ui.call("GetTaskManagement", "TaskManagementModel", "{\"EmployeeIds\":\"0\"}");
        assertFalse(tasks.contains("\"Draft\""));
        assertTrue(tasks.contains("\"Review\""));
    }
}
