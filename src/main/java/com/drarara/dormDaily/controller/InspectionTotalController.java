/*
 * Handles dorm inspection totals over REST. Most endpoints check required fields with hutool
 * Assert, delegate to the inspection total service and wrap the result with R.data.
 * Statistics-rule endpoints read and set the rule, a sync endpoint pushes data into the totals,
 * and the other endpoints read paged records, per-teacher and per-department scores, detail rows
 * with their header, and the counsellor list. A failed Assert throws before the service is called,
 * so no partial work is done.
 */
package com.drarara.dormDaily.controller;

import cn.hutool.core.lang.Assert;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.entity.Teacher;
import com.drarara.dormDaily.service.IInspectionTotalService;
import com.drarara.dormDaily.vo.InspectionTotalVO;
import com.drarara.dormDaily.vo.TeacherInspectionTotalVO;
import com.drarara.dormDaily.vo.TotalRuleVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 卫生检查总计 控制器
 */
@RestController
@AllArgsConstructor
@RequestMapping("inspectionTotal")
@Api(tags = "卫生检查总计接口")
public class InspectionTotalController extends BladeController {

    /**
     * Final, and set once through the Lombok constructor.
     */
    private final IInspectionTotalService inspectionTotalService;


    /**
     * 分页
     */
    @GetMapping("page")
    @ApiOperation(value = "分页", notes = "传入inspectionTotal")
    public R<IPage<InspectionTotalVO>> page(InspectionTotalVO inspectionTotal, Query query) {
        // Condition.getPage turns the Query paging parameters into a MyBatis-Plus page. Fields of
        // inspectionTotal are bound from request parameters and passed to the service as filters.
        IPage<InspectionTotalVO> pages = inspectionTotalService.selectInspectionTotalPage(Condition.getPage(query), inspectionTotal);
        return R.data(pages);
    }

    /**
     * 按照条件获取检查记录
     */
    @GetMapping("getRecords")
    @ApiOperation(value = "获取检查记录", notes = "roomId、统计期间")
    public R<List<InspectionTotalVO>> getRecords(InspectionTotalVO inspectionTotalVO) {
        // Both checks run before the service call. notBlank also rejects a dateRange that is empty
        // or only whitespace, so the service never receives an unusable range.
        Assert.notNull(inspectionTotalVO.getRoomId(), "房间id 不能为空");
        Assert.notBlank(inspectionTotalVO.getDateRange(), "统计区间不能为空");

        return R.data(inspectionTotalService.queryRecords(inspectionTotalVO));
    }

    /**
     * Takes no input and returns whatever rule the service currently holds.
     */
    @GetMapping("getTotalRule")
    @ApiOperation(value = "获取统计规则", notes = "什么都不用传")
    public R<TotalRuleVO> getTotalRule() {
        return R.data(inspectionTotalService.queryTotalRule());
    }

    /**
     * Returns the service's string as is, including null.
     */
    @GetMapping("getCountDate")
    @ApiOperation("获取最近统计时间")
    public R<String> getCountDate() {
        return R.data(inspectionTotalService.queryCountDate());
    }

    @PostMapping("submitTotalRule")
    @ApiOperation(value = "设置统计规则", notes = "传入统计规则对象")
    public R<Boolean> submitTotalRule(@RequestBody TotalRuleVO totalRuleVO) {
        // Start date, end date and a non-empty group list are all required. notEmpty fails on both
        // a null list and an empty list.
        Assert.notNull(totalRuleVO.getStartDate(), "统计开始日期不能为空");
        Assert.notNull(totalRuleVO.getEndDate(), "统计结束日期不能为空");
        Assert.notEmpty(totalRuleVO.getGroupVOList(), "评定小组不能为空");
        return R.data(inspectionTotalService.submitTotalRule(totalRuleVO));
    }

    /**
     * Takes no body, and the boolean shows only what the service reports for the sync.
     */
    @PostMapping("syncTotal")
    @ApiOperation(value = "向卫生检查总计中同步数据")
    public R<Boolean> syncTotal() {
        return R.data(inspectionTotalService.syncToTotal());
    }

    /**
     * 宿舍检查评分统计
     */
    @ApiLog("宿舍检查评分统计")
    @PostMapping("/queryTeacherInspectionTotal")
    @ApiOperationSupport(order = 11)
    @ApiOperation(value = "宿舍检查评分统计", notes = "")
    public R<List<TeacherInspectionTotalVO>> queryTeacherInspectionTotal(@RequestBody TeacherInspectionTotalVO queryVo) {
        // The whole body VO is passed on, so its filter fields are interpreted by the service.
        return R.data(inspectionTotalService.queryTeacherInspectionTotal(queryVo));
    }

    /**
     * 宿舍检查评分详情-表头
     */
    @ApiLog("宿舍检查评分详情-表头")
    @GetMapping("/queryTeacherInspectionTitle")
    @ApiOperationSupport(order = 11)
    @ApiOperation(value = "宿舍检查评分详情", notes = "")
    public R<List<Map>> queryTeacherInspectionTitle() {
        // Takes no parameters and returns the header maps the service builds.
        return R.data(inspectionTotalService.queryTeacherInspectionTitle());
    }


    /**
     * 宿舍检查评分详情
     */
    @ApiLog("宿舍检查评分详情")
    @PostMapping("/queryTeacherInspectionDetail")
    @ApiOperationSupport(order = 12)
    @ApiOperation(value = "宿舍检查评分详情", notes = "")
    public R<List<Map<String, String>>> queryTeacherInspectionDetail(@RequestBody TeacherInspectionTotalVO queryVo) {
        // Only dateRange and teacherId are read from the body, and without assertions either may
        // reach the service as null.
        return R.data(inspectionTotalService.queryTeacherInspectionDetail(queryVo.getDateRange(), queryVo.getTeacherId()));
    }
    
    /**
     * 查询辅导员
     */
    @ApiLog("查询辅导员")
    @GetMapping("/queryTeacherList")
    @ApiOperationSupport(order = 13)
    @ApiOperation(value = "查询辅导员", notes = "")
    public R<List<Teacher>> queryTeacherList() {
        // Returns the service's teacher list without filtering.
        return R.data(inspectionTotalService.queryTeacherList());
    }

    /**
     * 宿舍检查评分统计-院系
     */
    @ApiLog("宿舍检查评分统计-院系")
    @PostMapping("/queryDeptInspection")
    @ApiOperationSupport(order = 15)
    @ApiOperation(value = "宿舍检查评分统计", notes = "")
    public R<List<TeacherInspectionTotalVO>> queryDeptInspection(@RequestBody TeacherInspectionTotalVO queryVo) {
        // Uses the same VO type as queryTeacherInspectionTotal but calls the department-level
        // query.
        return R.data(inspectionTotalService.queryDeptInspection(queryVo));
    }

}
