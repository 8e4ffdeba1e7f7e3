/*
 * MyBatis mapper for FileInfo rows, addressed either by their String id or by a FileInfoExample
 * criteria object; the mapped statements live outside this interface.
 */
package com.selrero.framework.dao;

import com.selrero.framework.entity.FileInfo;
import com.selrero.framework.entity.FileInfoExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface FileInfoDAO {
	int countByExample(FileInfoExample example);

	int deleteByExample(FileInfoExample example);

	int deleteByPrimaryKey(String id);

	int insert(FileInfo record);

	int insertSelective(FileInfo record);

	List<FileInfo> selectByExample(FileInfoExample example);

	FileInfo selectByPrimaryKey(String id);

	int updateByExampleSelective(@Param("record") FileInfo record, @Param("example") FileInfoExample example);

	int updateByExample(@Param("record") FileInfo record, @Param("example") FileInfoExample example);

	int updateByPrimaryKeySelective(FileInfo record);

	int updateByPrimaryKey(FileInfo record);
}
