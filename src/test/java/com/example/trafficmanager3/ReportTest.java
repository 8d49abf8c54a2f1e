/*
 * Robolectric tests for the reporting flow. They cover the registration dialog that guards the
 * report button, the camera screen that collects three photos and opens the report form, and the
 * form itself. The form's lists, location fixes and map search fill in the plate prefix, violation
 * type, car type, address and area code. Location fixes are faked by passing AMapLocation objects
 * straight to the form's private listener, and list choices by tapping popup items. formIntent
 * builds the photo files and extras the form expects, so the form tests can skip the camera.
 */
package com.example.trafficmanager3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.example.trafficmanager3.activity.JuBaoActivity;
import com.example.trafficmanager3.activity.MainActivity;
import com.example.trafficmanager3.activity.Map_Main_Activity;
import com.example.trafficmanager3.activity.MyCameraDemo;
import com.example.trafficmanager3.dialog.RegisteredDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * Jobs 14 to 17: registration check and dialog, the three photos and the report form.
 */
public class ReportTest extends AppTestBase {

    private static void photo(OutputStream out) throws Exception {
        // The try-with-resources closes the given stream, so the caller's FileOutputStream or
        // content stream is also closed when this returns.
        try (OutputStream stream = out) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, stream);
        }
    }

    /**
     * Writes photo0.jpg to photo2.jpg in the cache directory and returns the path list plus a
     * capture time. These are the same "filePath" and "paiTime" extras the camera test expects
     * MyCameraDemo to send.
     */
    static Intent formIntent() throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + i + ".jpg");
            photo(new FileOutputStream(file));
            paths.add(file.getAbsolutePath());
        }
        return new Intent(RuntimeEnvironment.getApplication(), JuBaoActivity.class)
                .putExtra("filePath", paths).putExtra("paiTime", "2026-12-17 10:00:00");
    }

    private static void fix(JuBaoActivity form, String district, String address) {
        // The fix gets fixed coordinates; only the district and address vary between calls, and
        // they alone drive the area codes checked below.
        AMapLocation location = new AMapLocation("");
        location.setDistrict(district);
        location.setAddress(address);
        location.setLatitude(39.12);
        location.setLongitude(117.2);
        ((AMapLocationListener) field(form, "locationSingleListener")).onLocationChanged(location);
    }

    private static View popup() {
        // Each list row opens a new popup, so the latest popup window is the one just shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Opens a list popup through the given row and taps one of its items. */
    private static void pick(JuBaoActivity form, int row, int position) {
        // The previous popup is kept so the wait below can tell when the click has shown a new
        // one.
        View before = popup();
        form.findViewById(row).performClick();
        waitFor(() -> popup() != before);
        RecyclerView list = popup().findViewById(R.id.recyclerView);
        // The holder is created and bound by hand, so the item can be clicked without waiting for
        // the popup's list to be laid out.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        holder.itemView.performClick();
    }

    @Test
    public void unregisteredUserRegistersInTheDialogThenReportOpensTheCamera() {
        loggedIn();
        MainActivity main = startMain();
        main.findViewById(R.id.text_jubao).performClick();
        // The user is logged in but not registered, so the report button shows the registration
        // dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RegisteredDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming with empty fields is refused with a toast.
        dialog.findViewById(R.id.queren).performClick();
        assertEquals("有空", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_report_name)).setText("王五");
        ((EditText) dialog.findViewById(R.id.et_report_id_number)).setText("12010119900101123X");
        dialog.findViewById(R.id.queren).performClick();
        waitFor(() -> "信息完善成功！".equals(ShadowToast.getTextOfLatestToast()));

        // Now that the user is registered, the same button goes straight to the camera.
        main.findViewById(R.id.text_jubao).performClick();
        waitFor(() -> MyCameraDemo.class.getName().equals(nextStartedClass()));
    }

    @Test
    public void threePhotosOpenTheReportForm() throws Exception {
        MyCameraDemo camera = Robolectric.buildActivity(MyCameraDemo.class).setup().get();
        // The camera screen asks for one capture at a time. Each loop writes a JPEG to the Uri in
        // EXTRA_OUTPUT and delivers RESULT_OK, and the next capture Intent is started from that
        // result.
        for (int i = 0; i < 3; i++) {
            Intent capture = nextStarted();
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
            Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            photo(camera.getContentResolver().openOutputStream(output));
            shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        }
        // After the third photo the form is started and the camera screen finishes.
        Intent form = nextStarted();
        assertEquals(JuBaoActivity.class.getName(), form.getComponent().getClassName());
        ArrayList<String> paths = (ArrayList<String>) form.getSerializableExtra("filePath");
        assertEquals(3, paths.size());
        assertTrue(new File(paths.get(2)).length() > 0);
        // The capture time is formatted as year-month-day hours:minutes:seconds.
        assertTrue(form.getStringExtra("paiTime").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertTrue(camera.isFinishing());
    }

    @Test
    public void formFillsFromListsAndLocationAndSubmitsTheReport() throws Exception {
        loggedIn();
        JuBaoActivity form = Robolectric.buildActivity(JuBaoActivity.class, formIntent()).setup().get();
        assertEquals(3, ((RecyclerView) form.findViewById(R.id.mRecycleview_photo)).getAdapter().getItemCount());
        // Picking starts only once the form's vzdid field reads "02".
        waitFor(() -> "02".equals(field(form, "vzdid")));

        form.findViewById(R.id.select_car_card_id_location).performClick();
        ((GridView) popup().findViewById(R.id.car_card_location_grid)).performItemClick(null, 1, 1);
        assertEquals("京", ((TextView) form.findViewById(R.id.select_car_card_id_location)).getText().toString());
        pick(form, R.id.rel_jam_type, 1);
        assertEquals("闯红灯", ((TextView) form.findViewById(R.id.jam_type)).getText().toString());
        pick(form, R.id.rel_select_carType, 0);
        assertEquals("大型汽车", ((TextView) form.findViewById(R.id.tv_select_carType)).getText().toString());
        // After the two list picks, vzdid reads "01".
        assertEquals("01", field(form, "vzdid"));
        // An ordinary address in 河西区 gives area code "01210".
        fix(form, "河西区", "天津市河西区友谊路");
        assertEquals("天津市河西区友谊路", ((TextView) form.findViewById(R.id.text_gps)).getText().toString());
        assertEquals("01210", field(form, "areaName"));

        ((EditText) form.findViewById(R.id.et_license_plate_number)).setText("A12345");
        form.findViewById(R.id.report_commit).performClick();
        // A six-character plate passes the length check, so the report is sent and the form
        // finishes and returns to MainActivity.
        waitFor(form::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStartedClass());
    }

    @Test
    public void areaCodesFollowDistrictHighwayAndBinhaiPicker() throws Exception {
        JuBaoActivity form = Robolectric.buildActivity(JuBaoActivity.class, formIntent()).setup().get();
        // A highway address gets its own code, which depends on the district: "01204" in 河西区 and
        // "01206" in 和平区 below.
        fix(form, "河西区", "京津高速");
        assertEquals("01204", field(form, "areaName"));
        AMapLocation failed = new AMapLocation("");
        failed.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
        ((AMapLocationListener) field(form, "locationSingleListener")).onLocationChanged(failed);
        // A failed fix leaves the previous address text as it was.
        assertEquals("京津高速", ((TextView) form.findViewById(R.id.text_gps)).getText().toString());
        fix(form, "和平区", "京津高速和平段");
        assertEquals("01206", field(form, "areaName"));
        // For 滨海新区 the district alone does not decide the code: a picker popup opens, and choosing
        // value 0 gives "01218".
        fix(form, "滨海新区", "天津市滨海新区");
        ((NumberPickerView) popup().findViewById(R.id.type_select_view)).setValue(0);
        popup().findViewById(R.id.select_jam_type_over).performClick();
        assertEquals("01218", field(form, "areaName"));

        form.findViewById(R.id.dingwei_gaodexuanze).performClick();
        Intent mapIntent = nextStarted();
        Map_Main_Activity map = Robolectric.buildActivity(Map_Main_Activity.class, mapIntent).setup().get();
        map.findViewById(R.id.map_search).performClick();
        // Searching with an empty input is refused with a toast.
        assertEquals("请输入地址", ShadowToast.getTextOfLatestToast());
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, "天津市南开区鞍山西道");
        address.setSubLocality("南开区");
        address.setLatitude(39.11);
        address.setLongitude(117.16);
        // The map screen's Geocoder is made to return this one address for any search.
        shadowOf((Geocoder) field(map, "mGeocoder")).setFromLocation(Collections.singletonList(address));
        ((EditText) map.findViewById(R.id.map_search_input)).setText("鞍山西道");
        map.findViewById(R.id.map_search).performClick();
        // The search results are posted to the main looper, so it is idled before the result list
        // is used.
        shadowOf(map.getMainLooper()).idle();
        ListView results = map.findViewById(R.id.map_result_list);
        results.performItemClick(null, 0, 0);
        // The map screen's result is handed back to the form as if it had returned; the
        // sub-locality 南开区 gives code "01214".
        shadowOf(form).receiveResult(mapIntent, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        assertEquals("天津市南开区鞍山西道", ((TextView) form.findViewById(R.id.text_gps)).getText().toString());
        assertEquals("01214", field(form, "areaName"));

        address.setAddressLine(0, "天津市津南区");
        // Without a sub-locality the address text still updates; the area code is not checked in
        // this case.
        address.setSubLocality(null);
        map.findViewById(R.id.map_search).performClick();
        shadowOf(map.getMainLooper()).idle();
        results.performItemClick(null, 0, 0);
        shadowOf(form).receiveResult(mapIntent, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        assertEquals("天津市津南区", ((TextView) form.findViewById(R.id.text_gps)).getText().toString());
    }

    @Test
    public void plateIsFilteredUpperCasedAndCheckedForLength() throws Exception {
        JuBaoActivity form = Robolectric.buildActivity(JuBaoActivity.class, formIntent()).setup().get();
        EditText plate = form.findViewById(R.id.et_license_plate_number);
        // The plate filter keeps only accepted characters: from "a京-1", "京" and "-" are dropped
        // and "a1" is left.
        CharSequence kept = ((NumberKeyListener) plate.getKeyListener())
                .filter("a京-1", 0, 4, new SpannableStringBuilder(), 0, 0);
        assertEquals("a1", kept.toString());
        // The transformation only shows the letters in upper case.
        assertEquals("AB12", plate.getTransformationMethod().getTransformation("ab12", plate).toString());

        form.findViewById(R.id.report_commit).performClick();
        // Submitting with an empty plate shows the general error toast.
        assertEquals("请填写正确信息！", ShadowToast.getTextOfLatestToast());
        plate.setText("A1234");
        form.findViewById(R.id.report_commit).performClick();
        // A five-character plate fails the length check, which needs at least six.
        assertEquals("车牌号码小于6位！", ShadowToast.getTextOfLatestToast());
    }
}
