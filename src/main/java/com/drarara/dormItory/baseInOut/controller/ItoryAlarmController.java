/*
 * Serves the alarm-level settings under /itoryalarm: reading and saving the level list, listing
 * alarm rows, and saving, deleting and looking up a single row. Each handler delegates to the
 * injected alarm service and wraps the outcome in R. R.status turns the service's boolean into a
 * success or failure response. Only levelSave touches shared state, clearing a cache before it
 * saves.
 */
package com.drarara.dormItory.baseInOut.controller;

import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormItory.baseInOut.entity.ItoryAlarm;
import com.drarara.dormItory.baseInOut.service.IItoryAlarmService;
import com.drarara.dormItory.baseInOut.vo.ItoryAlarmLevelVO;
import com.drarara.dormItory.baseInOut.vo.ItoryAlarmVO;
import com.drarara.dormItory.baseInOut.wrapper.ItoryAlarmWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.validation.Valid;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.tool.utils.CacheUtil;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 描述 ：考勤未归预警等级设置表
 * </p>
 *
 */

@RestController
@RequestMapping("/itoryalarm")
@Api(value = "预警等级设置表", tags = "预警等级设置表接口")
public class ItoryAlarmController extends BladeController {
    private final IItoryAlarmService itoryAlarmService;

    @GetMapping("/getLevelList")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "预警等级表", notes = "")
    public R<List<ItoryAlarmLevelVO>> getLevelList() {
        // The service builds the level view objects, and the list is returned unchanged inside
        // R.data.
        List<ItoryAlarmLevelVO> list = itoryAlarmService.queryLevelList();
        return R.data(list);

    }

    @PostMapping("/levelSave")
    @ApiOperationSupport(order = 2)
    @ApiOperation(value = "修改预警等级", notes = "")
    public R levelSave(@Valid @RequestBody ItoryAlarmLevelVO vo) {
        // Clears the cache region named blade:dict so that entries cached under it are reloaded on
        // their next read. This runs before the save and is not undone if the save then fails.
        CacheUtil.clear("blade:dict");
        return R.status(itoryAlarmService.levelSave(vo));

    }

    @GetMapping("/queryList")
    @ApiOperationSupport(order = 3)
    @ApiOperation(value = "详情", notes = "")
    public R<List<ItoryAlarmVO>> queryList() {
        // No paging or filter parameter is taken, so the service alone decides which rows come
        // back.
        return R.data(itoryAlarmService.queryList());

    }

    /**
     * 预警等级设置表 新增或修改
     */
    @PostMapping("/submit")
    @ApiOperationSupport(order = 4)
    @ApiOperation(value = "新增或修改", notes = "传入itoryAlarm")
    public R submit(@Valid @RequestBody ItoryAlarm itoryAlarm) {
        // saveOrUpdate inserts when the entity carries no id and otherwise writes to the row with
        // that id.
        return R.status(itoryAlarmService.saveOrUpdate(itoryAlarm));
    }

    /**
     * 预警等级设置表 删除
     */
    @PostMapping("/remove")
    @ApiOperationSupport(order = 5)
    @ApiOperation(value = "删除", notes = "传入ids")
    public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
        // ids arrives as one comma-separated string, so "3,7" becomes the list [3, 7] before
        // removal.
        return R.status(itoryAlarmService.removeByIds(Func.toLongList(ids)));
    }

    /**
     * 预警等级设置表 详情
     */
    @ApiLog("详情")
    @GetMapping("/detail")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "详情", notes = "")
    public R<ItoryAlarmVO> detail(ItoryAlarm vo) {
        // The query wrapper turns the entity's non-null fields into equality conditions, so ?id=5
        // matches the row with id 5. More than one match makes getOne fail.
        ItoryAlarm detail = itoryAlarmService.getOne(Condition.getQueryWrapper(vo));
        return R.data(ItoryAlarmWrapper.build().entityVO(detail));
    }

    /**
     * Constructor injection lets the service field stay final.
     */
    public ItoryAlarmController(IItoryAlarmService itoryAlarmService) {
        this.itoryAlarmService = itoryAlarmService;
    }
}
