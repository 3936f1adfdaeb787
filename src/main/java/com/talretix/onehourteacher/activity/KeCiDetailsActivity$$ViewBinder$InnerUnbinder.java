/*
 * Construction does all the binding in one pass over the views reached through finder and object,
 * writing straight into the activity's fields; unbind reverses it. The activity can rely on these
 * fields only between the end of construction and the call to unbind, because unbind sets each one
 * back to null. Clicks reach the activity through numbered listener objects, and each one is given
 * both this binder and the target.
 */
package com.talretix.onehourteacher.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.view.CircleImageView;

/**
 * Binds the activity's view fields and its ten click listeners (all to target.onClick), and undoes
 * both in unbind. Each clickable view is kept here so its listener can be removed.
 */
public class KeCiDetailsActivity$$ViewBinder$InnerUnbinder<T extends KeCiDetailsActivity> implements Unbinder {
    /**
     * Kept so unbind can null the activity's fields and detect a repeated unbind.
     */
    protected T target;
    /**
     * Each of these holds the View whose listener was set, so unbind can remove that exact
     * listener. Views without a listener have no counterpart here.
     */
    private View keciDetailsKuangkeView;
    private View keciDetailsQingjiaView;
    private View keciDetailsChuqinView;
    private View keciDetailsQuanxuanView;
    private View keciDetailsOrderNumView;
    private View keciDetailsAddressView;
    private View llPopLayoutView;
    private View llChuliChatView;
    private View llChuliCallView;
    private View btnChuliView;

    /**
     * Every lookup is required: if an id is missing from the layout, the Finder throws with the
     * given description in its message, and the fields after that point stay unset.
     */
    protected KeCiDetailsActivity$$ViewBinder$InnerUnbinder(final T target, Finder finder, Object object) {
        this.target = target;
        View view;
        // Plain fields use findRequiredViewAsType, which finds and casts in one step, so they need
        // no kept view or listener.
        target.keciDetailsTime = finder.findRequiredViewAsType(object, R.id.keciDetails_time, "field 'keciDetailsTime'", TextView.class);
        // Clickable views follow one pattern: find as a plain View, cast into the typed field,
        // keep the View, then attach its listener.
        view = finder.findRequiredView(object, R.id.keciDetails_orderNum, "field 'keciDetailsOrderNum' and method 'onClick'");
        target.keciDetailsOrderNum = finder.castView(view, R.id.keciDetails_orderNum, "field 'keciDetailsOrderNum'");
        this.keciDetailsOrderNumView = view;
        // Listener numbers do not follow field order: orderNum uses $5 and address uses $6, while
        // kuangke, qingjia and chuqin below use $1, $2 and $3.
        view.setOnClickListener(new KeCiDetailsActivity$$ViewBinder$InnerUnbinder$5(this, target));
        target.keciDetailsSubject = finder.findRequiredViewAsType(object, R.id.keciDetails_subject, "field 'keciDetailsSubject'", TextView.class);
        target.keciDetailsCancel = finder.findRequiredViewAsType(object, R.id.keciDetails_cancel, "field 'keciDetailsCancel'", TextView.class);
        view = finder.findRequiredView(object, R.id.keciDetails_address, "field 'keciDetailsAddress' and method 'onClick'");
        target.keciDetailsAddress = finder.castView(view, R.id.keciDetails_address, "field 'keciDetailsAddress'");
        this.keciDetailsAddressView = view;
        view.setOnClickListener(new KeCiDetailsActivity$$ViewBinder$InnerUnbinder$6(this, target));
        view = finder.findRequiredView(object, R.id.keciDetails_kuangke, "field 'keciDetailsKuangke' and method 'onClick'");
        target.keciDetailsKuangke = finder.castView(view, R.id.keciDetails_kuangke, "field 'keciDetailsKuangke'");
        this.keciDetailsKuangkeView = view;
        view.setOnClickListener(new KeCiDetailsActivity$$ViewBinder$InnerUnbinder$1(this, target));
        view = finder.findRequiredView(object, R.id.keciDetails_qingjia, "field 'keciDetailsQingjia' and method 'onClick'");
        target.keciDetailsQingjia = finder.castView(view, R.id.keciDetails_qingjia, "field 'keciDetailsQingjia'");
        this.keciDetailsQingjiaView = view;
        view.setOnClickListener(new KeCiDetailsActivity$$ViewBinder$InnerUnbinder$2(this, target));
        view = finder.findRequiredView(object, R.id.keciDetails_chuqin, "field 'keciDetailsChuqin' and method 'onClick'");
        target.keciDetailsChuqin = finder.castView(view, R.id.keciDetails_chuqin, "field 'keciDetailsChuqin'");
        this.keciDetailsChuqinView = view;
        view.setOnClickListener(new KeCiDetailsActivity$$ViewBinder$InnerUnbinder$3(this, target));
        // keciDetailsCyclerView is typed as the support-library RecyclerView, so the layout must
        // use that class for this id.
        target.keciDetailsCyclerView = finder.findRequiredViewAsType(object, R.id.keciDetails_cyclerView, "field 'keciDetailsCyclerView'", RecyclerView.class);
        target.keciDetailsSelectNum = finder.findRequiredViewAsType(object, R.id.keciDetails_selectNum, "field 'keciDetailsSelectNum'", TextView.class);
        view = finder.findRequiredView(object, R.id.keciDetails_quanxuan, "field 'keciDetailsQuanxuan' and method 'onClick'");
        target.keciDetailsQuanxuan = finder.castView(view, R.id.keciDetails_quanxuan, "field 'keciDetailsQuanxuan'");
        this.keciDetailsQuanxuanView = view;
        view.setOnClickListener(new KeCiDetailsActivity$$ViewBinder$InnerUnbinder$4(this, target));
        target.keciDetailsStudentNews = finder.findRequiredViewAsType(object, R.id.keciDetails_studentNews, "field 'keciDetailsStudentNews'", TextView.class);
        target.keciDetailsStudentSelectLayout = finder.findRequiredViewAsType(object, R.id.keciDetails_studentSelectLayout, "field 'keciDetailsStudentSelectLayout'", LinearLayout.class);
        target.keciDetailsButtomLayout = finder.findRequiredViewAsType(object, R.id.keciDetails_buttomLayout, "field 'keciDetailsButtomLayout'", LinearLayout.class);
        // These two are typed as plain View, so any widget with these ids fits.
        target.keciDetailsStudentSelectView = finder.findRequiredViewAsType(object, R.id.keciDetails_studentSelectView, "field 'keciDetailsStudentSelectView'", View.class);
        target.keciDetailsButtomView = finder.findRequiredViewAsType(object, R.id.keciDetails_buttomView, "field 'keciDetailsButtomView'", View.class);
        target.kebiaoChuliTopTishi = finder.findRequiredViewAsType(object, R.id.kebiao_chuli_top_tishi, "field 'kebiaoChuliTopTishi'", TextView.class);
        // imgChuliTouxiang must be a CircleImageView in the layout.
        target.imgChuliTouxiang = finder.findRequiredViewAsType(object, R.id.img_chuli_touxiang, "field 'imgChuliTouxiang'", CircleImageView.class);
        target.textChuliName = finder.findRequiredViewAsType(object, R.id.text_chuli_name, "field 'textChuliName'", TextView.class);
        target.textChuliNum = finder.findRequiredViewAsType(object, R.id.text_chuli_num, "field 'textChuliNum'", TextView.class);
        view = finder.findRequiredView(object, R.id.btn_chuli, "field 'btnChuli' and method 'onClick'");
        target.btnChuli = finder.castView(view, R.id.btn_chuli, "field 'btnChuli'");
        this.btnChuliView = view;
        // btnChuli gets $10, while the three rows that follow get $7, $8 and $9.
        view.setOnClickListener(new KeCiDetailsActivity$$ViewBinder$InnerUnbinder$10(this, target));
        view = finder.findRequiredView(object, R.id.ll_pop_layout, "field 'llPopLayout' and method 'onClick'");
        target.llPopLayout = finder.castView(view, R.id.ll_pop_layout, "field 'llPopLayout'");
        this.llPopLayoutView = view;
        // $7 passes clicks to target.onClick, as $8 and $9 do.
        view.setOnClickListener(new KeCiDetailsActivity$$ViewBinder$InnerUnbinder$7(this, target));
        target.textChuliYuanyouText = finder.findRequiredViewAsType(object, R.id.text_chuli_yuanyou_text, "field 'textChuliYuanyouText'", TextView.class);
        // llChuliYuanyouEdittext is typed as EditText and the two shuoming layouts as
        // RelativeLayout. findRequiredViewAsType checks the class, so changing a view's type in
        // the layout needs a matching field type.
        target.llChuliYuanyouEdittext = finder.findRequiredViewAsType(object, R.id.ll_chuli_yuanyou_edittext, "field 'llChuliYuanyouEdittext'", EditText.class);
        target.llChuliYuanyouShuoming = finder.findRequiredViewAsType(object, R.id.ll_chuli_yuanyou_shuoming, "field 'llChuliYuanyouShuoming'", TextView.class);
        target.llChuliShuomingText = finder.findRequiredViewAsType(object, R.id.ll_chuli_shuoming_text, "field 'llChuliShuomingText'", RelativeLayout.class);
        target.llChuliShuomingEdittext = finder.findRequiredViewAsType(object, R.id.ll_chuli_shuoming_edittext, "field 'llChuliShuomingEdittext'", RelativeLayout.class);
        view = finder.findRequiredView(object, R.id.ll_chuli_chat, "field 'llChuliChat' and method 'onClick'");
        target.llChuliChat = finder.castView(view, R.id.ll_chuli_chat, "field 'llChuliChat'");
        this.llChuliChatView = view;
        view.setOnClickListener(new KeCiDetailsActivity$$ViewBinder$InnerUnbinder$8(this, target));
        view = finder.findRequiredView(object, R.id.ll_chuli_call, "field 'llChuliCall' and method 'onClick'");
        target.llChuliCall = finder.castView(view, R.id.ll_chuli_call, "field 'llChuliCall'");
        this.llChuliCallView = view;
        view.setOnClickListener(new KeCiDetailsActivity$$ViewBinder$InnerUnbinder$9(this, target));
    }

    @Override
    public void unbind() {
        // Read into a local so the check and the field clearing work on the same reference.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Fields go to null first so the activity drops its view references. A field the
        // constructor sets but this list skips would keep its view alive after unbind.
        target.keciDetailsTime = null;
        target.keciDetailsOrderNum = null;
        target.keciDetailsSubject = null;
        target.keciDetailsCancel = null;
        target.keciDetailsAddress = null;
        target.keciDetailsKuangke = null;
        target.keciDetailsQingjia = null;
        target.keciDetailsChuqin = null;
        target.keciDetailsCyclerView = null;
        target.keciDetailsSelectNum = null;
        target.keciDetailsQuanxuan = null;
        target.keciDetailsStudentNews = null;
        target.keciDetailsStudentSelectLayout = null;
        target.keciDetailsButtomLayout = null;
        target.keciDetailsStudentSelectView = null;
        target.keciDetailsButtomView = null;
        target.kebiaoChuliTopTishi = null;
        target.imgChuliTouxiang = null;
        target.textChuliName = null;
        target.textChuliNum = null;
        target.btnChuli = null;
        target.llPopLayout = null;
        target.textChuliYuanyouText = null;
        target.llChuliYuanyouEdittext = null;
        target.llChuliYuanyouShuoming = null;
        target.llChuliShuomingText = null;
        target.llChuliShuomingEdittext = null;
        target.llChuliChat = null;
        target.llChuliCall = null;
        // Each kept view loses its listener before its reference is dropped. The listeners hold
        // the target, so a view that outlives the activity would otherwise still reach it.
        this.keciDetailsKuangkeView.setOnClickListener(null);
        this.keciDetailsKuangkeView = null;
        this.keciDetailsQingjiaView.setOnClickListener(null);
        this.keciDetailsQingjiaView = null;
        this.keciDetailsChuqinView.setOnClickListener(null);
        this.keciDetailsChuqinView = null;
        this.keciDetailsQuanxuanView.setOnClickListener(null);
        this.keciDetailsQuanxuanView = null;
        // The removal order differs from the binding order; this has no effect because each view
        // is handled on its own.
        this.keciDetailsOrderNumView.setOnClickListener(null);
        this.keciDetailsOrderNumView = null;
        this.keciDetailsAddressView.setOnClickListener(null);
        this.keciDetailsAddressView = null;
        this.llPopLayoutView.setOnClickListener(null);
        this.llPopLayoutView = null;
        this.llChuliChatView.setOnClickListener(null);
        this.llChuliChatView = null;
        this.llChuliCallView.setOnClickListener(null);
        this.llChuliCallView = null;
        this.btnChuliView.setOnClickListener(null);
        this.btnChuliView = null;
        // Set to null last; a second unbind call finds it null at the top and throws
        // IllegalStateException.
        this.target = null;
    }
}
