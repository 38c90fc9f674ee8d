/*
 * Exposes UnusualRecordLog entries through one injected IUnusualRecordLogService. detail and list
 * bind an entity whose fields Condition turns into query conditions. page hands a VO to a
 * service-defined query. save, update and submit persist the request body and report only a
 * boolean status. These are the same entries that the anomaly controller's batchEdit creates when
 * it changes a record's type.
 */
package com.drarara.dormItory.student.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormItory.student.entity.UnusualRecordLog;
import com.drarara.dormItory.student.service.IUnusualRecordLogService;
import com.drarara.dormItory.student.vo.UnusualRecordLogVO;
import com.drarara.dormItory.student.wrapper.UnusualRecordLogWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.validation.Valid;

import lombok.AllArgsConstructor;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.annotation.PreAuth;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 异常数据修改日志 控制器
 *
 */
@RestController
@AllArgsConstructor
@RequestMapping("/unusualrecordlog")
@Api(value = "异常数据修改日志", tags = "异常数据修改日志接口")
public class UnusualRecordLogController extends BladeController {

    /**
     * Set through the Lombok-generated constructor; it is the controller's only dependency.
     */
    private final IUnusualRecordLogService unusualRecordLogService;

    /**
     * 详情
     */
    @ApiLog("详情 异常数据修改日志")
    @GetMapping("/detail")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "详情", notes = "传入unusualRecordLog")
    public R<UnusualRecordLogVO> detail(UnusualRecordLog unusualRecordLog) {
        // Bound request fields become the match conditions, and UnusualRecordLogWrapper converts
        // the single result to a VO.
        UnusualRecordLog detail = unusualRecordLogService.getOne(Condition.getQueryWrapper(unusualRecordLog));
        return R.data(UnusualRecordLogWrapper.build().entityVO(detail));
    }


    /**
     * 分页
     */
    @ApiLog("分页 异常数据修改日志")
    @GetMapping("/list")
    @ApiOperationSupport(order = 2)
    @ApiOperation(value = "分页", notes = "传入unusualRecordLog")
    public R<IPage<UnusualRecordLogVO>> list(UnusualRecordLog unusualRecordLog, Query query) {
        // Paging comes from Query, and each row is converted to a VO while the page totals are
        // kept.
        IPage<UnusualRecordLog> pages = unusualRecordLogService.page(Condition.getPage(query), Condition.getQueryWrapper(unusualRecordLog));
        return R.data(UnusualRecordLogWrapper.build().pageVO(pages));
    }


    /**
     * 自定义分页
     */
    @ApiLog("自定义分页 异常数据修改日志")
    @GetMapping("/page")
    @ApiOperationSupport(order = 3)
    @ApiOperation(value = "分页", notes = "传入unusualRecordLog")
    @PreAuth("permissionAll()")
    public R<IPage<UnusualRecordLogVO>> page(UnusualRecordLogVO unusualRecordLog, Query query) {
        // In this controller, only this handler carries @PreAuth("permissionAll()"). It passes the
        // VO filter to a service-defined query and returns its rows as they are.
        IPage<UnusualRecordLogVO> pages = unusualRecordLogService.selectUnusualRecordLogPage(Condition.getPage(query), unusualRecordLog);
        return R.data(pages);
    }


    /**
     * 新增
     */
    @ApiLog("新增 异常数据修改日志")
    @PostMapping("/save")
    @ApiOperationSupport(order = 4)
    @ApiOperation(value = "新增", notes = "传入unusualRecordLog")
    public R save(@Valid @RequestBody UnusualRecordLog unusualRecordLog) {
        return R.status(unusualRecordLogService.save(unusualRecordLog));
    }


    /**
     * 修改
     */
    @ApiLog("修改 异常数据修改日志")
    @PostMapping("/update")
    @ApiOperationSupport(order = 5)
    @ApiOperation(value = "修改", notes = "传入unusualRecordLog")
    public R update(@Valid @RequestBody UnusualRecordLog unusualRecordLog) {
        // updateById changes the row whose id matches the body's id.
        return R.status(unusualRecordLogService.updateById(unusualRecordLog));
    }


    /**
     * 新增或修改
     */
    @ApiLog("新增或修改 异常数据修改日志")
    @PostMapping("/submit")
    @ApiOperationSupport(order = 6)
    @ApiOperation(value = "新增或修改", notes = "传入unusualRecordLog")
    public R submit(@Valid @RequestBody UnusualRecordLog unusualRecordLog) {
        // Inserts when the body has no id or no row with that id exists, and otherwise updates
        // that row.
        return R.status(unusualRecordLogService.saveOrUpdate(unusualRecordLog));
    }


}
