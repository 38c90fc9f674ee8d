/*
 * Serves the dormitory resource endpoints under /resource: area, building, floor, room and bed
 * occupancy queries, check-in, check-out, bed adjustment and swap, area and department trees, and
 * two Excel exports. Most handlers normalize a few request parameters and then hand off to the
 * injected services, wrapping the result in R. Several read endpoints first call checkRole, which
 * looks at the current user's role name and a building-resource count, and return null data when
 * it fails. The check-in, check-out, adjust and swap handlers read the system parameter
 * TEACHER_CHANGE_STUBED_OPEN to choose between the teacher-change service and the direct bed
 * service. Both exports walk floors, then rooms, then beds to collect occupied students, then
 * fetch those students' records and write a workbook to the response.
 */
package com.drarara.dormStay.controller;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.dto.StudentDTO;
import com.drarara.basedata.entity.StudentPhoto;
import com.drarara.basedata.excel.utils.ExcelExportUtils;
import com.drarara.basedata.feign.IStudentClient;
import com.drarara.basedata.vo.ResourceTreeVO;
import com.drarara.basedata.vo.RoomsVO;
import com.drarara.basedata.vo.StudentVO;
import com.drarara.custom.fjxxciv.template.DormItoryRecordVOTemplate;
import com.drarara.custom.fjxxciv.template.StudentbedChangeVOExportTemplate;
import com.drarara.dormDaily.service.IUserBuildingService;
import com.drarara.dormStay.service.IDormClassTreeService;
import com.drarara.dormStay.service.IResourceService;
import com.drarara.dormStay.service.IStudentbedCheckinService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.service.ITeaChangeStubedService;
import com.drarara.dormStay.vo.BedDetailVO;
import com.drarara.dormStay.vo.BedTreeVO;
import com.drarara.dormStay.vo.ResourceFloorVO;
import com.drarara.dormStay.vo.ResourceRoomVO;
import com.drarara.dormStay.vo.StudentbedVO;
import com.drarara.thirdpart.feign.IitoryAndOutIdClient;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import jodd.util.StringUtil;

import lombok.AllArgsConstructor;

import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.annotation.PreAuth;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springblade.system.cache.DictBizCache;
import org.springblade.system.cache.SysCache;
import org.springblade.system.entity.Dept;
import org.springblade.system.vo.DeptTreeVO;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
             * 日常管理资源分布
             */
@RestController
@AllArgsConstructor
@RequestMapping("/resource")
@Api(value = "日常管理", tags = "日常管理接口")
public class ResourceController {
    private IResourceService resourceService;
    private IStudentbedService studentbedService;
    private IDormClassTreeService dormClassTreeService;
    private IStudentClient studentClient;
    private IUserBuildingService userBuildingService;
    private ITeaChangeStubedService teaChangeStubedService;
    private IStudentbedCheckinService studentbedCheckinService;
    private IitoryAndOutIdClient itoryAndOutIdClient;

    /**
     * 日常管理资源分布
     */
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "日常管理资源使用明细", notes = "")
    @GetMapping("/queryResourceDetail")
    public R queryResourceDetail(Long areaId) {
        // A caller who fails the role check gets null data instead of the resource detail, not an
        // error response.
        if(!checkRole()){
            return R.data(null);
        }
        return R.data(resourceService.queryResourceDetail(areaId));
    }

    /**
     * 获取教学院系
     */
    @ApiOperationSupport(order = 2)
    @ApiOperation(value = "获取教学院系", notes = "")
    @GetMapping("/queryDeptList")
    public R queryDeptList() {
        // Loads the cached department list. For a user whose role name is exactly dept_manager,
        // the list is cut down to the departments whose ids appear in that user's deptId value;
        // every other role gets the full list.
        List<Dept> deptList = SysCache.getDeptList("1");
        if(SecureUtil.getUser().getRoleName().equals("dept_manager")){
            List<Dept> newDeptList = new ArrayList<Dept>();
            for(Dept dept : deptList){
                // The user's deptId value is parsed into Long ids once for each department. If the
                // same id appears twice in that value, the matching department is added twice.
                List<Long> list = Func.toLongList(SecureUtil.getUser().getDeptId());
                for(Long deptId :list){
                    if(dept.getId().equals(deptId)){
                        newDeptList.add(dept);
                    }
                }
            }
            deptList = newDeptList;
        }
        return R.data(deptList);
    }

    /**
     * 加载园区
     */
    @ApiOperationSupport(order = 3)
    @ApiOperation(value = "加载园区", notes = "")
    @GetMapping("/queryGardenList")
    public R queryGardenList(Long areaId,Long deptId,String buildingSex,String level,String grade,String nation) {
    	// A deptId of 0 or -1 means no department filter and becomes null. For example, deptId=-1
    	// reaches the service as null. This normalization runs before the role check.
    	if(deptId != null) {
    		if(deptId == 0 || deptId==-1) {
        		deptId = null;
        	}
    	}
    	
    	if(!checkRole()){
            return R.data(null);
        }
        return R.data(resourceService.queryGardenList(areaId,deptId,buildingSex,level,grade,nation));
    }

    /**
     * 楼宇使用明细
     *
     * @param areaId
     * @return
     */
    @ApiOperationSupport(order = 3)
    @ApiOperation(value = "楼宇使用明细", notes = "")
    @GetMapping("/queryBuildingDetail")
    public R queryBuildingDetail(Long areaId) {
        // Unlike queryResourceDetail and queryGardenList, this handler does no checkRole call
        // before querying.
        return R.data(resourceService.queryBuildingDetail(areaId));
    }

    /**
     * 查询楼层接口
     *
     * @param areaId
     * @return
     */
    @ApiOperationSupport(order = 4)
    @ApiOperation(value = "查询楼层接口", notes = "")
    @GetMapping("/queryFloorList")
    public R queryFloorList(Long areaId,Long deptId,String bedState,String roomSex
    	,String roomType,String roomFace,String grade,String traLevel,String nation,String bedStatus) {
    	// This block of parameter normalization is repeated in queryFloorDetail and in both export
    	// handlers, so a change to one copy must be made in all four. A deptId of 0 or -1 means
    	// all departments.
    	if(deptId != null) {
    		if(deptId == 0 || deptId==-1) {
        		deptId = null;
        	}
    	}
    	
    	// A roomSex of "0" drops the sex filter.
    	if(roomSex != null) {
    		if("0".equals(roomSex)) {
            	roomSex = null;
            }
        }
    	
    	// A bedState of "100" drops the bed-state filter.
    	if(bedState != null) {
    		if("100".equals(bedState)) {
            	bedState = null;
            }
    	}
    	
    	// A non-blank bedStatus replaces bedState, and this happens after the "100" check. For
    	// example, bedState=100 with bedStatus=2 sends "2" to the service, and bedStatus=100 is
    	// passed through as "100" unchanged.
    	if(StrUtil.isNotBlank(bedStatus)) {
			bedState=bedStatus;
		}
    	
        List<ResourceFloorVO> floorList = studentbedService.queryResourceFloor(areaId,deptId,bedState,roomSex
        		,roomType,roomFace,grade,traLevel,nation);
        
        // An empty result is padded with one blank ResourceFloorVO, so the response list always
        // has at least one element. The element's fields are left unset.
        if(floorList.size() == 0) {
        	ResourceFloorVO vo = new ResourceFloorVO();
        	floorList.add(vo);
        }
        
        return R.data(floorList);
    }

    /**
     * 查询楼层接口
     *
     * @param areaId
     * @return
     */
    @ApiOperationSupport(order = 4)
    @ApiOperation(value = "查询楼层接口", notes = "")
    @GetMapping("/queryFloorDetail")
    public R queryFloorDetail(Long areaId,Long deptId,String bedState,String roomSex
    		,String roomType,String roomFace,String grade,String traLevel,String nation,String bedStatus) {
    	if(deptId != null) {
    		if(deptId == 0 || deptId==-1) {
        		deptId = null;
        	}
    	}
    	
    	if(roomSex != null) {
    		if("0".equals(roomSex)) {
            	roomSex = null;
            }
        }
    	
    	if(bedState != null) {
    		if("100".equals(bedState)) {
            	bedState = null;
            }
    	}

        // The same bedStatus override as in queryFloorList. This endpoint does not pad an empty
        // room list.
        if(StrUtil.isNotBlank(bedStatus)) {
			bedState=bedStatus;
		}
        // Here areaId is passed as the first argument of getResourceRoomList. The export handlers
        // pass each floor's id in that position instead.
        List<ResourceRoomVO> roomList = studentbedService.getResourceRoomList(areaId,deptId,bedState,roomSex
        		,roomType,roomFace,grade,traLevel,nation);
        return R.data(roomList);
    }

    /**
     * 查询楼宇下各院系人数
     *
     * @param areaId
     * @return
     */
    @ApiOperationSupport(order = 5)
    @ApiOperation(value = "查询楼宇下各院系人数", notes = "")
    @GetMapping("/queryBuildingDeptVO")
    public R queryBuildingDeptVO(Long areaId) {
        return R.data(studentbedService.queryBuildingDeptVO(areaId));
    }

    /**
     * 获取床位详情
     *
     * @param bedId
     * @return
     */
    @ApiOperationSupport(order = 6)
    @ApiOperation(value = "获取床位详情", notes = "")
    @GetMapping("/queryBedInfo")
    public R queryBedInfo(Long bedId) {
        return R.data(studentbedService.queryBedInfo(bedId));
    }

    /**
     * 个人住宿详情
     *
     * @param queryKey
     * @return
     */
    @ApiOperationSupport(order = 7)
    @ApiOperation(value = "个人住宿详情", notes = "")
    @GetMapping("/queryStudentBedByQueryKey")
    @PreAuth("permissionAll()")
    public R queryStudentBedByQueryKey(String queryKey, String sex) {
        // The queryKey and the optional sex are passed to the service unchanged.
        return R.data(studentbedService.queryStudentBedByQueryKey(queryKey, sex));
    }

    /**
     * 首页住宿
     *
     * @param stuId
     * @param bedId
     * @return
     */
    @ApiLog("首页住宿")
    @ApiOperationSupport(order = 8)
    @ApiOperation(value = "住宿", notes = "")
    @GetMapping("/checkIn")
    @PreAuth("permissionAll()")
    public R checkIn(Long stuId, Long bedId, String realTime,String checkinType) {
        //查询老师下寝模式是不是开启
        String isOpen = SysCache.getParamByKey("TEACHER_CHANGE_STUBED_OPEN");
        // A parameter value of exactly "1" routes the check-in to the teacher-change service,
        // which receives only stuId and bedId, so realTime and checkinType are ignored in that
        // mode. Any other value, including a blank one, runs the direct check-in as the current
        // user.
        if(StrUtil.isNotBlank(isOpen) && isOpen.equals("1")){
            return teaChangeStubedService.saveCheckIn(stuId,bedId);
        }else{
            return studentbedService.checkIn(stuId, bedId, "0", SecureUtil.getUser(), null, realTime,checkinType,null);
        }
    }

    /**
     * 查询个人详情
     *
     * @param queryKey
     * @return
     */
    @ApiOperationSupport(order = 9)
    @ApiOperation(value = "查询个人详情", notes = "")
    @GetMapping("/queryStudentByQueryKey")
    @PreAuth("permissionAll()")
    public R queryStudentByQueryKey(String queryKey, String sex) {
        // queryKey is looked up as a student number through the remote student client. A failed
        // call, missing data, or a student without an id all produce null data.
        R<StudentDTO> r = studentClient.getStudentByNo(queryKey);
        if (!r.isSuccess() || r.getData() == null || r.getData().getId() == null) {
            return R.data(null);

        } else {
            // When a sex is given, the student's own sex must be non-blank and equal to it. For
            // example, sex="1" against a student whose sex is "2" returns null data. A blank sex
            // skips the filter.
            if (StrUtil.isNotBlank(sex)) {
                String stuSex = r.getData().getSex();
                if (StrUtil.isNotBlank(stuSex) && stuSex.equals(sex)) {
                    return R.data(r.getData());
                } else {
                    return R.data(null);
                }

            } else {
                return R.data(r.getData());
            }

        }
    }

    /**
     * 个人住宿详情，根据床位Id
     *
     * @param bedId
     * @return
     */
    @ApiOperationSupport(order = 10)
    @ApiOperation(value = "个人住宿详情", notes = "")
    @GetMapping("/queryStudentBedByBedId")
    @PreAuth("permissionAll()")
    public R queryStudentBedByBedId(Long bedId) {
        return R.data(studentbedService.queryStudentBedByBedId(bedId));
    }

    /**
     * 获取辅导员列表
     *
     * @param classId
     * @return
     */
    @ApiOperationSupport(order = 11)
    @ApiOperation(value = "获取辅导员列表", notes = "")
    @GetMapping("/queryTeacherByStudent")
    public R queryTeacherByStudent(Long classId) {
        // A missing classId returns null data without calling the service. The two handlers that
        // follow guard their id in the same way.
        if (classId == null) {
            return R.data(null);
        }
        return R.data(studentbedService.queryTeacherByStudent(classId));
    }

    /**
     * 获取班主任列表
     *
     * @param classId
     * @return
     */
    @ApiOperationSupport(order = 11)
    @ApiOperation(value = "获取班主任列表", notes = "")
    @GetMapping("/queryMasterByStudent")
    public R queryMasterByStudent(Long classId) {
        if (classId == null) {
            return R.data(null);
        }
        return R.data(studentbedService.queryMasterByStudent(classId));
    }

    /**
     * 获取楼宇管理员列表
     *
     * @param studentId
     * @return
     */
    @ApiOperationSupport(order = 12)
    @ApiOperation(value = "获取楼宇管理员列表", notes = "")
    @GetMapping("/queryBuildingByStudent")
    public R queryBuildingByStudent(Long studentId) {
        if (studentId == null) {
            return R.data(null);
        }
        return R.data(studentbedService.queryBuildingByStudent(studentId));
    }


    /**
     * 首页退宿
     *
     * @param stuId
     * @return
     */
    @ApiLog("首页退宿")
    @ApiOperationSupport(order = 12)
    @ApiOperation(value = "首页退宿", notes = "")
    @GetMapping("/checkOut")
    @PreAuth("permissionAll()")
    public R checkOut(Long stuId, String type, String reason, String realTime, String authTime) {
        // The same parameter switch as checkIn. In teacher-change mode only stuId is used, and
        // type, reason, realTime and authTime are ignored. Otherwise the id is passed on as a
        // string, together with the current user.
        String isOpen = SysCache.getParamByKey("TEACHER_CHANGE_STUBED_OPEN");
        if (StrUtil.isNotBlank(isOpen) && isOpen.equals("1")) {
            return teaChangeStubedService.saveCheckOut(stuId);
        } else {
            return studentbedService.checkOut(String.valueOf(stuId), type, reason, SecureUtil.getUser(), realTime, authTime);
        }
    }

    /**
     * 获取房间详情
     *
     * @param roomId
     * @return
     */
    @ApiOperationSupport(order = 13)
    @ApiOperation(value = "获取房间详情", notes = "")
    @GetMapping("/queryResourceRoom")
    @PreAuth("permissionAll()")
    public R queryResourceRoom(Long roomId,String bedState) {
        // Builds the room view by hand. Cost, orientation and style codes are translated to
        // display values through the room_cost, room_orientation and room_style business
        // dictionaries, and beds are listed using the bedState filter.
        ResourceRoomVO vo = new ResourceRoomVO();
        RoomsVO room = studentbedService.getRoomById(roomId);
        vo.setRoomName(room.getRoomName());
        vo.setRoomCost(DictBizCache.getValue("room_cost",room.getRoomCost()));
        vo.setRoomFaces(DictBizCache.getValue("room_orientation",room.getRoomFaces()));
        vo.setRoomKind(DictBizCache.getValue("room_style",room.getRoomKind()));
        List<BedDetailVO> bedList = studentbedService.getResourceBed(roomId,bedState);
        vo.setBedList(bedList);
        return R.data(vo);
    }

    /**
    * 获取空房间详情
    *
    * @param roomId
    * @return
    */
   @ApiOperationSupport(order = 14)
   @ApiOperation(value = "获取空房间详情", notes = "")
   @GetMapping("/queryResourceRoomVOByRoomId")
   public R queryResourceRoomVOByRoomId(Long roomId) {
       // Unlike queryResourceRoom, only the room name and the translated cost are set, and the bed
       // list comes from getEmptyBed.
       ResourceRoomVO vo = new ResourceRoomVO();
       RoomsVO room = studentbedService.getRoomById(roomId);
       vo.setRoomName(room.getRoomName());
       vo.setRoomCost(DictBizCache.getValue("room_cost",room.getRoomCost()));
       List<BedDetailVO> bedList = studentbedService.getEmptyBed(roomId);
       vo.setBedList(bedList);
       return R.data(vo);
   }
    /**
     * 获取可调宿空床位
     * @param  sex 学生性别
     * @return
     */
    @ApiOperationSupport(order = 15)
    @ApiOperation(value = "获取可调宿空床位", notes = "")
    @GetMapping("/getEmptyBedList")
    public R getEmptyBedList(String sex) {
        // The service already returns an R, so it is passed through without wrapping.
        return studentbedService.getEmptyBedList(sex);
    }

    /**
     * 首页调宿
     *
     * @param studentbedId
     * @param stuId
     * @param bedId
     * @return
     */
    @ApiLog("首页调宿")
    @ApiOperationSupport(order = 16)
    @ApiOperation(value = "首页调宿", notes = "")
    @GetMapping("/adjust")
    @PreAuth("permissionAll()")
    public R adjust(Long studentbedId, Long stuId, Long bedId, String realTime
            , String adjustmentType, String authTime) {
        // In teacher-change mode only stuId and bedId go to saveAdjust. The studentbedId,
        // realTime, adjustmentType and authTime parameters are used only by the direct adjust.
        String isOpen = SysCache.getParamByKey("TEACHER_CHANGE_STUBED_OPEN");
        if (StrUtil.isNotBlank(isOpen) && isOpen.equals("1")) {
            return teaChangeStubedService.saveAdjust(stuId, bedId);
        } else {
            return studentbedService.adjust(studentbedId, stuId, bedId, SecureUtil.getUser(), realTime, adjustmentType, null, authTime);
        }

    }


    /**
     * 学生对调
     *
     * @param studentId1
     * @param studentId2
     * @return
     */
    @ApiLog("学生对调")
    @ApiOperationSupport(order = 17)
    @ApiOperation(value = "学生对调", notes = "")
    @GetMapping("/swapBed")
    @PreAuth("permissionAll()")
    public R swapBed(Long studentId1, Long studentId2, String realTime, String adjustmentType, String authTime) {
        // The swap follows the same switch: the teacher-change service gets only the two student
        // ids, while the direct path also takes realTime, adjustmentType and authTime.
        String isOpen = SysCache.getParamByKey("TEACHER_CHANGE_STUBED_OPEN");
        if (StrUtil.isNotBlank(isOpen) && isOpen.equals("1")) {
            return teaChangeStubedService.saveSwap(studentId1, studentId2);
        } else {
            return studentbedService.swapBed(studentId1, studentId2, realTime, adjustmentType, authTime);
        }

    }

    /**
     * 获取学生照片
     *
     * @param stuId
     * @return
     */
    @ApiOperationSupport(order = 18)
    @ApiOperation(value = "获取学生照片", notes = "")
    @GetMapping("/queryStudentPhoto")
    @PreAuth("permissionAll()")
    public R queryStudentPhoto(Long stuId) {
        // The student_photo_type parameter selects which cached photo field to return. If the
        // parameter is blank or no photo record is cached, the result is an empty string.
        String paramByKey = SysCache.getParamByKey("student_photo_type");
        String photo = "";
        if (StrUtil.isNotBlank(paramByKey)) {
            StudentPhoto studentPhoto = BaseCache.getStudentPhoto(stuId);
            if (studentPhoto != null) {
                // Codes 01 to 05 map to the exam, face, student, personal and graduation photo
                // fields. Any other code matches no case and leaves photo empty, which then
                // triggers the fallback below.
                switch (paramByKey) {
                    case "01":
                        if (studentPhoto.getExamsPhoto() != null) {
                            photo = studentPhoto.getExamsPhoto();
                        }
                        break;
                    case "02":
                        if (studentPhoto.getFacePhoto() != null) {
                            photo = studentPhoto.getFacePhoto();
                        }
                        break;
                    case "03":
                        if (studentPhoto.getStudentPhoto() != null) {
                            photo = studentPhoto.getStudentPhoto();
                        }
                        break;
                    case "04":
                        if (studentPhoto.getPersonalPicture() != null) {
                            photo = studentPhoto.getPersonalPicture();
                        }
                        break;
                    case "05":
                        if (studentPhoto.getGraduationPicture() != null) {
                            photo = studentPhoto.getGraduationPicture();
                        }
                }
                // When the chosen field is null or blank, the general student photo is used
                // instead. For example, type "02" with a null face photo and a set student photo
                // returns the student photo.
                if (StrUtil.isBlank(photo) && studentPhoto.getStudentPhoto() != null) {
                    photo = studentPhoto.getStudentPhoto();
                }
            }
        }
        return R.data(photo);
    }

    /**
     * 获取权限
     */
    @ApiLog("获取权限")
    @ApiOperationSupport(order = 19)
    @ApiOperation(value = "获取权限", notes = "")
    @GetMapping("/queryRole")
    public R queryRole() {

        // Returns true only when the user's role name is none of dept_manager, tutor or headmaster
        // and the resource-role count is zero or less. Both userBuildingService calls run in the
        // same order as in checkRole.
        Integer resRoleCount = userBuildingService.checkResourcesRole();
        userBuildingService.checkResources();
        if ((!SecureUtil.getUser().getRoleName().equals("dept_manager")
                && !SecureUtil.getUser().getRoleName().equals("tutor")
                && !SecureUtil.getUser().getRoleName().equals("headmaster"))
                && resRoleCount <= 0
        ) {
            return R.data(true);
        }
        return R.data(false);
    }

    /**
     * 获取权限
     */
    @ApiLog("获取权限")
    @ApiOperationSupport(order = 19)
    @ApiOperation(value = "获取权限", notes = "")
    @GetMapping("/queryResRole")
    public R queryResRole(String studentNo) {

        // The admin, student_worker and administrator roles always get 1. For any other role, a
        // student with no bed record also gets 1.
        if ((SecureUtil.getUser().getRoleName().equals("admin")
                || SecureUtil.getUser().getRoleName().equals("student_worker")
                || SecureUtil.getUser().getRoleName().equals("administrator"))) {
            return R.data(1);
        }else{
            // When the student has a bed record, the result is 1 only if getStudentResRole counts
            // more than zero, and 0 otherwise.
            StudentbedVO vo = studentbedService.getStudentBed(studentNo);
            if(vo != null){
                Integer count = studentbedService.getStudentResRole(studentNo);
                if(count > 0){
                    return R.data(1);
                }else{
                    return R.data(0);
                }
            }else{
                return R.data(1);
            }
        }
    }

    /**
     * 宿管区域树
     */

    @GetMapping("/getDormTree")
    @ApiOperationSupport(order = 20)
    @ApiOperation(value = "宿管区域树", notes = "宿管区域树")
    public R<List<ResourceTreeVO>> getDormTree(String type, String levelType) {
    	// The role check runs before the tree is built, and a failing caller gets null data.
    	if(!checkRole()){
            return R.data(null);
        }
        return R.data(resourceService.getDormTree(type, levelType));
    }

    /**
     * 宿管区域树
     */

    @GetMapping("/getDormBuildingTree")
    @ApiOperationSupport(order = 20)
    @ApiOperation(value = "宿管区域树", notes = "宿管区域树")
    public R<List<ResourceTreeVO>> getDormBuildingTree() {
        return R.data(resourceService.getDormBuildingTree());
    }

    /**
     * 楼宇树
     * @return
     */
    @GetMapping("/getBuildingTree")
    @ApiOperationSupport(order = 20)
    @ApiOperation(value = "宿管区域树", notes = "宿管区域树")
    public R<List<ResourceTreeVO>> getBuildingTree() {
        return R.data(resourceService.getBuildingTree());
    }

    /**
     * 获取所有校区
     */
    @GetMapping("/queryCampus")
    @ApiOperationSupport(order = 21)
    @ApiOperation(value = "获取所有校区", notes = "获取所有校区")
    public R queryCampus() {
       // queryAreas takes a parent area id and a level name. Campuses are requested with a null
       // parent, while the next two handlers pass the given areaId as the parent for gardens and
       // for buildings.
       return R.data(studentbedService.queryAreas(null,"campus"));
    }

    /**
     * 根据校区获取园区
     */
    @GetMapping("/queryGardenByCampus")
    @ApiOperationSupport(order = 22)
    @ApiOperation(value = "根据校区获取园区", notes = "根据校区获取园区")
    public R queryGardenByCampus(Long areaId) {
        return R.data(studentbedService.queryAreas(areaId,"garden"));
    }

    /**
     * 根据园区获取楼宇
     */
    @GetMapping("/queryBuildingByGarden")
    @ApiOperationSupport(order = 23)
    @ApiOperation(value = "根据园区获取楼宇", notes = "根据园区获取楼宇")
    public R queryBuildingByGarden(Long areaId) {
        return R.data(studentbedService.queryAreas(areaId,"building"));
    }

    /**
     * 房间列表
     *
     * @return
     */
    @ApiLog("房间列表")
    @GetMapping("/pageRooms")
    @ApiOperationSupport(order = 24)
    @ApiOperation(value = "房间列表", notes = "")
    public R<IPage<ResourceRoomVO>> pageRooms(ResourceRoomVO vo, Query query) {
        // Condition.getPage turns the paging fields of Query into a MyBatis-Plus page, and the
        // view object carries the filter fields.
        IPage<ResourceRoomVO> pages = studentbedService.pageRooms(Condition.getPage(query), vo);
        return R.data(pages);
    }

    /**
     * 床位列表
     *
     * @return
     */
    @ApiLog("床位列表")
    @GetMapping("/pageBeds")
    @ApiOperationSupport(order = 25)
    @ApiOperation(value = "床位列表", notes = "")
    @PreAuth("permissionAll()")
    public R<IPage<BedDetailVO>> pageBeds(BedDetailVO vo, Query query) {
        IPage<BedDetailVO> pages = studentbedService.pageBeds(Condition.getPage(query), vo);
        return R.data(pages);
    }

    /**
     * 快捷查询学生基本信息 分页
     *
     * @param query
     * @return
     */
    @ApiLog("快捷查询学生基本信息 分页")
    @GetMapping("/getBaseStudent")
    @ApiOperationSupport(order = 26)
    @ApiOperation(value = "快捷查询学生基本信息 分页", notes = "快捷查询学生基本信息 分页")
    @PreAuth("permissionAll()")
    public R<IPage<StudentVO>> getBaseStudent(Query query, StudentVO queryStudentVO) {
        return R.data(studentbedService.getStudentListByQuery(Condition.getPage(query),queryStudentVO));
    }


    /**
     * 平面图房间详情
     *
     * @return
     */
    @ApiLog("平面图房间详情")
    @GetMapping("/planRoom")
    @ApiOperationSupport(order = 25)
    @ApiOperation(value = "平面图房间详情", notes = "")
    public R<ResourceRoomVO> planRoom(Long roomId) {
        // The room header comes from planRoom and its beds from planBed. bedsNum is overwritten
        // with the real bed count only when at least one bed is returned; otherwise the value from
        // planRoom is kept.
        ResourceRoomVO vo = studentbedService.planRoom(roomId);
        List<BedDetailVO> bedList = studentbedService.planBed(roomId);
        if (bedList != null && bedList.size() > 0) {
            vo.setBedsNum(String.valueOf(bedList.size()));
        }
        vo.setBedList(bedList);
        return R.data(vo);
    }

    /**
     * 根据学生生成班级树
     */
    @GetMapping("/treeByStudent")
    @ApiOperationSupport(order = 3)
    @ApiOperation(value = "根据学生生成班级树", notes = "根据学生生成班级树")
    public R<List<DeptTreeVO>> treeByStudent(String modelCode) {
        List<DeptTreeVO> tree = dormClassTreeService.treeByStudents(modelCode);
        return R.data(tree);
    }

    /**
     * 住宿资源信息懒加载
     */
    @GetMapping("/dormLazyTree")
    @ApiOperationSupport(order = 3)
    @ApiOperation(value = "住宿资源信息懒加载", notes = "住宿资源信息懒加载")
    public R<List<ResourceTreeVO>> dormLazyTree(String level, Long parentId, String sex,String lastLeaf) {
     // A non-blank sex selects the sex-filtered tree. Otherwise the free tree is used, and it
     // still receives the blank or null sex.
     if(StringUtil.isNotBlank(sex)){
         return R.data(studentbedService.dormLazyTree(level, parentId, sex,lastLeaf));
     }else {
         return R.data(studentbedService.dormLazyFreeTree(level, parentId, sex,lastLeaf));
     }
    }
    /**
     * 住宿资源信息懒加载
     */
    @GetMapping("/dormLazyTreeByDept")
    @ApiOperationSupport(order = 3)
    @ApiOperation(value = "住宿资源信息懒加载", notes = "住宿资源信息懒加载")
    public R<List<ResourceTreeVO>> dormLazyTreeByDept(String level, Long parentId, String sex,String lastLeaf,Long deptId) {
        return R.data(studentbedService.dormLazyTreeByDept(level, parentId, sex,lastLeaf,deptId));
    }
    /**
     * 住宿资源信息懒加载
     */
    @GetMapping("/dormLazyALLTree")
    @ApiOperationSupport(order = 3)
    @ApiOperation(value = "住宿资源信息懒加载", notes = "住宿资源信息懒加载")
    public R<List<ResourceTreeVO>> dormLazyALLTree(String level, Long parentId, String sex,String lastLeaf) {
        return R.data(studentbedService.dormLazyAllTree(level, parentId, sex,lastLeaf));
    }
    /**
     * 住宿资源信息懒加载
     */
    @PostMapping("/dormLazyBedTree")
    @ApiOperationSupport(order = 3)
    @ApiOperation(value = "住宿资源信息懒加载", notes = "住宿资源信息懒加载")
    public R<List<ResourceTreeVO>> dormLazyBedTree(@Valid @RequestBody BedTreeVO vo) {
        // @Valid applies BedTreeVO's bean-validation constraints to the JSON body before its
        // fields are passed to the service one by one.
        return R.data(studentbedService.dormLazyBedTree(vo.getLevel(), vo.getParentId(), vo.getSex(),vo.getLastLeaf()));
    }

    /**
     * 获取权限
     */
    private boolean checkRole(){
        // The resource-role count is fetched on every call, before the role test.
        Integer resRoleCount = userBuildingService.checkResourcesRole();
        userBuildingService.checkResources();
        // Fails only when the user's role name is none of the eleven listed names and the
        // resource-role count is zero or less. Role names must match exactly, spellings included.
        // For example, an unlisted role with a count of 2 passes, and the same role with a count
        // of 0 fails.
        if ((!SecureUtil.getUser().getRoleName().equals("admin")
                && !SecureUtil.getUser().getRoleName().equals("student_worker")
                && !SecureUtil.getUser().getRoleName().equals("dept_manager")
                && !SecureUtil.getUser().getRoleName().equals("tutor")
                && !SecureUtil.getUser().getRoleName().equals("headmaster"))
                && resRoleCount <= 0
                && !SecureUtil.getUser().getRoleName().equals("administrator")
                && !SecureUtil.getUser().getRoleName().equals("school_manger")
                && !SecureUtil.getUser().getRoleName().equals("student_manager")
                && !SecureUtil.getUser().getRoleName().equals("student_person")
                && !SecureUtil.getUser().getRoleName().equals("schoolroom_manger")
                && !SecureUtil.getUser().getRoleName().equals("presort_manager")
        ) {

            return false;
        }
        return true;
    }
    /**
     * 根据modelCode获取无年级机构树
     */
    @PostMapping("/noGradeTreeByModelCodeLazy")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "根据modelCode获取无年级机构树", notes = "传入modelCode")
    public R<List<DeptTreeVO>> noGradeTreeByModelCode(@RequestBody Map<String, String> map) {
        // Only the areaId key of the request body is read. A non-blank areaId limits the data rows
        // to that area, and a blank or missing one uses all rows. With no rows the response is an
        // empty list, not null.
        List<DeptTreeVO> deptTreeVOList = new ArrayList<>();
        String areaId = map.get("areaId");
        List<Map<String, Object>> results = new ArrayList<>();
        if(StringUtil.isNotBlank(areaId)){
            results = studentbedService.exportDataForMapByAreaId(areaId);
        }else{
            results = studentbedService.exportDataForMap();
        }
        if(results != null && results.size() > 0){
            deptTreeVOList = studentbedService.getDeptTreeByDataResult(results);
        }
        return R.data(deptTreeVOList);
    }

    /**
     * Collects the students in occupied beds that match the same filters as the floor queries,
     * then exports their accommodation change history as a workbook written straight into the
     * response.
     */
    @ApiOperationSupport(order = 40)
    @ApiOperation(value = "导出住宿轨迹", notes = "")
    @GetMapping(value = "/exportStudentBedChange")
    public void exportStudentBedChange(HttpServletRequest request, HttpServletResponse response,Long areaId
            ,Long deptId,String bedState,String roomSex
            ,String roomType,String roomFace,String grade,String traLevel,String nation,String bedStatus) throws IOException {
        if(deptId != null) {
            if(deptId == 0 || deptId==-1) {
                deptId = null;
            }
        }

        if(roomSex != null) {
            if("0".equals(roomSex)) {
                roomSex = null;
            }
        }

        if(bedState != null) {
            if("100".equals(bedState)) {
                bedState = null;
            }
        }

        if(StrUtil.isNotBlank(bedStatus)) {
            bedState=bedStatus;
        }
        // Runs one room query for each floor returned, passing that floor's id in the position
        // where queryFloorDetail passes areaId.
        List<ResourceFloorVO> floorList = studentbedService.queryResourceFloor(areaId,deptId,bedState,roomSex
                ,roomType,roomFace,grade,traLevel,nation);
        List<String> stuIDs = new ArrayList<>();
        for (ResourceFloorVO floor : floorList) {
            List<ResourceRoomVO> roomList = studentbedService.getResourceRoomList(floor.getFloorId(),deptId,bedState,roomSex
                    ,roomType,roomFace,grade,traLevel,nation);
            // 判断后加入
            for (ResourceRoomVO room : roomList) {
                if(room != null && room.getBedList() != null && !room.getBedList().isEmpty()) {
                    for (BedDetailVO bed : room.getBedList()) {
                        // Only beds whose state equals "1" contribute a student id. Ids are not
                        // deduplicated.
                        if("1".equals(bed.getBedState())){
                            stuIDs.add(String.valueOf(bed.getStudentId()));
                        }
                    }
                }
            }
        }
        // With no matching students, the export still runs, using the same template and a null
        // data list.
        if(stuIDs.isEmpty()){
            ExcelExportUtils.exportData("住宿轨迹结果导出", new StudentbedChangeVOExportTemplate(), null, request, response);
        }else{
            List<StudentbedChangeVOExportTemplate> studentbedChangeVOS = studentbedCheckinService.selectStudentbedChange(stuIDs);
            ExcelExportUtils.exportData("住宿轨迹结果导出", new StudentbedChangeVOExportTemplate(), studentbedChangeVOS, request, response);
        }
    }

    @ApiOperationSupport(order = 41)
    @ApiOperation(value = "导出出入记录", notes = "")
    @GetMapping(value = "/exportAccessRecords")
    public void exportAccessRecords(HttpServletRequest request, HttpServletResponse response,Long areaId
            ,Long deptId,String bedState,String roomSex
            ,String roomType,String roomFace,String grade,String traLevel,String nation,String bedStatus) throws IOException {
        if(deptId != null) {
            if(deptId == 0 || deptId==-1) {
                deptId = null;
            }
        }

        if(roomSex != null) {
            if("0".equals(roomSex)) {
                roomSex = null;
            }
        }

        if(bedState != null) {
            if("100".equals(bedState)) {
                bedState = null;
            }
        }

        if(StrUtil.isNotBlank(bedStatus)) {
            bedState=bedStatus;
        }
        // The same floor, room and bed walk as exportStudentBedChange, but it collects student
        // numbers instead of student ids.
        List<ResourceFloorVO> floorList = studentbedService.queryResourceFloor(areaId,deptId,bedState,roomSex
                ,roomType,roomFace,grade,traLevel,nation);
        List<String> stuNos = new ArrayList<>();
        for (ResourceFloorVO floor : floorList) {
            List<ResourceRoomVO> roomList = studentbedService.getResourceRoomList(floor.getFloorId(),deptId,bedState,roomSex
                    ,roomType,roomFace,grade,traLevel,nation);
            // 判断后加入
            for (ResourceRoomVO room : roomList) {
                if(room != null && room.getBedList() != null && !room.getBedList().isEmpty()) {
                    for (BedDetailVO bed : room.getBedList()) {
                        if("1".equals(bed.getBedState())){
                            stuNos.add(String.valueOf(bed.getStudentNo()));
                        }
                    }
                }
            }
        }
        if(stuNos.isEmpty()){
            ExcelExportUtils.exportData("导出出入记录", new DormItoryRecordVOTemplate(), null, request, response);
        }else{
            // Access records are fetched remotely by student number. The returned data is turned
            // into template objects through a JSON string round trip.
            R r = itoryAndOutIdClient.recordByTemplate(stuNos);
            if(r.isSuccess()){
                List<DormItoryRecordVOTemplate> dormItoryRecordVOTemplates = JSONObject.parseArray(JSONObject.toJSONString(r.getData()), DormItoryRecordVOTemplate.class);
                // Each record with a non-blank student number is filled in with department, major,
                // class, name and sex from a separate lookup per record. Records whose student is
                // not found keep the fields they had.
                dormItoryRecordVOTemplates.forEach(vo->{
                    if(vo.getStudentNo()!=null && StringUtil.isNotBlank(vo.getStudentNo())){
                        StudentDTO studentDTO = studentbedService.getStudentByNo(vo.getStudentNo());
                        if(studentDTO!=null){
                            vo.setDeptName(studentDTO.getDeptName());
                            vo.setMajorName(studentDTO.getMajorName());
                            vo.setClassName(studentDTO.getClassName());
                            vo.setStudentName(studentDTO.getStudentName());
                            vo.setSex(studentDTO.getSex());
                        }
                    }
                });
                ExcelExportUtils.exportData("导出出入记录", new DormItoryRecordVOTemplate(), dormItoryRecordVOTemplates, request, response);
            }else {
                // When the remote call fails, its message is printed to standard output and an
                // export with a null data list is still written.
                System.out.println(r.getMsg());
                ExcelExportUtils.exportData("导出出入记录", new DormItoryRecordVOTemplate(), null, request, response);
            }
        }
    }
}
