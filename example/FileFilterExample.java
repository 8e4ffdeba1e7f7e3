/*
 * Sets up an in-memory H2 database from the shipped schema script and registers FileInfoDAO on a
 * hand-built MyBatis Configuration. It then inserts four sample files, turns an optional JSON
 * filter from the command line into a FileInfoExample, and prints each matching row. All of this
 * runs in one session that the try block closes.
 */
import com.selrero.framework.covert.support.MyBatisViewDataConvertor;
import com.selrero.framework.dao.FileInfoDAO;
import com.selrero.framework.entity.FileInfo;
import com.selrero.framework.entity.FileInfoExample;
import com.selrero.framework.util.dto.list.ListViewFilterAO;

import org.apache.ibatis.mapping.Environment;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;
import org.apache.ibatis.transaction.jdbc.JdbcTransactionFactory;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseBuilder;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseType;

/**
 * What an app does with the library: the shipped file table on H2 in memory, FileInfoDAO through
 * MyBatis, and a list filter (the JSON conditions given as the first argument) carried through
 * MyBatisViewDataConvertor. Prints the file rows that match.
 */
public class FileFilterExample {

	public static void main(String[] args) throws Exception {
		Configuration configuration = new Configuration(new Environment("example", new JdbcTransactionFactory(),
				new EmbeddedDatabaseBuilder().setType(EmbeddedDatabaseType.H2).addScript("classpath:com/selrero/framework/dao/schema.sql").build()));
		configuration.addMapper(FileInfoDAO.class);
		// Passing true opens the session in auto-commit mode, so each insert is committed at once
		// and the later select sees the rows without an explicit commit.
		try (SqlSession session = new SqlSessionFactoryBuilder().build(configuration).openSession(true)) {
			FileInfoDAO files = session.getMapper(FileInfoDAO.class);
			// Each row holds id, name, path and size in bytes, all as text; the size is parsed
			// with Long.valueOf, so a non-numeric size would throw NumberFormatException.
			String[][] rows = { { "1", "report-2025.pdf", "/docs", "120400" }, { "2", "photo.png", "/img", "2048000" },
					{ "3", "report-2026.pdf", "/docs", "98000" }, { "4", "notes.txt", "/tmp", "512" } };
			for (String[] row : rows) {
				FileInfo file = new FileInfo();
				file.setId(row[0]);
				file.setName(row[1]);
				file.setPath(row[2]);
				file.setSize(Long.valueOf(row[3]));
				files.insert(file);
			}

			ListViewFilterAO filter = new ListViewFilterAO();
			// The first argument is taken whole as the JSON condition list, and any further
			// arguments are ignored.
			filter.setFilterCfg(args.length > 0 ? args[0] : null);
			filter.setOrderByClause("id");
			FileInfoExample example = new MyBatisViewDataConvertor().converCondition(filter, FileInfoExample.class);
			for (FileInfo file : files.selectByExample(example)) {
				System.out.println(file.getId() + " " + file.getName() + " " + file.getPath() + " " + file.getSize());
			}
		}
	}
}
