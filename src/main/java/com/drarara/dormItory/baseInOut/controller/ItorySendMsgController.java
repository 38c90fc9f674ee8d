/*
 * Maintains push-message settings under /itorysendmsg. One stored sendMin string feeds three
 * client-side fields chosen by inOutType. The detail handler copies sendMin into sendMin1 or
 * sendMin2, or parses it into the time-valued sendMin3. The submit handler reverses that mapping
 * before saving, so a setting read and then resubmitted keeps its value. Paging and removal go
 * straight to the service, and removal is logical rather than physical.
 */
package com.drarara.dormItory.baseInOut.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormItory.baseInOut.constant.ItoryConstant;
import com.drarara.dormItory.baseInOut.entity.ItorySendMsg;
import com.drarara.dormItory.baseInOut.service.IItorySendMsgService;
import com.drarara.dormItory.baseInOut.vo.ItorySendMsgVO;
import com.drarara.dormItory.baseInOut.wrapper.ItorySendMsgWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import javax.validation.Valid;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.Func;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 描述 ：推送设置表
 * </p>
 *
 */

@RestController
@RequestMapping("/itorysendmsg")
@Api(value = "推送设置表", tags = "推送设置表接口")
public class ItorySendMsgController extends BladeController {
    /**
     * Single service instance shared by all handlers. It is set once in the constructor.
     */
    private final IItorySendMsgService itorySendMsgService;

    /**
     * 消息推送设置表 详情 异常数据
     */
    @ApiLog("详情 异常数据")
    @GetMapping("/detail")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "详情", notes = "传入itoryUnusualRecord")
    public R<ItorySendMsgVO> detail(ItorySendMsg itorySendMsg) {
        // Equality conditions come from the non-null request fields, and getOne fails if they
        // match more than one row.
        ItorySendMsg detail = itorySendMsgService.getOne(Condition.getQueryWrapper(itorySendMsg));
        // When no row matches, the handler replies with empty data instead of building a view
        // object.
        if (detail == null) {
            return R.data(null);
        }
        ItorySendMsgVO vo = ItorySendMsgWrapper.build().entityVO(detail);
        // Without a type, no display field can be chosen, so the view object is returned with all
        // three left unset.
        if (vo == null || vo.getInOutType() == null) {
            return R.data(vo);
        }
        // For info, the stored string is copied unchanged into sendMin1.
        if (vo.getInOutType().equals(ItoryConstant.ITORY_MSG_TYPE_INFO)){
            vo.setSendMin1(vo.getSendMin());
        }else if (vo.getInOutType().equals(ItoryConstant.ITORY_MSG_TYPE_OUT)||vo.getInOutType().equals(ItoryConstant.ITORY_MSG_TYPE_IN)){
            // Out and in share sendMin2 and also keep the raw string.
            vo.setSendMin2(vo.getSendMin());
        }else if (vo.getInOutType().equals(ItoryConstant.ITORY_MSG_TYPE_NOBACK)||vo.getInOutType().equals(ItoryConstant.ITORY_MSG_TYPE_REPORT)){
            // Noback and report hold a time of day: "21:30:00" is parsed with pattern HH:mm:ss
            // into the time value of sendMin3. Any type not listed leaves all three fields unset.
            vo.setSendMin3(DateUtil.parse(vo.getSendMin(),"HH:mm:ss"));
        }
        return R.data(vo);
    }

    /**
     * 推送设置表 自定义分页
     */
    @ApiLog("自定义分页 推送设置表")
    @GetMapping("/page")
    @ApiOperationSupport(order = 2)
    @ApiOperation(value = "分页", notes = "")
    public R<IPage<ItorySendMsgVO>> page(ItorySendMsgVO vo, Query query) {
        // Paging comes from query, and the view object's fields act as filters inside queryList.
        IPage<ItorySendMsgVO> pages = itorySendMsgService.queryList(Condition.getPage(query), vo);
        return R.data(pages);
    }

    /**
     * 消息推送设置表 新增或修改
     */
    @ApiLog("新增或修改 ")
    @PostMapping("/submit")
    @ApiOperationSupport(order = 3)
    @ApiOperation(value = "新增或修改", notes = "传入itoryAlarm")
    public R submit(@Valid @RequestBody ItorySendMsgVO vo) {
        // Unlike detail, no null check on inOutType comes before this dispatch, so the request
        // must carry a type.
        if (vo.getInOutType().equals(ItoryConstant.ITORY_MSG_TYPE_INFO)){
            vo.setSendMin(vo.getSendMin1());
        }else if (vo.getInOutType().equals(ItoryConstant.ITORY_MSG_TYPE_OUT)||vo.getInOutType().equals(ItoryConstant.ITORY_MSG_TYPE_IN)){
            // Out and in take the value from sendMin2, matching how detail filled it.
            vo.setSendMin(vo.getSendMin2());
        }else if (vo.getInOutType().equals(ItoryConstant.ITORY_MSG_TYPE_NOBACK)||vo.getInOutType().equals(ItoryConstant.ITORY_MSG_TYPE_REPORT)){
            // sendMin3 is formatted back with HH:mm:ss, so a parsed "21:30:00" round-trips to the
            // same string. For any other type, sendMin is stored exactly as submitted.
            vo.setSendMin(DateUtil.format(vo.getSendMin3(),"HH:mm:ss"));
        }
        // Inserts when vo has no id and otherwise updates that row, with sendMin already set by
        // the branches above.
        return R.status(itorySendMsgService.saveOrUpdate(vo));
    }

    /**
     * 消息推送设置表 逻辑删除
     */
    @ApiLog("删除 ")
    @PostMapping("/remove")
    @ApiOperationSupport(order = 4)
    @ApiOperation(value = "删除", notes = "传入ids")
    public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
        // deleteLogic marks the rows for the parsed ids, e.g. "2,5", as deleted instead of
        // removing them, unlike the physical removal in the other controllers.
        return R.status(itorySendMsgService.deleteLogic(Func.toLongList(ids)));
    }

    /**
     * Spring injects the service here, so every handler sees the same instance.
     */
    public ItorySendMsgController(IItorySendMsgService itorySendMsgService) {
        this.itorySendMsgService = itorySendMsgService;
    }
}
