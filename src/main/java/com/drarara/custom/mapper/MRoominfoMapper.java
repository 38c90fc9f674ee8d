/*
 * Extends BaseMapper for MRoominfo rows. It adds a lookup and a delete by school, area and
 * building, plus five argument-free update statements.
 */
package com.drarara.custom.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.drarara.custom.entity.MRoominfo;

public interface MRoominfoMapper extends BaseMapper<MRoominfo> {


	MRoominfo selectRoom(String school,String areaNo,String buildingNo);

	void deleteRoomInfo(String school,String areaNo,String buildingNo);

	/**
	 * This method and the four update methods after it take no arguments, so the rows they change
	 * are fixed entirely in their SQL.
	 */
	void updateYll();

	void updateSll();

	void updateWll();

	void updateLll1();

	void updateLll2();
}
