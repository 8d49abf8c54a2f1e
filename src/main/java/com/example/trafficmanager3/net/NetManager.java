/*
 * Singleton front end for every server call. Each public method builds an ordered form map with
 * params, picks a Parser for the reply, and passes both to the private post. post sends them
 * through NetService and turns the JSON status into one of three callback outcomes. Parsers differ
 * only in what becomes the data argument: the raw text, the data field as one object or as a list,
 * or another field.
 */
package com.example.trafficmanager3.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.trafficmanager3.entity.BannerInfo;
import com.example.trafficmanager3.entity.DriverInfo;
import com.example.trafficmanager3.entity.UserInfo;
import com.example.trafficmanager3.entity.WeatherInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 所有接口的请求。成功（status 为 1）时回调 ERROR_SUCCESS 和解析后的数据，
 * status 为 0（需要登录）时回调 USER_TOKEN_ERROR，其他 status 回调 ERROR_UNKNOWN 和原始 JSON。
 */
public class NetManager {
    private static final NetManager INSTANCE = new NetManager();

    public static NetManager getInstance() {
        return INSTANCE;
    }

    public interface RequestCallback {
        /**
         * params is varargs: on success it holds a single value, the reply's cookie field (which
         * may be null); the other outcomes pass an empty array.
         */
        void onResult(NetConstants.NetErrorCode errorCode, Object data, String... params);
    }

    /**
     * 把成功的回复转为交给回调的数据
     */
    private interface Parser {
        Object parse(JSONObject json, String result);
    }

    /**
     * 原始 JSON 文本
     */
    private static final Parser RAW = new Parser() {
        @Override
        public Object parse(JSONObject json, String result) {
            return result;
        }
    };

    /**
     * 回复中的 data，转为给定类型（list 为 true 时转为该类型的列表）
     */
    private static Parser data(final Class<?> type, final boolean list) {
        return new Parser() {
            @Override
            public Object parse(JSONObject json, String result) {
                // With list true, the data field is read as an array and each element is converted
                // to type; otherwise it is converted as a single object.
                return list ? json.getJSONArray("data").toJavaList(type) : json.getObject("data", type);
            }
        };
    }

    /**
     * Takes alternating keys and values, so the argument count must be even and every key a
     * String; an odd count throws ArrayIndexOutOfBoundsException. Values become text through
     * String.valueOf, so a wfxw of 2.0 is sent as "2.0", while null stays null and NetService then
     * leaves that field out. LinkedHashMap keeps the fields in call order.
     */
    private static Map<String, String> params(Object... keyValues) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1] == null ? null : String.valueOf(keyValues[i + 1]));
        }
        return map;
    }

    private void post(String url, Map<String, String> params, final Parser parser,
                      final int otherSuccessStatus, final RequestCallback callback) {
        NetService.getInstance().post(url, params, new AbsJsonHttpResponse(callback) {
            @Override
            protected void onSuccess(String result) {
                JSONObject json = JSON.parseObject(result);
                // getIntValue gives 0 when the status field is missing, so such a reply takes the
                // token-error path below.
                int status = json.getIntValue("status");
                // The shorter overload passes 1, which reduces this test to status == 1;
                // checkRegUser passes 2, so both 1 and 2 count as success there.
                if (status == 1 || status == otherSuccessStatus) {
                    callback.onResult(NetConstants.NetErrorCode.ERROR_SUCCESS, parser.parse(json, result),
                            json.getString("cookie"));
                } else if (status == 0) {
                    // The null fills the data argument, so params arrives as an empty array.
                    callback.onResult(NetConstants.NetErrorCode.USER_TOKEN_ERROR, null);
                } else {
                    // The raw reply text becomes the data, so the caller can read its own status
                    // or msg.
                    callback.onResult(NetConstants.NetErrorCode.ERROR_UNKNOWN, result);
                }
            }
        });
    }

    private void post(String url, Map<String, String> params, Parser parser, RequestCallback callback) {
        post(url, params, parser, 1, callback);
    }

    /**
     * 短信验证码：data 为验证码，params[0] 为会话 cookie
     */
    public void getVrCode(String phone, RequestCallback callback) {
        post(NetConstants.GET_VRCODE, params("phone", phone), new Parser() {
            @Override
            public Object parse(JSONObject json, String result) {
                // The data here is the msg field of the reply, not its data field.
                return json.getString("msg");
            }
        }, callback);
    }

    public void login(String phone, String vrCode, String cookie, String umToken, RequestCallback callback) {
        // A null cookie or umToken stays null in params and is then left out of the form by
        // NetService.
        post(NetConstants.LOGIN, params("phone", phone, "vrCode", vrCode, "cookie", cookie, "umToken", umToken),
                data(UserInfo.class, false), callback);
    }

    public void getBannerInfo(RequestCallback callback) {
        // An empty params map means only the token is sent, and only when one is set.
        post(NetConstants.GET_BANNER_INFO, params(), data(BannerInfo.class, true), callback);
    }

    public void getWeatherInfo(RequestCallback callback) {
        post(NetConstants.WEATHER_INFO, params(), data(WeatherInfo.class, false), callback);
    }

    public void getDriver(RequestCallback callback) {
        post(NetConstants.GET_DRIVER, params(), data(DriverInfo.class, true), callback);
    }

    public void addDriver(String driverName, String idCard, String fileNum, RequestCallback callback) {
        post(NetConstants.ADD_DRIVER, params("driverName", driverName, "idCard", idCard, "fileNum", fileNum),
                RAW, callback);
    }

    /**
     * 原始 JSON：status 1 未注册，2 已注册
     */
    public void checkRegUser(RequestCallback callback) {
        // Because 2 is passed, both statuses count as success, so the raw JSON reaches the
        // callback either way and the caller tells them apart by status.
        post(NetConstants.CHECKREGUSER, params(), RAW, 2, callback);
    }

    public void regUser(String name, String idNumber, RequestCallback callback) {
        post(NetConstants.REGUSER, params("name", name, "idNumber", idNumber), RAW, callback);
    }

    public void getSAppuserByPhone(RequestCallback callback) {
        post(NetConstants.GETSAPPUSERBYPHONE, params(), RAW, callback);
    }

    public void editSAppuserByEncryptPhone(String name, String cardid, RequestCallback callback) {
        post(NetConstants.EDITSAPPUSERBYENCRYPTPHONE, params("name", name, "cardid", cardid), RAW, callback);
    }

    /**
     * 驾驶人验证
     */
    public void yldriver(RequestCallback callback) {
        post(NetConstants.YLDRIVER, params(), RAW, callback);
    }

    /**
     * 绑定银行卡
     */
    public void addBackId(String phone, String bankNum, String userName, RequestCallback callback) {
        post(NetConstants.YLYZ, params("phone", phone, "bankNum", bankNum, "userName", userName), RAW, callback);
    }

    public void queryReportInfoForInterface(String page, RequestCallback callback) {
        post(NetConstants.QUERYREPORTINFOFORINTERFACE, params("page", page), RAW, callback);
    }

    public void getReportDatils(RequestCallback callback) {
        post(NetConstants.REPORTDATILS, params(), RAW, callback);
    }

    public void getHplxList(RequestCallback callback) {
        post(NetConstants.GETHPLXLIST, params(), RAW, callback);
    }

    /**
     * 默认车辆类型：原始 JSON，msg 为类型 id
     */
    public void getVidge(RequestCallback callback) {
        post(NetConstants.GETSILLEGALTYPEDEFAULT, params(), RAW, callback);
    }

    public void reportProblemInfo(String plateNumber, String vzdid, double wfxw, String address,
                                  double longitude, double latitude, String imgOne, String imgTwo,
                                  String imgThree, String paiTime, String reportTime, String areaName,
                                  RequestCallback callback) {
        // The doubles wfxw, longitude and latitude are sent as their String.valueOf text; image or
        // time fields that are null are dropped from the form.
        post(NetConstants.REPORTPROBLEMINFO, params("plateNumber", plateNumber, "vzdid", vzdid,
                "wfxw", wfxw, "address", address, "longitude", longitude, "latitude", latitude,
                "img1", imgOne, "img2", imgTwo, "img3", imgThree, "paiTime", paiTime,
                "reportTime", reportTime, "areaName", areaName), RAW, callback);
    }
}
