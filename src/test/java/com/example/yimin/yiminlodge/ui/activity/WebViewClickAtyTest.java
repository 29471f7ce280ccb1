/*
 * Opens the web page screen with a name, a URL and a title in its intent. It checks that the bar
 * title shows the name rather than the title and that the web view last loaded the given URL, then
 * taps the save control and expects a popup window to be showing.
 */
package com.example.yimin.yiminlodge.ui.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.yimin.yiminlodge.R;
import com.example.yimin.yiminlodge.server.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewClickAtyTest {
    /**
     * Computed once when the class loads; the address it returns is joined with a page path, so
     * the web view loads from the local test server.
     */
    private static final String BASE = TestServer.start();

    @Test
    public void showsThePageUnderItsNameAndSharesIt() {
        String url = BASE + "page/story/1";
        Intent intent = new Intent().putExtra("name", "湖畔春光").putExtra("url", url).putExtra("title", "一起来看看");
        WebViewClickAty page = Robolectric.buildActivity(WebViewClickAty.class, intent).setup().get();
        assertEquals("湖畔春光", ((TextView) page.findViewById(R.id.txt_bar_title)).getText().toString());
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.scr_web_view)).getLastLoadedUrl());

        page.findViewById(R.id.txt_save).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }
}
