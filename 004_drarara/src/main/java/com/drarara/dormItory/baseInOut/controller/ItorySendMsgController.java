/*
 * REST endpoints under /itorysendmsg manage push settings: detail, paged list, save-or-update and
 * logical delete. Each endpoint delegates to IItorySendMsgService and wraps the result in R. The
 * detail endpoint converts the entity to ItorySendMsgVO through ItorySendMsgWrapper, while the
 * page endpoint returns VOs already built by the service's queryList.
 */
package com.drarara.dormItory.baseInOut.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormItory.baseInOut.entity.ItorySendMsg;
import com.drarara.dormItory.baseInOut.service.IItorySendMsgService;
import com.drarara.dormItory.baseInOut.vo.ItorySendMsgVO;
import com.drarara.dormItory.baseInOut.wrapper.ItorySendMsgWrapper;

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
 * 推送设置 控制器
 *
 */
@RestController
@AllArgsConstructor
@RequestMapping("/itorysendmsg")
@Api(value = "推送设置表", tags = "推送设置表接口")
public class ItorySendMsgController extends BladeController {

	private final IItorySendMsgService itorySendMsgService;

	/**
	 * 详情
	 */
	@ApiLog("详情 异常数据")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入itoryUnusualRecord")
	public R<ItorySendMsgVO> detail(ItorySendMsg itorySendMsg) {
		// Condition.getQueryWrapper turns the non-null fields bound from the request into equality
		// conditions, so the filters can select more than one row; getOne expects at most one
		// match.
		ItorySendMsg detail = itorySendMsgService.getOne(Condition.getQueryWrapper(itorySendMsg));
		// No match still yields a success response, with null data rather than an error, and the
		// wrapper is skipped so it never receives null.
		if (detail == null) {
			return R.data(null);
		}
		return R.data(ItorySendMsgWrapper.build().entityVO(detail));
	}

	/**
	 * 自定义分页 推送设置表
	 */
	@ApiLog("自定义分页 推送设置表")
	@GetMapping("/page")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "")
	public R<IPage<ItorySendMsgVO>> page(ItorySendMsgVO vo, Query query) {
		// Condition.getPage turns the paging values in Query into an IPage, and the service fills
		// that page's records.
		IPage<ItorySendMsgVO> pages = itorySendMsgService.queryList(Condition.getPage(query), vo);
		return R.data(pages);
	}

	/**
	 * 新增或修改 
	 */
	@ApiLog("新增或修改 ")
	@PostMapping("/submit")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "新增或修改", notes = "传入itoryAlarm")
	public R submit(@Valid @RequestBody ItorySendMsgVO vo) {
		// Whether this inserts or updates follows from saveOrUpdate, based on whether the VO
		// carries a primary key; R.status turns the boolean result into a success or failure
		// response.
		return R.status(itorySendMsgService.saveOrUpdate(vo));
	}

	/**
	 * 删除 
	 */
	@ApiLog("删除 ")
	@PostMapping("/remove")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// ids is a comma-separated string, so "3,7" becomes [3, 7]; deleteLogic marks those rows
		// as deleted instead of removing them.
		return R.status(itorySendMsgService.deleteLogic(Func.toLongList(ids)));
	}
	
}
