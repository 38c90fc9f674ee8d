/*
 * Serves dorm pass records over HTTP as a paged JSON query and as an Excel download. Both
 * endpoints take a DormPassRecordVO, bound from request parameters, as the filter and pass it to
 * the injected record service. The page endpoint wraps the service's page in R. The export
 * endpoint writes the spreadsheet straight into the servlet response.
 */
package com.drarara.dormDev.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.excel.utils.ExcelExportUtils;
import com.drarara.dormDev.excel.template.PassRecordTemplate;
import com.drarara.dormDev.service.IDormPassRecordService;
import com.drarara.dormDev.vo.DormPassRecordVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.AllArgsConstructor;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.annotation.PreAuth;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 控制器
 *
 * @ClassName DormPassRecordController
 *
 */
@RestController
@AllArgsConstructor
@RequestMapping("/dormpassrecord")
@Api(value = "", tags = "接口")
public class DormPassRecordController extends BladeController {

    /**
     * Set once through the constructor that Lombok generates from the final fields.
     */
    private final IDormPassRecordService dormPassRecordService;

    /**
     * 自定义分页
     */
    @ApiLog("自定义分页 ")
    @GetMapping("/page")
    @ApiOperationSupport(order = 3)
    @ApiOperation(value = "分页", notes = "传入dormPassRecord")
    @PreAuth("permissionAll()")
    public R<IPage<DormPassRecordVO>> page(DormPassRecordVO dormPassRecord, Query query) {
        // Condition.getPage turns the paging values in Query into a MyBatis-Plus page object,
        // which the service fills with matching records.
        IPage<DormPassRecordVO> pages = dormPassRecordService.selectDormPassRecordPage(Condition.getPage(query), dormPassRecord);
        return R.data(pages);
    }

    @PostMapping("/Export")
    public void passRecordExport(HttpServletRequest request, HttpServletResponse response, DormPassRecordVO dormPassRecord) throws IOException {
        // The service returns rows already shaped as export template objects, so no conversion
        // happens here.
        List<PassRecordTemplate> list = dormPassRecordService.selectDormPassRecordList(dormPassRecord);
        // The workbook is written into the response under the given title. The method returns
        // nothing because the file itself is the response body.
        ExcelExportUtils.exportData("通行记录导出", new PassRecordTemplate(),list,request,response);
    }


}
