/*
 * Inherited MyBatis-Plus BaseMapper CRUD for GraduateHistory records; no custom statements.
 */
package com.drarara.dormPresort.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.drarara.dormPresort.entity.GraduateHistory;

public interface GraduateHistoryMapper extends BaseMapper<GraduateHistory> {

}
