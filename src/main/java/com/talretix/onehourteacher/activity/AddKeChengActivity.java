/*
 * Lets a teacher create a course or edit an existing one by choosing a stage, grade and subject
 * and entering up to four prices, which are posted to a server endpoint. initView prefills fields
 * from intent extras, builds the picker name lists from login data, then builds a bottom popup
 * with three linked pickers whose listeners keep the shared code and name fields in step. The
 * popup's confirm button writes the chosen path into the summary text. The submit button sends the
 * current codes and prices to the update or add endpoint, chosen by comparing the stored URL, and
 * a reply code of 1 returns RESULT_OK and closes the screen.
 */
package com.talretix.onehourteacher.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.bean.LoginBean;
import com.talretix.onehourteacher.bean.LoginBean.XueDuanNianJiListEntity;
import com.talretix.onehourteacher.bean.LoginBean.XueKeListEntity;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.CommLinUtils.HttpCallBackCode;
import com.talretix.onehourteacher.utils.NianJiXueKeUtil;
import com.talretix.onehourteacher.utils.StringUtils;
import com.talretix.onehourteacher.view.KeCiTimePickerView;
import com.talretix.onehourteacher.view.KeCiTimePickerView.onSelectListener;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class AddKeChengActivity extends BaseActivity {


    private EditText teacherPriceEdit;
    private EditText studentPriceEdit;
    private EditText venuePriceEdit;
    private EditText videoPriceEdit;

    private CheckBox defaultSubjectCheck;
    private PopupWindow pickerPopup;
    private TextView selectedText;

    /**
     * Display names of each gradeList entry, in the same order, fed to the first (stage) picker.
     */
    private List<String> gradeNames = new ArrayList<String>();
    /**
     * Names of the grades under the currently chosen stage; this same list object is emptied and
     * refilled whenever the stage changes, then handed to yearPicker again.
     */
    List<String> yearNames = new ArrayList<String>();
    private List<String> subjectNames = new ArrayList<String>();
    /**
     * Each entry carries a code, a name and its own nested grade list; showPicker and the stage
     * listener look entries up by code or by name.
     */
    List<XueDuanNianJiListEntity> gradeList = new ArrayList<LoginBean.XueDuanNianJiListEntity>();
    List<XueKeListEntity> subjectList = new ArrayList<LoginBean.XueKeListEntity>();

    /**
     * Stays -1 until initData reads the "type" extra.
     */
    private int courseType = -1; // 1代表修改课程，否则为添加课程

    int subjectCode = -1;// 当前选择学科code
    int gradeCode = -1;// 当前选择年级code
    int stageCode = 1;// 当前选择学段code

    String stageName = "";// 当前选择学段name
    String gradeName = "";// 当前选择年级name
    String subjectName = "";// 当前选择学科name
    private String courseId;// 修改课程所要用的课程ID
    private String requestUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addkecheng);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initView() {

        // 选择年级
        findViewById(R.id.xuanXueKing).setOnClickListener(this);
        selectedText = (TextView) findViewById(R.id.text_xuanXueKing);

        defaultSubjectCheck = (CheckBox) findViewById(R.id.morenxuekexuanze);
        videoPriceEdit = (EditText) findViewById(R.id.shiPinJiaGe);

        // 老师上门课酬
        teacherPriceEdit = (EditText) findViewById(R.id.shangMenJiaoXue);

        // 学生上门课酬
        studentPriceEdit = (EditText) findViewById(R.id.xueShengShangMen);

        // 规定地点课酬
        venuePriceEdit = (EditText) findViewById(R.id.guiDingDiDian);

        findViewById(R.id.addNianJi).setOnClickListener(this);
        findViewById(R.id.add_course_button).setOnClickListener(this);

        // Price extras are copied into their fields only when non-empty, so in add mode the fields
        // keep whatever the layout gives them.
        Intent intent = getIntent();
        String teacherPrice = intent.getStringExtra("laoShiShangMenJiaGe");
        String venuePrice = intent.getStringExtra("xieShangDiDianJiaGe");
        String studentPrice = intent.getStringExtra("xueShengShangMenJiaGe");
        String videoPrice = intent.getStringExtra("shiPinJiaGe");
        String stageCode3 = intent.getStringExtra("xueDuan");
        String gradeCode3 = intent.getStringExtra("nianJi");
        String SubjectCode3 = intent.getStringExtra("xueKe");
        String shiFouShiMoRenKeCheng = intent.getStringExtra("shiFouShiMoRenKeCheng");
        courseId = intent.getStringExtra("shouKeKeMuId"); // 修改课程ID

        // courseType is filled by initData from the "type" extra; 1 picks the update endpoint and
        // title, and any other value picks the add endpoint. onClick later compares requestUrl to
        // decide which submit method runs.
        if (courseType == 1) { // 修改课程
            requestUrl = "http://203.0.113.10:8080/onehour_gateway/laoShiXiuGaiKeCheng";
            setTitleText("修改课程");
        } else {
            setTitleText("添加课程");
            requestUrl = "http://203.0.113.10:8080/onehour_gateway/laoShiTianJiaKeCheng";
        }

        if (!TextUtils.isEmpty(teacherPrice)) {
            teacherPriceEdit.setText(teacherPrice);
        }

        if (!TextUtils.isEmpty(venuePrice)) {
            venuePriceEdit.setText(venuePrice);
        }

        if (!TextUtils.isEmpty(studentPrice)) {
            studentPriceEdit.setText(studentPrice);
        }

        if (!TextUtils.isEmpty(videoPrice)) {
            videoPriceEdit.setText(videoPrice);
        }
        // All three codes must be present to preload a selection; their names are looked up so
        // showPicker can preselect the pickers by text. A non-numeric code makes Integer.parseInt
        // throw NumberFormatException.
        if (!TextUtils.isEmpty(stageCode3) && !TextUtils.isEmpty(gradeCode3) && !TextUtils.isEmpty(SubjectCode3)) {
            stageCode = Integer.parseInt(stageCode3);
            stageName = NianJiXueKeUtil.getXueDuanName(stageCode3);

            gradeCode = Integer.parseInt(gradeCode3);
            gradeName = NianJiXueKeUtil.getNianJiName(gradeCode3);

            subjectCode = Integer.parseInt(SubjectCode3);
            subjectName = NianJiXueKeUtil.getXueKeName(SubjectCode3);

        }
        // A value of "0" checks the default-subject box and any other non-empty value unchecks it;
        // when the extra is missing, the box keeps its layout state.
        if (!TextUtils.isEmpty(shiFouShiMoRenKeCheng)) {
            if (shiFouShiMoRenKeCheng.equals("0")) {
                defaultSubjectCheck.setChecked(true);
            } else {
                defaultSubjectCheck.setChecked(false);
            }
        }

        // Order matters: showPicker reads gradeList, gradeNames and subjectList and the names set
        // above, so the lists must be loaded first.
        loadSpinnerData();
        showPicker();

    }

    /**
     * Fills gradeList from the utility and subjectList from the login bean, then derives the
     * picker name lists, with yearNames starting from the first stage's grades. Without a login
     * bean all lists stay empty, while showPicker's get(0) calls need at least one entry in each.
     */
    private void loadSpinnerData() {
        if (MyApp.getInstance().getLoginBean() != null) {
            gradeList.addAll(NianJiXueKeUtil.buildXueDuanNianJiListWithAll());
            subjectList.addAll(MyApp.getInstance().getLoginBean().getXueKeList());

            gradeNames = new ArrayList<String>();
            for (int i = 0; i < gradeList.size(); i++) {
                // Appending "" turns a null name into the text "null" instead of adding a null
                // element.
                gradeNames.add(gradeList.get(i).getName() + "");
            }

            for (int i = 0; i < gradeList.get(0).getNianJiList().size(); i++) {
                yearNames.add(gradeList.get(0).getNianJiList().get(i).getName() + "");
            }

            for (int i = 0; i < subjectList.size(); i++) {
                subjectNames.add(subjectList.get(i).getName() + "");
            }
        }
    }

    @Override
    protected void initData() {
        // getIntExtra falls back to 0 when "type" is absent, which counts as add mode.
        courseType = getIntent().getIntExtra("type", 0);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xuanXueKing: // 点击选择学科方式
                // Shows the single popup built in showPicker at the bottom of the window, anchored
                // to the top event view.
                pickerPopup.showAtLocation(getTopEventView(), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.addNianJi: // 跳转到认证课堂页面
                startActivity(new Intent(base, RenZhengKeTangActivity.class));
                break;
            case R.id.add_course_button: // 点击添加课程按钮
                // The mode is told from the URL chosen in initView, so both must stay in step with
                // courseType.
                if (requestUrl.equals("http://203.0.113.10:8080/onehour_gateway/laoShiXiuGaiKeCheng")) {
                    submitUpdate();
                } else {
                    submitAdd();
                }
                break;
            // The picker listeners already update the codes and names live, so confirming only
            // refreshes the summary. A gradeCode of 0 leaves the grade out of the text. Cancelling
            // just dismisses and does not undo those live updates.
            case R.id.gengGai_btn: // 更改学科方式
                pickerPopup.dismiss();
                if (gradeCode == 0) {// 如果是幼小初高等
                    selectedText.setText(stageName + "/" + subjectName);
                } else {// 如果是幼 小 ，，、 一年级到6年级
                    selectedText.setText(stageName + "/" + gradeName + "/" + subjectName);
                }
                break;
            case R.id.quXiao_btn: // 取消更改
                pickerPopup.dismiss();
                break;

            default:
                break;

        }
    }

    /**
     * Requires at least one of the four prices and sends empty ones as empty strings. It posts
     * courseId with the current codes, prices and default flag (checked gives 1). Only reply code
     * 1 is handled, with a toast, RESULT_OK and finish; any other code leaves the screen open
     * without a message.
     */
    private void submitUpdate() {
        String teacherPriceString = teacherPriceEdit.getText().toString();
        String studentPriceString = studentPriceEdit.getText().toString();
        String venuePriceString = venuePriceEdit.getText().toString();
        String videoPriceString = videoPriceEdit.getText().toString();

        if (TextUtils.isEmpty(teacherPriceString) && TextUtils.isEmpty(studentPriceString)
                && TextUtils.isEmpty(venuePriceString) && TextUtils.isEmpty(videoPriceString)) {
            showToast("请输入任一授课方式单价");
            return;
        }

        RequestParams params = new RequestParams();
        params.put("shouKeKeChengId", courseId);
        params.put("laoShiId", application.getLoginUser().getYongHuId());
        params.put("xueKe", subjectCode);
        params.put("xueDuan", stageCode);
        params.put("nianJi", gradeCode);
        params.put("laoShiShangMenKeChou", teacherPriceString);
        params.put("xueShengShangMenKeChou", studentPriceString);
        params.put("xieShangDiDianKeChou", venuePriceString);
        params.put("shiPinKeChou", videoPriceString);
        params.put("sheWeiMoRenXueKe", defaultSubjectCheck.isChecked() ? 1 : 0);

        Log.d("修改课程", "http://203.0.113.10:8080/onehour_gateway/laoShiXiuGaiKeCheng" + "?" + params.toString());

        CommLinUtils.requestCode(this, "http://203.0.113.10:8080/onehour_gateway/laoShiXiuGaiKeCheng", params, new HttpCallBackCode() {
            @Override
            public void onResult(int code) {
                switch (code) {
                    case 1:
                        showToast("编辑成功");
                        setResult(RESULT_OK);
                        finish();
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request code 21 brings new codes back from another screen, with missing extras read
            // as 0. Only the codes change here; the names and the summary text keep their old
            // values.
            switch (requestCode) { // 更新选择的学科、年级、学段code
            case 21:
                 subjectCode = data.getIntExtra("xueKe",0);
                 gradeCode = data.getIntExtra("nianJi",0);
                 stageCode = data.getIntExtra("xueDuan",0);
                break;

            default:
                break;
            }

        }
    }

    /**
     * Same validation and parameters as submitUpdate but without the course id. On code 1 it
     * returns RESULT_OK and closes without a toast.
     */
    private void submitAdd() {
        String teacherPriceString = teacherPriceEdit.getText().toString();
        String studentPriceString = studentPriceEdit.getText().toString();
        String venuePriceString = venuePriceEdit.getText().toString();
        String videoPriceString = videoPriceEdit.getText().toString();

        if (TextUtils.isEmpty(teacherPriceString) && TextUtils.isEmpty(studentPriceString)
                && TextUtils.isEmpty(venuePriceString) && TextUtils.isEmpty(videoPriceString)) {
            showToast("请输入任一授课方式单价");
            return;

        }

        RequestParams params = new RequestParams();
        params.put("laoShiId", MyApp.getInstance().getLoginUser().getYongHuId());
        params.put("xueKe", subjectCode);
        params.put("xueDuan", stageCode);
        params.put("nianJi", gradeCode);
        params.put("laoShiShangMenKeChou", teacherPriceString);
        params.put("xueShengShangMenKeChou", studentPriceString);
        params.put("xieShangDiDianKeChou", venuePriceString);
        params.put("shiPinKeChou", videoPriceString);
        params.put("sheWeiMoRenXueKe", defaultSubjectCheck.isChecked() ? 1 : 0);

        Log.d("添加课程", "http://203.0.113.10:8080/onehour_gateway/laoShiTianJiaKeCheng" + "?" + params.toString());

        CommLinUtils.requestCode(this, "http://203.0.113.10:8080/onehour_gateway/laoShiTianJiaKeCheng", params, new HttpCallBackCode() {
            @Override
            public void onResult(int code) {
                switch (code) {
                case 1:
                    setResult(RESULT_OK);
                    finish();
                    break;
                default:
                    break;
                }
            }

        });

    }

    /**
     * Builds the popup once and wires its three pickers: stages from gradeNames, grades of the
     * current stage from yearNames, subjects from subjectNames. For each level without a preloaded
     * name it picks a default and writes its code and name: the first stage, the grade at index 1
     * of the first stage, and the first subject. It ends by writing the stage/grade/subject
     * summary.
     */
    private void showPicker() {

        pickerPopup = new PopupWindow(this);
        LayoutInflater inflater = (LayoutInflater) base.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.popup_picker, null);
        setupPopup(pickerPopup, layout); // 初始化
        final KeCiTimePickerView gradePicker = (KeCiTimePickerView) layout.findViewById(R.id.gradePicker);
        final KeCiTimePickerView yearPicker = (KeCiTimePickerView) layout.findViewById(R.id.yearPicker);
        final KeCiTimePickerView subjectPicker = (KeCiTimePickerView) layout.findViewById(R.id.subjectPicker);
        Button confBtn = (Button) layout.findViewById(R.id.gengGai_btn);
        Button cancelBtn = (Button) layout.findViewById(R.id.quXiao_btn);
        confBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        gradePicker.setData(gradeNames);
        subjectPicker.setData(subjectNames);

        if (StringUtils.isEmpty(stageName)) {
            // Default stage is the first gradeList entry; its code string must parse as an int.
            stageCode = Integer.parseInt(gradeList.get(0).getCode());
            stageName = gradeList.get(0).getName();
            gradePicker.setSelected(0);

        } else {

            gradePicker.setSelected(stageName);

        }

        // With a preloaded grade, yearNames is rebuilt from the stage whose code string equals
        // stageCode, e.g. stageCode 2 matches the entry with code "2"; if no entry matches,
        // yearPicker gets no data here.
        if (!StringUtils.isEmpty(gradeName)) {

            for (int i = 0; i < gradeList.size(); i++) {

                if (gradeList.get(i).getCode().equals(stageCode + "")) {

                    // removeAll with the list itself empties it in place, keeping the same list
                    // object.
                    yearNames.removeAll(yearNames);
                    for (int k = 0; k < gradeList.get(i).getNianJiList().size(); k++) {

                        yearNames.add(gradeList.get(i).getNianJiList().get(k).getName());
                    }
                    yearPicker.setData(yearNames);

                }
            }

        }
        if (!StringUtils.isEmpty(gradeName)) {

            yearPicker.setSelected(gradeName);

        } else {

            // The default grade is index 1 of the first stage's grade list, and yearPicker is
            // selected at that same index, so that list needs at least two entries.
            gradeCode = Integer.parseInt(gradeList.get(0).getNianJiList().get(1).getCode());
            gradeName = gradeList.get(0).getNianJiList().get(1).getName();
            yearNames.removeAll(yearNames);
            for (int k = 0; k < gradeList.get(0).getNianJiList().size(); k++) {
                yearNames.add(gradeList.get(0).getNianJiList().get(k).getName());
            }
            yearPicker.setData(yearNames);
            yearPicker.setSelected(1);

        }

        if (!StringUtils.isEmpty(subjectName)) {
            subjectPicker.setSelected(subjectName);
        } else {
            subjectCode = Integer.parseInt(subjectList.get(0).getCode());
            subjectName = subjectList.get(0).getName();
            subjectPicker.setSelected(0);
        }

        // Here the summary always has three parts, even when gradeCode is 0, unlike the confirm
        // button's text.
        StringBuffer buffer = new StringBuffer();
        buffer.append(stageName + "/");
        buffer.append(gradeName + "/");
        buffer.append(subjectName);
        selectedText.setText(buffer.toString());

        // Picking a stage looks it up by name, rebuilds the grade names from it and resets the
        // grade to index 1, matching yearPicker.setSelected(1) below; the subject is left as it
        // was.
        gradePicker.setOnSelectListener(new onSelectListener() {

            @Override
            public void onSelect(String text) {
                stageName = text;
                stageCode = Integer.parseInt(NianJiXueKeUtil.getXueDuanCode(text));
                yearNames.removeAll(yearNames);
                for (int i = 0; i < gradeList.size(); i++) {
                    if (gradeList.get(i).getName().equals(text)) {

                        gradeCode = Integer.parseInt(gradeList.get(i).getNianJiList().get(1).getCode());
                        gradeName = gradeList.get(i).getNianJiList().get(1).getName();
                        for (int k = 0; k < gradeList.get(i).getNianJiList().size(); k++) {
                            yearNames.add(gradeList.get(i).getNianJiList().get(k).getName());
                        }

                    }

                }

                yearPicker.setData(yearNames);
                yearPicker.setSelected(1);
            }

        });

        yearPicker.setOnSelectListener(new onSelectListener() {

            @Override
            public void onSelect(String text) {
                // Empty text is ignored, so the previous grade code and name are kept.
                if (!TextUtils.isEmpty(text)) {
                    gradeName = text;
                    gradeCode = Integer.parseInt(NianJiXueKeUtil.getNianJiCode(text));
                }
            }

        });

        subjectPicker.setOnSelectListener(new onSelectListener() {

            @Override
            public void onSelect(String text) {
                // Empty text is ignored; otherwise the code comes from the utility's name lookup
                // and must parse as an int.
                if (!TextUtils.isEmpty(text)) {
                    subjectName = text;
                    subjectCode = Integer.parseInt(NianJiXueKeUtil.getXueKeCode(text));
                }
            }

        });

    }

    /**
     * Full width and content height. The popup is focusable and has a non-null background
     * drawable, which PopupWindow uses to dismiss on outside touches and the back key.
     */
    private void setupPopup(PopupWindow popupWindow, View layout) {

        popupWindow.setContentView(layout);

        popupWindow.setWidth(LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

    }

}
