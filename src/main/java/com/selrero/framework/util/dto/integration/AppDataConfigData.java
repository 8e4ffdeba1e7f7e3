package com.selrero.framework.util.dto.integration;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 业务数据配置信息对象
 * <p>
 * 格式如下
 * <p>
 * 对象AppDataConfigData
 * <p>
 * appCode-聚合应用编码
 * <p>
 * appName-聚合应用编名称
 * <p>
 * 对象Mapping
 * <p>
 * 聚合应用下的子系统业务数据对象映射关系
 * <p>
 * bizDataType - 子系统级业务数据类型
 * <p>
 * bizDataTymaName - 聚合应用级业务数据类型
 * <p>
 * Map<String, String> fieldMapping - 子系统级业务数据各字段与聚合应用级业务数据的字段映射关系
 */
public class AppDataConfigData implements Serializable {

  /**
   * The fixed serialVersionUID keeps serialized instances readable after compatible changes to
   * this class.
   */
  private static final long serialVersionUID = 1L;

  private String appCode;

  private String appName;

  /**
   * Each entry links one subsystem-level data type to its app-level type and carries the
   * field-name map between them.
   */
  private List<Mapping> mappings;

  /**
   * 
   * 字段映射
   */
  public static class Mapping implements Serializable {

    /**
     * Mapping must be Serializable on its own, because the mappings list is written out along with
     * the outer object.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 子系统级业务数据类型
     */
    private String bizDataType;

    /**
     * 聚合应用级业务数据类型
     */
    private String bizDataTymaName;

    /**
     * 子系统级业务数据各字段与聚合应用级业务数据的字段映射，格式为 子系统级:聚合应用级，key为子系统级，value为聚合应用级
     */
    private Map<String, String> fieldMapping;

    /**
     * @return the bizDataType
     */
    public String getBizDataType() {
      return bizDataType;
    }

    /**
     * @param bizDataType the bizDataType to set
     */
    public void setBizDataType(String bizDataType) {
      this.bizDataType = bizDataType;
    }

    /**
     * @return the bizDataTymaName
     */
    public String getBizDataTymaName() {
      return bizDataTymaName;
    }

    /**
     * @param bizDataTymaName the bizDataTymaName to set
     */
    public void setBizDataTymaName(String bizDataTymaName) {
      this.bizDataTymaName = bizDataTymaName;
    }

    /**
     * @return the fieldMapping
     */
    public Map<String, String> getFieldMapping() {
      return fieldMapping;
    }

    /**
     * @param fieldMapping the fieldMapping to set
     */
    public void setFieldMapping(Map<String, String> fieldMapping) {
      this.fieldMapping = fieldMapping;
    }

    /**
     * Prints bizDataType and fieldMapping only, for example
     * "bizDataType[order|fieldMapping[{id=orderId}]".
     */
    @Override
    public String toString() {
      StringBuilder b = new StringBuilder();
      b.append("bizDataType[");
      b.append(this.bizDataType);
      b.append("|");
      b.append("fieldMapping[");
      b.append(this.fieldMapping);
      b.append("]");
      return b.toString();
    }

  }

  /**
   * @return the appCode
   */
  public String getAppCode() {
    return appCode;
  }

  /**
   * @param appCode the appCode to set
   */
  public void setAppCode(String appCode) {
    this.appCode = appCode;
  }

  /**
   * @return the appName
   */
  public String getAppName() {
    return appName;
  }

  /**
   * @param appName the appName to set
   */
  public void setAppName(String appName) {
    this.appName = appName;
  }

  /**
   * @return the mappings
   */
  public List<Mapping> getMappings() {
    return mappings;
  }

  /**
   * @param mappings the mappings to set
   */
  public void setMappings(List<Mapping> mappings) {
    this.mappings = mappings;
  }

  /**
   * Lists only the two type names of each mapping, not the field maps. Every entry ends with a
   * comma, for example "A01|App[t1|T1,t2|T2,]".
   */
  @Override
  public String toString() {
    StringBuilder b = new StringBuilder();
    b.append(this.appCode);
    b.append("|");
    b.append(this.appName);
    b.append("[");
    for (Mapping m : mappings == null ? Collections.<Mapping>emptyList() : mappings) {
      b.append(m.bizDataType);
      b.append("|");
      b.append(m.bizDataTymaName);
      b.append(",");
    }
    b.append("]");
    return b.toString();
  }
}
