/*
 * Declares the room calls made to drarara-basedata through an OpenFeign client. Most are GETs
 * keyed by a Long room or bed id. checkRoomInfo and updateRoom post a JSON body, while
 * cancelRoomChief posts with only a query parameter. Several lookups return untyped maps rather
 * than entities; the room info maps include a bedList entry. getRoomId declares SQLException.
 */
package com.drarara.basedata.feign;

import com.drarara.basedata.dto.RoomsDTO;
import com.drarara.basedata.entity.Rooms;
import com.drarara.basedata.vo.RoomsVO;
import java.sql.SQLException;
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

	/**
	 * Path prefix for every room endpoint.
	 */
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

	/** 取消学生的寝室长身份 */
	@PostMapping(API_PREFIX + "/cancelRoomChief")
	R cancelRoomChief(@RequestParam("studentId") Long studentId);

	/** 床位所在房间信息（含 bedList 床位列表） */
	@GetMapping(API_PREFIX + "/getRoomInfoBedId")
	R<Map<String, Object>> getRoomInfoBedId(@RequestParam("bedId") Long bedId);

	/** 房间信息（含 bedList 床位列表） */
	@GetMapping(API_PREFIX + "/getRoomInfoRoomId")
	R<Map<String, Object>> getRoomInfoRoomId(@RequestParam("roomId") Long roomId);

	/** 按资源树类型取房间id */
	@GetMapping(API_PREFIX + "/getRoomId")
	R<List<Long>> getRoomId(@RequestParam("type") String type) throws SQLException;

}
