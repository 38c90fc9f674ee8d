/*
 * Exposes HTTP endpoints for attendance check positions. Each request is handed to
 * ICheckPositionService and the result is wrapped in R. For detail and list, CheckPositionWrapper
 * turns entities into CheckPositionVO. The save, update and remove endpoints clear the
 * "basedata:position" cache before writing, so cached position data is dropped even when the write
 * then fails. The submit endpoint does not clear it here.
 */
package com.drarara.dormItory.baseInOut.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormItory.baseInOut.entity.CheckPosition;
import com.drarara.dormItory.baseInOut.service.ICheckPositionService;
import com.drarara.dormItory.baseInOut.vo.CheckPositionVO;
import com.drarara.dormItory.baseInOut.wrapper.CheckPositionWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import javax.validation.Valid;

import lombok.AllArgsConstructor;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.tool.utils.CacheUtil;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 宿管考勤位置区域表控制器
 */
@RestController
@RequestMapping("/checkPosition")
@AllArgsConstructor
@Api(value = "宿管考勤位置区域表", tags = "宿管考勤位置区域表")
public class CheckPositionController extends BladeController {

    private ICheckPositionService checkPositionService;


    @ApiLog("详情")
    @GetMapping("/detail")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "详情", notes = "传入checkPosition")
    public R<CheckPositionVO> detail(CheckPosition checkPosition) {
    // Condition.getQueryWrapper turns the non-null fields of the bound request parameters into
    // equality conditions. MyBatis-Plus getOne then fails if more than one row matches, so callers
    // must pass fields that pick out a single position.
    CheckPosition detail = checkPositionService.getOne(Condition.getQueryWrapper(checkPosition));
    return R.data(CheckPositionWrapper.build().entityVO(detail));
    }
    /**
     * 分页 宿管考勤位置区域表
     */
    @ApiLog("分页")
    @GetMapping("/list")
    @ApiOperationSupport(order = 2)
    @ApiOperation(value = "分页", notes = "传入checkPosition")
    public R<IPage<CheckPositionVO>> list(CheckPosition checkPosition, Query query) {
        // Uses the same equality filtering as detail, but paged by the Query's current page and
        // size. The wrapper then maps each row on the page to a CheckPositionVO.
        IPage<CheckPosition> pages = checkPositionService.page(Condition.getPage(query), Condition.getQueryWrapper(checkPosition));
        return R.data(CheckPositionWrapper.build().pageVO(pages));
    }


    @ApiLog("自定义分页")
    @GetMapping("/page")
    @ApiOperationSupport(order = 3)
    @ApiOperation(value = "分页", notes = "传入checkPosition")
    public R<IPage<CheckPositionVO>> page(CheckPositionVO position, Query query) {
        // The service already returns VOs, so unlike list there is no wrapper step and the page
        // goes back exactly as the service built it.
        IPage<CheckPositionVO> pages = checkPositionService.selectPositionPage(Condition.getPage(query), position);
        return R.data(pages);
    }

    @ApiLog("新增")
    @PostMapping("/save")
    @ApiOperationSupport(order = 4)
    @ApiOperation(value = "新增", notes = "传入checkPosition")
    public R save(@Valid @RequestBody CheckPosition checkPosition) {

        // Clearing happens before the insert, so a failed insert still empties the cache.
        CacheUtil.clear("basedata:position");
        boolean res = checkPositionService.save(checkPosition);
        // On success the saved entity is returned, including the id MyBatis-Plus fills in on
        // insert. On failure only a false status goes back.
        if(res){
            return R.data(checkPosition);
        }else{
            return R.status(false);
        }

    }

    /**
     * 修改 宿管考勤位置区域表
     */
    @ApiLog("修改")
    @PostMapping("/update")
    @ApiOperationSupport(order = 5)
    @ApiOperation(value = "修改", notes = "传入checkPosition")
    public R update(@Valid @RequestBody CheckPosition checkPosition) {

        CacheUtil.clear("basedata:position");
        // updateById matches on the entity's id. When no row is updated it returns false, and the
        // client gets a false status instead of the entity.
        boolean res = checkPositionService.updateById(checkPosition);
        if(res){
            return R.data(checkPosition);
        }else{
            return R.status(false);
        }
    }

    /**
     * 新增或修改 宿管考勤位置区域表
     */
    @ApiLog("新增或修改")
    @PostMapping("/submit")
    @ApiOperationSupport(order = 6)
    @ApiOperation(value = "新增或修改", notes = "传入checkPosition")
    public R submit(@Valid @RequestBody CheckPosition checkPosition) {
        // Returns whatever R the service builds, and unlike save, update and remove, this endpoint
        // does not clear the position cache itself.
        return checkPositionService.submit(checkPosition);
    }

    /**
     * 删除 宿管考勤位置区域表
     */
    @ApiLog("删除")
    @PostMapping("/remove")
    @ApiOperationSupport(order = 7)

    @ApiOperation(value = "逻辑删除", notes = "传入ids")
    public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {

        CacheUtil.clear("basedata:position");
        // ids is a comma-separated string, for example "3,7" becomes [3, 7]. The rows are removed
        // logically, as the operation name states, rather than physically deleted.
        return R.status(checkPositionService.deleteLogic(Func.toLongList(ids)));
    }


}
