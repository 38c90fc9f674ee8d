/*
 * Serves students a GET endpoint at /v1/api/dorm/order/orderList that returns a list of
 * accommodation order views. It takes no request parameters, so which orders appear is decided
 * inside IDormAccommodationService.queryMyOrderList.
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
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 订单控制器
 *
 */
@RestController
@RequestMapping("/v1/api/dorm/order")
@AllArgsConstructor
@Api(value = "", tags = "")
public class ApiDormAccController extends BladeController {
	/**
	 * 订单 接口
	 */
	private final IDormAccommodationService dormAccommodationService;

	/**
	 * 订单列表（学生）
	 */
	@GetMapping("/orderList")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "orderList", notes = "传入dormAccommodation")
	public R<List<DormAccommodationVO>> orderList() {
		// Nothing from the request is passed down, so the service alone chooses the rows, and it
		// chooses the sort order.
		List<DormAccommodationVO> list = dormAccommodationService.queryMyOrderList();
		// R.data puts the list in the framework's standard response envelope, so clients read it
		// from the data field.
		return R.data(list);
	}



}
