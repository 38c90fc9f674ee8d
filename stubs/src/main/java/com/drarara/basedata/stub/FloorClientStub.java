/*
 * Stand-in: server side of com.drarara.basedata.feign.IFloorClient (base-data service, drarara-basedata),
 * answered in-process from base_floors and base_areas.
 */
package com.drarara.basedata.stub;

import com.drarara.basedata.entity.Floors;
import com.drarara.basedata.feign.IFloorClient;
import com.drarara.basedata.stub.mapper.BaseStubFloorsMapper;
import org.springblade.core.tool.api.R;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Component;

@Primary
@Component
public class FloorClientStub implements IFloorClient {

	private final BaseStubFloorsMapper floorsMapper;
	private final BaseDataStubSupport support;

	public FloorClientStub(BaseStubFloorsMapper floorsMapper, BaseDataStubSupport support) {
		this.floorsMapper = floorsMapper;
		this.support = support;
	}

	@Override
	public R<String> floorName(Long floorId) {
		Floors floors = floorsMapper.selectById(floorId);
		if (floors == null) {
			return R.fail("楼层不存在");
		}
		String areaName = support.areaFullName(floors.getAreaId());
		return R.data(areaName == null ? floors.getFloorName() : areaName + ">" + floors.getFloorName());
	}

	@Override
	public R updateFloor(Floors floors) {
		return R.status(floorsMapper.updateById(floors) > 0);
	}

}
