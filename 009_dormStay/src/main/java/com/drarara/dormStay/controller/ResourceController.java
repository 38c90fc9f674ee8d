/*
 * Serves the dormitory resource screens under /resource: browsing areas, floors, rooms and beds,
 * looking up students, and checking students in, out or between beds. Most methods pass request
 * parameters to IResourceService or IStudentbedService and wrap the result with R.data. checkIn,
 * checkOut, both adjust overloads and getEmptyBedList return the service's own R unchanged.
 * Several filters turn sentinel values into null before querying, and the room endpoints build one
 * response object from several service calls plus business-dictionary lookups. The current user
 * from SecureUtil narrows the department list, decides the queryRole answer and is handed to the
 * write operations.
 */
package com.drarara.dormStay.controller;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.entity.StudentPhoto;
import com.drarara.basedata.feign.IStudentClient;
import com.drarara.basedata.vo.RoomsVO;
import com.drarara.basedata.vo.StudentVO;
import com.drarara.dormStay.service.IResourceService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.vo.BedDetailVO;
import com.drarara.dormStay.vo.ResourceFloorVO;
import com.drarara.dormStay.vo.ResourceRoomVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;

import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springblade.system.cache.DictBizCache;
import org.springblade.system.cache.SysCache;
import org.springblade.system.entity.Dept;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/resource")
@AllArgsConstructor
@Api(value = "日常管理", tags = "日常管理接口")
public class ResourceController {

    /**
     * The three collaborators are set through the constructor Lombok builds from all fields, so
     * any new field becomes another constructor parameter that Spring must be able to inject.
     */
    private IResourceService resourceService;
    private IStudentbedService studentbedService;
    private IStudentClient studentClient;


    /**
     * 日常管理资源使用明细
     *
     * @param areaId
     * @return
     */
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "日常管理资源使用明细", notes = "")
    @RequestMapping("/queryResourceDetail")
    public R queryResourceDetail(Long areaId) {
        return R.data(resourceService.queryResourceDetail(areaId));
    }

    /**
     * 获取教学院系
     *
     * @return
     */
    @ApiOperationSupport(order = 2)
    @ApiOperation(value = "获取教学院系", notes = "")
    @RequestMapping("/queryDeptList")
    public R queryDeptList() {
        // Starts from the cached department list for the argument "1"; users whose role is not
        // dept_manager get this list unfiltered.
        List<Dept> deptList = SysCache.getDeptList("1");
        // Only the exact role name dept_manager narrows the list, keeping departments whose id
        // appears in the user's own deptId value.
        if (SecureUtil.getUser().getRoleName().equals("dept_manager")) {
            List<Dept> newDeptList = new ArrayList<>();
            for (Dept dept : deptList) {
                // The user's deptId string is split into Longs again for every department; e.g.
                // "3,7" keeps departments 3 and 7 in cached-list order, and a repeated id adds
                // that department twice.
                List<Long> list = Func.toLongList(SecureUtil.getUser().getDeptId());
                for (Long deptId : list) {
                    if (dept.getId().equals(deptId)) {
                        newDeptList.add(dept);
                    }
                }
            }
            // When none of the user's ids match, the client receives an empty list rather than the
            // full one.
            deptList = newDeptList;
        }

        return R.data(deptList);
    }

    /**
     * 加载园区
     *
     * @return
     */
    @ApiOperationSupport(order = 3)
    @ApiOperation(value = "加载园区", notes = "")
    @RequestMapping("/queryGardenList")
    public R queryGardenList(Long areaId, Long deptId, String buildingSex, String level) {
        // A department id of 0 or -1 is treated as no department filter, so e.g. deptId=-1 queries
        // gardens across all departments.
        if (deptId != null && (deptId == 0 || deptId == -1)) {
            deptId = null;
        }
        return R.data(resourceService.queryGardenList(areaId, deptId, buildingSex, level));
    }

    /**
     * 楼宇使用明细
     *
     * @param areaId
     * @return
     */
    @ApiOperationSupport(order = 3)
    @ApiOperation(value = "楼宇使用明细", notes = "")
    @RequestMapping("/queryBuildingDetail")
    public R queryBuildingDetail(Long areaId) {
        return R.data(resourceService.queryBuildingDetail(areaId));
    }

    /**
     * 查询楼层接口
     *
     * @return
     */
    @ApiOperationSupport(order = 4)
    @ApiOperation(value = "查询楼层接口", notes = "")
    @RequestMapping("/queryFloorList")
    public R queryFloorList(Long areaId, Long deptId, String bedState, String roomSex, String roomType, String roomFace) {
        // Same sentinel clearing as queryGardenList, plus roomSex "0" and bedState "100" meaning
        // no filter; the cleared values are reused for the per-floor room query below.
        if (deptId != null && (deptId == 0 || deptId == -1)) {
            deptId = null;
        }
        if (roomSex != null && "0".equals(roomSex)) {
            roomSex = null;
        }
        if (bedState != null && "100".equals(bedState)) {
            bedState = null;
        }
        // Floors are fetched first and rooms are then loaded with one extra service call per
        // floor, so a building with N floors costs N+1 queries.
        List<ResourceFloorVO> floorList = studentbedService.queryResourceFloor(areaId, deptId, bedState, roomSex, roomType, roomFace);
        int i = 1;
        for (ResourceFloorVO vo : floorList) {
            List<RoomsVO> roomList = studentbedService.getResourceRoomList(vo.getFloorId(), deptId, bedState, roomSex, roomType, roomFace);
            vo.setRoomList(roomList);
            // Index is 1-based and follows the order of floorList, e.g. three floors get 1, 2, 3.
            vo.setIndex(i);
            i++;
        }
        return R.data(floorList);
    }

    /**
     * 查询楼宇下各院系人数
     *
     * @param areaId
     * @return
     */
    @ApiOperationSupport(order = 5)
    @ApiOperation(value = "查询楼宇下各院系人数", notes = "")
    @RequestMapping("/queryBuildingDeptVO")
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
    @RequestMapping("/queryBedInfo")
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
    @RequestMapping("/queryStudentBedByQueryKey")
    public R queryStudentBedByQueryKey(String queryKey, String sex) {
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
    @RequestMapping("/checkIn")
    public R checkIn(Long stuId, Long bedId) {
        // The service's R is returned as is so its success flag and message reach the client; the
        // fixed "0" argument and the current user are passed along with the ids.
        return studentbedService.checkIn(stuId, bedId, "0", SecureUtil.getUser());
    }

    /**
     * 查询个人详情
     *
     * @param queryKey
     * @return
     */
    @ApiOperationSupport(order = 9)
    @ApiOperation(value = "查询个人详情", notes = "")
    @RequestMapping("/queryStudentByQueryKey")
    public R queryStudentByQueryKey(String queryKey, String sex) {
        // Only the data of the Feign client's R is rewrapped, so the remote call's code and
        // message are not forwarded to the client.
        return R.data(studentClient.getStudentByNoOrIdCard(queryKey, sex).getData());
    }

    /**
     * 个人住宿详情
     *
     * @param bedId
     * @return
     */
    @ApiOperationSupport(order = 10)
    @ApiOperation(value = "个人住宿详情", notes = "")
    @RequestMapping("/queryStudentBedByBedId")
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
    @RequestMapping("/queryTeacherByStudent")
    public R queryTeacherByStudent(Long classId) {
        // A missing classId returns a successful response with null data without calling the
        // service.
        if (classId == null) return R.data(null);
        return R.data(studentbedService.queryTeacherByStudent(classId));
    }

    /**
     * 首页退宿
     *
     * @param stuId
     * @param type
     * @return
     */
    @ApiLog("首页退宿")
    @ApiOperationSupport(order = 12)
    @ApiOperation(value = "首页退宿", notes = "")
    @RequestMapping("/checkOut")
    public R checkOut(Long stuId, String type, String reason) {
        // String.valueOf turns a missing stuId into the text "null" rather than a null reference.
        return studentbedService.checkOut(String.valueOf(stuId), type, reason, SecureUtil.getUser());
    }

    /**
     * 获取房间详情
     *
     * @return
     */
    @ApiOperationSupport(order = 13)
    @ApiOperation(value = "获取房间详情", notes = "")
    @RequestMapping("/queryResourceRoom")
    public R queryResourceRoom(Long roomId, String bedState) {
        ResourceRoomVO vo = new ResourceRoomVO();
        // The stored cost, orientation and style codes are translated into display values through
        // the room_cost, room_orientation and room_style business dictionaries.
        RoomsVO room = studentbedService.getRoomById(roomId);
        vo.setRoomName(room.getRoomName());
        vo.setRoomCost(DictBizCache.getValue("room_cost", room.getRoomCost()));
        vo.setRoomFaces(DictBizCache.getValue("room_orientation", room.getRoomFaces()));
        vo.setRoomKind(DictBizCache.getValue("room_style", room.getRoomKind()));
        // Beds are filtered by the caller's bedState exactly as given; unlike queryFloorList no
        // sentinel is cleared here.
        List<BedDetailVO> bedList = studentbedService.getResourceBed(roomId, bedState);
        vo.setBedList(bedList);
        return R.data(vo);
    }

    /**
     * 获取空房间详情
     *
     * @return
     */
    @ApiOperationSupport(order = 14)
    @ApiOperation(value = "获取空房间详情", notes = "")
    @RequestMapping("/queryResourceRoomVOByRoomId")
    public R queryResourceRoomVOByRoomId(Long roomId) {
        // Leaner variant of queryResourceRoom: only the name and translated cost are filled, and
        // beds come from getEmptyBed with no state filter.
        ResourceRoomVO vo = new ResourceRoomVO();
        RoomsVO room = studentbedService.getRoomById(roomId);
        vo.setRoomName(room.getRoomName());
        vo.setRoomCost(DictBizCache.getValue("room_cost", room.getRoomCost()));
        List<BedDetailVO> bedList = studentbedService.getEmptyBed(roomId);
        vo.setBedList(bedList);
        return R.data(vo);
    }

    /**
     * 获取可调宿空床位
     *
     * @param sex
     * @return
     */
    @ApiOperationSupport(order = 15)
    @ApiOperation(value = "获取可调宿空床位", notes = "")
    @RequestMapping("/getEmptyBedList")
    public R getEmptyBedList(String sex) {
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
    @RequestMapping("/adjust")
    public R adjust(Long studentbedId, Long stuId, Long bedId) {
        return studentbedService.adjust(studentbedId, stuId, bedId, SecureUtil.getUser());
    }

    /**
     * Overloads adjust by parameter count; Spring picks it by the /swapBed route, and the swap
     * result R is returned unchanged.
     */
    @ApiLog("学生对调")
    @ApiOperationSupport(order = 17)
    @ApiOperation(value = "学生对调", notes = "")
    @RequestMapping("/swapBed")
    public R adjust(Long studentId1, Long studentId2) {
        return studentbedService.swapBed(studentId1, studentId2);
    }

    /**
     * 获取学生照片
     *
     * @param stuId
     * @return
     */
    @ApiOperationSupport(order = 18)
    @ApiOperation(value = "获取学生照片", notes = "")
    @RequestMapping("/queryStudentPhoto")
    public R queryStudentPhoto(Long stuId) {
        // The student_photo_type system parameter picks which photo field to return; a blank
        // parameter or no cached photo record yields an empty string.
        String paramByKey = SysCache.getParamByKey("student_photo_type");
        String photo = "";
        if (StrUtil.isNotBlank(paramByKey)) {
            StudentPhoto studentPhoto = BaseCache.getStudentPhoto(stuId);
            if (studentPhoto != null) {
                // Codes 01 to 05 select the exam, face, student, personal and graduation photo;
                // any other code selects nothing and falls through to the fallback below.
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
                        break;
                    default:

                }
                // Falls back to the student photo when the chosen field was null or empty or the
                // code was unknown; e.g. type "02" with no face photo returns the student photo.
                if (StrUtil.isBlank(photo) && studentPhoto.getStudentPhoto() != null) {
                    photo = studentPhoto.getStudentPhoto();
                }
            }
        }
        return R.data(photo);
    }


    /**
     * 获取权限
     *
     * @return
     */
    @ApiLog("获取权限")
    @ApiOperationSupport(order = 19)
    @ApiOperation(value = "获取权限", notes = "")
    @RequestMapping("/queryRole")
    public R queryRole() {
        // The five listed role names yield false and every other role yields true; names must
        // match exactly, including "buliding_manager".
        if (SecureUtil.getUser().getRoleName().equals("dept_manager") || SecureUtil.getUser().getRoleName().equals("tutor") || SecureUtil.getUser().getRoleName().equals("headmaster") || SecureUtil.getUser().getRoleName().equals("buliding_manager") || SecureUtil.getUser().getRoleName().equals("garden_manager")) {
            return R.data(false);
        }
        return R.data(true);
    }

    @GetMapping("/getDormTree")
    @ApiOperationSupport(order = 20)
    @ApiOperation(value = "宿管区域树", notes = "宿管区域树")
    public R getDormTree(String type, String levelType) {

        return R.data(resourceService.getDormTree(type, levelType));
    }


    /**
     * 获取所有校区
     *
     * @return
     */
    @ApiOperationSupport(order = 21)
    @ApiOperation(value = "获取所有校区", notes = "获取所有校区")
    @GetMapping("/queryCampus")
    public R queryCampus() {
        // The three area endpoints share queryAreas and differ only in parent id and level string;
        // campuses are requested with no parent.
        return R.data(studentbedService.queryAreas(null, "campus"));
    }

    /**
     * 根据校区获取园区
     *
     * @param areaId
     * @return
     */
    @ApiOperationSupport(order = 22)
    @ApiOperation(value = "根据校区获取园区", notes = "根据校区获取园区")
    @GetMapping("/queryGardenByCampus")
    public R queryGardenByCampus(Long areaId) {
        return R.data(studentbedService.queryAreas(areaId, "garden"));
    }


    /**
     * 根据园区获取楼宇
     *
     * @param areaId
     * @return
     */
    @ApiOperationSupport(order = 23)
    @ApiOperation(value = "根据园区获取楼宇", notes = "根据园区获取楼宇")
    @GetMapping("/queryBuildingByGarden")
    public R queryBuildingByGarden(Long areaId) {
        return R.data(studentbedService.queryAreas(areaId, "building"));
    }

    /**
     * 房间列表
     *
     * @param vo    查询条件
     * @param query 分页条件
     * @return 分页结果
     */
    @ApiLog("房间列表")
    @GetMapping("/pageRooms")
    @ApiOperationSupport(order = 24)
    @ApiOperation(value = "房间列表", notes = "")
    public R<IPage<ResourceRoomVO>> pageRooms(ResourceRoomVO vo, Query query) {
        // Condition.getPage turns the paging parameters in Query into a MyBatis-Plus page that the
        // service fills.
        IPage<ResourceRoomVO> pages = studentbedService.pageRooms(Condition.getPage(query), vo);
        return R.data(pages);
    }

    /**
     * 床位列表
     *
     * @param vo    查询条件
     * @param query 分页条件
     * @return 分页结果
     */
    @ApiLog("床位列表")
    @GetMapping("/pageBeds")
    @ApiOperationSupport(order = 25)
    @ApiOperation(value = "床位列表", notes = "")
    public R<IPage<BedDetailVO>> pageBeds(BedDetailVO vo, Query query) {
        IPage<BedDetailVO> pages = studentbedService.pageBeds(Condition.getPage(query), vo);
        return R.data(pages);
    }


    /**
     * 详情
     * 平面图详情
     *
     * @param roomId
     * @return
     */
    @ApiLog("平面图房间详情")
    @GetMapping("/planRoom")
    @ApiOperationSupport(order = 25)
    @ApiOperation(value = "平面图房间详情", notes = "")
    public R<ResourceRoomVO> planRoom(Long roomId) {
        // The bed count is overwritten with the real list size only when beds exist, e.g. four
        // beds give "4"; with no beds the value from planRoom stays.
        ResourceRoomVO vo = studentbedService.planRoom(roomId);
        List<BedDetailVO> bedList = studentbedService.planBed(roomId);
        if (bedList != null && bedList.size() > 0) vo.setBedsNum(String.valueOf(bedList.size()));
        vo.setBedList(bedList);
        return R.data(vo);
    }


    @ApiLog("快捷查询学生基本信息 分页")
    @ApiOperationSupport(order = 26)
    @ApiOperation(value = "快捷查询学生基本信息 分页", notes = "快捷查询学生基本信息 分页")
    @GetMapping("/getBaseStudent")
    public R<IPage<StudentVO>> getBaseStudent(Query query, StudentVO queryStudentVO) {
        // The query VO's fields serve as filters and the page from Condition.getPage limits the
        // result.
        return R.data(
            studentbedService.getStudentListByQuery(Condition.getPage(query), queryStudentVO)
        );
    }

}
