/*
 * Extends BaseMapper for MRoomelec rows and adds one lookup by school, area number and building
 * number.
 */
package com.drarara.custom.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.drarara.custom.entity.MRoomelec;

public interface MRoomelecMapper extends BaseMapper<MRoomelec> {


	MRoomelec selectRoom(String school,String areaNo,String buildingNo);
}
