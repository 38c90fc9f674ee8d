/*
 * Handles visitor invitation applications driven by a process form. flowInoutVisitor receives the
 * form fields as a string map and routes add and edit to saving, and approve to approval. Saving
 * writes the application with approval status "2". Approval updates the status and, on status "1",
 * registers a pass through the third-party client, using the bed found by visitor id and an area
 * level chosen by a system parameter. flowInoutVisitorDetail turns one application's times,
 * reason, file and location names back into a string map for the form.
 */
package com.drarara.dormInOut.service.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormInOut.constant.InOutConstant;
import com.drarara.dormInOut.entity.InoutVisitor;
import com.drarara.dormInOut.mapper.InoutVisitorMapper;
import com.drarara.dormInOut.service.IInoutVisitorService;
import com.drarara.dormInOut.vo.InoutVisitorVO;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.vo.StudentbedVO;
import com.drarara.thirdpart.feign.IitoryAndOutIdClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.SysCache;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 通行邀约申请管理 服务实现类
 *
 */
@Slf4j
@Service
@AllArgsConstructor
public class InoutVisitorServiceImpl extends BasicServiceImpl<InoutVisitorMapper, InoutVisitor> implements IInoutVisitorService {

    /**
     * The client is used only on approval to register the pass; the bed service supplies the
     * location and student number it needs.
     */
    private IitoryAndOutIdClient itoryAndOutIdClient;
    private IStudentbedService studentbedService;

    @Override
    public IPage<InoutVisitorVO> selectInoutVisitorPage(IPage<InoutVisitorVO> page, InoutVisitorVO inoutVisitor) {
        // Wraps the key in % for LIKE matching, changing the caller's object.
        if(StrUtil.isNotBlank(inoutVisitor.getQueryKey())){
            inoutVisitor.setQueryKey("%"+ inoutVisitor.getQueryKey()+"%");
        }
        return page.setRecords(baseMapper.selectInoutVisitorPage(page, inoutVisitor));
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean deleteById(Long id) {
        return removeById(id);
    }

    /**
     * 流程中心表单相关
     * @param applyMap
     * @return
     */
    @Override
    public R flowInoutVisitor(Map<String, String> applyMap) {
        // Dispatches on the form's type field; any other or missing value returns a failure
        // without touching the database.
        String type = applyMap.get("type");
        if("add".equals(type) || "edit".equals(type)){
            return saveFlowInoutVisitor(applyMap,type);
        }else if("approve".equals(type)){
            return approveInoutVisitor(applyMap);
        }
        return R.fail("保存失败");
    }

    private R saveFlowInoutVisitor(Map<String, String> applyMap, String type){
        //判空处理
        if(StrUtil.isBlank(applyMap.get("studentId"))){
            return R.fail("未获取到studentId");
        }
        if(StrUtil.isBlank(applyMap.get("visitorId"))){
            return R.fail("未获取到visitorId");
        }
        // Fails only when both times are blank; one present time is enough to pass this check.
        if(StrUtil.isBlank(applyMap.get("startTime"))&&StrUtil.isBlank(applyMap.get("endTime"))){
            return R.fail("未获取到时间范围");
        }

        InoutVisitor inoutVisitor = new InoutVisitor();
        // Edit loads the existing row by tableId and overwrites its fields. Add starts from an
        // empty entity, so saveOrUpdate inserts it.
        if("edit".equals(type)){
            inoutVisitor = this.getById(Long.valueOf(applyMap.get("tableId")));
        }
        inoutVisitor.setStudentId(Long.parseLong(applyMap.get("studentId")));
        inoutVisitor.setVisitorId(Long.parseLong(applyMap.get("visitorId")));
        inoutVisitor.setStartTime(DateUtil.parse(applyMap.get("startTime"),"yyyy-MM-dd HH:mm:ss"));
        inoutVisitor.setEndTime(DateUtil.parse(applyMap.get("endTime"),"yyyy-MM-dd HH:mm:ss"));
        inoutVisitor.setVisitReason(applyMap.get("reason"));
        inoutVisitor.setVisitFile(applyMap.get("visitorFile"));
        inoutVisitor.setVisitFileName(applyMap.get("visitorFileName"));
        // Every add or edit sets the status to "2", so a resubmitted application returns to that
        // status.
        inoutVisitor.setApprovalStatus("2");
        if(this.saveOrUpdate(inoutVisitor)){
            // On success the row id, generated on insert, is returned to the process.
            return R.data(inoutVisitor.getId());
        }
        return R.fail("申请失败");
    }

    private R approveInoutVisitor(Map<String, String> applyMap){
        if(StrUtil.isBlank(applyMap.get("applyTableId"))){
            return R.fail("未获取到applyTableId");
        }
        InoutVisitor inoutVisitor = this.getById(Long.valueOf(applyMap.get("applyTableId")));
        if(inoutVisitor == null){
            return R.fail("未查询到通行邀约申请");
        }
        // The status is changed only when the form supplies one; otherwise the row is updated with
        // its existing status.
        if(StringUtil.isNotBlank(applyMap.get("approvalStatus"))){
            inoutVisitor.setApprovalStatus(applyMap.get("approvalStatus"));
        }
        if(this.updateById(inoutVisitor)){
            if("1".equals(applyMap.get("approvalStatus"))){
                //审批通过，保存通行证表
                List<StudentbedVO> studentbedVOList = studentbedService.queryStudentBed(inoutVisitor.getVisitorId());
                if(CollUtil.isNotEmpty(studentbedVOList)){
                    StudentbedVO studentbedVO = studentbedVOList.get(0);

                    //规则适用区域
                    int itoryType = Integer.parseInt(SysCache.getParamByKey("DORM_ITORY_TYPE"));
                    String areaId = "";
                    if(itoryType == 3 && studentbedVO.getBuildingId()!=null){
                        areaId = String.valueOf(studentbedVO.getBuildingId());
                    }else if(itoryType == 4 && studentbedVO.getUnitId()!=null){
                        areaId = String.valueOf(studentbedVO.getUnitId());
                    }else if(itoryType == 5 && studentbedVO.getFloorId()!=null){
                        areaId = String.valueOf(studentbedVO.getFloorId());
                    }else if(itoryType == 6 && studentbedVO.getRoomId()!=null){
                        areaId = String.valueOf(studentbedVO.getRoomId());
                    }

                    String outId = studentbedVO.getStudentNo();
                    String startTime = DateUtil.format(inoutVisitor.getStartTime(),"yyyy-MM-dd HH:mm:ss");
                    String endTime = DateUtil.format(inoutVisitor.getEndTime(),"yyyy-MM-dd HH:mm:ss");
                    // The pass is written only when both the student number and the area id are
                    // present; the bed id and the formatted time window are sent with them.
                    if(StringUtil.isNotBlank(outId)&&StringUtil.isNotBlank(areaId)){
                        itoryAndOutIdClient.saveItoryAndOutIdNew(outId,areaId,"1", String.valueOf(studentbedVO.getBedId()),startTime,endTime,InOutConstant.DORM_NORMAL_GRANTTYPE);
                    }
                }
            }

			// Runs after every successful approval update, whatever the new status is.
			clearUpdate(inoutVisitor.getId());

            return R.data(inoutVisitor.getId());
        }
        return R.fail("审批失败");
    }

    @Override
    public R<Map<String, String>> flowInoutVisitorDetail(Long applyTableId) {
        InoutVisitorVO inoutVisitorVO = new InoutVisitorVO();
        inoutVisitorVO.setId(applyTableId);
        InoutVisitorVO detail = baseMapper.selectInoutVisitorDetail(inoutVisitorVO);
        Map<String,String> map = new HashMap<>();
        // When no application matches, an empty map is still returned as data.
        if(detail!=null){
            // Times are formatted with the same pattern that saveFlowInoutVisitor uses for
            // parsing, so the form receives them in the shape it sends.
            map.put("startTime", DateUtil.format(detail.getStartTime(),"yyyy-MM-dd HH:mm:ss"));
            map.put("endTime", DateUtil.format(detail.getEndTime(),"yyyy-MM-dd HH:mm:ss"));
            map.put("reason", detail.getVisitReason());
            map.put("visitorFile",detail.getVisitFile());

            map.put("campusName",detail.getCampusName());
            map.put("parkName",detail.getParkName());
            map.put("buildingName",detail.getBuildingName());
            map.put("unitName",detail.getUnitName());
            map.put("floorName",detail.getFloorName());
            map.put("roomName",detail.getRoomName());
            map.put("bedName",detail.getBedName());
        }
        return R.data(map);
    }

	@Override
	public void clearUpdate(Long id) {
		baseMapper.clearUpdate(id);
	}

}
