/*
 * Searches and flattens TreeComponentDTO trees by walking each node's children recursively, depth
 * first, visiting each parent before its children.
 */
package com.selrero.framework.component.tree;

import java.util.ArrayList;
import java.util.List;

public class TreeUtil {
	/**
	 * Returns the first node in pre-order whose id equals id; a node with a null id ends that
	 * branch, because its children are not searched.
	 */
	public static TreeComponentDTO findNode(TreeComponentDTO src,String id){
		if(src==null||src.getId()==null||id==null)return null;
		if(src.getId().equals(id)){
			return src;
		}else{
			if(src.getChildren()!=null){
				List<TreeComponentDTO> children=src.getChildren();
				for (TreeComponentDTO child : children) {
					TreeComponentDTO rs= findNode(child, id);
					if(rs!=null){
						return rs;
					}
				}
			}
		}
		return null;
	}
	/**
	 * Tries each tree in list order and returns the first match, so an id present in two trees
	 * resolves to the earlier tree.
	 */
	public static TreeComponentDTO findNode(List<TreeComponentDTO> srcList,String id){
		if(srcList==null||id==null)return null;
		for (TreeComponentDTO src : srcList) {
			TreeComponentDTO rs=findNode(src, id);
			if(rs!=null){
				return rs;
			}
		}
		return null;
	}
	/**
	 * 列表单根节点改造
	 * @param src
	 * @return
	 */
	@Deprecated
	public static TreeComponentDTO createExtRootNode(TreeComponentDTO src){
		// Wraps src as the single child of a new node whose id is "root", so findNode(result,
		// "root") returns the wrapper.
		TreeComponentDTO rootNode=new TreeComponentDTO();
		rootNode.setId("root");
		rootNode.setText("rootNode");
		rootNode.addChild(src);
		return rootNode;
	}
	/**
	 * 树结构转成列表格式
	 * @param src 
	 * @return
	 */
	public static List<TreeComponentDTO> toList(TreeComponentDTO src){
		return getNode(src, new ArrayList<TreeComponentDTO>());
	}
	/**
	 * 树结构转成列表格式
	 * @param srcList
	 * @return
	 */
	public static List<TreeComponentDTO> toList(List<TreeComponentDTO> srcList){
		List<TreeComponentDTO> rs=new ArrayList<TreeComponentDTO>();
		if(srcList!=null){
			for (TreeComponentDTO src : srcList) {
				rs.addAll(toList(src));
			}
		}
		return rs;
	}
	/**
	 * Appends into the one shared list dis, so flattening A with children B and C gives [A, B, C].
	 */
	private static List<TreeComponentDTO> getNode(TreeComponentDTO src,List<TreeComponentDTO> dis){
		dis.add(src);
		if(src.getChildren()!=null){
			for (TreeComponentDTO child	 : src.getChildren()) {
				getNode(child,dis);
			}
		}
		return dis;
	}
}
