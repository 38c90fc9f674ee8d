package com.drarara.basedata.feign;

import com.drarara.basedata.dto.RoomsDTO;
import com.drarara.basedata.entity.Rooms;
import com.drarara.basedata.vo.RoomsVO;
import org.springblade.core.tool.api.R;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

import java.util.List;
import java.util.Map;

/**
 * 房间 Feign接口（服务 drarara-basedata）
 */
@FeignClient(value = "drarara-basedata", contextId = "roomsClient")
public interface IRoomsClient {

	String API_PREFIX = "/client/rooms";

	/** 按名称校验房间，返回房间（isExist 表示是否存在） */
	@PostMapping(API_PREFIX + "/checkRoomInfo")
	R<RoomsVO> checkRoomInfo(@RequestBody RoomsDTO roomsDTO);

	/** 床位所在宿舍全称 */
	@GetMapping(API_PREFIX + "/getDormByBedId")
	R<String> getDormByBedId(@RequestParam("bedId") Long bedId);

	/** 房间详情 */
	@GetMapping(API_PREFIX + "/getRoomById")
	R<Map<String, Object>> getRoomById(@RequestParam("roomId") Long roomId);

	/** 修改房间 */
	@PostMapping(API_PREFIX + "/updateRoom")
	R updateRoom(@RequestBody Rooms rooms);

	/** 房间全称 */
	@GetMapping(API_PREFIX + "/getDormByRoomId")
	R<String> getDormByRoomId(@RequestParam("roomId") Long roomId);

}
