/*
 * Exposes REST endpoints under /studentnobed that read, page, save and remove StudentNoBed
 * records, plus a check-in endpoint that creates a Studentbed assignment. Detail, update and
 * submit look a record up by studentId, not by primary key, before acting, so one record per
 * student is expected. Check-in first counts the student's existing Studentbed rows and calls the
 * bed service only when there are none. The two injected services are the only state, and each
 * request is handled on its own.
 */
package com.drarara.dormStay.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormStay.entity.StudentNoBed;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.service.IStudentNoBedService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.vo.StudentNoBedVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import javax.validation.Valid;

import lombok.AllArgsConstructor;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@AllArgsConstructor
@RequestMapping("/studentnobed")
@Api(value = "", tags = "接口")
public class StudentNoBedController extends BladeController {

	/**
	 * Both services are injected through the Lombok-generated all-args constructor; this one
	 * handles the no-bed records.
	 */
	private IStudentNoBedService studentNoBedService;
	/**
	 * Used only by checkIn, both to count existing bed rows and to perform the check-in itself.
	 */
	private IStudentbedService studentbedService;

	/**
	 * 详情
	 */
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入studentNoBed")
	public R<StudentNoBed> detail(StudentNoBed studentNoBed) {
		// Matches on studentId only; when no row matches, the response data is null, and
		// MyBatis-Plus getOne throws if more than one row matches.
		StudentNoBed detail = studentNoBedService.getOne(Wrappers.<StudentNoBed>lambdaQuery().eq(StudentNoBed::getStudentId,studentNoBed.getStudentId()));
		return R.data(detail);
	}

	/**
	 * 分页
	 */
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入studentNoBed")
	public R<IPage<StudentNoBed>> list(StudentNoBed studentNoBed, Query query) {
		// Condition.getQueryWrapper turns the non-null fields of the bound entity into equality
		// conditions, and Condition.getPage reads the current page and size from the query, so
		// current=2 with size=10 returns rows 11 to 20.
		IPage<StudentNoBed> pages = studentNoBedService.page(Condition.getPage(query), Condition.getQueryWrapper(studentNoBed));
		return R.data(pages);
	}

	/**
	 * 自定义分页
	 */
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入studentNoBed")
	public R<IPage<StudentNoBedVO>> page(StudentNoBedVO studentNoBed, Query query) {
		// Passes the VO filter as it is to the service's own paged query instead of building a
		// wrapper here.
		IPage<StudentNoBedVO> pages = studentNoBedService.selectStudentNoBedPage(Condition.getPage(query), studentNoBed);
		return R.data(pages);
	}

	/**
	 * 新增
	 */
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增", notes = "传入studentNoBed")
	public R save(@Valid @RequestBody StudentNoBed studentNoBed) {
		return R.status(studentNoBedService.save(studentNoBed));
	}

	/**
	 * 修改
	 */
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改", notes = "传入studentNoBed")
	public R update(@Valid @RequestBody StudentNoBed studentNoBed) {
		// The existing record is found by studentId, not by the primary key carried in the body.
		StudentNoBed noBed = studentNoBedService.getOne(Wrappers.<StudentNoBed>lambdaQuery().eq(StudentNoBed::getStudentId,studentNoBed.getStudentId()));
		if (noBed == null){
			noBed = new StudentNoBed();
			noBed.setStudentId(studentNoBed.getStudentId());
			noBed.setNobedReason(studentNoBed.getNobedReason());
			return R.status(studentNoBedService.save(studentNoBed));
		}
		return R.status(studentNoBedService.updateById(studentNoBed));
	}

	/**
	 * 新增或修改
	 */
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入studentNoBed")
	public R submit(@Valid @RequestBody StudentNoBed studentNoBed) {
		// Upsert keyed by studentId: a missing record is inserted from the whole body, while an
		// existing one keeps its own id and other fields and only takes the new nobedReason.
		StudentNoBed noBed = studentNoBedService.getOne(Wrappers.<StudentNoBed>lambdaQuery().eq(StudentNoBed::getStudentId,studentNoBed.getStudentId()));
		if (noBed == null){
			studentNoBedService.save(studentNoBed);
		}else {
			noBed.setNobedReason(studentNoBed.getNobedReason());
			studentNoBedService.updateById(noBed);
		}
		// The response reports success whatever save or updateById returned.
		return R.status(true);
	}

	/**
	 * 删除
	 */
	@PostMapping("/remove")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// Func.toLongList splits the comma-separated ids, so "3,7" removes the rows with primary
		// keys 3 and 7.
		return R.status(studentNoBedService.removeByIds(Func.toLongList(ids)));
	}

	/**
	 * Assigns a bed to a student: the ids and times arrive as request parameters, the acting user
	 * comes from the current security context, and the response is whatever R the service builds.
	 */
	@ApiLog("学生入住")
	@PostMapping("/checkIn")
	@ApiOperationSupport(order = 10)
    @ApiOperation(value = "学生入住", notes = "")
	public R checkIn(@RequestParam  String studentId, @RequestParam  String bedId, @RequestParam String realTime,
		@RequestParam String checkinType) {
		// 学生已有住宿信息时不允许再次入住
		if (this.studentbedService.count(new LambdaQueryWrapper<Studentbed>()
			.eq(Studentbed::getStudentId, studentId)) > 0){
			// A student who already has any Studentbed row, for any bed, cannot be checked in
			// again through this endpoint.
			return R.fail("您所指定的学生已有住宿信息，请确认！");
		}
		// Long.valueOf throws NumberFormatException for a non-numeric studentId or bedId; realTime
		// and checkinType are passed on unparsed.
		return this.studentbedService.checkIn(Long.valueOf(studentId),Long.valueOf(bedId),"0", SecureUtil.getUser(),null,realTime,checkinType);
	}

}
