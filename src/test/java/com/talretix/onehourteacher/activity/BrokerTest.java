/*
 * Walks the broker screens opened from the me tab: the broker list and its tabs, a broker's income
 * details with a date picker and a tab switch, the dissolution screen, and the withdrawal screen
 * that shows the balance. Navigation reuses helpers from WalletTest and TransferTest, and withText
 * finds dialog buttons by their exact text.
 */
package com.talretix.onehourteacher.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talretix.onehourteacher.Backend;
import com.talretix.onehourteacher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static com.talretix.onehourteacher.activity.TransferTest.click;
import static com.talretix.onehourteacher.activity.WalletTest.meTab;
import static com.talretix.onehourteacher.activity.WalletTest.open;
import static com.talretix.onehourteacher.activity.WalletTest.payingTeacher;
import static com.talretix.onehourteacher.activity.WalletTest.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class BrokerTest {
    @Before
    public void pointAppAtBackend() throws Exception {
        Backend.start();
    }

    /**
     * Depth-first search that returns the first TextView whose whole text equals text, or null;
     * each parent is checked before its children.
     */
    static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        // The instanceof test in the loop condition ends the loop at once for a view that is not a
        // group.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void brokerManagementLeadsToIncomeDetailsAndEndingTheRelationship() throws Exception {
        Activity m = meTab(Backend.login("13810140301"));
        m.findViewById(R.id.rl_lalaban).performClick();
        BrokerManagerActivity b = open(m, BrokerManagerActivity.class);
        ListView list = (ListView) b.findViewById(R.id.lv_l_broker);
        // The list has header views and its adapter positions include them, so the first data row
        // sits at the header count.
        int first = list.getHeaderViewsCount();
        assertEquals(View.VISIBLE, list.getAdapter().getView(first, null, list).findViewById(R.id.tv_broker_status).getVisibility());
        b.findViewById(R.id.tv_two).performClick();
        // The status label shows on the default tab and is hidden after switching to the second
        // tab.
        assertEquals(View.GONE, list.getAdapter().getView(first, null, list).findViewById(R.id.tv_broker_status).getVisibility());
        click(list, first);
        IncomeDetailsActivity income = open(b, IncomeDetailsActivity.class);
        income.findViewById(R.id.oneloyou_btn).performClick();
        Dialog picker = ShadowAlertDialog.getLatestDialog();
        // Picks day 15 and confirms; withText returns null when a label is missing, which fails
        // here with a NullPointerException.
        withText(picker.getWindow().getDecorView(), "15").performClick();
        withText(picker.getWindow().getDecorView(), "确定").performClick();
        assertFalse(picker.isShowing());
        // The expected title is the current year and month, formatted yyyy-MM, followed by "-15".
        String month = new SimpleDateFormat("yyyy-MM", Locale.US).format(new Date());
        assertEquals(month + "-15", ((TextView) income.findViewById(R.id.oneloyou_first_item_title_middle)).getText().toString());
        income.findViewById(R.id.taggle_investee).performClick();
        // Switching to the investee tab hides the investor detail (INVISIBLE, so it still takes
        // space) and shows the investee detail.
        assertEquals(View.INVISIBLE, income.findViewById(R.id.taggle_investor_detail).getVisibility());
        assertEquals(View.VISIBLE, income.findViewById(R.id.taggle_investee_detail).getVisibility());
        income.findViewById(R.id.ll_Top_Event).performClick();
        DissolutionActivity end = open(income, DissolutionActivity.class);
        assertEquals(View.VISIBLE, end.findViewById(R.id.image_tab1).getVisibility());
        // Choosing the third tab hides the first two tab markers and shows only the third.
        end.findViewById(R.id.layout_tab3).performClick();
        assertEquals(View.GONE, end.findViewById(R.id.image_tab1).getVisibility());
        assertEquals(View.GONE, end.findViewById(R.id.image_tab2).getVisibility());
        assertEquals(View.VISIBLE, end.findViewById(R.id.image_tab3).getVisibility());
    }

    @Test
    public void brokerManagementGoesToWithdrawalWithTheServersBalance() throws Exception {
        // The teacher is set up with the amount "12.50", which the withdrawal screen is expected
        // to show.
        payingTeacher("13810140302", "12.50");
        BrokerManagerActivity b = org.robolectric.Robolectric.buildActivity(BrokerManagerActivity.class).setup().get();
        b.findViewById(R.id.ll_Top_Event).performClick();
        YuEtiXianActivity out = open(b, YuEtiXianActivity.class);
        // The balance is shown after the label and two spaces, with a currency sign.
        waitText(out, R.id.tv_keyong, "可用余额:  ￥12.50");
    }
}
