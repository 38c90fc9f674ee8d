/*
 * Serves create, read, update, delete and lookup endpoints for civilized-dormitory batches. Detail
 * loads one batch, converts it with CivilizedBatchWrapper and expands its comma-separated scope
 * into campus/park/scope triples through the service. Submit first rejects a scope that the
 * service reports as conflicting with another batch. It then stamps new records with the current
 * school year and term from BaseCache before saving. The remaining endpoints delegate directly to
 * the injected service and wrap its result in R.
 */
package com.drarara.dormStay.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.entity.SchoolCalendar;
import com.drarara.dormStay.entity.CivilizedBatch;
import com.drarara.dormStay.service.ICivilizedBatchService;
import com.drarara.dormStay.vo.BuildingDeptVO;
import com.drarara.dormStay.vo.CivilizedBatchVO;
import com.drarara.dormStay.wrapper.CivilizedBatchWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.validation.Valid;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springblade.core.tool.utils.StringUtil;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 文明宿舍批次表 控制器
 *
 */
@RestController
@RequestMapping("/civilizedbatch")
@Api(value = "文明宿舍批次表", tags = "文明宿舍批次表接口")
public class CivilizedBatchController extends BladeController {

	/**
	 * Injected through the constructor; it handles persistence as well as the scope and building
	 * lookups.
	 */
	private ICivilizedBatchService civilizedBatchService;

	/**
	 * 详情
	 */
	@ApiLog("详情 文明宿舍批次表")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入civilizedBatch")
	public R<CivilizedBatchVO> detail(CivilizedBatchVO civilizedBatch) {
		// The query is built from whichever fields of the bound VO are set.
		CivilizedBatch detail = civilizedBatchService.getOne(Condition.getQueryWrapper(civilizedBatch));

		CivilizedBatchVO vo = CivilizedBatchWrapper.build().entityVO(detail);
		// The stored scope is a comma-separated string; for example, "12,15" yields two entries,
		// and each is looked up separately below.
		List<String> scopeList = Func.toStrList(",", vo.getBatchScope());
		List<String[]> strList = new ArrayList<>();
		// Each scope entry costs one service lookup. Entries the service cannot resolve return
		// null and are dropped, so the returned list can be shorter than the stored scope.
		scopeList.stream().forEach(scope -> {
			BuildingDeptVO building = civilizedBatchService.queryBuilding(scope);
			if(building != null){
				// Each triple is ordered campus id, park id, then the scope value itself; for
				// example, {"1", "3", "12"}.
				String[] strArray = {String.valueOf(building.getCampusId()), String.valueOf(building.getParkId()), scope};
				strList.add(strArray);
			}
		});
		vo.setScopeList(strList);

		return R.data(vo);
	}

	/**
	 * 分页 文明宿舍批次表
	 */
	@ApiLog("分页 文明宿舍批次表")
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入civilizedBatch")
	public R<IPage<CivilizedBatchVO>> list(CivilizedBatch civilizedBatch, Query query) {
		IPage<CivilizedBatch> pages = civilizedBatchService.page(Condition.getPage(query), Condition.getQueryWrapper(civilizedBatch));
		return R.data(CivilizedBatchWrapper.build().pageVO(pages));
	}

	/**
	 * 自定义分页 文明宿舍批次表
	 */
	@ApiLog("自定义分页 文明宿舍批次表")
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入civilizedBatch")
	public R<IPage<CivilizedBatchVO>> page(CivilizedBatchVO civilizedBatch, Query query) {
		// The custom service query returns VOs directly, so the wrapper is not used here.
		IPage<CivilizedBatchVO> pages = civilizedBatchService.selectCivilizedBatchPage(Condition.getPage(query), civilizedBatch);
		return R.data(pages);
	}

	/**
	 * 新增 文明宿舍批次表
	 */
	@ApiLog("新增 文明宿舍批次表")
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增", notes = "传入civilizedBatch")
	public R save(@Valid @RequestBody CivilizedBatch civilizedBatch) {
		// @Valid applies the entity's bean-validation constraints before the service is called.
		return R.status(civilizedBatchService.save(civilizedBatch));
	}

	/**
	 * 修改 文明宿舍批次表
	 */
	@ApiLog("修改 文明宿舍批次表")
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改", notes = "传入civilizedBatch")
	public R update(@Valid @RequestBody CivilizedBatch civilizedBatch) {
		return R.status(civilizedBatchService.updateById(civilizedBatch));
	}

	/**
	 * 新增或修改 文明宿舍批次表
	 */
	@ApiLog("新增或修改 文明宿舍批次表")
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入civilizedBatch")
	public R submit(@Valid @RequestBody CivilizedBatch civilizedBatch) {
		// The conflict check runs only when a scope is given; a blank scope skips it. A positive
		// count means a selected building already sits in another batch with an overlapping time,
		// and the request fails without saving anything.
		if(StringUtil.isNotBlank(civilizedBatch.getBatchScope())){
			int count = civilizedBatchService.checkScope(civilizedBatch.getBatchScope());
			if(count > 0){
				return R.fail("所选楼宇存在于交叉时间的另一个批次中，请修改后重新提交!");
			}
		}
		// Only new records (no id) take the school year and term from the current-term cache; on
		// updates these fields stay as the request sent them.
		if(civilizedBatch.getId() == null){
			SchoolCalendar schoolCalendar = BaseCache.getNowSchoolTerm();
			civilizedBatch.setSchoolYear(schoolCalendar.getSchoolYear());
			civilizedBatch.setSchoolTerm(schoolCalendar.getSchoolTerm());
		}
		// MyBatis-Plus saveOrUpdate inserts when the id is null or has no stored row, and
		// otherwise updates by id.
		return R.status(civilizedBatchService.saveOrUpdate(civilizedBatch));
	}

	/**
	 * 删除 文明宿舍批次表
	 */
	@ApiLog("删除 文明宿舍批次表")
	@PostMapping("/remove")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// Func.toLongList splits the comma-separated ids, so "3,7" becomes [3, 7] before the batch
		// delete.
		return R.status(civilizedBatchService.removeByIds(Func.toLongList(ids)));
	}

	/**
	 * 申请范围内的文明宿舍批次表
	 */
	@ApiLog("申请范围内的文明宿舍批次表")
	@GetMapping("/batchList")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "申请范围内的文明宿舍批次表", notes = "")
	public R<List<CivilizedBatch>> batchList() {
		// The list comes entirely from the service; this endpoint takes no parameters.
		return R.data(civilizedBatchService.getBatchList());
	}

	@GetMapping("/itemList")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "可选择的违纪项", notes = "可选择的违纪项")
	public R<List<Map<String,String>>> itemList() {
		// The service's list of string maps is returned unchanged as the selectable items.
		List<Map<String,String>> tree = civilizedBatchService.itemList();
		return R.data(tree);
	}

	/**
	 * Spring supplies the service through this constructor.
	 */
	public CivilizedBatchController(final ICivilizedBatchService civilizedBatchService) {
		this.civilizedBatchService = civilizedBatchService;
	}
}
