/*
 * Robolectric tests for the people and contact screens reached from an admin dashboard: the
 * employee list with edit and delete, profile pictures, task comments, and contacts with their
 * input checks. The @Before method seeds one employee and one task and keeps the logged-in
 * dashboard in a field, so each test opens its screens from that one activity. Where a screen
 * saves something, the stored result is read back from the service and checked.
 */
package com.info.anuvaad.TranslationTaskAssignment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.info.anuvaad.R;
import com.info.anuvaad.TranslationTaskAssignment.activity.AddContactActivity;
import com.info.anuvaad.TranslationTaskAssignment.activity.AddEmployeeRegistration;
import com.info.anuvaad.TranslationTaskAssignment.activity.ContactActivity;
import com.info.anuvaad.TranslationTaskAssignment.activity.EmployeeListActivity;
import com.info.anuvaad.TranslationTaskAssignment.activity.ImageViewActivity;
import com.info.anuvaad.TranslationTaskAssignment.activity.MainActivityTaskMangementDashboard;
import com.info.anuvaad.TranslationTaskAssignment.activity.TaskCommentActivity;
import com.info.anuvaad.TranslationTaskAssignment.common.UrlUtil;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PeopleTest {
    /**
     * Set for each test in data(). All menu clicks and row taps below start from it.
     */
    private MainActivityTaskMangementDashboard dashboard;

    @Before
    public void data() throws Exception {
        Ui.freshService();
        Ui.addEmployee("Asha", "asha@example.com");
        Ui.addTask("Manual", "2");
        dashboard = Ui.loginAs("admin@example.com", "admin123");
    }

    private EmployeeListActivity employees() {
        // Waits until at least one row is bound before returning the screen.
        shadowOf(dashboard).clickMenuItem(R.id.menu_employees);
        EmployeeListActivity list = Ui.follow(dashboard, EmployeeListActivity.class);
        Ui.until(() -> Ui.rowCount(list, R.id.recycler_view) > 0);
        return list;
    }

    @Test
    public void employeeListEditKeepsIdAndRole() throws Exception {
        EmployeeListActivity list = employees();
        // Two employees: the admin plus the seeded Asha, who is row 1.
        assertEquals("Total Employee : 2", Ui.text(list, R.id.total_task_txt));
        View asha = Ui.row(list, R.id.recycler_view, 1);
        assertEquals("asha@example.com", Ui.text(asha, R.id.txt_email));
        asha.findViewById(R.id.txt_edit).performClick();
        AddEmployeeRegistration edit = Ui.follow(list, AddEmployeeRegistration.class);
        assertEquals("Asha", Ui.text(edit, R.id.et_full_name));
        // Only the designation changes before saving.
        Ui.type(edit, R.id.et_designation, "Senior Translator");
        Ui.click(edit, R.id.signup_btn);
        Ui.confirm("Employee updated successfully");
        // The stored record must carry the new designation and still the user role, and EmpId must
        // appear once. This shows that saving an edit updates the record instead of adding
        // another.
        String stored = Ui.call("GetEmployeeList", "EmployeeModel", "{\"EmpId\":2}");
        assertTrue(stored, stored.contains("\"Designation\":\"Senior Translator\""));
        assertTrue(stored, stored.contains("\"Role\":\"user\""));
        assertEquals(1, Ui.countOf(stored, "EmpId"));
    }

    @Test
    public void deleteEmployee() throws Exception {
        EmployeeListActivity list = employees();
        // No question comes first here, only the success message, after which the list screen
        // finishes.
        Ui.row(list, R.id.recycler_view, 1).findViewById(R.id.txt_delete).performClick();
        Ui.confirm("Employee deleted successfully");
        assertTrue(list.isFinishing());
        // The full employee list no longer contains Asha's email.
        assertFalse(Ui.call("GetEmployeeList", "EmployeeModel", "{\"EmpId\":0}").contains("asha@example.com"));
    }

    @Test
    public void pictureOpensImageScreenAndFillsEdit() throws Exception {
        // A blank 64x64 RGB image is encoded as JPEG in memory to serve as the uploaded picture.
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        // Posted as multipart under the part name "uploaded_file" with file name face.jpg. The
        // response body must be exactly "OK".
        HttpPost upload = new HttpPost(UrlUtil.URL_Upload_START_WORKING_IMG);
        MultipartEntity entity = new MultipartEntity();
        entity.addPart("uploaded_file", new ByteArrayBody(jpeg.toByteArray(), "face.jpg"));
        upload.setEntity(entity);
        assertEquals("OK", EntityUtils.toString(new DefaultHttpClient().execute(upload).getEntity()));
        // Links the uploaded file name to the employee record so the list shows it.
        Ui.call("AddEmployeeRegistration", "EmployeeModel", "{\"EmpId\":2,\"ProfileImage\":\"face.jpg\"}");

        EmployeeListActivity list = employees();
        // Tapping the picture opens the image screen with the full media URL in "imageName". The
        // progress view turning GONE marks the load as finished.
        Ui.row(list, R.id.recycler_view, 1).findViewById(R.id.profile_img).performClick();
        ImageViewActivity image = Ui.follow(list, ImageViewActivity.class);
        assertEquals("http://media.example/profileimage/face.jpg", image.getIntent().getStringExtra("imageName"));
        Ui.until(() -> image.findViewById(R.id.progress).getVisibility() == View.GONE);

        // From the same list, the edit screen must show the picture through Picasso, whose
        // drawable class is PicassoDrawable.
        Ui.row(list, R.id.recycler_view, 1).findViewById(R.id.txt_edit).performClick();
        AddEmployeeRegistration edit = Ui.follow(list, AddEmployeeRegistration.class);
        ImageView picture = edit.findViewById(R.id.ImageView_edit_profile);
        Ui.until(() -> picture.getDrawable() != null && picture.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
    }

    @Test
    public void taskComments() {
        // The row's update-status area opens the comment screen, and the test waits for its bottom
        // bar before typing.
        Ui.row(dashboard, R.id.recycler_view, 0).findViewById(R.id.ll_update_status).performClick();
        TaskCommentActivity comments = Ui.follow(dashboard, TaskCommentActivity.class);
        Ui.until(() -> comments.findViewById(R.id.linear_bottom).getVisibility() == View.VISIBLE);
        // An empty send is refused with an alert.
        Ui.click(comments, R.id.ll_send);
        Ui.awaitAlertBox("Please enter comment");
        Ui.type(comments, R.id.edt_comment, "Started chapter one");
        Ui.click(comments, R.id.ll_send);
        // The new comment appears as a single row under the name Admin.
        Ui.until(() -> Ui.rowCount(comments, R.id.recycler_view) == 1);
        View row = Ui.row(comments, R.id.recycler_view, 0);
        assertEquals("Admin", Ui.text(row, R.id.txt_name));
        assertEquals("Started chapter one", Ui.text(row, R.id.txt_comment));
    }

    /**
     * Submits the form and checks the outcome the input should produce. A number shorter than 10
     * characters is reported on the number field before the email is checked, so "12345" with a
     * valid email still fails on the number. An email without "@" is reported on its own field,
     * and any other input must save.
     */
    private void addContact(String name, String number, String email, String seq) {
        shadowOf(dashboard).clickMenuItem(R.id.menu_add_contact);
        AddContactActivity add = Ui.follow(dashboard, AddContactActivity.class);
        Ui.type(add, R.id.edt_cont_name, name);
        Ui.type(add, R.id.edt_cont_design, "Editor");
        Ui.type(add, R.id.edt_cont_num, number);
        Ui.type(add, R.id.edt_cont_email, email);
        Ui.type(add, R.id.edt_cont_seq, seq);
        Ui.click(add, R.id.btn_submit_contact);
        if (number.length() < 10) {
            // getError returns a CharSequence, and String.valueOf turns it into text for the
            // comparison.
            assertEquals("Invalid Contact Number!", String.valueOf(((EditText) add.findViewById(R.id.edt_cont_num)).getError()));
        } else if (!email.contains("@")) {
            assertEquals("Invalid Email!", String.valueOf(((EditText) add.findViewById(R.id.edt_cont_email)).getError()));
        } else {
            Ui.confirm("Contact Added Successfully!");
        }
    }

    @Test
    public void contactsInSequenceOrder() {
        // Only the last two calls pass the checks, so two contacts are stored.
        addContact("Short", "12345", "short@example.com", "1");
        addContact("Bad mail", "9123456789", "bad-mail", "1");
        addContact("Second", "9123456789", "second@example.com", "2");
        addContact("First", "9876543210", "first@example.com", "1");
        shadowOf(dashboard).clickMenuItem(R.id.menu_contacts);
        ContactActivity contacts = Ui.follow(dashboard, ContactActivity.class);
        Ui.until(() -> Ui.rowCount(contacts, R.id.get_con_rv) == 2);
        // Sorted by sequence, not by insertion: First, added last with sequence 1, comes before
        // Second with sequence 2.
        assertEquals("First", Ui.text(Ui.row(contacts, R.id.get_con_rv, 0), R.id.txt_name));
        assertEquals("9123456789", Ui.text(Ui.row(contacts, R.id.get_con_rv, 1), R.id.txt_contact_no));
    }
}
