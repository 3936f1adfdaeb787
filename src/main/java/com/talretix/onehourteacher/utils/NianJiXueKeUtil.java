/*
 * Turns the stage, grade and subject catalogue held in the MyApp login bean into lookup lists and
 * translates between codes and display names. The list getters fill static caches from the bean on
 * first use and return those same lists afterwards. The name and code lookups all go through those
 * getters. loadGradeSubjectList fetches the catalogue over HTTP and replaces the bean, and
 * getXueDuanNianJiWithAll calls it when no bean is present. In every name and code lookup, code
 * "0" and the name "不限" map to each other.
 */
package com.talretix.onehourteacher.utils;

import android.content.Context;
import android.text.TextUtils;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.bean.LoginBean;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class NianJiXueKeUtil {
    
    /**
     * Stage code/name pairs, filled once by getXueDuanList and shared by every caller.
     */
    public static List<LoginBean.XueKeListEntity> xueDuanCache = new ArrayList<>();
    /**
     * Grades of all stages flattened into one list, filled once by getNianJiList.
     */
    public static List<LoginBean.XueKeListEntity> nianJiCache = new ArrayList<>();
    /**
     * Subject code/name pairs, filled once by getXueKeList.
     */
    public static List<LoginBean.XueKeListEntity> xueKeCache = new ArrayList<>();
    public static List<LoginBean.XueDuanNianJiListEntity> xueDuanEntities = new ArrayList<>();
    /**
     * Stages with a leading "不限" entry, built by getXueDuanNianJiWithAll; it holds only that entry
     * when no login bean was available.
     */
    public static List<LoginBean.XueDuanNianJiListEntity> xueDuanNianJiWithAllCache = new ArrayList<>();
    public static List<LoginBean.XueDuanNianJiListEntity> nianJiEntities = new ArrayList<>();
    
    /**
     * 获取学段列表
     */
    public static List<LoginBean.XueKeListEntity> getXueDuanList() {
        // The cache is filled only while it is empty, so a later change of the login bean does not
        // show up here. A null login bean throws NullPointerException below; the name and code
        // lookups check for null before calling.
        if (xueDuanCache.size() == 0) {
            LoginBean loginBean = MyApp.getInstance().getLoginBean();
            for (int i = 0; i < loginBean.getXueDuanNianJiList().size(); i++) {
                xueDuanCache.add(new LoginBean.XueKeListEntity(loginBean.getXueDuanNianJiList().get(i).getCode(),
                        loginBean.getXueDuanNianJiList().get(i).getName()));
            }
        }
        // The cached list itself is returned, so changes made by a caller are seen by every later
        // caller.
        return xueDuanCache;
    }
    
    /**
     * 获取年级列表
     */
    public static List<LoginBean.XueKeListEntity> getNianJiList() {
        // Grades are appended stage by stage in bean order. Duplicate codes across stages are
        // kept, and lookups return the first match.
        if (nianJiCache.size() == 0) {
            LoginBean loginBean = MyApp.getInstance().getLoginBean();
            for (int i = 0; i < loginBean.getXueDuanNianJiList().size(); i++) {
                for (int j = 0; j < loginBean.getXueDuanNianJiList().get(i).getNianJiList().size(); j++) {
                    nianJiCache.add(new LoginBean.XueKeListEntity(loginBean.getXueDuanNianJiList().get(i).getNianJiList().get(j).getCode(),
                            loginBean.getXueDuanNianJiList().get(i).getNianJiList().get(j).getName()));
                    
                }
            }
        }
        return nianJiCache;
    }
    
    /**
     * 获取学科列表
     */
    public static List<LoginBean.XueKeListEntity> getXueKeList() {
        if (xueKeCache.size() == 0) {
            LoginBean loginBean = MyApp.getInstance().getLoginBean();
            for (int i = 0; i < loginBean.getXueKeList().size(); i++) {
                xueKeCache.add(new LoginBean.XueKeListEntity(loginBean.getXueKeList().get(i).getCode(),
                        loginBean.getXueKeList().get(i).getName()));
            }
        }
        return xueKeCache;
    }
    
    /**
     * 联网读取年级、学段、学科
     */
    
    public static void loadGradeSubjectList(final Context context) {
        
        RequestParams requestParams = new RequestParams();
        SysooLin.log("获取年级学科  http://203.0.113.10:8080/onehour_gateway/xueDuanNianJiXueKeList");
        // Sent without the conditional flag; the response is parsed into a LoginBean before the
        // result code is checked.
        CommLinUtils.requestJsonConditional(context, "http://203.0.113.10:8080/onehour_gateway/xueDuanNianJiXueKeList", requestParams, false,
                new CommLinUtils.HttpCallBack() {
                    //将获取的json字符串解析成相应的bean对象
                    @Override
                    public void onSuccess(JSONObject resultJson) {
                        LoginBean loginBean = GsonUtils.fromJson(resultJson.toString(), LoginBean.class);
                        // Only a result code of "1" stores the raw JSON in preferences under
                        // "loginBeanStr" and in MyApp. Other codes and failures leave the current
                        // bean in place. The static caches are left as they are, so lists built
                        // earlier keep their contents.
                        if (resultJson.optString("code").equals("1")) {
                            SharedPreferencesUtils.putString(context, "loginBeanStr", resultJson.toString());
                            MyApp.getInstance().setLoginBean(loginBean);
                            MyApp.getInstance().setLoginBeanStr(resultJson.toString());
                        }
                        
                    }
                    
                    //请求失败
                    @Override
                    public void onFailure() {
                    
                    }
                });
    }
    
    /**
     * 获取学段名称
     */
    
    public static String getXueDuanName(String xueDuanCode) {
        String name = "";
        // An empty code or a missing login bean returns "". Code "0" returns "不限". An unknown code
        // such as "99" returns "新学段".
        if (!TextUtils.isEmpty(xueDuanCode) && MyApp.getInstance().getLoginBean() != null) {
            if (!xueDuanCode.equals("0")) {
                List<LoginBean.XueKeListEntity> xueduanList = getXueDuanList();
                for (int i = 0; i < xueduanList.size(); i++) {
                    if (xueduanList.get(i).getCode().equals(xueDuanCode)) {
                        return xueduanList.get(i).getName();
                    }
                }
                
                name = "新学段";
                
            } else {
                name = "不限";
            }
        }
        return name;
        
    }
    
    /**
     * 获取学科名称
     */
    
    public static String getXueKeName(String xueKeCode) {
        String name = "";
        // Same rules as getXueDuanName, with "新学科" for an unknown code.
        if (!TextUtils.isEmpty(xueKeCode) && MyApp.getInstance().getLoginBean() != null) {
            if (!xueKeCode.equals("0")) {
                List<LoginBean.XueKeListEntity> xuekeList = getXueKeList();
                for (int i = 0; i < xuekeList.size(); i++) {
                    if (xuekeList.get(i).getCode().equals(xueKeCode)) {
                        return xuekeList.get(i).getName();
                    }
                }

                name = "新学科";
            } else {
                name = "不限";
            }
        }
        return name;
        
    }
    
    /**
     * 获取学科名称
     */
    
    public static String getXueKeNameById(int  xueKeId ) {
        String name = "";
        // The string form of an int is never empty, so only the login bean check can skip the
        // lookup. The id is compared with the cached codes as its decimal string, e.g. 3 matches
        // code "3".
        if (!TextUtils.isEmpty(xueKeId+"") && MyApp.getInstance().getLoginBean() != null) {
            if (xueKeId != 0) {
                List<LoginBean.XueKeListEntity> xuekeList = getXueKeList();
                for (int i = 0; i < xuekeList.size(); i++) {
                    if (xuekeList.get(i).getCode().equals(xueKeId+"")) {
                        return xuekeList.get(i).getName();
                    }
                }

                name = "新学科";
            } else {
                name = "不限";
            }
        }
        return name;

    }
    
    
    /**
     * 获取年级名称
     */
    
    public static String getNianJiName(String nianJiCode) {
        String name = "";
        // An empty code or a missing bean returns "". Code "0" returns "不限". An unmatched code
        // returns "新年级".
        if (!TextUtils.isEmpty(nianJiCode) && MyApp.getInstance().getLoginBean() != null) {
            if (!nianJiCode.equals("0")) {
                List<LoginBean.XueKeListEntity> nianjiList = getNianJiList();
                for (int i = 0; i < nianjiList.size(); i++) {
                    if (nianjiList.get(i).getCode().equals(nianJiCode)) {
                        return nianjiList.get(i).getName();
                    }
                }

                name = "新年级";
            } else {
                name = "不限";
            }
        }
        return name;
        
    }
    
    /**
     * 获取年级名称
     */
    
    public static String getNianJiNameById(int  nianJiId ) {
        String name = "";
        // As in getXueKeNameById, only the bean check can skip the lookup; the id is matched as
        // its decimal string.
        if (!TextUtils.isEmpty(nianJiId+"") && MyApp.getInstance().getLoginBean() != null) {
            if (nianJiId != 0) {
                List<LoginBean.XueKeListEntity> nianjiList = getNianJiList();
                for (int i = 0; i < nianjiList.size(); i++) {
                    if (nianjiList.get(i).getCode().equals(nianJiId+"")) {
                        return nianjiList.get(i).getName();
                    }
                }

                name = "新年级";
            } else {
                name = "不限";
            }
        }
        return name;

    }
    
    /**
     * 通过学段名称获取Code
     */
    
    public static String getXueDuanCode(String xueduanName) {
        // Reverse lookup: "-1" for an empty name or a missing bean, "0" for "不限", the matching
        // code otherwise, and "" when no stage has that name.
        String xueduanCode = "-1";
        if (!TextUtils.isEmpty(xueduanName) && MyApp.getInstance().getLoginBean() != null) {
            if (xueduanName.equals("不限")) {
                xueduanCode = "0";
            } else {
                List<LoginBean.XueKeListEntity> xueduanList = getXueDuanList();
                for (int i = 0; i < xueduanList.size(); i++) {
                    if (xueduanList.get(i).getName().equals(xueduanName)) {
                        return xueduanList.get(i).getCode();
                    }
                }
                xueduanCode = "";
                
            }
            
        }
        return xueduanCode;
    }
    
    /**
     * 通过学科名称获取学科Code
     */
    
    public static String getXueKeCode(String xuekeName) {
        // Returns "-1" for an empty name or a missing bean and "0" for "不限". An unmatched name
        // returns "新学科" rather than a code.
        String xuekeCode = "-1";
        if (!TextUtils.isEmpty(xuekeName) && MyApp.getInstance().getLoginBean() != null) {
            if (xuekeName.equals("不限")) {
                xuekeCode = "0";
            } else {
                List<LoginBean.XueKeListEntity> xuekeList = getXueKeList();
                for (int i = 0; i < xuekeList.size(); i++) {
                    if (xuekeList.get(i).getName().equals(xuekeName)) {
                        return xuekeList.get(i).getCode();
                    }
                }
                xuekeCode = "新学科";
            }

         
        }
        return xuekeCode;
    }

    /**
     * 通过年级名称获取年级Code
     */
    
    public static String getNianJiCode(String nianJiName) {
        // Returns "-1" for an empty name or a missing bean and "0" for "不限". An unmatched name
        // returns "新年级".
        String nianJiCode = "-1";
        if (!TextUtils.isEmpty(nianJiName) && MyApp.getInstance().getLoginBean() != null) {
            if (nianJiName.equals("不限")) {
                nianJiCode = "0";
            } else {
                List<LoginBean.XueKeListEntity> nianJiList = getNianJiList();
                for (int i = 0; i < nianJiList.size(); i++) {
                    if (nianJiList.get(i).getName().equals(nianJiName)) {
                        return nianJiList.get(i).getCode();
                    }
                }
                nianJiCode = "新年级";
            }
            
        }
        return nianJiCode;
    }

    /**
     * 获取包含不限的学段年级集合
     */
    public static List<LoginBean.XueDuanNianJiListEntity> buildXueDuanNianJiListWithAll() {
        List<LoginBean.XueDuanNianJiListEntity> xueDuanNianJiListEntities = new ArrayList<LoginBean.XueDuanNianJiListEntity>();

        // Parses the stored JSON string instead of reading the cached bean, and builds a new list
        // on each call.
        LoginBean loginBean = GsonUtils.fromJson(MyApp.getInstance().getLoginBeanStr(), LoginBean.class);
        if(loginBean != null) {
            xueDuanNianJiListEntities.addAll(loginBean.getXueDuanNianJiList());
            for (int i = 0; i < xueDuanNianJiListEntities.size(); i++) {
                // Puts a ("0", "不限") grade at the head of each stage's grade list, so a stage with
                // grades A and B yields 不限, A, B.
                xueDuanNianJiListEntities.get(i).getNianJiList().add(0, new LoginBean.XueDuanNianJiListEntity.NianJiListEntity("0", "不限"));
            }
        }
        return xueDuanNianJiListEntities;
    }


    /**
     * 获取包含不限的学段年级学科集合
     */

    public static List<LoginBean.XueDuanNianJiListEntity> getXueDuanNianJiWithAll() {
        // A size of 1 means only the "不限" head entry is present, which happens after a call with
        // no bean. The cache is then cleared and rebuilt, so it is not kept in that state.
        if (xueDuanNianJiWithAllCache.size() <= 1) {
            xueDuanNianJiWithAllCache.clear();
            LoginBean loginBean = MyApp.getInstance().getLoginBean();
            List<LoginBean.XueDuanNianJiListEntity.XueKeListEntity> allXueKeList = new ArrayList<LoginBean.XueDuanNianJiListEntity.XueKeListEntity>();
            List<LoginBean.XueDuanNianJiListEntity.NianJiListEntity> allNianJiList = new ArrayList<LoginBean.XueDuanNianJiListEntity.NianJiListEntity>();
            allXueKeList.add(new LoginBean.XueDuanNianJiListEntity.XueKeListEntity("0", "不限"));
            allNianJiList.add(new LoginBean.XueDuanNianJiListEntity.NianJiListEntity("0", "不限"));
            // The head stage "0"/"不限" carries just a "不限" subject and a "不限" grade.
            xueDuanNianJiWithAllCache.add(new LoginBean.XueDuanNianJiListEntity("0", "不限", allXueKeList, allNianJiList));

            if(loginBean != null && loginBean.getXueDuanNianJiList() != null) {
                for (int i = 0; i < loginBean.getXueDuanNianJiList().size(); i++) {
                    List<LoginBean.XueDuanNianJiListEntity.XueKeListEntity> xuekeListEntities = new ArrayList<LoginBean.XueDuanNianJiListEntity.XueKeListEntity>();
                    xuekeListEntities.add(new LoginBean.XueDuanNianJiListEntity.XueKeListEntity("0", "不限"));
                    // Each stage gets new lists that start with "不限", followed by the bean's own
                    // subjects and grades, so the bean's lists are not changed.
                    xuekeListEntities.addAll(loginBean.getXueDuanNianJiList().get(i).getXueKeList());
                    List<LoginBean.XueDuanNianJiListEntity.NianJiListEntity> nianJiListEntities = new ArrayList<LoginBean.XueDuanNianJiListEntity.NianJiListEntity>();
                    nianJiListEntities.add(new LoginBean.XueDuanNianJiListEntity.NianJiListEntity("0", "不限"));
                    nianJiListEntities.addAll(loginBean.getXueDuanNianJiList().get(i).getNianJiList());
                    xueDuanNianJiWithAllCache.add(new LoginBean.XueDuanNianJiListEntity(loginBean.getXueDuanNianJiList().get(i).getCode(), loginBean.getXueDuanNianJiList().get(i).getName(), xuekeListEntities, nianJiListEntities));
                }
            } else {
                // Without catalogue data, this starts a background fetch and returns only the "不限"
                // stage. A later call, once the bean is set, builds the full list.
                loadGradeSubjectList(MyApp.getInstance());
            }
        }

        return xueDuanNianJiWithAllCache;
    }


}
