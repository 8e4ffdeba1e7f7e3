/*
 * Test mapper over the file table whose criteria type is a FileInfoExample with an added Page, so
 * one criteria object can carry both conditions and paging.
 */
package com.selrero.common.service.base;

import com.selrero.common.dao.base.BaseGeneratedMapper;
import com.selrero.framework.entity.FileInfo;
import com.selrero.framework.entity.FileInfoExample;
import com.selrero.framework.mybatis.Page;

/** An app's mapper over the shipped file table, with a criteria that carries a page. */
public interface FileInfoMapper extends BaseGeneratedMapper<FileInfo, FileInfoMapper.PagedExample> {

	class PagedExample extends FileInfoExample {
		private Page page;

		public Page getPage() {
			return page;
		}

		public void setPage(Page page) {
			this.page = page;
		}
	}
}
