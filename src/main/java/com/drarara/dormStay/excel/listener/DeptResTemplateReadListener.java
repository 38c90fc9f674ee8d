/*
 * Validates rows that assign a department to a resource, using department and area lookups
 * supplied by the caller, then sets the department id and resource id on rows that pass.
 * Department names must be in deptSet. The resource is identified by joining the campus, garden,
 * building, unit, floor and room names and checking that string in areaSet. saveDataBase passes
 * accepted rows to the service's importExcel.
 */
package com.drarara.dormStay.excel.listener;

import cn.hutool.core.util.StrUtil;

import com.drarara.basedata.excel.listener.ExcelTemplateReadListenerV1;
import com.drarara.dormDaily.service.IDeptResService;
import com.drarara.dormStay.excel.template.DeptResTemplate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springblade.core.secure.BladeUser;

public class DeptResTemplateReadListener extends ExcelTemplateReadListenerV1<DeptResTemplate> {
    private IDeptResService deptResService;
    /**
     * These empty collections are replaced by the caller's references in the constructor.
     */
    private  Map<String,Long> deptMap=new HashMap<>();
    private Set<String> deptSet=new HashSet<>();
    private  Map<String,Long> areaMap=new HashMap<>();
    private Set<String> areaSet=new HashSet<>();


    public DeptResTemplateReadListener(BladeUser user, IDeptResService deptResService,Map<String,Long> deptMap,Set<String> deptSet,Map<String,Long> areaMap,Set<String> areaSet) {
        super(user);
        this.deptResService = deptResService;
        this.deptMap = deptMap;
        this.areaMap=areaMap;
        this.deptSet=deptSet;
        this.areaSet=areaSet;
        afterInit();

    }

    @Override
    public String getRedisKeyPrefix() {
        return "dorm:deptres:" + user.getUserId();
    }

    @Override
    public void afterInit() {
    }

    @Override
    public void importEnd() {

    }


    @Override
    public boolean saveDataBase(List<DeptResTemplate> successList, BladeUser user) {
        return this.deptResService.importExcel(successList,user);
    }

    @Override
    public boolean verifyHandler(DeptResTemplate entity) {
        boolean isSuccess = true;
        if (StrUtil.isBlank(entity.getDeptName())) {
            setErrorMessage(entity, "[学院]不能为空");
            isSuccess = false;
        } else if(!deptSet.contains(entity.getDeptName())){
            setErrorMessage(entity, "【无效数据】:错误得学院名称");
            isSuccess = false;
        }
        if (StrUtil.isBlank(entity.getCampusName())) {
            setErrorMessage(entity, "[校区]不能为空");
            isSuccess = false;
        }
        if (StrUtil.isBlank(entity.getGardenName())) {
            setErrorMessage(entity, "[园区]不能为空");
            isSuccess = false;
        }
        if (StrUtil.isBlank(entity.getBuildingName())) {
            setErrorMessage(entity, "[楼栋]不能为空");
            isSuccess = false;
        }
        // Built from all six names with no blank check on unit, floor or room, so the key must
        // match areaSet exactly. For example, "N" + "E" + "B1" + "U1" + "2" + "201" =
        // "NEB1U12201". This check runs even when a location name was blank.
        String areaName=entity.getCampusName() + entity.getGardenName() + entity.getBuildingName() +entity.getUnitName()+ entity.getFloorName() +entity.getRoomName();
        if (!areaSet.contains(areaName)) {
            setErrorMessage(entity, "【无效数据】:未找到名称匹配得资源");
            isSuccess = false;
        }
        // Ids come from the maps, which are separate from the sets used for validation, so a name
        // present in a set but absent from its map passes with that id left unset.
        if (isSuccess) {
            Long deptId = deptMap.get(entity.getDeptName());
            if (deptId!=null) {
                entity.setDeptId(deptId);
            }
            Long resId = areaMap.get(areaName);
            if (resId!=null) {
                entity.setResId(resId);
            }
        }
        return isSuccess;
    }
}
