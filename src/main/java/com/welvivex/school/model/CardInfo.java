/*
 * Holds name, depositname, banknumber and b_id as Strings, and derives two shortened forms of
 * banknumber for display.
 */
package com.welvivex.school.model;

import cn.rick.core.bean.BaseBean;

public class CardInfo extends BaseBean {
  private String name;
  private String depositname;
  private String banknumber;
  private String b_id;


  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getDepositname() {
    return depositname;
  }

  public void setDepositname(String depositname) {
    this.depositname = depositname;
  }

  public String getBanknumber() {
    return banknumber;
  }

  public void setBanknumber(String banknumber) {
    this.banknumber = banknumber;
  }

  //返回最后的四位数
  public String getEndFourNum(){
    // banknumber must be set; one shorter than six characters comes back whole, otherwise
    // "1234567890123456" gives "3456".
    if(banknumber.length()<6)
      return banknumber;

    return banknumber.substring(banknumber.length()-4,banknumber.length());

  }

  //返回的格式为xxxx*******xxxx
  public String getEncryNum(){
    // Always inserts seven asterisks whatever the length: "1234567890123456" gives
    // "1234*******3456", and six-character "123456" gives the same, since its two ends overlap.
    int l=banknumber.length();
    if(l<6)
      return banknumber;
    return banknumber.substring(0,4)+"*******"+banknumber.substring(l-4);
  }

  public String getB_id() {
    return b_id;
  }

  public void setB_id(String b_id) {
    this.b_id = b_id;
  }
}
