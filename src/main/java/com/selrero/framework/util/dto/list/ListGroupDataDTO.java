/*
 * Holds one named group of list rows, each row a map from column to value. The constructor
 * installs an empty list that only addRowData grows, since the setter is private. compareTo orders
 * groups by name, so sorting a collection of groups lists them by name. Jackson's NON_EMPTY
 * setting leaves a null or empty name and an empty row list out of the JSON.
 */
package com.selrero.framework.util.dto.list;

import com.selrero.framework.util.dto.AbstractBaseDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * 列表分组数据
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_EMPTY)
public final class ListGroupDataDTO extends AbstractBaseDTO implements Comparable<ListGroupDataDTO> {

	private static final long serialVersionUID = 6965817859526366435L;
	
	/**
	 * 分组名
	 */
	private String groupName = "all";
	
	/**
	 * 属于这个分组下的数据
	 */
	private List<Map<String,Object>> groupData;
	
	public ListGroupDataDTO(){
		// Starts with an empty mutable list so addRowData can append without a null check.
		this.setGroupData(new ArrayList<Map<String,Object>>());
	}

	/**
	 * @return the groupName
	 */
	public String getGroupName() {
		return groupName;
	}

	/**
	 * @param groupName the groupName to set
	 */
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	/**
	 * @return the groupData
	 */
	public List<Map<String,Object>> getGroupData() {
		return groupData;
	}

	/**
	 * 添加列表行数据
	 * @param rowData 一个行的数据
	 */
	public void addRowData(Map<String,Object> rowData){
		this.getGroupData().add(rowData);
	}
	
	/**
	 * @param groupData the groupData to set
	 */
	private void setGroupData(List<Map<String,Object>> groupData) {
		this.groupData = groupData;
	}

	@Override
	public int compareTo(ListGroupDataDTO o) {
		// Plain case-sensitive String ordering: "all" against "sales" is negative because 'a'
		// precedes 's', and a null groupName here throws NullPointerException.
		return this.groupName.compareTo(o.getGroupName());
	}
}
