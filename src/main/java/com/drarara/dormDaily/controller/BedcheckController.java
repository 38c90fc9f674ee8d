/*
 * Exposes admin endpoints under /bedcheck for the per-person check records: detail, paged list,
 * create-or-update, delete by ids, a per-department count list and a bulk change of check type.
 * Most methods pass straight to the injected service. The bulk edit does its own read-modify-write
 * loop, one row at a time.
 */
package com.drarara.dormDaily.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormDaily.entity.Bedcheck;
import com.drarara.dormDaily.service.IBedcheckService;
import com.drarara.dormDaily.vo.BedcheckQueryVO;
import com.drarara.dormDaily.vo.BedcheckVO;
import com.drarara.dormDaily.vo.DeptCheckCountVO;
import com.drarara.dormDaily.wrapper.BedcheckWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Date;
import java.util.List;

import javax.validation.Valid;

import lombok.AllArgsConstructor;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.annotation.PreAuth;
import org.springblade.core.secure.utils.SecureUtil;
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
@AllArgsConstructor
@RequestMapping("/bedcheck")
@Api(value = "示例学院定制查寝", tags = "接口")
public class BedcheckController extends BladeController {

	private final IBedcheckService bedcheckService;

	/**
	 * 详情
	 */
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入bedcheck")
	@PreAuth("permissionAll()")
	public R<BedcheckVO> detail(Bedcheck bedcheck) {
		// MyBatis-Plus getOne with a wrapper throws if more than one row matches, so the bound
		// fields should pick out a single record.
		Bedcheck detail = bedcheckService.getOne(Condition.getQueryWrapper(bedcheck));
		return R.data(BedcheckWrapper.build().entityVO(detail));
	}

	/**
	 * 分页
	 */
	@GetMapping("/page")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入bedcheck")
	@PreAuth("permissionAll()")
	public R<IPage<BedcheckVO>> page(BedcheckVO bedcheck, Query query) {
		IPage<BedcheckVO> pages = bedcheckService.selectBedcheckPage(Condition.getPage(query), bedcheck);
		return R.data(pages);
	}

	/**
	 * 新增或修改
	 */
	@PostMapping("/submit")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "新增或修改", notes = "传入bedcheck")
	public R submit(@Valid @RequestBody Bedcheck bedcheck) {
		return R.status(bedcheckService.saveOrUpdate(bedcheck));
	}


	/**
	 * 删除
	 */
	@PostMapping("/remove")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// Func.toLongList splits a comma-separated string, for example "3,7" into [3, 7]. The
		// removal flag is returned through R.data rather than R.status.
		return R.data(bedcheckService.removeByIds(Func.toLongList(ids)));
	}

	@GetMapping("/deptCont")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "分页", notes = "传入bedcheck")
	public R<List<DeptCheckCountVO>> deptCont(BedcheckQueryVO query) {
		List<DeptCheckCountVO> list = bedcheckService.deptContList(query);
		return R.data(list);
	}
	/**
	 * 批量修改
	 */
	@PostMapping("/batchEdit")
	@ApiOperationSupport(order = 17)
	@ApiOperation(value = "批量修改", notes = "批量修改")
	public R batchEdit(@Valid @RequestBody BedcheckQueryVO query) {
		// Each id costs one read and one update. Ids with no matching row are skipped without
		// error.
		List<Long> list = Func.toLongList(query.getIds());
		for (Long id : list) {
			Bedcheck check = bedcheckService.getById(id);
			if (check != null) {
				check.setCheckType(query.getCheckType());
				// Update time and user are stamped by hand on every row, from the server clock and
				// the logged-in user.
				check.setUpdateTime(new Date());
				check.setUpdateUser(SecureUtil.getUserId());
				bedcheckService.updateById(check);
			}
		}
		// The response reports success whatever updateById returned for the single rows.
		return R.status(true);
	}
}
