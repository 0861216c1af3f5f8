/*
 * Carries one house listing's data as plain fields, each with a getter and setter and no logic.
 * Most values, even numeric-looking ones such as price, green, volume or carnum, are Strings
 * returned exactly as stored, so arithmetic or sorting must parse them first. Only houseregers,
 * isnew, status, isok, applystatus and subscribe are ints, starttime and endtime are longs, lat
 * and lng are doubles, and h_types and building are lists.
 */
package com.welvivex.school.model;

import cn.rick.core.bean.BaseBean;

import java.util.List;

public class House extends BaseBean {
    /**
     * None of these Strings is checked for null, blank or format; each stays null until its setter
     * runs.
     */
    private String pid;
    private String name;
    private String customer;
    private String pic;
    /**
     * Comparing two prices as Strings orders them by character, not amount, so "90" sorts after
     * "100".
     */
    private String price;
    private String merit;
    private String kfs;
    private String coopers;
    private String intents;
    private String address;
    /**
     * houseregers is the one count held as an int; it reads 0 until set, the same as a real count
     * of zero.
     */
    private int houseregers;
    private String prizetrade;
    private String housetype;
    private String opentime;
    private String feature;
    /**
     * lat and lng are primitives, so an unset position reads as 0.0, 0.0 rather than null and
     * looks like a real point.
     */
    private double lat;
    private double lng;
    private String license;
    private String propertymc;
    private String propertylife;
    private String propertyfees;
    private String region;//区县
    private String green;//绿化率
    private String volume;//容积率
    /**
     * carnum and homenum are counts kept as Strings, unlike houseregers, so they need parsing
     * before use as numbers.
     */
    private String carnum;//车位数（地下车位数）
    private String homenum;//总户数
    private String fitment;//装修标准
    private String area;//面积
    private String standard;//执行标准
    private String discount;//优惠
    private String staytime;//滞留佣金期
    private String buildingtype;//建筑类型
    private String commision;//佣金
    private String commisioncycle;//佣金结算周期
    private String prizebring;//带客奖励
    private String prizesubscribe;//认购奖
    private String judge;//去化周期
    private String manager;//负责人
    private String managerphone;//负责人电话
    private String ruledesc;//综合规则
    /**
     * starttime and endtime are longs with no unit fixed here, and nothing orders them, so endtime
     * may hold a value before starttime.
     */
    private long starttime;//开始时间
    private String arrival;//到账时间
    private long endtime;//结束时间
    private int isnew;//是否最新活动
    /**
     * An unset status reads 0, which by the codes listed on this field is a real state, not an
     * absence of one.
     */
    private int status;//房子的状态 0公盘，1自己，2别人
    /**
     * isok, applystatus and subscribe also default to 0; for subscribe that is the code for not
     * allowed, so an unset house reads as unable to apply.
     */
    private int isok;//判断是否可以申请  2代表申请失败
    private int applystatus;//申请的状态
    private int subscribe;//获取是否能申请认购 0代表不可以申请，1代表可以申请
    /**
     * Both lists are null until set and are stored and returned by reference, so changing the list
     * given to a setter or taken from a getter changes this house.
     */
    private List<HouseTypeInfo> h_types;//户型图
    private List<Building> building;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsnew() {
        return isnew;
    }

    public void setIsnew(int isnew) {
        this.isnew = isnew;
    }

    public String getPrizebring() {
        return prizebring;
    }

    public void setPrizebring(String prizebring) {
        this.prizebring = prizebring;
    }

    public String getPrizesubscribe() {
        return prizesubscribe;
    }

    public void setPrizesubscribe(String prizesubscribe) {
        this.prizesubscribe = prizesubscribe;
    }

    public String getRuledesc() {
        return ruledesc;
    }

    public void setRuledesc(String ruledesc) {
        this.ruledesc = ruledesc;
    }

    /**
     * Returns the raw long, with no conversion to a date or time zone.
     */
    public long getStarttime() {
        return starttime;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public long getEndtime() {
        return endtime;
    }

    /**
     * Stores the value as given, with no comparison to starttime.
     */
    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public String getCommision() {
        return commision;
    }

    public void setCommision(String commision) {
        this.commision = commision;
    }

    public String getCommisioncycle() {
        return commisioncycle;
    }

    public void setCommisioncycle(String commisioncycle) {
        this.commisioncycle = commisioncycle;
    }

    public String getJudge() {
        return judge;
    }

    public void setJudge(String judge) {
        this.judge = judge;
    }

    public String getManager() {
        return manager;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public String getManagerphone() {
        return managerphone;
    }

    public void setManagerphone(String managerphone) {
        this.managerphone = managerphone;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getStaytime() {
        return staytime;
    }

    public void setStaytime(String staytime) {
        this.staytime = staytime;
    }

    public String getBuildingtype() {
        return buildingtype;
    }

    public void setBuildingtype(String buildingtype) {
        this.buildingtype = buildingtype;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getFitment() {
        return fitment;
    }

    public void setFitment(String fitment) {
        this.fitment = fitment;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getHomenum() {
        return homenum;
    }

    public void setHomenum(String homenum) {
        this.homenum = homenum;
    }

    public String getCarnum() {
        return carnum;
    }

    public void setCarnum(String carnum) {
        this.carnum = carnum;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getGreen() {
        return green;
    }

    public void setGreen(String green) {
        this.green = green;
    }

    public double getLat() {
        return lat;
    }

    /**
     * No range check, so a value outside -90 to 90 is kept as given.
     */
    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getPropertylife() {
        return propertylife;
    }

    public void setPropertylife(String propertylife) {
        this.propertylife = propertylife;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getPropertymc() {
        return propertymc;
    }

    public void setPropertymc(String propertymc) {
        this.propertymc = propertymc;
    }

    public String getPropertyfees() {
        return propertyfees;
    }

    public void setPropertyfees(String propertyfees) {
        this.propertyfees = propertyfees;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMerit() {
        return merit;
    }

    public void setMerit(String merit) {
        this.merit = merit;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    /**
     * Returns pid exactly as stored; no form is enforced.
     */
    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Stores the text as is, with no trimming or parsing.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public String getKfs() {
        return kfs;
    }

    public void setKfs(String kfs) {
        this.kfs = kfs;
    }

    public String getCoopers() {
        return coopers;
    }

    public void setCoopers(String coopers) {
        this.coopers = coopers;
    }

    public String getIntents() {
        return intents;
    }

    public void setIntents(String intents) {
        this.intents = intents;
    }

    public int getHouseregers() {
        return houseregers;
    }

    /**
     * Negative values are accepted; nothing here limits the count.
     */
    public void setHouseregers(int houseregers) {
        this.houseregers = houseregers;
    }

    public String getPrizetrade() {
        return prizetrade;
    }

    public void setPrizetrade(String prizetrade) {
        this.prizetrade = prizetrade;
    }

    /**
     * May return null rather than an empty list when no types were set.
     */
    public List<HouseTypeInfo> getH_types() {
        return h_types;
    }

    public void setH_types(List<HouseTypeInfo> h_types) {
        this.h_types = h_types;
    }

    public String getOpentime() {
        return opentime;
    }

    public void setOpentime(String opentime) {
        this.opentime = opentime;
    }

    public String getHousetype() {
        return housetype;
    }

    public void setHousetype(String housetype) {
        this.housetype = housetype;
    }

    /**
     * Returns null, not an empty list, until setBuilding is called.
     */
    public List<Building> getBuilding() {
        return building;
    }

    public void setBuilding(List<Building> building) {
        this.building = building;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Accepts any int; values other than 0, 1 and 2 are stored unchanged.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getApplystatus() {
        return applystatus;
    }

    /**
     * Stored without any check, like the other status ints.
     */
    public void setApplystatus(int applystatus) {
        this.applystatus = applystatus;
    }

    public int getIsok() {
        return isok;
    }

    /**
     * Any int is stored; only 2 has a meaning given on the field.
     */
    public void setIsok(int isok) {
        this.isok = isok;
    }

    public String getArrival() {
        return arrival;
    }

    public void setArrival(String arrival) {
        this.arrival = arrival;
    }

    public int getSubscribe() {
        return subscribe;
    }

    /**
     * Accepts any int, so a value other than 0 or 1 is kept even though the field lists only those
     * two.
     */
    public void setSubscribe(int subscribe) {
        this.subscribe = subscribe;
    }
}
