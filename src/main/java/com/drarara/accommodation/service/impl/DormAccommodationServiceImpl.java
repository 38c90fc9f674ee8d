/*
 * Records dorm fee orders when a student checks in, checks out or changes bed, and sends those
 * orders to, or closes them at, an external payment service. Each fee calculation and external
 * call first reads the CHOOSE_DORM_PAY_TYPE system parameter, and only the value "1" routes to
 * JskfService. Other values give a zero fee or a failed result. Refund rows (check type "2") are
 * linked to the earlier check-in order found through queryCheckInLogId and then
 * queryAccByCheckInId, and they are skipped when no such order exists. School year and term come
 * from the event time, and order and close count their successes and failures while writing each
 * outcome back onto the row.
 */
package com.drarara.accommodation.service.impl;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.accommodation.constant.OrderConstant;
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
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * 住宿费用项目 服务实现类
 *
 */
@Service
public class DormAccommodationServiceImpl extends BasicServiceImpl<DormAccommodationMapper, DormAccommodation> implements IDormAccommodationService {
	private static final Logger log = LoggerFactory.getLogger(DormAccommodationServiceImpl.class);



    @Autowired@Lazy
    private JskfService jskfService;


	@Override
	public IPage<DormAccommodationVO> selectDormAccommodationPage(IPage<DormAccommodationVO> page, DormAccommodationVO dormAccommodation) {
		// Wraps the keyword for a LIKE match, for example "abc" becomes "%abc%". This changes the
		// caller's VO, so passing the same object in again wraps it a second time.
		if(StrUtil.isNotBlank(dormAccommodation.getQueryKey())){
			dormAccommodation.setQueryKey("%"+dormAccommodation.getQueryKey()+"%");
		}
		// The list from the mapper becomes the records of the page passed in, and that same page
		// object is returned.
		return page.setRecords(baseMapper.selectDormAccommodationPage(page, dormAccommodation));
	}

	/**
	 * 查询所需缴费
	 * @param bedId
	 * @return
	 */
    @Override
    public Long queryRoomCost(Long bedId) {
		String roomCost = baseMapper.queryRoomCost(bedId);
		// A null or blank cost gives 0, for example "1200" gives 1200L. Long.valueOf throws
		// NumberFormatException on text that is not a whole number.
		if(StringUtil.isNotBlank(roomCost)){
			return Long.valueOf(roomCost);
		}
        return 0L;
    }

	/**
	 * 超时未缴费订单
	 * @return
	 */
	@Override
	public List<DormAccommodation> queryOverTimeList() {
	    //住宿缴费复核超时时间
		String checkTime = SysCache.getParamByKey("CHOOSE_DORM_CHECK_PAY_TIME");
		// Converts the review window from minutes to milliseconds, for example "30" gives
		// 1,800,000. parseInt throws if the parameter is missing.
		long time=Integer.parseInt(checkTime)*60*1000;
		Date now = new Date();
		Date beforeDate=new Date(now.getTime() - time);
		// The cutoff is now minus the window, so at 10:00:00 with 30 minutes it is 09:30:00.
		String startTime = DateUtil.format(beforeDate, "yyyy-MM-dd HH:mm:ss");
		return baseMapper.queryOverTimeList(startTime);
	}

	/**
	 * 根据功能开关缴费类型转码判断是否已缴费
	 * @param ch
	 * @return
	 */
	@Override
	public Integer checkPayByStudentId(DormAccommodation ch) {
		String type = SysCache.getParamByKey(OrderConstant.CHOOSE_DORM_PAY_TYPE);
		Integer result = 0;

		switch (type){
			case "1":
			default:
		}
		return result;
	}

	/**
	 * 根据功能开关缴费类型保存订单
	 * @param studentbedCheckin
	 */
	@Override
	public void saveCheckIn(StudentbedCheckin studentbedCheckin) {

		  DormAccommodation ch = new DormAccommodation();
		  // The fee is worked out before the row is built. A pay type other than "1" stores 0.
		  Double fee = countCheckInFee(studentbedCheckin.getBedId(),studentbedCheckin.getRealTime());
		//拼接入账日志
		  ch.setUserId(studentbedCheckin.getStudentId());
		  ch.setBedId(studentbedCheckin.getBedId());
		  ch.setFee(fee);
		  // Check type "1" marks a charge for moving in. Refund rows use "2" and also carry the id
		  // of this row as checkInId.
		  ch.setCheckType("1");
	 	  ch.setLogId(studentbedCheckin.getId());
		  ch.setSchoolYear(checkSchoolYear(studentbedCheckin.getRealTime()));
		  ch.setSchoolTerm(checkSchoolTerm(studentbedCheckin.getRealTime()));
		  ch.setCreateUser(SecureUtil.getUserId());
		  ch.setCreateTime(new Date());
		  baseMapper.insert(ch);
	}

	private Double countCheckInFee(Long bedId, Date realTime) {
		String type = SysCache.getParamByKey(OrderConstant.CHOOSE_DORM_PAY_TYPE);
		Double fee= Double.valueOf(0);

		// If the parameter is missing, switching on a null String throws NullPointerException.
		// Every switch on type in this class shares this behaviour.
		switch (type){
			case "1":
				fee = jskfService.countCheckInFee(bedId,realTime);
				break;
			default:
		}

		return fee;
	}

	@Override
	public void saveCheckOut(StudentbedCheckout checkout) {
		//查询防止缴费订单查询创建
		Long logId = baseMapper.queryCheckInLogId(checkout.getStudentId(),checkout.getBedId());
		// A null result means no check-in order exists, so no refund row is written and only a log
		// line is left.
		DormAccommodation checkIn = baseMapper.queryAccByCheckInId(logId);
		//找到缴费记录进行退费订单新增
		if(checkIn !=null ){
			DormAccommodation ch = new DormAccommodation();
			Double fee = countCheckOutFee(checkout.getStudentId(),checkout.getBedId(),checkout.getRealTime(),checkout.getCheckoutReason());
			//拼接退宿日志
			ch.setUserId(checkout.getStudentId());
			ch.setBedId(checkout.getBedId());
			ch.setFee(fee);
			ch.setCheckType("2");
			// logId holds the check-out record's id, while checkInId points at the charge order
			// being refunded.
			ch.setLogId(checkout.getId());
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

	//根据用户入住时间判断是哪个学年
	private String checkSchoolYear(Date realTime) {
		// A null time falls back to the current time. checkSchoolTerm does the same.
		if(realTime==null){
			realTime=new Date();
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(realTime);
		Integer dateYear = calendar.get(calendar.YEAR);
		// Calendar.MONTH is zero-based, so adding 1 gives 1 to 12.
		Integer month = calendar.get(calendar.MONTH)+1;
		// January through August map back to the previous year: a July 2024 date gives
		// "2023", while January 2025 and September 2024 both give "2024".
		if(month<=8) {
			return String.valueOf( dateYear-1);
		}else{
			return String.valueOf(dateYear);
		}

	}

	//根据用户入住时间判断属于哪个学期
	private String checkSchoolTerm(Date realTime) {
		if(realTime==null){
			realTime=new Date();
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(realTime);
		// January counts as term 1 and also maps to the previous year in checkSchoolYear, so 15
		// January 2025 gives year "2024", term "1".
		Integer month = calendar.get(calendar.MONTH)+1;

		/*
		1月，9月至12月为第一学期
		2月至8月为第二学期
		 */
		if(month<=8&&month!=1) {
			return "2";
		}else{
			return "1";
		}
	}

	private Double countCheckOutFee(Long studentId, Long bedId,Date realTime, String checkoutReason) {

		String type = SysCache.getParamByKey(OrderConstant.CHOOSE_DORM_PAY_TYPE);
		Double fee= Double.valueOf(0);

		switch (type){
			case "1":
				// The checkout reason is passed through unchanged; saveAdjustCheckOutFee sends the
				// fixed reason "5" instead.
				fee = jskfService.countCheckOutFee(studentId,bedId,realTime,checkoutReason);
				break;
			default:
		}
		return fee;
	}

	@Override
	public void saveAdjustment(StudentbedAdjustment adjustment) {

		/*----------拼接退宿所需的缴费日志-------------*/
		//查询防止缴费订单查询创建
		Long logId = baseMapper.queryCheckInLogId(adjustment.getStudentId(),adjustment.getOldBedId());
		// The refund for the old bed is only written when a check-in order is found for it. The
		// charge for the new bed below is always inserted.
		DormAccommodation logIn = baseMapper.queryAccByCheckInId(logId);
		//找到缴费记录进行退费订单新增
		if(logIn !=null ){
			DormAccommodation checkOut = new DormAccommodation();
			Double checkOutFee = saveAdjustCheckOutFee(adjustment.getStudentId(),adjustment.getOldBedId(),adjustment.getRealTime());
			//拼接退宿日志
			checkOut.setUserId(adjustment.getStudentId());
			checkOut.setBedId(adjustment.getOldBedId());
			checkOut.setFee(checkOutFee);
			checkOut.setCheckType("2");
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

		/*----------拼接入住缴费-------------*/
		DormAccommodation checkIn = new DormAccommodation();
		// The fee uses countAdjCheckInFee rather than countCheckInFee. Both rows written here
		// share the adjustment id as logId.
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

	@Override
	public String getFee(Long id) {
		return baseMapper.getFee(id);
	}

	/*
	*缴费年度
	* 批量订单生成
	 */
	@Override
	public R batch(String params) {
		// fastjson's getString returns null for a missing key, and those nulls go to queryAll as
		// filters.
		JSONObject json = JSONObject.parseObject(params);
		String studentId = json.getString("studentId");
		String chargeYear = json.getString("chargeYear");
		String deptId = json.getString("deptId");
		String areaId = json.getString("areaId");
		// Each matching row becomes a term-"1" charge using the fee from the query and chargeYear
		// as given. The result reports success whatever the number of rows.
		List<DormAccommodationVO> list = baseMapper.queryAll(studentId,deptId,areaId);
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
			// Runs one extra lookup per row to attach the check-in log id.
			Long logId = baseMapper.queryCheckInLogId(vo.getUserId(),vo.getBedId());
			checkIn.setLogId(logId);
			baseMapper.insert(checkIn);
		});
		return R.status(true);
	}

	@Override
	public R order(List<Long> idList) {
		int cntSuccess = 0;
		int cntFail = 0;
		List<DormAccommodationVO> list = baseMapper.queryList(idList);
		for(DormAccommodationVO vo:list){
			// sendOrder writes the outcome onto the row itself, so this loop only counts results.
			boolean res = sendOrder(vo);
			if(res){
				cntSuccess++;
			}else{
				cntFail++;
			}
		}
		// The trailing "" fills the last placeholder, so 3 successes and 1 failure read
		// "操作成功，下单成功3条，失败1条。".
		return R.success(StrUtil.format("操作成功，下单成功{}条，失败{}条。{}", cntSuccess, cntFail,""));
	}

	@Override
	public R close(List<Long> idList) {
		int cntSuccess = 0;
		int cntFail = 0;
		List<DormAccommodationVO> list = baseMapper.queryOrderList(idList);
		for(DormAccommodationVO vo:list){
			boolean res = closeOrder(vo);
			if(res){
				cntSuccess++;
			}else{
				cntFail++;
			}
		}
		return R.success(StrUtil.format("操作成功，关闭订单{}条，失败{}条。{}", cntSuccess, cntFail,""));
	}

	@Override
	public List<DormAccommodationVO> queryMyOrderList() {
		Long userId = SecureUtil.getUserId();
		return baseMapper.queryMyOrderList(userId);
	}

	@Override
	public Integer checkOrderList(String ids,DormAccommodationVO da) {
		List<Long> idList = new ArrayList<>();
		// Blank ids give an empty list rather than null.
		if(StringUtil.isNotBlank(ids)){
			idList =  Func.toLongList(ids);
		}
		Integer stus = baseMapper.checkOrderList(idList,da);
		return stus;
	}


	/**
	 * 关闭订单
	 *
	 * @param vo
	 * @return
	 */
	private boolean closeOrder(DormAccommodationVO vo) {
		String type = SysCache.getParamByKey(OrderConstant.CHOOSE_DORM_PAY_TYPE);

		switch (type){
			case "1":
				String result = jskfService.closeOrder(vo);
				// A non-blank reply is parsed as JSON with code, msg and data. Only code "200"
				// sets isClosed to "1" and stamps closedTime.
				if(StringUtil.isNotBlank(result)){
					JSONObject jsonObject = JSONObject.parseObject(result);
					String code = jsonObject.getString("code");
					String msg = jsonObject.getString("msg");
					String returnData = jsonObject.getString("data");
					log.info("msg-----------" + msg);
					if("200".equals(code)){
						log.info("returnData-----------" + returnData);
						DormAccommodation da = baseMapper.selectById(vo.getId());
						da.setIsClosed("1");
						da.setClosedTime(new Date());

						baseMapper.updateById(da);
						return Boolean.TRUE;
					}else{
						log.error("关闭订单失败-----------" + returnData);
						return Boolean.FALSE;
					}
				}else{
					// A blank reply stamps closedTime and a remark but leaves isClosed unchanged,
					// and it counts as a failure.
					DormAccommodation da = baseMapper.selectById(vo.getId());
					da.setClosedTime(new Date());
					da.setOrderRemark("关闭订单接口调用失败！");
					baseMapper.updateById(da);
					return Boolean.FALSE;
				}
			default:
				log.error("---未找到宿管缴费判断第三方接口类型---");
				return Boolean.FALSE;
		}
	}

	private boolean sendOrder(DormAccommodationVO vo) {
		String type = SysCache.getParamByKey(OrderConstant.CHOOSE_DORM_PAY_TYPE);
		switch (type){
			case "1":
				// A refund row is only sent after queryOrder returns true; otherwise it fails
				// without the row being updated.
				if("2".equals(vo.getCheckType())){
					Boolean queryOrder = jskfService.queryOrder(vo);
					if(!queryOrder){
						return Boolean.FALSE;
					}
				}


				String result = jskfService.order(vo);
				if(StringUtil.isNotBlank(result)){
					JSONObject jsonObject = JSONObject.parseObject(result);
					String code = jsonObject.getString("code");
					String msg = jsonObject.getString("msg");
					String returnData = jsonObject.getString("data");
					// isOrder becomes "1" on code "200" and "2" otherwise. Either way the row gets
					// orderTime and the reply data as its remark.
					String orderType = "0";
					if("200".equals(code)){
						orderType = "1";
						log.info("returnData-----------" + returnData);
					}else{
						orderType = "2";
						log.error("下单失败-----------" + msg);
					}
					DormAccommodation da = baseMapper.selectById(vo.getId());
					da.setIsOrder(orderType);
					da.setOrderTime(new Date());
					da.setOrderRemark(returnData);
					baseMapper.updateById(da);
					if("1".equals(orderType)){
						return Boolean.TRUE;
					}else{
						return Boolean.FALSE;
					}
				}else{
					// A blank reply is stored as a failed order with a fixed remark.
					DormAccommodation da = baseMapper.selectById(vo.getId());
					da.setIsOrder("2");
					da.setOrderTime(new Date());
					da.setOrderRemark("下单获取秘钥失败！");
					baseMapper.updateById(da);
					return Boolean.FALSE;
				}

			default:
				log.error("---未找到宿管缴费判断第三方接口类型---");
				return Boolean.FALSE;
		}
	}

	/**
	 * Same as countCheckOutFee, except that the checkout reason is always "5".
	 */
	private Double saveAdjustCheckOutFee(Long studentId, Long bedId,Date realTime) {

		String type = SysCache.getParamByKey(OrderConstant.CHOOSE_DORM_PAY_TYPE);
		Double fee= Double.valueOf(0);

		switch (type){
			case "1":
				fee = jskfService.countCheckOutFee(studentId,bedId,realTime,"5");
				break;
			default:
		}
		return fee;
	}

	private Double saveAdjustCheckInFee(Long bedId, Date realTime) {

		String type = SysCache.getParamByKey(OrderConstant.CHOOSE_DORM_PAY_TYPE);
		Double fee= Double.valueOf(0);

		switch (type){
			case "1":
				fee = jskfService.countAdjCheckInFee(bedId,realTime);
				break;
			default:
		}

		return fee;
	}

}
