/*
 * Serves the mobile app's teacher in/out endpoints under /v1/api/dorm/itory/teacher, each passing
 * its input straight to ITeacherInOutService and wrapping the result in R. queryMyRank reads a
 * JSON body, while page binds the VO and paging fields from request parameters.
 */
package com.drarara.dormItory.teacher.api;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormItory.teacher.service.ITeacherInOutService;
import com.drarara.dormItory.teacher.vo.TeacherInOutVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.annotation.PreAuth;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 教师进出表 控制器
 *
 */

@RestController
@AllArgsConstructor
@RequestMapping("/v1/api/dorm/itory/teacher")
@Api(value = "教师进出接口", tags = "app 教师进出接口")
public class ApiTeacherInOutController extends BladeController {

	private static final Logger log = LoggerFactory.getLogger(ApiTeacherInOutController.class);

	/**
	 * Filled by the constructor Lombok generates; the static logger is not a constructor argument
	 * because Lombok skips static fields.
	 */
	private ITeacherInOutService teacherInOutService;

	/**
	 * 查询我的排名
	 *
	 */
	@ApiLog("查询我的排名")
	@PostMapping("/queryMyRank")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "查询我的排名", notes = "")
	public R<TeacherInOutVO> queryMyRank(@RequestBody TeacherInOutVO vo) {
		// The request body VO goes to the service unchanged, and whatever the service returns is
		// wrapped by R.data with no checks here.
		return  R.data(teacherInOutService.queryMyRank(vo));
	}

	/**
	 * 自定义分页
	 *
	 */
	@ApiLog("自定义分页")
	@GetMapping("/page")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "分页", notes = "")
	@PreAuth("permissionAll()")
	public R<IPage<TeacherInOutVO>> page(TeacherInOutVO vo, Query query) {
		// Condition.getPage turns the Query's paging parameters into a MyBatis-Plus page; this app
		// endpoint calls selectMyPage, whereas the admin controller's page endpoint calls
		// selectPage.
		IPage<TeacherInOutVO> pages = teacherInOutService.selectMyPage(Condition.getPage(query), vo);
		return R.data(pages);
	}
}
