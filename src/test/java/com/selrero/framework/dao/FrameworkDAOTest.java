/*
 * Drives the FileInfoDAO, DictionaryDAO and DictionaryItemDAO mappers against a fresh in-memory
 * database through an auto-commit session. The file case walks one set of rows through inserts,
 * full and selective updates by key and by example, selects, counts and deletes, building its
 * examples with the filter convertor. The dictionary case creates a dictionary and reads items by
 * dictionary and organisation code.
 */
package com.selrero.framework.dao;

import static com.selrero.framework.dao.TestDatabase.file;
import static com.selrero.framework.dao.TestDatabase.ids;
import static org.junit.Assert.assertEquals;

import com.selrero.framework.covert.support.MyBatisViewDataConvertor;
import com.selrero.framework.entity.Dictionary;
import com.selrero.framework.entity.DictionaryItem;
import com.selrero.framework.entity.FileInfo;
import com.selrero.framework.entity.FileInfoExample;
import com.selrero.framework.util.dto.list.ListViewFilterAO;

import java.sql.PreparedStatement;
import java.util.List;

import org.apache.ibatis.session.SqlSession;
import org.junit.Test;

public class FrameworkDAOTest {

	private final SqlSession session = TestDatabase.open();

	/**
	 * Builds criteria the way the application does, from filter-config JSON and an order clause,
	 * so the example methods run with convertor-made criteria.
	 */
	static FileInfoExample example(String filterCfg, String orderByClause) throws Exception {
		ListViewFilterAO filter = new ListViewFilterAO();
		filter.setFilterCfg(filterCfg);
		filter.setOrderByClause(orderByClause);
		return new MyBatisViewDataConvertor().converCondition(filter, FileInfoExample.class);
	}

	@Test
	public void fileRecords() throws Exception {
		FileInfoDAO files = session.getMapper(FileInfoDAO.class);
		assertEquals(1, files.insert(file("1", "a.txt", "/a", 10L)));
		// The selective insert leaves the null path and size out, so the path reads back null.
		assertEquals(1, files.insertSelective(file("2", "b.txt", null, null)));
		assertEquals(1, files.insert(file("3", "c.txt", "/c", 30L)));
		assertEquals(null, files.selectByPrimaryKey("2").getPath());

		// A full update by key writes every column, so the null path replaces /a.
		assertEquals(1, files.updateByPrimaryKey(file("1", "a1.txt", null, 11L)));
		assertEquals(null, files.selectByPrimaryKey("1").getPath());
		assertEquals(1, files.updateByPrimaryKeySelective(file("2", null, "/b", null)));
		FileInfo second = files.selectByPrimaryKey("2");
		assertEquals("b.txt /b", second.getName() + " " + second.getPath());

		FileInfoExample first = example("[{\"field\":\"id\",\"dbField\":\"id\",\"filterType\":\"EQUALS\",\"value\":[\"1\"]}]", null);
		assertEquals(1, files.updateByExampleSelective(file(null, null, "/x", null), first));
		assertEquals("a1.txt /x", files.selectByPrimaryKey("1").getName() + " " + files.selectByPrimaryKey("1").getPath());
		FileInfoExample notFirst = example("[{\"field\":\"id\",\"dbField\":\"id\",\"filterType\":\"NOT_EQUALS\",\"value\":[\"1\"]}]", "id desc");
		// Rows 2 and 3 both match id not equal to 1, hence two updated rows; the later lookup by
		// key 3 shows the ids were kept.
		assertEquals(2, files.updateByExample(file(null, "z.txt", "/z", 5L), notFirst));
		// The example's order clause id desc gives 3 before 2.
		assertEquals("[3, 2]", ids(files.selectByExample(notFirst)).toString());
		assertEquals("z.txt", files.selectByPrimaryKey("3").getName());
		assertEquals(2, files.countByExample(notFirst));

		assertEquals(2, files.deleteByExample(notFirst));
		assertEquals(1, files.deleteByPrimaryKey("1"));
		// An example with no criteria counts every row, so zero means the table is empty.
		assertEquals(0, files.countByExample(new FileInfoExample()));
	}

	@Test
	public void dictionaries() throws Exception {
		Dictionary dictionary = new Dictionary();
		dictionary.setCode("sex");
		dictionary.setName("性别");
		session.getMapper(DictionaryDAO.class).create(dictionary);
		assertEquals("性别", session.getMapper(DictionaryDAO.class).get("sex").getName());

		// Items go in through plain JDBC on the session's own connection; auto-commit makes them
		// visible to the mapper query below.
		PreparedStatement insert = session.getConnection().prepareStatement("insert into dictionary_item (dic_code, org_code, code, name) values (?, ?, ?, ?)");
		String[][] items = { { "sex", "o1", "m", "男" }, { "sex", "o1", "f", "女" }, { "sex", "o2", "x", "未知" }, { "age", "o1", "a", "成年" } };
		for (String[] item : items) {
			for (int i = 0; i < item.length; i++) {
				insert.setString(i + 1, item[i]);
			}
			insert.executeUpdate();
		}
		List<DictionaryItem> found = session.getMapper(DictionaryItemDAO.class).getByDicCode("sex", "o1");
		// Of four items only the two with dictionary code sex and organisation o1 match.
		assertEquals(2, found.size());
		// f comes first though m was inserted first, so the expected order comes from the query,
		// not from insertion.
		assertEquals("f 女 sex o1", found.get(0).getCode() + " " + found.get(0).getName() + " " + found.get(0).getDicCode() + " " + found.get(0).getOrgCode());
		assertEquals("m", found.get(1).getCode());
	}
}
