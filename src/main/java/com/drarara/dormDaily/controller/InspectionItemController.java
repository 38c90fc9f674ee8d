/*
 * Serves REST endpoints for inspection items: lookup, paging, create and update, deletion, flag
 * toggles, item lists read from the item service, and parameter updates passed on to a system
 * client. Before an edit through submit or a deletion through remove, the code counts
 * room-inspection, student-inspection and discipline-room rows that reference the item id. Submit
 * rejects an edit of a referenced item, and remove skips a referenced item. The services are
 * injected through the generated all-args constructor and hold no per-request state, so each
 * endpoint stands alone.
 */
package com.drarara.dormDaily.controller;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormDaily.entity.DisciplineRoom;
import com.drarara.dormDaily.entity.InspectionItem;
import com.drarara.dormDaily.entity.InspectionRoom;
import com.drarara.dormDaily.entity.InspectionStudent;
import com.drarara.dormDaily.service.IDisciplineRoomService;
import com.drarara.dormDaily.service.IInspectionItemService;
import com.drarara.dormDaily.service.IInspectionRoomService;
import com.drarara.dormDaily.service.IInspectionService;
import com.drarara.dormDaily.service.IInspectionStudentService;
import com.drarara.dormDaily.vo.InspectionItemVO;
import com.drarara.dormDaily.wrapper.InspectionItemWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.Serializable;
import java.util.List;

import javax.validation.Valid;

import lombok.AllArgsConstructor;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.entity.Param;
import org.springblade.system.feign.ISysClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/inspectionitem")
@Api(value = "卫生检查项", tags = "卫生检查项接口")
@AllArgsConstructor
public class InspectionItemController extends BladeController {

    private IInspectionItemService inspectionItemService;

    private IInspectionService inspectionService;

    private IDisciplineRoomService disciplineRoomService;

    private IInspectionRoomService inspectionRoomService;

    private IInspectionStudentService inspectionStudentService;

    /**
     * Used only by updateRate, which writes system parameters rather than inspection items.
     */
    private ISysClient sysClient;


	/**
	 * 详情
	 */
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入inspectionItem")
	public R<InspectionItemVO> detail(InspectionItem inspectionItem) {
		// The filter is built from the bound request fields, and getOne expects at most one
		// matching row.
		InspectionItem detail = inspectionItemService.getOne(Condition.getQueryWrapper(inspectionItem));
		return R.data(InspectionItemWrapper.build().entityVO(detail));
	}

	/**
	 * 分页
	 */
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入inspectionItem")
	public R<IPage<InspectionItemVO>> list(InspectionItem inspectionItem, Query query) {
		// Plain entity paging; the wrapper then turns each entity into a view object, unlike
		// /page, whose service query already returns view objects.
		IPage<InspectionItem> pages = inspectionItemService.page(Condition.getPage(query), Condition.getQueryWrapper(inspectionItem));
		return R.data(InspectionItemWrapper.build().pageVO(pages));
	}

    /**
     * 自定义分页
     */
    @GetMapping("/page")
    @ApiOperationSupport(order = 3)
    @ApiOperation(value = "分页", notes = "传入inspectionItem")
    public R<IPage<InspectionItemVO>> page(InspectionItemVO inspectionItem, Query query) {
        IPage<InspectionItemVO> pages = inspectionItemService.selectInspectionItemPage(Condition.getPage(query), inspectionItem);
        return R.data(pages);
    }

	/**
	 * 新增
	 */
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增", notes = "传入inspectionItem")
	public R save(@Valid @RequestBody InspectionItem inspectionItem) {
		// Inserts without the reference checks that submit applies to existing ids.
		return R.status(inspectionItemService.save(inspectionItem));
	}

	/**
	 * 修改
	 */
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改", notes = "传入inspectionItem")
	public R update(@Valid @RequestBody InspectionItem inspectionItem) {
		// No reference check is made here, unlike submit, so this path edits an item whatever
		// inspection data points at it.
		return R.status(inspectionItemService.updateById(inspectionItem));
	}

    /**
     * 新增或修改
     */
    @PostMapping("/submit")
    @ApiOperationSupport(order = 6)
    @ApiOperation(value = "新增或修改", notes = "传入inspectionItem")
    public R submit(@Valid @RequestBody InspectionItem inspectionItem) {
        // A null id means a new item, which saveOrUpdate inserts with no checks because no
        // inspection row can reference it yet.
        if(inspectionItem.getId() != null){
            String msg = "";
            // Room or student inspection rows block an edit of either kind of item, since the
            // stored item may still be of the other kind; discipline rows are checked for both
            // kinds below.
            if("1".equals(inspectionItem.getIsSecurity())){
                // Example: item 7 flagged "1" with two room rows and one student row gives aqCount
                // 3, so the security message is set.
                long aqCount = inspectionRoomService.count(Wrappers.<InspectionRoom>lambdaQuery().eq(InspectionRoom::getItemId,inspectionItem.getId()));
                aqCount += inspectionStudentService.count(Wrappers.<InspectionStudent>lambdaQuery().eq(InspectionStudent::getItemId,inspectionItem.getId()));
                if(aqCount > 0){
                    msg += "所选项目已有安全检查数据，";
                }
            }else{
                long aqCount = inspectionRoomService.count(Wrappers.<InspectionRoom>lambdaQuery().eq(InspectionRoom::getItemId,inspectionItem.getId()));
                aqCount += inspectionStudentService.count(Wrappers.<InspectionStudent>lambdaQuery().eq(InspectionStudent::getItemId,inspectionItem.getId()));
                if(aqCount > 0){
                    // msg is still empty at this point, so plain assignment gives the same result
                    // as appending.
                    msg = "所选项目已有卫生检查数据，";
                }
            }
            // Discipline rows append their own message to whatever was built above; if item 7 also
            // has one discipline row, both texts are joined before the common suffix.
            long aqCount = disciplineRoomService.count(Wrappers.<DisciplineRoom>lambdaQuery().eq(DisciplineRoom::getItemId,inspectionItem.getId()));
            if(aqCount > 0){
                msg += "所选项目已有违纪检查数据，";
            }

            // Any non-empty message rejects the whole edit through R.fail, and nothing is saved.
            if(StringUtil.isNotBlank(msg)){
                return R.fail(msg +"不允许修改！");
            }
        }
        return R.status(inspectionItemService.saveOrUpdate(inspectionItem));
    }

	/**
	 * 逻辑删除
	 */
	@PostMapping("/remove")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "逻辑删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {

	    // Each id is checked and handled on its own, so one request can delete some items and keep
	    // others.
	    List<Long> list = Func.toLongList(ids);
	    String msg = "";
        for(Long id :list){
            long count = inspectionRoomService.count(Wrappers.<InspectionRoom>lambdaQuery().eq(InspectionRoom::getItemId,id));
            count += inspectionStudentService.count(Wrappers.<InspectionStudent>lambdaQuery().eq(InspectionStudent::getItemId,id));
            // The three counts are summed, so a single reference in any one of the tables keeps
            // the item.
            count += disciplineRoomService.count(Wrappers.<DisciplineRoom>lambdaQuery().eq(DisciplineRoom::getItemId,id));
            if(count > 0){
                InspectionItem item = inspectionItemService.getById(id);
                // Kept items are reported by name, each followed by a comma, e.g. "A,B," when two
                // items are in use.
                msg += item.getItemName() + ",";
            }else{
                inspectionItemService.removeById(id);
            }
        }
		// The call reports success even when items were kept; the caller must read the returned
		// names to learn which ones remain.
		return R.success(msg);
	}

    /**
     * 变更是否卫生检查项
     */
    @ApiLog("变更是否卫生检查项")
    @PostMapping("/changeEnable")
    @ApiOperationSupport(order = 8)
    @ApiOperation(value = "变更是否卫生检查项", notes = "传入inspector")
    public R changeEnable(@Valid @RequestBody InspectionItemVO inspectionItem) {
        // Reads the stored row and changes only itemEnabled, so other fields in the request body
        // are ignored and the row keeps its stored values.
        InspectionItem entity = inspectionItemService.getById(inspectionItem.getId());
        entity.setItemEnabled(inspectionItem.getItemEnabled());
        return R.status(inspectionItemService.updateById(entity));
    }

    /**
     * 是否记录宿舍违纪
     */
    @ApiLog("是否记录宿舍违纪")
    @PostMapping("/changeDiscipline")
    @ApiOperationSupport(order = 9)
    @ApiOperation(value = "是否记录宿舍违纪", notes = "")
    public R changeDiscipline(@Valid @RequestBody InspectionItemVO inspectionItem) {
        InspectionItem entity = inspectionItemService.getById(inspectionItem.getId());
        // Same read-modify-write as changeEnable, touching only isDiscipline.
        entity.setIsDiscipline(inspectionItem.getIsDiscipline());
        return R.status(inspectionItemService.updateById(entity));
    }

    /**
     * 获取房间启用的类型
     */
    @GetMapping("/roomItemList")
    @ApiOperationSupport(order = 10)
    @ApiOperation(value = "获取房间启用的类型", notes = "获取房间启用的类型")
    public R<List<InspectionItem>> roomItemList() {
        List<InspectionItem> tree = inspectionItemService.roomItemList();
        return R.data(tree);
    }

    /**
     * 获取床位启用的类型
     */
    @GetMapping("/bedItemList")
    @ApiOperationSupport(order = 11)
    @ApiOperation(value = "获取床位启用的类型", notes = "获取床位启用的类型")
    public R<List<InspectionItem>> bedItemList() {
        List<InspectionItem> tree = inspectionItemService.bedItemList();
        return R.data(tree);
    }

    @GetMapping("listDisciplineItem")
    @ApiOperationSupport(order = 12)
    @ApiOperation("获取宿舍违纪事项")
    public R<List<InspectionItem>> listDisciplineItem() {
        return R.data(inspectionItemService.listDisciplineItem());
    }

    /**
     * 违纪项
     */
    @GetMapping("/disciplineItemList")
    @ApiOperationSupport(order = 13)
    @ApiOperation(value = "违纪项", notes = "违纪项")
    public R<List<InspectionItem>> disciplineItemList(String disciplineType) {
        // disciplineType is passed on as given, including null when the query parameter is absent.
        List<InspectionItem> list = inspectionItemService.disciplineItemList(disciplineType);
        return R.data(list);
    }

    @ApiLog("修改卫生检查频率")
    @PostMapping("/updateRate")
    @ApiOperationSupport(order = 14)
    @ApiOperation(value = "修改卫生检查频率", notes = "")
    public R updateRate(@RequestBody List<Param> params) {
        // The parameter list is forwarded unchanged and the client's batch result is returned as
        // data; this controller does not check which keys are written.
        return R.data(sysClient.saveOrUpdateParamBatch(params));
    }

}
