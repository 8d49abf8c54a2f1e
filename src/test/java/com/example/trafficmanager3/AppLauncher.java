/*
 * Runs MainActivity under Robolectric as one JUnit test and prints the home tab's texts once
 * server data has arrived. main runs that test through JUnitCore and turns its outcome into the
 * process exit status.
 */
package com.example.trafficmanager3;

import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import com.example.trafficmanager3.activity.MainActivity;
import com.example.trafficmanager3.entity.HomeItemSelect;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part for a person trying the app (README): Robolectric starts MainActivity against
 * the server named by -Dtraffic.api, and the texts of the home tab are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    public static void main(String[] args) {
        // Exit code 0 when the test passed and 1 on any failure, including a timeout thrown by
        // waitFor.
        System.exit(JUnitCore.runClasses(AppLauncher.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager banner = activity.findViewById(R.id.home_banner_pager);
        TextView today = activity.findViewById(R.id.today_limit);
        // Waits until the banner has pages and today's limit text is filled, so the printed values
        // come from the reply rather than from empty views; waitFor gives up after 15 s.
        AppTestBase.waitFor(() -> banner.getAdapter().getCount() > 0 && today.getText().length() > 0);
        System.out.println("banner pages: " + banner.getAdapter().getCount());
        // Each id is cast to TextView, so every view listed here must be one.
        for (int id : new int[]{R.id.temp_weak, R.id.weather_other_info, R.id.today_limit, R.id.tomorrow_limit,
                R.id.ruling_pay, R.id.my_card, R.id.a_key_photo, R.id.seller_select, R.id.kefudianhua}) {
            System.out.println(((TextView) activity.findViewById(id)).getText());
        }
        GridView menu = activity.findViewById(R.id.home_menu_grid);
        StringBuilder names = new StringBuilder("menu:");
        // Items of the menu adapter are cast to HomeItemSelect, and their names are printed after
        // 'menu:', separated by spaces.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            names.append(' ').append(((HomeItemSelect) menu.getAdapter().getItem(i)).getName());
        }
        System.out.println(names);
    }
}
