package org.springblade.core.stub.scratch.mapper;

import com.baomidou.mybatisplus.core.metadata.IPage;
import org.apache.ibatis.annotations.Select;
import org.springblade.core.datascope.annotation.DataAuth;
import org.springblade.core.datascope.enums.DataScopeEnum;

import java.util.List;
import java.util.Map;

public interface ScratchMapper {
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	@Select("select r.id as room_id, r.floor_id, r.room_name from base_rooms r where r.room_name like 'FWT%' order by r.room_name desc")
	List<Map<String, Object>> rooms(IPage<?> page);

	@DataAuth(type = DataScopeEnum.FLOOR_MANAGER)
	@Select("select f.id as floor_id, f.floor_name from base_floors f where f.floor_name like 'FWT%' order by f.floor_name")
	List<Map<String, Object>> floors();
}
