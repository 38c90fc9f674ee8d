/*
 * Exposes two GET endpoints under /zzjminspection, both wrapping their result in R.data. One
 * returns a paged hygiene-inspection report built by the inspection service. The other returns the
 * weeks of the current school term. The two collaborators are set through the all-args constructor
 * that Lombok generates, so both must be available as beans.
 */
package com.drarara.custom.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.entity.SchoolCalendar;
import com.drarara.basedata.feign.ISchoolCalendarClient;
import com.drarara.custom.service.IZzjmInspectionService;
import com.drarara.custom.vo.ZzjmInspectionVO;
import com.drarara.dormDaily.util.WeekDateUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import lombok.AllArgsConstructor;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 卫生检查 控制器
 *
 */
@AllArgsConstructor
@RestController
@RequestMapping("/zzjminspection")
@Api(value = "卫生检查（示例甲校定制）", tags = "卫生检查（示例甲校定制）接口")
public class ZzjmInspectionController extends BladeController {

	private IZzjmInspectionService zzjmInspectionService;

	private ISchoolCalendarClient schoolCalendarClient;

	/**
	 * 卫生检查分页报表
	 */
	@ApiLog("卫生检查分页报表")
	@GetMapping("/page")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "卫生检查分页报表", notes = "")
	public R<IPage<ZzjmInspectionVO>> selectInspectionPage(ZzjmInspectionVO zzjmInspectionVO, Query query){
		// Condition.getPage builds a MyBatis-Plus page from the request's paging parameters, while
		// the bound VO carries the filter fields; the service fills the page and returns it.
		IPage<ZzjmInspectionVO> page = zzjmInspectionService.selectInspectionPage(Condition.getPage(query), zzjmInspectionVO);
		return R.data(page);
	}

	/**
	 * 获取卫生检查周次
	 */
	@ApiLog("获取卫生检查周次")
	@GetMapping("/getInspectionWeek")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "获取卫生检查周次", notes = "")
	public R getInspectionWeek(){
		// Fetches the current term record through the calendar Feign client; the payload inside
		// the R wrapper is what gets split into weeks.
		R<SchoolCalendar> nowSchoolTerm = schoolCalendarClient.getNowSchoolTerm();
		// WeekDateUtil derives the week list from the term record, and that list is returned as
		// the response data.
		return R.data(WeekDateUtil.getAllSchoolCalendarWeek(nowSchoolTerm.getData()));
	}
}
