/*
 * Exposes the dormitory hygiene inspection totals over HTTP, with each endpoint handing its work
 * to the single injected IInspectionTotalService and wrapping the result with R.data. Read
 * endpoints cover paged totals, per-room records, the totalling rule, the latest count date,
 * per-teacher scores with their table header and details, and the teacher list. Write endpoints
 * store a new rule and start a sync into the totals. The controller keeps no state of its own.
 * Input is checked here only for record lookup and rule submission, by hutool Assert, before the
 * service is called.
 */
package com.drarara.dormDaily.controller;

import cn.hutool.core.lang.Assert;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.entity.Teacher;
import com.drarara.dormDaily.service.IInspectionTotalService;
import com.drarara.dormDaily.vo.InspectionTotalVO;
import com.drarara.dormDaily.vo.TeacherInspectionTotalVO;
import com.drarara.dormDaily.vo.TotalRuleVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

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
 * 控制器
 *
 */
@RestController
@AllArgsConstructor
@RequestMapping("inspectionTotal")
@Api(tags = "卫生检查总计接口")
public class InspectionTotalController extends BladeController {

	/**
	 * Set through the constructor that Lombok generates for final fields, and shared by every
	 * endpoint.
	 */
	private final IInspectionTotalService inspectionTotalService;

	/**
	 * 分页
	 */
	@GetMapping("page")
	@ApiOperation(value = "分页", notes = "传入inspectionTotal")
	public R<IPage<InspectionTotalVO>> page(InspectionTotalVO inspectionTotal, Query query) {
		// Condition.getPage turns the request's paging parameters into a MyBatis-Plus page, and
		// the VO's bound fields go to the service unchanged as the filter.
		IPage<InspectionTotalVO> pages = inspectionTotalService.selectInspectionTotalPage(Condition.getPage(query), inspectionTotal);
		return R.data(pages);
	}

	@GetMapping("getRecords")
	@ApiOperation(value = "获取检查记录", notes = "roomId、统计期间")
	public R<List<InspectionTotalVO>> getRecords(InspectionTotalVO inspectionTotalVO) {
		// Both checks run before any query. Hutool Assert throws IllegalArgumentException on
		// failure, so a missing roomId or a null, empty or whitespace-only date range never
		// reaches the service.
		Assert.notNull(inspectionTotalVO.getRoomId(), "房间id 不能为空");
		Assert.notBlank(inspectionTotalVO.getDateRange(), "统计区间不能为空");
		return R.data(inspectionTotalService.queryRecords(inspectionTotalVO));
	}

	/**
	 * 获取统计规则
	 *
	 * @return 统计规则对象
	 */
	@GetMapping("getTotalRule")
	@ApiOperation(value = "获取统计规则", notes = "什么都不用传")
	public R<TotalRuleVO> getTotalRule() {
		return R.data(inspectionTotalService.queryTotalRule());
	}

	/**
	 * 查询最近的统计日期
	 */
	@GetMapping("getCountDate")
	@ApiOperation("获取最近统计时间")
	public R<String> getCountDate(){
		return R.data(inspectionTotalService.queryCountDate());
	}


	/**
	 * The rule must carry a start date, an end date and at least one assessment group. notEmpty
	 * rejects both a null list and an empty one.
	 */
	@PostMapping("submitTotalRule")
	@ApiOperation(value = "设置统计规则", notes = "传入统计规则对象")
	public R<Boolean> submitTotalRule(@RequestBody TotalRuleVO totalRuleVO) {
		Assert.notNull(totalRuleVO.getStartDate(), "统计开始日期不能为空");
		Assert.notNull(totalRuleVO.getEndDate(), "统计结束日期不能为空");
		Assert.notEmpty(totalRuleVO.getGroupVOList(), "评定小组不能为空");
		return R.data(inspectionTotalService.submitTotalRule(totalRuleVO));
	}

	@PostMapping("syncTotal")
	@ApiOperation("向卫生检查总计中同步数据")
	public R<Boolean> syncTotal(){
		return R.data(inspectionTotalService.syncToTotal());
	}

	/**
	 * 宿舍检查评分统计
	 */
	@ApiLog("宿舍检查评分统计")
	@PostMapping("/queryTeacherInspectionTotal")
	@ApiOperationSupport(order = 11)
	@ApiOperation(value = "宿舍检查评分统计", notes = "")
	public R<List<TeacherInspectionTotalVO>> queryTeacherInspectionTotal(@RequestBody TeacherInspectionTotalVO queryVo){
		return R.data(inspectionTotalService.queryTeacherInspectionTotal(queryVo));

	}
	/**
	 * 宿舍检查评分详情-表头
	 */
	@ApiLog("宿舍检查评分详情-表头")
	@GetMapping("/queryTeacherInspectionTitle")
	@ApiOperationSupport(order = 11)
	@ApiOperation(value = "宿舍检查评分详情", notes = "")
	public R<List<Map>> queryTeacherInspectionTitle(){
		return R.data(inspectionTotalService.queryTeacherInspectionTitle());

	}
	/**
	 * 宿舍检查评分详情
	 */
	@ApiLog("宿舍检查评分详情")
	@PostMapping("/queryTeacherInspectionDetail")
	@ApiOperationSupport(order = 11)
	@ApiOperation(value = "宿舍检查评分详情", notes = "")
	public R<List<Map<String,String>>> queryTeacherInspectionDetail(@RequestBody TeacherInspectionTotalVO queryVo){
		// Only the date range and teacher id from the body are passed on; any other fields set on
		// the query object are ignored.
		return R.data(inspectionTotalService.queryTeacherInspectionDetail(queryVo.getDateRange(),queryVo.getTeacherId()));

	}
	/**
	 * 查询辅导员
	 */
	@ApiLog("查询辅导员")
	@GetMapping("/queryTeacherList")
	@ApiOperationSupport(order = 11)
	@ApiOperation(value = "查询辅导员", notes = "")
	public R<List<Teacher>> queryTeacherList(){
		return R.data(inspectionTotalService.queryTeacherList());

	}

}
