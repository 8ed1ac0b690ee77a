/*
 * Robolectric checks for BrowserUsActivity, read through the WebView shadow. The URL and name
 * extras set the loaded address and the title, the progress bar hides at full progress, and
 * followed links load in the same view. The back key goes back in page history instead of closing,
 * and the return control closes the screen.
 */
package com.prinerex.tiantianshuiyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BrowserUsActivityTest {
    /**
     * Address the activity loads when no URL extra is given, as the second test expects.
     */
    private static final String PRIVACY = "https://doc.example/gzqsy/privacy_policy.html";
    private static final String AGREEMENT = "https://doc.example/gzqsy/user_agreemen.html";

    @Test
    public void showsPageFollowsLoadingAndGoesBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserUsActivity.class)
                .putExtra("URL", AGREEMENT).putExtra("name", "用户协议");
        // setup drives the activity to resumed, so the first page load has already happened by the
        // next line.
        BrowserUsActivity browser = Robolectric.buildActivity(BrowserUsActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf(browser.bWebView);
        assertEquals(AGREEMENT, web.getLastLoadedUrl());
        assertEquals("用户协议", browser.bTitleTv.getText().toString());
        assertEquals(View.VISIBLE, browser.bProgressBarLoading.getVisibility());
        // Progress is reported through the chrome client that the activity installed, and 100 is
        // full progress.
        web.getWebChromeClient().onProgressChanged(browser.bWebView, 100);
        assertEquals(View.GONE, browser.bProgressBarLoading.getVisibility());

        // a link loads in the view; the back key then goes back in the page history
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(browser.bWebView, PRIVACY));
        assertEquals(PRIVACY, web.getLastLoadedUrl());
        // Robolectric's WebView keeps no history of its own: record the two pages
        web.pushEntryToHistory(AGREEMENT);
        web.pushEntryToHistory(PRIVACY);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // True means the key was consumed and turned into one goBack, with the activity left open.
        assertTrue(browser.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(browser.isFinishing());

        // The return control finishes the activity, unlike the back key when there is history.
        browser.bReturn.performClick();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void loadsPrivacyPolicyWithoutExtras() {
        WebView page = Robolectric.buildActivity(BrowserUsActivity.class).setup().get().bWebView;
        assertEquals(PRIVACY, shadowOf(page).getLastLoadedUrl());
    }
}
