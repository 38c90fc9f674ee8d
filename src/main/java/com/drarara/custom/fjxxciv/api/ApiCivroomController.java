/*
 * REST endpoints for dormitory room inspections, for both inspectors and students. Inspectors
 * check their permission and scope, list floors and rooms, and open a room's detail with previous
 * and next room links. They then submit a normal check, a staged draft of one, or a spot check. A
 * normal check turns the four category lists of deductions into a score of 100 minus capped
 * deductions, and stores per-item rows or one row per category depending on the isBig flag.
 * Students page and submit rectification records, apply as room chief, and read their own
 * assessment history. Every endpoint identifies the caller through SecureUtil.getUserId(), so each
 * request must come from a logged-in user.
 */
package com.drarara.custom.fjxxciv.api;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.lang.Assert;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.entity.Floors;
import com.drarara.basedata.entity.SchoolCalendar;
import com.drarara.basedata.feign.ISchoolCalendarClient;
import com.drarara.basedata.vo.RoomsVO;
import com.drarara.custom.fjxxciv.entity.CivroomChecker;
import com.drarara.custom.fjxxciv.entity.CivroomChiefApply;
import com.drarara.custom.fjxxciv.entity.CivroomDeatil;
import com.drarara.custom.fjxxciv.entity.CivroomDeatilStaging;
import com.drarara.custom.fjxxciv.entity.CivroomItemTypeResult;
import com.drarara.custom.fjxxciv.entity.CivroomRectify;
import com.drarara.custom.fjxxciv.entity.CivroomResult;
import com.drarara.custom.fjxxciv.service.ICivroomCheckerService;
import com.drarara.custom.fjxxciv.service.ICivroomChiefApplyService;
import com.drarara.custom.fjxxciv.service.ICivroomDeatilService;
import com.drarara.custom.fjxxciv.service.ICivroomDeatilStagingService;
import com.drarara.custom.fjxxciv.service.ICivroomItemTypeResultService;
import com.drarara.custom.fjxxciv.service.ICivroomRectifyService;
import com.drarara.custom.fjxxciv.service.ICivroomResultService;
import com.drarara.custom.fjxxciv.service.ICivroomResultStagingService;
import com.drarara.custom.fjxxciv.service.ICivroomTermService;
import com.drarara.custom.fjxxciv.vo.CivroomDeatilStagingVO;
import com.drarara.custom.fjxxciv.vo.CivroomDeatilVO;
import com.drarara.custom.fjxxciv.vo.CivroomRectifyVO;
import com.drarara.custom.fjxxciv.vo.CivroomResultStagingVO;
import com.drarara.custom.fjxxciv.vo.CivroomResultVO;
import com.drarara.custom.fjxxciv.vo.CivroomTermVO;
import com.drarara.custom.util.SendMessageUtils;
import com.drarara.thirdpart.feign.ISendMessageClient;
import com.drarara.thirdpart.vo.MessageReceptionVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.validation.Valid;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.DictBizCache;
import org.springblade.system.cache.SysCache;
import org.springblade.system.entity.DictBiz;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 文明寝室接口
 */
@RestController
@RequestMapping("/v1/api/dorm/civroom")
@Api(value = "", tags = "接口")
public class ApiCivroomController extends BladeController {

    /**
     * All eleven collaborators are assigned only by the constructor at the end of the class; the
     * final ones cannot be reassigned after that, and the non-final ones are never reassigned
     * either.
     */
    private final ICivroomCheckerService civroomCheckerService;
    private final ICivroomDeatilService civroomDeatilService;
    private final ICivroomResultService civroomResultService;
    /**
     * Used by submit, checkStaging and spotSave to stamp the current school year and term onto the
     * record being saved.
     */
    private ISchoolCalendarClient iSchoolCalendarClient;
    private final ICivroomTermService civroomTermService;
    private final ICivroomResultStagingService civroomResultStagingService;
    private final ICivroomDeatilStagingService civroomDeatilStagingService;
    private ICivroomChiefApplyService civroomChiefApplyService;
    private ICivroomItemTypeResultService civroomItemTypeResultService;
    /**
     * Used only by submit, to push rectification notices to the students of a room.
     */
    private ISendMessageClient sendMessageClient;
    private ICivroomRectifyService civroomRectifyService;


    /**
     * 是否有权限检查
     */
    @GetMapping("/checkCivroom")
    @ApiOperation(value = "是否有权限检查", notes = "")
    public R checkInspection() {
        // Looks up the checker row of the current user. MyBatis-Plus getOne(wrapper) raises an
        // error when more than one row matches, so each user is expected to have at most one
        // checker row.
        CivroomChecker civ = civroomCheckerService.getOne(Wrappers.<CivroomChecker>lambdaQuery().eq(CivroomChecker::getUserId, SecureUtil.getUserId()));
        if (civ == null) {
            return R.fail("无检查权限");
        } else {
            // A user with a checker row gets a success response whose data is only that row's user
            // type.
            return R.data(civ.getUserType());
        }
    }

    /**
     * 获取检查范围
     */
    @GetMapping("/getCheckRoomSituation")
    @ApiOperation(value = "获取检查范围", notes = "")
    public R<Map<String, Object>> getCheckRoomSituation(String userType, String checkType) {
        // The service builds the whole response itself, so a failure it reports is passed to the
        // client unchanged.
        R<Map<String, Object>> map = civroomCheckerService.selectCheckRoomSituation(userType, checkType);
        return map;
    }

    /**
     * 获取检查寝室楼层
     */
    @GetMapping("/queryFloorList")
    @ApiOperation(value = "楼层查询", notes = "")
    public R<List<Floors>> queryFloorList(String userType, Long buildingId) {

        // Floors are filtered by the caller's user type together with the building; the list is
        // wrapped as success data.
        return R.data(civroomCheckerService.queryFloorList(userType, buildingId));
    }

    /**
     * 根据楼层获取房间
     */
    @GetMapping("/selectFloorRoomList")
    @ApiOperation(value = "根据楼层获取房间", notes = "")
    public R selectFloorRoomList(String userType, Long floorId, Integer checked, String checkType) {

        // The checked flag and check type go straight to the service, which builds the response,
        // including any failure, itself.
        return civroomCheckerService.selectFloorRoomList(userType, floorId, checked, checkType);
    }

    /**
     * 获取房间详情
     */
    @GetMapping("/getRoomDetail")
    @ApiOperation(value = "获取房间详情", notes = "")
    public R getRoomDetail(String userType, Long roomId, Integer checked, String checkType, String isBig) {

        // Builds one room's detail in three tiers. First comes today's final result for this room,
        // inspector and check type. If there is none with check type 1 or 2, today's staged draft
        // is used. If there is no draft either, a blank record holds only the room's location. The
        // chosen record then gets its four category detail lists and the previous, current and
        // next room for navigation.
        Long userId = SecureUtil.getUserId();
        // Hutool formats today's date as a yyyy-MM-dd string, and both the final and the staged
        // lookup receive it.
        String today = DateUtil.today();
        CivroomResultStagingVO stagingVO = null;
        CivroomResultVO vo = civroomResultService.getRoomDetail(roomId, userId, today, checkType);
        // Spot checks (type 2) display the dictionary label of their spot type followed by the
        // score in brackets. A label "L" with result 85 shows as "L(85)".
        if (vo != null && StringUtil.isNotBlank(vo.getCheckType()) && "2".equals(vo.getCheckType())) {
            String value = DictBizCache.getValue("FJXX_CIVROOM_SPOT_TYPE", vo.getSpotType());
            vo.setResultValue(value + "(" + vo.getResult() + ")");
            // The rectify flag defaults to "0" so the client always receives a value.
            vo.setIsRectify(vo.getIsRectify() == null ? "0" : vo.getIsRectify());

        } else if (vo != null && StringUtil.isNotBlank(vo.getCheckType()) && "1".equals(vo.getCheckType())) {
            // Normal checks (type 1) display just the numeric score as text.
            vo.setResultValue(vo.getResult() + "");
            vo.setIsRectify(vo.getIsRectify() == null ? "0" : vo.getIsRectify());
        } else {
            // Reached when no final record exists or its check type is blank or neither 1 nor 2. A
            // staged draft found here takes precedence over any such final record.
            stagingVO = civroomResultStagingService.getRoomDetail(roomId, userId, today, checkType);
            if (stagingVO != null) {
                // Location names come from the room lookup; if the room is missing they stay unset
                // and only roomId is filled.
                RoomsVO room = civroomDeatilStagingService.queryRooms(roomId);
                if (room != null) {
                    stagingVO.setCampusName(room.getAreaNames());
                    stagingVO.setBuildingName(room.getBuildingName());
                    stagingVO.setRoomName(room.getRoomName());
                }
                stagingVO.setIsRectify(stagingVO.getIsRectify() == null ? "0" : stagingVO.getIsRectify());
                stagingVO.setRoomId(roomId);
                stagingVO.setId(stagingVO.getId());
            } else {
                // A fresh record keeps a null id, so the detail lookups below receive a null
                // result id.
                vo = new CivroomResultVO();
                RoomsVO room = civroomDeatilService.queryRooms(roomId);
                if (room != null) {
                    vo.setCampusName(room.getAreaNames());
                    vo.setBuildingName(room.getBuildingName());
                    vo.setRoomName(room.getRoomName());
                }
                vo.setRoomId(roomId);
                vo.setIsRectify(vo.getIsRectify() == null ? "0" : vo.getIsRectify());
            }
        }

        // The category codes 1 to 4 match the item types written by submit and checkStaging.
        // Drafts always read their items from the staging detail table.
        if (stagingVO != null) {
            List<CivroomDeatilStagingVO> list1 = civroomDeatilStagingService.getDeatilLIst(stagingVO.getId(), "1");
            List<CivroomDeatilStagingVO> list2 = civroomDeatilStagingService.getDeatilLIst(stagingVO.getId(), "2");
            List<CivroomDeatilStagingVO> list3 = civroomDeatilStagingService.getDeatilLIst(stagingVO.getId(), "3");
            List<CivroomDeatilStagingVO> list4 = civroomDeatilStagingService.getDeatilLIst(stagingVO.getId(), "4");
            stagingVO.setDeatilList1(list1);
            stagingVO.setDeatilList2(list2);
            stagingVO.setDeatilList3(list3);
            stagingVO.setDeatilList4(list4);
        } else {
            List<CivroomDeatilVO> list1 = null;
            List<CivroomDeatilVO> list2 = null;
            List<CivroomDeatilVO> list3 = null;
            List<CivroomDeatilVO> list4 = null;
            // isBig comes from the request parameter, not from the stored record. "1" reads one
            // summary row per category; anything else reads the individual item rows.
            if("1".equals(isBig)){
                list1 = civroomItemTypeResultService.getDeatilList(vo.getId(), "1");
                list2 = civroomItemTypeResultService.getDeatilList(vo.getId(), "2");
                list3 = civroomItemTypeResultService.getDeatilList(vo.getId(), "3");
                list4 = civroomItemTypeResultService.getDeatilList(vo.getId(), "4");
            }else{
                list1 = civroomDeatilService.getDeatilLIst(vo.getId(), "1");
                list2 = civroomDeatilService.getDeatilLIst(vo.getId(), "2");
                list3 = civroomDeatilService.getDeatilLIst(vo.getId(), "3");
                list4 = civroomDeatilService.getDeatilLIst(vo.getId(), "4");
            }
            vo.setDeatilList1(list1);
            vo.setDeatilList2(list2);
            vo.setDeatilList3(list3);
            vo.setDeatilList4(list4);
        }


        // The ordered room list used for navigation is filtered by user type and the checked flag.
        // Each entry is a map whose room id sits under the key "ROOMID".
        List<Map<String, Object>> roomList = civroomCheckerService.getAllRoom(userType, roomId, checked);

        Map<String, Object> lastRoom = null;
        Map<String, Object> thisRoom = null;
        Map<String, Object> nextRoom = null;

        // Ids are compared as strings, so a Long roomId matches a numeric map value of any boxed
        // type: 1024L and 1024 both give "1024". The loop scans the whole list. Given [A, B, C]
        // with B requested, the previous room is A and the next is C. With A requested, the
        // previous room stays null. If the room is absent, all three stay null.
        for (int i = 0; i < roomList.size(); i++) {
            Map<String, Object> room = roomList.get(i);
            String thisRoomId = String.valueOf(roomId);
            if (thisRoomId.equals(String.valueOf(room.get("ROOMID")))) {
                thisRoom = room;
                if (i != 0) {
                    //上一个房间
                    lastRoom = roomList.get(i - 1);
                }
                if (i != roomList.size() - 1) {
                    //下一个房间
                    nextRoom = roomList.get(i + 1);
                }
            }
        }
        // When a draft was chosen it is the response, and the final or blank record is discarded.
        if (stagingVO != null) {
            stagingVO.setLastRoom(lastRoom);
            stagingVO.setThisRoom(thisRoom);
            stagingVO.setNextRoom(nextRoom);
            return R.data(stagingVO);
        }

        vo.setLastRoom(lastRoom);
        vo.setThisRoom(thisRoom);
        vo.setNextRoom(nextRoom);
        return R.data(vo);
    }

    /**
     * 普通检查
     */
    @PostMapping("/checkSave")
    @ApiOperation(value = "普通检查", notes = "传入civroomItem")
    public R submit(@Valid @RequestBody CivroomResultVO civroomResult) {
        // Year and term are overwritten only when the calendar call succeeds. Otherwise whatever
        // the request carried is saved.
        R<SchoolCalendar> r = iSchoolCalendarClient.getNowSchoolTerm();
        if (r.isSuccess()) {
            civroomResult.setSchoolYear(r.getData().getSchoolYear());
            civroomResult.setSchoolTerm(r.getData().getSchoolTerm());
        }
        //获取当前月
        Date createTime = civroomResult.getCheckTime();
        // Hutool's DateUtil.month is zero-based, hence the +1. The month is zero-padded to two
        // digits: a March check time gives 2+1=3, stored as "03", and November gives "11".
        // checkTime must therefore be present in the request.
        int month = DateUtil.month(createTime) + 1;
        if (month < 10) {
            civroomResult.setSchoolMonth("0" + String.valueOf(month));
        } else {
            civroomResult.setSchoolMonth(String.valueOf(month));
        }
        // The inspector is always the caller, and check type "1" marks a normal check, as opposed
        // to the "2" that spotSave sets.
        civroomResult.setUserId(SecureUtil.getUserId());
        civroomResult.setCheckType("1");
        civroomResult.setIsBig(civroomResult.getIsBig());

        // The department is derived from the room rather than taken from the request.
        Long deptId = this.civroomResultService.queryDept(civroomResult.getRoomId());
        civroomResult.setDeptId(deptId);
        // Notices go out only when the system parameter equals "1" and the check flags the room
        // for rectification. The deadline in the text is rectifyTime formatted as yyyy-MM-dd, so
        // rectifyTime must be set whenever isRectify is "1".
        String isSend = SysCache.getParamByKey("FJXX_ISSEND_MESSAGE_TO_ROOMRECTIFY");
        List<MessageReceptionVO> messageReceptionList = new ArrayList<>();
        if("1".equals(isSend) && "1".equals(civroomResult.getIsRectify())){
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
            String sendType = SysCache.getParamByKey("FJXX_MESSAGE_TYPE_TO_ROOMRECTIFY");
            String title = SysCache.getParamByKey("FJXX_MESSAGE_TITLE_TO_ROOMRECTIFY");
            String content = "你的宿舍被登记为需整改宿舍，请在"+sdf.format(civroomResult.getRectifyTime())+"前提交整改结果，超时提交宿舍会被断电处理！";
            List<String> stuList = this.civroomResultService.getRoomStuByRoomId(civroomResult.getRoomId());
            // The utility receives the empty list together with the room's students. The code then
            // sends whatever the list holds, and skips the remote call when it is empty.
            SendMessageUtils.sendMsgList(messageReceptionList, sendType, title, content, stuList);
        }
        // Sending happens before the save below, so it does not depend on the save succeeding.
        if(messageReceptionList.size()>0){
            sendMessageClient.sendMessageList(messageReceptionList);
        }
        // saveOrUpdate inserts when the id is null and updates otherwise, and leaves the id set
        // for the rows written next. The category summary rows of this result are deleted first,
        // so a resubmission replaces them instead of adding more.
        if (civroomResultService.saveOrUpdate(civroomResult)) {
            civroomItemTypeResultService.remove(Wrappers.<CivroomItemTypeResult>lambdaQuery().eq(CivroomItemTypeResult::getResultId, civroomResult.getId()));
            // At most one rectification record is created per result. A new one starts in approval
            // status "1", and submitFive later moves it to "2". A resubmission does not change an
            // existing record.
            if("1".equals(civroomResult.getIsRectify()) && this.civroomRectifyService.count(Wrappers.<CivroomRectify>lambdaQuery().eq(CivroomRectify::getCivRoomResultId, civroomResult.getId())) == 0){
                CivroomRectify civroomRectify = new CivroomRectify();
                civroomRectify.setCivRoomResultId(civroomResult.getId());
                civroomRectify.setApprovalStatus("1");
                civroomRectify.setRectifyTime(civroomResult.getRectifyTime());
                civroomRectify.setCreateTime(new Date());
                civroomRectify.setCreateUser(SecureUtil.getUserId());
                this.civroomRectifyService.save(civroomRectify);
            }
            // These hold the points deducted per category, and they start at zero.
            Integer result1 = 0;
            Integer result2 = 0;
            Integer result3 = 0;
            Integer result4 = 0;

            List<CivroomDeatilVO> list1 = civroomResult.getDeatilList1();
            // In isBig mode each category list must hold at least one element, and only the first
            // is read. Its raw score, remark and photo are stored as the category row, but the
            // deduction is capped at 30. A score of 42 is stored as 42 and deducts 30.
            if("1".equals(civroomResult.getIsBig())){
                CivroomItemTypeResult civroomItemTypeResult = new CivroomItemTypeResult();
                civroomItemTypeResult.setResult(list1.get(0).getResult());
                civroomItemTypeResult.setResultId(civroomResult.getId());
                civroomItemTypeResult.setRemark(list1.get(0).getRemark());
                civroomItemTypeResult.setItemType("1");
                civroomItemTypeResult.setItemPhoto(list1.get(0).getItemPhoto());
                civroomItemTypeResultService.save(civroomItemTypeResult);
                result1 = list1.get(0).getResult();
                if(list1.get(0).getResult() > 30){
                    result1 = 30;
                }
            }else{
                // In item mode only items with a positive score are kept. The running total is
                // capped after each addition: items 20, 15 and 5 give 20, then 35→30, then 35→30.
                // The capped total becomes this category's summary row.
                for (CivroomDeatilVO vo : list1) {
                if (vo.getResult() != null && vo.getResult() > 0) {
                    vo.setResultId(civroomResult.getId());
                    // An id is updated in place only if that detail row exists. An unknown id is
                    // cleared so the insert generates a new one.
                    CivroomDeatil cd = civroomDeatilService.getById(vo.getId());
                    if (cd != null) {
                        civroomDeatilService.updateById(vo);
                    } else {
                        vo.setId(null);
                        civroomDeatilService.save(vo);
                    }

                    result1 = result1 + vo.getResult();
                    if (result1 > 30) {
                        result1 = 30;
                    }

                }
                }
                CivroomItemTypeResult civroomItemTypeResult = new CivroomItemTypeResult();
                civroomItemTypeResult.setResultId(civroomResult.getId());
                civroomItemTypeResult.setItemType("1");
                civroomItemTypeResult.setResult(result1);
                civroomItemTypeResultService.save(civroomItemTypeResult);
            }


            // Category 2 follows the same rules as category 1, with the same cap of 30.
            List<CivroomDeatilVO> list2 = civroomResult.getDeatilList2();
            if("1".equals(civroomResult.getIsBig())){
                CivroomItemTypeResult civroomItemTypeResult = new CivroomItemTypeResult();
                civroomItemTypeResult.setResult(list2.get(0).getResult());
                civroomItemTypeResult.setResultId(civroomResult.getId());
                civroomItemTypeResult.setRemark(list2.get(0).getRemark());
                civroomItemTypeResult.setItemType("2");
                civroomItemTypeResult.setItemPhoto(list2.get(0).getItemPhoto());
                civroomItemTypeResultService.save(civroomItemTypeResult);
                result2 = list2.get(0).getResult();
                if(list2.get(0).getResult() > 30){
                    result2 = 30;
                }
            }else {
                for (CivroomDeatilVO vo : list2) {
                    if (vo.getResult() != null && vo.getResult() > 0) {
                        vo.setResultId(civroomResult.getId());
                        CivroomDeatil cd = civroomDeatilService.getById(vo.getId());
                        if (cd != null) {
                            civroomDeatilService.updateById(vo);
                        } else {
                            vo.setId(null);
                            civroomDeatilService.save(vo);
                        }
                        result2 = result2 + vo.getResult();
                        if (result2 > 30) {
                            result2 = 30;
                        }
                    }
                }
                CivroomItemTypeResult civroomItemTypeResult = new CivroomItemTypeResult();
                civroomItemTypeResult.setResultId(civroomResult.getId());
                civroomItemTypeResult.setItemType("2");
                civroomItemTypeResult.setResult(result2);
                civroomItemTypeResultService.save(civroomItemTypeResult);
            }


            // Category 3 is capped at 25 instead of 30.
            List<CivroomDeatilVO> list3 = civroomResult.getDeatilList3();
            if("1".equals(civroomResult.getIsBig())){
                CivroomItemTypeResult civroomItemTypeResult = new CivroomItemTypeResult();
                civroomItemTypeResult.setResult(list3.get(0).getResult());
                civroomItemTypeResult.setResultId(civroomResult.getId());
                civroomItemTypeResult.setRemark(list3.get(0).getRemark());
                civroomItemTypeResult.setItemType("3");
                civroomItemTypeResult.setItemPhoto(list3.get(0).getItemPhoto());
                civroomItemTypeResultService.save(civroomItemTypeResult);
                result3 = list3.get(0).getResult();
                if(list3.get(0).getResult() > 25){
                    result3 = 25;
                }
            }else {
                for (CivroomDeatilVO vo : list3) {
                    if (vo.getResult() != null && vo.getResult() > 0) {
                        vo.setResultId(civroomResult.getId());
                        CivroomDeatil cd = civroomDeatilService.getById(vo.getId());
                        if (cd != null) {
                            civroomDeatilService.updateById(vo);
                        } else {
                            vo.setId(null);
                            civroomDeatilService.save(vo);
                        }
                        result3 = result3 + vo.getResult();
                        if (result3 > 25) {
                            result3 = 25;
                        }
                    }
                }
                CivroomItemTypeResult civroomItemTypeResult = new CivroomItemTypeResult();
                civroomItemTypeResult.setResultId(civroomResult.getId());
                civroomItemTypeResult.setItemType("3");
                civroomItemTypeResult.setResult(result3);
                civroomItemTypeResultService.save(civroomItemTypeResult);
            }

            // Category 4 is also capped at 25.
            List<CivroomDeatilVO> list4 = civroomResult.getDeatilList4();
            if("1".equals(civroomResult.getIsBig())){
                CivroomItemTypeResult civroomItemTypeResult = new CivroomItemTypeResult();
                civroomItemTypeResult.setResult(list4.get(0).getResult());
                civroomItemTypeResult.setResultId(civroomResult.getId());
                civroomItemTypeResult.setRemark(list4.get(0).getRemark());
                civroomItemTypeResult.setItemType("4");
                civroomItemTypeResult.setItemPhoto(list4.get(0).getItemPhoto());
                civroomItemTypeResultService.save(civroomItemTypeResult);
                result4 = list4.get(0).getResult();
                if(list4.get(0).getResult() > 25){
                    result4 = 25;
                }
            }else {
                for (CivroomDeatilVO vo : list4) {
                    if (vo.getResult() != null && vo.getResult() > 0) {
                        vo.setResultId(civroomResult.getId());
                        CivroomDeatil cd = civroomDeatilService.getById(vo.getId());
                        if (cd != null) {
                            civroomDeatilService.updateById(vo);
                        } else {
                            vo.setId(null);
                            civroomDeatilService.save(vo);
                        }
                        result4 = result4 + vo.getResult();
                        if (result4 > 25) {
                            result4 = 25;
                        }
                    }
                }
                CivroomItemTypeResult civroomItemTypeResult = new CivroomItemTypeResult();
                civroomItemTypeResult.setResultId(civroomResult.getId());
                civroomItemTypeResult.setItemType("4");
                civroomItemTypeResult.setResult(result4);
                civroomItemTypeResultService.save(civroomItemTypeResult);
            }

            // The score is 100 minus the capped deductions. For example, 30+10+25+0 gives 35. With
            // caps of 30, 30, 25 and 25 the total deduction is at most 110, so non-negative inputs
            // yield a score between -10 and 100.
            Integer result = 100 - result1 - result2 - result3 - result4;

            civroomResult.setResult(result);

            // The second saveOrUpdate writes the computed score onto the row inserted or updated
            // above.
            return R.status(civroomResultService.saveOrUpdate(civroomResult));
        }
        // Reached only when the first save reports failure; no detail, summary or rectification
        // rows are written then.
        return R.fail("保存失败！");
    }


    /**
     * 宿舍整改记录
     */
    @ApiLog("宿舍整改记录")
    @GetMapping("/civroomRectify/getRecord")
    @ApiOperation(value = "宿舍违纪分页", notes = "传入disciplineRoom")
    public R<IPage<CivroomRectifyVO>> getRecord(CivroomRectifyVO civroomRectifyVO, Query query) {
        // Records are scoped to the caller's own room. The roomId from the request is replaced, so
        // a student can only page through their own room's records.
        Long roomId = this.civroomRectifyService.getRoomIdByStuId(SecureUtil.getUserId());
        if(roomId!=null){
            civroomRectifyVO.setRoomId(roomId);
            IPage<CivroomRectifyVO> pages = this.civroomRectifyService.selectCivroomRectifyIngPage(Condition.getPage(query), civroomRectifyVO);
            return R.data(pages);
        }else{
            // A caller with no room gets a success response with null data, not a failure.
            return R.data(null);

        }
    }

    /**
     * 提交宿舍整改结果
     */
    @ApiLog("提交宿舍整改结果 ")
    @PostMapping("/civroomRectify/submit")
    @ApiOperation(value = "提交宿舍整改结果", notes = "")
    public R submitFive(@Valid @RequestBody CivroomRectifyVO civroomRectify) {
        // Hutool's Assert.notNull throws IllegalArgumentException with this message, so the else
        // branch below runs only for an id that matches no row.
        Assert.notNull(civroomRectify.getId(),"参数id不能为空");
        CivroomRectify cf = this.civroomRectifyService.getById(civroomRectify.getId());
        if (cf != null) {
            // The submission is accepted only when the caller's room equals the room of the result
            // this rectification belongs to. A missing room or missing result also fails.
            Long stuRoomId = this.civroomRectifyService.getRoomIdByStuId(SecureUtil.getUserId());
            CivroomResult cr = this.civroomResultService.getById(cf.getCivRoomResultId());
            if (stuRoomId == null || cr == null || !stuRoomId.equals(cr.getRoomId())) {
                return R.fail("无权限提交");
            }
            cf.setAttachments(civroomRectify.getAttachments());
            // Status "2" marks the rectification as submitted; submit creates records in "1".
            cf.setApprovalStatus("2");
            cf.setRectifyResultTime(new Date());
            cf.setRemark(civroomRectify.getRemark());
            this.civroomRectifyService.updateById(cf);
        } else {
            SecureUtil.getUserId();
            // When the id matches no record, a new one is created for the result id given in the
            // request, already in status "2".
            cf = new CivroomRectify();
            cf.setCivRoomResultId(civroomRectify.getCivRoomResultId());
            cf.setApprovalStatus("2");
            cf.setAttachments(civroomRectify.getAttachments());
            cf.setCreateTime(new Date());
            cf.setCreateUser(SecureUtil.getUserId());
            this.civroomRectifyService.save(cf);
        }
        // Both branches report success; the return values of the update and save calls are not
        // checked.
        return R.status(true);
    }


    /**
     * 普通检查暂存
     */
    @PostMapping("/checkStaging")
    @ApiOperation(value = "普通检查暂存", notes = "传入civroomItem")
    public R checkStaging(@Valid @RequestBody CivroomResultStagingVO civroomResult) {
        // Staging mirrors submit for drafts: school term, zero-padded month, inspector, check type
        // "1" and department. It has no isBig mode, no rectification record and no notices.
        R<SchoolCalendar> r = iSchoolCalendarClient.getNowSchoolTerm();
        if (r.isSuccess()) {
            civroomResult.setSchoolYear(r.getData().getSchoolYear());
            civroomResult.setSchoolTerm(r.getData().getSchoolTerm());
        }
        //获取当前月
        Date createTime = civroomResult.getCheckTime();
        int month = DateUtil.month(createTime) + 1;
        if (month < 10) {
            civroomResult.setSchoolMonth("0" + String.valueOf(month));
        } else {
            civroomResult.setSchoolMonth(String.valueOf(month));
        }
        civroomResult.setUserId(SecureUtil.getUserId());
        civroomResult.setCheckType("1");
        Long deptId = this.civroomResultStagingService.queryDept(civroomResult.getRoomId());
        civroomResult.setDeptId(deptId);

        if (civroomResultStagingService.saveOrUpdate(civroomResult)) {
            Integer result1 = 0;
            Integer result2 = 0;
            Integer result3 = 0;
            Integer result4 = 0;
            List<CivroomDeatilStagingVO> list1 = civroomResult.getDeatilList1();
            // All staged detail rows of this result are removed before the lists are written
            // again, so items that were dropped or reset to zero do not survive in the draft.
            civroomDeatilStagingService.deleteByResultId(civroomResult.getId());
            // Only positive item scores are stored and summed, capped after each addition at 30
            // for categories 1 and 2 and at 25 for categories 3 and 4.
            for (CivroomDeatilStagingVO vo : list1) {
                if (vo.getResult() != null && vo.getResult() > 0) {
                    vo.setResultId(civroomResult.getId());
                    CivroomDeatilStaging cd = civroomDeatilStagingService.getById(vo.getId());
                    if (cd != null) {
                        civroomDeatilStagingService.updateById(vo);
                    } else {
                        vo.setId(null);
                        civroomDeatilStagingService.save(vo);
                    }
                    result1 = result1 + vo.getResult();
                    if (result1 > 30) {
                        result1 = 30;
                    }
                }
            }

            List<CivroomDeatilStagingVO> list2 = civroomResult.getDeatilList2();
            for (CivroomDeatilStagingVO vo : list2) {
                if (vo.getResult() != null && vo.getResult() > 0) {
                    vo.setResultId(civroomResult.getId());
                    CivroomDeatilStaging cd = civroomDeatilStagingService.getById(vo.getId());
                    if (cd != null) {
                        civroomDeatilStagingService.updateById(vo);
                    } else {
                        vo.setId(null);
                        civroomDeatilStagingService.save(vo);
                    }
                    result2 = result2 + vo.getResult();
                    if (result2 > 30) {
                        result2 = 30;
                    }
                }
            }

            List<CivroomDeatilStagingVO> list3 = civroomResult.getDeatilList3();
            for (CivroomDeatilStagingVO vo : list3) {
                if (vo.getResult() != null && vo.getResult() > 0) {
                    vo.setResultId(civroomResult.getId());
                    CivroomDeatilStaging cd = civroomDeatilStagingService.getById(vo.getId());
                    if (cd != null) {
                        civroomDeatilStagingService.updateById(vo);
                    } else {
                        vo.setId(null);
                        civroomDeatilStagingService.save(vo);
                    }
                    result3 = result3 + vo.getResult();
                    if (result3 > 25) {
                        result3 = 25;
                    }
                }
            }

            List<CivroomDeatilStagingVO> list4 = civroomResult.getDeatilList4();
            for (CivroomDeatilStagingVO vo : list4) {
                if (vo.getResult() != null && vo.getResult() > 0) {
                    vo.setResultId(civroomResult.getId());
                    CivroomDeatilStaging cd = civroomDeatilStagingService.getById(vo.getId());
                    if (cd != null) {
                        civroomDeatilStagingService.updateById(vo);
                    } else {
                        vo.setId(null);
                        civroomDeatilStagingService.save(vo);
                    }
                    result4 = result4 + vo.getResult();
                    if (result4 > 25) {
                        result4 = 25;
                    }
                }
            }

            // The draft score uses the same formula as submit: 100 minus the four capped
            // deductions.
            Integer result = 100 - result1 - result2 - result3 - result4;

            civroomResult.setResult(result);
            // The second save stores the computed score on the draft row.
            return R.status(civroomResultStagingService.saveOrUpdate(civroomResult));
        }
        return R.fail("保存失败！");
    }

    /**
     * 抽查新增
     */
    @PostMapping("/spotSave")
    @ApiOperation(value = "抽查新增", notes = "传入civroomItem")
    public R spotSave(@Valid @RequestBody CivroomResult civroomResult) {
        // A spot check is stored directly as one result row with check type "2", and it carries no
        // detail lists.
        R<SchoolCalendar> r = iSchoolCalendarClient.getNowSchoolTerm();
        if (r.isSuccess()) {
            civroomResult.setSchoolYear(r.getData().getSchoolYear());
            civroomResult.setSchoolTerm(r.getData().getSchoolTerm());
        }
        //获取当前月
        Date createTime = civroomResult.getCheckTime();
        // The month is derived exactly as in submit: zero-based month plus one, padded to two
        // digits, so checkTime must be set.
        int month = DateUtil.month(createTime) + 1;
        if (month < 10) {
            civroomResult.setSchoolMonth("0" + String.valueOf(month));
        } else {
            civroomResult.setSchoolMonth(String.valueOf(month));
        }
        civroomResult.setUserId(SecureUtil.getUserId());
        civroomResult.setCheckType("2");
        // The stored spot type is whatever civroomResultService.getSpotType returns for the
        // submitted value, and the score is kept as submitted.
        String spotType = civroomResultService.getSpotType(civroomResult.getSpotType());
        civroomResult.setSpotType(spotType);
        civroomResult.setResult(civroomResult.getResult());
        Long deptId = this.civroomResultService.queryDept(civroomResult.getRoomId());
        civroomResult.setDeptId(deptId);
        return R.status(civroomResultService.saveOrUpdate(civroomResult));
    }


    /**
     * 根据房间名查询房间
     */
    @GetMapping("/queryRooms")
    @ApiOperationSupport(order = 16)
    @ApiOperation(value = "楼层查询", notes = "")
    public R queryRooms(String userType, String roomName, String checkType) {
        // The rooms are filtered by name, user type and check type, and the result is wrapped as
        // success data.
        return R.data(civroomCheckerService.queryRooms(userType, roomName, checkType));
    }

    /**
     * 最近一条评定结果
     */
    @GetMapping("/queryLastTerm")
    @ApiOperationSupport(order = 16)
    @ApiOperation(value = "最近一条评定结果", notes = "")
    public R<CivroomTermVO> queryLastTerm() {
        // The caller's own most recent assessment is returned.
        Long userId = SecureUtil.getUserId();
        return R.data(civroomTermService.queryLastTerm(userId));
    }

    /**
     * 所有评定结果
     */
    @GetMapping("/queryAllTerm")
    @ApiOperationSupport(order = 16)
    @ApiOperation(value = "所有评定结果", notes = "")
    public R<List<CivroomTermVO>> queryAllTerm() {
        // All of the caller's assessments are returned.
        Long userId = SecureUtil.getUserId();
        return R.data(civroomTermService.queryAllTerm(userId));
    }

    /**
     * 检查明细
     */
    @GetMapping("/queryHistory")
    @ApiOperationSupport(order = 16)
    @ApiOperation(value = "检查明细", notes = "")
    public R<List<CivroomResultVO>> queryHistory(String checkTime) {
        // The caller's check history is filtered by the given checkTime string.
        Long userId = SecureUtil.getUserId();
        return R.data(civroomTermService.queryHistory(userId, checkTime));
    }

    /**
     * 查询字典 fjxx_civroom_pdbz 的值列表
     */
    @GetMapping("/queryQdbzList")
    @ApiOperationSupport(order = 16)
    @ApiOperation(value = "检查明细", notes = "")
    public R<List<String>> queryQdbzList() {
        // Returns the values of the fjxx_civroom_pdbz business dictionary as plain strings.
        List<String> typeList = DictBizCache.getValueList("fjxx_civroom_pdbz");
        return R.data(typeList);
    }

    /**
     * 检查明细
     */
    @GetMapping("/resultDeatil")
    @ApiOperationSupport(order = 16)
    @ApiOperation(value = "检查明细", notes = "")
    public R<CivroomResultVO> resultDeatil(Long id) {
        // Loads one result by id and formats its display value the way getRoomDetail does, but
        // leaves the rectify flag untouched. An unknown id returns success with null data.
        CivroomResultVO vo = civroomResultService.getRoomDetailById(id);
        if (vo != null && StringUtil.isNotBlank(vo.getCheckType()) && "2".equals(vo.getCheckType())) {
            String value = DictBizCache.getValue("FJXX_CIVROOM_SPOT_TYPE", vo.getSpotType());
            vo.setResultValue(value + "(" + vo.getResult() + ")");
        } else if (vo != null && StringUtil.isNotBlank(vo.getCheckType()) && "1".equals(vo.getCheckType())) {
            vo.setResultValue(vo.getResult() + "");
        }
        if (vo != null && vo.getId() != null) {
            List<CivroomDeatilVO> list1 = null;
            List<CivroomDeatilVO> list2 = null;
            List<CivroomDeatilVO> list3 = null;
            List<CivroomDeatilVO> list4 = null;
            // Here the record's own isBig decides between summary rows and item rows, unlike
            // getRoomDetail, which uses a request parameter.
            if("1".equals(vo.getIsBig())){
                list1 = civroomItemTypeResultService.getDeatilList(vo.getId(), "1");
                list2 = civroomItemTypeResultService.getDeatilList(vo.getId(), "2");
                list3 = civroomItemTypeResultService.getDeatilList(vo.getId(), "3");
                list4 = civroomItemTypeResultService.getDeatilList(vo.getId(), "4");
            }else {
                list1 = civroomDeatilService.getDeatilLIst(vo.getId(), "1");
                list2 = civroomDeatilService.getDeatilLIst(vo.getId(), "2");
                list3 = civroomDeatilService.getDeatilLIst(vo.getId(), "3");
                list4 = civroomDeatilService.getDeatilLIst(vo.getId(), "4");
            }
            vo.setDeatilList1(list1);
            vo.setDeatilList2(list2);
            vo.setDeatilList3(list3);
            vo.setDeatilList4(list4);
        }

        return R.data(vo);
    }

    /**
     * 抽查类型列表（备注为 "最小值,最大值"）
     */
    @GetMapping("/getSpotTypeList")
    @ApiOperation(value = "检查明细", notes = "")
    public R<List<Map<String, String>>> getSpotTypeList() {
        // Each entry of the spot-type dictionary becomes a map: its value is the name, its key is
        // the score, and its remark is split into min and max. A remark "60,79" gives min "60" and
        // max "79". Every remark must be non-null and contain a comma, or the split throws.
        List<Map<String, String>> list = new ArrayList<>();
        List<DictBiz> dictList = DictBizCache.getList("FJXX_CIVROOM_SPOT_TYPE");
        for (DictBiz biz : dictList) {
            Map<String, String> map = new HashMap<>();
            map.put("name", biz.getDictValue());
            String remark = biz.getRemark();
            String min = remark.split(",")[0];
            String max = remark.split(",")[1];
            map.put("min", min);
            map.put("max", max);
            map.put("score", biz.getDictKey());
            list.add(map);
        }
        return R.data(list);
    }


    /**
     * 室长申请
     */
    @PostMapping("/chiefApply")
    @ApiOperation(value = "普通检查", notes = "传入civroomItem")
    public R chiefApply(@Valid @RequestBody CivroomChiefApply civroomChiefApply) {

        // Only one application per civRoomFiveId is created. If one already exists, nothing
        // changes and success is still returned. getOne errors if several rows match.
        CivroomChiefApply cf = civroomChiefApplyService.getOne(Wrappers.<CivroomChiefApply>lambdaQuery()
                .eq(CivroomChiefApply::getCivRoomFiveId, civroomChiefApply.getCivRoomFiveId()));
        if (cf == null) {
            Long userId = SecureUtil.getUserId();
            cf = new CivroomChiefApply();
            cf.setCivRoomFiveId(civroomChiefApply.getCivRoomFiveId());
            cf.setStudentId(userId);
            cf.setSfzh(civroomChiefApply.getSfzh());
            cf.setYhkh(civroomChiefApply.getYhkh());
            cf.setPhone(civroomChiefApply.getPhone());
            // New applications start in approval status "2", with the caller recorded as the
            // student.
            cf.setApprovalStatus("2");
            cf.setAttachments(civroomChiefApply.getAttachments());
            cf.setCreateTime(new Date());
            cf.setCreateUser(SecureUtil.getUserId());
            civroomChiefApplyService.save(cf);
        }

        return R.status(true);
    }


    /**
     * All eleven collaborators are supplied through this single constructor, which Spring uses for
     * injection.
     */
    public ApiCivroomController(final ICivroomCheckerService civroomCheckerService, final ICivroomDeatilService civroomDeatilService, final ICivroomResultService civroomResultService, final ISchoolCalendarClient iSchoolCalendarClient, final ICivroomTermService civroomTermService, final ICivroomResultStagingService civroomResultStagingService, final ICivroomDeatilStagingService civroomDeatilStagingService, final ICivroomChiefApplyService civroomChiefApplyService, final ICivroomItemTypeResultService civroomItemTypeResultService, final ISendMessageClient sendMessageClient, final ICivroomRectifyService civroomRectifyService) {
        this.civroomCheckerService = civroomCheckerService;
        this.civroomDeatilService = civroomDeatilService;
        this.civroomResultService = civroomResultService;
        this.iSchoolCalendarClient = iSchoolCalendarClient;
        this.civroomTermService = civroomTermService;
        this.civroomResultStagingService = civroomResultStagingService;
        this.civroomDeatilStagingService = civroomDeatilStagingService;
        this.civroomChiefApplyService = civroomChiefApplyService;
        this.civroomItemTypeResultService = civroomItemTypeResultService;
        this.sendMessageClient = sendMessageClient;
        this.civroomRectifyService = civroomRectifyService;
    }
}
