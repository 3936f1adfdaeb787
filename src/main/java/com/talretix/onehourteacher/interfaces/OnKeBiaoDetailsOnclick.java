package com.talretix.onehourteacher.interfaces;

/**
 * Description:   课次详情列表的点击回调（选中、旷课、请假、出勤、头像、编辑说明）
 */
public interface OnKeBiaoDetailsOnclick {
    /**
     * position is the row of the lesson list; teacherCo the row's state as the adapter shows it.
     */
    void onSelectBtn(int position);
    void onClickKuangke(int position, int teacherCo);
    void onClickQingjia(int position, int teacherCo);
    void onClickChuqin(int position, int teacherCo);
    void onClickImage(int position, int teacherCo);
    void onClickBianjiOK(int position, int num, String result);
}
