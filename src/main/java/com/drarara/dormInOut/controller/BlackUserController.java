/*
 * Exposes REST endpoints under /blackuser to query, page and maintain blacklist rows through
 * IBlackUserService. The standard endpoints bind request data to a BlackUser and either build a
 * query from its set fields or write it directly, and results are converted with BlackUserWrapper
 * where entities need to become view objects. Two extra endpoints add users only when no matching
 * live row already exists. Both of them always answer success, whatever was stored.
 */
package com.drarara.dormInOut.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormInOut.entity.BlackUser;
import com.drarara.dormInOut.service.IBlackUserService;
import com.drarara.dormInOut.vo.BlackUserVO;
import com.drarara.dormInOut.wrapper.BlackUserWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.validation.Valid;

import lombok.AllArgsConstructor;

import org.springblade.core.boot.ctrl.BladeController;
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
 * 黑名单 控制器
 */
@RestController
@RequestMapping("/blackuser")
@AllArgsConstructor
@Api(value = "黑名单", tags = "黑名单接口")
public class BlackUserController extends BladeController {

	private IBlackUserService blackUserService;



	/**
	 * 详情
	 */
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入blackUser")
	public R<BlackUserVO> detail(BlackUser blackUser) {
		BlackUser detail = blackUserService.getOne(Condition.getQueryWrapper(blackUser));
		return R.data(BlackUserWrapper.build().entityVO(detail));
	}

	/**
	 * 分页 黑名单
	 */
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入blackUser")
	public R<IPage<BlackUserVO>> list(BlackUser blackUser, Query query) {
		IPage<BlackUser> pages = blackUserService.page(Condition.getPage(query), Condition.getQueryWrapper(blackUser));
		return R.data(BlackUserWrapper.build().pageVO(pages));
	}

	/**
	 * 自定义分页 黑名单
	 */
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入blackUser")
	public R<IPage<BlackUserVO>> page(BlackUserVO blackUser, Query query) {
		// The service's custom page query already returns BlackUserVO, so no wrapper conversion
		// follows.
		IPage<BlackUserVO> pages = blackUserService.selectBlackUserPage(Condition.getPage(query), blackUser);
		return R.data(pages);
	}

	/**
	 * 新增 黑名单
	 */
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增", notes = "传入blackUser")
	public R save(@Valid @RequestBody BlackUser blackUser) {
		return R.status(blackUserService.save(blackUser));
	}

	/**
	 * 修改 黑名单
	 */
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改", notes = "传入blackUser")
	public R update(@Valid @RequestBody BlackUser blackUser) {
		return R.status(blackUserService.updateById(blackUser));
	}

	/**
	 * 新增或修改 黑名单
	 */
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入blackUser")
	public R submit(@Valid @RequestBody BlackUser blackUser) {
		return R.status(blackUserService.saveOrUpdate(blackUser));
	}

	
	/**
	 * 删除 黑名单
	 */
	@PostMapping("/remove")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "逻辑删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// Removal here goes through removeByIds on the parsed id list, unlike the deleteLogic call
		// in NotInSchoolController.
		return R.status(blackUserService.removeByIds(Func.toLongList(ids)));
	}


	@PostMapping("/saveBlackUser")
	@ApiOperationSupport(order = 9)
	@ApiOperation(value = "新增", notes = "传入userList")
	public R saveBlackUser(@Valid @RequestBody List<BlackUser> list) {
		if(list!=null&&list.size()>0){
			list.forEach(user->{
				// Setting isDeleted to 0 before the lookup limits the match to live rows, and it
				// also stores a new row as not deleted.
				user.setIsDeleted(0);
				// The user object itself is the filter, so a row counts as existing only if every
				// field set in the request matches, isDeleted 0 included.
				BlackUser detail = blackUserService.getOne(Condition.getQueryWrapper(user));
				if(detail==null){
					// Entries are handled one at a time, so a repeated user later in the same list
					// finds the row just saved and is skipped.
					blackUserService.saveOrUpdate(user);
				}
			});
		}
		// Success is reported even when the list is null or empty, or when every entry already
		// existed.
		return R.status(true);
	}


	@PostMapping("/saveBlackUserOne")
	@ApiOperationSupport(order = 9)
	@ApiOperation(value = "新增", notes = "传入user")
	public R saveBlackUserOne(@Valid @RequestBody BlackUser us) {
		// A request without userNumber is ignored but still answered with success.
		if(us!=null&&us.getUserNumber()!=null){
			us.setIsDeleted(0);
			BlackUser detail =blackUserService.getOne(Condition.getQueryWrapper(us));
			if(detail==null){
				blackUserService.saveOrUpdate(us);
			}
		}
		return R.status(true);
	}


}
