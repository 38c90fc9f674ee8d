/*
 * Serves the mobile roster endpoints under /v1/api/dorm/rota, each passing its request to
 * IDormItoryRotaService and wrapping the result in R. Calls follow two paths: by building (count,
 * list, detail, floors, rooms, beds) and by department (count, list, majors, classes, class rooms,
 * beds), with a single student lookup at the end. The count endpoints return one id when exactly
 * one entry is visible. queryBuildingDetail sends one areaId either to a unit query or to a
 * building query. Apart from the two injected services the controller holds no state.
 */
package com.drarara.dormItory.student.api;

import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.entity.Floors;
import com.drarara.dormItory.student.service.IDormItoryRotaService;
import com.drarara.dormItory.student.vo.RotaBedVO;
import com.drarara.dormItory.student.vo.RotaBuildingVO;
import com.drarara.dormItory.student.vo.RotaClassVO;
import com.drarara.dormItory.student.vo.RotaDeptVO;
import com.drarara.dormItory.student.vo.RotaFloorVO;
import com.drarara.dormItory.student.vo.RotaMajorVO;
import com.drarara.dormItory.student.vo.RotaQueryVO;
import com.drarara.dormItory.student.vo.RotaRoomVO;
import com.drarara.dormItory.student.vo.RotaStudentVO;
import com.drarara.dormStay.service.IStudentbedService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Lombok's AllArgsConstructor builds the constructor Spring uses to inject both services, so any
 * field added here also becomes a constructor parameter that must resolve to a bean.
 */
@SuppressWarnings("ALL")
@RestController
@RequestMapping("/v1/api/dorm/rota")
@AllArgsConstructor
@Api(value = "花名册移动端接口",tags = "app 花名册移动端接口")
@Slf4j
public class ApiRotaController extends BladeController {

    /**
     * Backs every endpoint except the room-filter lookup in queryRoomsDetailByClass.
     */
    private IDormItoryRotaService dormItoryRotaService;
    /**
     * Used only to obtain the role-based room filter string for queryRoomsDetailByClass.
     */
    private IStudentbedService studentbedService;

    @ApiLog("查询用户权限下楼宇或单元数量-楼宇维度")
    @GetMapping("/queryBuildingCount")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "查询用户权限下楼宇或单元数量-楼宇维度", notes = "")
    public R queryBuildingCount(){
        // With more than one visible building the response is the string "1" rather than an id, so
        // the client must tell a real building id from this sentinel. An empty list yields null.
        List<RotaBuildingVO> list = dormItoryRotaService.queryOneBuilding();
        // Exactly one building yields its id, two or more yield "1", and zero buildings yield null.
        if(list.isEmpty()){
            return R.data(null);
        }
        if(list.size()>1){
            return R.data("1");
        }
        return R.data(list.get(0).getBuildingId());
    }

    @ApiLog("楼宇或单元列表")
    @PostMapping("/queryBuildingList")
    @ApiOperationSupport(order = 2)
    @ApiOperation(value = "楼宇或单元列表", notes = "")
    public R<List<RotaBuildingVO>> queryBuildingList(@Valid @RequestBody RotaQueryVO query) {
        // With @Valid the body is bean-validated before this method runs, and a body that fails
        // validation never reaches the service.
        List<RotaBuildingVO> list = dormItoryRotaService.queryBuildingList(query);
        return R.data(list);
    }

    @ApiLog("楼宇或单元明细")
    @PostMapping("/queryBuildingDetail")
    @ApiOperationSupport(order = 3)
    @ApiOperation(value = "楼宇或单元明细", notes = "")
    public R<RotaBuildingVO> queryBuildingDetail(@Valid @RequestBody RotaQueryVO query) {
        RotaBuildingVO vo = new RotaBuildingVO();
        // checkUnit returns a number, and any positive value means areaId names a unit. Zero or
        // less treats it as a building id; for example, 0 takes the else branch and fills
        // buildingId.
        int isUnit = dormItoryRotaService.checkUnit(query.getAreaId());
        if(isUnit>0){
            // The incoming query object is changed in place so the unit query finds the id in
            // unitId, while buildingId stays as the client sent it.
            query.setUnitId(query.getAreaId());
            vo = dormItoryRotaService.queryBuildingUnitDetail(query);
        }else{
            // On the building path areaId is copied into buildingId instead, and unitId keeps
            // whatever the client sent.
            query.setBuildingId(query.getAreaId());
            vo = dormItoryRotaService.queryBuildingDetail(query);
        }

        return R.data(vo);
    }

    @ApiLog("楼宇或单元下所有楼层-废弃")
    @PostMapping("/queryFloorList")
    @ApiOperationSupport(order = 4)
    @ApiOperation(value = "楼宇或单元下所有楼层", notes = "")
    public R<List<Floors>> queryFloorList(@Valid @RequestBody RotaQueryVO query) {
        // Unlike the other list endpoints, this one returns base-data Floors entities rather than
        // a roster VO.
        return R.data(dormItoryRotaService.queryFloorList(query));
    }

    @ApiLog("楼宇维度单元-楼层房间明细")
    @PostMapping("/queryFloorRoomsDetail")
    @ApiOperationSupport(order = 5)
    @ApiOperation(value = "楼宇维度单元-楼层明细", notes = "")
    public R<RotaFloorVO> queryFloorRoomsDetail(@Valid @RequestBody RotaQueryVO query) {
        return R.data(dormItoryRotaService.queryFloorRoomsDetail(query));
    }

    @ApiLog("楼宇维度单元-房间床位明细")
    @PostMapping("/queryRoomsBedDetail")
    @ApiOperationSupport(order = 6)
    @ApiOperation(value = "楼宇维度单元-楼层明细", notes = "")
    public R<List<RotaStudentVO>> queryRoomsBedDetail(@Valid @RequestBody RotaQueryVO query) {
        // The response is a list of student rows for the requested room, not bed VOs.
        return R.data(dormItoryRotaService.queryRoomsBedDetail(query));
    }

    @ApiLog("查询用户权限院系数量")
    @GetMapping("/queryDeptCount")
    @ApiOperationSupport(order = 7)
    @ApiOperation(value = "查询用户权限院系数量", notes = "")
    public R queryDeptCount(){
        // This follows the same rule as queryBuildingCount: several departments return the string
        // "1", one returns its deptId, and an empty list returns null.
        List<RotaDeptVO> list = dormItoryRotaService.queryDeptCount();
        if(list.isEmpty()){
            return R.data(null);
        }
        if(list.size()>1){
            return R.data("1");
        }
        return R.data(list.get(0).getDeptId());
    }

    @ApiLog("院系维度-所有院系-学工管理员")
    @PostMapping("/queryDeptList")
    @ApiOperationSupport(order = 8)
    @ApiOperation(value = "院系维度-所有院系-学工管理员", notes = "")
    public R<List<RotaDeptVO>> queryDeptList(@Valid @RequestBody RotaQueryVO query) {
        return R.data(dormItoryRotaService.queryDeptList(query));
    }

    @ApiLog("院系维度-院系下专业-学工管理员-作废")
    @PostMapping("/queryMajorList")
    @ApiOperationSupport(order = 8)
    @ApiOperation(value = "院系维度-院系下专业-学工管理员", notes = "")
    public R<List<RotaMajorVO>> queryMajorList(@Valid @RequestBody RotaQueryVO query) {
        return R.data(dormItoryRotaService.queryMajorByDept(query));
    }

    @ApiLog("院系维度-学院下班级-辅导员")
    @PostMapping("/queryClassList")
    @ApiOperationSupport(order = 9)
    @ApiOperation(value = "院系维度-专业下班级-学工管理员", notes = "")
    public R<RotaDeptVO> queryClassList(@Valid @RequestBody RotaQueryVO query) {
        return R.data(dormItoryRotaService.queryClassByDept(query));
    }

    @ApiLog("院系维度-所有班级-辅导员-作废")
    @PostMapping("/queryMyClass")
    @ApiOperationSupport(order = 10)
    @ApiOperation(value = "院系维度专业年级下所有班级", notes = "")
    public R<List<RotaDeptVO>> queryMyClass() {
        // No body is read, so the classes returned depend only on how queryMyClass sees the
        // caller.
        return R.data(dormItoryRotaService.queryMyClass());
    }

    @ApiLog("院系维度-班级详情")
    @PostMapping("/queryClassDetail")
    @ApiOperationSupport(order = 11)
    @ApiOperation(value = "院系维度班级详情", notes = "")
    public R<RotaClassVO> queryClassDetail(@Valid @RequestBody RotaQueryVO query) {
        return R.data(dormItoryRotaService.queryClassDetail(query));
    }

    @ApiLog("院系维度-班级房间列表")
    @PostMapping("/queryFloorRoomsDetailByClass")
    @ApiOperationSupport(order = 12)
    @ApiOperation(value = "院系维度班级详情", notes = "")
    public R<List<RotaRoomVO>> queryFloorRoomsDetailByClass(@Valid @RequestBody RotaQueryVO query) {
        return R.data(dormItoryRotaService.queryFloorRoomsDetailByClass(query));
    }

    @ApiLog("院系维度-班级房间详情")
    @PostMapping("/queryRoomsDetailByClass")
    @ApiOperationSupport(order = 13)
    @ApiOperation(value = "院系维度班级详情", notes = "")
    public R<List<RotaBedVO>> queryRoomsDetailByClass(@Valid @RequestBody RotaQueryVO query) {
        // The filter string is built by studentbedService from the caller's role and handed
        // unchanged to the rota service as a second argument, next to the client's query.
        String sql = studentbedService.getRoleRooms();
        return R.data(dormItoryRotaService.queryRoomsDetailByClass(query,sql));
    }

    @ApiLog("获取学生信息")
    @GetMapping("/queryStudent")
    @ApiOperationSupport(order = 14)
    @ApiOperation(value = "获取学生信息", notes = "")
    public R<RotaStudentVO> queryStudent(Long studentId) {
        // studentId has no @RequestParam, so Spring treats it as optional and passes null when the
        // parameter is absent. The service receives that null as it is.
        return R.data(dormItoryRotaService.queryStudent(studentId));
    }
}
