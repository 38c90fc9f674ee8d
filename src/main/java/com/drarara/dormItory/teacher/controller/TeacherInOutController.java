/*
 * Serves the admin endpoints for teacher in/out records under /teacherinout. All of them share one
 * injected ITeacherInOutService and keep no state of their own. The two paged endpoints (page and
 * rankPage) bind a TeacherInOutVO and a Query from request parameters and differ only in the
 * service method they call. The three analysis endpoints take a TeacherInOutCountVO JSON body as
 * the filter. teacherInOutCount returns a single aggregate, while the type and dept variants
 * return a list of the same VO type.
 */
package com.drarara.dormItory.teacher.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormItory.teacher.service.ITeacherInOutService;
import com.drarara.dormItory.teacher.vo.TeacherInOutCountVO;
import com.drarara.dormItory.teacher.vo.TeacherInOutVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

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
 * 教师进出表 控制器
 *
 */

@RestController
@RequestMapping({"/teacherinout"})
@AllArgsConstructor
@Api(
        value = "教师进出",
        tags = {""}
)
public class TeacherInOutController extends BladeController {

    // Injected through the Lombok all-args constructor; it is the only collaborator, so every
    // endpoint below depends on it.
    private ITeacherInOutService teacherInOutService;

    /**
     * 自定义分页
     */
    @ApiLog("自定义分页")
    @GetMapping("/page")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "分页", notes = "传入graduateCheckout")
    @PreAuth("permissionAll()")
    public R<IPage<TeacherInOutVO>> page(TeacherInOutVO vo, Query query) {
        // The VO is forwarded untouched as the filter, so any graduateCheckout value named in the
        // API notes is interpreted by the service, not here; Condition.getPage builds the page
        // size and number from the Query.
        IPage<TeacherInOutVO> pages = teacherInOutService.selectPage(Condition.getPage(query), vo);
        return R.data(pages);
    }

    /**
     * 教职工进出分析
     */
    @ApiLog("教职工进出分析")
    @PostMapping("/teacherInOutCount")
    @ApiOperationSupport(order = 2)
    @ApiOperation(value = "教职工进出分析", notes = "")
    public R<TeacherInOutCountVO> teacherInOutCount(@RequestBody TeacherInOutCountVO vo) {
        // Returns one TeacherInOutCountVO built by the service, so the same class serves as both
        // the request filter and the response shape.
        TeacherInOutCountVO count = teacherInOutService.queryTeacherInOutCount(vo);
        return R.data(count);
    }

    /**
     * 教职工类别进出分析
     */
    @ApiLog("教职工类别进出分析")
    @PostMapping("/teacherInOutTypeCount")
    @ApiOperationSupport(order = 3)
    @ApiOperation(value = "教职工类别进出分析", notes = "")
    public R<List<TeacherInOutCountVO>> teacherInOutTypeCount(@RequestBody TeacherInOutCountVO vo) {
        // Unlike teacherInOutCount, this yields a list of TeacherInOutCountVO, one element per
        // grouping produced by the service, and the list is wrapped in R.data as it stands.
        List<TeacherInOutCountVO> count = teacherInOutService.teacherInOutTypeCount(vo);
        return R.data(count);
    }

    /**
     * 教职工学院进出分析
     */
    @ApiLog("教职工学院进出分析")
    @PostMapping("/teacherInOutDeptCount")
    @ApiOperationSupport(order = 4)
    @ApiOperation(value = "教职工学院进出分析", notes = "")
    public R<List<TeacherInOutCountVO>> teacherInOutDeptCount(@RequestBody TeacherInOutCountVO vo) {
        // Follows the same request-in, list-out pattern as the type analysis but calls
        // teacherInOutDeptCount, so only the service decides how the rows are grouped.
        List<TeacherInOutCountVO> count = teacherInOutService.teacherInOutDeptCount(vo);
        return R.data(count);
    }

    /**
     * 自定义分页
     */
    @ApiLog("自定义分页")
    @GetMapping("/rankPage")
    @ApiOperationSupport(order = 5)
    @ApiOperation(value = "分页", notes = "传入graduateCheckout")
    @PreAuth("permissionAll()")
    public R<IPage<TeacherInOutVO>> rankPage(TeacherInOutVO vo, Query query) {
        // Uses the same paging setup as page but delegates to selectRankPage; its log label and
        // API description match page's, so only the /rankPage path tells the two apart.
        IPage<TeacherInOutVO> pages = teacherInOutService.selectRankPage(Condition.getPage(query), vo);
        return R.data(pages);
    }
}
