/*
 * Checks that MyBatisViewDataConvertor turns the JSON in a ListViewFilterAO into FileInfoExample
 * criteria that pick the right FileInfoDAO rows in the asked order. Rows are inserted, a filter is
 * built from default, config and search JSON plus an order clause, and select runs the converted
 * example and compares ids. Other cases read the built criteria directly, or expect
 * ServiceCheckedException for column names that are not plain names and for broken JSON.
 */
package com.selrero.framework.covert.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.selrero.framework.dao.FileInfoDAO;
import com.selrero.framework.dao.TestDatabase;
import com.selrero.framework.entity.FileInfoExample;
import com.selrero.framework.exception.ServiceCheckedException;
import com.selrero.framework.util.dto.list.ListViewFilterAO;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class MyBatisViewDataConvertorTest {

	/**
	 * JUnit makes a new instance for each test and TestDatabase names every database at random, so
	 * each test starts on empty tables.
	 */
	private final FileInfoDAO files = TestDatabase.open().getMapper(FileInfoDAO.class);

	private final MyBatisViewDataConvertor convertor = new MyBatisViewDataConvertor();

	/**
	 * Ids come back in the order the query returned them, so the assertions also check the order
	 * clause.
	 */
	private List<String> select(ListViewFilterAO filter) throws ServiceCheckedException {
		return TestDatabase.ids(files.selectByExample(convertor.converCondition(filter, FileInfoExample.class)));
	}

	private void insert(String id, String name, String path, long size) {
		files.insert(TestDatabase.file(id, name, path, size));
	}

	@Test
	public void filtersSelectTheMatchingRowsInOrder() throws Exception {
		insert("1", "report.pdf", "/docs", 100);
		insert("2", "report.txt", "/tmp", 100);
		insert("3", "notes.txt", "/docs", 40);
		insert("4", "readme.md", "/docs", 500);
		insert("5", "notes.pdf", "/docs", 300);
		insert("6", "notes.md", "/docs", 60);
		insert("7", "photo.pdf", "/docs", 80);
		ListViewFilterAO filter = new ListViewFilterAO();
		// Trace: the id list drops 5, path /docs drops 2, size 50 to 1000 drops 3 (40), and a name
		// holding e drops 7 (photo.pdf), leaving 1, 4 and 6.
		filter.setDefaultFilter("[{\"field\":\"id\",\"dbField\":\"id\",\"filterType\":\"IN\",\"value\":[\"1\",\"2\",\"3\",\"4\",\"6\",\"7\"]}]");
		filter.setFilterCfg("[{\"field\":\"path\",\"dbField\":\"path\",\"filterType\":\"EQUALS\",\"value\":[\"/docs\"]},"
				+ "{\"field\":\"size\",\"dbField\":\"file_size\",\"filterType\":\"BETWEEN\",\"type\":\"Integer\",\"value\":[\"50\",\"1000\"]},"
				+ "{\"field\":\"name\",\"dbField\":\"name\",\"filterType\":\"LIKE\",\"value\":[\"e\"]}]");
		// The two search entries are alternatives: 6 (notes.md) matches notes and 1 (report.pdf)
		// matches pdf, while 4 (readme.md) matches neither; both can pass only if either entry may
		// match.
		filter.setFilterSearch("[{\"dbField\":\"name\",\"filterType\":\"LIKE\",\"value\":[\"notes\"]},{\"dbField\":\"name\",\"filterType\":\"LIKE\",\"value\":[\"pdf\"]}]");
		// Sorting by file_size puts 6 (60) before 1 (100).
		filter.setOrderByClause("file_size");
		assertEquals("[6, 1]", select(filter).toString());

		// An empty filter adds no criteria, so all seven rows come back.
		assertEquals(7, select(new ListViewFilterAO()).size());
		ListViewFilterAO unfiltered = new ListViewFilterAO();
		unfiltered.setOrderByClause("id desc");
		assertEquals("[7, 6, 5, 4, 3, 2, 1]", select(unfiltered).toString());
	}

	@Test
	public void integerFiltersPassNumbers() throws Exception {
		ListViewFilterAO filter = new ListViewFilterAO();
		filter.setFilterCfg("[{\"field\":\"size\",\"dbField\":\"file_size\",\"filterType\":\"BETWEEN\",\"type\":\"Integer\",\"value\":[\"50\",\"1000\"]},"
				+ "{\"field\":\"size\",\"dbField\":\"file_size\",\"filterType\":\"IN\",\"type\":\"Integer\",\"value\":[\"40\",\"60\",\"80\"]}]");
		// Both criteria land in the first and only criteria group, in the order they appear in the
		// JSON.
		List<FileInfoExample.Criterion> criteria = convertor.converCondition(filter, FileInfoExample.class).getOredCriteria().get(0).getCriteria();
		// Comparing with Integer lists shows that type Integer turns the value strings into
		// numbers.
		assertEquals(Arrays.asList(50, 1000), Arrays.asList(criteria.get(0).getValue(), criteria.get(0).getSecondValue()));
		assertEquals(Arrays.asList(40, 60, 80), criteria.get(1).getValue());
	}

	@Test
	public void untypedBetweenFractionalDecimalsAndABlankLastSearchValue() throws Exception {
		insert("1", "notes.txt", "/docs", 40);
		insert("2", "report.txt", "/docs", 40);
		insert("3", "notes.txt", "/docs", 60);
		insert("4", "notes.md", "/docs", 40);
		ListViewFilterAO filter = new ListViewFilterAO();
		// Without a type, BETWEEN compares names as text: notes.txt lies between a and o,
		// report.txt does not, and the decimal range keeps sizes of 40 but not 60.
		filter.setFilterCfg("[{\"field\":\"name\",\"dbField\":\"name\",\"filterType\":\"BETWEEN\",\"value\":[\"a\",\"o\"]},"
				+ "{\"field\":\"size\",\"dbField\":\"file_size\",\"filterType\":\"BETWEEN\",\"type\":\"Decimal\",\"value\":[\"39.5\",\"40.5\"]}]");
		filter.setFilterSearch("[{\"dbField\":\"name\",\"filterType\":\"LIKE\",\"value\":[\"txt\"]},{\"dbField\":\"name\",\"filterType\":\"LIKE\",\"value\":[\"\"]}]");
		// Only row 1 is left: row 4 (notes.md) passed both ranges, so the blank last search value
		// does not widen the search to every name.
		assertEquals("[1]", select(filter).toString());
	}

	@Test
	public void columnsThatAreNotPlainNamesAreRefused() {
		ListViewFilterAO condition = new ListViewFilterAO();
		condition.setFilterCfg("[{\"field\":\"name\",\"dbField\":\"1=1 or name\",\"filterType\":\"LIKE\",\"value\":[\"x\"]}]");
		ListViewFilterAO search = new ListViewFilterAO();
		search.setFilterSearch("[{\"dbField\":\"1=1 or name\",\"filterType\":\"LIKE\",\"value\":[\"x\"]}]");
		for (ListViewFilterAO filter : Arrays.asList(condition, search)) {
			try {
				select(filter);
				// Reached only when no exception came; the message names the filter that got
				// through.
				fail(filter.getFilterCfg() + filter.getFilterSearch());
			} catch (ServiceCheckedException expected) {
			}
		}
	}

	@Test(expected = ServiceCheckedException.class)
	public void malformedFilterIsRefused() throws Exception {
		ListViewFilterAO filter = new ListViewFilterAO();
		// Truncated JSON must surface as the checked service exception rather than a parse error.
		filter.setFilterCfg("[{\"field\":");
		convertor.converCondition(filter, FileInfoExample.class);
	}
}
