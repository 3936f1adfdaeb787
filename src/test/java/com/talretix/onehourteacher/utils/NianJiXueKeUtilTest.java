/*
 * Tests NianJiXueKeUtil's conversions between codes and names of stages, grades and subjects. Both
 * the parsed LoginBean and its raw string are set on MyApp from the same log-in text. The static
 * caches are emptied before each test so results from earlier lookups cannot answer.
 */
package com.talretix.onehourteacher.utils;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.bean.LoginBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** Stage, grade and subject codes against names, from the log-in data. */
@RunWith(RobolectricTestRunner.class)
public class NianJiXueKeUtilTest {

	/**
	 * Two stages: "1" has subject 1 and grades 11 and 12, and "2" has subject 3 and grade 21. The
	 * top-level subject list holds 1 and 3.
	 */
	static final String LOGIN = "{\"code\":\"1\",\"list\":[{\"yongHuId\":\"9\"}],"
			+ "\"xueDuanNianJiList\":[{\"code\":\"1\",\"name\":\"小学\",\"xueKeList\":[{\"code\":\"1\",\"name\":\"语文\"}],"
			+ "\"nianJiList\":[{\"code\":\"11\",\"name\":\"一年级\"},{\"code\":\"12\",\"name\":\"二年级\"}]},"
			+ "{\"code\":\"2\",\"name\":\"初中\",\"xueKeList\":[{\"code\":\"3\",\"name\":\"物理\"}],"
			+ "\"nianJiList\":[{\"code\":\"21\",\"name\":\"初一\"}]}],"
			+ "\"xueKeList\":[{\"code\":\"1\",\"name\":\"语文\"},{\"code\":\"3\",\"name\":\"物理\"}]}";

	@Before
	public void login() {
		NianJiXueKeUtil.xueDuanCache.clear();
		NianJiXueKeUtil.nianJiCache.clear();
		NianJiXueKeUtil.xueKeCache.clear();
		NianJiXueKeUtil.xueDuanNianJiWithAllCache.clear();
		MyApp.getInstance().setLoginBean(GsonUtils.fromJson(LOGIN, LoginBean.class));
		MyApp.getInstance().setLoginBeanStr(LOGIN);
	}

	@Test
	public void namesOfCodes() {
		assertEquals("初中", NianJiXueKeUtil.getXueDuanName("2"));
		// Code "0" gives the "any" name, an unknown code gives a placeholder name, and an empty
		// code gives "".
		assertEquals("不限", NianJiXueKeUtil.getXueDuanName("0"));
		assertEquals("新学段", NianJiXueKeUtil.getXueDuanName("9"));
		assertEquals("", NianJiXueKeUtil.getXueDuanName(""));
		// grades of every stage are searched
		assertEquals("初一", NianJiXueKeUtil.getNianJiName("21"));
		assertEquals("新年级", NianJiXueKeUtil.getNianJiName("99"));
		assertEquals("物理", NianJiXueKeUtil.getXueKeName("3"));
		// The int variants follow the same rules: 3 gives 物理 and 0 gives 不限.
		assertEquals("物理", NianJiXueKeUtil.getXueKeNameById(3));
		assertEquals("不限", NianJiXueKeUtil.getNianJiNameById(0));
		// The codes are split on "|" and their names joined with "、": "1|3" becomes 语文、物理.
		assertEquals("语文、物理", StringLinUtils.joinGradeSubjects("1|3"));
	}

	@Test
	public void codesOfNames() {
		assertEquals("12", NianJiXueKeUtil.getNianJiCode("二年级"));
		// "不限" maps back to "0". An unknown subject gives the placeholder name rather than a code,
		// an unknown stage gives "", and an empty name gives "-1".
		assertEquals("0", NianJiXueKeUtil.getXueKeCode("不限"));
		assertEquals("新学科", NianJiXueKeUtil.getXueKeCode("化学"));
		assertEquals("", NianJiXueKeUtil.getXueDuanCode("高中"));
		assertEquals("-1", NianJiXueKeUtil.getXueDuanCode(""));
		MyApp.getInstance().setLoginBean(null);
		MyApp.getInstance().setLoginBeanStr(null);
		// The same name gave "12" a moment earlier, yet it gives "-1" once the log-in data is
		// null.
		assertEquals("-1", NianJiXueKeUtil.getNianJiCode("二年级"));
	}

	@Test
	public void listsWithAnyStage() {
		List<LoginBean.XueDuanNianJiListEntity> all = NianJiXueKeUtil.getXueDuanNianJiWithAll();
		// A "不限" stage with one grade is put first. The original second stage, now at index 2,
		// gains a "不限" subject at index 0 and has its grade shifted to index 1.
		assertEquals(3, all.size());
		assertEquals("不限", all.get(0).getName());
		assertEquals(1, all.get(0).getNianJiList().size());
		assertEquals("不限", all.get(2).getXueKeList().get(0).getName());
		assertEquals("初一", all.get(2).getNianJiList().get(1).getName());
		// the log-in data itself keeps its lists
		assertEquals(1, MyApp.getInstance().getLoginBean().getXueDuanNianJiList().get(1).getNianJiList().size());
		// No extra stage is added here. Each stage's grades start with code "0", so stage 1 has 2
		// + 1 = 3 grades.
		List<LoginBean.XueDuanNianJiListEntity> stages = NianJiXueKeUtil.buildXueDuanNianJiListWithAll();
		assertEquals(2, stages.size());
		assertEquals("0", stages.get(0).getNianJiList().get(0).getCode());
		assertEquals(3, stages.get(0).getNianJiList().size());
	}
}
