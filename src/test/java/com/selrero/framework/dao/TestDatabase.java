/*
 * Gives each test class its own database and mapper session, plus helpers that build FileInfo rows
 * and list their ids.
 */
package com.selrero.framework.dao;

import com.selrero.framework.entity.FileInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.sql.DataSource;

import org.apache.ibatis.mapping.Environment;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;
import org.apache.ibatis.transaction.jdbc.JdbcTransactionFactory;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseBuilder;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseType;

/** A new H2 database in memory holding the shipped schema, and an auto-commit MyBatis session over it. */
public final class TestDatabase {

	/**
	 * A random name gives every call its own H2 database, created from the schema script, so
	 * callers never share rows.
	 */
	public static DataSource dataSource() {
		return new EmbeddedDatabaseBuilder().setType(EmbeddedDatabaseType.H2).setName(UUID.randomUUID().toString())
				.addScript("classpath:com/selrero/framework/dao/schema.sql").build();
	}

	/**
	 * The three framework mappers are always registered and extra mapper interfaces may be added;
	 * openSession(true) turns on auto-commit, so writes need no commit call.
	 */
	public static SqlSession open(Class<?>... mappers) {
		Configuration configuration = new Configuration(new Environment("test", new JdbcTransactionFactory(), dataSource()));
		configuration.addMapper(FileInfoDAO.class);
		configuration.addMapper(DictionaryDAO.class);
		configuration.addMapper(DictionaryItemDAO.class);
		for (Class<?> mapper : mappers) {
			configuration.addMapper(mapper);
		}
		return new SqlSessionFactoryBuilder().build(configuration).openSession(true);
	}

	/**
	 * Any argument may be null; the field then stays null, which the selective insert and update
	 * checks rely on.
	 */
	public static FileInfo file(String id, String name, String path, Long size) {
		FileInfo file = new FileInfo();
		file.setId(id);
		file.setName(name);
		file.setPath(path);
		file.setSize(size);
		return file;
	}

	/**
	 * Keeps the order of the given list.
	 */
	public static List<String> ids(List<FileInfo> files) {
		List<String> ids = new ArrayList<String>();
		for (FileInfo file : files) {
			ids.add(file.getId());
		}
		return ids;
	}

	private TestDatabase() {
	}
}
