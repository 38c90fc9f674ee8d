/*
 * Serves one paged, filtered GET listing of dorm student records at /dormstuinfo/page, guarded by
 * a permissionAll() authorization check. Query-string fields bind into a DormStudentInfoVO that
 * acts as the filter, and paging fields bind into Query. Both go to the injected service, and the
 * page it returns is wrapped in an R response.
 */
package com.drarara.dormStay.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormStay.service.IDormStudentInfoService;
import com.drarara.dormStay.vo.DormStudentInfoVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import lombok.AllArgsConstructor;
import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.annotation.PreAuth;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 定制宿管学生信息 控制器
 */
@RestController
@RequestMapping("/dormstuinfo")
@Api(value = "示例学院定制宿管学生信息", tags = "示例学院定制宿管学生信息")
@AllArgsConstructor
public class DormStudentInfoController extends BladeController {
    /**
     * Not final, yet still set through the Lombok all-args constructor, which covers every
     * non-static field.
     */
    private IDormStudentInfoService dormStudentInfoService;

    @ApiLog("自定义分页")
    @GetMapping("/page")
    @ApiOperationSupport(order = 3)
    @ApiOperation(value = "分页", notes = "")
    @PreAuth("permissionAll()")
    public R<IPage<DormStudentInfoVO>> page(DormStudentInfoVO vo, Query query) {
        IPage<DormStudentInfoVO> pages = dormStudentInfoService.selectDormStudentInfoPage(Condition.getPage(query), vo);
        return R.data(pages);
    }

}
