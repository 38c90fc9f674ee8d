/*
 * Serves the leave-destination registration records under /holidaydestination, with every read and
 * write done through IHolidayDestinationService. Detail refuses a request without an id. Submit
 * copies the incoming VO into a fresh entity and fills in the approval status, data source and
 * registration time only where the client left them empty. It then joins the VO's region array
 * into one comma-separated field before saving or updating. The other endpoints pass straight
 * through to the service and wrap the result in R.
 */
package com.drarara.stuwork.daily.controller;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.stuwork.daily.dto.HolidayDestinationDTO;
import com.drarara.stuwork.daily.entity.HolidayDestination;
import com.drarara.stuwork.daily.service.IHolidayDestinationService;
import com.drarara.stuwork.daily.vo.HolidayDestinationVO;
import com.drarara.stuwork.daily.wrapper.HolidayDestinationWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Objects;

import javax.validation.Valid;

import lombok.AllArgsConstructor;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.BeanUtil;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.Func;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 离校登记表 控制器
 *
 */
@RestController
@AllArgsConstructor
@RequestMapping("/holidaydestination")
@Api(value = "节假日登记去", tags = "接口")
public class HolidayDestinationController extends BladeController {

	/**
	 * The only collaborator; injected through the Lombok-generated constructor.
	 */
	private IHolidayDestinationService holidayDestinationService;

	/**
	 * 详情
	 */
	@ApiLog("详情 ")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入holidayDestination")
	public R<HolidayDestinationVO> detail(HolidayDestination holidayDestination) {
		// Without an id, no query is made and the caller gets a failure message.
		if (holidayDestination != null && holidayDestination.getId() != null) {
			// getOneDetail builds the VO in the service, so no wrapper is applied here.
			HolidayDestinationVO holidayDestinationDetail = holidayDestinationService.getOneDetail( holidayDestination.getId());
			return R.data(holidayDestinationDetail);
		}
		return R.fail("参数id不能为空");
	}

	/**
	 * 分页
	 */
	@ApiLog("分页 ")
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入holidayDestination")
	public R<IPage<HolidayDestinationVO>> list(HolidayDestination holidayDestination, Query query) {
		// Filters come from the bound entity fields, and the entity page is converted to VOs by
		// HolidayDestinationWrapper.
		IPage<HolidayDestination> pages = holidayDestinationService.page(Condition.getPage(query), Condition.getQueryWrapper(holidayDestination));
		return R.data(HolidayDestinationWrapper.build().pageVO(pages));
	}

	/**
	 * 自定义分页
	 */
	@ApiLog("自定义分页 ")
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入holidayDestination")
	public R<IPage<HolidayDestinationVO>> page(HolidayDestinationDTO holidayDestination, Query query) {
		// The custom page query takes a DTO as its filter and returns VOs from the service
		// directly.
		IPage<HolidayDestinationVO> pages = holidayDestinationService.selectHolidayDestinationPage(Condition.getPage(query), holidayDestination);
		return R.data(pages);
	}

	/**
	 * 新增
	 */
	@ApiLog("新增 ")
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增", notes = "传入holidayDestination")
	public R save(@Valid @RequestBody HolidayDestination holidayDestination) {
		// Saved as sent, without the defaults that submit fills in.
		return R.status(holidayDestinationService.save(holidayDestination));
	}

	/**
	 * 修改
	 */
	@ApiLog("修改 ")
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改", notes = "传入holidayDestination")
	public R update(@Valid @RequestBody HolidayDestination holidayDestination) {
		// Updated by the id in the body, again without the submit defaults.
		return R.status(holidayDestinationService.updateById(holidayDestination));
	}

	/**
	 * 新增或修改
	 */
	@ApiLog("新增或修改 ")
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入holidayDestination")
	public R submit(@Valid @RequestBody HolidayDestinationVO holidayDestinationVO) {
		// BeanUtil.copy builds a new entity from the VO's matching properties; requireNonNull
		// throws if the copy yields null. The region array is not copied, which is why it is
		// joined separately below.
		HolidayDestination holidayDestination = Objects.requireNonNull(BeanUtil.copy(holidayDestinationVO, HolidayDestination.class));
		// A blank status (null, empty or whitespace) becomes "11"; a status sent by the client is
		// kept.
		if (StrUtil.isBlank(holidayDestination.getApprovalStatus())) {
			//设置默认审批状态
			holidayDestination.setApprovalStatus("11");
		}
		// Same rule for the data source: "04" is used only when the field is blank.
		if (StrUtil.isBlank(holidayDestination.getDataSources())) {
			holidayDestination.setDataSources("04");
		}
		// A missing registration time falls back to the server's current time.
		if (holidayDestination.getRegistrationTime() == null) {
			holidayDestination.setRegistrationTime(DateUtil.now());
		}
		// A non-empty region array replaces directionRegion, so ["a","b","c"] is stored as
		// "a,b,c"; a null or empty array leaves whatever the copy put there.
		if (holidayDestinationVO.getDirectionRegionArray()!=null&&holidayDestinationVO.getDirectionRegionArray().length > 0) {
			holidayDestination.setDirectionRegion(StrUtil.join(",",holidayDestinationVO.getDirectionRegionArray()));
		}
		// MyBatis-Plus saveOrUpdate inserts when the id is null and otherwise updates the row with
		// that id.
		return R.status(holidayDestinationService.saveOrUpdate(holidayDestination));
	}


	/**
	 * 删除
	 */
	@ApiLog("删除 ")
	@PostMapping("/remove")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "逻辑删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// Func.toLongList splits comma-separated ids such as "2,5" into [2, 5] for logical
		// deletion.
		return R.status(holidayDestinationService.deleteLogic(Func.toLongList(ids)));
	}

}
