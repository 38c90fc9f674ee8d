/*
 * Stand-in: server side of com.drarara.basedata.feign.IBedClient (base-data service, drarara-basedata),
 * answered in-process from base_beds and the v_tree_beds view.
 */
package com.drarara.basedata.stub;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.dto.BedsDTO;
import com.drarara.basedata.entity.Beds;
import com.drarara.basedata.feign.IBedClient;
import com.drarara.basedata.stub.mapper.BaseStubBedsMapper;
import com.drarara.basedata.vo.BedsVO;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.BeanUtil;
import org.springblade.core.tool.utils.Func;
import org.springblade.core.tool.utils.StringUtil;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Component;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Primary
@Component
public class BedClientStub implements IBedClient {

	private final BaseStubBedsMapper bedsMapper;
	private final BaseDataStubSupport support;

	public BedClientStub(BaseStubBedsMapper bedsMapper, BaseDataStubSupport support) {
		this.bedsMapper = bedsMapper;
		this.support = support;
	}

	@Override
	public R<BedsVO> checkBedInfo(BedsDTO bedsDTO) {
		StringBuilder sql = new StringBuilder("select id from v_tree_beds where is_deleted = 0 and campus_name = ? and park_name = ? and building_name = ? and floor_name = ? and room_name = ? and bed_name = ?");
		List<Object> args = new ArrayList<>();
		args.add(bedsDTO.getCampusName());
		args.add(bedsDTO.getGardenName());
		args.add(bedsDTO.getBuildingName());
		args.add(bedsDTO.getFloorName());
		args.add(bedsDTO.getRoomName());
		args.add(bedsDTO.getBedName());
		if (StringUtil.isNotBlank(bedsDTO.getUnitName())) {
			sql.append(" and unit_name = ?");
			args.add(bedsDTO.getUnitName());
		} else {
			sql.append(" and unit_id is null");
		}
		Map<String, Object> row = support.one(sql.toString(), args.toArray());
		BedsVO vo = new BedsVO();
		if (row == null) {
			vo.setIsExist(false);
			return R.data(vo);
		}
		Beds beds = bedsMapper.selectById(BaseDataStubSupport.lng(row, "id"));
		vo = BeanUtil.copy(beds, BedsVO.class);
		vo.setIsExist(true);
		vo.setBedNameFull(support.bedFullName(beds.getId()));
		vo.setRoomNameFull(support.roomFullName(beds.getRoomId()));
		return R.data(vo);
	}

	@Override
	public R<Boolean> checkBedState(Long bedId) {
		Beds beds = bedsMapper.selectById(bedId);
		return R.data(beds != null && "0".equals(beds.getBedState()));
	}

	@Override
	public R<Boolean> checkExist(String bedId) {
		if (Func.isBlank(bedId)) {
			return R.data(false);
		}
		return R.data(bedsMapper.selectCount(Wrappers.<Beds>lambdaQuery().eq(Beds::getId, Func.toLong(bedId))) > 0);
	}

	@Override
	public R changeState(Long id, String state) {
		Beds beds = new Beds();
		beds.setId(id);
		beds.setBedState(state);
		return R.status(bedsMapper.updateById(beds) > 0);
	}

	@Override
	public R<Boolean> checkPresortBedState(Long bedId) {
		Beds beds = bedId == null ? null : bedsMapper.selectById(bedId);
		return R.data(beds != null && "2".equals(beds.getBedState()));
	}

	@Override
	public R<Beds> getByBedId(Long bedId) {
		Beds beds = bedId == null ? null : bedsMapper.selectById(bedId);
		return beds == null ? R.fail("床位不存在") : R.data(beds);
	}

}
