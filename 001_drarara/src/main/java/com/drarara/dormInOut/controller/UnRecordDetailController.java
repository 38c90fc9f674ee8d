/*
 * Exposes HTTP endpoints for anomaly detail records and for the detained-time setting. Paging and
 * bulk marking go through the injected service. The detained time is read from the system
 * parameter cache under the key DORM_DETAINED_TIME, and it is written through the service after
 * two cache regions are cleared.
 */
package com.drarara.dormInOut.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormInOut.entity.UnRecordDetail;
import com.drarara.dormInOut.service.IUnRecordDetailService;
import com.drarara.dormInOut.vo.UnRecordDetailVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import lombok.AllArgsConstructor;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.cache.utils.CacheUtil;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.annotation.PreAuth;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springblade.system.cache.SysCache;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 *  控制器
 *
 */
@RestController
@RequestMapping("/unrecorddetail")
@AllArgsConstructor
@Api(value = "异常数据", tags = "异常数据接口")
public class UnRecordDetailController extends BladeController {

	/**
	 * Final field set through the Lombok-generated constructor; every record read or write in this
	 * controller goes through it.
	 */
	private final IUnRecordDetailService unRecordDetailService;




	/**
	* 自定义分页 异常数据
	*/
	@GetMapping("/page")
	@ApiOperation(value = "分页", notes = "传入unRecordDetail")
	@PreAuth("permissionAll()")
	public R<IPage<UnRecordDetailVO>> page(UnRecordDetailVO unRecordDetail, Query query) {
		// Condition.getPage turns the request's paging parameters into the page object, which the
		// custom service query fills with VOs.
		IPage<UnRecordDetailVO> pages = unRecordDetailService.selectUnRecordDetailPage(Condition.getPage(query), unRecordDetail);
		return R.data(pages);
	}

	/**
	 * 异常确认标记
	 */
	@PostMapping("/signSave")
	@ApiOperation(value = "异常确认标记", notes = "")
	public R signSave(@RequestParam("ids") String ids,
					  @RequestParam("signType") String signType,
					  @RequestParam("signRemark") String signRemark) {
		// A null or empty ids string skips all updates, yet the endpoint still answers with
		// success.
		if (ids != null && !"".equals(ids)) {
			SecureUtil.getUser();
			// Each parsed id is handled on its own, with its own load and update, so earlier ids
			// stay updated if a later one is skipped.
			List<Long> list = Func.toLongList(ids);
			list.stream().forEach(id -> {
				UnRecordDetail un = unRecordDetailService.getById(id);
				// An id with no stored record is skipped, and the rest of the batch carries on.
				if (un == null) {
					return;
				}
				// The sign type is written into the leave type field, and the new remark replaces
				// whatever remark the record held before.
				un.setLeaveType(signType);
				un.setRemark(signRemark);
				unRecordDetailService.updateById(un);

			});

		}
		return R.status(true);
	}

	/**
	 * 获取滞留参数
	 */
	@GetMapping("/dormDetainedTime")
	@ApiOperation(value = "获取滞留参数", notes = "")
	public R<String> dormDetainedTime() {
		return R.data(SysCache.getParamByKey("DORM_DETAINED_TIME"));
	}


	/**
	 * 保存滞留参数
	 */
	@PostMapping("/saveDetainedTime")
	@ApiOperation(value = "保存滞留参数", notes = "")
	public R saveDetainedTime(@RequestParam("tarryTime") String tarryTime) {
		// Both cache regions are emptied before anything is saved, even when tarryTime is empty
		// and nothing is saved at all.
		CacheUtil.clear("blade:param");
		CacheUtil.clear("blade:sys");
		if (tarryTime != null && !"".equals(tarryTime)) {
			unRecordDetailService.saveDetainedTime(tarryTime);

		}
		return R.status(true);
	}

}
