/*
 * A REST controller under /unusualrecord that serves create, read, update, delete and paging for
 * unusual records, and triggers batch jobs in the record service: collecting swipe data,
 * predicting, pushing messages, discipline, and refreshing in-room and not-in-room status. Most
 * jobs are switched on by config entries read through configService, where a code value of "1"
 * means enabled. Several trigger endpoints carry a RedisLock, so a second call with the same lock
 * key cannot run alongside the first. The editing endpoints load each record by id, overwrite its
 * type, and write an UnusualRecordLog holding the old and new type, but only after the record
 * update succeeds. The not-in-room endpoints store the last day they ran in config keys, so
 * collection and sending happen at most once a day and only after a configured time of day.
 */
package com.drarara.dormInOut.controller;

import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormDaily.service.IUserBuildingService;
import com.drarara.dormInOut.entity.UnusualRecord;
import com.drarara.dormInOut.service.IConfigService;
import com.drarara.dormInOut.service.IUnusualRecordService;
import com.drarara.dormInOut.vo.ConfigVO;
import com.drarara.dormInOut.vo.RecordPredictVO;
import com.drarara.dormInOut.vo.SignTypeVO;
import com.drarara.dormInOut.vo.UnusualRecordVO;
import com.drarara.dormInOut.wrapper.UnusualRecordWrapper;
import com.drarara.dormItory.student.entity.ItoryUnusualRecord;
import com.drarara.dormItory.student.entity.UnusualRecordLog;
import com.drarara.dormItory.student.service.IItoryUnusualRecordService;
import com.drarara.dormItory.student.service.IUnusualRecordLogService;
import com.drarara.dormItory.student.vo.ItoryUnusualRecordVO;
import com.drarara.dormStay.service.MStuLeaveInfoService;
import com.drarara.dormStay.vo.MStuLeaveInfoVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.redis.lock.RedisLock;
import org.springblade.core.secure.annotation.PreAuth;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.DictBizCache;
import org.springblade.system.cache.SysCache;
import org.springblade.system.entity.DictBiz;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 异常数据 控制器
 */
@AllArgsConstructor
@RestController
@RequestMapping("/unusualrecord")
@Api(value = "异常数据", tags = "异常数据接口")
public class UnusualRecordController extends BladeController {
	/**
	 * Used by collect, stuExist and notInRoom; inside the lambdas of signSave and batchEdit, a
	 * local variable named log hides this field.
	 */
	private static final Logger log = LoggerFactory.getLogger(UnusualRecordController.class);
	/**
	 * 异常数据 服务类
	 */
	private IUnusualRecordService unusualRecordService;
	/**
	 * All services are set through the Lombok-generated all-args constructor, which Spring uses
	 * for injection.
	 */
	private IConfigService configService;
	private IUserBuildingService userBuildingService;
	private IUnusualRecordLogService unusualRecordLogService;
	private IItoryUnusualRecordService itoryUnusualRecordService;
	private MStuLeaveInfoService leaveInfoService;

	/**
	 * 详情
	 */
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入unusualRecord")
	@PreAuth("permissionAll()")
	public  R<UnusualRecordVO> detail(UnusualRecord unusualRecord) {
		// The query wrapper is built from the fields set on the passed entity; MyBatis-Plus getOne
		// with a wrapper throws by default if more than one row matches.
		UnusualRecord detail = unusualRecordService.getOne(Condition.getQueryWrapper(unusualRecord));
		return R.data(UnusualRecordWrapper.build().entityVO(detail));
	}

	/**
	 * 分页 异常数据
	 */
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入unusualRecord")
	@PreAuth("permissionAll()")
	public R<IPage<UnusualRecordVO>> list(UnusualRecord unusualRecord, Query query) {
		// Generic paging on the entity table, converted to VOs by the wrapper; the /page endpoint
		// instead uses the service's own query, which returns VOs directly.
		IPage<UnusualRecord> pages = unusualRecordService.page(Condition.getPage(query), Condition.getQueryWrapper(unusualRecord));
		return R.data(UnusualRecordWrapper.build().pageVO(pages));
	}

	/**
	 * 自定义分页 异常数据
	 */
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入unusualRecord")
	@PreAuth("permissionAll()")
	public R<IPage<UnusualRecordVO>> page(UnusualRecordVO unusualRecord, Query query) {
		IPage<UnusualRecordVO> pages = unusualRecordService.selectUnusualRecordPage(Condition.getPage(query), unusualRecord);
		return R.data(pages);
	}

	/**
	 * 新增 异常数据
	 */
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增", notes = "传入unusualRecord")
	public R save(@Valid @RequestBody UnusualRecord unusualRecord) {
		// R.status turns the service's boolean into a success or failure response.
		return R.status(unusualRecordService.save(unusualRecord));
	}

	/**
	 * 修改 异常数据
	 */
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改", notes = "传入unusualRecord")
	public R update(@Valid @RequestBody UnusualRecord unusualRecord) {
		return R.status(unusualRecordService.updateById(unusualRecord));
	}

	/**
	 * 新增或修改 异常数据
	 */
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入unusualRecord")
	public R submit(@Valid @RequestBody UnusualRecord unusualRecord) {
		// saveOrUpdate inserts when the entity has no id and updates otherwise.
		return R.status(unusualRecordService.saveOrUpdate(unusualRecord));
	}


	/**
	 * 删除 异常数据
	 */
	@PostMapping("/remove")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "逻辑删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// ids is comma-separated, so "3,7" becomes [3, 7].
		return R.status(unusualRecordService.removeByIds(Func.toLongList(ids)));
	}

	/**
	 * 异常数据定时任务汇总
	 *
	 */
	@ApiLog("异常数据汇总")
	@PostMapping("/collect")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "异常数据汇总", notes = "异常数据汇总")
	public R collect(@RequestParam("times") String times) {
		// times must hold a start and an end joined by a comma; a value with no comma makes the
		// index-1 split on the next line throw ArrayIndexOutOfBoundsException.
		String startTime = times.split(",")[0];
		String endTime = times.split(",")[1];
		ConfigVO enable = configService.getParamByKey("dorm_inout_enable");
		// Only the code value "1" for dorm_inout_enable starts a collection; any other value
		// returns the failure message.
		if ("1".equals(enable.getCodeValue())) {
			// The collection runs on the common async pool, so the response reports success before
			// it finishes, and errors thrown inside are never returned to the caller.
			CompletableFuture.runAsync(() -> {
				log.info("异步执行");
				ConfigVO version = configService.getParamByKey("dorm_inout_versions");
				// A version value of "2" selects collectRecordNew; a missing version entry or any
				// other value falls back to collectRecord.
				if (version != null && "2".equals(version.getCodeValue())){
					unusualRecordService.collectRecordNew(startTime, endTime);
				} else {
					unusualRecordService.collectRecord(startTime, endTime);
				}
			});
			return R.status(true);
		} else {
			return R.fail("未开启门禁同步！");
		}
	}

	/**
	 * 记录确认标记
	 *
	 */
	@PostMapping("/signSave")
	@ApiOperationSupport(order = 9)
	@ApiOperation(value = "异常确认标记", notes = "")
	public R signSave(@RequestParam("ids") String ids,
					  @RequestParam("unType") String unType,
					  @RequestParam("signType") Long signType,
					  @RequestParam("signRemark") String signRemark) {
		// A null or empty ids updates nothing, yet the method still returns success.
		if (ids != null && !"".equals(ids)) {
			List<Long> list = Func.toLongList(ids);
			list.stream().forEach(id->{
				UnusualRecord unusualRecord = unusualRecordService.getById(id);
				// The log captures the old type before the record is overwritten below, so this
				// order must stay.
				UnusualRecordLog log = new UnusualRecordLog();
				log.setUnusualRecordId(unusualRecord.getId());
				log.setOldUnusualType(unusualRecord.getUnusualType());
				log.setNewUnusualType(unType);
				log.setRemark(signRemark);
				unusualRecord.setSignType(signType);
				unusualRecord.setSignRemark(signRemark);
				unusualRecord.setUnusualType(unType);
				// The log row is written only when the record update returns true.
				if (unusualRecordService.updateById(unusualRecord)){
					unusualRecordLogService.saveOrUpdate(log);
				}
			});
		}

		// Success is returned whatever the result of each update.
		return R.status(true);
	}

	/**
	 * 修改考勤状态
	 *
	 */
	@ApiLog("修改考勤状态")
	@PostMapping("/batchEdit")
	@ApiOperationSupport(order = 10)
	@ApiOperation(value = "修改考勤状态", notes = "")
	public R batchEdit(ItoryUnusualRecordVO itoryUnusualRecord) {
		// getIds is a comma-separated id string, parsed as in remove.
		List<Long> list = Func.toLongList(itoryUnusualRecord.getIds());
		// Evaluated once before the loop; it serves as the building-manager fallback below and is
		// also passed to the leave service.
		Integer resRoleCount = userBuildingService.checkResourcesRole();
		list.stream().forEach(id->{
			ItoryUnusualRecord record = itoryUnusualRecordService.getById(id);
			UnusualRecordLog log = new UnusualRecordLog();
			log.setUnusualRecordId(record.getId());
			log.setOldUnusualType(record.getUnusualType());
			log.setNewUnusualType(itoryUnusualRecord.getUnusualType());
			log.setRemark(itoryUnusualRecord.getRemark());
			String leaveDataSourcesType  = SysCache.getParamByKey("leaveDataSourcesType");
			// The type code goes into the log only when leaveDataSourcesType is "1" and a type
			// code was given.
			if (leaveDataSourcesType != null && "1".equals(leaveDataSourcesType) && StringUtil.isNotBlank(itoryUnusualRecord.getTypeCode())){
				log.setUnkqcode(itoryUnusualRecord.getTypeCode());
			}
			record.setUnusualType(itoryUnusualRecord.getUnusualType());
			record.setRemark(itoryUnusualRecord.getRemark());
			// Roles are matched by substring, in order: dept_manager first, then headmaster or
			// tutor, then the building-role count. Only the first match sets its edit flag and
			// editRola; if nothing matches, neither is set.
			if(SecureUtil.getUser().getRoleName().contains("dept_manager")){//二级学院管理员
				record.setDeptEdit("1");
				log.setEditRola("dept_manager");
			}else if(SecureUtil.getUser().getRoleName().contains("headmaster") || SecureUtil.getUser().getRoleName().contains("tutor")){//辅导员
				record.setTutorEdit("1");
				log.setEditRola("tutor");
			}else if(resRoleCount > 0){//楼栋管理员
				log.setEditRola("buliding_manager");
				record.setResEdit("1");
			}
			// As in signSave, the log is saved only when the record update succeeds.
			if (itoryUnusualRecordService.updateById(record)) {
				unusualRecordLogService.saveOrUpdate(log);
			}
			// With the same conditions as above plus a non-blank start time, a leave record is
			// also created for the student.
			if (leaveDataSourcesType != null && "1".equals(leaveDataSourcesType) && StringUtil.isNotBlank(itoryUnusualRecord.getTypeCode())
				&& StringUtil.isNotBlank(itoryUnusualRecord.getStartTime())){
				MStuLeaveInfoVO mStuLeaveInfoVO = new MStuLeaveInfoVO();
				mStuLeaveInfoVO.setStudentId(record.getStudentId());
				mStuLeaveInfoVO.setRemark(itoryUnusualRecord.getRemark());
				List<DictBiz> unkqDictBizs = DictBizCache.getList("unkq_leave_type");
				// Maps dictionary keys to display values to resolve the type name; duplicate keys
				// in unkq_leave_type would make Collectors.toMap throw IllegalStateException.
				Map<String, String> map = unkqDictBizs.stream().collect(Collectors.toMap(DictBiz::getDictKey, DictBiz::getDictValue));
				mStuLeaveInfoVO.setTypeName(map.get(itoryUnusualRecord.getTypeCode()));
				// These fixed values are written on every leave created here, and the maintenance
				// time is set to now.
				mStuLeaveInfoVO.setDataSources(3);
				mStuLeaveInfoVO.setWhsj(new Date());
				mStuLeaveInfoVO.setCheckStatus("1");
				mStuLeaveInfoVO.setEndStatus("0");
				mStuLeaveInfoVO.setStartTime(DateUtil.parse(itoryUnusualRecord.getStartTime(), "yyyy-MM-dd HH:mm:ss"));
				// The end time is parsed with the same pattern as the start time, but unlike the
				// start time it is not checked for blank first.
				mStuLeaveInfoVO.setEndTime(DateUtil.parse(itoryUnusualRecord.getEndTime(), "yyyy-MM-dd HH:mm:ss"));
				leaveInfoService.submit(mStuLeaveInfoVO);
				leaveInfoService.updateUnusualTypeForLeaveInfo(mStuLeaveInfoVO, record.getId(), resRoleCount);
				// The id is read after submit, so this relies on submit filling the id on the VO.
				log.setMleaveId(mStuLeaveInfoVO.getId());
				// A second saveOrUpdate on the same log object updates its row if the first save
				// gave it an id, and inserts otherwise, for example when the record update failed.
				unusualRecordLogService.saveOrUpdate(log);
			}
		});
		return R.status(true);
	}

	/**
	 * 变更标记类别
	 *
	 */
	@ApiLog("变更状态")
	@PostMapping("/changeType")
	@ApiOperationSupport(order = 10)
	@ApiOperation(value = "变更人员启用状态", notes = "传入inspector")
	public R changeType(@RequestParam("id") String id,
					 @RequestParam("signType") Long signType) {
		// Only signType is changed; the other fields are written back as loaded.
		UnusualRecord entity = unusualRecordService.getById(id);
		entity.setSignType(signType);
		return R.status(unusualRecordService.updateById(entity));
	}


	/**
	 * 自定义分页 异常数据
	 */
	@GetMapping("/getNotInSchoolList")
	@ApiOperationSupport(order = 11)
	@ApiOperation(value = "分页", notes = "传入unusualRecord")
	public R<IPage<UnusualRecordVO>> getNotInSchoolList(UnusualRecordVO unusualRecord, Query query) {
		// The filtering is done by the service's custom query; this method only passes the page
		// and criteria along.
		IPage<UnusualRecordVO> pages = unusualRecordService.getNotInSchoolList(Condition.getPage(query), unusualRecord);
		return R.data(pages);
	}

	/**
	 * 刷卡数据定时任务汇总
	 *
	 */
	@RedisLock(value = "lock:dorm:autoRecord")
	@PostMapping("/autoRecord")
	@ApiOperationSupport(order = 12)
	@ApiOperation(value = "刷卡数据汇总", notes = "刷卡数据汇总")
	public R autoRecord() {
		System.out.println("刷卡数据汇总---------开始");
		// The service's return value is sent back as the response data.
		return R.data(unusualRecordService.autoRecord());
	}

	/**
	 * 刷卡数据预测
	 *
	 */
	@PostMapping("/recordPredict")
	@ApiOperationSupport(order = 12)
	@ApiOperation(value = "刷卡数据预测", notes = "刷卡数据预测")
	public R recordPredict(RecordPredictVO recordPredictVO) {
		// The predict VO is bound from request parameters, not from a JSON body.
		return R.data(unusualRecordService.recordPredict(recordPredictVO));
	}


	/**
	 * 刷卡数据汇总消息推送
	 *
	 */
	@RedisLock(value = "lock:dorm:autoSendMsg")
	@PostMapping("/autoSendMsg")
	@ApiOperationSupport(order = 12)
	@ApiOperation(value = "刷卡数据汇总消息推送", notes = "刷卡数据汇总消息推送")
	public R autoSendMsg() {
		System.out.println("刷卡数据汇总消息推送---------");
		return R.data(unusualRecordService.autoSendMsg());
	}


	/**
	 * 刷卡数据未处理消息推送
	 *
	 */
	@RedisLock(value = "lock:dorm:autoSendNoHandleMsg")
	@PostMapping("/autoSendNoHandleMsg")
	@ApiOperationSupport(order = 12)
	@ApiOperation(value = "刷卡数据未处理消息推送", notes = "刷卡数据未处理消息推送")
	public R autoSendNoHandleMsg() {
		System.out.println("---------刷卡数据未处理消息推送---------");
		return R.data(unusualRecordService.autoSendNoHandleMsg());
	}

	/**
	 * 异常照片消息推送
	 *
	 */
	@RedisLock(value = "lock:dorm:autoSendUnusualPhoto")
	@PostMapping("/autoSendUnusualPhoto")
	@ApiOperationSupport(order = 12)
	@ApiOperation(value = "异常照片消息推送", notes = "异常照片消息推送")
	public R autoSendUnusualPhoto() {
		System.out.println("---------异常照片消息推送---------");
		return R.data(unusualRecordService.autoSendUnusualPhoto());
	}


	/**
	 * 异常消息推送及自动处分
	 *
	 */
	@PostMapping("/sendMessage")
	@RedisLock(value = "lock:dorm:sendUnMessage")
	@ApiOperationSupport(order = 12)
	@ApiOperation(value = "刷卡数据汇总", notes = "刷卡数据汇总")
	public R sendMessage() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		// Example: if dorm_inout_time is "06:00:00" and the call comes at 05:30, countTime is
		// later than now, compare returns 1, and the day moves back one; at 07:00 compare returns
		// -1 and today is kept.
		String today = df.format(cal.getTime());
		ConfigVO unTimeConfig = configService.getParamByKey("dorm_inout_time");
		String unTime = today + " " + unTimeConfig.getCodeValue();
		Date countTime = DateUtil.parse(unTime, "yyyy-MM-dd HH:mm:ss");
		int isEnable = DateUtil.compare(countTime, new DateTime());
		if (isEnable == 1){//未到执行时间则推送前一天的
			cal.add(Calendar.DATE,-1);
			today = df.format(cal.getTime());
		}

		// Message sending and automatic discipline have separate switches, so either one, both or
		// neither can run.
		ConfigVO messageEnable = configService.getParamByKey("message_enable");
		if (messageEnable != null && "1".equals(messageEnable.getCodeValue())) {
			unusualRecordService.sendMessage(today);
		}
		ConfigVO disciplineEnable = configService.getParamByKey("auto_discipline");
		if (disciplineEnable != null && "1".equals(disciplineEnable.getCodeValue())) {
			unusualRecordService.discipline();
		}
		// Returns success even when both switches are off.
		return R.success("发送成功");
	}



	/**
	 * 消息推送测试
	 *
	 */
	@PostMapping("/mesTest")
	@ApiOperationSupport(order = 12)
	@ApiOperation(value = "刷卡数据汇总", notes = "刷卡数据汇总")
	public R mesTest() {
		ConfigVO messageEnable = configService.getParamByKey("message_enable");
		if (messageEnable != null && "1".equals(messageEnable.getCodeValue())) {
			// Uses the same gating as sendMessage, but with a fixed day instead of one derived
			// from dorm_inout_time.
			unusualRecordService.sendMessage("2024-02-02");
		}
		ConfigVO disciplineEnable = configService.getParamByKey("auto_discipline");
		if (disciplineEnable != null && "1".equals(disciplineEnable.getCodeValue())) {
			unusualRecordService.discipline();
		}
		return R.status(true);
	}



	/**
	 * 自动处分测试
	 *
	 */
	@PostMapping("/autoRecordTest")
	@ApiOperationSupport(order = 12)
	@ApiOperation(value = "刷卡数据汇总", notes = "刷卡数据汇总")
	public R autoRecordTest() {
		// Runs discipline with no auto_discipline check.
		unusualRecordService.discipline();
		return R.status(true);
	}


	/**
	 * 学生在寝状态刷新
	 *
	 */
	@PostMapping("/stuExist")
	@ApiOperationSupport(order = 13)
	@ApiOperation(value = "在寝状态", notes = "在寝状态")
	public R stuExist() {
		// The in-room refresh runs on every call, before and apart from the not_in_room_open
		// switch.
		unusualRecordService.stuExist();
		
		String notOpne = SysCache.getParamByKey("not_in_room_open");
		if ("1".equals(notOpne)){
			String today = DateUtil.today();
			ConfigVO collect = configService.getParamByKey("not_in_room_time");
			ConfigVO collectDay = configService.getParamByKey("not_in_room_day");
			// not_in_room_day holds the last day collected, so once it equals today, later calls
			// only log that collection is done.
			if (collect != null && collectDay != null && !collectDay.getCodeValue().equals(today)) {
				log.info("2--------------汇总日期--->" + today);
				String collectTime = today + " " + collect.getCodeValue();
				Date countTime = DateUtil.parse(collectTime, "yyyy-MM-dd HH:mm:ss");
				// compare(now, countTime) is 1 only when now is later. Example: with
				// not_in_room_time "22:30:00", a call at 23:00 collects and one at 22:00 waits.
				int isEnable = DateUtil.compare(new DateTime(), countTime);
				if (isEnable == 1){//当前时间大于汇总时间执行
					log.info("3--------------汇总时间--->" + today);
					unusualRecordService.saveALlNotInRoom(countTime);
					// The day is recorded only after saveALlNotInRoom returns, so if it throws,
					// the next call tries again.
					configService.setParamByKey("not_in_room_day", today);
				}else {
					log.info("3--------------未到汇总时间--->" + countTime);
				}
			}else {
				log.info("2--------------已汇总--->" + today);
			}

		}

		return R.success("汇总成功");
	}

	/**
	 * 不在寝消息提醒
	 *
	 */
	@PostMapping("/autoSendStudentMsg")
	@ApiOperationSupport(order = 13)
	@ApiOperation(value = "", notes = "")
	public R autoSendStudentMsg() {
		// The service's response object is returned as it is.
		return unusualRecordService.autoSendNotExistMsg();
	}

	/**
	 * 提醒消息
	 *
	 */
	@PostMapping("/bedCheckSend")
	@ApiOperationSupport(order = 13)
	@ApiOperation(value = "发送提醒消息", notes = "发送提醒消息")
	public R bedCheckSend() {
		unusualRecordService.bedCheckSend();
		return R.success("汇总成功");
	}

	/**
	 * 统计不在寝人员并推送消息
	 *
	 */
	@PostMapping("/notInRoom")
	@ApiOperationSupport(order = 13)
	@ApiOperation(value = "统计不在寝人员", notes = "统计不在寝人员")
	public R notInRoom() {
		log.info("1--------------开始汇总--->");
		// The in-room status is refreshed before the not-in-room count so the count sees current
		// data.
		unusualRecordService.stuExist();
		String today = DateUtil.today();
		ConfigVO collect = configService.getParamByKey("not_in_room_time");
		ConfigVO send = configService.getParamByKey("not_in_room_send");
		ConfigVO collectDay = configService.getParamByKey("not_in_room_day");
		ConfigVO sendDay = configService.getParamByKey("not_in_room_send_day");
		// Uses the same not_in_room_day key as stuExist, so whichever endpoint collects first on a
		// day stops the other's collection that day.
		if (collect != null && collectDay != null && !collectDay.getCodeValue().equals(today)) {
			log.info("2--------------汇总日期--->" + today);
			String collectTime = today + " " + collect.getCodeValue();
			Date countTime = DateUtil.parse(collectTime, "yyyy-MM-dd HH:mm:ss");
			int isEnable = DateUtil.compare(new DateTime(), countTime);
			if (isEnable == 1){//当前时间大于汇总时间执行
				log.info("3--------------汇总时间--->" + today);
				unusualRecordService.notInRoom();
				configService.setParamByKey("not_in_room_day", today);
			}else {
				log.info("3--------------未到汇总时间--->" + countTime);
			}
		}else {
			log.info("2--------------已汇总--->" + today);
		}
		// not_in_room_send_day plays the same once-a-day role for sending that not_in_room_day
		// plays for collection.
		if (send != null && !send.getCodeValue().equals(today) && sendDay != null && !sendDay.getCodeValue().equals(today)) {
			String sendTime = today + " " + send.getCodeValue();
			Date countMsgTime = DateUtil.parse(sendTime, "yyyy-MM-dd HH:mm:ss");
			int isEnable = DateUtil.compare(new DateTime(), countMsgTime);
			if (isEnable == 1){//当前时间大于发送时间执行
				log.info("4--------------发送消息时间--->" + sendTime);
				// Both message kinds go out, in this order, before the send day is recorded; if
				// either throws, the day stays unrecorded and a later call sends again.
				unusualRecordService.sendNotInRoomMsg();
				log.info("5--------------发送超过3天不在寝消息时间--->" + sendTime);
				unusualRecordService.sendNotInRoomThreeDayMsg();
				configService.setParamByKey("not_in_room_send_day", today);
			}else {
				log.info("4--------------未到发送消息时间--->" + sendTime);
			}
		}else {
			log.info("4--------------已发送--->" + today);
		}
		return R.success("汇总成功");
	}

	/**
	 * 异常标记类别
	 *
	 */
	@GetMapping("/getSignList")
	@ApiOperationSupport(order = 14)
	@ApiOperation(value = "异常标记类别", notes = "异常标记类别")
	public R<List<SignTypeVO>> getSignList() {
		// The sign categories come straight from the service with no paging.
		List<SignTypeVO> list = unusualRecordService.getSignList();
		return R.data(list);
	}

}
