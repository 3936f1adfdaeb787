/*
 * Supplies the month calendar pager with one fragment per page. The page count is read live from
 * the activity's pageCount, so a change there changes how many months can be paged. Each page is a
 * new fragment built from the activity and its position.
 */
package com.talretix.onehourteacher.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

class KeciAnPaiTimeActivity$MyViewPagerAdapter extends FragmentPagerAdapter {
  final KeciAnPaiTimeActivity activity;
  public KeciAnPaiTimeActivity$MyViewPagerAdapter(KeciAnPaiTimeActivity activity, FragmentManager fm) {
    super(fm);
    this.activity = activity;
  }

  @Override
  public int getCount() {
    return activity.pageCount;
  }

  @Override
  public Fragment getItem(final int position) {
    // position is the month offset from the activity's base calendar, where 0 is the current
    // month.
    return new KeciAnPaiTimeActivity$MyViewPagerAdapter$1(activity, position);
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    super.destroyItem(container, position, object);
  }

}
