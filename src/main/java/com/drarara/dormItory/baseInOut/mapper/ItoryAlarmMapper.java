/*
 * MyBatis-Plus mapper for ItoryAlarm. It adds alarm and alarm-level listing and a level save to
 * BaseMapper CRUD, each bound by name to a mapped statement.
 */
package com.drarara.dormItory.baseInOut.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.drarara.dormItory.baseInOut.entity.ItoryAlarm;
import com.drarara.dormItory.baseInOut.vo.ItoryAlarmLevelVO;
import com.drarara.dormItory.baseInOut.vo.ItoryAlarmVO;

import java.util.List;

/**
 * ItoryAlarm数据的mapper
 *
 */
public interface ItoryAlarmMapper extends BaseMapper<ItoryAlarm> {

    List<ItoryAlarmVO> queryList();

    List<ItoryAlarmLevelVO> queryLevelList();

    Boolean levelSave(ItoryAlarmLevelVO entity);
}
