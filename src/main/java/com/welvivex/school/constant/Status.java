/*
 * Maps numeric customer-progress status codes to display labels and groups them into five steps.
 * The codes are non-final statics, and getStep depends on their ascending order with the negatives
 * first.
 */
package com.welvivex.school.constant;

import cn.rick.core.bean.BaseBean;

public class Status extends BaseBean{
	//-3 我的申诉
	//-2 客户审核无效
	//-1 客户未报备
	public static int STATUS_UN_REG = -1;
	public static int STATUS_INVALIDATE = -2;
	public static int STATUS_APPLY = -3;
	//1 客户已报备
	public static int STATUS_REG = 1;
	//2 客户审核未通过
	public static int STATUS_REG_UN_CHECKED = 2;
	//3审核通过
	public static int STATUS_REG_CHECKED = 3;
	//4有预约
	public static int STATUS_DATE = 4;
	//5预约无效
	public static int STATUS_DATE_INVALITE = 5;
	//6预约有效
	public static int STATUS_DATE_VALITE = 6;
	//7 有意向
	public static int STATUS_PRE_BUY = 7;
	//8 意向无效
	public static int STATUS_PRE_BUY_INVALIDATE = 8;
	//9 意向有效
	public static int STATUS_PRE_BUY_VALIDATE = 9;
	//10 成交
	public static int STATUS_BUY = 10;
	//11 成交无效
	public static int STATUS_BUY_INVALIDATE = 11;
	//12成交有效
	public static int STATUS_BUY_VALIDATE = 12;
	//13 结佣
	public static int STATUS_DONE = 13;
	//14 结佣无效
	public static int STATUS_DONE_INVALIDATE = 14;
	//15 结佣有效
	public static int STATUS_DONE_VALIDATE = 15;

	/**
	 * Compared one by one against the static codes; STATUS_REG_UN_CHECKED and STATUS_INVALIDATE
	 * yield the same label.
	 */
	public static String getStatusDesc(int status){
		if(status == STATUS_UN_REG) return "未报备";
		else if(status == STATUS_REG) return "已报备";
		else if(status == STATUS_REG_CHECKED) return "审核通过";
		else if(status == STATUS_REG_UN_CHECKED) return "无效客户";
		else if(status == STATUS_DATE) return "预约";
		else if(status == STATUS_DATE_INVALITE) return "到期未到访";
		else if(status == STATUS_DATE_VALITE) return "已到访";
		else if(status == STATUS_PRE_BUY) return "申请认筹";
		else if(status == STATUS_PRE_BUY_INVALIDATE) return "未认筹";
		else if(status == STATUS_PRE_BUY_VALIDATE) return "已认筹";
		else if(status == STATUS_BUY) return "申请成交";
		else if(status == STATUS_BUY_INVALIDATE) return "未成交";
		else if(status == STATUS_BUY_VALIDATE) return "已成交";
		else if(status == STATUS_DONE) return "申请结佣";
		else if(status == STATUS_DONE_INVALIDATE) return "结佣未通过";
		else if(status == STATUS_DONE_VALIDATE) return "已结佣";
		else if(status == STATUS_INVALIDATE) return "无效客户";
		else if(status == STATUS_APPLY) return "我的申诉";

		// Any code not listed, such as 0 or 16, gets an empty label.
		return "";
	}

	public static int getStep(int status){
		// Uses upper bounds, so negatives and codes 1 to 3 are step 1, 4 to 6 step 2, 7 to 9 step
		// 3, 10 to 12 step 4 and 13 to 15 step 5; for example, 8 gives 3.
		if(status <= STATUS_REG_CHECKED) return 1;
		if(status <= STATUS_DATE_VALITE) return 2;
		if(status <= STATUS_PRE_BUY_VALIDATE) return 3;
		if(status <= STATUS_BUY_VALIDATE) return 4;
		if(status <= STATUS_DONE_VALIDATE) return 5;
		// Codes above 15 fall back to step 1.
		return 1;
	}
}
