/*
 * Stand-in: server side of com.drarara.basedata.feign.IRoomsClient (base-data service, drarara-basedata),
 * answered in-process from base_rooms, base_beds and the v_base_dorm_room view.
 */
package com.drarara.basedata.stub;

import com.drarara.basedata.dto.RoomsDTO;
import com.drarara.basedata.entity.Beds;
import com.drarara.basedata.entity.Rooms;
import com.drarara.basedata.feign.IRoomsClient;
import com.drarara.basedata.stub.mapper.BaseStubBedsMapper;
import com.drarara.basedata.stub.mapper.BaseStubRoomsMapper;
import com.drarara.basedata.vo.RoomsVO;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.BeanUtil;
import org.springblade.core.tool.utils.StringUtil;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Component;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import org.springblade.core.tool.utils.Func;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@Primary
@Component
public class RoomsClientStub implements IRoomsClient {

	private final BaseStubRoomsMapper roomsMapper;
	private final BaseStubBedsMapper bedsMapper;
	private final BaseDataStubSupport support;

	public RoomsClientStub(BaseStubRoomsMapper roomsMapper, BaseStubBedsMapper bedsMapper, BaseDataStubSupport support) {
		this.roomsMapper = roomsMapper;
		this.bedsMapper = bedsMapper;
		this.support = support;
	}

	@Override
	public R<RoomsVO> checkRoomInfo(RoomsDTO roomsDTO) {
		StringBuilder sql = new StringBuilder("select room_id from v_base_dorm_room where is_deleted = 0 and campus_name = ? and park_name = ? and building_name = ? and floor_name = ? and room_name = ?");
		List<Object> args = new ArrayList<>();
		args.add(roomsDTO.getCampusName());
		args.add(roomsDTO.getGardenName());
		args.add(roomsDTO.getBuildingName());
		args.add(roomsDTO.getFloorName());
		args.add(roomsDTO.getRoomName());
		if (StringUtil.isNotBlank(roomsDTO.getUnitName())) {
			sql.append(" and unit_name = ?");
			args.add(roomsDTO.getUnitName());
		} else {
			sql.append(" and unit_id is null");
		}
		Map<String, Object> row = support.one(sql.toString(), args.toArray());
		RoomsVO vo = new RoomsVO();
		if (row == null) {
			vo.setIsExist(false);
			return R.data(vo);
		}
		Rooms rooms = roomsMapper.selectById(BaseDataStubSupport.lng(row, "room_id"));
		vo = BeanUtil.copy(rooms, RoomsVO.class);
		vo.setRoomId(rooms.getId());
		vo.setRoomNameFull(support.roomFullName(rooms.getId()));
		vo.setIsExist(true);
		return R.data(vo);
	}

	@Override
	public R<String> getDormByBedId(Long bedId) {
		String name = support.bedFullName(bedId);
		return name == null ? R.fail("床位不存在") : R.data(name);
	}

	@Override
	public R<Map<String, Object>> getRoomById(Long roomId) {
		Rooms rooms = roomsMapper.selectById(roomId);
		if (rooms == null) {
			return R.fail("房间不存在");
		}
		Map<String, Object> map = new HashMap<>(BeanUtil.toMap(rooms));
		map.put("roomNameFull", support.roomFullName(roomId));
		Map<String, Object> chief = support.one("select room_chief_id from base_rooms where id = ?", roomId);
		map.put("roomChief", chief == null ? null : chief.get("room_chief_id"));
		return R.data(map);
	}

	@Override
	public R updateRoom(Rooms rooms) {
		return R.status(roomsMapper.updateById(rooms) > 0);
	}

	@Override
	public R<String> getDormByRoomId(Long roomId) {
		String name = support.roomFullName(roomId);
		return name == null ? R.fail("房间不存在") : R.data(name);
	}

	@Override
	public R cancelRoomChief(Long studentId) {
		support.jdbc().update("update base_rooms set room_chief_id = null where room_chief_id = ?", studentId);
		return R.success("操作成功");
	}

	/** 房间信息，bedList 为房间的床位（按 sort、床位名） */
	private R<Map<String, Object>> roomInfo(Long roomId) {
		R<Map<String, Object>> r = getRoomById(roomId);
		if (!r.isSuccess()) {
			return r;
		}
		List<Beds> beds = bedsMapper.selectList(Wrappers.<Beds>lambdaQuery().eq(Beds::getRoomId, roomId)
			.orderByAsc(Beds::getSort).orderByAsc(Beds::getBedName));
		r.getData().put("bedList", beds.stream().map(bed -> new HashMap<>(BeanUtil.toMap(bed))).collect(Collectors.toList()));
		return r;
	}

	@Override
	public R<Map<String, Object>> getRoomInfoBedId(Long bedId) {
		Beds beds = bedId == null ? null : bedsMapper.selectById(bedId);
		return beds == null ? R.fail("床位不存在") : roomInfo(beds.getRoomId());
	}

	@Override
	public R<Map<String, Object>> getRoomInfoRoomId(Long roomId) {
		return roomInfo(roomId);
	}

	@Override
	public R<List<Long>> getRoomId(String type) {
		return R.data(support.jdbc().queryForList("select room_id from v_base_dorm_room where is_deleted = 0 order by room_id", Long.class));
	}

}
