/*
 * Validates rows of a dormitory discipline Excel import and hands the rows that pass to the
 * discipline-room service for saving. The constructor stores the services and then runs afterInit,
 * which fetches the current school year and term and the discipline inspection items once.
 * verifyHandler reuses that cached state for every row. Each row is stamped with the term and
 * resolved to a room ID from its joined location names. It is then classified as a whole-room or
 * single-student record, and its time and item name are checked.
 */
package com.drarara.dormDaily.excel.listener;

import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.entity.SchoolCalendar;
import com.drarara.basedata.excel.listener.ExcelTemplateReadListenerV1;
import com.drarara.basedata.feign.ISchoolCalendarClient;
import com.drarara.dormDaily.entity.InspectionItem;
import com.drarara.dormDaily.excel.template.DisciplineRoomImportTemplate;
import com.drarara.dormDaily.service.IDisciplineRoomService;
import com.drarara.dormDaily.service.IInspectionItemService;
import com.drarara.dormDev.service.IDevInfoService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.springblade.core.secure.BladeUser;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.StringUtil;

public class DisciplineRoomTemplateReadListener extends ExcelTemplateReadListenerV1<DisciplineRoomImportTemplate> {
    private ISchoolCalendarClient schoolCalendarClient;
    private IInspectionItemService inspectionItemService;
    private IDisciplineRoomService disciplineRoomService;
    private IDevInfoService infoService;

    private String schoolYear;
    private String schoolSemester;

    private List<InspectionItem> inspectionItems;
    private final String TEMPLATE_NAME = "宿舍";

    private final SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


    public DisciplineRoomTemplateReadListener(BladeUser user, ISchoolCalendarClient schoolCalendarClient,  IInspectionItemService inspectionItemService, IDisciplineRoomService disciplineRoomService, IDevInfoService infoService) {
        super(user);
        this.schoolCalendarClient = schoolCalendarClient;
        this.inspectionItemService = inspectionItemService;
        this.disciplineRoomService = disciplineRoomService;
        this.infoService = infoService;
        // afterInit must run after the fields above are assigned, because it calls the calendar
        // client and the inspection item service.
        afterInit();
    }

    @Override
    public String getRedisKeyPrefix() {
        // Keys are scoped by the importing user's ID, so imports by different users use separate
        // prefixes.
        return "dormstay:disciplineroom:"+user.getUserId();
    }

    @Override
    public void afterInit() {
        // The term and the item list are loaded once here and reused for every row of the import.
        R<SchoolCalendar> nowSchoolTerm = schoolCalendarClient.getNowSchoolTerm();
        schoolYear = nowSchoolTerm.getData().getSchoolYear();
        schoolSemester = nowSchoolTerm.getData().getSchoolTerm();
        System.out.println(schoolYear+" "+schoolSemester);
        inspectionItems = inspectionItemService.disciplineItemList(null);
    }

    @Override
    public void importEnd() {

    }

    @Override
    public boolean saveDataBase(List<DisciplineRoomImportTemplate> successList, BladeUser user) {
        // The success list is passed to the service in one call, together with the importing user.
        return disciplineRoomService.importExcel(successList,user);
    }

    @Override
    public boolean verifyHandler(DisciplineRoomImportTemplate disciplineRoom) {
        boolean isSuccess = true;

        // Every row gets the current term, whether or not its other checks pass.
        disciplineRoom.setSchoolYearName(schoolYear);
        disciplineRoom.setSchoolSemester(schoolSemester);
        String areaName = "" ;

        // Location names are joined without separators to form the lookup key. For example, campus
        // A, park B, building C, floor 1 and room 101 give ABC1101, and a non-blank unit U is
        // inserted after the building, giving ABCU1101.
        if(StringUtil.isNotBlank(disciplineRoom.getUnitName())){
            areaName = disciplineRoom.getCampusName()+disciplineRoom.getParkName()+disciplineRoom.getBuildingName()+disciplineRoom.getUnitName()+disciplineRoom.getFloorName()+disciplineRoom.getRoomName();
        }else {
            areaName = disciplineRoom.getCampusName()+disciplineRoom.getParkName()+disciplineRoom.getBuildingName()+disciplineRoom.getFloorName()+disciplineRoom.getRoomName();
        }

        // A null ID marks the row failed, but later checks still run, so setErrorMessage can be
        // called several times for one row.
        Long roomid = infoService.queryAreaByName(areaName);
        if(roomid == null){
            isSuccess = false;
            setErrorMessage(disciplineRoom, "[区域]区域信息错误请检查");
        }else{
            disciplineRoom.setRoomId(roomid);
        }
        if(StringUtil.isBlank(disciplineRoom.getDisciplineObj())){
            isSuccess = false;
            setErrorMessage(disciplineRoom, "[检查对象]检查对象不能为空");
        }
        //检查对象为宿舍，或为该宿舍学生的学号
        if(TEMPLATE_NAME.equals(disciplineRoom.getDisciplineObj())){
            //1为宿舍
            disciplineRoom.setDisciplineType("1");
        }else{
            // Any other object must be one of the student numbers in the resolved room. A match
            // makes it a single-student record, and its student ID is looked up in the tenant's
            // cached number-to-ID map.
            List<String> stuNos = disciplineRoomService.queryStuNoByRoom(roomid);
            if(stuNos.contains(disciplineRoom.getDisciplineObj())){
                //2为单人
                disciplineRoom.setDisciplineType("2");
                disciplineRoom.setStudentIds(String.valueOf(BaseCache.getAllStudentNoAndId(user.getTenantId()).get(disciplineRoom.getDisciplineObj())));
            }else{
                isSuccess = false;
                setErrorMessage(disciplineRoom, "[检查对象]检查对象学号不存在该宿舍");
            }
        }
        if(StringUtil.isBlank(disciplineRoom.getDisciplineTime())){
            isSuccess = false;
            setErrorMessage(disciplineRoom, "[检查时间]检查时间不能为空");
        }else {
            try {
                // The time must match yyyy-MM-dd HH:mm:ss. A parse failure is reported as a format
                // error on this row instead of ending the import.
                Date parse = sdf.parse(disciplineRoom.getDisciplineTime());
                disciplineRoom.setDisciplineTimeDate(parse);
            } catch (Exception e) {
                isSuccess = false;
                setErrorMessage(disciplineRoom, "[检查时间]检查时间格式错误");
            }
        }
        if(StringUtil.isBlank(disciplineRoom.getItemName())){
            isSuccess = false;
            setErrorMessage(disciplineRoom, "[检查项目]检查项目不能为空");
        }else {
            // This is a linear scan over the items loaded in afterInit; the first item whose name
            // matches exactly supplies the item ID.
            for (InspectionItem inspectionItem:inspectionItems){
                if(inspectionItem.getItemName().equals(disciplineRoom.getItemName())){
                    disciplineRoom.setItemId(inspectionItem.getId());
                    break;
                }
            }
            // An item ID that is still null after the scan means no name matched.
            if(disciplineRoom.getItemId()==null){
                isSuccess = false;
                setErrorMessage(disciplineRoom, "[检查项目]检查项目不存在");
            }
        }

        return isSuccess;
    }
}
