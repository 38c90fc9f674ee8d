/*
 * REST endpoints under /bedcasualstay for temporary guest bed stays: detail, paging, save, update,
 * save-or-update, delete, and a batch checkout. Stay records go through the stay service. The bed
 * client is called only from submit, which changes a bed's state whenever a bed id is present.
 * Save and checkout leave all their logic to the service. Submit alone sets the stay state and the
 * bed state itself before saving.
 */
package com.drarara.dormStay.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.feign.IBedClient;
import com.drarara.dormStay.entity.BedCasualstay;
import com.drarara.dormStay.service.IBedCasualstayService;
import com.drarara.dormStay.vo.BedCasualstayVO;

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
 * 临时床位 控制器
 */
@RestController
@AllArgsConstructor
@RequestMapping("/bedcasualstay")
@Api(value = "临客", tags = "接口")
public class BedCasualstayController extends BladeController {

	private IBedCasualstayService bedCasualstayService;

	/**
	 * Client for bed records, used only by submit to change a bed's state.
	 */
	private IBedClient bedClient;

	/**
	 * 详情
	 */
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入bedCasualstay")
	public R<BedCasualstay> detail(BedCasualstay bedCasualstay) {
		// Non-null bound fields act as filters, and getOne fails by default if more than one row
		// matches.
		BedCasualstay detail = bedCasualstayService.getOne(Condition.getQueryWrapper(bedCasualstay));
		return R.data(detail);
	}

	/**
	 * 分页 临时床位
	 */
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入bedCasualstay")
	public R<IPage<BedCasualstay>> list(BedCasualstay bedCasualstay, Query query) {
		IPage<BedCasualstay> pages = bedCasualstayService.page(Condition.getPage(query), Condition.getQueryWrapper(bedCasualstay));
		return R.data(pages);
	}

	/**
	 * 自定义分页 临时床位
	 */
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入bedCasualstay")
	public R<IPage<BedCasualstayVO>> page(BedCasualstayVO bedCasualstay, Query query) {
		// A custom service query that takes the VO as the filter, unlike list, which filters on
		// the entity.
		IPage<BedCasualstayVO> pages = bedCasualstayService.selectBedCasualstayPage(Condition.getPage(query), bedCasualstay);
		return R.data(pages);
	}

	/**
	 * 新增 临时床位
	 */
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增", notes = "传入bedCasualstay")
	public R save(@Valid @RequestBody BedCasualstay bedCasualstay) {

		// Returns the service's own R unchanged, so its code and message reach the caller exactly
		// as the service built them.
		return bedCasualstayService.saveIn(bedCasualstay);
	}

	/**
	 * 修改 临时床位
	 */
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改", notes = "传入bedCasualstay")
	public R update(@Valid @RequestBody BedCasualstay bedCasualstay) {
		// Updates by primary key only. Unlike submit, it leaves the stay state and the bed state
		// alone.
		return R.status(bedCasualstayService.updateById(bedCasualstay));
	}

	/**
	 * 新增或修改 临时床位
	 */
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入bedCasualstay")
	public R submit(@Valid @RequestBody BedCasualstay bedCasualstay) {

		// The state changes below happen only when a bed is assigned. Without a bed id, the record
		// is saved exactly as sent.
		if(bedCasualstay.getBedId() != null){
			if(org.springblade.core.tool.utils.StringUtil.isNotBlank(bedCasualstay.getBedId().toString())){

				// The stay state is set before saving, so the row written below carries "1".
				bedCasualstay.setCasualstayState("1");

				// Runs before the save below and sends this bed id with state code "3". The call's
				// result is not checked.
				bedClient.changeState(bedCasualstay.getBedId(),"3");
			}
		}

		// saveOrUpdate inserts when there is no id or no row with that id, and updates by id
		// otherwise.
		return R.status(bedCasualstayService.saveOrUpdate(bedCasualstay));
	}


	/**
	 * 删除 临时床位
	 */
	@PostMapping("/remove")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {

		// Func.toLongList splits the comma-separated keys into Longs for the batch delete, and the
		// boolean result becomes the status.
		return R.status(bedCasualstayService.removeByIds(Func.toLongList(ids)));

	}

	/**
	 * 临客退宿
	 */
	@ApiLog("临客退宿")
	@PostMapping("/checkOut")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "临客退宿", notes = "")
	public R checkOut(@ApiParam(value = "主键集合", required = true) @RequestParam String ids,String returnKey) {

		// Parses ids the same way remove does. returnKey has no @RequestParam, so Spring binds it
		// as an optional parameter that may be null.
		List<Long> list = Func.toLongList(ids);

		// Ids are checked out one at a time and each result is discarded. An exception stops the
		// loop, and ids earlier in the list have already gone through checkOut by then.
		list.stream().forEach( id -> bedCasualstayService.checkOut(id,returnKey));

		// Reports success whenever no exception escaped the loop, whatever the individual checkOut
		// calls returned.
		return R.status(true);
	}




}
