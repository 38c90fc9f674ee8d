package com.drarara.dormPresort.dto;

import com.drarara.dormPresort.entity.AutoPresort;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * AutoPresort数据传输对象
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class AutoPresortDTO extends AutoPresort {

	private static final long serialVersionUID = 1L;

}
