/*
 * Address picker. The typed text is geocoded by the platform Geocoder with the China locale, the
 * matches fill a list, and tapping a row returns that address to the caller as string extras.
 * mAddresses holds the Address objects in the same order as the list rows, so a row position
 * indexes straight into it. On API 33 and later the lookup is asynchronous and its result is moved
 * onto the UI thread; on older versions it runs synchronously inside initData.
 */
package com.example.trafficmanager3.activity;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.utils.ToastUtil;
import com.example.trafficmanager3.views.TitleView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 地址选点：按文字搜索地址，点击一项返回 address、long、lat、adname
 */
public class Map_Main_Activity extends BaseActivity {
    /**
     * Upper bound, passed to the geocoder, on how many matches come back.
     */
    private static final int MAX_RESULTS = 10;

    private EditText mInput;
    private ListView mResultList;
    private Geocoder mGeocoder;
    /**
     * Cleared and refilled on each search rather than replaced, so its order always matches the
     * adapter rows.
     */
    private final List<Address> mAddresses = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        TitleView titleView = findViewById(R.id.title_view);
        titleView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mGeocoder = new Geocoder(this, Locale.CHINA);
        mInput = findViewById(R.id.map_search_input);
        mResultList = findViewById(R.id.map_result_list);
        findViewById(R.id.map_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        mResultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps directly because showAddresses adds each address and its row
                // text in the same loop.
                Address address = mAddresses.get(position);
                Intent data = new Intent();
                data.putExtra("address", address.getAddressLine(0));
                // Coordinates travel as strings: a longitude of 116.4 arrives as "116.4", so the
                // caller has to parse them.
                data.putExtra("long", String.valueOf(address.getLongitude()));
                data.putExtra("lat", String.valueOf(address.getLatitude()));
                // A missing sub-locality becomes an empty string, so this extra is never null.
                data.putExtra("adname", address.getSubLocality() == null ? "" : address.getSubLocality());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /**
     * 搜索输入的地址
     */
    @Override
    public void initData() {
        String text = mInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showToast("请输入地址");
            return;
        }
        // API 33 is the level that added the listener overload of getFromLocationName.
        if (Build.VERSION.SDK_INT >= 33) {
            mGeocoder.getFromLocationName(text, MAX_RESULTS, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(final List<Address> addresses) {
                    // The listener may be called off the main thread, so the list update is posted
                    // to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showAddresses(addresses);
                        }
                    });
                }
            });
        } else {
            // If the synchronous call throws IOException, showAddresses is skipped and the list
            // keeps its previous results.
            try {
                showAddresses(mGeocoder.getFromLocationName(text, MAX_RESULTS));
            } catch (IOException e) {
                ToastUtil.showToast("搜索失败");
            }
        }
    }

    private void showAddresses(List<Address> addresses) {
        // Cleared first so the results of two searches never mix.
        mAddresses.clear();
        List<String> lines = new ArrayList<>();
        for (Address address : addresses) {
            mAddresses.add(address);
            lines.add(address.getAddressLine(0));
        }
        // An empty result still installs an empty adapter, so the old rows disappear along with
        // the toast.
        if (lines.isEmpty()) {
            ToastUtil.showToast("没有找到该地址");
        }
        mResultList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines));
    }
}
