/*
 * Node of a display tree with an id, a text and a child list. setParent keeps the parent link and
 * the parent's children list in step, and the parent field is kept out of JSON so the two-way
 * links do not recurse.
 */
package com.selrero.framework.component.tree;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 树节点; 父节点不写入 JSON
 */
@JsonIgnoreProperties("parent")
public class TreeComponentDTO {

	private String id;

	private String text;

	private List<TreeComponentDTO> children;

	private TreeComponentDTO parent;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public List<TreeComponentDTO> getChildren() {
		return children;
	}

	public void setChildren(List<TreeComponentDTO> children) {
		this.children = children;
	}

	public TreeComponentDTO getParent() {
		return parent;
	}

	/** 设置父节点, 并加入父节点的子节点列表 */
	public void setParent(TreeComponentDTO parent) {
		this.parent = parent;
		if (parent != null) {
			if (parent.getChildren() == null) {
				parent.setChildren(new ArrayList<TreeComponentDTO>());
			}
			// The old parent's list is left as is, and setting the same parent twice adds this
			// node twice.
			parent.getChildren().add(this);
		}
	}

	public void addChild(TreeComponentDTO child) {
		child.setParent(this);
	}
}
