/*
 * Manages which buildings a notice is assigned to, under /noticebuilding. One endpoint reads the
 * building assignment for a notice id. The other replaces it: it first clears every existing link
 * for the notice, then inserts one NoticeBuilding row for each id in the comma-separated
 * buildingIds string.
 */
package com.drarara.dormDaily.controller;

import com.drarara.dormDaily.entity.NoticeBuilding;
import com.drarara.dormDaily.service.INoticeBuildingService;
import com.drarara.dormDaily.vo.NoticeBuildingVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.validation.Valid;

import jodd.util.StringUtil;

import lombok.AllArgsConstructor;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 通知-楼宇表 控制器
 */
@RestController
@AllArgsConstructor
@RequestMapping("/noticebuilding")
@Api(value = "", tags = "接口")
public class NoticeBuildingController extends BladeController {

	/**
	 * Final and constructor-injected; both endpoints use it.
	 */
	private final INoticeBuildingService noticeBuildingService;

	/**
	 * 详情
	 */

	@GetMapping("/getBuildingDetail")
	@ApiOperation(value = "详情", notes = "传入noticeBuilding")
	public R<NoticeBuildingVO> getBuildingDetail( Long noticeId){
		// noticeId is bound from the query string and handed to the service as received.
		return R.data(noticeBuildingService.getBuildingDetail(noticeId));
	}

	/**
	 * 修改 楼宇分配
	 */
	@PostMapping("/saveNoticBuild")
	@ApiOperation(value = "修改", notes = "传入noticeBuilding")
	public R saveNoticBuild(@Valid @RequestBody NoticeBuildingVO vo) {
		// Because the delete runs first, a blank buildingIds leaves the notice with no buildings.
		// A value of "5,9" replaces any earlier set with exactly two rows, one for building 5 and
		// one for building 9.
		noticeBuildingService.deleteAll(vo.getNoticeId());
		if(StringUtil.isNotBlank(vo.getBuildingIds())){
			List<String> list = Func.toStrList(vo.getBuildingIds());
			for (String buildingId : list) {
				NoticeBuilding bu = new NoticeBuilding();
				// Each id string is parsed with Long.valueOf, so entries must be plain numbers.
				bu.setBuildingId(Long.valueOf(buildingId));
				bu.setNoticeId(vo.getNoticeId());
				noticeBuildingService.save(bu);
			}
		}
		// 用先删除 后增加的办法完成这个需求
		return R.status(true);
	}




}
