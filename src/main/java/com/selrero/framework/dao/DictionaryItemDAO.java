package com.selrero.framework.dao;

import com.selrero.framework.entity.DictionaryItem;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 字典项管理
 */
public interface DictionaryItemDAO {

	/**
	 * 根据字典编码查询字典项
	 * @param dicCode
	 * @param orgCode 机构code
	 * @return
	 */
	public List<DictionaryItem> getByDicCode(@Param("code") String dicCode ,@Param("orgCode")String orgCode);

}
