-- Tables of the framework DAOs (DictionaryDAO, DictionaryItemDAO, FileInfoDAO).
CREATE TABLE dictionary (
	code VARCHAR(64) NOT NULL PRIMARY KEY,
	name VARCHAR(200)
);

CREATE TABLE dictionary_item (
	dic_code VARCHAR(64) NOT NULL,
	org_code VARCHAR(64) NOT NULL,
	code VARCHAR(64) NOT NULL,
	name VARCHAR(200),
	PRIMARY KEY (dic_code, org_code, code)
);

CREATE TABLE file_info (
	id VARCHAR(64) NOT NULL PRIMARY KEY,
	name VARCHAR(200),
	path VARCHAR(500),
	file_size BIGINT
);
