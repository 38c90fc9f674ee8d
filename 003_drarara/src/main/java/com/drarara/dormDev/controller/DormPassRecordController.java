/*
 * Serves a paged listing of dorm pass records over HTTP GET. Request parameters bind into a
 * DormPassRecordVO used as the filter and into a Query holding paging values. Condition.getPage
 * turns the Query into a MyBatis-Plus page, the service fills it, and the result goes back wrapped
 * in R. Every call must pass the class-level permissionAll() check first.
 */
package com.drarara.dormDev.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormDev.service.IDormPassRecordService;
import com.drarara.dormDev.vo.DormPassRecordVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import lombok.AllArgsConstructor;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.annotation.PreAuth;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 控制器
 */
@RestController
@AllArgsConstructor
@RequestMapping("/dormpassrecord")
@Api(value = "", tags = "接口")
@PreAuth("permissionAll()")
public class DormPassRecordController extends BladeController {

	/**
	 * Declared final, so Lombok's all-args constructor takes it as a parameter and Spring injects
	 * the service through that constructor.
	 */
	private final IDormPassRecordService dormPassRecordService;

	/**
	 * 自定义分页
	 */
	@ApiLog("自定义分页 ")
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	 @ApiOperation(value = "分页", notes = "传入dormPassRecord")
	public R<IPage<DormPassRecordVO>> page(DormPassRecordVO dormPassRecord, Query query) {
		IPage<DormPassRecordVO> pages = dormPassRecordService.selectDormPassRecordPage(Condition.getPage(query), dormPassRecord);
		return R.data(pages);
	}


}
