/*
 * Incrementally syncs room electricity readings from a remote model endpoint. The start of the
 * time window comes from the system parameter HBWL_ROOM_ELEC and the end is the current time. Each
 * returned record is upserted by area, building and room id, and the end time is then saved as the
 * next run's start. A null reply stops the run before the parameter moves.
 */
package com.drarara.custom.service.impl;

import cn.hutool.core.util.StrUtil;

import com.drarara.basedata.excel.utils.RedisCacheUtils;
import com.drarara.basedata.feign.ICommonModelClient;
import com.drarara.custom.entity.MRoomelec;
import com.drarara.custom.mapper.MRoomelecMapper;
import com.drarara.custom.service.IMRoomelecService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.system.cache.SysCache;
import org.springblade.system.entity.Param;
import org.springblade.system.feign.ISysClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 *  M_ROOM_ELEC服务实现类
 *
 */
@Service
public class MRoomelecServiceImpl extends BasicServiceImpl<MRoomelecMapper, MRoomelec> implements IMRoomelecService {
    private static final Logger log = LoggerFactory.getLogger(MRoomelecServiceImpl.class);

    /**
     * Fetches named model data ("hbwlRoomElecList") with string parameters.
     */
    @Autowired
    private ICommonModelClient commonModelClient;

    /**
     * Used only to save the advanced start time.
     */
    @Autowired
    private ISysClient sysClient;

    @Override
    public void syncRoomElec() {
        String startTime = SysCache.getParamByKey("HBWL_ROOM_ELEC");
        Map<String,String> paramsMap = new HashMap<>();
        paramsMap.put("startTime",startTime);
        // The end time is captured once and reused both as the query bound and as the saved next
        // start, so the next window begins exactly where this one ended.
        String endTime = DateUtil.format(new Date(),"yyyy-MM-dd HH:mm:ss");
        paramsMap.put("endTime", endTime);
        // The reply data is cast unchecked to a list of maps keyed by upper-case column names; a
        // different shape fails here or at the first map access.
        List<Map<String,Object>> list = (List<Map<String,Object>>) commonModelClient.getModelJson("hbwlRoomElecList", paramsMap).getData();
        log.info("startTime-------------------{}",startTime);
        log.info("endTime-------------------{}",endTime);
        // A null list leaves HBWL_ROOM_ELEC unchanged, so the next run asks for the same window
        // again.
        if (null == list) {
            log.warn("hbwlRoomElecList returned no data, start time kept at {}", startTime);
            return;
        }
        if(null != list && list.size()>0) {
            for(Map map: list){
                String areaId = "";
                // A null or empty field becomes "", so a record without ROOMID is looked up and
                // stored under an empty room id.
                if (map.get("AREAID") != null && !"".equals(map.get("AREAID"))){
                    areaId = map.get("AREAID").toString();
                }

                String buildingId = "";
                if (map.get("BUILDID") != null && !"".equals(map.get("BUILDID"))){
                    buildingId = map.get("BUILDID").toString();
                }

                String roomId = "";
                if (map.get("ROOMID") != null && !"".equals(map.get("ROOMID"))){
                    roomId = map.get("ROOMID").toString();
                }

                // Used and remaining electricity are stored as the raw strings received, with no
                // numeric parsing.
                String useelec = "";
                if (map.get("USEELEC") != null && !"".equals(map.get("USEELEC"))){
                    useelec = map.get("USEELEC").toString();
                }

                String oddelec = "";
                if (map.get("ODDELEC") != null && !"".equals(map.get("ODDELEC"))){
                    oddelec = map.get("ODDELEC").toString();
                }

                String readmeterdt = "";
                if (map.get("READMETERDT") != null && !"".equals(map.get("READMETERDT"))){
                    readmeterdt = map.get("READMETERDT").toString();
                }

                // The read time must be "yyyy-MM-dd HH:mm:ss". A record with an empty or
                // malformed value is logged and skipped.
                Date readDate;
                try {
                    readDate = DateUtil.parse(readmeterdt,"yyyy-MM-dd HH:mm:ss");
                } catch (RuntimeException e) {
                    log.warn("skip room {}-{}-{}, bad read time: {}", areaId, buildingId, roomId, readmeterdt);
                    continue;
                }

                // An existing room keeps its ids and has only the readings and read time
                // overwritten; otherwise a new row is inserted.
                MRoomelec info = baseMapper.selectRoom(areaId,buildingId,roomId);
                if(null == info){
                    info = new MRoomelec();
                    info.setAreaid(areaId);
                    info.setBuildid(buildingId);
                    info.setRoomid(roomId);
                    info.setOddelec(oddelec);
                    info.setUseelec(useelec);
                    info.setReadmeterdt(readDate);
                    this.baseMapper.insert(info);
                }else{
                    info.setOddelec(oddelec);
                    info.setUseelec(useelec);
                    info.setReadmeterdt(readDate);
                    this.baseMapper.updateById(info);
                }
            }
        }
        // The param cache is cleared before saving the new start time, so the next getParamByKey
        // reads the fresh value. The param advances even when an empty list came back.
        RedisCacheUtils.clearAll("blade:param");
        List<Param> paramList = new ArrayList<>();
        // The formatted end time is never blank, so the single-space fallback in setParams does
        // not apply to this call.
        setParams(endTime, paramList, "HBWL_ROOM_ELEC");
        sysClient.saveOrUpdateParamBatch(paramList);
    }

    /**
     * Wraps one key/value pair as a Param in the given list. A blank value is stored as a single
     * space, for example "" becomes " ".
     */
    private void setParams(String systemName, List<Param> list, String paramSystemName) {
        Param param = new Param();
        param.setParamKey(paramSystemName);
        param.setParamValue(StrUtil.isNotBlank(systemName) ? systemName : " ");
        list.add(param);
    }
}
