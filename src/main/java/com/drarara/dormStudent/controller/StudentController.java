/*
 * REST endpoints under /dormStudent for dorm student data: paged and keyword lookups, detail by
 * id, and triggers that rebuild the student table. Reads delegate to IStudentService with the page
 * built from the query parameters; the sync endpoint first runs the temp-table sync on
 * IStudentTempService and only calls the save step when that returns true. The two services are
 * injected through the Lombok all-args constructor.
 */
package com.drarara.dormStudent.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormStay.vo.QueryStudentVO;
import com.drarara.dormStudent.service.IStudentService;
import com.drarara.dormStudent.service.IStudentTempService;
import com.drarara.dormStudent.vo.DormStudentVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import lombok.AllArgsConstructor;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.annotation.PreAuth;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 宿管学生信息表（屏蔽学工） 控制器
 *
 */
@RestController
@AllArgsConstructor
@RequestMapping("/dormStudent")
@Api(value = "宿管学生信息表（屏蔽学工）", tags = "宿管学生信息表（屏蔽学工）接口")
public class StudentController extends BladeController {

	private final IStudentService studentService;
	private final IStudentTempService studentTempService;

	/**
	 * 宿管学生信息表（屏蔽学工） 分页
	 */
	@ApiLog("自定义分页 宿管学生信息表（屏蔽学工）")
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入student")
	@PreAuth("permissionAll()")
	public R<IPage<DormStudentVO>> page(DormStudentVO student, Query query) {
		// Condition.getPage turns the paging parameters in query into a page object; the student
		// argument is bound from request parameters and passed on as the filter.
		IPage<DormStudentVO> pages = studentService.selectStudentPage(Condition.getPage(query), student);
		return R.data(pages);
	}

	/**
	 * 刷新学生表信息
	 */
	@PostMapping("/syncDormStudent")
	@ApiOperationSupport(order = 13)
	@ApiOperation(value = "处理临时表学生数据", notes = "处理临时表学生数据")
	public R syncDormStudent() {

		// Order matters: the student table is saved from temp data only after the temp sync
		// reports true; on false nothing is saved, yet the response still says success.
		if (studentTempService.syncDormStudent()) {
			studentService.saveDormStudent();
		}
		return R.success("同步成功");
	}

	@GetMapping("/saveDormStudent")
	@ApiOperationSupport(order = 13)
	@ApiOperation(value = "处理临时表学生数据", notes = "处理临时表学生数据")
	public R saveDormStudent() {

		// Runs the save step alone, without refreshing the temp data first, and answers success
		// unless it throws.
		studentService.saveDormStudent();
		return R.success("同步成功");
	}


	@ApiLog("快捷查询学生基本信息 分页")
	@GetMapping("/getBaseStudent")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "快捷查询学生基本信息 分页", notes = "快捷查询学生基本信息 分页")
	@PreAuth("permissionAll()")
	public R<IPage<QueryStudentVO>> getBaseStudent(Query query, QueryStudentVO queryStudentVO) {
		// Same paging pattern as page, filtered by the fields of queryStudentVO.
		return R.data(studentService.getStudentListByQuery(Condition.getPage(query), queryStudentVO));
	}

	/**
	 * 根据id查询
	 */
	@ApiLog("根据id查询学生信息")
	@GetMapping("/getDetailById")
	@ApiOperationSupport(order = 11)
	@ApiOperation(value = "根据id查询学生信息", notes = "学生id")
	@PreAuth("permissionAll()")
	public R getDetailById(@ApiParam(value = "学生id", required = true) @RequestParam String studentId) {
		return R.data(studentService.getDetailById(studentId));
	}

	/**
	 * 根据关键字查询教师或学生列表
	 */
	@ApiLog("根据关键字查询教师或学生信息列表")
	@GetMapping("/getDormListByKeyword")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "根据学生姓名/学工号等关键字查询教师或学生列表", notes = "关键字")
	@PreAuth("permissionAll()")
	public R getDormListByKeyword(@ApiParam(value = "关键字", required = true) @RequestParam String keyword) {
		// The service builds the whole response, so its R is returned unwrapped.
		return studentService.getDormListByKeyword(keyword);
	}

	@ApiLog("学生信息列表")
	@GetMapping("/queryStudent")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "根据学生姓名/学工号等关键字查询教师或学生列表", notes = "关键字")
	@PreAuth("permissionAll()")
	public R queryStudent(@ApiParam(value = "关键字", required = true) @RequestParam String keyword) {
		// The keyword is handed on as a student number.
		return R.data(studentService.queryStudentByStudentNo(keyword));
	}


}
