/*
 * Maps a code, a message and a list of ShouCe title-and-text entries, all as public fields without
 * accessors.
 */
package com.talretix.onehourteacher.bean;

import java.util.List;

public class RenZhengShouCe {
	// {"code":"0","list":[{"biaoTi":"","neiRong":""}],"message":""}
	public String code;

	public List<ShouCe> list;

	public String message;

	public class ShouCe {
		public String biaoTi;// ==口号 title

		public String neiRong;// ==内容 description
	}
}
