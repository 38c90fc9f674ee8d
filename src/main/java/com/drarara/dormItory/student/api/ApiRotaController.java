/*
 * Serves the mobile dormitory roster under /v1/api/dorm/rota, with drill-downs by building or unit
 * (floors, rooms, beds) and by department (majors, classes, rooms, students). Every endpoint
 * passes its request data to IDormItoryRotaService and wraps the result in R. The two count
 * endpoints collapse a list into three outcomes: "1" for several entries, null for none, or the
 * single entry's id. Building detail first asks the service whether the area id is a unit, then
 * fills in the matching id field. The class room-detail endpoint first gets a role-based room
 * string from IDormRoleService and passes it along with the query.
 */
package com.drarara.dormItory.student.api;

import com.baomidou.mybatisplus.core.metadata.IPage;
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
import com.drarara.dormStay.service.IDormRoleService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.validation.Valid;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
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

@RestController
@AllArgsConstructor
@RequestMapping("/v1/api/dorm/rota")
@Api(value = "花名册移动端接口", tags = "app 花名册移动端接口")
public class ApiRotaController extends BladeController {
    private static final Logger log = LoggerFactory.getLogger(ApiRotaController.class);

    /**
     * Injected through the Lombok-generated all-args constructor, like the role service below;
     * every endpoint calls into it.
     */
    private IDormItoryRotaService dormItoryRotaService;

    /**
     * Used only by queryRoomsDetailByClass, which gets the role-based room string from it.
     */
    private IDormRoleService dormRoleService;

	@ApiLog("查询用户权限下楼宇或单元数量-楼宇维度")
    @GetMapping("/queryBuildingCount")
    @ApiOperation(value = "查询用户权限下楼宇或单元数量-楼宇维度", notes = "")
    @ApiOperationSupport(order = 1)
    public R queryBuildingCount() {
        // Three outcomes: three buildings give the string "1", one building gives that building's
        // buildingId, and an empty list gives null data.
        List<RotaBuildingVO> list = dormItoryRotaService.queryOneBuilding();
        if (list.size() > 1) {
            return R.data("1");
        } else if (list == null || list.size() == 0) {
            return R.data(null);
        }
        return R.data(list.get(0).getBuildingId());
    }

    @ApiLog("楼宇或单元列表")
    @PostMapping("/queryBuildingList")
    @ApiOperation(value = "楼宇或单元列表", notes = "")
    @ApiOperationSupport(order = 2)
    public R<List<RotaBuildingVO>> queryBuildingList(@Valid @RequestBody RotaQueryVO query) {
        List<RotaBuildingVO> list = dormItoryRotaService.queryBuildingList(query);
        return R.data(list);
    }
    
    @ApiLog("楼宇或单元明细")
    @PostMapping("/queryBuildingDetail")
    @ApiOperation(value = "楼宇或单元明细", notes = "")
    @ApiOperationSupport(order = 3)
    public R<RotaBuildingVO> queryBuildingDetail(@Valid @RequestBody RotaQueryVO query) {

        // The new instance is always replaced by the service result in whichever branch runs, so
        // the initial value never reaches the response.
        RotaBuildingVO vo=new RotaBuildingVO();
        // A positive checkUnit count means areaId names a unit. The same id is then copied into
        // unitId or buildingId, so the chosen service method finds its key. This changes the
        // request's query object in place before it is passed on.
        int  isUnit=dormItoryRotaService.checkUnit(query.getAreaId());
        if(isUnit>0){
            //说明是单元
            query.setUnitId(query.getAreaId());
            vo=dormItoryRotaService.queryBuildingUnitDetail(query);
        }else {
            query.setBuildingId(query.getAreaId());
            vo = dormItoryRotaService.queryBuildingDetail(query);
        }
        return R.data(vo);
    }

    @ApiLog("楼宇或单元下所有楼层-废弃")
    @PostMapping("/queryFloorList")
    @ApiOperation(value = "楼宇或单元下所有楼层", notes = "")
    @ApiOperationSupport(order = 4)
    public R<List<Floors>> queryFloorList(@Valid @RequestBody RotaQueryVO query) {
        // Returns the floors the service finds for the query as plain Floors entities, with no
        // view-object mapping here.
        return R.data(dormItoryRotaService.queryFloorList(query));
    }

	@ApiLog("楼宇维度单元-楼层房间明细")
	@PostMapping("/queryFloorRoomsDetail")
	@ApiOperation(value = "楼宇维度单元-楼层明细", notes = "")
	@ApiOperationSupport(order = 5)
	public R<RotaFloorVO> queryFloorRoomsDetail(@Valid @RequestBody RotaQueryVO query) {
		// Returns the floor view of a unit within the building dimension, with its rooms, as one
		// RotaFloorVO.
		return R.data(dormItoryRotaService.queryFloorRoomsDetail(query));
	}

	@ApiLog("楼宇维度单元-房间床位明细")
	@PostMapping("/queryRoomsBedDetail")
	@ApiOperation(value = "楼宇维度单元-楼层明细", notes = "")
	@ApiOperationSupport(order = 6)
	@PreAuth("permissionAll()")
	public R<List<RotaStudentVO>> queryRoomsBedDetail(@Valid @RequestBody RotaQueryVO query) {
		// @PreAuth("permissionAll()") must pass before the service is asked for the per-bed
		// student list.
		return R.data(dormItoryRotaService.queryRoomsBedDetail(query));
	}

    @ApiLog("查询用户权限院系数量")
    @GetMapping("/queryDeptCount")
    @ApiOperation(value = "查询用户权限院系数量", notes = "")
    @ApiOperationSupport(order = 7)
    public R queryDeptCount() {
        // Same three-way result as queryBuildingCount: several departments give "1", one gives its
        // deptId, none gives null.
        List<RotaDeptVO> list = dormItoryRotaService.queryDeptCount();
        if (list.size() > 1) {
            return R.data("1");
        } else if (list == null || list.size() == 0) {
            return R.data(null);
        }
        return R.data(list.get(0).getDeptId());
    }

	@ApiLog("院系维度-所有院系-学工管理员")
	@PostMapping("/queryDeptList")
	@ApiOperation(value = "院系维度-所有院系-学工管理员", notes = "")
	@ApiOperationSupport(order = 8)
	public R<List<RotaDeptVO>> queryDeptList(@Valid @RequestBody RotaQueryVO query) {
		// Returns the department list for the query's filters.
		return R.data(dormItoryRotaService.queryDeptList(query));
	}

	@ApiLog("院系维度-院系下专业-学工管理员-作废")
	@PostMapping("/queryMajorList")
	@ApiOperation(value = "院系维度-院系下专业-学工管理员", notes = "")
	@ApiOperationSupport(order = 8)
	public R<List<RotaMajorVO>> queryMajorList(@Valid @RequestBody RotaQueryVO query) {
		// Lists the majors under the department given in the query.
		return R.data(dormItoryRotaService.queryMajorByDept(query));
	}

	@ApiLog("院系维度-学院下班级-辅导员")
	@PostMapping("/queryClassList")
	@ApiOperation(value = "院系维度-专业下班级-学工管理员", notes = "")
	@ApiOperationSupport(order = 9)
	public R<RotaDeptVO> queryClassList(@Valid @RequestBody RotaQueryVO query) {
		// Returns a single RotaDeptVO holding the department's classes, not a list.
		return R.data(dormItoryRotaService.queryClassByDept(query));
	}

	@ApiLog("院系维度-所有班级-辅导员-作废")
	@PostMapping("/queryMyClass")
	@ApiOperation(value = "院系维度专业年级下所有班级", notes = "")
	@ApiOperationSupport(order = 10)
	public R<List<RotaDeptVO>> queryMyClass() {
		// Takes no request body, so the service decides which classes to return without any client
		// filter.
		return R.data(dormItoryRotaService.queryMyClass());
	}

	@ApiLog("院系维度-班级详情")
	@PostMapping("/queryClassDetail")
	@ApiOperation(value = "院系维度班级详情", notes = "")
	@ApiOperationSupport(order = 11)
	public R<RotaClassVO> queryClassDetail(@Valid @RequestBody RotaQueryVO query) {
		// Returns one class's detail for the class identified in the query.
		return R.data(dormItoryRotaService.queryClassDetail(query));
	}

    @ApiLog("院系维度-班级房间列表")
    @PostMapping("/queryFloorRoomsDetailByClass")
    @ApiOperation(value = "院系维度班级详情", notes = "")
    @ApiOperationSupport(order = 12)
    public R<List<RotaRoomVO>> queryFloorRoomsDetailByClass(@Valid @RequestBody RotaQueryVO query) {
        // Lists the rooms for the class given in the query.
        return R.data(dormItoryRotaService.queryFloorRoomsDetailByClass(query));
    }

	@ApiLog("院系维度-班级房间详情")
	@PostMapping("/queryRoomsDetailByClass")
	@ApiOperation(value = "院系维度班级详情", notes = "")
	@ApiOperationSupport(order = 13)
	@PreAuth("permissionAll()")
	public R<List<RotaBedVO>> queryRoomsDetailByClass(@Valid @RequestBody RotaQueryVO query) {
	    // The role-based room string goes to the service unchanged as a second argument, next to
	    // the client's query.
	    String sql=dormRoleService.getRoleRooms();
		return R.data(dormItoryRotaService.queryRoomsDetailByClass(query,sql));
	}

	@ApiLog("获取学生信息")
	@GetMapping("/queryStudent")
	@ApiOperation(value = "获取学生信息", notes = "")
	@ApiOperationSupport(order = 14)
	@PreAuth("permissionAll()")
	public R<RotaStudentVO> queryStudent(Long studentId) {
		// studentId is bound from a request parameter. If the parameter is absent it is null, and
		// that null is passed straight to the service.
		return R.data(dormItoryRotaService.queryStudent(studentId));
	}

	@GetMapping("/queryStudentList")
	@ApiOperation(value = "查询学生", notes = "")
	@ApiOperationSupport(order = 15)
	@PreAuth("permissionAll()")
	public R<IPage<RotaBedVO>> queryStudentList(RotaBedVO vo, Query query) {
		// Condition.getPage turns the current and size parameters of Query into an IPage. The
		// filter fields of vo are bound from the same request parameters, and the service fills
		// and returns the page.
		IPage<RotaBedVO> pages = dormItoryRotaService.queryStudentList(Condition.getPage(query), vo);
		return R.data(pages);
	}

    @GetMapping("/queryGradeList")
    @ApiOperation(value = "查询学生年级", notes = "")
    @ApiOperationSupport(order = 15)
    public R<List<String>> queryGradeList() {
        // Returns the grade names as plain strings. No paging or filter is applied here.
        List<String> list=dormItoryRotaService.queryGradeList();
        return R.data(list);
    }
}
