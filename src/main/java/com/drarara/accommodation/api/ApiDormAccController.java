/*
 * Serves a GET endpoint at /v1/api/dorm/order/orderList that returns the caller's own
 * accommodation orders. The controller passes nothing from the request to the service, because
 * queryMyOrderList takes no arguments, so the service alone decides whose orders are returned. The
 * class-level PreAuth permissionAll() rule guards the endpoint.
 */
package com.drarara.accommodation.api;

import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.accommodation.service.IDormAccommodationService;
import com.drarara.accommodation.vo.DormAccommodationVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import lombok.AllArgsConstructor;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.secure.annotation.PreAuth;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 住宿信息订单表 api接口
 */
@RestController
@RequestMapping("/v1/api/dorm/order")
@AllArgsConstructor
@Api(value = "", tags = "")
@PreAuth("permissionAll()")
public class ApiDormAccController extends BladeController {
	/**
	 * Spring injects the service through the constructor that Lombok generates for this final
	 * field.
	 */
	private final IDormAccommodationService dormAccommodationService;

	/**
	 * 我的订单
	 */
	@GetMapping("/orderList")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "orderList", notes = "传入dormAccommodation")
	public R<List<DormAccommodationVO>> orderList() {
		List<DormAccommodationVO> list = dormAccommodationService.queryMyOrderList();
		// The list, even when empty, is returned as the data of a successful R.
		return R.data(list);
	}


}
