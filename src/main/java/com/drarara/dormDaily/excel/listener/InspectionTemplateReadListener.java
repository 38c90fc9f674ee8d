/*
 * Validates rows read from an inspection-record spreadsheet and saves the ones that pass.
 * verifyHandler checks each InspectionTemplate field by field. It looks up the room through
 * roomsClient and the inspector's staff or student number through teacherStudentClient. It writes
 * the resolved roomId and userId back onto the row and records every failure with setErrorMessage.
 * saveDataBase passes the success list and the importing user to inspectionService.importExcel.
 */
package com.drarara.dormDaily.excel.listener;

import cn.hutool.core.util.StrUtil;

import com.drarara.basedata.dto.RoomsDTO;
import com.drarara.basedata.dto.TeacherStudentDTO;
import com.drarara.basedata.excel.listener.ExcelTemplateReadListenerV1;
import com.drarara.basedata.feign.IRoomsClient;
import com.drarara.basedata.feign.ITeacherStudentClient;
import com.drarara.basedata.vo.RoomsVO;
import com.drarara.dormDaily.excel.template.InspectionTemplate;
import com.drarara.dormDaily.service.IInspectionItemService;
import com.drarara.dormDaily.service.IInspectionService;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.springblade.core.secure.BladeUser;
import org.springblade.core.tool.api.R;

public class InspectionTemplateReadListener extends ExcelTemplateReadListenerV1<InspectionTemplate> {

	private IInspectionItemService inspectionItemService;

	private IInspectionService inspectionService;

	private IRoomsClient roomsClient;

	private ITeacherStudentClient teacherStudentClient;

	public InspectionTemplateReadListener(BladeUser user, IInspectionItemService inspectionItemService,IInspectionService inspectionService,IRoomsClient roomsClient, ITeacherStudentClient teacherStudentClient) {
		super(user);
		this.inspectionItemService = inspectionItemService;
		this.inspectionService = inspectionService;
		this.roomsClient = roomsClient;
		this.teacherStudentClient = teacherStudentClient;
        // Runs after all four collaborators are assigned, so an afterInit override could already
        // use them.
        afterInit(); //初始化
	}

    /**
     * Keys include the importing user's id, so imports by different users use different keys.
     */
    public String getRedisKeyPrefix() {
        return "basedata:inspection:"+user.getUserId();
    }

	@Override
	public void afterInit(){}

	@Override
	public void importEnd(){
	}

	@Override
	public boolean saveDataBase(List<InspectionTemplate> successList, BladeUser user) {
		return inspectionService.importExcel(successList, user);
	}

	@Override
	public boolean verifyHandler(InspectionTemplate entity){
		// Every check runs even after one fails, so a single row can collect several error
		// messages; the result is false if any check failed.
		boolean isSuccess = true;

		if (StrUtil.hasBlank(entity.getCampusName())) {
			setErrorMessage(entity ,"[校区]不能为空");
			isSuccess = false;
		}

		if (StrUtil.hasBlank(entity.getGardenName())) {
			setErrorMessage(entity ,"[园区]不能为空");
			isSuccess = false;
		}

		if (StrUtil.hasBlank(entity.getBuildingName())) {
			setErrorMessage(entity ,"[楼栋]不能为空");
			isSuccess = false;
		}

		if (StrUtil.hasBlank(entity.getFloorName())) {
			setErrorMessage(entity ,"[楼层]不能为空");
			isSuccess = false;
		}

		if (StrUtil.hasBlank(entity.getRoomName())) {
			setErrorMessage(entity ,"[房间]不能为空");
			isSuccess = false;
		}

		// The room lookup is sent even when some location fields above were blank. A failed call
		// and a room that is not found add the same error message.
		RoomsDTO roomsDTO = new RoomsDTO();
		roomsDTO.setCampusName(entity.getCampusName());
		roomsDTO.setGardenName(entity.getGardenName());
		roomsDTO.setBuildingName(entity.getBuildingName());

		// Unit is optional: a blank unit leaves the DTO field unset instead of sending an empty
		// string.
		if (StrUtil.isNotBlank(entity.getUnitName())) {
			roomsDTO.setUnitName(entity.getUnitName());
		}

		roomsDTO.setFloorName(entity.getFloorName());
		roomsDTO.setRoomName(entity.getRoomName());

		R res = roomsClient.checkRoomInfo(roomsDTO);

		if (res.isSuccess()) {
			RoomsVO roomsVO = (RoomsVO) res.getData();

			if (!roomsVO.getIsExist()) {
				isSuccess = false;
				setErrorMessage(entity, "房间信息有误");
			} else {
				entity.setRoomId(roomsVO.getId());
			}

		} else {
			isSuccess = false;
			setErrorMessage(entity, "房间信息有误");
		}

		//检查人信息
		if (StrUtil.hasBlank(entity.getUserNo())) {
			setErrorMessage(entity ,"[检查人学工号]不能为空");
			isSuccess = false;
		} else {
			R r = teacherStudentClient.getTeacherStudentByAccount(entity.getUserNo());

			if (r.isSuccess()) {
				TeacherStudentDTO teacherStudentDTO = (TeacherStudentDTO)r.getData();

				// A successful call can still return no match; a null DTO or a null userId is
				// treated as a wrong number.
				if (teacherStudentDTO == null || teacherStudentDTO.getUserId() == null) {
					setErrorMessage(entity ,"[检查人学工号]学工号错误");
					isSuccess = false;
				} else {
					entity.setUserId(teacherStudentDTO.getUserId());
				}

			} else {
				setErrorMessage(entity ,"[检查人学工号]学工号错误");
				isSuccess = false;
			}
		}

		//检查时间
		if (StrUtil.hasBlank(entity.getCheckTime())) {
			setErrorMessage(entity ,"[检查时间]检查时间不能为空");
			isSuccess = false;
		} else if (!isValidDate(entity.getCheckTime())) {
			setErrorMessage(entity ,"[检查时间]检查时间格式为2020-01-01");
			isSuccess = false;
		}

        //房间扣分
		if (StrUtil.hasBlank(entity.getDeductPointsRoom())) {
			setErrorMessage(entity ,"[房间扣分]不能为空");
			isSuccess = false;
		} else if (!isNumeric(entity.getDeductPointsRoom())) {
			setErrorMessage(entity ,"[房间扣分]应为大于0的数字");
			isSuccess = false;
		} else if (Integer.parseInt(entity.getDeductPointsRoom()) > 100) {
			setErrorMessage(entity ,"[房间扣分]不应大于100");
			isSuccess = false;
		}

		//个人扣分
		if (StrUtil.hasBlank(entity.getDeductPoints())) {
			setErrorMessage(entity ,"[个人扣分]不能为空");
			isSuccess = false;
		} else if (!isNumeric(entity.getDeductPoints())) {
			setErrorMessage(entity ,"[个人扣分]应为大于0的数字");
			isSuccess = false;
		} else if (Integer.parseInt(entity.getDeductPoints()) > 100) {
			setErrorMessage(entity ,"[个人扣分]不应大于100");
			isSuccess = false;
		}

		//宿舍备注
		if (!StrUtil.hasBlank(entity.getCheckRemark())) {
			if (entity.getCheckRemark().length() > 50) {
				setErrorMessage(entity ,"[宿舍备注]超过50个字符");
				isSuccess = false;
			}
		}

		return isSuccess;
	}

	public static boolean isValidDate(String dateStr) {
		DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

		try {
			Date date = formatter.parse(dateStr);

			// Round-trip check: the parser is lenient and may stop before trailing text, so
			// "2020-02-30" parses to 2020-03-01 and "2020-1-1" formats back as "2020-01-01";
			// either mismatch returns false.
			return dateStr.equals(formatter.format(date));
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Accepts only ASCII digits, with no sign or decimal point; the pattern also matches an empty
	 * string, which callers rule out first with their blank check.
	 */
	public static boolean isNumeric(String value) {
		Pattern pattern = Pattern.compile("[0-9]*");

		return pattern.matcher(value).matches();
	}
}
