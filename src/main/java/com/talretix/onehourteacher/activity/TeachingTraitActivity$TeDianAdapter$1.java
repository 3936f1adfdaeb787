/*
 * Removes one fetched trait when its row is tapped, then hides the grid if no traits remain.
 */
package com.talretix.onehourteacher.activity;

import android.view.View;

class TeachingTraitActivity$TeDianAdapter$1
  implements View.OnClickListener
{
  final TeachingTraitActivity$TeDianAdapter adapter;
  final int position;

  TeachingTraitActivity$TeDianAdapter$1(TeachingTraitActivity$TeDianAdapter adapter, int position)
  {
    this.adapter = adapter;
    // The index is captured when the row is bound. TeachingTraitActivity$TeDianAdapter rebuilds
    // this listener on every bind, so it matches the current list.
    this.position = position;
  }

  @Override
  public void onClick(View v)
  {
    this.adapter.list.remove(this.position);
    // Setting the list again makes the grid redraw without the removed item.
    this.adapter.activity.teDianAdapter.setList(this.adapter.list);
    // With zero items the grid is set to GONE, and with one or more it is shown.
    if (this.adapter.list.size() == 0)
    {
      this.adapter.activity.teDianGrid.setVisibility(View.GONE);
    }
    else
    {
      this.adapter.activity.teDianGrid.setVisibility(View.VISIBLE);
    }
  }
}
