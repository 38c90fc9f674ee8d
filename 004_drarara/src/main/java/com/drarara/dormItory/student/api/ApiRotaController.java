/*
 * Serves the mobile dormitory roster as REST endpoints under /v1/api/dorm/rota. Each endpoint
 * hands its input to IDormItoryRotaService and wraps the result with R.data. Two drill-down paths
 * are offered. One goes by building: count, list, detail, floors, rooms of a floor, then the beds
 * of rooms. The other goes by department: departments, majors, classes, class detail, then the
 * rooms of a class. Both end at a single student. Most endpoints take a validated JSON RotaQueryVO
 * body whose fields pick the level being viewed, while the building count and my-class endpoints
 * take no input. No state is kept between calls, so the order in which a client walks the levels
 * is up to the client.
 */
package com.drarara.dormItory.student.api;

import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.entity.Floors;
import com.drarara.dormItory.student.service.IDormItoryRotaService;
import com.drarara.dormItory.student.vo.RotaBuildingVO;
import com.drarara.dormItory.student.vo.RotaCampusVO;
import com.drarara.dormItory.student.vo.RotaClassVO;
import com.drarara.dormItory.student.vo.RotaDeptVO;
import com.drarara.dormItory.student.vo.RotaMajorVO;
import com.drarara.dormItory.student.vo.RotaQueryVO;
import com.drarara.dormItory.student.vo.RotaRoomVO;
import com.drarara.dormItory.student.vo.RotaStudentVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/v1/api/dorm/rota")
@AllArgsConstructor
@Api(value = "花名册移动端接口", tags = "app 花名册移动端接口")
public class ApiRotaController extends BladeController {

    private static final Logger log = LoggerFactory.getLogger(ApiRotaController.class);

    /**
     * The only collaborator, and every endpoint below delegates all of its data access to it.
     */
    private IDormItoryRotaService dormItoryRotaService;

    /**
     * 多于一个楼宇时返回 "1"，否则返回唯一楼宇的 id
     */
    @ApiLog("查询用户权限下楼宇或单元数量-楼宇维度")
    @GetMapping("/queryBuildingCount")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "查询用户权限下楼宇或单元数量-楼宇维度", notes = "")
    public R queryBuildingCount() {
        // An empty list yields null data, so a user with no visible building gets no id
        // rather than an error. Any size above one yields the string
        // "1", so a caller tells "many" from a single id only by comparing with "1".
        List<RotaBuildingVO> list = dormItoryRotaService.queryOneBuilding();
        if (list.isEmpty()) {
            return R.data(null);
        }
        // Because R is used raw here, the data field can be null, the String "1", or whatever type
        // getBuildingId returns, and clients must handle all three.
        if (list.size() > 1) {
            return R.data("1");
        } else {
            return R.data(list.get(0).getBuildingId());
        }
    }

    @ApiLog("楼宇或单元列表")
    @PostMapping("/queryBuildingList")
    @ApiOperationSupport(order = 2)
    @ApiOperation(value = "楼宇或单元列表", notes = "")
    public R<List<RotaBuildingVO>> queryBuildingList(@Valid @RequestBody RotaQueryVO query) {
        List<RotaBuildingVO> list = dormItoryRotaService.queryBuildingList(query);
        return R.data(list);
    }

    @ApiLog("楼宇或单元明细")
    @PostMapping("/queryBuildingDetail")
    @ApiOperationSupport(order = 3)
    @ApiOperation(value = "楼宇或单元明细", notes = "")
    public R<RotaBuildingVO> queryBuildingDetail(@Valid @RequestBody RotaQueryVO query) {
        RotaBuildingVO vo = new RotaBuildingVO();
        // The unit check uses only query.getAreaId(), and any positive result selects the unit
        // query. For example, a result of 1 calls queryBuildingUnitDetail, while 0 or below calls
        // queryBuildingDetail; both receive the full query.
        int isUnit = dormItoryRotaService.checkUnit(query.getAreaId());
        if (isUnit > 0) {
            vo = dormItoryRotaService.queryBuildingUnitDetail(query);
        } else {
            vo = dormItoryRotaService.queryBuildingDetail(query);
        }
        return R.data(vo);
    }

    @ApiLog("楼宇或单元下所有楼层")
    @PostMapping("/queryFloorList")
    @ApiOperationSupport(order = 4)
    @ApiOperation(value = "楼宇或单元下所有楼层", notes = "")
    public R<List<Floors>> queryFloorList(@Valid @RequestBody RotaQueryVO query) {
        // Floors come back as the basedata Floors entity rather than a roster VO, so the response
        // carries that entity's fields.
        return R.data(dormItoryRotaService.queryFloorList(query));
    }

    @ApiLog("楼宇维度单元-楼层房间明细")
    @PostMapping("/queryFloorRoomsDetail")
    @ApiOperationSupport(order = 5)
    @ApiOperation(value = "楼宇维度单元-楼层明细", notes = "")
    public R<List<RotaRoomVO>> queryFloorRoomsDetail(@Valid @RequestBody RotaQueryVO query) {
        return R.data(dormItoryRotaService.queryFloorRoomsDetail(query));
    }

    @ApiLog("楼宇维度单元-房间床位明细")
    @PostMapping("/queryRoomsBedDetail")
    @ApiOperationSupport(order = 6)
    @ApiOperation(value = "楼宇维度单元-楼层明细", notes = "")
    public R<List<RotaStudentVO>> queryRoomsBedDetail(@Valid @RequestBody RotaQueryVO query) {
        // Students are returned as RotaStudentVO, the same type queryStudent returns for a single
        // student.
        return R.data(dormItoryRotaService.queryRoomsBedDetail(query));
    }

    @ApiLog("院系维度-所有院系-学工管理员")
    @PostMapping("/queryDeptList")
    @ApiOperationSupport(order = 7)
    @ApiOperation(value = "院系维度-所有院系-学工管理员", notes = "")
    public R<List<RotaCampusVO>> queryDeptList(@Valid @RequestBody RotaQueryVO query) {
        // The element type is RotaCampusVO, while queryMyClass returns RotaDeptVO, so the two
        // department-level endpoints do not share a response shape.
        return R.data(dormItoryRotaService.queryDeptList(query));
    }

    @ApiLog("院系维度-院系下专业-学工管理员")
    @PostMapping("/queryMajorList")
    @ApiOperationSupport(order = 8)
    @ApiOperation(value = "院系维度-院系下专业-学工管理员", notes = "")
    public R<List<RotaMajorVO>> queryMajorList(@Valid @RequestBody RotaQueryVO query) {
        // The service method is queryMajorByDept, not the endpoint's name, which matters when
        // looking for the implementation.
        return R.data(dormItoryRotaService.queryMajorByDept(query));
    }

    @ApiLog("院系维度-专业下班级-学工管理员")
    @PostMapping("/queryClassList")
    @ApiOperationSupport(order = 9)
    @ApiOperation(value = "院系维度-专业下班级-学工管理员", notes = "")
    public R<List<RotaClassVO>> queryClassList(@Valid @RequestBody RotaQueryVO query) {
        // Delegates to queryClassByMajorAndGrade, whose name differs from the endpoint's.
        return R.data(dormItoryRotaService.queryClassByMajorAndGrade(query));
    }

    @ApiLog("院系维度-所有班级-辅导员")
    @PostMapping("/queryMyClass")
    @ApiOperationSupport(order = 10)
    @ApiOperation(value = "院系维度专业年级下所有班级", notes = "")
    public R<List<RotaDeptVO>> queryMyClass() {
        // Unlike the other POST endpoints, this one takes no body, so which classes are returned
        // is decided entirely inside queryMyClass.
        return R.data(dormItoryRotaService.queryMyClass());
    }

    @ApiLog("院系维度-班级详情")
    @PostMapping("/queryClassDetail")
    @ApiOperationSupport(order = 11)
    @ApiOperation(value = "院系维度班级详情", notes = "")
    public R<RotaClassVO> queryClassDetail(@Valid @RequestBody RotaQueryVO query) {
        return R.data(dormItoryRotaService.queryClassDetail(query));
    }

    @ApiLog("院系维度-班级详情")
    @PostMapping("/queryFloorRoomsDetailByClass")
    @ApiOperationSupport(order = 12)
    @ApiOperation(value = "院系维度班级详情", notes = "")
    public R<List<RotaRoomVO>> queryFloorRoomsDetailByClass(@Valid @RequestBody RotaQueryVO query) {
        // Returns the same RotaRoomVO shape as queryFloorRoomsDetail, reached from a class instead
        // of a floor, so clients can reuse one room view.
        return R.data(dormItoryRotaService.queryFloorRoomsDetailByClass(query));
    }

    @ApiLog("获取学生信息")
    @GetMapping("/queryStudent")
    @ApiOperationSupport(order = 13)
    @ApiOperation(value = "获取学生信息", notes = "")
    public R<RotaStudentVO> queryStudent(Long studentId) {
        // studentId has no annotation, so Spring binds it from the request parameter of that name.
        // If the parameter is omitted, null is passed to the service unchanged.
        return R.data(dormItoryRotaService.queryStudent(studentId));
    }

}
