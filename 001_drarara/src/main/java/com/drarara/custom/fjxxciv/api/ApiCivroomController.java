/*
 * Serves the mobile API for room inspections, reading the current user from the security context
 * on each call. Scope, floor and room lookups go straight to the checker service. getRoomDetail
 * combines today's result for a room, its four detail categories and its neighbouring rooms.
 * checkSave stamps the term, month, user, type "1" and department, and saves the result so its id
 * can link the detail rows. It then stores the capped deductions and saves the result again with
 * the final score. spotSave stores a type "2" result in one save with no detail rows, and the
 * remaining endpoints read terms, history and business dictionaries.
 */
package com.drarara.custom.fjxxciv.api;

import cn.hutool.core.date.DateUtil;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.entity.Floors;
import com.drarara.basedata.entity.SchoolCalendar;
import com.drarara.basedata.feign.ISchoolCalendarClient;
import com.drarara.basedata.vo.RoomsVO;
import com.drarara.custom.fjxxciv.entity.CivroomChecker;
import com.drarara.custom.fjxxciv.entity.CivroomDeatil;
import com.drarara.custom.fjxxciv.entity.CivroomResult;
import com.drarara.custom.fjxxciv.service.ICivroomCheckerService;
import com.drarara.custom.fjxxciv.service.ICivroomDeatilService;
import com.drarara.custom.fjxxciv.service.ICivroomResultService;
import com.drarara.custom.fjxxciv.service.ICivroomTermService;
import com.drarara.custom.fjxxciv.vo.CivroomDeatilVO;
import com.drarara.custom.fjxxciv.vo.CivroomResultVO;
import com.drarara.custom.fjxxciv.vo.CivroomTermVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.validation.Valid;

import lombok.AllArgsConstructor;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.DictBizCache;
import org.springblade.system.entity.DictBiz;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@AllArgsConstructor
@RequestMapping("/v1/api/dorm/civroom")
@Api(value = "", tags = "接口")
public class ApiCivroomController extends BladeController {
    private final ICivroomCheckerService civroomCheckerService;
    private final ICivroomDeatilService civroomDeatilService;
    private final ICivroomResultService civroomResultService;
    private ISchoolCalendarClient iSchoolCalendarClient;
    private final ICivroomTermService civroomTermService;

    @GetMapping("/checkCivroom")
    @ApiOperation(value = "是否有权限检查", notes = "")
    public R checkInspection() {
        // A user can inspect only if a checker row exists for their id, and the row's user type is
        // what the client passes back as userType to the other endpoints.
        CivroomChecker civ = civroomCheckerService.getOne(Wrappers.<CivroomChecker>lambdaQuery()
            .eq(CivroomChecker::getUserId, SecureUtil.getUserId()));
        return civ == null ? R.fail("无检查权限") : R.data(civ.getUserType());
    }

    @GetMapping("/getCheckRoomSituation")
    @ApiOperation(value = "获取检查范围", notes = "")
    public R<Map<String,Object>> getCheckRoomSituation(String userType,String checkType) {
        // The service builds the whole R response itself, so its success or failure passes through
        // unchanged.
        return civroomCheckerService.selectCheckRoomSituation(userType,checkType);
    }

    @GetMapping("/queryFloorList")
    @ApiOperation(value = "楼层查询", notes = "")
    public R<List<Floors>> queryFloorList(String userType,Long buildingId) {
        return R.data(civroomCheckerService.queryFloorList(userType,buildingId));
    }

    @GetMapping("/selectFloorRoomList")
    @ApiOperation(value = "根据楼层获取房间", notes = "")
    public R selectFloorRoomList(String userType,Long floorId,Integer checked,String checkType) {
        // Returns the service's R as is, so any failure it reports reaches the client unchanged.
        return civroomCheckerService.selectFloorRoomList(userType,floorId,checked,checkType);
    }

    @GetMapping("/getRoomDetail")
    @ApiOperation(value = "获取房间详情", notes = "")
    public R getRoomDetail(String userType,Long roomId,Integer checked,String checkType) {
        Long userId = SecureUtil.getUserId();
        // DateUtil.today() yields a yyyy-MM-dd string, so only a result this user recorded for
        // this room today is found.
        String today = DateUtil.today();
        CivroomResultVO vo = civroomResultService.getRoomDetail(roomId,userId,today,checkType);
        // For a spot check, the displayed value is the dictionary label for the spot type followed
        // by the score in parentheses, for example a label L and result 5 give "L(5)".
        if (vo != null&&StringUtil.isNotBlank(vo.getCheckType())&&"2".equals(vo.getCheckType())) {
            String value = DictBizCache.getValue("FJXX_CIVROOM_SPOT_TYPE",vo.getSpotType());
            vo.setResultValue(value+"("+vo.getResult()+")");
        } else if (vo != null&&StringUtil.isNotBlank(vo.getCheckType())&&"1".equals(vo.getCheckType())) {
            vo.setResultValue(String.valueOf(vo.getResult()));
        }else {
            vo = new CivroomResultVO();
            RoomsVO room = civroomDeatilService.queryRooms(roomId);
            if(room != null){
                vo.setCampusName(room.getAreaNames());
                vo.setBuildingName(room.getBuildingName());
                vo.setRoomName(room.getRoomName());
            }
            vo.setRoomId(roomId);
        }
        // Categories "1" to "4" match the four deduction lists scored in checkSave; with a fresh
        // object the lookups run with a null result id.
        List<CivroomDeatilVO> list1 = civroomDeatilService.getDeatilLIst(vo.getId(),"1");
        List<CivroomDeatilVO> list2 = civroomDeatilService.getDeatilLIst(vo.getId(),"2");
        List<CivroomDeatilVO> list3 = civroomDeatilService.getDeatilLIst(vo.getId(),"3");
        List<CivroomDeatilVO> list4 = civroomDeatilService.getDeatilLIst(vo.getId(),"4");
        vo.setDeatilList1(list1);
        vo.setDeatilList2(list2);
        vo.setDeatilList3(list3);
        vo.setDeatilList4(list4);
        // 获取全部的房间
        List<Map<String,Object>> roomList = civroomCheckerService.getAllRoom(userType,roomId,checked);
        Map<String,Object> lastRoom = null;
        Map<String,Object> thisRoom = null;
        Map<String,Object> nextRoom = null;
        // Ids are compared as strings because the ROOMID value in the map may not be a Long. For
        // rooms [A, B, C] and roomId B, last is A and next is C; the first room has no last and
        // the final room no next. If roomId is absent, all three stay null.
        for (int i = 0;i < roomList.size(); i++){
            Map<String,Object> room = roomList.get(i);
            String thisRoomId = String.valueOf(roomId);
            if(thisRoomId.equals(String.valueOf(room.get("ROOMID")))){
                thisRoom = room;
                if(i != 0){
                    lastRoom = roomList.get(i-1);
                }
                if(i != roomList.size()-1){
                    nextRoom = roomList.get(i+1);
                }
            }
        }
        vo.setLastRoom(lastRoom);
        vo.setThisRoom(thisRoom);
        vo.setNextRoom(nextRoom);

        return R.data(vo);
    }

    @PostMapping("/checkSave")
    @ApiOperation(value = "普通检查", notes = "传入civroomItem")
    public R submit(@Valid @RequestBody CivroomResultVO civroomResult) {
        // If the calendar call fails, school year and term keep whatever the client sent.
        R<SchoolCalendar> r = iSchoolCalendarClient.getNowSchoolTerm();
        if (r.isSuccess()) {
            civroomResult.setSchoolYear(r.getData().getSchoolYear());
            civroomResult.setSchoolTerm(r.getData().getSchoolTerm());
        }
        Date createTime = civroomResult.getCheckTime();
        // Hutool's month is zero-based, so 1 is added and single digits are zero-padded, for
        // example March gives 2 + 1 = 3 and then "03", keeping the month a two-character string.
        int month = DateUtil.month(createTime) + 1;
        if (month <10){
            civroomResult.setSchoolMonth("0" + String.valueOf(month));
        }else{
            civroomResult.setSchoolMonth(String.valueOf(month));
        }
        civroomResult.setUserId(SecureUtil.getUserId());
        // 检查类型为普检
        civroomResult.setCheckType("1");
        // 设置楼宇所属部门
        Long deptId = civroomResultService.queryDept(civroomResult.getRoomId());
        civroomResult.setDeptId(deptId);
        // This first save gives the result the id that each detail row stores as resultId; the
        // final score is only written by the second save.
        if (civroomResultService.saveOrUpdate(civroomResult)) {
            Integer result1 = 0;
            Integer result2 = 0;
            Integer result3 = 0;
            Integer result4 = 0;
            List<CivroomDeatilVO> list1 = civroomResult.getDeatilList1();
            // Only items with a positive deduction are written; null or zero items are neither
            // saved nor counted.
            for (CivroomDeatilVO vo :list1) {
                if(vo.getResult() != null&&vo.getResult()>0){
                    vo.setResultId(civroomResult.getId());
                    // An item whose id has no stored row gets its id cleared before insert, so the
                    // database assigns a new one instead of using the client's value.
                    CivroomDeatil cd = civroomDeatilService.getById(vo.getId());
                    if(cd != null){
                        civroomDeatilService.updateById(vo);
                    }else{
                        vo.setId(null);
                        civroomDeatilService.save(vo);
                    }
                    result1 += vo.getResult();
                    // Each category total is capped after every addition, so it ends as min(sum,
                    // cap), for example deductions 20 and 15 give 35, capped to 30.
                    if (result1>30){
                        result1 = 30;
                    }
                }
            }
            List<CivroomDeatilVO> list2 =  civroomResult.getDeatilList2();
            for (CivroomDeatilVO vo :list2) {
                if(vo.getResult() != null&&vo.getResult()>0){
                    vo.setResultId(civroomResult.getId());
                    // Lists 2 to 4 rely on saveOrUpdate alone, unlike list 1's explicit existence
                    // check.
                    civroomDeatilService.saveOrUpdate(vo);
                    result2 += vo.getResult();
                    if (result2>30){
                        result2 = 30;
                    }
                }
            }
            List<CivroomDeatilVO> list3 = civroomResult.getDeatilList3();
            for (CivroomDeatilVO vo :list3) {
                if(vo.getResult() != null&&vo.getResult()>0){
                    vo.setResultId(civroomResult.getId());
                    civroomDeatilService.saveOrUpdate(vo);
                    result3 += vo.getResult();
                    // Caps are 30, 30, 25 and 25, adding up to 100, so the score below never drops
                    // under 0.
                    if (result3>25){
                        result3 = 25;
                    }
                }
            }
            List<CivroomDeatilVO> list4 =  civroomResult.getDeatilList4();
            for (CivroomDeatilVO vo :list4) {
                if(vo.getResult() != null&&vo.getResult()>0){
                    vo.setResultId(civroomResult.getId());
                    civroomDeatilService.saveOrUpdate(vo);
                    result4 += vo.getResult();
                    if (result4>25){
                        result4 = 25;
                    }
                }
            }
            // Score is 100 minus the capped deductions, for example 30 + 10 + 0 + 5 leaves 55.
            Integer result = 100 - result1 -result2 -result3 - result4;
            civroomResult.setResult(result);
            return R.status(civroomResultService.saveOrUpdate(civroomResult));
        }else {
            return R.fail("保存失败！");
        }
    }

    @PostMapping("/spotSave")
    @ApiOperation(value = "抽查新增", notes = "传入civroomItem")
    public R spotSave(@Valid @RequestBody CivroomResult civroomResult) {
        R<SchoolCalendar> r = iSchoolCalendarClient.getNowSchoolTerm();
        if (r.isSuccess()) {
            civroomResult.setSchoolYear(r.getData().getSchoolYear());
            civroomResult.setSchoolTerm(r.getData().getSchoolTerm());
        }
        Date createTime = civroomResult.getCheckTime();
        int month = DateUtil.month(createTime) + 1;
        if (month <10){
            civroomResult.setSchoolMonth("0" + String.valueOf(month));
        }else{
            civroomResult.setSchoolMonth(String.valueOf(month));
        }
        civroomResult.setUserId(SecureUtil.getUserId());
        // 检查类型为抽查
        civroomResult.setCheckType("2");
        // The spot type sent by the client is swapped for whatever the result service returns for
        // it, and that stored value is later used as the dictionary key when displaying.
        String spotType = civroomResultService.getSpotType(civroomResult.getSpotType());
        civroomResult.setSpotType(spotType);
        civroomResult.setResult(civroomResult.getResult());
        // 设置楼宇所属部门
        Long deptId = civroomResultService.queryDept(civroomResult.getRoomId());
        civroomResult.setDeptId(deptId);
        // Unlike checkSave, a spot check is saved once with the client's own score and has no
        // detail rows.
        return R.status(civroomResultService.saveOrUpdate(civroomResult));
    }

    @GetMapping("/queryRooms")
    @ApiOperationSupport(order = 16)
    @ApiOperation(value = "楼层查询", notes = "")
    public R queryRooms(String userType,String roomName,String checkType) {
        return R.data(civroomCheckerService.queryRooms(userType,roomName,checkType));
    }

    @GetMapping("/queryLastTerm")
    @ApiOperationSupport(order = 16)
    @ApiOperation(value = "最近一条评定结果", notes = "")
    public R<CivroomTermVO> queryLastTerm() {
        // Term results are always scoped to the logged-in user, so no user id is taken from the
        // request.
        Long userId = SecureUtil.getUserId();
        return R.data(civroomTermService.queryLastTerm(userId));
    }

    @GetMapping("/queryAllTerm")
    @ApiOperationSupport(order = 16)
    @ApiOperation(value = "所有评定结果", notes = "")
    public R<List<CivroomTermVO>> queryAllTerm() {
        Long userId = SecureUtil.getUserId();
        return R.data(civroomTermService.queryAllTerm(userId));
    }

    @GetMapping("/queryHistory")
    @ApiOperationSupport(order = 16)
    @ApiOperation(value = "检查明细", notes = "")
    public R<List<CivroomResultVO>> queryHistory(String checkTime) {
        Long userId = SecureUtil.getUserId();
        // checkTime is passed through as sent, so filtering by it is left to the term service.
        return R.data(civroomTermService.queryHistory(userId,checkTime));
    }

    @GetMapping("/queryQdbzList")
    @ApiOperationSupport(order = 16)
    @ApiOperation(value = "检查明细", notes = "")
    public R<List<String>> queryQdbzList() {
        // Only the value list of the dictionary is returned, without keys.
        List<String> typeList = DictBizCache.getValueList("fjxx_civroom_pdbz");
        return R.data(typeList);
    }

    @GetMapping("/resultDeatil")
    @ApiOperationSupport(order = 16)
    @ApiOperation(value = "检查明细", notes = "")
    public R<CivroomResultVO> resultDeatil(Long id) {
        // Shows results the same way as getRoomDetail, but has no blank fallback, so an unknown id
        // returns null data.
        CivroomResultVO vo = civroomResultService.getRoomDetailById(id);
        if (vo != null&&StringUtil.isNotBlank(vo.getCheckType())&&"2".equals(vo.getCheckType())) {
            String value = DictBizCache.getValue("FJXX_CIVROOM_SPOT_TYPE",vo.getSpotType());
            vo.setResultValue(value+"("+vo.getResult()+")");
        } else if (vo != null&&StringUtil.isNotBlank(vo.getCheckType())&&"1".equals(vo.getCheckType())) {
            vo.setResultValue(String.valueOf(vo.getResult()));
        }
        if (vo != null&&vo.getId() != null){
            // Uses getResultLIst rather than getDeatilLIst, and detail lists are filled only when
            // a record with an id was found.
            List<CivroomDeatilVO> list1 = civroomDeatilService.getResultLIst(vo.getId(),"1");
            List<CivroomDeatilVO> list2 = civroomDeatilService.getResultLIst(vo.getId(),"2");
            List<CivroomDeatilVO> list3 = civroomDeatilService.getResultLIst(vo.getId(),"3");
            List<CivroomDeatilVO> list4 = civroomDeatilService.getResultLIst(vo.getId(),"4");
            vo.setDeatilList1(list1);
            vo.setDeatilList2(list2);
            vo.setDeatilList3(list3);
            vo.setDeatilList4(list4);
        }
        return R.data(vo);
    }
    // 获取抽查类型范围
    @GetMapping("/getSpotTypeList")
    @ApiOperation(value = "检查明细", notes = "")
    public R<List<Map<String,String>>> getSpotTypeList() {
        // Each dictionary remark must be "min,max", for example "1,5" gives min "1" and max "5",
        // with the dict key as the score. A remark without a comma throws an index error, and a
        // null remark fails outright.
        List<Map<String,String>> list = new ArrayList<>();
        List<DictBiz> dictList = DictBizCache.getList("FJXX_CIVROOM_SPOT_TYPE");
        for (DictBiz biz : dictList){
            Map<String,String> map = new HashMap<>();
            map.put("name",biz.getDictValue());
            String remark = biz.getRemark();
            String min = remark.split(",")[0];
            String max = remark.split(",")[1];
            map.put("min",min);
            map.put("max",max);
            map.put("score",biz.getDictKey());
            list.add(map);
        }
        return R.data(list);
    }
}
