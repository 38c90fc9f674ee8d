/*
 * Declares the access-control calls of the drarara-thirdpart service as an OpenFeign client, under
 * its own contextId so it can share the service name with other clients. recordByTemplate posts a
 * JSON array of student numbers. Every other call is a GET whose arguments travel as query
 * parameters under the exact names given in @RequestParam, so those names must match the server
 * side. That includes the lower-case granttype of the A, B and time-range variants next to
 * grantType of saveItoryAndOutIdNew. The first two grant variants name the person by personNo and
 * tenant, the later three by outId with an ioflag, bed and start and end times.
 */
package com.drarara.thirdpart.feign;


import org.springblade.core.tool.api.R;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

import java.util.List;
import java.util.Map;

/**
 * 门禁权限与出入记录 Feign接口（服务 drarara-thirdpart）
 */
@FeignClient(value = "drarara-thirdpart", contextId = "itoryAndOutIdClient")
public interface IitoryAndOutIdClient {

	/**
	 * Prepended to every path below, so the server must expose each call under this prefix.
	 */
	String API_PREFIX = "/client/itoryAndOutId";

	/** 出入记录（按学号） */
	@PostMapping(API_PREFIX + "/recordByTemplate")
	R recordByTemplate(@RequestBody List<String> stuNos);

	/** 下发门禁权限 */
	@GetMapping(API_PREFIX + "/saveItoryAndOutId")
	R saveItoryAndOutId(@RequestParam("personNo") String personNo, @RequestParam("areaId") String areaId, @RequestParam("type") String type, @RequestParam("tenantId") String tenantId);

	/** 下发门禁权限（含时间与授权方式） */
	@GetMapping(API_PREFIX + "/saveItoryAndOutIdNew")
	R saveItoryAndOutIdNew(@RequestParam("personNo") String personNo, @RequestParam("areaId") String areaId, @RequestParam("type") String type, @RequestParam("realTime") String realTime, @RequestParam("endTime") String endTime, @RequestParam("tenantId") String tenantId, @RequestParam("grantType") Integer grantType);

	/** 下发门禁权限（按区域） */
	@GetMapping(API_PREFIX + "/saveItoryAndOutIdNewA")
	R saveItoryAndOutIdNewA(@RequestParam("outId") String outId, @RequestParam("areaId") String areaId, @RequestParam("ioflag") String ioflag, @RequestParam("bedId") String bedId, @RequestParam("startTime") String startTime, @RequestParam("endTime") String endTime, @RequestParam("granttype") Integer granttype);

	/** 下发门禁权限（按楼栋编码与区域） */
	@GetMapping(API_PREFIX + "/saveItoryAndOutIdNewB")
	R saveItoryAndOutIdNewB(@RequestParam("outId") String outId, @RequestParam("buildingCode") String buildingCode, @RequestParam("areaId") String areaId, @RequestParam("ioflag") String ioflag, @RequestParam("bedId") String bedId, @RequestParam("startTime") String startTime, @RequestParam("endTime") String endTime, @RequestParam("granttype") Integer granttype);

	/** 下发门禁权限（限时段） */
	@GetMapping(API_PREFIX + "/saveItoryAndOutIdWithTimeRange")
	R saveItoryAndOutIdWithTimeRange(@RequestParam("outId") String outId, @RequestParam("areaId") String areaId, @RequestParam("ioflag") String ioflag, @RequestParam("bedId") String bedId, @RequestParam("startTime") String startTime, @RequestParam("endTime") String endTime);

}
