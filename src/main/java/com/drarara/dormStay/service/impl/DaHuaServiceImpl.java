/*
 * Pushes dormitory buildings, rooms and student move-ins from local dormitory data to a remote
 * platform through its HTTP gateway, and writes the remote ids that come back onto local areas,
 * floors and rooms through feign clients. Each public method reads the host and OAuth credentials
 * from SysCache parameters, builds a DefaultClient, asks DaHuaMapper for the rows to send, and
 * makes one request per row. It then parses the response's result JSON for an inner success flag
 * and a data payload. addRoom runs saveDaHuaFloorsId before it reads rooms, and that step only
 * handles areas that already carry a remote building id, such as the ones addBuilding writes. A
 * failing row is logged and skipped, and the batch goes on.
 */
package com.drarara.dormStay.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.dahuatech.hutool.http.Method;
import com.dahuatech.hutool.json.JSONUtil;
import com.dahuatech.icc.exception.ClientException;
import com.dahuatech.icc.oauth.http.DefaultClient;
import com.dahuatech.icc.oauth.http.IClient;
import com.dahuatech.icc.oauth.model.v202010.GeneralRequest;
import com.dahuatech.icc.oauth.model.v202010.GeneralResponse;
import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.entity.Floors;
import com.drarara.basedata.entity.Rooms;
import com.drarara.basedata.feign.IAreasClient;
import com.drarara.basedata.feign.IFloorClient;
import com.drarara.basedata.feign.IRoomsClient;
import com.drarara.basedata.vo.AreasVO;
import com.drarara.basedata.vo.FloorsVO;
import com.drarara.basedata.vo.RoomsVO;
import com.drarara.dormStay.dto.DaHuaDormitoryDTO;
import com.drarara.dormStay.mapper.DaHuaMapper;
import com.drarara.dormStay.service.IDaHuaService;
import com.drarara.dormStay.vo.StudentbedVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springblade.system.cache.SysCache;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description 大华接口实现
 **/
@Service
@AllArgsConstructor
public class DaHuaServiceImpl implements IDaHuaService {

    private static final Logger log = LoggerFactory.getLogger(DaHuaServiceImpl.class);

    /**
     * Writes the remote building id back onto a local area after a building push.
     */
    private IAreasClient areasClient;

    /**
     * Writes the matched remote floor id onto a local floor in saveDaHuaFloorsId.
     */
    private IFloorClient floorClient;

    /**
     * Writes the remote room id back onto a local room after a room push.
     */
    private IRoomsClient roomsClient;

    /**
     * Supplies every batch: buildings, areas, floors per area, rooms, and students with their
     * beds.
     */
    private DaHuaMapper daHuaMapper;

    /**
     * 首次定制方法，推送楼栋信息
     * @return
     * @throws ClientException
     */
    @Override
    @Transactional
    public R addBuilding() throws ClientException {
        // 获取相关数据
        String host = SysCache.getParamByKey("DAHUA_DORM_HOST");
        String username = SysCache.getParamByKey("DAHUA_DORM_USERNAME");
        String password = SysCache.getParamByKey("DAHUA_DORM_PASSWORD");
        String clientId = SysCache.getParamByKey("DAHUA_DORM_CLIENT_ID");
        String clientSecret = SysCache.getParamByKey("DAHUA_DORM_CLIENT_SECRET");
        // Parsed with Long.parseLong for every building inside the loop, so a missing or
        // non-numeric parameter throws NumberFormatException on the first row.
        String schoolRegionId = SysCache.getParamByKey("DAHUA_SCHOOL_REGION_ID");
        // 宿舍管理员ID
        List<Long> managerIds = new ArrayList<>();
        // Produces the single fixed manager id 4; the parse through a string yields the same long.
        // This one list is shared by every building's request.
        managerIds.add(Long.parseLong(Long.parseLong("4") + ""));
        // 查询宿管楼栋信息
        List<DaHuaDormitoryDTO> daHuaDormitoryDTOList = daHuaMapper.getDaHuaDormitory();
        // 调用大华接口
        IClient iClient = new DefaultClient(host, username, password, clientId,	clientSecret);
        // One request object serves all buildings; only its body is replaced on each pass, so the
        // loop relies on running sequentially.
        GeneralRequest generalRequest = new GeneralRequest("/evo-apigw/evo-edu-fas/1.0.0/dormitory-management", Method.POST);
        log.info("----开始执行----{}------", "首次批量推送楼栋信息");
        daHuaDormitoryDTOList.forEach(daHuaDormitoryDTO -> {
            // 设置请求参数
            Map<String, Object> param = new HashMap<>();
            param.put("schoolRegionId", Long.parseLong(schoolRegionId));
            param.put("dormitoryName", daHuaDormitoryDTO.getDormitoryName());
            param.put("managerIds", managerIds);
            param.put("floorNum", daHuaDormitoryDTO.getFloorNum());
            // Every building is declared with one room per floor, while floor count and bed count
            // come from the mapper row.
            param.put("floorRoomNum", 1);
            param.put("roomBedNum", daHuaDormitoryDTO.getRoomBedNum());
            // 进出优先级
            Map<String, Object> config = new HashMap<>();
            config.put("channelIds", new ArrayList<>());
            config.put("similarity", 80);
            config.put("alarmTimes", 3);
            param.put("inConfig", config);
            param.put("outConfig", config);
            generalRequest.body(JSONUtil.toJsonStr(param));
            log.info("----执行中----{}------", "传参：" + JSONUtil.toJsonStr(param));
            // Starts from an empty response so that the isSuccess check below still has an object
            // to test when doAction throws and is caught.
            GeneralResponse response = new GeneralResponse();
            try {
                response = (GeneralResponse) iClient.doAction(generalRequest, generalRequest.getResponseClass());
            } catch (ClientException e) {
                e.printStackTrace();
            }
            // Success is judged twice: first by the response object's own flag, then by the
            // success key inside the parsed result JSON.
            if(response.isSuccess()) {
                // 保存推送成功的楼栋ID
                String result = response.getResult();
                HashMap<String, Object> daHuaMap = JSONObject.parseObject(result, new TypeReference<HashMap<String, Object>>(){});
                Areas areas = new Areas();
                // The area is updated whenever the outer flag is true; if the inner success is not
                // TRUE, the area carries only its id and no remote building id.
                areas.setId(daHuaDormitoryDTO.getBuildingId());
                if(Boolean.TRUE.equals(daHuaMap.get("success"))){
                    // The data entry is read as an object whose value field is the new remote id;
                    // for example {"value": 12} stores 12.
                    HashMap<String, Object> dataMap = JSONObject.parseObject(daHuaMap.get("data").toString(), new TypeReference<HashMap<String, Object>>(){});
                    areas.setDahuaBuildingId(Long.parseLong(dataMap.get("value").toString()));
                }
                areasClient.updateArea(areas);
            } else {
                log.info("----执行中----{}------", "推送失败");
            }
        });

        log.info("----结束执行----{}------", "首次批量推送楼栋信息");
        // Reports true whatever the number of failed buildings; failures appear only in the log.
        return R.status(true);
    }

    /**
     * 首次定制方法，推送房间信息
     * @return
     * @throws ClientException
     */
    @Override
    @Transactional
    public R addRoom() throws ClientException {
        // 获取相关数据
        String host = SysCache.getParamByKey("DAHUA_DORM_HOST");
        String username = SysCache.getParamByKey("DAHUA_DORM_USERNAME");
        String password = SysCache.getParamByKey("DAHUA_DORM_PASSWORD");
        String clientId = SysCache.getParamByKey("DAHUA_DORM_CLIENT_ID");
        String clientSecret = SysCache.getParamByKey("DAHUA_DORM_CLIENT_SECRET");

        // 保存大华楼层ID
        saveDaHuaFloorsId();
        // 查询宿管房间信息
        List<RoomsVO> daHuaRooms = daHuaMapper.getDaHuaRooms();
        // 创建大华实例对象
        IClient iClient = new DefaultClient(host, username, password, clientId,	clientSecret);
        // As with buildings, one request object is reused and its body is overwritten for each
        // room.
        GeneralRequest generalRequest = new GeneralRequest("/evo-apigw/evo-edu-fas/1.0.0/room-management", Method.POST);
        // 调用接口
        log.info("----开始执行----{}------", "首次批量推送房间信息");
        daHuaRooms.forEach(roomsVO -> {
            Map<String, Object> param = new HashMap<>();
            param.put("roomName", roomsVO.getRoomName());
            // Uses the remote floor id on the room row, which saveDaHuaFloorsId has just tried to
            // fill for floors it could match.
            param.put("floorId", roomsVO.getDahuaFloorId());
            param.put("bedNum", roomsVO.getBedNum());
            generalRequest.body(JSONUtil.toJsonStr(param));
            log.info("----执行中----{}------", "传参：" + JSONUtil.toJsonStr(param));
            GeneralResponse response = new GeneralResponse();
            try {
                response = (GeneralResponse) iClient.doAction(generalRequest, generalRequest.getResponseClass());
                log.info("----执行中----{}------", "推送房间大华返回response：" + response.toString());
            } catch (ClientException e) {
                e.printStackTrace();
            }
            if(response.isSuccess()) {
                // 保存推送成功的房间ID
                String result = response.getResult();
                HashMap<String, Object> daHuaMap = JSONObject.parseObject(result, new TypeReference<HashMap<String, Object>>(){});
                Rooms rooms = new Rooms();
                // Only the id is set, plus the remote room id when the inner success is TRUE, so
                // updateRoom receives a partial Rooms object.
                rooms.setId(roomsVO.getRoomId());
                if(Boolean.TRUE.equals(daHuaMap.get("success"))){
                    log.info("----执行中----{}------", "推送房间大华返回data：" + daHuaMap.get("data").toString());
                    HashMap<String, Object> dataMap = JSONObject.parseObject(daHuaMap.get("data").toString(), new TypeReference<HashMap<String, Object>>(){});
                    rooms.setDahuaRoomId(Long.parseLong(dataMap.get("value").toString()));
                }
                log.info("----执行中----{}------", "宿舍ID：" + rooms.getId()+ ",大华宿舍ID：" + rooms.getDahuaRoomId());
                roomsClient.updateRoom(rooms);
            } else {
                log.info("----执行中----{}------", "推送失败");
            }
        });

        log.info("----结束执行----{}------", "首次批量推送房间信息");
        // Returns true even if some rooms failed, just like addBuilding.
        return R.status(true);
    }

    /**
     * Reads the remote floors of each area that has a remote building id and copies their ids onto
     * local floors whose names match. addRoom depends on this to have remote floor ids before it
     * pushes rooms.
     */
    @Transactional
    public void saveDaHuaFloorsId() throws ClientException {
        // 获取相关数据
        String host = SysCache.getParamByKey("DAHUA_DORM_HOST");
        String username = SysCache.getParamByKey("DAHUA_DORM_USERNAME");
        String password = SysCache.getParamByKey("DAHUA_DORM_PASSWORD");
        String clientId = SysCache.getParamByKey("DAHUA_DORM_CLIENT_ID");
        String clientSecret = SysCache.getParamByKey("DAHUA_DORM_CLIENT_SECRET");
        // 获取楼栋
        List<AreasVO> daHuaAreasList = daHuaMapper.getDaHuaAreas();
        // 创建大华实例对象
        IClient iClient = new DefaultClient(host, username, password, clientId,	clientSecret);
        // 调用接口
        log.info("----开始执行----{}------", "保存大华楼层ID");
        // Each area needs its own request, because the remote building id is part of the path.
        daHuaAreasList.forEach(daHuaAreas -> {
            // 判断楼栋ID是否为空
            if (Func.isNotEmpty(daHuaAreas.getDahuaBuildingId())){
                log.info("----执行中----{}------", "保存大华楼层ID");
                GeneralRequest generalRequest = null;
                try {
                    generalRequest = new GeneralRequest("/evo-apigw/evo-edu-fas/1.0.0/dormitory-org/dormitory-tree/floor/"+daHuaAreas.getDahuaBuildingId(), Method.GET);
                    GeneralResponse response = (GeneralResponse) iClient.doAction(generalRequest, generalRequest.getResponseClass());
                    if(response.isSuccess()) {
                        // 获取大华楼层方法返回数据
                        String result = response.getResult();
                        HashMap<String, Object> daHuaMap = JSONObject.parseObject(result, new TypeReference<HashMap<String, Object>>(){});
                        List<Map<String, Object>> daHuaFloorList = new ArrayList<>();
                        // If the inner success is not TRUE, the list stays empty and the matching
                        // below is skipped for this area.
                        if(Boolean.TRUE.equals(daHuaMap.get("success"))) {
                            daHuaFloorList = JSONObject.parseObject(daHuaMap.get("data").toString(), new TypeReference<List<Map<String, Object>>>(){});
                        }
                        // 查询宿管系统该楼栋的楼层
                        List<FloorsVO> floorsVOList = daHuaMapper.getDaHuaFloors(daHuaAreas.getId());
                        log.info("----执行中----{}------", "大华楼层："+ daHuaFloorList);
                        log.info("----执行中----{}------", "宿管楼层："+ floorsVOList);
                        // 按楼层名称匹配大华楼层与宿管楼层，只遍历两者中较少的层数
                        if (Func.isNotEmpty(daHuaFloorList) && Func.isNotEmpty(floorsVOList)){
                            int daHuaFloorNum= daHuaFloorList.size();  // 大华层数
                            int floorNum = floorsVOList.size();  // 宿管层数
                            // Both loops stop at the smaller size. With 5 remote and 3 local
                            // floors, only the first 3 entries of each list are compared, and
                            // remote floors at index 3 and 4 are never considered.
                            int min = Math.min(daHuaFloorNum, floorNum);
                            for (int i=0; i<min; i++){
                                // Every pair within that range is compared, so a local floor is
                                // found wherever it sits among the first min entries.
                                for (int j=0; j<min; j++){
                                    if ((daHuaFloorList.get(i).get("dormitoryOrgName") +"层").equals(floorsVOList.get(j).getFloorName())){
                                        Floors floors = new Floors();
                                        floors.setId(floorsVOList.get(j).getId());
                                        // dormitoryOrgId is converted through toString, so numeric
                                        // and string JSON values both parse; the demo in main
                                        // shows this shape.
                                        floors.setDahuaFloorId(Long.parseLong(daHuaFloorList.get(i).get("dormitoryOrgId").toString()));
                                        // Each match is written at once, one updateFloor call per
                                        // matched pair.
                                        floorClient.updateFloor(floors);
                                        log.info("----执行中----{}------", "保存大华楼层ID成功("+ floorsVOList.get(j).getFloorName() + ")");
                                    }
                                }
                            }
                        }
                    } else {
                        log.info("----执行中----{}------", "获取大华楼层信息失败");
                    }
                } catch (ClientException e) {
                    e.printStackTrace();
                }
            } else {
                log.info("----结束执行----{}------", "大华楼栋ID获取失败");
            }
        });
        log.info("----结束执行----{}------", "保存大华楼层ID");
    }

    /***
     * 首次定制方法，学生人员入住
     */
    @Override
    @Transactional
    public R checkInBatch() throws ClientException {
        // 获取相关数据
        String host = SysCache.getParamByKey("DAHUA_DORM_HOST");
        String username = SysCache.getParamByKey("DAHUA_DORM_USERNAME");
        String password = SysCache.getParamByKey("DAHUA_DORM_PASSWORD");
        String clientId = SysCache.getParamByKey("DAHUA_DORM_CLIENT_ID");
        String clientSecret = SysCache.getParamByKey("DAHUA_DORM_CLIENT_SECRET");

        // 获取学生信息
        List<StudentbedVO> daHuaStudentList = getDaHuaStudentList();

        // 创建大华对象
        IClient iClient = new DefaultClient(host, username, password, clientId,	clientSecret);
        // One request object is reused for every room; only the body changes between calls.
        GeneralRequest generalRequest = new GeneralRequest("/evo-apigw/evo-edu-fas/1.0.0/room-move-in/live-in", Method.POST);
        // VO 根据大华宿舍ID分组
        Map<Long, List<StudentbedVO>> map = daHuaStudentList.stream().collect(Collectors.groupingBy(b -> b.getDahuaRoomId()));
        // 调用接口
        log.info("----开始执行----{}------", "首次批量推送入住信息");
        // Starts true and turns false on the first room whose response flag is not successful,
        // unlike the building and room pushes, which always report true.
        boolean allSuccess = true;
        for (Long roomId : map.keySet()){
            // 获取宿舍下的同学生信息
            List<StudentbedVO> studentbedVOList = map.get(roomId);
            // 存放当前宿舍下同学的大华ID
            List<Long> stuIds = new ArrayList<Long>();
            // Collects the remote student ids filled in by getDaHuaStudentList; a student whose
            // lookup failed keeps whatever value the mapper gave.
            studentbedVOList.forEach(vo->{
                stuIds.add(vo.getDahuaStuId());
            });
            Map<String, Object> param = new HashMap<>();
            param.put("stuIds", stuIds);
            // The map key, which is the remote room id, is sent together with all the students
            // grouped under it.
            param.put("roomId", roomId);
            generalRequest.body(JSONUtil.toJsonStr(param));
            log.info("----执行中----{}------", "传参：" + JSONUtil.toJsonStr(param));
            GeneralResponse response = new GeneralResponse();
            try {
                // A failed move-in for a room is logged and reported to the caller, but not
                // retried.
                response = (GeneralResponse) iClient.doAction(generalRequest, generalRequest.getResponseClass());
            } catch (ClientException e) {
                e.printStackTrace();
            }
            if (!response.isSuccess()) {
                log.info("----执行中----{}------", "推送失败");
                allSuccess = false;
            }
        }
        log.info("----结束执行----{}------", "首次批量推送入住信息");
        // Returns false if any room failed, so the caller learns of partial failure without
        // knowing which rooms failed.
        return R.status(allSuccess);
    }

    /***
     * 获取学生及床位信息
     * @return List<StudentbedVO>
     */
    @Transactional
    public List<StudentbedVO> getDaHuaStudentList() throws ClientException {
        // 获取相关数据
        String host = SysCache.getParamByKey("DAHUA_DORM_HOST");
        String username = SysCache.getParamByKey("DAHUA_DORM_USERNAME");
        String password = SysCache.getParamByKey("DAHUA_DORM_PASSWORD");
        String clientId = SysCache.getParamByKey("DAHUA_DORM_CLIENT_ID");
        String clientSecret = SysCache.getParamByKey("DAHUA_DORM_CLIENT_SECRET");
        // 查询大华学生学号
        List<StudentbedVO> daHuaStudentBedList = daHuaMapper.getDaHuaStudentBed(null);
        // 查询大华学生ID
        IClient iClient = new DefaultClient(host, username, password, clientId,	clientSecret);
        log.info("----开始执行----{}------", "查询大华学生ID");
        daHuaStudentBedList.forEach(studentbed -> {
            // 判断学生学号是否为空
            if (Func.isNotEmpty(studentbed.getStudentNo())){
                GeneralRequest generalRequest = null;
                try {
                    // Builds a new GET request per student, because the form parameters differ
                    // each time.
                    generalRequest = new GeneralRequest("/evo-apigw/evo-erm/1.0.0/person/code", Method.GET);
                } catch (ClientException e) {
                    e.printStackTrace();
                }
                Map<String, Object> param = new HashMap<>();
                param.put("code", studentbed.getStudentNo());
                // isLike false is sent with the exact student number as code.
                param.put("isLike", false);
                generalRequest.setForm(param);
                log.info("----执行中----{}------", "传参：" + JSONUtil.toJsonStr(param));
                log.info("----执行中----{}------", "请求generalRequest：" + generalRequest.getForm().toString());
                GeneralResponse response = new GeneralResponse();
                try {
                    response = (GeneralResponse) iClient.doAction(generalRequest, generalRequest.getResponseClass());
                    log.info("----执行中----{}------", "查询学生返回response：" + response.toString());
                } catch (ClientException e) {
                    e.printStackTrace();
                }
                if(response.isSuccess()) {
                    // 保存大华ID
                    String result = response.getResult();
                    HashMap<String, Object> daHuaMap = JSONObject.parseObject(result, new TypeReference<HashMap<String, Object>>(){});
                    log.info("----执行中----{}------", "查询学生返回数据" + JSONUtil.toJsonStr(daHuaMap));
                    // The data entry is parsed as a list of person maps; when several match, only
                    // the first entry's id is used.
                    if(Boolean.TRUE.equals(daHuaMap.get("success"))){
                        log.info("----执行中----{}------", "查询学生返回数据成功" + JSONUtil.toJsonStr(daHuaMap));
                        // 获取List<Map> 的方法 TypeReference<List<Map<String, Object>>> 也可以使用 public <T> List<T> parseArray(String text, Class<T> clazz)
                        List<Map<String, Object>> daHuaStudentList = JSONObject.parseObject(daHuaMap.get("data").toString(), new TypeReference<List<Map<String, Object>>>(){});
                        if (Func.isNotEmpty(daHuaStudentList)){
                            // For example, data [{"id": 7}] sets the student's remote id to 7.
                            studentbed.setDahuaStuId(Long.parseLong(daHuaStudentList.get(0).get("id").toString()));
                        }
                    }
                } else {
                    log.info("----执行中----{}------", "获取失败");
                }
            }
        });
        log.info("----结束执行----{}------", "查询大华学生ID");
        // Returns the same row objects the mapper produced, now carrying remote student ids where
        // a lookup succeeded.
        return daHuaStudentBedList;
    }

    //测试demo
    public static void main(String[] args)  {
        String result = "{\n" +
                "    \"success\": true,\n" +
                "    \"code\": \"0\",\n" +
                "    \"errMsg\": \"\",\n" +
                "    \"data\": [{\"level\": 3, \"dormitoryOrgId\": 1, \"dormitoryOrgName\": \"1\"}]\n" +
                "}";

        HashMap<String, Object> daHuaMap = JSONObject.parseObject(result, new TypeReference<HashMap<String, Object>>(){});
        // Re-parses the data entry from its string form, the same two-step approach the service
        // uses for lists.
        List<Map<String, String>> list = JSONObject.parseObject(daHuaMap.get("data").toString(), new TypeReference<List<Map<String, String>>>(){});
        System.out.println(daHuaMap);
        // Prints the runtime class of data as fastjson produced it, which is why the service turns
        // it back into text before parsing it as a list.
        System.out.println(daHuaMap.get("data").getClass());
        System.out.println(list.get(0));
        System.out.println(list.get(0).getClass());
    }
}
