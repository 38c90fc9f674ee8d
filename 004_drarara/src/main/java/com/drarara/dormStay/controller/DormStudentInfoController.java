/*
 * Serves one paged query of dorm-management student records. Spring binds the query string into
 * both a DormStudentInfoVO used as the filter and a Query carrying the paging fields. The service
 * returns the page already as view objects, so no wrapper conversion follows.
 */
package com.drarara.dormStay.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormStay.service.IDormStudentInfoService;
import com.drarara.dormStay.vo.DormStudentInfoVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import lombok.AllArgsConstructor;
import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 定制宿管学生信息 控制器
 */
@RestController
@AllArgsConstructor
@RequestMapping("/dormstuinfo")
@Api(value = "示例学院定制宿管学生信息", tags = "示例学院定制宿管学生信息")
public class DormStudentInfoController extends BladeController {

	private IDormStudentInfoService dormStudentInfoService;


	/**
	 * 自定义分页
	 */
	@ApiLog("自定义分页")
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "")
	public R<IPage<DormStudentInfoVO>> page(DormStudentInfoVO vo, Query query) {
		// Condition.getPage turns the Query's page number and size into a MyBatis-Plus page that
		// the service fills; VO fields the client left out stay null.
		IPage<DormStudentInfoVO> pages = dormStudentInfoService.selectDormStudentInfoPage(Condition.getPage(query), vo);
		return R.data(pages);
	}


}
