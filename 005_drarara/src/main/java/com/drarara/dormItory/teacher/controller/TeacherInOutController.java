/*
 * Serves the teacher in/out endpoints under /teacherinout: two paged listings and three
 * statistical queries. Each is a thin pass-through to the teacher in-out service, whose result is
 * wrapped in an R success response. The paged endpoints take filters from request parameters plus
 * a Query for page number and size. The three counting endpoints take a TeacherInOutCountVO as a
 * JSON body and differ only in the service method they call. One returns a single count object;
 * the other two return lists of them.
 */
package com.drarara.dormItory.teacher.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormItory.teacher.service.ITeacherInOutService;
import com.drarara.dormItory.teacher.vo.TeacherInOutCountVO;
import com.drarara.dormItory.teacher.vo.TeacherInOutVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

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
import org.springframework.web.bind.annotation.RestController;

/**
 *  控制器
 *
 */
@RestController
@AllArgsConstructor
@RequestMapping("/teacherinout")
@Api(value = "教师进出", tags = "")
public class TeacherInOutController extends BladeController {
	/**
	 * Sole dependency, set by the Lombok-generated constructor and shared by all five endpoints.
	 */
	private ITeacherInOutService teacherInOutService;

	/**
	 * 自定义分页
	 */
	@ApiLog("自定义分页")
	@GetMapping("/page")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "分页", notes = "传入graduateCheckout")
	public R<IPage<TeacherInOutVO>> page(TeacherInOutVO vo, Query query) {
	 // Calls selectPage, not the selectMyPage used by the app controller, so the two /page
	 // endpoints run different service queries.
	 IPage<TeacherInOutVO> pages = teacherInOutService.selectPage(Condition.getPage(query), vo);
	 return R.data(pages);
	}

	/**
	 * 教职工进出分析
	 */
	@ApiLog("教职工进出分析")
	@PostMapping("/teacherInOutCount")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "教职工进出分析", notes = "")
	public R<TeacherInOutCountVO> teacherInOutCount(@RequestBody TeacherInOutCountVO vo) {
		// Returns one aggregate object rather than a list, unlike the two grouped count endpoints
		// below.
		TeacherInOutCountVO count = teacherInOutService.queryTeacherInOutCount(vo);
		return R.data(count);
	}


	/**
	 * 教职工类别进出分析
	 */
	@ApiLog("教职工类别进出分析")
	@PostMapping("/teacherInOutTypeCount")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "教职工类别进出分析", notes = "")
	public R<List<TeacherInOutCountVO>> teacherInOutTypeCount(@RequestBody TeacherInOutCountVO vo) {
		List<TeacherInOutCountVO> count = teacherInOutService.teacherInOutTypeCount(vo);
		return R.data(count);
	}

	/**
	 * 教职工学院进出分析
	 */
	@ApiLog("教职工学院进出分析")
	@PostMapping("/teacherInOutDeptCount")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "教职工学院进出分析", notes = "")
	public R<List<TeacherInOutCountVO>> teacherInOutDeptCount(@RequestBody TeacherInOutCountVO vo) {
		// Takes the same input type as the other two count endpoints; only the service method
		// called differs.
		List<TeacherInOutCountVO> count = teacherInOutService.teacherInOutDeptCount(vo);
		return R.data(count);
	}

	/**
	 * 自定义分页
	 */
	@ApiLog("自定义分页")
	@GetMapping("/rankPage")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "分页", notes = "传入graduateCheckout")
	public R<IPage<TeacherInOutVO>> rankPage(TeacherInOutVO vo, Query query) {
		// Same paging setup as page, but the rows come from selectRankPage instead of selectPage.
		IPage<TeacherInOutVO> pages = teacherInOutService.selectRankPage(Condition.getPage(query), vo);
		return R.data(pages);
	}

}
