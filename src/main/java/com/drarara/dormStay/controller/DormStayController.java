/*
 * Serves dashboard statistics under /studentbed, each endpoint forwarding to one IDormStayService
 * method and returning its map or list of maps in R without further processing. Only the per-area
 * dormitory distribution endpoint is gated. checkRole consults IUserBuildingService for resource
 * roles and compares the current user's role name from SecureUtil with a fixed list before the
 * service is queried. A denied caller gets an empty-data success response rather than an error. No
 * endpoint takes input except the optional areaId.
 */
package com.drarara.dormStay.controller;

import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormDaily.service.IUserBuildingService;
import com.drarara.dormStay.service.IDormStayService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 宿管首页 控制器
 *
 */
@RestController
@RequestMapping("/studentbed")
@Api(value = "宿管首页", tags = "宿管首页接口")
public class DormStayController {

    private static final Logger log = LoggerFactory.getLogger(DormStayController.class);
    /**
     * Supplies every statistic, and each endpoint calls exactly one of its methods.
     */
    private IDormStayService dormStayService;

    /**
     * Used only by checkRole to look up resource-based access for the current user.
     */
    private IUserBuildingService userBuildingService;

    @ApiLog("宿管首页-全校统计")
    @GetMapping("/getDormStay")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "宿管首页-全校统计", notes = "")
    public R<Map> getDormStay() {
        // Returns the service's whole-school summary map untouched. Its keys are defined by the
        // service.
        Map map = dormStayService.getDormStay();
        return R.data(map);
    }

    @ApiLog("宿管首页-二级学院人数")
    @GetMapping("/getNumByDept")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "宿管首页-二级学院人数", notes = "")
    public R<List<Map>> getNumByDept() {
        List<Map> list = dormStayService.getNumByDept();
        return R.data(list);
    }

    @ApiLog("宿管首页-二级学院住校与走读人数")
    @GetMapping("/getDormAndStayOutByDept")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "宿管首页-二级学院住校与走读人数", notes = "")
    public R<List<Map>> getDormAndStayOutByDept() {
        // Per-department boarding and day-student figures are passed through exactly as the
        // service builds them.
        List<Map> list = dormStayService.getDormAndStayOutByDept();
        return R.data(list);
    }

    @ApiLog("宿管首页-各年级人数")
    @GetMapping("/getGradeNumList")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "宿管首页-各年级人数", notes = "")
    public R<Map> getGradeNumList() {
        Map map = dormStayService.getGradeNumList();
        return R.data(map);
    }

    @ApiLog("宿管首页-男女生人数")
    @GetMapping("/getSexNumList")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "宿管首页-男女生人数", notes = "")
    public R<List<Map>> getSexNumList() {
        List<Map> list = dormStayService.getSexNumList();
        return R.data(list);
    }

    @ApiLog("宿管首页-班级人数")
    @GetMapping("/getClassNumList")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "宿管首页-班级人数", notes = "")
    public R<List<Map>> getClassNumList() {
        List<Map> list = dormStayService.getClassNumList();
        return R.data(list);
    }

    @ApiLog("宿管首页-园区学生")
    @GetMapping("/getParkStudentList")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "宿管首页-园区学生", notes = "")
    public R<List<Map<String, String>>> getParkStudentList() {
        // Unlike the raw Map lists of most endpoints, this result is typed as string-to-string
        // maps.
        List<Map<String, String>> list = dormStayService.getParkStudentList();
        return R.data(list);
    }

    @ApiLog("宿管首页-学院学生")
    @GetMapping("/getDeptStudentList")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "宿管首页-学院学生", notes = "")
    public R<List<Map>> getDeptStudentList() {
        List<Map> list = dormStayService.getDeptStudentList();
        return R.data(list);
    }

    @ApiLog("宿管首页-学院住宿学生")
    @GetMapping("/getDeptSexDormStudentList")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "宿管首页-学院住宿学生", notes = "")
    public R<List<Map<String, String>>> getDeptSexDormStudentList() {
        List<Map<String, String>> list = dormStayService.getDeptSexDormStudentList();
        return R.data(list);
    }

    @ApiLog("宿管首页-学院住宿学生-分布")
    @GetMapping("/getWelDeptSexDormStudentList")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "宿管首页-学院住宿学生-分布", notes = "")
    public R<List<Map<String, String>>> getWelDeptSexDormStudentList(Long areaId) {

        // The check runs before querying, so an unauthorised caller never triggers the
        // distribution query. Denial returns R.data(null), which is a success response with no
        // data.
        if(!checkRole()){
            return R.data(null);
        }

        // areaId is bound from an optional query parameter and may be null. How null is treated is
        // up to the service.
        List<Map<String, String>> list = dormStayService.getWelDeptSexDormStudentList(areaId);
        return R.data(list);
    }

    /**
     * Returns true when the current user's role name exactly equals one of eleven fixed names, or
     * when the resource role count is positive.
     */
    private boolean checkRole() {
        // Both service calls run before any role comparison, so they happen even for an admin. The
        // result of checkResources is discarded.
        Integer resRoleCount = userBuildingService.checkResourcesRole();
        userBuildingService.checkResources();
        //当前用户属于任一指定角色，或拥有资源角色时放行
        if (SecureUtil.getUser().getRoleName().equals("admin") ||
                SecureUtil.getUser().getRoleName().equals("student_worker")||
                SecureUtil.getUser().getRoleName().equals("dept_manager") ||
                SecureUtil.getUser().getRoleName().equals("tutor") ||
                SecureUtil.getUser().getRoleName().equals("headmaster") ||
                resRoleCount > 0 ||
                SecureUtil.getUser().getRoleName().equals("administrator") ||
                SecureUtil.getUser().getRoleName().equals("school_manger") ||
                SecureUtil.getUser().getRoleName().equals("student_manager") ||
                SecureUtil.getUser().getRoleName().equals("student_person") ||
                SecureUtil.getUser().getRoleName().equals("schoolroom_manger") ||
                SecureUtil.getUser().getRoleName().equals("presort_manager")
        ) {
            return true;
        }else {
            return false;
        }
    }
    
    @ApiLog("宿管首页-学院未住宿学生")
    @GetMapping("/getDeptNoDormStudentList")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "宿管首页-学院未住宿学生", notes = "")
    public R<List<Map>> getDeptNoDormStudentList() {
        // Same pass-through pattern as the other statistics, with no role check.
        List<Map> list = dormStayService.getDeptNoDormStudentList();
        return R.data(list);
    }

    /**
     * Both services are supplied by constructor injection, and neither field is reassigned
     * afterwards.
     */
    public DormStayController(final IDormStayService dormStayService, final IUserBuildingService userBuildingService) {
        this.dormStayService = dormStayService;
        this.userBuildingService = userBuildingService;
    }

}
