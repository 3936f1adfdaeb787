/*
 * Lists a teacher's success cases. initData reads the teacher id from the arguments, and initView
 * wires the adapter and starts the request. The callback parses each JSON object of the returned
 * array into an AnLiBean, hands the list to the adapter and shows the empty notice when there are
 * none. Each row shows the case title, the student's nickname with tutoring date and total hours,
 * the school and student traits, and the description.
 */
package com.talretix.onehourteacher.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talretix.onehourteacher.R;
import com.talretix.onehourteacher.adapter.ListItemAdapter;
import com.talretix.onehourteacher.bean.AnLiBean;
import com.talretix.onehourteacher.utils.CommLinUtils;
import com.talretix.onehourteacher.utils.GsonUtils;
import com.talretix.onehourteacher.utils.StringLinUtils;
import com.talretix.onehourteacher.view.ListViewLin;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师详情，成功案例（优秀学生）fragment
 */
public class DetailDataFragment03 extends FragmentLin {

    /**
     * Set in initData from the "laoShiId" argument. FragmentLin runs initData before initView, so
     * the id is ready when loadCases sends it as yongHuId.
     */
    private String teacherId;
    private CaseAdapter caseAdapter;
    private TextView emptyText;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_detail_data03;
    }

    @Override
    protected void initData() {
        teacherId = getArguments().getString("laoShiId");
    }

    @Override
    protected void initView() {
        ListViewLin caseList = (ListViewLin) rootView.findViewById(R.id.lv_success_case);
        emptyText = (TextView) rootView.findViewById(R.id.tv_case_empty);
        caseAdapter = new CaseAdapter();
        caseList.setAdapter(caseAdapter);
        // The request starts each time the view is created, so a fragment whose view is rebuilt
        // loads its cases again.
        loadCases();
    }

    private void loadCases() {
        RequestParams params = new RequestParams();
        params.put("yongHuId", teacherId);
        CommLinUtils.requestList(getActivity(), "http://203.0.113.10:8080/onehour_gateway/youXiuXueShengLieBiao",
                params, new CommLinUtils.HttpListCallBack() {
                    @Override
                    public void onSuccess(JSONArray data) {
                        List<AnLiBean> cases = new ArrayList<AnLiBean>();
                        for (int i = 0; i < data.length(); i++) {
                            // Cases keep the order of the returned array.
                            cases.add(GsonUtils.fromJson(data.optJSONObject(i).toString(), AnLiBean.class));
                        }
                        caseAdapter.setList(cases);
                        // The notice shows only for an empty result; on failure nothing is
                        // changed, so the list keeps what it showed.
                        emptyText.setVisibility(cases.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure() {
                    }
                });
    }

    class CaseAdapter extends ListItemAdapter<AnLiBean> {

        CaseAdapter() {
            super(getActivity());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused: a new row is inflated only when none is offered for recycling.
            // Every text is set again below, so no old values remain on a recycled row.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_anli_fragment, null);
            }
            AnLiBean bean = list.get(position);
            ((TextView) convertView.findViewById(R.id.tv_anli_title)).setText(bean.getAnLiBiaoTi());
            ((TextView) convertView.findViewById(R.id.tv_anli_info)).setText("辅导对象：" + bean.getNiCheng()
                    + "    辅导时间：" + StringLinUtils.getDateOnly(bean.getFuDaoShiJian())
                    + "    累计课时：" + bean.getLeiJiKeShi());
            ((TextView) convertView.findViewById(R.id.tv_anli_school)).setText("就读学校：" + bean.getJiuDuXueXiao()
                    + "    学生特点：" + bean.getXueShengTeDian());
            ((TextView) convertView.findViewById(R.id.tv_anli_desc)).setText(bean.getAnLiMiaoShu());
            return convertView;
        }
    }
}
