/*
 * Exposes HTTP endpoints under /leavemessage to read, page, save and delete dorm-manager message
 * records, passing every call to the injected ILeaveMessageService and wrapping the outcome in an
 * R response. The detail and list reads filter on the non-null fields bound from the request and
 * convert rows to view objects through LeaveMessageWrapper. The custom page gets view objects
 * straight from the service. Deletion goes one id at a time so the reply can count successes and
 * failures separately.
 */
package com.drarara.dormStay.controller;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormStay.entity.LeaveMessage;
import com.drarara.dormStay.service.ILeaveMessageService;
import com.drarara.dormStay.vo.LeaveMessageVO;
import com.drarara.dormStay.wrapper.LeaveMessageWrapper;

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
 *  控制器
 *
 */
@RestController
@RequestMapping("/leavemessage")
@AllArgsConstructor
@Api(value = "宿管留言表", tags = "宿管留言表接口")
public class LeaveMessageController extends BladeController {

    /**
     * Set once by the constructor Lombok generates for final fields; the controller keeps no other
     * state.
     */
    private final ILeaveMessageService leaveMessageService;

	/**
	 * 详情
	 */
    @ApiLog("详情 宿管留言表")
    @GetMapping("/detail")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "详情", notes = "传入leaveMessage")
    public R<LeaveMessageVO> detail(LeaveMessage leaveMessage) {
        // MyBatis-Plus getOne expects at most one matching row, so the bound parameters must
        // narrow the query to a single record, for example by id.
        LeaveMessage detail = leaveMessageService.getOne(Condition.getQueryWrapper(leaveMessage));
        return R.data(LeaveMessageWrapper.build().entityVO(detail));
    }

	/**
	 * 分页
	 */
    @ApiLog("分页 宿管留言表")
    @GetMapping("/list")
    @ApiOperationSupport(order = 2)
    @ApiOperation(value = "分页", notes = "传入leaveMessage")
    public R<IPage<LeaveMessageVO>> list(LeaveMessage leaveMessage, Query query) {
        // Condition.getPage builds the page object from the Query's current page and size, and the
        // entity's filled fields act as the filter.
        IPage<LeaveMessage> pages = leaveMessageService.page(Condition.getPage(query), Condition.getQueryWrapper(leaveMessage));
        return R.data(LeaveMessageWrapper.build().pageVO(pages));
    }

	/**
	 * 自定义分页
	 */
    @ApiLog("自定义分页 宿管留言表")
    @GetMapping("/page")
    @ApiOperationSupport(order = 3)
    @ApiOperation(value = "分页", notes = "传入leaveMessage")
    public R<IPage<LeaveMessageVO>> page(LeaveMessageVO leaveMessage, Query query) {
        // The view object goes to the service as-is rather than as a built wrapper, so filtering
        // here depends on the service's own query.
        IPage<LeaveMessageVO> pages = leaveMessageService.selectLeaveMessagePage(Condition.getPage(query), leaveMessage);
        return R.data(pages);
    }

	/**
	 * 新增或修改
	 */
    @ApiLog("新增或修改 宿管留言表")
    @PostMapping("/submit")
    @ApiOperationSupport(order = 6)
    @ApiOperation(value = "新增或修改", notes = "传入leaveMessage")
    public R submit(@Valid @RequestBody LeaveMessage leaveMessage) {
        // saveOrUpdate inserts when the body has no id; otherwise it updates the row with that id,
        // inserting if none exists.
        return R.status(leaveMessageService.saveOrUpdate(leaveMessage));
    }

	/**
	 * 删除
	 */
    @ApiLog("删除 宿管留言表")
    @PostMapping("/remove")
    @ApiOperationSupport(order = 7)
    @ApiOperation(value = "删除", notes = "传入ids")
    public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
        int cntSuccess = 0, cntFail = 0;
        // Splits the comma-separated ids into Longs; for "4,7,9" the loop below runs three times.
        List<Long> idList = Func.toLongList(ids);

        for (Long id : idList) {
            // A false result from deleteById is counted as a failure, and the loop carries on with
            // the next id instead of stopping.
            boolean res = leaveMessageService.deleteById(id);
            if (res) cntSuccess++;
            else cntFail++;
        }

        // The reply is a success either way; with ids "4,7,9" and one refusal it reads 删除2条，失败1条
        // followed by the in-use note.
        return R.success(StrUtil.format("操作成功，删除{}条，失败{}条 ({})", cntSuccess, cntFail,"宿管留言表数据已被使用，不可删除"));
    }
}
