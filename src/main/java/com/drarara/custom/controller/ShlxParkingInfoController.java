/*
 * Serves HTTP endpoints for parking records, with each handler calling the injected service and
 * wrapping its result in R. The detail and list reads turn the request's non-null fields into
 * equality filters and map entities to view objects with the wrapper, while the custom page relies
 * on the service's own query and mapping. Create, update and save-or-update validate the JSON body
 * first, and remove takes a string of ids.
 */
package com.drarara.custom.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.custom.entity.ShlxParkingInfo;
import com.drarara.custom.service.IShlxParkingInfoService;
import com.drarara.custom.vo.ShlxParkingInfoVO;
import com.drarara.custom.wrapper.ShlxParkingInfoWrapper;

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
 * 停车信息 控制器
 *
 */
@RestController
@RequestMapping("/shlxparkinginfo")
@AllArgsConstructor
@Api(value = "示例学校定制-停车信息", tags = "示例学校定制-停车信息接口")
public class ShlxParkingInfoController extends BladeController {

	/**
	 * Final and set once by the generated constructor; it is the only collaborator every handler
	 * calls.
	 */
	private final IShlxParkingInfoService shlxParkingInfoService;

	/**
	 * 详情
	 */
	@ApiLog("详情 示例学校定制-停车信息")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入shlxParkingInfo")
	public R<ShlxParkingInfoVO> detail(ShlxParkingInfo shlxParkingInfo) {
		// Each non-null parameter narrows the match. If several rows still match, the default
		// getOne fails rather than returning the first, so a unique field such as the id is
		// expected.
		ShlxParkingInfo detail = shlxParkingInfoService.getOne(Condition.getQueryWrapper(shlxParkingInfo));
		return R.data(ShlxParkingInfoWrapper.build().entityVO(detail));
	}

	/**
	 * 分页
	 */
	@ApiLog("分页 示例学校定制-停车信息")
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入shlxParkingInfo")
	public R<IPage<ShlxParkingInfoVO>> list(ShlxParkingInfo shlxParkingInfo, Query query) {
		// The page number and size come from query through Condition.getPage, while the entity
		// supplies the same equality filters as detail.
		IPage<ShlxParkingInfo> pages = shlxParkingInfoService.page(Condition.getPage(query), Condition.getQueryWrapper(shlxParkingInfo));
		return R.data(ShlxParkingInfoWrapper.build().pageVO(pages));
	}

	/**
	 * 自定义分页
	 */
	@ApiLog("自定义分页 示例学校定制-停车信息")
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入shlxParkingInfo")
	public R<IPage<ShlxParkingInfoVO>> page(ShlxParkingInfoVO shlxParkingInfo, Query query) {
		// The view object goes straight to the service's custom query, which produces view objects
		// itself, so no wrapper conversion follows.
		IPage<ShlxParkingInfoVO> pages = shlxParkingInfoService.selectShlxParkingInfoPage(Condition.getPage(query), shlxParkingInfo);
		return R.data(pages);
	}

	/**
	 * 新增
	 */
	@ApiLog("新增 示例学校定制-停车信息")
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增", notes = "传入shlxParkingInfo")
	public R save(@Valid @RequestBody ShlxParkingInfo shlxParkingInfo) {
		// Bean validation on the body runs before this call, and the boolean from save becomes a
		// success or failure status.
		return R.status(shlxParkingInfoService.save(shlxParkingInfo));
	}

	/**
	 * 修改
	 */
	@ApiLog("修改 示例学校定制-停车信息")
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改", notes = "传入shlxParkingInfo")
	public R update(@Valid @RequestBody ShlxParkingInfo shlxParkingInfo) {
		// The update targets the row whose primary key is in the body, so the id must be present.
		return R.status(shlxParkingInfoService.updateById(shlxParkingInfo));
	}

	/**
	 * 新增或修改
	 */
	@ApiLog("新增或修改 示例学校定制-停车信息")
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入shlxParkingInfo")
	public R submit(@Valid @RequestBody ShlxParkingInfo shlxParkingInfo) {
		// With no id the record is inserted. With an id it is updated if that row exists and
		// inserted otherwise.
		return R.status(shlxParkingInfoService.saveOrUpdate(shlxParkingInfo));
	}

	/**
	 * 删除
	 */
	@ApiLog("删除 示例学校定制-停车信息")
	@PostMapping("/remove")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// The comma-separated ids are parsed into Long values, so "12,40" becomes [12, 40], before
		// a single batch delete.
		return R.status(shlxParkingInfoService.removeByIds(Func.toLongList(ids)));
	}


}
