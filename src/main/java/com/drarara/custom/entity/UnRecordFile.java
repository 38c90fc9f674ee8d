/*
 * Maps a row of DORM_UN_RECORD_FILE that links a teacher, by id and type, to a file URL for a
 * given day. The tenant id is declared here as its own column rather than inherited from a tenant
 * base class.
 */
package com.drarara.custom.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import io.swagger.annotations.ApiModel;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.BasicEntity;
import org.springframework.format.annotation.DateTimeFormat;

@Data
@TableName("DORM_UN_RECORD_FILE")
@ApiModel(value = "UnRecordFile对象", description = "UnRecordFile对象")
@EqualsAndHashCode(callSuper = true)
public class UnRecordFile extends BasicEntity {

   private static final long serialVersionUID=1L;

   /**
    * ToStringSerializer writes the Long as a JSON string, because JavaScript numbers lose
    * precision above 2^53 and large ids would otherwise arrive altered.
    */
   @TableField(value ="TEACHER_ID")
	@JsonSerialize(using= ToStringSerializer.class)
	private Long teacherId;
   /**
    * The pattern has no time part, so parsing yields midnight of that day and formatting drops any
    * time of day.
    */
   @TableField(value ="UNUSUAL_DAY")
	@DateTimeFormat( pattern = "yyyy-MM-dd")
	@JsonFormat(pattern = "yyyy-MM-dd")
	private Date unusualDay;
   @TableField(value ="FILE_URL")
	private String fileUrl;
   @TableField(value ="TENANT_ID")
	private String tenantId;
   @TableField(value ="TEACHER_TYPE")
	private String teacherType;
}
