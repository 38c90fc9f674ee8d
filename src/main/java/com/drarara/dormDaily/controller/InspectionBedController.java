/*
 * REST endpoints under /inspectionbed for reading and writing bed hygiene-inspection records, plus
 * a per-student list. Reads build MyBatis-Plus conditions from the bound request object, and most
 * responses are converted to view objects through InspectionBedWrapper. The custom page and the
 * student list are the exceptions, since the service already returns the final shape for them.
 * Writes return R.status, which turns the service's boolean into a success or failure response.
 * Every endpoint sits under the class-level PreAuth check.
 */
package com.drarara.dormDaily.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormDaily.entity.InspectionBed;
import com.drarara.dormDaily.service.IInspectionBedService;
import com.drarara.dormDaily.vo.InspectionBedVO;
import com.drarara.dormDaily.wrapper.InspectionBedWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;
import java.util.Map;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.annotation.PreAuth;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 床位卫生检查 控制器
 *
 */
@RestController
@AllArgsConstructor
@RequestMapping("/inspectionbed")
@Api(value = "床位卫生检查", tags = "床位卫生检查")
@PreAuth("permissionAll()")
public class InspectionBedController extends BladeController {

	/**
	 * Not final, yet Lombok's all-args constructor still includes it, so it is injected through
	 * the constructor.
	 */
	private IInspectionBedService inspectionBedService;

	/**
	 * 床位卫生检查 详情
	 */
	@ApiLog("床位卫生检查详情")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "床位卫生检查详情", notes = "传入inspectionBed")
	public R<InspectionBedVO> detail(InspectionBed inspectionBed) {
		// Each non-null field of the bound entity becomes an equality condition. MyBatis-Plus
		// getOne fails when more than one row matches, so callers should pass a key that
		// identifies a single record.
		InspectionBed detail = inspectionBedService.getOne(Condition.getQueryWrapper(inspectionBed));
		return R.data(InspectionBedWrapper.build().entityVO(detail));
	}

	/**
	 * 床位卫生检查 分页
	 */
	@ApiLog("床位卫生检查分页")
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "床位卫生检查分页", notes = "传入inspectionBed")
	public R<IPage<InspectionBedVO>> list(InspectionBed inspectionBed, Query query) {
		// The same entity-based conditions as detail, but paged. pageVO keeps the paging totals
		// while converting each record.
		IPage<InspectionBed> pages = inspectionBedService.page(Condition.getPage(query), Condition.getQueryWrapper(inspectionBed));
		return R.data(InspectionBedWrapper.build().pageVO(pages));
	}


	/**
	 * 床位卫生检查 自定义分页
	 */
    @ApiLog("床位卫生检查分页")
	@GetMapping("/page")
    @ApiOperationSupport(order = 3)
	@ApiOperation(value = "床位卫生检查分页", notes = "传入inspectionBed")
	public R<IPage<InspectionBedVO>> page(InspectionBedVO inspectionBed, Query query) {
		// Filtering here is decided by the service's own query rather than the generic entity
		// conditions. Its results are already VOs, so the wrapper is skipped.
		IPage<InspectionBedVO> pages = inspectionBedService.selectInspectionBedPage(Condition.getPage(query), inspectionBed);
		return R.data(pages);
	}

	/**
	 * 床位卫生检查 新增
	 */
    @ApiLog("新增床位卫生检查")
	@PostMapping("/save")
    @ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增床位卫生检查", notes = "传入inspectionBed")
	public R save(@Valid @RequestBody InspectionBed inspectionBed) {
		// @Valid runs bean validation before the service is reached, so an invalid body is
		// rejected without saving.
		return R.status(inspectionBedService.save(inspectionBed));
	}

	/**
	 * 床位卫生检查 修改
	 */
    @ApiLog("修改床位卫生检查")
	@PostMapping("/update")
    @ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改床位卫生检查", notes = "传入inspectionBed")
	public R update(@Valid @RequestBody InspectionBed inspectionBed) {
		// updateById locates the row by the entity's primary key, so a body without an id updates
		// nothing and reports failure.
		return R.status(inspectionBedService.updateById(inspectionBed));
	}

	/**
	 * 床位卫生检查 新增或修改
	 */
	@ApiLog("新增或修改床位卫生检查")
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改床位卫生检查", notes = "传入inspectionBed")
	public R submit(@Valid @RequestBody InspectionBed inspectionBed) {
		// MyBatis-Plus inserts when the id is null or matches no row, and updates otherwise.
		return R.status(inspectionBedService.saveOrUpdate(inspectionBed));
	}

	/**
	 * 床位卫生检查 删除
	 */
    @ApiLog("逻辑删除床位卫生检查")
	@PostMapping("/remove")
    @ApiOperationSupport(order = 7)
	@ApiOperation(value = "逻辑删除床位卫生检查", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// ids is a comma-separated string, so "3,7" becomes [3, 7] before removal.
		return R.status(inspectionBedService.removeByIds(Func.toLongList(ids)));
	}

	@ApiLog("床位卫生检查 列表")
	@GetMapping("/getStudentInspectionList")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "床位卫生检查 列表", notes = "传入inspectionBed")
	public R<List<Map<String, String>>> getStudentInspectionList(@RequestParam("studentId") Long studentId) {
		// studentId is required. Each map in the result is one inspection row with string values,
		// shaped by the service.
		List<Map<String, String>> studentInspectionList = inspectionBedService.getStudentInspectionList(studentId);
		return R.data(studentInspectionList);
	}

}
