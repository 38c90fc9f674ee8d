package com.drarara.dormStay.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.dto.BedsDTO;
import com.drarara.basedata.dto.StudentDTO;
import com.drarara.basedata.feign.IBedClient;
import com.drarara.basedata.feign.ICommonModelClient;
import com.drarara.basedata.feign.IStudentClient;
import com.drarara.basedata.vo.BedsVO;
import com.drarara.dormStay.constant.SyncConstant;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.entity.StudentbedTemp;
import com.drarara.dormStay.mapper.StudentbedTempMapper;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.service.IStudentbedTempService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.StringUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 服务实现类
 */
@Service
public class StudentbedTempServiceImpl extends BasicServiceImpl<StudentbedTempMapper, StudentbedTemp> implements IStudentbedTempService {

    @Autowired
    private IStudentClient studentClient;
    @Autowired
    private IBedClient bedClient;
    @Autowired
    private IStudentbedService studentbedService;
    @Autowired
    private ICommonModelClient commonModelClient;

    @Override
    public boolean sycStudentBed(String tenantId) {
        // 按创建时间排序，先退宿，后入住
        if (this.checkOut(tenantId)) {
            // Only rows with io type "1" and unsynced status for this tenant are handled here;
            // rows marked failed are not picked up again.
            return this.checkIn(tenantId);
        }
        return false;
    }

    /**
     * 退宿信息同步
     **/
    @Transactional
    public boolean checkOut(String tenantId) {
        // 按创建时间排序
        List<StudentbedTemp> tempList = this.list(Wrappers.<StudentbedTemp>lambdaQuery()
                .eq(StudentbedTemp::getTenantId, tenantId)
                .eq(StudentbedTemp::getIoType, "0")
                .eq(StudentbedTemp::getSyncStatus, SyncConstant.SYNC_STATUS_UNSYNC)
                .orderByAsc(StudentbedTemp::getCreateTime));

        return this.checkTemp(tempList);
    }

    @Transactional
    public boolean checkIn(String tenantId) {
        // 按创建时间排序
        List<StudentbedTemp> tempList = this.list(Wrappers.<StudentbedTemp>lambdaQuery()
                .eq(StudentbedTemp::getTenantId, tenantId)
                .eq(StudentbedTemp::getIoType, "1")
                .eq(StudentbedTemp::getSyncStatus, SyncConstant.SYNC_STATUS_UNSYNC)
                .orderByAsc(StudentbedTemp::getCreateTime));

        return this.checkTemp(tempList);
    }

    @Transactional
    public boolean checkTemp(List<StudentbedTemp> tempList) {
        if (tempList != null && tempList.size() > 0) {
            tempList.forEach(entity -> {
                boolean isSuccess = true;
                // Messages are appended rather than replaced, so one row can report several
                // problems. For example, a blank campus and a blank room give
                // "[校区]不能为空;[房间]不能为空;".
                String errorMsg = "";
                // sex stays "" unless the student record has a non-blank sex. That value is
                // compared with the bed's sex for check-ins.
                String sex = "";
                Long stuId = null;

                // 是否为空值校验
                if (!StrUtil.hasBlank(entity.getStudentNo())) {
                    // 调用基础数据源接口根据学号获取学生信息
                    // 根据学号查询学生信息
                    R<StudentDTO> r = studentClient.getStudentByNo(entity.getStudentNo());
                    if (r != null && r.isSuccess() && r.getData() != null) {
                        if (StringUtil.isNotBlank(r.getData().getSex())) {
                            sex = r.getData().getSex();
                        } else {
                            errorMsg = errorMsg + "[学号]学生性别为空；";
                            isSuccess = false;
                        }
                        if (r.getData().getId() != null) {
                            stuId = r.getData().getId();
                        } else {
                            errorMsg = errorMsg + "[学号]学生主键获取错误；";
                            isSuccess = false;
                        }
                    } else {
                        errorMsg = errorMsg + "[学号]学号信息不匹配；";
                        isSuccess = false;
                    }
                } else {
                    errorMsg = errorMsg + "[学号]不能为空;";
                    isSuccess = false;
                }
                if (StrUtil.hasBlank(entity.getCampusName())) {
                    errorMsg = errorMsg + "[校区]不能为空;";
                    isSuccess = false;
                }
                if (StrUtil.hasBlank(entity.getParkName())) {
                    errorMsg = errorMsg + "[园区]不能为空;";
                    isSuccess = false;
                }
                if (StrUtil.hasBlank(entity.getBuildingName())) {
                    errorMsg = errorMsg + "[楼宇]不能为空;";
                    isSuccess = false;
                }
                if (StrUtil.hasBlank(entity.getFloorName())) {
                    errorMsg = errorMsg + "[楼层]不能为空;";
                    isSuccess = false;
                }
                if (StrUtil.hasBlank(entity.getRoomName())) {
                    errorMsg = errorMsg + "[房间]不能为空;";
                    isSuccess = false;
                }
                if (StrUtil.hasBlank(entity.getBedName())) {
                    errorMsg = errorMsg + "[床位]不能为空;";
                    isSuccess = false;
                }
                if (StrUtil.hasBlank(entity.getIoType())) {
                    errorMsg = errorMsg + "[状态]不能为空;";
                    isSuccess = false;
                }

                Long bedId = null;
                BedsDTO bedsDTO = new BedsDTO();
                bedsDTO.setCampusName(entity.getCampusName());
                bedsDTO.setGardenName(entity.getParkName());
                bedsDTO.setBuildingName(entity.getBuildingName());
                // The unit is optional and is only set when present, so the bed lookup can match
                // buildings without units.
                if (StrUtil.isNotBlank(entity.getUnitName())) {
                    bedsDTO.setUnitName(entity.getUnitName());
                }
                bedsDTO.setFloorName(entity.getFloorName());
                bedsDTO.setRoomName(entity.getRoomName());
                bedsDTO.setBedName(entity.getBedName());
                // The bed service is only called when every earlier check passed. A row with any
                // blank field or an unknown student never reaches the remote bed check.
                if (isSuccess) {
                    // 调用基础数据源接口检验床位信息正确否
                    R res = bedClient.checkBedInfo(bedsDTO);
                    if (res != null && res.isSuccess() && res.getData() != null) {
                        BedsVO bedsVO = (BedsVO) res.getData();
                        if (bedsVO.getIsExist()) {
                            if (bedsVO != null) {
                                if (bedsVO.getId() != null) {
                                    bedId = bedsVO.getId();
                                }
                            }
                            // A sex mismatch only rejects check-ins ("1"). Check-outs go ahead
                            // whatever the bed's sex is.
                            if (!sex.equals(bedsVO.getBedSex())) {
                                if ("1".equals(entity.getIoType())) {
                                    isSuccess = false;
                                    errorMsg = errorMsg + "[无效数据]学生性别与房间性别不符;";
                                }
                            }
                        } else {
                            isSuccess = false;
                            errorMsg = errorMsg + "[无效数据]床位信息校验失败;";
                        }
                    } else {
                        isSuccess = false;
                        errorMsg = errorMsg + "[无效数据]床位信息校验失败;";
                    }

                    if (isSuccess) {
                        if ("1".equals(entity.getIoType())) {
                            // 调用入宿方法
                            R r = studentbedService.checkIn(stuId, bedId, "0", SecureUtil.getUser(), null, null, null, null);
                            if (r.isSuccess()) {
                                // Matching with in() on a single id updates just this row.
                                this.update(Wrappers.<StudentbedTemp>lambdaUpdate()
                                        .in(StudentbedTemp::getId, entity.getId())
                                        .set(StudentbedTemp::getSyncStatus, SyncConstant.SYNC_STATUS_ALREADY)
                                        .set(StudentbedTemp::getRemark, ""));
                            } else {
                                errorMsg = errorMsg + r.getMsg();
                                isSuccess = false;
                            }
                        }
                        if ("0".equals(entity.getIoType())) {
                            // 调用退宿方法
                            R r = studentbedService.checkOut(String.valueOf(stuId), "0", "住宿信息同步退宿", SecureUtil.getUser(), null);
                            if (r.isSuccess()) {
                                this.update(Wrappers.<StudentbedTemp>lambdaUpdate()
                                        .in(StudentbedTemp::getId, entity.getId())
                                        .set(StudentbedTemp::getSyncStatus, SyncConstant.SYNC_STATUS_ALREADY)
                                        .set(StudentbedTemp::getRemark, ""));
                            } else {
                                // Any failure from the check-out call is recorded with this fixed
                                // text instead of the service's own message.
                                errorMsg = errorMsg + "学生已退宿，无需重复退宿！";
                                isSuccess = false;
                            }
                        }
                    }
                }
                if (!isSuccess) {
                    entity.setSyncStatus(SyncConstant.SYNC_STATUS_FAIL);
                    entity.setRemark(errorMsg);
                    // 同步校验出问题，状态更新为失败
                    this.update(Wrappers.<StudentbedTemp>lambdaUpdate()
                            .eq(StudentbedTemp::getId, entity.getId())
                            .set(StudentbedTemp::getSyncStatus, SyncConstant.SYNC_STATUS_FAIL)
                            .set(StudentbedTemp::getRemark, errorMsg));
                }

            });
        }

        // The result carries no per-row outcome. Callers must read syncStatus and remark on each
        // row.
        return true;
    }

    @Override
    public void syncPullStudentBed(Map<String, String> paramsMap) {
        R r = commonModelClient.getModelJson("dormSyncStuBed", paramsMap);
        if (r.isSuccess()) {
            List<Map<String, Object>> list = (List<Map<String, Object>>) r.getData();
            for (Map<String, Object> map : list) {
                String studentNo = "";
                String buildingName = "";
                String roomName = "";
                String bedName = "";
                String ioType = "";
                String time = "";
                // A missing or empty source column leaves the field as "".
                if (map.get("STUDENT_NO") != null && !"".equals(map.get("STUDENT_NO"))) {
                    studentNo = map.get("STUDENT_NO").toString();
                }
                if (map.get("BUILDING_NAME") != null && !"".equals(map.get("BUILDING_NAME"))) {
                    buildingName = map.get("BUILDING_NAME").toString();
                }
                if (map.get("ROOM_NAME") != null && !"".equals(map.get("ROOM_NAME"))) {
                    roomName = map.get("ROOM_NAME").toString();
                }
                if (map.get("BED_NAME") != null && !"".equals(map.get("BED_NAME"))) {
                    bedName = map.get("BED_NAME").toString();
                }
                if (map.get("IO_TYPE") != null && !"".equals(map.get("IO_TYPE"))) {
                    ioType = map.get("IO_TYPE").toString();
                    // Maps the source text to the codes that syncZhStudentBed handles: check-in 1,
                    // adjust 2, check-out 3. Any other text is stored unchanged, and no sync
                    // branch acts on it.
                    if ("入住".equals(ioType)) {
                        ioType = "1";
                    } else if ("退宿".equals(ioType)) {
                        ioType = "3";
                    } else if ("调宿".equals(ioType)) {
                        ioType = "2";
                    }
                }
                if (map.get("ZHGXSJ") != null && !"".equals(map.get("ZHGXSJ"))) {
                    time = map.get("ZHGXSJ").toString();
                }
                // Keyed by student number only, so a later pull overwrites the earlier pending
                // change for that student instead of queueing a second row.
                StudentbedTemp temp = baseMapper.queryStudentBedTempByStudentNo(studentNo);
                if (temp == null) {
                    temp = new StudentbedTemp();
                    temp.setStudentNo(studentNo);
                    temp.setBuildingName(buildingName);
                    temp.setRoomName(roomName);
                    temp.setBedName(bedName);
                    temp.setIoType(ioType);
                    // Resetting the status to 0 makes an updated row eligible for the next sync
                    // again, even if it had already synced or failed.
                    temp.setSyncStatus(SyncConstant.SYNC_STATUS_UNSYNC);
                    // The source time becomes createTime, which orders the sync, so rows are
                    // applied in the source's update order. The pattern must match the source
                    // format, e.g. "yyyy/MM/dd HH:mm:ss". A row without a source time is dated now.
                    temp.setCreateTime(StringUtil.isBlank(time) ? new Date() : DateUtil.parse(time, "yyyy/MM/dd HH:mm:ss"));
                    baseMapper.insert(temp);
                } else {
                    temp.setBuildingName(buildingName);
                    temp.setRoomName(roomName);
                    temp.setBedName(bedName);
                    temp.setIoType(ioType);
                    temp.setSyncStatus(SyncConstant.SYNC_STATUS_UNSYNC);
                    temp.setCreateTime(StringUtil.isBlank(time) ? new Date() : DateUtil.parse(time, "yyyy/MM/dd HH:mm:ss"));
                    baseMapper.updateById(temp);
                }

            }
        }
    }

    /**
     * A standalone run that prints what the same parse pattern produces.
     */
    public static void main(String[] args) {
        String time = "2024/03/22 00:00:00";
        Date date = DateUtil.parse(time, "yyyy/MM/dd HH:mm:ss");
        System.out.println(date);
    }

    @Override
    public boolean sycStudentBedNew(String tenantId) {
        // 按创建时间排序
        List<StudentbedTemp> tempList = this.list(Wrappers.<StudentbedTemp>lambdaQuery()
                .eq(StudentbedTemp::getTenantId, tenantId)
                .eq(StudentbedTemp::getSyncStatus, SyncConstant.SYNC_STATUS_UNSYNC)
                .orderByAsc(StudentbedTemp::getCreateTime));

        if (tempList != null && tempList.size() > 0) {
            tempList.forEach(entity -> {
                boolean isSuccess = true;
                String errorMsg = "";
                String sex = "";
                Long stuId = null;
                Long bedId = null;

                // 是否为空值校验
                if (!StrUtil.hasBlank(entity.getStudentNo())) {
                    // 调用基础数据源接口根据学号获取学生信息
                    // 根据学号查询学生信息
                    R<StudentDTO> r = studentClient.getStudentByNo(entity.getStudentNo());
                    if (r != null && r.isSuccess() && r.getData() != null) {
                        if (StringUtil.isNotBlank(r.getData().getSex())) {
                            sex = r.getData().getSex();
                        } else {
                            errorMsg = errorMsg + "[学号]学生性别为空；";
                            isSuccess = false;
                        }
                        if (r.getData().getId() != null) {
                            stuId = r.getData().getId();
                        } else {
                            errorMsg = errorMsg + "[学号]学生主键获取错误；";
                            isSuccess = false;
                        }
                    } else {
                        errorMsg = errorMsg + "[学号]学号信息不匹配；";
                        isSuccess = false;
                    }
                } else {
                    errorMsg = errorMsg + "[学号]不能为空;";
                    isSuccess = false;
                }
                if (StrUtil.hasBlank(entity.getIoType())) {
                    errorMsg = errorMsg + "[变更类型]不能为空;";
                    isSuccess = false;
                }
                // 不为退宿
                if (!"0".equals(entity.getIoType())) {
                    if (StrUtil.hasBlank(entity.getBuildingName())) {
                        errorMsg = errorMsg + "[楼宇]不能为空;";
                        isSuccess = false;
                    }
                    if (StrUtil.hasBlank(entity.getRoomName())) {
                        errorMsg = errorMsg + "[房间]不能为空;";
                        isSuccess = false;
                    }
                    List<BedsVO> bedList = new ArrayList<>();
                    if (StrUtil.isNotBlank(entity.getRoomName())) {
                        // When several beds match, the first one returned is used.
                        bedList = studentbedService.queryBedListByBed(entity.getBuildingName(),
                                entity.getRoomName(), entity.getBedName());
                        if (bedList.size() > 0) {
                            bedId = bedList.get(0).getId();
                        } else {
                            errorMsg = errorMsg + "未找到可入住的床位;";
                            isSuccess = false;
                        }
                    }
                }
                // The current stay record is looked up for every row but only used by the adjust
                // branch ("2").
                Studentbed stuBed = this.studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery()
                        .eq(Studentbed::getStudentId, stuId));
                if ("2".equals(entity.getIoType()) && stuBed == null) {
                    errorMsg = errorMsg + "未找到学生住宿信息;";
                    isSuccess = false;
                }

                if (isSuccess) {
                    if (isSuccess) {
                        if ("1".equals(entity.getIoType())) {
                            // 调用入宿方法
                            R r = studentbedService.checkIn(stuId, bedId, "0", SecureUtil.getUser(), null, null, null, null);
                            if (r.isSuccess()) {
                                this.update(Wrappers.<StudentbedTemp>lambdaUpdate()
                                        .in(StudentbedTemp::getId, entity.getId())
                                        .set(StudentbedTemp::getSyncStatus, SyncConstant.SYNC_STATUS_ALREADY)
                                        .set(StudentbedTemp::getRemark, ""));
                            } else {
                                errorMsg = errorMsg + r.getMsg();
                                isSuccess = false;
                            }
                        }
                        if ("0".equals(entity.getIoType())) {
                            // 调用退宿方法
                            R r = studentbedService.checkOut(String.valueOf(stuId), "0", "住宿信息同步退宿", SecureUtil.getUser(), null);
                            if (r.isSuccess()) {
                                this.update(Wrappers.<StudentbedTemp>lambdaUpdate()
                                        .in(StudentbedTemp::getId, entity.getId())
                                        .set(StudentbedTemp::getSyncStatus, SyncConstant.SYNC_STATUS_ALREADY)
                                        .set(StudentbedTemp::getRemark, ""));
                            } else {
                                errorMsg = errorMsg + "学生已退宿，无需重复退宿！";
                                isSuccess = false;
                            }
                        }
                        if ("2".equals(entity.getIoType())) {
                            // 调用调宿方法
                            R r = studentbedService.adjust(stuBed.getId(), stuId, bedId, SecureUtil.getUser(), null, null, null);
                            if (r.isSuccess()) {
                                this.update(Wrappers.<StudentbedTemp>lambdaUpdate()
                                        .in(StudentbedTemp::getId, entity.getId())
                                        .set(StudentbedTemp::getSyncStatus, SyncConstant.SYNC_STATUS_ALREADY)
                                        .set(StudentbedTemp::getRemark, ""));
                            } else {
                                // Any failure from adjust is recorded with this fixed text.
                                errorMsg = errorMsg + "学生已调宿，无需重复调宿！";
                                isSuccess = false;
                            }
                        }
                    }
                }
                if (!isSuccess) {
                    entity.setSyncStatus(SyncConstant.SYNC_STATUS_FAIL);
                    entity.setRemark(errorMsg);
                    // 同步校验出问题，状态更新为失败
                    this.update(Wrappers.<StudentbedTemp>lambdaUpdate()
                            .eq(StudentbedTemp::getId, entity.getId())
                            .set(StudentbedTemp::getSyncStatus, SyncConstant.SYNC_STATUS_FAIL)
                            .set(StudentbedTemp::getRemark, errorMsg));
                }

            });
        }

        return true;
    }

    @Override
    public boolean syncZhStudentBed(String tenantId) {
        // 按创建时间排序
        List<StudentbedTemp> tempList = this.list(Wrappers.<StudentbedTemp>lambdaQuery()
                .eq(StudentbedTemp::getTenantId, tenantId)
                .eq(StudentbedTemp::getSyncStatus, SyncConstant.SYNC_STATUS_UNSYNC)
                .orderByAsc(StudentbedTemp::getCreateTime));

        if (tempList != null && tempList.size() > 0) {
            tempList.forEach(entity -> {
                boolean isSuccess = true;
                String errorMsg = "";
                String sex = "";
                Long stuId = null;
                Long bedId = null;

                // 是否为空值校验
                if (!StrUtil.hasBlank(entity.getStudentNo())) {
                    // 调用基础数据源接口根据学号获取学生信息
                    // 根据学号查询学生信息
                    R<StudentDTO> r = studentClient.getStudentByNo(entity.getStudentNo());
                    if (r != null && r.isSuccess() && r.getData() != null) {
                        if (StringUtil.isNotBlank(r.getData().getSex())) {
                            sex = r.getData().getSex();
                        } else {
                            errorMsg = errorMsg + "[学号]学生性别为空；";
                            isSuccess = false;
                        }
                        if (r.getData().getId() != null) {
                            stuId = r.getData().getId();
                        } else {
                            errorMsg = errorMsg + "[学号]学生主键获取错误；";
                            isSuccess = false;
                        }
                    } else {
                        errorMsg = errorMsg + "[学号]学号信息不匹配；";
                        isSuccess = false;
                    }
                } else {
                    errorMsg = errorMsg + "[学号]不能为空;";
                    isSuccess = false;
                }
                if (StrUtil.hasBlank(entity.getIoType())) {
                    errorMsg = errorMsg + "[变更类型]不能为空;";
                    isSuccess = false;
                }
                // 不为退宿
                if (!"3".equals(entity.getIoType())) {
                    if (StrUtil.hasBlank(entity.getRoomName())) {
                        errorMsg = errorMsg + "[房间]不能为空;";
                        isSuccess = false;
                    }
                    List<BedsVO> bedList = new ArrayList<>();
                    if (StrUtil.isNotBlank(entity.getRoomName())) {
                        bedList = studentbedService.queryBedListByBed(entity.getBuildingName(),
                                entity.getRoomName(), entity.getBedName());
                        if (bedList.size() > 0) {
                            bedId = bedList.get(0).getId();
                        } else {
                            errorMsg = errorMsg + "未找到可入住的床位;";
                            isSuccess = false;
                        }
                    }
                }
                // Used only for adjust rows, to find the stay record being moved.
                Studentbed stuBed = this.studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery()
                        .eq(Studentbed::getStudentId, stuId));
                if ("2".equals(entity.getIoType()) && stuBed == null) {
                    errorMsg = errorMsg + "未找到学生住宿信息;";
                    isSuccess = false;
                }

                if (isSuccess) {
                    if (isSuccess) {
                        if ("1".equals(entity.getIoType())) {
                            // 调用入宿方法
                            R r = studentbedService.checkIn(stuId, bedId, "0", SecureUtil.getUser(), null, null, null, null);
                            if (r.isSuccess()) {
                                this.update(Wrappers.<StudentbedTemp>lambdaUpdate()
                                        .in(StudentbedTemp::getId, entity.getId())
                                        .set(StudentbedTemp::getSyncStatus, SyncConstant.SYNC_STATUS_ALREADY)
                                        .set(StudentbedTemp::getRemark, ""));
                            } else {
                                errorMsg = errorMsg + r.getMsg();
                                isSuccess = false;
                            }
                        }
                        if ("3".equals(entity.getIoType())) {
                            // 调用退宿方法
                            R r = studentbedService.checkOut(String.valueOf(stuId), "0", "住宿信息同步退宿", SecureUtil.getUser(), null);
                            if (r.isSuccess()) {
                                this.update(Wrappers.<StudentbedTemp>lambdaUpdate()
                                        .in(StudentbedTemp::getId, entity.getId())
                                        .set(StudentbedTemp::getSyncStatus, SyncConstant.SYNC_STATUS_ALREADY)
                                        .set(StudentbedTemp::getRemark, ""));
                            } else {
                                errorMsg = errorMsg + "学生已退宿，无需重复退宿！";
                                isSuccess = false;
                            }
                        }
                        if ("2".equals(entity.getIoType())) {
                            // 调用调宿方法
                            R r = studentbedService.adjust(stuBed.getId(), stuId, bedId, SecureUtil.getUser(), null, null, null);
                            if (r.isSuccess()) {
                                this.update(Wrappers.<StudentbedTemp>lambdaUpdate()
                                        .in(StudentbedTemp::getId, entity.getId())
                                        .set(StudentbedTemp::getSyncStatus, SyncConstant.SYNC_STATUS_ALREADY)
                                        .set(StudentbedTemp::getRemark, ""));
                            } else {
                                errorMsg = errorMsg + "学生已调宿，无需重复调宿！";
                                isSuccess = false;
                            }
                        }
                    }
                }
                if (!isSuccess) {
                    entity.setSyncStatus(SyncConstant.SYNC_STATUS_FAIL);
                    entity.setRemark(errorMsg);
                    // 同步校验出问题，状态更新为失败
                    this.update(Wrappers.<StudentbedTemp>lambdaUpdate()
                            .eq(StudentbedTemp::getId, entity.getId())
                            .set(StudentbedTemp::getSyncStatus, SyncConstant.SYNC_STATUS_FAIL)
                            .set(StudentbedTemp::getRemark, errorMsg));
                }

            });
        }

        return true;
    }

    @Override
    public String queryLastTime() {
        return baseMapper.queryLastTime();
    }

    @Override
    public void saveLastTime(String endTime) {
        baseMapper.saveLastTime(endTime);
    }
}
