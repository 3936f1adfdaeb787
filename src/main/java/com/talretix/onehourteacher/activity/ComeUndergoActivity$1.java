/*
 * Builds the two swipe actions shown behind each past-experience row, each 48 dp wide: the img001
 * icon first and the xiu_gai icon second. The order they are added is the index that
 * ComeUndergoActivity$2 switches on, so 0 means delete and 1 means edit. Reordering the two
 * additions would swap what each button does.
 */
package com.talretix.onehourteacher.activity;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.swipemenulistview.SwipeMenu;
import com.talretix.onehourteacher.swipemenulistview.SwipeMenuCreator;
import com.talretix.onehourteacher.swipemenulistview.SwipeMenuItem;
import com.talretix.onehourteacher.utils.BitmapLinUtils;

class ComeUndergoActivity$1
        implements SwipeMenuCreator {

    ComeUndergoActivity$1(ComeUndergoActivity activity) {
        this.activity = activity;
    }

    final ComeUndergoActivity activity;

    @Override
    public void create(SwipeMenu menu) {
        // create "delete" item
        SwipeMenuItem deleteItem = new SwipeMenuItem(
                activity.getApplicationContext());
        // set item width
        deleteItem.setWidth(BitmapLinUtils.dpToPx(activity.base, 48.0F));
        // set a icon
        deleteItem.setIcon(R.drawable.img001);
        // add to menu
        menu.addMenuItem(deleteItem);

        // create "edit" item
        SwipeMenuItem openItem = new SwipeMenuItem(
                activity.getApplicationContext());
        // set item width
        openItem.setWidth(BitmapLinUtils.dpToPx(activity.base, 48.0F));
        // set a icon
        openItem.setIcon(R.drawable.xiu_gai);
        // add to menu
        menu.addMenuItem(openItem);
    }
}
