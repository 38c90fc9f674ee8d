/*
 * Serves device data for dorm check-in: paged device queries, an Excel import template and import,
 * and the mobile Bluetooth check-in flow. For a logged-in student it first resolves the bed
 * record, then finds the devices for that bed or the attendance rules for the student's training
 * level. getItoryConfiRule combines the first rule with today's pass or unusual records and caches
 * the result in Redis. uploadBluetoothsRecord saves a pass record and hands its id to the
 * unusual-record service for counting. Four Cacheable methods wrap raw mapper lookups, but the
 * flows in this class call the mapper directly and so bypass those caches.
 */
package com.drarara.dormDev.service.impl;

import cn.hutool.core.date.DateTime;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.dormDev.entity.DevArea;
import com.drarara.dormDev.entity.DevInfo;
import com.drarara.dormDev.entity.DormPassRecord;
import com.drarara.dormDev.excel.template.DevInfoTemplate;
import com.drarara.dormDev.mapper.DevInfoMapper;
import com.drarara.dormDev.service.IDevAreaService;
import com.drarara.dormDev.service.IDevInfoService;
import com.drarara.dormDev.service.IDormPassRecordService;
import com.drarara.dormDev.util.TimeDealUtils;
import com.drarara.dormDev.vo.DevInfoVO;
import com.drarara.dormDev.vo.DormPassRecordVO;
import com.drarara.dormItory.baseInOut.vo.ItoryConfigVO;
import com.drarara.dormItory.student.entity.ItoryUnusualRecord;
import com.drarara.dormItory.student.service.IItoryUnusualRecordService;
import com.drarara.dormStay.vo.StudentbedVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.redis.cache.BladeRedis;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.entity.DictBiz;
import org.springblade.system.feign.IDictBizClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

/**
 * 设备信息 服务实现类
 *
 */
@Service
public class DevInfoServiceImpl extends BasicServiceImpl<DevInfoMapper, DevInfo> implements IDevInfoService {

	/**
	 * Source of the dev_model dictionary used to build the import template.
	 */
	@Autowired
	private IDictBizClient iDictBizClient;

	@Autowired
	private IDevAreaService areaService;

	@Autowired
	private IDormPassRecordService dormPassRecordService;

	@Autowired
	private IItoryUnusualRecordService itoryUnusualRecordService;
	/**
	 * Holds the per-account rule snapshot written by getItoryConfiRule.
	 */
	@Autowired
	private BladeRedis bladeRedis;



	@Override
	public IPage<DevInfoVO> selectInfoPage(IPage<DevInfoVO> page, DevInfoVO info) {
		// Wraps a non-blank queryKey in % for a LIKE match, so abc becomes %abc%. This changes the
		// caller's VO, so passing the same VO in again would wrap it a second time.
		if(StrUtil.isNotBlank(info.getQueryKey())) {
			info.setQueryKey("%"+info.getQueryKey()+"%");
		}

		// setRecords hands back the same page object, now filled with the mapper's rows.
		return page.setRecords(baseMapper.selectInfoPage(page, info));
	}


	@Override
	public DevInfoVO getDetailById(Long id) {
		DevInfoVO vo = baseMapper.getDetailById(id);

		return vo;
	}


	@Override
	public List<DevInfoTemplate> getExcelImportHelp() {

		List<String> modelList = new ArrayList<>();
		// Collects the display values of the dev_model dictionary and skips the entry whose key is
		// -1. A null response or empty data yields an empty list.
		R<List<DictBiz>> reason = iDictBizClient.getList("dev_model");
		if(reason != null && reason.getData() != null && reason.getData().size() > 0) {
			for(DictBiz dict : reason.getData()) {
				if ("-1".equals(dict.getDictKey())) {
					continue;
				}
				modelList.add(dict.getDictValue());
			}

		}

		// Produces one template row per model, each carrying only that model's value as modelId;
		// three models give three rows.
		int max = modelList.size();
		List<DevInfoTemplate> list = new ArrayList<>(max);
		for(int i=0;i<max;i++) {
			DevInfoTemplate template = new DevInfoTemplate();
			if(i< modelList.size()) {
				template.setModelId(modelList.get(i));
			}
			list.add(template);
		}

		return list;
	}


	@Override
	public boolean importExcel(List<DevInfoTemplate> successList, BladeUser user) {
		// Any exception stops the loop at the failing row, and the method returns false instead of
		// throwing.
		try {
			for(DevInfoTemplate template : successList) {

				DevInfo info = new DevInfo();
				info.setName(template.getName());
				info.setModelId(template.getModelId());
				info.setSerialNumber(template.getSerialNumber());
				info.setCreateTime(new Date());
				info.setCreateUser(user.getUserId());
				// insert fills in info's id, which the area link below needs.
				int result = baseMapper.insert(info);

				if(result > 0) {
					// Reuses an existing area link for the new device if there is one, otherwise
					// creates one, then sets its area from the template. Area rows are touched
					// only when the insert reports at least one row.
					DevArea area = areaService.getOne(Wrappers.<DevArea>lambdaQuery().eq(DevArea::getDeviceId, info.getId()));
					if(area == null) {
						area = new DevArea();
						area.setDeviceId(info.getId());
					}
					area.setAreaId(template.getAreaId());
					areaService.saveOrUpdate(area);
				}

			}

			return true;
		}catch (Exception e) {
			return false;
		}

	}


	@Override
	public Long queryAreaByName(String areaName) {

		return baseMapper.queryAreaByName(areaName);
	}


	@Override
	public List<DevInfoVO> getBluetooths() {

		// Reads the current user from the security context and looks up the bed through the
		// mapper, not the cached queryStubed. Without a bed record the result is an empty list.
		BladeUser user = SecureUtil.getUser();
		List<DevInfoVO> list = new ArrayList<>();
		StudentbedVO stubed = baseMapper.queryStubed(user.getUserId());
		if(stubed != null) {
			list=baseMapper.queryDevInfoList(stubed);
		}

		return list;
	}


	@Override
	public ItoryConfigVO getItoryConfiRule() {

		// 返回当前位置考勤规则和员工考勤状态
		BladeUser user = SecureUtil.getUser();
		List<ItoryConfigVO> list = new ArrayList<>();

		// Returns an empty ItoryConfigVO when the user has no bed record, a blank training level
		// or no matching rules; none of these cases write to Redis.
		StudentbedVO stubed = baseMapper.queryStubed(user.getUserId());
		ItoryConfigVO model = new ItoryConfigVO();
		if(stubed != null && StringUtil.isNotBlank(stubed.getTrainingLevel())) {

			// Wraps the training level in % for a LIKE match, which mutates the bed VO.
			stubed.setTrainingLevel("%"+stubed.getTrainingLevel()+"%");
			list=baseMapper.queryItoryConfigList(stubed.getTrainingLevel());
			if(!list.isEmpty()) {// 取第一条规则

				// Only the first rule is used, and it is renamed to the fixed default name.
				model = list.get(0);
				model.setRuleName("默认考勤规则");


				// ruleDate joins the start and end dates, each formatted as yyyy-MM-dd, with a
				// dash between them.
				model.setRuleDate(DateUtil.format(model.getStartTime(),"yyyy-MM-dd")+"-"+DateUtil.format(model.getEndTime(),"yyyy-MM-dd"));

				String startdate = DateUtil.format(model.getStartTime(),"yyyy-MM-dd");
				String enddate = DateUtil.format(model.getEndTime(),"yyyy-MM-dd");
				String day =DateUtil.format(DateTime.now(),"yyyy-MM-dd");
				// flag marks whether today lies inside the rule's date range. It turns false when
				// compareEndAndStart(today, start) is positive or compareEndAndStart(today, end)
				// is negative, and it stays true if either comparison throws.
				boolean flag = true;
				try {
					int a = com.drarara.dormDev.util.DateUtil.compareEndAndStart(day, startdate);
					int b = com.drarara.dormDev.util.DateUtil.compareEndAndStart(day, enddate);
					if(a > 0 || b < 0) {
						flag = false;
					}else {
						flag = true;
					}
				} catch (Exception e) {
					log.error("异常信息："+e.getMessage());
				}


				// The check-in window runs from a start derived from the late-in and late-out
				// starts to the never-back time. currentIntime comes from this window when the
				// date range applies and is set to 2 when it does not.
				String startTime =TimeDealUtils.getstartTime(model.getWorkLateinStart(),model.getWorkLateoutStart());
				String endTime = model.getWorkNeverBack();

				model.setRuleTime(startTime+"-"+endTime);

				// 是否在规定打卡时间内
				if(flag) {
					model.setCurrentIntime(TimeDealUtils.isCurrentInTime(startTime,endTime));
				}else {
					model.setCurrentIntime(2);
				}

				// 今天是否打卡(晚归和未归)
				ItoryUnusualRecord unRecord= itoryUnusualRecordService.queryUnusualRecord(SecureUtil.getUserId(), DateUtil.today());
				// An unusual record for today takes precedence: its type becomes the status, and
				// the time comes from the pass record loaded with the unusual record's id.
				if(unRecord != null) {// 今天有异常考勤信息，显示考勤信息（晚归或未归）
					DormPassRecord rec = dormPassRecordService.getById(unRecord.getId());
					model.setAttendanceStatus(unRecord.getUnusualType());
					model.setAttendanceTime(rec.getReqTime());
				}else {//没有异常考勤的话，查询当天的考勤
					// Otherwise the first of today's pass records, if any, gives status 0 and its
					// request time; with no records both fields stay unset.
					List<DormPassRecord> recList = dormPassRecordService.queryRecList(SecureUtil.getUserId(), DateUtil.today());

					if(recList != null && !recList.isEmpty()) {
						DormPassRecord rec = recList.get(0);
						model.setAttendanceStatus("0");
						model.setAttendanceTime(rec.getReqTime());
					}
				}
				// Stores the result as JSON under RULE_ plus the account name for 1800 seconds,
				// which is 30 minutes.
				bladeRedis.setEx("RULE_"+user.getAccount(),JSON.toJSONString(model),1800L);
			}

		}

		return model;
	}


	@Override
	public R uploadBluetoothsRecord(DormPassRecordVO record, String uuId) {
		// 上传蓝牙打卡记录
		Long userId =SecureUtil.getUserId();
		// 从UUID中截取设备序列号
		uuId = uuId.replace("-", "").substring(22, 32);
		// 添加考勤记录信息（账号ID+打卡时间+设备ID）
		DormPassRecord entity = new DormPassRecord();
		// The record id is derived from the current time via getMillis.
		entity.setRecId(com.drarara.dormDev.util.DateUtil.getMillis(new Date()));

		// If no device matches the serial number, the term fields stay empty and the record is
		// still saved.
		List<DevInfo> listinfo = baseMapper.getListByserialnumber(uuId);
		if(listinfo != null && !listinfo.isEmpty()) {

			entity.setTermId(listinfo.get(0).getId());
			entity.setTermCode(listinfo.get(0).getDeviceCode());
			entity.setTermName(listinfo.get(0).getName());
		}

		entity.setRecordType("1");// 蓝牙打卡
		entity.setUserId(userId);
		DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss");
		entity.setReqTime(new Date());
		entity.setCreateUser(SecureUtil.getUserId());
		entity.setCreateTime(new Date());

		entity.setIoFlag("1");

		// The record must be saved first so that entity.getId() is populated before the counting
		// call.
		dormPassRecordService.save(entity);
		// 统计该学生的打卡记录
		itoryUnusualRecordService.countStuRecord(entity.getId() );


		return R.status(true);
	}



	/**
	 * Cached per userId in studentBedInfo, so repeated calls for the same user return the stored
	 * result without calling the mapper.
	 */
	@Override
	@Cacheable(cacheNames ="studentBedInfo",key = "#userId")
	public StudentbedVO queryStubed(Long userId) {
		return baseMapper.queryStubed(userId);
	}



	/**
	 * The cache key joins the building and room ids; building 3, room 12 gives 3_12, so students
	 * sharing a room share the entry.
	 */
	@Override
	@Cacheable(cacheNames ="DevInfoList",key ="#stubed.buildingId+'_'+#stubed.roomId")
	public List<DevInfoVO> queryDevInfoList(StudentbedVO stubed) {
		return baseMapper.queryDevInfoList(stubed);
	}



	/**
	 * Keyed by the training level exactly as passed, so a %-wrapped level and a bare level are
	 * cached separately.
	 */
	@Override
	@Cacheable(cacheNames ="ItoryConfigList",key ="#trainingLevel")
	public List<ItoryConfigVO> queryItoryConfigList(String trainingLevel) {
		return baseMapper.queryItoryConfigList(trainingLevel);
	}



	/**
	 * Keyed by the serial number string after the caller has extracted it.
	 */
	@Override
	@Cacheable(cacheNames ="termListByserialnumber",key ="#uuId")
	public List<DevInfo> getListByserialnumber(String uuId) {
		return baseMapper.getListByserialnumber(uuId);
	}


}
