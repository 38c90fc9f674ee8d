/*
 * Manages five-star room selections: paging, Excel export, batch approval and creation of
 * candidate records for a school year and term. submitFive reads term results through the term
 * service and inserts a status "2" record for each listed room that has none in status "1" or "2".
 * approve then sets the listed records to "1" and marks the linked term record with type "1" and a
 * timestamp. When a system parameter enables it, approve also sends a site message to the room
 * chief, who is found through the room and student clients.
 */
package com.drarara.custom.fjxxciv.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.entity.Student;
import com.drarara.basedata.excel.utils.ExcelExportUtils;
import com.drarara.basedata.feign.IRoomsClient;
import com.drarara.basedata.feign.IStudentClient;
import com.drarara.custom.fjxxciv.entity.CivroomFivestar;
import com.drarara.custom.fjxxciv.entity.CivroomTerm;
import com.drarara.custom.fjxxciv.service.ICivroomFivestarService;
import com.drarara.custom.fjxxciv.service.ICivroomTermService;
import com.drarara.custom.fjxxciv.template.CivFiveExportTemplate;
import com.drarara.custom.fjxxciv.vo.CivroomFivestarVO;
import com.drarara.custom.fjxxciv.vo.CivroomTermVO;
import com.drarara.thirdpart.feign.ISendMessageClient;
import com.drarara.thirdpart.vo.MessageReceptionVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import lombok.AllArgsConstructor;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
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
 *  控制器
 *
 */
@AllArgsConstructor
@RestController
@RequestMapping("/civroomfivestar")
@Api(value = "", tags = "接口")
public class CivroomFivestarController extends BladeController {

	private final ICivroomFivestarService civroomFivestarService;
	private final ICivroomTermService civroomTermService;

	/**
	 * These non-final clients are still injected through the constructor, because Lombok's
	 * AllArgsConstructor covers every instance field.
	 */
	private IRoomsClient roomsClient;
	private IStudentClient studentClient;
	private ISendMessageClient sendMessageClient;

	/**
	 * 自定义分页
	 */
	@GetMapping("/page")
	@ApiOperation(value = "分页", notes = "传入civroomFivestar")
	public R<IPage<CivroomFivestarVO>> page(CivroomFivestarVO civroomFivestar, Query query) {
		IPage<CivroomFivestarVO> pages = civroomFivestarService.selectCivroomFivestarPage(Condition.getPage(query), civroomFivestar);
		return R.data(pages);
	}

	@PostMapping("/civFiveExport")
	public void civTermExport(HttpServletRequest request, HttpServletResponse response, CivroomFivestarVO vo) throws IOException {
		List<CivFiveExportTemplate> list = civroomFivestarService.exportExcelByQuery(vo);
		ExcelExportUtils.exportData("五星评选结果导出", new CivFiveExportTemplate(), list, request, response);
	}

	/**
	 * 审批
	 */
	@PostMapping("/approve")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "审批", notes = "传入ids")
	public R approve(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		List<String> list = Func.toStrList(ids);
		for (String id : list) {
			CivroomFivestar cf = civroomFivestarService.getById(id);
			// Missing ids are skipped, so a mixed list still approves the rest and reports
			// success.
			if (cf == null) {
				continue;
			}
			cf.setApprovalStatus("1");
			cf.setUpdateTime(new Date());
			cf.setUpdateUser(SecureUtil.getUserId());
			civroomFivestarService.updateById(cf);

			// The term record that the selection was built from, stored as termId at submission,
			// is marked type "1" with the approval time; a missing term record is ignored.
			CivroomTerm ct = civroomTermService.getById(cf.getTermId());
			if (ct != null) {
				ct.setTermType("1");
				ct.setTermTime(new Date());
				civroomTermService.updateById(ct);
			}

			/**
			 * 发送站内信，发送人员 为室长.
			 */
			String isSend = SysCache.getParamByKey("FJXX_ISSEND_MESSAGE_TO_ROOMCHIEF");
			// The message parameters are read from the system cache again on each loop pass.
			String sendType = SysCache.getParamByKey("FJXX_MESSAGE_TYPE_TO_ROOMCHIEF");
			String title = SysCache.getParamByKey("FJXX_MESSAGE_TITLE_TO_ROOMCHIEF");
			String msg = SysCache.getParamByKey("FJXX_MESSAGE_MSG_TO_ROOMCHIEF");
			// A fresh list for each selection means each chief gets a separate send call holding
			// one message.
			List<MessageReceptionVO> messageReceptionList = new ArrayList<>();
			// Only the exact value "1" enables messaging, so a missing parameter turns it off.
			if ("1".equals(isSend)) {

				R res = roomsClient.getRoomById(cf.getRoomId());
				if (res.isSuccess()) {
					Map resMap = null;
					resMap = (Map) res.getData();
					// The room data is read as a map; a missing or null roomChief entry yields
					// null and skips messaging.
					String chief = Objects.toString(resMap.get("roomChief"), null);
					if (chief != null) {
						R resStu = studentClient.getBaseStudentById(chief);

						if (resStu.isSuccess()) {
							Student student = (Student) resStu.getData();
							// The message body is the student's name followed by the configured
							// text, addressed by student number.
							sendMsgList(messageReceptionList, sendType, title, student.getStudentName() + msg, student.getStudentNo());
							if (messageReceptionList.size() > 0) {
								sendMessageClient.sendMessageList(messageReceptionList);
							}
						}
					}
				}
			}
		}
		return R.status(true);
	}

	/**
	 * Appends one message to the caller's list, using the title as both name and title and the
	 * student number as the recipient; the caller sends the list.
	 */
	private void sendMsgList(List<MessageReceptionVO> messageReceptionList , String sendType, String title, String content, String stuNo) {
		MessageReceptionVO reception = new MessageReceptionVO();
		reception.setClassify("drarara-dorm-stay");
		reception.setContent(content);
		reception.setSendType(sendType);
		reception.setName(title);
		reception.setTitle(title);
		reception.setPersonNo(stuNo);
		messageReceptionList.add(reception);
	}

	/**
	 * 推荐五星
	 */
	@PostMapping("/submitFive")
	@ApiOperation(value = "推荐五星", notes = "")
	public R submitFive(@Valid @RequestBody CivroomTermVO civroomTerm) {
		StringBuffer sql = new StringBuffer();

		// Users whose role name contains dept_manager get a clause limiting results to departments
		// from their active, undeleted manager rows; other users pass an empty clause.
		if (SecureUtil.getUser().getRoleName().contains("dept_manager")) {
			sql.append("a.DEPT_ID IN (");
			sql.append("select dept_id from stuwork_dept_manager dm where dm.is_deleted=0 and dm.status=1  and TEACHER_ID = '").append(SecureUtil.getUserId()).append("'");
			sql.append(")");
		}

		// Each returned row supplies a room, a department, a result and its own id, and that id
		// becomes the new selection's termId.
		List<CivroomTermVO> list = civroomTermService.queryFiveStar(civroomTerm.getSchoolYear(), civroomTerm.getSchoolTerm(), sql.toString());
		for (CivroomTermVO vo : list) {
			// An approved ("1") or pending ("2") record for the same room, year and term blocks a
			// new one; the false argument makes getOne return the first match instead of throwing
			// when several exist.
			CivroomFivestar cf = civroomFivestarService.getOne(Wrappers.<CivroomFivestar>lambdaQuery()
				.eq(CivroomFivestar::getRoomId, vo.getRoomId())
				.eq(CivroomFivestar::getSchoolYear, civroomTerm.getSchoolYear())
				.eq(CivroomFivestar::getSchoolTerm, civroomTerm.getSchoolTerm())
				.in(CivroomFivestar::getApprovalStatus, "1", "2"), false);
			// A room whose earlier records all have other statuses gets a new pending entry, so
			// repeated calls add no duplicates while an entry is pending or approved.
			if (cf == null) {
				cf = new CivroomFivestar();
				cf.setSchoolYear(civroomTerm.getSchoolYear());
				cf.setSchoolTerm(civroomTerm.getSchoolTerm());
				cf.setRoomId(vo.getRoomId());
				cf.setDeptId(vo.getDeptId());
				cf.setResult(vo.getResult());
				cf.setApprovalStatus("2");
				cf.setTermId(vo.getId());
				cf.setCreateTime(new Date());
				cf.setCreateUser(SecureUtil.getUserId());
				civroomFivestarService.save(cf);
			}
		}
		// Success is reported even when the query returned no rooms.
		return R.status(true);
	}

}
