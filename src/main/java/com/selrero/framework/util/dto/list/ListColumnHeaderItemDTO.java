/*
 * Serializable column-header DTO that adds no fields to AbstractBaseDTO.
 */
package com.selrero.framework.util.dto.list;

import com.selrero.framework.util.dto.AbstractBaseDTO;

/**
 * 列表标题栏的一列
 */
public class ListColumnHeaderItemDTO extends AbstractBaseDTO {

	private static final long serialVersionUID = 1L;
}
