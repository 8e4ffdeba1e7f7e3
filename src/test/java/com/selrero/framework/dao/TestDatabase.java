package com.selrero.framework.dao;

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

	public static DataSource dataSource() {
		return new EmbeddedDatabaseBuilder().setType(EmbeddedDatabaseType.H2).setName(UUID.randomUUID().toString())
				.addScript("classpath:com/selrero/framework/dao/schema.sql").build();
	}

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

	private TestDatabase() {
	}
}
