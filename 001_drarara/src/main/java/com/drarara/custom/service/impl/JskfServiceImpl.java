/*
 * Computes dormitory charges from a bed's stored room cost, sends payment orders, refunds and
 * cancellations to a remote payment service, and copies room and teacher records from remote paged
 * APIs into local tables. The fee methods each read the room cost through the mapper. Fees are
 * then scaled by the semester, taken from the date, and by the check-out reason. Every payment
 * call first gets a token through an MD5-signed GET, then posts a JSON envelope to the forward
 * endpoint. The sync methods fetch page 1 to learn the total, then fetch the remaining pages. Each
 * row is upserted through JskfRoomService. URLs, keys and merchant fields all come from SysCache
 * parameters.
 */
package com.drarara.custom.service.impl;

import cn.hutool.http.HttpUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drarara.accommodation.vo.DormAccommodationVO;
import com.drarara.custom.entity.JskfRoom;
import com.drarara.custom.entity.TeacherTemp;
import com.drarara.custom.mapper.JskfMapper;
import com.drarara.custom.service.JskfRoomService;
import com.drarara.custom.service.JskfService;
import com.drarara.custom.util.HttpReqUtils;
import com.drarara.custom.util.NumberUtils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.SysCache;
import org.springblade.system.entity.Param;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Slf4j
@AllArgsConstructor
public class JskfServiceImpl implements JskfService {


	/**
	 * Mapper used for room cost lookups, the parameter list and its updates, and the local room
	 * rows read by syncResTest.
	 */
	@Autowired
	private JskfMapper baseMapper;
	/**
	 * Persistence for synced rooms and the teacher temp records, keyed by TYBH and by the teacher
	 * number.
	 */
	@Autowired
	private JskfRoomService jskfRoomService;
	/**
	 * The check-in fee is the bed's full room cost whatever the date; a missing or blank cost
	 * gives 0.0.
	 */
	@Override
	public Double countCheckInFee(Long bedId, Date realTime) {
		if (realTime == null){
			realTime = new Date();
		}
		Double fee = 0.0;
		//查询床位费用
		String roomCost=baseMapper.queryRoomCost(bedId);
		if (StringUtil.isNotBlank(roomCost)){
			fee = Double.valueOf(roomCost);
		}
		return fee;
	}
	/**
	 * @Description: 床位费用按21份折算为单位费用
	 * @param roomCost
	 * @return java.lang.Double
	 */
	private Double checkCost(String roomCost){
		Double roomCostValue = Double.valueOf(roomCost);
		Double divisor=21.0;
		return roomCostValue/divisor;
	}
	/**
	 * @Description: 查询学期 1:上学期 2:下学期
	 * @param realTime
	 * @return java.lang.Integer
	 */
	private Integer checkTerm(Date realTime){
		if (realTime == null){
			realTime = new Date();
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(realTime);
		// Calendar months are 0-based, so one is added to get 1–12.
		Integer month = calendar.get(Calendar.MONTH)+1;
		// Months 2 to 8 give term 2; January and months 9 to 12 give term 1. For example, March
		// gives 2 and January gives 1.
		if (month <= 8 && month !=1){
			return 2;
		}
		return 1;
	}
	/**
	 * Reasons other than "2", "3", "4" and "5", and a blank room cost, all leave the fee at 0.0.
	 */
	@Override
	public Double countCheckOutFee(Long studentId, Long bedId, Date realTime, String reason) {
		String roomCost=baseMapper.queryRoomCost(bedId);
		Double fee = 0.0;
		if (realTime == null){
			realTime = new Date();
		}
		if (StringUtil.isNotBlank(roomCost)){
			Double cost = checkCost(roomCost);
			//退宿原因 2、5 按学期计费；3:退学 4:休学 按退宿月份计费
			if ("2".equals(reason) || "5".equals(reason)){
				// Example for reason "2" in October with cost 2100: term 1, so the fee is 100 * 11
				// = 1100.0; in April the term is 2 and the fee stays 0.0.
				Integer term = checkTerm(realTime);
				//上学期（9-次年1）退宿收取11个单位费用，下学期不收费
				if (term==1){
					fee = cost*(11);
				}
			}else if ("3".equals(reason) || "4".equals(reason)){
				Double payZe = 0.0;
				// The date goes to text and back through hutool so that month and day-of-month can
				// be read. hutool's month is 0-based, hence the +1.
				String checkOutTime = DateUtil.format(realTime, DateUtil.PATTERN_DATETIME);
				Date time = cn.hutool.core.date.DateUtil.parse(checkOutTime, "yyyy-MM-dd HH:mm:ss");
				int month = cn.hutool.core.date.DateUtil.month(time)+1;
				// July and August charge all 21 units, which is the full room cost, and never add
				// the extra unit.
				if (month == 7 || month == 8){
					fee = cost*(21);
				}
				//退宿日期不超过当月15日时，加收一个单位费用
				int day = cn.hutool.core.date.DateUtil.dayOfMonth(time);
				// payZe is one extra unit added to the September–June cases when the check-out
				// falls on day 1–15.
				if (day <= 15){
					payZe = cost;
				}
				if (month == 9){
					// Each month from September onward charges two fewer units. Example with cost
					// 2100, check-out on 10 October: 16 * 100 + 100 = 1700.0; on 20 October it is
					// 1600.0.
					fee = cost*18+payZe;
				}
				if (month == 10){
					fee = cost*16+payZe;
				}
				if (month == 11){
					fee = cost*14+payZe;
				}
				if (month == 12){
					fee = cost*12+payZe;
				}
				if (month == 1){
					fee = cost*10+payZe;
				}
				if (month == 2){
					fee = cost*8+payZe;
				}
				if (month == 3){
					fee = cost*6+payZe;
				}
				if (month == 4){
					fee = cost*4+payZe;
				}
				if (month == 5){
					fee = cost*2+payZe;
				}
				if (month == 6){
					// In June only the early-month extra unit can apply, so the fee is 100.0 or
					// 0.0 for a 2100 cost.
					fee = payZe;
				}

			}
		}
		return fee;
	}

	@Override
	public Double countAdjCheckInFee(Long bedId, Date realTime) {
		String roomCost=baseMapper.queryRoomCost(bedId);
		Double fee = 0.0;
		if (realTime == null){
			realTime = new Date();
		}
		if (StringUtil.isNotBlank(roomCost)){
			Double cost = checkCost(roomCost);
			Integer term = checkTerm(realTime);
			//上学期（9-次年1）调整床位全额收费，下学期（2-8）收取11个单位费用
			if (term==1){
				fee = Double.valueOf(roomCost);
			}else {
				fee = cost*(11);
			}
		}
		return fee;
	}

	@Override
	public String order(DormAccommodationVO da) {
		// Every endpoint, credential and merchant value is read from cached system parameters on
		// each call. JSKF_PAY_APPEKY is the key name actually looked up.
		String url=SysCache.getParamByKey("JSKF_PAY_URL");
		String appid=SysCache.getParamByKey("JSKF_PAY_APPID");
		String appkey=SysCache.getParamByKey("JSKF_PAY_APPEKY");
		String apptype=SysCache.getParamByKey("JSKF_PAY_APPTYPE");
		String subappid=SysCache.getParamByKey("JSKF_PAY_SUBAPPID");
		String version=SysCache.getParamByKey("JSKF_PAY_VERSION");
		String merid=SysCache.getParamByKey("JSKF_PAY_MERID");
		String mertype=SysCache.getParamByKey("JSKF_PAY_MERTYPE");
		String notifyurl=SysCache.getParamByKey("JSKF_PAY_NOTIFYURL");

		String token = getToken(url, appid, appkey,subappid,apptype);
		String orderUrl = url+"/api/standard/forward";
		if (StringUtil.isNotBlank(token)){
			//1:分配 2:退宿
			if ("1".equals(da.getCheckType())){
				return checkInOrder(orderUrl,appid, token,subappid,apptype,version,merid,mertype,notifyurl,da);
			}else {
				return checkOutOrder(orderUrl,appid,token,subappid,apptype,version,merid,mertype,notifyurl,da);
			}
		}
		return "";
	}

	/**
	 * Builds a refund request: apiname "refund", with merchant fields and a current timestamp in
	 * biz_content. The refund data points back to the original check-in order.
	 */
	private String checkOutOrder(String url, String appid, String token, String subappid, String apptype, String version, String merid, String mertype, String notifyurl, DormAccommodationVO da) {
		JSONObject obj = new JSONObject();
		obj.put("appid",appid);
		obj.put("apptype",apptype);
		obj.put("subappid",subappid);
		obj.put("version",version);
		obj.put("apiname","refund");
		JSONObject content = new JSONObject();
		content.put("merid",merid);
		content.put("mertype",mertype);
		String time = DateUtil.format(new Date(), DateUtil.PATTERN_DATETIME);
		content.put("timestamp",time);
		JSONObject data = new JSONObject();
		data.put("realName",da.getStudentName());
		data.put("studentNum",da.getStudentNo());
		// The refund number is the record id of this check-out, so each check-out record maps to
		// one refund.
		data.put("refundNo",da.getId());
		data.put("refundCount","1");
		data.put("notifyUrl",notifyurl);
		data.put("RefundReason","退宿费用");
		JSONObject refundList = new JSONObject();
		// The check-in order was posted with a single sub-order whose number equals its order
		// number, so both fields take the check-in id.
		refundList.put("orderNoOut",da.getCheckInId());//原入住订单
		refundList.put("subOrderNo",da.getCheckInId());//原入住子订单
		refundList.put("refundAmount",da.getFee());//退款金额
		data.put("refundList",refundList);
		content.put("data",data);
		obj.put("biz_content",content);
		log.info("----------"+obj.toString());
		String payResult = HttpReqUtils.HttpPost(url,obj.toString(),token);
		log.info("payResult----------"+payResult);
		return payResult;
	}

	/**
	 * Builds a payment order with apiname "api". The total and payable amounts both equal the fee,
	 * in one sub-order whose number equals the order number, which is the record id.
	 */
	private String checkInOrder(String url, String appid, String token, String subappid, String apptype, String version, String merid, String mertype, String notifyurl, DormAccommodationVO da) {
		// Pay style, campus name and the JSON key for the sub-order list are read from parameters.
		// Changing JSKF_PAY_SUBLIST changes the request's field name.
		String paystyle=SysCache.getParamByKey("JSKF_PAY_PAYSTYLE");
		String campusname=SysCache.getParamByKey("JSKF_PAY_CAMPUSNAME");
		String sublist=SysCache.getParamByKey("JSKF_PAY_SUBLIST");

		JSONObject obj = new JSONObject();
		obj.put("appid",appid);
		obj.put("apptype",apptype);
		obj.put("subappid",subappid);
		obj.put("version",version);
		obj.put("apiname","api");

		JSONObject content = new JSONObject();
		content.put("merid",merid);
		content.put("mertype",mertype);
		String time = DateUtil.format(new Date(), DateUtil.PATTERN_DATETIME);
		content.put("timestamp",time);

		JSONObject data = new JSONObject();
		data.put("studentNum",da.getStudentNo());
		data.put("orderCreateTimeOut",time);
		data.put("orderNoOut",da.getId());
		data.put("currency","CNY");
		data.put("notifyUrl",notifyurl);
		data.put("idcard",da.getIdCard());
		data.put("payAmount",da.getFee());
		data.put("totalAmount",da.getFee());
		data.put("studentType",3);
		data.put("realName",da.getStudentName());

		JSONObject sub = new JSONObject();
		sub.put("studentNum",da.getStudentNo());
		sub.put("idcard",da.getIdCard());
		sub.put("subTotalAmount",da.getFee());
		sub.put("subPayAmount",da.getFee());
		sub.put("payStyleName","住宿费");
		sub.put("subOrderNo",da.getId());
		sub.put("realName",da.getStudentName());
		sub.put("branchCode",da.getDeptCode());
		sub.put("payStyle",paystyle);
		sub.put("branchName",da.getDeptName());
		sub.put("chargingYear",da.getSchoolYearName());

		JSONObject detail = new JSONObject();
		detail.put("campus",campusname);
		// Building and room labels are plain concatenations of the record's names, with no
		// separator.
		detail.put("building",da.getCampusName()+da.getBuildingName());
		detail.put("room",da.getFloorName()+da.getRoomName());
		sub.put("detail",detail);

		List<JSONObject> subList = new ArrayList<>();
		subList.add(sub);

		data.put(sublist,subList);

		content.put("data",data);
		obj.put("biz_content",content);
		log.info("----------"+obj.toString());
		String payResult = HttpReqUtils.HttpPost(url,obj.toString(),token);
		log.info("payResult----------"+payResult);
		return payResult;
	}

	/**
	 * Delegates to the mapper's parameter query.
	 */
	@Override
	public List<Param> listByType() {
		return baseMapper.queryParamList();
	}

	@Override
	public Boolean saveParam(Map<String, String> map) {
		List<Param> paramList=new ArrayList<>();
		map.keySet().forEach(key->{
			Param param = new Param();
			param.setParamKey(key);
			param.setParamValue(map.get(key));
			paramList.add(param);
			baseMapper.saveParam(key,map.get(key));
		});
		return true;
	}

	/**
	 * The sign is the lowercase MD5 hex of appid, then the current epoch milliseconds as text,
	 * then appkey. The same millisecond value is sent as create_time, so the two must match.
	 */
	private String getToken(String url, String appid, String appkey,String subappid,String apptype) {
		url=url+"/api/standard/get_token";
		Long createTime=System.currentTimeMillis();
		String str=appid+String.valueOf(createTime)+appkey;
		String sign= DigestUtils.md5Hex(str);
		url=url+"?appid="+appid+"&create_time="+createTime+"&sign="+sign+"&subappid="+subappid+"&apptype="+apptype;
		log.info("url------------------"+url);
		String result=HttpUtil.get(url);
		log.info("result------------------"+result);
		JSONObject jsonObject = JSONObject.parseObject(result);
		String code=jsonObject.getString("code");
		String msg=jsonObject.getString("msg");
		String token="";
		// Only code "200" yields a token, taken from data.return_data. Any other code is logged
		// and "" is returned, which order treats as "do not post".
		if ("200".equals(code)){
			String data=jsonObject.getString("data");
			JSONObject dataObject = JSONObject.parseObject(data);
			token = dataObject.getString("return_data");
			log.info("token-----------obtained");
		}else {
			log.error("获取token错误-----------"+msg);
		}
		return token;
	}


	@Override
	@Transactional
	public Boolean syncRes(String tenantId) {
		String url= SysCache.getParamByKey("JSKF_SYNCDORM_URL");
		String appid= SysCache.getParamByKey("JSKF_SYNCDORM_APPID");
		String appkey= SysCache.getParamByKey("JSKF_SYNCDORM_APPKEY");
		// The request body asks for page 1 with 1000 rows. The applyId and secretKey headers carry
		// the credentials.
		try{
			HttpClient httpClient = new DefaultHttpClient();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("page", 1);
			jsonObject.put("pagesize", 1000);
			JSONObject orderParams = new JSONObject();
			orderParams.put("AGE","DESC");
			jsonObject.put("order", orderParams);
			JSONObject params = new JSONObject();
			jsonObject.put("params", params);
			StringEntity entity = new StringEntity(jsonObject.toString(), "UTF-8");// 解决中文乱码问题
			entity.setContentEncoding("UTF-8");
			entity.setContentType("application/json");
			HttpPost method = new HttpPost(url);
			method.setEntity(entity);
			method.setHeader("applyId",appid);
			method.setHeader("secretKey",appkey);
			HttpResponse result = httpClient.execute(method);
			HttpEntity ret = result.getEntity();
			String retStr = EntityUtils.toString(ret);
			log.info("payResult----------"+retStr);
			JSONObject retObject = JSONObject.parseObject(retStr);
			String msg = retObject.getString("msg");
			// Only the msg value "successful" counts as success; anything else is logged and
			// nothing is saved.
			if (("successful").equals(msg)){
				Long total = Long.valueOf(retObject.getString("total"));
				// Page 1's rows are saved first. Pages 2 through the page count are then fetched
				// one by one; for example, a total of 2500 gives 3 pages, so pages 2 and 3 are
				// requested.
				Long page = getPages(total,1000l);
				String data = retObject.getString("data");
				saveRes(data);
				for (int i = 2; i <= page; i++) {
					saveResByPage(i,url,appid,appkey);
				}
			}else {
				log.info("----------"+msg);
			}
		}catch (MalformedURLException e) {
			log.info("----------"+e.toString());
		} catch (IOException e) {
			log.info("----------"+e.toString());
		}
		return Boolean.TRUE;
	}

	/**
	 * Same request as the first page but for the given page number. A failure here is logged and
	 * does not stop the loop over the remaining pages.
	 */
	private void saveResByPage(int page, String url, String appid, String appkey) {
		try{
			HttpClient httpClient = new DefaultHttpClient();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("page", page);
			jsonObject.put("pagesize", 1000);
			JSONObject orderParams = new JSONObject();
			orderParams.put("AGE","DESC");
			jsonObject.put("order", orderParams);
			JSONObject params = new JSONObject();
			jsonObject.put("params", params);
			StringEntity entity = new StringEntity(jsonObject.toString(), "UTF-8");// 解决中文乱码问题
			entity.setContentEncoding("UTF-8");
			entity.setContentType("application/json");
			HttpPost method = new HttpPost(url);
			method.setEntity(entity);
			method.setHeader("applyId",appid);
			method.setHeader("secretKey",appkey);
			HttpResponse result = httpClient.execute(method);
			HttpEntity ret = result.getEntity();
			String retStr = EntityUtils.toString(ret);
			log.info("payResult----------"+retStr);
			JSONObject retObject = JSONObject.parseObject(retStr);
			String msg = retObject.getString("msg");
			if (("successful").equals(msg)){
				String data = retObject.getString("data");
				saveRes(data);
			}else {
				log.info("----------"+msg);
			}
		}catch (MalformedURLException e) {
			log.info("----------"+e.toString());
        } catch (IOException e) {
			log.info("----------"+e.toString());
        }
    }

	/**
	 * Each row in the Rows array is matched to a local room by TYBH and saved. Floor and building
	 * names are normalized first, so the comparisons below use normalized values.
	 */
	private void saveRes(String data) {
		JSONObject jsonParam = JSON.parseObject(data);
		JSONArray dataJson = jsonParam.getJSONArray("Rows");
		for (int i = 0; i < dataJson.size(); i++) {
			String fw = String.valueOf(dataJson.getJSONObject(i).get("FW"));
			if (StringUtil.isNotBlank(fw)){
				fw = repaceFw(fw);
			}
			String fh = String.valueOf(dataJson.getJSONObject(i).get("FH"));
			String lc = String.valueOf(dataJson.getJSONObject(i).get("LC"));
			if (StringUtil.isNotBlank(lc)){
				lc = repaceLc(lc);
			}
			String syzt = String.valueOf(dataJson.getJSONObject(i).get("SYZT"));
			String xq = String.valueOf(dataJson.getJSONObject(i).get("XQ"));
			String fjmc = String.valueOf(dataJson.getJSONObject(i).get("FJMC"));
			String tybh = String.valueOf(dataJson.getJSONObject(i).get("TYBH"));
			String fzyt = String.valueOf(dataJson.getJSONObject(i).get("FZYT"));

			JskfRoom room = jskfRoomService.queryRoom(tybh);
			Boolean bool = false;
			if (room == null){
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
				if (!fh.equals(room.getFh())){
					bool = true;
					room.setFh(fh);
				}
				if (!lc.equals(room.getLc())){
					bool = true;
					room.setLc(lc);
				}
				if (!fw.equals(room.getFw())){
					bool = true;
					room.setFw(fw);
				}
				if (!fjmc.equals(room.getFjmc())){
					bool = true;
					room.setFjmc(fjmc);
				}
				if (!xq.equals(room.getXq())){
					bool = true;
					room.setXq(xq);
				}
			}
			// A new or changed room gets sync status "0" and an empty remark. An unchanged room
			// keeps its status but is still passed to saveOrUpdate.
			if (bool){
				room.setSyncStatus("0");
				room.setRemark("");
			}
			jskfRoomService.saveOrUpdate(room);
		}
	}

	/**
	 * Returns the result of NumberUtils.chineseNumToArabicNum with "层" appended.
	 */
	private String repaceLc(String lc) {
		String floorName = NumberUtils.chineseNumToArabicNum(lc) +"层";
		return floorName;
	}

	/**
	 * After NumberUtils conversion, appends "楼" when absent. Every "宿舍楼" becomes "学生宿舍楼" unless
	 * that longer form is already present; for example, "X宿舍楼" becomes "X学生宿舍楼".
	 */
	private String repaceFw(String fw) {
		String buildingName = NumberUtils.chineseToArabicNum(fw)+"";
		if (!buildingName.contains("楼")){
			buildingName = buildingName+"楼";
		}
		if (!buildingName.contains("学生宿舍楼")){
			buildingName = buildingName.replaceAll("宿舍楼","学生宿舍楼");
		}
		return buildingName;
	}

	/**
	 * Ceiling division: total 2500 with size 1000 gives 2 full pages plus a remainder, so 3. Total
	 * 0 gives 0, and size 0 returns 0 instead of dividing.
	 */
	private long getPages(long total, long size) {
		// 避免除零异常
		if (size == 0) {
			return (long) 0;
		}
		long pages = total / size;
		if (total % size != 0) {
			pages++;
		}
		return pages;
	}

	@Override
	public String closeOrder(DormAccommodationVO da) {
		String url=SysCache.getParamByKey("JSKF_PAY_URL");
		String appid=SysCache.getParamByKey("JSKF_PAY_APPID");
		String appkey=SysCache.getParamByKey("JSKF_PAY_APPEKY");
		String apptype=SysCache.getParamByKey("JSKF_PAY_APPTYPE");
		String subappid=SysCache.getParamByKey("JSKF_PAY_SUBAPPID");
		String version=SysCache.getParamByKey("JSKF_PAY_VERSION");
		String merid=SysCache.getParamByKey("JSKF_PAY_MERID");
		String mertype=SysCache.getParamByKey("JSKF_PAY_MERTYPE");

		// The token is fetched fresh for this single call, in the same way as in order.
		String token = getToken(url, appid, appkey,subappid,apptype);
		String orderUrl = url+"/api/standard/forward";

		JSONObject obj = new JSONObject();
		obj.put("appid",appid);
		obj.put("apptype",apptype);
		obj.put("subappid",subappid);
		obj.put("version",version);
		obj.put("apiname","cancelWaitOrder");

		JSONObject content = new JSONObject();
		content.put("merid",merid);
		content.put("mertype",mertype);
		String time = DateUtil.format(new Date(), DateUtil.PATTERN_DATETIME);
		content.put("timestamp",time);

		JSONObject data = new JSONObject();
		data.put("orderNoOut",da.getId());

		content.put("data",data);
		obj.put("biz_content",content);
		log.info("----------"+obj.toString());
		String payResult = HttpReqUtils.HttpPost(orderUrl,obj.toString(),token);
		log.info("payResult----------"+payResult);
		return payResult;
	}

	private String closeCheckInOrder(String orderUrl, String appid, String token, String subappid, String apptype, String version, String merid, String mertype, DormAccommodationVO da) {
		JSONObject obj = new JSONObject();
		obj.put("appid",appid);
		obj.put("apptype",apptype);
		obj.put("subappid",subappid);
		obj.put("version",version);
		obj.put("apiname","refund");

		JSONObject content = new JSONObject();
		content.put("merid",merid);
		content.put("mertype",mertype);
		String time = DateUtil.format(new Date(), DateUtil.PATTERN_DATETIME);
		content.put("timestamp",time);

		JSONObject data = new JSONObject();
		data.put("orderNoOut",da.getId());

		content.put("data",data);
		obj.put("biz_content",content);
		log.info("----------"+obj.toString());
		String payResult = HttpReqUtils.HttpPost(orderUrl,obj.toString(),token);
		log.info("payResult----------"+payResult);
		return payResult;
	}

	private String closeCheckOutOrder(String orderUrl, String appid, String token, String subappid, String apptype, String version, String merid, String mertype, DormAccommodationVO da) {
		JSONObject obj = new JSONObject();
		obj.put("appid",appid);
		obj.put("apptype",apptype);
		obj.put("subappid",subappid);
		obj.put("version",version);
		obj.put("apiname","cancelRefundCheckingOrder");

		JSONObject content = new JSONObject();
		content.put("merid",merid);
		content.put("mertype",mertype);
		String time = DateUtil.format(new Date(), DateUtil.PATTERN_DATETIME);
		content.put("timestamp",time);

		JSONObject data = new JSONObject();
		data.put("orderNoOut",da.getCheckInId());//原入住订单
		data.put("subOrderNo",da.getCheckInId());//原入住子订单
		data.put("refundNo",da.getId());

		content.put("data",data);
		obj.put("biz_content",content);
		log.info("----------"+obj.toString());
		String payResult = HttpReqUtils.HttpPost(orderUrl,obj.toString(),token);
		log.info("payResult----------"+payResult);
		return payResult;
	}

	@Override
	public Boolean syncResTest() {
		List<Map> list=baseMapper.queryList();
		for (Map m : list){
			String fw = String.valueOf(m.get("FW"));
			if (StringUtil.isNotBlank(fw)) {
				fw = repaceFw(fw);
			}
			String fh = String.valueOf(m.get("FH"));
			String lc = String.valueOf(m.get("LC"));
			if (StringUtil.isNotBlank(lc)) {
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

	@Override
	@Transactional
	public Boolean syncTea(String tenantId) {
		String url= SysCache.getParamByKey("JSKF_SYNCTEA_URL");
		String appid= SysCache.getParamByKey("JSKF_SYNCTEA_APPID");
		String appkey= SysCache.getParamByKey("JSKF_SYNCTEA_APPKEY");
		try{
			HttpClient httpClient = new DefaultHttpClient();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("page", 1);
			jsonObject.put("pagesize", 1000);
			JSONObject orderParams = new JSONObject();
			orderParams.put("AGE","DESC");
			jsonObject.put("order", orderParams);
			JSONObject params = new JSONObject();
			jsonObject.put("params", params);
			StringEntity entity = new StringEntity(jsonObject.toString(), "UTF-8");// 解决中文乱码问题
			entity.setContentEncoding("UTF-8");
			entity.setContentType("application/json");
			HttpPost method = new HttpPost(url);
			method.setEntity(entity);
			method.setHeader("applyId",appid);
			method.setHeader("secretKey",appkey);
			HttpResponse result = httpClient.execute(method);
			HttpEntity ret = result.getEntity();
			String retStr = EntityUtils.toString(ret);
			log.info("payResult----------"+retStr);
			JSONObject retObject = JSONObject.parseObject(retStr);
			String msg = retObject.getString("msg");
			if (("successful").equals(msg)){
				Long total = Long.valueOf(retObject.getString("total"));
				Long page = getPages(total,1000l);
				String data = retObject.getString("data");
				saveTea(data);
				// Pages after the first are fetched the same way as for rooms; for example, 1500
				// teachers give 2 pages.
				for (int i = 2; i <= page; i++) {
					saveTeaByPage(i,url,appid,appkey);
				}
			}else {
				log.info("----------"+msg);
			}
		}catch (MalformedURLException e) {
			log.info("----------"+e.toString());
		} catch (IOException e) {
			log.info("----------"+e.toString());
		}

		return Boolean.TRUE;
	}

	/**
	 * Fetches one later page of teacher rows. Errors are logged and swallowed, so the remaining
	 * pages are still tried.
	 */
	private void saveTeaByPage(int page, String url, String appid, String appkey) {
		try{
			HttpClient httpClient = new DefaultHttpClient();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("page", page);
			jsonObject.put("pagesize", 1000);
			JSONObject orderParams = new JSONObject();
			orderParams.put("AGE","DESC");
			jsonObject.put("order", orderParams);
			JSONObject params = new JSONObject();
			jsonObject.put("params", params);
			StringEntity entity = new StringEntity(jsonObject.toString(), "UTF-8");// 解决中文乱码问题
			entity.setContentEncoding("UTF-8");
			entity.setContentType("application/json");
			HttpPost method = new HttpPost(url);
			method.setEntity(entity);
			method.setHeader("applyId",appid);
			method.setHeader("secretKey",appkey);
			HttpResponse result = httpClient.execute(method);
			HttpEntity ret = result.getEntity();
			String retStr = EntityUtils.toString(ret);
			log.info("payResult----------"+retStr);
			JSONObject retObject = JSONObject.parseObject(retStr);
			String msg = retObject.getString("msg");
			if (("successful").equals(msg)){
				String data = retObject.getString("data");
				saveTea(data);
			}else {
				log.info("----------"+msg);
			}
		} catch (MalformedURLException e) {
			log.info("----------"+e.toString());
		} catch (IOException e) {
			log.info("----------"+e.toString());
		}
	}

	/**
	 * Rows whose TYSFRZH is blank or "无" are skipped. The others replace any existing teacher
	 * record with the same teacher number: delete, then insert.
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
			// TYSFRZH becomes the teacher number and ZGH is stored as the ID number, with ID type
			// "其他".
			if (StringUtil.isNotBlank(sfzh) && !("无").equals(sfzh)){
				TeacherTemp tea = jskfRoomService.queryTeacher(sfzh);
				if (tea != null){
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

	@Override
	public Boolean syncTeaTest() {
		String jgh = String.valueOf("111");
		String xm = String.valueOf("111");
		String dwmc = String.valueOf("111");
		String sjh =String.valueOf("13800000000");
		String sfzh = String.valueOf("110000199001010011");
		String xb = String.valueOf("男");
		TeacherTemp tea = jskfRoomService.queryTeacher(jgh);
		if (tea != null){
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
}
