/*
 * Checks StringLinUtils' number formatting, label lookups, and date and phone display with fixed
 * inputs. Only getFormatPhone reads app state: the login user set on MyApp.
 */
package com.talretix.onehourteacher.utils;

import com.talretix.onehourteacher.MyApp;
import com.talretix.onehourteacher.model.LoginUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The display rules of StringLinUtils. */
@RunWith(RobolectricTestRunner.class)
public class StringLinUtilsTest {

	@Test
	public void numbers() {
		assertEquals(3.5f, StringLinUtils.roundToOneDecimal("3.46"), 0f);
		// Halves round up, so 4.25 gives 4.3 rather than 4.2. A delta of 0 requires exact float
		// equality with the literal.
		assertEquals(4.3f, StringLinUtils.roundToOneDecimal("4.25"), 0f);
		assertEquals("3.1", StringLinUtils.formatNumberOneDecimal("3.14"));
		// Leading zeros are dropped and empty text gives "0".
		assertEquals("7", StringLinUtils.formatNumberOneDecimal("007"));
		assertEquals("0", StringLinUtils.formatNumberOneDecimal(""));
		// A missing integer or fraction part is padded: ".5" gives "0.50" and "5." gives "5.00".
		assertEquals("0.50", StringLinUtils.formatTwoDecimals(".5"));
		assertEquals("5.00", StringLinUtils.formatTwoDecimals("5."));
	}

	@Test
	public void labels() {
		assertEquals("认证课堂", StringLinUtils.getIdentityName("2"));
		assertEquals("", StringLinUtils.getIdentityName("4"));
		assertEquals("男", StringLinUtils.getGenderName("1"));
		assertEquals("0", StringLinUtils.genderToCode("女"));
		assertEquals("周日", StringLinUtils.getWeekdayName("6"));
		// "6" gives 周日, while "7" falls back to the generic 周几.
		assertEquals("周几", StringLinUtils.getWeekdayName("7"));
		assertEquals("", StringLinUtils.getMonthName("1"));
		assertEquals("十二", StringLinUtils.getMonthName("12"));
		assertEquals("课后", StringLinUtils.getPeriodName("2"));
		assertEquals("", StringLinUtils.periodLabel(3));
	}

	@Test
	public void datesAndPhone() {
		// Seconds are dropped, and three spaces separate the date, the weekday and the time.
		assertEquals("2017-05-03   周三   09:05", StringLinUtils.formatDateTimeSlot("2017-05-03 09:05:00", "周三"));
		assertEquals("2017-05-03", StringLinUtils.getDateOnly("2017-05-03 09:05:00"));
		// getDateOnly gives "" for text without a full date, while getYearMonth returns such text
		// unchanged.
		assertEquals("", StringLinUtils.getDateOnly("05/03"));
		assertEquals("05/03", StringLinUtils.getYearMonth("05/03"));
		assertEquals("2017年05月", StringLinUtils.getYearMonth("2017-05-03 09:05:00"));
		assertEquals("05月03日 09:05", StringLinUtils.getDisplayTime("2017-05-03 09:05:00"));
		MyApp.getInstance().setLoginUser(new LoginUser("9", "n", "", "13812345678"));
		// The first 3 and last 4 digits are kept and the middle 4 become asterisks.
		assertEquals("138****5678", StringLinUtils.getFormatPhone());
	}
}
