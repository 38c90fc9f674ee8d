/*
 * REST endpoints under /v1/api/dorm/itory/dayreport for the dormitory day report. One set views it
 * by building, unit, floor, room and bed, and another by department and class. Each endpoint
 * forwards its query body to the day-report, rota or unusual-record service and wraps the result
 * in R. Bed-level endpoints first fetch a role-based room string and pass it along. batchEdit
 * changes the attendance type of several unusual records, marks which kind of role edited each
 * one, and writes an UnusualRecordLog entry per record whose update succeeds.
 */
package com.drarara.dormItory.student.api;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormDaily.service.IUserBuildingService;
import com.drarara.dormItory.student.entity.ItoryUnusualRecord;
import com.drarara.dormItory.student.entity.UnusualRecordLog;
import com.drarara.dormItory.student.service.IDormItoryDayReportService;
import com.drarara.dormItory.student.service.IDormItoryRotaService;
import com.drarara.dormItory.student.service.IItoryUnusualRecordService;
import com.drarara.dormItory.student.service.IUnusualRecordLogService;
import com.drarara.dormItory.student.vo.ItoryUnusualRecordVO;
import com.drarara.dormItory.student.vo.RotaBedVO;
import com.drarara.dormItory.student.vo.RotaBuildingVO;
import com.drarara.dormItory.student.vo.RotaClassVO;
import com.drarara.dormItory.student.vo.RotaDeptVO;
import com.drarara.dormItory.student.vo.RotaQueryVO;
import com.drarara.dormItory.student.vo.RotaRoomVO;
import com.drarara.dormStay.service.IDormRoleService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import lombok.AllArgsConstructor;

import java.util.List;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.annotation.PreAuth;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 日报表控制器
 *
 */
@RestController
@RequestMapping("/v1/api/dorm/itory/dayreport")
@AllArgsConstructor
@Api(value = "日报", tags = "日报")
public class ApiDayReportController extends BladeController {

    private static final Logger log = LoggerFactory.getLogger(ApiDayReportController.class);

    private IDormItoryDayReportService dormItoryDayReportService;
    private IItoryUnusualRecordService itoryUnusualRecordService;
    private IDormItoryRotaService dormItoryRotaService;
    private IDormRoleService dormRoleService;
    private IUserBuildingService userBuildingService;
    private IUnusualRecordLogService unusualRecordLogService;

    @ApiLog("当前日报时间")
    @GetMapping("/queryDayReportTime")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "详情", notes = "")
    public R<String> queryDayReportTime() {
        return R.data(itoryUnusualRecordService.queryDayReportTime());
    }

    @ApiLog("楼宇或单元列表")
    @PostMapping("/queryBuildingList")
    @ApiOperationSupport(order = 2)
    @ApiOperation(value = "楼宇或单元列表", notes = "")
    public R<List<RotaBuildingVO>> queryBuildingList(@Valid @RequestBody RotaQueryVO query) {
        List<RotaBuildingVO> list = dormItoryDayReportService.queryBuildingList(query);
        return R.data(list);
    }

    @ApiLog("楼宇或单元明细")
    @PostMapping("/queryBuildingDetail")
    @ApiOperationSupport(order = 3)
    @ApiOperation(value = "楼宇或单元明细", notes = "")
    public R<RotaBuildingVO> queryBuildingDetail(@Valid @RequestBody RotaQueryVO query) {
        // This placeholder is always replaced by one of the two branches below.
        RotaBuildingVO vo = new RotaBuildingVO();
        // A positive count means areaId names a unit, so the same id is copied into unitId.
        // Otherwise it is treated as a building id. For example, areaId 12 with checkUnit 1 goes
        // to queryBuildingUnitDetail.
        int isUnit = dormItoryRotaService.checkUnit(query.getAreaId());
        if (isUnit > 0) {
            query.setUnitId(query.getAreaId());
            vo = dormItoryDayReportService.queryBuildingUnitDetail(query);
        } else {
            query.setBuildingId(query.getAreaId());
            vo = dormItoryDayReportService.queryBuildingDetail(query);
        }

        return R.data(vo);
    }

    @ApiLog("楼宇维度单元-楼层房间明细")
    @PostMapping("/queryFloorRoomsDetail")
    @ApiOperationSupport(order = 3)
    @ApiOperation(value = "楼宇维度单元-楼层房间明细", notes = "")
    public R<List<RotaRoomVO>> queryFloorRoomsDetail(@Valid @RequestBody RotaQueryVO query) {

        return R.data(dormItoryDayReportService.queryFloorRoomsDetail(query));
    }

    @ApiLog("楼宇维度单元-房间床位明细")
    @PostMapping("/queryRoomsBedDetail")
    @ApiOperationSupport(order = 4)
    @ApiOperation(value = "楼宇维度单元-房间床位明细", notes = "")
    @PreAuth("permissionAll()")
    public R<List<RotaBedVO>> queryRoomsBedDetail(@Valid @RequestBody RotaQueryVO query) {
        // The string from getRoleRooms is handed unchanged to the service alongside the query.
        String sql = dormRoleService.getRoleRooms();
        return R.data(dormItoryDayReportService.queryRoomsBedDetail(query,sql));
    }

    @ApiLog("院系维度-所有院系-学工管理员")
    @PostMapping("/queryDeptList")
    @ApiOperationSupport(order = 5)
    @ApiOperation(value = "院系维度-所有院系-学工管理员", notes = "")
    public R<List<RotaDeptVO>> queryDeptList(@Valid @RequestBody RotaQueryVO query) {
        return R.data(dormItoryDayReportService.queryDeptList(query));
    }

    @ApiLog("院系维度-学院下班级-辅导员")
    @PostMapping("/queryClassList")
    @ApiOperationSupport(order = 6)
    @ApiOperation(value = "院系维度-专业下班级-学工管理员", notes = "")
    public R<RotaDeptVO> queryClassList(@Valid @RequestBody RotaQueryVO query) {
        return R.data(dormItoryDayReportService.queryClassByDept(query));
    }

    @ApiLog("院系维度-班级详情")
    @PostMapping("/queryClassDetail")
    @ApiOperationSupport(order = 7)
    @ApiOperation(value = "院系维度班级详情", notes = "")
    public R<RotaClassVO> queryClassDetail(@Valid @RequestBody RotaQueryVO query) {
        return R.data(dormItoryDayReportService.queryClassDetail(query));
    }

    @GetMapping("/queryStudentList")
    @ApiOperationSupport(order = 7)
    @ApiOperation(value = "查询学生", notes = "")
    @PreAuth("permissionAll()")
    public R<IPage<RotaBedVO>> queryStudentList(RotaBedVO vo, Query query) {
        // This GET endpoint binds RotaBedVO and Query from request parameters, and
        // Condition.getPage builds the page object from Query.
        IPage<RotaBedVO> pages = dormItoryDayReportService.queryStudentList(Condition.getPage(query), vo);
        return R.data(pages);
    }

    @ApiLog("院系维度-班级房间列表")
    @PostMapping("/queryFloorRoomsDetailByClass")
    @ApiOperationSupport(order = 8)
    @ApiOperation(value = "院系维度班级详情", notes = "")
    public R<List<RotaRoomVO>> queryFloorRoomsDetailByClass(@Valid @RequestBody RotaQueryVO query) {
        return R.data(dormItoryDayReportService.queryFloorRoomsDetailByClass(query));
    }

    @ApiLog("院系维度-班级房间详情")
    @PostMapping("/queryRoomsDetailByClass")
    @ApiOperationSupport(order = 9)
    @ApiOperation(value = "院系维度班级详情", notes = "")
    @PreAuth("permissionAll()")
    public R<List<RotaBedVO>> queryRoomsDetailByClass(@Valid @RequestBody RotaQueryVO query) {
        String sql = dormRoleService.getRoleRooms();
        return R.data(dormItoryRotaService.queryRoomsDetailByClass(query,sql));
    }

    @ApiLog("修改考勤状态")
    @PostMapping("/batchEdit")
    @ApiOperationSupport(order = 10)
    @ApiOperation(value = "修改考勤状态", notes = "")
    public R batchEdit(@Valid @RequestBody ItoryUnusualRecordVO itoryUnusualRecord) {
        // The ids field is turned into a list of Long before any permission check.
        List<Long> list = Func.toLongList(itoryUnusualRecord.getIds());
        Integer resRoleCount = userBuildingService.checkResourcesRole();
        String roleName = SecureUtil.getUser().getRoleName();
        // Access is granted when the role name contains dept_manager, headmaster or tutor as a
        // substring, or when checkResourcesRole returns a positive count. A role of tutor passes
        // whatever the count is; any other role with a null or zero count is refused.
        if(!roleName.contains("dept_manager") && !roleName.contains("headmaster") && !roleName.contains("tutor")
            && (resRoleCount==null || resRoleCount<=0)){
            return R.fail("无权修改考勤状态");
        }
        // Each id is fetched, changed and logged on its own; the local log is an UnusualRecordLog
        // that shadows the logger field.
        list.stream().forEach(id->{
            ItoryUnusualRecord record = itoryUnusualRecordService.getById(id);
            UnusualRecordLog log = new UnusualRecordLog();
            log.setUnusualRecordId(record.getId());
            log.setOldUnusualType(record.getUnusualType());
            log.setNewUnusualType(itoryUnusualRecord.getUnusualType());
            log.setRemark(itoryUnusualRecord.getRemark());
            record.setUnusualType(itoryUnusualRecord.getUnusualType());
            // dept_manager takes precedence, so a role name containing both dept_manager and tutor
            // is recorded as dept_manager.
            if(SecureUtil.getUser().getRoleName().contains("dept_manager")){
                record.setDeptEdit("1");
                log.setEditRola("dept_manager");
            }else if(SecureUtil.getUser().getRoleName().contains("headmaster")|| SecureUtil.getUser().getRoleName().contains("tutor")) {
                record.setTutorEdit("1");
                log.setEditRola("tutor");
            }else{
                // This branch is reached only when the gate above passed through resRoleCount, so
                // the count is positive here.
                if (resRoleCount > 0){
                    log.setEditRola("buliding_manager");
                    record.setResEdit("1");
                }
            }
            // The log entry is saved only when the record update succeeds.
            if(itoryUnusualRecordService.updateById(record)){
                unusualRecordLogService.saveOrUpdate(log);
            }

        });
        // Success is returned whatever the individual updates returned.
        return R.status(true);
    }

}
