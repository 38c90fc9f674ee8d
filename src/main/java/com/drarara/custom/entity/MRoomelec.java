/*
 * Maps a row of HBWX_M_ROOMELEC to an entity holding an electricity record for a room, keyed by
 * area, building and room ids, with the USEELEC and ODDELEC values kept as text and a
 * meter-reading timestamp.
 */
package com.drarara.custom.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.BasicEntity;
import org.springframework.format.annotation.DateTimeFormat;

@Data
@TableName("HBWX_M_ROOMELEC")
@ApiModel(value = "MRoomelec对象", description = "MRoomelec对象")
@EqualsAndHashCode(callSuper = true)
public class MRoomelec extends BasicEntity {

   private static final long serialVersionUID=1L;

   @TableField(value ="AREAID")
	private String areaid;
   @TableField(value ="BUILDID")
	private String buildid;
   @TableField(value ="ROOMID")
	private String roomid;
   @TableField(value ="USEELEC")
	private String useelec;
   @TableField(value ="ODDELEC")
	private String oddelec;
   /**
    * DateTimeFormat governs request-parameter binding and JsonFormat governs JSON, and both use
    * the same seconds-precision pattern, so a reading reads back in the form it was written.
    */
   @TableField(value ="READMETERDT")
   @DateTimeFormat( pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date readmeterdt;
}
