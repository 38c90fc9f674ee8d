/*
 * Serves HTTP endpoints for security user records. Each handler hands its work to the injected
 * service and wraps the outcome in R, either as the returned data or as a true/false status. The
 * detail and list reads build a MyBatis-Plus query from the request's non-null fields and convert
 * entities to view objects through the wrapper; the custom page skips both steps. Write handlers
 * validate the JSON body before touching the service, and the controller keeps no state apart from
 * that service.
 */
package com.drarara.custom.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.custom.entity.ShlxSecurityUser;
import com.drarara.custom.service.IShlxSecurityUserService;
import com.drarara.custom.vo.ShlxSecurityUserVO;
import com.drarara.custom.wrapper.ShlxSecurityUserWrapper;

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
 * 安保用户管理 控制器
 *
 */
@RestController
@RequestMapping("/shlxsecurityuser")
@AllArgsConstructor
@Api(value = "示例学校定制-安保用户管理", tags = "示例学校定制-安保用户管理接口")
public class ShlxSecurityUserController extends BladeController {

	/**
	 * Injected through the Lombok all-args constructor and final, so it is set once for each
	 * controller instance.
	 */
	private final IShlxSecurityUserService shlxSecurityUserService;

	/**
	 * 详情
	 */
	@ApiLog("详情 示例学校定制-安保用户管理")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入shlxSecurityUser")
	public R<ShlxSecurityUserVO> detail(ShlxSecurityUser shlxSecurityUser) {
		// Fields bound from query parameters become equality conditions. With the default getOne,
		// more than one matching row raises an error instead of picking one, so filter on a unique
		// field such as the id.
		ShlxSecurityUser detail = shlxSecurityUserService.getOne(Condition.getQueryWrapper(shlxSecurityUser));
		return R.data(ShlxSecurityUserWrapper.build().entityVO(detail));
	}

	/**
	 * 分页
	 */
	@ApiLog("分页 示例学校定制-安保用户管理")
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入shlxSecurityUser")
	public R<IPage<ShlxSecurityUserVO>> list(ShlxSecurityUser shlxSecurityUser, Query query) {
		// Condition.getPage turns the paging parameters in query into a Page, and the entity's
		// non-null fields filter rows the same way as in detail.
		IPage<ShlxSecurityUser> pages = shlxSecurityUserService.page(Condition.getPage(query), Condition.getQueryWrapper(shlxSecurityUser));
		return R.data(ShlxSecurityUserWrapper.build().pageVO(pages));
	}

	/**
	 * 自定义分页
	 */
	@ApiLog("自定义分页 示例学校定制-安保用户管理")
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入shlxSecurityUser")
	public R<IPage<ShlxSecurityUserVO>> page(ShlxSecurityUserVO shlxSecurityUser, Query query) {
		// Filtering and mapping to the view object are left to the service's own query, so its
		// page is returned as-is, without passing through the wrapper.
		IPage<ShlxSecurityUserVO> pages = shlxSecurityUserService.selectShlxSecurityUserPage(Condition.getPage(query), shlxSecurityUser);
		return R.data(pages);
	}

	/**
	 * 新增
	 */
	@ApiLog("新增 示例学校定制-安保用户管理")
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增", notes = "传入shlxSecurityUser")
	public R save(@Valid @RequestBody ShlxSecurityUser shlxSecurityUser) {
		// @Valid rejects an invalid body before this call, and R.status reports the service's
		// boolean as success or failure.
		return R.status(shlxSecurityUserService.save(shlxSecurityUser));
	}

	/**
	 * 修改
	 */
	@ApiLog("修改 示例学校定制-安保用户管理")
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改", notes = "传入shlxSecurityUser")
	public R update(@Valid @RequestBody ShlxSecurityUser shlxSecurityUser) {
		// Rows are matched by primary key, so the body must carry the id of the row to change.
		return R.status(shlxSecurityUserService.updateById(shlxSecurityUser));
	}

	/**
	 * 新增或修改
	 */
	@ApiLog("新增或修改 示例学校定制-安保用户管理")
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入shlxSecurityUser")
	public R submit(@Valid @RequestBody ShlxSecurityUser shlxSecurityUser) {
		// A body without an id is inserted. Otherwise MyBatis-Plus looks the id up and updates the
		// row if it exists or inserts it if it does not.
		return R.status(shlxSecurityUserService.saveOrUpdate(shlxSecurityUser));
	}

	/**
	 * 删除
	 */
	@ApiLog("删除 示例学校定制-安保用户管理")
	@PostMapping("/remove")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// ids is a comma-separated string, so "3,7" becomes [3, 7], and every listed row is
		// removed in one call.
		return R.status(shlxSecurityUserService.removeByIds(Func.toLongList(ids)));
	}


}
