/*
 * Serves the mobile dormitory collection endpoints: a student reads and submits their own entry,
 * and a counsellor lists, views, confirms, edits and checks bed choices for students. Every method
 * makes a single call to IStudentCollectService. Most return the service's R unchanged, while
 * teacherTree, areaSexTree and bedSexTree wrap a plain result in R.data. With @ApiCrypto on the
 * class, the parameters marked @ApiDecryptAes arrive AES-encrypted and are decrypted before the
 * method receives them.
 */
package com.drarara.dormStay.api;

import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormStay.dto.StudentCollectDTO;
import com.drarara.dormStay.entity.StudentCollect;
import com.drarara.dormStay.service.IStudentCollectService;
import com.drarara.dormStay.vo.StudentCollectVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.validation.Valid;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.api.crypto.annotation.crypto.ApiCrypto;
import org.springblade.core.api.crypto.annotation.decrypt.ApiDecryptAes;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 住宿采集移动端接口
 */
@RestController
@ApiCrypto
@RequestMapping("/v1/api/dorm/collect")
@Api(value = "住宿采集移动端接口", tags = "app 住宿采集移动端接口")
@AllArgsConstructor
public class ApiStudentCollectController {
	private static final Logger log = LoggerFactory.getLogger(ApiStudentCollectController.class);

	/**
	 * The only dependency, set by the Lombok constructor; no endpoint here holds state of its own.
	 */
	private IStudentCollectService studentCollectService;

	@ApiLog(value = "获取指定学生采集信息")
	@GetMapping(value = "/getMyCollectInfo")
	@ApiOperationSupport(
		order = 1
	)
	@ApiOperation(
		value = "获取指定学生采集信息",
		notes = ""
	)
	public R getMyCollectInfo() {
		// No user id is passed in, so the service alone decides whose entry is returned.
		return studentCollectService.getMyCollectInfo();
	}

	@ApiLog(value = "学生住宿信息登记")
	@PostMapping(value = "/saveStudentCollect")
	@ApiOperationSupport(
		order = 2
	)
	@ApiOperation(
		value = "学生住宿信息登记",
		notes = ""
	)
	public R saveStudentCollect(@Valid @RequestBody StudentCollectVO collect) {
		// @Valid checks the bean constraints on StudentCollectVO first; a violation rejects the
		// request before the service is called.
		return studentCollectService.saveStudentCollect(collect);
	}

	@ApiLog(value = "辅导员住宿采集查询列表")
	@GetMapping(value = "/queryStudentCollectList")
	@ApiOperationSupport(
		order = 3
	)
	@ApiOperation(
		value = "辅导员住宿采集查询列表",
		notes = ""
	)
	public R queryStudentCollectList(StudentCollectDTO studentCollectDTO) {
		// A GET without @RequestBody, so the DTO is filled from query parameters.
		return studentCollectService.queryStudentCollectList(studentCollectDTO);
	}

	@ApiLog(value = "辅导员批量确认住宿采集信息")
	@GetMapping(value = "/batchConfirmStudentCollect")
	@ApiOperationSupport(
		order = 4
	)
	@ApiOperation(
		value = "辅导员批量确认住宿采集信息",
		notes = ""
	)
	public R batchConfirmStudentCollect(@ApiDecryptAes String studentIds) {
		// studentIds is one encrypted string that is decrypted and passed on whole; the controller
		// does not split it.
		return studentCollectService.batchConfirmStudentCollect(studentIds);
	}

	@ApiLog(value = "辅导员获取指定学生采集信息")
	@GetMapping(value = "/queryStudentCollect")
	@ApiOperationSupport(
		order = 5
	)
	@ApiOperation(
		value = "辅导员获取指定学生采集信息",
		notes = ""
	)
	public R queryStudentCollect(@ApiDecryptAes String id) {
		return studentCollectService.queryStudentCollect(id);
	}

	@ApiLog(value = "辅导员确认住宿采集信息")
	@GetMapping(value = "/confirmStudentCollect")
	@ApiOperationSupport(
		order = 6
	)
	@ApiOperation(
		value = "辅导员确认住宿采集信息",
		notes = ""
	)
	public R confirmStudentCollect(@ApiDecryptAes String studentId) {
		// Confirms a single student through a GET request, the same way the batch form above does.
		return studentCollectService.confirmStudentCollect(studentId);
	}

	@ApiLog(value = "检测床位是否已经被选择")
	@PostMapping(value = "/checkStudentCollect")
	@ApiOperationSupport(
		order = 7
	)
	@ApiOperation(
		value = "检测床位是否已经被选择",
		notes = ""
	)
	public R checkStudentCollect(@Valid @RequestBody StudentCollect collect) {
		// Only studentId and bedId of the posted entity are used, each turned into text with
		// String.valueOf before the check.
		return studentCollectService.checkStudentCollect(String.valueOf(collect.getStudentId()),String.valueOf(collect.getBedId()));
	}

	@ApiLog(value = "辅导员修改学生住宿采集信息")
	@PostMapping(value = "/editStudentCollect")
	@ApiOperationSupport(
		order = 8
	)
	@ApiOperation(
		value = "辅导员修改学生住宿采集信息",
		notes = ""
	)
	public R edutStudentCollect(@Valid @RequestBody StudentCollect collect) {
		// Same two fields as the bed check above, sent to editStudentCollect; any other fields in
		// the body are ignored.
		return studentCollectService.editStudentCollect(String.valueOf(collect.getStudentId()), String.valueOf(collect.getBedId()));
	}
	@ApiLog(value = "获取辅导员所属学生选择宿管床位树形结构")
	@GetMapping(value = "/teacherTree")
	@ApiOperationSupport(
		order = 9
	)
	@ApiOperation(
		value = "获取辅导员所属学生选择宿管床位树形结构",
		notes = ""
	)
	public R teacherTree() {
		return R.data(studentCollectService.teacherTree());
	}


	@ApiLog(value = "住宿采集列表 - 辅导员端")
	@PostMapping(value = "/getCollectList")
	@ApiOperationSupport(
		order = 10
	)
	@ApiOperation(
		value = "住宿采集列表 - 辅导员端",
		notes = ""
	)
	public R getCollectList(StudentCollectDTO studentCollectDTO) {
		// Mapped as POST but without @RequestBody, so the DTO is filled from request parameters or
		// form fields, not from a JSON body.
		return studentCollectService.getCollectList(studentCollectDTO);
	}


	@ApiLog(value = "根据性别获取区域树")
	@GetMapping(value = "/areaSexTree")
	@ApiOperationSupport(
		order = 12
	)
	@ApiOperation(
		value = "根据性别获取区域树",
		notes = "根据性别获取区域树"
	)
	public R areaSexTree(String sex) {
		// sex is passed through unchecked, so a missing parameter reaches queryAreasTree as null.
		return R.data(studentCollectService.queryAreasTree(sex));
	}

	@ApiLog(value = "根据区域性别获取床位树")
	@GetMapping(value = "/bedSexTree")
	@ApiOperationSupport(
		order = 19
	)
	@ApiOperation(
		value = "根据区域性别获取床位树",
		notes = "根据区域性别获取床位树"
	)
	public R bedSexTree(Long areaId,String sex) {
		// areaId and sex are both optional request parameters, so either can reach the service as
		// null when omitted.
		return R.data(studentCollectService.bedSexTree(areaId,sex));
	}
}
