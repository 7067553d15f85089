/*
 * Robolectric tests for rules below the screens: date formatting, string and email checks,
 * preference parsing and defaults, the task search filter, upload progress counts, screen behavior
 * when the service cannot be reached, and the binding of a single task row. Most tests call the
 * code directly with the application context. The unreachable-service test also drives several
 * screens and swaps the static service URL for its duration.
 */
package com.info.anuvaad.TranslationTaskAssignment;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.info.anuvaad.R;
import com.info.anuvaad.TranslationTaskAssignment.activity.AddContactActivity;
import com.info.anuvaad.TranslationTaskAssignment.activity.AddNewsActivity;
import com.info.anuvaad.TranslationTaskAssignment.activity.ChangePasswordActivity;
import com.info.anuvaad.TranslationTaskAssignment.activity.LogInActivity;
import com.info.anuvaad.TranslationTaskAssignment.activity.MainActivityTaskMangementDashboard;
import com.info.anuvaad.TranslationTaskAssignment.adapter.GetTaskManagementAdapter;
import com.info.anuvaad.TranslationTaskAssignment.common.CommonFunction;
import com.info.anuvaad.TranslationTaskAssignment.common.CustomMultiPartEntity;
import com.info.anuvaad.TranslationTaskAssignment.common.SharedPreference;
import com.info.anuvaad.TranslationTaskAssignment.common.UrlUtil;
import com.info.anuvaad.TranslationTaskAssignment.dto.GetTaskDto;
import com.info.anuvaad.TranslationTaskAssignment.fragment.HomeScreenFragment;

import org.apache.http.entity.mime.content.StringBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * The application context Robolectric provides for each test, used here for preferences and
     * views.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void dateConversions() {
        // Both converters output day-month-year; the first reads year-month-day and the second
        // month/day/year. Empty or unparseable input yields an empty string.
        assertEquals("09-03-2026", CommonFunction.getConvertDate("2026-03-09"));
        assertEquals("09-03-2026", CommonFunction.getConvertDateMMDDYYY("03/09/2026"));
        assertEquals("", CommonFunction.getConvertDate(""));
        assertEquals("", CommonFunction.getConvertDateMMDDYYY("not a date"));
    }

    @Test
    public void stringValidityAndEmail() {
        // checkStringValidity returns true for unusable values: null, empty, "null", "NULL" and
        // "(null)". It returns false for real text.
        for (String unusable : new String[]{null, "", "null", "NULL", "(null)"}) {
            assertTrue(unusable, CommonFunction.checkStringValidity(unusable));
        }
        assertFalse(CommonFunction.checkStringValidity("Task"));
        // The domain must contain a dot, so "user@host" fails, and so does an address without "@".
        assertTrue(CommonFunction.isValidEmail("first.last@mail.example.com"));
        assertFalse(CommonFunction.isValidEmail("user@host"));
        assertFalse(CommonFunction.isValidEmail("user.example.com"));
    }

    @Test
    public void preferencesParseAndDefaults() {
        // parseInt ignores spaces inside the text, so " 1 2 " gives 12, while a non-digit
        // character gives 0.
        assertEquals(12, SharedPreference.parseInt(" 1 2 "));
        assertEquals(0, SharedPreference.parseInt("x1"));
        // The two getters fall back to different defaults for a missing key: "no" and "0".
        assertEquals("no", SharedPreference.getSharedPrefer(context, "missing"));
        assertEquals("0", SharedPreference.getSharedPreference(context, "missing"));
        SharedPreference.setSharedPrefer(context, "Role", "admin");
        assertEquals("admin", SharedPreference.getSharedPrefer(context, "Role"));
    }

    private static GetTaskDto.Task task(String name, String assignees, String start) {
        GetTaskDto.Task task = new GetTaskDto.Task();
        task.setTaskName(name);
        task.setAssingTo(assignees);
        task.setStartDate(start);
        // Fixed completion date, which the row test expects shown as 31-12-2026.
        task.setCompletionDate("12/31/2026 00:00:00");
        task.setStatus("Due");
        task.setTaskId("1");
        return task;
    }

    @Test
    public void searchMatchesAssigneeOrTaskName() throws Exception {
        HomeScreenFragment fragment = new HomeScreenFragment();
        GetTaskDto.Task manual = task("Manual", "Asha, Ravi", "01/02/2026 00:00:00");
        GetTaskDto.Task brochure = task("Brochure", "Meena", "01/02/2026 00:00:00");
        // TaskList is private, so it is set by reflection; this lets applyFilter run on a fragment
        // that was never attached.
        java.lang.reflect.Field tasks = HomeScreenFragment.class.getDeclaredField("TaskList");
        tasks.setAccessible(true);
        tasks.set(fragment, Arrays.asList(manual, brochure));
        // An empty query returns every task. Otherwise a task matches when its assignee text or
        // name contains the query regardless of case, so "ravi" finds "Asha, Ravi" and "BROCH"
        // finds Brochure.
        assertEquals(2, fragment.applyFilter("").size());
        assertEquals(Arrays.asList(manual), fragment.applyFilter("ravi"));
        assertEquals(Arrays.asList(brochure), fragment.applyFilter("BROCH"));
        assertTrue(fragment.applyFilter("nobody").isEmpty());
    }

    @Test
    public void uploadProgressCountsToContentLength() throws Exception {
        List<Long> seen = new ArrayList<>();
        // The listener receives running byte totals. They must rise strictly and end equal to the
        // entity's content length.
        CustomMultiPartEntity entity = new CustomMultiPartEntity(seen::add);
        entity.addPart("uploaded_file", new StringBody("photo bytes"));
        entity.writeTo(new ByteArrayOutputStream());
        for (int i = 1; i < seen.size(); i++) {
            assertTrue(seen.get(i) > seen.get(i - 1));
        }
        assertEquals(entity.getContentLength(), (long) seen.get(seen.size() - 1));
    }

    /** Waits for a screen's retry toast, then clears it for the next screen. */
    private static void askedToRetry() {
        // These form screens use "Please try again!", while the task list's failure toast reads
        // "Please Try Again".
        Ui.until(() -> "Please try again!".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /** The SOAP call fails (a host the hosts file doesn't name) and the screen gets its fallback text. */
    @Test
    public void unreachableServiceKeepsTaskRowsAndAsksToRetry() throws Exception {
        Ui.freshService();
        Ui.addEmployee("Asha", "asha@example.com");
        Ui.addTask("Manual", "2");
        MainActivityTaskMangementDashboard dashboard = Ui.loginAs("admin@example.com", "admin123");
        HomeScreenFragment tasks = (HomeScreenFragment) dashboard.getSupportFragmentManager().findFragmentById(R.id.container);
        // UrlUtil.URL is a static field shared across the process. It is saved here and restored
        // in finally so later tests see the real address even if an assertion fails.
        String url = UrlUtil.URL;
        UrlUtil.URL = "http://unreachable.example/TaskManagementService.asmx";
        try {
            // TaskListAsynTask is an inner class, so it is created through the fragment instance
            // and then run with the admin query.
            tasks.new TaskListAsynTask().execute("{\"EmployeeIds\":\"0\"}");
            Ui.until(() -> "Please Try Again".equals(ShadowToast.getTextOfLatestToast()));
            // The failed reload keeps the earlier row and total instead of clearing them.
            assertEquals(1, Ui.rowCount(dashboard, R.id.recycler_view));
            assertEquals("Total Task : 1", Ui.text(dashboard, R.id.total_task_txt));

            LogInActivity login = Ui.start(LogInActivity.class);
            Ui.type(login, R.id.login_et_email, "admin@example.com");
            Ui.type(login, R.id.login_et_pass, "admin123");
            Ui.click(login, R.id.login_btn);
            askedToRetry();
            // The failed login must not move on to another screen.
            assertNull(Ui.nextScreen(login));

            ChangePasswordActivity change = Ui.start(ChangePasswordActivity.class);
            Ui.type(change, R.id.edt_oldpassword, "admin123");
            Ui.type(change, R.id.edt_newpassword, "newpass1");
            Ui.type(change, R.id.edt_confirmpassword, "newpass1");
            Ui.click(change, R.id.change_pas_btn);
            askedToRetry();
            // Each form screen stays open after the failure so the user can submit again.
            assertFalse(change.isFinishing());

            AddContactActivity contact = Ui.start(AddContactActivity.class);
            Ui.type(contact, R.id.edt_cont_name, "First");
            Ui.type(contact, R.id.edt_cont_design, "Editor");
            Ui.type(contact, R.id.edt_cont_num, "9876543210");
            Ui.type(contact, R.id.edt_cont_email, "first@example.com");
            Ui.type(contact, R.id.edt_cont_seq, "1");
            Ui.click(contact, R.id.btn_submit_contact);
            askedToRetry();
            assertFalse(contact.isFinishing());

            AddNewsActivity news = Ui.start(AddNewsActivity.class);
            Ui.type(news, R.id.edt_news_title, "Holiday");
            Ui.type(news, R.id.edt_news_desc, "Office closed");
            Ui.click(news, R.id.btn_submit_news);
            askedToRetry();
            assertFalse(news.isFinishing());
        } finally {
            UrlUtil.URL = url;
        }
    }

    private View bindTaskRow(GetTaskDto.Task task) {
        // The adapter is built and bound directly, with a bare FrameLayout as parent, so a row can
        // be checked without an activity. Position 0 is its only item.
        GetTaskManagementAdapter adapter = new GetTaskManagementAdapter(context, Arrays.asList(task));
        GetTaskManagementAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, 0);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void taskRowShowsConvertedDatesAndDashes() {
        // The stored role decides the delete button: "user" hides it and "Admin" shows it. The
        // role is therefore stored before each row is bound.
        SharedPreference.setSharedPrefer(context, "Role", "user");
        // A blank name and null assignees both show "-". The time part of the start date is
        // dropped, so 03/09/2026 10:30:00 becomes 09-03-2026.
        View row = bindTaskRow(task(" ", null, "03/09/2026 10:30:00"));
        assertEquals("09-03-2026", text(row, R.id.txt_start_date));
        assertEquals("31-12-2026", text(row, R.id.txt_completion_date));
        assertEquals("-", text(row, R.id.txt_name));
        assertEquals("-", text(row, R.id.txt_assign_to));
        assertEquals(View.GONE, row.findViewById(R.id.ll_delete).getVisibility());

        SharedPreference.setSharedPrefer(context, "Role", "Admin");
        row = bindTaskRow(task("Manual", "Asha", "03/09/2026 10:30:00"));
        assertEquals("Manual", text(row, R.id.txt_name));
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_delete).getVisibility());
    }
}
