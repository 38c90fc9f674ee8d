/*
 * Exposes HTTP endpoints for records of students who have no dormitory bed, each record holding a
 * student id and a reason. Most endpoints pass straight to the no-bed service. detail, update and
 * submit first look the record up by student id, so a student is treated as having at most one
 * such record. checkIn is the one endpoint that touches bed assignments: it refuses a student who
 * already has a bed row and otherwise hands the move-in to the bed service along with the current
 * user.
 */
package com.drarara.dormStay.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormStay.entity.StudentNoBed;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.service.IStudentNoBedService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.vo.StudentNoBedVO;
import com.drarara.dormStay.vo.StudentbedVO;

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
@RequestMapping("/studentnobed")
@Api(value = "", tags = "接口")
@AllArgsConstructor
public class StudentNoBedController extends BladeController {

	/**
	 * Injected through the Lombok-generated constructor; the bed service is used only by checkIn.
	 */
	private IStudentNoBedService studentNoBedService;
	private IStudentbedService studentbedService;

	/**
	 * 详情
	 */
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入studentNoBed")
    public R<StudentNoBed> detail(StudentNoBed studentNoBed) {
		// Only the student id of the bound object is used as the filter, and any other request
		// fields are ignored.
		StudentNoBed bed = studentNoBedService.getOne(Wrappers.<StudentNoBed>lambdaQuery().eq(StudentNoBed::getStudentId, studentNoBed.getStudentId()));
		return R.data(bed);
	}
	
	/**
	 * 分页 
	 */
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入studentNoBed")
    public R<IPage<StudentNoBed>> list(StudentNoBed studentNoBed, Query query) {
		// Filters by the non-null fields bound onto the entity from the query string, paged by the
		// query's page number and size.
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
		// Unlike list, the filtering and any extra columns are decided by the service's own page
		// query, which receives the VO as its criteria.
		IPage<StudentNoBedVO> pages = studentNoBedService.selectStudentNoBedPage(Condition.getPage(query), studentNoBed);
		return R.data(pages);
	}

	@GetMapping("/checkinPage")
	@ApiOperation(value = "批量入住-分页", notes = "")
	public R<IPage<StudentNoBedVO>> checkinPage(StudentNoBedVO studentbed, Query query) {
		// The selection rules for the batch move-in list live in the service's selectCheckInPage,
		// not here.
		IPage<StudentNoBedVO> pages = studentNoBedService.selectCheckInPage(Condition.getPage(query), studentbed);
		return R.data(pages);
	}

	@PostMapping("/checkNoBedStus")
	@ApiOperation(value = "批量入住-所选学生数 ", notes = "")
	public R<Integer> checkNoBedStus(@Valid @RequestBody StudentbedVO vo){
		return R.data(studentNoBedService.checkNoBedStus(vo));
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
		// When no record exists for this student, the request body is inserted as a new row;
		// otherwise the update is applied by the id carried in the body, not by the id of the row
		// just found.
		StudentNoBed bed = studentNoBedService.getOne(Wrappers.<StudentNoBed>lambdaQuery().eq(StudentNoBed::getStudentId, studentNoBed.getStudentId()));
		if (bed == null) {
			bed = new StudentNoBed();
			bed.setStudentId(studentNoBed.getStudentId());
			bed.setNobedReason(studentNoBed.getNobedReason());
			return R.status(studentNoBedService.save(studentNoBed));
		} else {
			return R.status(studentNoBedService.updateById(studentNoBed));
		}
	}
	
	/**
	 * 新增或修改 
	 */
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入studentNoBed")
    public R submit(@Valid @RequestBody StudentNoBed studentNoBed) {
		// Upsert keyed on student id: a new student is inserted from the body, while an existing
		// row keeps its own id and other fields and takes only the new reason.
		StudentNoBed bed = studentNoBedService.getOne(Wrappers.<StudentNoBed>lambdaQuery().eq(StudentNoBed::getStudentId, studentNoBed.getStudentId()));
		if (bed == null) {
			studentNoBedService.save(studentNoBed);
		} else {
			bed.setNobedReason(studentNoBed.getNobedReason());
			studentNoBedService.updateById(bed);
		}
		// Reports success whatever save or updateById returned.
		return R.status(true);
	}
	
	/**
	 * 删除 
	 */
	@PostMapping("/remove")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "删除", notes = "传入ids")
    public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// ids is a comma-separated string, so "3,7" removes the rows with primary keys 3 and 7.
		return R.status(studentNoBedService.removeByIds(Func.toLongList(ids)));
	}

	@ApiLog("学生入住")
	@PostMapping("/checkIn")
	@ApiOperationSupport(order = 10)
	@ApiOperation(value = "学生入住",notes = "")
	public R checkIn(@RequestParam String studentId,
					 @RequestParam String bedId,
					 @RequestParam String realTime,
					 @RequestParam String checkinType,
					 @RequestParam String checkInReason) {
		//判断学生是否住在宿舍
		int count = studentbedService.count(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId,studentId));
		// Any existing bed row for the student rejects the request before the bed service is
		// called.
		if (count > 0){
			return R.fail("您所指定的学生已有住宿信息，请确认！");
		}
		// The ids are parsed only after the check, so a non-numeric studentId or bedId fails here
		// with NumberFormatException; the fixed "0", the current user and the null argument go to
		// the bed service unchanged.
		return studentbedService.checkIn(Long.valueOf(studentId), Long.valueOf(bedId), "0", SecureUtil.getUser(), null, realTime, checkinType, checkInReason);
	}


	@PostMapping("/updateNoStayReason")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "批量修改未住宿原因", notes = "")
	public R updateNoStayReason(@ApiParam(value = "主键集合", required = true) @RequestParam String ids, @ApiParam(value = "未住宿原因", required = true)@RequestParam String noStayReason){
		// The service builds the whole response itself, so its failure messages reach the caller
		// as they are.
		return studentNoBedService.updateNoStayReason(ids, noStayReason);
	}

}
