package com.selrero.framework.util.dto.list;

import com.selrero.framework.mybatis.Page;
import com.selrero.framework.util.dto.AbstractBaseDTO;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * 列表页面的信息，包括当前页码，共多少页和共多少条纪录
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_EMPTY)
public final class ListPageInfoDTO extends AbstractBaseDTO
{
  private static final long serialVersionUID = 4201625944615263820L;

  /**
   * 当前要查看页面的页码
   */
  private int pageNo;

  /**
   * 共多少页
   */
  private int pageCount;

  /**
   * 共多少条记录
   */
  private int totalRecords;

  public ListPageInfoDTO() {
    // A new instance starts with -1 in all three fields, the same state clear() restores. This
    // keeps "not set" apart from a real count of 0.
    this.clear();
  }

  /**
   * @return the pageNo
   */
  public Integer getPageNo() {
    // The int field is boxed on return, so this getter never returns null.
    return pageNo;
  }

  /**
   * @param pageNo the pageNo to set
   */
  public void setPageNo(int pageNo) {
    this.pageNo = pageNo;
  }

  /**
   * @return the pageCount
   */
  public Integer getPageCount() {
    return pageCount;
  }

  /**
   * @param pageCount the pageCount to set
   */
  public void setPageCount(int pageCount) {
    this.pageCount = pageCount;
  }

  /**
   * @return the totalRecords
   */
  public Integer getTotalRecords() {
    return totalRecords;
  }

  /**
   * @param totalRecords the totalRecords to set
   */
  public void setTotalRecords(int totalRecords) {
    this.totalRecords = totalRecords;
  }

  /**
   * 恢复默认的状态
   */
  public void clear() {
    this.setPageNo(-1);
    this.setPageCount(-1);
    this.setTotalRecords(-1);
  }

  /**
   * 从一个Page对象中获取页面信息
   * @param page
   * @return page为null时返回null
   */
  public static ListPageInfoDTO fromPage(Page page) {
    // A null page gives a null result, so callers must check before use.
    ListPageInfoDTO pageInfo = null;
    if (page != null) {
      pageInfo = new ListPageInfoDTO();
      // Values are copied once at call time. Later changes to page are not reflected.
      pageInfo.setPageCount(page.getPageCount());
      pageInfo.setPageNo(page.getPageNo());
      pageInfo.setTotalRecords(page.getTotalRecords());
    }
    return pageInfo;
  }
}
