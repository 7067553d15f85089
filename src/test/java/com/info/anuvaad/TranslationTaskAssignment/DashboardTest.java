/*
 * Robolectric tests that drive the task dashboard as an admin and as an ordinary user: login,
 * searching the task list, adding a task with two assignees, changing a task's status, deleting a
 * task, adding a milestone and news items, and logging out. Each test starts from the data seeded
 * in data() and reaches later screens through the dashboard. The counts and row positions asserted
 * below therefore depend on that seed and on the order in which a test adds records. Where a save
 * restarts the dashboard, the test continues on the new instance that Ui.follow returns, not the
 * old one.
 */
package com.info.anuvaad.TranslationTaskAssignment;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.info.anuvaad.R;
import com.info.anuvaad.TranslationTaskAssignment.activity.AddMilestoneActivity;
import com.info.anuvaad.TranslationTaskAssignment.activity.AddNewsActivity;
import com.info.anuvaad.TranslationTaskAssignment.activity.AddTranslationTaskActivity;
import com.info.anuvaad.TranslationTaskAssignment.activity.LogInActivity;
import com.info.anuvaad.TranslationTaskAssignment.activity.MainActivityTaskMangementDashboard;
import com.info.anuvaad.TranslationTaskAssignment.activity.NewsActivity;
import com.info.anuvaad.TranslationTaskAssignment.activity.SplashActivity;
import com.info.anuvaad.TranslationTaskAssignment.common.SharedPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * JUnit runs this before every test. The expected totals ("Total Task : 3" after one addition,
     * one task for Asha) assume exactly these two seeded tasks.
     */
    @Before
    public void data() throws Exception {
        Ui.freshService();
        Ui.addEmployee("Asha", "asha@example.com");
        Ui.addEmployee("Ravi", "ravi@example.com");
        Ui.addTask("Manual", "2");
        Ui.addTask("Brochure", "3");
    }

    /**
     * Shared by every search step, so the list is asserted only after the wait that follows each
     * text change.
     */
    private static void search(MainActivityTaskMangementDashboard dashboard, String text) {
        Ui.type(dashboard, R.id.edt_search, text);
        Ui.until(() -> true);
    }

    @Test
    public void adminSeesAllAndSearches() throws Exception {
        // A task's own text may hold the word "fail" without the list counting as failed.
        Ui.addTask("Fix failed pages", "2");
        // The admin login is expected to run the update check, which leaves at least one log line
        // under the AppUpdater tag.
        MainActivityTaskMangementDashboard dashboard = Ui.loginAs("admin@example.com", "admin123");
        assertFalse("the update check ran", ShadowLog.getLogsForTag("AppUpdater").isEmpty());
        // Three tasks: the two seeded ones plus "Fix failed pages".
        assertEquals("Total Task : 3", Ui.text(dashboard, R.id.total_task_txt));
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.btn_add_task).getVisibility());
        // The filter matches assignee names regardless of case. "ravi" leaves only Brochure, so
        // Ravi is expected on that task alone.
        search(dashboard, "ravi");
        assertEquals("Total Task : 1", Ui.text(dashboard, R.id.total_task_txt));
        assertEquals("Brochure", Ui.text(Ui.row(dashboard, R.id.recycler_view, 0), R.id.txt_name));
        // Part of a task name also matches, so "manu" puts Manual first.
        search(dashboard, "manu");
        assertEquals("Manual", Ui.text(Ui.row(dashboard, R.id.recycler_view, 0), R.id.txt_name));
        // When nothing matches, the empty-list message is shown.
        search(dashboard, "nobody");
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.txt_no_record).getVisibility());
        // Clearing the search restores every task; here they are counted from the list's rows
        // rather than from the total label.
        search(dashboard, "");
        assertEquals(3, Ui.rowCount(dashboard, R.id.recycler_view));
    }

    @Test
    public void userSeesOwnTasksWithoutAddTask() {
        MainActivityTaskMangementDashboard dashboard = Ui.loginAs("asha@example.com", "secret1");
        // A non-admin login shows only the tasks assigned to that user, here just Manual.
        assertEquals("Total Task : 1", Ui.text(dashboard, R.id.total_task_txt));
        assertEquals("Manual", Ui.text(Ui.row(dashboard, R.id.recycler_view, 0), R.id.txt_name));
        // The add-task button is hidden for a non-admin, while the admin test expects it visible.
        assertEquals(View.GONE, dashboard.findViewById(R.id.btn_add_task).getVisibility());
    }

    @Test
    public void addTaskForTwoEmployees() {
        MainActivityTaskMangementDashboard dashboard = Ui.loginAs("admin@example.com", "admin123");
        Ui.click(dashboard, R.id.btn_add_task);
        AddTranslationTaskActivity add = Ui.follow(dashboard, AddTranslationTaskActivity.class);
        Ui.answered();
        // Saving with nothing filled in stops at the first missing field, the task name.
        Ui.click(add, R.id.btn_save);
        Ui.awaitAlertBox("Please Enter Task Name!");
        Ui.type(add, R.id.edt_task_name, "Glossary");
        Ui.type(add, R.id.edt_description, "Terms list");
        // With name and description filled in, the next required field reported is the start date.
        Ui.click(add, R.id.btn_save);
        Ui.awaitAlertBox("Please Select Start Date!");
        // The month argument counts from zero, as the row's expected dates show: (2026, 4, 4)
        // appears as 04-05-2026 and (2026, 5, 20) as 20-06-2026.
        Ui.pickDate(add, R.id.edt_start_date, 2026, 4, 4);
        Ui.pickDate(add, R.id.edt_due_date, 2026, 5, 20);
        // Clicking the assignee field opens a multi-select dialog. Positions 1 and 2 are expected
        // to be Asha and Ravi, as the joined field text then confirms.
        Ui.click(add, R.id.edt_assigned_to);
        ListView employees = ShadowDialog.getLatestDialog().findViewById(R.id.spinneritemlist);
        employees.setItemChecked(1, true);
        employees.setItemChecked(2, true);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnMultiSelect).performClick();
        // The field joins names with a bare comma, while the dashboard row later shows them with a
        // comma and a space.
        assertEquals("Asha,Ravi", Ui.text(add, R.id.edt_assigned_to));
        Ui.click(add, R.id.btn_save);
        Ui.confirm("Task added successfully");

        // Saving leaves the add screen and starts a fresh dashboard, so the old reference is
        // replaced.
        dashboard = Ui.follow(add, MainActivityTaskMangementDashboard.class);
        // The lambda below needs an effectively final variable, hence this copy.
        MainActivityTaskMangementDashboard reloaded = dashboard;
        Ui.until(() -> Ui.text(reloaded, R.id.total_task_txt).equals("Total Task : 3"));
        // The new task is the third row, after the two seeded ones.
        View row = Ui.row(dashboard, R.id.recycler_view, 2);
        assertEquals("Glossary", Ui.text(row, R.id.txt_name));
        assertEquals("Asha, Ravi", Ui.text(row, R.id.txt_assign_to));
        assertEquals("04-05-2026", Ui.text(row, R.id.txt_start_date));
        assertEquals("20-06-2026", Ui.text(row, R.id.txt_completion_date));
    }

    /** Picks a status from the status dialog of the dashboard's first task. */
    private static MainActivityTaskMangementDashboard changeFirstStatus(MainActivityTaskMangementDashboard dashboard, int choice) {
        // choice is a position in the status dialog; the tests use 1 for In Progress and 3 for
        // completed.
        Ui.row(dashboard, R.id.recycler_view, 0).findViewById(R.id.ll_status_).performClick();
        Ui.pickStatus(choice);
        // Picking a status restarts the dashboard, so callers must go on with the returned
        // instance.
        MainActivityTaskMangementDashboard reloaded = Ui.follow(dashboard, MainActivityTaskMangementDashboard.class);
        // Waits for the total label so the reloaded list is filled before rows are read.
        Ui.until(() -> Ui.text(reloaded, R.id.total_task_txt).startsWith("Total Task"));
        return reloaded;
    }

    @Test
    public void taskStatusChangesAndCompletedOnlyAlerts() {
        MainActivityTaskMangementDashboard dashboard = Ui.loginAs("admin@example.com", "admin123");
        dashboard = changeFirstStatus(dashboard, 1);
        assertEquals("In Progress", Ui.text(Ui.row(dashboard, R.id.recycler_view, 0), R.id.txt_task_status));
        // After position 3 the task counts as completed, and a further tap on its status raises a
        // "Task completed" alert.
        dashboard = changeFirstStatus(dashboard, 3);
        Ui.row(dashboard, R.id.recycler_view, 0).findViewById(R.id.ll_status_).performClick();
        Ui.awaitAlertBox("Task completed");
    }

    @Test
    public void adminDeletesTaskAfterConfirming() {
        MainActivityTaskMangementDashboard dashboard = Ui.loginAs("admin@example.com", "admin123");
        // Deletion needs two confirmations in order, first the question and then the success
        // message. Only after both is the dashboard restarted.
        Ui.row(dashboard, R.id.recycler_view, 0).findViewById(R.id.delete_button).performClick();
        Ui.confirm("Do you sure want to delete the task?");
        Ui.confirm("Task deleted successfully");
        MainActivityTaskMangementDashboard reloaded = Ui.follow(dashboard, MainActivityTaskMangementDashboard.class);
        // One task is left and Brochure is first, so the deleted first row was Manual.
        Ui.until(() -> Ui.text(reloaded, R.id.total_task_txt).equals("Total Task : 1"));
        assertEquals("Brochure", Ui.text(Ui.row(reloaded, R.id.recycler_view, 0), R.id.txt_name));
    }

    @Test
    public void milestoneAddedFromTaskRow() throws Exception {
        MainActivityTaskMangementDashboard dashboard = Ui.loginAs("admin@example.com", "admin123");
        // Row 1 is Brochure, the second seeded task.
        Ui.row(dashboard, R.id.recycler_view, 1).findViewById(R.id.ll_add_milestone).performClick();
        AddMilestoneActivity add = Ui.follow(dashboard, AddMilestoneActivity.class);
        Ui.type(add, R.id.edt_task_name, "Draft");
        Ui.type(add, R.id.edt_description, "First draft");
        Ui.type(add, R.id.edt_remark, "none");
        Ui.pickDate(add, R.id.edt_start_date, 2026, 6, 1);
        Ui.pickDate(add, R.id.edt_due_date, 2026, 6, 15);
        Ui.click(add, R.id.btn_save);
        Ui.confirm("Milestone added successfully");
        Ui.follow(add, MainActivityTaskMangementDashboard.class);
        // The dashboard shows no milestone text, so the service response is queried directly for
        // the new milestone's name.
        String brochure = Ui.call("GetTaskManagement", "TaskManagementModel", "{\"EmployeeIds\":\"3\"}");
        assertTrue(brochure, brochure.contains("\"MilestoneName\":\"Draft\""));
    }

    private static void addNews(MainActivityTaskMangementDashboard dashboard, String title, boolean pickDate) {
        // News is added from the options menu. When pickDate is false, the date field stays as the
        // screen opened it.
        shadowOf(dashboard).clickMenuItem(R.id.menu_add_news);
        AddNewsActivity add = Ui.follow(dashboard, AddNewsActivity.class);
        Ui.type(add, R.id.edt_news_title, title);
        Ui.type(add, R.id.edt_news_desc, "About " + title);
        if (pickDate) {
            Ui.pickDate(add, R.id.edt_news_date, 2026, 0, 15);
        }
        Ui.click(add, R.id.btn_submit_news);
        Ui.confirm("News Added Successfully!");
        // A successful submit finishes the add screen, which returns control to the dashboard for
        // the next call.
        assertTrue(add.isFinishing());
    }

    @Test
    public void newsAddedShowInNewsScreen() {
        MainActivityTaskMangementDashboard dashboard = Ui.loginAs("admin@example.com", "admin123");
        addNews(dashboard, "Holiday", true);
        addNews(dashboard, "Launch", false);
        shadowOf(dashboard).clickMenuItem(R.id.menu_news);
        NewsActivity news = Ui.follow(dashboard, NewsActivity.class);
        // Newest first: Launch, added second, is row 0 and still shows a non-empty time although
        // no date was picked.
        Ui.until(() -> Ui.rowCount(news, R.id.get_news_rv) == 2);
        View latest = Ui.row(news, R.id.get_news_rv, 0);
        assertEquals("Launch", Ui.text(latest, R.id.rt_get_title));
        assertNotEquals("", Ui.text(latest, R.id.rt_get_time));
        View dated = Ui.row(news, R.id.get_news_rv, 1);
        assertEquals("Holiday", Ui.text(dated, R.id.rt_get_title));
        // Holiday was given month 0, day 15, so its time text starts with "Jan 1", as in "Jan 15".
        assertTrue(Ui.text(dated, R.id.rt_get_time).startsWith("Jan 1"));
        // Tapping a news row opens its document link with ACTION_VIEW. No document was attached,
        // so the URL is the bare base path.
        dated.findViewById(R.id.parentView).performClick();
        Intent open = shadowOf(news).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://docs.example/Document/", open.getDataString());
    }

    @Test
    public void logoutReturnsToLoginAndSplashGoesThere() {
        MainActivityTaskMangementDashboard dashboard = Ui.loginAs("admin@example.com", "admin123");
        // KEEP_ME_LOGIN is set to "1" first so the check after logout shows that logout clears it.
        SharedPreference.setSharedPrefer(dashboard, SharedPreference.KEEP_ME_LOGIN, "1");
        shadowOf(dashboard).clickMenuItem(R.id.menu_logout);
        Ui.follow(dashboard, LogInActivity.class);
        // Logout finishes the dashboard and leaves KEEP_ME_LOGIN at something other than "1".
        assertTrue(dashboard.isFinishing());
        assertNotEquals("1", SharedPreference.getSharedPrefer(RuntimeEnvironment.getApplication(), SharedPreference.KEEP_ME_LOGIN));

        // The answer below reuses the request code the splash screen itself sent with its
        // permission request.
        SplashActivity splash = Ui.start(SplashActivity.class);
        // new int[3]: all three PERMISSION_GRANTED (0)
        splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode,
                new String[3], new int[3]);
        // Advances the main looper's clock by three seconds so the splash screen's delayed step
        // runs. With KEEP_ME_LOGIN no longer "1", it goes to the login screen.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        Ui.follow(splash, LogInActivity.class);
    }
}
