/*
 * Serves /inoutrule endpoints for in/out attendance rules: detail, two paging styles, create,
 * update, combined submit, batch delete, and changing the student tag bound to a rule. The custom
 * page endpoint first asks IInoutRuleService for a page of InoutRuleVO. It then calls
 * IUnusualRecordService once per record to fill in count fields before returning. Submit and
 * delete leave the decisions to the rule service. editRuleTag reads a stored rule before writing
 * it back, so only its tag changes.
 */
package com.drarara.dormInOut.controller;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormInOut.entity.InoutRule;
import com.drarara.dormInOut.service.IInoutRuleService;
import com.drarara.dormInOut.service.IUnusualRecordService;
import com.drarara.dormInOut.vo.InoutRuleVO;
import com.drarara.dormInOut.wrapper.InoutRuleWrapper;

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
 * 进出考勤规则表 控制器
 *
 */
@RestController
@AllArgsConstructor
@RequestMapping("/inoutrule")
@Api(value = "进出考勤规则表", tags = "进出考勤规则表接口")
public class InoutRuleController extends BladeController {

    private final IInoutRuleService inoutRuleService;

    /**
     * Used only by page, to attach per-rule totals.
     */
    private final IUnusualRecordService unusualRecordService;



    /**
     * 详情
     */
    @ApiLog("详情 进出考勤规则表")
    @GetMapping("/detail")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "详情", notes = "传入inoutRule")
    public R<InoutRuleVO> detail(InoutRuleVO inoutRule) {
        // The lookup and the conversion to a view object both happen inside the service's
        // getDetail, not here.
        InoutRuleVO detail = inoutRuleService.getDetail(inoutRule);
        return R.data(detail);
    }

    /**
     * 分页 进出考勤规则表
     */
    @ApiLog("分页 进出考勤规则表")
    @GetMapping("/list")
    @ApiOperationSupport(order = 2)
    @ApiOperation(value = "分页", notes = "传入inoutRule")
    public R<IPage<InoutRuleVO>> list(InoutRule inoutRule, Query query) {
        // The bound entity's fields become the query conditions, and InoutRuleWrapper maps the
        // results to view objects. No totals are filled in here, unlike in page.
        IPage<InoutRule> pages = inoutRuleService.page(Condition.getPage(query), Condition.getQueryWrapper(inoutRule));
        return R.data(InoutRuleWrapper.build().pageVO(pages));
    }

    /**
     * 自定义分页 进出考勤规则表
     */
    @ApiLog("自定义分页 进出考勤规则表")
    @GetMapping("/page")
    @ApiOperationSupport(order = 3)
    @ApiOperation(value = "分页", notes = "传入inoutRule")
    public R<IPage<InoutRuleVO>> page(InoutRuleVO inoutRule, Query query) {
        IPage<InoutRuleVO> pages = inoutRuleService.selectInoutRulePage(Condition.getPage(query), inoutRule);
        // Guards against a null page or a null record list. An empty list simply skips the loop.
        if(pages != null && pages.getRecords() != null) {
            List<InoutRuleVO> list = pages.getRecords();
            for (InoutRuleVO inoutRuleVO : list) {
                // One service call per record, so a page of 10 rules makes 10 extra calls. From
                // the returned object, only the five totals copied below are used.
                InoutRuleVO vs = unusualRecordService.getTotalCountByIntoRule(inoutRuleVO);
                inoutRuleVO.setTotal(vs.getTotal());
                inoutRuleVO.setTrainingLevelTotal(vs.getTrainingLevelTotal());
                inoutRuleVO.setContainsStuTagTotal(vs.getContainsStuTagTotal());
                inoutRuleVO.setNoStuTagTotal(vs.getNoStuTagTotal());
                inoutRuleVO.setStudentStateTotal(vs.getStudentStateTotal());
            }
        }
        return R.data(pages);
    }

    /**
     * 新增 进出考勤规则表
     */
    @ApiLog("新增 进出考勤规则表")
    @PostMapping("/save")
    @ApiOperationSupport(order = 4)
    @ApiOperation(value = "新增", notes = "传入inoutRule")
    public R save(@Valid @RequestBody InoutRule inoutRule) {
        // save and update take the plain entity and call the generic MyBatis-Plus methods, not the
        // service's submit.
        return R.status(inoutRuleService.save(inoutRule));
    }

    /**
     * 修改 进出考勤规则表
     */
    @ApiLog("修改 进出考勤规则表")
    @PostMapping("/update")
    @ApiOperationSupport(order = 5)
    @ApiOperation(value = "修改", notes = "传入inoutRule")
    public R update(@Valid @RequestBody InoutRule inoutRule) {
        return R.status(inoutRuleService.updateById(inoutRule));
    }

    /**
     * 新增或修改 进出考勤规则表
     */
    @ApiLog("新增或修改 进出考勤规则表")
    @PostMapping("/submit")
    @ApiOperationSupport(order = 6)
    @ApiOperation(value = "新增或修改", notes = "传入inoutRule")
    public R submit(@Valid @RequestBody InoutRuleVO inoutRule) {
        // Combined create-or-update. The service returns the R directly, including any message it
        // sets.
        return inoutRuleService.submit(inoutRule);

    }

    /**
     * 删除 进出考勤规则表
     */
    @ApiLog("删除 进出考勤规则表")
    @PostMapping("/remove")
    @ApiOperationSupport(order = 7)
    @ApiOperation(value = "删除", notes = "传入ids")
    public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
        int cntSuccess = 0;
        int cntFail = 0;
        List<Long> idList = Func.toLongList(ids);
        for (Long id : idList) {
            // Deletes ids one at a time and counts outcomes. For example, "1,2" with 2 refused
            // reports 1 deleted and 1 failed.
            boolean res = inoutRuleService.deleteById(id);
            if (res) {
                cntSuccess++;
            } else {
                cntFail++;
            }
        }
        // The parenthetical reason is always appended, and the response is a success even if
        // nothing was deleted.
        return R.success(StrUtil.format("操作成功，删除{}条，失败{}条 ({})", cntSuccess, cntFail, "进出考勤规则表数据已被使用，不可删除"));
    }

    /**
     * Changes only the stuTag of an existing rule. The stored row is loaded by id, its tag is
     * replaced from the request, and the whole loaded entity is written back. Other columns
     * therefore keep their stored values rather than taking whatever the request carried.
     */
    @PostMapping("/editRuleTag")
    @ApiOperationSupport(order = 21)
    @ApiOperation(value = "设置规则绑定人员组", notes = "")
    public R editRuleTag(@Valid @RequestBody InoutRuleVO vo){
        // vo must carry the id of an existing rule. Apart from stuTag, the rest of vo is ignored.
        InoutRule rule = inoutRuleService.getById(vo.getId());
        rule.setStuTag(vo.getStuTag());
        return R.status(inoutRuleService.updateById(rule));
    }
}
