/*
 * Builds the home screen: onCreateView inflates the layout, initView binds the banner pager, the
 * weather and driving-restriction text, the shortcut buttons and a nine-entry grid menu, and
 * initData then fills the banner and weather from the network. Weather is shown first from the row
 * cached in the local database, then replaced and re-cached when a fresh request succeeds;
 * pull-to-refresh reruns initData. Click handlers open feature screens, several only after the
 * host MainActivity's login check, and violation payment loads the stored user and first bound
 * driver license before opening an agreement screen. onActivityResult takes a scanner result and
 * posts the decrypted user token to the scanned address when it starts with the app's server base.
 */
package com.example.trafficmanager3.fragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ansen.http.net.HTTPCaller;
import com.example.trafficmanager3.R;
import com.example.trafficmanager3.activity.AddDriverActivity;
import com.example.trafficmanager3.activity.AgreementActivity;
import com.example.trafficmanager3.activity.BuildInfoActivity;
import com.example.trafficmanager3.activity.ExpyStatusActivity;
import com.example.trafficmanager3.activity.LimitListActivity;
import com.example.trafficmanager3.activity.LoginActivity;
import com.example.trafficmanager3.activity.MainActivity;
import com.example.trafficmanager3.activity.MoveCarHelpActivity;
import com.example.trafficmanager3.activity.MyCarDriverActivity;
import com.example.trafficmanager3.activity.NaviPlanActivity;
import com.example.trafficmanager3.activity.RealTimeTraffic;
import com.example.trafficmanager3.activity.RoutePlanActivity;
import com.example.trafficmanager3.activity.TakePhotoActivity;
import com.example.trafficmanager3.activity.TrafficBookActivity;
import com.example.trafficmanager3.activity.TrafficBroadcastActivity;
import com.example.trafficmanager3.activity.WebViewActivity;
import com.example.trafficmanager3.adpter.HomeBannerAdapter;
import com.example.trafficmanager3.adpter.HomeMenuAdapter;
import com.example.trafficmanager3.entity.BannerInfo;
import com.example.trafficmanager3.entity.DriverInfo;
import com.example.trafficmanager3.entity.HomeItemSelect;
import com.example.trafficmanager3.entity.UserInfo;
import com.example.trafficmanager3.entity.WeatherInfo;
import com.example.trafficmanager3.net.NetConstants;
import com.example.trafficmanager3.net.NetManager;
import com.example.trafficmanager3.net.NetService;
import com.example.trafficmanager3.utils.ConfigUtils;
import com.example.trafficmanager3.utils.DBHelper;
import com.example.trafficmanager3.utils.Loading;
import com.example.trafficmanager3.utils.SecurityEncode;
import com.example.trafficmanager3.utils.ToastUtil;
import com.example.trafficmanager3.utils.Utils;
import com.example.trafficmanager3.views.IndicatorView;
import com.example.trafficmanager3.views.WeatherImage;

import io.github.lizhangqu.coreprogress.ProgressUIListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

@SuppressWarnings("unchecked")
public class HomeFragment extends BaseFragment implements View.OnClickListener,
		SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

	/**
	 * onActivityResult only processes results that come back with this request code.
	 */
	public static final int REQUEST_CODE = 111;
	private ViewPager mBanner;//首页轮播
	private IndicatorView mBannerIndicator;//轮播的小圆点
	private SwipeRefreshLayout mRefreshLayout;
	private WeatherImage mWeatherIco;
	private TextView mTempWeek;//温度
	private TextView mWeatherOther;
	private TextView mTodayRules;//限行
	private TextView mTomorrowRules;
	private MainActivity mActivity;
	private ProgressDialog progressDialog;
	private TextView textKefe;

	private String[] perms = new String[]{
			Manifest.permission.WRITE_EXTERNAL_STORAGE
	};
	/**
	 * onRequestPermissionsResult only reads grant results for this request code.
	 */
	private final int PERMS_REQUEST_CODE = 200;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	/**
	 * Created in initView before initData runs, so the banner callback can hand its list to it.
	 */
	private HomeBannerAdapter mAdapter;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, 
	                         @Nullable ViewGroup container, 
	                         @Nullable Bundle savedInstanceState) {
		// Inflated with no parent view; initView must run before initData because the network
		// callbacks write into the views that initView binds.
		View parent = View.inflate(getContext(), R.layout.fragment_home, null);
		initView(parent);
		initData();
		return parent;
	}

	//版本更新方法
	private void startUpload(String downloadUrl) {
		// Downloads downloadUrl to the path from Utils.getSaveFilePath behind a non-cancelable
		// horizontal progress dialog, then opens the result as an install package.
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);    //设置样式
		progressDialog.setMessage("正在下载最新版本");
		progressDialog.setCancelable(false);


		//执行下载
		String fileSavePath = Utils.getSaveFilePath(downloadUrl);
		HTTPCaller.getInstance().downloadFile(downloadUrl, fileSavePath, null, new ProgressUIListener() {
			@Override
			public void onUIProgressStart(long totalBytes) {
				// Progress is counted in bytes cast to int, and the dialog appears only once the
				// total size is known.
				progressDialog.setMax((int) totalBytes);
				progressDialog.show();
			}

			@Override
			public void onUIProgressChanged(long numBytes, long totalBytes, float percent, float speed) {
				// Each progress callback moves the bar to the bytes received so far, on the same
				// scale as the maximum set at start.
				progressDialog.setProgress((int) numBytes);
			}

			@Override
			public void onUIProgressFinish() {
				Toast.makeText(getActivity(), "下载完成", Toast.LENGTH_LONG).show();
				// The dialog is dismissed before the installer is launched, so it does not stay
				// over the next screen.
				progressDialog.dismiss();

				//打开下载的文件
				openAPK(fileSavePath);
			}
		});
	}

	private void openAPK(String fileSavePath) {
		// From Android N on, a file URI may not be handed to another app, so the file is wrapped
		// in a FileProvider content URI with temporary read permission; older versions pass the
		// plain file URI.
		File file = new File(fileSavePath);
		Uri uri;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			uri = FileProvider.getUriForFile(getActivity(), "com.ansen.checkupdate.fileprovider", file);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			uri = Uri.fromFile(file);
		}
		// The package-archive MIME type lets the system installer take the intent.
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		startActivity(intent);
	}

	@Override
	public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {

		boolean storageAccepted = false;
		switch (permsRequestCode) {

			case PERMS_REQUEST_CODE:
				// Counts as granted only when the result array is non-empty and its first entry is
				// granted; an empty array, as from a cancelled request, counts as refused.
				storageAccepted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
				break;
		}

	}


	private void initData() {
		// The host is cast to MainActivity, so this fragment must live in that activity; the click
		// handlers call its checkLogin.
		mActivity = (MainActivity) getActivity();
		NetManager.getInstance().getBannerInfo(new NetManager.RequestCallback() {
			@Override
			public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
				if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
					// On success data is the banner list; the indicator is bound to the pager only
					// after the adapter has the data.
					List<BannerInfo> bannerInfo = Utils.cast(data);
					//网络请求成功
					mAdapter.setData(bannerInfo);
					mBannerIndicator.setViewPager(mBanner);
				}
			}
		});

		//先从从本地数据库中查（本地数据库的刷新只有在天气刷新成功时才可以更新）
		List<WeatherInfo> weatherInfos = DBHelper.getInstance().getSession().getWeatherInfoDao()
				.loadAll();
		// Only the first cached row is read; the table keeps at most one row because a successful
		// refresh deletes all rows before inserting.
		if (weatherInfos.size() != 0) {
			WeatherInfo info = weatherInfos.get(0);
			inflateWeather(info);
		}

		NetManager.getInstance().getWeatherInfo(new NetManager.RequestCallback() {
			@Override
			public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
				mRefreshLayout.setRefreshing(false);//无论网络是否请求成功，都应该设为 false
				if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
					//网络请求成功
					WeatherInfo info = Utils.cast(data);
					inflateWeather(info);
					// Replace rather than append, keeping the single cached row that the next load
					// shows before the network answers.
					DBHelper.getInstance().getSession().getWeatherInfoDao().deleteAll();
					DBHelper.getInstance().getSession().getWeatherInfoDao().insert(info);
				}
			}
		});
	}

	private void inflateWeather(WeatherInfo info) {
		// With lowest 12 and highest 20 this gives "12~20℃", and the weekday from Utils.getWeekDay
		// is appended after a space.
		String temp = info.getLowestTemp() + "~" + info.getMaxTemp() + "℃";

		String tempWeek = temp + " " + Utils.getWeekDay();
		mTempWeek.setText(tempWeek);

		// The suggestion text is followed by the car-wash word, then the air-quality value as text
		// from Utils.pm2String.
		String hint = info.getSuggest() + "洗车 " + Utils.pm2String(info.getAirQuality());
		mWeatherOther.setText(hint);

		String today = "今日限行：" + info.getTodayRule();
		mTodayRules.setText(today);

		String tomorrow = "明日限行：" + info.getTomorrowRule();
		mTomorrowRules.setText(tomorrow);

		// The icon bitmap is picked by Utils.getWeatherIco from the weather field.
		mWeatherIco.setImageBitmap(Utils.getWeatherIco(getContext(), info.getWeather()));
	}

	private void initView(View parent) {
		// textKefe is the customer-service label; onClick opens the dialer for it.
		textKefe = parent.findViewById(R.id.kefudianhua);
		textKefe.setOnClickListener(this);
		mBanner = parent.findViewById(R.id.home_banner_pager);
		mBannerIndicator = parent.findViewById(R.id.view_pager_indicator);
		mAdapter = new HomeBannerAdapter(getContext());
		mBanner.setAdapter(mAdapter);//设置adapter

		mWeatherIco = parent.findViewById(R.id.weather_ico);
		mTempWeek = parent.findViewById(R.id.temp_weak);
		mWeatherOther = parent.findViewById(R.id.weather_other_info);
		mTodayRules = parent.findViewById(R.id.today_limit);
		mTomorrowRules = parent.findViewById(R.id.tomorrow_limit);
		mRefreshLayout = parent.findViewById(R.id.refresh_parent);


		// These shortcut views share this fragment's onClick, which dispatches on view id.
		parent.findViewById(R.id.my_card).setOnClickListener(this);
		parent.findViewById(R.id.ruling_pay).setOnClickListener(this);
		parent.findViewById(R.id.a_key_photo).setOnClickListener(this);
		parent.findViewById(R.id.seller_select).setOnClickListener(this);
		parent.findViewById(R.id.limit_parent).setOnClickListener(this);
		//首页中间九宫格
		ArrayList<HomeItemSelect> selects = new ArrayList<>();
		// The order of entries fixes the positions that onItemClick switches on, so adding or
		// reordering items must be mirrored there.
		selects.add(new HomeItemSelect(R.mipmap.traffic_conditions, "高速路况"));
		selects.add(new HomeItemSelect(R.mipmap.traffic_real_time, "实时路况"));
		selects.add(new HomeItemSelect(R.mipmap.traffic_navi, "智能导航"));
		selects.add(new HomeItemSelect(R.mipmap.traffic_broadcast, "路况直播"));
		selects.add(new HomeItemSelect(R.mipmap.traffic_indication, "出行换乘"));
		selects.add(new HomeItemSelect(R.mipmap.traffic_phone, "移车求助"));
		selects.add(new HomeItemSelect(R.mipmap.traffic_learn, "驾考学习"));
		selects.add(new HomeItemSelect(R.mipmap.traffic_book, "出行路书"));
		selects.add(new HomeItemSelect(R.mipmap.home_construction_info, "施工信息"));
		HomeMenuAdapter adapter = new HomeMenuAdapter(getContext(), selects);
		//九宫格
		GridView menu = parent.findViewById(R.id.home_menu_grid);
		menu.setAdapter(adapter);
		menu.setOnItemClickListener(this);
		//刷新控件
		mRefreshLayout.setOnRefreshListener(this);
		//设置刷新控件进度颜色
		mRefreshLayout.setColorScheme(
				android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light
		);

		//banner监听事件
		mAdapter.setOnItemClickListener(new HomeBannerAdapter.OnItemClickListener() {
			@Override
			public void onClick(View view, BannerInfo data) {
				// Banners without a target URL do nothing when tapped; the web screen gets an
				// empty title.
				if (!TextUtils.isEmpty(data.getTargetUrl())) {
					Intent intent = new Intent(getContext(), WebViewActivity.class);
					intent.putExtra("INTENT_WEB_LOAD_URL", data.getTargetUrl());
					intent.putExtra("INTENT_WEB_TITLE", "");
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.limit_parent://限行
				Intent limit = new Intent(getContext(), LimitListActivity.class);
				startActivity(limit);
				break;
			case R.id.my_card://我的车证
				// When checkLogin returns false nothing is opened here.
				if (mActivity.checkLogin()) {
					Intent openCardIntent = new Intent(getContext(), MyCarDriverActivity.class);
					startActivity(openCardIntent);
				}
				break;
			case R.id.ruling_pay://违章缴费
				rulingPay();

				break;
			case R.id.seller_select:
				Intent life = new Intent(getContext(), WebViewActivity.class);
				// Opens a fixed address in the web screen with a resource title and INTENT_GO_BACK
				// set to true.
				life.putExtra("INTENT_WEB_LOAD_URL", "https://traffic.example/lifKeysFirst.do");
				life.putExtra("INTENT_WEB_TITLE", getString(R.string.traffic_life_baidu));
				life.putExtra("INTENT_GO_BACK", true);
				startActivity(life);
				break;
			case R.id.a_key_photo://快拍停车
				if (mActivity.checkLogin()) {
					Intent takePhoto = new Intent(getContext(), TakePhotoActivity.class);
					startActivity(takePhoto);
				}
				break;
			case R.id.kefudianhua://客服电话
			{
				// ACTION_DIAL only fills in the number in the dialer without placing the call, so
				// no call permission is needed.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:000-00000000"));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
			break;

		}
	}

	/**
	 * 违章缴费需要驾驶证信息
	 */
	private void rulingPay() {
		//首先从数据库获取用户信息
		final List<UserInfo> infos = DBHelper.getInstance().getSession().getUserInfoDao().loadAll();
		// Login is judged here by whether any UserInfo row is stored, not by checkLogin.
		if (infos.size() == 0) {
			//没有用户信息，需要登陆
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			startActivity(intent);
		} else {
			//已经登陆了
			Loading.getInstance().loading(getActivity());
			//需要获取驾驶证信息
			NetManager.getInstance().getDriver(new NetManager.RequestCallback() {
				@Override
				public void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params) {
					// The loading overlay is removed first on every outcome; if the fragment
					// detached while waiting, getContext is null and nothing is started.
					Loading.getInstance().remove();
					if (getContext() == null) {
						return;
					}
					if (errorCode == NetConstants.NetErrorCode.ERROR_SUCCESS) {
						//取第一条驾驶证信息
						List<DriverInfo> list = Utils.cast(data);
						// Only the first driver record is used, paired with the phone number of
						// the first stored user.
						if (list.size() != 0) {
							DriverInfo info = list.get(0);
							UserInfo userInfo = infos.get(0);
							// The web intent is not started here; it travels as the INTENT extra
							// of the AgreementActivity intent, next to the license fields.
							Intent rule = new Intent(getContext(), WebViewActivity.class);
							rule.putExtra("INTENT_WEB_TITLE", getString(R.string.break_rule_payment));
							rule.putExtra("INTENT_WEB_MODEL",true);
							Intent agree = new Intent(getContext(), AgreementActivity.class);
							agree.putExtra("INTENT",rule);
							agree.putExtra("idCard", info.getIdCard());
							agree.putExtra("fileNum", info.getFileNum());
							agree.putExtra("phoneNum", userInfo.getPhoneNum());
							agree.putExtra("name", info.getDriverName());
							agree.putExtra("idBack", info.getBankId());
							startActivity(agree);



						}else {
							// An empty license list and a failed request both lead to the same
							// toast and the add-driver screen.
							ToastUtil.showToast("需要绑定驾驶证");
							Intent intent = new Intent(getContext(), AddDriverActivity.class);
							startActivity(intent);
						}
					} else {
						ToastUtil.showToast("需要绑定驾驶证");
						Intent intent = new Intent(getContext(), AddDriverActivity.class);
						startActivity(intent);
					}
				}
			});
		}
	}

	@Override
	public void onRefresh() {
		// Reloads both banner and weather; only the weather callback turns the refresh spinner
		// off.
		initData();
	}

	//首页中间九宫格点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions follow the entry order built in initView; only positions 5 and 6 require
		// login.
		switch (position) {
			case 0://高速路况
			{
				Intent exty = new Intent(getContext(), ExpyStatusActivity.class);
				startActivity(exty);
			}
			break;
			case 1://实时路况
			{
				Intent realTime = new Intent(getContext(), RealTimeTraffic.class);
				startActivity(realTime);
			}
			break;
			case 2://智能导航
			{
				Intent navi = new Intent(getContext(), NaviPlanActivity.class);
				startActivity(navi);
			}
			break;
			case 3://路况直播
			{
				Intent broadcast = new Intent(getContext(), TrafficBroadcastActivity.class);
				startActivity(broadcast);
			}
			break;
			case 4://出行换乘
			{
				Intent routePlan = new Intent(getContext(), RoutePlanActivity.class);
				startActivity(routePlan);
			}
			break;
			case 5://移车求助
			{
				if (mActivity.checkLogin()) {
					Intent move = new Intent(getContext(), MoveCarHelpActivity.class);
					startActivity(move);
				}
			}
			break;
			case 6://驾考学习
			{
				if (mActivity.checkLogin()) {
					// Opens a fixed address in the web screen with a resource title and
					// INTENT_GO_BACK set to true.
					Intent learn = new Intent(getContext(), WebViewActivity.class);
					learn.putExtra("INTENT_WEB_LOAD_URL",
							"https://traffic.example:8443/mpc/ui3.do?method=linkJkxx&flag=0&id=appid&os=android");
					learn.putExtra("INTENT_WEB_TITLE", getString(R.string.traffic_learn));
					learn.putExtra("INTENT_GO_BACK", true);
					startActivity(learn);
				}
			}
			break;
			case 7://出行路书
			{
				Intent book = new Intent(getContext(), TrafficBookActivity.class);
				startActivity(book);
			}
			break;
			case 8://施工信息
			{
				Intent build = new Intent(getContext(), BuildInfoActivity.class);
				startActivity(build);
			}
			break;
		}
	}

	//以下为二维码部分和扫描后结果返回
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results with any other request code, null data or no extras are ignored.
		if (requestCode == REQUEST_CODE) {
			//处理扫描结果
			if (null != data) {
				Bundle bundle = data.getExtras();
				if (bundle == null) {
					return;
				}
				// result_type 1 carries the scanned string, 2 is reported as a parse failure, and
				// other values do nothing.
				if (bundle.getInt("result_type") == 1) {
					String result = bundle.getString("result_string");
					//只把 token 发给本应用的服务器
					if (!result.startsWith(NetService.resolve(NetConstants.BASE_URL))) {
						Toast.makeText(getContext(), "解析二维码失败", Toast.LENGTH_LONG).show();
						return;
					}
					Random r = new Random();
					KJHttp kjh = new KJHttp();
					HttpParams params = new HttpParams();

					// The stored token is DES-decrypted before it is sent; if decryption throws,
					// the trace is printed and the token parameter stays null.
					String tokenJ = ConfigUtils.getUserToken(getContext());

					String key = "YOUR_DES_KEY";
					String tokenjiemi = null;
					try {
						tokenjiemi = SecurityEncode.desDecrypt(tokenJ, key);

					} catch (Exception e) {
						e.printStackTrace();
					}
					params.put("token", tokenjiemi);
					// A random int is sent as shuijishu together with the token.
					params.put("shuijishu", r.nextInt());
					kjh.post(result, params, new HttpCallBack() {
						@Override
						public void onSuccess(String json) {
							super.onSuccess(json);
							//返回值内容
							JSONObject jsonObject = null;
							// A parse error leaves jsonObject null, which is passed to onFailure
							// with code -1, so the user sees the connection-failure toast.
							try {
								jsonObject = JSON.parseObject(json);
							} catch (com.alibaba.fastjson.JSONException e) {
								e.printStackTrace();
							}
							if (jsonObject == null) {
								onFailure(-1, json);
								return;
							}
							// Statuses 1, 2 and 3 each show the server's msg, and any other status
							// shows nothing; getIntValue yields 0 when status is absent.
							int status = jsonObject.getIntValue("status");
							String msg = jsonObject.getString("msg");
							Log.e("statusstatus", status + "");
							Log.e("msgmsg", msg + "");
							if (status == 1) {
								ToastUtil.showToast(msg);
							} else if (status == 2) {
								ToastUtil.showToast(msg);
							} else if (status == 3) {
								ToastUtil.showToast(msg);
							}

						}

						@Override
						public void onFailure(int errorNo, String strMsg) {
							super.onFailure(errorNo, strMsg);
							// Shown both for transport failures and for responses that could not
							// be parsed as JSON.
							ToastUtil.showToast("连接失败！");
						}
					});
				} else if (bundle.getInt("result_type") == 2) {
					Toast.makeText(getContext(), "解析二维码失败", Toast.LENGTH_LONG).show();
				}
			}
		}
	}
}
