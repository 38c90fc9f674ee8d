/*
 * Serves rectification records over REST: paged listing, lookup of one record, Excel export, bulk
 * approval and a create-or-update submission. Every handler hands persistence to the injected
 * service. Approval and submission stamp status codes and the current user taken from the security
 * context. A submission whose id matches a stored record only replaces its attachments; otherwise
 * a new record is built with status "2", which approval later moves to "3".
 */
package com.drarara.custom.fjxxciv.controller;

import cn.hutool.core.lang.Assert;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.excel.utils.ExcelExportUtils;
import com.drarara.custom.fjxxciv.entity.CivroomRectify;
import com.drarara.custom.fjxxciv.service.ICivroomRectifyService;
import com.drarara.custom.fjxxciv.template.CivRoomRectifyExportTemplate;
import com.drarara.custom.fjxxciv.vo.CivroomRectifyVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import lombok.AllArgsConstructor;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/civroomRectify")
@AllArgsConstructor
@Api(value = "", tags = "接口")
public class CivroomRectifyController extends BladeController {

    private final ICivroomRectifyService civroomRectifyService;

    @GetMapping("/page")
    @ApiOperation(value = "分页", notes = "传入civroomFivestar")
    public R<IPage<CivroomRectifyVO>> page(CivroomRectifyVO civroomFivestar, Query query) {
        // Condition.getPage turns the query's paging parameters into a page object; the bound VO
        // is passed along to the service's own paged query.
        IPage<CivroomRectifyVO> pages = civroomRectifyService.selectCivroomRectifyPage(Condition.getPage(query), civroomFivestar);
        return R.data(pages);
    }

    @ApiLog("详情 ")
    @GetMapping("/detail")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "详情", notes = "传入civroomItem")
    public R<CivroomRectify> detail(CivroomRectify civroomChiefApply) {
        // The wrapper is built from the fields bound on the request entity; MyBatis-Plus getOne
        // fails when more than one row matches.
        CivroomRectify detail = civroomRectifyService.getOne(Condition.getQueryWrapper(civroomChiefApply));
        return R.data(detail);
    }

    @PostMapping("/civRoomRectifyExport")
    public void civTermExport(HttpServletRequest request,HttpServletResponse response,CivroomRectifyVO vo) throws IOException {
        List<CivRoomRectifyExportTemplate> list= civroomRectifyService.exportExcelByQuery(vo);
        // The rows are written straight into the response as a download, so the method returns
        // nothing.
        ExcelExportUtils.exportData("宿舍整改记录导出",new CivRoomRectifyExportTemplate(),list,request,response);
    }

    @PostMapping("/approve")
    @ApiOperationSupport(order = 7)
    @ApiOperation(value = "审批", notes = "传入ids")
    public R approve(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
        // Splits the comma-separated id string, so "11,12" yields ["11", "12"].
        List<String> list= Func.toStrList(ids);
        for(String id:list){
            CivroomRectify cf = civroomRectifyService.getById(id);
            // Ids with no stored record are skipped without error.
            if(cf!=null){
                cf.setApprovalStatus("3");
                cf.setUpdateTime(new Date());
                cf.setUpdateUser(SecureUtil.getUserId());
                // The same signed-in user is recorded as both updater and approver.
                cf.setApprover(SecureUtil.getUserId());
                civroomRectifyService.updateById(cf);
            }
        }
        // Reports success whatever number of ids actually matched a record.
        return R.status(true);
    }

    @ApiLog("新增修改 ")
    @PostMapping("/submit")
    @ApiOperation(value = "推荐五星", notes = "")
    public R submitFive(@Valid @RequestBody CivroomRectifyVO civroomChiefApply) {
        // Rejects a missing id with an exception before any lookup runs.
        Assert.notNull(civroomChiefApply.getId(), "参数id不能为空");
        CivroomRectify cf = civroomRectifyService.getById(civroomChiefApply.getId());
        if(cf!=null){
            // For a stored record only the attachments change; its status and result link stay as
            // they were.
            cf.setAttachments(civroomChiefApply.getAttachments());
            civroomRectifyService.updateById(cf);
        }else {
            Long userId = SecureUtil.getUserId();
            cf = new CivroomRectify();
            cf.setCivRoomResultId(civroomChiefApply.getCivRoomResultId());
            // A newly created record starts in status "2", the value that approve later replaces
            // with "3".
            cf.setApprovalStatus("2");
            cf.setAttachments(civroomChiefApply.getAttachments());
            cf.setCreateTime(new Date());
            cf.setCreateUser(SecureUtil.getUserId());
            civroomRectifyService.save(cf);
        }
        return R.status(true);
    }
}
