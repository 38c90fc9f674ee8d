/*
 * Exposes REST endpoints for weekly dorm hygiene inspection records, namely detail, paged search,
 * save or update, delete and Excel import, with the data work left to IInspectionWeekService.
 * Delete returns the service's own response object unchanged. Import builds a listener from the
 * current user, the service and two remote clients, then gives it and an import template to
 * ExcelImportUtils, which drives the read.
 */
package com.drarara.dormDaily.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.excel.utils.ExcelImportUtils;
import com.drarara.basedata.feign.IRoomsClient;
import com.drarara.basedata.feign.ISchoolCalendarClient;
import com.drarara.dormDaily.entity.InspectionWeek;
import com.drarara.dormDaily.excel.listener.InspectionWeekTemplateReadListener;
import com.drarara.dormDaily.excel.template.InspectionWeekImportTemplate;
import com.drarara.dormDaily.service.IInspectionWeekService;
import com.drarara.dormDaily.vo.InspectionWeekVO;
import com.drarara.dormDaily.wrapper.InspectionWeekWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import javax.validation.Valid;

import lombok.AllArgsConstructor;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 宿舍卫生检查周次表 控制器
 *
 */
@RestController
@RequestMapping("/inspectionweek")
@AllArgsConstructor
@Api(value = "宿舍卫生检查周次表", tags = "宿舍卫生检查周次表接口")
public class InspectionWeekController extends BladeController {

	private final IInspectionWeekService inspectionWeekService;
	/**
	 * The two clients are not called here, and are used only to build the import listener.
	 */
	private final IRoomsClient roomsClient;
	private final ISchoolCalendarClient schoolCalendarClient;

	/**
	 * 详情 宿舍卫生检查周次表
	 */
	@ApiLog("详情 宿舍卫生检查周次表")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入inspectionWeek")
	public R<InspectionWeekVO> detail(InspectionWeek inspectionWeek) {
		// The query is built from whichever inspectionWeek fields the request fills in.
		InspectionWeek detail = inspectionWeekService.getOne(Condition.getQueryWrapper(inspectionWeek));
		return R.data(InspectionWeekWrapper.build().entityVO(detail));
	}


	/**
	 * 自定义分页 宿舍卫生检查周次表
	 */
	@ApiLog("自定义分页 宿舍卫生检查周次表")
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入inspectionWeek")
	public R<IPage<InspectionWeekVO>> page(InspectionWeekVO inspectionWeek, Query query) {
		// The service returns VOs directly, so no wrapper conversion happens here.
		IPage<InspectionWeekVO> pages = inspectionWeekService.selectInspectionWeekPage(Condition.getPage(query), inspectionWeek);
		return R.data(pages);
	}

	/**
	 * 新增或修改 宿舍卫生检查周次表
	 */
	@ApiLog("新增或修改 宿舍卫生检查周次表")
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入inspectionWeek")
	public R submit(@Valid @RequestBody InspectionWeek inspectionWeek) {
		// An entity without an id is inserted, and one with an id updates that row.
		return R.status(inspectionWeekService.saveOrUpdate(inspectionWeek));
	}


	/**
	 * 删除 宿舍卫生检查周次表
	 */
	@ApiLog("删除 宿舍卫生检查周次表")
	@PostMapping("/remove")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// deleteByIds returns an R itself, so its status and message reach the client unchanged.
		return inspectionWeekService.deleteByIds(Func.toLongList(ids));
	}

	/**
	 * 卫生检查结果导入
	 */
	@ApiLog("卫生检查结果导入")
	@PostMapping("/importExcel")
	@ApiOperationSupport(order = 10)
	@ApiOperation(value = "卫生检查结果导入", notes = "")
	public R importExcel1(@RequestParam(value = "file") MultipartFile file) {
		// The user is read here and passed into the listener's constructor, along with the service
		// and both clients.
		BladeUser user = SecureUtil.getUser();
		// A new listener is created for each upload, so separate imports share no listener state.
		InspectionWeekTemplateReadListener listener = new InspectionWeekTemplateReadListener(user, this.inspectionWeekService, this.roomsClient, this.schoolCalendarClient);
		// The template object describes the sheet layout, and the R from importExcel is returned
		// as the response.
		return ExcelImportUtils.importExcel(file, listener, new InspectionWeekImportTemplate());
	}

}
