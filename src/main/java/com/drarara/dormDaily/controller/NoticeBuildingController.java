/*
 * Serves REST endpoints for links between a notice and buildings: detail, paging, save, counted
 * deletion, approval, and a bulk publish that rebuilds a notice's building set. saveNoticBuild
 * clears the notice's existing links, then inserts one link per listed building. Whether each new
 * link starts checked depends on the DORM_NOTICE_BUILDING_APPLY_IS_OPEN system parameter, and
 * noticeCheck then hands the approval step to the service. Every method delegates to the single
 * injected service.
 */
package com.drarara.dormDaily.controller;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormDaily.entity.NoticeBuilding;
import com.drarara.dormDaily.service.INoticeBuildingService;
import com.drarara.dormDaily.vo.NoticeBuildingVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.validation.Valid;

import jodd.util.StringUtil;

import lombok.AllArgsConstructor;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springblade.system.cache.SysCache;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@AllArgsConstructor
@RequestMapping("/noticebuilding")
@Api(value = "", tags = "接口")
public class NoticeBuildingController extends BladeController {

	private final INoticeBuildingService noticeBuildingService;


    @ApiLog("详情 ")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入noticeBuilding")
	public R<NoticeBuildingVO> detail(NoticeBuilding noticeBuilding) {
		NoticeBuildingVO detail = noticeBuildingService.detail(noticeBuilding);
		return R.data(detail);
	}


    @ApiLog("自定义分页 ")
    @GetMapping("/page")
    @ApiOperationSupport(order = 3)
    @ApiOperation(value = "分页", notes = "传入noticeBuilding")
    public R<IPage<NoticeBuildingVO>> page(NoticeBuildingVO noticeBuilding, Query query) {
        IPage<NoticeBuildingVO> pages = noticeBuildingService.selectNoticeBuildingPage(Condition.getPage(query), noticeBuilding);
        return R.data(pages);
    }


    @ApiLog("新增或修改 ")
    @PostMapping("/submit")
    @ApiOperationSupport(order = 6)
    @ApiOperation(value = "新增或修改", notes = "传入noticeBuilding")
    public R submit(@Valid @RequestBody NoticeBuilding noticeBuilding) {
        return R.status(noticeBuildingService.saveOrUpdate(noticeBuilding));
    }


    @ApiLog("删除 ")
    @PostMapping("/remove")
    @ApiOperationSupport(order = 7)
    @ApiOperation(value = "删除", notes = "传入ids")
    public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
        int cntSuccess = 0;
        int cntFail = 0;
        List<Long> idList = Func.toLongList(ids);
        for(Long id:idList){
           // A false result from deleteById is counted as a failure, and the loop goes on with the
           // next id instead of stopping.
           boolean res =  noticeBuildingService.deleteById(id);
           if(res){
               cntSuccess++;
           }else{
               cntFail++;
           }
        }
        // Example: ids "4,5,6" where only 5 is refused give a success count of 2 and a failure
        // count of 1; the parenthesised explanation is appended whether or not anything failed,
        // and the call is always reported as a success.
        return R.success(StrUtil.format("操作成功，删除{}条，失败{}条 ({})",cntSuccess,cntFail,"数据已被使用，不可删除"));
    }

    /**
     * 审批确认
     */
    @ApiLog("审批确认")
    @PostMapping("/noticeCheck")
    @ApiOperationSupport(order = 8)
    @ApiOperation(value = "审批确认", notes = "传入noticeBuilding")
    public R noticeCheck(@Valid @RequestBody NoticeBuilding noticeBuilding) {
        // The service builds the whole response, so the success or failure text comes from there.
        return noticeBuildingService.noticeCheck(noticeBuilding);
    }

    @GetMapping("/getBuildingDetail")
    @ApiOperation(value = "详情", notes = "传入noticeBuilding")
    public R<NoticeBuildingVO> getBuildingDetail(Long noticeId) {
        // noticeId is bound from the query string and is null when the parameter is absent.
        return R.data(noticeBuildingService.getBuildingDetail(noticeId));
    }

    /**
     * 楼宇大屏公告发布
     */
    @PostMapping("/saveNoticBuild")
    @ApiOperation(value = "楼宇大屏公告发布", notes = "传入noticeBuilding")
    public R saveNoticBuild(@Valid @RequestBody NoticeBuildingVO vo) {
        // Read once before the loop, so every building in this request gets the same initial check
        // state.
        String applyIsOpen = SysCache.getParamByKey("DORM_NOTICE_BUILDING_APPLY_IS_OPEN");
        // Clearing first makes the submitted list replace the notice's buildings; with a blank
        // buildingIds the notice ends up with no buildings at all.
        noticeBuildingService.deleteAll(vo.getNoticeId());
        if(StringUtil.isNotBlank(vo.getBuildingIds())){
            List<String> list = Func.toStrList(vo.getBuildingIds());
            for (String buildingId : list){
                NoticeBuilding bu = new NoticeBuilding();
                // Each entry must be numeric; otherwise Long.valueOf throws NumberFormatException,
                // after the old links have already been cleared.
                bu.setBuildingId(Long.valueOf(buildingId));
                bu.setNoticeId(vo.getNoticeId());
                // when approval is enabled the entry starts unchecked
                if(StrUtil.isNotBlank(applyIsOpen) && "1".equals(applyIsOpen)){
                    bu.setIsCheck(Integer.valueOf("0"));
                }else{
                    bu.setIsCheck(Integer.valueOf("1"));
                }
                noticeBuildingService.save(bu);
            }
        }

        // Returns a true status however many links were saved, because the individual save results
        // are not checked.
        return R.status(true);
    }

}
