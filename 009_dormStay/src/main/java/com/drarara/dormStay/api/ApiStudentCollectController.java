/*
 * Serves the mobile endpoints for collecting dormitory information. Students read their own record
 * and register a chosen bed, while counsellors list, view, confirm, batch-confirm and edit
 * students' records and fetch a bed tree to choose from. Every handler hands its work directly to
 * IStudentCollectService. Most return the service's response as it is, and teacherTree wraps the
 * service result with R.data. Handlers that take a StudentCollect body validate it with @Valid and
 * convert its ids with String.valueOf before passing them on.
 */
package com.drarara.dormStay.api;

import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormStay.dto.StudentCollectDTO;
import com.drarara.dormStay.entity.StudentCollect;
import com.drarara.dormStay.service.IStudentCollectService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.validation.Valid;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 功能描述：住宿采集移动端接口
 */
@RestController
@AllArgsConstructor
@RequestMapping("/v1/api/dorm/collect")
@Api(value = "住宿采集移动端接口", tags = "app 住宿采集移动端接口")
public class ApiStudentCollectController {

	private static final Logger log = LoggerFactory.getLogger(ApiStudentCollectController.class);

	/**
	 * The only collaborator, filled through the constructor that Lombok generates.
	 */
	private IStudentCollectService studentCollectService;

	@ApiLog("获取指定学生采集信息")
	@GetMapping("/getMyCollectInfo")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "获取指定学生采集信息", notes = "")
	public R getMyCollectInfo() {
		// Takes no parameters, so the request gives no student to choose; the record returned is
		// decided inside the service.
		return studentCollectService.getMyCollectInfo();
	}

	@ApiLog("学生住宿信息登记")
	@PostMapping("/saveStudentCollect")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "学生住宿信息登记", notes = "")
	public R saveStudentCollect(@Valid @RequestBody StudentCollect studentCollect) {
		// Only the bed id and the collect reason are passed on; any other fields in the body are
		// not used here.
		return studentCollectService.saveStudentCollect(String.valueOf(studentCollect.getBedId()), studentCollect.getCollectReason());
	}

	@ApiLog("辅导员住宿采集查询列表")
	@GetMapping("/queryStudentCollectList")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "辅导员住宿采集查询列表", notes = "")
	public R queryStudentCollectList(StudentCollectDTO studentCollect) {
		// Spring binds query parameters onto the DTO fields by name.
		return studentCollectService.queryStudentCollectList(studentCollect);
	}

	@ApiLog("辅导员批量确认住宿采集信息")
	@GetMapping("/batchConfirmStudentCollect")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "辅导员批量确认住宿采集信息", notes = "")
	public R batchConfirmStudentCollect(String studentIds) {
		// The ids arrive as one request parameter and are passed on as a single string, unparsed;
		// this confirm action is mapped to GET.
		return studentCollectService.batchConfirmStudentCollect(studentIds);
	}

	@ApiLog("辅导员获取指定学生采集信息")
	@GetMapping("/queryStudentCollect")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "辅导员获取指定学生采集信息", notes = "")
	public R queryStudentCollect(String id) {
		return studentCollectService.queryStudentCollect(id);
	}

	@ApiLog("辅导员确认住宿采集信息")
	@PostMapping("/confirmStudentCollect")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "辅导员确认住宿采集信息", notes = "")
	public R confirmStudentCollect(String studentId) {
		// Confirms one student, identified by a request parameter rather than a JSON body.
		return studentCollectService.confirmStudentCollect(studentId);
	}

	@ApiLog("检测床位是否已经被选择")
	@PostMapping("/checkStudentCollect")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "检测床位是否已经被选择", notes = "")
	public R checkStudentCollect(@Valid @RequestBody StudentCollect studentCollect) {
		// Unlike saveStudentCollect, both the student id and the bed id are forwarded, so the
		// service can check the bed for that student.
		return studentCollectService.checkStudentCollect(String.valueOf(studentCollect.getStudentId()), String.valueOf(studentCollect.getBedId()));
	}

	@ApiLog("辅导员修改学生住宿采集信息")
	@PostMapping("/editStudentCollect")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "辅导员修改学生住宿采集信息", notes = "")
	public R edutStudentCollect(@Valid @RequestBody StudentCollect studentCollect) {
		// Takes the same two ids as the check endpoint but calls the service's edit operation.
		return studentCollectService.editStudentCollect(String.valueOf(studentCollect.getStudentId()), String.valueOf(studentCollect.getBedId()));
	}

	@ApiLog("获取辅导员所属学生选择宿管床位树形结构")
	@GetMapping("/teacherTree")
	@ApiOperationSupport(order = 9)
	@ApiOperation(value = "获取辅导员所属学生选择宿管床位树形结构", notes = "")
	public R teacherTree() {
		return R.data(studentCollectService.teacherTree());
	}

	@ApiLog("住宿采集列表 - 辅导员端")
	@GetMapping("/getCollectList")
	@ApiOperationSupport(order = 10)
	@ApiOperation(value = "住宿采集列表 - 辅导员端", notes = "")
	public R getCollectList(StudentCollectDTO studentCollect) {
		// Accepts the same DTO as queryStudentCollectList but calls a separate service listing
		// method.
		return studentCollectService.getCollectList(studentCollect);
	}

}
