package com.selrero.framework.component.tree;

import java.util.Collection;
import java.util.List;

/**
 * 树节点转换器
 *
 */
public interface TreeNodeConvertor<T> {

	/**
	 * 转换器转换单个对象，例如第一个根节点
	 * @param src
	 * @return
	 */
	TreeComponentDTO fromObject(T src);

	 /**
	 * 转换器转换叶表
	 * @param alist
	 * @return TreeComponentDTO
	 */
	TreeComponentDTO fromList(Collection<T> alist);
	/**
	 * 转换器转换叶表
	 * @param alist 原始数据
	 * @return List<TreeComponentDTO>
	 */
	List<TreeComponentDTO> getForestfromList(Collection<T> alist);
	/**
	 * 转换器转换叶表
	 * @param alist 原始数据
	 * @param root  原始根节点
	 * @return TreeComponentDTO
	 */
    TreeComponentDTO fromList(Collection<T> alist, TreeComponentDTO root);


}
