/*
 * REST endpoints under /autopresort for pre-assigning graduating students of a batch to dormitory
 * resources: paged listings, a department tree, result prediction, running the presort, cancelling
 * it, manual adjustment and Excel import. Most handlers reduce the department, major and class ids
 * to one target id, where the most specific non-null id wins, and then hand the request object to
 * IAutoPresortService. The three services are injected through the constructor that Lombok
 * generates for all fields.
 */
package com.drarara.dormPresort.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.excel.utils.ExcelImportUtils;
import com.drarara.dormPresort.excel.listener.AutoPresortTemplateReadListener;
import com.drarara.dormPresort.excel.template.AutoPresortImportTemplate;
import com.drarara.dormPresort.service.IAutoPresortService;
import com.drarara.dormPresort.service.IGradeddistresService;
import com.drarara.dormPresort.service.IGraduateBatchService;
import com.drarara.dormPresort.vo.AutoPresortResultVO;
import com.drarara.dormPresort.vo.AutoPresortVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.validation.Valid;

import jodd.util.StringUtil;

import lombok.AllArgsConstructor;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springblade.system.vo.DeptTreeVO;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 一键预分表 控制器
 */
@RestController
@AllArgsConstructor
@RequestMapping("/autopresort")
@Api(value = "一键预分表", tags = "一键预分表接口")
public class AutoPresortController extends BladeController {

    /**
     * Used by every endpoint; the other two services are only passed on to the import listener.
     */
    private IAutoPresortService autoPresortService;
    private IGradeddistresService gradeddistresService;
    private IGraduateBatchService graduateBatchService;

    /**
     * 一键预分表 自定义分页
     */
    @ApiLog("自定义分页 一键预分表")
    @GetMapping("/page")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "分页", notes = "传入autoPresort")
    public R<IPage<AutoPresortVO>> page(AutoPresortVO autoPresort, Query query) {
        // A missing batch id gives a success response with null data, not an error, so the page
        // shows nothing.
        if (autoPresort.getGraduateBatchId() == null) {
            return R.data(null);
        }
        IPage<AutoPresortVO> pages = autoPresortService.selectAutoPresortPage(Condition.getPage(query), autoPresort);
        return R.data(pages);
    }

    /**
     * Builds the tree in three levels from the same query rows: departments first, then every row
     * is walked for majors, and only after that walked again for classes.
     */
    @GetMapping("/treeByPresort")
    @ApiOperationSupport(order = 2)
    @ApiOperation(value = "获取预案学生院系树", notes = "")
    public R<List<DeptTreeVO>> treeByPresort(Long graduateBatchId) {
        if (graduateBatchId == null) {
            return R.data(null);
        }
        // Stays an empty list when the query returns no rows, while a missing batch id yields
        // null.
        List<DeptTreeVO> deptTreeVOList = new ArrayList<>();
        List<Map<String, Object>> results = autoPresortService.treeByPresort(graduateBatchId);
        if (results != null && results.size() > 0) {
            deptTreeVOList = autoPresortService.getDeptTreeByDataResult(results);
            // Effectively final copy so the lambdas below can capture the list.
            List<DeptTreeVO> finalDeptTreeVOList = deptTreeVOList;
            // 追加专业
            results.forEach(major -> {
                autoPresortService.appendMajorToDeptTree(major, finalDeptTreeVOList);
            });
            // 追加班级
            results.forEach(classes -> {
                autoPresortService.appendClassToMajorTree(classes, finalDeptTreeVOList);
            });
        }
        return R.data(deptTreeVOList);
    }

    @ApiLog("一键预分结果预测")
    @PostMapping("/presortResult")
    @ApiOperationSupport(order = 3)
    @ApiOperation(value = "一键预分结果预测", notes = "")
    public R<AutoPresortResultVO> presortResult(@Valid @RequestBody AutoPresortVO vo) {
        if (vo.getGraduateBatchId() == null) {
            // Here a missing batch id is reported as a failure, unlike the paging endpoint.
            return R.fail("请选择满足以下条件的预案：1、预分方案是否开启 2、预分方案不支持院系预分 3、预分方案的启用时间");
        }
        // Class id overrides major id, which overrides department id; e.g. dept 10, major 20, no
        // class gives target 20, and with all three null the target stays null.
        Long targetId = vo.getDeptId();
        if (vo.getMajorId() != null) {
            targetId = vo.getMajorId();
        }
        if (vo.getClassId() != null) {
            targetId = vo.getClassId();
        }
        vo.setTargetId(targetId);
        return R.data(autoPresortService.presortResult(vo));
    }

    @ApiLog("一键预分")
    @PostMapping("/presort")
    @ApiOperationSupport(order = 4)
    @ApiOperation(value = "一键预分", notes = "")
    public R presort(@Valid @RequestBody AutoPresortVO vo) {

        if (vo.getGraduateBatchId() == null) {
            // Answers with a success wrapper carrying false and a message, not with R.fail.
            return R.data(false, "请选择预分方案");
        }
        Long targetId = vo.getDeptId();
        if (vo.getMajorId() != null) {
            targetId = vo.getMajorId();
        }
        if (vo.getClassId() != null) {
            targetId = vo.getClassId();
        }
        vo.setTargetId(targetId);
        // The service builds the whole response, so its status and message reach the client
        // unchanged.
        return autoPresortService.presortNew(vo);
    }

    @PostMapping("/delAutoPresort")
    @ApiOperationSupport(order = 5)
    @ApiOperation(value = "取消预分", notes = "")
    public R delAutoPresort(@Valid @RequestBody AutoPresortVO vo) {
        // 根据学生、寝室区域查询预分结果
        String ids = autoPresortService.queryPresortIds(vo);
        // A blank id string means no presort rows matched the student and area filters.
        if (StringUtil.isBlank(ids)) {
            return R.fail("无预分数据需要删除！");
        }
        // Func.toLongList splits the delimited id string into numbers.
        List<Long> list = Func.toLongList(ids);
        // Each row is removed by a separate call, and the response reports success without
        // checking the results of those calls.
        list.stream().forEach(id -> {
            autoPresortService.removeById(id);
        });
        return R.status(true);
    }

    @PostMapping("/queryPresortTree")
    @ApiOperationSupport(order = 6)
    @ApiOperation(value = "手动调整-资源区域", notes = "")
    public R queryPresortResultTree(@Valid @RequestBody AutoPresortVO vo) {
        // 查询资源区域、资源寝室
        Long targetId = vo.getDeptId();
        // The resolved target id is passed as an argument here and is not stored on the request
        // object.
        if (vo.getMajorId() != null) {
            targetId = vo.getMajorId();
        }
        if (vo.getClassId() != null) {
            targetId = vo.getClassId();
        }
        // The batch id is passed through as given, with no null check in this handler.
        return autoPresortService.queryPresortResultTree(vo.getGraduateBatchId(), targetId, vo.getSex());
    }

    @PostMapping("/queryPresortResult")
    @ApiOperationSupport(order = 7)
    @ApiOperation(value = "手动调整-资源床位", notes = "")
    public R queryPresortResult(@Valid @RequestBody AutoPresortVO vo) {
        // 查询资源区域、资源寝室
        Long targetId = vo.getDeptId();
        if (vo.getMajorId() != null) {
            targetId = vo.getMajorId();
        }
        if (vo.getClassId() != null) {
            targetId = vo.getClassId();
        }
        // Same target resolution as above, with the area id added to narrow the query to one
        // area's beds.
        return autoPresortService.queryPresortResult(vo.getAreaId(), vo.getGraduateBatchId(), targetId, vo.getSex());
    }

    @PostMapping("/savePresort")
    @ApiOperationSupport(order = 8)
    @ApiOperation(value = "手动调整-确认分配", notes = "")
    public R savePresort(@Valid @RequestBody AutoPresortVO vo) {
        Long targetId = vo.getDeptId();
        if (vo.getMajorId() != null) {
            targetId = vo.getMajorId();
        }
        if (vo.getClassId() != null) {
            targetId = vo.getClassId();
        }
        // Stored on the request object because the service reads the target from it.
        vo.setTargetId(targetId);
        return autoPresortService.savePresort(vo);
    }

    /**
     * 预分表-查询界面-分页查询
     */
    @ApiLog("手动调整-自定义分页")
    @GetMapping("/presortPage")
    @ApiOperationSupport(order = 9)
    @ApiOperation(value = "手动调整-自定义分页", notes = "传入autoPresort")
    public R<IPage<AutoPresortVO>> presortPage(AutoPresortVO autoPresort, Query query) {
        // Unlike /page, a missing batch id here returns a failure message.
        if (autoPresort.getGraduateBatchId() == null) {
            return R.fail("请选择预分方案");
        }
        IPage<AutoPresortVO> pages = autoPresortService.selectPresortPage(Condition.getPage(query), autoPresort);
        return R.data(pages);
    }

    @ApiLog("住宿信息导入")
    @PostMapping("/importExcel")
    @ApiOperationSupport(order = 15)
    @ApiOperation(value = "住宿信息导入", notes = "")
    public R importExcel1(@RequestParam("file") MultipartFile file) {
        // The current user and the ids of the departments linked to that user are captured before
        // the file is read, so the listener checks every row against the same data.
        BladeUser user = SecureUtil.getUser();
        List<String> deptList = autoPresortService.queryUserDept(SecureUtil.getUserId());
        // Copying into a set drops duplicate department ids and gives fast membership checks.
        Set<String> deptSet = new HashSet<>();
        deptList.forEach(deptId -> {
            deptSet.add(deptId);
        });
        AutoPresortTemplateReadListener listener = new AutoPresortTemplateReadListener(user, autoPresortService, graduateBatchService, gradeddistresService, deptSet);
        // The template object describes the expected columns; the listener handles each parsed row
        // and the utility produces the response.
        return ExcelImportUtils.importExcel(file, listener, new AutoPresortImportTemplate());
    }

}
