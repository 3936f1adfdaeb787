/*
 * Orders UserBean items by their sort letters. "@" goes before every other letter and "#" after,
 * and all other letters are compared as plain strings.
 */
package com.talretix.onehourteacher.utils;

import com.talretix.onehourteacher.bean.UserBean;

import java.util.Comparator;

public class PinyinComparator implements Comparator {

	@Override
	public int compare(Object o1, Object o2) {
		// Arguments that are not UserBean throw ClassCastException.
		UserBean u1 =  (UserBean) o1;
		UserBean u2 = (UserBean) o2;
		return compareBySortLetters(u1, u2);
	}

	public int compareBySortLetters(UserBean u1, UserBean u2) {
		if(u1.getSortLetters().equals(u2.getSortLetters())) {
			return 0;
		} else if(u1.getSortLetters().equals("@") || u2.getSortLetters().equals("#")) {
			return -1;
		} else if(u1.getSortLetters().equals("#") || u2.getSortLetters().equals("@")) {
			return 1;
		} else {
			return u1.getSortLetters().compareTo(u2.getSortLetters());
		}
	}

}
