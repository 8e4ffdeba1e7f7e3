/*
 * Builds a tree of nodes from a flat collection of objects, linking each element to the node whose
 * id equals the value of the element's parent field, read by reflection. fromList takes the first
 * element with a null or empty parent id as the root. It converts that element through a
 * TreeNodeConvertor and then lets recurFormed pull out and attach descendants depth-first. Both
 * steps remove consumed elements from the caller's collection, so that collection is changed and
 * its iterator must support remove. Expansion spreads through the links: setting a node expanded
 * opens its ancestors, and an expanded descendant makes isExpanded report true.
 */
package com.selrero.framework.web.dto;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.reflect.FieldUtils;
import org.codehaus.jackson.annotate.JsonAnyGetter;
import org.codehaus.jackson.annotate.JsonAnySetter;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@Deprecated
@JsonIgnoreProperties("parent")
@JsonSerialize(include = JsonSerialize.Inclusion.NON_EMPTY)
public class BaseTree  {
	
	private String id;
	/**
	 * Back-link set by setParent; the class-level annotation keeps it out of JSON, so
	 * serialization does not loop from child to parent to child.
	 */
	private BaseTree parent;
	private boolean expanded;
	private String text;
	private String cls;
	/**
	 * Stays null until the first child is attached through setParent or addChild.
	 */
	private ArrayList<BaseTree> children;
	/**
	 * Collects unknown JSON properties on read and writes them back as top-level fields on output.
	 */
	private Map<String,Object> additionalProperties = new HashMap<>();

	/**
	 * Returns the stored flag when it is already true or there are no children. Otherwise it asks
	 * each child in turn and stores true once any subtree is expanded, so a later collapse of that
	 * child does not clear this node.
	 */
	public boolean isExpanded() {
		if(expanded == true || children == null || getChildren().isEmpty())
			return expanded;
		for(BaseTree subTree : getChildren())
			if(subTree.isExpanded()){
				expanded = true;
				break;
			}
		return expanded;
	}

	/**
	 * Setting true climbs through every ancestor so the whole path opens; setting false changes
	 * only this node.
	 */
	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
		if(parent != null && this.expanded)
			parent.setExpanded(this.expanded);
	}

	public BaseTree getParent() {
		return parent;
	}
	
	/**
	 * Links both ways by recording the parent and appending this node to the parent's children,
	 * creating that list when needed. Null clears only the back-link, and the node stays in the
	 * old parent's list. Calling twice with the same parent adds the node twice.
	 */
	public boolean setParent(BaseTree parent) {
		this.parent = parent;
		if(parent == null)
			return true;
		if(parent.getChildren() == null)
			parent.setChildren(new ArrayList<BaseTree>());
		return parent.getChildren().add(this);
	}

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

	public String getCls() {
		return cls;
	}

	public void setCls(String cls) {
		this.cls = cls;
	}

	public ArrayList<BaseTree> getChildren() {
		return children;
	}

	public void setChildren(ArrayList<BaseTree> children) {
		this.children = children;
	}

	@JsonAnyGetter
	public Map<String, Object> getAdditionalProperties() {
		return additionalProperties;
	}

	@JsonAnySetter
	public void setAdditionalProperties(String name, Object value) {
		additionalProperties.put(name, value);
	}

	/**
	 * Returns false when setParent throws; for example, a null child raises NullPointerException
	 * on the call.
	 */
	public boolean addChild(BaseTree child) {
		try{
			child.setParent(this);
			return true;
		}
		catch(Exception ex){
			return false;
		}
	}

	/**
	 * Removes and converts the first element whose parent id is null or empty; returns null when
	 * there is none.
	 */
	protected BaseTree createRoot(Collection<Object> alist, String parentField, TreeNodeConvertor creator) {
		Iterator<Object> it = alist.iterator();
		while(it.hasNext()){
			Object obj = it.next();
			String parentID = findId(obj,parentField);
			if(parentID == null || parentID.isEmpty()){
				it.remove();
				return createNode(obj,creator);
			}
		}
		return null;
	}
	
	/**
	 * Hook that turns every element into a node, so subclasses can override how nodes are made.
	 */
	protected BaseTree createNode(Object src,TreeNodeConvertor creator){
		return creator.fromObject(src);
	}
	
	/**
	 * Looks at the fields of the element's class and its superclasses; a null value or a reflection
	 * failure returns null.
	 */
	private String findId(Object obj,String idFd){
		try {
			// The true flag lets getField reach non-public fields, so the get below also works on
			// private ones.
			Field fd = FieldUtils.getField(obj.getClass(), idFd, true);
			if(fd == null)
				throw new NoSuchFieldException(idFd);
			Object value = fd.get(obj);
			// Values that are not String are converted with toString, so a Long parent id of 5
			// matches a node whose id is "5".
			return value == null ? null : fd.getType().equals(String.class) ? (String)value : value.toString();
		} catch (SecurityException e) {
			e.printStackTrace();
			return null;
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
			return null;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return null;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns null when no element has an empty parent id; otherwise returns the root with every
	 * descendant found in alist attached and removed from it.
	 */
	public BaseTree fromList(Collection<Object> alist,String parentField,TreeNodeConvertor creator) {
		BaseTree root = createRoot(alist,parentField,creator);
		if(root != null)
			recurFormed(alist,root,parentField,creator);
		return root;
	}
	
	public List<BaseTree> getForestfromList(Collection<Object> alist,String parentField,TreeNodeConvertor creator) {
		List<BaseTree> list = new ArrayList<BaseTree>();
		// Each pass removes one root and its descendants from alist; elements whose parent is not
		// in alist are left in it once no root remains.
		while(alist.size() > 0){
			BaseTree bt = fromList(alist,parentField,creator);
			if(bt == null)
				break;
			list.add(bt);
		}
		return list;
	}
	
	// Intermediate form tree
	public BaseTree fromList(Collection<Object> alist,BaseTree root,String parentField,TreeNodeConvertor creator) {
		// Uses a root built by the caller instead of taking one from alist, then attaches its
		// descendants.
		if(root != null)
			recurFormed(alist,root,parentField,creator);
		return root;
	}
	
	/**
	 * Example: with A (id 1, no parent), B (id 2, parent 1) and C (id 3, parent 2), createRoot
	 * removes A, this finds and removes B, then recurses into B to find C. The iterator is
	 * restarted after each recursive call because that call changed alist, and with the standard
	 * collections the old iterator would throw ConcurrentModificationException. A root with a null
	 * id gets no children.
	 */
	protected BaseTree recurFormed(Collection<Object> alist,BaseTree root,String parentField,TreeNodeConvertor creator) {
		Iterator<Object> it = alist.iterator();
		while(it.hasNext()){
			Object obj = it.next();
			String parentID = findId(obj,parentField);
			if(root.getId() != null && root.getId().equals(parentID)){
				BaseTree subNode = createNode(obj,creator);
				subNode.setParent(root);
				it.remove();
				recurFormed(alist,subNode,parentField,creator);
				it = alist.iterator();
			}
		}
		return root;
	}
	
}
