/*
 * MyBatis-Plus mapper for DormPassErrorRecord entities, adding a lookup by recId to the inherited
 * CRUD operations.
 */
package com.drarara.dormDev.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.drarara.dormDev.entity.DormPassErrorRecord;

public interface DormPassErrorRecordMapper extends BaseMapper<DormPassErrorRecord> {

	DormPassErrorRecord queryRecordByRecId(String recId);

}
