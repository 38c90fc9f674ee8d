/*
 * Provides HTTP endpoints under /persontag to read, list, page, create, update and delete person
 * tag records through the injected IPersonTagService, returning each result inside an R envelope.
 * Detail converts one entity with PersonTagWrapper, list returns raw entities, and the custom
 * page, the only endpoint guarded by PreAuth, returns view objects from the service. Deletion
 * handles one id at a time so the reply can report how many succeeded and how many failed.
 */
package com.drarara.dormStay.controller;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormStay.entity.PersonTag;
import com.drarara.dormStay.service.IPersonTagService;
import com.drarara.dormStay.vo.PersonTagVO;
import com.drarara.dormStay.wrapper.PersonTagWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.validation.Valid;

import lombok.AllArgsConstructor;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.annotation.PreAuth;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 *  控制器
 *
 */
@RestController
@RequestMapping("/persontag")
@AllArgsConstructor
@Api(value = "人员标签表", tags = "人员标签表接口")
public class PersonTagController extends BladeController {

    /**
     * Set once by the Lombok-generated constructor; no other state is held between requests.
     */
    private final IPersonTagService personTagService;

	/**
	 * 详情
	 */
    @ApiLog("详情 人员标签表")
    @GetMapping("/detail")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "详情", notes = "传入personTag")
    public R<PersonTagVO> detail(PersonTag personTag) {
        // Matches on the non-null fields bound from the request; getOne expects at most one row to
        // match.
        PersonTag detail = personTagService.getOne(Condition.getQueryWrapper(personTag));
        return R.data(PersonTagWrapper.build().entityVO(detail));
    }

	/**
	 * 列表
	 */
    @ApiLog("列表 人员标签表")
    @GetMapping("/list")
    @ApiOperationSupport(order = 2)
    @ApiOperation(value = "分页", notes = "传入personTag")
    public R<List<PersonTag>> list(PersonTag personTag) {
        // Loads the entire table in one call without paging and returns entities with no wrapper
        // conversion.
        List<PersonTag> list = personTagService.list();
        return R.data(list);
    }

	/**
	 * 自定义分页
	 */
    @ApiLog("自定义分页 人员标签表")
    @GetMapping("/page")
    @ApiOperationSupport(order = 3)
    @ApiOperation(value = "分页", notes = "传入personTag")
    @PreAuth("permissionAll()")
    public R<IPage<PersonTagVO>> page(PersonTagVO personTag, Query query) {
        // SpringBlade's PreAuth check with permissionAll() runs before this line is reached; the
        // page number and size come from Query.
        IPage<PersonTagVO> pages = personTagService.selectPersonTagPage(Condition.getPage(query), personTag);
        return R.data(pages);
    }

	/**
	 * 新增
	 */
    @ApiLog("新增 人员标签表")
    @PostMapping("/save")
    @ApiOperationSupport(order = 4)
    @ApiOperation(value = "新增", notes = "传入personTag")
    public R save(@Valid @RequestBody PersonTag personTag) {
        // save always inserts, while update below relies on the id to find the row.
        return R.status(personTagService.save(personTag));
    }

	/**
	 * 修改
	 */
    @ApiLog("修改 人员标签表")
    @PostMapping("/update")
    @ApiOperationSupport(order = 5)
    @ApiOperation(value = "修改", notes = "传入personTag")
    public R update(@Valid @RequestBody PersonTag personTag) {
        return R.status(personTagService.updateById(personTag));
    }

	/**
	 * 新增或修改
	 */
    @ApiLog("新增或修改 人员标签表")
    @PostMapping("/submit")
    @ApiOperationSupport(order = 6)
    @ApiOperation(value = "新增或修改", notes = "传入personTag")
    public R submit(@Valid @RequestBody PersonTag personTag) {
        // saveOrUpdate inserts when the body has no id; otherwise it updates the row with that id,
        // inserting if none exists.
        return R.status(personTagService.saveOrUpdate(personTag));
    }

	/**
	 * 删除
	 */
    @ApiLog("删除 人员标签表")
    @PostMapping("/remove")
    @ApiOperationSupport(order = 7)
    @ApiOperation(value = "删除", notes = "传入ids")
    public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
        int cntSuccess = 0, cntFail = 0;
        // Splits the comma-separated ids into Longs; "2,8" gives two passes through the loop.
        List<Long> idList = Func.toLongList(ids);

        for (Long id : idList) {
            // A false result from deleteById counts as a failure, and the loop moves on to the
            // next id instead of stopping.
            boolean res = personTagService.deleteById(id);
            if (res) cntSuccess++;
            else cntFail++;
        }

        // Reports success even if every delete failed; for "2,8" with 8 refused the text shows
        // 删除1条，失败1条 plus the in-use note.
        return R.success(StrUtil.format("操作成功，删除{}条，失败{}条 ({})", cntSuccess, cntFail,"标签数据已被使用，不可删除"));
    }
}
