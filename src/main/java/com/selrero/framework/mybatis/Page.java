/*
 * Holds the page number, a fixed page size and the total record count, from which the row offset
 * and the number of pages are derived.
 */
package com.selrero.framework.mybatis;

/**
 * 分页信息: Mapper 的 SQL 读取 pageSize 和 offset 取得一页数据
 */
public class Page {

	/** 默认每页记录数 */
	public static final int DEFAULT_PAGE_SIZE = 10;

	private final int pageNo;

	private int totalRecords;

	public Page(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getPageNo() {
		return pageNo;
	}

	public int getPageSize() {
		return DEFAULT_PAGE_SIZE;
	}

	/** 本页第一行之前的记录数 */
	public int getOffset() {
		// Page 1 gives offset 0, and page 3 gives (3-1)*10 = 20 rows skipped.
		return (pageNo - 1) * getPageSize();
	}

	public int getTotalRecords() {
		return totalRecords;
	}

	public void setTotalRecords(int totalRecords) {
		this.totalRecords = totalRecords;
	}

	public int getPageCount() {
		// Rounds up: 12 records give (12+9)/10 = 2 pages, and 0 records give 0.
		return (totalRecords + getPageSize() - 1) / getPageSize();
	}
}
