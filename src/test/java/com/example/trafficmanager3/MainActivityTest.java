/*
 * Tests MainActivity's home tab against the local server: launch and tab switching, banner pages
 * with their dots, weather cached in the database and refreshed by pull-down, the menu grid,
 * shortcuts that need login, plain screens' titles and back buttons, and the QR scan round trip.
 * Navigation is checked through nextStarted and nextStartedClass, which each consume one recorded
 * intent, so each click that starts a screen is followed by one read to keep the queue in step.
 * Tests that point traffic.api at a dead address call startServer afterwards to restore it.
 */
package com.example.trafficmanager3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.scanner.CaptureActivity;
import com.example.trafficmanager3.activity.BuildInfoActivity;
import com.example.trafficmanager3.activity.ExpyStatusActivity;
import com.example.trafficmanager3.activity.LimitListActivity;
import com.example.trafficmanager3.activity.LoginActivity;
import com.example.trafficmanager3.activity.MainActivity;
import com.example.trafficmanager3.activity.MoveCarHelpActivity;
import com.example.trafficmanager3.activity.MyCarDriverActivity;
import com.example.trafficmanager3.activity.NaviPlanActivity;
import com.example.trafficmanager3.activity.PlainActivity;
import com.example.trafficmanager3.activity.RealTimeTraffic;
import com.example.trafficmanager3.activity.RoutePlanActivity;
import com.example.trafficmanager3.activity.TakePhotoActivity;
import com.example.trafficmanager3.activity.TrafficBookActivity;
import com.example.trafficmanager3.activity.TrafficBroadcastActivity;
import com.example.trafficmanager3.activity.UsingHelpActivity;
import com.example.trafficmanager3.activity.WebViewActivity;
import com.example.trafficmanager3.entity.UserInfo;
import com.example.trafficmanager3.entity.WeatherInfo;
import com.example.trafficmanager3.fragment.HomeFragment;
import com.example.trafficmanager3.fragment.TrafficReportFragment;
import com.example.trafficmanager3.utils.DBHelper;
import com.example.trafficmanager3.views.IndicatorView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Jobs 1 to 5 and 13: the start, the home tab and the QR scan.
 */
public class MainActivityTest extends AppTestBase {

    /**
     * Reads the view's current text as a String; the view must be a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void launcherStartsBothTabsAndHomeFillsFromServer() {
        // Uses the launcher intent the package declares, so this also checks that MainActivity is
        // the entry screen.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.example.trafficmanager3");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        // Fragment order in the manager is home, then report; the casts fail if that order
        // changes.
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().getFragments().get(0);
        TrafficReportFragment report = (TrafficReportFragment) activity.getSupportFragmentManager().getFragments().get(1);
        assertTrue(home.isVisible());
        assertFalse(report.isVisible());

        ViewPager banner = activity.findViewById(R.id.home_banner_pager);
        // Waits for two banner pages and a non-empty limit line, both filled from server replies.
        waitFor(() -> banner.getAdapter().getCount() == 2 && text(activity, R.id.today_limit).length() > 0);
        assertTrue(text(activity, R.id.today_limit).startsWith("今日限行："));
        assertTrue(text(activity, R.id.temp_weak).startsWith("-3~6℃"));

        activity.findViewById(R.id.tab_report).performClick();
        // Idling the main looper lets the posted tab change take effect before visibility is
        // checked.
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(report.isVisible());
        assertFalse(home.isVisible());
    }

    @Test
    public void bannerShowsServerImagesDotsFollowPageAndTapOpensTarget() {
        MainActivity activity = startMain();
        ViewPager banner = activity.findViewById(R.id.home_banner_pager);
        IndicatorView dots = activity.findViewById(R.id.view_pager_indicator);
        waitFor(() -> banner.getAdapter().getCount() == 2);
        // Child 0 of the pager is the banner image for page 0.
        ImageView first = (ImageView) banner.getChildAt(0);
        // The image can arrive after the adapter count, so the drawable gets its own wait.
        waitFor(() -> first.getDrawable() != null);
        assertEquals(2, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isSelected());

        // The selection moves without idling the looper, which shows onPageSelected reaches
        // IndicatorView during setCurrentItem.
        banner.setCurrentItem(1);
        assertTrue(dots.getChildAt(1).isSelected());
        assertFalse(dots.getChildAt(0).isSelected());

        // Tapping the image opens WebViewActivity with the banner's link in INTENT_WEB_LOAD_URL.
        first.performClick();
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://traffic.example/news/1.html", web.getStringExtra("INTENT_WEB_LOAD_URL"));
    }

    @Test
    public void storedWeatherShowsBeforeTheReplyAndPullDownRefreshesIt() throws Exception {
        // Seeds one cached weather row before launch, so the home tab has data while the server
        // cannot be reached.
        DBHelper.getInstance().getSession().getWeatherInfoDao()
                .insert(new WeatherInfo(null, "20", "30", "不宜", 200, "7和2", "8和3", "小雨"));
        // With a dead address the weather request fails, so only the stored row can fill the
        // views.
        System.setProperty("traffic.api", deadApi());
        MainActivity activity = startMain();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Limit lines are the stored values behind a fixed prefix; for example, '7和2' shows as
        // '今日限行：7和2'.
        assertEquals("今日限行：7和2", text(activity, R.id.today_limit));
        assertEquals("明日限行：8和3", text(activity, R.id.tomorrow_limit));
        assertEquals("不宜洗车 重度污染", text(activity, R.id.weather_other_info));

        // Points traffic.api back at the live server before the refresh.
        startServer();
        // Calls the pull-down refresh handler directly instead of simulating a swipe.
        home.onRefresh();
        waitFor(() -> text(activity, R.id.temp_weak).startsWith("-3~6℃"));
        assertEquals("适宜洗车 空气良", text(activity, R.id.weather_other_info));
        List<WeatherInfo> stored = DBHelper.getInstance().getSession().getWeatherInfoDao().loadAll();
        // The reply replaces the cached row rather than adding one, so the table still holds a
        // single row, now with the new lowest temperature.
        assertEquals(1, stored.size());
        assertEquals("-3", stored.get(0).getLowestTemp());
    }

    @Test
    public void menuItemsOpenTheirScreensAndLoginOnlyItemsAskForLogin() {
        MainActivity activity = startMain();
        GridView menu = activity.findViewById(R.id.home_menu_grid);
        // Nine items, checked in grid order against screens.
        assertEquals(9, menu.getAdapter().getCount());
        // Positions 5 and 6 need login, so without a user both lead to LoginActivity.
        Class<?>[] screens = {ExpyStatusActivity.class, RealTimeTraffic.class, NaviPlanActivity.class,
                TrafficBroadcastActivity.class, RoutePlanActivity.class, LoginActivity.class, LoginActivity.class,
                TrafficBookActivity.class, BuildInfoActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // performItemClick with a null view calls the grid's item listener with both the
            // position and the id set to i.
            menu.performItemClick(null, i, i);
            assertEquals(screens[i].getName(), nextStartedClass());
        }

        // After login, the same two positions open their own targets.
        loggedIn();
        menu.performItemClick(null, 5, 5);
        assertEquals(MoveCarHelpActivity.class.getName(), nextStartedClass());
        menu.performItemClick(null, 6, 6);
        Intent learn = nextStarted();
        assertEquals(WebViewActivity.class.getName(), learn.getComponent().getClassName());
        assertEquals(activity.getString(R.string.traffic_learn), learn.getStringExtra("INTENT_WEB_TITLE"));
    }

    @Test
    public void plainScreensShowTheirNameAndBackFinishes() {
        Class<?>[] screens = {ExpyStatusActivity.class, RealTimeTraffic.class, NaviPlanActivity.class,
                TrafficBroadcastActivity.class, RoutePlanActivity.class, MoveCarHelpActivity.class,
                TrafficBookActivity.class, BuildInfoActivity.class, LimitListActivity.class,
                MyCarDriverActivity.class, TakePhotoActivity.class, UsingHelpActivity.class};
        // Expected titles, in the same order as screens.
        String[] names = {"高速路况", "实时路况", "智能导航", "路况直播", "出行换乘", "移车求助", "出行路书", "施工信息",
                "限行信息", "我的车证", "快拍停车", "使用帮助"};
        for (int i = 0; i < screens.length; i++) {
            @SuppressWarnings("unchecked")
            PlainActivity screen = Robolectric.buildActivity((Class<PlainActivity>) screens[i]).setup().get();
            ViewGroup title = screen.findViewById(R.id.title_view);
            assertEquals(names[i], ((TextView) title.getChildAt(0)).getText().toString());
            // The back label is found by the id TitleView gives it; clicking it must finish the
            // screen.
            title.findViewById(R.id.title_back).performClick();
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void shortcutsOpenTheirScreens() {
        MainActivity activity = startMain();
        // limit_parent opens directly, my_card and a_key_photo need login, and seller_select and
        // kefudianhua need none.
        activity.findViewById(R.id.limit_parent).performClick();
        assertEquals(LimitListActivity.class.getName(), nextStartedClass());
        activity.findViewById(R.id.my_card).performClick();
        assertEquals(LoginActivity.class.getName(), nextStartedClass());
        activity.findViewById(R.id.a_key_photo).performClick();
        assertEquals(LoginActivity.class.getName(), nextStartedClass());

        activity.findViewById(R.id.seller_select).performClick();
        Intent life = nextStarted();
        assertEquals(WebViewActivity.class.getName(), life.getComponent().getClassName());
        // INTENT_GO_BACK must be true for this page.
        assertTrue(life.getBooleanExtra("INTENT_GO_BACK", false));

        activity.findViewById(R.id.kefudianhua).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only fills in the number in the dialer; it does not place a call.
        assertEquals(Uri.parse("tel:000-00000000"), dial.getData());

        // Once a user is logged in, my_card and a_key_photo skip the login screen.
        loggedIn();
        activity.findViewById(R.id.my_card).performClick();
        assertEquals(MyCarDriverActivity.class.getName(), nextStartedClass());
        activity.findViewById(R.id.a_key_photo).performClick();
        assertEquals(TakePhotoActivity.class.getName(), nextStartedClass());
    }

    /** Scans the given text with the scanner stand-in and hands its result back to MainActivity. */
    private static void scan(MainActivity activity, String code) {
        // Opens the scanner from the scan button and replays its intent to build CaptureActivity.
        activity.findViewById(R.id.main_scan).performClick();
        Intent scanIntent = nextStarted();
        assertEquals(CaptureActivity.class.getName(), scanIntent.getComponent().getClassName());
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, scanIntent).setup().get();
        // The scanner's content root holds the EditText at child 0 and the Button at child 1.
        ViewGroup content = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) content.getChildAt(0)).setText(code);
        ((Button) content.getChildAt(1)).performClick();
        // receiveResult pairs the result with the intent that started the scanner, so MainActivity
        // gets RESULT_OK with the typed text.
        shadowOf(activity).receiveResult(scanIntent, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
    }

    @Test
    public void scanPostsTheDecryptedTokenAndToastsTheReply() {
        UserInfo user = loggedIn();
        MainActivity activity = startMain();
        // The scanned text is the full scanCode.do URL on the local server, and the reply toast
        // names the logged-in user's phone.
        scan(activity, api + "/PalmViolationInfo/scanCode.do");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("扫码成功：" + user.getPhoneNum(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyScanAndUnreachableCodeToastFailures() throws Exception {
        MainActivity activity = startMain();
        // An empty scan is refused at once, with no wait needed.
        scan(activity, "");
        assertEquals("解析二维码失败", ShadowToast.getTextOfLatestToast());
        String dead = deadApi();
        // The reset keeps the next assertion from passing on the previous toast.
        ShadowToast.reset();
        // A URL with another path on a dead port gets the same immediate toast.
        scan(activity, dead + "/scan");
        assertEquals("解析二维码失败", ShadowToast.getTextOfLatestToast());
        // A live path that answers with an image instead of JSON gives the connection-failure
        // toast once the reply arrives.
        scan(activity, api + "/PalmViolationInfo/image.do?name=banner1.png");
        waitFor(() -> "连接失败！".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        // With traffic.api itself set to the dead address, a scanCode.do URL on that address fails
        // to connect.
        System.setProperty("traffic.api", dead);
        scan(activity, dead + "/PalmViolationInfo/scanCode.do");
        waitFor(() -> "连接失败！".equals(ShadowToast.getTextOfLatestToast()));
        // Restores traffic.api for later tests.
        startServer();
    }
}
