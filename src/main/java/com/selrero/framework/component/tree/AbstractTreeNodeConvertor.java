/*
 * Builds trees of TreeComponentDTO nodes from a flat collection of source objects, reading each
 * object's parent id by reflection from the field named by getParentIdField. fromList takes the
 * first object with a null or empty parent id as the root. recurFormed then attaches, depth first,
 * every object whose parent id equals a node's id. Placed objects are removed from the caller's
 * collection, so it must support iterator removal, and afterwards it holds only the objects that
 * were not placed.
 */
package com.selrero.framework.component.tree;

import com.selrero.framework.logging.Logger;
import com.selrero.framework.logging.LoggerFactory;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * 树节点转换器
 */
public abstract class AbstractTreeNodeConvertor<T> implements TreeNodeConvertor<T>{
	private static final Logger LOG = LoggerFactory.getLogger(AbstractTreeNodeConvertor.class);
	public abstract TreeComponentDTO fromObject(T src);
	protected abstract String getParentIdField();

	/**
	 * 创建 根节点
	 * @param alist 原始资源
	 * @return TreeComponentDTO 根节点
	 */
	protected TreeComponentDTO createRoot(Collection<T> alist) {
		Iterator<T> it = alist.iterator();
		while (it.hasNext()) {
			T obj = it.next();
			// Returns at the first parentless object in iteration order; other parentless objects
			// stay in the collection for later calls such as getForestfromList.
			String parentID = findId(obj, getParentIdField());
			if (parentID == null || parentID.isEmpty()) {
				it.remove();
				return createNode(obj);
			}
		}
		return null;
	}

	protected TreeComponentDTO createNode(T src) {
		return fromObject(src);
	}

	/**
	 * Returns String values as they are and other types through toString, e.g. a Long 5 becomes
	 * "5"; access failures are logged and give null, which createRoot treats like an empty parent
	 * id.
	 */
	private static String findId(Object obj, String idFd) {
		try {
			Field fd = getDeclaredField(obj, idFd);
			fd.setAccessible(true);
			Object value = fd.get(obj);
			return value == null ? null : fd.getType().equals(String.class)?(String) value:value.toString();
		} catch (SecurityException | IllegalArgumentException | IllegalAccessException e) {
			LOG.error("获取父节点ID数据错误，请检查设置", e);
		}
		return null;
	}
	/**
	 * Walks from the object's own class up through its superclasses, so a field declared in a
	 * parent class is still found; gives null when no class below Object declares it.
	 */
	private static Field getDeclaredField(Object object, String fieldName) {
		Class<?> clazz = object.getClass();

		while (clazz != Object.class) {
			try {
				return clazz.getDeclaredField(fieldName);
			} catch (Exception e) {
				LOG.warn("get DeclaredField exception，but passed !");
				clazz = clazz.getSuperclass();
			}
		}
		return null;
	}
	@Override
	public TreeComponentDTO fromList(Collection<T> alist) {
		TreeComponentDTO root = createRoot(alist);
		if (root != null) {
			recurFormed(alist, root);
		}
		return root;
	}
	@Override
	public List<TreeComponentDTO> getForestfromList(Collection<T> alist) {
		List<TreeComponentDTO> list = new ArrayList<TreeComponentDTO>();
		// Each fromList call removes one root and all its descendants, e.g. A (no parent), B
		// (parent A), D (no parent) yields [A, D]; the loop stops once only objects with parents
		// remain, leaving them in alist.
		while (!alist.isEmpty()) {
			TreeComponentDTO bt = fromList(alist);
			if (bt == null)
				break;
			list.add(bt);
		}
		return list;
	}

	@Override
	public TreeComponentDTO fromList(Collection<T> alist, TreeComponentDTO root) {

		if (root != null) {
			recurFormed(alist, root);
		}
		return root;
	}

	protected TreeComponentDTO recurFormed(Collection<T> alist, TreeComponentDTO root) {
		Iterator<T> it = alist.iterator();
		while (it.hasNext()) {
			T t = it.next();
			String parentID = findId(t, getParentIdField());
			// A node with a null id matches nothing, so it never gets children.
			if (root.getId() != null && root.getId().equals(parentID)) {
				TreeComponentDTO subNode = createNode(t);
				subNode.setParent(root);
				it.remove();
				recurFormed(alist, subNode);
				// The recursive call and the removal change alist, so the old iterator would fail
				// on its next step; scanning restarts from the beginning, which also picks up
				// siblings that were passed over earlier.
				it = alist.iterator();
			}
		}
		return root;
	}
}
