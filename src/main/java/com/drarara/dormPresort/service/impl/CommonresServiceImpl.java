/*
 * Marks empty beds as shared resources, unmarks them, and presents the shared beds as an area tree
 * or as a floor and room breakdown. Marking asks IGradeddistresService for empty beds and stores
 * one Commonres row per bed. Only after a row saves does it tell IBedClient to set that bed's
 * state to "22". Unmarking deletes the matching rows and sets each freed bed back to "0". Every
 * display name carries a shared-bed count in parentheses, and that count comes from a separate
 * mapper query per node.
 */
package com.drarara.dormPresort.service.impl;

import cn.hutool.core.util.StrUtil;

import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.entity.Beds;
import com.drarara.basedata.feign.IAreasClient;
import com.drarara.basedata.feign.IBedClient;
import com.drarara.basedata.vo.ResourceTreeVO;
import com.drarara.dormPresort.entity.Commonres;
import com.drarara.dormPresort.mapper.CommonresMapper;
import com.drarara.dormPresort.service.ICommonresService;
import com.drarara.dormPresort.service.IGradeddistresService;
import com.drarara.dormPresort.vo.PresortResourceVO;
import com.drarara.dormPresort.vo.ResourceBedVO;
import com.drarara.dormPresort.vo.ResourceFloorVO;
import com.drarara.dormPresort.vo.ResourceRoomVO;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.tool.api.R;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 共用资源(不可预分配) 服务实现类
 */
@Service
public class CommonresServiceImpl extends BasicServiceImpl<CommonresMapper, Commonres> implements ICommonresService {

    @Autowired
    private IGradeddistresService iGradeddistresService;

    @Autowired
    private IBedClient iBedClient;

    @Autowired
    private IAreasClient iAreasClient;

    /**
     * The three arguments go to queryEmptyBedList in the same order, and each bed it returns
     * becomes one Commonres row. An empty result saves nothing and still reports success.
     */
    @Override
    public R saveCommon(String campusId, String areaIds, String floorIds) {
        // 查询宿舍空床位
        List<Beds> bedList = iGradeddistresService.queryEmptyBedList(campusId, areaIds, floorIds);
        // 标记为共用资源
        for (Beds bed : bedList) {
            Commonres res = new Commonres();
            res.setBedId(bed.getId());
            // The bed state changes only when its row is stored, so a failed save leaves that
            // bed's state as it was.
            if(save(res)){
                iBedClient.changeState(bed.getId(),"22");
            }
        }
        return R.success("操作成功");
    }

    @Override
    public R delCommon(String campusId, String areaIds, String floorIds) {
        // getLongList turns each comma-separated string into a list, so "1,2" becomes [1, 2] and a
        // blank argument becomes an empty list.
        List<Commonres> resList = baseMapper.queryCommonList(getLongList(campusId), getLongList(areaIds), getLongList(floorIds));
        resList.stream().forEach(res -> {
            // Mirrors saveCommon: a bed goes back to state "0" only if its Commonres row was
            // actually removed.
            if(removeById(res.getId())){
                iBedClient.changeState(res.getBedId(),"0");
            }
        });

        return R.success("操作成功");
    }


    @Override
    public R queryCommonTree() {
        // Loads every area row for the tree in one query, and all the nested helpers scan this
        // same list for children. A row with a null parentId would throw in the equals checks.
        List<Areas> areasList = baseMapper.queryCommonAreasTree();
        //获取校区
        List<Areas> campusList = areasList.stream().filter(areas -> areas.getParentId().equals(0L)).collect(Collectors.toList());
        List<ResourceTreeVO> result = new ArrayList<>();
        //遍历校区,获取校园层级下的园区层级
        campusList.forEach(areas -> {
            ResourceTreeVO treeNode = new ResourceTreeVO();
            treeNode.setParentId(areas.getParentId());
            treeNode.setId(areas.getId());
            treeNode.setKey(areas.getId());
            treeNode.setValue(areas.getId());
            treeNode.setLevel(areas.getAreaLevel());
            // getCommonAreaName issues one count query per node, so building the tree costs one
            // extra query for every node.
            String areaName = getCommonAreaName(areas.getId(),areas.getAreaName());
            treeNode.setTitle(areaName);
            treeNode.setLabel(areaName);
            //递归校园层级下的园区层级
            appendParkToCampusCommonTree(areasList, treeNode);
            result.add(treeNode);
        });
        return R.data(result);
    }

    /**
     * Second of four fixed levels: each area whose parentId equals the campus node's id becomes a
     * child and is then given its own buildings. Because the depth is fixed, rows nested below
     * unit level never appear in the tree.
     */
    private void appendParkToCampusCommonTree(List<Areas> areasList, ResourceTreeVO parentNode) {
        //获取校区层级下的园区
        for (int i = 0; i < areasList.size(); i++) {
            Areas areas = areasList.get(i);
            if (areas.getParentId().equals(parentNode.getId())) {
                ResourceTreeVO treeNode = new ResourceTreeVO();
                treeNode.setParentId(areas.getParentId());
                treeNode.setKey(areas.getId());
                treeNode.setId(areas.getId());
                treeNode.setValue(areas.getId());
                String areaName = getCommonAreaName(areas.getId(),areas.getAreaName());
                treeNode.setTitle(areaName);
                treeNode.setLabel(areaName);
                treeNode.setLevel(areas.getAreaLevel());
                parentNode.getChildren().add(treeNode);
                //递归园区层级下的楼栋
                appendBuildingToParkCommonTree(areasList, treeNode);
            }
        }
    }

    private void appendBuildingToParkCommonTree(List<Areas> areasList, ResourceTreeVO parentNode) {
        //获取园区层级下的楼栋
        for (int i = 0; i < areasList.size(); i++) {
            Areas areas = areasList.get(i);
            if (areas.getParentId().equals(parentNode.getId())) {
                ResourceTreeVO treeNode = new ResourceTreeVO();
                treeNode.setParentId(areas.getParentId());
                treeNode.setKey(areas.getId());
                treeNode.setId(areas.getId());
                treeNode.setValue(areas.getId());

                String areaName = getCommonAreaName(areas.getId(),areas.getAreaName());
                treeNode.setTitle(areaName);
                treeNode.setLabel(areaName);
                treeNode.setLevel(areas.getAreaLevel());
                parentNode.getChildren().add(treeNode);
                //递归楼栋层级下的单元
                appendUnitToBuildingCommonTree(areasList, treeNode);
            }
        }
    }

    /**
     * Last level: units are attached without any further recursion.
     */
    private void appendUnitToBuildingCommonTree(List<Areas> areasList, ResourceTreeVO parentNode) {
        //获取楼栋层级下的单元
        for (int i = 0; i < areasList.size(); i++) {
            Areas areas = areasList.get(i);
            if (areas.getParentId().equals(parentNode.getId())) {
                ResourceTreeVO treeNode = new ResourceTreeVO();
                treeNode.setParentId(areas.getParentId());
                treeNode.setKey(areas.getId());
                treeNode.setId(areas.getId());
                treeNode.setValue(areas.getId());
                String areaName = getCommonAreaName(areas.getId(),areas.getAreaName());
                treeNode.setTitle(areaName);
                treeNode.setLabel(areaName);
                treeNode.setLevel(areas.getAreaLevel());
                parentNode.getChildren().add(treeNode);
            }
        }
    }

    /**
     * 获取资源树节点名字
     */
    private String getCommonAreaName(Long areaId,String areaName){
        //共用床位数量
        int bedsNum = baseMapper.queryCommonByAreaId(areaId).size();
        // Appends the count in full-width parentheses; for example, an area named "North" with 3
        // shared beds gives "North（3）".
        String bedsName = areaName+"（"+bedsNum+"）";
        return bedsName;
    }

    /**
     * If the area lookup fails, the empty vo is still returned as success data.
     */
    @Override
    public R queryCommon(Long id) {
        PresortResourceVO vo = new PresortResourceVO();
        //查询区域信息
        R r = iAreasClient.getAreasById(id);
        if (r.isSuccess()) {
            // The payload is cast straight to Areas, so a successful response carrying any other
            // type would throw ClassCastException.
            Areas areas = (Areas) r.getData();
            String areaName = getCommonAreaName(areas.getId(),areas.getAreaName());
            vo.setAreaId(areas.getId());
            vo.setAreaName(areaName);
            //根据区域查询楼栋列表
            List<ResourceFloorVO> list = baseMapper.queryCommonFloorList(id);
            // Floors are numbered from 1 in the order the mapper returns them, and that number is
            // stored as each floor's index.
            int i = 1;
            for (ResourceFloorVO floor : list) {
                int beds = 0;
                //查询楼栋下房间列表
                List<ResourceRoomVO> roomList = baseMapper.queryCommonRoomList(floor.getFloorId());
                for (ResourceRoomVO room : roomList) {
                    //查询房间详情
                    List<ResourceBedVO> bedList = baseMapper.queryCommonBedDetailList(room.getRoomId());
                    //房间共用床位数
                    String roomName = room.getRoomName() + "（" + bedList.size() + "）";
                    //楼栋下共用床位数
                    beds +=bedList.size();
                    room.setRoomName(roomName);
                    room.setBedList(bedList);
                }
                // Floor totals use ASCII parentheses, while room names use full-width ones. Rooms
                // with 2 and 3 shared beds under floor "B1" give "B1(5)", and a room reads like
                // "101（2）".
                String floorName = floor.getFloorName() + "(" + beds + ")";
                floor.setFloorName(floorName);
                floor.setRoomList(roomList);
                floor.setIndex(i);
                i++;
            }
            vo.setFloorList(list);
        }

        return R.data(vo);
    }

    @Override
    public R queryCommonResourcesDetail() {
        return R.data(baseMapper.queryCommonResourcesDetail());
    }

    /**
     * 格式化ids
     */
    private List<Long> getLongList(String ids){
        // Null or blank input yields an empty list, never null.
        List<Long> idList = new ArrayList<>();
        if(StrUtil.isNotBlank(ids)){
            for (int i = 0; i < ids.split(",").length; i++) {
                // The string is split again on every pass, and each piece must be a bare number.
                // "3,7" gives [3, 7], and a trailing comma is dropped by split. ",7" or "3, 7"
                // throws NumberFormatException.
                idList.add(Long.valueOf(ids.split(",")[i]));
            }
        }
        return idList;
    }
}
