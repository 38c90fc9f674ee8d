/*
 * Implements the civroom result service on top of its mapper. Both searches prepare the caller's
 * filter in place by wrapping a non-blank key in % and splitting a comma-separated date into start
 * and end times. After the query, each row's result is formatted, using the FJXX_CIVROOM_SPOT_TYPE
 * label for check type "2". Import builds a type "2" result per row, takes year and term from the
 * school calendar client and the department from the room, inserts it, then saves a link for each
 * student in the room.
 */
package com.drarara.custom.fjxxciv.service.impl;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.SchoolCalendar;
import com.drarara.basedata.feign.ISchoolCalendarClient;
import com.drarara.custom.fjxxciv.entity.CivroomResult;
import com.drarara.custom.fjxxciv.entity.CivroomStus;
import com.drarara.custom.fjxxciv.mapper.CivroomResultMapper;
import com.drarara.custom.fjxxciv.service.ICivroomResultService;
import com.drarara.custom.fjxxciv.service.ICivroomStusService;
import com.drarara.custom.fjxxciv.template.CivResultExportTemplate;
import com.drarara.custom.fjxxciv.vo.CivroomMonthVO;
import com.drarara.custom.fjxxciv.vo.CivroomResultVO;
import com.drarara.dormStay.excel.template.CivresultTemplate;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.system.cache.DictBizCache;
import org.springblade.system.cache.DictCache;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 宿舍文明检查结果主 服务实现类
 *
 */
@Service
public class CivroomResultServiceImpl extends BasicServiceImpl<CivroomResultMapper, CivroomResult> implements ICivroomResultService {

    /**
     * Remote client called once per imported row for the current school year and term.
     */
    @Autowired
    private ISchoolCalendarClient iSchoolCalendarClient;

    /**
     * Saves the per-student link records created during import.
     */
    @Autowired
    private ICivroomStusService iCivroomStusService;

    @Override
    public IPage<CivroomResultVO> selectCivroomResultPage(IPage<CivroomResultVO> page, CivroomResultVO civroomResult) {
        // Changes the caller's object, so a key "101" becomes "%101%" and matches anywhere in the
        // column.
        if (StrUtil.isNotBlank(civroomResult.getQueryKey())) {
            civroomResult.setQueryKey("%" + civroomResult.getQueryKey() + "%");
        }
        // The date is read as "start,end"; a value without a comma makes the [1] index throw
        // ArrayIndexOutOfBoundsException.
        if (civroomResult.getDate() != null && !"".equals(civroomResult.getDate())) {
            civroomResult.setStartTime(civroomResult.getDate().split(",")[0]);
            civroomResult.setEndTime(civroomResult.getDate().split(",")[1]);
        }
        // With the IPage argument, MyBatis-Plus pagination fills the page totals while the mapper
        // returns only the current page's rows, which are then set as the page records.
        List<CivroomResultVO> list = baseMapper.selectCivroomResultPage(page, civroomResult);
        list.stream().forEach(vo -> {
            // Check type "2", the type that import assigns, shows the spot type's label with the
            // result in brackets, e.g. label X and result 3 give "X(3)"; any other type shows the
            // bare result.
            if ("2".equals(vo.getCheckType())) {
                String value = DictBizCache.getValue("FJXX_CIVROOM_SPOT_TYPE", vo.getSpotType());
                vo.setResultValue(value + "(" + vo.getResult() + ")");
            } else {
                vo.setResultValue(String.valueOf(vo.getResult()));
            }
        });
        return page.setRecords(list);
    }

    @Override
    public CivroomResultVO getDetail(Long id) {
        return baseMapper.getDetail(id);
    }


    /**
     * 返回excel关联的码表数据
     *
     * @return
     */
    @Override
    public List<CivresultTemplate> getExcelImportHelp() {
        // Builds one template per spot-type value, with that value in the result column, so the
        // helper sheet lists the allowed choices.
        List<String> typeList = DictBizCache.getValueList("FJXX_CIVROOM_SPOT_TYPE");
        int max = typeList.size();
        List<CivresultTemplate> list = new ArrayList<>(max);
        for (int i = 0; i < max; i++) {
            CivresultTemplate template = new CivresultTemplate();
            if(i < typeList.size()) {
                template.setResult(typeList.get(i));
            }
            list.add(template);
        }
        return list;
    }

    @Override
    public boolean importExcel(List<CivresultTemplate> successList, BladeUser user) {
        // Each row costs one calendar call, one department query, one insert, one student query
        // and one save per student.
        for (CivresultTemplate tem : successList) {
            CivroomResult civroomResult = new CivroomResult();
            civroomResult.setUserId(user.getUserId());
            civroomResult.setCheckType("2");
            // A non-numeric result makes Integer.valueOf throw NumberFormatException, which stops
            // the import at that row.
            civroomResult.setResult(Integer.valueOf(tem.getResult()));
            R<SchoolCalendar> r = iSchoolCalendarClient.getNowSchoolTerm();
            // If the calendar call fails, year and term stay unset and the row is still saved.
            if (r.isSuccess()) {
                civroomResult.setSchoolYear(r.getData().getSchoolYear());
                civroomResult.setSchoolTerm(r.getData().getSchoolTerm());
            }
            Date createTime = tem.getTime();
            // Hutool's month is zero-based, so adding 1 gives 1 to 12, then it is padded to two
            // digits: March gives 3, stored as "03", while October stays "10".
            int month = DateUtil.month(createTime) + 1;
            if (month < 10) {
                civroomResult.setSchoolMonth("0" + String.valueOf(month));
            } else {
                civroomResult.setSchoolMonth(String.valueOf(month));
            }
            civroomResult.setSpotType(tem.getSpotType());
            civroomResult.setCheckTime(tem.getTime());
            civroomResult.setCreateUser(user.getUserId());
            civroomResult.setCreateTime(new Date());
            civroomResult.setRoomId(tem.getRoomId());
            Long deptId = this.queryDept(civroomResult.getRoomId());
            civroomResult.setDeptId(deptId);
            // Insert writes the generated id back into civroomResult, and the student links below
            // use that id, so the insert has to come first.
            baseMapper.insert(civroomResult);

            List<Long> stuList = baseMapper.queryStuList(tem.getRoomId());
            for (Long studentId : stuList) {
                CivroomStus stus = new CivroomStus();
                stus.setResultId(civroomResult.getId());
                stus.setStudentId(studentId);
                // The link's creator comes from the current security context, while the result's
                // creator comes from the user argument.
                stus.setCreateUser(SecureUtil.getUserId());
                stus.setCreateTime(new Date());
                iCivroomStusService.save(stus);
            }
        }
        return true;
    }

    @Override
    public CivroomResultVO getRoomDetail(Long roomId, Long userId, String today, String checkType) {
        return baseMapper.getRoomDetail(roomId, userId, today, checkType);
    }

    @Override
    public CivroomResultVO getRoomDetailById(Long id) {
        return baseMapper.getRoomDetailById(id);
    }

    @Override
    public String getSpotType(String spotType) {
        return baseMapper.getSpotType(spotType);
    }

    @Override
    public List<CivroomMonthVO> selectResultList(String schoolYear, String schoolTerm, String schoolMonth, String sql) {
        return baseMapper.selectResultList(schoolYear, schoolTerm, schoolMonth, sql);
    }

    @Override
    public Long queryDept(Long roomId) {
        return baseMapper.queryDept(roomId);
    }

    @Override
    public List<CivResultExportTemplate> exportExcelByQuery(CivroomResultVO civroomResult) {
        // Same filter preparation as the paged search, which also changes the caller's object.
        if (StrUtil.isNotBlank(civroomResult.getQueryKey())) {
            civroomResult.setQueryKey("%" + civroomResult.getQueryKey() + "%");
        }
        if (civroomResult.getDate() != null && !"".equals(civroomResult.getDate())) {
            civroomResult.setStartTime(civroomResult.getDate().split(",")[0]);
            civroomResult.setEndTime(civroomResult.getDate().split(",")[1]);
        }
        List<CivResultExportTemplate> list = baseMapper.selectCivroomResultList(civroomResult);
        list.stream().forEach(vo -> {
            if ("2".equals(vo.getCheckType())) {
                // As in the paged search, the spot type's label is shown with the result in brackets.
                String value = DictBizCache.getValue("FJXX_CIVROOM_SPOT_TYPE", vo.getSpotType());
                vo.setResult(value + "(" + vo.getResult() + ")");
            } else {
                vo.setResult(String.valueOf(vo.getResult()));
            }
            // Year, term and month codes are replaced by their labels from the school_year,
            // school_term and month dictionaries, so after this these fields hold display text
            // rather than codes.
            vo.setSchoolYear(DictCache.getValue("school_year", vo.getSchoolYear()));
            vo.setSchoolTerm(DictCache.getValue("school_term", vo.getSchoolTerm()));
            vo.setSchoolMonth(DictCache.getValue("month", vo.getSchoolMonth()));
        });

        return list;
    }
}
