/*
 * Shows a centered toast with a custom title and message, laid out from toast_layout.
 */
package com.welvivex.school.tools;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.welvivex.school.R;

/** 自定义土司工具类 */
public class CustomToastUtil {

    /**
     * 显示自定义土司
     * @param context 上下文对象
     * @param title 标题
     * @param msg 消息
     * @param length 显示时长
     */
    public static void showToast(Context context, String title, String msg, int length) {
        // The layout must contain views with ids title and content, or the setText calls below
        // throw.
        View view = LayoutInflater.from(context).inflate(
                R.layout.toast_layout, null);
        TextView tvtitle = (TextView) view.findViewById(R.id.title);
        TextView tvcontent = (TextView) view.findViewById(R.id.content);
        tvtitle.setText(title);
        tvcontent.setText(msg);
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth(); // 屏幕宽度
        // Sets the message width to three quarters of the screen, so a 1080 px screen gives 1080 -
        // 270 = 810 px.
        tvcontent.setWidth(screenWidth - (screenWidth / 4)); // 限制内容最大宽度
        Toast toast = new Toast(context.getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        // length goes straight to Toast, so it should be Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
        toast.setDuration(length);
        toast.setView(view);
        toast.show();
    }
}
