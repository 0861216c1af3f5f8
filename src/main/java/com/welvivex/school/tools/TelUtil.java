/*
 * Asks the user to confirm in a dialog and, once confirmed, starts a direct call to a cleaned-up
 * number. The two getCallIntent overloads differ only in whether the dialog title is fixed or
 * passed in, and both run filterTel inside the positive callback.
 */
package com.welvivex.school.tools;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import cn.rick.core.inter.ConfirmDialogListener;

import com.welvivex.school.R;

/**
 * 拨打电话工具类
 */
public class TelUtil {
	
	public static void getCallIntent(final String mobile, final Context context, final String type){
		CustomDialogUtil.showCustomerDialog(context,
            R.string.text_call_dialog_title,
            R.string.text_call_dialog_msg,
            R.string.text_apply_submit,
            R.string.text_apply_cancel,
            new ConfirmDialogListener() {
                @Override
                public void onPositive(DialogInterface dialog) {
                	String callUri = "tel:";
                	// A null number still dials, with the URI left as just "tel:".
                	if (mobile != null) {
                		callUri += filterTel(mobile);
                	}
                	// Starting the call casts the context to Activity, so callers must pass an
                	// Activity, or confirming throws ClassCastException.
                	Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(callUri));
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    ((Activity)context).startActivity(intent);
                }
                @Override
                public void onNegative(DialogInterface dialog) {
                }
        });
	}
	
	
	public static void getCallIntent(final String mobile, int title, final Context context, final String type){
        CustomDialogUtil.showCustomerDialog(context,
                title,
                R.string.text_call_dialog_msg,
                R.string.text_apply_submit,
                R.string.text_apply_cancel,
                new ConfirmDialogListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        String callUri = "tel:";
                        if (mobile != null) {
                            callUri += filterTel(mobile);
                        }
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(callUri));
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        ((Activity)context).startActivity(intent);
                    }
                    @Override
                    public void onNegative(DialogInterface dialog) {
                    }
                });
	}
	
	public static String filterTel(String tel) {
		// Empty input or either placeholder word is replaced by a fixed number string.
		if("".equals(tel) || "暂无".equals(tel) || "待定".equals(tel)){
			tel = "4008";
		}else{
			// Turns the extension character into a comma, which dialers read as a pause, and
			// strips dashes and spaces; with slash-separated numbers only the first is kept, so
			// "0512-1234 5678/8888" becomes "051212345678".
			tel = tel.replace("转", ",");
			tel = tel.replace("-", "");
			tel = tel.replace(" ", "");
			if (tel.contains("/")) {
				tel = tel.split("/")[0];
			}
		}
		
		return tel;
	}
}
