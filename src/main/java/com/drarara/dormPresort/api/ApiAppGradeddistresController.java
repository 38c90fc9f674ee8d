/*
 * Backs the mobile app's dorm self-selection screens under /v1/api/app/. Most endpoints read a
 * system parameter from SysCache on every request and choose a presort service method when it
 * equals "1". Otherwise they fall back to a plain service method or reply with R.data(null).
 * Because of this, switching a parameter changes behaviour without a restart, as far as SysCache
 * reflects it. Some endpoints return the service's own R instead of wrapping data. The two
 * ApiCrypto endpoints receive an AES-encrypted studentId, and checkStudentBed takes the student
 * from the logged-in user.
 */
package com.drarara.dormPresort.api;

import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormPresort.service.IGradeddistresService;
import com.drarara.dormPresort.vo.AreasPresortInfoVO;
import com.drarara.dormPresort.vo.RoomPicVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Date;
import java.util.List;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.api.crypto.annotation.crypto.ApiCrypto;
import org.springblade.core.api.crypto.annotation.decrypt.ApiDecryptAes;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.system.cache.SysCache;
import org.springblade.system.entity.DictBiz;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 移动端自主选寝 控制器
 *
 */
@RestController
@AllArgsConstructor
@RequestMapping("/v1/api/app/")

@Api(value = "移动端自选宿舍接口", tags = "app权限接口")
public class ApiAppGradeddistresController {

    private static final Logger log = LoggerFactory.getLogger(ApiAppGradeddistresController.class);

    @Autowired
    private IGradeddistresService iGradeddistresService;

    /**
     * 获取学生可选宿舍
     *
     */
    @GetMapping("/queryPresortRooms")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "获取学生可选宿舍", notes = "")
    public R queryPresortRooms( Long areaId,String beds, String cost, String smoke, String facility, String orientation) {

        log.info("queryPresortRooms-----------------开始"+new Date());
        // stuAllowRooms is read before the flag check and passed unchanged to whichever service
        // method runs, so both branches get the same room restriction.
        String stuAllowRooms =  SysCache.getParamByKey("stuAllowRooms");
        String isOpen = SysCache.getParamByKey("DORM_PRESORT_ROOM_OPEN");
        // "1".equals is null-safe, so a missing parameter (null) or any value other than "1", for
        // example "0" or "true", sends the request to queryRooms.
        if ("1".equals(isOpen)) {
            return R.data(iGradeddistresService.queryPresortRooms(areaId,beds, cost, smoke, facility, orientation, stuAllowRooms));
        }else {
            return R.data(iGradeddistresService.queryRooms(areaId,beds, cost, smoke, facility, orientation,stuAllowRooms));
        }
    }

    /**
     * 获取宿舍详情
     *
     */
    @GetMapping("/queryPresortRoom")
    @ApiOperationSupport(order = 2)
    @ApiOperation(value = "获取宿舍详情", notes = "")
    public R queryPresortRoom(Long roomId) {
        // There is no flag check here, so this always uses the presort lookup, unlike
        // queryPresortRoomDetail below.
        return R.data(iGradeddistresService.queryPresortRoom(roomId));
    }

    /**
     * 获取宿舍详情
     *
     */
    @GetMapping("/queryPresortRoomDetail")
    @ApiOperationSupport(order = 3)
    @ApiOperation(value = "获取宿舍详情", notes = "")
    public R queryPresortRoomDetail(Long roomId) {

        log.info("queryPresortRoomDetail-----------------开始"+new Date());
        // This checks the same DORM_PRESORT_ROOM_OPEN parameter as queryPresortRooms, so the room
        // list and the room detail switch between presort and regular data together.
        String isOpen = SysCache.getParamByKey("DORM_PRESORT_ROOM_OPEN");
        if ("1".equals(isOpen)) {
            return R.data(iGradeddistresService.queryPresortRoomDetail(roomId));
        }else {
            return R.data(iGradeddistresService.queryPresortRoomDetailNew(roomId));
        }
    }

    /**
     * 获取学生可选区域
     *
     */
    @GetMapping("/queryPrestArea")
    @ApiOperationSupport(order = 4)
    @ApiOperation(value = "获取学生可选区域", notes = "")
    public R queryPrestArea() {
        String isOpen = SysCache.getParamByKey("DORM_PRESORT_AREA_OPEN");
        if ("1".equals(isOpen)) {
            // The service's R is returned as is, so its code and message reach the client without
            // being wrapped in R.data.
            return iGradeddistresService.queryPrestArea();
        }
        // When the area flag is off, the client gets a successful response with null data rather
        // than an error.
        return R.data(null);
    }

    /**
     * 获取学生可选房间收费标准
     *
     */
    @GetMapping("/queryRoomCost")
    @ApiOperationSupport(order = 4)
    @ApiOperation(value = "获取学生可选房间收费标准", notes = "")
    public R<List<DictBiz>> queryRoomCost() {
        // This uses its own flag; with the flag off, the regular cost list is returned instead of
        // an empty response.
        String isOpen = SysCache.getParamByKey("DORM_PRESORT_ROOMCOST_OPEN");
        if ("1".equals(isOpen)) {
            return R.data(iGradeddistresService.queryPresortRoomCost());
        }
        return R.data(iGradeddistresService.queryRoomCost());
    }

    /**
     * 学生入住查询学生
     *
     */
    @ApiCrypto
    @GetMapping("/queryStudentInfo")
    @ApiOperationSupport(order = 5)
    @ApiOperation(value = "学生入住查询学生", notes = "")
    public R queryStudentInfo(@ApiDecryptAes Long studentId) {
        // The @ApiDecryptAes parameter arrives already decrypted into a Long, and the service's R
        // is passed through unchanged.
        return iGradeddistresService.queryStudentInfoById(studentId);
    }

    /**
     * 学生入住查询房间情况
     *
     */
    @ApiCrypto
    @GetMapping("/queryDormRoomSituation")
    @ApiOperationSupport(order = 6)
    @ApiOperation(value = "学生入住查询房间情况", notes = "")
    public R queryDormRoomSituation(@ApiDecryptAes Long studentId ,Long roomId ) {
        // Only studentId carries @ApiDecryptAes; roomId is bound as a plain request parameter.
        return iGradeddistresService.queryDormRoomSituation(studentId,roomId);
    }

    /**
     * 查询房间图片类型
     */
    @ApiLog("查询房间图片类型")
    @GetMapping("/queryRoomType")
    @ApiOperationSupport(order = 7)
    @ApiOperation(value = "查询房间图片类型", notes = "")
    public R<List<RoomPicVO>> queryRoomType() {
        // The room-type flag follows the same "1" test, falling back to queryRoomType for any
        // other or missing value.
        String isOpen = SysCache.getParamByKey("DORM_PRESORT_ROOMTYPE_OPEN");
        if ("1".equals(isOpen)) {
            return R.data(iGradeddistresService.queryPresortRoomType());
        }
        return R.data(iGradeddistresService.queryRoomType());
    }

    /**
     * 所选区域下信息
     *
     */
    @GetMapping("/queryAreaInfo")
    @ApiOperationSupport(order = 9)
    @ApiOperation(value = "所选区域下信息", notes = "")
    public R<AreasPresortInfoVO> queryAreaInfo(Long areaId, String level, String beds, String cost, String smoke, String facility, String orientation) {
        String isOpen = SysCache.getParamByKey("DORM_PRESORT_AREAINFO_OPEN");
        if ("1".equals(isOpen)) {
            return R.data(iGradeddistresService.queryPresortAreaInfo(areaId, level, beds, cost, smoke, facility, orientation));
        } else {
            // With DORM_PRESORT_AREAINFO_OPEN off, all filter parameters are ignored and the data
            // is null.
            return R.data(null);
        }
    }

    /**
     * 判断学生是否参与床位预分配
     */
    @ApiLog("判断学生是否参与预分")
    @GetMapping("/checkStudentPresort")
    @ApiOperationSupport(order = 14)
    @ApiOperation(value = "判断学生是否参与预分", notes = "")
    public R checkStudentBed() {
        // The student id comes from the security context, not from a request parameter, so callers
        // can only check their own presort status.
        return iGradeddistresService.checkStudentPresort(SecureUtil.getUserId());
    }

}
