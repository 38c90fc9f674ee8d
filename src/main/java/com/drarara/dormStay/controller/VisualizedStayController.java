/*
 * Serves the dormitory-stay visualisation REST endpoints under /visualizedStay, covering student
 * and room lookups, area and bed trees, temporary bed pools, dorm adjustments and tutor class
 * views. Nearly every handler forwards its request parameters to IVisualizedStayService and wraps
 * the result in R.data, except adjust and batchAdjust, which return the service's own R. The
 * building-tree and garden-list endpoints first pass through checkRole, which reads the current
 * user's role and asks IUserBuildingService about resource permissions. After a successful batch
 * adjustment, a system parameter decides whether IStudentbedService.access() runs as a follow-up
 * step.
 */
package com.drarara.dormStay.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.vo.ClassVO;
import com.drarara.basedata.vo.ResourceTreeVO;
import com.drarara.dormDaily.service.IUserBuildingService;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.service.IVisualizedStayService;
import com.drarara.dormStay.vo.ResourceBuildingVO;
import com.drarara.dormStay.vo.ResourceGardenVO;
import com.drarara.dormStay.vo.ResourceRoomVO;
import com.drarara.dormStay.vo.ResourceStuVO;
import com.drarara.dormStay.vo.ResourceTutorVO;
import com.drarara.dormStay.vo.StudentbedVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.annotation.PreAuth;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.system.cache.SysCache;
import org.springblade.core.tool.utils.Func;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/visualizedStay")
@Api(value = "可视化住宿", tags = "接口")
@AllArgsConstructor
public class VisualizedStayController extends BladeController {
    /**
     * Handles every query and adjustment these endpoints expose.
     */
    private IVisualizedStayService visualizedStayService;
    /**
     * Read only by checkRole, to find out whether the current user holds resource permissions.
     */
    private IUserBuildingService userBuildingService;
    /**
     * Used only for the access() call that follows a successful batch adjustment.
     */
    private IStudentbedService studentbedService;

    /**
     * 获取学生住宿信息
     */
    @GetMapping("/queryStudent")
    @ApiOperation(value = "学生住宿信息查询", notes = "")
    @PreAuth("permissionAll()")
    public R<IPage<StudentbedVO>> queryStudent(StudentbedVO studentbed, Query query) {
        // Condition.getPage turns the Query paging parameters into a MyBatis-Plus page, which the
        // service fills with rows filtered by the fields set on studentbed.
        IPage<StudentbedVO> pages = visualizedStayService.queryStudent(Condition.getPage(query), studentbed);
        return R.data(pages);
    }

    /**
     * 获取学生寝室
     */
    @GetMapping("/queryStayRooms")
    @ApiOperation(value = "学生住宿信息查询", notes = "")
    public R<IPage<ResourceRoomVO>> queryStayRooms(StudentbedVO studentbed, Query query) {
        // Uses the same paging and filter object as queryStudent but returns room-level rows.
        IPage<ResourceRoomVO> pages = visualizedStayService.queryStayRooms(Condition.getPage(query), studentbed);
        return R.data(pages);
    }
    /**
     * 获取住宿房间信息
     */
    @GetMapping("/queryOneRoom")
    @ApiOperation(value = "学生住宿信息查询", notes = "")
    @PreAuth("permissionAll()")
    public R<ResourceRoomVO> queryOneRoom(Long roomId) {
        return R.data(visualizedStayService.queryOneRoom(roomId));
    }


    /**
     * 宿管区域树
     */
    @GetMapping("/areaSexTreeCount")
    @ApiOperation(value = "宿管区域树", notes = "宿管区域树")
    public R areaSexTreeCount(Long adjustTempId, String sex) {
        // This endpoint always passes the literal "1" as the third argument, so it only reaches
        // that one variant of queryAreasTree.
        return R.data(visualizedStayService.queryAreasTree(adjustTempId, sex, "1"));
    }

    /**
     * 根据区域性别获取床位树
     *
     * @param areaId 床位所在区域
     * @param sex    床位所在区域性别
     */
    @GetMapping("/bedSexTreeCount")
    @ApiOperation(value = "根据区域性别获取床位树", notes = "根据区域性别获取床位树")
    public R bedSexTreeCount(Long adjustTempId, Long areaId, String sex) {
        // areaId narrows the tree to one area, and sex and adjustTempId are forwarded as received.
        return R.data(visualizedStayService.bedSexTree(adjustTempId, areaId, sex));
    }

    /**
     * 临时表添加资源
     */
    @PostMapping("/addTempBeds")
    @ApiOperation(value = "临时表添加资源", notes = "临时表添加资源")
    public R addTempBeds(@Valid @RequestBody StudentbedVO vo) {
        // @Valid has already checked the body's constraint annotations before the service adds the
        // beds to the temporary table.
        return R.data(visualizedStayService.addTempBeds(vo));
    }

    /**
     * 临时表添加可调配宿舍
     */
    @PostMapping("/changeTempBeds")
    @ApiOperation(value = "临时表添加资源", notes = "临时表添加资源")
    public R changeTempBeds(@Valid @RequestBody StudentbedVO vo) {
        // The body is validated in the same way as addTempBeds, but is handed to changeTempBeds
        // instead.
        return R.data(visualizedStayService.changeTempBeds(vo));
    }

    /**
     * 获取增加资源次数详情
     */
    @GetMapping("/tempAddList")
    @ApiOperation(value = "增加资源时次数详情", notes = "增加资源时次数详情")
    public R tempAddList(Long adjustTempId) {
        return R.data(visualizedStayService.tempAddList(adjustTempId));
    }

    /**
     * 获取已经分配资源树
     */
    @GetMapping("/tempBedsTree")
    @ApiOperation(value = "已经分配资源树", notes = "已经分配资源树")
    public R tempBedsTree(Long adjustTempId, Long addId) {
        // addId picks which add operation's beds make up the tree, as listed by tempAddList.
        return R.data(visualizedStayService.tempBedsTree(adjustTempId, addId));
    }

    /**
     * 批量调宿
     */
    @PostMapping("/batchAdjust")
    @ApiOperation(value = "批量调宿", notes = "")
    @PreAuth("permissionAll()")
    public R batchAdjust(@Valid @RequestBody StudentbedVO vo) {
        // The service builds its own R, so its success flag and message reach the client
        // unchanged, and the docking step below depends on that flag.
        R r = visualizedStayService.batchAdjust(vo);
        if (r.isSuccess()) {
            // The docking parameter is read only after a successful batch adjustment.
            // A missing or non-numeric parameter counts as 0. Only the value 1 triggers access().
            int dockType = Func.toInt(SysCache.getParamByKey("DORM_ITORY_DOCKING_TYPE"), 0);
            if (dockType == 1) {
                studentbedService.access();
            }
        }
        return r;
    }

    /**
     * 学生调宿
     */
    @PostMapping("/adjust")
    @ApiOperation(value = "学生调宿", notes = "")
    @PreAuth("permissionAll()")
    public R adjust(@Valid @RequestBody Studentbed student) {
        // Returned as-is, so this endpoint has no post-success hook like batchAdjust's.
        return visualizedStayService.adjust(student);
    }

    /**
     * 辅导员获取班级
     */
    @GetMapping("/classList")
    @ApiOperation(value = "辅导员-带班", notes = "")
    public R<List<ClassVO>> classList() {
        return R.data(visualizedStayService.classList());
    }

    /**
     * 辅导员-学生情况-入住情况
     */
    @GetMapping("/tutorResDetail")
    @ApiOperation(value = "辅导员-学生情况-入住情况", notes = "")
    public R<ResourceTutorVO> tutorResDetail(Long classId) {
        return R.data(visualizedStayService.tutorResDetail(classId));
    }

    /**
     * 辅导员-楼宇-楼层列表
     */
    @GetMapping("/tutorAreaList")
    @ApiOperation(value = "辅导员-楼宇-楼层列表", notes = "")
    public R<List<ResourceTutorVO>> tutorAreaList(Long classId) {
        return R.data(visualizedStayService.tutorAreaList(classId));
    }
    /**
     * 辅导员-楼宇-楼层列表
     */
    @GetMapping("/tutorFloorDetail")
    @ApiOperation(value = "辅导员-楼宇-楼层列表", notes = "")
    public R<List<ResourceRoomVO>> tutorFloorDetail(Long classId, Long FloorId) {
        // The FloorId parameter is forwarded together with classId to narrow the rooms to one
        // floor.
        return R.data(visualizedStayService.tutorFloorDetail(classId, FloorId));
    }

    /**
     * 学生详情
     */
    @GetMapping("/queryStduentDetail")
    @ApiOperation(value = "学生详情", notes = "")
    @PreAuth("permissionAll()")
    public R<ResourceStuVO> queryStduentDetail(Long studentId) {
        return R.data(visualizedStayService.queryStduentDetail(studentId));
    }


    /**
     * 宿管区域树
     */
    @GetMapping("/queryBuildingTree")
    @ApiOperationSupport(order = 20)
    @ApiOperation(value = "宿管区域树", notes = "宿管区域树")
    public R<List<ResourceTreeVO>> queryBuildingTree() {
        // Returns a successful response with null data instead of an error, so a caller without a
        // permitted role sees an empty result.
        if (!checkRole()) {
            return R.data(null);
        }
        return R.data(visualizedStayService.queryBuildingTree());
    }

    @ApiOperation(value = "加载园区", notes = "")
    @RequestMapping("/queryGardenList")
    public R<List<ResourceGardenVO>> queryGardenList(Long areaId, Long deptId, String buildingSex) {
        // Treats 0 and -1 as "no department filter", so deptId=-1 reaches the service as null. The
        // null check comes first so the Long is not unboxed when it is absent.
        if (deptId != null && (deptId == 0 || deptId == -1)) {
            deptId = null;
        }
        // deptId is normalised before the role check, but the value only matters when the check
        // passes.
        if (!checkRole()) {
            return R.data(null);
        }
        return R.data(visualizedStayService.queryGardenList(areaId, deptId, buildingSex));
    }

    private boolean checkRole() {
        // resRoleCount is fetched before the role test so that a user outside the listed roles
        // still passes when it is positive. For example, a role name of "student" with a count of
        // 2 is allowed.
        Integer resRoleCount = userBuildingService.checkResourcesRole();
        userBuildingService.checkResources();
        // Each getRoleName().equals call compares the exact role string, so any difference in case
        // or spelling fails that comparison.
        if (!(SecureUtil.getUser().getRoleName().equals("admin")
                || SecureUtil.getUser().getRoleName().equals("dept_manager")
                || SecureUtil.getUser().getRoleName().equals("tutor")
                || SecureUtil.getUser().getRoleName().equals("headmaster")
                || (resRoleCount > 0)
                || SecureUtil.getUser().getRoleName().equals("administrator")
        )) {
            return false;
        }
        return true;
    }

    @ApiOperation(value = "加载楼宇", notes = "")
    @RequestMapping("/queryBuildingList")
    public R<List<ResourceBuildingVO>> queryBuildingList(Long areaId, Long deptId,String buildingSex) {
        // Unlike queryGardenList, this runs no role check and forwards deptId unchanged, so 0 and
        // -1 reach the service as given.
        return R.data(visualizedStayService.queryBuildingList(areaId, deptId,buildingSex));
    }

    @ApiOperation(value = "加载楼宇", notes = "")
    @RequestMapping("/queryBuildingDetail")
    public R<ResourceBuildingVO> queryBuildingDetail(Long areaId, Long deptId,String buildingSex) {
        // Takes the same parameters as queryBuildingList but returns one building view instead of
        // a list.
        return R.data(visualizedStayService.queryBuildingDetail(areaId, deptId,buildingSex));
    }

}
