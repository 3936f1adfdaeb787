// Stand-in for the Baidu map SDK's SearchResult: the outcome of a search.
package com.baidu.mapapi.search.core;

public class SearchResult {
	public enum ERRORNO {
		NO_ERROR, RESULT_NOT_FOUND
	}

	public ERRORNO error;

	public SearchResult() {
		this(ERRORNO.NO_ERROR);
	}

	public SearchResult(ERRORNO error) {
		this.error = error;
	}
}
