/*
 * Manages attendance-time settings under /itoryconfig, covering single lookup, paged listing,
 * saving and deletion. Each request goes to the injected config service. On save, a duplicate
 * check through checkConfig runs first, and saveOrUpdate is reached only when that check reports
 * no conflicting rows. Results are wrapped in R: lookups use R.data, while writes use R.status,
 * which maps the service's boolean to success or failure.
 */
package com.drarara.dormItory.baseInOut.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormItory.baseInOut.entity.ItoryConfig;
import com.drarara.dormItory.baseInOut.service.IItoryConfigService;
import com.drarara.dormItory.baseInOut.vo.ItoryConfigVO;
import com.drarara.dormItory.baseInOut.wrapper.ItoryConfigWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import javax.validation.Valid;

import org.springblade.core.boot.ctrl.BladeController;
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
 * <p>
 * 描述 ：考勤时间设置表
 * </p>
 *
 */

@RestController
@RequestMapping("/itoryconfig")
@Api(value = "考勤时间设置表", tags = "考勤时间设置表接口")
public class ItoryConfigController extends BladeController {
    private final IItoryConfigService itoryConfigService;

    /**
     * 考勤时间设置 详情
     */
    @ApiLog("详情")
    @GetMapping("/detail")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "详情", notes = "传入itoryUnusualRecord")
    public R<ItoryConfigVO> detail(ItoryConfig itoryConfig) {
        // Non-null fields of the bound entity become equality conditions, so the query string
        // picks the row.
        ItoryConfig detail = itoryConfigService.getOne(Condition.getQueryWrapper(itoryConfig));
        // The wrapper converts the entity into the view object the client receives.
        return R.data(ItoryConfigWrapper.build().entityVO(detail));
    }

    /**
     * 考勤时间设置 自定义分页
     *
     */
    @ApiLog("自定义分页 考勤时间设置表")
    @GetMapping("/page")
    @ApiOperationSupport(order = 3)
    @ApiOperation(value = "分页", notes = "")
    public R<IPage<ItoryConfigVO>> page(ItoryConfigVO itoryConfig, Query query) {
        // Condition.getPage turns the paging parameters in query into a page object. The view
        // object carries the filter values that queryList applies.
        IPage<ItoryConfigVO> pages = itoryConfigService.queryList(Condition.getPage(query), itoryConfig);
        return R.data(pages);
    }

    /**
     * 考勤时间设置 新增或修改，同一考勤日期下培养层次不可重复
     */
    @ApiLog("新增或修改")
    @PostMapping("/submit")
    @ApiOperationSupport(order = 2)
    @ApiOperation(value = "新增或修改", notes = "")
    public R submit(@Valid @RequestBody ItoryConfigVO config) {
        // checkConfig returns how many stored settings clash with the submitted one. Any positive
        // count stops the request before anything is written.
        Integer count=itoryConfigService.checkConfig(config);
        if (count > 0){
            // The returned failure carries this message, and nothing is saved.
            return R.fail("考勤日期下培养层次重复！");
        }
        // Reached only when the count is zero. It then inserts a new setting or updates the one
        // with the given id.
        return R.status(itoryConfigService.saveOrUpdate(config));
    }

    /**
     * 考勤时间设置 删除
     */
    @ApiLog("删除")
    @PostMapping("/remove")
    @ApiOperationSupport(order = 3)
    @ApiOperation(value = "删除", notes = "传入ids")
    public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
        // ids is a comma-separated string such as "4,9", which is parsed into longs before this
        // physical removal by id.
        return R.status(itoryConfigService.removeByIds(Func.toLongList(ids)));
    }

    /**
     * The service is injected here and kept final for the controller's lifetime.
     */
    public ItoryConfigController(IItoryConfigService itoryConfigService) {
        this.itoryConfigService = itoryConfigService;
    }
}
