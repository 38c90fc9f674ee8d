/*
 * Synchronises staged bed changes from a temporary table into real bed assignments for one tenant.
 * Check-out rows (ioType "0") are processed before check-in rows (ioType "1"), each group oldest
 * first, so a bed freed in the same run is vacant before new occupants are placed. Each unsynced
 * row is checked field by field, its student looked up by number and its bed by the campus-to-bed
 * name path through remote clients, and the change is then applied through the bed service. A row
 * that succeeds is marked synced with an empty remark; a row that fails is marked failed with all
 * its errors, and processing moves on to the next row.
 */
package com.drarara.dormStay.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.dto.BedsDTO;
import com.drarara.basedata.dto.StudentDTO;
import com.drarara.basedata.feign.IBedClient;
import com.drarara.basedata.feign.IStudentClient;
import com.drarara.basedata.vo.BedsVO;
import com.drarara.dormStay.constant.SyncConstant;
import com.drarara.dormStay.entity.StudentbedTemp;
import com.drarara.dormStay.mapper.StudentbedTempMapper;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.service.IStudentbedTempService;

import java.util.List;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.StringUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 学生床位临时变更表(StudentbedTemp)服务实现类
 *
 */
@Service
public class StudentbedTempServiceImpl extends BasicServiceImpl<StudentbedTempMapper, StudentbedTemp> implements IStudentbedTempService {
	@Autowired
	private IStudentClient studentClient;

	@Autowired
	private IBedClient bedClient;

	@Autowired
	private IStudentbedService studentbedService;

	/**
	 * checkTemp returns true on every path, so the check-in pass runs whenever the check-out pass
	 * finishes without throwing. Per-row failures are recorded on the rows themselves, not in this
	 * result.
	 */
	@Override
	public boolean sycStudentBed(String tenantId) {
		//执行学生退寝
		if (checkOut(tenantId)) {
			// 执行学生入寝
			return checkIn(tenantId);
		}
		return false;
	}

	@Transactional
	public boolean checkOut(String tenantId) {
		//学生退寝
		List<StudentbedTemp> tempList = this.list(Wrappers.<StudentbedTemp>lambdaQuery().eq(StudentbedTemp::getTenantId, tenantId).eq(StudentbedTemp::getIoType, "0").eq(StudentbedTemp::getSyncStatus, SyncConstant.SYNC_STATUS_UNSYNC).orderByAsc(StudentbedTemp::getCreateTime));
		return checkTemp(tempList);
	}

	@Transactional
	public boolean checkIn(String tenantId) {
		// Same selection as checkOut, but for check-in rows.
		List<StudentbedTemp> tempList = this.list(Wrappers.<StudentbedTemp>lambdaQuery().eq(StudentbedTemp::getTenantId, tenantId).eq(StudentbedTemp::getIoType, "1").eq(StudentbedTemp::getSyncStatus, SyncConstant.SYNC_STATUS_UNSYNC).orderByAsc(StudentbedTemp::getCreateTime));
		return checkTemp(tempList);
	}

	@Transactional
	public boolean checkTemp(List<StudentbedTemp> tempList) {
		// A null or empty list does nothing and still returns true.
		if (tempList != null && tempList.size() > 0) {
			tempList.forEach(entity -> {
				// Checking continues after the first error, so the remark lists every problem
				// found; for example, a blank campus and a blank room add both messages.
				boolean isSuccess = true;
				String errorMsg = "";
				String sex = "";
				Long stuId = null;
				Long bedId = null;

				if (StrUtil.hasBlank(entity.getStudentNo())) {
					errorMsg += "[学号]不能为空;";
					isSuccess = false;
				} else {
					// 根据学号获取学生信息
					R<StudentDTO> r = studentClient.getStudentByNo(entity.getStudentNo());
					// The sex and id come from the student record; the sex is later compared with
					// the bed's sex for check-ins.
					if (r != null && r.isSuccess() && r.getData() != null) {
						if (StringUtil.isNotBlank(r.getData().getSex())) {
							sex = r.getData().getSex();
						} else {
							errorMsg += "[学号]学生性别为空；";
							isSuccess = false;
						}
						if (r.getData().getId() != null) {
							stuId = r.getData().getId();
						} else {
							errorMsg += "[学号]学生主键获取错误；";
							isSuccess = false;
						}
					} else {
						errorMsg += "[学号]学号信息不匹配；";
						isSuccess = false;
					}
				}
				// Every location level except the unit is required; the unit is optional and is
				// copied into the lookup only when present.
				if (StrUtil.hasBlank(entity.getCampusName())) {
					errorMsg += "[校区]不能为空;";
					isSuccess = false;
				}
				if (StrUtil.hasBlank(entity.getParkName())) {
					errorMsg += "[园区]不能为空;";
					isSuccess = false;
				}
				if (StrUtil.hasBlank(entity.getBuildingName())) {
					errorMsg += "[楼宇]不能为空;";
					isSuccess = false;
				}
				if (StrUtil.hasBlank(entity.getFloorName())) {
					errorMsg += "[楼层]不能为空;";
					isSuccess = false;
				}
				if (StrUtil.hasBlank(entity.getRoomName())) {
					errorMsg += "[房间]不能为空;";
					isSuccess = false;
				}
				if (StrUtil.hasBlank(entity.getBedName())) {
					errorMsg += "[床位]不能为空;";
					isSuccess = false;
				}
				if (StrUtil.hasBlank(entity.getIoType())) {
					errorMsg += "[状态]不能为空;";
					isSuccess = false;
				}

				// 床位信息
				BedsDTO bedsDTO = new BedsDTO();
				// The bed lookup key copies the row's location names, with the park name going
				// into the garden name.
				bedsDTO.setCampusName(entity.getCampusName());
				bedsDTO.setGardenName(entity.getParkName());
				bedsDTO.setBuildingName(entity.getBuildingName());
				if (StrUtil.isNotBlank(entity.getUnitName())) {
					bedsDTO.setUnitName(entity.getUnitName());
				}
				bedsDTO.setFloorName(entity.getFloorName());
				bedsDTO.setRoomName(entity.getRoomName());
				bedsDTO.setBedName(entity.getBedName());

				//获取床位信息
				if (isSuccess) {
					// The remote bed check runs only when every field check passed, so a row that
					// fails validation makes no further remote calls.
					R res = bedClient.checkBedInfo(bedsDTO);
					if (res != null && res.isSuccess() && res.getData() != null) {
						BedsVO bedsVO = (BedsVO) res.getData();
						if (bedsVO.getIsExist()) {
							if (bedsVO != null && bedsVO.getId() != null) {
								bedId = bedsVO.getId();
							}

							// A sex mismatch or an unusable bed blocks only check-ins; a check-out
							// is not rejected for either.
							if (!sex.equals(bedsVO.getBedSex()) && "1".equals(entity.getIoType())) {
								isSuccess = false;
								errorMsg += "[无效数据]学生性别与房间性别不符;";
							}

							if (!bedsVO.getIsUseable() && "1".equals(entity.getIoType())) {
								isSuccess = false;
								errorMsg += "[无效数据]指定床位不可入住;";
							}
						} else {
							isSuccess = false;
							errorMsg += "[无效数据]床位信息校验失败;";
						}
					} else {
						isSuccess = false;
						errorMsg += "[无效数据]床位信息校验失败;";
					}

					// 执行入寝、退寝操作
					if (isSuccess) {
						//如果是入寝，执行入寝
						if ("1".equals(entity.getIoType())) {
							// Check-in passes the current user and nulls for the three optional
							// arguments; on failure the bed service's message is added to the
							// remark.
							R r = studentbedService.checkIn(stuId, bedId, "0", SecureUtil.getUser(), null, null, null);
							if (r.isSuccess()) {
								// Marks this row synced and clears its remark.
								update(Wrappers.<StudentbedTemp>lambdaUpdate().in(StudentbedTemp::getId, entity.getId()).set(StudentbedTemp::getSyncStatus, SyncConstant.SYNC_STATUS_ALREADY).set(StudentbedTemp::getRemark, ""));
							} else {
								errorMsg += r.getMsg();
								isSuccess = false;
							}
						}

						//如果是退寝，执行退寝
						if ("0".equals(entity.getIoType())) {
							// Check-out is keyed by the student id alone, passed as a string, with
							// a fixed reason text.
							R r = studentbedService.checkOut(String.valueOf(stuId), "0", "住宿信息同步退寝", SecureUtil.getUser(), null);
							if (r.isSuccess()) {
								update(Wrappers.<StudentbedTemp>lambdaUpdate().in(StudentbedTemp::getId, entity.getId()).set(StudentbedTemp::getSyncStatus, SyncConstant.SYNC_STATUS_ALREADY).set(StudentbedTemp::getRemark, ""));
							} else {
								errorMsg += r.getMsg();
								isSuccess = false;
							}
						}
					}
				}

				// 校验失败，更新状态
				if (!isSuccess) {
					// Status and remark are set both on the in-memory row and on the stored row
					// with the same id.
					entity.setSyncStatus(SyncConstant.SYNC_STATUS_FAIL);
					entity.setRemark(errorMsg);
					update(Wrappers.<StudentbedTemp>lambdaUpdate().eq(StudentbedTemp::getId, entity.getId()).set(StudentbedTemp::getSyncStatus, SyncConstant.SYNC_STATUS_FAIL).set(StudentbedTemp::getRemark, errorMsg));
				}
			});
		}
		// Returns true however many rows failed; the outcome of each row is stored in its sync
		// status.
		return true;
	}
}
