/*
 * Checks each row of an imported spot-check result spreadsheet against location lookups that the
 * caller builds in advance, then hands the rows that pass to the spot-check service to be saved.
 * The constructor stores sets of location keys, made by joining campus, garden, building, optional
 * unit, floor and room names with no separator, plus the score ranges, and then calls afterInit.
 * verifyHandler runs every check on a row without stopping at the first failure, so one row can
 * collect several error messages. Along the way it fills in the row's spot type from the score
 * ranges, its parsed inspection date and its room id. Rows that pass are passed to saveDataBase
 * together with the importing user.
 */
package com.drarara.dormStay.excel.listener;

import cn.hutool.core.util.NumberUtil;
import cn.hutool.core.util.StrUtil;

import com.drarara.basedata.excel.listener.ExcelTemplateReadListenerV1;
import com.drarara.custom.fjxxciv.service.ICivroomResultService;
import com.drarara.dormDev.util.DateUtil;
import com.drarara.dormStay.excel.template.CivresultTemplate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springblade.core.secure.BladeUser;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.DictBizCache;

/**
 * 抽查结果导入 监听器
 */
public class CivResultTemplateReadListener extends ExcelTemplateReadListenerV1<CivresultTemplate> {

    /**
     * Receives the rows that pass validation in saveDataBase.
     */
    private ICivroomResultService civroomResultService;
    /**
     * Each of these sets holds joined name keys. For example, parkSet holds campus+garden, such as
     * "East"+"G1" giving "EastG1", and each deeper set adds the next level's name.
     */
    private Set<String> campusSet = new HashSet<>();
    private Set<String> parkSet = new HashSet<>();
    private Set<String> buildingSet = new HashSet<>();
    private Set<String> unitSet = new HashSet<>();
    private Set<String> floorSet = new HashSet<>();
    private Set<String> roomsSet = new HashSet<>();
    /**
     * Maps full room keys, built the same way as roomsSet entries, to room ids.
     */
    private Map<String, Long> roomMap = new HashMap<>();
    /**
     * Each entry must have "min", "max" and "score" values, and min and max must parse as integers
     * for getSpotType to work.
     */
    private List<Map<String, String>> dictList = new ArrayList<>();
    /**
     * Filled by afterInit from the business dictionary cache.
     */
    private Map<String, String> resultMap;

    public CivResultTemplateReadListener(BladeUser user, ICivroomResultService civroomResultService,
                                         Set<String> campusSet, Set<String> parkSet, Set<String> buildingSet,
                                         Set<String> unitSet, Set<String> floorSet, Set<String> roomsSet,
                                         Map<String, Long> roomMap, List<Map<String, String>> dictList) {
        super(user);
        this.civroomResultService = civroomResultService;
        this.campusSet = campusSet;
        this.parkSet = parkSet;
        this.buildingSet = buildingSet;
        this.unitSet = unitSet;
        this.floorSet = floorSet;
        this.roomsSet = roomsSet;
        this.roomMap = roomMap;
        this.dictList = dictList;

        // Called last so that the super constructor and every field assignment have already run.
        this.afterInit();
    }

    public String getRedisKeyPrefix() {
        // The user id makes each importing user's key prefix different.
        String key = "dormstay:civresult:" + user.getUserId();
        return key;
    }

    public void afterInit() {
        // Loads the FJXX_CIVROOM_SPOT_TYPE dictionary as a value-to-key map.
        resultMap = DictBizCache.getValueKeyMap("FJXX_CIVROOM_SPOT_TYPE");
    }

    public void importEnd() {
    }

    public boolean saveDataBase(List<CivresultTemplate> successList, BladeUser user) {
        return civroomResultService.importExcel(successList, user);
    }

    @Override
    public boolean verifyHandler(CivresultTemplate entity) {
        // Stays true only if every check below passes. Each failed check adds its own message and
        // keeps going.
        boolean isSuccess = true;
        //校验校区
        if (StrUtil.isBlank(entity.getCampusName())) {
            this.setErrorMessage(entity, "[校区]不能为空");
            isSuccess = false;
        } else {
            if (!campusSet.contains(entity.getCampusName())) {
                this.setErrorMessage(entity, "【无效数据】:校区信息错误或该校区下无可入住床位");
                isSuccess = false;
            }
        }
        //校验园区
        if (StrUtil.isBlank(entity.getGardenName())) {
            this.setErrorMessage(entity, "[园区]不能为空");
            isSuccess = false;
        } else {
            // The key joins campus and garden with no separator, matching how parkSet entries are
            // expected to be built.
            if (!parkSet.contains(entity.getCampusName() + entity.getGardenName())) {
                this.setErrorMessage(entity, "【无效数据】:园区信息错误或该园区下无可入住床位");
                isSuccess = false;
            }
        }
        //校验楼栋
        if (StrUtil.isBlank(entity.getBuildingName())) {
            this.setErrorMessage(entity, "[楼栋]不能为空");
            isSuccess = false;
        } else {
            if (!buildingSet.contains(entity.getCampusName() + entity.getGardenName() +
                    entity.getBuildingName())) {
                this.setErrorMessage(entity, "【无效数据】:楼栋信息错误或该楼栋下无可入住床位");
                isSuccess = false;
            }
        }
        //校验单元
        if (StrUtil.isNotBlank(entity.getUnitName())) {
            if (!unitSet.contains(entity.getCampusName() + entity.getGardenName() +
                    entity.getBuildingName() + entity.getUnitName())) {
                this.setErrorMessage(entity, "【无效数据】:单元信息错误或该单元下无可入住床位");
                isSuccess = false;
            }
        }
        //校验楼层
        if (StrUtil.isBlank(entity.getFloorName())) {
            this.setErrorMessage(entity, "[楼层]不能为空");
            isSuccess = false;
        } else {
            // The floor key includes the unit only when the row has one, so floorSet has to hold
            // both forms of key.
            if (StrUtil.isNotBlank(entity.getUnitName())) {
                if (!floorSet.contains(entity.getCampusName() + entity.getGardenName() +
                        entity.getBuildingName() + entity.getUnitName() + entity.getFloorName())) {
                    this.setErrorMessage(entity, "【无效数据】:楼层信息错误或该楼层下无可入住床位");
                    isSuccess = false;
                }
            } else {
                if (!floorSet.contains(entity.getCampusName() + entity.getGardenName() +
                        entity.getBuildingName() + entity.getFloorName())) {
                    this.setErrorMessage(entity, "【无效数据】:楼层信息错误或该楼层下无可入住床位");
                    isSuccess = false;
                }
            }
        }
        //校验寝室
        if (StrUtil.isBlank(entity.getRoomName())) {
            this.setErrorMessage(entity, "[房间]不能为空");
            isSuccess = false;
        } else {
            // A blank unit adds an empty string, so rooms without units are matched on
            // campus+garden+building+floor+room.
            String roomUnitName = StrUtil.isNotBlank(entity.getUnitName()) ? entity.getUnitName() : "";
            if (!roomsSet.contains(entity.getCampusName() + entity.getGardenName() + entity.getBuildingName() +
                    roomUnitName + entity.getFloorName() + entity.getRoomName())) {
                this.setErrorMessage(entity, "【无效数据】:房间信息错误或该房间下无可入住床位");
                isSuccess = false;
            }
        }

        //校验抽查结果
        if (StrUtil.isBlank(entity.getResult())) {
            this.setErrorMessage(entity, "[抽查结果]不能为空");
            isSuccess = false;
        } else {
            if (!NumberUtil.isNumber(entity.getResult())) {
                this.setErrorMessage(entity, "[抽查结果]抽查结果应为数字");
                isSuccess = false;
            } else {
                // Decimal or very large values that NumberUtil accepts as numbers mark the row
                // invalid. An unmatched score gives an empty spot type.
                Integer score = null;
                try {
                    score = Integer.valueOf(entity.getResult());
                } catch (NumberFormatException e) {
                    this.setErrorMessage(entity, "[抽查结果]抽查结果应为整数");
                    isSuccess = false;
                }
                if (score != null) {
                    String spotType = getSpotType(score);
                    entity.setSpotType(spotType);
                    entity.setResult(entity.getResult());
                }
            }
        }
        //校验抽查时间
        if (StrUtil.isBlank(entity.getCreateTime())) {
            this.setErrorMessage(entity, "[抽查时间]不能为空");
            isSuccess = false;
        } else {
            try {
                // The raw cell text is first normalised by convertOneDate, and the result is
                // parsed as yyyy/MM/dd. Any exception from either step marks the date invalid.
                String dataStr = DateUtil.convertOneDate(entity.getCreateTime());
                entity.setTime(org.springblade.core.tool.utils.DateUtil.parse(dataStr, "yyyy/MM/dd"));
            } catch (Exception e) {
                this.setErrorMessage(entity, "[抽查时间]日期格式错误");
                isSuccess = false;
            }
        }
        // The full room key stays empty unless every required location part is present, and in
        // that case no room id is looked up.
        String roomFullName = "";
        if (StrUtil.isNotBlank(entity.getCampusName()) && StrUtil.isNotBlank(entity.getGardenName()) &&
                StrUtil.isNotBlank(entity.getBuildingName()) && StrUtil.isNotBlank(entity.getFloorName()) &&
                StrUtil.isNotBlank(entity.getRoomName())) {
            String unitName = "";
            if (StrUtil.isNotBlank(entity.getUnitName())) {
                unitName = entity.getUnitName();
            }
            roomFullName = entity.getCampusName() + entity.getGardenName() + entity.getBuildingName() +
                    unitName + entity.getFloorName() + entity.getRoomName();
        }

        // roomMap has the same keys as roomsSet, so a row that passed the room check finds its roomId.
        if (isSuccess && StringUtil.isNotBlank(roomFullName)) {
            Long roomId = roomMap.get(roomFullName);
            if (roomId != null) {
                entity.setRoomId(roomId);
            }
        }
        return isSuccess;
    }


    /**
     * Checks every range in dictList and keeps the last match. A range whose max is 100 includes
     * 100, and all other ranges exclude their max. For example, with ranges 0–60 "A" and 60–100
     * "B", a score of 60 gives "B", 100 gives "B" and 101 gives "".
     */
    private String getSpotType(Integer result) {
        String spotType = "";
        for (Map<String, String> map : dictList) {
            // A min or max that is missing or not numeric throws here, which ends the whole
            // verification of the row.
            Integer min = Integer.valueOf(map.get("min"));
            Integer max = Integer.valueOf(map.get("max"));
            if (max == 100) {
                if (result >= min && result <= max) {
                    spotType = map.get("score");
                }
            } else {
                if (result >= min && result < max) {
                    spotType = map.get("score");
                }
            }
        }
        return spotType;
    }
}
