/*
 * Binds Teacher items into rows showing a thumbnail, name, qualification and an introduction
 * rendered from HTML, reusing row views through a tag-stored ViewHolder. The context given to the
 * constructor must be a BaseCommonActivity, because getView casts it to load each thumbnail.
 */
package com.welvivex.school.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rick.core.activity.BaseCommonActivity;
import cn.rick.core.adapter.BaseListAdapter;

import com.welvivex.school.R;
import com.welvivex.school.model.Teacher;

public class TeacherListAdapter extends BaseListAdapter<Teacher> {

    /**
     * Kept both for inflating rows and for the cast to BaseCommonActivity used to load images.
     */
    private Context context;

    public TeacherListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_teacher_list, null);
            holder = new ViewHolder();
            holder.imgv_thumb = (ImageView) convertView.findViewById(R.id.imgv_thumb);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_qualification = (TextView) convertView.findViewById(R.id.tv_qualification);
            holder.tv_introduction = (TextView) convertView.findViewById(R.id.tv_introduction);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The cast that follows throws ClassCastException on the first bind if the adapter was
        // built with any other Context type. It passes the thumb value, R.drawable.img_default and
        // 1 to the activity's image loader.
        final Teacher bean = getItem(position);

        ((BaseCommonActivity) context).setImage(holder.imgv_thumb, bean.getThumb(),
                R.drawable.img_default, 1);

        holder.tv_name.setText(bean.getName());
        holder.tv_qualification.setText(bean.getQualification());
        // Html.fromHtml turns markup in the introduction into styled text instead of showing the
        // raw tags.
        holder.tv_introduction.setText(Html.fromHtml(bean.getIntroduction()));
        return convertView;
    }

    class ViewHolder {
        ImageView imgv_thumb;
        TextView tv_name;
        TextView tv_qualification;
        TextView tv_introduction;
    }

}
