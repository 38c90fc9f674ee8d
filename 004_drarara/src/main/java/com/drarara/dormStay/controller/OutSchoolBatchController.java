/*
 * Exposes HTTP endpoints under /outschoolbatch to read, page, create, update and delete out-school
 * batch records. Each endpoint forwards straight to outSchoolBatchService with no checks of its
 * own, and results are wrapped in R; detail and list convert entities to VOs through
 * OutSchoolBatchWrapper, while the custom page query returns VOs itself.
 */
package com.drarara.dormStay.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormStay.entity.OutSchoolBatch;
import com.drarara.dormStay.service.IOutSchoolBatchService;
import com.drarara.dormStay.vo.OutSchoolBatchVO;
import com.drarara.dormStay.wrapper.OutSchoolBatchWrapper;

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
 * 走读开放批次 控制器
 */
@RestController
@AllArgsConstructor
@RequestMapping("/outschoolbatch")
@Api(value = "走读开放批次", tags = "走读开放批次接口")
public class OutSchoolBatchController extends BladeController {

    /**
     * Final and set through the Lombok constructor, so the service is fixed for the controller's
     * lifetime.
     */
    private final IOutSchoolBatchService outSchoolBatchService;

    /**
    * 详情
    */
    @ApiLog("详情 走读开放批次")
    @GetMapping("/detail")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "详情", notes = "传入outSchoolBatch")
    public R<OutSchoolBatchVO> detail(OutSchoolBatch outSchoolBatch) {
        // The filter comes from whichever fields the request bound, so detail can match by any
        // column, not only the id; getOne expects at most one match.
        OutSchoolBatch detail = outSchoolBatchService.getOne(Condition.getQueryWrapper(outSchoolBatch));
        return R.data(OutSchoolBatchWrapper.build().entityVO(detail));
    }

	/**
	* 分页 走读开放批次
	*/
    @ApiLog("分页 走读开放批次")
	@GetMapping("/list")
    @ApiOperationSupport(order = 2)
    @ApiOperation(value = "分页", notes = "传入outSchoolBatch")
    public R<IPage<OutSchoolBatchVO>> list(OutSchoolBatch outSchoolBatch, Query query) {
        // Generic page over the table, filtered by the bound entity fields and converted to VOs
        // afterwards.
        IPage<OutSchoolBatch> pages = outSchoolBatchService.page(Condition.getPage(query), Condition.getQueryWrapper(outSchoolBatch));
        return R.data(OutSchoolBatchWrapper.build().pageVO(pages));
    }

    /**
    * 自定义分页 走读开放批次
    */
    @ApiLog("自定义分页 走读开放批次")
    @GetMapping("/page")
    @ApiOperationSupport(order = 3)
    @ApiOperation(value = "分页", notes = "传入outSchoolBatch")
    public R<IPage<OutSchoolBatchVO>> page(OutSchoolBatchVO outSchoolBatch, Query query) {
        // Custom page query defined by the service, receiving the VO as its filter.
        IPage<OutSchoolBatchVO> pages = outSchoolBatchService.selectOutSchoolBatchPage(Condition.getPage(query), outSchoolBatch);
        return R.data(pages);
    }

    /**
    * 新增 走读开放批次
    */
    @ApiLog("新增 走读开放批次")
    @PostMapping("/save")
    @ApiOperationSupport(order = 4)
    @ApiOperation(value = "新增", notes = "传入outSchoolBatch")
    public R save(@Valid @RequestBody OutSchoolBatch outSchoolBatch) {
        // Inserts the body as sent; no uniqueness or date check is made for these batches.
        return R.status(outSchoolBatchService.save(outSchoolBatch));
    }

    /**
    * 修改 走读开放批次
    */
    @ApiLog("修改 走读开放批次")
    @PostMapping("/update")
    @ApiOperationSupport(order = 5)
    @ApiOperation(value = "修改", notes = "传入outSchoolBatch")
    public R update(@Valid @RequestBody OutSchoolBatch outSchoolBatch) {
        // Updates by the body's id.
        return R.status(outSchoolBatchService.updateById(outSchoolBatch));
    }

    /**
    * 新增或修改 走读开放批次
    */
    @ApiLog("新增或修改 走读开放批次")
    @PostMapping("/submit")
    @ApiOperationSupport(order = 6)
    @ApiOperation(value = "新增或修改", notes = "传入outSchoolBatch")
    public R submit(@Valid @RequestBody OutSchoolBatch outSchoolBatch) {
        // Inserts when the id is null, otherwise updates; unlike the holiday-stay batch submit, no
        // name or date check runs first.
        return R.status(outSchoolBatchService.saveOrUpdate(outSchoolBatch));
    }

    /**
    * 删除 走读开放批次
    */
    @ApiLog("删除 走读开放批次")
    @PostMapping("/remove")
    @ApiOperationSupport(order = 7)
    @ApiOperation(value = "删除", notes = "传入ids")
    public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
        // The ids parameter is a comma-separated list parsed by Func.toLongList.
        return R.status(outSchoolBatchService.removeByIds(Func.toLongList(ids)));
    }

}
