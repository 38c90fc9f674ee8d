/*
 * Provides the mobile REST endpoints for dormitory hygiene inspections: department, inspector,
 * item, floor, room and school-week lookups, recording inspections, and reading results back for
 * inspectors, students and counselors. Each handler binds query parameters or a validated JSON
 * body, in some cases adds the caller's user ID from the security context, and passes the call to
 * one of the injected services or remote clients. Most handlers return that collaborator's R
 * result unchanged, and a few wrap a plain value with R.data. Handlers share no per-request state
 * and need no call order.
 */
package com.drarara.dormDaily.api;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.entity.Floors;
import com.drarara.basedata.entity.SchoolCalendar;
import com.drarara.basedata.feign.ISchoolCalendarClient;
import com.drarara.dormDaily.dto.InspectRegisterDTO;
import com.drarara.dormDaily.entity.Inspector;
import com.drarara.dormDaily.service.IInspectionItemService;
import com.drarara.dormDaily.service.IInspectionService;
import com.drarara.dormDaily.service.IInspectorService;
import com.drarara.dormDaily.util.WeekDateUtil;
import com.drarara.dormDaily.vo.InspectionVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.validation.Valid;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.api.crypto.annotation.crypto.ApiCrypto;
import org.springblade.core.api.crypto.annotation.decrypt.ApiDecryptAes;
import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.system.feign.ISysClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 卫生检查  移动端接口
 * </p>
 */
@RestController
@ApiCrypto
@RequestMapping("/v1/api/dorm/daily/inspect")
@Api(value = "卫生检查移动端接口", tags = "app 卫生检查移动端接口")
@AllArgsConstructor
public class ApiInspectController extends BladeController {
    private final static Logger log = LoggerFactory.getLogger(ApiInspectController.class);

    private ISysClient sysClient;
    private IInspectorService inspectorService;
    private IInspectionItemService inspectionItemService;
    private IInspectionService inspectionService;
    private ISchoolCalendarClient schoolCalendarClient;


    /**
     * 获取检查院系列表
     */
    @ApiLog("获取检查院系列表")
    @GetMapping(value = "/getCollegeList")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "获取检查院系列表", notes = "")
    public R getCollegeList() {
        // The literal "1" goes to the system client unchanged, and its response is returned as is.
        return sysClient.getDeptList("1");
    }

    /**
     * 获取指定院系可用检查人列表
     */
    @ApiLog("获取指定院系可用检查人列表")
    @GetMapping(value = "/getInspectorList")
    @ApiOperationSupport(order = 2)
    @ApiOperation(value = "获取指定院系可用检查人列表", notes = "")
    public R getInspectorList(Long deptId) {
        // A null deptId is not rejected here and reaches the service as null.
        return inspectorService.getInspectorList(deptId);
    }

    /**
     * 获取卫生检查项
     */
    @ApiLog("获取卫生检查项")
    @GetMapping(value = "/getInspectionItem")
    @ApiOperationSupport(order = 3)
    @ApiOperation(value = "获取卫生检查项", notes = "")
    public R getInspectionItem() {
        return inspectionItemService.getInspectionItem();
    }

    /**
     * 卫生检查登记
     */
    @ApiLog("卫生检查登记-旧")
    @PostMapping(value = "/inspectRegister")
    @ApiOperationSupport(order = 4)
    @ApiOperation(value = "卫生检查登记", notes = "")
    public R inspectRegister(@Valid @RequestBody InspectRegisterDTO inspectRegisterDTO) {
        // This is the older registration path. It keeps the DTO's user ID as sent, while
        // saveInspection below sets the user ID from the token.
        return inspectionService.inspectRegister(inspectRegisterDTO);
    }

    /**
     * 卫生检查登记
     */
    @ApiLog("卫生检查登记")
    @PostMapping(value = "/saveInspection")
    @ApiOperationSupport(order = 4)
    @ApiOperation(value = "卫生检查登记", notes = "")
    public R saveInspection(@Valid @RequestBody InspectionVO inspection) {
        // Any userId in the request body is replaced with the authenticated user's ID, so an
        // inspection is always recorded under the caller.
        inspection.setUserId(SecureUtil.getUserId());
        return inspectionService.saveInspection(inspection);
    }

    /**
     * 获取宿舍卫生检查范围
     */
    @ApiLog("获取宿舍卫生检查范围")
    @GetMapping(value = "/getCheckRoomSituation")
    @ApiOperationSupport(order = 5)
    @ApiOperation(value = "获取宿舍卫生检查范围", notes = "")
    public R<Map<String, Object>> getCheckRoomSituation() {
        // The method takes no parameters, so any scoping of the room range is left to the service.
        return inspectorService.selectCheckRoomSituation();
    }

    /**
     * 获取宿舍卫生检查列表
     */
    @ApiLog("获取宿舍卫生检查列表")
    @GetMapping(value = "/selectRoomList")
    @ApiOperationSupport(order = 6)
    @ApiOperation(value = "获取宿舍卫生检查列表", notes = "")
    public R selectRoomList(Long buildingId, Integer checked) {
        // Both filters are optional request parameters and pass through unchanged, including as
        // null.
        return inspectorService.selectRoomList(buildingId, checked);
    }

    /**
     * 获取卫生检查详情
     */
    @ApiLog("获取卫生检查详情")
    @PostMapping(value = "/inspectRegisterDetail")
    @ApiOperationSupport(order = 7)
    @ApiOperation(value = "获取卫生检查详情", notes = "")
    public R inspectRegisterDetail(@Valid @RequestBody InspectRegisterDTO inspectRegisterDTO) {
        return inspectionService.inspectRegisterDetail(inspectRegisterDTO);
    }

    /**
     * 获取宿舍公共卫生检查详情
     */
    @ApiLog("获取宿舍公共卫生检查详情")
    @PostMapping(value = "/inspectRoomDetail")
    @ApiOperationSupport(order = 8)
    @ApiOperation(value = "获取宿舍公共卫生检查详情", notes = "")
    public R inspectRoomDetail(@Valid @RequestBody InspectRegisterDTO inspectRegisterDTO) {
        // The service returns a plain value here, not an R, so it is wrapped in a success
        // response.
        return R.data(inspectionService.inspectRoomDetail(inspectRegisterDTO));
    }

    /**
     * 获取床位卫生检查详情
     */
    @ApiLog("获取床位卫生检查详情")
    @PostMapping(value = "/inspectBedDetailByRoomId")
    @ApiOperationSupport(order = 9)
    @ApiOperation(value = "获取床位卫生检查详情", notes = "")
    public R inspectBedDetailByRoomId(@Valid @RequestBody InspectRegisterDTO inspectRegisterDTO) {
        // The caller's token ID is set on the DTO before the lookup. The /inspectBedDetail
        // endpoint below calls the same service method with the body's userId left as supplied.
        inspectRegisterDTO.setUserId(SecureUtil.getUserId());
        return inspectionService.inspectBedDetail(inspectRegisterDTO);
    }

    /**
     * 获取床位卫生检查详情
     */
    @ApiLog("获取床位卫生检查详情")
    @PostMapping(value = "/inspectBedDetail")
    @ApiOperationSupport(order = 9)
    @ApiOperation(value = "获取床位卫生检查详情", notes = "")
    public R inspectBedDetail(@Valid @RequestBody InspectRegisterDTO inspectRegisterDTO) {
        // This calls the same service method as inspectBedDetailByRoomId but does not overwrite
        // the DTO's user ID.
        return inspectionService.inspectBedDetail(inspectRegisterDTO);
    }

    /**
     * 卫生检查记录
     */
    @ApiLog("卫生检查记录")
    @GetMapping(value = "/selectRoomCheckedRecord")
    @ApiOperationSupport(order = 10)
    @ApiOperation(value = "卫生检查记录", notes = "")
    public R selectRoomCheckedRecord(Query query, String roomInfo) {
        // Condition.getPage turns the paging parameters in Query into a MyBatis-Plus page object,
        // which the service fills in.
        return inspectionService.selectRoomCheckedRecord(Condition.getPage(query), roomInfo);
    }

    /**
     * 卫生检查结果（学生）
     */
    @ApiLog("卫生检查结果（学生）")
    @GetMapping(value = "/selectStudentCheckedRecord")
    @ApiOperationSupport(order = 11)
    @ApiOperation(value = "卫生检查结果（学生）", notes = "")
    public R selectStudentCheckedRecord(String time) {
        // The time string is passed through without parsing or validation. Any format handling
        // happens in the service.
        return inspectionService.selectStudentCheckedRecord(time);
    }

    /**
     * 卫生检查结果（辅导员）
     */
    @ApiLog("卫生检查结果（辅导员）")
    @GetMapping(value = "/selectTeacherCheckedRecord")
    @ApiOperationSupport(order = 12)
    @ApiOperation(value = "卫生检查结果（辅导员）", notes = "")
    public R selectTeacherCheckedRecord(InspectionVO inspectionVO, Query query, @ApiDecryptAes String queryKey) {
        // The queryKey parameter carries @ApiDecryptAes, so its value is AES-decrypted before
        // binding. It is then copied onto the VO so the service reads every filter from one
        // object.
        inspectionVO.setQueryKey(queryKey);
        return inspectionService.selectTeacherCheckedRecord(Condition.getPage(query), inspectionVO);
    }

    /**
     * 卫生检查详情（检查人）
     */
    @ApiLog("卫生检查详情-检查人")
    @PostMapping(value = "/getInspectionDetailsByRoomId")
    @ApiOperationSupport(order = 13)
    @ApiOperation(value = "卫生检查详情", notes = "")
    public R getInspectionDetailsByRoomId(@Valid @RequestBody InspectRegisterDTO inspectRegisterDTO) {
        // A missing roomId returns a success response with an empty map, not a failure, so clients
        // get an empty data object and the service is never called.
        if (inspectRegisterDTO.getRoomId() == null) {
            Map<String, Object> result = new HashMap<>();
            return R.data(result);
        }
        // The user ID is set only after the null check, and always from the token, so the detail
        // lookup runs for the caller.
        inspectRegisterDTO.setUserId(SecureUtil.getUserId());
        return inspectionService.getInspectionDetailsByRoomId(inspectRegisterDTO);
    }

    /**
     * 卫生检查详情
     */
    @ApiLog("卫生检查详情")
    @PostMapping(value = "/getInspectionDetails")
    @ApiOperationSupport(order = 13)
    @ApiOperation(value = "卫生检查详情", notes = "")
    public R getInspectionDetails(@Valid @RequestBody InspectRegisterDTO inspectRegisterDTO) {
        // This shares the service method with the endpoint above but skips the roomId guard and
        // keeps the body's userId.
        return inspectionService.getInspectionDetailsByRoomId(inspectRegisterDTO);
    }


    /**
     * 获取卫生检查记录日期
     */
    @ApiLog("获取卫生检查记录日期")
    @GetMapping(value = "/getRecordDate")
    @ApiOperationSupport(order = 12)
    @ApiOperation(value = "获取卫生检查记录日期", notes = "")
    public R getRecordDate() {
        return inspectionService.getRecordDate();
    }


    /**
     * 校验指定房间是否已检查
     */
    @ApiLog("校验指定房间是否已检查")
    @GetMapping(value = "/checkInspectRoom")
    @ApiOperationSupport(order = 13)
    @ApiOperation(value = "校验指定房间是否已检查", notes = "")
    public R checkInspectRoom(Long roomId) {
        // A null roomId is not checked here and is passed to the service.
        return inspectionService.checkInspectRoom(roomId);
    }


    /**
     * 卫生检查查看
     */
    @ApiLog("卫生检查查看")
    @GetMapping(value = "/getInspectionByRoomId")
    @ApiOperationSupport(order = 14)
    @ApiOperation(value = "卫生检查查看", notes = "")
    public R<InspectionVO> getInspectionByRoomId(Long roomId, String checkTime) {
        // Both parameters are required. Each missing one gets its own failure message, and the
        // roomId check runs first.
        if (roomId == null) {
            return R.fail("roomId不能为空");
        }
        // StrUtil.isBlank treats null, empty and whitespace-only strings as missing.
        if (StrUtil.isBlank(checkTime)) {
            return R.fail("checkTime不能为空");
        }
        // checkTime reaches the service in whatever format the client sent, unlike
        // getOwnInspection, which normalizes it.
        return R.data(inspectionService.queryInspectionByCheckTime(roomId, checkTime));
    }

    /**
     * 卫生检查查看（当前用户）
     */
    @ApiLog("卫生检查查看")
    @GetMapping(value = "/getOwnInspection")
    @ApiOperationSupport(order = 14)
    @ApiOperation(value = "卫生检查查看", notes = "")
    public R<InspectionVO> getOwnInspection(Long roomId, String checkTime) {
        if (roomId == null) {
            return R.fail("roomId不能为空");
        }
        if (StrUtil.isBlank(checkTime)) {
            return R.fail("checkTime不能为空");
        }
        // The student ID comes from the token, not a request parameter, so a caller can only read
        // their own record for the room.
        Long stuId = SecureUtil.getUserId();
        // Parsing with the yyyy-MM-dd pattern and formatting again means the service receives the
        // date rebuilt from the parsed value in exactly that pattern.
        Date checkDay = DateUtil.parse(checkTime, "yyyy-MM-dd");
        checkTime = DateUtil.format(checkDay, "yyyy-MM-dd");
        System.out.println("checkTime----------------" + checkTime);
        return R.data(inspectionService.getOwnInspection(roomId, checkTime, stuId));
    }

    /**
     * 是否有权限检查卫生
     */
    @ApiLog("是否有权限检查卫生")
    @GetMapping(value = "/checkInspection")
    @ApiOperationSupport(order = 15)
    @ApiOperation(value = "是否有权限检查卫生", notes = "")
    public R checkInspection() {
        // The query already filters on isEnabled "1", so the enabled check below only matters if a
        // row comes back differently. MyBatis-Plus getOne with a wrapper throws when more than one
        // row matches.
        Inspector inspector = inspectorService.getOne(Wrappers.<Inspector>lambdaQuery().eq(Inspector::getInspector, SecureUtil.getUserId()).eq(Inspector::getIsEnabled, "1"));
        // When the caller has no enabled inspector row, the endpoint returns a failure with the
        // message for no inspection permission.
        if (inspector == null) {
            return R.fail("无检查权限");
        }
        if (!"1".equals(inspector.getIsEnabled())) {
            return R.fail("无检查权限");
        }
        // R.status(true) is the success response and carries no data.
        return R.status(true);
    }

    /**
     * 楼层查询
     */
    @ApiLog("楼层查询")
    @GetMapping(value = "/queryFloorList")
    @ApiOperationSupport(order = 16)
    @ApiOperation(value = "楼层查询", notes = "")
    public R<List<Floors>> queryFloorList(Long buildingId) {
        // The floor list is wrapped in R.data. A null buildingId is passed through unchecked.
        return R.data(inspectionService.queryFloorList(buildingId));
    }

    /**
     * 房间查询
     */
    @ApiLog("房间查询")
    @GetMapping(value = "/queryRooms")
    @ApiOperationSupport(order = 16)
    @ApiOperation(value = "楼层查询", notes = "")
    public R queryRooms(String roomName) {
        // roomName is passed to the service as a free-text filter, and the result is wrapped in a
        // success response.
        return R.data(inspectorService.queryRooms(roomName));
    }

    /**
     * 根据楼层获取房间
     */
    @ApiLog("根据楼层获取房间")
    @GetMapping(value = "/selectFloorRoomList")
    @ApiOperationSupport(order = 16)
    @ApiOperation(value = "根据楼层获取房间", notes = "")
    public R selectFloorRoomList(Long floorId, Integer checked, String startTime, String endTime) {
        // All four filters are optional, and the two times are forwarded as raw strings for the
        // service to interpret.
        return inspectorService.selectFloorRoomList(floorId, checked, startTime, endTime);
    }

    /**
     * 获取卫生检查周次
     */
    @ApiLog("获取卫生检查周次")
    @GetMapping(value = "/getInspectionWeek")
    @ApiOperationSupport(order = 16)
    @ApiOperation(value = "获取卫生检查周次", notes = "")
    public R getInspectionWeek() {
        // The remote calendar client returns the current term wrapped in R.
        R<SchoolCalendar> nowSchoolTerm = schoolCalendarClient.getNowSchoolTerm();
        // The R wrapper is unwrapped, and WeekDateUtil builds the list of all weeks from that
        // single term.
        return R.data(WeekDateUtil.getAllSchoolCalendarWeek(nowSchoolTerm.getData()));
    }
}
