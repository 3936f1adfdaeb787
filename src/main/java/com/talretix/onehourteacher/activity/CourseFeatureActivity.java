/*
 * Menu screen for course features with three rows. The picture row opens CoursePictureActivity,
 * the video row opens CourseVideoActivity, and the voice row opens Voice_Message. initView
 * attaches this activity as the click listener of each row, and onClick chooses the target by view
 * id. This screen loads no data, and initData is empty.
 */
package com.talretix.onehourteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.talretix.onehourteacher.R;

//课程特色
public class CourseFeatureActivity extends BaseActivity {

    private LinearLayout pictureLayout, videoLayout, voiceLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_feature);
        showEvent(false);
        setTitleText("课程特色");
    }

    @Override
    protected void initView() {
        pictureLayout = (LinearLayout)findViewById(R.id.pictureLayout);
        videoLayout = (LinearLayout)findViewById(R.id.videoLayout);
        voiceLayout = (LinearLayout)findViewById(R.id.voiceLayout);

        pictureLayout.setOnClickListener(this);
        videoLayout.setOnClickListener(this);
        voiceLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        // Clicks from any view other than the three rows fall through the switch and do nothing.
        switch (view.getId()){
            //课程相册
            case R.id.pictureLayout:
                startActivity(new Intent(this, CoursePictureActivity.class));
                break;
            //课程视频
            case R.id.videoLayout:
                startActivity(new Intent(this, CourseVideoActivity.class));
                break;
            //课程录音
            case R.id.voiceLayout:
                startActivity(new Intent(this, Voice_Message.class));
                break;
        }
    }
}
