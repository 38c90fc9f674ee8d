/*
 * Serves the return-to-school registration records under /holidayback. Reads, paging and writes
 * are handed to IHolidayBackService. Each handler wraps the result in R: R.data carries a query
 * result and R.status turns a service boolean into a success or failure response. The submit
 * endpoint checks four required values and forces the approval status before calling the service's
 * own save-or-update. A separate lookup reads the matching destination record for a student and
 * holiday through IHolidayDestinationService.
 */
package com.drarara.stuwork.daily.controller;

import cn.hutool.core.lang.Assert;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.stuwork.daily.entity.HolidayBack;
import com.drarara.stuwork.daily.entity.HolidayDestination;
import com.drarara.stuwork.daily.service.IHolidayBackService;
import com.drarara.stuwork.daily.service.IHolidayDestinationService;
import com.drarara.stuwork.daily.vo.HolidayBackVO;
import com.drarara.stuwork.daily.wrapper.HolidayBackWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import javax.validation.Valid;

import lombok.AllArgsConstructor;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 返校登记表 控制器
 *
 */
@RestController
@AllArgsConstructor
@RequestMapping("/holidayback")
@Api(value = "返校登记表", tags = "返校登记表接口")
public class HolidayBackController extends BladeController {

	/**
	 * Backs every endpoint except getHolidayDestination; it is injected through the constructor
	 * Lombok generates from all fields.
	 */
	private IHolidayBackService holidayBackService;

	/**
	 * Used only by getHolidayDestination to read the destination row for a given student and
	 * holiday.
	 */
	private IHolidayDestinationService holidayDestinationService;

	/**
	 * 详情
	 */
	@ApiLog("详情 返校登记表")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入holidayBack")
	public R<HolidayBackVO> detail(@ApiParam(value = "主键", required = true) @RequestParam Long id) {
		// getOneDetail already returns the VO, so no wrapper conversion is needed here, unlike
		// list.
		HolidayBackVO holidayBackVO = holidayBackService.getOneDetail(id);
		return R.data(holidayBackVO);
	}

	/**
	 * 分页 返校登记表
	 */
	@ApiLog("分页 返校登记表")
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入holidayBack")
	public R<IPage<HolidayBackVO>> list(HolidayBack holidayBack, Query query) {
		// The query conditions come from the fields bound onto holidayBack from request
		// parameters, and the page number and size come from query; the entity page is then
		// converted to VOs by HolidayBackWrapper.
		IPage<HolidayBack> pages = holidayBackService.page(Condition.getPage(query), Condition.getQueryWrapper(holidayBack));
		return R.data(HolidayBackWrapper.build().pageVO(pages));
	}

	/**
	 * 自定义分页 返校登记表
	 */
	@ApiLog("自定义分页 返校登记表")
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入holidayBack")
	public R<IPage<HolidayBackVO>> page(HolidayBackVO holidayBack, Query query) {
		// The service's custom page query returns VOs directly, filtered by the bound
		// HolidayBackVO.
		IPage<HolidayBackVO> pages = holidayBackService.selectHolidayBackPage(Condition.getPage(query), holidayBack);
		return R.data(pages);
	}

	/**
	 * 新增 返校登记表
	 */
	@ApiLog("新增 返校登记表")
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增", notes = "传入holidayBack")
	public R save(@Valid @RequestBody HolidayBack holidayBack) {
		// R.status maps the service's boolean result to a success or failure response.
		return R.status(holidayBackService.save(holidayBack));
	}

	/**
	 * 修改 返校登记表
	 */
	@ApiLog("修改 返校登记表")
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改", notes = "传入holidayBack")
	public R update(@Valid @RequestBody HolidayBack holidayBack) {
		// updateById locates the row by the id in the body, so the body must carry the id.
		return R.status(holidayBackService.updateById(holidayBack));
	}

	/**
	 * 新增或修改 返校登记表
	 */
	@ApiLog("新增或修改 返校登记表")
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入holidayBack")
	public R submit(@Valid @RequestBody HolidayBackVO holidayBack) {
		// 校验数据是否满足
		Assert.notNull(holidayBack.getHolidayId(), "节假日id不能为空");
		// Each hutool Assert.notNull throws IllegalArgumentException with its message when the
		// value is null, so the request stops before any field is changed or any write happens.
		Assert.notNull(holidayBack.getStudentId(), "学生id不能为空");
		Assert.notNull(holidayBack.getSchoolYear(), "学年不能为空");
		Assert.notNull(holidayBack.getSchoolTerm(), "学期不能为空");
		// 设置默认审批状态
		holidayBack.setApprovalStatus("11");
		// The approval status is always "11" at this point, whatever the client sent, for both new
		// and existing records.
		return R.status(holidayBackService.saveOrUpdateHolidayBack(holidayBack));
	}


	/**
	 * 删除 返校登记表
	 */
	@ApiLog("删除 返校登记表")
	@PostMapping("/remove")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "逻辑删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// Func.toLongList splits the comma-separated ids, so "3,7" becomes [3, 7], and both rows
		// are logically deleted in one call.
		return R.status(holidayBackService.deleteLogic(Func.toLongList(ids)));
	}

	/**
	 * 功能描述: 获取节假日离校登记信息
	 *
	 * @param: [holidayBack]
	 * @return: org.springblade.core.tool.api.R
	 */
	@ApiLog("获取节假日离校登记信息")
	@GetMapping("/getHolidayDestination")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "获取节假日离校登记信息", notes = "传入holidayBack")
	public R getHolidayDestination(HolidayBackVO holidayBack) {
		// 校验数据是否满足
		Assert.notNull(holidayBack.getHolidayId(), "节假日id不能为空");
		// Both ids are required because the lookup below matches on student id and holiday id
		// together.
		Assert.notNull(holidayBack.getStudentId(), "学生id不能为空");
		HolidayDestination holidayDestination = holidayDestinationService.getOne(Wrappers.lambdaQuery(HolidayDestination.class)
			.eq(HolidayDestination::getStudentId, holidayBack.getStudentId())
			.eq(HolidayDestination::getHolidayId, holidayBack.getHolidayId()));
		// When no row matches, holidayDestination is null and the response is still a success with
		// empty data.
		return R.data(holidayDestination);
	}


}
