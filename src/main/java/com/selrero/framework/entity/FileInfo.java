/*
 * Row bean for the file table behind FileInfoDAO: a string id, a name, a path and a boxed Long
 * size that may be null.
 */
package com.selrero.framework.entity;

/**
 * 文件信息
 */
public class FileInfo {

	private String id;

	private String name;

	private String path;

	/** 文件大小(字节) */
	private Long size;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Long getSize() {
		return size;
	}

	public void setSize(Long size) {
		this.size = size;
	}
}
