/*
 * Reads and saves the settings for the floor plan view. Colors for room blocks and for bed states
 * live in business dictionaries, while the room block size lives in a system parameter.
 * getPlanConfig merges both dictionaries, each sorted by its sort field, and appends a synthetic
 * DictBiz whose remark carries the size. setPlanConfig reverses this. It takes that synthetic
 * entry out, saves its remark as the parameter, and batch-updates the remaining dictionary items,
 * so a client can send back the list it received.
 */
package com.drarara.dormStay.controller;

import cn.hutool.core.collection.CollUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiModelProperty;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import lombok.AllArgsConstructor;
import org.springblade.core.tool.api.R;
import org.springblade.system.cache.SysCache;
import org.springblade.system.entity.DictBiz;
import org.springblade.system.entity.Param;
import org.springblade.system.feign.IDictBizClient;
import org.springblade.system.feign.ISysClient;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("planConfig")
@AllArgsConstructor
@Api(tags = "宿管楼层平面图配置接口")
public class PlanConfigController {

    private IDictBizClient dictBizClient;

    private ISysClient sysClient;

    /**
     * ROOM_SIZE serves both as the code of the synthetic entry and as the parameter key, which is
     * how setPlanConfig recognises the entry.
     */
    private static final String ROOM_STYLE = "room_style";
    private static final String BED_STATE = "bed_state";
    private static final String ROOM_SIZE = "room_size";


    @GetMapping("getPlanConfig")
    @ApiModelProperty("获取楼层平面图配置参数")
    public R<List<DictBiz>> getPlanConfig(){

        // 获取房间色块颜色配置
        List<DictBiz> resultList = dictBizClient.listByCode(Collections.singleton(ROOM_STYLE)).getData();
        // Sorts in place by the sort property, so room colors come first in their configured
        // order, ahead of the bed state colors appended later.
        CollUtil.sortByProperty(resultList, "sort");
        // 获取床位状态颜色配置
        List<DictBiz> bedStateList = dictBizClient.listByCode(Collections.singleton(BED_STATE)).getData();
        CollUtil.sortByProperty(bedStateList, "sort");
        // Bed state colors follow the room colors, each group ordered by its own sort field.
        resultList.addAll(bedStateList);

        // 获取房间色块尺寸配置
        DictBiz roomSize = new DictBiz();
        // The size is not a dictionary entry. It is wrapped in a DictBiz so one list can carry
        // everything, with the value held in the remark.
        roomSize.setCode(ROOM_SIZE);
        roomSize.setDictValue("房间色块尺寸");
        // Read from the parameter cache under the same key that setPlanConfig writes.
        roomSize.setRemark(SysCache.getParamByKey(ROOM_SIZE));
        resultList.add(roomSize);

        return R.data(resultList);
    }

    @PostMapping("setPlanConfig")
    @Transactional
    @ApiModelProperty("设置楼层平面图配置参数")
    public R<Boolean> setPlanConfig(@RequestBody List<DictBiz> dictBizList){
        // An explicit Iterator lets matching entries be removed during the loop without a
        // ConcurrentModificationException.
        Iterator<DictBiz> iterator = dictBizList.iterator();
        while (iterator.hasNext()) {
            DictBiz dictBiz = iterator.next();
            // Objects.equals also handles entries whose code is null.
            if (Objects.equals(dictBiz.getCode(), ROOM_SIZE)) {
                Param param = new Param();
                param.setParamKey(ROOM_SIZE);
                param.setParamValue(dictBiz.getRemark());
                // Each entry whose code matches is written to the parameter, with its remark as
                // the value.
                sysClient.saveOrUpdateParam(param);
                // Removed so the synthetic size entry does not reach the dictionary batch update
                // below.
                iterator.remove();
            }
        }
        // Only the dictionary entries left after the loop are updated, and the client's R is
        // returned as is.
        return dictBizClient.updateBatch(dictBizList);
    }

}
