package com.info.anuvaad.TranslationTaskAssignment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Drives screens as a user would: waits for the service's answers, reads and taps dialogs. */
final class Ui {
    private Ui() {
    }

    /** Runs the main looper until the condition holds (AsyncTasks and Picasso use real threads). */
    static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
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
        View msg = dialog == null ? null : dialog.findViewById(com.info.anuvaad.R.id.txtMsg);
        return msg == null ? null : ((TextView) msg).getText().toString();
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
