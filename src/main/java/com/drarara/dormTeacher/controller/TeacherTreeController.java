/*
 * Exposes the teacher hierarchy records under /teachertree, and each call is logged through
 * @ApiLog. The read endpoints bind request parameters to a TeacherTree or TeacherTreeVO that acts
 * as the filter, and they query through ITeacherTreeService. Detail and list convert entities to
 * view objects with TeacherTreeWrapper, while the paged endpoint gets view objects straight from
 * the service. Submit and remove return the service's own R, so the success and failure messages
 * for writes are decided there, not here.
 */
package com.drarara.dormTeacher.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormTeacher.entity.TeacherTree;
import com.drarara.dormTeacher.service.ITeacherTreeService;
import com.drarara.dormTeacher.vo.TeacherTreeVO;
import com.drarara.dormTeacher.wrapper.TeacherTreeWrapper;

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
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 老师层级表 控制器
 *
 */
@RestController
@AllArgsConstructor
@RequestMapping("/teachertree")
@Api(value = "老师层级表", tags = "老师层级表接口")
public class TeacherTreeController extends BladeController {

	/**
	 * Set once through the constructor that Lombok generates for final fields.
	 */
	private final ITeacherTreeService teacherTreeService;

	/**
	 * 详情
	 */
	@ApiLog("详情 老师层级表")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入teacherTree")
	public R<TeacherTreeVO> detail(TeacherTree teacherTree) {
		// Condition.getQueryWrapper builds the lookup conditions from the bound entity, and getOne
		// expects at most one matching row.
		TeacherTree detail = teacherTreeService.getOne(Condition.getQueryWrapper(teacherTree));
		return R.data(TeacherTreeWrapper.build().entityVO(detail));
	}

	/**
	 * 分页
	 */
	@ApiLog("分页 老师层级表")
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入teacherTree")
	public R<List<TeacherTreeVO>> list(TeacherTreeVO teacherTree) {
		// Returns the whole filtered list without paging. listNodeVO then converts the list, where
		// detail uses entityVO for a single record.
		List<TeacherTree> list = teacherTreeService.selectTeacherTreeList(teacherTree);
		return R.data(TeacherTreeWrapper.build().listNodeVO(list));
	}

	/**
	 * 自定义分页
	 */
	@ApiLog("自定义分页 老师层级表")
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入teacherTree")
	public R<IPage<TeacherTreeVO>> page(TeacherTreeVO teacherTree, Query query) {
		// Unlike list, no wrapper conversion is applied here, because the service already returns
		// TeacherTreeVO rows in the page.
		IPage<TeacherTreeVO> pages = teacherTreeService.selectTeacherTreePage(Condition.getPage(query), teacherTree);
		return R.data(pages);
	}

	/**
	 * 新增或修改
	 */
	@PostMapping("/submit")
	@ApiLog("新增或修改 老师层级表")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入teacherTree")
	public R submit(@Valid @RequestBody TeacherTree teacherTree) {
		// The service builds the whole response, so any rejection message comes from there.
		return teacherTreeService.submit(teacherTree);
	}

	/**
	 * 删除
	 */
	@ApiLog("删除 老师层级表")
	@PostMapping("/remove")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// As with submit, the service decides the response for the given ids string.
		return teacherTreeService.deleteById(ids);
	}

}
