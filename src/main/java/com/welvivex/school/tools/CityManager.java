/*
 * Holds city records in memory as a process-wide singleton and answers lookups by key, by name and
 * by the pinyin field. Data comes from setCityData or from loadLocalCityData, which prefers the
 * cached JSON from the app's API, falls back to the bundled city.txt asset, parses each element
 * into a CityInfo and passes the list to setCityData. initializeInstance must run before
 * getInstance, and ensureCityDataLoaded should come before lookups, which otherwise find nothing.
 */
package com.welvivex.school.tools;

import android.content.Context;
import android.text.TextUtils;

import cn.rick.core.constant.CorePreferences;
import cn.rick.core.json.JSONArray;
import cn.rick.core.json.JSONException;
import cn.rick.core.reflect.ReflectException;
import cn.rick.core.reflect.ReflectUtil;

import com.welvivex.school.application.FyApplication;
import com.welvivex.school.model.CityInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 城市信息管理器 <br>
 * CityManager.initializeInstance(Context context) 初始化管理器
 * CityManager.getInstance() 获取管理器实例
 */
public class CityManager {

    /**
     * Set once by initializeInstance; later calls with another context keep the first instance.
     */
    private static CityManager sInstance = null;
    private Context mContext;

    private HashMap<String, CityInfo> mMapByKey;
    /**
     * The three maps index the same CityInfo objects; when two records share a key, the later one
     * in the list wins.
     */
    private HashMap<String, CityInfo> mMapByName;
    private HashMap<String, CityInfo> mMapByFullname;
    private List<CityInfo> mCityList;
    /**
     * Names treated as local; the constructor adds a single hard-coded city name.
     */
    private HashSet<String> mLocalCityNames; // 本地城市列表

    /**
     * 获取城市信息管理器实例
     */
    public static synchronized CityManager getInstance() {
        if (sInstance == null) {
            // Thrown on any call before initializeInstance instead of creating an instance,
            // because no context is available here.
            throw new RuntimeException(
                    "City manager instance not initialized.");
        }
        return sInstance;
    }

    /**
     * 初始化城市信息管理器
     *
     * @param context 上下文对象
     */
    public static synchronized void initializeInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CityManager(context);
        }
    }

    private CityManager(Context context) {
        mContext = context;
        mMapByKey = new HashMap<String, CityInfo>();
        mMapByName = new HashMap<String, CityInfo>();
        mMapByFullname = new HashMap<String, CityInfo>();
        mCityList = new ArrayList<CityInfo>();
        mLocalCityNames = new HashSet<String>();
        mLocalCityNames.add("苏州");
    }

    /**
     * 是否是本地城市
     */
    public boolean isLocalCityName(String cityName) {
        return mLocalCityNames.contains(cityName);
    }

    /**
     * 加载城市数据
     */
    public void loadLocalCityData() {
        try {
            JSONArray jsonArray = new JSONArray(loadLocalCityJSON());
            List<CityInfo> cityList = new ArrayList<CityInfo>();
            for (int i = 0; i < jsonArray.length(); i++) {
                CityInfo city = (CityInfo) ReflectUtil.copy(CityInfo.class,
                        jsonArray.getJSONObject(i));
                cityList.add(city);
            }
            // Each of the three failures below is only logged, and the earlier data stays in place
            // because setCityData is never reached.
            setCityData(cityList);
        } catch (IOException e) {
            CorePreferences.ERROR("Failed to load local city data.");
        } catch (JSONException e) {
            CorePreferences.ERROR("Failed to load local city data.");
        } catch (ReflectException e) {
            CorePreferences.ERROR("Failed to load local city data.");
        }
    }

    /**
     * 加载城市json数据
     */
    private String loadLocalCityJSON() throws IOException {
        InputStream in = null;
        ByteArrayOutputStream out = null;
        try {
            FyApplication fyApp = (FyApplication) mContext
                    .getApplicationContext();
            // A non-empty cached string is used as is and the asset is not read.
            String cacheJson = fyApp.getApi().getVirtualCityCache();
            if (!TextUtils.isEmpty(cacheJson)) {
                CorePreferences.DEBUG("City data loaded from cache.");
                return cacheJson;
            }

            out = new ByteArrayOutputStream();
            in = mContext.getAssets().open("city.txt");
            byte[] buf = new byte[1024];
            int len = 0;
            // Copies the asset in 1024-byte chunks until read returns -1 at the end of the stream.
            while (true) {
                len = in.read(buf);
                if (len == -1) {
                    break;
                }
                out.write(buf, 0, len);
            }
            CorePreferences.DEBUG("City data loaded from asset.");
            // Decodes the bytes with the platform default charset.
            return out.toString();
        } finally {
            // Close failures are swallowed so they cannot replace the returned string or the
            // exception already in flight.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 设置城市数据
     */
    public void setCityData(List<CityInfo> cityList) {
        // New maps and a new list are built instead of clearing the old ones, so a list returned
        // earlier by getCityList keeps its old contents.
        mMapByKey = new HashMap<String, CityInfo>();
        mMapByName = new HashMap<String, CityInfo>();
        mMapByFullname = new HashMap<String, CityInfo>();
        mCityList = new ArrayList<CityInfo>();
        for (CityInfo city : cityList) {
            mMapByKey.put(city.getCity_key(), city);
            mMapByName.put(city.getCity_name(), city);
            mMapByFullname.put(city.getCity_py(), city);
            mCityList.add(city);
        }
    }

    /**
     * 确保数据加载完毕
     */
    public void ensureCityDataLoaded() {
        // Emptiness is the only loaded check, so after a failed load the next call tries again.
        if (mMapByKey.size() == 0) {
            loadLocalCityData();
        }
    }

    /**
     * 获取城市列表
     */
    public List<CityInfo> getCityList() {
        return mCityList;
    }

    /**
     * 根据城市名称获取城市全拼
     */
    public String getFullnameByName(String cityName) {
        // Returns null for an unknown name; the other getters by name or pinyin do the same.
        CityInfo city = mMapByName.get(cityName);
        if (city != null) {
            return city.getCity_py();
        }
        return null;
    }

    /**
     * 根据城市全拼获取城市名称
     */
    public String getNameByFullname(String fullname) {
        CityInfo city = mMapByFullname.get(fullname);
        if (city != null) {
            return city.getCity_name();
        }
        return null;
    }

    /**
     * 根据城市全拼获取城市key
     */
    public String getKeyByFullname(String fullname) {
        CityInfo city = mMapByFullname.get(fullname);
        if (city != null) {
            return city.getCity_key();
        }
        return null;
    }

    /**
     * 根据城市全拼获取城市经纬度
     */
    public double[] getLocationByFullname(String fullname) {
        // Both entries stay 0.0 when the pinyin is unknown; otherwise index 0 holds the latitude
        // and index 1 the longitude.
        double[] latlng = new double[2];
        CityInfo city = mMapByFullname.get(fullname);
        if (city != null) {
            latlng[0] = city.getCity_lat();
            latlng[1] = city.getCity_lng();
        }
        return latlng;
    }

    public boolean isCityNameValid(String city) {
        return mMapByName.containsKey(city);
    }

    /**
     * 获取指定key的cityinfo对象
     */
    public CityInfo getCityByKey(String cityKey) {
        return mMapByKey.get(cityKey);
    }

    /**
     * 获取指定全拼的cityinfo对象
     */
    public CityInfo getCityByFullname(String cityFullname) {
        return mMapByFullname.get(cityFullname);
    }

}
