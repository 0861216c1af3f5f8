/*
 * Shows one teacher's photo, name, qualification and HTML introduction. The Teacher passed in the
 * intent supplies only the id. initData then loads the full record with GetTeacherDetailByIdTask,
 * and dealData fills the views from that result, replacing the passed object.
 */
package com.welvivex.school.ui.teacher;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rick.core.activity.BaseCommonActivity;

import com.welvivex.school.R;
import com.welvivex.school.application.FyApplication;
import com.welvivex.school.interfaces.DealResultListener;
import com.welvivex.school.model.Teacher;
import com.welvivex.school.task.GetTeacherDetailByIdTask;

import org.apache.commons.lang.StringUtils;

public class TeacherDetailActivity extends BaseCommonActivity {

    private Context context;
    private FyApplication mApp;
    private View goback;
    private Teacher teacher;
    private ImageView imgv_thumb;
    private TextView tv_name;
    private TextView tv_qualification;
    private TextView tv_introduction;
    private String teacher_id;
    private View name_layout;
    private View name_layout_devider;
    private View qualification_layout;
    private View qualification_layout_devider;
    private View tv_introduction_label;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.teacher_detail);
        context = this;
        mApp = (FyApplication) getApplication();

        // Without a "teacher" extra, teacher_id stays null, and that null is what the detail task
        // receives.
        teacher = (Teacher) getIntent().getSerializableExtra("teacher");
        if (null != teacher){
            teacher_id = teacher.getT_id();
        }
    }

    @Override
    protected void initView() {
        goback = findViewById(R.id.goback);
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imgv_thumb = (ImageView) findViewById(R.id.imgv_thumb);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_qualification = (TextView) findViewById(R.id.tv_qualification);
        tv_introduction = (TextView) findViewById(R.id.tv_introduction);
        name_layout = findViewById(R.id.name_layout);
        name_layout_devider = findViewById(R.id.name_layout_devider);
        qualification_layout = findViewById(R.id.qualification_layout);
        qualification_layout_devider = findViewById(R.id.qualification_layout_devider);
        tv_introduction_label = findViewById(R.id.tv_introduction_label);

    }

    @Override
    protected void initData() {
        getDetailById();
    }

    private void getDetailById() {
        new GetTeacherDetailByIdTask(this, new DealResultListener<Teacher>() {
            @Override
            public void dealResult(Teacher result) {
                dealData(result);
            }
        }, teacher_id).execute();
    }

    private void dealData(Teacher result) {
        // From here on, teacher is the loaded record, not the one from the intent.
        teacher = result;
        setImage(imgv_thumb, teacher.getThumb(), R.drawable.img_default, 1);

        tv_name.setText(teacher.getName());
        // Html.fromHtml turns the introduction's markup into styled text instead of showing raw
        // tags.
        tv_introduction.setText(Html.fromHtml(teacher.getIntroduction()));
        // One condition drives five views. Without a qualification, the name and qualification
        // rows, their dividers and the introduction label are all hidden, although the name text
        // is still set.
        if (!StringUtils.isEmpty(teacher.getQualification())) {
            tv_qualification.setText(teacher.getQualification());
            name_layout.setVisibility(View.VISIBLE);
            name_layout_devider.setVisibility(View.VISIBLE);
            qualification_layout.setVisibility(View.VISIBLE);
            qualification_layout_devider.setVisibility(View.VISIBLE);
            tv_introduction_label.setVisibility(View.VISIBLE);
        } else {
            name_layout.setVisibility(View.GONE);
            name_layout_devider.setVisibility(View.GONE);
            qualification_layout.setVisibility(View.GONE);
            qualification_layout_devider.setVisibility(View.GONE);
            tv_introduction_label.setVisibility(View.GONE);
        }
    }
}
