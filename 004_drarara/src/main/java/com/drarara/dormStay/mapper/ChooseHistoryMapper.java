/*
 * MyBatis-Plus mapper for ChooseHistory, with inherited CRUD plus one list query that takes a date
 * string.
 */
package com.drarara.dormStay.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.drarara.dormStay.entity.ChooseHistory;

import java.util.List;

/**
 * 选择宿舍历史记录 Mapper 接口
 *
 */
public interface ChooseHistoryMapper extends BaseMapper<ChooseHistory> {

	List<ChooseHistory> queryOverTimeList(String date);

}
