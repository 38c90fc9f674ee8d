/*
 * REST endpoints for anomaly records. Plain CRUD calls go to IUnusualRecordService, with filters
 * built by Condition from the request's bound fields. The collection endpoints first read the
 * "dorm_inout_enable" setting through IConfigService and do nothing unless its code value is "1".
 * autoRecord collects today's data, and only if that succeeds does it send messages and apply
 * discipline, each behind its own setting. Both services are set once in the constructor and
 * shared by every endpoint.
 */
package com.drarara.dormInOut.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormInOut.entity.UnusualRecord;
import com.drarara.dormInOut.service.IConfigService;
import com.drarara.dormInOut.service.IUnusualRecordService;
import com.drarara.dormInOut.vo.ConfigVO;
import com.drarara.dormInOut.vo.SignTypeVO;
import com.drarara.dormInOut.vo.UnusualRecordVO;
import com.drarara.dormInOut.wrapper.UnusualRecordWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import javax.validation.Valid;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.utils.SecureUtil;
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
@RequestMapping("/unusualrecord")
@Api(value = "异常数据", tags = "异常数据接口")
public class UnusualRecordController extends BladeController {

	/**
	 * Set only by the constructor; every endpoint reads and writes records through it.
	 */
	private IUnusualRecordService unusualRecordService;

	/**
	 * Used only to read on/off settings by key; a setting counts as on only when its code value is
	 * "1".
	 */
	private IConfigService configService;

	/**
	 * 详情
	 */
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入unusualRecord")
	public R<UnusualRecordVO> detail(UnusualRecord unusualRecord) {
		// getOne uses a wrapper built from the bound fields of unusualRecord, so the filter should
		// match at most one row.
		UnusualRecord detail = unusualRecordService.getOne(Condition.getQueryWrapper(unusualRecord));
		return R.data(UnusualRecordWrapper.build().entityVO(detail));
	}

	/**
	 * 分页 
	 */
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入unusualRecord")
	public R<IPage<UnusualRecordVO>> list(UnusualRecord unusualRecord, Query query) {
		// Condition.getPage turns the query's paging parameters into a page, and the wrapper adds
		// filters on the entity's bound fields.
		IPage<UnusualRecord> pages = unusualRecordService.page(Condition.getPage(query), Condition.getQueryWrapper(unusualRecord));
		return R.data(UnusualRecordWrapper.build().pageVO(pages));
	}

	/**
	 * 分页 
	 */
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入unusualRecord")
	public R<IPage<UnusualRecordVO>> page(UnusualRecordVO unusualRecord, Query query) {
		// Here the VO is passed to a service query as the filter, instead of a generic wrapper.
		IPage<UnusualRecordVO> pages = unusualRecordService.selectUnusualRecordPage(Condition.getPage(query), unusualRecord);
		return R.data(pages);
	}

	/**
	 * 新增 
	 */
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增", notes = "传入unusualRecord")
	public R save(@Valid @RequestBody UnusualRecord unusualRecord) {
		return R.status(unusualRecordService.save(unusualRecord));
	}

	/**
	 * 修改 
	 */
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改", notes = "传入unusualRecord")
	public R update(@Valid @RequestBody UnusualRecord unusualRecord) {
		return R.status(unusualRecordService.updateById(unusualRecord));
	}

	/**
	 * 新增或修改 
	 */
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入unusualRecord")
	public R submit(@Valid @RequestBody UnusualRecord unusualRecord) {
		// MyBatis-Plus saveOrUpdate inserts when the entity has no id and otherwise updates the
		// row with that id.
		return R.status(unusualRecordService.saveOrUpdate(unusualRecord));
	}

	
	/**
	 * 删除 
	 */
	@PostMapping("/remove")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "逻辑删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// ids is a comma-separated string, so "3,5" becomes the list [3, 5] before removal.
		return R.status(unusualRecordService.removeByIds(Func.toLongList(ids)));
	}

	/**
	 * 异常数据汇总
	 */
	@ApiLog("异常数据汇总")
	@PostMapping("/collect")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "异常数据汇总", notes = "异常数据汇总")
	public R collect(@RequestParam("times") String times) {
		// times must hold two values separated by a comma: "x,y" gives startTime x and endTime y,
		// and a value without a comma makes index 1 throw.
		String startTime = times.split(",")[0];
		String endTime = times.split(",")[1];
		ConfigVO enable = this.configService.getParamByKey("dorm_inout_enable");
		// A missing setting or any code value other than "1" returns the failure message without
		// collecting; the boolean that collectRecord returns is not checked here.
		if (enable != null && "1".equals(enable.getCodeValue())) {
			this.unusualRecordService.collectRecord(startTime,endTime);
			return R.status(true);
		} else {
			return R.fail("未开启门禁同步！");
		}
	}

	/**
	 * 异常标记保存
	 * @param ids
	 * @param signType
	 * @return
	 */
	@PostMapping("/signSave")
	@ApiOperationSupport(order = 9)
	@ApiOperation(value = "异常确认标记", notes = "")
	public R signSave(@RequestParam("ids") String ids, @RequestParam("signType") Long signType, @RequestParam("signRemark") String signRemark) {
		// A null or empty ids string updates nothing but still returns success.
		if (ids != null && !"".equals(ids)){
			SecureUtil.getUser();
			List<Long> list = Func.toLongList(ids);
			// Each id is loaded and then saved by its own call, so the same signType and
			// signRemark are written to every listed record.
			list.stream().forEach(id->{
				UnusualRecord unusualRecord = this.unusualRecordService.getById(id);
				unusualRecord.setSignType(signType);
				unusualRecord.setSignRemark(signRemark);
				this.unusualRecordService.updateById(unusualRecord);
			});
		}
		return R.status(true);
	}

	/**
	 * 变更启用状态
	 */
	@ApiLog("变更状态")
	@PostMapping("/changeType")
	@ApiOperationSupport(order = 10)
	@ApiOperation(value = "变更人员启用状态", notes = "传入inspector")
	public R changeType(@RequestParam("id") String id,@RequestParam("signType") Long signType) {
		// The record is loaded first so that updateById writes the full entity with only signType
		// changed.
		UnusualRecord entity = unusualRecordService.getById(id);
		entity.setSignType(signType);
		return R.status(unusualRecordService.updateById(entity));
	}

	/**
	 * 外宿异常 
	 */
	@GetMapping("/getNotInSchoolList")
	@ApiOperationSupport(order = 11)
	@ApiOperation(value = "分页", notes = "传入unusualRecord")
	public R<IPage<UnusualRecordVO>> getNotInSchoolList(UnusualRecordVO unusualRecord, Query query) {
		IPage<UnusualRecordVO> pages = unusualRecordService.getNotInSchoolList(Condition.getPage(query), unusualRecord);
		return R.data(pages);
	}

	/**
	 * 刷卡数据汇总
	 */
	@PostMapping("/autoRecord")
	@ApiOperationSupport(order = 12)
	@ApiOperation(value = "刷卡数据汇总", notes = "刷卡数据汇总")
	public R autoRecord() {
		ConfigVO enable = this.configService.getParamByKey("dorm_inout_enable");
		// Same gate as collect, with the test inverted: it returns early when sync is off.
		if (enable == null || !"1".equals(enable.getCodeValue())) {
			return R.fail("未开启门禁同步！");
		} else {
			// Start and end are both today's date in yyyy-MM-dd form, so exactly one day is
			// collected.
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			Calendar cal = Calendar.getInstance();
			boolean success = this.unusualRecordService.collectRecord(df.format(cal.getTime()), df.format(cal.getTime()));

			// Messaging and discipline run only after a successful collection, and each checks its
			// own setting separately; the endpoint returns true even when collection fails.
			if (success) {
				ConfigVO messageEnable = this.configService.getParamByKey("message_enable");
				if (messageEnable != null && "1".equals(messageEnable.getCodeValue())) {
					this.unusualRecordService.sendMessage(df.format(cal.getTime()));
				}
				ConfigVO disciplineEnable = this.configService.getParamByKey("auto_discipline");
				if (disciplineEnable != null && "1".equals(disciplineEnable.getCodeValue())) {
					this.unusualRecordService.discipline();
				}
			}
		}
		return R.status(true);
	}

	/**
	 * 刷卡数据汇总
	 */
	@PostMapping("/autoRecordTest")
	@ApiOperationSupport(order = 12)
	@ApiOperation(value = "刷卡数据汇总", notes = "刷卡数据汇总")
	public R autoRecordTest() {
		 // Calls discipline directly, skipping the sync, message and auto_discipline settings that
		 // autoRecord checks.
		 this.unusualRecordService.discipline();
		 return R.status(true);
	}


	/**
	 * 刷卡数据汇总
	 */
	@PostMapping("/stuExist")
	@ApiOperationSupport(order = 13)
	@ApiOperation(value = "刷卡数据汇总", notes = "刷卡数据汇总")
	public R stuExist() {
		System.out.println("1======归寝定时器开始");
		// No setting is checked before stuExist runs.
		this.unusualRecordService.stuExist();
		return R.status(true);
	}

	/**
	 * 异常类别
	 *
	 */
	@GetMapping("/getSignList")
	@ApiOperationSupport(order = 14)
	@ApiOperation(value = "异常标记类别", notes = "异常标记类别")
	public R<List<SignTypeVO>> getSignList() {
		// Returns the sign categories that signSave and changeType store as signType.
		List<SignTypeVO> list = this.unusualRecordService.getSignList();
		return R.data(list);
	}

	/**
	 * The only constructor, so Spring injects both services through it.
	 */
	public UnusualRecordController(final IUnusualRecordService unusualRecordService, final IConfigService configService) {
		this.unusualRecordService = unusualRecordService;
		this.configService = configService;
	}
	
}
