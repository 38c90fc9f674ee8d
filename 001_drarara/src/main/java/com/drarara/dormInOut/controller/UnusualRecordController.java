/*
 * REST endpoints over abnormal dormitory in/out records: plain CRUD and paging, marking records,
 * and jobs that gather swipe data, push messages, apply discipline and tally students not in their
 * rooms, with all real work done by IUnusualRecordService. Feature switches are read from
 * IConfigService and SysCache before a job runs, and the value "2" under dorm_inout_versions picks
 * collectRecordNew over collectRecord. The not-in-room steps write today's date back under
 * not_in_room_day or not_in_room_send_day once they have run, so a later call on the same day
 * skips that step.
 */
package com.drarara.dormInOut.controller;

import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;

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
import java.util.Date;
import java.util.List;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.annotation.PreAuth;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springblade.system.cache.SysCache;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 异常数据表 控制器
 *
 */
@RestController
@AllArgsConstructor
@RequestMapping("/unusualrecord")
@Api(value = "异常数据", tags = "异常数据接口")
@Slf4j
public class UnusualRecordController extends BladeController {

	private IUnusualRecordService unusualRecordService;
	private IConfigService configService;

	/**
	 * 详情
	 */
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入unusualRecord")
	@PreAuth("permissionAll()")
	public R<UnusualRecordVO> detail(UnusualRecord unusualRecord) {
		// The query wrapper is built from the UnusualRecord fields bound from the request
		// parameters, and getOne expects those fields to match a single row.
		UnusualRecord detail = unusualRecordService.getOne(Condition.getQueryWrapper(unusualRecord));
		return R.data(UnusualRecordWrapper.build().entityVO(detail));
	}

	/**
	 * 分页
	 */
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入unusualRecord")
	@PreAuth("permissionAll()")
	public R<IPage<UnusualRecordVO>> list(UnusualRecord unusualRecord, Query query) {
		// Condition.getPage turns the paging values in Query into a MyBatis-Plus page, and the
		// wrapper converts each entity on it into a VO.
		IPage<UnusualRecord> pages = unusualRecordService.page(Condition.getPage(query), Condition.getQueryWrapper(unusualRecord));
		return R.data(UnusualRecordWrapper.build().pageVO(pages));
	}


    /**
     * 自定义分页
     */
    @GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入unusualRecord")
	@PreAuth("permissionAll()")
    public R<IPage<UnusualRecordVO>> page(UnusualRecordVO unusualRecord, Query query) {
        // The service's own query returns VOs directly, so unlike list no wrapper conversion is
        // applied here.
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
		return R.status(unusualRecordService.saveOrUpdate(unusualRecord));
	}

	
	/**
	 * 删除
	 */
	@PostMapping("/remove")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "逻辑删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// ids is a comma-separated string that Func.toLongList parses, so "3,7" becomes [3, 7]
		// before removeByIds.
		return R.status(unusualRecordService.removeByIds(Func.toLongList(ids)));
	}

	/**
	 * times must hold a start and an end joined by a comma, for example "2024-01-01,2024-01-07"
	 * splits into start "2024-01-01" and end "2024-01-07"; a value without a comma fails on the
	 * second index.
	 */
	@ApiLog("异常数据汇总")
	@PostMapping("/collect")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "异常数据汇总", notes = "异常数据汇总")
	public R collect(@RequestParam("times") String times) {
		String startTime = times.split(",")[0];
		String endTime = times.split(",")[1];
		// Collection runs only when dorm_inout_enable is "1"; any other value returns the failure
		// message without touching records.
		ConfigVO enable = configService.getParamByKey("dorm_inout_enable");
		if("1".equals(enable.getCodeValue())){
			// A missing version entry or any value other than "2" falls back to collectRecord.
			ConfigVO version = configService.getParamByKey("dorm_inout_versions");
			if(version != null && "2".equals(version.getCodeValue())){
				unusualRecordService.collectRecordNew(startTime,endTime);
			}else{
				unusualRecordService.collectRecord(startTime,endTime);
			}
			return R.status(true);
		}
		return R.fail("未开启门禁同步！");
	}

	/**
	 * Each id is loaded, given the same signType and signRemark, and updated one at a time; a null
	 * or empty ids string skips the loop but still reports success.
	 */
	@PostMapping("/signSave")
	@ApiOperationSupport(order = 9)
	@ApiOperation(value = "异常确认标记", notes = "")
	public R signSave(@RequestParam("ids") String ids,@RequestParam("signType") Long signType,
					  @RequestParam("signRemark") String signRemark) {
		if(ids != null && !"".equals(ids)){
			SecureUtil.getUser();
			List<Long> list = Func.toLongList(ids);
			list.stream().forEach(id -> {
				UnusualRecord unusualRecord = unusualRecordService.getById(id);
				unusualRecord.setSignType(signType);
				unusualRecord.setSignRemark(signRemark);
				unusualRecordService.updateById(unusualRecord);
			});
		}
		return R.status(true);
	}

	/**
	 * Changes only the signType of the single record found by id, leaving the remark untouched.
	 */
	@ApiLog("变更状态")
	@PostMapping("/changeType")
	@ApiOperationSupport(order = 10)
	@ApiOperation(value = "变更人员启用状态",notes = "传入inspector")
	public R changeType(@RequestParam("id")String id ,@RequestParam("signType") Long signType){
		UnusualRecord entity = unusualRecordService.getById(id);
		entity.setSignType(signType);
		return R.status(unusualRecordService.updateById(entity));
	}

	/**
	 * Paging is delegated straight to the service, which returns VOs that are passed back
	 * unchanged.
	 */
	@GetMapping("/getNotInSchoolList")
	@ApiOperationSupport(order = 11)
	@ApiOperation(value = "分页", notes = "传入unusualRecord")
	public R<IPage<UnusualRecordVO>> getNotInSchoolList(UnusualRecordVO unusualRecord, Query query) {
		IPage<UnusualRecordVO> pages = unusualRecordService.getNotInSchoolList(Condition.getPage(query), unusualRecord);
		return R.data(pages);
	}

	/**
	 * Start and end are both today's date formatted as yyyy-MM-dd, so a call on 2024-05-03
	 * collects just that day.
	 */
	@PostMapping("/autoRecord")
	@ApiOperationSupport(order = 12)
	@ApiOperation(value = "刷卡数据汇总", notes = "刷卡数据汇总")
	public R autoRecord() {
		//今日时间
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
		Calendar cal = Calendar.getInstance();

		//获取进出扫码记录
		boolean collectRecord = false;
		// Same version switch as collect, but here the boolean result is kept because the
		// follow-up steps depend on it.
		ConfigVO version = configService.getParamByKey("dorm_inout_versions");
		if(version != null && "2".equals(version.getCodeValue())){
			 collectRecord = unusualRecordService.collectRecordNew(df.format(cal.getTime()), df.format(cal.getTime()));
		}else{
			 collectRecord = unusualRecordService.collectRecord(df.format(cal.getTime()), df.format(cal.getTime()));
		}

		//保存成功后
		if (collectRecord) {
			//消息推送
			ConfigVO messageEnable = configService.getParamByKey("message_enable");
			if (messageEnable != null && "1".equals(messageEnable.getCodeValue())) {
				unusualRecordService.sendMessage(df.format(cal.getTime()));
			}

			//自动违纪处理
			ConfigVO disciplineEnable = configService.getParamByKey("auto_discipline");
			if (disciplineEnable != null && "1".equals(disciplineEnable.getCodeValue())) {
				unusualRecordService.discipline();
			}
		}

		return R.success("汇总成功");
	}

	/**
	 * Runs collectRecordNew for one fixed day, with no config checks.
	 */
	@PostMapping("/mesTest")
	@ApiOperationSupport(order = 12)
	@ApiOperation(value = "刷卡数据汇总", notes = "刷卡数据汇总")
	public R mesTest() {
		unusualRecordService.collectRecordNew("2024-01-18","2024-01-18");
		return R.status(true);
	}

	/**
	 * Calls discipline on its own, without collecting first and without checking auto_discipline.
	 */
	@PostMapping("/autoRecordTest")
	@ApiOperationSupport(order = 12)
	@ApiOperation(value = "刷卡数据汇总", notes = "刷卡数据汇总")
	public R autoRecordTest() {
		unusualRecordService.discipline();
		return R.status(true);
	}

	/**
	 * When the system parameter DORM_UN_NO_RECORD_OPEN is "0" only stuDetained runs; otherwise
	 * stuExist runs, and then the daily not-in-room save if not_in_room_open is "1".
	 */
	@PostMapping("/stuExist")
	@ApiOperationSupport(order = 13)
	@ApiOperation(value = "刷卡数据汇总", notes = "刷卡数据汇总")
	public R stuExist() {
		String noRecord = SysCache.getParamByKey("DORM_UN_NO_RECORD_OPEN");
		if("0".equals(noRecord)){
			unusualRecordService.stuDetained();
		}else{
			unusualRecordService.stuExist();
			String notOpne = SysCache.getParamByKey("not_in_room_open");
			if("1".equals(notOpne)){
				String today = DateUtil.today();
				ConfigVO collect = configService.getParamByKey("not_in_room_time");
				ConfigVO collectDay = configService.getParamByKey("not_in_room_day");
				// Proceeds only when both config entries exist and the stored not_in_room_day
				// differs from today's yyyy-MM-dd string, so once today has been recorded the save
				// is skipped.
				if(collect != null && collectDay  != null && !collectDay.getCodeValue().equals(today )){
					log.info("2--------------"+"汇总日期--->" + today);
					// The configured time is appended to today's date, for example "2024-05-03"
					// plus "22:30:00" gives "2024-05-03 22:30:00", so the stored value must fit
					// HH:mm:ss for the parse to succeed.
					String collectTime = today + " " + collect.getCodeValue();
					Date countTime = DateUtil.parse(collectTime, "yyyy-MM-dd HH:mm:ss");
					// DateUtil.compare yields 1 only when the current moment is strictly later
					// than countTime; an earlier or equal time logs and waits for a later call.
					int isEnable = DateUtil.compare(new DateTime(), countTime);
					if (isEnable == 1) {
						log.info("3--------------"+"汇总时间--->" + today);
						unusualRecordService.saveALlNotInRoom(countTime);
						// Storing today's date after the save is what prevents a second save on
						// the same day.
						configService.setParamByKey("not_in_room_day", today);
					}else {
						log.info("3--------------"+"未到汇总时间--->" + countTime);
					}
				}else{
					log.info("2--------------"+"已汇总--->" + today );
				}
			}
		}
		return R.success("汇总成功");
	}

	@PostMapping("/bedCheckSend")
	@ApiOperationSupport(order = 13)
	@ApiOperation(value = "发送提醒消息", notes = "发送提醒消息")
	public R bedCheckSend() {
		unusualRecordService.bedCheckSend();
		return R.success("汇总成功");
	}


	@PostMapping("/notInRoom")
	@ApiOperationSupport(order = 13)
	@ApiOperation(value = "统计不在寝人员", notes = "统计不在寝人员")
	public R notInRoom() {
		log.info("1--------------"+"开始汇总--->" );
		// stuExist runs on every call before any of the date gates below are checked.
		unusualRecordService.stuExist();
		String today = DateUtil.today();
		ConfigVO collect = configService.getParamByKey("not_in_room_time");
		ConfigVO send = configService.getParamByKey("not_in_room_send");
		ConfigVO collectDay = configService.getParamByKey("not_in_room_day");
		ConfigVO sendDay = configService.getParamByKey("not_in_room_send_day");
		// Same once-per-day gate as in stuExist, but it calls notInRoom instead of
		// saveALlNotInRoom.
		if(collect != null && collectDay != null && !collectDay.getCodeValue().equals(today)){
			log.info("2--------------"+"汇总日期--->" + today);
			String collectTime = today + " " + collect.getCodeValue();
			Date countTime = DateUtil.parse(collectTime, "yyyy-MM-dd HH:mm:ss");
			int isEnable = DateUtil.compare(new DateTime(), countTime);
			if (isEnable == 1) {
				log.info("3--------------"+"汇总时间--->" + today);
				unusualRecordService.notInRoom();
				configService.setParamByKey("not_in_room_day", today);
			}else {
				log.info("3--------------"+"未到汇总时间--->" + countTime);
			}
		}else{
			log.info("2--------------"+"已汇总--->" + today);
		}

		// Sending needs the not_in_room_send time entry and a not_in_room_send_day that is not
		// today; the send time is built like the collect time, for example "2024-05-03 21:00:00".
		if(send != null && !send.getCodeValue().equals(today) && sendDay != null && !sendDay.getCodeValue().equals(today)) {
			String sendTime = today +" "+send.getCodeValue();
			Date countMsgTime = DateUtil.parse(sendTime, "yyyy-MM-dd HH:mm:ss");
			int isEnable = DateUtil.compare(new DateTime(), countMsgTime);
			if (isEnable == 1) {
				log.info("4--------------"+"发送消息时间--->" + sendTime);
				// The regular not-in-room message goes first, then the message for students absent
				// more than three days, and only after both is today stored as the send day.
				unusualRecordService.sendNotInRoomMsg();
				log.info("5--------------"+"发送超过3天不在寝消息时间--->" + sendTime);
				unusualRecordService.sendNotInRoomThreeDayMsg();
				configService.setParamByKey("not_in_room_send_day", today);
			}else {
				log.info("4--------------"+"未到发送消息时间--->" + sendTime);
			}
		}else{
			log.info("4--------------"+"已发送--->" + today);
		}
		return R.success("汇总成功");
	}
	@GetMapping("/getSignList")
	@ApiOperationSupport(order = 14)
	@ApiOperation(value = "异常标记类别", notes = "异常标记类别")
	public R<List<SignTypeVO>> getSignList() {
		// Returns the list of sign categories from the service unchanged.
		List<SignTypeVO> list = unusualRecordService.getSignList();
		return R.data(list);
	}

}
