/*
 * Holds the thumbnail, title and duration views of one video row, so a recycled row reuses them
 * through its tag instead of looking them up again.
 */
package com.talretix.onehourteacher.morephoto;

import android.widget.ImageView;
import android.widget.TextView;

public final  class JieVideoListViewAdapter$ViewHolder {
            public ImageView thumbnail;
            public TextView titleView;
            public TextView durationView;
final JieVideoListViewAdapter adapter;
				
	    		public JieVideoListViewAdapter$ViewHolder(JieVideoListViewAdapter adapter)
	    		{
	    			super();
this.adapter = adapter;
	    		}
        }
