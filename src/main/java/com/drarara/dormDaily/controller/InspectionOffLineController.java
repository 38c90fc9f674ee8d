/*
 * Serves an offline inspection client by mapping a teacher number to a user id through the
 * inspector service and then acting for that user. With the id it either builds the nested
 * building, floor, room and bed tree for the user's enabled inspection scope, or stamps the id
 * onto a submitted inspection before the service saves it. Inspection items and photo upload are
 * passed straight through to their service and to the OSS client. The only shared state is the
 * injected collaborators, which Lombok's all-args constructor fills.
 */
package com.drarara.dormDaily.controller;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormDaily.entity.Inspector;
import com.drarara.dormDaily.feign.OssEndpoint;
import com.drarara.dormDaily.service.IInspectionItemService;
import com.drarara.dormDaily.service.IInspectionService;
import com.drarara.dormDaily.service.IInspectorService;
import com.drarara.dormDaily.vo.InspectionVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.validation.Valid;

import lombok.AllArgsConstructor;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.oss.model.BladeFile;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * @description <p> 离线使用控制类 <p/>
 */
@RestController
@RequestMapping("/offline")
@Api(value = "离线使用接口", tags = "接口")
@AllArgsConstructor
public class InspectionOffLineController extends BladeController {

    /**
     * 人员信息
     */
    private IInspectorService inspectorService;

    /**
     * 卫生检查
     */
    private IInspectionService inspectionService;

    /**
     * 检查项
     */
    private IInspectionItemService inspectionItemService;

    /**
     * OSS存储
     */
    private OssEndpoint ossEndpoint;

    /**
     * 获取卫生检查项
     */
    @GetMapping("/getInspectionItem")
    @ApiOperationSupport(order = 3)
    @ApiOperation(value = "获取卫生检查项", notes = "")
    public R getInspectionItem() {
        // The service builds the whole response object, so the response shape is decided there.
        return inspectionItemService.getInspectionItem();
    }

    /**
     * 获取检查范围
     */
    @GetMapping("/getCheckRoomSituation")
    @ApiOperationSupport(order = 5)
    @ApiOperation(value = "获取检查范围 离线使用", notes = "")
    public R<List<Map<String, Object>>> getCheckRoomByTeacher(String teacherNo) {
        // 1.通过账号 查出用户ID
        Long userId = inspectorService.queryUserId(teacherNo);
        // A null id means no account matched teacherNo, so the method returns before any scope
        // query runs with a null user.
        if (userId == null) {
            return R.fail("学工号错误，未查到对应人员");
        }
        // 2.查询当前检查人员负责范围
        Inspector inspector = inspectorService.getOne(Wrappers.<Inspector>lambdaQuery()
                .eq(Inspector::getInspector, userId).eq(Inspector::getIsEnabled, "1"));

        // Only inspector rows with isEnabled "1" count. MyBatis-Plus getOne(wrapper) throws when
        // more than one row matches, so each user needs at most one enabled row.
        if (inspector == null) {
            return R.fail("请设置或启用检查人员检查范围！");
        }
        // 3.查询检查范围
        List<Map<String, Object>> list = inspectorService.selectBuildingList(userId, inspector.getScopeType());
        // Fills the tree in place: each building map gains FLOORLIST, each floor ROOMLIST and each
        // room BEDLIST. This costs one query per building, floor and room. For 2 buildings with 5
        // floors of 20 rooms each, that is 2 + 10 + 200 = 212 queries. The casts need the id
        // columns to come back as strings, or a ClassCastException follows.
        list.stream().forEach(map -> {
            String buildingId = (String) map.get("BUILDINGID");
            List<Map<String, Object>> floorList = inspectionService.queryOffLineFloorList(buildingId);
            floorList.stream().forEach(floor -> {
                String floorId = (String) floor.get("FLOORID");
                List<Map<String, Object>> roomList = inspectionService.selectFloorRoomList(floorId);
                roomList.stream().forEach(room -> {
                    String roomId = (String) room.get("ROOMID");
                    List<Map<String, Object>> bedList = inspectionService.selectFloorRoomBedList(roomId);
                    // put changes the maps the services returned, so those maps must be mutable.
                    room.put("BEDLIST", bedList);
                });
                floor.put("ROOMLIST", roomList);
            });
            map.put("FLOORLIST", floorList);
        });
        return R.data(list);
    }

    /**
     * Any userId the client sends is overwritten with the id looked up from teacherNo. The
     * service's R is returned unchanged.
     */
    @PostMapping("/saveInspection")
    @ApiOperationSupport(order = 4)
    @ApiOperation(value = "卫生检查登记", notes = "")
    public R saveInspection(@Valid @RequestBody InspectionVO inspection) {
        // 1.通过账号 查出用户ID
        Long userId = inspectorService.queryUserId(inspection.getTeacherNo());
        if (userId == null) {
            return R.fail("学工号错误，未查到对应人员");
        }
        // 2.放入检查人用户ID
        inspection.setUserId(userId);
        // 3.保存检查信息
        return inspectionService.saveInspection(inspection);
    }

    /**
     * 导入照片
     */
    @PostMapping("/put-file")
    @ApiOperationSupport(order = 8)
    @ApiOperation(value = "导入照片", notes = "传入照片文件")
    public R putFile(@RequestParam("file") MultipartFile file) {
        // The client's R is returned as is, so an upload failure reaches the caller in the same
        // wrapper.
        R<BladeFile> bladeFileR = ossEndpoint.putFile(file);
        return bladeFileR;
    }

}
