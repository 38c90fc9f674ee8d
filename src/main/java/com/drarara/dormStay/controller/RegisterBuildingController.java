/*
 * Offers create, read, update and delete endpoints for RegisterBuilding rows by delegating to
 * IRegisterBuildingService and wrapping each result in R. Single and paged reads bind request
 * parameters into an entity used as the filter and map results through RegisterBuildingWrapper,
 * while the custom page hands a VO to the service's own query. Removal goes through deleteLogic
 * instead of the removeByIds used by the RegisterAdd and RegisterPeople controllers.
 */
package com.drarara.dormStay.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormStay.entity.RegisterBuilding;
import com.drarara.dormStay.service.IRegisterBuildingService;
import com.drarara.dormStay.vo.RegisterBuildingVO;
import com.drarara.dormStay.wrapper.RegisterBuildingWrapper;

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
 * 登记人所属楼宇 控制器
 */
@RestController
@AllArgsConstructor
@RequestMapping("/registerbuilding")
@Api(value = "登记人所属楼宇", tags = "登记人所属楼宇接口")
public class RegisterBuildingController extends BladeController {

	/**
	 * Final and injected once through the Lombok all-args constructor.
	 */
	private final IRegisterBuildingService registerBuildingService;

	/**
	* 详情
	*/
	@ApiLog("详情 登记人所属楼宇")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入registerBuilding")
	public R<RegisterBuildingVO> detail(RegisterBuilding registerBuilding) {
		// Each non-null bound field narrows the match; sending none matches every row, and
		// MyBatis-Plus getOne throws if more than one row is found.
		RegisterBuilding detail = registerBuildingService.getOne(Condition.getQueryWrapper(registerBuilding));
		return R.data(RegisterBuildingWrapper.build().entityVO(detail));
	}

	/**
	* 分页
	*/
	@ApiLog("分页 登记人所属楼宇")
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入registerBuilding")
	public R<IPage<RegisterBuildingVO>> list(RegisterBuilding registerBuilding, Query query) {
		// Query gives the page number and size, the bound entity gives the filter, and the wrapper
		// maps each record to a VO.
		IPage<RegisterBuilding> pages = registerBuildingService.page(Condition.getPage(query), Condition.getQueryWrapper(registerBuilding));
		return R.data(RegisterBuildingWrapper.build().pageVO(pages));
	}
	
	/**
	 * 自定义分页 登记人所属楼宇
	 */
	@ApiLog("自定义分页 登记人所属楼宇")
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入registerBuilding")
	public R<IPage<RegisterBuildingVO>> page(RegisterBuildingVO registerBuilding, Query query) {
		// No wrapper is applied because the service's custom query already returns VOs filtered by
		// the bound VO.
		IPage<RegisterBuildingVO> pages = registerBuildingService.selectRegisterBuildingPage(Condition.getPage(query), registerBuilding);
		return R.data(pages);
	}

	/**
	* 新增
	*/
	@ApiLog("新增 登记人所属楼宇")
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增", notes = "传入registerBuilding")
	public R save(@Valid @RequestBody RegisterBuilding registerBuilding) {
		return R.status(registerBuildingService.save(registerBuilding));
	}

	/**
	* 修改
	*/
	@ApiLog("修改 登记人所属楼宇")
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改", notes = "传入registerBuilding")
	public R update(@Valid @RequestBody RegisterBuilding registerBuilding) {
		// Updates by the id in the body; the result is false when no row has that id.
		return R.status(registerBuildingService.updateById(registerBuilding));
	}

	/**
	* 新增或修改
	*/
	@ApiLog("新增或修改 登记人所属楼宇")
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入registerBuilding")
	public R submit(@Valid @RequestBody RegisterBuilding registerBuilding) {
		// Inserts when the body carries no id, otherwise updates that row, or inserts it when the
		// id is not found.
		return R.status(registerBuildingService.saveOrUpdate(registerBuilding));
	}

	
	/**
	* 删除
	*/
	@ApiLog("删除 登记人所属楼宇")
	@PostMapping("/remove")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// The comma-separated ids become a Long list, e.g. "2,6" gives [2, 6], which is passed
		// whole to deleteLogic.
		return R.status(registerBuildingService.deleteLogic(Func.toLongList(ids)));
	}

	
}
