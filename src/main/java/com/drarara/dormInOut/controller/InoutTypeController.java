/*
 * Provides HTTP endpoints to view, page, create, edit and delete attendance in/out type records,
 * plus a list of enabled anomaly types. Each handler delegates to the injected service and wraps
 * the result in R. Entities returned by the generic service methods are converted to VOs by
 * InoutTypeWrapper. The custom page and the anomaly list already come back from the service as
 * VOs. Deletion runs id by id, so one refused delete does not stop the others.
 */
package com.drarara.dormInOut.controller;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormInOut.entity.InoutType;
import com.drarara.dormInOut.service.IInoutTypeService;
import com.drarara.dormInOut.vo.InoutTypeVO;
import com.drarara.dormInOut.wrapper.InoutTypeWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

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
 *  控制器
 *
 */
@RestController
@RequestMapping("/inouttype")
@AllArgsConstructor
@Api(value = "进出考勤类型表", tags = "进出考勤类型表接口")
public class InoutTypeController extends BladeController {

	/**
	 * Set once through the Lombok-generated constructor and used by every handler.
	 */
	private final IInoutTypeService inoutTypeService;

	/**
	* 详情
	*/
	@ApiLog(value = "详情 进出考勤类型表")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入inoutType")
	public R<InoutTypeVO> detail(InoutType inoutType) {
		// The query wrapper is built from the fields bound onto inoutType from request parameters,
		// so which filter applies depends on the parameters the caller sends.
		InoutType detail = inoutTypeService.getOne(Condition.getQueryWrapper(inoutType));
		return R.data(InoutTypeWrapper.build().entityVO(detail));
	}

	/**
	* 分页
	*/
	@ApiLog(value = "分页 进出考勤类型表")
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入inoutType")
	public R<IPage<InoutTypeVO>> list(InoutType inoutType, Query query) {
		// Unlike page below, this uses the generic paging with the entity-based filter and then
		// converts each row through the wrapper.
		IPage<InoutType> pages = inoutTypeService.page(Condition.getPage(query), Condition.getQueryWrapper(inoutType));
		return R.data(InoutTypeWrapper.build().pageVO(pages));
	}

	/**
	* 自定义分页 进出考勤类型表
	*/
	@ApiLog(value = "自定义分页 进出考勤类型表")
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入inoutType")
	public R<IPage<InoutTypeVO>> page(InoutTypeVO inoutType, Query query) {
		// The custom service query takes the VO as its filter and returns VOs directly, so no
		// wrapper step follows.
		IPage<InoutTypeVO> pages = inoutTypeService.selectInoutTypePage(Condition.getPage(query), inoutType);
		return R.data(pages);
	}

	/**
	* 新增 进出考勤类型表
	*/
	@ApiLog(value = "新增 进出考勤类型表")
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增", notes = "传入inoutType")
	public R save(@Valid @RequestBody InoutType inoutType) {
		// @Valid runs bean validation on the body before this call, and R.status turns the
		// service's boolean into a success or failure response.
		return R.status(inoutTypeService.save(inoutType));
	}

	/**
	* 修改 进出考勤类型表
	*/
	@ApiLog(value = "修改 进出考勤类型表")
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改", notes = "传入inoutType")
	public R update(@Valid @RequestBody InoutType inoutType) {
		// updateById locates the row by the id in the body.
		return R.status(inoutTypeService.updateById(inoutType));
	}

	/**
	* 新增或修改 进出考勤类型表
	*/
	@ApiLog(value = "新增或修改 进出考勤类型表")
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入inoutType")
	public R submit(@Valid @RequestBody InoutType inoutType) {
		// saveOrUpdate lets this one endpoint either insert or modify, deciding from the id
		// carried in the body.
		return R.status(inoutTypeService.saveOrUpdate(inoutType));
	}

	/**
	* 删除 进出考勤类型表
	*/
	@ApiLog(value = "删除 进出考勤类型表")
	@PostMapping("/remove")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		int cntSuccess = 0;
		int cntFail = 0;
		// The ids parameter is one string that is split into numeric ids.
		List<Long> idList = Func.toLongList(ids);
		for (Long id : idList) {

			// A false result is counted as a failure instead of aborting, so the loop reaches
			// every id.
			boolean res = inoutTypeService.deleteById(id);
			if (res) {
				++cntSuccess;
			} else {
				++cntFail;
			}
		}
		// The response always reports success with both counts, and the in-use note is added even
		// when nothing failed. For ids "4,5,6" where only 5 cannot be deleted, the message reads
		// 删除2条，失败1条.
		return R.success(StrUtil.format("操作成功，删除{}条，失败{}条 ({})", cntSuccess, cntFail, "进出考勤类型表数据已被使用，不可删除"));
	}
	/**
	 * 获取所有启用的异常类型
	 */
	@ApiLog(value = "获取所有启用的异常类型")
	@GetMapping("/getUnusualRuleList")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "获取所有启用的异常类型", notes = "")
	public R<List<InoutTypeVO>> getUnusualRuleList() {
		// Returns the service's list unchanged; the service decides which types count as enabled.
		return R.data(inoutTypeService.getUnusualRuleList());
	}

}
