/*
 * Holds the error codes that request callbacks receive and the addresses used for requests. Most
 * endpoints are built by appending a path such as login.do to BASE_URL; a few are complete
 * addresses of their own, and FINE, JUDGE and QUERY extend YLBASE. Interface fields are implicitly
 * public, static and final. Each is a constant string expression, so each is a compile-time
 * constant.
 */
package com.example.trafficmanager3.net;

public interface NetConstants {
    /**
     * Passed as the first argument of RequestCallback.onResult. A failed request gives
     * ERROR_NETWORK_ISSUE, a null parsed body gives ERROR_UNKNOWN, and an exception while handling
     * the body gives ERROR_JSON_PARSE.
     */
    enum NetErrorCode {
        ERROR_SUCCESS, ERROR_NETWORK_ISSUE, USER_TOKEN_ERROR, ERROR_JSON_PARSE, ERROR_UNKNOWN
    }

    /**
     * Ends with a slash, so every derived path is appended without one; for example, LOGIN is this
     * value followed by login.do. Because these are compile-time constants, classes that use them
     * hold copies of the values, and changing one means recompiling those classes too.
     */
    String BASE_URL = "https://traffic-api.example/PalmViolationInfo/";
    /**
     * Ends with '#', so FINE, JUDGE and QUERY add to the fragment of the page address, which a
     * browser keeps on the client side and does not send to the server.
     */
    String YLBASE = "https://traffic-web.example:8443/Tmss/mobile/index.html#";
    String GET_VRCODE = BASE_URL + "getVrCode.do";

    //检验手机是否注册
    String CHECKREGUSER = BASE_URL + "checkRegUser.do";
    //注册用户
    String REGUSER = BASE_URL + "regUser.do";
    //用户登录
    String LOGIN = BASE_URL + "login.do";
    /**
     * A complete address on the same host, not built from BASE_URL, so it does not follow changes
     * to BASE_URL.
     */
    String SUBWAY_LINE = "https://traffic-api.example/subwayLine.jsp";
    String GET_USER_INFO = BASE_URL + "userinfo.do";
    String GET_PUSH_LIST = BASE_URL + "getPushLog.do";
    //添加车辆
    String AND_CARS = BASE_URL + "addCars.do";
    String GET_CARS = BASE_URL + "myCar.do";
    //添加服务车辆
    String ADD_SERVICE_CAR = BASE_URL + "addAgentCars.do";
    //获取服务车辆列表
    String GET_CAR_LIST_BY_SERVICE = BASE_URL + "myCarInfo.do";
    String DELETE_CAR = BASE_URL + "deleteCar.do";
    //删除服务车辆
    String DELETE_SERVICE_CAR = BASE_URL + "deleteAgentCar.do";
    //获取开关信息
    String GET_PUSH_INFO = BASE_URL + "getPushInfo.do";
    //更新开关信息
    String UPDATE_PUSH_INFO = BASE_URL + "updatePushInfo.do";
    String FLOW_EXCHANGE = BASE_URL + "flowExchange.do";
    String DOWNLOAD = BASE_URL + "download.do";
    //获取流量信息
    String GET_FLOW_INFO = BASE_URL + "getFlowRate.do";
    String GET_SELLER_LIST = BASE_URL + "bussinessInfo.do";
    String GET_CHECK_SITE_LIST = BASE_URL + "monitoringStationInfoV2.do";
    String GET_SERVICE_PRICE = BASE_URL + "pickUp.do";
    /**
     * Also a complete address outside the BASE_URL path.
     */
    String LIFE_BAIDU = "https://traffic-api.example/lifKeysFirst.do";
    //反馈意见
    String FEED_BACK = BASE_URL + "feedbackInfo.do";
    String QUERYREPORTINFOFORINTERFACE = BASE_URL + "queryReportInfoForInterface.do";
    String REPORTDATILS = BASE_URL + "getSIllegalTypeList.do";
    //轮播广告
    String GET_BANNER_INFO = BASE_URL + "bannerInfo.do";
    String SNS_LIST = BASE_URL + "infoDetails.do";
    //查询天气
    String WEATHER_INFO = BASE_URL + "weatherInfo.do";
    //查询交通播报
    String TRAFFIC_BROADCAST = BASE_URL + "trafficBroadcast.do";
    String TAKE_PHOTO = BASE_URL + "keyNews.do";
    String GET_SPLASH_INFO = BASE_URL + "splashInfo.do";
    //手机是否存在
    String GETSAPPUSERBYPHONE = BASE_URL + "getSAppuserByPhone.do";
    //编辑个人信息
    String EDITSAPPUSERBYENCRYPTPHONE = BASE_URL + "editSAppuserByEncryptPhone.do";
    //注册一
    String REGISTER_ONE = BASE_URL + "registerOne.do";
    String GET_REGISTER_INFO = BASE_URL + "getRegisterInfo.do";
    //获取违章类型默认值
    String GETSILLEGALTYPEDEFAULT = BASE_URL + "getSIllegalTypeDefault.do";
    String GETHPLXLIST = BASE_URL + "getHplxList.do";
    //获取限行信息
    String LIMIT_LIST = BASE_URL + "LimitLineAndNum.do";
    String GET_DROP_LIST = BASE_URL + "dropDownList.do";
    //修改头像
    String UPDATE_USER_HEAD = BASE_URL + "userIfoImg.do";
    //上传照片
    String IMAGE_UPLOAD = BASE_URL + "upload.json";
    //获取施工信息
    String CONSTRUCTION_INFO = BASE_URL + "constructionInfo.do";
    //获取验证信息
    String YLYZ = BASE_URL + "ylyz.do";
    String USERHELP = BASE_URL + "userhelp.do";
    String YLDRIVER = BASE_URL + "yldriver.do";
    /**
     * Like IMAGE_UPLOAD, this path ends in .json rather than .do.
     */
    String IMAGE_INPUT_STREAM = BASE_URL + "getImge.json";
    //驾驶证学习
    String DRIVER_LEARN = "https://traffic-api.example:8443/mpc/ui3.do?method=linkJkxx&flag=0&id=appid&os=android";
    String GET_EXPY_INFO = BASE_URL + "expyInfo.do";
    //实时路况
    String REAL_TIME_TRAFFIC = BASE_URL + "realTimeTraffic.do";
    //查看实时路况
    String GET_REAL_TIME_PIC = BASE_URL + "getViewPic.do";
    String MOVING_HELP = BASE_URL + "movingHelp.do";
    String BREAK_DETAIL = BASE_URL + "breakInfo.do";
    String TRAVEL_BOOK = BASE_URL + "travelBook.do";
    //反馈信息
    String REPORTPROBLEMINFO = BASE_URL + "reportProblemInfo.do";
    //生成订单
    String CREATE_ORDER = BASE_URL + "createOrder.do";
    //APP支付
    String APP_PAY = BASE_URL + "appPay.do";
    //用户注销
    String USERCANCEL = BASE_URL + "userCancel.do";
    //检测版本
    String CHECKVERSION=BASE_URL+"checkVersion.do";
    //订单列表
    String ORDER_LIST=BASE_URL+"myOrders.do";
    //车驾管业务
    String FINE=YLBASE+"fine/";
    /**
     * JUDGE and QUERY, like FINE above, end with a slash so that a further route segment can be
     * appended inside the fragment.
     */
    String JUDGE=YLBASE+"judge/";
    String QUERY=YLBASE+"query/";

    //订单详情
    String ORDER_DETAIL = BASE_URL+"orderDetail.do";
    //增加驾驶人
    String ADD_DRIVER = BASE_URL+"addDriver.do";
    //我的驾驶人
    String GET_DRIVER = BASE_URL+"myDriver.do";
    //删除驾驶人
    String DELETE_DRIVER = BASE_URL+"deleteDriver.do";
    //订单评价
    String ORDER_APPRAISE = BASE_URL+"orderAppraise.do";
}
