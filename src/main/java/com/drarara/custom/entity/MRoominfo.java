/*
 * Maps a row of HBWX_M_ROOMINFO that pairs area, building and room ids with their display names,
 * plus a VER column held as text.
 */
package com.drarara.custom.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springblade.core.mp.basic.BasicEntity;

@Data
@TableName("HBWX_M_ROOMINFO")
@ApiModel(value = "MRoominfo对象", description = "MRoominfo对象")
@EqualsAndHashCode(callSuper = true)
public class MRoominfo extends BasicEntity {

   private static final long serialVersionUID=1L;

   /**
    * AREAID, BUILDID and ROOMID use the same column names as in MRoomelec, so the two tables share
    * these three keys by name.
    */
   @TableField(value ="AREAID")
	private String areaid;
   @TableField(value ="AREANAME")
	private String areaname;
   @TableField(value ="BUILDID")
	private String buildid;
   @TableField(value ="BUILDNAME")
	private String buildname;
   @TableField(value ="ROOMID")
	private String roomid;
   @TableField(value ="ROOMNAME")
	private String roomname;
   @TableField(value ="VER")
	private String ver;
}
