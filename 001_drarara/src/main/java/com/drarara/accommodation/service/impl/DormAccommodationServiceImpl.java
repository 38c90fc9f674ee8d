/*
 * Turns dormitory check-ins, check-outs and bed adjustments into fee rows: check type "1" is a
 * charge and type "2" is a refund. Each row is stamped with a school year and term taken from the
 * event date. Fee amounts and the remote order and close calls go through jskfService only when
 * the system parameter CHOOSE_DORM_PAY_TYPE is "1"; any other value leaves fees at 0.0 and skips
 * the remote call. A refund is written only after an earlier charge is found through the check-in
 * log for the same student and bed. Order and close replies are written back onto the stored rows.
 */
package com.drarara.accommodation.service.impl;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.accommodation.entity.DormAccommodation;
import com.drarara.accommodation.mapper.DormAccommodationMapper;
import com.drarara.accommodation.service.IDormAccommodationService;
import com.drarara.accommodation.vo.DormAccommodationVO;
import com.drarara.custom.service.JskfService;
import com.drarara.dormStay.entity.StudentbedAdjustment;
import com.drarara.dormStay.entity.StudentbedCheckin;
import com.drarara.dormStay.entity.StudentbedCheckout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.Func;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.SysCache;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 住宿费用 服务实现类
 *
 */
@Service
public class DormAccommodationServiceImpl extends BasicServiceImpl<DormAccommodationMapper, DormAccommodation> implements IDormAccommodationService {

	private static final Logger log = LoggerFactory.getLogger(DormAccommodationServiceImpl.class);
	/**
	 * Source of every fee amount and of the remote order and close requests; it is used only in
	 * the "1" branches of the pay-type switches.
	 */
	@Autowired
	private JskfService jskfService;


	@Override
	public IPage<DormAccommodationVO> selectDormAccommodationPage(IPage<DormAccommodationVO> page, DormAccommodationVO dormAccommodation) {
		// Wraps the key for a LIKE match, so "101" becomes "%101%". This changes the caller's VO
		// in place.
		if (StrUtil.isNotBlank(dormAccommodation.getQueryKey())) {
			dormAccommodation.setQueryKey("%" + dormAccommodation.getQueryKey() + "%");
		}
		return page.setRecords(baseMapper.selectDormAccommodationPage(page, dormAccommodation));
	}

	@Override
	public Long queryRoomCost(Long bedId) {
		// A null or blank cost gives 0. Any other text must be a whole number, or Long.valueOf
		// throws NumberFormatException.
		String roomCost = baseMapper.queryRoomCost(bedId);
		if(StringUtil.isNotBlank(roomCost)){
			return Long.valueOf(roomCost);
		}
		return 0L;
	}

	@Override
	public List<DormAccommodation> queryOverTimeList() {
		String checkTime = SysCache.getParamByKey("CHOOSE_DORM_CHECK_PAY_TIME");
		// The parameter is in minutes. For "30" this gives 30 * 60 * 1000 = 1,800,000 ms, so the
		// threshold is the time thirty minutes ago, formatted to seconds for the query.
		long time = Integer.parseInt(checkTime) * 60 * 1000; // 选寝缴费截至时长（分钟）
		Date now = new Date();
		Date beforeDate = new Date(now.getTime() - time); // 时间戳阈值
		String startTime = DateUtil.format(beforeDate, "yyyy-MM-dd HH:mm:ss");
		return baseMapper.queryOverTimeList(startTime);
	}

	@Override
	public Integer checkPayByStudentId(DormAccommodation ch) {
		// 系统参数，缴费方式。1接口
		String type = SysCache.getParamByKey("CHOOSE_DORM_PAY_TYPE");
		Integer result = 0;
		switch (type) {
			case "1":    // 此处可拓展其它支付接口
			default:
				break;
		}
		return result;
	}

	/**
	 * 生成缴费订单数据
	 * @param studentbedCheckin
	 */
	@Override
	public void saveCheckIn(StudentbedCheckin studentbedCheckin) {
		// The check-in's own id becomes logId. saveCheckOut and saveAdjustment later find a charge
		// from a log id through queryAccByCheckInId.
		DormAccommodation ch = new DormAccommodation();
		Double fee  = countCheckInFee(studentbedCheckin.getBedId(), studentbedCheckin.getRealTime());
		ch.setUserId(studentbedCheckin.getStudentId());
		ch.setBedId(studentbedCheckin.getBedId());
		ch.setFee(fee);
		ch.setCheckType("1");
		ch.setLogId(studentbedCheckin.getId());
		// Year and term come from the check-in time, not from the creation time, so a back-dated
		// check-in lands in its own term.
		ch.setSchoolYear(checkSchoolYear(studentbedCheckin.getRealTime()));
		ch.setSchoolTerm(checkSchoolTerm(studentbedCheckin.getRealTime()));
		ch.setCreateUser(SecureUtil.getUserId());
		ch.setCreateTime(new Date());
		baseMapper.insert(ch);
	}

	/**
	 * The pay-type parameter must be set, because switching on a null String throws
	 * NullPointerException. Any value other than "1" yields a fee of 0.0.
	 */
	private Double countCheckInFee(Long bedId, Date realTime){
		// 系统参数，缴费方式。1接口
		String type = SysCache.getParamByKey("CHOOSE_DORM_PAY_TYPE");
		Double fee = 0.0;
		switch (type) {
			case "1":    // 此处可拓展其它支付接口
				fee = jskfService.countCheckInFee(bedId, realTime);
				break;
			default:
				break;
		}
		return fee;
	}

	/**
	 * 生成退费订单数据
	 * @param checkout
	 */
	@Override
	public void saveCheckOut(StudentbedCheckout checkout) {
		// Takes the student's check-in log for this bed, then the charge row written for it. With
		// no charge, no refund row is created and the event is only logged.
		Long logId = baseMapper.queryCheckInLogId(checkout.getStudentId(), checkout.getBedId());
		DormAccommodation checkIn = baseMapper.queryAccByCheckInId(logId);
		if (checkIn != null) {
			DormAccommodation ch = new DormAccommodation();
			Double fee = countCheckOutFee(checkout.getStudentId(), checkout.getBedId(), checkout.getRealTime(), checkout.getCheckoutReason());
			ch.setUserId(checkout.getStudentId());
			ch.setBedId(checkout.getBedId());
			ch.setFee(fee);
			ch.setCheckType("2");
			ch.setLogId(checkout.getId());
			// Links the refund to the charge it offsets, through the charge row's id.
			ch.setCheckInId(checkIn.getId());
			ch.setSchoolYear(checkSchoolYear(checkout.getRealTime()));
			ch.setSchoolTerm(checkSchoolTerm(checkout.getRealTime()));
			ch.setCreateUser(SecureUtil.getUserId());
			ch.setCreateTime(new Date());
			baseMapper.insert(ch);
		} else {
			log.info("------------------------------未查询到缴费订单，不能生成退费订单。");
		}
	}

	/**
	 * A null date falls back to the current time. For example, October 2023 gives "2023", and
	 * March 2024 also gives "2023".
	 */
	private String checkSchoolYear(Date realTime){
		if(realTime==null){
			realTime = new Date();
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(realTime);
		Integer dateYear = calendar.get(Calendar.YEAR);
		Integer month = calendar.get(Calendar.MONTH) + 1;
		// Month 1 counts with the autumn half: January 2024 gives school year "2023" and term "1",
		// while February to August 2024 give "2023" and term "2". September to December give the
		// current year. Keep this rule in step with checkSchoolTerm.
		if (month <= 8) {
			return String.valueOf(dateYear-1);
		} else {
			return String.valueOf(dateYear);
		}
	}

	/**
	 * Uses the same null fallback as checkSchoolYear, so a row always gets a matching year and
	 * term from the same moment.
	 */
	private String checkSchoolTerm(Date realTime){
		if(realTime == null){
			realTime = new Date();
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(realTime);
		Integer month = calendar.get(Calendar.MONTH) + 1;
		// Counts January with the autumn half, as checkSchoolYear does, so February to August gives
		// term "2" and every other month gives term "1".
		if (month <= 8 && month != 1) {
			return "2";
		}else {
			return "1";
		}
	}

	/**
	 * The check-out reason is passed through unchanged to jskfService; with a pay type other than
	 * "1" the refund is 0.0.
	 */
	private Double countCheckOutFee(Long studentId, Long bedId, Date realTime, String reason){
		// 系统参数，缴费方式。1接口
		String type = SysCache.getParamByKey("CHOOSE_DORM_PAY_TYPE");
		Double fee = 0.0;
		switch (type) {
			case "1":    // 此处可拓展其它支付接口
				fee = jskfService.countCheckOutFee(studentId, bedId, realTime, reason);
				break;
			default:
				break;
		}
		return fee;
	}

	/**
	 * 生成调寝退费及缴费订单数据
	 * @param adjustment
	 */
	@Override
	public void saveAdjustment(StudentbedAdjustment adjustment) {
		// The refund for the old bed depends on an earlier charge for that bed being found.
		Long logId = baseMapper.queryCheckInLogId(adjustment.getStudentId(), adjustment.getOldBedId());
		DormAccommodation logIn = baseMapper.queryAccByCheckInId(logId);
		if (logIn != null) {
			DormAccommodation checkOut = new DormAccommodation();
			Double checkOutFee  = saveAdjustCheckOutFee(adjustment.getStudentId(), adjustment.getOldBedId(), adjustment.getRealTime());
			checkOut.setUserId(adjustment.getStudentId());
			checkOut.setBedId(adjustment.getOldBedId());
			checkOut.setFee(checkOutFee);
			checkOut.setCheckType("2");
			// Both rows from one adjustment share the adjustment's id as logId.
			checkOut.setLogId(adjustment.getId());
			checkOut.setSchoolYear(checkSchoolYear(adjustment.getRealTime()));
			checkOut.setSchoolTerm(checkSchoolTerm(adjustment.getRealTime()));
			checkOut.setCreateUser(SecureUtil.getUserId());
			checkOut.setCreateTime(new Date());
			checkOut.setCheckInId(logIn.getId());
			baseMapper.insert(checkOut);
		} else {
			log.info("------------------------------未查询到缴费订单，不能生成退费订单。");
		}

		// The charge for the new bed is inserted whether or not the refund above was written.
		DormAccommodation checkIn = new DormAccommodation();
		Double checkInFee  = saveAdjustCheckInFee(adjustment.getNewBedId(), adjustment.getRealTime());
		checkIn.setUserId(adjustment.getStudentId());
		checkIn.setBedId(adjustment.getNewBedId());
		checkIn.setFee(checkInFee);
		checkIn.setCheckType("1");
		checkIn.setLogId(adjustment.getId());
		checkIn.setSchoolYear(checkSchoolYear(adjustment.getRealTime()));
		checkIn.setSchoolTerm(checkSchoolTerm(adjustment.getRealTime()));
		checkIn.setCreateUser(SecureUtil.getUserId());
		checkIn.setCreateTime(new Date());
		baseMapper.insert(checkIn);
	}

	@Override
	public String getFee(Long id) {
		return baseMapper.getFee(id);
	}

	@Override
	public R batch(String params) {
		// Reads studentId, chargeYear, deptId and areaId from the JSON. Each row returned by
		// queryAll becomes a term "1" charge for chargeYear, using the fee already on the row
		// rather than one computed here. Success is returned even when no rows match.
		JSONObject json = JSONObject.parseObject(params);
		String studentId = json.getString("studentId");
		String chargeYear = json.getString("chargeYear");
		String deptId = json.getString("deptId");
		String areaId = json.getString("areaId");
		List<DormAccommodationVO> list = baseMapper.queryAll(studentId, deptId, areaId);
		list.stream().forEach(vo -> {
			DormAccommodation checkIn = new DormAccommodation();
			checkIn.setUserId(vo.getUserId());
			checkIn.setBedId(vo.getBedId());
			checkIn.setFee(vo.getFee());
			checkIn.setCheckType("1");
			checkIn.setSchoolYear(chargeYear);
			checkIn.setSchoolTerm("1");
			checkIn.setCreateUser(SecureUtil.getUserId());
			checkIn.setCreateTime(new Date());
			// Each charge is tied to the check-in log found for that user and bed.
			Long logId = baseMapper.queryCheckInLogId(vo.getUserId(), vo.getBedId());
			checkIn.setLogId(logId);
			baseMapper.insert(checkIn);
		});
		return R.status(true);
	}

	@Override
	public R order(List<Long> idList) {
		// Sends one remote order per selected row. Per-row failures are recorded on the rows by
		// sendOrder, and the overall result is still success.
		List<DormAccommodationVO> list = baseMapper.queryList(idList);
		for (DormAccommodationVO vo : list) {
			sendOrder(vo);
		}
		return R.status(true);
	}

	@Override
	public R close(List<Long> idList){
		// Rows come from queryOrderList rather than queryList. Each is closed in turn, and success
		// is returned whatever the individual outcomes.
		List<DormAccommodationVO> list = baseMapper.queryOrderList(idList);
		for (DormAccommodationVO vo : list) {
			closeOrder(vo);
		}
		return R.status(true);
	}

	@Override
	public List<DormAccommodationVO> queryMyOrderList(){
		// Lists orders for the logged-in user only.
		Long userId = SecureUtil.getUserId();
		return baseMapper.queryMyOrderList(userId);
	}

	@Override
	public Integer checkOrderList(String ids, DormAccommodationVO da) {
		// A blank ids string leaves the list empty. Otherwise Func.toLongList parses it before the
		// count query.
		List<Long> idList = new ArrayList<>();
		if(StringUtil.isNotBlank(ids)){
			idList = Func.toLongList(ids);
		}
		Integer stus = baseMapper.checkOrderList(idList, da);
		return stus;
	}

	private void closeOrder(DormAccommodationVO vo){
		// 系统参数，缴费方式。1接口
		String type = SysCache.getParamByKey("CHOOSE_DORM_PAY_TYPE");
		switch (type) {
			case "1":
				// Only a reply whose code is "200" marks the row closed with a timestamp; any
				// other code is logged with the returned data.
				String result = jskfService.closeOrder(vo);
				// A blank reply from the fee service is only logged; the record is left unchanged.
				if (StringUtil.isNotBlank(result)) {
					JSONObject jsonObject = JSONObject.parseObject(result);
					String code = jsonObject.getString("code");
					String msg = jsonObject.getString("msg");
					String returnData = jsonObject.getString("data");
					log.info("msg-----------" + msg);
					if ("200".equals(code)) {
						log.info("returnData-----------" + returnData);
						DormAccommodation da = baseMapper.selectById(vo.getId());
						da.setIsClosed("1");
						da.setClosedTime(new Date());
						baseMapper.updateById(da);
					} else {
						log.error("关闭订单失败-----------" + returnData);
					}
				} else {
					log.error("关闭订单失败-----------获取秘钥失败！");
				}
				break;
			default:
				break;
		}
	}

	private void sendOrder(DormAccommodationVO vo){
		// 系统参数，缴费方式。1接口
		String type = SysCache.getParamByKey("CHOOSE_DORM_PAY_TYPE");
		switch (type) {
			case "1":  // 此处可拓展其它支付接口
				// Both outcomes update the row. Code "200" sets isOrder "1", any other code sets
				// "2", and the reply's data field is kept as the order remark.
				String result = jskfService.order(vo);
				if (StringUtil.isNotBlank(result)) {
					JSONObject jsonObject = JSONObject.parseObject(result);
					String code = jsonObject.getString("code");
					String msg = jsonObject.getString("msg");
					String returnData = jsonObject.getString("data");
					String orderType = "1";
					if ("200".equals(code)) {
						log.info("returnData-----------" + returnData);
					} else {
						orderType = "2";
						log.error("下单失败-----------" + msg);
					}
					DormAccommodation da = baseMapper.selectById(vo.getId());
					da.setIsOrder(orderType);
					da.setOrderTime(new Date());
					da.setOrderRemark(returnData);
					baseMapper.updateById(da);
				} else {
					// A blank reply is recorded as a failed order, isOrder "2", with a fixed
					// remark.
					DormAccommodation da = baseMapper.selectById(vo.getId());
					da.setIsOrder("2");
					da.setOrderTime(new Date());
					da.setOrderRemark("获取秘钥失败！");
					baseMapper.updateById(da);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 计算调寝退费金额
	 * @param studentId
	 */
	private Double saveAdjustCheckOutFee(Long studentId, Long bedId, Date realTime) {
		// 系统参数，缴费方式。1接口
		String type = SysCache.getParamByKey("CHOOSE_DORM_PAY_TYPE");
		Double fee = 0.0;
		switch (type) {
			case "1":    // 此处可拓展其它支付接口
				// Unlike countCheckOutFee, the reason is fixed to "5" here instead of coming from
				// a check-out record.
				fee = jskfService.countCheckOutFee(studentId, bedId, realTime, "5");
				break;
			default:
				break;
		}
		return fee;
	}

	private Double saveAdjustCheckInFee(Long bedId, Date realTime) {
		// 系统参数，缴费方式。1接口
		String type = SysCache.getParamByKey("CHOOSE_DORM_PAY_TYPE");
		Double fee = 0.0;
		switch (type) {
			case "1":    // 此处可拓展其它支付接口
				// Adjustment charges use countAdjCheckInFee, not the countCheckInFee used for
				// ordinary check-ins.
				fee = jskfService.countAdjCheckInFee(bedId, realTime);
				break;
			default:
				break;
		}
		return fee;
	}


}
