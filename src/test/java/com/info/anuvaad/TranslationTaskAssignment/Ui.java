package com.info.anuvaad.TranslationTaskAssignment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import android.widget.EditText;

import com.info.anuvaad.R;
import com.info.anuvaad.TranslationTaskAssignment.activity.LogInActivity;
import com.info.anuvaad.TranslationTaskAssignment.activity.MainActivityTaskMangementDashboard;
import com.info.anuvaad.TranslationTaskAssignment.common.UrlUtil;

import taskservice.TaskServiceStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Drives screens as a user would: waits for the service's answers, reads and taps dialogs. */
final class Ui {
    private Ui() {
    }

    /** The service stand-in, running and back at its seed. */
    static void freshService() {
        TaskServiceStandIn.start();
        TaskServiceStandIn.reset();
    }

    /** Calls the service directly (test data), with name/value pairs; gives the JSON answer. */
    static String call(String method, String... properties) throws Exception {
        SoapObject request = new SoapObject(UrlUtil.NAMESPACE, method);
        for (int i = 0; i < properties.length; i += 2) {
            PropertyInfo pi = new PropertyInfo();
            pi.setName(properties[i]);
            pi.setValue(properties[i + 1]);
            request.addProperty(pi);
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        new HttpTransportSE(UrlUtil.URL).call(UrlUtil.NAMESPACE + method, envelope);
        return envelope.getResponse().toString();
    }

    static void addEmployee(String name, String email) throws Exception {
        call("AddEmployeeRegistration", "EmployeeModel", "{\"EmpId\":0,\"Name\":\"" + name + "\",\"EmailId\":\""
                + email + "\",\"Password\":\"secret1\",\"Role\":\"user\",\"MobileNo\":\"9000000000\","
                + "\"Designation\":\"Translator\",\"EmpType\":\"Editor\",\"Address\":\"Pune\"}");
    }

    static void addTask(String name, String employeeIds) throws Exception {
        call("AddTaskManagement", "TaskManagementModel", "{\"TaskId\":0,\"EmployeeIds\":\"" + employeeIds
                + "\",\"TaskName\":\"" + name + "\",\"Description\":\"About " + name + "\",\"StartDate\":\"3/9/2026\","
                + "\"CompletionDate\":\"4/30/2026\",\"Status\":\"Due\",\"IsActive\":\"true\",\"CreatedBy\":\"1\"}");
    }

    static int rowCount(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** A laid-out row of a list. */
    static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.scrollToPosition(position);
        until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Logs in through the login screen and opens the dashboard with its tasks loaded. */
    static MainActivityTaskMangementDashboard loginAs(String email, String password) {
        LogInActivity login = start(LogInActivity.class);
        type(login, R.id.login_et_email, email);
        type(login, R.id.login_et_pass, password);
        click(login, R.id.login_btn);
        confirm("Login successfully");
        MainActivityTaskMangementDashboard dashboard = follow(login, MainActivityTaskMangementDashboard.class);
        until(() -> text(dashboard, R.id.total_task_txt).startsWith("Total Task"));
        return dashboard;
    }

    /**
     * Runs the main looper, a frame at a time, until the condition holds (AsyncTasks and Picasso
     * use real threads).
     */
    static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T start(Class<T> type) {
        return start(type, null);
    }

    /** The next screen `from` started, skipping the permission requests it recorded. */
    static Intent nextScreen(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        return intent;
    }

    /** Starts the next screen that `from` started, checking its class. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = nextScreen(from);
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Message of CommonFunction.AlertBox's custom dialog. */
    static String alertBoxText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View msg = dialog == null ? null : dialog.findViewById(R.id.txtMsg);
        return msg == null ? null : ((TextView) msg).getText().toString();
    }

    /** Picks a date in the picker that a click on the field opens. */
    static void pickDate(Activity activity, int field, int year, int month, int day) {
        click(activity, field);
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a status in the status dialog once the statuses arrive, and accepts the update's alert. */
    static void pickStatus(int choice) {
        until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.spinneritemlist) != null);
        shadowOf((android.widget.ListView) ShadowDialog.getLatestDialog().findViewById(R.id.spinneritemlist)).performItemClick(choice);
        confirm("Status updated successfully");
    }

    /** How many times the key stands in a JSON answer (one per listed record). */
    static int countOf(String json, String key) {
        return json.split("\"" + key + "\"").length - 1;
    }

    /** Waits until the screen's request is answered: its progress dialog is gone. */
    static void answered() {
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    static void awaitAlertBox(String text) {
        until(() -> text.equals(alertBoxText()));
    }

    /** Waits for an AlertDialog with the message, then taps its positive button. */
    static void confirm(String message) {
        until(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && dialog.isShowing()
                    && message.equals(String.valueOf(shadowOf(dialog).getMessage()));
        });
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
