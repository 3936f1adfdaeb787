// Stand-in for the aigestudio DatePicker library's OnDateSelected (not served): gets the picked date
// as "yyyy-MM-dd" (month 1-based), or null when "确定" is tapped with no day picked.
package cn.aigestudio.datepicker.interfaces;

public interface OnDateSelected {
	void onDateSelected(String date);
}
