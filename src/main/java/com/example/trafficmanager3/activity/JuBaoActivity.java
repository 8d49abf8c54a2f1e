/*
 * Builds and sends a traffic violation report from photos passed in by the previous screen.
 * onCreate fills the photo grid, starts a one-shot location fix and fetches a default vehicle type
 * id. Click handlers open pickers for plate prefix, violation type, vehicle type and map location.
 * Each picker writes into shared fields (plate prefix text, wfxw, vzdid, coordinates, areaName).
 * Both the location callback and the map result map a district name to an area code, and a 滨海新区
 * result opens a sub-area picker. reportCommit reads all of these fields, re-encodes the first
 * three photos as Base64 and posts the report through NetManager.
 */
package com.example.trafficmanager3.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.method.DateKeyListener;
import android.text.method.ReplacementTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.example.trafficmanager3.R;
import com.example.trafficmanager3.adpter.JuBaoAdapter;
import com.example.trafficmanager3.adpter.MyAdapter;
import com.example.trafficmanager3.adpter.VehicleTypeAdapter;
import com.example.trafficmanager3.entity.CarType;
import com.example.trafficmanager3.entity.ReportDatils;
import com.example.trafficmanager3.net.NetConstants;
import com.example.trafficmanager3.net.NetManager;
import com.example.trafficmanager3.popupwindow.CustomPopWindow;
import com.example.trafficmanager3.utils.Base64Util;
import com.example.trafficmanager3.utils.GsonUtils;
import com.example.trafficmanager3.utils.Loading;
import com.example.trafficmanager3.utils.ToastUtil;
import com.example.trafficmanager3.utils.Utils;
import com.example.trafficmanager3.views.TitleView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 举报界面
 */
public class JuBaoActivity extends BaseActivity implements View.OnClickListener {

    private TitleView title_view;
    private RecyclerView mRecyclerView_photo;
    private TextView mCarCardLocation;
    private TextView mJamType;
    private TextView text_gps;
    private EditText etLicensePlateNumber;
    /**
     * Capture time handed over in the intent extra "paiTime" and sent unchanged with the report.
     */
    private String paiTime;
    /**
     * Base64 text of the first three photos, filled only inside reportCommit just before the
     * upload call.
     */
    private String base64BitmapOne;
    private String base64BitmapTwo;
    private String base64BitmapThree;
    /**
     * Holds whichever list popup (violation type or vehicle type) was shown most recently; both
     * click handlers dismiss through this field.
     */
    private CustomPopWindow mListPopWindow;
    /**
     * Violation code of the picked violation type, looked up by name in reportTypesData.
     */
    private double wfxw;
    private RelativeLayout rel_select_carType;
    private RelativeLayout rel_jam_type;
    private TextView tv_select_carType;
    /**
     * Filled first by the getVidge response, then replaced by a matching entry whenever the user
     * picks a vehicle type in getList.
     */
    private String vzdid = "";  //车辆类型
    private String address = "";
    /**
     * String coordinates returned by the map screen; selectAddressTwo parses them into longitude
     * and latitude.
     */
    private String longitudeFor;
    private String latitudeFor;
    private double longitude;
    private double latitude;
    private TextView dingwei_gaodexuanze;
    /**
     * Area code sent with the report. It stays null until a location fix, a map pick or the
     * sub-area picker assigns it, and an unlisted district leaves it as it was.
     */
    private String areaName;
    /**
     * Full entries behind the names shown in the pickers. Each successful fetch appends to these
     * lists without clearing them, so reopening a picker adds the entries again.
     */
    List<ReportDatils.MsgBean> reportTypesData = new ArrayList<>();
    List<CarType.MsgBean> carTypesData = new ArrayList<>();
    List<String> dataIllegalBehavior;
    List<String> datacarType; //获取车辆类型查询返回的数据
    Bitmap bitmap;
    BitmapFactory.Options options;
    private JuBaoAdapter recycleView_adapter;
    /**
     * Photo paths from the intent; reportCommit reads the first three of them, so the caller must
     * pass at least three.
     */
    List<String> filePath;
    private Button reportCommit;
    /**
     * Sub-area name last confirmed in areaSelect.
     */
    private String areaSlect;
    /**
     * Downsampled previews shown in the photo grid, in the same order as filePath.
     */
    private List<Bitmap> mDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jubao_activity);
        // initView must run before initData, because initData sets the key listener and
        // transformation on etLicensePlateNumber, which initView looks up.
        initView();
        initData();
        // Location and the default vehicle type id are both fetched asynchronously, so their
        // callbacks may arrive after the user has already made picks.
        startSingleLocation();
        getVidge(); //一开始请求默认的车辆类型id
    }

    private void initView() {
        mCarCardLocation = findViewById(R.id.select_car_card_id_location);
        mCarCardLocation.setOnClickListener(this);
        mJamType = findViewById(R.id.jam_type);
        rel_jam_type = findViewById(R.id.rel_jam_type);
        rel_jam_type.setOnClickListener(this);
        title_view = findViewById(R.id.title_view);
        title_view.setOnClickListener(this);
        text_gps = findViewById(R.id.text_gps);
        text_gps.setOnClickListener(this);
        etLicensePlateNumber = findViewById(R.id.et_license_plate_number);
        reportCommit = findViewById(R.id.report_commit);
        reportCommit.setOnClickListener(this);
        tv_select_carType = findViewById(R.id.tv_select_carType);
        rel_select_carType = findViewById(R.id.rel_select_carType);
        rel_select_carType.setOnClickListener(this);
        dingwei_gaodexuanze = findViewById(R.id.dingwei_gaodexuanze);
        dingwei_gaodexuanze.setOnClickListener(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        filePath = (List<String>) intent.getSerializableExtra("filePath");
        // String.valueOf turns a missing extra into the literal text "null", which is then sent as
        // the capture time.
        paiTime = String.valueOf(intent.getSerializableExtra("paiTime"));
        Log.e("filePath:", "" + filePath);
        // 调用BitmapFactory创建Bitmap对象
        for (int i = 0; i < filePath.size(); i++) {
            try { //先进行Bitmap压缩，否则bitmap太大控制不住内存
                options = new BitmapFactory.Options();
                // Example: a 4000x3000 photo decodes to 500x375, about one sixty-fourth of the
                // pixels. reportCommit reuses this same options object, so the uploaded images get
                // the same scale.
                options.inSampleSize = 8;  //图片的宽高设置为原来的八分之一
                // decodeFile returns null for a file it cannot decode, and that null is added to
                // mDatas like any bitmap.
                bitmap = BitmapFactory.decodeFile(filePath.get(i), options);
                mDatas.add(bitmap);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        mRecyclerView_photo = findViewById(R.id.mRecycleview_photo);
        // Three previews per row, laid out top to bottom.
        GridLayoutManager photoLayoutManager = new GridLayoutManager(this, 3);
        photoLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView_photo.setLayoutManager(photoLayoutManager);
        recycleView_adapter = new JuBaoAdapter(mDatas);
        mRecyclerView_photo.setAdapter(recycleView_adapter);
        // The accepted characters come from a string resource, and the listener drops any typed
        // character that is not in that set.
        etLicensePlateNumber.setKeyListener(new DateKeyListener() {
            // 输入法类型
            @Override
            public int getInputType() {
                // The password variation mainly affects which keyboard the input method offers;
                // the transformation set below controls how the text is drawn.
                return InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }

            // 控制输入的内容
            @Override
            protected char[] getAcceptedChars() {
                return getResources().getString(R.string.card_id_only_can_input).toCharArray();
            }
        });
        // Each character in the original set is drawn as the character at the same index in the
        // replacement set. This changes only what is displayed, so getText still returns the
        // characters as typed.
        etLicensePlateNumber.setTransformationMethod(new ReplacementTransformationMethod() {
            // 英文字母转为大写
            @Override
            protected char[] getOriginal() {
                return getResources().getString(R.string.card_id_original_input).toCharArray();
            }

            // 控制文字变换
            @Override
            protected char[] getReplacement() {
                return getResources().getString(R.string.card_id_replacement_input).toCharArray();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_view:
                finish();
                break;
            case R.id.select_car_card_id_location:
                selectCardLocation();
                break;
            case R.id.rel_jam_type:
                showPopListView();
                break;
            case R.id.rel_select_carType:
                getHplxList();
                break;
            case R.id.dingwei_gaodexuanze:
                // The photo paths go to the map screen as well. Request code 1 is the one
                // onActivityResult handles to bring the chosen address back.
                Intent intent = new Intent(JuBaoActivity.this, Map_Main_Activity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("filePath", (Serializable) filePath);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
                break;
            case R.id.report_commit:
                reportCommit();  //举报提交
                break;
            default:
                break;
        }
    }

    private void showPopListView() {
        // Only the name list is rebuilt on each open; reportTypesData keeps growing, which the
        // name lookup in handleListView tolerates.
        dataIllegalBehavior = new ArrayList<>();
        NetManager.getInstance().getReportDatils(new NetManager.RequestCallback() {
            @Override
            public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                    // The popup is built only after a successful response, so a failed request
                    // shows nothing and leaves the current selection unchanged.
                    ReportDatils reportDatils = GsonUtils.fromJson(data.toString(), ReportDatils.class);
                    for (int i = 0; i < reportDatils.getMsg().size(); i++) {
                        dataIllegalBehavior.add(reportDatils.getMsg().get(i).getWfmc());
                        reportTypesData.add(reportDatils.getMsg().get(i));
                    }
                    // Inflated without a parent, because the CustomPopWindow builder hosts this
                    // view, sized full width and anchored to the bottom.
                    View contentView = LayoutInflater.from(JuBaoActivity.this).inflate(R.layout.popup_list, null);
                    handleListView(contentView);
                    //创建并显示popWindow
                    mListPopWindow = new CustomPopWindow.PopupWindowBuilder(JuBaoActivity.this)
                            .setView(contentView)
                            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            .create()
                            .showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
                }
            }
        });
    }

    /**
     * Binds the violation names to a vertical list; a tap writes the name to mJamType and its code
     * to wfxw.
     */
    private void handleListView(View contentView) {
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        MyAdapter adapter = new MyAdapter();
        adapter.setData(dataIllegalBehavior);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        //设置按钮点击事件
        adapter.buttonSetOnclick(new MyAdapter.ButtonInterface() {
            @Override
            public void onclick(View view, int position) {
                // position indexes dataIllegalBehavior, which was filled in the same order as the
                // server list, so the tapped row and the name match.
                String str = dataIllegalBehavior.get(position);
                mJamType.setText(str);
                // The loop does not stop at the first match, so if two entries share a name, the
                // last one's code wins. wfxw stays 0.0 when nothing has been picked.
                for (int i = 0; i < reportTypesData.size(); i++) {
                    if (str.equals(reportTypesData.get(i).getWfmc())) {
                        wfxw = reportTypesData.get(i).getWfxw();
                    }
                }
                // Dismisses the popup saved in mListPopWindow, which is the one just shown by
                // showPopListView.
                mListPopWindow.dissmiss();
            }
        });
    }

    //车辆类型
    private void getList(View contentView) {
        // Same flow as handleListView, but in a three-column grid, and a tap resolves the vehicle
        // type name to vzdid.
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        VehicleTypeAdapter adapter = new VehicleTypeAdapter();
        adapter.setData(datacarType);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        //设置按钮点击事件
        adapter.buttonSetOnclick(new VehicleTypeAdapter.ButtonInterface() {
            @Override
            public void onclick(View view, int position) {
                String str = datacarType.get(position);
                tv_select_carType.setText(str);
                // Same name-based lookup as for violation types: the last matching entry wins, and
                // vzdid keeps the default from getVidge until a match is found.
                for (int i = 0; i < carTypesData.size(); i++) {
                    if (str.equals(carTypesData.get(i).getVname())) {
                        vzdid = carTypesData.get(i).getVzdid();
                        Log.e("vzdid===", "" + vzdid);
                    }
                }
                mListPopWindow.dissmiss();
            }
        });
    }

    //举报提交，参数上传
    private void reportCommit() {
        // 获取系统时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        // Report time is the device clock at submit, formatted as year-month-day
        // hour:minute:second in the default locale and time zone.
        String reportTime = formatter.format(curDate);
        Log.e("号牌类型：", "" + mCarCardLocation.getText().toString().trim());
        Log.e("号牌号码：", "" + etLicensePlateNumber.getText().toString().trim());
        Log.e("违法行为号码：", "" + wfxw);
        Log.e("区域名号码：", "" + areaName);
        Log.e("车辆类型号码：", "" + vzdid);
        // Each photo is decoded again from disk with the shared options rather than reusing the
        // bitmaps in mDatas, then Base64-encoded for the request body. This step runs before the
        // plate is checked.
        base64BitmapOne = Base64Util.bitmapToBase64(BitmapFactory.decodeFile(filePath.get(0), options));
        base64BitmapTwo = Base64Util.bitmapToBase64(BitmapFactory.decodeFile(filePath.get(1), options));
        base64BitmapThree = Base64Util.bitmapToBase64(BitmapFactory.decodeFile(filePath.get(2), options));
        String cardLocation = mCarCardLocation.getText().toString().trim();
        // The prefix picked in selectCardLocation is joined to the typed number; for example
        // prefix "P" and input "AB1234" give "PAB1234".
        String plateNumber = cardLocation + etLicensePlateNumber.getText().toString().trim();
        // Either the address from the location fix or the one chosen on the map, whichever was
        // written to text_gps last.
        String addressGaode = text_gps.getText().toString().trim();
        // The request goes out only when the trimmed input is non-empty and has at least six
        // characters. An empty input gets the first message, and input of one to five characters
        // gets the second.
        if (etLicensePlateNumber.getText().toString().trim().equals("") || etLicensePlateNumber.getText().toString().trim() == null) {
            ToastUtil.showToast("请填写正确信息！");
        } else if (etLicensePlateNumber.getText().toString().trim().length() == 0 || etLicensePlateNumber.getText().toString().trim().length() < 6) {
            ToastUtil.showToast("车牌号码小于6位！");
        } else {
            // The loading indicator stays up until a result arrives: success leaves for
            // MainActivity, and only ERROR_UNKNOWN removes it here.
            Loading.getInstance().loading(getContext());
            NetManager.getInstance().reportProblemInfo(plateNumber, vzdid, wfxw, addressGaode, longitude,
                    latitude, base64BitmapOne, base64BitmapTwo, base64BitmapThree, paiTime, reportTime,
                    areaName, new NetManager.RequestCallback() {
                        @Override
                        public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                            if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                                Intent intent = new Intent(JuBaoActivity.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                            } else if (errorCode == NetConstants.NetErrorCode.ERROR_UNKNOWN) {
                                Loading.getInstance().remove();
                            }
                        }
                    });
        }
    }

    // 处理地图选点返回的数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("requestCode===", "" + requestCode);
        //requestCode为标示符，用来区分是哪个结果集，可通过switch来获取结果集
        switch (requestCode) {
            case 1:
                if (data != null) {
                    address = data.getExtras().getString("address");
                    longitudeFor = data.getExtras().getString("long");
                    latitudeFor = data.getExtras().getString("lat");
                    String adnamet = data.getExtras().getString("adname");
                    selectAddressTwo(adnamet);
                }
                break;
            default:
                break;
        }
    }

    //位置搜索返回地址处理
    private void selectAddressTwo(String adname) {
        // Needs numeric strings in longitudeFor and latitudeFor and a non-null adname, since
        // parseDouble and equals are called on them directly.
        text_gps.setText(address);
        longitude = Double.parseDouble(longitudeFor);
        latitude = Double.parseDouble(latitudeFor);
        // Branch order sets priority: 和平区 is checked before the 高速 test, and the 高速 test before
        // every other district. For example, adname 河西区 with an address containing 高速 yields
        // "01204", not "01210".
        if (adname.equals("和平区")) {
            areaName = "01206";
        } else if (address.indexOf("高速") != -1) {
            areaName = "01204";
        } else if (adname.equals("河西区")) {
            areaName = "01210";
        } else if (adname.equals("河东区")) {
            areaName = "01208";
        } else if (adname.equals("河北区")) {
            areaName = "01212";
        } else if (adname.equals("红桥区")) {
            areaName = "01216";
        } else if (adname.equals("南开区")) {
            areaName = "01214";
        } else if (adname.equals("东丽区")) {
            areaName = "01224";
        } else if (adname.equals("西青区")) {
            areaName = "01226";
        } else if (adname.equals("津南区")) {
            areaName = "01228";
        } else if (adname.equals("北辰区")) {
            areaName = "01230";
        } else if (adname.equals("蓟州区")) {
            areaName = "01901";
        } else if (adname.equals("宝坻区")) {
            areaName = "01905";
        } else if (adname.equals("静海区")) {
            areaName = "01904";
        } else if (adname.equals("武清区")) {
            areaName = "01903";
        } else if (adname.equals("宁河区")) {
            areaName = "01902";
        } else if (adname.equals("滨海新区")) {
            // 滨海新区 gets no code here; areaName is set only if the user confirms a sub-area in the
            // picker.
            areaSelect();
        }
    }

    //默认获取车辆类型
    private void getVidge() {
        // The response's "msg" field is taken as the default vehicle type id; a failed request
        // leaves vzdid as the empty string.
        NetManager.getInstance().getVidge(new NetManager.RequestCallback() {
            @Override
            public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                    String msg = JSON.parseObject(data.toString()).getString("msg");
                    // Default vehicle type id. Whichever runs last, this response or a user
                    // selection in getList, decides vzdid.
                    vzdid = msg;
                }
            }
        });
    }

    //获取车辆类型
    private void getHplxList() {
        // Rebuilds the name list and shows the vehicle type grid only after a successful fetch,
        // mirroring showPopListView.
        datacarType = new ArrayList<>();
        NetManager.getInstance().getHplxList(new NetManager.RequestCallback() {
            @Override
            public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
                if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
                    CarType carType = GsonUtils.fromJson(data.toString(), CarType.class);
                    for (int i = 0; i < carType.getMsg().size(); i++) {
                        datacarType.add(carType.getMsg().get(i).getVname());
                        carTypesData.add(carType.getMsg().get(i));
                    }
                    View contentView = LayoutInflater.from(JuBaoActivity.this).inflate(R.layout.popup_list, null);
                    getList(contentView);
                    //创建并显示popWindow
                    mListPopWindow = new CustomPopWindow.PopupWindowBuilder(JuBaoActivity.this)
                            .setView(contentView)
                            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            .create()
                            .showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
                }
            }
        });
    }

    /**
     * 选择默认车牌号
     */
    private void selectCardLocation() {
        // Full-screen popup listing plate prefixes from the car_type array; tapping the background
        // outside the grid items dismisses it.
        View view = View.inflate(getContext(), R.layout.include_car_card_location, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        GridView gridView = view.findViewById(R.id.car_card_location_grid);
        final LocationAdapter adapter = new LocationAdapter();
        gridView.setAdapter(adapter);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen prefix is stored only as this TextView's text, which reportCommit
                // reads back as cardLocation.
                mCarCardLocation.setText(adapter.getItem(position));
                popupWindow.dismiss();
            }
        });
        // A fresh, unattached copy of the activity layout serves as the anchor; with NO_GRAVITY
        // and zero offsets the popup opens at the top-left corner.
        View mParent = View.inflate(this, R.layout.jubao_activity, null);
        popupWindow.showAtLocation(mParent, Gravity.NO_GRAVITY, 0, 0);
    }

    // 单次定位客户端
    private AMapLocationClient locationClientSingle = null;
    //声明定位回调监听器
    AMapLocationListener locationSingleListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // Builds a text log of the fix in sb, but nothing shown here reads it afterwards.
            long callBackTime = System.currentTimeMillis(); //定位完成时的系统时间
            StringBuffer sb = new StringBuffer();
            sb.append("单次定位完成" + "\n");
            sb.append("回调时间: " + Utils.formatUTC(callBackTime, null) + "\n");
            // A null or failed fix returns here and leaves the address text, coordinates and
            // areaName untouched.
            if (location == null || location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
                sb.append("定位失败：location is null!!!!!!!");
                return;
            } else {
                sb.append(Utils.getLocationStr(location));
            }
            // On success the address, coordinates and area code take the same path as
            // selectAddressTwo, so a later map pick overwrites them and the reverse holds too.
            text_gps.setText(location.getAddress());
            longitude = location.getLongitude();
            latitude = location.getLatitude();
            // getDistrict and getAddress are filled because setNeedAddress(true) is set in
            // startSingleLocation.
            if (location.getDistrict().equals("和平区")) {
                areaName = "01206";
            } else if (location.getAddress().indexOf("高速") != -1) {
                areaName = "01204";
            } else if (location.getDistrict().equals("河西区")) {
                areaName = "01210";
            } else if (location.getDistrict().equals("河东区")) {
                areaName = "01208";
            } else if (location.getDistrict().equals("河北区")) {
                areaName = "01212";
            } else if (location.getDistrict().equals("红桥区")) {
                areaName = "01216";
            } else if (location.getDistrict().equals("南开区")) {
                areaName = "01214";
            } else if (location.getDistrict().equals("东丽区")) {
                areaName = "01224";
            } else if (location.getDistrict().equals("西青区")) {
                areaName = "01226";
            } else if (location.getDistrict().equals("津南区")) {
                areaName = "01228";
            } else if (location.getDistrict().equals("北辰区")) {
                areaName = "01230";
            } else if (location.getDistrict().equals("蓟州区")) {
                areaName = "01901";
            } else if (location.getDistrict().equals("宝坻区")) {
                areaName = "01905";
            } else if (location.getDistrict().equals("静海区")) {
                areaName = "01904";
            } else if (location.getDistrict().equals("武清区")) {
                areaName = "01903";
            } else if (location.getDistrict().equals("宁河区")) {
                areaName = "01902";
            } else if (location.getDistrict().equals("滨海新区")) {
                areaSelect();
            }
        }
    };

    /**
     * 启动单次定位
     */
    void startSingleLocation() {
        // Reuses the existing client if one is already there, so calling this again restarts the
        // fix without creating a second client.
        if (null == locationClientSingle) {
            locationClientSingle = new AMapLocationClient(getApplicationContext());
        }
        //获取一次定位结果：
        //该方法默认为false。
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        // One-shot mode delivers a single result and then stops, so the listener fires once per
        // startLocation call.
        locationOption.setOnceLocation(true);
        locationOption.setNeedAddress(true);
        // With the cache disabled, the fix is requested fresh instead of reusing a stored
        // position.
        locationOption.setLocationCacheEnable(false);
        locationClientSingle.setLocationOption(locationOption);
        // 设置定位监听
        locationClientSingle.setLocationListener(locationSingleListener);
        locationClientSingle.startLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client and clears the field so a later startSingleLocation would
        // create a new one.
        if (null != locationClientSingle) {
            locationClientSingle.onDestroy();
            locationClientSingle = null;
        }
    }

    // 车牌号适配器
    private class LocationAdapter extends BaseAdapter {
        /**
         * Loaded once when the adapter is built; getCount and getItem read this array directly.
         */
        private String[] mData = getResources().getStringArray(R.array.car_type);

        @Override
        public int getCount() {
            return mData.length;
        }

        @Override
        public String getItem(int position) {
            return mData[position];
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0; the click handler works from position and getItem instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycles convertView when one is passed in and only rebinds its text.
            if (null == convertView) convertView = View.inflate(getContext(), R.layout.include_card_location_item, null);
            TextView textView = convertView.findViewById(R.id.card_location_text);
            textView.setText(mData[position]);
            return convertView;
        }
    }

    //区域点击选择
    private void areaSelect() {
        // Sub-area picker for 滨海新区: the four names here map to their own area codes when the user
        // confirms.
        final String[] arr = new String[]{"塘沽区", "汉沽区", "大港区", "天津港区"};
        final View view = View.inflate(this, R.layout.include_traffic_jam_type_popup, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final NumberPickerView pickerView = view.findViewById(R.id.type_select_view);
        TextView textView = view.findViewById(R.id.leixing_id);
        textView.setText("请选择具体区域");
        // The second argument lets the picker wrap around, so scrolling past the last name returns
        // to the first.
        pickerView.setDisplayedValues(arr, true);
        view.findViewById(R.id.select_jam_type_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling leaves areaName as it was before the picker opened.
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.select_jam_type_over).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the displayed name at the current position; since all four names are
                // matched, confirming always assigns an areaName.
                areaSlect = pickerView.getContentByCurrValue();
                if (areaSlect.equals("塘沽区")) {
                    areaName = "01218";
                } else if (areaSlect.equals("汉沽区")) {
                    areaName = "01220";
                } else if (areaSlect.equals("大港区")) {
                    areaName = "01222";
                } else if (areaSlect.equals("天津港区")) {
                    areaName = "02001";
                }
                popupWindow.dismiss();
            }
        });
        View  mParent = View.inflate(this, R.layout.jubao_activity, null);
        popupWindow.showAtLocation(mParent, Gravity.NO_GRAVITY, 0, 0);
    }
}
