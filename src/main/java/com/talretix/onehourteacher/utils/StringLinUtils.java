/*
 * Static helpers that turn raw values into display text. Numeric strings are rounded to fixed
 * decimals. Codes for gender, weekday, month, period and service type become Chinese labels, and
 * gender labels can be turned back into codes. Timestamps in yyyy-MM-dd HH:mm:ss form are reparsed
 * into shorter formats or into relative labels for today and yesterday. The date helpers each
 * build their own SimpleDateFormat instances, so no formatter is shared between calls. Most code
 * lookups return an empty string for empty input, while non-numeric codes given to parseInt throw
 * NumberFormatException.
 */
package com.talretix.onehourteacher.utils;

import android.text.TextUtils;
import android.widget.EditText;

import com.talretix.onehourteacher.MyApp;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class StringLinUtils {
	
	 private static boolean enabled = true;

	    /**
	     * 将字符串四舍五入 保留一位
	     * @param number 准备四舍五入的字符串
	     */
	    public static float roundToOneDecimal(String number) {
	        // Non-numeric input throws here, before any rounding.
	        double d = Double.parseDouble(number);
	        DecimalFormat df = new DecimalFormat("0.0");
	        // HALF_UP rounds ties away from zero, so 2.25 formats as 2.3 and 2.24 as 2.2. The text
	        // is then parsed again, so the float nearest the rounded decimal is returned.
	        df.setRoundingMode(RoundingMode.HALF_UP);
	        String formatStr = df.format(d);
	        return Float.parseFloat(formatStr);
	    }
	 
	 public static String getFormatPhone(){
		 
		   String phone = MyApp.getInstance().getLoginUser().getDianHua();
		   
		   String res = "";
		   
		   if (!TextUtils.isEmpty(phone)) {
			   
			  // Keeps the first three and the last characters from index 7 on, with four asterisks
			  // between them, so an 11-digit number shows three plus four digits. A non-empty
			  // number shorter than seven characters makes substring throw.
			  res = phone.substring(0, 3)+"****"+phone.substring(7, phone.length());
		  }
		  
		   return res;
	 }
	 
	 public static void clearText(EditText text){
		};
	
	// 多个年级学科以 | 分隔，结果以 、 连接
	public static String joinGradeSubjects(String gradeSubjectId) {
		String gradeSubjects = "";
		// Without a pipe the whole id is treated as one code and looked up directly. An empty id
		// also takes this branch.
		if(gradeSubjectId.indexOf("|") == -1){
			gradeSubjects = NianJiXueKeUtil.getXueKeName(gradeSubjectId);
		}else{
			// The pipe is escaped because split takes a regex. Each name is followed by 、, so the
			// single trailing separator is removed after the loop; a|b yields name(a)、name(b).
			String[] gradesubject = gradeSubjectId.split("\\|");
			StringBuffer gdbuf = new StringBuffer();
			for (int i = 0; i < gradesubject.length; i++) {
				SysooLin.log(gradesubject[i]);
				String name = NianJiXueKeUtil.getXueKeName(gradesubject[i]);
				gdbuf.append(name).append("、");
			}
			gdbuf.delete(gdbuf.length()-1, gdbuf.length());
			gradeSubjects = gdbuf.toString();
		}
		return gradeSubjects;
	};
	
	
	public static String getIdentityName(String index){
		  String result ="";
		   if(TextUtils.isEmpty(index)){
			   return result;
		   }
		   // Codes above 3 return empty. Codes 0 to 3 index the four labels, and a negative code
		   // reaches the array and throws.
		   if(Integer.parseInt(index)>3){
			  return  result;
		   }
		 String  name[] = {"老师上门","学生上门","认证课堂","视频辅导"};
		  result = name[Integer.parseInt(index)];
		  return result;
	 }
	 
	 public static String getGenderName(String index){
		  String result ="";
		   if(TextUtils.isEmpty(index)){
			   return result;
		   }
		   
		 // Index 0 is 女 and 1 is 男, the same pairing genderToCode uses. Any other number throws
		 // from the array access.
		 String  name[] = {"女","男"};
		  result = name[Integer.parseInt(index)];
		  return result;
	 }
	 
	 public static  String genderToCode(String gender){
		 
		 String result = "";
		 if(TextUtils.isEmpty(gender)){
			   return result;
		   }
		  // Labels other than the two known ones match no case and return an empty string.
		  switch(gender){
		  
		     case "女":
		    	 
		    	 result = "0";
		    	 
		    	  break;
		     case "男" :
		    	
		    	 result = "1";
		    	 
		    	 break;
		  }
		 
		  return result;
	 }
	 
	 public static String getWeekdayName(String index){
		 
		  String result = "";
		  // Codes are zero-based from Monday: 0 gives 周一 and 6 gives 周日. Anything else gives the
		  // fallback 周几, while a null code throws on equals.
		  if(index.equals("0")){
			  result = "周一";
		  }else if(index.equals("1")){
			  result = "周二";  
		  }else if(index.equals("2")){
			  result = "周三";
		  }else if(index.equals("3")){
			  result = "周四";
		  }else if(index.equals("4")){
			  result = "周五";
		  }else if(index.equals("5")){
			  result = "周六";
		  }else if(index.equals("6")){
			  result = "周日";
		  }else{
			  result = "周几";
		  }
		  return result;
	 }

	 public static String formatDateTimeSlot(String sDate,String week){
		  String ymd = null,hm = null;
		 // Input must be yyyy-MM-dd HH:mm:ss. The output is the date, the caller's week label and
		 // HH:mm, joined by three spaces each.
		 final SimpleDateFormat sdfSouce = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		 final SimpleDateFormat sdfymd = new SimpleDateFormat("yyyy-MM-dd");
		 final SimpleDateFormat sdfhm = new SimpleDateFormat("HH:mm");
		 Date date;
		try {
			date = sdfSouce.parse(sDate);
			ymd = sdfymd.format(date);
			hm = sdfhm.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		 
		 return ymd+"   "+week+"   "+hm;
	 }
	
	 /**
	  * Same parsing and output as formatDateTimeSlot.
	  */
	 public static String formatDateTimeSlotCopy(String sDate,String week){
		  String ymd = null,hm = null;
		 final SimpleDateFormat sdfSouce = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		 final SimpleDateFormat sdfymd = new SimpleDateFormat("yyyy-MM-dd");
		 final SimpleDateFormat sdfhm = new SimpleDateFormat("HH:mm");
		 Date date;
		try {
			date = sdfSouce.parse(sDate);
			ymd = sdfymd.format(date);
			hm = sdfhm.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		 
		 return ymd+"   "+week+"   "+hm;
	 }

	 public static String getMonthName(String index){
		  String result = "";
		 // Codes must be two-digit and zero-padded; 1 instead of 01 matches nothing and returns an
		 // empty string.
		 if(StringUtils.isEmpty(index)){
			 return result;
		 } 
		 if(index.equals("01")){
			return "一月";
		 }else if(index.equals("02")){
			 return "二月";
		 }else if(index.equals("03")){
			 return "三月";
		 }else if(index.equals("04")){
			 return "四月";
		 }else if(index.equals("05")){
			 return "五月";
		 }else if(index.equals("06")){
			 return "六月";
		 }else if(index.equals("07")){
			 return "七月";
		 }else if(index.equals("08")){
			 return "八月";
		 }else if(index.equals("09")){
			 return "九月";
		 }else if(index.equals("10")){
			 return "十月";
		 }else if(index.equals("11")){
			 return "十一";
		 }else if(index.equals("12")){
			 return "十二";
		 }else{
			 return "";
		 }
	 }
	 
	 /**
	  * 0, 1 and 2 map to the three period labels. Any other int, negative ones included, returns
	  * empty.
	  */
	 public static String periodLabel(int index){
		 if(index==0){
			 return "课前";
		 }else if(index==1){
			 return "课中";
		 }else if(index == 2){
			 return "课后";
		 }else{
			 return "" ;
		 }
	 }
	 public static String getPeriodName(String index){
		 
		 String result ="";
		
		 if(StringUtils.isEmpty(index)){
			return result;
		 }
		 // Non-numeric text throws NumberFormatException from parseInt.
		 return periodLabel(Integer.parseInt(index));
	 }
	 
	 public static String getRelativeDayLabel(String sDate){
		 SimpleDateFormat sdfSouce = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); // 设置时间格式
         SimpleDateFormat sdfymd = new SimpleDateFormat("yyyy-MM-dd"); // 设置时间格式
         Date date;
         String today = null;
		try {
			date = sdfSouce.parse(sDate);
			// The yyyy-MM-dd form is the result whenever the date is neither today nor yesterday.
			today = sdfymd.format(date);
			Calendar currentCalendar = Calendar.getInstance();
			Calendar yesterdayCalstart = Calendar.getInstance();
			Calendar yesterdayCalend = Calendar.getInstance();
			currentCalendar.setTime(date);

			yesterdayCalstart.setTime(date);
			yesterdayCalend.setTime(date);
			// Moving the parsed date forward one day and comparing it with now detects yesterday.
			// DAY_OF_YEAR addition rolls into the next YEAR, so the last day of a year still
			// matches the first day of the next.
			yesterdayCalstart.add(Calendar.DAY_OF_YEAR, 1);
			yesterdayCalend.add(Calendar.DAY_OF_YEAR, 2);

			Calendar todayCalendar = Calendar.getInstance();
			todayCalendar.setTime(new Date());

			// Both YEAR and DAY_OF_YEAR must match, because day-of-year alone repeats every year.
			if (todayCalendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR) && 
					todayCalendar.get(Calendar.DAY_OF_YEAR) == currentCalendar.get(Calendar.DAY_OF_YEAR)){
				return "今天";
			}

			if (todayCalendar.get(Calendar.YEAR) == yesterdayCalstart.get(Calendar.YEAR) && 
					todayCalendar.get(Calendar.DAY_OF_YEAR) == yesterdayCalstart.get(Calendar.DAY_OF_YEAR)) {
				return "昨天";
			}
		} catch (ParseException e1) {
			e1.printStackTrace();
			return "";
		}
       
return ""+today;
	 }
	 
	 public static String getDisplayTime(String sDate) {
			 
		 SimpleDateFormat sdfSouce = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); // 设置时间格式
         SimpleDateFormat sdfymd = new SimpleDateFormat("MM月dd日 HH:mm"); // 设置时间格式
        
         // The raw input is replaced by the MM月dd日 HH:mm form before the normal return. A parse
         // failure returns an empty string instead.
         String today = sDate;
         Date date;
         String hm = "";
		try {
			date = sdfSouce.parse(sDate);
			Calendar currentCalendar = Calendar.getInstance();
			Calendar yesterdayCalstart = Calendar.getInstance();
			Calendar yesterdayCalend = Calendar.getInstance();
			currentCalendar.setTime(date);
			
			
			 String hour= null,minute=null;
			int h = currentCalendar.get(Calendar.HOUR_OF_DAY);
			// Hour and minute are zero-padded by hand, so hour 9 and minute 5 give 09:05.
			if(h<10){
				hour = "0"+currentCalendar.get(Calendar.HOUR_OF_DAY);
			}else{
				 hour=""+currentCalendar.get(Calendar.HOUR_OF_DAY);
			}
			int  m =  currentCalendar.get(Calendar.MINUTE);
			if(m<10){
				minute = "0"+currentCalendar.get(Calendar.MINUTE);
			}else{
				minute = ""+currentCalendar.get(Calendar.MINUTE);
			}
			
			yesterdayCalstart.setTime(date);
			yesterdayCalend.setTime(date);
			yesterdayCalstart.add(Calendar.DAY_OF_YEAR, 1);
			yesterdayCalend.add(Calendar.DAY_OF_YEAR, 2);

			Calendar todayCalendar = Calendar.getInstance();
			todayCalendar.setTime(new Date());

			if (todayCalendar.get(Calendar.YEAR) == currentCalendar.get(Calendar.YEAR) && 
					todayCalendar.get(Calendar.DAY_OF_YEAR) == currentCalendar.get(Calendar.DAY_OF_YEAR)){
				hm = hour+":"+minute;
				return "今天" +" "+hm ;
			}

			if (todayCalendar.get(Calendar.YEAR) == yesterdayCalstart.get(Calendar.YEAR) && 
					todayCalendar.get(Calendar.DAY_OF_YEAR) == yesterdayCalstart.get(Calendar.DAY_OF_YEAR)) {
				hm = hour+":"+minute;
				// The yesterday label is joined to the time with no space, while the today label
				// has one.
				return "昨天"+hm;
			}
			today = sdfymd.format(date);
		} catch (ParseException e1) {
			e1.printStackTrace();
			return "";
		}
       
		 return today ;
	 }

	 public static String getDateOnly(String dateString) {

		 SimpleDateFormat sdfSouce = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); // 设置时间格式
		 SimpleDateFormat sdfdate = new SimpleDateFormat("yyyy-MM-dd"); // 设置时间格式
		 String onlydate;
		try {
			Date mDate = sdfSouce.parse(dateString);
			onlydate = sdfdate.format(mDate);
		} catch (ParseException e1) {
			e1.printStackTrace();
			// A parse failure returns empty here, whereas getYearMonth and getMonthDayTime hand
			// back the input unchanged.
			return "";
		}
			
			return onlydate;
		
	 }

	 public static String getYearMonth(String dateString) {

		 SimpleDateFormat sdfSouce = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); // 设置时间格式
		 SimpleDateFormat sdfdate = new SimpleDateFormat("yyyy年MM月"); // 设置时间格式
		 String onlydate;
		 Date mDate;
		try {
			mDate = sdfSouce.parse(dateString);
		} catch (ParseException e1) {
			e1.printStackTrace();
			// Unparseable text is returned as it came in.
			return "" + dateString;
		}
		onlydate = sdfdate.format(mDate);
		return onlydate;

	}
	 
	 public static String getMonthDayTime(String dateString) {
		 
		    SimpleDateFormat sdfSouce = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); // 设置时间格式
			SimpleDateFormat sdfdate = new SimpleDateFormat("MM-dd HH:mm"); // 设置时间格式
			String onlydate;
			Date mDate;
			try {
				mDate = sdfSouce.parse(dateString);
			} catch (ParseException e1) {
				e1.printStackTrace();
				return ""+dateString;
			}
				onlydate = sdfdate.format(mDate);
			return onlydate;
		 
	 }
	 

	 public static String formatNumberOneDecimal(String number){
		 String result = "0";
		 if(StringUtils.isEmpty(number)){
			 return result;
		 }
		 // Input with a point is rounded to one place by String.format, so 3.14 gives 3.1. Integer
		 // input goes through parseInt, so 007 gives 7 and a value too large for an int throws.
		 if(number.contains(".")){
			
			 result = String.format("%.1f", Double.parseDouble(number));
		 }else {
			 result = ""+Integer.parseInt(number);
		 }
		 return result;
	 }
	 
	 public static String formatTwoDecimals(String number){
		 String result="0";
		 if(StringUtils.isEmpty(number)){
			 return result;
		 }
		 // A bare trailing or leading point is padded first: 5. becomes 5.0 and .5 becomes 0.5,
		 // which then format as 5.00 and 0.50.
		 if(number.endsWith(".")){
			 number +="0";
		 }
		 if(number.startsWith(".")){
			 number ="0"+number;
		 }
		 result = String.format("%.2f", Double.parseDouble(number));
		 return result;
	 }
	 
}
