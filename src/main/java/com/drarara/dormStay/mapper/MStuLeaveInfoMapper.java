package com.drarara.dormStay.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.drarara.dormStay.entity.MStuLeaveInfo;

/**
 * 学生离返校登记信息 Mapper 接口
 */
public interface MStuLeaveInfoMapper extends BaseMapper<MStuLeaveInfo> {

}
