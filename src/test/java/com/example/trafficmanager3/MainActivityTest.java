package com.example.trafficmanager3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.example.trafficmanager3.activity.MainActivity;
import com.example.trafficmanager3.fragment.HomeFragment;
import com.example.trafficmanager3.fragment.TrafficReportFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void launcherStartsBothTabsAndHomeFillsFromServer() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.example.trafficmanager3");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().getFragments().get(0);
        TrafficReportFragment report = (TrafficReportFragment) activity.getSupportFragmentManager().getFragments().get(1);
        assertTrue(home.isVisible());
        assertFalse(report.isVisible());

        ViewPager banner = activity.findViewById(R.id.home_banner_pager);
        TextView today = activity.findViewById(R.id.today_limit);
        TestServer.waitFor(() -> banner.getAdapter().getCount() == 2 && today.getText().length() > 0);
        assertTrue(today.getText().toString().startsWith("今日限行："));
        assertTrue(((TextView) activity.findViewById(R.id.temp_weak)).getText().toString().startsWith("-3~6℃"));

        activity.findViewById(R.id.tab_report).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(report.isVisible());
        assertFalse(home.isVisible());
    }
}
