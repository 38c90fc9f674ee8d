/*
 * Serves HTTP endpoints under /outschoolbatch to read, page, create, update and delete 走读开放批次
 * records, look up term start and end times, and set a default batch, all through the injected
 * IOutSchoolBatchService with results wrapped in R. Detail and list convert entities to view
 * objects via OutSchoolBatchWrapper, while the custom page and selectTime receive view objects
 * from the service. Submit and remove each do a step before writing: submit calls deleteAllSelect
 * first when isAll is "1", and remove asks the service whether any student belongs to the listed
 * batches.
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
 *  控制器
 *
 */
@RestController
@RequestMapping("/outschoolbatch")
@AllArgsConstructor
@Api(value = "走读开放批次", tags = "走读开放批次接口")
public class OutSchoolBatchController extends BladeController {

    /**
     * Set once by the constructor Lombok generates for final fields.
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
        // Filters on the non-null fields bound from the query string; MyBatis-Plus getOne expects
        // at most one matching row.
        OutSchoolBatch detail = outSchoolBatchService.getOne(Condition.getQueryWrapper(outSchoolBatch));
        return R.data(OutSchoolBatchWrapper.build().entityVO(detail));
    }

	/**
	 * 分页
	 */
    @ApiLog("分页 走读开放批次")
    @GetMapping("/list")
    @ApiOperationSupport(order = 2)
    @ApiOperation(value = "分页", notes = "传入outSchoolBatch")
    public R<IPage<OutSchoolBatchVO>> list(OutSchoolBatch outSchoolBatch, Query query) {
        // The page number and size come from Query, and the entity's filled fields form the
        // filter.
        IPage<OutSchoolBatch> pages = outSchoolBatchService.page(Condition.getPage(query), Condition.getQueryWrapper(outSchoolBatch));
        return R.data(OutSchoolBatchWrapper.build().pageVO(pages));
    }

	/**
	 * 自定义分页
	 */
    @ApiLog("自定义分页 走读开放批次")
    @GetMapping("/page")
    @ApiOperationSupport(order = 3)
    @ApiOperation(value = "分页", notes = "传入outSchoolBatch")
    public R<IPage<OutSchoolBatchVO>> page(OutSchoolBatchVO outSchoolBatch, Query query) {
        // Paging comes from Query, and the view object goes to the service unchanged for its own
        // filtering.
        IPage<OutSchoolBatchVO> pages = outSchoolBatchService.selectOutSchoolBatchPage(Condition.getPage(query), outSchoolBatch);
        return R.data(pages);
    }

	/**
	 * 新增
	 */
    @ApiLog("新增 走读开放批次")
    @PostMapping("/save")
    @ApiOperationSupport(order = 4)
    @ApiOperation(value = "新增", notes = "传入outSchoolBatch")
    public R save(@Valid @RequestBody OutSchoolBatch outSchoolBatch) {
        // save always inserts. update below needs the id to find the row, and submit chooses
        // between the two.
        return R.status(outSchoolBatchService.save(outSchoolBatch));
    }

	/**
	 * 修改
	 */
    @ApiLog("修改 走读开放批次")
    @PostMapping("/update")
    @ApiOperationSupport(order = 5)
    @ApiOperation(value = "修改", notes = "传入outSchoolBatch")
    public R update(@Valid @RequestBody OutSchoolBatch outSchoolBatch) {
        return R.status(outSchoolBatchService.updateById(outSchoolBatch));
    }

	/**
	 * 新增或修改
	 */
    @ApiLog("新增或修改 走读开放批次")
    @PostMapping("/submit")
    @ApiOperationSupport(order = 6)
    @ApiOperation(value = "新增或修改", notes = "传入outSchoolBatch")
    public R submit(@Valid @RequestBody OutSchoolBatch outSchoolBatch) {
        // Putting the literal first keeps a null isAll from throwing; any value other than "1"
        // skips the extra call.
        if("1".equals(outSchoolBatch.getIsAll())){
            // Runs before saveOrUpdate, so for a new batch that has no id yet the service receives
            // a null id.
            outSchoolBatchService.deleteAllSelect(outSchoolBatch.getId());
        }
        return R.status(outSchoolBatchService.saveOrUpdate(outSchoolBatch));
    }

	/**
	 * 删除
	 */
    @ApiLog("删除 走读开放批次")
    @PostMapping("/remove")
    @ApiOperationSupport(order = 7)
    @ApiOperation(value = "删除", notes = "传入ids")
    public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
        // The whole comma-separated string is checked at once, so if any one batch in "3,5" has
        // students, neither batch is removed.
        boolean existStu = outSchoolBatchService.isExistStu(ids);
        if(existStu){
            return R.fail("该批次下有学生，无法删除");
        }
        // Reached only when the check found no students, and then all listed ids are removed in a
        // single call.
        return R.status(outSchoolBatchService.removeByIds(Func.toLongList(ids)));
    }

    /**
     * 根据学年学期查询学期开始和结束时间
     */
    @ApiLog("根据学年学期查询学期开始和结束时间")
    @GetMapping("/selectTime")
    @ApiOperationSupport(order = 8)
    @ApiOperation(value = "查询", notes = "")
    public R<OutSchoolBatchVO> selectTime(String schoolYear, String schoolTerm) {
        // Both values come straight from the query string and are null when the parameters are
        // left out.
        OutSchoolBatchVO OutSchoolBatchVos = outSchoolBatchService.selectTime(schoolYear,schoolTerm);
        return R.data(OutSchoolBatchVos);
    }


    /**
     * 设置默认批次
     */
    @PostMapping("/changeDefaultBatch")
    @ApiOperationSupport(order = 10)
    @ApiOperation(value = "设置默认批次", notes = "传入schoolCalendar")
    public R changeEnable(@Valid @RequestBody OutSchoolBatch outSchoolBatch) {
        // Unlike the other endpoints, this one has no ApiLog annotation; the whole body goes to
        // the service, which decides how the default flag changes.
        return R.status(outSchoolBatchService.updateDefaultBatch(outSchoolBatch));
    }
}
