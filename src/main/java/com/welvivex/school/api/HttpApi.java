/*
 * Builds and sends every request the app makes to a single server endpoint. The server operation
 * is chosen by a "method" parameter, and the other inputs travel as name/value pairs. Each public
 * call starts a new parameter list and adds its own fields. It then lets addCommonParams append
 * the shared identity fields: keys, version, device id, and the current user and location when
 * present. The list goes to a get or post helper inherited from the adapter, which parses the
 * reply into the sample result object passed in. The city list, the common dictionary and the
 * featured data are also kept in the application's cache service under "apicache_" keys, each with
 * a save date that useableCache checks before reuse.
 */
package com.welvivex.school.api;

import android.text.TextUtils;

import cn.rick.core.bean.VersionInfo;
import cn.rick.core.bean.common.CommonResultInfo;
import cn.rick.core.constant.CorePreferences;
import cn.rick.core.http.HttpAPIAdapter;
import cn.rick.core.http.MD5Util;
import cn.rick.core.http.exception.HtppApiException;
import cn.rick.core.http.exception.HttpParseException;
import cn.rick.core.http.exception.NetworkUnavailableException;
import cn.rick.core.json.JSONArray;
import cn.rick.core.json.JSONObject;
import cn.rick.core.reflect.ReflectUtil;
import cn.rick.core.util.RefreshInfo;
import cn.rick.core.util.TimeUtil;
import cn.rick.core.util.store.CacheDBService;
import cn.rick.core.util.store.SharedPreferencesUtil;

import com.welvivex.school.application.FyApplication;
import com.welvivex.school.model.Bill;
import com.welvivex.school.model.CardInfo;
import com.welvivex.school.model.CityInfo;
import com.welvivex.school.model.ClassCourse;
import com.welvivex.school.model.CommonListResultInfo;
import com.welvivex.school.model.ConsultSignBean;
import com.welvivex.school.model.EarnTuitionBean;
import com.welvivex.school.model.GoldCoinBill;
import com.welvivex.school.model.HasHeadResult;
import com.welvivex.school.model.HomeDynamicBean;
import com.welvivex.school.model.LoginResultInfo;
import com.welvivex.school.model.Message;
import com.welvivex.school.model.Money;
import com.welvivex.school.model.News;
import com.welvivex.school.model.ReflectCommonResultInfo;
import com.welvivex.school.model.RegisterInfo;
import com.welvivex.school.model.School;
import com.welvivex.school.model.SchoolPhotoBean;
import com.welvivex.school.model.SignupedCommonBean;
import com.welvivex.school.model.Teacher;
import com.welvivex.school.tool.CommSelectOption;
import com.welvivex.school.tool.FilterListUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;

/**
 * Inherits from the adapter the helpers this class relies on: getWithObject, postWithObject,
 * getWithString, getListWithString, setEncode and CHARENCODE. The code here only assembles
 * parameters, picks GET or POST, picks the result type, and handles caching for a few calls.
 */
public class HttpApi extends HttpAPIAdapter {

    /**
     * Every request goes to this one endpoint. The system property "school.api.url" overrides the
     * built-in default, and it is read once, when the object is created.
     */
    private String baseUrl = System.getProperty("school.api.url", "http://www.school-app.example/school.php");
    /**
     * Sent as api_key by every addCommonParams variant and by getVerifyCode, which builds its
     * shared fields by hand.
     */
    private final String API_KEY = "android";
    /**
     * Sent as appkey next to API_KEY on every request, including multipart uploads.
     */
    private final String APP_KEY = "df_school";
    private SharedPreferencesUtil mPrefs;
    /**
     * Supplies the current user, location, version, device id, city, password and cache service.
     * Values are read when each call is made, so a login or location change affects only later
     * requests.
     */
    private FyApplication mApplication;

    public HttpApi(SharedPreferencesUtil mPrefs,
            FyApplication mApplication) {
        // The application is handed to the adapter base as well as kept here. Both references live
        // as long as this object.
        super(mApplication);
        this.mPrefs = mPrefs;
        this.mApplication = mApplication;
    }


    /**
     * 获取最新版本信息
     */
    @Override
    public VersionInfo getAppNewVersion() {
        // Stays null unless the request and the reflective copy both succeed. Every exception is
        // logged and swallowed, including a missing or non-object data field, so callers must
        // treat null as "no version info".
        VersionInfo info = null;
        List<NameValuePair> olist = new ArrayList<>();
        try {
            olist.add(new BasicNameValuePair("method", "common.checkVersion"));
            addCommonParams(olist);
            CommonResultInfo resultInfo = getWithObject(baseUrl, olist,
                    new CommonResultInfo());
            // The reply's data field is a JSON object in text form. It is parsed again and copied
            // by reflection onto a new VersionInfo.
            info = (VersionInfo) ReflectUtil.copy(VersionInfo.class,
                    new JSONObject(resultInfo.getData()));
        } catch (Exception e) {
            CorePreferences.ERROR(e);
        }
        return info;
    }

    /**
     * Map form of the page-size field. The size always comes from the shared
     * CorePreferences.avgpage setting, never from the caller.
     */
    @SuppressWarnings("unused")
    private void addPageInfo(Map<String, String> params) {
        params.put("pagesize", "" + CorePreferences.avgpage);
    }

    /**
     * List form used by every paged request in this class. Callers add "page" from their
     * RefreshInfo themselves. A request therefore pairs the caller's page number with the fixed
     * size avgpage.
     */
    private void addPageInfo(List<NameValuePair> olist) {
        olist.add(new BasicNameValuePair("pagesize", "" + CorePreferences.avgpage));
    }

    /**
     * Map form of the shared fields. User-dependent entries are added only when a user is logged
     * in, and coordinates only when a location is known.
     */
    @SuppressWarnings("unused")
    private void addCommonParams(Map<String, String> params) {
        if (mApplication.getCurrentUser() != null) {
            params.put("city", mApplication.getCurrentUser().getCity());
        }
        params.put("api_key", API_KEY);
        params.put("v", mApplication.getVersion());
        params.put("deviceid", mApplication.getDeviceIdentifier());
        params.put("appkey", APP_KEY);
        if (mApplication.getCurrentUser() != null) {
            params.put("phone",mApplication.getCurrentUser().getU_username());
            params.put("u_id",mApplication.getCurrentUser().getU_id());
        }
        if (mApplication.getLocation() != null) {
            params.put("u_lat",
                    String.valueOf(mApplication.getLocation().getLatitude()));
            params.put("u_long",
                    String.valueOf(mApplication.getLocation().getLongitude()));
        }
    }

    /**
     * Appends the fields that every list-based request carries. It also switches the inherited
     * adapter to UTF-8 on each call, which changes adapter state shared by every request made
     * through this object. Entries are appended, so any fields the caller added earlier stay in
     * front of these.
     */
    public void addCommonParams(List<NameValuePair> olist) {
        setEncode("UTF-8");
        // With no logged-in user, city, u_id and phone are all left out. Anonymous requests then
        // carry only the two keys, the version and the device id, plus coordinates when a location
        // is known.
        if (mApplication.getCurrentUser() != null) {
            olist.add(new BasicNameValuePair("city", mApplication.getCurrentUser()
                    .getCity()));
        }
        olist.add(new BasicNameValuePair("api_key", API_KEY));
        olist.add(new BasicNameValuePair("ver", mApplication.getVersion()));
        olist.add(new BasicNameValuePair("deviceid", mApplication
                .getDeviceIdentifier()));
        olist.add(new BasicNameValuePair("appkey", APP_KEY));
        if (mApplication.getCurrentUser() != null) {
            olist.add(new BasicNameValuePair("u_id", mApplication.getCurrentUser()
                    .getU_id()));
            olist.add(new BasicNameValuePair("phone", mApplication.getCurrentUser()
                    .getU_username()));
        }
        // Latitude and longitude are sent as decimal strings from String.valueOf, so 31.25 becomes
        // "31.25". Both are skipped together when the application has no location.
        if (mApplication.getLocation() != null) {
            olist.add(new BasicNameValuePair("u_lat",
                    String.valueOf(mApplication.getLocation().getLatitude())));
            olist.add(new BasicNameValuePair("u_long",
                    String.valueOf(mApplication.getLocation().getLongitude())));

        }
    }

    /**
     * Multipart counterpart used by the file uploads. Each text part is a StringBody in the
     * adapter's CHARENCODE charset. The declared UnsupportedEncodingException comes from building
     * those bodies, and the upload methods rethrow it as HtppApiException.
     */
    private void addCommonParams(MultipartEntity entity)
            throws UnsupportedEncodingException {
        if (mApplication.getCurrentUser() != null) {
            entity.addPart("city", new StringBody(mApplication.getCurrentUser()
                    .getCity(), Charset.forName(CHARENCODE)));
        }
        entity.addPart("api_key", new StringBody(API_KEY, Charset
                .forName(CHARENCODE)));
        entity.addPart("ver", new StringBody(mApplication.getVersion(), Charset
                .forName(CHARENCODE)));
        entity.addPart("deviceid", new StringBody(mApplication.getDeviceIdentifier(),
                Charset.forName(CHARENCODE)));
        entity.addPart("appkey", new StringBody(APP_KEY, Charset
                .forName(CHARENCODE)));
        if (mApplication.getCurrentUser() != null) {
            entity.addPart("u_id", new StringBody(mApplication.getCurrentUser()
                    .getU_id(), Charset.forName(CHARENCODE)));
        }
        if (mApplication.getLocation() != null) {
            entity.addPart("u_lat",
                    new StringBody(String.valueOf(mApplication.getLocation().getLatitude()),
                            Charset.forName(CHARENCODE)));
            entity.addPart("u_long",
                    new StringBody(String.valueOf(mApplication.getLocation().getLongitude()),
                            Charset.forName(CHARENCODE)));

        }
    }


    /**
     * 获取配置信息
     */
    public JSONObject getCommonDictInfo() {
        // The cache key is per city: city key "sh" gives "sh_common.getCommonDict", so switching
        // city never reuses another city's dictionary.
        String cacheKey = mApplication.getCityKey() + "_common.getCommonDict";
        // Cache first. getCacheResult returns an empty string for an entry older than its day, and
        // TextUtils.isEmpty below treats that the same as a missing entry.
        String result = getCacheResult(cacheKey);
        JSONObject jsonObject = null;
        try {
            // Recording where the value came from means the cache is rewritten only after a
            // network fetch. Reading from cache never refreshes the entry's save date, so a cached
            // dictionary still expires on schedule.
            boolean fromNet = TextUtils.isEmpty(result);
            if(fromNet) {//缓存为空，则从网络获取
                List<NameValuePair> list = new ArrayList<NameValuePair>();
                list.add(new BasicNameValuePair("method",
                        "common.getCommonDict"));
                addCommonParams(list);
                JSONObject json = new JSONObject(getWithString(baseUrl,list));
                // A reply whose result is not 1 leaves result empty. Nothing is then parsed or
                // cached, and the method returns null.
                if (json.getInt("result") == 1) {
                    result = json.getString("data");
                }
            }
            if (!TextUtils.isEmpty(result)){
                // The text is parsed before it is stored, so a body that is not a JSON object
                // throws into the catch and never reaches the cache.
                jsonObject = new JSONObject(result);
                if(fromNet){//从网络获取的需要从新存数缓存
                    setCacheResult(cacheKey, result);
                }
            }
        } catch (Exception e) {
            // Network errors, API errors and parse errors all end here, and the caller gets null
            // rather than an exception.
            CorePreferences.ERROR("获取配置信息出错", e);
        }
        return jsonObject;
    }

    /**
     * 获取验证码
     *
     * @return
     * @throws NetworkUnavailableException
     * @throws HttpParseException
     */
    public CommonResultInfo getVerifyCode(String phone, int type)
            throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        // Builds the shared fields by hand instead of calling addCommonParams. The phone therefore
        // comes from the argument, not from a logged-in user, and u_id and location are never
        // sent. type is sent as the decimal form of the caller's int.
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "user.sendAuthcode"));
        olist.add(new BasicNameValuePair("type", String.valueOf(type)));
        olist.add(new BasicNameValuePair("city", mApplication.getCityKey()));
        if (mApplication.getCurrentUser() != null) {
            olist.add(new BasicNameValuePair("city", mApplication.getCurrentUser()
                    .getCity()));
        }
        olist.add(new BasicNameValuePair("api_key", API_KEY));
        olist.add(new BasicNameValuePair("ver", mApplication.getVersion()));
        olist.add(new BasicNameValuePair("deviceid", mApplication
                .getDeviceIdentifier()));
        olist.add(new BasicNameValuePair("appkey", APP_KEY));
        olist.add(new BasicNameValuePair("phone", phone));
        return getWithObject(baseUrl, olist, new CommonResultInfo());
    }
    /**
     * 发送设备信息
     * @return
     * @throws HtppApiException
     * @throws NetworkUnavailableException
     * @throws HttpParseException
     */
    public CommonResultInfo sendDeviceInfo() throws HtppApiException,NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        // app_src is fixed for this client. Device and user identity come from addCommonParams, so
        // a call made before login reports the device without a u_id.
        olist.add(new BasicNameValuePair("method","push.sendDeviceInfo"));
        olist.add(new BasicNameValuePair("app_src","welvivex_user"));
        addCommonParams(olist);
        return getWithObject(baseUrl, olist, new CommonResultInfo());
    }

    /**
     * 登录
     *
     * @return
     * @throws NetworkUnavailableException
     * @throws HttpParseException
     */
    public LoginResultInfo login(String username, String password,
                                 boolean isneedtime) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("method", "user.login"));
        list.add(new BasicNameValuePair("username", username));
        // Only the MD5 hash from MD5Util leaves the device, not the typed password. Every password
        // field in this class is hashed the same way, so they all stay consistent with one
        // another.
        list.add(new BasicNameValuePair("password", MD5Util
                .GetMD5Code(password)));
        addCommonParams(list);
        // When isneedtime is true, the adapter's four-argument getWithObject overload is used with
        // 2000 as the extra argument. Otherwise the plain overload is used. Both fill a new
        // LoginResultInfo.
        return isneedtime ? getWithObject(baseUrl, list, new LoginResultInfo(),
                2000) : getWithObject(baseUrl, list, new LoginResultInfo());
    }

    /**
     * 找回密码
     *
     * @return
     * @throws NetworkUnavailableException
     * @throws HttpParseException
     */
    public CommonResultInfo getBackPassword(String phone, String password,
                                            String code) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("method", "user.password"));
        list.add(new BasicNameValuePair("phone", phone));
        // Only the new password is hashed. The code from getVerifyCode goes out exactly as
        // entered, next to the phone it was sent to.
        list.add(new BasicNameValuePair("newpass", MD5Util
                .GetMD5Code(password)));
        list.add(new BasicNameValuePair("code", code));
        addCommonParams(list);
        return getWithObject(baseUrl, list, new CommonResultInfo());
    }

    /**
     * 重设密码
     *
     * @return
     * @throws NetworkUnavailableException
     * @throws HttpParseException
     */
    public CommonResultInfo resetPassword(String oldpassword, String password)
            throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("method", "user.changePassword"));
        // The old and new passwords are hashed the same way as at login, so pre_pwd holds the same
        // value that login would have sent for that password.
        list.add(new BasicNameValuePair("pre_pwd", MD5Util
                .GetMD5Code(oldpassword)));
        list.add(new BasicNameValuePair("password", MD5Util
                .GetMD5Code(password)));
        addCommonParams(list);
        return getWithObject(baseUrl, list, new CommonResultInfo());
    }

    /**
     * 注册
     *
     * @return
     * @throws NetworkUnavailableException
     * @throws HttpParseException
     */
    public LoginResultInfo register(RegisterInfo info) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "user.register"));
        // Follows login's scheme: the phone number is the username and the password is MD5-hashed.
        // The reply is parsed into a LoginResultInfo, the same type login returns.
        olist.add(new BasicNameValuePair("password", MD5Util.GetMD5Code(info
                .getPassword())));
        olist.add(new BasicNameValuePair("username", info.getPhone()));
        olist.add(new BasicNameValuePair("code", info.getCode()));
        addCommonParams(olist);
        return getWithObject(baseUrl, olist, new LoginResultInfo());
    }

    /**
     * 获取城市配置信息
     *
     * @return
     * @throws NetworkUnavailableException
     */
    public List<CityInfo> getCityConfig() throws HtppApiException,
            NetworkUnavailableException {
        // Network first, cache second, the reverse of getCommonDictInfo. A good reply is used and
        // cached. A network or API failure, or a result other than 1, falls back to a cached list
        // that is still within its day. Returns null when neither source has data, when the array
        // is empty, or on any parse failure.
        List<CityInfo> list = null;
        try {
            String result = "";
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("method", "home.getCityList"));
            addCommonParams(params);
            boolean readFromCache = false;
            try {
                JSONObject json = new JSONObject(getWithString(baseUrl, params));
                if (json.getInt("result") == 1) {
                    result = json.getString("data");
                }
            } catch (NetworkUnavailableException | HtppApiException e) {
                // 无网络或请求失败时读取缓存
                CorePreferences.ERROR(e);
            }
            // result is still empty only when the request failed or its result was not 1. Only
            // then is the cache read, and readFromCache keeps that copy from being written back
            // with a fresh date.
            if (StringUtils.isEmpty(result)) {
                result = getCacheResult("getCityList");
                readFromCache = true;
            }
            // An expired cache entry also arrives here as an empty string, so a device that has
            // been offline for more than a day gets null.
            if(TextUtils.isEmpty(result)){
                CorePreferences.ERROR("Failed to load city list.");
                return null;
            }
            JSONArray resultArray = new JSONArray(result);
            // An empty array is rejected before anything is cached, so a blank reply never
            // replaces a good cached list.
            if(resultArray.length() == 0){
                CorePreferences.ERROR("Server returned empty city list.");
                return null;
            }
            // getListWithString maps the array text to CityInfo objects. The network copy is saved
            // under "getCityList" only after that succeeds. That is the same entry
            // getVirtualCityCache reads directly.
            list = getListWithString(result, new CityInfo());
            if(!readFromCache){
                setCacheResult("getCityList", result);
            }
        } catch (Exception e) {
            // JSON errors and any exception other than the two handled above land here, leaving
            // list null.
            CorePreferences.ERROR("Failed to load city list.",e);
        }
        return list;
    }

    /**
     * Rebuilds an object from JSON text, using the runtime class of the sample t as the target of
     * ReflectUtil.copy. t must therefore be non-null. Any failure, including text that is not a
     * JSON object, is rethrown as HtppApiException with the cause attached.
     */
    public <T> T getWithObjectFromJsonStr_app(String jsonStr, T t)
            throws HtppApiException {
        try {
            @SuppressWarnings("unchecked")
            Class<T> c = (Class<T>) t.getClass();
            return (T) ReflectUtil.copy(c, new JSONObject(jsonStr));
        } catch (Exception e) {
            throw new HtppApiException("getWithObject occurs exception", e);
        }
    }

    /**
     * 通过筛选器封装请求参数
     *
     * @param util
     * @param olist
     */
    private void addFilterUtils(
            FilterListUtil<String, CommSelectOption> util, List<NameValuePair> olist) {
        // A null filter adds nothing. Each selected entry becomes one field, named by its map key,
        // with the option's id as the value. The "all" entry is skipped: a map holding all and
        // area (id "5") adds only area=5.
        if (util != null) {
            Iterator<Map.Entry<String, CommSelectOption>> ite = util.getSelectMap()
                    .entrySet().iterator();
            while (ite.hasNext()) {
                Map.Entry<String, CommSelectOption> entry = ite.next();
                if (!entry.getKey().equals("all")) {
                    olist.add(new BasicNameValuePair(entry.getKey(), entry
                            .getValue().getId()));
                }
            }
        }
    }


    /**
     * 获取Banner资讯
     *
     * @throws NetworkUnavailableException
     * @throws HttpParseException
     * @throws HtppApiException
     */
    public HasHeadResult getAD() throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        // Sends no fields of its own. The city, user and location from addCommonParams are the
        // only inputs.
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "home.getAdList"));
        addCommonParams(olist);
        return getWithObject(baseUrl, olist, new HasHeadResult());
    }

    /**
     * 机构详情页面广告
     *
     * @throws NetworkUnavailableException
     * @throws HttpParseException
     * @throws HtppApiException
     */
    public HasHeadResult getSchoolAD(String schoolId) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "school.getAdList"));
        // The school id goes out as s_id, the field name used by all the school-scoped calls
        // below.
        olist.add(new BasicNameValuePair("s_id", schoolId));
        addCommonParams(olist);
        return getWithObject(baseUrl, olist, new HasHeadResult());
    }

    /**
     * 获取首页精选数据
     *
     * @throws HtppApiException
     */
    public HasHeadResult getFeaturedDataList() throws HtppApiException {
        // Unlike most calls here, network and parse errors are logged and swallowed, so the cache
        // can stand in for a failed request.
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "home.getFeaturedDataList"));
        addCommonParams(olist);
        HasHeadResult resultObj = null;
        try {
            resultObj = getWithObject(baseUrl, olist,
                    new HasHeadResult());
        } catch (Exception e) {
            CorePreferences.ERROR(e);
        }
        String method = "home.getFeaturedDataList";
        // This key uses getCity(), while getCommonDictInfo uses getCityKey(). The entry for city X
        // is therefore "X_home.getFeaturedDataList".
        String cacheKey = mApplication.getCity() + "_" + method;
        // Only a reply with result 1 is cached, by turning the parsed HasHeadResult back into JSON
        // text. Any other reply, or a failed request, falls back to a cache entry still within its
        // day, and otherwise to null.
        if (resultObj != null && resultObj.getResult() == 1) {
            setCacheResult(cacheKey, new JSONObject(resultObj).toString());
        } else {
            String result = getCacheResult(cacheKey);
            if (!TextUtils.isEmpty(result)) {
                // The cached text is turned back into a HasHeadResult. A corrupt entry makes this
                // throw HtppApiException out of the method, the only exception it lets through.
                resultObj = getWithObjectFromJsonStr_app(result,
                        new HasHeadResult());
            } else {
                resultObj = null;
            }
        }
        return resultObj;
    }

    /**
     * 获取筛选器
     *
     * @throws HttpParseException
     * @throws NetworkUnavailableException
     * @throws HtppApiException
     */
    public HasHeadResult getFilterDic(String type) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        // type picks the dictionary: "school", "course", "news" or "try_listen". Any other value,
        // including null, adds no method field, so only the shared fields are sent.
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        if ("school".equals(type)) {
            olist.add(new BasicNameValuePair("method", "school.getFilterDic"));
        } else if ("course".equals(type)) {
            olist.add(new BasicNameValuePair("method", "course.getFilterDic"));
        } else if ("news".equals(type)) {
            olist.add(new BasicNameValuePair("method", "news.getFilterDic"));
        } else if ("try_listen".equals(type)) {
            olist.add(new BasicNameValuePair("method", "try_listen.getFilterDic"));
        }
        addCommonParams(olist);
        return getWithObject(baseUrl, olist, new HasHeadResult());
    }

    /**
     * 机构列表
     *
     * @return
     * @throws HttpParseException
     * @throws NetworkUnavailableException
     * @throws HtppApiException
     */
    public HasHeadResult getSchoolList(
            RefreshInfo refreshInfo, FilterListUtil<String, CommSelectOption> util,String keywords)
            throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        // Fields go out in this order: method, page, optional keywords, shared fields, pagesize,
        // then one field per selected filter. Empty or null keywords are left out because of
        // StringUtils.isEmpty.
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "school.getListByFilter"));
        // refreshInfo must be non-null. Its page field is sent as a decimal string and paired with
        // the fixed pagesize from addPageInfo.
        olist.add(new BasicNameValuePair("page", String.valueOf(refreshInfo.page)));
        if (!StringUtils.isEmpty(keywords)) {
            olist.add(new BasicNameValuePair("keywords", keywords));
        }
        addCommonParams(olist);
        addPageInfo(olist);
        addFilterUtils(util, olist);
        return getWithObject(baseUrl, olist, new HasHeadResult());
    }
    /**
     * 品牌机构列表
     * @return
     * @throws HtppApiException
     * @throws NetworkUnavailableException
     * @throws HttpParseException
     */
    public ReflectCommonResultInfo<List<School>> getBrandSchoolList() throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        // Sends no page or filter fields. The reply is parsed into a ReflectCommonResultInfo typed
        // for a School list.
        olist.add(new BasicNameValuePair("method", "school.getBrandList"));
        addCommonParams(olist);
        return getWithObject(baseUrl, olist, new ReflectCommonResultInfo<List<School>>());
    }

    /**
     * 获取机构详情信息
     *
     * @param schoolId
     * @return
     * @throws HttpParseException
     * @throws NetworkUnavailableException
     * @throws HtppApiException
     */
    public HasHeadResult getUserInfoById(String schoolId)
            throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        // The argument is sent as s_id to the user.getUserInfo method.
        olist.add(new BasicNameValuePair("method", "user.getUserInfo"));
        olist.add(new BasicNameValuePair("s_id", schoolId));
        addCommonParams(olist);
        return getWithObject(baseUrl, olist, new HasHeadResult());
    }

    /**
     * 获取课程列表信息
     *
     * @param refreshInfo
     * @return
     * @throws HttpParseException
     * @throws NetworkUnavailableException
     * @throws HtppApiException
     */
    public HasHeadResult getCourseList(
            RefreshInfo refreshInfo, FilterListUtil<String, CommSelectOption> util,
            String course_type,String keywords) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        // course_type is sent as type, and keywords as keywords, each only when non-empty. Filters
        // from util are appended last, after the page size.
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "course.getList"));
        olist.add(new BasicNameValuePair("page", String.valueOf(refreshInfo.page)));
        if (!StringUtils.isEmpty(course_type)) {
            olist.add(new BasicNameValuePair("type", course_type));
        }
        if (!StringUtils.isEmpty(keywords)) {
            olist.add(new BasicNameValuePair("keywords", keywords));
        }
        addCommonParams(olist);
        addPageInfo(olist);
        addFilterUtils(util, olist);
        return getWithObject(baseUrl, olist,
                new HasHeadResult());
    }

    /**
     * 获取课程详情
     *
     * @param courseId
     * @return
     * @throws HttpParseException
     * @throws NetworkUnavailableException
     * @throws HtppApiException
     */
    public HasHeadResult getCourseDetailById(String courseId)
            throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        // Course ids travel as c_id here, as in the sign-up, coupon, collect and refresh calls.
        olist.add(new BasicNameValuePair("method", "course.getDetail"));
        olist.add(new BasicNameValuePair("c_id", courseId));
        addCommonParams(olist);
        return getWithObject(baseUrl, olist, new HasHeadResult());
    }

    /**
     * 获取资讯列表
     *
     * @param refreshInfo
     * @param keywords
     * @return
     * @throws HttpParseException
     * @throws NetworkUnavailableException
     * @throws HtppApiException
     */

    public HasHeadResult getNewsList(RefreshInfo refreshInfo, String keywords,
                                     String type) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        // Same shape as getJobList: page, optional keywords and type, shared fields, then
        // pagesize. There is no filter support.
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "news.getList"));
        olist.add(new BasicNameValuePair("page", String.valueOf(refreshInfo.page)));
        if (!StringUtils.isEmpty(keywords)) {
            olist.add(new BasicNameValuePair("keywords", keywords));
        }
        if (!StringUtils.isEmpty(type)) {
            olist.add(new BasicNameValuePair("type", type));
        }
        addCommonParams(olist);
        addPageInfo(olist);
        return getWithObject(baseUrl, olist, new HasHeadResult());
    }

    /**
     * 获取资讯详情
     *
     * @param newsID
     * @param type
     * @return
     * @throws HttpParseException
     * @throws NetworkUnavailableException
     * @throws HtppApiException
     */
    public HasHeadResult getNewsDetailById(String newsID, String type)
            throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        // Items of type "preferential_activity" come from the discount API, with the id sent as
        // d_id and no type field. Every other type, even null, goes to news.getDetail with both
        // type and n_id.
        if ("preferential_activity".equals(type)) {
            olist.add(new BasicNameValuePair("method", "discount.getDetail"));
            olist.add(new BasicNameValuePair("d_id", newsID));
        } else {
            olist.add(new BasicNameValuePair("method", "news.getDetail"));
            olist.add(new BasicNameValuePair("type", type));
            olist.add(new BasicNameValuePair("n_id", newsID));
        }
        addCommonParams(olist);
        return getWithObject(baseUrl, olist, new HasHeadResult());
    }

    /**
     * 优惠活动新闻列表
     *
     * @param refreshInfo
     * @param keywords
     * @return
     * @throws HttpParseException
     * @throws NetworkUnavailableException
     * @throws HtppApiException
     */
    public HasHeadResult getPreferentialActivityNewsList(
            RefreshInfo refreshInfo, String keywords) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        // Paged discount list. An empty or null keywords value sends no keywords field.
        olist.add(new BasicNameValuePair("method", "discount.getList"));
        olist.add(new BasicNameValuePair("page", String.valueOf(refreshInfo.page)));
        if (!StringUtils.isEmpty(keywords)) {
            olist.add(new BasicNameValuePair("keywords", keywords));
        }
        addCommonParams(olist);
        addPageInfo(olist);
        return getWithObject(baseUrl, olist, new HasHeadResult());
    }

    /**
     * 获取线上课程表
     *
     * @return
     * @throws HttpParseException
     * @throws NetworkUnavailableException
     * @throws HtppApiException
     */
    public ReflectCommonResultInfo<List<ClassCourse>> getClassCourseListBySid(
            String schoolId) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        // Uses the same course.getList method as getCourseList but scopes it by s_id, with no
        // page, pagesize or filter fields. The reply is parsed into a typed ClassCourse list
        // instead of a HasHeadResult.
        olist.add(new BasicNameValuePair("method", "course.getList"));
        olist.add(new BasicNameValuePair("s_id", schoolId));
        addCommonParams(olist);
        return getWithObject(baseUrl, olist,
                new ReflectCommonResultInfo<List<ClassCourse>>());
    }

    /**
     * 获取老师列表信息
     *
     * @param refreshInfo
     * @return
     * @throws HttpParseException
     * @throws NetworkUnavailableException
     * @throws HtppApiException
     */

    public HasHeadResult getTeacherListBySid(RefreshInfo refreshInfo,
                                             String schoolId) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        // This overload sends page but no pagesize, unlike the other paged lists. The one-argument
        // overload below sends neither and returns a typed Teacher list.
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "teacher.getList"));
        olist.add(new BasicNameValuePair("s_id", schoolId));
        olist.add(new BasicNameValuePair("page", String.valueOf(refreshInfo.page)));
        addCommonParams(olist);
        return getWithObject(baseUrl, olist, new HasHeadResult());
    }

    /**
     * 获取老师列表信息
     *
     * @return
     * @throws HttpParseException
     * @throws NetworkUnavailableException
     * @throws HtppApiException
     */
    public ReflectCommonResultInfo<List<Teacher>> getTeacherListBySid(
            String schoolId) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        // No paging fields at all. The reply is parsed into a ReflectCommonResultInfo typed for a
        // Teacher list.
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "teacher.getList"));
        olist.add(new BasicNameValuePair("s_id", schoolId));
        addCommonParams(olist);
        return getWithObject(baseUrl, olist,new ReflectCommonResultInfo<List<Teacher>>());
    }

    /**
     * 获取老师详情页面信息
     *
     * @param t_id
     * @return
     * @throws HttpParseException
     * @throws NetworkUnavailableException
     * @throws HtppApiException
     */
    public HasHeadResult getTeacherDetailById(String t_id)
            throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "teacher.getDetail"));
        // The teacher id travels as t_id, as it does in deleteTeacher.
        olist.add(new BasicNameValuePair("t_id", t_id));
        addCommonParams(olist);
        return getWithObject(baseUrl, olist, new HasHeadResult());
    }

    /**
     * 获取试听列表信息
     *
     * @param refreshInfo
     * @return
     * @throws HttpParseException
     * @throws NetworkUnavailableException
     * @throws HtppApiException
     */
    public HasHeadResult getTryListenInfoList(
            RefreshInfo refreshInfo, FilterListUtil<String, CommSelectOption> util,String keywords)
            throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        // Same field order as getSchoolList: page, optional keywords, shared fields, pagesize,
        // then filters.
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "try_listen.getListByFilter"));
        olist.add(new BasicNameValuePair("page", String.valueOf(refreshInfo.page)));
        if (!StringUtils.isEmpty(keywords)) {
            olist.add(new BasicNameValuePair("keywords", keywords));
        }
        addCommonParams(olist);
        addPageInfo(olist);
        addFilterUtils(util, olist);
        return getWithObject(baseUrl, olist, new HasHeadResult());
    }

    /**
     * 获取试听详情页面信息
     *
     * @param tId
     * @return
     * @throws HttpParseException
     * @throws NetworkUnavailableException
     * @throws HtppApiException
     */
    public HasHeadResult getTryListenInfoDetailById(String tId)
            throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        // The try-listen id is sent as t_id, the same name submitTryListenSign uses.
        olist.add(new BasicNameValuePair("method", "try_listen.getDetailById"));
        olist.add(new BasicNameValuePair("t_id", tId));
        addCommonParams(olist);
        return getWithObject(baseUrl, olist, new HasHeadResult());
    }

    /**
     * 问老师（联系机构）信息提交
     *
     * @return
     * @throws UnsupportedEncodingException
     * @throws HttpParseException
     * @throws NetworkUnavailableException
     * @throws HtppApiException
     */
    public HasHeadResult submitConsult(ConsultSignBean consult)
            throws HtppApiException, NetworkUnavailableException,
            HttpParseException, UnsupportedEncodingException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        // Uses postWithObject rather than getWithObject, like the other calls here that carry text
        // typed by the user. The bean's s_id, name, tel and content are sent under the same names.
        olist.add(new BasicNameValuePair("method", "user.consultSchool"));
        olist.add(new BasicNameValuePair("s_id", consult.getS_id()));
        olist.add(new BasicNameValuePair("name", consult.getName()));
        olist.add(new BasicNameValuePair("tel", consult.getTel()));
        olist.add(new BasicNameValuePair("content", consult.getContent()));
        addCommonParams(olist);
        return postWithObject(baseUrl, olist, new HasHeadResult());
    }

    /**
     * 课程报名信息提交
     *
     * @return
     * @throws UnsupportedEncodingException
     * @throws HttpParseException
     * @throws NetworkUnavailableException
     * @throws HtppApiException
     */
    public HasHeadResult submitCourseSign(ConsultSignBean consult)
            throws HtppApiException, NetworkUnavailableException,
            HttpParseException, UnsupportedEncodingException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        // Course sign-up sends only c_id, name and tel from the bean. Its s_id and content are not
        // read here.
        olist.add(new BasicNameValuePair("method", "user.CourseSignIn"));
        olist.add(new BasicNameValuePair("c_id", consult.getC_id()));
        olist.add(new BasicNameValuePair("name", consult.getName()));
        olist.add(new BasicNameValuePair("tel", consult.getTel()));
        addCommonParams(olist);
        return postWithObject(baseUrl, olist, new HasHeadResult());
    }

    /**
     * 领取优惠
     *
     * @param consult
     * @return
     * @throws HtppApiException
     * @throws NetworkUnavailableException
     * @throws HttpParseException
     * @throws UnsupportedEncodingException
     */
    public HasHeadResult submitGetCoupon(ConsultSignBean consult)
            throws HtppApiException, NetworkUnavailableException,
            HttpParseException, UnsupportedEncodingException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        // The same ConsultSignBean fields go out under different names here: name as sign_name and
        // tel as sign_tel, together with c_id, cate_id and s_id.
        olist.add(new BasicNameValuePair("method", "coupon.getCoupon"));
        olist.add(new BasicNameValuePair("c_id", consult.getC_id()));
        olist.add(new BasicNameValuePair("sign_name", consult.getName()));
        olist.add(new BasicNameValuePair("sign_tel", consult.getTel()));
        olist.add(new BasicNameValuePair("cate_id", consult.getCate_id()));
        olist.add(new BasicNameValuePair("s_id", consult.getS_id()));
        addCommonParams(olist);
        return postWithObject(baseUrl, olist, new HasHeadResult());
    }

    /**
     * 点赞机构
     *
     * @param schoolId
     * @return
     * @throws UnsupportedEncodingException
     * @throws HttpParseException
     * @throws NetworkUnavailableException
     * @throws HtppApiException
     */
    public HasHeadResult submitPraise(String schoolId) throws HtppApiException,
            NetworkUnavailableException, HttpParseException,
            UnsupportedEncodingException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        // Sent through getWithObject. Only the school id and the shared user fields identify the
        // praise, so without a logged-in user no u_id goes with it.
        olist.add(new BasicNameValuePair("method", "user.praiseShcool"));
        olist.add(new BasicNameValuePair("s_id", schoolId));
        addCommonParams(olist);
        return getWithObject(baseUrl, olist, new HasHeadResult());
    }

    /**
     * 收藏机构
     *
     * @param schoolId
     * @return
     * @throws UnsupportedEncodingException
     * @throws HttpParseException
     * @throws NetworkUnavailableException
     * @throws HtppApiException
     */
    public HasHeadResult submitCollectSchool(String schoolId, String op_type)
            throws HtppApiException, NetworkUnavailableException,
            HttpParseException, UnsupportedEncodingException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        // op_type is passed through unchanged, and no value is checked here. submitCollectCourse
        // below follows the same pattern with c_id.
        olist.add(new BasicNameValuePair("method", "user.collectSchool"));
        olist.add(new BasicNameValuePair("s_id", schoolId));
        olist.add(new BasicNameValuePair("op_type", op_type));
        addCommonParams(olist);
        return getWithObject(baseUrl, olist, new HasHeadResult());
    }

    /**
     * 收藏课程
     *
     * @param courseId
     * @return
     * @throws UnsupportedEncodingException
     * @throws HttpParseException
     * @throws NetworkUnavailableException
     * @throws HtppApiException
     */
    public HasHeadResult submitCollectCourse(String courseId, String op_type)
            throws HtppApiException, NetworkUnavailableException,
            HttpParseException, UnsupportedEncodingException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        // Same shape as submitCollectSchool, with the course id sent as c_id.
        olist.add(new BasicNameValuePair("method", "user.collectCourse"));
        olist.add(new BasicNameValuePair("c_id", courseId));
        olist.add(new BasicNameValuePair("op_type", op_type));
        addCommonParams(olist);
        return getWithObject(baseUrl, olist, new HasHeadResult());
    }

    /**
     * 每日打卡
     *
     * @return
     * @throws UnsupportedEncodingException
     * @throws HttpParseException
     * @throws NetworkUnavailableException
     * @throws HtppApiException
     */
    public HasHeadResult punchCard() throws HtppApiException,
            NetworkUnavailableException, HttpParseException,
            UnsupportedEncodingException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        // Carries no fields of its own. The user is identified only by u_id and phone from
        // addCommonParams, so neither is sent without a logged-in user.
        olist.add(new BasicNameValuePair("method", "mine.punchCard"));
        addCommonParams(olist);
        return getWithObject(baseUrl, olist, new HasHeadResult());
    }

    /**
     * 获取我报名的课程列表
     *
     * @param refreshInfo
     * @return
     * @throws HttpParseException
     * @throws NetworkUnavailableException
     * @throws HtppApiException
     */

    public HasHeadResult getMySignedCourseList(RefreshInfo refreshInfo)
            throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        // Paged list of the user's course sign-ups. The page comes from refreshInfo and the size
        // from avgpage.
        olist.add(new BasicNameValuePair("method", "mine.getMyCourseSign"));
        olist.add(new BasicNameValuePair("page", String.valueOf(refreshInfo.page)));
        addCommonParams(olist);
        addPageInfo(olist);
        return getWithObject(baseUrl, olist, new HasHeadResult());
    }

    /**
     * 预约试听信息提交
     *
     * @return
     * @throws UnsupportedEncodingException
     * @throws HttpParseException
     * @throws NetworkUnavailableException
     * @throws HtppApiException
     */
    public HasHeadResult submitTryListenSign(ConsultSignBean consult)
            throws HtppApiException, NetworkUnavailableException,
            HttpParseException, UnsupportedEncodingException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "mine.try_listenSign"));
        // The bean's real_name and cellphone are sent under those same names. They are separate
        // getters from the name and tel used by the consult calls.
        olist.add(new BasicNameValuePair("t_id", consult.getT_id()));
        olist.add(new BasicNameValuePair("real_name", consult.getReal_name()));
        olist.add(new BasicNameValuePair("cellphone", consult.getCellphone()));
        // appoint_time is always the current device date as eight digits, year first, whatever the
        // bean holds. A new SimpleDateFormat is made on each call, so no formatter is shared
        // between threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        olist.add(new BasicNameValuePair("appoint_time", sdf.format(new Date())));
        addCommonParams(olist);
        return getWithObject(baseUrl, olist, new HasHeadResult());
    }

    /**
     * 获取我约听的列表
     *
     * @param refreshInfo
     * @return
     * @throws HttpParseException
     * @throws NetworkUnavailableException
     * @throws HtppApiException
     */
    public HasHeadResult getMySignedTryListenList(RefreshInfo refreshInfo)
            throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        // Paged list of the user's try-listen sign-ups, using the same paging fields as the other
        // mine.* lists.
        olist.add(new BasicNameValuePair("method", "mine.getMyTryListen"));
        olist.add(new BasicNameValuePair("page", String.valueOf(refreshInfo.page)));
        addCommonParams(olist);
        addPageInfo(olist);
        return getWithObject(baseUrl, olist, new HasHeadResult());
    }

    /**
     * 获取我的收藏列表
     *
     * @param refreshInfo
     * @return
     * @throws HttpParseException
     * @throws NetworkUnavailableException
     * @throws HtppApiException
     */
    public HasHeadResult getMyCollectedList(RefreshInfo refreshInfo, String type)
            throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        // type is sent before page, unchecked, so the caller decides which kind of collection is
        // listed.
        olist.add(new BasicNameValuePair("method", "mine.collect"));
        olist.add(new BasicNameValuePair("type", type));
        olist.add(new BasicNameValuePair("page", String.valueOf(refreshInfo.page)));
        addCommonParams(olist);
        addPageInfo(olist);
        return getWithObject(baseUrl, olist, new HasHeadResult());
    }

    /**
     * 获取我的总积分
     *
     * @return
     * @throws HttpParseException
     * @throws NetworkUnavailableException
     * @throws HtppApiException
     */
    public HasHeadResult getTotalScore() throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        // Needs only the shared fields. The user is identified by u_id and phone.
        olist.add(new BasicNameValuePair("method", "mine.getMyTotalScore"));
        addCommonParams(olist);
        return getWithObject(baseUrl, olist, new HasHeadResult());
    }

    /**
     * 获取我的未领取优惠券个数
     *
     * @return
     * @throws HttpParseException
     * @throws NetworkUnavailableException
     * @throws HtppApiException
     */
    public HasHeadResult getCouponUngetCount() throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        // No fields of its own. The count is for the user named in the shared fields.
        olist.add(new BasicNameValuePair("method", "coupon.unUsedCouponNum"));
        addCommonParams(olist);
        return getWithObject(baseUrl, olist, new HasHeadResult());
    }

    /**
     * 获取我的积分信息列表
     *
     * @param refreshInfo
     * @return
     * @throws HttpParseException
     * @throws NetworkUnavailableException
     * @throws HtppApiException
     */

    public HasHeadResult getMyScoreInfoList(RefreshInfo refreshInfo)
            throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        // Paged score history, built the same way as the other paged mine.* calls.
        olist.add(new BasicNameValuePair("method", "mine.scoreInfoList"));
        olist.add(new BasicNameValuePair("page", String.valueOf(refreshInfo.page)));
        addCommonParams(olist);
        addPageInfo(olist);
        return getWithObject(baseUrl, olist, new HasHeadResult());
    }

    /**
     * 赚学费学生信息提交
     *
     * @return
     * @throws UnsupportedEncodingException
     * @throws HttpParseException
     * @throws NetworkUnavailableException
     * @throws HtppApiException
     */
    public HasHeadResult reportEarnTuitionStudentInfo(EarnTuitionBean bean)
            throws HtppApiException, NetworkUnavailableException,
            HttpParseException, UnsupportedEncodingException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        // bean.getTel() is sent under the name cellphone. The request is posted because content is
        // free text.
        olist.add(new BasicNameValuePair("method", "user.reportEarnTuition"));
        olist.add(new BasicNameValuePair("name", bean.getName()));
        olist.add(new BasicNameValuePair("cellphone", bean.getTel()));
        olist.add(new BasicNameValuePair("content", bean.getContent()));
        addCommonParams(olist);
        return postWithObject(baseUrl, olist, new HasHeadResult());
    }

    /**
     * 获取我的赚学费列表
     *
     * @param refreshInfo
     * @return
     * @throws HttpParseException
     * @throws NetworkUnavailableException
     * @throws HtppApiException
     */

    public HasHeadResult getMyEarnTuition(RefreshInfo refreshInfo)
            throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        // Paged list of the user's earn-tuition reports.
        olist.add(new BasicNameValuePair("method", "mine.getMyEarnTuition"));
        olist.add(new BasicNameValuePair("page", String.valueOf(refreshInfo.page)));
        addCommonParams(olist);
        addPageInfo(olist);
        return getWithObject(baseUrl, olist, new HasHeadResult());
    }

    /**
     * 获取我的优惠券列表
     *
     * @param refreshInfo
     * @return
     * @throws HttpParseException
     * @throws NetworkUnavailableException
     * @throws HtppApiException
     */
    public HasHeadResult getMyCouponList(RefreshInfo refreshInfo)
            throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        // Paged coupon list. Page and size follow the RefreshInfo plus avgpage pattern.
        olist.add(new BasicNameValuePair("method", "coupon.getCouponList"));
        olist.add(new BasicNameValuePair("page", String.valueOf(refreshInfo.page)));
        addCommonParams(olist);
        addPageInfo(olist);
        return getWithObject(baseUrl, olist, new HasHeadResult());
    }

    /**
     * 获取我的二维码信息
     *
     * @throws HttpParseException
     * @throws NetworkUnavailableException
     * @throws HtppApiException
     */
    public HasHeadResult getMyQrCodeInfo() throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "mine.getMyQrcodeInfo"));
        // The password hash is added only when a user is logged in. It is hashed from
        // mApplication.getPassword() with the same MD5Util used at login, so it matches what login
        // sent.
        if (mApplication.getCurrentUser() != null) {
            olist.add(new BasicNameValuePair("pwd", MD5Util.GetMD5Code(mApplication.getPassword())));
        }
        addCommonParams(olist);
        return getWithObject(baseUrl, olist, new HasHeadResult());
    }

    /**
     * 获取绑定银行卡列表
     *
     * @return
     * @throws NetworkUnavailableException
     * @throws HttpParseException
     */
    public List<CardInfo> getCardList(int page, int pagesize)
            throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("method", "mine.getBankCardList"));
        // page and pagesize come from the caller here, not from RefreshInfo and avgpage. Both are
        // written as decimal strings, so page 2 and size 20 go out as "2" and "20".
        list.add(new BasicNameValuePair("pagesize", "" + pagesize));
        list.add(new BasicNameValuePair("page", "" + page));
        addCommonParams(list);
        CommonResultInfo resultInfo = getWithObject(baseUrl, list,
                new CommonResultInfo());
        // The reply's data field holds the array text. The inherited getListWithString turns it
        // into CardInfo objects.
        String data = resultInfo.getData();
        return getListWithString(data, new CardInfo());
    }

    /**
     * 删除银行卡
     *
     * @return
     * @throws NetworkUnavailableException
     * @throws HttpParseException
     */
    public CommonResultInfo delCard(String id) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("method", "mine.delBankCard"));
        // The card id is sent as b_id.
        list.add(new BasicNameValuePair("b_id", id));
        addCommonParams(list);
        return getWithObject(baseUrl, list, new CommonResultInfo());
    }

    /**
     * 增加银行卡
     *
     * @return
     * @throws NetworkUnavailableException
     * @throws HttpParseException
     */
    public CommonResultInfo addBankCard(String name, String depositname,
                                        String banknumber) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("method", "mine.addBankCard"));
        // Card details are sent as given and unhashed, through getWithObject.
        list.add(new BasicNameValuePair("depositname", depositname));
        list.add(new BasicNameValuePair("name", name));
        list.add(new BasicNameValuePair("banknumber", banknumber));
        addCommonParams(list);
        return getWithObject(baseUrl, list, new CommonResultInfo());
    }

    /**
     * 申请提现
     *
     * @return
     * @throws NetworkUnavailableException
     * @throws HttpParseException
     */
    public CommonResultInfo applyCash(String num, String code, String name,
                                      String depositname, String banknumber) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        // num, code and the card fields are passed unchanged. Nothing is validated or hashed here.
        list.add(new BasicNameValuePair("method", "mine.applyCash"));
        list.add(new BasicNameValuePair("num", num));
        list.add(new BasicNameValuePair("code", code));
        list.add(new BasicNameValuePair("depositname", depositname));
        list.add(new BasicNameValuePair("name", name));
        list.add(new BasicNameValuePair("banknumber", banknumber));
        addCommonParams(list);
        return getWithObject(baseUrl, list, new CommonResultInfo());
    }

    /**
     * 获取我的账户信息
     */
    public LoginResultInfo getUserInfo(String type) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        // type is passed through unchanged. The reply is parsed into a LoginResultInfo, the same
        // type login returns.
        list.add(new BasicNameValuePair("method", "user.getAccountInfo"));
        list.add(new BasicNameValuePair("type", type));
        addCommonParams(list);
        return getWithObject(baseUrl, list, new LoginResultInfo());
    }

    /**
     * 获取我的提成列表
     *
     * @param status
     * @param page
     * @param pagesize
     * @return
     * @throws NetworkUnavailableException
     * @throws HttpParseException
     */
    public List<Money> getMoneyList(int status, int page, int pagesize)
            throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair("method", "mine.getSalaryList"));
        list.add(new BasicNameValuePair("pagesize", "" + pagesize));
        list.add(new BasicNameValuePair("page", "" + page));
        // A status of 0 or below sends no status field. Any positive value is sent as its decimal
        // string, so 2 becomes "2".
        if (status > 0)
            list.add(new BasicNameValuePair("status", String.valueOf(status)));
        addCommonParams(list);
        CommonResultInfo resultInfo = getWithObject(baseUrl, list,
                new CommonResultInfo());
        String data = resultInfo.getData();
        return getListWithString(data, new Money());
    }

    /**
     * 获取我的提现列表
     *
     * @param status
     * @param page
     * @param pagesize
     * @return
     * @throws NetworkUnavailableException
     * @throws HttpParseException
     */
    public List<Money> getCashList(int status, int page, int pagesize)
            throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        // Parsed into Money objects from the data field, just as getMoneyList is.
        list.add(new BasicNameValuePair("method", "mine.getCashList"));
        list.add(new BasicNameValuePair("pagesize", "" + pagesize));
        list.add(new BasicNameValuePair("page", "" + page));
        addCommonParams(list);
        CommonResultInfo resultInfo = getWithObject(baseUrl, list,
                new CommonResultInfo());
        String data = resultInfo.getData();
        return getListWithString(data, new Money());
    }

    /**
     * 获取我的余额明细
     *
     * @param status
     * @param page
     * @return
     * @throws Exception
     */
    public List<Bill> getMyBillList(String status, int page)
            throws Exception {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        // The reply is read as a CommonListResultInfo and its data is handed to the private
        // getWithList. That method wraps any parse error in a plain Exception carrying the raw
        // text, which is why this method declares throws Exception.
        olist.add(new BasicNameValuePair("method", "user.getBalanceList"));
        olist.add(new BasicNameValuePair("status", status));
        olist.add(new BasicNameValuePair("page", String.valueOf(page)));
        addPageInfo(olist);
        addCommonParams(olist);
        CommonListResultInfo clf = getWithObject(baseUrl, olist,
                new CommonListResultInfo());
        return getWithList(clf.getData(), new Bill());
    }

    /**
      * 根据类型列出品牌馆列表
      * @param cateId
      * @return
      * @throws HtppApiException
      * @throws NetworkUnavailableException
      * @throws HttpParseException
      */
    public ReflectCommonResultInfo<List<School>> getCategorySchoolList(String cateId) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        // Reuses school.getListByFilter with only category_id and no page. A null or empty cateId
        // sends no category, and the reply is parsed into a typed School list.
        olist.add(new BasicNameValuePair("method", "school.getListByFilter"));
        if (!StringUtils.isEmpty(cateId)) {
            olist.add(new BasicNameValuePair("category_id", cateId));
        }
        addCommonParams(olist);
        return getWithObject(baseUrl, olist, new ReflectCommonResultInfo<List<School>>());
    }


    /** 更新用户头像
     * @param avatar
     * @return
     * @throws HtppApiException
     * @throws NetworkUnavailableException
     * @throws HttpParseException
     */
    public CommonResultInfo updateUserAvatar(File avatar)
            throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        try {
            // Multipart POST: the file goes under "avatar[]", then method and the shared fields
            // follow as text parts. An encoding failure while building those parts is rethrown as
            // HtppApiException, so callers see only the API exceptions.
            MultipartEntity entity = new MultipartEntity();
            entity.addPart("avatar[]", new FileBody(avatar));
            entity.addPart("method", new StringBody("user.updateAvatar",
                    Charset.forName(CHARENCODE)));
            addCommonParams(entity);
            return postWithObject(baseUrl, entity, new CommonResultInfo());
        } catch (UnsupportedEncodingException e) {
            throw new HtppApiException(e);
        }
    }

    /** 消息列表
     * @param page
     * @param pagesize
     * @return
     * @throws NetworkUnavailableException
     * @throws HttpParseException
     */
    public List<Message> getMessageList(int page, int pagesize)
            throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        // Caller-supplied paging, the same pattern as getCardList. The data array is mapped to
        // Message objects.
        list.add(new BasicNameValuePair("method", "my.getMessageList"));
        list.add(new BasicNameValuePair("pagesize", "" + pagesize));
        list.add(new BasicNameValuePair("page", "" + page));
        addCommonParams(list);
        CommonResultInfo resultInfo = getWithObject(baseUrl, list,
                new CommonResultInfo());
        String data = resultInfo.getData();
        return getListWithString(data, new Message());
    }

    /**
     * 更新用户信息
     *
     * @param realname
     * @param nickname
     * @return
     * @throws HttpParseException
     * @throws NetworkUnavailableException
     * @throws HtppApiException
     */
    public CommonResultInfo updateUserInfo(String realname,
                                           String nickname) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "user.updateInfo"));
        // Each name is sent only when non-empty, so a null argument leaves that field out of the
        // request. With both empty, only method and the shared fields go out.
        if (!StringUtils.isEmpty(realname)) {
            olist.add(new BasicNameValuePair("realname", realname));
        }
        if (!StringUtils.isEmpty(nickname)) {
            olist.add(new BasicNameValuePair("nickname", nickname));
        }
        addCommonParams(olist);
        return getWithObject(baseUrl, olist, new CommonResultInfo());
    }

    /**
     * 更新/修改手机号码
     */
    public LoginResultInfo updateUserMobile(String newphone, String pwd,
                                            String code) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "user.updateMobile"));
        olist.add(new BasicNameValuePair("newphone", newphone));
        // pwd is hashed as login's password is, and the verification code is sent as entered. The
        // reply is a LoginResultInfo.
        olist.add(new BasicNameValuePair("pwd", MD5Util.GetMD5Code(pwd)));
        olist.add(new BasicNameValuePair("code", code));
        addCommonParams(olist);
        return getWithObject(baseUrl, olist, new LoginResultInfo());
    }

    /**
     * 提交问题反馈
     */
    public CommonResultInfo feedback(String feedback) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "more.feedback"));
        olist.add(new BasicNameValuePair("content", feedback));
        // tel is the stored username, added only when a user is logged in, so anonymous feedback
        // carries content alone. The request is posted because the content is free text.
        if (mApplication.getCurrentUser() != null) {
            olist.add(new BasicNameValuePair("tel", mApplication.getUsername()));
        }
        addCommonParams(olist);
        return postWithObject(baseUrl, olist, new CommonResultInfo());
    }
    /**
     * 将数组string转化为list
     *
     * @param result
     * @param t
     * @return
     * @throws Exception
     */
    private <T> List<T> getWithList(String result, T t) throws Exception {
        // Builds one object per array element through ReflectUtil.copy, using the runtime class of
        // the sample t and keeping array order. An empty array gives an empty list. Any failure,
        // including null or non-array text, is rethrown as an Exception whose message contains the
        // raw text.
        try {
            @SuppressWarnings("unchecked")
            Class<T> c = (Class<T>) t.getClass();
            List<T> ts = new ArrayList<T>();
            JSONArray aJsonArray = new JSONArray(result);
            T n;
            if (aJsonArray != null) {
                for (int i = 0; i < aJsonArray.length(); i++) {
                    n = (T) ReflectUtil.copy(c, aJsonArray.getJSONObject(i));
                    ts.add(n);
                }
                return ts;
            }
            return ts;
        } catch (Exception e) {
            throw new Exception("data parese  occurs exception:" + result, e);
        }
    }

    /**
     * 获取缓存中的数据源
     *
     * @param key
     * @return
     */
    private String getCacheResult(String key) {
        // Each entry lives under "apicache_" + key, with a companion "apicache_last_request_date_"
        // + key holding its save date. Key "getCityList", for example, reads
        // "apicache_getCityList".
        String result = mApplication.getCacheService().getCache("apicache_" + key);
        String time = mApplication.getCacheService().getCache(
                "apicache_last_request_date_" + key);
        // A missing or expired date blanks the result even when data is stored, so callers treat
        // stale and absent entries the same way.
        if (!useableCache(time)) {
            result = "";
        }
        return result;
    }

    /**
     * 保存数据源到数据库缓存中
     *
     * @param key
     * @param values
     */
    private void setCacheResult(String key, String values) {
        // Data and date are written as two separate entries, data first. The date string comes
        // from TimeUtil.toDate() and is what useableCache reads later.
        mApplication.getCacheService().addCache("apicache_" + key, values);
        mApplication.getCacheService().addCache(
                "apicache_last_request_date_" + key, TimeUtil.toDate());
    }

    /**
     * 校验缓存中与当前日期是否合法
     *
     * @param timeString
     * @return
     */
    private boolean useableCache(String timeString) {
        // A null or empty date string counts as unusable, which covers an entry that was never
        // saved.
        boolean flag = false;
        if (timeString == null || "".equals(timeString)) {
            return flag;
        }
        try {
            // If the stored text begins with a yyyy-MM-dd date, parsing keeps only that day, so
            // age is measured from that day's midnight. An entry saved at 23:00 is then usable for
            // only about one more hour. Text that cannot be parsed is logged and counts as
            // unusable.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date time = sdf.parse(timeString);
            Date now = new Date();
            // 缓存有效期为一天
            if ((now.getTime() - time.getTime()) < 86400000L) {
                // The age must be strictly under 86400000 ms. A saved date later than the device
                // clock gives a negative difference and also counts as usable.
                flag = true;
            }
        } catch (Exception e) {
            CorePreferences.ERROR(e);
        }
        return flag;
    }

    /**
     * 获取缓存中的虚拟城市列表
     *
     * @return
     */
    public String getVirtualCityCache() {
        // Reads the raw city-list entry written by getCityConfig directly, with no date check. It
        // can therefore return a list older than a day, or whatever the cache service holds when
        // nothing was saved.
        return mApplication.getCacheService().getCache("apicache_getCityList");
    }

    /**
     * 获取已报名的信息
     */
    public HasHeadResult getSignupedInfoByType(RefreshInfo refreshInfo, String type) throws HtppApiException,
            NetworkUnavailableException, HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        // type picks the list: "course", "trial", "earn_tuition" or "coupon". Any other value adds
        // no method field, and only page, the shared fields and pagesize are sent.
        if ("course".equals(type)) {
            olist.add(new BasicNameValuePair("method", "course.getCourseSignUpList"));
        } else if ("trial".equals(type)) {
            olist.add(new BasicNameValuePair("method", "course.getTrialSignUpList"));
        } else if ("earn_tuition".equals(type)) {
            olist.add(new BasicNameValuePair("method", "tuition.getTuitionSignUpList"));
        } else if ("coupon".equals(type)) {
            olist.add(new BasicNameValuePair("method", "coupon.getCouponSignUpList"));
        }
        olist.add(new BasicNameValuePair("page", String.valueOf(refreshInfo.page)));
        addCommonParams(olist);
        addPageInfo(olist);
        return getWithObject(baseUrl, olist, new HasHeadResult());
    }

    /**
     * 确认课程
     *
     * @param s_id 报名id
     * @param type 操作类型
     */

    public HasHeadResult confirmCourseSignuped(String s_id, String type)
            throws HtppApiException, NetworkUnavailableException,
            HttpParseException, UnsupportedEncodingException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "course.confirmSignUp"));
        // The s_id argument is sent under the name o_id, and type is passed through unchanged.
        olist.add(new BasicNameValuePair("o_id", s_id));
        olist.add(new BasicNameValuePair("type", type));
        addCommonParams(olist);
        return getWithObject(baseUrl, olist, new HasHeadResult());
    }

    /**
     * 确认赚学费有效性
     *
     * @param r_id           报名id
     * @param type           是否有效判断
     * @param invalidRemarks 无效原因，为空时不提交
     *
     */

    public HasHeadResult confirmEarnTuitionSignupValid(String r_id, String type, String invalidRemarks)
            throws HtppApiException, NetworkUnavailableException,
            HttpParseException, UnsupportedEncodingException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "tuition.confirm"));
        // r_id and type are passed through unchanged. Only the optional remark is conditional.
        olist.add(new BasicNameValuePair("r_id", r_id));
        olist.add(new BasicNameValuePair("type", type));
        if (!StringUtils.isEmpty(invalidRemarks)) {
            olist.add(new BasicNameValuePair("content", invalidRemarks));
        }
        addCommonParams(olist);
        return getWithObject(baseUrl, olist, new HasHeadResult());
    }

    /**
     * 获取招聘列表
     *
     * @param refreshInfo
     * @return
     * @throws HttpParseException
     * @throws NetworkUnavailableException
     * @throws HtppApiException
     */

    public HasHeadResult getJobList(RefreshInfo refreshInfo, String keywords,
                                    String type) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        // Paged job list. keywords and type are each sent only when non-empty, and pagesize comes
        // from avgpage.
        olist.add(new BasicNameValuePair("method", "job.getList"));
        olist.add(new BasicNameValuePair("page", String.valueOf(refreshInfo.page)));
        if (!StringUtils.isEmpty(keywords)) {
            olist.add(new BasicNameValuePair("keywords", keywords));
        }
        if (!StringUtils.isEmpty(type)) {
            olist.add(new BasicNameValuePair("type", type));
        }
        addCommonParams(olist);
        addPageInfo(olist);
        return getWithObject(baseUrl, olist, new HasHeadResult());
    }

    /**
     * 获取招聘详情
     *
     * @param jobId
     * @return
     * @throws HttpParseException
     * @throws NetworkUnavailableException
     * @throws HtppApiException
     */
    public HasHeadResult getJobDetailById(String jobId)
            throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "job.getDetail"));
        // The job id travels as j_id, as it does in refreshJob.
        olist.add(new BasicNameValuePair("j_id", jobId));
        addCommonParams(olist);
        return getWithObject(baseUrl, olist, new HasHeadResult());
    }

    /**
     * 招聘刷新
     *
     * @param jobId
     * @return
     * @throws UnsupportedEncodingException
     * @throws HttpParseException
     * @throws NetworkUnavailableException
     * @throws HtppApiException
     */
    public HasHeadResult refreshJob(String jobId)
            throws HtppApiException, NetworkUnavailableException,
            HttpParseException, UnsupportedEncodingException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        // Posted rather than fetched. The job is named only by j_id, and the user by the shared
        // fields.
        olist.add(new BasicNameValuePair("method", "job.refresh"));
        olist.add(new BasicNameValuePair("j_id", jobId));
        addCommonParams(olist);
        return postWithObject(baseUrl, olist, new HasHeadResult());
    }

    /**
     * 获取相册列表
     *
     * @param refreshInfo
     * @return
     * @throws HttpParseException
     * @throws NetworkUnavailableException
     * @throws HtppApiException
     */

    public HasHeadResult getAlbumList(RefreshInfo refreshInfo) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        // Paged album list. The page comes from refreshInfo and the size from avgpage.
        olist.add(new BasicNameValuePair("method", "photo.getCategoryList"));
        olist.add(new BasicNameValuePair("page", String.valueOf(refreshInfo.page)));
        addCommonParams(olist);
        addPageInfo(olist);
        return getWithObject(baseUrl, olist, new HasHeadResult());
    }

    /**
     * 获取机构照片
     *
     * @param category_id
     * @return
     * @throws HttpParseException
     * @throws NetworkUnavailableException
     * @throws HtppApiException
     */
    public ReflectCommonResultInfo<List<SchoolPhotoBean>> getSchoolPhotoList(String category_id) throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        // category_id is sent unchanged, even when null. No paging fields are sent.
        olist.add(new BasicNameValuePair("method", "photo.getList"));
        olist.add(new BasicNameValuePair("category_id", category_id));
        addCommonParams(olist);
        return getWithObject(baseUrl, olist, new ReflectCommonResultInfo<List<SchoolPhotoBean>>());
    }

    /**
     * 照片上传
     *
     * @param imageFile
     * @return
     * @throws HtppApiException
     * @throws NetworkUnavailableException
     * @throws HttpParseException
     */
    public CommonResultInfo commonImgUpload(File imageFile)
            throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        try {
            // Same multipart shape as updateUserAvatar, but the file goes under "img_file[0]" and
            // the method is common.upload. Encoding failures are wrapped the same way.
            MultipartEntity entity = new MultipartEntity();
            entity.addPart("img_file[0]", new FileBody(imageFile));
            entity.addPart("method", new StringBody("common.upload",
                    Charset.forName(CHARENCODE)));
            addCommonParams(entity);
            return postWithObject(baseUrl, entity, new CommonResultInfo());
        } catch (UnsupportedEncodingException e) {
            throw new HtppApiException(e);
        }
    }

    /**
     * 照片信息提交
     *
     * @param bean
     * @return
     * @throws UnsupportedEncodingException
     * @throws HttpParseException
     * @throws NetworkUnavailableException
     * @throws HtppApiException
     */
    public HasHeadResult submitSchoolPhoto(SchoolPhotoBean bean)
            throws HtppApiException, NetworkUnavailableException,
            HttpParseException, UnsupportedEncodingException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "photo.addphoto"));
        olist.add(new BasicNameValuePair("category_id", bean.getCategory_id()));
        olist.add(new BasicNameValuePair("title", bean.getTitle()));
        olist.add(new BasicNameValuePair("content", bean.getContent()));
        // pics is a one-element JSON array built from the bean's image info: an info object X is
        // sent as the text [X].
        olist.add(new BasicNameValuePair("pics", "[" + (new JSONObject(bean.getImageInfo())).toString() + "]"));
        addCommonParams(olist);
        return postWithObject(baseUrl, olist, new HasHeadResult());
    }

    /**
     * 新建相册
     *
     * @param name
     * @return
     * @throws UnsupportedEncodingException
     * @throws HttpParseException
     * @throws NetworkUnavailableException
     * @throws HtppApiException
     */
    public HasHeadResult submitAddAlbum(String name)
            throws HtppApiException, NetworkUnavailableException,
            HttpParseException, UnsupportedEncodingException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        // The album name is sent as category_name, and the request is posted.
        olist.add(new BasicNameValuePair("method", "photo.addCategory"));
        olist.add(new BasicNameValuePair("category_name", name));
        addCommonParams(olist);
        return postWithObject(baseUrl, olist, new HasHeadResult());
    }

    /**
     * 发布招聘
     *
     * @param title
     * @param content
     * @return
     * @throws UnsupportedEncodingException
     * @throws HttpParseException
     * @throws NetworkUnavailableException
     * @throws HtppApiException
     */

    public HasHeadResult submitJob(String title, String content) throws HtppApiException,
            NetworkUnavailableException,
            HttpParseException, UnsupportedEncodingException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        // Title and content are sent unchanged in a POST.
        olist.add(new BasicNameValuePair("method", "job.add"));
        olist.add(new BasicNameValuePair("title", title));
        olist.add(new BasicNameValuePair("content", content));
        addCommonParams(olist);
        return postWithObject(baseUrl, olist, new HasHeadResult());
    }

    /**
     * 老师信息提交
     *
     * @param teacher
     * @return
     * @throws UnsupportedEncodingException
     * @throws HttpParseException
     * @throws NetworkUnavailableException
     * @throws HtppApiException
     */
    public HasHeadResult submitTeacherInfo(Teacher teacher)
            throws HtppApiException, NetworkUnavailableException,
            HttpParseException, UnsupportedEncodingException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "teacher.add"));
        // Teacher fields are renamed with a t_ prefix. pics is sent exactly as getPic() returns
        // it, whereas submitSchoolPhoto wraps its image info in a JSON array.
        olist.add(new BasicNameValuePair("t_uname", teacher.getName()));
        olist.add(new BasicNameValuePair("t_introduction", teacher.getIntroduction()));
        olist.add(new BasicNameValuePair("t_qualification", teacher.getQualification()));
        olist.add(new BasicNameValuePair("pics", teacher.getPic()));
        addCommonParams(olist);
        return postWithObject(baseUrl, olist, new HasHeadResult());
    }

    /**
     * 获取首页在线报名数据
     */
    public List<SignupedCommonBean> getHomeOnlineSignupedList() throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        // Sends no fields of its own. The data array is mapped to SignupedCommonBean objects by
        // the inherited getListWithString.
        list.add(new BasicNameValuePair("method", "home.onLineSignUpList"));
        addCommonParams(list);
        CommonResultInfo resultInfo = getWithObject(baseUrl, list,
                new CommonResultInfo());
        String data = resultInfo.getData();
        return getListWithString(data, new SignupedCommonBean());
    }

    /**
     * 获取首页动态
     */
    public List<HomeDynamicBean> getHomeDynamicList() throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        // Same pattern as the other home lists. The data array becomes HomeDynamicBean objects.
        list.add(new BasicNameValuePair("method", "home.getDynamic"));
        addCommonParams(list);
        CommonResultInfo resultInfo = getWithObject(baseUrl, list,
                new CommonResultInfo());
        String data = resultInfo.getData();
        return getListWithString(data, new HomeDynamicBean());
    }

    /**
     * 获取首页资讯
     */
    public List<News> getHomeNewsList() throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        // Same pattern again. The data array becomes News objects.
        list.add(new BasicNameValuePair("method", "home.getNewsList"));
        addCommonParams(list);
        CommonResultInfo resultInfo = getWithObject(baseUrl, list,
                new CommonResultInfo());
        String data = resultInfo.getData();
        return getListWithString(data, new News());
    }

    /**
     * 获取打卡获取的签到信息
     * @throws HttpParseException
     * @throws NetworkUnavailableException
     * @throws HtppApiException
     */
    public HasHeadResult getPuchCardSignInfoById(String pre_go2sign)
            throws HtppApiException, NetworkUnavailableException,
            HttpParseException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        // pre_go2sign is passed through unchanged to user.getSignInfo.
        olist.add(new BasicNameValuePair("method", "user.getSignInfo"));
        olist.add(new BasicNameValuePair("pre_go2sign", pre_go2sign));
        addCommonParams(olist);
        return getWithObject(baseUrl, olist, new HasHeadResult());
    }

    /**
     * 课程刷新
     *
     * @param courseId
     * @return
     * @throws UnsupportedEncodingException
     * @throws HttpParseException
     * @throws NetworkUnavailableException
     * @throws HtppApiException
     */
    public HasHeadResult refreshCourse(String courseId)
            throws HtppApiException, NetworkUnavailableException,
            HttpParseException, UnsupportedEncodingException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        // Posted, with the course named only by c_id.
        olist.add(new BasicNameValuePair("method", "course.refresh"));
        olist.add(new BasicNameValuePair("c_id", courseId));
        addCommonParams(olist);
        return postWithObject(baseUrl, olist, new HasHeadResult());
    }

    /**
     * 老师删除
     *
     * @param teacherId
     * @return
     * @throws UnsupportedEncodingException
     * @throws HttpParseException
     * @throws NetworkUnavailableException
     * @throws HtppApiException
     */
    public HasHeadResult deleteTeacher(String teacherId)
            throws HtppApiException, NetworkUnavailableException,
            HttpParseException, UnsupportedEncodingException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        // Posted, with the teacher named only by t_id, the same field the detail call uses.
        olist.add(new BasicNameValuePair("method", "teacher.delete"));
        olist.add(new BasicNameValuePair("t_id", teacherId));
        addCommonParams(olist);
        return postWithObject(baseUrl, olist, new HasHeadResult());
    }
    /**
     * 金币兑换
     * @return
     * @throws HtppApiException
     * @throws NetworkUnavailableException
     * @throws HttpParseException
     * @throws UnsupportedEncodingException
     */
    public HasHeadResult exchangeConsumerAppTop() throws HtppApiException, NetworkUnavailableException,
            HttpParseException,UnsupportedEncodingException {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        // Carries no fields of its own, so the shared u_id and phone alone identify whose coins
        // are exchanged.
        olist.add(new BasicNameValuePair("method", "user.toRedeem"));
        addCommonParams(olist);
        return postWithObject(baseUrl, olist, new HasHeadResult());
    }

    /**
     * Mirrors getMyBillList for gold coins. type, page and pagesize go out before the shared
     * fields. The data array is mapped to GoldCoinBill objects by getWithList, so parse failures
     * arrive as a plain Exception carrying the raw text.
     */
    public List<GoldCoinBill> getMyCoinBillList(String type,
            int page) throws Exception {
        List<NameValuePair> olist = new ArrayList<NameValuePair>();
        olist.add(new BasicNameValuePair("method", "user.getGoldList"));
        olist.add(new BasicNameValuePair("type", type));
        olist.add(new BasicNameValuePair("page", String.valueOf(page)));
        addPageInfo(olist);
        addCommonParams(olist);
        CommonListResultInfo clf = getWithObject(baseUrl, olist,
                new CommonListResultInfo());
        return getWithList(clf.getData(), new GoldCoinBill());
    }
}
