/*
 * Validates rows of a spot-check result spreadsheet against location lookups passed in by the
 * caller, and fills accepted rows with a room id, a result value and a parsed date. The
 * constructor stores the caller's collections and calls afterInit, so resultMap is loaded before
 * verifyHandler runs. verifyHandler checks campus, garden, building, the optional unit, floor and
 * room. Each is matched against a set keyed by the names of that level and its parents, joined
 * without a separator. It records every failure through setErrorMessage instead of stopping at the
 * first, and returns whether the row passed. saveDataBase forwards accepted rows to importExcel.
 */
package com.drarara.dormStay.excel.listener;

import cn.hutool.core.util.StrUtil;

import com.drarara.basedata.excel.listener.ExcelTemplateReadListenerV1;
import com.drarara.custom.fjxxciv.service.ICivroomResultService;
import com.drarara.dormDev.util.DateUtil;
import com.drarara.dormStay.excel.template.CivresultTemplate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springblade.core.secure.BladeUser;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.DictBizCache;

public class CivResultTemplateReadListener extends ExcelTemplateReadListenerV1<CivresultTemplate> {
    private ICivroomResultService civroomResultService;

    /**
     * These empty sets are replaced by the caller's references in the constructor.
     */
    private Set<String> campusSet = new HashSet<>();
    private Set<String> parkSet = new HashSet<>();
    private Set<String> buildingSet = new HashSet<>();
    private Set<String> unitSet = new HashSet<>();
    private Set<String> floorSet = new HashSet<>();
    private Set<String> roomsSet = new HashSet<>();
    /**
     * Keyed by the full room name, built the same way as roomFullName below; its values become the
     * row's room id.
     */
    private Map<String, Long> roomMap = new HashMap<>();
    private Map<String, String> resultMap;

    public CivResultTemplateReadListener(BladeUser user, ICivroomResultService resultService, Set<String> campusSet,
                                         Set<String> parkSet, Set<String> buildingSet, Set<String> unitSet,
                                         Set<String> floorSet, Set<String> roomsSet,Map<String, Long> roomMap) {
        super(user);
        this.civroomResultService = resultService;
        this.campusSet = campusSet;
        this.parkSet = parkSet;
        this.buildingSet = buildingSet;
        this.unitSet = unitSet;
        this.floorSet = floorSet;
        this.roomsSet=roomsSet;
        this.roomMap=roomMap;
        afterInit();
    }

    @Override
    public String getRedisKeyPrefix() {
        return "dormstay:civresult:" + user.getUserId();
    }

    @Override
    public void afterInit() {
        this.resultMap = DictBizCache.getValueKeyMap("FJXX_CIVROOM_SPOT_TYPE");

    }

    @Override
    public void importEnd() {

    }


    @Override
    public boolean saveDataBase(List<CivresultTemplate> successList, BladeUser user) {
        return this.civroomResultService.importExcel(successList, user);
    }

    @Override
    public boolean verifyHandler(CivresultTemplate entity) {
        boolean isSuccess = true;
        if (StrUtil.isBlank(entity.getCampusName())) {
            setErrorMessage(entity, "[校区]不能为空");
            isSuccess = false;
        } else if (!campusSet.contains(entity.getCampusName())) {
            setErrorMessage(entity, "【无效数据】:校区信息错误或该校区下无可入住床位");
            isSuccess = false;
        }
        if (StrUtil.isBlank(entity.getGardenName())) {
            setErrorMessage(entity, "[园区]不能为空");
            isSuccess = false;
        } else if (!parkSet.contains(entity.getCampusName() + entity.getGardenName())) {
            setErrorMessage(entity, "【无效数据】:园区信息错误或该园区下无可入住床位");
            isSuccess = false;
        }
        if (StrUtil.isBlank(entity.getBuildingName())) {
            setErrorMessage(entity, "[楼栋]不能为空");
            isSuccess = false;
        } else if (!buildingSet.contains(entity.getCampusName() + entity.getGardenName() + entity.getBuildingName())) {
            setErrorMessage(entity, "【无效数据】:楼栋信息错误或该楼栋下无可入住床位");
            isSuccess = false;
        }
        // A blank unit is allowed and skipped; a filled one must match the building key extended
        // with the unit.
        if (StrUtil.isNotBlank(entity.getUnitName())) {
            if (!unitSet.contains(entity.getCampusName() + entity.getGardenName() + entity.getBuildingName() + entity.getUnitName())) {
                setErrorMessage(entity, "【无效数据】:单元信息错误或该单元下无可入住床位");
                isSuccess = false;
            }
        }
        if (StrUtil.isBlank(entity.getFloorName())) {
            setErrorMessage(entity, "[楼层]不能为空");
            isSuccess = false;
        } else {
            // The floor key includes the unit only when one is given, so floorSet must hold both
            // key shapes.
            if (StrUtil.isNotBlank(entity.getUnitName())) {
                if (!floorSet.contains(entity.getCampusName() + entity.getGardenName() + entity.getBuildingName() + entity.getUnitName() + entity.getFloorName())) {
                    setErrorMessage(entity, "【无效数据】:楼层信息错误或该楼层下无可入住床位");
                    isSuccess = false;
                }
            } else {
                if (!floorSet.contains(entity.getCampusName() + entity.getGardenName() + entity.getBuildingName() + entity.getFloorName())) {
                    setErrorMessage(entity, "【无效数据】:楼层信息错误或该楼层下无可入住床位");
                    isSuccess = false;
                }
            }
        }
        // Room is only checked for presence here; whether it exists is decided by the roomMap
        // lookup below.
        if (StrUtil.isBlank(entity.getRoomName())) {
            setErrorMessage(entity, "[房间]不能为空");
            isSuccess = false;

        }

        if (StrUtil.isBlank(entity.getResult())) {
            setErrorMessage(entity, "[抽查结果]不能为空");
            isSuccess = false;
        } else {
            // A known result text is replaced in place by its mapped value; an unknown one fails
            // the row.
            if (!resultMap.containsKey(entity.getResult())) {
                setErrorMessage(entity, "[抽查结果]抽查结果错误");
                isSuccess = false;
            } else {
                entity.setResult(resultMap.get(entity.getResult()));
            }

        }
        if (StrUtil.isBlank(entity.getCreateTime())) {
            setErrorMessage(entity, "[抽查时间]不能为空");
            isSuccess = false;
        } else {
            // The cell text is normalised by the project's DateUtil before it is parsed with the
            // slash pattern; any parse exception becomes a format error on the row.
            String dataStr = DateUtil.convertOneDate(entity.getCreateTime());
            try {
                entity.setTime(org.springblade.core.tool.utils.DateUtil.parse(dataStr, "yyyy/MM/dd"));
            } catch (Exception e) {
                setErrorMessage(entity, "[抽查时间]日期格式错误");
                isSuccess = false;
            }
        }
        // Stays empty, which skips the lookup below, unless all five required names are present;
        // e.g. campus "N", garden "E", building "B1", no unit, floor "2" and room "201" give
        // "NEB12201".
        String roomFullName="";
        if (StrUtil.isNotBlank(entity.getCampusName())&&StrUtil.isNotBlank(entity.getGardenName())&&StrUtil.isNotBlank(entity.getBuildingName())&&StrUtil.isNotBlank(entity.getFloorName())&&StrUtil.isNotBlank(entity.getRoomName())) {
            String unitName="";

            if (StrUtil.isNotBlank(entity.getUnitName())) {
                unitName = entity.getUnitName();
            }
            roomFullName = entity.getCampusName() + entity.getGardenName() + entity.getBuildingName() + unitName + entity.getFloorName()+ entity.getRoomName();
        }
        // A room with no entry in roomMap fails the row.
        if (isSuccess&&StringUtil.isNotBlank(roomFullName)) {
            // Reached only by rows that passed every earlier check, so a row already in error gets
            // no room id and no extra room message.
            Long roomId = roomMap.get(roomFullName);
            if (roomId!=null) {
                entity.setRoomId(roomId);
            } else {
                setErrorMessage(entity, "【无效数据】:房间信息错误或该房间下无可入住床位");
                isSuccess = false;
            }

        }
        return isSuccess;
    }
}
