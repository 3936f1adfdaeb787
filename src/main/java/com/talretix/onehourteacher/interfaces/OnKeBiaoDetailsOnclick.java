package com.talretix.onehourteacher.interfaces;

/**
 * Description:   点击课表进入详情回调
 */
public interface OnKeBiaoDetailsOnclick {
    /**
     * Here classId is an int, unlike the String ids in the model classes.
     */
    void onDetailsClick(int classId);
}
