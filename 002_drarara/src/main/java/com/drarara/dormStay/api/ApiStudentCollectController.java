/*
 * Exposes the mobile endpoints under /v1/api/dorm/collect for dorm-stay information collection: a
 * student reads and submits their own record, and a counselor lists, views, confirms, edits and
 * bed-checks records, plus area and bed trees filtered by sex. Every handler passes its arguments
 * to the one injected IStudentCollectService and returns the service's answer. Most handlers
 * return the service's R unchanged, while teacherTree, areaSexTree and bedSexTree wrap the service
 * result with R.data. checkStudentCollect is the only handler with its own check before
 * delegating.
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
 * 学生宿舍信息采集统计表controller
 **/
@RestController
@ApiCrypto
@RequestMapping("/v1/api/dorm/collect")
@Api(value = "住宿采集移动端接口", tags = "app 住宿采集移动端接口")
@AllArgsConstructor
public class ApiStudentCollectController {

	private static final Logger log = LoggerFactory.getLogger(ApiStudentCollectController.class);

	/**
	 * Filled through the Lombok-generated all-arguments constructor; it is the single collaborator
	 * behind every endpoint here.
	 */
	private IStudentCollectService studentCollectService;

	/**
	 * 获取当前登录学生的采集信息
	 */
	@ApiLog(value = "获取指定学生采集信息")
	@GetMapping("/getMyCollectInfo")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "获取指定学生采集信息", notes = "")
	public R getMyCollectInfo() {
		// No id is sent, so the service itself decides whose record to return.
		return studentCollectService.getMyCollectInfo();
	}

	@ApiLog(value = "学生住宿信息登记")
	@PostMapping("/saveStudentCollect")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "学生住宿信息登记", notes = "")
	public R saveStudentCollect(@Valid @RequestBody StudentCollectVO collect){
		// @Valid makes Spring reject a body that breaks StudentCollectVO's bean-validation
		// constraints before this call is reached.
		return studentCollectService.saveStudentCollect(collect);
	}

	@ApiLog(value = "辅导员住宿采集查询列表")
	@GetMapping("/queryStudentCollectList")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "辅导员住宿采集查询列表", notes = "")
	public R queryStudentCollectList(StudentCollectDTO studentCollectDTO){
		// Without @RequestBody the DTO is bound from query parameters, while getCollectList binds
		// the same DTO type from a JSON body.
		return studentCollectService.queryStudentCollectList(studentCollectDTO);
	}

	@ApiLog(value = "辅导员批量确认住宿采集信息")
	@GetMapping("/batchConfirmStudentCollect")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "辅导员批量确认住宿采集信息", notes = "")
	public R batchConfirmStudentCollect(@ApiDecryptAes String studentIds) {
		// The whole studentIds text, after @ApiDecryptAes handling, goes to the service as one
		// string, so any splitting into separate ids happens there.
		return studentCollectService.batchConfirmStudentCollect(studentIds);
	}

	@ApiLog(value = "辅导员获取指定学生采集信息")
	@GetMapping("/queryStudentCollect")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "辅导员获取指定学生采集信息", notes = "")
	public R queryStudentCollect(@ApiDecryptAes String id) {
		// The id is received through @ApiDecryptAes rather than read directly as plain query text.
		return studentCollectService.queryStudentCollect(id);
	}

	@ApiLog(value = "辅导员确认住宿采集信息")
	@GetMapping("/confirmStudentCollect")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "辅导员确认住宿采集信息", notes = "")
	public R confirmStudentCollect(@ApiDecryptAes String studentId) {
		return studentCollectService.confirmStudentCollect(studentId);
	}

	@ApiLog(value = "检测床位是否已经被选择")
	@PostMapping("/checkStudentCollect")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "检测床位是否已经被选择", notes = "")
	public R checkStudentCollect(@Valid @RequestBody StudentCollect collect){
		// Only a missing bed is rejected here, with a failure R and no service call; a missing
		// student id is not checked.
		if(collect!=null && null==collect.getBedId()){
			return R.fail("床位未选择");
		}
		// Both ids are turned into text with String.valueOf before the service sees them, so the
		// service works with strings, not numbers.
		return  studentCollectService.checkStudentCollect(String.valueOf(collect.getStudentId()),String.valueOf(collect.getBedId()));
	}

	@ApiLog(value = "辅导员修改学生住宿采集信息")
	@PostMapping("/editStudentCollect")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "辅导员修改学生住宿采集信息", notes = "")
	public R edutStudentCollect(@Valid @RequestBody StudentCollect collect){
		// Unlike checkStudentCollect, no bed pre-check runs here; both ids are converted with
		// String.valueOf and handed straight to the service.
		return  studentCollectService.editStudentCollect(String.valueOf(collect.getStudentId()),String.valueOf(collect.getBedId()));
	}

	@ApiLog(value = "获取辅导员所属学生选择宿管床位树形结构")
	@GetMapping("/teacherTree")
	@ApiOperationSupport(order = 9)
	@ApiOperation(value = "获取辅导员所属学生选择宿管床位树形结构", notes = "")
	public R teacherTree(){
		// The service returns bare data, and R.data wraps it in a success response.
		return R.data(studentCollectService.teacherTree());
	}

	@ApiLog(value = "住宿采集列表 - 辅导员端")
	@PostMapping("/getCollectList")
	@ApiOperationSupport(order = 10)
	@ApiOperation(value = "住宿采集列表 - 辅导员端", notes = "")
	public R getCollectList(@RequestBody StudentCollectDTO studentCollectDTO) {
		return studentCollectService.getCollectList(studentCollectDTO);
	}


	@ApiLog(value = "根据性别获取区域树")
	@GetMapping(value = "/areaSexTree")
	@ApiOperationSupport(order = 12)
	@ApiOperation(value = "根据性别获取区域树", notes = "根据性别获取区域树")
	public R areaSexTree(String sex) {
		// sex is an optional query parameter, so it is null when the caller leaves it out.
		return R.data(studentCollectService.queryAreasTree(sex));
	}

	@ApiLog(value = "根据区域性别获取床位树")
	@GetMapping("/bedSexTree")
	@ApiOperationSupport(order = 19)
	@ApiOperation(value = "根据区域性别获取床位树", notes = "根据区域性别获取床位树")
	public R bedSexTree(Long areaId, String sex) {
		// Both filters are optional query parameters; areaId is a Long, so an absent value arrives
		// as null rather than zero.
		return R.data(studentCollectService.bedSexTree(areaId, sex));
	}

}
