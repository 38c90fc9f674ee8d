/*
 * Service contract for ItoryAlarm built on BasicService. Its three extra methods have the same
 * signatures as the ones in ItoryAlarmMapper.
 */
package com.drarara.dormItory.baseInOut.service;

import com.drarara.dormItory.baseInOut.entity.ItoryAlarm;
import com.drarara.dormItory.baseInOut.vo.ItoryAlarmLevelVO;
import com.drarara.dormItory.baseInOut.vo.ItoryAlarmVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;

/**
 * 服务类
 *
 */
public interface IItoryAlarmService extends BasicService<ItoryAlarm> {

    List<ItoryAlarmVO> queryList();

    List<ItoryAlarmLevelVO> queryLevelList();

    Boolean levelSave(ItoryAlarmLevelVO entity);
}
