/*
 * Provides /inoutvisitor endpoints for dorm visit invitations: detail lookup, a service-defined
 * paged query, create-or-update, and batch delete. Detail converts the found entity to
 * InoutVisitorVO through InoutVisitorWrapper, while paging returns the service's view objects as
 * they come. All work goes through the single injected IInoutVisitorService.
 */
package com.drarara.dormInOut.controller;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormInOut.entity.InoutVisitor;
import com.drarara.dormInOut.service.IInoutVisitorService;
import com.drarara.dormInOut.vo.InoutVisitorVO;
import com.drarara.dormInOut.wrapper.InoutVisitorWrapper;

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
 * 宿管通行邀约表 控制器
 *  
 */
@RestController
@AllArgsConstructor
@RequestMapping("/inoutvisitor")
@Api(value = "宿管通行邀约表", tags = "宿管通行邀约表接口")
public class InoutVisitorController extends BladeController {

	private final IInoutVisitorService inoutVisitorService;

	/**
	 * 详情
	 */
	@ApiLog("详情 宿管通行邀约表")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入inoutVisitor")
	public R<InoutVisitorVO> detail(InoutVisitor inoutVisitor) {
		// The fields set on the request object become the match conditions. getOne with one
		// wrapper argument expects at most one matching row.
		InoutVisitor detail = inoutVisitorService.getOne(Condition.getQueryWrapper(inoutVisitor));
		return R.data(InoutVisitorWrapper.build().entityVO(detail));
	}


	/**
	 * 自定义分页 宿管通行邀约表
	 */
	@ApiLog("自定义分页 宿管通行邀约表")
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入inoutVisitor")
	public R<IPage<InoutVisitorVO>> page(InoutVisitorVO inoutVisitor, Query query) {
		// The service runs its own query and already produces view objects, so no wrapper step
		// follows.
		IPage<InoutVisitorVO> pages = inoutVisitorService.selectInoutVisitorPage(Condition.getPage(query), inoutVisitor);
		return R.data(pages);
	}




	/**
	 * 新增或修改 宿管通行邀约表
	 */
	@ApiLog("新增或修改 宿管通行邀约表")
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入inoutVisitor")
	public R submit(@Valid @RequestBody InoutVisitor inoutVisitor) {
		// MyBatis-Plus saveOrUpdate inserts when no id is given. Otherwise it updates by id, or
		// inserts if no row has that id. The boolean result becomes the R status.
		return R.status(inoutVisitorService.saveOrUpdate(inoutVisitor));
	}

	
	/**
	 * 删除 宿管通行邀约表
	 */
	@ApiLog("删除 宿管通行邀约表")
	@PostMapping("/remove")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		int cntSuccess = 0;
		int cntFail = 0;
		List<Long> idList = Func.toLongList(ids);
		// Deletes one id at a time and counts successes and refusals. For example, "10,11" with
		// both accepted reports 2 deleted and 0 failed.
		for(Long id :idList) {
				boolean res = inoutVisitorService.deleteById(id);
				if(res) {
					cntSuccess++;
				}else {
					cntFail++;
				}
		}
		// The parenthetical reason is always included, and the result is a success regardless of
		// the counts.
		return R.success(StrUtil.format("操作成功，删除{}条，失败{}条 ({})",cntSuccess,cntFail,"通行邀约数据已被使用，不可删除"));
	}


}
