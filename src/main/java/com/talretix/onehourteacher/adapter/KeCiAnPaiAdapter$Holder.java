/*
 * Caches the index and detail views of one schedule row so they can be reused.
 */
package com.talretix.onehourteacher.adapter;

import android.widget.TextView;

class KeCiAnPaiAdapter$Holder {
    TextView indexText;
    TextView detailText;
}
