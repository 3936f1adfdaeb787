/*
 * Receives a day string on tap or long tap, or an Intent to pass on; Serializable, so it can be
 * stored as an Intent extra.
 */
package com.talretix.onehourteacher.interfaces;

import android.content.Intent;

import java.io.Serializable;

/**
 * Description:   选中某一天之后的回调
 */
public interface DayKeBiaoOnClick extends Serializable {
    void onIntentClick(Intent intent);
    void onDayClick(String day);
    void onDayLongClick(String day);
}
