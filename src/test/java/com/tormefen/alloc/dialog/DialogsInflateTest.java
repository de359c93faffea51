/*
 * Robolectric tests that build dialogs on a bare Activity and show them, passing the data from
 * GlobalDataLoader where a constructor takes it. The first test shows every listed dialog in turn
 * and dismisses it before the next. The other two check the clickable links in UserTermDialog and
 * the WebView handling in PrivacyPolicyDialog and TermDialog. All checks read the shown views,
 * started intents and WebView shadows, not any server.
 */
package com.tormefen.alloc.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tormefen.alloc.R;
import com.tormefen.alloc.bean.TrackBean;
import com.tormefen.alloc.bean.globaldata.GlobalData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

import app.presenter.GlobalDataLoader;

/** Every dialog inflates its layout, binds its views with the types it casts to, and shows. */
@RunWith(RobolectricTestRunner.class)
public class DialogsInflateTest {

    @Test
    public void everyDialogShows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GlobalData data = GlobalDataLoader.getGlobalData();
        // A one-point track built from JSON gives TrackDialog a list with one row.
        TrackBean track = new Gson().fromJson("{\"lat\":22.5,\"lon\":114.0,\"created\":1}", TrackBean.class);
        // Kept in its own variable so the loop below can recognise it and check its list item too.
        TrackDialog trackDialog = new TrackDialog(activity, data, "轨迹", Collections.singletonList(track), null);
        Dialog[] dialogs = {
                new AddFriendDialog(activity, data, null),
                new BindWaitDialog(activity, data),
                new CustomerDialog(activity, data, "{\"code\":400,\"message\":\"\",\"data\":\"13800000000\"}"),
                new LocationDialog(activity, data, null),
                new LocationTipDialog(activity, "请打开定位权限"),
                new ModifyNameDialog(activity, "修改昵称", "请输入昵称", "小明", 8, null),
                new PrivacyPolicyDialog(activity),
                new TermDialog(activity),
                new SelectPhotoDialog(activity),
                trackDialog,
                new UnregisterDialog(activity, data, null),
                new UserTermDialog(activity)};
        for (Dialog dialog : dialogs) {
            dialog.show();
            // Idling runs work the dialog posted while showing, before isShowing is checked. The
            // class name in the message says which dialog failed.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(dialog.getClass().getSimpleName(), dialog.isShowing());
            if (dialog == trackDialog) {
                // the list item (adapter_track_time) inflates and binds too
                RecyclerView rv = dialog.findViewById(R.id.rv_track);
                // Creating a holder directly inflates and binds the row layout even if the list
                // has not laid out any rows.
                rv.getAdapter().onCreateViewHolder(rv, 0);
            }
            // Each dialog is dismissed before the next is shown, so one failing dialog does not
            // leave another on screen.
            dialog.dismiss();
        }
    }

    @Test
    public void firstTermLinkIsTheUserAgreement() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserTermDialog dialog = new UserTermDialog(activity);
        dialog.show();
        for (int id : new int[]{R.id.tv_warm_tip, R.id.tv_check_term}) {
            TextView view = dialog.findViewById(id);
            Spanned text = (Spanned) view.getText();
            ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
            // Both text views must carry the same two links, in this order.
            assertEquals("《用户协议》", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
            assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(spans[1]), text.getSpanEnd(spans[1])).toString());
            // Tapping the first link opens a TermDialog. It is dismissed so the second view's
            // check sees a freshly opened one.
            spans[0].onClick(view);
            assertTrue(ShadowDialog.getLatestDialog() instanceof TermDialog);
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    @Test
    public void agreementPagesShowWithoutScriptOnceReadAndOpenLinksInTheBrowser() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (Dialog dialog : new Dialog[]{new PrivacyPolicyDialog(activity), new TermDialog(activity)}) {
            dialog.show();
            shadowOf(Looper.getMainLooper()).idle();
            // The dialog's layout root is the first child of android.R.id.content, and the WebView
            // is its last child.
            ViewGroup page = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
            WebView web = (WebView) page.getChildAt(page.getChildCount() - 1);
            String url = shadowOf(web).getLastLoadedUrl();

            // A link inside the page is taken over (returns true), leaves the loaded URL as it
            // was, and starts an ACTION_VIEW intent for the browser.
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://example.org/terms"));
            assertEquals(url, shadowOf(web).getLastLoadedUrl());
            Intent link = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals("http://example.org/terms", link.getDataString());

            // the page hands over its source through the bridge, as onPageFinished makes it do
            Object bridge = shadowOf(web).getJavascriptInterface("local_obj");
            // The bridge is called by reflection, since only the object returned by the shadow is
            // at hand here.
            bridge.getClass().getMethod("showSource", String.class).invoke(bridge, "<head></head><body><p>（appName）协议</p></body>");
            // Advancing the clock 1 s lets the reload of the edited source run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains(activity.getString(R.string.app_name) + "协议"));
            // After the source is shown, JavaScript is off and the local_obj bridge has been
            // removed, so the reloaded page runs no script.
            assertFalse(web.getSettings().getJavaScriptEnabled());
            assertNull(shadowOf(web).getJavascriptInterface("local_obj"));
            dialog.dismiss();
        }
    }
}
