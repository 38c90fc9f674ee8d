/*
 * Stand-in: part of the in-process stand-in for the base-data service (drarara-basedata);
 * MyBatis-Plus mapper over the table of com.drarara.basedata.entity.Beds.
 */
package com.drarara.basedata.stub.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.drarara.basedata.entity.Beds;

public interface BaseStubBedsMapper extends BaseMapper<Beds> {
}
