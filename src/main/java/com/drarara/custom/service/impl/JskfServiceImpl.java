/*
 * Prices dormitory check-in and check-out from a bed's stored room cost, and drives an external
 * payment gateway by first fetching a token signed with MD5, then posting JSON envelopes to a
 * single forward endpoint. Room and staff records are pulled page by page from configured HTTP
 * sources and upserted through JskfRoomService. Daily jobs mark each student's attendance record
 * for today from leave data. Other jobs build per-recipient summary counts and hand them to the
 * message client in batches. Gateway and sync settings are read from SysCache parameters at the
 * start of each call, and message switches come from configService, so no state is held between
 * calls.
 */
package com.drarara.custom.service.impl;

import cn.hutool.core.date.DateTime;
import cn.hutool.http.HttpUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.accommodation.entity.DormAccommodation;
import com.drarara.accommodation.service.IDormAccommodationService;
import com.drarara.accommodation.vo.DormAccommodationVO;
import com.drarara.basedata.entity.Student;
import com.drarara.basedata.feign.ICommonModelClient;
import com.drarara.custom.entity.JskfRoom;
import com.drarara.custom.entity.TeacherTemp;
import com.drarara.custom.mapper.JskfMapper;
import com.drarara.custom.service.JskfRoomService;
import com.drarara.custom.service.JskfService;
import com.drarara.custom.util.HttpReqUtils;
import com.drarara.custom.util.NumberUtils;
import com.drarara.dormInOut.entity.UnusualRecord;
import com.drarara.dormInOut.service.IConfigService;
import com.drarara.dormInOut.service.IUnusualRecordService;
import com.drarara.dormInOut.vo.ConfigVO;
import com.drarara.dormInOut.vo.SumTypeVO;
import com.drarara.dormInOut.vo.UnusualRecordVO;
import com.drarara.thirdpart.feign.ISendMessageClient;
import com.drarara.thirdpart.vo.MessageReceptionVO;

import java.io.IOException;
import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import lombok.AllArgsConstructor;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.SysCache;
import org.springblade.system.entity.Param;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service bean whose only state is the injected collaborators; each method works from its
 * arguments, those collaborators and configuration read at call time.
 */
@Service
@AllArgsConstructor
public class JskfServiceImpl implements JskfService {

	private final static Logger log = LoggerFactory.getLogger(JskfServiceImpl.class);

	@Autowired
	private JskfMapper baseMapper;

	@Autowired
	private JskfRoomService jskfRoomService;

	@Autowired
	private IUnusualRecordService unusualRecordService;

	@Autowired
	private IConfigService configService;

	@Resource
	private ISendMessageClient sendMessageClient;

	@Autowired
	private ICommonModelClient commonModelClient;

	@Autowired
	private IDormAccommodationService dormAccommodationService;

	/**
	 * The fee is the bed's room cost parsed as a Double, or 0.0 when the mapper returns a blank or
	 * null string; realTime is defaulted but does not enter the figure, so a cost of 1050 yields
	 * 1050.0 on any date.
	 */
	@Override
	public Double countCheckInFee(Long bedId, Date realTime) {
		if(realTime == null){
			realTime = new Date();
		}
		String roomCost = baseMapper.queryRoomCost(bedId);
		Double fee = 0.0;
		if(StringUtil.isNotBlank(roomCost)){
			fee = Double.valueOf(roomCost);
		}
		return fee;
	}

	/**
	 * Divides the room cost by 21 to get the unit the fee methods multiply; a cost of 1050 gives
	 * 50.0. Callers guard only against blank values, and a non-numeric string throws
	 * NumberFormatException.
	 */
	private Double checkCost(String roomCost) {
		//计算每半月
		Double roomCostValue = Double.valueOf(roomCost);
		Double monthDays = 21.0;

		return roomCostValue/monthDays;
	}

	/**
	 * Maps the month to a term number: February through August give 2, while September through
	 * January give 1. For example, 15 March is month 3 and gives 2, and 10 January gives 1.
	 * Calendar months are zero-based, hence the +1, and a null date means now.
	 */
	private Integer checkTerm(Date realTime) {
		if(realTime == null){
			realTime = new Date();
		}
		//计算学期
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(realTime);
		Integer month = calendar.get(Calendar.MONTH)+1;
		if (month<=8 && month!=1){
			return 2;
		} else {
			return 1;
		}
	}

	/**
	 * Computes the check-out amount in units of checkCost (room cost / 21), choosing the formula
	 * by reason code. Reasons other than 2, 3, 4 and 5 leave the result at 0.0, and so does a
	 * blank room cost.
	 */
	@Override
	public Double countCheckOutFee(Long studentId,Long bedId, Date realTime,String reason) {
		String roomCost = baseMapper.queryRoomCost(bedId);
		Double cost = 0.0;
		if(realTime == null){
			realTime = new Date();
		}
		if(StringUtil.isNotBlank(roomCost)){
			Double halfMonthCost = checkCost(roomCost);

			// Reasons 2 and 5 charge eleven units when the date falls in term 1 and nothing in
			// term 2; with a cost of 1050 that is 11 x 50 = 550.
			if("2".equals(reason)|| "5".equals(reason)){
				Integer term = checkTerm(realTime);
				if(term == 1){
					cost = halfMonthCost*11;
				}else {
					cost = 0.0;
				}
			}else if("3".equals(reason)|| "4".equals(reason)){
				Double currentMonthCost = 0.0;
				// Formatting and reparsing at second precision drops the milliseconds before the
				// month and day are read.
				String checkOutTime = DateUtil.format(realTime, "yyyy-MM-dd HH:mm:ss");
				Date time = DateUtil.parse(checkOutTime,"yyyy-MM-dd HH:mm:ss");
				int month=cn.hutool.core.date.DateUtil.month(time)+1;
				// In July and August the amount depends on check-in rows with checkType 1 whose
				// schoolYear equals the calendar year as a string. One or more such rows give 21
				// units (1050.0 for a cost of 1050), and none gives 0.
				if(month== 7 || month== 8){
					int year = cn.hutool.core.date.DateUtil.year(time);
					long isCheckIn = dormAccommodationService.count(Wrappers.<DormAccommodation>lambdaQuery().eq(DormAccommodation::getUserId, studentId).eq(DormAccommodation::getCheckType, "1").eq(DormAccommodation::getSchoolYear, String.valueOf(year)));
					//看一下本学年是否有入住记录
					if(isCheckIn>0){
						cost = halfMonthCost*21;
					}else {
						cost = 0.0;
					}
				}else {
					//本月缴费
					int day=cn.hutool.core.date.DateUtil.dayOfMonth(time);
					// Checking out on or before the 15th adds one extra unit for the current
					// month; from the 16th on nothing is added.
					if(day<=15){
						currentMonthCost = halfMonthCost;
					}

					// The multiplier falls by two each month, from 19 in September down to 1 in
					// June. With a cost of 1050, 10 October gives 17 x 50 + 50 = 900, while 20
					// October gives 850.
					if(month== 9){
						cost = halfMonthCost*19+currentMonthCost;
					}
					if(month== 10){
						cost = halfMonthCost*17+currentMonthCost;
					}
					if(month== 11){
						cost = halfMonthCost*15+currentMonthCost;
					}
					if(month== 12){
						cost = halfMonthCost*13+currentMonthCost;
					}
					if(month== 1){
						cost = halfMonthCost*11+currentMonthCost;
					}
					if(month== 2){
						cost = halfMonthCost*9+currentMonthCost;
					}
					if(month== 3){
						cost = halfMonthCost*7+currentMonthCost;
					}
					if(month== 4){
						cost = halfMonthCost*5+currentMonthCost;
					}
					if(month== 5){
						cost = halfMonthCost*3+currentMonthCost;
					}
					if(month== 6){
						cost = halfMonthCost*1+currentMonthCost;
					}
				}

			}
		}
		return cost;
	}

	/**
	 * Term 1 charges the full room cost, and term 2 charges 11 units of cost/21. A cost of 1050
	 * therefore gives 1050.0 in October and 550.0 in March; a blank cost gives 0.0.
	 */
	@Override
	public Double countAdjCheckInFee(Long bedId, Date realTime) {
		String roomCost = baseMapper.queryRoomCost(bedId);
		Double fee = 0.0;
		if(realTime == null){
			realTime = new Date();
		}
		if(StringUtil.isNotBlank(roomCost)){
			Double cost = checkCost(roomCost);
			Integer term = checkTerm(realTime);
			if (term==1){
				fee = Double.valueOf(roomCost);
			} else {
				fee = cost*11;
			}
		}
		return fee;
	}

	/**
	 * Loads the gateway settings, gets a fresh token and dispatches on checkType: 1 places a
	 * payment order, anything else requests a refund. The raw gateway response is returned, or an
	 * empty string when no token was obtained, in which case nothing is posted.
	 */
	@Override
	public String order(DormAccommodationVO da) {
		String url = SysCache.getParamByKey("JSKF_PAY_URL");
		String appid = SysCache.getParamByKey("JSKF_PAY_APPID");
		String appkey = SysCache.getParamByKey("JSKF_PAY_APPEKY");
		String apptype = SysCache.getParamByKey("JSKF_PAY_APPTYPE");
		String subappid = SysCache.getParamByKey("JSKF_PAY_SUBAPPID");
		String version = SysCache.getParamByKey("JSKF_PAY_VERSION");
		String merid = SysCache.getParamByKey("JSKF_PAY_MERID");
		String mertype = SysCache.getParamByKey("JSKF_PAY_MERTYPE");
		String notifyurl = SysCache.getParamByKey("JSKF_PAY_NOTIFYURL");

		// A token is requested on every call; getToken yields an empty string when the gateway
		// answers with a code other than 200.
		String token = getToken(url, appid, appkey, subappid, apptype);


		String orderUrl = url + "/api/standard/forward";
		if(StringUtil.isNotBlank(token)) {
			//1.入住下单，其他为退宿退款
			if("1".equals(da.getCheckType())){
				return checkInOrder(orderUrl,appid,token,subappid,apptype,version,merid,mertype,notifyurl,da);
			}else {
				return checkOutOrder(orderUrl,appid,token,subappid,apptype,version,merid,mertype,notifyurl,da);
			}
		}

		return "";
	}

	/**
	 * Asks the gateway (apiname queryOrder) about the order whose orderNoOut is the check-in id,
	 * and reports true when nothing remains to pay.
	 */
	@Override
	public Boolean queryOrder(DormAccommodationVO da) {
		String url = SysCache.getParamByKey("JSKF_PAY_URL");
		String appid = SysCache.getParamByKey("JSKF_PAY_APPID");
		String appkey = SysCache.getParamByKey("JSKF_PAY_APPEKY");
		String apptype = SysCache.getParamByKey("JSKF_PAY_APPTYPE");
		String subappid = SysCache.getParamByKey("JSKF_PAY_SUBAPPID");
		String version = SysCache.getParamByKey("JSKF_PAY_VERSION");
		String merid = SysCache.getParamByKey("JSKF_PAY_MERID");
		String mertype = SysCache.getParamByKey("JSKF_PAY_MERTYPE");

		String token = getToken(url, appid, appkey, subappid, apptype);

		String orderUrl = url + "/api/standard/forward";

		JSONObject obj=new JSONObject();
		obj.put("appid", appid);
		obj.put("apptype", apptype);
		obj.put("subappid", subappid);
		obj.put("version", version);
		obj.put("apiname", "queryOrder");

		JSONObject bizContent=new JSONObject();
		bizContent.put("merid", merid);
		bizContent.put("mertype", mertype);


		String time = DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss");
		bizContent.put("timestamp", time);
		bizContent.put("field1", "");
		bizContent.put("field2", "");
		bizContent.put("field3", "");

		JSONObject data = new JSONObject();
		// The check-in id is the key here, the same value checkOutOrder sends as the original
		// order number.
		data.put("orderNoOut", da.getCheckInId());

		bizContent.put("data", data);
		obj.put("biz_content", bizContent);

		log.info("----------"+obj.toString());

		String queryOrder = HttpReqUtils.HttpPost(orderUrl,obj.toString(),token);

		log.info("queryOrder----------"+queryOrder);

		// The response has code, msg and data, where data is a JSON string holding return_data,
		// itself a JSON string, so each layer is parsed in turn.
		if(StringUtil.isNotBlank(queryOrder)){
			JSONObject jsonObject = JSONObject.parseObject(queryOrder);
			String code = jsonObject.getString("code");
			String msg = jsonObject.getString("msg");
			String dataR = jsonObject.getString("data");
			if("200".equals(code)){
				log.info("dataR-----------"+dataR);
				JSONObject dataObject = JSONObject.parseObject(dataR);
				String returnData =  dataObject.getString("return_data");
				JSONObject returnDataObject = JSONObject.parseObject(returnData);
				Double payAmount = returnDataObject.getDouble("payAmount");
				Double amountPaid = returnDataObject.getDouble("amountPaid");
				// Paid means payAmount minus amountPaid is zero or less. For example, 550 due and
				// 550 paid gives 0 and returns true, while 550 due and 300 paid leaves 250 and
				// returns false.
				if(payAmount-amountPaid<=0){
					log.error("已缴费-----------");
					return true;
				}else {
					log.error("缴费未完成-----------");
					return false;
				}
			}else {
				log.error("查询订单失败-----------"+msg);
				return false;
			}
		}else {
			log.error("查询订单返回为空-----------");
			return false;
		}
	}

	/**
	 * Builds a refund request (apiname refund) for da.getFee() against the original order. That
	 * order is identified by the check-in id, sent as both orderNoOut and subOrderNo, and this
	 * record's id is the refundNo. refundList is a single object and refundCount is fixed at 1;
	 * the raw response body is returned.
	 */
	private String checkOutOrder(String url, String appid, String token, String subappid, String apptype, String version, String merid, String mertype, String notifyurl, DormAccommodationVO da) {
		JSONObject obj=new JSONObject();
		obj.put("appid", appid);
		obj.put("apptype", apptype);
		obj.put("subappid", subappid);
		obj.put("version", version);
		obj.put("apiname", "refund");


		JSONObject content=new JSONObject();
		content.put("merid", merid);
		content.put("mertype", mertype);

		String time = DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss");
		content.put("timestamp", time);

		JSONObject data = new JSONObject();
		data.put("realName",da.getStudentName());
		data.put("studentNum",da.getStudentNo());
		data.put("refundNo",da.getId());
		data.put("refundCount","1");
		data.put("notifyUrl",notifyurl);
		data.put("RefundReason","退宿费用");

		JSONObject refundList = new JSONObject();
		refundList.put("orderNoOut",da.getCheckInId());
		refundList.put("subOrderNo",da.getCheckInId());
		refundList.put("refundAmount",da.getFee());
		data.put("refundList",refundList);
		content.put("data", data);
		obj.put("biz_content", content);

		log.info("----------"+obj.toString());

		String payResult = HttpReqUtils.HttpPost(url,obj.toString(),token);

		log.info("payResult----------"+payResult);
		return payResult;
	}

	/**
	 * Builds the payment order (apiname api) for one sub-item: orderNoOut and subOrderNo are this
	 * record's id, and the fee fills all four amount fields. The pay style, the campus name and
	 * even the JSON key for the sub-item list come from SysCache, so changing JSKF_PAY_SUBLIST
	 * changes the shape of the request.
	 */
	private String checkInOrder(String url, String appid, String token, String subappid, String apptype, String version, String merid, String mertype, String notifyurl, DormAccommodationVO da) {

		String paystyle = SysCache.getParamByKey("JSKF_PAY_PAYSTYLE");
		String campusname = SysCache.getParamByKey("JSKF_PAY_CAMPUSNAME");
		String sublist = SysCache.getParamByKey("JSKF_PAY_SUBLIST");

		JSONObject obj=new JSONObject();
		obj.put("appid", appid);
		obj.put("apptype", apptype);
		obj.put("subappid", subappid);
		obj.put("version", version);
		obj.put("apiname", "api");


		JSONObject content=new JSONObject();
		content.put("merid", merid);
		content.put("mertype", mertype);

		// One timestamp string serves as both the envelope timestamp and orderCreateTimeOut, so
		// the two always match.
		String time = DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss");
		content.put("timestamp", time);

		JSONObject data = new JSONObject();
		data.put("studentNum", da.getStudentNo());
		data.put("orderCreateTimeOut", time);
		data.put("orderNoOut", da.getId());
		data.put("currency", "CNY");
		data.put("notifyUrl",notifyurl);
		data.put("idcard",da.getIdCard());
		data.put("payAmount",da.getFee());
		data.put("totalAmount",da.getFee());
		data.put("studentType",3);

		data.put("realName", da.getStudentName());
		JSONObject sub = new JSONObject();
		sub.put("studentNum", da.getStudentNo());
		sub.put("idcard", da.getIdCard());
		sub.put("subTotalAmount",da.getFee());
		sub.put("subPayAmount",da.getFee());
		sub.put("payStyleName",  "住宿费");
		sub.put("subOrderNo",  da.getId());
		sub.put("realName", da.getStudentName());
		sub.put("branchCode",da.getDeptCode());
		sub.put("payStyle", paystyle);
		sub.put("branchName", da.getDeptName());
		sub.put("chargingYear", da.getSchoolYearName());

		JSONObject detail = new JSONObject();
		detail.put("campus", campusname);
		// Building and room labels are plain concatenations, campus name plus building name and
		// floor name plus room name, with no separator.
		detail.put("building", da.getCampusName()+da.getBuildingName());
		detail.put("room", da.getFloorName()+da.getRoomName());
		sub.put("detail", detail);

		List<JSONObject> subList = new ArrayList<JSONObject>();
		subList.add(sub);
		data.put(sublist, subList);

		content.put("data", data);
		obj.put("biz_content", content);

		log.info("----------"+obj.toString());

		String payResult = HttpReqUtils.HttpPost(url,obj.toString(),token);

		log.info("payResult----------"+payResult);
		return payResult;
	}

	@Override
	public List<Param> listByType() {

		return baseMapper.queryParamList();
	}

	/**
	 * Writes each map entry through the mapper, one call per key, and returns true however many
	 * rows changed; an empty map writes nothing.
	 */
	@Override
	public Boolean saveParam(Map<String, String> map) {
		List<Param> paramList = new ArrayList<Param>();
		map.keySet().forEach(key->{
			Param param = new Param();
			param.setParamKey(key);
			param.setParamValue(map.get(key));
			paramList.add(param)  ;
			baseMapper.saveParam(key,map.get(key));
		});
		return true;
	}

	/**
	 * Calls GET get_token with appid, create_time in epoch milliseconds, subappid, apptype and
	 * sign. The sign is the lowercase hex MD5 of appid, those same milliseconds and appkey,
	 * concatenated in that order. Both values come from one createTime so the signed time equals
	 * the sent time. On code 200 the token is data.return_data; otherwise msg is logged and an
	 * empty string returned.
	 */
	private String getToken(String url,String appid,String appkey,String subappid,String apptype){
		url = url + "/api/standard/get_token";
		Long createTime = System.currentTimeMillis();

		String str = appid + String.valueOf(createTime) + appkey;
		String sign = DigestUtils.md5Hex(str);

		url = url+"?appid="+appid+"&create_time="+createTime+"&sign="+sign+"&subappid="+subappid+"&apptype="+apptype;

		log.info("url------------------"+url);
		String result = HttpUtil.get(url);
		log.info("result------------------"+result);

		JSONObject jsonObject = JSONObject.parseObject(result);
		String code = jsonObject.getString("code");
		String msg = jsonObject.getString("msg");
		String token = "";
		if ("200".equals(code)) {
			String data = jsonObject.getString("data");
			JSONObject dataObject = JSONObject.parseObject(data);
			token = dataObject.getString("return_data");
			log.info("token-----------obtained");
		} else {
			log.error("获取token错误-----------"+msg);
		}
		return token;
	}

	/**
	 * Fetches room data from the configured source in pages of 1000, sorted by AGE descending with
	 * empty params. Page 1 is read here, and its total decides how many more pages saveResByPage
	 * fetches; saveRes upserts every page. I/O errors are logged and the method still returns
	 * TRUE.
	 */
	@Override
	@Transactional
	public Boolean syncRes(String tenantId) {
		String url = SysCache.getParamByKey("JSKF_SYNCDORM_URL");
		String appid = SysCache.getParamByKey("JSKF_SYNCDORM_APPID");
		String appkey = SysCache.getParamByKey("JSKF_SYNCDORM_APPKEY");

		try {
			HttpClient httpClient = new DefaultHttpClient();

			//拼装请求json
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("page",1);
			jsonObject.put("pagesize",1000);

			JSONObject orderParams = new JSONObject();
			orderParams.put("AGE","DESC");
			jsonObject.put("order", orderParams);

			JSONObject params = new JSONObject();
			jsonObject.put("params", params);

			StringEntity entity = new StringEntity(jsonObject.toString(), "UTF-8");
			entity.setContentEncoding("UTF-8");
			entity.setContentType("application/json");

			HttpPost method = new HttpPost(url);
			method.setEntity(entity);

			// The source authenticates by the applyId and secretKey headers, taken from the
			// JSKF_SYNCDORM settings.
			method.setHeader("applyId", appid);
			method.setHeader("secretKey", appkey);
			HttpResponse result = httpClient.execute(method);

			HttpEntity ret = result.getEntity();
			String retStr = EntityUtils.toString(ret);

			log.info("payResult----------" + retStr);

			//保存结果
			JSONObject retObject = JSONObject.parseObject(retStr);

			String msg = retObject.getString("msg");

			// Only a msg equal to successful is accepted; anything else logs the message and
			// stores nothing.
			if ("successful".equals(msg)) {

				long total = Long.valueOf(retObject.getString("total"));
				// For example, a total of 2500 gives 3 pages, so pages 2 and 3 follow; a total of
				// 1000 gives 1 page and the loop does not run.
				long page = getPages(total,1000);

				String data = retObject.getString("data");

				//入库
				saveRes(data);

				for (int i = 2; i <= page ;i++) {
					saveResByPage(i, url, appid, appkey);
				}

			} else {
				log.info("----------"+msg);
			}

		} catch (MalformedURLException e) {
			log.info("----------"+e.toString());
		} catch (IOException e) {
			log.info("----------"+e.toString());
		}
		return Boolean.TRUE;
	}

	/**
	 * Repeats syncRes's request for a single page number and upserts its rows. A failure on one
	 * page is logged and does not stop the pages after it.
	 */
	private void saveResByPage(int page, String url, String appid, String appkey) {
		try {
			HttpClient httpClient = new DefaultHttpClient();

			//拼装请求json
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("page",page);
			jsonObject.put("pagesize",1000);

			JSONObject orderParams = new JSONObject();
			orderParams.put("AGE","DESC");
			jsonObject.put("order", orderParams);

			JSONObject params = new JSONObject();
			jsonObject.put("params", params);

			StringEntity entity = new StringEntity(jsonObject.toString(), "UTF-8");
			entity.setContentEncoding("UTF-8");
			entity.setContentType("application/json");

			HttpPost method = new HttpPost(url);
			method.setEntity(entity);

			method.setHeader("applyId", appid);
			method.setHeader("secretKey", appkey);
			HttpResponse result = httpClient.execute(method);

			HttpEntity ret = result.getEntity();
			String retStr = EntityUtils.toString(ret);

			log.info("payResult----------" + retStr);

			//保存结果
			JSONObject retObject = JSONObject.parseObject(retStr);

			String msg = retObject.getString("msg");

			if ("successful".equals(msg)) {
				String data = retObject.getString("data");

				//入库
				saveRes(data);

			} else {
				log.info("----------"+msg);
			}

		} catch (MalformedURLException e) {
			log.info("----------"+e.toString());
		} catch (IOException e) {
			log.info("----------"+e.toString());
		}
	}

	/**
	 * Reads data.Rows and upserts one JskfRoom per row, looked up by TYBH. New rooms take all
	 * fields, but existing rooms are updated only for FH, LC, FW, FJMC and XQ, so SYZT and FZYT
	 * are set once on insert. Any insert or change resets syncStatus to 0 and clears the remark.
	 * saveOrUpdate runs for every row, even when nothing changed.
	 */
	private void saveRes(String data) {
		JSONObject jsonParam = JSON.parseObject(data);
		JSONArray dataJson = jsonParam.getJSONArray("Rows");
		for (int i = 0; i < dataJson.size(); i++) {
			// String.valueOf turns a missing key into the text null, which is not blank, so it is
			// still passed to repaceFw.
			String fw = String.valueOf(dataJson.getJSONObject(i).get("FW"));
			if(StringUtil.isNotBlank(fw)){
				fw = repaceFw(fw);
			}
			String fh = String.valueOf(dataJson.getJSONObject(i).get("FH"));
			String lc = String.valueOf(dataJson.getJSONObject(i).get("LC"));
			if(StringUtil.isNotBlank(lc)){
				lc = repaceLc(lc);
			}
			String syzt = String.valueOf(dataJson.getJSONObject(i).get("SYZT"));
			String xq = String.valueOf(dataJson.getJSONObject(i).get("XQ"));
			String fjmc = String.valueOf(dataJson.getJSONObject(i).get("FJMC"));
			String tybh = String.valueOf(dataJson.getJSONObject(i).get("TYBH"));
			String fzyt = String.valueOf(dataJson.getJSONObject(i).get("FZYT"));
			JskfRoom room = jskfRoomService.queryRoom(tybh);
			Boolean bool = false;
			if(room==null){
				bool = true;
				room = new JskfRoom();
				room.setFh(fh);
				room.setLc(lc);
				room.setFw(fw);
				room.setFjmc(fjmc);
				room.setFzyt(fzyt);
				room.setXq(xq);
				room.setSyzt(syzt);
				room.setTybh(tybh);
			}else {
				// These comparisons use the already normalised FW and LC values, so the stored
				// names must be in the same form or every sync flags a change.
				if(!fh.equals(room.getFh())){
					bool = true;
					room.setFh(fh);
				}
				if(!lc.equals(room.getLc())){
					bool = true;
					room.setLc(lc);
				}
				if(!fw.equals(room.getFw())){
					bool = true;
					room.setFw(fw);
				}
				if(!fjmc.equals(room.getFjmc())){
					bool = true;
					room.setFjmc(fjmc);
				}
				if(!xq.equals(room.getXq())){
					bool = true;
					room.setXq(xq);
				}
			}

			if(bool){
				room.setSyncStatus("0");
				room.setRemark("");
			}
			jskfRoomService.saveOrUpdate(room);
		}
	}

	/**
	 * Passes the floor text through NumberUtils.chineseNumToArabicNum and appends 层 to the result.
	 */
	private String repaceLc(String lc) {
		String floorName = NumberUtils.chineseNumToArabicNum(lc)+"层";
		return floorName;
	}

	/**
	 * Passes the building text through NumberUtils.chineseToArabicNum and appends 楼 when it is
	 * absent. It then rewrites 宿舍楼 to 学生宿舍楼 unless the longer form is already present, so a
	 * converted value of 3号宿舍楼 becomes 3号学生宿舍楼.
	 */
	private String repaceFw(String fw) {
		String buildingName = String.valueOf(NumberUtils.chineseToArabicNum(fw));
		if(!buildingName.contains("楼")){
			buildingName += "楼";
		}

		if(!buildingName.contains("学生宿舍楼")){
			buildingName = buildingName.replaceAll("宿舍楼","学生宿舍楼");
		}
		return buildingName;
	}

	/**
	 * Ceiling division: 2500 over 1000 gives 2 with remainder 500, hence 3; exactly 2000 gives 2;
	 * a total of 0 gives 0. A zero size returns 0 instead of dividing.
	 */
	private long getPages(long total, long size) {
		if (size == 0) {
			return 0;
		}
		long pages = total / size;
		if (total % size != 0) {
			pages++;
		}
		return pages;
	}

	/**
	 * Cancels an order still waiting for payment (apiname cancelWaitOrder), identified by this
	 * record's id as orderNoOut, and returns the raw response. The token is sent as getToken
	 * returned it.
	 */
	@Override
	public String closeOrder(DormAccommodationVO da) {
		String url = SysCache.getParamByKey("JSKF_PAY_URL");
		String appid = SysCache.getParamByKey("JSKF_PAY_APPID");
		String appkey = SysCache.getParamByKey("JSKF_PAY_APPEKY");
		String apptype = SysCache.getParamByKey("JSKF_PAY_APPTYPE");
		String subappid = SysCache.getParamByKey("JSKF_PAY_SUBAPPID");
		String version = SysCache.getParamByKey("JSKF_PAY_VERSION");
		String merid = SysCache.getParamByKey("JSKF_PAY_MERID");
		String mertype = SysCache.getParamByKey("JSKF_PAY_MERTYPE");


		String token = getToken(url, appid, appkey, subappid, apptype);

		String orderUrl = url + "/api/standard/forward";

		JSONObject obj=new JSONObject();
		obj.put("appid", appid);
		obj.put("apptype", apptype);
		obj.put("subappid", subappid);
		obj.put("version", version);
		obj.put("apiname", "cancelWaitOrder");


		JSONObject content=new JSONObject();
		content.put("merid", merid);
		content.put("mertype", mertype);

		String time = DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss");
		content.put("timestamp", time);

		JSONObject data = new JSONObject();
		data.put("orderNoOut", da.getId());
		content.put("data", data);
		obj.put("biz_content", content);

		log.info("----------"+obj.toString());

		String payResult = HttpReqUtils.HttpPost(orderUrl,obj.toString(),token);

		log.info("payResult----------"+payResult);
		return payResult;

	}

	/**
	 * Builds a refund envelope that carries only orderNoOut, set to this record's id, and returns
	 * the raw response.
	 */
	private String closeCheckInOrder(String orderUrl, String appid, String token, String subappid, String apptype, String version, String merid, String mertype, DormAccommodationVO da) {
		JSONObject obj=new JSONObject();
		obj.put("appid", appid);
		obj.put("apptype", apptype);
		obj.put("subappid", subappid);
		obj.put("version", version);
		obj.put("apiname", "refund");


		JSONObject content=new JSONObject();
		content.put("merid", merid);
		content.put("mertype", mertype);

		String time = DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss");
		content.put("timestamp", time);

		JSONObject data = new JSONObject();
		data.put("orderNoOut",da.getId());
		content.put("data", data);
		obj.put("biz_content", content);

		log.info("----------"+obj.toString());

		String payResult = HttpReqUtils.HttpPost(orderUrl,obj.toString(),token);

		log.info("payResult----------"+payResult);
		return payResult;
	}

	/**
	 * Cancels a pending refund (apiname cancelRefundCheckingOrder) named by the same three ids
	 * checkOutOrder sends: the check-in id as orderNoOut and subOrderNo, and this record's id as
	 * refundNo.
	 */
	private String closeCheckOutOrder(String orderUrl, String appid, String token, String subappid, String apptype, String version, String merid, String mertype, DormAccommodationVO da) {
		JSONObject obj=new JSONObject();
		obj.put("appid", appid);
		obj.put("apptype", apptype);
		obj.put("subappid", subappid);
		obj.put("version", version);
		obj.put("apiname", "cancelRefundCheckingOrder");


		JSONObject content=new JSONObject();
		content.put("merid", merid);
		content.put("mertype", mertype);

		String time = DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss");
		content.put("timestamp", time);

		JSONObject data = new JSONObject();
		data.put("orderNoOut",da.getCheckInId());
		data.put("subOrderNo",da.getCheckInId());
		data.put("refundNo",da.getId());
		content.put("data", data);
		obj.put("biz_content", content);

		log.info("----------"+obj.toString());

		String payResult = HttpReqUtils.HttpPost(orderUrl,obj.toString(),token);

		log.info("payResult----------"+payResult);
		return payResult;
	}

	/**
	 * Runs the same room upsert as saveRes over rows from baseMapper.queryList instead of the
	 * remote source. Lookup and normalisation are identical, so both paths write the same records.
	 */
	@Override
	public Boolean syncResTest() {
		List<Map> list = baseMapper.queryList();
		for (Map m : list) {


			String fw = String.valueOf(m.get("FW"));
			if(StringUtil.isNotBlank(fw)){
				fw = repaceFw(fw);
			}
			String fh = String.valueOf(m.get("FH"));
			String lc = String.valueOf(m.get("LC"));
			if(StringUtil.isNotBlank(lc)){
				lc = repaceLc(lc);
			}
			String syzt = String.valueOf(m.get("SYZT"));
			String xq = String.valueOf(m.get("XQ"));
			String fjmc = String.valueOf(m.get("FJMC"));
			String tybh = String.valueOf(m.get("TYBH"));
			String fzyt = String.valueOf(m.get("FZYT"));
			JskfRoom room = jskfRoomService.queryRoom(tybh);
			Boolean bool = false;
			if (room == null) {
				bool = true;
				room = new JskfRoom();
				room.setFh(fh);
				room.setLc(lc);
				room.setFw(fw);
				room.setFjmc(fjmc);
				room.setFzyt(fzyt);
				room.setXq(xq);
				room.setSyzt(syzt);
				room.setTybh(tybh);
			} else {
				if (!fh.equals(room.getFh())) {
					bool = true;
					room.setFh(fh);
				}
				if (!lc.equals(room.getLc())) {
					bool = true;
					room.setLc(lc);
				}
				if (!fw.equals(room.getFw())) {
					bool = true;
					room.setFw(fw);
				}
				if (!fjmc.equals(room.getFjmc())) {
					bool = true;
					room.setFjmc(fjmc);
				}
				if (!xq.equals(room.getXq())) {
					bool = true;
					room.setXq(xq);
				}
			}

			if (bool) {
				room.setSyncStatus("0");
				room.setRemark("");
			}
			jskfRoomService.saveOrUpdate(room);
		}
		return Boolean.TRUE;
	}

	/**
	 * Performs the same paged fetch as syncRes, against the JSKF_SYNCTEA settings, and hands each
	 * page to saveTea; it returns TRUE even when the request fails.
	 */
	@Override
	@Transactional
	public Boolean syncTea(String tenantId) {
		String url = SysCache.getParamByKey("JSKF_SYNCTEA_URL");
		String appid = SysCache.getParamByKey("JSKF_SYNCTEA_APPID");
		String appkey = SysCache.getParamByKey("JSKF_SYNCTEA_APPKEY");

		try {
			HttpClient httpClient = new DefaultHttpClient();

			//拼装请求json
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("page",1);
			jsonObject.put("pagesize",1000);

			JSONObject orderParams = new JSONObject();
			orderParams.put("AGE","DESC");
			jsonObject.put("order", orderParams);

			JSONObject params = new JSONObject();
			jsonObject.put("params", params);

			StringEntity entity = new StringEntity(jsonObject.toString(), "UTF-8");
			entity.setContentEncoding("UTF-8");
			entity.setContentType("application/json");

			HttpPost method = new HttpPost(url);
			method.setEntity(entity);

			method.setHeader("applyId", appid);
			method.setHeader("secretKey", appkey);
			HttpResponse result = httpClient.execute(method);

			HttpEntity ret = result.getEntity();
			String retStr = EntityUtils.toString(ret);

			log.info("payResult----------" + retStr);

			//保存结果
			JSONObject retObject = JSONObject.parseObject(retStr);

			String msg = retObject.getString("msg");

			if ("successful".equals(msg)) {

				long total = Long.valueOf(retObject.getString("total"));
				long page = getPages(total,1000);

				String data = retObject.getString("data");

				//入库
				saveTea(data);

				for (int i = 2; i <= page ;i++) {
					saveTeaByPage(i, url, appid, appkey);
				}

			} else {
				log.info("----------"+msg);
			}

		} catch (MalformedURLException e) {
			log.info("----------"+e.toString());
		} catch (IOException e) {
			log.info("----------"+e.toString());
		}
		return Boolean.TRUE;
	}

	/**
	 * Single-page counterpart of syncTea's first request; failures are logged per page.
	 */
	private void saveTeaByPage(int page, String url, String appid, String appkey) {
		try {
			HttpClient httpClient = new DefaultHttpClient();

			//拼装请求json
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("page",page);
			jsonObject.put("pagesize",1000);

			JSONObject orderParams = new JSONObject();
			orderParams.put("AGE","DESC");
			jsonObject.put("order", orderParams);

			JSONObject params = new JSONObject();
			jsonObject.put("params", params);

			StringEntity entity = new StringEntity(jsonObject.toString(), "UTF-8");
			entity.setContentEncoding("UTF-8");
			entity.setContentType("application/json");

			HttpPost method = new HttpPost(url);
			method.setEntity(entity);

			method.setHeader("applyId", appid);
			method.setHeader("secretKey", appkey);
			HttpResponse result = httpClient.execute(method);

			HttpEntity ret = result.getEntity();
			String retStr = EntityUtils.toString(ret);

			log.info("payResult----------" + retStr);

			//保存结果
			JSONObject retObject = JSONObject.parseObject(retStr);

			String msg = retObject.getString("msg");

			if ("successful".equals(msg)) {
				String data = retObject.getString("data");

				//入库
				saveTea(data);

			} else {
				log.info("----------"+msg);
			}

		} catch (MalformedURLException e) {
			log.info("----------"+e.toString());
		} catch (IOException e) {
			log.info("----------"+e.toString());
		}
	}

	/**
	 * For each row with a usable TYSFRZH (neither blank nor 无), deletes any teacher record found
	 * under that value and inserts a fresh one. The latest row therefore wins, and no earlier
	 * fields are merged. In this mapping TYSFRZH becomes teacherNo and ZGH becomes idNo, with
	 * idType 其他.
	 */
	private void saveTea(String data) {
		JSONObject jsonParam = JSON.parseObject(data);
		JSONArray dataJson = jsonParam.getJSONArray("Rows");
		for (int i = 0; i < dataJson.size(); i++) {
			String jgh = String.valueOf(dataJson.getJSONObject(i).get("ZGH"));
			String xm = String.valueOf(dataJson.getJSONObject(i).get("XM"));
			String dwmc = String.valueOf(dataJson.getJSONObject(i).get("DWMC"));
			String sjh = String.valueOf(dataJson.getJSONObject(i).get("SJH"));
			String sfzh = String.valueOf(dataJson.getJSONObject(i).get("TYSFRZH"));
			String xb = String.valueOf(dataJson.getJSONObject(i).get("XB"));
			String status = String.valueOf(dataJson.getJSONObject(i).get("STATUS"));

			if(StringUtil.isNotBlank(sfzh) && !"无".equals(sfzh)){
				TeacherTemp tea = jskfRoomService.queryTeacher(sfzh);
				if(tea!=null){
					jskfRoomService.deleteTea(sfzh);
				}
				tea = new TeacherTemp();
				tea.setTeacherNo(sfzh);
				tea.setTeacherName(xm);
				tea.setDeptName(dwmc);
				tea.setPhone(sjh);
				tea.setIdType("其他");
				tea.setIdNo(jgh);
				tea.setSex(xb);
				jskfRoomService.saveTea(tea);
			}
		}
	}

	/**
	 * Writes one fixed TeacherTemp using the same delete-then-insert steps as saveTea, but looks
	 * it up by the jgh value and uses idType 1; it always returns true.
	 */
	@Override
	public Boolean syncTeaTest() {

			String jgh = String.valueOf("111");
			String xm = String.valueOf("111");
			String dwmc = String.valueOf("111");
			String sjh = String.valueOf("13800000000");
			String sfzh = String.valueOf("000000000000000000");
			String xb = String.valueOf("男");

			TeacherTemp tea = jskfRoomService.queryTeacher(jgh);
			if(tea!=null){
				jskfRoomService.deleteTea(jgh);
			}
			tea = new TeacherTemp();
			tea.setTeacherNo(jgh);
			tea.setTeacherName(xm);
			tea.setDeptName(dwmc);
			tea.setPhone(sjh);
			tea.setIdType("1");
			tea.setIdNo(sfzh);
			tea.setSex(xb);
			jskfRoomService.saveTea(tea);
		return true;
	}

	/**
	 * 统计未考勤并且没有请假的人
	 * @return
	 */
	@Override
	public Boolean countNoneRecord() {
		System.out.println("countNoneRecord---------开始");
		//查询所有在校生
		List<Student> list = baseMapper.queryAllStudentId();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// Today's date is fixed once, as yyyy-MM-dd, before the loop, so every student is judged
		// against the same day even if the run crosses midnight.
		String today = sdf.format(new Date());
		DateTime localDateTime = cn.hutool.core.date.DateUtil.parse(today, "yyyy-MM-dd");
		//每个人都去判断一遍
		list.stream().forEach(stu -> {
			Map<String, String> paramsMap = new HashMap<>();
			paramsMap.put("xh",stu.getStudentNo());
			paramsMap.put("today",today);
			// Leave entries come from model st_xsqj, queried with student number xh and today; a
			// null or empty list means no leave.
			List<Map<String, Object>> listRecord = (List<Map<String, Object>>) commonModelClient.getModelJson("st_xsqj", paramsMap).getData();
			//先查询当前学生今天自动生成的考勤记录，如果有，更新，如果没有的话，新增
			UnusualRecord unusualRecord = baseMapper.queryRuRecord(stu.getId(),today);
			if(unusualRecord==null){
				unusualRecord = new UnusualRecord();
			}

			// Reusing today's row means a rerun on the same day updates the record instead of
			// adding another; unusualDay is midnight of today.
			unusualRecord.setStudentId(stu.getId());
			unusualRecord.setUnusualDay(localDateTime.toLocalDateTime());

			// No leave gives type 2; leave gives type 0 with isLeave 1. Whatever type an existing
			// record held is overwritten.
			if(listRecord==null || listRecord.isEmpty()){
				//没有请假的情况下
				System.out.println("没有请假信息---------记录未考勤");
				unusualRecord.setUnusualType("2");
			}else {
				unusualRecord.setUnusualType("0");
				unusualRecord.setIsLeave("1");
				System.out.println("有请假信息---------记录已考勤");
			}
			unusualRecordService.saveOrUpdate(unusualRecord);
		});
		return true;
	}

	/**
	 * Sends today's summary counts to tutors, department admins and building admins, each group
	 * behind its own config switch. All three require message_enable set to 1 and a successful,
	 * non-empty send-type list.
	 */
	@Override
	public Boolean sendNoneMessage() {
		System.out.println("sendNoneMessage---------开始");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String sendTime = sdf.format(new Date());

		//开关
		ConfigVO messageEnable = configService.getParamByKey("message_enable");
		if(messageEnable!=null && "1".equals(messageEnable.getCodeValue())){
			R r = sendMessageClient.getSendTypeList();
			if(r.isSuccess()){
				List<Map<String, String>> list = (List<Map<String, String>>) r.getData();
				if(list.size()>0){
					String messageType = "";
					for (Map<String, String> map : list) {
						messageType  += map.get("CODE")+",";
					}
					// Joins the CODE values with commas and drops the trailing one, so codes A and
					// B give A,B. The size check above keeps the string non-empty at this point.
					messageType = messageType.substring(0,messageType.length()-1);

					//标题
					ConfigVO message = configService.getParamByKey("message_title");

					//推送给辅导员的消息
					ConfigVO tutorMessageEnable = configService.getParamByKey("tutor_message_enable");
					if(tutorMessageEnable!=null && "1".equals(tutorMessageEnable.getCodeValue())){
						sendNoneTutorMessageList(sendTime,message.getCodeValue(),messageType);
					}

					//推送给院系级管理员的消息
					ConfigVO deptMessageEnable = configService.getParamByKey("dept_message_enable");
					if(deptMessageEnable!=null && "1".equals(deptMessageEnable.getCodeValue())){
						sendNoneDeptMessageList(sendTime,message.getCodeValue(),messageType);
					}

					//推送给楼栋管理员的消息
					ConfigVO buildingMessageEnable = configService.getParamByKey("building_admin_enable");
					if(buildingMessageEnable!=null && "1".equals(buildingMessageEnable.getCodeValue())){
						sendNoneBuildingMessage(sendTime,message.getCodeValue(),messageType);
					}
				}
			}
		}
		return true;
	}

	/**
	 * For each tutor, formats the counts for sendTime and queues a message unless one with this
	 * title already exists for that tutor in the current hour (yyyy-MM-dd HH). A second run within
	 * the same hour therefore queues nothing new. The list is sent as one batch, even when empty.
	 */
	private void sendNoneTutorMessageList(String sendTime, String title, String messageType) {
		List<MessageReceptionVO> messageReceptionList = new ArrayList<MessageReceptionVO>();
		//根据辅导员分组，查询辅导员名下正常，晚归，未归公寓楼的人数
		List<String> teaList = baseMapper.queryMesTutorList();
		for (String teacherNo : teaList) {
			List<SumTypeVO> sumlist = baseMapper.queryNoneUnusualRecordByTutorNew(sendTime,teacherNo);
			String content = getString(sumlist);

			String nowHour = cn.hutool.core.date.DateUtil.format(new Date(), "yyyy-MM-dd HH");
			MessageReceptionVO reception = baseMapper.queryMessageReception(title,teacherNo,nowHour);
					if(reception==null){
						reception = new MessageReceptionVO();
						reception.setClassify("drarara-dorm-stay");

						reception.setContent(content);
						reception.setSendType(messageType);
						reception.setName(title);
						reception.setTitle(title);
						reception.setPersonNo(teacherNo);
						reception.setAddrKeyAPP("dorm_inout_message");
						messageReceptionList.add(reception);
					}
		}
		sendMessageClient.sendMessageList(messageReceptionList);

	}

	/**
	 * Takes the counts for types 0 (normal), 1 (late) and 2 (not clocked), and adds every row to
	 * the total, including rows of any other type. For example, rows 0->30, 1->2 and 2->3 give a
	 * total of 35. If a type appears twice, only its last count is kept.
	 */
	private static String getString(List<SumTypeVO> sumlist) {
		Integer all = 0;
		Integer noraml=0;
		Integer late=0;
		Integer never=0;
		for (SumTypeVO items:sumlist){
			if (items.getUnusualType().equals("0")){
				noraml = items.getCount();
			}else if(items.getUnusualType().equals("1")){
				late = items.getCount();
			}else if(items.getUnusualType().equals("2")){
				never= items.getCount();
			}
			all += items.getCount();
		}

		String content = "今天统计总人数"+all+"人，未打卡人员"+never+"人、正常"+noraml+"、晚归"+late+"人。";
		System.out.println("======组装推送消息==========" + content);
		return content;
	}

	/**
	 * Same steps as the tutor variant, over department admins and their summary query, with the
	 * same one-message-per-hour rule.
	 */
	private void sendNoneDeptMessageList(String sendTime, String title, String messageType) {
		List<MessageReceptionVO> messageReceptionList = new ArrayList<MessageReceptionVO>();
		//根据学院管理员分组，查询辅导员名下正常，晚归，未归公寓楼的人数
		List<String> teaList = baseMapper.queryMesDeptList();
		for (String teacherNo : teaList) {
			List<SumTypeVO> sumlist = baseMapper.queryNoneUnusualRecordByDeptAdminNew(sendTime,teacherNo);
			String content = getString(sumlist);

			String nowHour = cn.hutool.core.date.DateUtil.format(new Date(), "yyyy-MM-dd HH");
			MessageReceptionVO reception = baseMapper.queryMessageReception(title,teacherNo,nowHour);
					if(reception==null){
						reception = new MessageReceptionVO();
						reception.setClassify("drarara-dorm-stay");

						reception.setContent(content);
						reception.setSendType(messageType);
						reception.setName(title);
						reception.setTitle(title);
						reception.setPersonNo(teacherNo);
						reception.setAddrKeyAPP("dorm_inout_message");
						messageReceptionList.add(reception);
					}
		}
		sendMessageClient.sendMessageList(messageReceptionList);
	}

	/**
	 * Same steps over building admins and their summary query; each recipient's text is also
	 * printed to standard output.
	 */
	private void sendNoneBuildingMessage(String sendTime, String title, String messageType) {
		List<MessageReceptionVO> messageReceptionList = new ArrayList<MessageReceptionVO>();
		//根据楼栋管理员分组，查询辅导员名下正常，晚归，未归公寓楼的人数
		List<String> teaList = baseMapper.queryBuildingAdminList();
		for (String teacherNo : teaList) {
			List<SumTypeVO> list = baseMapper.queryNoneUnusualRecordByBuildingAdminNew(sendTime,teacherNo);
			String content = getString(list);
			System.out.println(teacherNo+"=====---------------"+content);

			String nowHour = cn.hutool.core.date.DateUtil.format(new Date(), "yyyy-MM-dd HH");
			MessageReceptionVO reception = baseMapper.queryMessageReception(title,teacherNo,nowHour);
					if(reception==null){
						reception = new MessageReceptionVO();
						reception.setClassify("drarara-dorm-stay");

						reception.setContent(content);
						reception.setSendType(messageType);
						reception.setName(title);
						reception.setTitle(title);
						reception.setPersonNo(teacherNo);
						reception.setAddrKeyAPP("dorm_inout_message");
						messageReceptionList.add(reception);
					}

		}
		sendMessageClient.sendMessageList(messageReceptionList);

	}

	/**
	 * Same gating and fan-out as sendNoneMessage, but it reports on yesterday (today minus one day
	 * via Calendar) and takes its totals from UnusualRecordVO.
	 */
	@Override
	public Boolean sendMessage() {

		System.out.println("sendMessage---------开始");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, -1);
		//前一天
		String sendTime = sdf.format(cal.getTime());

		//开关
		ConfigVO messageEnable = configService.getParamByKey("message_enable");
		if(messageEnable!=null && "1".equals(messageEnable.getCodeValue())){
			R r = sendMessageClient.getSendTypeList();
			if(r.isSuccess()){
				List<Map<String, String>> list = (List<Map<String, String>>) r.getData();
				if(list.size()>0){
					String messageType = "";
					for (Map<String, String> map : list) {
						messageType  += map.get("CODE")+",";
					}
					messageType = messageType.substring(0,messageType.length()-1);

					//标题
					ConfigVO message = configService.getParamByKey("message_title");

					//推送给辅导员的消息
					ConfigVO tutorMessageEnable = configService.getParamByKey("tutor_message_enable");
					if(tutorMessageEnable!=null && "1".equals(tutorMessageEnable.getCodeValue())){
						sendTutorMessageList(sendTime,message.getCodeValue(),messageType);
					}

					//推送给院系级管理员的消息
					ConfigVO deptMessageEnable = configService.getParamByKey("dept_message_enable");
					if(deptMessageEnable!=null && "1".equals(deptMessageEnable.getCodeValue())){
						sendDeptMessageList(sendTime,message.getCodeValue(),messageType);
					}

					//推送给楼栋管理员的消息
					ConfigVO buildingMessageEnable = configService.getParamByKey("building_admin_enable");
					if(buildingMessageEnable!=null && "1".equals(buildingMessageEnable.getCodeValue())){
						sendBuildingMessage(sendTime,message.getCodeValue(),messageType);
					}
				}
			}
		}
		return true;
	}

	/**
	 * For each tutor, reads yesterday's totals and derives the normal count as total minus not
	 * returned minus late, e.g. 40 - 3 - 2 = 35. The counts are unboxed, so each tutor's query
	 * must return a row with non-null counts. The hourly duplicate check and batch send work as in
	 * the other variants.
	 */
	private void sendTutorMessageList(String sendTime, String title,String messageType) {
		System.out.println("2======开始推送消息==========" + sendTime);
		List<MessageReceptionVO> messageReceptionList = new ArrayList<MessageReceptionVO>();
		//根据辅导员分组，查询辅导员名下正常，晚归，未归公寓楼的人数
		List<String> teaList = baseMapper.queryMesTutorList();
		for (String teacherNo : teaList) {
			UnusualRecordVO vo = baseMapper.queryUnusualRecordByTutor(sendTime,teacherNo);
			//组装推送消息模板
			Integer recordNum = vo.getCountNum() - vo.getNeverBackNum() - vo.getLaterBackNum();
			String content = "今天统计总人数"+vo.getCountNum()+"人，晚归人员"+vo.getLaterBackNum()+"人、未归人员"+vo.getNeverBackNum()+"人、正常考勤"+recordNum+"人。";

			String nowHour = cn.hutool.core.date.DateUtil.format(new Date(), "yyyy-MM-dd HH");
			MessageReceptionVO reception = baseMapper.queryMessageReception(title,teacherNo,nowHour);
					if(reception==null){
						reception = new MessageReceptionVO();
						reception.setClassify("drarara-dorm-stay");
						reception.setContent(content);
						reception.setSendType(messageType);
						reception.setName(title);
						reception.setTitle(title);
						reception.setPersonNo(teacherNo);
						reception.setAddrKeyAPP("dorm_inout_message");
						messageReceptionList.add(reception);
					}
		}
		sendMessageClient.sendMessageList(messageReceptionList);
	}

	/**
	 * Department-admin counterpart of sendTutorMessageList, with the same derived normal count and
	 * hourly duplicate check.
	 */
	private void sendDeptMessageList(String sendTime, String title,String messageType) {
		System.out.println("3======开始推送消息==========" + sendTime);
		List<MessageReceptionVO> messageReceptionList = new ArrayList<MessageReceptionVO>();
		//根据学院管理员分组，查询辅导员名下正常，晚归，未归公寓楼的人数
		List<String> teaList = baseMapper.queryMesDeptList();
		for (String teacherNo : teaList) {
			UnusualRecordVO vo = baseMapper.queryUnusualRecordByDeptAdmin(sendTime,teacherNo);
			//组装推送消息模板
			Integer recordNum = vo.getCountNum() - vo.getNeverBackNum() - vo.getLaterBackNum();
			String content = "今天统计总人数"+vo.getCountNum()+"人，晚归人员"+vo.getLaterBackNum()+"人、未归人员"+vo.getNeverBackNum()+"人、正常考勤"+recordNum+"人。";

			String nowHour = cn.hutool.core.date.DateUtil.format(new Date(), "yyyy-MM-dd HH");
			MessageReceptionVO reception = baseMapper.queryMessageReception(title,teacherNo,nowHour);
					if(reception==null){
						reception = new MessageReceptionVO();
						reception.setClassify("drarara-dorm-stay");
						reception.setContent(content);
						reception.setSendType(messageType);
						reception.setName(title);
						reception.setTitle(title);
						reception.setPersonNo(teacherNo);
						reception.setAddrKeyAPP("dorm_inout_message");
						messageReceptionList.add(reception);
					}

		}
		sendMessageClient.sendMessageList(messageReceptionList);
	}

	/**
	 * Building-admin counterpart of sendTutorMessageList; each recipient's text is also printed to
	 * standard output before queuing.
	 */
	private void sendBuildingMessage(String sendTime, String title,String messageType) {
		System.out.println("4======开始推送消息==========" + sendTime);
		List<MessageReceptionVO> messageReceptionList = new ArrayList<MessageReceptionVO>();
		//根据楼栋管理员分组，查询辅导员名下正常，晚归，未归公寓楼的人数
		List<String> teaList = baseMapper.queryBuildingAdminList();
		for (String teacherNo : teaList) {
			UnusualRecordVO vo = baseMapper.queryUnusualRecordByBuildingAdmin(sendTime,teacherNo);
			//组装推送消息模板
			Integer recordNum = vo.getCountNum() - vo.getNeverBackNum() - vo.getLaterBackNum();
			String content = "今天统计总人数"+vo.getCountNum()+"人，晚归人员"+vo.getLaterBackNum()+"人、未归人员"+vo.getNeverBackNum()+"人、正常考勤"+recordNum+"人。";
			System.out.println(teacherNo+"=====---------------"+content);

			String nowHour = cn.hutool.core.date.DateUtil.format(new Date(), "yyyy-MM-dd HH");
			MessageReceptionVO reception = baseMapper.queryMessageReception(title,teacherNo,nowHour);
					if(reception==null){
						reception = new MessageReceptionVO();
						reception.setClassify("drarara-dorm-stay");
						reception.setContent(content);
						reception.setSendType(messageType);
						reception.setName(title);
						reception.setTitle(title);
						reception.setPersonNo(teacherNo);
						reception.setAddrKeyAPP("dorm_inout_message");
						messageReceptionList.add(reception);
					}

		}

		sendMessageClient.sendMessageList(messageReceptionList);
	}

}
