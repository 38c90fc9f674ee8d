/*
 * Stand-in: server side of com.drarara.basedata.feign.IPositionClient (base-data service, drarara-basedata),
 * answered in-process from base_position.
 */
package com.drarara.basedata.stub;

import com.drarara.basedata.entity.Position;
import com.drarara.basedata.feign.IPositionClient;
import com.drarara.basedata.stub.mapper.BaseStubPositionMapper;
import org.springblade.core.tool.api.R;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Component;

@Primary
@Component
public class PositionClientStub implements IPositionClient {

	private final BaseStubPositionMapper positionMapper;

	public PositionClientStub(BaseStubPositionMapper positionMapper) {
		this.positionMapper = positionMapper;
	}

	@Override
	public R<Position> submit(Position position) {
		if (position.getId() != null && positionMapper.selectById(position.getId()) != null) {
			positionMapper.updateById(position);
		} else {
			positionMapper.insert(position);
		}
		return R.data(position);
	}

	@Override
	public R<Position> getById(Long id) {
		Position position = id == null ? null : positionMapper.selectById(id);
		return position == null ? R.fail("定位点不存在") : R.data(position);
	}

}
