/*
 * Applies queued student bed records for one tenant to live accommodation records.
 * `syncPullStudentBed` fills the queue from a remote model query, keeping one row per student
 * number. The sync methods load a tenant's unsynced rows oldest first. For each row they resolve
 * the student through the student client and the bed through the bed client or the bed service,
 * then call `checkIn`, `checkOut` or `adjust` on the accommodation service. A row that works ends
 * as already-synced with an empty remark; a row that fails ends as failed with every collected
 * reason in its remark. The entry points differ only in type codes: `sycStudentBed` runs "0" rows
 * before "1" rows, `sycStudentBedNew` uses 0/1/2, and `syncZhStudentBed` uses 3/1/2.
 */
package com.drarara.dormStay.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springblade.core.mp.basic.BasicEntity;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.StringUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 住宿学生床位信息队列 服务实现类
 */
@Service
public class StudentbedTempServiceImpl extends BasicServiceImpl<StudentbedTempMapper, StudentbedTemp> implements IStudentbedTempService {
	/**
	 * Looks up a student by student number; the reply supplies the student id and sex used for
	 * every row.
	 */
	@Autowired
	private IStudentClient studentClient;
	/**
	 * Checks a full campus-to-bed location and returns the bed id, whether it exists and its sex;
	 * only `checkTemp` uses it.
	 */
	@Autowired
	private IBedClient bedClient;
	/**
	 * Applies check-in, check-out and bed adjustment, and finds beds by building, room and bed
	 * name for the newer sync methods.
	 */
	@Autowired
	private IStudentbedService studentbedService;
	/**
	 * Supplies the raw rows that `syncPullStudentBed` copies into the queue.
	 */
	@Autowired
	private ICommonModelClient commonModelClient;

	/**
	 * Check-out rows are processed before check-in rows, and check-in runs only when `checkOut`
	 * returns true.
	 */
	@Override
	public boolean sycStudentBed(String tenantId) {
		if (checkOut(tenantId)){
			// `checkTemp` always returns true, so in practice check-in follows check-out unless
			// check-out throws.
			return checkIn(tenantId);
		}
		return false;
	}

	/**
	 * 判断退宿学生
	 *
	 * @param tenantId
	 * @return
	 */
	@Transactional
	public boolean checkOut(String tenantId) {
		// Only unsynced "0" rows of this tenant are picked, oldest first, so earlier queued
		// changes for a student are applied before later ones.
		List<StudentbedTemp> tempList = this.list(Wrappers.<StudentbedTemp>lambdaQuery()
				.eq(StudentbedTemp::getTenantId, tenantId)
				.eq(StudentbedTemp::getIoType, "0")
				.eq(StudentbedTemp::getSyncStatus, SyncConstant.SYNC_STATUS_UNSYNC)
				.orderByAsc(StudentbedTemp::getCreateTime)
		);

		// Per-row outcomes are written back to each row, not reflected in the returned value.
		return checkTemp(tempList);
	}

	/**
	 * 判断入住学生
	 *
	 * @param tenantId
	 * @return
	 */
	@Transactional
	public boolean checkIn(String tenantId) {
		List<StudentbedTemp> tempList = this.list(Wrappers.<StudentbedTemp>lambdaQuery()
				.eq(StudentbedTemp::getTenantId, tenantId)
				.eq(StudentbedTemp::getIoType, "1")
				.eq(StudentbedTemp::getSyncStatus, SyncConstant.SYNC_STATUS_UNSYNC)
				.orderByAsc(StudentbedTemp::getCreateTime)
		);

		return checkTemp(tempList);
	}

	/**
	 * 判断学生
	 *
	 * @param
	 * @return
	 */
	@Transactional
	public boolean checkTemp(List<StudentbedTemp> tempList) {
		// 字段不能为空
		if (tempList != null && tempList.size() > 0) {
			// Rows are handled one by one, and a failed row does not stop the rest. Checks keep
			// running after a failure, so errorMsg can collect several reasons; for example, a
			// blank campus plus a blank room yields both messages joined in one remark.
			tempList.forEach(entity -> {
				boolean isSuccess = true;
				String errorMsg = "";
				String sex = "";
				Long stuId = null;
				Long bedId = null;
				// `hasBlank` with one argument is true for null, empty or whitespace-only text, so
				// "  " counts as missing.
				if (StrUtil.hasBlank(entity.getStudentNo())) {
					errorMsg += "[学号]不能为空;";
					isSuccess = false;
				} else {
					// Both the sex and the primary key from this lookup are needed later: sex for
					// the bed-sex check and id for check-in or check-out. A missing value in
					// either marks the row failed.
					R<StudentDTO> r = studentClient.getStudentByNo(entity.getStudentNo());
					if (r != null && r.isSuccess() && r.getData() != null) {
						if (StringUtil.isNotBlank(r.getData().getSex())) {
							//性别进行对比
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
				// Campus, park, building, floor, room and bed names are all required; unit name is
				// the only optional location level.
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
				// The DTO is built even for rows already failed, but it is sent only when every
				// local check passed.
				BedsDTO bedsDTO = new BedsDTO();
				bedsDTO.setCampusName(entity.getCampusName());
				bedsDTO.setGardenName(entity.getParkName());
				bedsDTO.setBuildingName(entity.getBuildingName());
				// A blank unit name is left unset on the DTO rather than copied as blank text.
				if (StrUtil.isNotBlank(entity.getUnitName())) {
					bedsDTO.setUnitName(entity.getUnitName());
				}
				bedsDTO.setFloorName(entity.getFloorName());
				bedsDTO.setRoomName(entity.getRoomName());
				bedsDTO.setBedName(entity.getBedName());
				// The remote bed check runs only after local validation, so rows with missing
				// fields never reach the bed client.
				if (isSuccess) {
					// 对数据进行有效性验证
					R res = bedClient.checkBedInfo(bedsDTO);
					if (res != null && res.isSuccess() && res.getData() != null) {
						BedsVO bedsVO = (BedsVO) res.getData();
						if (bedsVO.getIsExist()) {
							// 获取床位id
							if (bedsVO != null && bedsVO.getId() != null) {
								bedId = bedsVO.getId();
							}
							// Sex must match only for check-ins. For example, student sex "1" with
							// bed sex "2" fails a type "1" row, while the same pair on a type "0"
							// row passes.
							if (!sex.equals(bedsVO.getBedSex()) && "1".equals(entity.getIoType())) {
								isSuccess = false;
								errorMsg += "[无效数据]学生性别与房间性别不符;";
							}
						} else {
							isSuccess = false;
							errorMsg += "[无效数据]床位信息校验失败;";
						}

					} else {
						isSuccess = false;
						errorMsg += "[无效数据]床位信息校验失败;";
					}

					if (isSuccess) {
						// Check-in passes the resolved student and bed ids, flag "0" and the
						// current user; the remaining arguments are null.
						if ("1".equals(entity.getIoType())) {
							R r = studentbedService.checkIn(stuId, bedId, "0", SecureUtil.getUser(), null, null, null, null);
							if (r.isSuccess()) {
								// A single id is given to `in`, so only this row is marked synced,
								// and its remark from any earlier failed run is cleared.
								this.update(
										Wrappers.<StudentbedTemp>lambdaUpdate()
												.in(StudentbedTemp::getId, entity.getId())
												.set(StudentbedTemp::getSyncStatus, SyncConstant.SYNC_STATUS_ALREADY)
												.set(StudentbedTemp::getRemark, "")
								);
							} else {
								// The accommodation service's own message explains a failed
								// check-in in the row's remark.
								errorMsg += r.getMsg();
								isSuccess = false;
							}

						}
						if ("0".equals(entity.getIoType())) {
							// Check-out needs only the student id, passed as a string. Any failure
							// is recorded with the same fixed "already checked out" message,
							// whatever the service reported.
							R r = studentbedService.checkOut(String.valueOf(stuId), "0", "住宿信息同步退宿", SecureUtil.getUser(), null);
							if (r.isSuccess()) {
								this.update(
										Wrappers.<StudentbedTemp>lambdaUpdate()
												.in(StudentbedTemp::getId, entity.getId())
												.set(StudentbedTemp::getSyncStatus, SyncConstant.SYNC_STATUS_ALREADY)
												.set(StudentbedTemp::getRemark, "")
								);
							} else {
								errorMsg += "学生已退宿，无需重复退宿！";
								isSuccess = false;
							}
						}
					}

				}
				// Failure is written both to the in-memory entity and to the table, setting the
				// failed status and the collected messages.
				if (!isSuccess) {
					entity.setSyncStatus(SyncConstant.SYNC_STATUS_FAIL);
					entity.setRemark(errorMsg);
					this.update(
							Wrappers.<StudentbedTemp>lambdaUpdate()
									.eq(StudentbedTemp::getId, entity.getId())
									.set(StudentbedTemp::getSyncStatus, SyncConstant.SYNC_STATUS_FAIL)
									.set(StudentbedTemp::getRemark, errorMsg)
					);
				}
			});
		}
		// Always returns true, even when every row failed.
		return true;
	}

	@Override
	public void syncPullStudentBed(Map<String, String> paramsMap) {
		// The rows come from model "dormSyncStuBed" with the caller's parameters; if the call
		// reports failure, the queue is left unchanged.
		R r = commonModelClient.getModelJson("dormSyncStuBed", paramsMap);
		if (r.isSuccess()) {
			// Each element is a column map keyed by upper-case column names such as `STUDENT_NO`.
			List<Map<String, Object>> list = (List<Map<String, Object>>) r.getData();
			for (Map<String, Object> map : list) {
				// A missing or empty-string value stays "". This method does no validation, so
				// blank values fail later in the sync methods.
				String studentNo = "";
				String buildingName = "";
				String roomName = "";
				String bedName = "";
				String ioType = "";
				// Only student number, building, room, bed and type are copied. New rows therefore
				// lack the campus, park and floor names that `checkTemp` requires, while
				// `sycStudentBedNew` and `syncZhStudentBed` do not need them.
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
				}


				// Upserts by student number: a student already queued has the row overwritten
				// rather than a second row added.
				StudentbedTemp temp = baseMapper.queryStudentBedTempByStudentNo(studentNo);
				if (temp == null) {
					temp = new StudentbedTemp();
					temp.setStudentNo(studentNo);
					temp.setBuildingName(buildingName);
					temp.setRoomName(roomName);
					temp.setBedName(bedName);
					temp.setIoType(ioType);
					// New and updated rows get sync status 0, so a row already synced or failed is
					// queued again when the source sends the student again.
					temp.setSyncStatus(0);
					temp.setCreateTime(new Date());
					baseMapper.insert(temp);
				} else {
					temp.setBuildingName(buildingName);
					temp.setRoomName(roomName);
					temp.setBedName(bedName);
					temp.setIoType(ioType);
					temp.setSyncStatus(0);
					temp.setUpdateTime(new Date());
					baseMapper.updateById(temp);
				}
			}
		}
	}

	/**
	 * Every unsynced row of the tenant is picked regardless of type, oldest first. One pass
	 * therefore handles check-out, check-in and bed change.
	 */
	@Override
	public boolean sycStudentBedNew(String tenantId) {
		//同步数据时，IO_TYPE为 0-退宿，1-入住，2-变更床位
		List<StudentbedTemp> tempList = this.list(Wrappers.<StudentbedTemp>lambdaQuery()
				.eq(StudentbedTemp::getTenantId, tenantId)
				.eq(StudentbedTemp::getSyncStatus, SyncConstant.SYNC_STATUS_UNSYNC)
				.orderByAsc(StudentbedTemp::getCreateTime)
		);

		// 字段不能为空
		if (tempList != null && tempList.size() > 0) {
			tempList.forEach(entity -> {
				boolean isSuccess = true;
				String errorMsg = "";
				String sex = "";
				Long stuId = null;
				Long bedId = null;
				if (StrUtil.hasBlank(entity.getStudentNo())) {
					errorMsg += "[学号]不能为空;";
					isSuccess = false;
				} else {
					R<StudentDTO> r = studentClient.getStudentByNo(entity.getStudentNo());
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
				if (StrUtil.hasBlank(entity.getIoType())) {
					errorMsg += "[变更类型]不能为空;";
					isSuccess = false;
				}
				// Every type except "0" needs a location, including a blank type, because
				// `!"0".equals(...)` is also true for null.
				if (!"0".equals(entity.getIoType())) {
					if (StrUtil.hasBlank(entity.getBuildingName())) {
						errorMsg += "[楼宇]不能为空;";
						isSuccess = false;
					}
					if (StrUtil.hasBlank(entity.getRoomName())) {
						errorMsg += "[房间]不能为空;";
						isSuccess = false;
					}

					List<BedsVO> bedList = new ArrayList<>();
					// Bed lookup is skipped when the room is blank, since that case is already
					// reported. The bed name may be blank, and the first bed returned is used.
					if (StrUtil.isNotBlank(entity.getRoomName())) {
						bedList = studentbedService.queryBedListByBed(
								entity.getBuildingName(),
								entity.getRoomName(),
								entity.getBedName()
						);
						if (bedList.size() > 0) {
							bedId = bedList.get(0).getId();
						} else {
							errorMsg += "未找到可入住的床位;";
							isSuccess = false;
						}
					}

				}
				// The student's existing accommodation record is read for every row, but only type
				// "2" uses it.
				Studentbed stuBed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery()
						.eq(Studentbed::getStudentId, stuId));

				if (isSuccess) {
					if (isSuccess) {
						// Check-in works as in `checkTemp`, but the bed comes from the local
						// lookup and no bed-sex match is required.
						if ("1".equals(entity.getIoType())) {
							R r = studentbedService.checkIn(stuId, bedId, "0", SecureUtil.getUser(), null, null, null, null);
							if (r.isSuccess()) {
								this.update(
										Wrappers.<StudentbedTemp>lambdaUpdate()
												.in(StudentbedTemp::getId, entity.getId())
												.set(StudentbedTemp::getSyncStatus, SyncConstant.SYNC_STATUS_ALREADY)
												.set(StudentbedTemp::getRemark, "")
								);
							} else {
								errorMsg += r.getMsg();
								isSuccess = false;
							}

						}
						// A "0" row reaches here with no bed id, since check-out needs only the
						// student.
						if ("0".equals(entity.getIoType())) {
							R r = studentbedService.checkOut(String.valueOf(stuId), "0", "住宿信息同步退宿", SecureUtil.getUser(), null);
							if (r.isSuccess()) {
								this.update(
										Wrappers.<StudentbedTemp>lambdaUpdate()
												.in(StudentbedTemp::getId, entity.getId())
												.set(StudentbedTemp::getSyncStatus, SyncConstant.SYNC_STATUS_ALREADY)
												.set(StudentbedTemp::getRemark, "")
								);
							} else {
								errorMsg += "学生已退宿，无需重复退宿！";
								isSuccess = false;
							}
						}
						// A row that passes validation with a type other than 0, 1 or 2 matches no
						// branch. It keeps isSuccess true and stays unsynced, so later runs pick
						// it up again.
						if ("2".equals(entity.getIoType())) {
							// 调宿需要学生已有住宿记录
							if (stuBed == null) {
								errorMsg += "未找到学生住宿信息;";
								isSuccess = false;
							} else {
								// Adjustment moves the student's existing record, identified by
								// its id, to the newly resolved bed.
								R r = studentbedService.adjust(stuBed.getId(), stuId, bedId, SecureUtil.getUser(), null, null, null);
								if (r.isSuccess()) {
									this.update(
											Wrappers.<StudentbedTemp>lambdaUpdate()
													.in(StudentbedTemp::getId, entity.getId())
													.set(StudentbedTemp::getSyncStatus, SyncConstant.SYNC_STATUS_ALREADY)
													.set(StudentbedTemp::getRemark, "")
									);
								} else {
									// Any adjustment failure is reported with the same fixed
									// "already adjusted" message.
									errorMsg += "学生已调宿，无需重复调宿！";
									isSuccess = false;
								}
							}
						}

					}
				}
				// Failed rows are marked failed with their reasons, so the unsynced filter leaves
				// them out of later runs until they are pulled again.
				if (!isSuccess) {
					entity.setSyncStatus(SyncConstant.SYNC_STATUS_FAIL);
					entity.setRemark(errorMsg);
					this.update(
							Wrappers.<StudentbedTemp>lambdaUpdate()
									.eq(StudentbedTemp::getId, entity.getId())
									.set(StudentbedTemp::getSyncStatus, SyncConstant.SYNC_STATUS_FAIL)
									.set(StudentbedTemp::getRemark, errorMsg)
					);
				}
			});
		}
		// As in `checkTemp`, the result is always true and outcomes live only in the rows.
		return true;
	}

	/**
	 * Same flow as `sycStudentBedNew`, except check-out is coded "3". A "0" row here must have a
	 * location, and if valid it matches no branch and stays unsynced.
	 */
	@Override
	public boolean syncZhStudentBed(String tenantId) {
		List<StudentbedTemp> tempList = this.list(Wrappers.<StudentbedTemp>lambdaQuery()
				.eq(StudentbedTemp::getTenantId, tenantId)
				.eq(StudentbedTemp::getSyncStatus, SyncConstant.SYNC_STATUS_UNSYNC)
				.orderByAsc(StudentbedTemp::getCreateTime)
		);


		// 字段不能为空
		if (tempList != null && tempList.size() > 0) {
			tempList.forEach(entity -> {
				boolean isSuccess = true;
				String errorMsg = "";
				String sex = "";
				Long stuId = null;
				Long bedId = null;
				if (StrUtil.hasBlank(entity.getStudentNo())) {
					errorMsg += "[学号]不能为空;";
					isSuccess = false;
				} else {
					R<StudentDTO> r = studentClient.getStudentByNo(entity.getStudentNo());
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
				if (StrUtil.hasBlank(entity.getIoType())) {
					errorMsg += "[变更类型]不能为空;";
					isSuccess = false;
				}
				// Only "3" rows skip the building, room and bed checks; "0", blank and unknown
				// types all need a location.
				if (!"3".equals(entity.getIoType())) {
					if (StrUtil.hasBlank(entity.getBuildingName())) {
						errorMsg += "[楼宇]不能为空;";
						isSuccess = false;
					}
					if (StrUtil.hasBlank(entity.getRoomName())) {
						errorMsg += "[房间]不能为空;";
						isSuccess = false;
					}

					List<BedsVO> bedList = new ArrayList<>();
					if (StrUtil.isNotBlank(entity.getRoomName())) {
						bedList = studentbedService.queryBedListByBed(
								entity.getBuildingName(),
								entity.getRoomName(),
								entity.getBedName()
						);
						if (bedList.size() > 0) {
							bedId = bedList.get(0).getId();
						} else {
							errorMsg += "未找到可入住的床位;";
							isSuccess = false;
						}
					}

				}
				Studentbed stuBed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery()
						.eq(Studentbed::getStudentId, stuId));

				if (isSuccess) {
					if (isSuccess) {
						if ("1".equals(entity.getIoType())) {
							R r = studentbedService.checkIn(stuId, bedId, "0", SecureUtil.getUser(), null, null, null, null);
							if (r.isSuccess()) {
								this.update(
										Wrappers.<StudentbedTemp>lambdaUpdate()
												.in(StudentbedTemp::getId, entity.getId())
												.set(StudentbedTemp::getSyncStatus, SyncConstant.SYNC_STATUS_ALREADY)
												.set(StudentbedTemp::getRemark, "")
								);
							} else {
								errorMsg += r.getMsg();
								isSuccess = false;
							}

						}
						// Check-out for this variant, recorded with the same fixed message on any
						// failure.
						if ("3".equals(entity.getIoType())) {
							R r = studentbedService.checkOut(String.valueOf(stuId), "0", "住宿信息同步退宿", SecureUtil.getUser(), null);
							if (r.isSuccess()) {
								this.update(
										Wrappers.<StudentbedTemp>lambdaUpdate()
												.in(StudentbedTemp::getId, entity.getId())
												.set(StudentbedTemp::getSyncStatus, SyncConstant.SYNC_STATUS_ALREADY)
												.set(StudentbedTemp::getRemark, "")
								);
							} else {
								errorMsg += "学生已退宿，无需重复退宿！";
								isSuccess = false;
							}
						}
						if ("2".equals(entity.getIoType())) {
							// 调宿需要学生已有住宿记录
							if (stuBed == null) {
								errorMsg += "未找到学生住宿信息;";
								isSuccess = false;
							} else {
								R r = studentbedService.adjust(stuBed.getId(), stuId, bedId, SecureUtil.getUser(), null, null, null);
								if (r.isSuccess()) {
									this.update(
											Wrappers.<StudentbedTemp>lambdaUpdate()
													.in(StudentbedTemp::getId, entity.getId())
													.set(StudentbedTemp::getSyncStatus, SyncConstant.SYNC_STATUS_ALREADY)
													.set(StudentbedTemp::getRemark, "")
									);
								} else {
									errorMsg += "学生已调宿，无需重复调宿！";
									isSuccess = false;
								}
							}
						}

					}
				}
				// Failure handling is identical to the other sync methods: status set to failed,
				// and the remark holds every collected reason.
				if (!isSuccess) {
					entity.setSyncStatus(SyncConstant.SYNC_STATUS_FAIL);
					entity.setRemark(errorMsg);
					this.update(
							Wrappers.<StudentbedTemp>lambdaUpdate()
									.eq(StudentbedTemp::getId, entity.getId())
									.set(StudentbedTemp::getSyncStatus, SyncConstant.SYNC_STATUS_FAIL)
									.set(StudentbedTemp::getRemark, errorMsg)
					);
				}
			});
		}
		// Returns true regardless of row outcomes.
		return true;
	}
}
