/*
 * Records dormitory fee rows for check-in, check-out and bed adjustment, generates bulk charges,
 * and sends or closes payment orders through JskfService. Every fee and order helper reads the
 * CHOOSE_DORM_PAY_TYPE parameter, and only the value "1" calls JskfService; any other value gives
 * a fee of 0.0 and leaves orders untouched. A refund row (check type "2") is written only when the
 * matching charge row (check type "1") is found through queryCheckInLogId and then
 * queryAccByCheckInId, and it stores that row's id as checkInId. Order and close results are
 * written back onto the stored row looked up by the view object's id.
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

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.SysCache;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DormAccommodationServiceImpl extends BasicServiceImpl<DormAccommodationMapper, DormAccommodation> implements IDormAccommodationService {

	private static final Logger log = LoggerFactory.getLogger(DormAccommodationServiceImpl.class);

	/**
	 * Computes fees and sends or closes orders, but is only reached when the pay type parameter is
	 * "1".
	 */
	@Autowired
	private JskfService jskfService;

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param dormAccommodation
	 * @return
	 */
	@Override
	public IPage<DormAccommodationVO> selectDormAccommodationPage(IPage<DormAccommodationVO> page, DormAccommodationVO dormAccommodation) {
		// A non-blank key is wrapped for LIKE matching, so "101" becomes "%101%"; the key is
		// rewritten on the caller's own object.
		if(StrUtil.isNotBlank(dormAccommodation.getQueryKey())) {
			dormAccommodation.setQueryKey("%"+dormAccommodation.getQueryKey()+"%");
		}
		// setRecords returns the same page object, so the caller gets its page back filled with
		// this query's rows.
		return page.setRecords(baseMapper.selectDormAccommodationPage(page, dormAccommodation));
	}

	@Override
	public Long queryRoomCost(Long bedId) {
		String roomCost = baseMapper.queryRoomCost(bedId);
		// A blank or null cost gives 0; a value with a decimal part, such as "1200.50", makes
		// Long.valueOf throw NumberFormatException.
		if (StringUtil.isNotBlank(roomCost)){
			return Long.valueOf(roomCost);
		}
		return 0L;
	}

	@Override
	public List<DormAccommodation> queryOverTimeList() {
		String checkTime = SysCache.getParamByKey("CHOOSE_DORM_CHECK_PAY_TIME");
		// The parameter is in minutes: "30" gives 30*60*1000 = 1,800,000 ms, and a non-numeric
		// value makes parseInt throw.
		long time = Integer.parseInt(checkTime)*60*1000;
		Date now = new Date();
		Date beforeDate=new Date(now.getTime()-time);
		// The cutoff is passed as formatted text, thirty minutes before now in the example above.
		String startTime = DateUtil.format(beforeDate, "yyyy-MM-dd HH:mm:ss");
		return baseMapper.queryOverTimeList(startTime);
	}

	/**
	 * 查询是否已缴费
	 * @param ch
	 * @return
	 */
	@Override
	public Integer checkPayByStudentId(DormAccommodation ch) {
		String type = SysCache.getParamByKey("CHOOSE_DORM_PAY_TYPE");
		Integer result = 0;
		switch (type){
			case "1" : break;
			default:  break;
		}
		return result;
	}

	/**
	 * 学生自选宿舍入住时保存缴费日志。
	 * @param studentbedCheckin
	 */
	@Override
	public void saveCheckIn(StudentbedCheckin studentbedCheckin) {
		DormAccommodation ch = new DormAccommodation();
		// The fee depends on the pay type parameter and is 0.0 unless it is "1".
		Double fee = countCheckInFee(studentbedCheckin.getBedId(),studentbedCheckin.getRealTime());
		ch.setUserId(studentbedCheckin.getStudentId());
		ch.setBedId(studentbedCheckin.getBedId());
		ch.setFee(fee);
		ch.setCheckType("1");
		// The check-in's own id becomes logId, which queryCheckInLogId later returns to tie a
		// refund to this charge.
		ch.setLogId(studentbedCheckin.getId());
		// Year and term come from the real check-in time, falling back to the current time when it
		// is null.
		ch.setSchoolYear(checkSchoolYear(studentbedCheckin.getRealTime()));
		ch.setSchoolTerm(checkSchoolTerm(studentbedCheckin.getRealTime()));
		ch.setCreateUser(SecureUtil.getUserId());
		ch.setCreateTime(new Date());
		baseMapper.insert(ch);
	}

	/**
	 * 获取费用
	 * @param bedId
	 * @param realTime
	 * @return
	 */
	private Double countCheckInFee(Long bedId, Date realTime) {
		String type = SysCache.getParamByKey("CHOOSE_DORM_PAY_TYPE");
		Double fee = 0.0;
		// Switching on a null type throws NullPointerException, so the parameter must be set; any
		// value other than "1" keeps the fee at 0.0.
		switch (type){
			case "1" : fee = jskfService.countCheckInFee(bedId,realTime);
						break;
			default:   break;
		}
		return fee;
	}

	/**
	 * 学生自选宿舍退宿时保存缴费日志。
	 * @param checkout
	 */
	@Override
	public void saveCheckOut(StudentbedCheckout checkout) {
		// The refund is linked through the student and bed of the stay: first the check-in log id,
		// then the charge row recorded for it.
		Long logId = baseMapper.queryCheckInLogId(checkout.getStudentId(),checkout.getBedId());
		DormAccommodation checkIn = baseMapper.queryAccByCheckInId(logId);
		// Without a charge row nothing is inserted and only a log line is written.
		if (checkIn!=null){
			DormAccommodation ch = new DormAccommodation();
			Double fee = countCheckOutFee(checkout.getStudentId(),checkout.getBedId(),checkout.getRealTime(),checkout.getCheckoutReason());
			ch.setUserId(checkout.getStudentId());
			ch.setBedId(checkout.getBedId());
			ch.setFee(fee);
			ch.setCheckType("2");
			ch.setLogId(checkout.getId());
			// checkInId points the refund at the charge it reverses.
			ch.setCheckInId(checkIn.getId());
			ch.setSchoolYear(checkSchoolYear(checkout.getRealTime()));
			ch.setSchoolTerm(checkSchoolTerm(checkout.getRealTime()));
			ch.setCreateUser(SecureUtil.getUserId());
			ch.setCreateTime(new Date());
			baseMapper.insert(ch);
		}else{
			log.info("------------------------------未查询到缴费订单，不能生成退费订单。");
		}

	}

	/**
	 * 计算学年
	 * @return
	 */
	private String checkSchoolYear(Date realTime){
		// A null time is treated as now, for both the year and the term calculation.
		if (realTime==null){
			realTime = new Date();
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(realTime);
		Integer dateYear = calendar.get(Calendar.YEAR);
		Integer month =  calendar.get(Calendar.MONTH)+1;
		// 一月仍属上一学年的第一学期
		if (month<=8){
			// Months 1 to 8 belong to the school year that began the previous calendar year: a
			// March time in year Y gives Y-1, while October gives Y.
			return String.valueOf(dateYear-1);
		}
		return String.valueOf(dateYear);
	}

	/**
	 * 计算学期
	 * @return
	 */
	private String checkSchoolTerm(Date realTime){
		if (realTime==null){
			realTime = new Date();
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(realTime);
		Integer month =  calendar.get(Calendar.MONTH)+1;
		// February to August is term "2"; January and September to December are term "1", so
		// January in year Y yields year Y-1 term "1".
		if (month<=8&&month!=1){
			return "2";
		}
		return "1";
	}

	/**
	 * 获取费用
	 * @param studentId
	 * @param bedId
	 * @param realTime
	 * @param reason
	 * @return
	 */
	private Double countCheckOutFee(Long studentId, Long bedId, Date realTime,String reason) {
		String type = SysCache.getParamByKey("CHOOSE_DORM_PAY_TYPE");
		Double fee = 0.0;
		switch (type){
			// The checkout reason is passed through so JskfService can price the refund by it.
			case "1" : fee = jskfService.countCheckOutFee(studentId,bedId,realTime,reason);
						 break;
			default:   break;
		}
		return fee;
	}

	/**
	 * 学生自选宿舍调宿时保存缴费日志。
	 * @param adjustment
	 */
	@Override
	public void saveAdjustment(StudentbedAdjustment adjustment) {
		//退费
		Long logId = baseMapper.queryCheckInLogId(adjustment.getStudentId(),adjustment.getOldBedId());
		// The refund for the old bed follows the same lookup as a checkout and is skipped when no
		// charge row exists.
		DormAccommodation logIn = baseMapper.queryAccByCheckInId(logId);
		if (logIn!=null){
			DormAccommodation checkOut = new DormAccommodation();
			// Adjustments use the fixed reason code "5" instead of a checkout reason.
			Double checkOutFee = saveAdjustCheckOutFee(adjustment.getStudentId(),adjustment.getOldBedId(),adjustment.getRealTime());
			checkOut.setUserId(adjustment.getStudentId());
			checkOut.setBedId(adjustment.getOldBedId());
			checkOut.setFee(checkOutFee);
			checkOut.setCheckType("2");
			// Both the refund and the new charge store the adjustment's id as logId.
			checkOut.setLogId(adjustment.getId());
			checkOut.setSchoolYear(checkSchoolYear(adjustment.getRealTime()));
			checkOut.setSchoolTerm(checkSchoolTerm(adjustment.getRealTime()));
			checkOut.setCreateUser(SecureUtil.getUserId());
			checkOut.setCreateTime(new Date());
			checkOut.setCheckInId(logIn.getId());
			baseMapper.insert(checkOut);
		}else{
			log.info("------------------------------未查询到缴费订单，不能生成退费订单。");
		}

		//收费
			DormAccommodation checkIn = new DormAccommodation();
			// The new bed's charge is inserted whether or not the old refund was written, using
			// the adjustment fee calculation.
			Double checkInFee = saveAdjustCheckInFee(adjustment.getNewBedId(),adjustment.getRealTime());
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

	/**
	 *
	 * 获取费用
	 * @param id
	 * @return
	 */
	@Override
	public String getFee(Long id) {
		return baseMapper.getFee(id);
	}

	/**
	 *
	 * 一键生成缴费订单
	 * @param params
	 * @return
	 */
	@Override
	public R batch(String params) {
		// A missing chargeYear makes getString return null, leaving every generated row without a
		// school year.
		JSONObject json = JSONObject.parseObject(params);
		String chargeYear = json.getString("chargeYear");
		List<DormAccommodationVO> list = baseMapper.queryAll();
		list.stream().forEach(vo ->{
			DormAccommodation checkIn = new DormAccommodation();
			checkIn.setUserId(vo.getUserId());
			checkIn.setBedId(vo.getBedId());
			checkIn.setFee(vo.getFee());
			checkIn.setCheckType("1");
			checkIn.setSchoolYear(chargeYear);
			// Bulk charges are always for term "1" and take the fee already carried by each row
			// from queryAll.
			checkIn.setSchoolTerm("1");
			checkIn.setCreateUser(SecureUtil.getUserId());
			checkIn.setCreateTime(new Date());
			// Each row looks up its own check-in log id by user and bed, one query per row.
			Long logId = baseMapper.queryCheckInLogId(vo.getUserId(),vo.getBedId());
			checkIn.setLogId(logId);
			baseMapper.insert(checkIn);
		});
		// Success is reported regardless of what the inserts did.
		return R.status(true);
	}

	/**
	 *
	 * 一键下单
	 * @param idList
	 * @return
	 */
	@Override
	public R order(List<Long> idList) {
		// Each selected row is ordered separately, and sendOrder records its own outcome on that
		// row.
		List<DormAccommodationVO> list = baseMapper.queryList(idList);
		for (DormAccommodationVO vo : list){
			sendOrder(vo);
		}
		return R.status(true);
	}

	/**
	 *
	 * 关闭订单
	 * @param idList
	 * @return
	 */
	@Override
	public R close(List<Long> idList) {
		// Each row is closed separately; failures are only logged, and the method still reports
		// success.
		List<DormAccommodationVO> list = baseMapper.queryOrderList(idList);
		for (DormAccommodationVO vo : list){
			closeOrder(vo);
		}
		return R.status(true);
	}

	/**
	 *
	 * 获取我的订单。
	 * @return
	 */
	@Override
	public List<DormAccommodationVO> queryMyOrderList() {
		// Only the signed-in user's orders are returned.
		Long userId = SecureUtil.getUserId();
		return baseMapper.queryMyOrderList(userId);
	}

	/**
	 * 关闭订单
	 * @param vo
	 */
	private void closeOrder(DormAccommodationVO vo) {
		String type = SysCache.getParamByKey("CHOOSE_DORM_PAY_TYPE");
		switch (type){
			case "1" : String result = jskfService.closeOrder(vo);
						if (StringUtil.isNotBlank(result)){
							// The response is JSON with code, msg and data; only code "200" counts
							// as closed.
							JSONObject jsonObject = JSONObject.parseObject(result);
							String code = jsonObject.getString("code");
							String msg = jsonObject.getString("msg");
							String returnData = jsonObject.getString("data");
							log.info("msg-----------"+msg);
							if ("200".equals(code)){
								log.info("returnData-----------"+returnData);
								// The row is reloaded by id and marked with isClosed "1" and the
								// close time.
								DormAccommodation da = baseMapper.selectById(vo.getId());
								da.setIsClosed("1");
								da.setClosedTime(new Date());
								baseMapper.updateById(da);
							}else{
								// On any other code the stored row is left unchanged.
								log.error("关闭订单失败-----------"+returnData);
							}
						}else{
							// A blank response also leaves the row unchanged.
							log.error("关闭订单失败-----------获取秘钥失败！");
						}
						break;
			default: break;
		}
	}

	/**
	 * 下单
	 * @param vo
	 */
	private void sendOrder(DormAccommodationVO vo) {
		String type = SysCache.getParamByKey("CHOOSE_DORM_PAY_TYPE");
		switch (type){
			case "1" :  String result = jskfService.order(vo);
						if (StringUtil.isNotBlank(result)){
							JSONObject jsonObject = JSONObject.parseObject(result);
							String code = jsonObject.getString("code");
							String msg = jsonObject.getString("msg");
							String returnData = jsonObject.getString("data");
							// isOrder starts as "1" (ordered) and becomes "2" when the code is not
							// "200".
							String orderType = "1";
							if ("200".equals(code)){
								log.info("returnData-----------"+returnData);
							}else{
								orderType = "2";
								log.error("下单失败-----------"+msg);
							}

							// Success and failure are both stored, with the returned data kept as
							// the order remark and the attempt time as orderTime.
							DormAccommodation da = baseMapper.selectById(vo.getId());
							da.setIsOrder(orderType);
							da.setOrderTime(new Date());
							da.setOrderRemark(returnData);
							baseMapper.updateById(da);
						}else{
							// A blank response is recorded as failure "2" with a fixed remark.
							DormAccommodation da = baseMapper.selectById(vo.getId());
							da.setIsOrder("2");
							da.setOrderTime(new Date());
							da.setOrderRemark("获取秘钥失败！");
							baseMapper.updateById(da);
						}
						break;
			// Other pay types send nothing and leave the row as it is.
			default: break;
		}
	}

	/**
	 * Refund fee for the old bed of an adjustment, priced with the fixed reason "5"; 0.0 unless
	 * the pay type is "1".
	 */
	private Double saveAdjustCheckOutFee(Long studentId, Long bedId, Date realTime) {
		String type = SysCache.getParamByKey("CHOOSE_DORM_PAY_TYPE");
		Double fee = 0.0;
		switch (type){
			case "1" : fee = jskfService.countCheckOutFee(studentId,bedId,realTime,"5");
						 break;
			default:   break;
		}
		return fee;
	}

	/**
	 * Charge fee for the new bed of an adjustment, using the adjustment pricing rather than the
	 * plain check-in one.
	 */
	private Double saveAdjustCheckInFee(Long bedId, Date realTime) {
		String type = SysCache.getParamByKey("CHOOSE_DORM_PAY_TYPE");
		Double fee = 0.0;
		switch (type){
			case "1" : fee = jskfService.countAdjCheckInFee(bedId,realTime);
						 break;
			default:   break;
		}
		return fee;
	}

}
