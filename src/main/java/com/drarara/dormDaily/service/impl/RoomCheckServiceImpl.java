/*
 * Serves room-check data: looking up a single room, marking or unmarking a room as a focus, and a
 * paged room list scoped by the current user's type. The paged list fills the query with the
 * logged-in user's id. For two user types it also adds fields read from that user's student record
 * before querying. It then links each row to its neighbours so a client can step from room to
 * room.
 */
package com.drarara.dormDaily.service.impl;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormDaily.entity.RoomCheck;
import com.drarara.dormDaily.mapper.RoomCheckMapper;
import com.drarara.dormDaily.service.IRoomCheckService;
import com.drarara.dormDaily.vo.BedcheckQueryVO;
import com.drarara.dormDaily.vo.RoomCheckVO;
import com.drarara.dormStudent.entity.DormStudent;

import java.util.ArrayList;
import java.util.List;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.utils.SecureUtil;
import org.springframework.stereotype.Service;

@Service
public class RoomCheckServiceImpl extends BasicServiceImpl<RoomCheckMapper, RoomCheck> implements IRoomCheckService {

	@Override
	public RoomCheck queryByRoomId(Long roomId) {
		return baseMapper.queryByRoomId(roomId);
	}

	@Override
	public Boolean saveRoomFocus(Long roomId) {
		return baseMapper.saveRoomFocus(roomId);
	}

	@Override
	public Boolean delRoomFocus(Long roomId) {
		return baseMapper.delRoomFocus(roomId);
	}

	@Override
	public IPage<RoomCheckVO> selectRoomPage(IPage<RoomCheckVO> page, BedcheckQueryVO queryVO) {
		// The user id comes from the security context and replaces any value sent with the query.
		queryVO.setUserId(SecureUtil.getUserId());
		List<RoomCheckVO> list = new ArrayList<>();
		// Type "1" narrows by the user's class and sex, and type "2" by department and grade;
		// types "3" to "5" query unchanged, and any other type leaves the list empty.
		if("1".equals(queryVO.getUserType())){
			DormStudent stu = baseMapper.queryStudent(SecureUtil.getUserId());
			queryVO.setClassId(stu.getClassId());
			queryVO.setSex(stu.getSex());
			list = baseMapper.selectRoomPage(page,queryVO);
		}else if("2".equals(queryVO.getUserType())){
			DormStudent stu = baseMapper.queryStudent(SecureUtil.getUserId());
			queryVO.setDeptId(stu.getDeptId());
			queryVO.setGrade(stu.getGrade());
			list = baseMapper.selectRoomPage(page,queryVO);
		}else if("3".equals(queryVO.getUserType())){
			list = baseMapper.selectRoomPage(page,queryVO);
		}else if("4".equals(queryVO.getUserType())){
			list = baseMapper.selectRoomPage(page,queryVO);
		}else if("5".equals(queryVO.getUserType())){
			list = baseMapper.selectRoomPage(page,queryVO);
		}
		// A list with one row gets no neighbour links; for ids A, B, C the (last, next) pairs
		// become A(null, B), B(A, C) and C(B, null).
		if(list!=null && list.size()>1){
			int i = 0;
			for (RoomCheckVO vo : list){
				if(i == 0){
					vo.setLastRoomId(null);
					vo.setNextRoomId(list.get(i+1).getId());
				}
				if(i == list.size()-1){
					vo.setLastRoomId(list.get(i - 1).getId());
					vo.setNextRoomId(null);
				}
				if(i>0 && i<list.size()-1){
					vo.setLastRoomId(list.get(i - 1).getId());
					vo.setNextRoomId(list.get(i + 1).getId());
				}
				i++;
			}
		}
		return page.setRecords(list);
	}


}
