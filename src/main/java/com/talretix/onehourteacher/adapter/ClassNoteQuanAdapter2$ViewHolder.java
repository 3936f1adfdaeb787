/*
 * Row holder for the note list that looks up every widget of the row layout once, at construction,
 * so binding and the click callbacks can reach them as package-level fields. It also keeps a
 * reference to its adapter. The adapter stores the holder as the tag of the like and recommend
 * areas, and the click handlers read it back from there to update the same row.
 */
package com.talretix.onehourteacher.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretix.onehourteacher.view.CircleImageView;

public  class ClassNoteQuanAdapter2$ViewHolder
  extends RecyclerView.ViewHolder
{
  final ClassNoteQuanAdapter2 adapter;
  /**
   * Hidden on the first row and shown on every other row.
   */
  View topDivider;
  CircleImageView avatar;
  TextView nicknameText;
  TextView teacherLabel;
  /**
   * dayText shows either a two-character relative label on its own, or the day of the month with
   * monthText showing the month name.
   */
  TextView dayText;
  TextView monthText;
  TextView studentNameText;
  TextView titleText;
  /**
   * Shown only when the note has voice clips; tapping it plays the first clip.
   */
  LinearLayout voiceLayout;
  TextView contentText;
  /**
   * Three image slots; a note with more than three images still shows only the first three.
   */
  ImageView firstImage;
  ImageView secondImage;
  ImageView thirdImage;
  LinearLayout imageLayout;
  TextView gradeText;
  TextView subjectText;
  TextView knowledgePointsText;
  TextView teachingMethodText;
  ImageView icon;
  TextView readCountText;
  /**
   * These two show the recommend state, but the tap target for recommending is studentNameLayout,
   * not the button.
   */
  ImageView recommendButton;
  TextView recommendCountText;
  /**
   * detailLayout takes the like and unlike taps, while zanButton and zanCountText show the like
   * state.
   */
  LinearLayout detailLayout;
  ImageView zanButton;
  TextView zanCountText;
  /**
   * dianZanLayout wraps the likers strip and opens the likers list when tapped. dianZanAvatars is
   * refilled with one avatar per liker.
   */
  LinearLayout dianZanLayout;
  LinearLayout dianZanAvatars;
  /**
   * Tapping this opens the note details screen.
   */
  LinearLayout profileLayout;
  /**
   * Shown only on other users' notes, and it carries the recommend click listener.
   */
  LinearLayout studentNameLayout;
  
  public ClassNoteQuanAdapter2$ViewHolder(ClassNoteQuanAdapter2 adapter, View view)
  {
    super(view);
    this.adapter = adapter;

    // Each id must exist in the row layout inflated by onCreateViewHolder, otherwise the field
    // stays null and binding fails on first use.
    this.topDivider = view.findViewById(2131494163);
    this.avatar = ((CircleImageView)view.findViewById(2131494164));
    this.nicknameText = ((TextView)view.findViewById(2131494166));
    this.teacherLabel = ((TextView)view.findViewById(2131494167));
    this.dayText = ((TextView)view.findViewById(2131494168));
    this.monthText = ((TextView)view.findViewById(2131494169));
    this.studentNameText = ((TextView)view.findViewById(2131494170));
    this.titleText = ((TextView)view.findViewById(2131494171));
    this.contentText = ((TextView)view.findViewById(2131494173));
    this.gradeText = ((TextView)view.findViewById(2131494178));
    this.subjectText = ((TextView)view.findViewById(2131494179));
    this.knowledgePointsText = ((TextView)view.findViewById(2131494180));
    this.teachingMethodText = ((TextView)view.findViewById(2131494181));
    this.voiceLayout = ((LinearLayout)view.findViewById(2131494172));
    this.profileLayout = ((LinearLayout)view.findViewById(2131494165));
    this.firstImage = ((ImageView)view.findViewById(2131494175));
    this.secondImage = ((ImageView)view.findViewById(2131494176));
    this.thirdImage = ((ImageView)view.findViewById(2131494177));
    this.imageLayout = ((LinearLayout)view.findViewById(2131494174));
    this.studentNameLayout = ((LinearLayout)view.findViewById(2131494184));
    this.detailLayout = ((LinearLayout)view.findViewById(2131494187));
    this.dianZanLayout = ((LinearLayout)view.findViewById(2131494190));
    this.dianZanAvatars = ((LinearLayout)view.findViewById(2131494191));
    this.icon = ((ImageView)view.findViewById(2131494182));
    this.recommendButton = ((ImageView)view.findViewById(2131494185));
    this.zanButton = ((ImageView)view.findViewById(2131494188));
    this.readCountText = ((TextView)view.findViewById(2131494183));
    this.recommendCountText = ((TextView)view.findViewById(2131494186));
    this.zanCountText = ((TextView)view.findViewById(2131494189));
  }
}
