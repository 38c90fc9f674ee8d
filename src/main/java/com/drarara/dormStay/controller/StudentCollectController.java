/*
 * Exposes REST endpoints under /studentcollect for collected student accommodation records. The
 * standard reads and writes each map onto one IStudentCollectService call, with results wrapped in
 * R. The two extra actions, changing a chosen bed and confirming collected records, pass raw
 * string parameters to service methods that do all the work. The detail, list and page reads are
 * guarded by PreAuth with permissionAll().
 */
package com.drarara.dormStay.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormStay.entity.StudentCollect;
import com.drarara.dormStay.service.IStudentCollectService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.vo.StudentCollectVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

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
 *  控制器
 *
 */
@RestController
@AllArgsConstructor
@RequestMapping("/studentcollect")
@Api(value = "住宿信息采集", tags = "接口")
public class StudentCollectController extends BladeController {

	/**
	 * Injected by the Lombok-generated constructor, together with studentbedService.
	 */
	private IStudentCollectService studentCollectService;

	private IStudentbedService studentbedService;

	/**
	 * 详情
	 */
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入studentCollect")
	@PreAuth("permissionAll()")
	public R<StudentCollect> detail(StudentCollect studentCollect) {
		// Equality on the non-null fields of the bound object selects the row. getOne throws when
		// several rows match, and the entity is returned without conversion to a view object.
		StudentCollect detail = studentCollectService.getOne(Condition.getQueryWrapper(studentCollect));
		return R.data(detail);
	}

	/**
	 * 分页
	 */
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入studentCollect")
	@PreAuth("permissionAll()")
	public R<IPage<StudentCollect>> list(StudentCollect studentCollect, Query query) {
		// Entities are returned unconverted. The filter is equality on the entity's non-null
		// fields, paged by the Query parameters.
		IPage<StudentCollect> pages = studentCollectService.page(Condition.getPage(query), Condition.getQueryWrapper(studentCollect));
		return R.data(pages);
	}


	/**
	 * 自定义分页
	 */
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入studentCollect")
	@PreAuth("permissionAll()")
	public R<IPage<StudentCollectVO>> page(StudentCollectVO studentCollect, Query query) {
		// Filtering and the view-object mapping are left to the service's custom page query.
		IPage<StudentCollectVO> pages = studentCollectService.selectStudentCollectPage(Condition.getPage(query), studentCollect);
		return R.data(pages);
	}

	/**
	 * 新增
	 */
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增", notes = "传入studentCollect")
	public R save(@Valid @RequestBody StudentCollect studentCollect) {
		return R.status(studentCollectService.save(studentCollect));
	}

	/**
	 * 修改
	 */
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改", notes = "传入studentCollect")
	public R update(@Valid @RequestBody StudentCollect studentCollect) {
		return R.status(studentCollectService.updateById(studentCollect));
	}

	/**
	 * 新增或修改
	 */
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入studentCollect")
	public R submit(@Valid @RequestBody StudentCollect studentCollect) {
		// saveOrUpdate inserts when the id is null or matches no row, and otherwise updates by id.
		return R.status(studentCollectService.saveOrUpdate(studentCollect));
	}

	/**
	 * 删除
	 */
	@PostMapping("/remove")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// ids is a comma-separated string, e.g. "4,9", turned into Long ids for the batch delete.
		return R.status(studentCollectService.removeByIds(Func.toLongList(ids)));
	}


	/**
	 * 修改选择床位
	 */
	@ApiLog("修改选择床位")
	@PostMapping("/edit")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "修改选择床位", notes = "")
	public R edit(@ApiParam(value = "学生Id", required = true) @RequestParam String studentId, @ApiParam(value = "床位", required = true) @RequestParam String bedId) {
		// Both ids stay strings here. Parsing and checks happen in editStudentCollect, whose R is
		// returned as is, failure messages included.
		return studentCollectService.editStudentCollect(studentId,bedId);
	}

	/**
	 * 住宿收集确认
	 */
	@ApiLog("住宿收集确认")
	@PostMapping("/collectSave")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "确认", notes = "传入ids")
	public R collectSave(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {

		// The raw ids string goes to batchSave unparsed, unlike remove, which converts it with
		// Func.toLongList. The returned boolean becomes the response status.
		return R.status(studentCollectService.batchSave(ids));
	}


}
