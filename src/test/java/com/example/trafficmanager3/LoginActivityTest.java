/*
 * Drives LoginActivity against the local server: enter a phone number, slide the captcha until it
 * hides, read the SMS code the screen keeps in its mVrCode field, then type the code and log in.
 * The helpers share the login field, so start or a direct build must come before slide,
 * solveCaptchaAndGetCode, typeCode or statusOf. The first test checks the saved user, token and
 * toast; the second follows the agreement link into WebViewActivity; the third goes through each
 * refusal: bad phone, missed captcha, expired countdown, wrong code and unticked agreement.
 */
package com.example.trafficmanager3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.trafficmanager3.activity.LoginActivity;
import com.example.trafficmanager3.activity.WebViewActivity;
import com.example.trafficmanager3.entity.UserInfo;
import com.example.trafficmanager3.utils.ConfigUtils;
import com.example.trafficmanager3.utils.DBHelper;
import com.example.trafficmanager3.views.MyWebView;
import com.mcxtzhang.captchalib.SwipeCaptchaView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Jobs 10 and 11: login and the registration agreement.
 */
public class LoginActivityTest extends AppTestBase {

    /**
     * Screen under test, which every helper reads.
     */
    private LoginActivity login;

    private void start(String phone) {
        // The phone is typed before get_vrcode is clicked, so the click acts on this number.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_input_num)).setText(phone);
        login.findViewById(R.id.get_vrcode).performClick();
    }

    /** Slides the captcha piece to the given place and lets go, as a finger on the bar would. */
    private void slide(int value) {
        SeekBar bar = login.findViewById(R.id.dragBar);
        // Uses the listener the activity registered, so calling it directly runs the same checks a
        // drag would.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        // Release is where the activity judges the slide; in the refusal test, slide(0) brings a
        // toast and resets the bar to 0.
        listener.onStartTrackingTouch(bar);
        bar.setProgress(value);
        listener.onStopTrackingTouch(bar);
    }

    /** Finds the gap by sliding along the bar, then waits for the SMS code; returns it. */
    private String solveCaptchaAndGetCode() {
        SwipeCaptchaView captcha = login.findViewById(R.id.swipeCaptchaView);
        waitFor(() -> captcha.getDrawable() != null);
        // Tries every even position from 0 upward, and the loop ends when a match hides the
        // captcha; for example, if the gap accepted 38, tries 0, 2 … 36 are refused and 38 ends
        // the loop.
        for (int x = 0; captcha.getVisibility() == View.VISIBLE; x += 2) {
            // Fails instead of looping forever when no position up to getMaxSwipeValue is
            // accepted.
            assertTrue(x <= captcha.getMaxSwipeValue());
            slide(x);
        }
        // Reads the activity's private mVrCode field by reflection, polling until it is non-null.
        waitFor(() -> field(login, "mVrCode") != null);
        return field(login, "mVrCode");
    }

    private void typeCode(String code) {
        ((EditText) login.findViewById(R.id.login_input_vrcode)).setText(code);
    }

    private int statusOf(int id) {
        // Returns the resource id the mark's drawable was created from, so tests compare it
        // against R.mipmap ids.
        return shadowOf(((android.widget.ImageView) login.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void phoneCaptchaAndCodeLogTheUserIn() throws Exception {
        startMain();
        String phone = newPhone();
        start(phone);
        // A valid phone is already marked right after typing and the code request.
        assertEquals(R.mipmap.status_right, statusOf(R.id.phone_num_hint));
        String code = solveCaptchaAndGetCode();
        TextView countdown = login.findViewById(R.id.get_vrcode);
        // waitFor advances the looper clock, so the button's countdown ticks until it reads 89s.
        waitFor(() -> countdown.getText().toString().equals("89s"));

        typeCode(code);
        assertEquals(R.mipmap.status_right, statusOf(R.id.vrcode_hint));
        login.findViewById(R.id.login_button).performClick();
        // Success shows as the login screen finishing.
        waitFor(() -> login.isFinishing());

        List<UserInfo> users = DBHelper.getInstance().getSession().getUserInfoDao().loadAll();
        // The stored user must carry the phone just used, and its token must match the one saved
        // through ConfigUtils.
        assertEquals(phone, users.get(0).getPhoneNum());
        assertEquals(users.get(0).getToken(), ConfigUtils.getUserToken(login));
        waitFor(() -> "登陆成功!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void agreementLinkOpensTheShippedPage() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register_agreement).performClick();
        // The link starts another activity, and its intent is reused to build that page.
        Intent intent = nextStarted();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        ViewGroup title = page.findViewById(R.id.title_view);
        // Child 0 of the TitleView is its title TextView.
        assertEquals(page.getString(R.string.register_agreement), ((TextView) title.getChildAt(0)).getText().toString());
        MyWebView web = page.findViewById(R.id.web_view);
        // The agreement is loaded from the app's assets, not from the server.
        assertEquals("file:///android_asset/register_agreement.htm", web.getUrl());
    }

    @Test
    public void wrongPhoneCaptchaMissWrongCodeAndUntickedAgreementAreRefused() throws Exception {
        // Four digits fail the phone check, so a toast appears and the captcha stays hidden.
        start("1234");
        assertEquals(login.getString(R.string.check_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, login.findViewById(R.id.swipeCaptchaView).getVisibility());

        ((EditText) login.findViewById(R.id.login_input_num)).setText(newPhone());
        login.findViewById(R.id.get_vrcode).performClick();
        SwipeCaptchaView captcha = login.findViewById(R.id.swipeCaptchaView);
        waitFor(() -> captcha.getDrawable() != null);
        // A slide to 0 is expected to miss, so the captcha must remain for another try.
        slide(0);
        assertEquals("你有80%的可能是机器人，现在走还来得及", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, captcha.getVisibility());
        assertEquals(0, ((SeekBar) login.findViewById(R.id.dragBar)).getProgress());

        solveCaptchaAndGetCode();
        // 95 s on the looper clock carries past the countdown, so the button offers to fetch a new
        // code.
        ShadowLooper.idleMainLooper(95, TimeUnit.SECONDS);
        assertEquals(login.getString(R.string.get_vrcode_again), ((TextView) login.findViewById(R.id.get_vrcode)).getText().toString());
        login.findViewById(R.id.get_vrcode).performClick();
        // A new request must re-enable the bar and reset it to 0, or the next solve could not
        // start from position 0.
        SeekBar bar = login.findViewById(R.id.dragBar);
        assertTrue(bar.isEnabled());
        assertEquals(0, bar.getProgress());
        String code = solveCaptchaAndGetCode();
        // Changes only the first digit, e.g. 123456 becomes 223456 and 654321 becomes 154321, so
        // the length stays the same and only the match fails.
        String wrong = (code.charAt(0) == '1' ? "2" : "1") + code.substring(1);
        typeCode(wrong);
        assertEquals(R.mipmap.status_wrong, statusOf(R.id.vrcode_hint));
        login.findViewById(R.id.login_button).performClick();
        // Runs pending main-looper tasks so the error text is in place before the view tree is
        // searched.
        shadowOf(login.getMainLooper()).idle();
        // The error appears as text in the window rather than as a toast, hence the tree search.
        assertTrue(showsText(login.getWindow().getDecorView(), login.getString(R.string.vrcode_error)));

        typeCode(code);
        // The assertion that follows shows the checkbox starts ticked, so this click unticks it.
        login.findViewById(R.id.checkbox).performClick();
        login.findViewById(R.id.login_button).performClick();
        assertEquals("需同意《注册协议》才能登陆", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // None of the refused attempts wrote a user row.
        assertTrue(DBHelper.getInstance().getSession().getUserInfoDao().loadAll().isEmpty());
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the given string
     * exactly; Buttons and EditTexts count as well, since they extend TextView.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
