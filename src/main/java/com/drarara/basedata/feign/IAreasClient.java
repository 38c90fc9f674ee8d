/*
 * Declares the calls made to the drarara-basedata service for areas. Spring Cloud OpenFeign
 * generates the implementation, finds the service by name, and sends each method as a GET with
 * query parameters or a POST with a JSON body. Each reply arrives wrapped in SpringBlade's R,
 * which carries a success flag, a message and the data. The contextId keeps this bean apart from
 * the other clients aimed at the same service. getAreasChildrenIdsById2 takes the caller's token
 * explicitly as a query parameter.
 */
package com.drarara.basedata.feign;

import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.vo.AreasVO;
import org.springblade.core.tool.api.R;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

import java.util.List;
import java.util.Map;

/**
 * 区域 Feign接口（服务 drarara-basedata）
 */
@FeignClient(value = "drarara-basedata", contextId = "areasClient")
public interface IAreasClient {

	/**
	 * Path prefix shared by every endpoint here. Interface fields are implicitly static final, so
	 * the annotations can concatenate it.
	 */
	String API_PREFIX = "/client/areas";

	/** 楼栋（含其下楼栋）列表 */
	@GetMapping(API_PREFIX + "/getAllDormBuilding")
	R<List<AreasVO>> getAllDormBuilding(@RequestParam("areaId") String areaId);

	/** 区域详情 */
	@GetMapping(API_PREFIX + "/getAreasById")
	R<Areas> getAreasById(@RequestParam("id") Long id);

	/** 下级区域 */
	@GetMapping(API_PREFIX + "/getAreasChildrens")
	R<List<Areas>> getAreasChildrens(@RequestParam("id") Long id);

	/** 区域全称 */
	@GetMapping(API_PREFIX + "/getAreasName")
	R<String> getAreasName(@RequestParam("id") Long id);

	/** 多个区域全称，逗号分隔 */
	@PostMapping(API_PREFIX + "/getAreasNameByIds")
	R<String> getAreasNameByIds(@RequestBody List<Long> ids);

	/** 修改区域 */
	@PostMapping(API_PREFIX + "/updateArea")
	R updateArea(@RequestBody Areas areas);

	/** 区域及其全部下级区域的id（按当前用户资源范围） */
	@GetMapping(API_PREFIX + "/getAreasChildrenIdsById2")
	R<List<Long>> getAreasChildrenIdsById2(@RequestParam("token") String token, @RequestParam("areaId") String areaId);

}
