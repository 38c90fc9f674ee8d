/*
 * Syncs room master data from a remote model endpoint, versioned by the system parameter
 * HBWL_ROOM_VER. The stored version is sent as "ver", and each returned room replaces any existing
 * row with the same area, building and room ids. After the loop, the last version seen is saved as
 * the new parameter, and five mapper updates run. A null or empty reply changes nothing: no rows,
 * no parameter, no updates.
 */
package com.drarara.custom.service.impl;

import cn.hutool.core.util.StrUtil;

import com.drarara.basedata.excel.utils.RedisCacheUtils;
import com.drarara.basedata.feign.ICommonModelClient;
import com.drarara.custom.entity.MRoominfo;
import com.drarara.custom.mapper.MRoominfoMapper;
import com.drarara.custom.service.IMRoominfoService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.system.cache.SysCache;
import org.springblade.system.entity.Param;
import org.springblade.system.feign.ISysClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * M_ROOM 服务实现类 
 *
 */
@Service
public class MRoominfoServiceImpl extends BasicServiceImpl<MRoominfoMapper, MRoominfo> implements IMRoominfoService {

    @Autowired
    private ICommonModelClient commonModelClient;

    @Autowired
    private ISysClient sysClient;

    @Override
    public void synRoomInfo() {
        String roomVer = SysCache.getParamByKey("HBWL_ROOM_VER");
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("ver", roomVer);
        List<Map<String, Object>> list = (List<Map<String, Object>>) commonModelClient.getModelJson("hbwlRoomList", paramsMap).getData();
        // maxVer holds the VER of the last record that had one, not a numeric maximum. Example:
        // VERs 5, 7, 6 in that order save "6".
        String maxVer = "";
        if (null != list && list.size() > 0) {
            for (Map map : list) {
                // A record without VER keeps the previous record's value, and each row is stored
                // with the version seen so far, so earlier rows can carry a different version from
                // later ones.
                if (map.get("VER") != null && !"".equals(map.get("VER"))){
                    maxVer = (String) map.get("VER").toString();
                }
                // A null or empty field becomes "", so missing ids still form a lookup key made of
                // empty strings.
                String areaId = "";
                if (map.get("AREAID") != null && !"".equals(map.get("AREAID"))){
                    areaId = map.get("AREAID").toString();
                }

                String buildingId = "";
                if (map.get("BUILDID") != null && !"".equals(map.get("BUILDID"))){
                    buildingId = map.get("BUILDID").toString();
                }
                String areaName = "";
                if (map.get("AREANAME") != null && !"".equals(map.get("AREANAME"))){
                    areaName = map.get("AREANAME").toString();
                }

                String buildingName = "";
                if (map.get("BUILDNAME") != null && !"".equals(map.get("BUILDNAME"))){
                    buildingName = map.get("BUILDNAME").toString();
                }

                String roomName = "";
                if (map.get("ROOMNAME") != null && !"".equals(map.get("ROOMNAME"))){
                    roomName = map.get("ROOMNAME").toString();
                }

                String roomId = "";
                if (map.get("ROOMID") != null && !"".equals(map.get("ROOMID"))){
                    roomId = map.get("ROOMID").toString();
                }

                // The existing row is only checked for presence and then deleted; the room is
                // always written as a fresh insert, so columns not set below are not carried over.
                MRoominfo info = baseMapper.selectRoom(areaId,buildingId,roomId);
                if(info != null){
                    baseMapper.deleteRoomInfo(areaId,buildingId,roomId);
                }
                info = new MRoominfo();
                info.setAreaid(areaId);
                info.setAreaname(areaName);
                info.setBuildid(buildingId);
                info.setBuildname(buildingName);
                info.setRoomid(roomId);
                info.setRoomname(roomName);
                info.setVer(maxVer);
                this.baseMapper.insert(info);
            }
            // The param cache is cleared before the save so later reads of HBWL_ROOM_VER see the
            // new version.
            RedisCacheUtils.clearAll("blade:param");
            List<Param> paramList = new ArrayList<>();
            // If no record had VER, maxVer stays "" and is saved as " ".
            setParams(maxVer, paramList, "HBWL_ROOM_VER");
            sysClient.saveOrUpdateParamBatch(paramList);

            // These five updates run in this fixed order, and only after at least one room was
            // received and the version was saved.
            this.baseMapper.updateYll();
            this.baseMapper.updateSll();
            this.baseMapper.updateWll();
            this.baseMapper.updateLll1();
            this.baseMapper.updateLll2();
        }
    }

    private void setParams(String systemName, List<Param> list, String paramSystemName) {
        Param param = new Param();
        param.setParamKey(paramSystemName);
        param.setParamValue(StrUtil.isNotBlank(systemName) ? systemName : " ");
        list.add(param);
    }
}
