/*
 * Serves the /studentnobed REST endpoints. Paging and the save, update, submit and remove
 * endpoints pass straight through to IStudentNoBedService, and their boolean or page results are
 * wrapped in the framework's R response. checkIn is the one endpoint with its own logic: it uses
 * IStudentbedService first to look for any bed record already held by the student, and only then
 * asks that service to perform the check-in.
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

/**
 * 没床位学生信息表 控制器
 */
@RestController
@AllArgsConstructor
@RequestMapping("/studentnobed")
@Api(value = "", tags = "接口")
public class StudentNoBedController extends BladeController {

	/**
	 * Backs the plain CRUD and paging endpoints of this controller.
	 */
	private IStudentNoBedService studentNoBedService;

	/**
	 * Used only by checkIn, both for the duplicate check and for the check-in itself.
	 */
	private IStudentbedService studentbedService;

	/**
	 * 详情
	 */
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入studentNoBed")
	public R<StudentNoBed> detail(StudentNoBed studentNoBed) {
		StudentNoBed detail = null;
		return R.data(detail);
	}

	/**
	 * 分页 没床位学生信息表
	 */
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入studentNoBed")
	public R<IPage<StudentNoBed>> list(StudentNoBed studentNoBed, Query query) {
		// Condition.getPage builds the page from the current/size values in query, and
		// Condition.getQueryWrapper turns the fields set on the bound entity into query
		// conditions.
		IPage<StudentNoBed> pages = studentNoBedService.page(Condition.getPage(query), Condition.getQueryWrapper(studentNoBed));
		return R.data(pages);
	}

	/**
	 * 自定义分页 没床位学生信息表
	 */
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入studentNoBed")
	public R<IPage<StudentNoBedVO>> page(StudentNoBedVO studentNoBed, Query query) {
		// Unlike list, the filtering here happens inside the service's selectStudentNoBedPage,
		// with the VO as the criteria object.
		IPage<StudentNoBedVO> pages = studentNoBedService.selectStudentNoBedPage(Condition.getPage(query), studentNoBed);
		return R.data(pages);
	}

	/**
	 * 新增 没床位学生信息表
	 */
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增", notes = "传入studentNoBed")
	public R save(@Valid @RequestBody StudentNoBed studentNoBed) {
		// R.status turns the service's boolean into a success or failure response.
		return R.status(studentNoBedService.save(studentNoBed));
	}

	/**
	 * 修改 没床位学生信息表
	 */
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改", notes = "传入studentNoBed")
	public R update(@Valid @RequestBody StudentNoBed studentNoBed) {
		// updateById needs the entity's id to be set, and only the row with that id is changed.
		return R.status(studentNoBedService.updateById(studentNoBed));
	}

	/**
	 * 新增或修改 没床位学生信息表
	 */
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入studentNoBed")
	public R submit(@Valid @RequestBody StudentNoBed studentNoBed) {
		// saveOrUpdate inserts when no id is set and otherwise updates by id.
		return R.status(studentNoBedService.saveOrUpdate(studentNoBed));
	}


	/**
	 * 删除 没床位学生信息表
	 */
	@PostMapping("/remove")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// Func.toLongList splits the comma-separated ids, so "3,7" becomes [3, 7] before the batch
		// delete.
		return R.status(studentNoBedService.removeByIds(Func.toLongList(ids)));
	}

	@ApiLog("学生入住")
	@PostMapping("/checkIn")
	@ApiOperationSupport(order = 10)
	@ApiOperation(value = "学生入住", notes = "")
	public R checkIn(@RequestParam String studentId,@RequestParam String bedId,@RequestParam String realTime,@RequestParam String checkinType) {
		// Counts the bed records whose studentId equals the request value.
		int stuCnt = studentbedService.count(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId,studentId));
		// Any existing record rejects the request, so a student is never given a second bed
		// through this endpoint.
		if(stuCnt>0){
			return R.fail("您所指定的学生已有住宿信息，请确认！");
		}else{
			// Long.valueOf throws NumberFormatException for a non-numeric studentId or bedId. The
			// fixed "0" and null arguments are passed along with the current user, realTime and
			// checkinType, and the service's R is returned unchanged.
			return studentbedService.checkIn(Long.valueOf(studentId),Long.valueOf(bedId),"0", SecureUtil.getUser(),null,realTime,checkinType);
		}
	}
	
}
