/*
 * Exposes HTTP endpoints under /holidaystaybatch to manage the batches that holiday-stay records
 * belong to. Submit asks the service two checks in order, name then date range, and saves only
 * when both return zero; remove asks checkDel with today's date and refuses when it returns a
 * positive count. Two list endpoints return the selectable batches and all batches; batchList is
 * the same service call the holiday-stay import uses to map batch names to ids, so names must stay
 * unique.
 */
package com.drarara.dormStay.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormStay.entity.HolidayStayBatch;
import com.drarara.dormStay.service.IHolidayStayBatchService;
import com.drarara.dormStay.vo.HolidayStayBatchVO;
import com.drarara.dormStay.wrapper.HolidayStayBatchWrapper;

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
import org.springblade.core.tool.utils.DateUtil;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 假期留校 控制器
 */
@RestController
@AllArgsConstructor
@RequestMapping("/holidaystaybatch")
@Api(value = "假期留校", tags = "假期留校接口")
public class HolidayStayBatchController extends BladeController {

    /**
     * Final and injected through the Lombok constructor.
     */
    private final IHolidayStayBatchService holidayStayBatchService;

    /**
    * 详情
    */
    @ApiLog("详情 假期留校")
    @GetMapping("/detail")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "详情", notes = "传入holidayStayBatch")
    public R<HolidayStayBatchVO> detail(HolidayStayBatch holidayStayBatch) {
        // Looks up by whichever fields were bound, then converts to a VO with the wrapper.
        HolidayStayBatch detail = holidayStayBatchService.getOne(Condition.getQueryWrapper(holidayStayBatch));
        return R.data(HolidayStayBatchWrapper.build().entityVO(detail));
    }

	/**
	* 分页 假期留校
	*/
    @ApiLog("分页 假期留校")
	@GetMapping("/list")
    @ApiOperationSupport(order = 2)
    @ApiOperation(value = "分页", notes = "传入holidayStayBatch")
    public R<IPage<HolidayStayBatchVO>> list(HolidayStayBatch holidayStayBatch, Query query) {
        // Generic filtered page, converted entity by entity to VOs.
        IPage<HolidayStayBatch> pages = holidayStayBatchService.page(Condition.getPage(query), Condition.getQueryWrapper(holidayStayBatch));
        return R.data(HolidayStayBatchWrapper.build().pageVO(pages));
    }

    /**
    * 自定义分页 假期留校
    */
    @ApiLog("自定义分页 假期留校")
    @GetMapping("/page")
    @ApiOperationSupport(order = 3)
    @ApiOperation(value = "分页", notes = "传入holidayStayBatch")
    public R<IPage<HolidayStayBatchVO>> page(HolidayStayBatchVO holidayStayBatch, Query query) {
        // Service-defined page query that already returns VOs.
        IPage<HolidayStayBatchVO> pages = holidayStayBatchService.selectHolidayStayBatchPage(Condition.getPage(query), holidayStayBatch);
        return R.data(pages);
    }

    /**
    * 新增 假期留校
    */
    @ApiLog("新增 假期留校")
    @PostMapping("/save")
    @ApiOperationSupport(order = 4)
    @ApiOperation(value = "新增", notes = "传入holidayStayBatch")
    public R save(@Valid @RequestBody HolidayStayBatch holidayStayBatch) {
        // Inserts directly and skips the name and date checks that submit makes.
        return R.status(holidayStayBatchService.save(holidayStayBatch));
    }

    /**
    * 修改 假期留校
    */
    @ApiLog("修改 假期留校")
    @PostMapping("/update")
    @ApiOperationSupport(order = 5)
    @ApiOperation(value = "修改", notes = "传入holidayStayBatch")
    public R update(@Valid @RequestBody HolidayStayBatch holidayStayBatch) {
        // Updates by id, also without those checks.
        return R.status(holidayStayBatchService.updateById(holidayStayBatch));
    }

    /**
    * 新增或修改 假期留校
    */
    @ApiLog("新增或修改 假期留校")
    @PostMapping("/submit")
    @ApiOperationSupport(order = 6)
    @ApiOperation(value = "新增或修改", notes = "传入holidayStayBatch")
    public R submit(@Valid @RequestBody HolidayStayBatch holidayStayBatch) {
        // Passes the id, null for a new batch, with the name; a positive count rejects the name as
        // already used.
        Integer nameCount = holidayStayBatchService.checkBatchName(holidayStayBatch.getId(),holidayStayBatch.getBatchName());
        if(nameCount > 0){
            return R.fail("时段名称重复");
        }
        // Both dates are formatted as yyyy-MM-dd strings, so the range check compares whole days
        // and ignores times.
        String startTime = DateUtil.format(holidayStayBatch.getStartTime(), "yyyy-MM-dd");
        String endTime = DateUtil.format(holidayStayBatch.getEndTime(), "yyyy-MM-dd");
        // Runs only after the name check passes, so a repeated name is reported before an
        // overlapping range; a positive count rejects the range.
        Integer timeCount = holidayStayBatchService.checkBatchTime(holidayStayBatch.getId(),startTime,endTime);
        if(timeCount > 0){
            return R.fail("申请起止日期重复");
        }
        // Inserts when the id is null, otherwise updates.
        return R.status(holidayStayBatchService.saveOrUpdate(holidayStayBatch));
    }

    /**
    * 删除 假期留校
    */
    @ApiLog("删除 假期留校")
    @PostMapping("/remove")
    @ApiOperationSupport(order = 7)
    @ApiOperation(value = "删除", notes = "传入id")
    public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String id) {
        // Today's day string lets checkDel judge whether the batch has started.
        String toDay = DateUtil.format(DateUtil.now(), "yyyy-MM-dd");
        // Long.valueOf throws for a non-numeric id, so a bad parameter ends the request before any
        // query.
        Integer timeCount = holidayStayBatchService.checkDel(Long.valueOf(id),toDay);
        if(timeCount > 0){
            return R.fail("申请已开始不允许删除！");
        }
        // Deletes only the one batch named by the id.
        return R.status(holidayStayBatchService.removeById(id));
    }

    /**
     * 可选择批次
     */
    @ApiLog("可选择批次")
    @GetMapping("/enableBatchList")
    @ApiOperationSupport(order = 7)
    @ApiOperation(value = "可选择批次", notes = "")
    public R<List<HolidayStayBatch>> enableBatchList() {
        // Returns the batches the service treats as selectable, used for choosing a batch.
        return R.data(holidayStayBatchService.enableBatchList());
    }

    /**
     * 所有批次
     */
    @ApiLog("所有批次")
    @GetMapping("/batchList")
    @ApiOperationSupport(order = 8)
    @ApiOperation(value = "所有批次", notes = "")
    public R<List<HolidayStayBatch>> batchList() {
        // Returns every batch, the list the Excel import also uses to resolve batch names.
        return R.data(holidayStayBatchService.batchList());
    }

}
