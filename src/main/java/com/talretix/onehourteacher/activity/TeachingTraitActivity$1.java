/*
 * Parses the fetched teaching traits into tedianList and hands it to teDianAdapter, closing the
 * progress dialog on success or failure.
 */
package com.talretix.onehourteacher.activity;

import com.talretix.onehourteacher.utils.CommLinUtils;

import java.util.ArrayList;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONObject;

class TeachingTraitActivity$1
  implements CommLinUtils.HttpListCallBack
{
  final TeachingTraitActivity activity;

  TeachingTraitActivity$1(TeachingTraitActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onSuccess(JSONArray jsonArray)
  {
    // A new list is made on each success, so saveTeachingTrait's null guard passes only after a
    // fetch has succeeded.
    this.activity.tedianList = new ArrayList<TeachingTraitActivity$Tedian>();
    // Only the first object of the array is read.
    JSONObject jsonObject = jsonArray.optJSONObject(0);
    this.activity.tedianItem.setShouKeTeDian(jsonObject.optString("shouKeTeDian"));
    String str = jsonObject.optString("shouKeTeDian");

    // Both ',' and ';' split entries, and empty tokens are skipped. For example, "a,b;;c" gives
    // three items: a, b and c.
    StringTokenizer st = new StringTokenizer(str, ",;");

    while (st.hasMoreTokens()) {
      TeachingTraitActivity$Tedian tedian = new TeachingTraitActivity$Tedian(this.activity);
      String l = st.nextToken();
      tedian.setShouKeTeDian(l);
      this.activity.tedianList.add(tedian);
    }

    // Replacing the adapter's list after the grid exists shows the fetched items.
    this.activity.teDianAdapter.setList(this.activity.tedianList);

    this.activity.dismissProgressDialog();
  }

  @Override
  public void onFailure()
  {
    this.activity.dismissProgressDialog();
  }
}
