/*
 * Serves REST endpoints under /studentbedadjustment for adjustment records: a single lookup, three
 * paged queries, create, update, upsert, removal, and a paged accommodation history for one
 * student. Each paged endpoint builds a MyBatis-Plus page from the Query parameters and passes it,
 * with the filter object, to a service method that runs the query. Only detail converts an entity
 * to a VO here, through StudentbedAdjustmentWrapper, because the paged queries already return VOs.
 * The single injected service is the only state.
 */
package com.drarara.dormStay.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormStay.entity.StudentbedAdjustment;
import com.drarara.dormStay.service.IStudentbedAdjustmentService;
import com.drarara.dormStay.vo.StudentBedHistoryVO;
import com.drarara.dormStay.vo.StudentbedAdjustmentVO;
import com.drarara.dormStay.wrapper.StudentbedAdjustmentWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import javax.validation.Valid;

import lombok.AllArgsConstructor;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 调宿信息控制器
 *
 * @ClassName StudentbedAdjustmentController
 */
@RestController
@AllArgsConstructor
@RequestMapping("/studentbedadjustment")
@Api(value = "调宿管理", tags = "接口")
public class StudentbedAdjustmentController extends BladeController {

	/**
	 * Injected through the Lombok-generated constructor; every endpoint delegates to it.
	 */
	private IStudentbedAdjustmentService studentbedAdjustmentService;

	/**
	 * 调宿信息详情
	 */
	@ApiLog("调宿信息详情")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "调宿信息详情", notes = "传入studentbedAdjustment")
	public R<StudentbedAdjustmentVO> detail(StudentbedAdjustment studentbedAdjustment) {
		// Each non-null field of the bound entity becomes an equality condition, so a request with
		// no fields set matches every row, and getOne then throws when more than one row results.
		StudentbedAdjustment detail = studentbedAdjustmentService.getOne(Condition.getQueryWrapper(studentbedAdjustment));
		// The wrapper turns the found entity into the VO returned to the caller.
		return R.data(StudentbedAdjustmentWrapper.build().entityVO(detail));
	}

	/**
	 * 调宿信息分页
	 */
	@ApiLog("调宿信息分页")
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "调宿信息分页", notes = "传入studentbedAdjustment")
	public R<IPage<StudentbedAdjustmentVO>> list(StudentbedAdjustmentVO studentbedAdjustment, Query query) {
		// Unlike detail, the VO goes to the service as it is instead of being turned into a
		// wrapper, so which fields filter the rows is decided by the service's query.
		IPage<StudentbedAdjustmentVO> pages = studentbedAdjustmentService.selectStudentbedAdjustmentList(Condition.getPage(query), studentbedAdjustment);
		return R.data(pages);
	}

	/**
	 * 调宿信息自定义分页
	 */
	@ApiLog("调宿信息分页")
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "调宿信息分页", notes = "传入studentbedAdjustment")
	public R<IPage<StudentbedAdjustmentVO>> page(StudentbedAdjustmentVO studentbedAdjustment, Query query) {
		// Takes the same inputs as list and adjustPage; only the service query called differs.
		IPage<StudentbedAdjustmentVO> pages = studentbedAdjustmentService.selectStudentbedAdjustmentPage(Condition.getPage(query), studentbedAdjustment);
		return R.data(pages);
	}

	/**
	 * 调宿信息自定义分页
	 */
	@ApiLog("调宿信息分页")
	@GetMapping("/adjustPage")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "调宿信息分页", notes = "传入studentbedAdjustment")
	public R<IPage<StudentbedAdjustmentVO>> adjustPage(StudentbedAdjustmentVO studentbedAdjustment, Query query) {
		IPage<StudentbedAdjustmentVO> pages = studentbedAdjustmentService.selectAdjustPage(Condition.getPage(query), studentbedAdjustment);
		return R.data(pages);
	}

	/**
	 * 新增调宿信息
	 */
	@ApiLog("新增调宿信息")
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增调宿信息", notes = "传入studentbedAdjustment")
	public R save(@Valid @RequestBody StudentbedAdjustment studentbedAdjustment) {
		// Insert only; this endpoint makes no duplicate check.
		return R.status(studentbedAdjustmentService.save(studentbedAdjustment));
	}

	/**
	 * 修改调宿信息
	 */
	@ApiLog("修改调宿信息")
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改调宿信息", notes = "传入studentbedAdjustment")
	public R update(@Valid @RequestBody StudentbedAdjustment studentbedAdjustment) {
		// updateById matches on the id in the body; when no row has that id, nothing changes and
		// the status is false.
		return R.status(studentbedAdjustmentService.updateById(studentbedAdjustment));
	}

	/**
	 * 新增或修改调宿信息
	 */
	@ApiLog("新增或修改调宿信息")
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改调宿信息", notes = "传入studentbedAdjustment")
	public R submit(@Valid @RequestBody StudentbedAdjustment studentbedAdjustment) {
		// saveOrUpdate inserts when the id is null; otherwise it updates, and inserts instead when
		// no row has that id.
		return R.status(studentbedAdjustmentService.saveOrUpdate(studentbedAdjustment));
	}

	/**
	 * 删除调宿信息
	 */
	@ApiLog("逻辑删除调宿信息")
	@PostMapping("/remove")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "逻辑删除调宿信息", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// The ids come in comma-separated, so "3,7" passes the list [3, 7] to deleteLogic.
		return R.status(studentbedAdjustmentService.deleteLogic(Func.toLongList(ids)));
	}

	/**
	 * Pages the bed history of one student; studentId is an optional query parameter bound as a
	 * nullable Long, so leaving it out passes null to the service.
	 */
	@ApiLog("住宿历史分页")
	@GetMapping("/dormHistoryPage")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "住宿历史分页", notes = "传入studentId")
	public R<IPage<StudentBedHistoryVO>> dormHistoryPage(Long studentId, Query query) {
		IPage<StudentBedHistoryVO> pages = studentbedAdjustmentService.getStudentBedHistory(Condition.getPage(query), studentId);
		return R.data(pages);
	}
}
