/*
 * Declares MyBatis lookups for a room's cost, a parameter list and a generic map list, plus a
 * parameter save.
 */
package com.drarara.custom.mapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.springblade.system.entity.Param;

@Mapper
public interface JskfMapper {

	String queryRoomCost(Long roomId);

	List<Param> queryParamList();

	void saveParam(String key, String paramStr);

	List<Map> queryList();
}
