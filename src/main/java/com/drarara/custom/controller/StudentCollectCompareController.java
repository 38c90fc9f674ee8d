/*
 * Serves accommodation comparison data under /studentcollectcompare through two read endpoints.
 * The paged endpoint filters by the request-bound VO and the statistics endpoint returns a map.
 * The service computes both, and the controller only wraps the results in an R response. Only the
 * page endpoint carries @PreAuth.
 */
package com.drarara.custom.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.custom.service.IStudentCollectCompareService;
import com.drarara.custom.vo.StudentCollectCompareVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Map;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.annotation.PreAuth;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/studentcollectcompare")
@Api(value = "住宿信息对比（某乙学院定制）", tags = "住宿信息对比（某乙学院定制）接口")
public class StudentCollectCompareController extends BladeController {

	/**
	 * Assigned once in the constructor and used by both endpoints.
	 */
	private IStudentCollectCompareService studentCollectCompareService;

	@ApiLog(value = "自定义分页 住宿信息对比")
	@GetMapping("/page")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "分页", notes = "传入studentCollectCompareVO")
	@PreAuth("permissionAll()")
	public R<IPage<StudentCollectCompareVO>> page(StudentCollectCompareVO studentCollectCompareVO, Query query) {
		// Condition.getPage builds the page from the Query's current and size, and the service
		// applies the VO fields as filters.
		IPage<StudentCollectCompareVO> pages = studentCollectCompareService.getStudentCollectComparePage(Condition.getPage(query),
			studentCollectCompareVO);
		return R.data(pages);
	}

	@ApiLog("住宿信息对比 统计")
	@GetMapping("/getStatistics")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "住宿信息对比 统计", notes="")
	public R<Map> getStatistics(){
		return R.data(studentCollectCompareService.getStatistics());
	}

	/**
	 * Constructor injection supplies the comparison service.
	 */
	public StudentCollectCompareController(final IStudentCollectCompareService studentCollectCompareService) {
		this.studentCollectCompareService = studentCollectCompareService;
	}
}
