/*
 * Builds the app's JSON request bodies and sends them over one shared OkHttp client. Each public
 * request method asks a matching builder for its body, appends a yyyyMMddHHmmss stamp to a fixed
 * URL that ends in "time=", and passes the result to postJson. The upgrade query is the exception:
 * it puts its values into the URL and goes through getJson as a GET. Both senders check
 * connectivity first, then enqueue the call and report the result to the caller's
 * MyHttpResponseHandler. Most builders read the stored openid from MySharedPreferences and send
 * the user back to login when it is empty.
 */
package com.renrinor.checkvoice.http.myhttp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.crycheck.tools.VersionTools;
import com.renrinor.checkvoice.R;
import com.renrinor.checkvoice.common.AppManager;
import com.renrinor.checkvoice.common.MyApplication;
import com.renrinor.checkvoice.model.QueryWaveLog;
import com.renrinor.checkvoice.model.RegisterParam;
import com.renrinor.checkvoice.model.SignUpParam;
import com.renrinor.checkvoice.model.UploadWaveLog;
import com.renrinor.checkvoice.ui.UIHelper;
import com.renrinor.checkvoice.utils.MySharedPreferences;
import com.renrinor.checkvoice.utils.MyUtils;
import com.renrinor.checkvoice.utils.SPTools;
import com.larksmart.sdk.commen.ToastTools;
import com.larksmart.sdk.tools.LogUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class MyHttpClient {
    /**
     * Content type for every POST body built by postJson.
     */
    public static final MediaType MyJSON = MediaType.parse("application/json; charset=utf-8");
    public static final int PAGE_SIZE = 20;
    private static final String TAG = MyHttpClient.class.getSimpleName();
    private static final String UTF_8 = "UTF-8";
    // 连接超时
    private static final int CONNECT_TIME_OUT = 10;
    private static final MediaType MEDIA_TYPE = MediaType.parse("text/plain;");
    // 写入超时
    private static final int WRITE_TIME_OUT = 60;
    // 读取超时
    private static final int READ_TIME_OUT = 60;
    /**
     * Applied to the dispatcher after build; OkHttp queues any further concurrent calls to the
     * same host until a slot frees.
     */
    private static final int MAX_REQUESTS_PER_HOST = 10;
    // 请求头部
    private static final String HTTP_UPGRADE_HEAD = "http://www.api-host.example:8080/v1/query?appid=mobileapp&sign=test&openid=";
    /**
     * Shared by register and login; the server tells them apart by the "method" field in the body.
     */
    private static final String HTTP_LOGINANDREGISTER = "http://www.api-host.example:8080/v1/useradmin?sign=test&appid=mobileapp&time=";
    /**
     * Shared by activity sign-up and activity query.
     */
    private static final String HTTP_ACTIVITY_HEAD = "http://www.api-host.example:8080/v1/activity?sign=test&soft=crycheckapp&appid=mobileapp&time=";
    /**
     * Shared by wave-log upload, query and update and by score add and query; only the body's
     * "method" differs.
     */
    private static final String HTTP_UPLOADWAVLOGS = "http://www.api-host.example:8080/v1/crycheck?sign=test&appid=mobilesdk&time=";
    public static final String WAVEURL_HEAD = "http://www.upload-host.example/upload/crycollect/partner/";

    // client
    private static OkHttpClient client;

    // 静态代码段  整个应用程序中执行且执行一次
    static {
        // Runs once, when the class is first loaded, so every request shares one connection pool
        // and dispatcher.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 设置超时
        builder.connectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS);
        builder.writeTimeout(WRITE_TIME_OUT, TimeUnit.SECONDS);
        builder.readTimeout(READ_TIME_OUT, TimeUnit.SECONDS);
        // Added as a network interceptor, not an application interceptor, so it sees each real
        // network exchange and chain.connection() is available to it.
        builder.networkInterceptors().add(new LoggingInterceptor());
        client = builder.build();
        client.dispatcher().setMaxRequestsPerHost(MAX_REQUESTS_PER_HOST);
    }

    /**
     * 判断网络是否连接
     */
    public static boolean isNetworkAvailable() {
        // Stays false unless an active network is both available and connected; any exception
        // while querying the service also yields false.
        boolean netState = false;
        try {
            ConnectivityManager con = (ConnectivityManager) MyApplication.getInstance()
                    .getSystemService(Context.CONNECTIVITY_SERVICE); // 创建网络管理器
            NetworkInfo activeNetInfo = con.getActiveNetworkInfo();
            if (activeNetInfo != null && activeNetInfo.isAvailable() && activeNetInfo.isConnected()) {
                netState = true;
            }
        } catch (Exception e) {
            Log.v("ConnectivityManager", e.getMessage());
        }
        return netState;
    }


    /**
     * GET请求
     */
    public static void getJson(String url, final MyHttpResponseHandler handler) {
        // With no network the caller only gets a toast, and the handler is never called, so
        // callers must not wait on a reply in that case.
        if (!isNetworkAvailable()) {
            Toast.makeText(MyApplication.getInstance(), R.string.no_network_connection_toast,
                    Toast.LENGTH_SHORT).show();
        } else {
            Request request = new Request.Builder().url(url).build();
            Call call = client.newCall(request);
            // The call runs on OkHttp's dispatcher thread, so the handler's send methods are
            // invoked off the main thread.
            call.enqueue(new Callback() {

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The Response is handed over as is; its body is not read or closed here.
                    handler.sendSuccessMessage(response);
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    // Covers connection, timeout and cancellation failures; HTTP error statuses
                    // still arrive through onResponse.
                    handler.sendFailureMessage(call.request(), e);
                }
            });
        }
    }

    public static void postJson(String url, JSONObject params, final MyHttpResponseHandler handler) {
        if (!isNetworkAvailable()) {
            Toast.makeText(MyApplication.getInstance(), R.string.no_network_connection_toast,
                    Toast.LENGTH_SHORT).show();
        } else {
            // fastjson's toString serialises the whole object tree, nested "params" included, into
            // the JSON text that is sent.
            RequestBody body = RequestBody.create(MyJSON, params.toString());
            // 只记录方法名，请求体可能包含密码
            LogUtil.d(TAG, String.valueOf(params.get("method")));
            Request request = new Request.Builder().url(url).post(body).build();
            client.newCall(request).enqueue(new Callback() {

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    handler.sendSuccessMessage(response);
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    handler.sendFailureMessage(call.request(), e);
                }

            });
        }
    }

    // 注册
    public static void registerRequest(Context context, RegisterParam param, MyHttpResponseHandler httpResponseHandler) {
        // The stamp uses the device's default time zone and locale, and a new formatter is created
        // on each call. Every sender below repeats this same sequence.
        JSONObject requestParam = getRegisterRequest(context, param);

        // 获取系统当间与日期
        Date currentTime = new Date();
        // 设置格式化字符串格式
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        // 日期格式化
        String dateString = formatter.format(currentTime);
        postJson(HTTP_LOGINANDREGISTER + dateString, requestParam, httpResponseHandler);
    }

    // 注册活动
    public static void signUpActivityRequest(Context context, SignUpParam param, MyHttpResponseHandler httpResponseHandler) {
        // Goes to the activity endpoint; the body carries the stored openid and the current
        // activity id.
        JSONObject requestParam = getRegisterActivityRequest(context, param);

        // 获取系统当间与日期
        Date currentTime = new Date();
        // 设置格式化字符串格式
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        // 日期格式化
        String dateString = formatter.format(currentTime);
        postJson(HTTP_ACTIVITY_HEAD + dateString, requestParam, httpResponseHandler);
    }

    // 查询活动
    public static void queryActivityRequest(MyHttpResponseHandler httpResponseHandler) {
        // Same endpoint as sign-up, with "method" set to queryactivity.
        JSONObject requestParam = queryActityRequestJson();

        // 获取系统当间与日期
        Date currentTime = new Date();
        // 设置格式化字符串格式
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        // 日期格式化
        String dateString = formatter.format(currentTime);
        postJson(HTTP_ACTIVITY_HEAD + dateString, requestParam, httpResponseHandler);
    }

    // 登录
    public static void loginRequest(Context context, String username, String psw, MyHttpResponseHandler httpResponseHandler) {
        JSONObject requestParam = getLoginRequest(context, username, psw);

        // 获取系统当间与日期
        Date currentTime = new Date();
        // 设置格式化字符串格式
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        // 日期格式化
        String dateString = formatter.format(currentTime);
        // Same endpoint as registration; only the body's method and params differ.
        postJson(HTTP_LOGINANDREGISTER + dateString, requestParam, httpResponseHandler);
    }

    //上传录音日志
    public static void uploadWaveLogs(List<UploadWaveLog> uploadWaveLogs, MyHttpResponseHandler httpResponseHandler) {
        JSONObject requestParam = getUpLoadWaveLogs(uploadWaveLogs);
        //获取系统当间与日期
        Date currentTime = new Date();
        //设置格式化字符串格式
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        //日期格式化
        String dateString = formatter.format(currentTime);
        // This endpoint and the four senders after it all share one URL prefix.
        postJson(HTTP_UPLOADWAVLOGS + dateString, requestParam, httpResponseHandler);
    }

    //查询录音log
    public static void queryWaveLog(int page, String mac, String beginTime, String endTime, MyHttpResponseHandler httpResponseHandler) {
        JSONObject requestParam = getQueryWaveLogRequest(page, mac, beginTime, endTime);
        //获取系统当间与日期
        Date currentTime = new Date();
        //设置格式化字符串格式
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        //日期格式化
        String dateString = formatter.format(currentTime);
        postJson(HTTP_UPLOADWAVLOGS + dateString, requestParam, httpResponseHandler);
    }

    // 更新警告
    public static void updateWaveLogs(QueryWaveLog queryWaveLog, MyHttpResponseHandler httpResponseHandler) {
        JSONObject requestParam = getUpdateWaveLogs(queryWaveLog);
        //获取系统当间与日期
        Date currentTime = new Date();
        //设置格式化字符串格式
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        //日期格式化
        String dateString = formatter.format(currentTime);
        postJson(HTTP_UPLOADWAVLOGS + dateString, requestParam, httpResponseHandler);
    }

    // 增加积分
    public static void addScoreRequest(int score, String reason, MyHttpResponseHandler httpResponseHandler) {
        JSONObject requestParam = getAddScoreRequest(score, reason);
        //获取系统当间与日期
        Date currentTime = new Date();
        //设置格式化字符串格式
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        //日期格式化
        String dateString = formatter.format(currentTime);
        postJson(HTTP_UPLOADWAVLOGS + dateString, requestParam, httpResponseHandler);
    }

    // 查询积分
    public static void queryScore(MyHttpResponseHandler httpResponseHandler) {
        JSONObject requestParam = getScoreRequest();
        //获取系统当间与日期
        Date currentTime = new Date();
        //设置格式化字符串格式
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        //日期格式化
        String dateString = formatter.format(currentTime);
        postJson(HTTP_UPLOADWAVLOGS + dateString, requestParam, httpResponseHandler);
    }

    // 查询更新信息
    public static void queryUpgradeInfo(Context context, MyHttpResponseHandler httpResponseHandler) {

        // An empty stored openid is replaced by the literal "queryupdate", so the URL always
        // carries a non-empty openid.
        String openId = MySharedPreferences.getInstance().getString(SPTools.KEY_OPENID, "");
        if (openId.length() == 0)
            openId = "queryupdate";
        //获取系统当间与日期
        Date currentTime = new Date();
        //设置格式化字符串格式
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        //日期格式化
        String dateString = formatter.format(currentTime);
        //拼接URL
        String url = HTTP_UPGRADE_HEAD + openId + "&soft=crycheckapp&version=" + VersionTools.getStrVersionCodeByVersionName(context) + "&time=" + dateString;
        // A GET with every value in the query string; no JSON body is built for this request.
        getJson(url, httpResponseHandler);

    }

    public static JSONObject getRegisterRequest(Context context, RegisterParam param) {
        JSONObject mainJson = new JSONObject();
        // fastjson turns the bean's properties into a nested JSONObject, which becomes the
        // "params" member.
        JSONObject parms = (JSONObject) JSON.toJSON(param);
        mainJson.put("id", MyHttpRequestID.ID_HTTP_REGISTER);
        mainJson.put("method", "mobileappuserregister");
        mainJson.put("protocolver", "1.00");
        mainJson.put("m_os", "android");
        mainJson.put("m_macaddr", MyUtils.getMac(context));
        mainJson.put("params", parms);
        return mainJson;
    }

    public static JSONObject getRegisterActivityRequest(Context context, SignUpParam param) {
        JSONObject mainJson = new JSONObject();
        JSONObject parms = (JSONObject) JSON.toJSON(param);
        mainJson.put("id", MyHttpRequestID.ID_HTTP_REGISTERACTIVITY);
        mainJson.put("method", "registactivity");
        // 用户信息过期
        if (MySharedPreferences.getInstance().getString(SPTools.KEY_OPENID, "").length() == 0) {
            UIHelper.showLogin(AppManager.getAppManager().currentActivity());
            ToastTools.long_Toast(AppManager.getAppManager().currentActivity(), "用户信息已过期，请重新登录");
            AppManager.getAppManager().finishAllActivity();
        }
        mainJson.put("openid", MySharedPreferences.getInstance().getString(SPTools.KEY_OPENID, ""));
        // MyApplication's queryActivityAlartinfo must already be non-null here, or this line
        // throws NullPointerException.
        mainJson.put("activityid", MyApplication.getInstance().queryActivityAlartinfo.getActivityID());
        mainJson.put("params", parms);
        return mainJson;
    }


    public static JSONObject queryActityRequestJson() {
        JSONObject mainJson = new JSONObject();
        mainJson.put("id", MyHttpRequestID.ID_HTTP_QUERYACTIVITY);
        mainJson.put("method", "queryactivity");
        // 用户信息过期
        if (MySharedPreferences.getInstance().getString(SPTools.KEY_OPENID, "").length() == 0) {
            UIHelper.showLogin(AppManager.getAppManager().currentActivity());
            ToastTools.long_Toast(AppManager.getAppManager().currentActivity(), "用户信息已过期，请重新登录");
            AppManager.getAppManager().finishAllActivity();
        }
        // loginid comes from the stored username and falls back to an empty string.
        mainJson.put("loginid", MySharedPreferences.getInstance().getString(SPTools.KEY_USERNAME, ""));
        mainJson.put("openid", MySharedPreferences.getInstance().getString(SPTools.KEY_OPENID, ""));
        return mainJson;
    }

    public static JSONObject getLoginRequest(Context context, String username, String psw) {
        JSONObject mainJson = new JSONObject();
        LogUtil.d(TAG, "getLoginRequest 321");
        JSONObject parms = new JSONObject();
        LogUtil.d(TAG, "getLoginRequest 323");
        parms.put("loginid", username);
        LogUtil.d(TAG, "getLoginRequest 325");
        // The plain password goes into the body; postJson's log line prints only the method name.
        parms.put("password", psw);
        LogUtil.d(TAG, "getLoginRequest 327");
        parms.put("usertype", 2);
        mainJson.put("id", MyHttpRequestID.ID_HTTP_LOGIN);
        LogUtil.d(TAG, "getLoginRequest 330");
        mainJson.put("method", "mobileappuserlogin");
        LogUtil.d(TAG, "getLoginRequest 332");
        mainJson.put("protocolver", "1.00");
        mainJson.put("m_os", "android");
        mainJson.put("m_macaddr", MyUtils.getMac(context));
        mainJson.put("params", parms);
        return mainJson;
    }

    //增加积分
    public static JSONObject getAddScoreRequest(int score, String reason) {
        JSONObject mainJson = new JSONObject();
        mainJson.put("id", MyHttpRequestID.ID_HTTP_ADDSCORE);
        mainJson.put("method", "submitScore");

        // 用户信息过期
        if (MySharedPreferences.getInstance().getString(SPTools.KEY_OPENID, "").length() == 0) {
            UIHelper.showLogin(AppManager.getAppManager().currentActivity());
            ToastTools.long_Toast(AppManager.getAppManager().currentActivity(), "用户信息已过期，请重新登录");
            AppManager.getAppManager().finishAllActivity();
        }

        mainJson.put("openid", MySharedPreferences.getInstance().getString(SPTools.KEY_OPENID, ""));
        // score is sent as given; this builder does not check its sign or range.
        mainJson.put("score", score);
        mainJson.put("reason", reason);
        return mainJson;
    }

    //获取预警log的请求的json
    public static JSONObject getQueryWaveLogRequest(int page, String mac, String beginTime, String endTime) {
        JSONObject mainJson = new JSONObject();
        mainJson.put("id", MyHttpRequestID.ID_HTTP_GETWAVELOG);
        mainJson.put("method", "queryWaveLog");
        // The page number is sent as given, and perpage is fixed at PAGE_SIZE (20); for example,
        // page 2 with 20 per page is the server's second slice of 20 logs.
        mainJson.put("page", page);
        mainJson.put("perpage", PAGE_SIZE);

        // 用户信息过期
        if (MySharedPreferences.getInstance().getString(SPTools.KEY_OPENID, "").length() == 0) {
            UIHelper.showLogin(AppManager.getAppManager().currentActivity());
            ToastTools.long_Toast(AppManager.getAppManager().currentActivity(), "用户信息已过期，请重新登录");
            AppManager.getAppManager().finishAllActivity();
        }
        mainJson.put("openid", MySharedPreferences.getInstance().getString(SPTools.KEY_OPENID, ""));
        mainJson.put("begintime", beginTime);
        mainJson.put("endtime", endTime);
        return mainJson;
    }

    //获取积分的请求的json
    public static JSONObject getScoreRequest() {
        JSONObject mainJson = new JSONObject();
        mainJson.put("id", MyHttpRequestID.ID_HTTP_GETSCORE);
        mainJson.put("method", "queryScore");
        // 用户信息过期
        if (MySharedPreferences.getInstance().getString(SPTools.KEY_OPENID, "").length() == 0) {
            UIHelper.showLogin(AppManager.getAppManager().currentActivity());
            ToastTools.long_Toast(AppManager.getAppManager().currentActivity(), "用户信息已过期，请重新登录");
            AppManager.getAppManager().finishAllActivity();
        }

        mainJson.put("openid", MySharedPreferences.getInstance().getString(SPTools.KEY_OPENID, ""));
        return mainJson;
    }

    //上传预警log的请求的json
    public static JSONObject getUpLoadWaveLogs(List<UploadWaveLog> uploadWaveLogs) {
        System.out.println("List<javabean>转化示例开始----------");
        JSONObject mainJson = new JSONObject();
        JSONObject params = new JSONObject();

        mainJson.put("id", MyHttpRequestID.ID_HTTP_UPLOADWAVLOS);
        mainJson.put("method", "submitWaveLog");

        // 用户信息过期
        if (MySharedPreferences.getInstance().getString(SPTools.KEY_OPENID, "").length() == 0) {
            UIHelper.showLogin(AppManager.getAppManager().currentActivity());
            ToastTools.long_Toast(AppManager.getAppManager().currentActivity(), "用户信息已过期，请重新登录");
            AppManager.getAppManager().finishAllActivity();
        }

        mainJson.put("openid", MySharedPreferences.getInstance().getString(SPTools.KEY_OPENID, ""));
        // A null list is sent as an empty array, so the body always has "wavelogs": [], never
        // null. Each bean becomes one JSON object.
        JSONArray wavelogs = (JSONArray) JSON.toJSON(uploadWaveLogs == null ? new ArrayList<UploadWaveLog>() : uploadWaveLogs);// 调用fastjons的转换方法
        params.put("wavelogs", wavelogs);

        mainJson.put("params", params);
        // Logs the whole body, openid included, at debug level.
        LogUtil.d(TAG, mainJson.toString());
        return mainJson;
    }

    //更新提示状态  params
    public static JSONObject getUpdateWaveLogs(QueryWaveLog queryWaveLog) {
        System.out.println("List<javabean>转化示例开始----------");
        JSONObject mainJson = new JSONObject();
        JSONObject params = new JSONObject();

        mainJson.put("id", MyHttpRequestID.ID_HTTP_UPDATELOADWAVLOS);
        mainJson.put("method", "updateCrycheckLog");

        // 用户信息过期
        if (MySharedPreferences.getInstance().getString(SPTools.KEY_OPENID, "").length() == 0) {
            UIHelper.showLogin(AppManager.getAppManager().currentActivity());
            ToastTools.long_Toast(AppManager.getAppManager().currentActivity(), "用户信息已过期，请重新登录");
            AppManager.getAppManager().finishAllActivity();
        }

        mainJson.put("openid", MySharedPreferences.getInstance().getString(SPTools.KEY_OPENID, ""));
        // Unlike the other builders, the update values go at the top level, and "params" stays an
        // empty object.
        mainJson.put("crytype", queryWaveLog.getCrytype());
        mainJson.put("cryacttype", queryWaveLog.getCryacttype());
        mainJson.put("waveid", queryWaveLog.getId());
        mainJson.put("params", params);
        LogUtil.d(TAG, mainJson.toString());
        return mainJson;
    }

    /**
     * Logs each request's URL, connection and headers, then the response headers and the elapsed
     * time.
     */
    static class LoggingInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            long t1 = System.nanoTime();
            Log.i(TAG, String.format("Sending request %s on %s%n%s",
                    request.url(), chain.connection(), request.headers()));

            Response response = chain.proceed(request);

            long t2 = System.nanoTime();
            // nanoTime deltas are divided by 1e6 to give milliseconds; for example, 2,500,000 ns
            // is logged as 2.5ms.
            Log.i(TAG, String.format("Received response for %s in %.1fms%n%s",
                    response.request().url(), (t2 - t1) / 1e6d, response.headers()));

            return response;
        }
    }
}
