package com.selrero.framework.util.dto.list;

import java.io.Serializable;

import javax.validation.constraints.Min;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;
import org.hibernate.validator.constraints.NotBlank;

/**
 * 
 * 列表过滤条件视图对象
 *
 */
public final class ListViewFilterAO implements Serializable{
	
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 4283078665461407600L;

	/** 
     * 页号
     */
    @Min(value = 1, message = "页码数必须大于等于1")
    private int pageNo;
    
    /** 
     * 业务服务名
     */
    @NotBlank(message = "请求的业务服务名必须不为空")
    private String serviceName;
    
    /** 
     * 默认过滤条件
     */
    private String defaultFilter;
    
    /** 
     * 过滤条件定义信息
     */
    private String filterCfg;
    
    /** 
     * 过滤条件搜索信息
     */
    private String filterSearch;
    
    /** 
     * 查询记录排序子句
     */
    private String orderByClause;

    /**
     * @return the pageNo
     */
    public int getPageNo() {
      // pageNo is a primitive, so a missing value binds as 0. Where NumberEditor is registered, a
      // blank value also becomes 0. Either way it fails @Min(1) only when the object is validated.
      return pageNo;
    }

    /**
     * @param pageNo the pageNo to set
     */
    public void setPageNo(int pageNo) {
      this.pageNo = pageNo;
    }

    /**
     * @return the serviceName
     */
    public String getServiceName() {
      // @NotBlank rejects null, empty and whitespace-only names during validation.
      return serviceName;
    }

    /**
     * @param serviceName the serviceName to set
     */
    public void setServiceName(String serviceName) {
      this.serviceName = serviceName;
    }

    /**
     * @return the defaultFilter
     */
    public String getDefaultFilter() {
      return defaultFilter;
    }

    /**
     * @param defaultFilter the defaultFilter to set
     */
    public void setDefaultFilter(String defaultFilter) {
      this.defaultFilter = defaultFilter;
    }

    /**
     * @return the filterCfg
     */
    public String getFilterCfg() {
      return filterCfg;
    }

    /**
     * @param filterCfg the filterCfg to set
     */
    public void setFilterCfg(String filterCfg) {
      this.filterCfg = filterCfg;
    }

    /**
     * @return the filterSearch
     */
    public String getFilterSearch() {
      return filterSearch;
    }

    /**
     * @param filterSearch the filterSearch to set
     */
    public void setFilterSearch(String filterSearch) {
      this.filterSearch = filterSearch;
    }

    /**
     * @return the orderByClause
     */
    public String getOrderByClause() {
      return orderByClause;
    }

    /**
     * @param orderByClause the orderByClause to set
     */
    public void setOrderByClause(String orderByClause) {
      this.orderByClause = orderByClause;
    }
    
    @Override
    public String toString() {
      // Reflection prints every field, one per line, so fields added later appear without changing
      // this method.
      return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
