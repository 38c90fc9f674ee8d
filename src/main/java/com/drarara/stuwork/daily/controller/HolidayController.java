/*
 * Serves holiday settings under /holiday with detail, paging, list, save, update, submit and
 * logical delete endpoints, mostly delegated to IHolidayService. The detail endpoint also reads
 * destination records that reference the requested holiday id. If any exist, it marks the school
 * year as not selectable in the returned VO. The holiday list defaults its school year from the
 * current term in BaseCache when the caller gives none. Submit moves the holiday end time and both
 * registration deadlines to the last moment of their days before saving.
 */
package com.drarara.stuwork.daily.controller;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.entity.SchoolCalendar;
import com.drarara.stuwork.daily.entity.Holiday;
import com.drarara.stuwork.daily.entity.HolidayDestination;
import com.drarara.stuwork.daily.service.IHolidayDestinationService;
import com.drarara.stuwork.daily.service.IHolidayService;
import com.drarara.stuwork.daily.vo.HolidayVO;
import com.drarara.stuwork.daily.wrapper.HolidayWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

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
 * 学工节假日设置表 控制器
 *
 */
@RestController
@AllArgsConstructor
@RequestMapping("/holiday")
@Api(value = "学工节假日设置表", tags = "学工节假日设置表接口")
public class HolidayController extends BladeController {

	/**
	 * Backs the holiday queries and writes; injected through the Lombok-generated constructor.
	 */
	private IHolidayService holidayService;

	/**
	 * Used only by detail, to check whether any destination record points at the requested
	 * holiday.
	 */
	private IHolidayDestinationService holidayDestinationService;

	/**
	 * 详情
	 */
	@ApiLog("详情 学工节假日设置表")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入holiday")
	public R<HolidayVO> detail(Holiday holiday) {
		// The holiday is found by a query built from every field bound onto holiday from the
		// request, not only the id.
		Holiday detail = holidayService.getOne(Condition.getQueryWrapper(holiday));
		// This query uses the id from the request, not the id of the row found above, and runs
		// even when no holiday matches.
		List<HolidayDestination> list = holidayDestinationService.list(Wrappers.lambdaQuery(HolidayDestination.class)
			.eq(HolidayDestination::getHolidayId, holiday.getId()));
		// A null detail means no holiday matched, and the endpoint answers with a failure message
		// instead of empty data.
		if (detail != null) {
			HolidayVO holidayVO = HolidayWrapper.build().entityVO(detail);
			// Any linked destination row sets the flag to "0"; for example three rows give "0",
			// and zero rows give "1".
			if (list.size() > 0) {
				// 设置不可选标识
				holidayVO.setIsEnableSchoolYear("0");
			} else {
				holidayVO.setIsEnableSchoolYear("1");
			}
			return R.data(holidayVO);
		}
		// The failure carries a message rather than a null payload.
		return R.fail("暂无承载数据");
	}

	/**
	 * 分页 学工节假日设置表
	 */
	@ApiLog("分页 学工节假日设置表")
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入holiday")
	public R<IPage<HolidayVO>> list(Holiday holiday, Query query) {
		// Filters come from the bound Holiday fields, and the entity page is converted to VOs by
		// HolidayWrapper.
		IPage<Holiday> pages = holidayService.page(Condition.getPage(query), Condition.getQueryWrapper(holiday));
		return R.data(HolidayWrapper.build().pageVO(pages));
	}

	/**
	 * 自定义分页 学工节假日设置表
	 */
	@ApiLog("自定义分页 学工节假日设置表")
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入holiday")
	public R<IPage<HolidayVO>> page(HolidayVO holiday, Query query) {
		// The service's custom page query returns VOs directly, filtered by the bound HolidayVO.
		IPage<HolidayVO> pages = holidayService.selectHolidayPage(Condition.getPage(query), holiday);
		return R.data(pages);
	}

	/**
	 * 功能描述: 获取当前学年最近的节假日列表
	 *
	 * @param: [query, holiday]
	 * @return: org.springblade.core.tool.api.R<java.util.List < com.drarara.stuwork.daily.vo.HolidayVO>>
	 */
	@ApiLog("获取当前学年的最近节假日列表")
	@GetMapping("/getRecentlyHolidayList")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "获取当前学年的最近节假日列表", notes = "")
	public R<List<HolidayVO>> getRecentlyHolidayList(Query query, HolidayVO holiday) {
		// The page built from query is passed to the service, but only the resulting list is
		// returned, without page totals.
		List<HolidayVO> holidayVOList = holidayService.getRecentlyHolidayList(Condition.getPage(query), holiday);
		return R.data(holidayVOList);
	}

	/**
	 * 功能描述: 获取当前学年离现在最近的节假日，未获取到时返回失败
	 *
	 * @param: [query, holiday]
	 * @return: org.springblade.core.tool.api.R
	 */
	@ApiLog("获取当前学年的最近节假日")
	@GetMapping("/getRecentlyHoliday")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "获取当前学年的最近节假日", notes = "")
	public R<HolidayVO> getRecentlyHoliday(Query query, HolidayVO holiday) {
		List<HolidayVO> holidayVOList = holidayService.getRecentlyHoliday(Condition.getPage(query), holiday);
		// Only the first element of the service's list is returned, so which holiday counts as
		// nearest depends on the order the service produces; a null or empty list gives a failure
		// response.
		if (holidayVOList != null && !holidayVOList.isEmpty()) {
			return R.data(holidayVOList.get(0));
		} else {
			return R.fail("未获取到节假日");
		}
	}

	/**
	 * 功能描述: 获取所有的节假日列表(默认查当前学年的)
	 *
	 * @param: [holiday]
	 * @return: org.springblade.core.tool.api.R<java.util.List < com.drarara.stuwork.daily.vo.HolidayVO>>
	 */
	@ApiLog("获取所有的节假日列表(默认查当前学年的)")
	@GetMapping("/getHolidayList")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "获取节假日列表", notes = "")
	public R<List<HolidayVO>> getHolidayList(Holiday holiday) {
		// 默认查当前学年的假期
		if (StrUtil.isBlank(holiday.getSchoolYear())) {
			// The current term comes from BaseCache and supplies the school year only when the
			// caller left it blank.
			SchoolCalendar schoolCalendar = BaseCache.getNowSchoolTerm();
			// With no current term cached, schoolYear keeps the blank value it arrived with and
			// the list is queried with the other bound fields.
			if (schoolCalendar != null) {
				holiday.setSchoolYear(schoolCalendar.getSchoolYear());
			}
		}
		// The matching holidays are converted to VOs in one pass by HolidayWrapper.listVO.
		List<Holiday> holidayList = holidayService.list(Condition.getQueryWrapper(holiday));
		return R.data(HolidayWrapper.build().listVO(holidayList));
	}

	/**
	 * 新增 学工节假日设置表
	 */
	@ApiLog("新增 学工节假日设置表")
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增", notes = "传入holiday")
	public R save(@Valid @RequestBody Holiday holiday) {
		// Saved as sent; unlike submit, the end times are not moved to the end of their day here.
		return R.status(holidayService.save(holiday));
	}

	/**
	 * 修改 学工节假日设置表
	 */
	@ApiLog("修改 学工节假日设置表")
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改", notes = "传入holiday")
	public R update(@Valid @RequestBody Holiday holiday) {
		// Updates by id as sent, with no end-of-day normalisation of the times.
		return R.status(holidayService.updateById(holiday));
	}

	/**
	 * 新增或修改 学工节假日设置表
	 */
	@ApiLog("新增或修改 学工节假日设置表")
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入holiday")
	public R submit(@Valid @RequestBody Holiday holiday) {
		// hutool DateUtil.endOfDay sets a date to 23:59:59.999 of the same day. A holiday ending
		// on some date at 00:00 therefore ends at that date's last millisecond, and times later
		// that same day still fall inside the holiday.
		if (holiday != null) {
			//结束时间设置为当天的最后时刻
			holiday.setHolidayEndTime(DateUtil.endOfDay(holiday.getHolidayEndTime()));
			//设置入校/离校登记截止时间为当天的最后时刻
			holiday.setInRegistrationEndTime(DateUtil.endOfDay(holiday.getInRegistrationEndTime()));
			holiday.setOutRegistrationEndTime(DateUtil.endOfDay(holiday.getOutRegistrationEndTime()));
		}
		// MyBatis-Plus saveOrUpdate inserts when the id is null and otherwise updates the row with
		// that id.
		return R.status(holidayService.saveOrUpdate(holiday));
	}


	/**
	 * 删除 学工节假日设置表
	 */
	@ApiLog("删除 学工节假日设置表")
	@PostMapping("/remove")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "逻辑删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// Func.toLongList turns a comma-separated id string such as "4,9" into [4, 9] for logical
		// deletion.
		return R.status(holidayService.deleteLogic(Func.toLongList(ids)));
	}

}
