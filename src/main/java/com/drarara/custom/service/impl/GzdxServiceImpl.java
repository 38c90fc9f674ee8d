/*
 * Sends the daily notification messages to tutors and departments, builds and uploads one
 * spreadsheet per teacher, and syncs approved leave requests from a remote approval API into
 * UsualStu rows. The two flags "tutor_message_enable" and "dept_message_enable" gate both the
 * messages and the spreadsheets, and each is on only when its code value is exactly "1". The sync
 * runs in this order: get an access token, then page through the list of approval numbers, then
 * fetch each approval's detail, then upsert one record per matching applicant.
 */
package com.drarara.custom.service.impl;

import cn.hutool.core.util.StrUtil;
import cn.hutool.http.HttpUtil;

import com.alibaba.excel.EasyExcelFactory;
import com.alibaba.excel.ExcelWriter;
import com.alibaba.excel.metadata.Sheet;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drarara.basedata.entity.Teacher;
import com.drarara.custom.entity.UnRecordFile;
import com.drarara.custom.mapper.GzdxMapper;
import com.drarara.custom.service.GzdxService;
import com.drarara.custom.service.IUnRecordFileService;
import com.drarara.dormDaily.feign.OssEndpoint;
import com.drarara.dormInOut.entity.UnRecord;
import com.drarara.dormInOut.entity.UsualStu;
import com.drarara.dormInOut.service.IConfigService;
import com.drarara.dormInOut.service.IUsualStuService;
import com.drarara.dormInOut.vo.ConfigVO;
import com.drarara.thirdpart.feign.ISendMessageClient;
import com.drarara.thirdpart.vo.MessageReceptionVO;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.oss.model.BladeFile;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.DictBizCache;
import org.springblade.system.cache.SysCache;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
@AllArgsConstructor
public class GzdxServiceImpl implements GzdxService {
	private static final Logger log = LoggerFactory.getLogger(GzdxServiceImpl.class);
	@Autowired
	private GzdxMapper gzdxMapper;
	@Autowired
	private ISendMessageClient sendMessageClient;
	@Autowired
	private IConfigService configService;
	@Autowired
	private OssEndpoint ossEndpoint;
	@Autowired
	private IUsualStuService usualStuService;
	@Autowired
	private IUnRecordFileService unRecordFileService;

	@Override
	public void gzdxMessage(String sendTime) {
		ConfigVO classMessage = configService.getParamByKey("message_class_title");
		ConfigVO deptMessage = configService.getParamByKey("message_dept_title");

		//辅导员消息开启情况
		ConfigVO tutorMessageEnable = configService.getParamByKey("tutor_message_enable");
		if (tutorMessageEnable != null && "1".equals(tutorMessageEnable.getCodeValue())) {
			//辅导员每天推送消息
			sendGzdxClassMessage(sendTime, classMessage.getCodeValue());
		}
		//学院消息开启情况
		ConfigVO deptMessageEnable = configService.getParamByKey("dept_message_enable");
		if (deptMessageEnable != null && "1".equals(deptMessageEnable.getCodeValue())) {
			//学院每天推送消息
			sendGzdxDeptMessage(sendTime, deptMessage.getCodeValue());
		}
	}

	/**
	 * For each teacher returned by the type's mapper query, writes that teacher's rows to an xlsx
	 * file, uploads it, and upserts the UnRecordFile keyed by teacher, day and type. A type other
	 * than "tutor" or "dept" leaves the list empty, so nothing is written. An IOException is
	 * rethrown unchecked and stops the remaining teachers.
	 */
	private void createExcel(String sendTime, String type) {
		//文件流存储根路径
		String baseUrl = "/home/java-app/temp/";
		File newFile = new File(baseUrl);
		if (!newFile.exists() && !newFile.isDirectory()) {
			// mkdir creates only the last path level. If a parent is absent it returns false, and
			// the FileOutputStream below then throws FileNotFoundException.
			newFile.mkdir();
		}

		List<Teacher> list = new ArrayList<>();
		if ("tutor".equals(type)) {
			list = gzdxMapper.queryWeiClassList(sendTime);
		} else if ("dept".equals(type)) {
			list = gzdxMapper.queryWeiDeptList(sendTime);
		}
		for (Teacher tea : list) {
			List<UnRecord> stuList = new ArrayList<>();
			if ("tutor".equals(type)) {
				stuList = gzdxMapper.queryWeiClassStuList(tea.getId(), sendTime);
			} else if ("dept".equals(type)) {
				stuList = gzdxMapper.queryWeiDeptStuList(tea.getId(), sendTime);
			}

			String teaNo = tea.getTeacherNo();
			//文件路径
			String filePath = baseUrl + sendTime + "_" + teaNo + "_class.xlsx";

			OutputStream out = null;
			try {
				out = new FileOutputStream(filePath);
				ExcelWriter writer = EasyExcelFactory.getWriter(out);
				//写第一个sheet，sheet1
				Sheet sheet1 = new Sheet(1, 0, UnRecord.class);
				sheet1.setSheetName("未归信息");
				writer.write(stuList, sheet1);
				// finish must run before the stream is closed so the workbook is complete on disk,
				// because the same file is read back below for upload.
				writer.finish();
				out.close();

				File pdf = new File(filePath);
				// Wraps the file's bytes as a MultipartFile so it can be passed to putFile. The
				// content type is left null.
				MultipartFile multipartFile = new MockMultipartFile(pdf.getName(), pdf.getName(), null, new FileInputStream(pdf));
				R<BladeFile> bladeFileR = ossEndpoint.putFile(multipartFile);
				// Only a non-null response with data and an original name counts as success.
				// Anything else falls through to the error log, and the loop moves on to the next
				// teacher.
				if (bladeFileR != null) {
					if (bladeFileR.getData() != null) {
						if (bladeFileR.getData().getOriginalName() != null) {
							BladeFile data = bladeFileR.getData();
							// Reusing the existing record means a rerun for the same teacher, day
							// and type updates that row instead of adding a duplicate.
							UnRecordFile file = unRecordFileService.queryFile(tea.getId(), sendTime, type);
							if (file == null) {
								file = new UnRecordFile();
							}
							file.setFileUrl(data.getLink());
							file.setUnusualDay(DateUtil.parse(sendTime, "yyyy-MM-dd"));
							file.setTeacherId(tea.getId());
							file.setTeacherType(type);
							unRecordFileService.saveOrUpdate(file);
							// The continue is what keeps the error log below from running after a
							// successful upload.
							continue;//处理下一位教师
						}
					}
				}
				log.error("失败");
			} catch (FileNotFoundException e) {
				throw new RuntimeException(e);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public void createExcel(String sendTime) {
		//辅导员消息开启情况
		ConfigVO tutorMessageEnable = configService.getParamByKey("tutor_message_enable");
		if (tutorMessageEnable != null && "1".equals(tutorMessageEnable.getCodeValue())) {
			createExcel(sendTime, "tutor");
		}
		//学院消息开启情况
		ConfigVO deptMessageEnable = configService.getParamByKey("dept_message_enable");
		if (deptMessageEnable != null && "1".equals(deptMessageEnable.getCodeValue())) {
			createExcel(sendTime, "dept");
		}
	}

	/**
	 * Joins the CODE value of each returned map with commas, so codes A and B give "A,B". The
	 * result is "" when the call is unsuccessful.
	 */
	private String getSendType() {
		R r = sendMessageClient.getSendTypeList();
		String messageType = "";
		if (r.isSuccess()) {
			List<Map<String, String>> list = (List<Map<String, String>>) r.getData();
			for (Map<String, String> map : list) {
				messageType += map.get("CODE") + ",";
			}
			// The size check avoids substring(0, -1) on an empty string, which would throw.
			if (list.size() > 0) {
				messageType = messageType.substring(0, messageType.length() - 1);
			}
		}
		return messageType;
	}

	/**
	 * Builds one reception per teacher from queryWeiClassList. All of them go out in a single
	 * batch call, which is skipped when the list is empty.
	 */
	private void sendGzdxClassMessage(String sendTime, String title) {
		String sendType = getSendType();
		//查询所有未归辅导员
		List<Teacher> teaList = gzdxMapper.queryWeiClassList(sendTime);
		List<MessageReceptionVO> messageReceptionList = new ArrayList<>();
		for (Teacher tea : teaList) {
			log.info("--------------接收消息教师--->" + tea.getTeacherNo());
			MessageReceptionVO reception = new MessageReceptionVO();
			reception.setClassify("drarara-dorm-stay");
			String content = getContent(title, tea.getTeacherName());
			reception.setContent(content);
			reception.setSendType(sendType);
			reception.setName(content);
			reception.setTitle(content);
			reception.setPersonNo(tea.getTeacherNo());
			reception.setAddrKeyAPP("gzdx_un_record");

			String appUrl = DictBizCache.getValue("thirdpart_message_url_app", "gzdx_un_record");
			String appDomain = SysCache.getParamByKey("NGINX_ADDR");
			// The mobile link is set only when both the dictionary URL and the domain are
			// non-blank. Only the domain itself goes into the link.
			if (!StrUtil.hasBlank(appUrl, appDomain)) {
				String str = "/api/drarara-dorm-stay/v1/api/dorm/custom/toUrl";
				String Url = "teacherId=" + tea.getId();
				String Url1 = "teacherType=tutor";
				String appUrl_ = appDomain + "/" + str + "?" + Url + "&" + Url1;
				appUrl_ = appUrl_.replaceAll("/+", "/");    //将多个/替换为一个/
				appUrl_ = appUrl_.replaceAll(":/", "://");    //将:/替换为://
				reception.setMobileUrl(appUrl_);
			}

			messageReceptionList.add(reception);
		}
		if (messageReceptionList.size() > 0) {
			sendMessageClient.sendMessageList(messageReceptionList);
		}
	}

	/**
	 * Works like the class message, except the teacher list comes from queryWeiDeptList, the link
	 * carries teacherType=dept, and the link depends only on the domain.
	 */
	private void sendGzdxDeptMessage(String sendTime, String title) {
		String sendType = getSendType();
		//查询所有未归学院
		List<Teacher> teaList = gzdxMapper.queryWeiDeptList(sendTime);
		List<MessageReceptionVO> messageReceptionList = new ArrayList<>();
		for (Teacher tea : teaList) {
			log.info("--------------接收消息教师--->" + tea.getTeacherNo());
			MessageReceptionVO reception = new MessageReceptionVO();
			reception.setClassify("drarara-dorm-stay");
			String content = getContent(title, tea.getTeacherName());
			reception.setContent(content);
			reception.setSendType(sendType);
			reception.setName(content);
			reception.setTitle(content);
			reception.setPersonNo(tea.getTeacherNo());
			reception.setAddrKeyAPP("gzdx_un_record");

			String appDomain = SysCache.getParamByKey("NGINX_ADDR");
			if (!StrUtil.hasBlank(appDomain)) {
				String str = "/api/drarara-dorm-stay/v1/api/dorm/custom/toUrl";
				String Url = "teacherId=" + tea.getId();
				String Url1 = "teacherType=dept";
				String appUrl_ = appDomain + "/" + str + "?" + Url + "&" + Url1;
				appUrl_ = appUrl_.replaceAll("/+", "/");    //将多个/替换为一个/
				appUrl_ = appUrl_.replaceAll(":/", "://");    //将:/替换为://
				reception.setMobileUrl(appUrl_);
			}

			messageReceptionList.add(reception);
		}
		if (messageReceptionList.size() > 0) {
			sendMessageClient.sendMessageList(messageReceptionList);
		}
	}

	/**
	 * Replaces the literal substrings "teacherName" and "time" in the template. The date is the
	 * day before the current system date, not sendTime. A teacher name that itself contains "time"
	 * is also rewritten by the second replace.
	 */
	private String getContent(String title, String teacherName) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日");
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, -1);
		String sendTimeMsg = df.format(cal.getTime());
		title = title.replace("teacherName", teacherName);
		title = title.replace("time", sendTimeMsg);
		return title;
	}

	/**
	 * 同步请假学生信息
	 *
	 * @param sendTime 日期（yyyy-MM-dd）
	 */
	@Override
	public void SyncLaterStu(String sendTime) {
		// The token is fetched once and reused for every list page and detail request in this
		// sync.
		String accessToken = getAccessToken();
		String spNoListUrl = "https://qyapi.weixin.qq.com/cgi-bin/oa/getapprovalinfo?access_token=" + accessToken;

		int cursor = 0;
		checkSpNo(spNoListUrl, cursor, accessToken, sendTime);
	}

	/**
	 * Posts the filters for one page and handles each approval number on it. While next_cursor is
	 * non-blank it calls itself with that cursor, so each page adds one level of nesting.
	 */
	private void checkSpNo(String spNoListUrl, int cursor, String accessToken, String sendTime) {
		JSONObject obj = queryFilters(cursor);
		String spNoStr = HttpUtil.post(spNoListUrl, obj.toJSONString());
		JSONObject spNoJson = JSONObject.parseObject(spNoStr);
		String spNoListStr = spNoJson.getString("sp_no_list");
		String nextCursor = spNoJson.getString("next_cursor");

		JSONArray spNoArr = JSONArray.parseArray(spNoListStr);
		List<String> list = JSONObject.parseArray(spNoArr.toJSONString(), String.class);
		for (String spNo : list) {
			checkSpNoLater(spNo, accessToken, sendTime);
		}
		if (StringUtil.isNotBlank(nextCursor)) {
			checkSpNo(spNoListUrl, Integer.valueOf(nextCursor), accessToken, sendTime);
		}
	}

	/**
	 * Fetches one approval's detail and takes the applicant's userid as the student number. It
	 * then looks for a content control whose id equals the configured selector key, and among that
	 * control's options for one whose key equals the configured option key. Each match triggers a
	 * save.
	 */
	private void checkSpNoLater(String spNo, String accessToken, String sendTime) {
		String selectorKey = SysCache.getParamByKey("GZDX_QYWX_WG_SELECTOR_KEY");
		String optionsKey = SysCache.getParamByKey("GZDX_QYWX_WG_OPTION_KEY");
		String spNoUrl = "https://qyapi.weixin.qq.com/cgi-bin/oa/getapprovaldetail?access_token=" + accessToken;
		JSONObject obj = new JSONObject();
		obj.put("sp_no", spNo);
		String spNoStr = HttpUtil.post(spNoUrl, obj.toJSONString());
		JSONObject spNoJson = JSONObject.parseObject(spNoStr);
		String infoStr = spNoJson.getString("info");
		JSONObject infoJson = JSONObject.parseObject(infoStr);
		String applyerStr = infoJson.getString("applyer");
		JSONObject stuNoJson = JSONObject.parseObject(applyerStr);
		String stuNo = stuNoJson.getString("userid");
		System.out.println("stuNo--------------" + stuNo);

		String applyData = infoJson.getString("apply_data");
		JSONObject applyDataJson = JSONObject.parseObject(applyData);
		String contents = applyDataJson.getString("contents");
		JSONArray contentsArr = JSONArray.parseArray(contents);
		List<Map> list = JSONObject.parseArray(contentsArr.toJSONString(), Map.class);
		for (Map m : list) {
			// String.valueOf turns a missing id into "null", which then fails the key comparison.
			String id = String.valueOf(m.get("id"));
			if (selectorKey.equals(id)) {
				String value = String.valueOf(m.get("value"));
				JSONObject valueJson = JSONObject.parseObject(value);
				String selector = valueJson.getString("selector");
				JSONObject selectorJson = JSONObject.parseObject(selector);
				String options = selectorJson.getString("options");
				JSONArray optionsArr = JSONArray.parseArray(options);
				List<Map> optionsList = JSONObject.parseArray(optionsArr.toJSONString(), Map.class);
				for (Map sm : optionsList) {
					String key = String.valueOf(sm.get("key"));
					if (optionsKey.equals(key)) {
						saveSpNoLater(stuNo, sendTime);
					}
				}
			}
		}
	}

	/**
	 * Upserts the UsualStu with unusual type "1" for the day. A row found by student number, day
	 * and type "1" gets an update time, and a new row gets a create time. Repeated matches
	 * therefore rewrite the same row.
	 */
	private void saveSpNoLater(String stuNo, String sendTime) {
		UsualStu stu = gzdxMapper.queryUsualStu(stuNo, sendTime, "1");
		if (stu == null) {
			stu = new UsualStu();
			stu.setCreateTime(new Date());
		} else {
			stu.setUpdateTime(new Date());
		}
		stu.setUnusualType("1");
		stu.setUnusualDay(DateUtil.parse(sendTime, "yyyy-MM-dd"));
		stu.setStudentNo(stuNo);
		usualStuService.saveOrUpdate(stu);
	}

	/**
	 * Builds the page query. The window runs from the previous day 06:00 to today 06:00, local
	 * time. It asks for 100 items per page and filters on the configured template id and sp_status
	 * "1".
	 */
	private JSONObject queryFilters(int cursor) {
		String templateid = SysCache.getParamByKey("GZDX_QYWX_WG_TEMPLATE_ID");
		JSONObject obj = new JSONObject();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		String endTime = sdf.format(cal.getTime()) + " 06:00:00 000";
		//开始时间为前一天06:00
		cal.add(cal.DATE, -1);
		String startTime = sdf.format(cal.getTime()) + " 06:00:00 000";

		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
		try {
			// getTime is in milliseconds, so dividing by 1000 gives seconds. For example,
			// 1700000000000 ms becomes "1700000000".
			String startDate = String.valueOf(df.parse(startTime).getTime() / 1000);
			String endDate = String.valueOf(df.parse(endTime).getTime() / 1000);
			obj.put("starttime", startDate);
			obj.put("endtime", endDate);
			obj.put("cursor", cursor);
			obj.put("size", "100");
			JSONObject jsonObject1 = new JSONObject();
			jsonObject1.put("key", "template_id");
			jsonObject1.put("value", templateid);
			JSONObject jsonObject2 = new JSONObject();
			jsonObject2.put("key", "sp_status");
			jsonObject2.put("value", "1");
			List<JSONObject> jsonObjects = new ArrayList<>();
			jsonObjects.add(jsonObject1);
			jsonObjects.add(jsonObject2);
			obj.put("filters", jsonObjects);
		} catch (ParseException e) {
			//时间转换异常
		}
		return obj;
	}

	/**
	 * Sends a GET with the corp id and secret from SysCache and returns the access_token field. If
	 * that field is absent it returns null, which is then appended as "null" in the request URLs.
	 */
	private String getAccessToken() {
		String corpid = SysCache.getParamByKey("GZDX_QYWX_WG_CORPID");
		String corpsecret = SysCache.getParamByKey("GZDX_QYWX_WG_SECRET");
		String tokenUrl = "https://qyapi.weixin.qq.com/cgi-bin/gettoken?corpid=" + corpid + "&corpsecret=" + corpsecret;
		String tokenStr = HttpUtil.get(tokenUrl);
		JSONObject tokenJson = JSONObject.parseObject(tokenStr);
		String accessToken = tokenJson.getString("access_token");
		return accessToken;
	}

}
