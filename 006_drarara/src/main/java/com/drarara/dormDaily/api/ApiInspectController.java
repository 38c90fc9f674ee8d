/*
 * Serves the mobile hygiene-inspection API. Each handler is a thin pass-through to the inspector,
 * inspection-item or inspection service, or to the system Feign client for the department list.
 * Handlers that act for the caller first write the user id from SecureUtil into the incoming DTO
 * or VO, so the service gets the logged-in user instead of a value from the request. A few
 * handlers check parameters themselves and return R.fail or an empty map before any service call.
 * Paged queries turn the framework Query into a page through Condition.getPage.
 */
package com.drarara.dormDaily.api;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.entity.Floors;
import com.drarara.dormDaily.dto.InspectRegisterDTO;
import com.drarara.dormDaily.entity.Inspector;
import com.drarara.dormDaily.service.IInspectionItemService;
import com.drarara.dormDaily.service.IInspectionService;
import com.drarara.dormDaily.service.IInspectorService;
import com.drarara.dormDaily.vo.InspectionVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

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
import org.springblade.system.feign.ISysClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@ApiCrypto
@RequestMapping("/v1/api/dorm/daily/inspect")
@Api(value = "卫生检查移动端接口", tags = "app 卫生检查移动端接口")
@AllArgsConstructor
public class ApiInspectController extends BladeController {
    private static final Logger log = LoggerFactory.getLogger(ApiInspectController.class);

    /**
     * Remote system client, used only to fetch the department list.
     */
    private ISysClient sysClient;

    private IInspectorService inspectorService;

    private IInspectionItemService inspectionItemService;

    private IInspectionService inspectionService;

    @ApiLog("获取检查院系列表")
    @GetMapping("/getCollegeList")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "获取检查院系列表", notes = "")
    public R getCollegeList() {
        // The fixed argument "1" is forwarded unchanged, and the R from the remote call is
        // returned as is, without re-wrapping.
        return sysClient.getDeptList("1");
    }


    @ApiLog("获取指定院系可用检查人列表")
    @GetMapping("/getInspectorList")
    @ApiOperationSupport(order = 2)
    @ApiOperation(value = "获取指定院系可用检查人列表", notes = "")
    public R getInspectorList(Long deptId) {
        // deptId is bound from the query string and is null when omitted. It reaches the service
        // without a check here.
        return inspectorService.getInspectorList(deptId);
    }


    @ApiLog("获取卫生检查项")
    @GetMapping("/getInspectionItem")
    @ApiOperationSupport(order = 3)
    @ApiOperation(value = "获取卫生检查项", notes = "")
    public R getInspectionItem() {
        return inspectionItemService.getInspectionItem();
    }

    @ApiLog("卫生检查登记-旧")
    @PostMapping("/inspectRegister")
    @ApiOperationSupport(order = 4)
    @ApiOperation(value = "卫生检查登记", notes = "")
    public R inspectRegister(@Valid @RequestBody InspectRegisterDTO inspectRegisterDTO) {
        return inspectionService.inspectRegister(inspectRegisterDTO);
    }

    @ApiLog("卫生检查登记")
    @PostMapping("/saveInspection")
    @ApiOperationSupport(order = 4)
    @ApiOperation(value = "卫生检查登记", notes = "")
    public R saveInspection(@Valid @RequestBody InspectionVO inspection) {
        // Overwrites any userId sent in the body with the authenticated user before saving, so the
        // record is tied to the caller.
        inspection.setUserId(SecureUtil.getUserId());
        return inspectionService.saveInspection(inspection);
    }

    @ApiLog("获取宿舍卫生检查范围")
    @GetMapping("/getCheckRoomSituation")
    @ApiOperationSupport(order = 5)
    @ApiOperation(value = "获取宿舍卫生检查范围", notes = "")
    public R<Map<String, Object>> getCheckRoomSituation() {
        return inspectorService.selectCheckRoomSituation();
    }

    @ApiLog("获取宿舍卫生检查列表")
    @GetMapping("/selectRoomList")
    @ApiOperationSupport(order = 6)
    @ApiOperation(value = "获取宿舍卫生检查列表", notes = "")
    public R selectRoomList(Long buildingId, Integer checked) {
        // checked is an Integer so it can be absent. It is then passed to the service as null.
        return inspectorService.selectRoomList(buildingId,checked);
    }


    @ApiLog("获取卫生检查详情")
    @PostMapping("/inspectRegisterDetail")
    @ApiOperationSupport(order = 7)
    @ApiOperation(value = "获取卫生检查详情", notes = "")
    public R inspectRegisterDetail(@Valid @RequestBody InspectRegisterDTO inspectRegisterDTO) {
        return inspectionService.inspectRegisterDetail(inspectRegisterDTO);
    }

    @ApiLog("获取宿舍公共卫生检查详情")
    @PostMapping("/inspectRoomDetail")
    @ApiOperationSupport(order = 8)
    @ApiOperation(value = "获取宿舍公共卫生检查详情", notes = "")
    public R inspectRoomDetail(@Valid @RequestBody InspectRegisterDTO inspectRegisterDTO) {
        // Unlike most handlers here, this service method returns bare data rather than an R, so it
        // is wrapped in R.data.
        return R.data(inspectionService.inspectRoomDetail(inspectRegisterDTO));
    }

    @ApiLog("获取床位卫生检查详情")
    @PostMapping("/inspectBedDetailByRoomId")
    @ApiOperationSupport(order = 9)
    @ApiOperation(value = "获取床位卫生检查详情", notes = "")
    public R inspectBedDetailByRoomId(@Valid @RequestBody InspectRegisterDTO inspectRegisterDTO) {
        // Sets the caller's id before delegating. inspectBedDetail below calls the same service
        // method without doing this, so there the userId is whatever the request body carried.
        inspectRegisterDTO.setUserId(SecureUtil.getUserId());
        return inspectionService.inspectBedDetail(inspectRegisterDTO);
    }


    @ApiLog("获取床位卫生检查详情")
    @PostMapping("/inspectBedDetail")
    @ApiOperationSupport(order = 9)
    @ApiOperation(value = "获取床位卫生检查详情", notes = "")
    public R inspectBedDetail(@Valid @RequestBody InspectRegisterDTO inspectRegisterDTO) {
        return inspectionService.inspectBedDetail(inspectRegisterDTO);
    }

    @ApiLog("卫生检查记录")
    @GetMapping("/selectRoomCheckedRecord")
    @ApiOperationSupport(order = 10)
    @ApiOperation(value = "卫生检查记录", notes = "")
    public R selectRoomCheckedRecord(Query query, String roomInfo) {
        // Condition.getPage builds a MyBatis-Plus page from the paging fields in Query. roomInfo
        // is passed through and may be null.
        return inspectionService.selectRoomCheckedRecord(Condition.getPage(query), roomInfo);
    }

    @ApiLog("卫生检查结果（学生）")
    @GetMapping("/selectStudentCheckedRecord")
    @ApiOperationSupport(order = 11)
    @ApiOperation(value = "卫生检查结果（学生）", notes = "")
    public R selectStudentCheckedRecord(String time) {
        // time is passed as a raw string and is null when omitted; this handler does no parsing or
        // validation.
        return inspectionService.selectStudentCheckedRecord(time);
    }

    @ApiLog("卫生检查结果（辅导员）")
    @GetMapping("/selectTeacherCheckedRecord")
    @ApiOperationSupport(order = 12)
    @ApiOperation(value = "卫生检查结果（辅导员）", notes = "")
    public R selectTeacherCheckedRecord(InspectionVO inspectionVO, Query query, @ApiDecryptAes String queryKey) {
        // @ApiDecryptAes decrypts queryKey before binding. It is copied onto the VO because the
        // service takes only the page and the VO.
        inspectionVO.setQueryKey(queryKey);
        return inspectionService.selectTeacherCheckedRecord(Condition.getPage(query), inspectionVO);
    }

    @ApiLog("卫生检查详情-检查人")
    @PostMapping("/getInspectionDetailsByRoomId")
    @ApiOperationSupport(order = 13)
    @ApiOperation(value = "卫生检查详情", notes = "")
    public R getInspectionDetailsByRoomId(@Valid @RequestBody InspectRegisterDTO inspectRegisterDTO) {
        // A missing roomId is answered with success carrying an empty map, not a failure, and the
        // service is never called.
        if (inspectRegisterDTO.getRoomId() == null) {
            Map<String, Object> result = new HashMap<>();
            return R.data(result);
        }
        inspectRegisterDTO.setUserId(SecureUtil.getUserId());
        return inspectionService.getInspectionDetailsByRoomId(inspectRegisterDTO);
    }

    @ApiLog("卫生检查详情")
    @PostMapping("/getInspectionDetails")
    @ApiOperationSupport(order = 13)
    @ApiOperation(value = "卫生检查详情", notes = "")
    public R getInspectionDetails(@Valid @RequestBody InspectRegisterDTO inspectRegisterDTO) {
        // Same service call as the handler above, but without the null-roomId short-circuit or the
        // user-id overwrite.
        return inspectionService.getInspectionDetailsByRoomId(inspectRegisterDTO);
    }

    @ApiLog("获取卫生检查记录日期")
    @GetMapping("/getRecordDate")
    @ApiOperationSupport(order = 12)
    @ApiOperation(value = "获取卫生检查记录日期", notes = "")
    public R getRecordDate() {
        return inspectionService.getRecordDate();
    }

    @ApiLog("校验指定房间是否已检查")
    @GetMapping("/checkInspectRoom")
    @ApiOperationSupport(order = 13)
    @ApiOperation(value = "校验指定房间是否已检查", notes = "")
    public R checkInspectRoom(Long roomId) {
        return inspectionService.checkInspectRoom(roomId);
    }

    @ApiLog("卫生检查查看")
    @GetMapping("/getInspectionByRoomId")
    @ApiOperationSupport(order = 14)
    @ApiOperation(value = "卫生检查查看", notes = "")
    public R<InspectionVO> getInspectionByRoomId(Long roomId, String checkTime) {
        // roomId is checked before checkTime, so a request missing both reports only the roomId
        // error.
        if (roomId == null) {
            return R.fail("roomId不能为空");
        }
        if (StrUtil.isBlank(checkTime)) {
            return R.fail("checkTime不能为空");
        }
        return R.data(inspectionService.queryInspectionByCheckTime(roomId, checkTime)
        );
    }

    @ApiLog("卫生检查查看")
    @GetMapping("/getOwnInspection")
    @ApiOperationSupport(order = 14)
    @ApiOperation(value = "卫生检查查看", notes = "")
    public R<InspectionVO> getOwnInspection(Long roomId, String checkTime) {
        if (roomId == null) {
            return R.fail("roomId不能为空");
        }
        if (StrUtil.isBlank(checkTime)) {
            return R.fail("checkTime不能为空");
        }
        // The student id comes from the security context, not from a request parameter.
        Long stuId = SecureUtil.getUserId();
        return R.data(inspectionService.getOwnInspection(roomId, checkTime, stuId));
    }


    @ApiLog("是否有权限检查卫生")
    @GetMapping("/checkInspection")
    @ApiOperationSupport(order = 15)
    @ApiOperation(value = "是否有权限检查卫生", notes = "")
    public R checkInspection() {
        // 查询检查人表中是否有该用户，并且状态正常
        Inspector inspector = inspectorService.getOne(Wrappers.<Inspector>lambdaQuery().eq(Inspector::getInspector, SecureUtil.getUserId()).eq(Inspector::getIsEnabled, "1"));
        // A missing row and a status other than "1" both give the same failure message.
        if (inspector == null) {
            return R.fail("无检查权限");
        }else if (!"1".equals(inspector.getIsEnabled())) {
            return R.fail("无检查权限");
        }
        // R.status(true) reports success with no payload.
        return R.status(true);
    }


    @ApiLog("楼层查询")
    @GetMapping("/queryFloorList")
    @ApiOperationSupport(order = 16)
    @ApiOperation(value = "楼层查询", notes = "")
    public R<List<Floors>> queryFloorList(Long buildingId) {
        // buildingId is not checked here; the service result is wrapped in R.data.
        return R.data(inspectionService.queryFloorList(buildingId));
    }

    @ApiLog("房间查询")
    @GetMapping("/queryRooms")
    @ApiOperationSupport(order = 16)
    @ApiOperation(value = "楼层查询", notes = "")
    public R queryRooms(String roomName) {
        // roomName is forwarded as given, and the service's bare result is wrapped.
        return R.data(inspectorService.queryRooms(roomName));
    }

    @ApiLog("根据楼层获取房间")
    @GetMapping("/selectFloorRoomList")
    @ApiOperationSupport(order = 6)
    @ApiOperation(value = "根据楼层获取房间", notes = "")
    public R selectFloorRoomList(Long floorId, Integer checked) {
        // Same shape as selectRoomList, but scoped by floorId instead of buildingId.
        return inspectorService.selectFloorRoomList(floorId,checked);
    }




}
