/*
 * Tests AbstractBaseAOService end to end through an anonymous subclass backed by FileInfoMapper on
 * a test database. It covers save, update, lookup, count, delete, paging and the beforeSave veto.
 * The saveAllowed flag feeds beforeSave, so a test can refuse saves.
 */
package com.selrero.common.service.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selrero.common.dao.base.BaseGeneratedMapper;
import com.selrero.framework.covert.support.MyBatisViewDataConvertor;
import com.selrero.framework.dao.TestDatabase;
import com.selrero.framework.entity.FileInfo;
import com.selrero.framework.service.ServiceResult;
import com.selrero.framework.util.dto.list.ListComponentDTO;
import com.selrero.framework.util.dto.list.ListViewFilterAO;

import org.junit.Test;

public class AbstractBaseAOServiceTest {

	/**
	 * JUnit makes a new instance per test, so each test opens its own mapper; the counts asserted
	 * below expect the file table to start empty.
	 */
	private final FileInfoMapper mapper = TestDatabase.open(FileInfoMapper.class).getMapper(FileInfoMapper.class);

	private boolean saveAllowed = true;

	private final AbstractBaseAOService<FileInfo, FileInfoMapper.PagedExample> service = new AbstractBaseAOService<FileInfo, FileInfoMapper.PagedExample>() {
		@Override
		protected BaseGeneratedMapper<FileInfo, FileInfoMapper.PagedExample> getGeneratedMapper() {
			return mapper;
		}

		@Override
		protected ServiceResult<Boolean> beforeSave(FileInfo entityAO) {
			return new ServiceResult<Boolean>(saveAllowed);
		}
	};

	private static FileInfo file(String id, String name) {
		return TestDatabase.file(id, name, null, null);
	}

	private static FileInfoMapper.PagedExample named(String name) throws Exception {
		ListViewFilterAO filter = new ListViewFilterAO();
		filter.setFilterCfg("[{\"field\":\"name\",\"dbField\":\"name\",\"filterType\":\"EQUALS\",\"value\":[\"" + name + "\"]}]");
		return new MyBatisViewDataConvertor().converCondition(filter, FileInfoMapper.PagedExample.class);
	}

	@Test
	public void crudThroughTheMapper() throws Exception {
		FileInfo saved = file("", "a.txt");
		assertTrue(service.saveOrUpdate(saved).getData());
		// saveOrUpdate writes the generated id back into the passed entity, which is how the test
		// learns it.
		String id = saved.getId();
		assertEquals("a.txt", service.getById(id).getData().getName());

		// The same id again, so this takes the update path: the name changes and the count stays
		// 1.
		assertTrue(service.saveOrUpdate(file(id, "b.txt")).getData());
		assertEquals("b.txt", service.getById(id).getData().getName());
		assertEquals(1, service.countByCriteria(new FileInfoMapper.PagedExample()).getData().intValue());
		assertTrue(service.update(file(id, "c.txt")).getData());
		assertEquals(id, service.selectByCriteria(named("c.txt")).getData().get(0).getId());

		// A second row with a null id is inserted, then removed by the name criteria.
		service.saveOrUpdate(file(null, "d.txt"));
		assertTrue(service.deleteByCriteria(named("d.txt")).isSucceed());
		assertTrue(service.deleteById(id).isSucceed());
		assertEquals(0, service.countByCriteria(new FileInfoMapper.PagedExample()).getData().intValue());
	}

	@Test
	public void pagesThroughThePage() throws Exception {
		for (int i = 0; i < 12; i++) {
			service.saveOrUpdate(file(null, "f" + i));
		}
		// Twelve rows at 10 per page: page 2 holds rows 11 and 12, giving 2 rows and (12+9)/10 = 2
		// pages.
		ListComponentDTO list = (ListComponentDTO) service.selectByCriteriaWithPaging(new FileInfoMapper.PagedExample(), 2).getData();
		assertEquals(2, list.getData().size());
		assertEquals("2 2 12", list.getPageInfo().getPageNo() + " " + list.getPageInfo().getPageCount() + " " + list.getPageInfo().getTotalRecords());
	}

	@Test
	public void unknownIdAndRefusedSaveFail() {
		ServiceResult<FileInfo> missing = service.getById("none");
		assertFalse(missing.isSucceed());
		assertEquals("没有查找到指定数据，ID:[none]", missing.getMsg());

		saveAllowed = false;
		// beforeSave returns data false here, so saveOrUpdate reports false and nothing is
		// inserted.
		assertFalse(service.saveOrUpdate(file(null, "x")).getData());
		assertEquals(0, service.countByCriteria(new FileInfoMapper.PagedExample()).getData().intValue());
	}
}
