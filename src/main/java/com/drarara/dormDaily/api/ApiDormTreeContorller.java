/*
 * Serves the app's dormitory resource trees, department tree and grade list for the current user.
 * Each endpoint first asks the dorm role service for a string that limits results to the rooms the
 * caller's role may see. It then passes that string unchanged to the matching tree-service method
 * and wraps the result in R.data. No endpoint takes request parameters, so each result depends
 * only on the caller's role scope.
 */
package com.drarara.dormDaily.api;

import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.vo.ResourceTreeVO;
import com.drarara.dormDaily.service.IDormTreeService;
import com.drarara.dormStay.service.IDormRoleService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.tool.api.R;
import org.springblade.system.vo.DeptTreeVO;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Lombok's all-args constructor injects the two service fields.
 */
@RestController
@RequestMapping("/v1/api/dorm/tree")
@AllArgsConstructor
@Api("APP住宿资源树")
public class ApiDormTreeContorller extends BladeController {
    private static final Logger log = LoggerFactory.getLogger(ApiDormTreeContorller.class);

    private IDormTreeService dormTreeService;

    private IDormRoleService dormRoleService;


    @GetMapping("getDeptTreeByRes")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "院系树", notes = "院系树")
    public R<List<DeptTreeVO>> getDeptTreeByRes() {
        // The room-scope string is fetched again on every request rather than cached, so a change
        // to the caller's role applies to the next call.
        String sql = dormRoleService.getRoleRooms();
        return R.data(dormTreeService.getDeptTreeByRes(sql));
    }

    @GetMapping("getGradeListByRes")
    @ApiOperationSupport(order = 2)
    @ApiOperation(value = "年级", notes = "年级")
    public R<List<String>> getGradeListByRes() {
        // Same role-scoped pattern as above, returning a list of grade strings instead of a tree.
        String sql = dormRoleService.getRoleRooms();
        return R.data(dormTreeService.getGradeListByRes(sql));
    }

    /**
     * getDormTree, getDormFloorTree and getDormRoomTree share Swagger order 1 and one title, so
     * only the path tells them apart in the generated docs.
     */
    @GetMapping("getDormTree")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "宿管区域树", notes = "宿管区域树")
    public R<List<ResourceTreeVO>> getDormTree() {
        String sql = dormRoleService.getRoleRooms();
        return R.data(dormTreeService.getDormTree(sql));
    }

    @GetMapping("getDormFloorTree")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "宿管区域树", notes = "宿管区域树")
    public R<List<ResourceTreeVO>> getDormFloorTree() {
        String sql = dormRoleService.getRoleRooms();
        // Uses the same role-scope string as the other trees; only the tree-service method
        // differs.
        return R.data(dormTreeService.getDormFloorTree(sql));
    }

    @GetMapping("getDormRoomTree")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "宿管区域树", notes = "宿管区域树")
    public R<List<ResourceTreeVO>> getDormRoomTree() {
        String sql = dormRoleService.getRoleRooms();
        return R.data(dormTreeService.getDormRoomTree(sql));
    }


}
