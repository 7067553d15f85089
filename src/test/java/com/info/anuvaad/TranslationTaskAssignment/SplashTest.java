/*
 * Robolectric tests of the splash screen's logo animation and of where it goes once its permission
 * request is answered, plus two simpler screens: the login screen's forgot-password link and the
 * event web page. The answer helper starts the splash with Ui.start and checks which permissions
 * it asked for. It then feeds back one result per permission. Each test then advances the main
 * looper's clock to reach the timed hand-off and reads the started screen with Ui.nextScreen or
 * Ui.follow, which skip the recorded permission requests.
 */
package com.info.anuvaad.TranslationTaskAssignment;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.content.Intent;
import android.support.v7.widget.Toolbar;

import com.info.anuvaad.R;
import com.info.anuvaad.TranslationTaskAssignment.activity.EventActivity;
import com.info.anuvaad.TranslationTaskAssignment.activity.ForgotPasswordActivity;
import com.info.anuvaad.TranslationTaskAssignment.activity.LogInActivity;
import com.info.anuvaad.TranslationTaskAssignment.activity.MainActivityTaskMangementDashboard;
import com.info.anuvaad.TranslationTaskAssignment.activity.SplashActivity;
import com.info.anuvaad.TranslationTaskAssignment.common.SharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * Shorthand for a granted result, so a call reads answer(G, G, G).
     */
    private static final int G = PackageManager.PERMISSION_GRANTED;

    /**
     * Results are positional and match the asserted order write, read, camera, so answer(G,
     * PERMISSION_DENIED, G) denies only read; the array check keeps that order from drifting
     * unnoticed.
     */
    private SplashActivity answer(int... results) {
        SplashActivity splash = Ui.start(SplashActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, CAMERA}, request.requestedPermissions);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return splash;
    }

    @Test
    public void logoBouncesIn() {
        // Only create() runs here, not Ui.start's setup(), so the logo is checked at its starting
        // values (alpha 0, scale 0.3) before three seconds of looper time bring both to 1.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        View logo = splash.findViewById(R.id.logo);
        assertEquals(0f, logo.getAlpha(), 0f);
        assertEquals(0.3f, logo.getScaleX(), 0.001f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1f, logo.getAlpha(), 0f);
        assertEquals(1f, logo.getScaleY(), 0f);
    }

    @Test
    public void grantedGoesToLoginAfterThreeSeconds() {
        SplashActivity splash = answer(G, G, G);
        // 2900 ms passes with no screen started, and the next 100 ms reaches 3000 ms, pinning the
        // delay between 2.9 and 3 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(Ui.nextScreen(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Ui.follow(splash, LogInActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void keptLoginGoesToDashboard() {
        // With KEEP_ME_LOGIN stored as "1", the same three-second hand-off targets the dashboard
        // instead of the login screen.
        SharedPreference.setSharedPrefer(org.robolectric.RuntimeEnvironment.getApplication(), SharedPreference.KEEP_ME_LOGIN, "1");
        SplashActivity splash = answer(G, G, G);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivityTaskMangementDashboard.class.getName(), Ui.nextScreen(splash).getComponent().getClassName());
    }

    @Test
    public void deniedAsksAgainUntilDeniedForGood() {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // While a rationale may still be shown, a denial makes the splash restart itself at once
        // and finish, without waiting for the delay.
        packages.setShouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE, true);
        SplashActivity splash = answer(G, PackageManager.PERMISSION_DENIED, G);
        Ui.follow(splash, SplashActivity.class);
        assertTrue(splash.isFinishing());

        // Denied for good (or by policy): asking again can't help, so the splash goes on.
        packages.setShouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE, false);
        // A fresh splash, because the first one is finishing; with no rationale left, the denial
        // is ignored and the normal timed hand-off to login follows.
        splash = answer(G, PackageManager.PERMISSION_DENIED, G);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Ui.follow(splash, LogInActivity.class);
    }

    @Test
    public void forgotLinkShowsItsScreen() {
        LogInActivity login = Ui.start(LogInActivity.class);
        Ui.click(login, R.id.forgot_pass);
        ForgotPasswordActivity forgot = Ui.follow(login, ForgotPasswordActivity.class);
        // One child under the content frame shows the forgot screen set its layout.
        assertEquals(1, ((android.view.ViewGroup) forgot.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void eventScreenLoadsLinkUnderTitle() {
        // The screen reads its URL from the Eventlink extra and its toolbar title from
        // ToolBarTitle.
        Intent intent = new Intent().putExtra("Eventlink", "http://docs.example/Document/a.pdf").putExtra("ToolBarTitle", "Event");
        EventActivity event = Ui.start(EventActivity.class, intent);
        assertEquals("Event", ((Toolbar) event.findViewById(R.id.toolbar)).getTitle());
        ShadowWebView web = shadowOf((WebView) event.findViewById(R.id.webview));
        assertEquals("http://docs.example/Document/a.pdf", web.getLastLoadedUrl());
        // The test calls the chrome client directly to report progress 100, which must hide the
        // progress bar.
        web.getWebChromeClient().onProgressChanged(event.findViewById(R.id.webview), 100);
        assertEquals(View.GONE, event.findViewById(R.id.progressBar1).getVisibility());

        // A link that asks for a new window opens in the browser.
        web.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "http://docs.example/Document/b.pdf"));
        // Arguments are isDialog false, isUserGesture true, no result message; the test expects
        // the opened URL to come from the hit-test result set just above, as an ACTION_VIEW
        // intent.
        web.getWebChromeClient().onCreateWindow(event.findViewById(R.id.webview), false, true, null);
        Intent open = shadowOf(event).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://docs.example/Document/b.pdf", open.getDataString());
    }
}
