/*
 * Serializable view-definition DTO with no fields beyond AbstractBaseDTO.
 */
package com.selrero.framework.web.views;

import com.selrero.framework.util.dto.AbstractBaseDTO;

/**
 * 视图定义数据
 */
public class ViewDefineData extends AbstractBaseDTO {

	private static final long serialVersionUID = 1L;
}
