/*
 * Exposes GET /yjrecord/page, which pages warning records through the same selectYjRecordPage call
 * used by /unrecorddetail/yjrecordpage. Unlike that route, this one has no @PreAuth check.
 */
package com.drarara.dormInOut.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormInOut.service.IUnRecordDetailService;
import com.drarara.dormStay.vo.YjRecordVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import lombok.AllArgsConstructor;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 预警等级数据 控制器
 */
@RestController
@AllArgsConstructor
@RequestMapping("/yjrecord")
@Api(value = "预警等级数据", tags = "预警等级数据接口")
public class YjRecordController extends BladeController {


	/**
	 * Injected through the Lombok-generated constructor.
	 */
	private final IUnRecordDetailService unRecordDetailService;


	/**
	 * 分页 预警等级数据
	 */
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入yjrecord")
	public R<IPage<YjRecordVO>> page(YjRecordVO yjRecordVO, Query query) {
		// The page size and number come from query, and yjRecordVO's bound fields filter the rows.
		IPage<YjRecordVO> pages = unRecordDetailService.selectYjRecordPage(Condition.getPage(query), yjRecordVO);
		return R.data(pages);
	}


}
