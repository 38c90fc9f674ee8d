/*
 * Validates rows of a room inspection Excel import and passes the accepted rows to the inspection
 * service's importJshydxExcel. Each row's location fields are checked for blanks and then sent as
 * one query to the rooms client, whose reply supplies the room ID. The inspector's account number
 * is resolved to a user ID through the inspection service. The check date, the room and personal
 * deductions, and the remark are then validated locally with the two static helpers. A failed
 * check records a message and clears the result flag, but later checks still run.
 */
package com.drarara.dormDaily.excel.listener;

import cn.hutool.core.util.StrUtil;

import com.drarara.basedata.dto.RoomsDTO;
import com.drarara.basedata.dto.TeacherStudentDTO;
import com.drarara.basedata.excel.listener.ExcelTemplateReadListenerV1;
import com.drarara.basedata.feign.IRoomsClient;
import com.drarara.basedata.vo.RoomsVO;
import com.drarara.dormDaily.excel.template.InspectionJshyTemplate;
import com.drarara.dormDaily.service.IInspectionItemService;
import com.drarara.dormDaily.service.IInspectionService;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.springblade.core.secure.BladeUser;
import org.springblade.core.tool.api.R;

public class InspectionJshydxTemplateReadListener extends ExcelTemplateReadListenerV1<InspectionJshyTemplate> {

    private IInspectionItemService inspectionItemService;
    private IInspectionService inspectionService;
    private IRoomsClient roomsClient;


    public InspectionJshydxTemplateReadListener(BladeUser user, IInspectionItemService inspectionItemService, IInspectionService inspectionService, IRoomsClient roomsClient) {
        super(user);
        this.inspectionItemService = inspectionItemService;
        this.inspectionService = inspectionService;
        this.roomsClient = roomsClient;
        // afterInit has an empty body, so this call does nothing.
        afterInit();
    }

    @Override
    public String getRedisKeyPrefix() {
        // The prefix carries the importing user's ID, so each user's import keys stay apart.
        return "basedata:inspection:"+user.getUserId();
    }

    @Override
    public void afterInit() {

    }

    @Override
    public void importEnd() {

    }

    @Override
    public boolean saveDataBase(List<InspectionJshyTemplate> successList, BladeUser user) {
        return inspectionService.importJshydxExcel(successList,user);
    }

    @Override
    public boolean verifyHandler(InspectionJshyTemplate inspectionStu) {
        boolean isSuccess = true;
        // For a single string, hasBlank is true when it is null or blank, so these five checks
        // reject missing location fields.
        if(StrUtil.hasBlank(inspectionStu.getCampusName())){
            setErrorMessage(inspectionStu,"[校区]不能为空");
            isSuccess = false;
        }
        if(StrUtil.hasBlank(inspectionStu.getGardenName())){
            setErrorMessage(inspectionStu,"[园区]不能为空");
            isSuccess = false;
        }
        if( StrUtil.hasBlank(inspectionStu.getBuildingName())){
            setErrorMessage(inspectionStu,"[楼栋]不能为空");
            isSuccess = false;
        }

        if( StrUtil.hasBlank(inspectionStu.getFloorName())){
            setErrorMessage(inspectionStu,"[楼层]不能为空");
            isSuccess = false;
        }
        if( StrUtil.hasBlank(inspectionStu.getRoomName())){
            setErrorMessage(inspectionStu,"[房间]不能为空");
            isSuccess = false;
        }
        // The room lookup runs even if a location field above was blank; in that case the row is
        // already marked failed.
        RoomsDTO roomsDTO=new RoomsDTO();
        roomsDTO.setCampusName(inspectionStu.getCampusName());
        roomsDTO.setGardenName(inspectionStu.getGardenName());
        roomsDTO.setBuildingName(inspectionStu.getBuildingName());
        // Unit is set only when given, so rooms without units are queried with the unit left
        // unset.
        if(StrUtil.isNotBlank(inspectionStu.getUnitName())){
            roomsDTO.setUnitName(inspectionStu.getUnitName());
        }
        roomsDTO.setFloorName(inspectionStu.getFloorName());
        roomsDTO.setRoomName(inspectionStu.getRoomName());
        // A failed call and a successful reply saying the room does not exist both produce the
        // same message.
        R res = roomsClient.checkRoomInfo(roomsDTO);
        if (res.isSuccess()){
            RoomsVO roomsVO= (RoomsVO)res.getData();
            if(!roomsVO.getIsExist()){
                isSuccess= false;
                setErrorMessage(inspectionStu, "房间信息有误");
            }else {
                inspectionStu.setRoomId(roomsVO.getId());
            }
        }
        else {
            isSuccess= false;
            setErrorMessage(inspectionStu, "房间信息有误");
        }

        //判断检查人
        if(StrUtil.hasBlank(inspectionStu.getUserNo())){
            setErrorMessage(inspectionStu,"[检查人学工号]不能为空");
            isSuccess = false;
        }else {
            // A returned DTO with a null user ID means the account number matched no one.
            TeacherStudentDTO teacherStudentDTO = inspectionService.getTeacherStudentByAccount(inspectionStu.getUserNo());
            if (teacherStudentDTO.getUserId() != null) {
                inspectionStu.setUserId(teacherStudentDTO.getUserId());
            } else {
                setErrorMessage(inspectionStu, "[检查人学工号]学工号错误");
                isSuccess = false;
            }
        }

        //检查时间
        if(StrUtil.hasBlank(inspectionStu.getCheckTime())){
            setErrorMessage(inspectionStu,"[检查时间]检查时间不能为空");
            isSuccess = false;
        }else {
            // isValidDate requires the exact yyyy-MM-dd form. checkTime is validated here but left
            // on the row as a string.
            if (!isValidDate(inspectionStu.getCheckTime())) {
                setErrorMessage(inspectionStu,"[检查时间]检查时间格式为2020-01-01");
                isSuccess = false;
            }
        }
        //判断房间扣分
        if(StrUtil.hasBlank(inspectionStu.getDeductPointsRoom())){
            setErrorMessage(inspectionStu,"[房间扣分]不能为空");
            isSuccess = false;
        }else {
            // Deductions must be all digits and then at most 100. For example, 100 passes, 101
            // fails the limit, and 12.5 or -3 fail the digit check.
            if (!isNumeric(inspectionStu.getDeductPointsRoom())) {
                setErrorMessage(inspectionStu,"[房间扣分]应为大于0的数字");
                isSuccess = false;
            } else if (Integer.parseInt(inspectionStu.getDeductPointsRoom()) > 100) {
                setErrorMessage(inspectionStu,"[房间扣分]不应大于100");
                isSuccess = false;
            }
        }

        //判断人员扣分
        if(StrUtil.hasBlank(inspectionStu.getDeductPoints())){
            setErrorMessage(inspectionStu,"[个人扣分]不能为空");
            isSuccess = false;
        }else {
            if (!isNumeric(inspectionStu.getDeductPoints())) {
                setErrorMessage(inspectionStu,"[个人扣分]应为大于0的数字");
                isSuccess = false;
            } else if (Integer.parseInt(inspectionStu.getDeductPoints()) > 100) {
                setErrorMessage(inspectionStu,"[个人扣分]不应大于100");
                isSuccess = false;
            }
        }

        //判断检查备注
        if(!StrUtil.hasBlank(inspectionStu.getCheckRemark())){
            // The remark is optional; when given, 50 characters pass and 51 fail.
            if(inspectionStu.getCheckRemark().length()>50){
                setErrorMessage(inspectionStu,"[宿舍备注]超过50个字符");
                isSuccess = false;
            }
        }
        return isSuccess;

    }

    /**
     * 判断字符串是否为yyyy-MM-dd格式的日期
     */
    public static boolean isValidDate(String str) {

        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = formatter.parse(str);
            // SimpleDateFormat parses leniently by default and accepts inputs such as 2020-1-1 or
            // 2020-02-30. Re-formatting them gives 2020-01-01 or 2020-03-01, which differ from the
            // input, so only dates already in that exact form pass.
            return str.equals(formatter.format(date));
        } catch (Exception e) {
            return false;
        }
    }
    /**
     * Returns true only for strings made entirely of ASCII digits; the pattern is compiled on
     * every call.
     */
    public static boolean isNumeric(String string) {
        Pattern pattern = Pattern.compile("[0-9]*");
        boolean b = pattern.matcher(string).matches();
        return b;
    }
}
