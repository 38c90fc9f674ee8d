/*
 * REST endpoints under /inoutsendmsg read, page, create, update and delete message push settings
 * through IInoutSendMsgService, wrapping results in R. /detail and /list convert entities through
 * InoutSendMsgWrapper, while /page uses the service's own VO query. /remove deletes ids one at a
 * time and reports counts of successes and failures instead of failing as a whole.
 */
package com.drarara.dormInOut.controller;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormInOut.entity.InoutSendMsg;
import com.drarara.dormInOut.service.IInoutSendMsgService;
import com.drarara.dormInOut.vo.InoutSendMsgVO;
import com.drarara.dormInOut.wrapper.InoutSendMsgWrapper;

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
 * 控制器
 *
 */
@RestController
@AllArgsConstructor
@RequestMapping("/inoutsendmsg")
@Api(value = "推送设置表", tags = "推送设置表接口")
public class InoutSendMsgController extends BladeController {

	private final IInoutSendMsgService inoutSendMsgService;

	/**
	 * 详情
	 */
	@ApiLog("详情 推送设置表")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入inoutSendMsg")
	public R<InoutSendMsgVO> detail(InoutSendMsg inoutSendMsg) {
		// The filter is built from the request-bound entity. With one argument, MyBatis-Plus
		// getOne raises an error when several rows match.
		InoutSendMsg detail = inoutSendMsgService.getOne(Condition.getQueryWrapper(inoutSendMsg));
		// The wrapper converts the single entity into the VO that is returned.
		return R.data(InoutSendMsgWrapper.build().entityVO(detail));
	}

	/**
	 * 分页
	 */
	@ApiLog("分页 推送设置表")
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入inoutSendMsg")
	public R<IPage<InoutSendMsgVO>> list(InoutSendMsg inoutSendMsg, Query query) {
		// Paging comes from Query, and the filter comes from the bound InoutSendMsg fields.
		IPage<InoutSendMsg> pages = inoutSendMsgService.page(Condition.getPage(query), Condition.getQueryWrapper(inoutSendMsg));
		// Each entity in the page is converted to an InoutSendMsgVO, and the paging totals are
		// kept.
		return R.data(InoutSendMsgWrapper.build().pageVO(pages));
	}

	/**
	 * 自定义分页
	 */
	@ApiLog("自定义分页 推送设置表")
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入inoutSendMsg")
	public R<IPage<InoutSendMsgVO>> page(InoutSendMsgVO inoutSendMsg, Query query) {
		// The custom query takes the VO, so filtering depends on selectInoutSendMsgPage.
		IPage<InoutSendMsgVO> pages = inoutSendMsgService.selectInoutSendMsgPage(Condition.getPage(query), inoutSendMsg);
		return R.data(pages);
	}

	/**
	 * 新增
	 */
	@ApiLog("新增 推送设置表")
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增", notes = "传入inoutSendMsg")
	public R save(@Valid @RequestBody InoutSendMsg inoutSendMsg) {
		// R.status maps the save's boolean to a success or failure response.
		return R.status(inoutSendMsgService.save(inoutSendMsg));
	}

	/**
	 * 修改
	 */
	@ApiLog("修改 推送设置表")
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改", notes = "传入inoutSendMsg")
	public R update(@Valid @RequestBody InoutSendMsg inoutSendMsg) {
		// updateById updates the row matching the id in the request body.
		return R.status(inoutSendMsgService.updateById(inoutSendMsg));
	}

	/**
	 * 新增或修改
	 */
	@ApiLog("新增或修改 推送设置表")
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入inoutSendMsg")
	public R submit(@Valid @RequestBody InoutSendMsg inoutSendMsg) {
		// The record is inserted when its id is null, and otherwise updated or inserted depending
		// on whether the row exists.
		return R.status(inoutSendMsgService.saveOrUpdate(inoutSendMsg));
	}

	/**
	 * 删除
	 */
	@ApiLog("删除 推送设置表")
	@PostMapping("/remove")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// Each id gets its own deleteById call. A false return adds one to cntFail and the loop
		// moves on.
		int cntSuccess = 0;
		int cntFail = 0;
		List<Long> idList = Func.toLongList(ids);
		for (Long id:idList) {
			boolean res = inoutSendMsgService.deleteById(id);
			if (res) {
				cntSuccess++;
			} else {
				cntFail++;
			}
		}
		// The response is always R.success and always carries the "already in use" reason, even
		// when cntFail is zero. Example: for ids "4,9" with both removed, the message reads
		// 删除2条，失败0条.
		return R.success(StrUtil.format("操作成功，删除{}条，失败{}条 ({})", cntSuccess, cntFail, "推送设置表数据已被使用，不可删除"));
	}

}
