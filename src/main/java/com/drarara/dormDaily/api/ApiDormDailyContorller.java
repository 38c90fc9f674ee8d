/*
 * Serves the mobile endpoints for day-to-day dormitory management under v1/api/dorm/daily. A
 * building manager moves from parks to buildings to units, then views occupancy for an area or a
 * floor, and a resident looks up their room administrators. Each handler passes straight through
 * to the user-building service. Most wrap the result with R.data, but getBuildingSituation and
 * getFloorSituation return the service's own R unchanged.
 */
package com.drarara.dormDaily.api;

import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormDaily.service.IUserBuildingService;
import com.drarara.dormDaily.vo.UserVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import lombok.AllArgsConstructor;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.api.crypto.annotation.crypto.ApiCrypto;
import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * APP住宿日常管理接口
 *
 */
@RestController
@RequestMapping("v1/api/dorm/daily")
@ApiCrypto
@AllArgsConstructor
@Api("APP住宿日常管理接口")
public class ApiDormDailyContorller extends BladeController {

    private static final Logger log = LoggerFactory.getLogger(ApiDormDailyContorller.class);

    private IUserBuildingService iUserBuildingService;

    @ApiLog
    @GetMapping("/getParkByUserBuilding")
    @ApiOperationSupport(order = 1)
    @ApiOperation("楼宇管理员获取园区信息")
    public R getParkByUserBuilding() {
        // Takes no input, so the service alone decides which parks are returned.
        return R.data(iUserBuildingService.getParkByBuildingUser());
    }

    @ApiLog
    @GetMapping("/getBuildingByUserBuilding")
    @ApiOperationSupport(order = 2)
    @ApiOperation("楼宇管理员获取楼宇信息")
    public R getBuildingByUserBuilding(
            @ApiParam(value = "园区Id", required = true) Long areaId) {
        // Without @RequestParam the parameter is optional at binding and a missing areaId arrives
        // as null; required=true in ApiParam only affects the API docs.
        return R.data(iUserBuildingService.getBuildingByBuildingUser(areaId));
    }

    @ApiLog
    @GetMapping("/getUnitByBuildingId")
    @ApiOperationSupport(order = 3)
    @ApiOperation("根据楼栋id获取单元")
    public R getUnitByBuildingId(
            @ApiParam(value = "楼栋Id", required = true) Long areaId) {
        // The request parameter is named areaId but is documented as the building id and passed as
        // one, so clients must send the building id under the name areaId.
        return R.data(iUserBuildingService.getUnitByBuildingId(areaId));
    }


    @ApiLog
    @GetMapping("/getBuildingSituation")
    @ApiOperationSupport(order = 4)
    @ApiOperation("住宿情况（楼宇管理员）")
    public R getBuildingSituation(@ApiParam("最下层区域id") Long areaId) {
        // areaId is the lowest-level area id, and the service's R, including any error it builds,
        // goes back unchanged.
        return iUserBuildingService.getBuildingSituation(areaId);
    }

    @ApiLog
    @GetMapping("/getFloorSituation")
    @ApiOperationSupport(order = 5)
    @ApiOperation("住宿情况(楼层)（楼宇管理员）")
    public R getFloorSituation(
            @ApiParam(value = "楼层id", required = true) Long floorId) {
        // floorId may still arrive as null despite required=true, since only the docs enforce that
        // flag.
        return iUserBuildingService.getFloorSituation(floorId);
    }

    /**
     * 获取宿舍管理员
     */
    @ApiLog("获取宿舍管理员")
    @GetMapping("/getMyRoomAdmin")
    @ApiOperationSupport(order = 6)
    @ApiOperation(value = "获取宿舍管理员", notes = "")
    public R<List<UserVO>> getMyRoomAdmin() {
        // The lookup is keyed to the logged-in user's id, so no client input chooses whose
        // administrators are returned.
        return R.data(iUserBuildingService.getMyRoomAdmin(SecureUtil.getUserId()));
    }
}
