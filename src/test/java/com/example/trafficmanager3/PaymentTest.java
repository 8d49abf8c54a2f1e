/*
 * Robolectric tests that follow the fine-payment flow from MainActivity's pay button. It leads to
 * login when logged out, to driver binding when no driver exists, and otherwise through the
 * agreement screen and the penalty menu to real-name verification and the web pages. Each step
 * takes the Intent the previous screen started, via nextStarted, and opens the next screen from it
 * with open. The driver added by addDriver and the user from loggedIn decide which branch pay
 * takes. Their ID card, file number and phone reappear in the URLs the later asserts expect.
 */
package com.example.trafficmanager3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.trafficmanager3.activity.AddDriverActivity;
import com.example.trafficmanager3.activity.AgreementActivity;
import com.example.trafficmanager3.activity.LoginActivity;
import com.example.trafficmanager3.activity.MainActivity;
import com.example.trafficmanager3.activity.PenaltySystem_Activity;
import com.example.trafficmanager3.activity.RealNameActivity;
import com.example.trafficmanager3.activity.WebViewActivity;
import com.example.trafficmanager3.dialog.AnnouncementDialog;
import com.example.trafficmanager3.entity.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 6 to 9: fine payment, the agreement, the payment menu and real-name verification.
 */
public class PaymentTest extends AppTestBase {
    /**
     * Used both when adding the driver and in the expected "url" extra and query URL, so changing
     * it changes those expectations too.
     */
    private static final String ID_CARD = "120101199001011234";

    /** Clicks "ruling_pay" and waits for the screen it opens. */
    private static Intent pay(MainActivity main) {
        // The reply to the click may arrive later, so nextStarted is polled until it gives an
        // Intent; the one-element array lets the lambda hand that Intent back, since a lambda
        // cannot assign a local variable.
        main.findViewById(R.id.ruling_pay).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    /**
     * The form is committed twice on purpose: first without the file number, to check the
     * incomplete-form toast, then complete. In the shown test it runs after loggedIn.
     */
    private static void addDriver(String name) {
        AddDriverActivity add = Robolectric.buildActivity(AddDriverActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.driver_name)).setText(name);
        ((EditText) add.findViewById(R.id.driver_id_card)).setText(ID_CARD);
        // At this point only the name and ID card are set, so the commit must be refused.
        add.findViewById(R.id.add_driver_commit).performClick();
        assertEquals("请填写完整信息！", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.driver_file_num)).setText("120000123456");
        add.findViewById(R.id.add_driver_commit).performClick();
        // The activity finishing is the only sign here that the driver was stored; later pay calls
        // rely on it.
        waitFor(add::isFinishing);
    }

    /**
     * setup() runs the activity through create, start and resume, so views and click listeners
     * exist when this returns.
     */
    private static <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void payWithoutLoginOpensLoginAndWithoutDriverAddsOne() {
        MainActivity main = startMain();
        // No user is logged in yet, so the button must go to LoginActivity.
        assertEquals(LoginActivity.class.getName(), pay(main).getComponent().getClassName());

        loggedIn();
        // Logged in but with no driver bound, pay goes to adding a driver and shows the binding
        // toast.
        assertEquals(AddDriverActivity.class.getName(), pay(main).getComponent().getClassName());
        assertEquals("需要绑定驾驶证", ShadowToast.getTextOfLatestToast());

        // leaving before the reply: nothing more is shown
        ShadowToast.reset();
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
        left.get().findViewById(R.id.ruling_pay).performClick();
        // The activity is destroyed right after the click, before any reply can arrive.
        left.pause().stop().destroy();
        // Waits one second of wall-clock time, giving a late reply the chance to show a toast
        // before the check.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void driverLeadsThroughAgreementMenuAndRealNameToThePage() {
        // The returned user's phone number ends the "url" extra checked below.
        UserInfo user = loggedIn();
        MainActivity main = startMain();
        addDriver("张三");

        Intent agree = pay(main);
        assertEquals(AgreementActivity.class.getName(), agree.getComponent().getClassName());
        assertEquals("张三", agree.getStringExtra("name"));
        // idBack is empty because no bank card has been bound yet; after verification it carries
        // the card number.
        assertEquals("", agree.getStringExtra("idBack"));

        AgreementActivity agreement = open(AgreementActivity.class, agree);
        agreement.findViewById(R.id.agree).performClick();
        Intent menu = nextStarted();
        // For the values used here the url is "120101199001011234/120000123456/" followed by the
        // phone number.
        assertEquals(ID_CARD + "/120000123456/" + user.getPhoneNum(), menu.getStringExtra("url"));
        // Agreeing both starts the menu and closes the agreement screen.
        assertTrue(agreement.isFinishing());

        // no bank card yet: the button leads to real-name verification, with the page as follow-up
        open(PenaltySystem_Activity.class, menu).findViewById(R.id.ben_che).performClick();
        Intent realName = nextStarted();
        assertEquals(RealNameActivity.class.getName(), realName.getComponent().getClassName());
        assertEquals("张三", realName.getStringExtra("name"));
        // The nested "INTENT" extra is the page to open after verification; its URL ends with
        // "#fine/" plus the menu's url.
        Intent page = realName.getParcelableExtra("INTENT");
        assertTrue(page.getStringExtra("INTENT_WEB_LOAD_URL").endsWith("#fine/" + menu.getStringExtra("url")));

        RealNameActivity verify = open(RealNameActivity.class, realName);
        // Opening the verification screen shows the announcement dialog first; it must be
        // confirmed before the form is used.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof AnnouncementDialog && notice.isShowing());
        assertEquals("公告信息", ((TextView) notice.findViewById(R.id.content)).getText().toString());
        notice.findViewById(R.id.queren).performClick();
        assertTrue(!notice.isShowing());
        ((EditText) verify.findViewById(R.id.input_bank_id)).setText("6222021234567890123");
        ((EditText) verify.findViewById(R.id.input_phone_id)).setText(user.getPhoneNum());
        verify.findViewById(R.id.real_name_register).performClick();
        waitFor(verify::isFinishing);
        assertEquals("实名验证成功！", ShadowToast.getTextOfLatestToast());
        // After a successful verification the follow-up page from the nested "INTENT" extra is
        // started.
        assertEquals(WebViewActivity.class.getName(), nextStartedClass());

        // the card is bound now: the menu opens the pages directly
        Intent again = pay(main);
        // The second pay now carries the bound card number as idBack, so the menu goes straight to
        // the pages.
        assertEquals("6222021234567890123", again.getStringExtra("idBack"));
        open(AgreementActivity.class, again).findViewById(R.id.agree).performClick();
        open(PenaltySystem_Activity.class, nextStarted()).findViewById(R.id.bujifen).performClick();
        Intent query = nextStarted();
        assertEquals(WebViewActivity.class.getName(), query.getComponent().getClassName());
        assertEquals("交通违法缴纳记录查询", query.getStringExtra("INTENT_WEB_TITLE"));
        // The query page URL is keyed by the driver's ID card.
        assertTrue(query.getStringExtra("INTENT_WEB_LOAD_URL").contains("#query/" + ID_CARD));
    }

    @Test
    public void agreementWithoutExtrasDoesNothingAndDriverCheckFailsWithoutDriver() {
        // Without extras, agreeing starts nothing.
        AgreementActivity agreement = open(AgreementActivity.class, new Intent());
        agreement.findViewById(R.id.agree).performClick();
        assertNull(nextStarted());

        loggedIn();
        // The user is logged in but has no driver, so verification with these card and phone
        // values must fail.
        RealNameActivity verify = open(RealNameActivity.class, new Intent().putExtra("name", "李四"));
        ((EditText) verify.findViewById(R.id.input_bank_id)).setText("6222021234567890123");
        ((EditText) verify.findViewById(R.id.input_phone_id)).setText("13900000000");
        verify.findViewById(R.id.real_name_register).performClick();
        waitFor(() -> "驾驶人验证失败！".equals(ShadowToast.getTextOfLatestToast()));
        // Runs any work still posted to the main looper, so a finish queued after the toast would
        // show up in the assert.
        shadowOf(verify.getMainLooper()).idle();
        assertTrue(!verify.isFinishing());
    }
}
