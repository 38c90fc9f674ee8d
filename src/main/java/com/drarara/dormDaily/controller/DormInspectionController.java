/*
 * REST endpoints under /dormInspection that return hygiene-inspection analysis for one check time.
 * Each method passes its query parameters straight to the inspection service and wraps the result
 * in R.data without reshaping it. The endpoints give the analysis at several levels: overall, per
 * building, per floor of a building, per department, and a paged per-department list. No state is
 * kept between calls beyond the injected service.
 */
package com.drarara.dormDaily.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormDaily.service.IDormInspectionService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 卫生检查分析 控制层
 */
@RestController
@AllArgsConstructor
@RequestMapping("/dormInspection")
@Api(value = "卫生检查分析", tags = "卫生检查分析")
public class DormInspectionController extends BladeController {
 
    private static final Logger log = LoggerFactory.getLogger(DormInspectionController.class);
    
    /**
     * Final, so the Lombok all-args constructor is the only way Spring can supply it.
     */
    private final IDormInspectionService dormInspectionService;

    @ApiLog("获取卫生检查房间分析")
	@GetMapping("/getInspectionAnalyse")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "获取卫生检查房间分析", notes = "传入checkTime")
    public R<Map> getInspectionAnalyse(@RequestParam String checkTime){
        // The service returns one untyped map for the whole check time, so the keys reaching the
        // client are whatever the service puts in it.
        Map map = dormInspectionService.getInspectionAnalyse(checkTime);
        return R.data(map);
    }

    /**
     * One map per building, in the order the service returns them.
     */
    @ApiLog("获取各楼宇卫生检查分析")
    @GetMapping("/getInspectionByBuilding")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "获取各楼宇卫生检查分析", notes = "传入checkTime")
    public R<List<Map>> getInspectionByBuilding(@RequestParam String checkTime){
        List<Map> list = dormInspectionService.getInspectionByBuilding(checkTime);
        return R.data(list);
    }

    @ApiLog("获取各楼层卫生检查分析")
    @GetMapping("/getInspectionByFloor")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "获取各楼层卫生检查分析", notes = "传入checkTime和buildingId")
    public R<List<Map>> getInspectionByFloor(@RequestParam String checkTime,String buildingId){
        List<Map> list = dormInspectionService.getInspectionByFloor(checkTime,buildingId);
        return R.data(list);
    }

    @ApiLog("获取各学院卫生检查分析")
    @GetMapping("/getInspectionByDept")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "获取各学院卫生检查分析", notes = "传入checkTime")
    public R<List<Map>> getInspectionByDept(@RequestParam String checkTime){
        // Same per-group shape as the building endpoint, grouped by department instead.
        List<Map> list = dormInspectionService.getInspectionByDept(checkTime);
        return R.data(list);
    }

    @ApiLog("获取各学院卫生检查列表")
    @GetMapping("/getInspectionListByDept")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "获取各学院卫生检查列表", notes = "传入checkTime")
    public R<IPage<Map>> getInspectionListByDept(@RequestParam String checkTime,String deptId, Query query){
        // Query carries the paging fields from the request and Condition.getPage turns them into
        // the IPage the service fills. deptId is optional like buildingId above, and is null when
        // absent.
        IPage<Map> page = dormInspectionService.getInspectionListByDept(Condition.getPage(query),checkTime,deptId);
        return R.data(page);
    }

}
