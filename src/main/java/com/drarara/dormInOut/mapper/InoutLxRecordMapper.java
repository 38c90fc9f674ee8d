package com.drarara.dormInOut.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.drarara.dormInOut.entity.InoutLxRecord;

/**
 * 扫描信息 Mapper 接口
 *
 */
public interface InoutLxRecordMapper extends BaseMapper<InoutLxRecord> {

}
