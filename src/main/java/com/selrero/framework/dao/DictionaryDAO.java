package com.selrero.framework.dao;

import com.selrero.framework.entity.Dictionary;

/**
 * 数据字典DAO
 */
public interface DictionaryDAO {
	
	/**
	 * 根据code查询数据字典
	 * 
	 * @param code
	 * @return Dictionary
	 */
	public Dictionary get(String code);
	
	/**
	 * 新建数据字典
	 * 
	 * @param dict
	 */
	public void create(Dictionary dict);
}
