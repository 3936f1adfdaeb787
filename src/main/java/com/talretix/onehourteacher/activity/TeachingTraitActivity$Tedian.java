/*
 * Holds one teaching-trait string. TeachingTraitActivity$1 fills it when parsing, and
 * TeachingTraitActivity$TeDianAdapter displays it.
 */
package com.talretix.onehourteacher.activity;

public class TeachingTraitActivity$Tedian {

    String shouKeTeDian;
    final TeachingTraitActivity activity;

    public TeachingTraitActivity$Tedian(TeachingTraitActivity activity) {
        this.activity = activity;
    }

    public String getShouKeTeDian() {
        return shouKeTeDian;
    }

    public void setShouKeTeDian(String shouKeTeDian) {
        this.shouKeTeDian = shouKeTeDian;
    }
}
