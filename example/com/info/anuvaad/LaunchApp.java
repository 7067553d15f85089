/*
 * Drives the app from outside under Robolectric. launch() resolves the package's launcher intent,
 * builds that activity, answers its permission request with grants and advances the main looper.
 * It then builds the first explicit activity the splash started and dumps that screen.
 * activityClass turns an intent's component name into a class for Robolectric.buildActivity, and
 * printTexts walks the resulting view tree.
 */
package com.info.anuvaad;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import taskservice.TaskServiceStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * Launch example, not a test: does the host's part only. It starts the service stand-in, starts
 * the launcher activity as Android would, grants what it asks for, lets the splash timer run and
 * prints the screen it reaches with its visible texts.
 * Run: mvn -q test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() {
        // Started before any activity is built, so it is already running when the splash and the
        // later screen set up.
        TaskServiceStandIn.start();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.info.anuvaad");
        // setup() runs create, start and resume, so the splash has already made its permission
        // request when the next line reads it. If it asked for none, getLastRequestedPermission
        // returns null and the run stops there.
        Activity splash = Robolectric.buildActivity(activityClass(launcher), launcher).setup().get();

        // The user grants every permission the splash asks for.
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        // Granting on the application shadow makes later permission checks report granted; the
        // callback alone would not change what those checks return.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        int[] granted = new int[asked.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // The request code is echoed back so the splash's callback matches its own request.
        splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode, asked, granted);

        // Runs every main-looper task posted within three seconds of simulated time. A start
        // delayed longer than that leaves no intent to read below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Started intents are popped in order. Ones without an explicit component are skipped
        // because activityClass needs a class name.
        while (next != null && next.getComponent() == null) {
            next = shadowOf(splash).getNextStartedActivity();
        }
        Activity screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
        System.out.println("Screen reached: " + screen.getClass().getSimpleName());
        printTexts(screen.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Walks the tree depth-first. A view that is not VISIBLE is skipped together with all of its
     * children.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Falls back to the hint when the text is empty. For example, an empty field with hint
            // "Email" prints as "EditText: Email", and a view with neither text nor hint prints
            // nothing.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
