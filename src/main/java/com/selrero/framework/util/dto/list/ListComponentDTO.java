package com.selrero.framework.util.dto.list;

import com.selrero.framework.util.dto.AbstractBaseDTO;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * 列表组件对象
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_EMPTY)
public final class ListComponentDTO extends AbstractBaseDTO {

  private static final long serialVersionUID = -8100875206724502028L;

  /**
   * 返回页次信息
   */
  private ListPageInfoDTO pageInfo;

  /**
   * 真正的列表显示标题栏
   */
  private List<ListColumnHeaderItemDTO> colModel;

  /**
   * 列表要显示的数据内容
   */
  private List<Object> data;

  /**
   * All three parts start non-null, so the add* and clear* methods below use the getters without
   * null checks. Under NON_EMPTY, the empty lists are left out of the JSON.
   */
  public ListComponentDTO() {
    this.setPageInfo(new ListPageInfoDTO());
    this.setColModel(new ArrayList<ListColumnHeaderItemDTO>());
    this.setData(new ArrayList<Object>());
  }

  /**
   * 设置当前页码
   * @param pageNo 当前真实页码
   */
  public void addPageNo(int pageNo) {
    // This writes into whatever pageInfo object is current. After setPageInfo replaces it, later
    // calls go to the new object.
    this.getPageInfo().setPageNo(pageNo);
  }

  /**
   * 添加页数
   * @param pageCount
   */
  public void addPageCount(int pageCount) {
    this.getPageInfo().setPageCount(pageCount);
  }

  /**
   * 设置总记录数
   * @param totalRecords
   */
  public void addTotalRecords(int totalRecords) {
    this.getPageInfo().setTotalRecords(totalRecords);
  }

  /**
   * 添加一个列定义信息
   * @param columnDefineUnit
   */
  public void addColumnDefineUnit(ListColumnHeaderItemDTO columnDefineUnit) {
    this.getColModel().add(columnDefineUnit);
  }

  /**
   * 添加一个数据条
   * @param data
   */
  public void addDataUnit(Object data) {
    // Rows are stored as given, without conversion, in insertion order.
    this.getData().add(data);
  }

  /**
   * 清空列定义信息
   */
  public void clearColModel() {
    this.getColModel().clear();
  }

  /**
   * 清空数据信息
   */
  public void clearData() {
    this.getData().clear();
  }

  /**
   * 清空页码数据
   */
  public void clearPageInfo() {
    this.getPageInfo().clear();
  }

  /**
   * 清空所有
   */
  public void clear() {
    // This keeps the same list and pageInfo objects and empties them. The page fields go back to
    // -1.
    this.clearColModel();
    this.clearData();
    this.clearPageInfo();
  }

  /**
   * @return the pageInfo
   */
  public ListPageInfoDTO getPageInfo() {
    return pageInfo;
  }

  /**
   * @param pageInfo the pageInfo to set
   */
  public void setPageInfo(ListPageInfoDTO pageInfo) {
    this.pageInfo = pageInfo;
  }

  /**
   * @return the colModel
   */
  public List<ListColumnHeaderItemDTO> getColModel() {
    return colModel;
  }

  /**
   * @param colModel the colModel to set
   */
  public void setColModel(List<ListColumnHeaderItemDTO> colModel) {
    this.colModel = colModel;
  }

  /**
   * @return the data
   */
  public List<Object> getData() {
    return data;
  }

  /**
   * @param data the data to set
   */
  @SuppressWarnings({ "rawtypes", "unchecked" })
  public void setData(List data) {
    // The raw type lets a typed list such as List<Map<String,Object>> be passed. The reference
    // itself is stored, so the caller's list and this DTO share contents.
    this.data = data;
  }
}
