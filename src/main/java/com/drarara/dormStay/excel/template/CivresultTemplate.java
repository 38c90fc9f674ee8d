/*
 * Describes one spreadsheet row of room spot-check results for EasyExcel. Each @ExcelProperty
 * field maps to the column whose header text it names, and the @ExcelIgnore fields are skipped on
 * read and write, so code must fill them. Equality and hashing also include the inherited
 * ExcelTemplate fields.
 */
package com.drarara.dormStay.excel.template;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.drarara.basedata.excel.template.ExcelTemplate;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springframework.format.annotation.DateTimeFormat;

@Data
@EqualsAndHashCode(callSuper = true)
public class CivresultTemplate extends ExcelTemplate {

	 	/** 校区名称 */
		@ExcelProperty("*校区")
	    private String campusName ;
		/** 园区名称 */
		@ExcelProperty("*园区")
	    private String gardenName ;
		/** 楼栋名称 */
		@ExcelProperty("*楼栋")
	    private String buildingName ;
		/** 单元名称 */
		@ExcelProperty("单元")
	    private String unitName ;
		/** 楼层名称 */
		@ExcelProperty("*楼层")
	    private String floorName ;
		/** 房间名称 */
		@ExcelProperty("*房间")
	    private String roomName ;
		/** 抽查结果 */
		@ExcelProperty("*抽查结果")
	    private String result;
	    /** 抽查时间 */
		@ExcelProperty("*抽查时间")
	    private String createTime;
	    /** 房间id */
	    @ExcelIgnore
	    private Long roomId;
	    @ExcelIgnore
	    private String spotType;
	    /**
	     * The Date-typed time is parsed and formatted as yyyy-MM-dd HH:mm:ss for both Spring
	     * binding and JSON, while createTime stays a plain string.
	     */
	    @ExcelIgnore
	    @DateTimeFormat(pattern="yyyy-MM-dd HH:mm:ss")
	    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss")
	    private Date time;
}
