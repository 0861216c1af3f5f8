/*
 * Holds four sign-in values, sign_in, gold_coins, tomorrow_golds and sign_days, as Strings behind
 * plain accessors, matching the keys of the sample JSON object shown on the fields.
 */
package com.welvivex.school.model;

import cn.rick.core.bean.BaseBean;

public class PunchCardSignInfoBean extends BaseBean {
  /**
   * {"sign_in":"0","gold_coins":"670","tomorrow_golds":"21","sign_days":"5"}
   */

  private String sign_in;
  private String gold_coins;
  private String tomorrow_golds;
  private String sign_days;

  /**
   * Returns the raw text, such as "0" in the sample, not a boolean; the numeric fields likewise
   * need parsing by the caller.
   */
  public String getSign_in() {
    return sign_in;
  }

  public void setSign_in(String sign_in) {
    this.sign_in = sign_in;
  }

  public String getGold_coins() {
    return gold_coins;
  }

  public void setGold_coins(String gold_coins) {
    this.gold_coins = gold_coins;
  }

  public String getTomorrow_golds() {
    return tomorrow_golds;
  }

  public void setTomorrow_golds(String tomorrow_golds) {
    this.tomorrow_golds = tomorrow_golds;
  }

  public String getSign_days() {
    return sign_days;
  }

  public void setSign_days(String sign_days) {
    this.sign_days = sign_days;
  }
}
