/*
 * Manages check-in positions for dorm areas. It covers paged search, saving a position while
 * rejecting a second record for the same position area, and location-based clock-in. clockin reads
 * the caller's id from SecureUtil and loads that user's dorm position through the mapper. It
 * compares the uploaded coordinates against the position's radius and, only inside it, calls
 * uploadRecord. uploadRecord saves a pass record and then has the unusual-record service count it
 * by the newly generated id.
 */
package com.drarara.dormItory.baseInOut.service.impl;

import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.feign.ICommonModelClient;
import com.drarara.dormDev.entity.DormPassRecord;
import com.drarara.dormDev.service.IDormPassRecordService;
import com.drarara.dormDev.util.DateUtil;
import com.drarara.dormItory.baseInOut.entity.CheckPosition;
import com.drarara.dormItory.baseInOut.mapper.CheckPositionMapper;
import com.drarara.dormItory.baseInOut.service.ICheckPositionService;
import com.drarara.dormItory.baseInOut.util.GraphUtils;
import com.drarara.dormItory.baseInOut.vo.CheckPositionVO;
import com.drarara.dormItory.baseInOut.vo.MapPointVO;
import com.drarara.dormItory.student.service.IItoryUnusualRecordService;
import com.drarara.dormStay.vo.StudentbedVO;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 签到点位设置Service接口实现类
 */
@Service
public class CheckPositionServiceImpl extends BasicServiceImpl<CheckPositionMapper, CheckPosition> implements ICheckPositionService {
    private static final Logger log = LoggerFactory.getLogger(CheckPositionServiceImpl.class);

    @Autowired
    private IDormPassRecordService dormPassRecordService;
    @Autowired
    private ICommonModelClient commonModelClient;
    @Autowired
    private IItoryUnusualRecordService itoryUnusualRecordService;
    // 【位置定位】
    private final String POSITION_CATEGORY_PUBLIC = "0";

    @Override
    public IPage<CheckPositionVO> selectPositionPage(IPage<CheckPositionVO> page, CheckPositionVO checkPosition) {
        // The key is wrapped for a SQL LIKE match, so "east" becomes "%east%". This changes the
        // caller's VO in place before it reaches the mapper.
        if (StrUtil.isNotBlank(checkPosition.getQueryKey())) {
            checkPosition.setQueryKey("%" + checkPosition.getQueryKey() + "%");
        }
        return page.setRecords(baseMapper.selectPositionPage(page, checkPosition));
    }

    @Override
    public R submit(CheckPosition checkPosition) {
        // On update, the record's own id is excluded, so an existing position can be saved again
        // with its unchanged area. On insert, any record already holding that area blocks the
        // save.
        if (checkPosition.getId() != null) {
            CheckPosition one = getOne(Wrappers.<CheckPosition>lambdaQuery().eq(CheckPosition::getPositionAreas, checkPosition.getPositionAreas()).ne(CheckPosition::getId, checkPosition.getId()));
            if (Func.isNotEmpty(one)) {
                return R.fail("位置区域重复");
            }
        } else {
            CheckPosition one = getOne(Wrappers.<CheckPosition>lambdaQuery().eq(CheckPosition::getPositionAreas, checkPosition.getPositionAreas()));
            if (Func.isNotEmpty(one)) {
                return R.fail("位置区域重复");
            }
        }

        // saveOrUpdate picks insert or update from the entity, and R.status turns its boolean into
        // a success or fail response.
        return R.status(saveOrUpdate(checkPosition));
    }

    @Override
    public R clockin(CheckPositionVO checkPositionVO) {
        // Both coordinates must be present, because they are unboxed with doubleValue below.
        if (checkPositionVO == null || checkPositionVO.getPositionLongitude() == null || checkPositionVO.getPositionLatitude() == null) {
            return R.fail("未上传用户位置");
        }
        Long userId = SecureUtil.getUserId();
        // Hutool's Assert throws IllegalArgumentException when no user id is available, rather
        // than returning a fail response.
        Assert.notNull(userId, "用户身份获取失败");
        // Lookup is by the current user id alone, with an empty user code.
        CheckPositionVO checkPosition = baseMapper.getCheckPosition(userId,"");
        if (checkPosition == null) {
            return R.fail("未查询到住宿信息");
        }
        // All four settings must be present before measuring, although only the radius is used in
        // the comparison below.
        if (checkPosition.getPositionLongitude() == null || checkPosition.getPositionLatitude() == null || checkPosition.getCheckRange() == null || checkPosition.getCheckRadius() == null) {
            return R.fail("住宿区域未设置考勤范围");
        }
        MapPointVO userPosition = new MapPointVO(checkPositionVO.getPositionLongitude().doubleValue(), checkPositionVO.getPositionLatitude().doubleValue());
        MapPointVO dormPosition = new MapPointVO(checkPosition.getPositionLongitude().doubleValue(), checkPosition.getPositionLatitude().doubleValue());
        double distance = GraphUtils.getDistance(userPosition, dormPosition);
        // The distance is compared straight against the stored radius with no unit conversion
        // here. With radius 200, a distance of 250 fails; a distance of exactly 200 passes because
        // the test is strictly greater.
        if (distance > checkPosition.getCheckRadius()) {
            return R.fail("不在考勤范围内");
        }
        return R.status(uploadRecord(userId));
    }

    @Override
    public CheckPositionVO getCheckPosition(Long userId,String userCode) {
        return baseMapper.getCheckPosition(userId,userCode);
    }

    @Override
    public boolean uploadRecord(Long userId) {
        DormPassRecord entity = new DormPassRecord();
        entity.setUserId(userId);
        // The same record is stamped with three separate new Date() calls, so the times may differ
        // by a few milliseconds.
        entity.setRecId(DateUtil.getMillis(new Date()));
        entity.setRecordType("4");
        entity.setReqTime(new Date());
        entity.setCreateUser(userId);
        entity.setCreateTime(new Date());
        entity.setIoFlag("0");
        // MyBatis-Plus fills the generated id into the entity on insert. countStuRecord relies on
        // that, so it runs only after a successful save.
        if (dormPassRecordService.save(entity)) {
            itoryUnusualRecordService.countStuRecord(entity.getId());
            return true;
        }
        return false;
    }

    @Override
    public List<CheckPositionVO> getPositionList(StudentbedVO positionVO) {
        return baseMapper.getPositionList(positionVO);
    }

}
