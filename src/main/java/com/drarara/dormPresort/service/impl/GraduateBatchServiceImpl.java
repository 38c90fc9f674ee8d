package com.drarara.dormPresort.service.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Major;
import com.drarara.basedata.entity.Teacher;
import com.drarara.basedata.feign.IPersonnelSetClient;
import com.drarara.basedata.vo.ClassVO;
import com.drarara.basedata.vo.MajorVO;
import com.drarara.basedata.vo.PersonnelSetVO;
import com.drarara.basedata.vo.PersonnelVO;
import com.drarara.dormPresort.entity.GraduateBatch;
import com.drarara.dormPresort.excel.template.GraduateBatchTemplate;
import com.drarara.dormPresort.mapper.GraduateBatchMapper;
import com.drarara.dormPresort.service.IGraduateBatchService;
import com.drarara.dormPresort.vo.BatchStudentVO;
import com.drarara.dormPresort.vo.GraduateBatchVO;
import com.drarara.dormPresort.vo.MonitoringVO;
import com.drarara.dormPresort.vo.NewstudentBatchVO;
import com.drarara.dormPresort.vo.PresortStudentVO;
import com.drarara.dormPresort.vo.PresortTargetVO;
import com.drarara.thirdpart.feign.ISendMessageClient;
import com.drarara.thirdpart.vo.MessageReceptionVO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.node.INode;
import org.springblade.core.tool.utils.CollectionUtil;
import org.springblade.system.cache.SysCache;
import org.springblade.system.entity.Dept;
import org.springblade.system.vo.DeptTreeVO;
import org.springblade.system.vo.DeptVO;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 毕业生分批Service实现
 *
 */
@Service
@AllArgsConstructor
public class GraduateBatchServiceImpl extends BasicServiceImpl<GraduateBatchMapper, GraduateBatch> implements IGraduateBatchService {
    private IPersonnelSetClient personnelSetClient;
    @Autowired
    private ISendMessageClient sendMessageClient;

    @Override
    public IPage<GraduateBatchVO> selectGraduateBatchPage(IPage<GraduateBatchVO> page, GraduateBatchVO graduateBatch) {
        // The wildcards are wrapped here for a LIKE match, so callers pass the bare search text.
        if(StrUtil.isNotBlank(graduateBatch.getBatchName())){
            graduateBatch.setBatchName("%"+graduateBatch.getBatchName()+"%");
        }
        if(StrUtil.isNotBlank(graduateBatch.getKeyWord())){
            graduateBatch.setKeyWord("%"+graduateBatch.getKeyWord()+"%");
        }
        // Presort managers only see batches tied to their own user id. Others see all of them.
        if(SecureUtil.getUser().getRoleName().equals("presort_manager")){
            graduateBatch.setUserId(String.valueOf(SecureUtil.getUserId()));
        }
        List<GraduateBatchVO> list = baseMapper.selectGraduateBatchPage(page,graduateBatch);
        list.stream().forEach(vo -> {
            //学生类型为学生：计算该次分批下所有学生人数
            if(vo.getStudentType().equals("1")){
                List<Long> batchList = getLongList(vo.getStudentBatch());
                // A type "1" batch with no batch ids gets zero counts instead of a query.
                if(batchList!=null&&batchList.size()>0){
                    GraduateBatchVO countVo = baseMapper.batchCount(getLongList(vo.getStudentBatch()),getLongList(vo.getStudentGrade()),getLongList(vo.getStudentTrainingLevel()));
                    vo.setTotalNum(countVo.getTotalNum());
                    vo.setMaleNum(countVo.getMaleNum());
                    vo.setFemaleNum(countVo.getFemaleNum());
                }else {
                    vo.setTotalNum(0);
                    vo.setMaleNum(0);
                    vo.setFemaleNum(0);
                }
            }else if(vo.getStudentType().equals("2")){
                GraduateBatchVO countVo = baseMapper.batchStuCount(vo.getId());
                vo.setTotalNum(countVo.getTotalNum());
                vo.setMaleNum(countVo.getMaleNum());
                vo.setFemaleNum(countVo.getFemaleNum());
            }

        });
        return page.setRecords(list);
    }

    @Override
    public IPage<BatchStudentVO> selectBatchStudentPage(IPage<BatchStudentVO> page, BatchStudentVO batchStudent) {
        if(StrUtil.isNotBlank(batchStudent.getQueryKey())){
            batchStudent.setQueryKey("%"+batchStudent.getQueryKey()+"%");
        }
        if(StrUtil.isNotBlank(batchStudent.getKeyWord())){
            batchStudent.setKeyWord("%"+batchStudent.getKeyWord()+"%");
        }
        List<BatchStudentVO> list = new ArrayList<>();
        // With no batch id, no batch found or type "2", an empty page of records is returned.
        if(batchStudent.getGraduateBatchId()!=null){
            GraduateBatch graduateBatch = baseMapper.selectById(batchStudent.getGraduateBatchId());
            if(graduateBatch!=null){
                if("1".equals(graduateBatch.getStudentType())) {
                    batchStudent.setBatchList(getLongList(graduateBatch.getStudentBatch()));
                    batchStudent.setGradeList(getLongList(graduateBatch.getStudentGrade()));
                    batchStudent.setLevelList(getLongList(graduateBatch.getStudentTrainingLevel()));
                    list = baseMapper.selectBatchStudentPage(page,batchStudent);
                }else if("2".equals(graduateBatch.getStudentType())) {

                }
            }
        }
        return page.setRecords(list);
    }

    @Override
    public GraduateBatchVO batchCount(String batch, String grade, String level) {
        GraduateBatchVO countVo = baseMapper.batchCount(getLongList(batch),getLongList(grade),getLongList(level));
        return countVo;
    }

    @Override
    public PresortTargetVO graduateBatchListDetail(PresortTargetVO query, String presortLevel) {
        Long graduateBatchId = query.getGraduateBatchId();
        //目标id，默认为院系id
        Long targetId = query.getDeptId();
        //当前查询级别
        String targetLevel = "dept";
        // The most specific id wins: a class id overrides a major id, which overrides the dept id,
        // so targetLevel always matches targetId.
        if(query.getMajorId()!=null){
            targetLevel = "major";
            targetId = query.getMajorId();
        }
        if(query.getClassId()!=null){
            targetLevel = "class";
            targetId = query.getClassId();
        }
        PresortTargetVO vo = null;
        GraduateBatch graduateBatch = baseMapper.selectById(graduateBatchId);
        //学生类型
        String studentType = graduateBatch.getStudentType();
        if("1".equals(graduateBatch.getStudentType())&&graduateBatch.getStudentBatch()!=null){
            vo = baseMapper.queryPresortTargetDetail(targetLevel,targetId,getLongList(graduateBatch.getStudentBatch()),getLongList(graduateBatch.getStudentGrade()),
                getLongList(graduateBatch.getStudentTrainingLevel()));
        }else if("2".equals(graduateBatch.getStudentType())){
            vo = baseMapper.queryPresortStuTargetDetail(graduateBatch.getId(),targetLevel,targetId);
        }
        // vo is null when the batch has neither student type, or type "1" without studentBatch. In
        // that case null is returned and no bed figures are computed.
        if(vo!=null&&vo.getTargetLevel().equals("dept")){
            //获取该院系所属的班、专业、院系的预分批设置
            PresortTargetVO deptVo =baseMapper.gradeddistresCount(graduateBatchId,targetId,presortLevel);
            // The mapper's sum is taken at face value. Each total is male plus female.
            vo.setDeptPresortBeds(deptVo.getMalePresortBeds()+deptVo.getFemalePresortBeds());
            vo.setDeptMalePresortBeds(deptVo.getMalePresortBeds());
            vo.setDeptFemalePresortBeds(deptVo.getFemalePresortBeds());

            PresortTargetVO majorVo =baseMapper.gradeddistresDeptMajorCount(graduateBatchId,targetId,presortLevel,studentType);
            vo.setMajorPresortBeds(majorVo.getMalePresortBeds()+majorVo.getFemalePresortBeds());
            vo.setMajorMalePresortBeds(majorVo.getMalePresortBeds());
            vo.setMajorFemalePresortBeds(majorVo.getFemalePresortBeds());

            PresortTargetVO classVo =baseMapper.gradeddistresDeptClassCount(graduateBatchId,targetId,presortLevel,studentType);
            vo.setClassPresortBeds(classVo.getMalePresortBeds()+classVo.getFemalePresortBeds());
            vo.setClassMalePresortBeds(classVo.getMalePresortBeds());
            vo.setClassFemalePresortBeds(classVo.getFemalePresortBeds());

            vo.setCheckInBeds(vo.getMaleCheckInBeds()+vo.getFemaleCheckInBeds());
            // At dept level, presorted beds add up the settings made on the dept itself, on its
            // majors and on its classes. For example, dept 10 + majors 20 + classes 5 gives 35.
            vo.setPresortBeds(vo.getDeptPresortBeds()+vo.getMajorPresortBeds()+vo.getClassPresortBeds());
            vo.setMalePresortBeds(vo.getDeptMalePresortBeds()+vo.getMajorMalePresortBeds()+vo.getClassMalePresortBeds());
            vo.setFemalePresortBeds(vo.getDeptFemalePresortBeds()+vo.getMajorFemalePresortBeds()+vo.getClassFemalePresortBeds());

            // The "need" figures are clamped at 0. For example, with 100 students, 30 checked in
            // and 80 presorted beds, the result is 100-30-80=-10, which is reported as 0.
            Integer needBeds = vo.getTotalNum()-vo.getCheckInBeds()-vo.getPresortBeds();
            if(needBeds<0){
                needBeds = 0;
            }
            vo.setNeedBeds(needBeds);

            Integer maleNeedBeds = vo.getMaleNum()-vo.getMaleCheckInBeds()-vo.getMalePresortBeds();
            if(maleNeedBeds<0){
                maleNeedBeds = 0;
            }
            vo.setMaleNeedBeds(maleNeedBeds);

            Integer femaleNeedBeds = vo.getFemaleNum()-vo.getFemaleCheckInBeds()-vo.getFemalePresortBeds();
            if(femaleNeedBeds<0){
                femaleNeedBeds = 0;
            }
            vo.setFemaleNeedBeds(femaleNeedBeds);
        }else if(vo!=null&&vo.getTargetLevel().equals("major")){

            //获取该专业所属的班、专业的预分批设置
            PresortTargetVO majorVo =baseMapper.gradeddistresCount(graduateBatchId,targetId,presortLevel);
            vo.setMajorPresortBeds(majorVo.getMalePresortBeds()+majorVo.getFemalePresortBeds());
            vo.setMajorMalePresortBeds(majorVo.getMalePresortBeds());
            vo.setMajorFemalePresortBeds(majorVo.getFemalePresortBeds());

            PresortTargetVO classVo =baseMapper.gradeddistresMajorClassCount(graduateBatchId,targetId,presortLevel,studentType);
            vo.setClassPresortBeds(classVo.getMalePresortBeds()+classVo.getFemalePresortBeds());
            vo.setClassMalePresortBeds(classVo.getMalePresortBeds());
            vo.setClassFemalePresortBeds(classVo.getFemalePresortBeds());

            vo.setCheckInBeds(vo.getMaleCheckInBeds()+vo.getFemaleCheckInBeds());
            // At major level only the major's own settings and its classes' settings count,
            // because dept-level settings sit above this target.
            vo.setPresortBeds(vo.getMajorPresortBeds()+vo.getClassPresortBeds());
            vo.setMalePresortBeds(vo.getMajorMalePresortBeds()+vo.getClassMalePresortBeds());
            vo.setFemalePresortBeds(vo.getMajorFemalePresortBeds()+vo.getClassFemalePresortBeds());

            Integer needBeds = vo.getTotalNum()-vo.getCheckInBeds()-vo.getPresortBeds();
            if(needBeds<0){
                needBeds = 0;
            }
            vo.setNeedBeds(needBeds);

            Integer maleNeedBeds = vo.getMaleNum()-vo.getMaleCheckInBeds()-vo.getMalePresortBeds();
            if(maleNeedBeds<0){
                maleNeedBeds = 0;
            }
            vo.setMaleNeedBeds(maleNeedBeds);

            Integer femaleNeedBeds = vo.getFemaleNum()-vo.getFemaleCheckInBeds()-vo.getFemalePresortBeds();
            if(femaleNeedBeds<0){
                femaleNeedBeds = 0;
            }
            vo.setFemaleNeedBeds(femaleNeedBeds);
        }else if(vo!=null&&vo.getTargetLevel().equals("class")){
            PresortTargetVO classVo =baseMapper.gradeddistresCount(graduateBatchId,targetId,presortLevel);
            vo.setClassPresortBeds(classVo.getMalePresortBeds()+classVo.getFemalePresortBeds());
            vo.setClassMalePresortBeds(classVo.getMalePresortBeds());
            vo.setClassFemalePresortBeds(classVo.getFemalePresortBeds());

            vo.setCheckInBeds(vo.getMaleCheckInBeds()+vo.getFemaleCheckInBeds());
            // At class level only the class's own settings count.
            vo.setPresortBeds(vo.getClassPresortBeds());
            vo.setMalePresortBeds(vo.getClassMalePresortBeds());
            vo.setFemalePresortBeds(vo.getClassFemalePresortBeds());

            Integer needBeds = vo.getTotalNum()-vo.getCheckInBeds()-vo.getPresortBeds();
            if(needBeds<0){
                needBeds = 0;
            }
            vo.setNeedBeds(needBeds);

            Integer maleNeedBeds = vo.getMaleNum()-vo.getMaleCheckInBeds()-vo.getMalePresortBeds();
            if(maleNeedBeds<0){
                maleNeedBeds = 0;
            }
            vo.setMaleNeedBeds(maleNeedBeds);

            Integer femaleNeedBeds = vo.getFemaleNum()-vo.getFemaleCheckInBeds()-vo.getFemalePresortBeds();
            if(femaleNeedBeds<0){
                femaleNeedBeds = 0;
            }
            vo.setFemaleNeedBeds(femaleNeedBeds);
        }

        return vo;
    }

    @Override
    public PresortTargetVO gradeddistresCount(Long graduateBatchId, Long targetId, String presortLevel) {
        return baseMapper.gradeddistresCount(graduateBatchId,targetId,presortLevel);
    }

    @Override
    public Map getPresortTotal(Long graduateBatchId, Long deptId) {
        Map presortBedTotal = baseMapper.getPresortBedTotal(graduateBatchId,deptId);
        Map presortStudentTotal = baseMapper.getPresortStudentTotal(graduateBatchId,deptId);
        Map map = new HashMap<>();
        // Student totals are merged after bed totals, so a key present in both maps takes the
        // student value.
        map.putAll(presortBedTotal);
        map.putAll(presortStudentTotal);
        return map;
    }

    @Override
    public List<PresortTargetVO> graduateBatchList(Long graduateBatchId, Long deptId, Long majorId, String presortLevel) {
        List<PresortTargetVO> dataList = new ArrayList<>();
        GraduateBatch graduateBatch = baseMapper.selectById(graduateBatchId);
        // Type "1" batches select students by the stored batch, grade and level id lists. Type "2"
        // batches use students linked to the batch id.
        if("1".equals(graduateBatch.getStudentType())&&graduateBatch.getStudentBatch()!=null) {
            List<PresortTargetVO> list = new ArrayList<>();
            // The level listed is one below the given filters: no ids lists depts, a dept id lists
            // its majors, and a major id lists its classes.
            if (deptId == null && majorId == null) {
                list = baseMapper.queryPresortTarget("dept",null,getLongList(graduateBatch.getStudentBatch()), getLongList(graduateBatch.getStudentGrade()), getLongList(graduateBatch.getStudentTrainingLevel()));
            } else if (deptId != null && majorId == null) {
                list = baseMapper.queryPresortTarget("major",deptId, getLongList(graduateBatch.getStudentBatch()), getLongList(graduateBatch.getStudentGrade()), getLongList(graduateBatch.getStudentTrainingLevel()));
            }else if (deptId != null && majorId != null) {
                list = baseMapper.queryPresortTarget("class",majorId, getLongList(graduateBatch.getStudentBatch()), getLongList(graduateBatch.getStudentGrade()), getLongList(graduateBatch.getStudentTrainingLevel()));
            }
            for (PresortTargetVO vo : list) {
                dataList.add(queryGraduateBatchListDetail(vo, graduateBatchId, presortLevel));
            }
        }else if("2".equals(graduateBatch.getStudentType())){
            List<PresortTargetVO> list = new ArrayList<>();
            if (deptId == null && majorId == null) {
                list = baseMapper.queryPresortStuTarget(graduateBatch.getId(),"dept",null);
            } else if (deptId != null && majorId == null) {
                list = baseMapper.queryPresortStuTarget(graduateBatch.getId(),"major",deptId);
            }else if (deptId != null && majorId != null) {
                list = baseMapper.queryPresortStuTarget(graduateBatch.getId(),"class",majorId);
            }
            for (PresortTargetVO vo : list) {
                dataList.add(queryGraduateBatchListDetail(vo, graduateBatchId, presortLevel));
            }
        }

        System.out.println("dataList------------------"+dataList);
        return dataList;
    }

    @Override
    public List<PresortTargetVO> graduateBatchNoStuList(Long graduateBatchId, Long deptId, Long majorId, String presortLevel) {
        List<PresortTargetVO> dataList = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // "No" variants scope students by the current calendar year instead of the batch's stored
        // lists, so results change when the year rolls over.
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        List<PresortTargetVO> list = new ArrayList<>();
        if(deptId==null&&majorId==null){
            //全校
            list = baseMapper.queryPresortTargetNo("dept",null,year);
            for(PresortTargetVO vo : list){
                PresortTargetVO voNo = baseMapper.queryGraduateBatchDetaiNo("dept",vo.getTargetId(),year);
                // A target with no count row gets zeros, so the need figures computed later are 0
                // rather than failing on null.
                if(voNo!=null){
                    vo.setTotalNum(voNo.getTotalNum());
                    vo.setMaleNum(voNo.getMaleNum());
                    vo.setFemaleNum(voNo.getFemaleNum());
                    vo.setMaleCheckInBeds(voNo.getMaleCheckInBeds());
                    vo.setFemaleCheckInBeds(voNo.getFemaleCheckInBeds());
                }else {
                    vo.setTotalNum(0);
                    vo.setMaleNum(0);
                    vo.setFemaleNum(0);
                    vo.setMaleCheckInBeds(0);
                    vo.setFemaleCheckInBeds(0);
                }
                dataList.add(queryGraduateBatchListDetailNo(vo,graduateBatchId,presortLevel,year));
            }
        }else if(deptId!=null&&majorId==null){
            //院系下的
            list = baseMapper.queryPresortTargetNo("major",deptId,year);
            for(PresortTargetVO vo : list){
                PresortTargetVO voNo = baseMapper.queryGraduateBatchDetaiNo("major",vo.getTargetId(),year);
                if(voNo!=null){
                    vo.setTotalNum(voNo.getTotalNum());
                    vo.setMaleNum(voNo.getMaleNum());
                    vo.setFemaleNum(voNo.getFemaleNum());
                    vo.setMaleCheckInBeds(voNo.getMaleCheckInBeds());
                    vo.setFemaleCheckInBeds(voNo.getFemaleCheckInBeds());
                }else {
                    vo.setTotalNum(0);
                    vo.setMaleNum(0);
                    vo.setFemaleNum(0);
                    vo.setMaleCheckInBeds(0);
                    vo.setFemaleCheckInBeds(0);
                }
                dataList.add(queryGraduateBatchListDetailNo(vo,graduateBatchId,presortLevel,year));
            }
        }else if (deptId != null && majorId != null) {
            //专业下的
            list = baseMapper.queryPresortTargetNo("class",majorId,year);
            for(PresortTargetVO vo : list){
                PresortTargetVO voNo = baseMapper.queryGraduateBatchDetaiNo("class",vo.getTargetId(),year);
                if(voNo!=null){
                    vo.setTotalNum(voNo.getTotalNum());
                    vo.setMaleNum(voNo.getMaleNum());
                    vo.setFemaleNum(voNo.getFemaleNum());
                    vo.setMaleCheckInBeds(voNo.getMaleCheckInBeds());
                    vo.setFemaleCheckInBeds(voNo.getFemaleCheckInBeds());
                }else {
                    vo.setTotalNum(0);
                    vo.setMaleNum(0);
                    vo.setFemaleNum(0);
                    vo.setMaleCheckInBeds(0);
                    vo.setFemaleCheckInBeds(0);
                }
                dataList.add(queryGraduateBatchListDetailNo(vo,graduateBatchId,presortLevel,year));
            }
        }
        return dataList;
    }

    private PresortTargetVO queryGraduateBatchListDetailNo(PresortTargetVO vo, Long graduateBatchId, String presortLevel, String year){
        Long targetId = vo.getTargetId();
        String studentType = vo.getStudentType();
        if(vo.getTargetLevel().equals("dept")){
            //获取该院系所属的班、专业、院系的预分批设置
            PresortTargetVO deptVo =baseMapper.gradeddistresCount(graduateBatchId,targetId,presortLevel);
            vo.setDeptPresortBeds(deptVo.getMalePresortBeds()+deptVo.getFemalePresortBeds());
            vo.setDeptMalePresortBeds(deptVo.getMalePresortBeds());
            vo.setDeptFemalePresortBeds(deptVo.getFemalePresortBeds());

            PresortTargetVO majorVo =baseMapper.gradeddistresDeptMajorCountNo(graduateBatchId,targetId,presortLevel,year);
            vo.setMajorPresortBeds(majorVo.getMalePresortBeds()+majorVo.getFemalePresortBeds());
            vo.setMajorMalePresortBeds(majorVo.getMalePresortBeds());
            vo.setMajorFemalePresortBeds(majorVo.getFemalePresortBeds());

            PresortTargetVO classVo =baseMapper.gradeddistresDeptClassCountNo(graduateBatchId,targetId,presortLevel,year);
            vo.setClassPresortBeds(classVo.getMalePresortBeds()+classVo.getFemalePresortBeds());
            vo.setClassMalePresortBeds(classVo.getMalePresortBeds());
            vo.setClassFemalePresortBeds(classVo.getFemalePresortBeds());

            vo.setCheckInBeds(vo.getMaleCheckInBeds()+vo.getFemaleCheckInBeds());
            vo.setPresortBeds(vo.getDeptPresortBeds()+vo.getMajorPresortBeds()+vo.getClassPresortBeds());
            Integer needBeds = vo.getTotalNum()-vo.getCheckInBeds()-vo.getPresortBeds();
            if(needBeds<0){
                needBeds = 0;
            }
            vo.setNeedBeds(needBeds);

            vo.setMalePresortBeds(vo.getDeptMalePresortBeds()+vo.getMajorMalePresortBeds()+vo.getClassMalePresortBeds());
            Integer maleNeedBeds = vo.getMaleNum()-vo.getMaleCheckInBeds()-vo.getMalePresortBeds();
            if(maleNeedBeds<0){
                maleNeedBeds = 0;
            }
            vo.setMaleNeedBeds(maleNeedBeds);

            vo.setFemalePresortBeds(vo.getDeptFemalePresortBeds()+vo.getMajorFemalePresortBeds()+vo.getClassFemalePresortBeds());
            Integer femaleNeedBeds = vo.getFemaleNum()-vo.getFemaleCheckInBeds()-vo.getFemalePresortBeds();
            if(femaleNeedBeds<0){
                femaleNeedBeds = 0;
            }
            vo.setFemaleNeedBeds(femaleNeedBeds);
        }else if(vo.getTargetLevel().equals("major")){
            //获取该专业所属的班、专业的预分批设置
            PresortTargetVO majorVo =baseMapper.gradeddistresCount(graduateBatchId,targetId,presortLevel);
            vo.setMajorPresortBeds(majorVo.getMalePresortBeds()+majorVo.getFemalePresortBeds());
            vo.setMajorMalePresortBeds(majorVo.getMalePresortBeds());
            vo.setMajorFemalePresortBeds(majorVo.getFemalePresortBeds());

            PresortTargetVO classVo =baseMapper.gradeddistresMajorClassCountNo(graduateBatchId,targetId,presortLevel,year);
            vo.setClassPresortBeds(classVo.getMalePresortBeds()+classVo.getFemalePresortBeds());
            vo.setClassMalePresortBeds(classVo.getMalePresortBeds());
            vo.setClassFemalePresortBeds(classVo.getFemalePresortBeds());

            vo.setCheckInBeds(vo.getMaleCheckInBeds()+vo.getFemaleCheckInBeds());
            vo.setPresortBeds(vo.getMajorPresortBeds()+vo.getClassPresortBeds());
            Integer needBeds = vo.getTotalNum()-vo.getCheckInBeds()-vo.getPresortBeds();
            if(needBeds<0){
                needBeds = 0;
            }
            vo.setNeedBeds(needBeds);

            vo.setMalePresortBeds(vo.getMajorMalePresortBeds()+vo.getClassMalePresortBeds());
            Integer maleNeedBeds = vo.getMaleNum()-vo.getMaleCheckInBeds()-vo.getMalePresortBeds();
            if(maleNeedBeds<0){
                maleNeedBeds = 0;
            }
            vo.setMaleNeedBeds(maleNeedBeds);

            vo.setFemalePresortBeds(vo.getMajorFemalePresortBeds()+vo.getClassFemalePresortBeds());
            Integer femaleNeedBeds = vo.getFemaleNum()-vo.getFemaleCheckInBeds()-vo.getFemalePresortBeds();
            if(femaleNeedBeds<0){
                femaleNeedBeds = 0;
            }
            vo.setFemaleNeedBeds(femaleNeedBeds);
        }else if(vo.getTargetLevel().equals("class")){
            PresortTargetVO classVo =baseMapper.gradeddistresCount(graduateBatchId,targetId,presortLevel);
            vo.setClassPresortBeds(classVo.getMalePresortBeds()+classVo.getFemalePresortBeds());
            vo.setClassMalePresortBeds(classVo.getMalePresortBeds());
            vo.setClassFemalePresortBeds(classVo.getFemalePresortBeds());

            vo.setCheckInBeds(vo.getMaleCheckInBeds()+vo.getFemaleCheckInBeds());
            vo.setPresortBeds(vo.getClassPresortBeds());
            Integer needBeds = vo.getTotalNum()-vo.getCheckInBeds()-vo.getPresortBeds();
            if(needBeds<0){
                needBeds = 0;
            }
            vo.setNeedBeds(needBeds);

            vo.setMalePresortBeds(vo.getClassMalePresortBeds());
            Integer maleNeedBeds = vo.getMaleNum()-vo.getMaleCheckInBeds()-vo.getMalePresortBeds();
            if(maleNeedBeds<0){
                maleNeedBeds = 0;
            }
            vo.setMaleNeedBeds(maleNeedBeds);

            vo.setFemalePresortBeds(vo.getClassFemalePresortBeds());
            Integer femaleNeedBeds = vo.getFemaleNum()-vo.getFemaleCheckInBeds()-vo.getFemalePresortBeds();
            if(femaleNeedBeds<0){
                femaleNeedBeds = 0;
            }
            vo.setFemaleNeedBeds(femaleNeedBeds);
        }

        return vo;
    }

    private PresortTargetVO queryGraduateBatchListDetail(PresortTargetVO vo, Long graduateBatchId, String presortLevel){
        Long targetId = vo.getTargetId();
        String studentType = vo.getStudentType();
        if(vo.getTargetLevel().equals("dept")){
            //获取该院系所属的班、专业、院系的预分批设置
            PresortTargetVO deptVo =baseMapper.gradeddistresCount(graduateBatchId,targetId,presortLevel);
            vo.setDeptPresortBeds(deptVo.getMalePresortBeds()+deptVo.getFemalePresortBeds());
            vo.setDeptMalePresortBeds(deptVo.getMalePresortBeds());
            vo.setDeptFemalePresortBeds(deptVo.getFemalePresortBeds());

            PresortTargetVO majorVo =baseMapper.gradeddistresDeptMajorCount(graduateBatchId,targetId,presortLevel,studentType);
            vo.setMajorPresortBeds(majorVo.getMalePresortBeds()+majorVo.getFemalePresortBeds());
            vo.setMajorMalePresortBeds(majorVo.getMalePresortBeds());
            vo.setMajorFemalePresortBeds(majorVo.getFemalePresortBeds());

            PresortTargetVO classVo =baseMapper.gradeddistresDeptClassCount(graduateBatchId,targetId,presortLevel,studentType);
            vo.setClassPresortBeds(classVo.getMalePresortBeds()+classVo.getFemalePresortBeds());
            vo.setClassMalePresortBeds(classVo.getMalePresortBeds());
            vo.setClassFemalePresortBeds(classVo.getFemalePresortBeds());

            vo.setCheckInBeds(vo.getMaleCheckInBeds()+vo.getFemaleCheckInBeds());
            vo.setPresortBeds(vo.getDeptPresortBeds()+vo.getMajorPresortBeds()+vo.getClassPresortBeds());
            Integer needBeds = vo.getTotalNum()-vo.getCheckInBeds()-vo.getPresortBeds();
            if(needBeds<0){
                needBeds = 0;
            }
            vo.setNeedBeds(needBeds);

            vo.setMalePresortBeds(vo.getDeptMalePresortBeds()+vo.getMajorMalePresortBeds()+vo.getClassMalePresortBeds());
            Integer maleNeedBeds = vo.getMaleNum()-vo.getMaleCheckInBeds()-vo.getMalePresortBeds();
            if(maleNeedBeds<0){
                maleNeedBeds = 0;
            }
            vo.setMaleNeedBeds(maleNeedBeds);

            vo.setFemalePresortBeds(vo.getDeptFemalePresortBeds()+vo.getMajorFemalePresortBeds()+vo.getClassFemalePresortBeds());
            Integer femaleNeedBeds = vo.getFemaleNum()-vo.getFemaleCheckInBeds()-vo.getFemalePresortBeds();
            if(femaleNeedBeds<0){
                femaleNeedBeds = 0;
            }
            vo.setFemaleNeedBeds(femaleNeedBeds);
        }else if(vo.getTargetLevel().equals("major")){
            //获取该专业所属的班、专业的预分批设置
            PresortTargetVO majorVo =baseMapper.gradeddistresCount(graduateBatchId,targetId,presortLevel);
            vo.setMajorPresortBeds(majorVo.getMalePresortBeds()+majorVo.getFemalePresortBeds());
            vo.setMajorMalePresortBeds(majorVo.getMalePresortBeds());
            vo.setMajorFemalePresortBeds(majorVo.getFemalePresortBeds());

            PresortTargetVO classVo =baseMapper.gradeddistresMajorClassCount(graduateBatchId,targetId,presortLevel,studentType);
            vo.setClassPresortBeds(classVo.getMalePresortBeds()+classVo.getFemalePresortBeds());
            vo.setClassMalePresortBeds(classVo.getMalePresortBeds());
            vo.setClassFemalePresortBeds(classVo.getFemalePresortBeds());

            vo.setCheckInBeds(vo.getMaleCheckInBeds()+vo.getFemaleCheckInBeds());
            vo.setPresortBeds(vo.getMajorPresortBeds()+vo.getClassPresortBeds());
            Integer needBeds = vo.getTotalNum()-vo.getCheckInBeds()-vo.getPresortBeds();
            if(needBeds<0){
                needBeds = 0;
            }
            vo.setNeedBeds(needBeds);

            vo.setMalePresortBeds(vo.getMajorMalePresortBeds()+vo.getClassMalePresortBeds());
            Integer maleNeedBeds = vo.getMaleNum()-vo.getMaleCheckInBeds()-vo.getMalePresortBeds();
            if(maleNeedBeds<0){
                maleNeedBeds = 0;
            }
            vo.setMaleNeedBeds(maleNeedBeds);

            vo.setFemalePresortBeds(vo.getMajorFemalePresortBeds()+vo.getClassFemalePresortBeds());
            Integer femaleNeedBeds = vo.getFemaleNum()-vo.getFemaleCheckInBeds()-vo.getFemalePresortBeds();
            if(femaleNeedBeds<0){
                femaleNeedBeds = 0;
            }
            vo.setFemaleNeedBeds(femaleNeedBeds);
        }else if(vo.getTargetLevel().equals("class")){
            PresortTargetVO classVo =baseMapper.gradeddistresCount(graduateBatchId,targetId,presortLevel);
            vo.setClassPresortBeds(classVo.getMalePresortBeds()+classVo.getFemalePresortBeds());
            vo.setClassMalePresortBeds(classVo.getMalePresortBeds());
            vo.setClassFemalePresortBeds(classVo.getFemalePresortBeds());

            vo.setCheckInBeds(vo.getMaleCheckInBeds()+vo.getFemaleCheckInBeds());
            vo.setPresortBeds(vo.getClassPresortBeds());
            Integer needBeds = vo.getTotalNum()-vo.getCheckInBeds()-vo.getPresortBeds();
            if(needBeds<0){
                needBeds = 0;
            }
            vo.setNeedBeds(needBeds);

            vo.setMalePresortBeds(vo.getClassMalePresortBeds());
            Integer maleNeedBeds = vo.getMaleNum()-vo.getMaleCheckInBeds()-vo.getMalePresortBeds();
            if(maleNeedBeds<0){
                maleNeedBeds = 0;
            }
            vo.setMaleNeedBeds(maleNeedBeds);

            vo.setFemalePresortBeds(vo.getClassFemalePresortBeds());
            Integer femaleNeedBeds = vo.getFemaleNum()-vo.getFemaleCheckInBeds()-vo.getFemalePresortBeds();
            if(femaleNeedBeds<0){
                femaleNeedBeds = 0;
            }
            vo.setFemaleNeedBeds(femaleNeedBeds);
        }

        return vo;
    }

    @Override
    public List<GraduateBatchVO> queryGraduateBatch() {
        // This is null-checked because it also runs outside a request, for example from
        // warningMessageOpen, where there may be no logged-in user.
        if(SecureUtil.getUser()!=null&&SecureUtil.getUser().getRoleName().equals("presort_manager")){
            return baseMapper.queryNowGraduateBatch(SecureUtil.getUserId());
        }
        return baseMapper.queryNowGraduateBatch(null);
    }

    @Override
    public PresortTargetVO graduateBatchDetail(Long graduateBatchId, Long targetId, String sex, String presortLevel) {
        GraduateBatch graduateBatch = baseMapper.selectById(graduateBatchId);
        // The presorted bed figures come only from gradeddistresCount on the target itself, not
        // from its majors or classes.
        PresortTargetVO resultVo =  gradeddistresCount(graduateBatchId,targetId,presortLevel);
        PresortTargetVO vo = new PresortTargetVO();
        PresortTargetVO studentVo = new PresortTargetVO();
        if("1".equals(graduateBatch.getStudentType())&&graduateBatch.getStudentBatch()!=null){
            studentVo = baseMapper.queryPresortTargetCount(graduateBatchId,targetId,getLongList(graduateBatch.getStudentBatch()),getLongList(graduateBatch.getStudentGrade()),
                getLongList(graduateBatch.getStudentTrainingLevel()));
        }else if("2".equals(graduateBatch.getStudentType())){
            studentVo = baseMapper.queryPresortStuTargetCount(graduateBatchId,targetId);
        }
        // No count row means an empty result rather than an error.
        if(studentVo == null){
            return vo;
        }
        // Sex "1" maps to the male fields and "2" to the female fields. Any other value returns an
        // empty vo.
        if("1".equals(sex)){
            vo.setTotalNum(studentVo.getMaleNum());
            vo.setCheckInBeds(studentVo.getMaleCheckInBeds());
            vo.setPresortBeds(resultVo.getMalePresortBeds());
        }else if("2".equals(sex)){
            vo.setTotalNum(studentVo.getFemaleNum());
            vo.setCheckInBeds(studentVo.getFemaleCheckInBeds());
            vo.setPresortBeds(resultVo.getFemalePresortBeds());
        }

        return vo;
    }

    @Override
    public PresortTargetVO graduateBatchDetailNew(Long graduateBatchId, Long targetId, String sex, String presortLevel, String targetLevel) {
        GraduateBatch graduateBatch = baseMapper.selectById(graduateBatchId);
        String studentType = graduateBatch.getStudentType();
        PresortTargetVO vo = new PresortTargetVO();
        if("1".equals(graduateBatch.getStudentType())&&graduateBatch.getStudentBatch()!=null){
            vo = baseMapper.queryPresortTargetCount(graduateBatchId,targetId,getLongList(graduateBatch.getStudentBatch()),getLongList(graduateBatch.getStudentGrade()),
                getLongList(graduateBatch.getStudentTrainingLevel()));
        }else if("2".equals(graduateBatch.getStudentType())){
            vo = baseMapper.queryPresortStuTargetCount(graduateBatchId,targetId);
        }

        // A missing count row is returned as null rather than an empty object, unlike
        // graduateBatchDetail.
        if(vo == null){
            return vo;
        }
        Integer presortBeds = 0;

        // Sex "1" selects the male figures and "2" the female ones. Any other value returns the
        // raw counts without bed figures.
        if("1".equals(sex)){
            vo.setTotalNum(vo.getMaleNum());
            vo.setCheckInBeds(vo.getMaleCheckInBeds());
            if(targetLevel.equals("dept")){
                PresortTargetVO deptVo =baseMapper.gradeddistresCount(graduateBatchId,targetId,presortLevel);
                vo.setDeptPresortBeds(deptVo.getMalePresortBeds());

                PresortTargetVO majorVo =baseMapper.gradeddistresDeptMajorCount(graduateBatchId,targetId,presortLevel,studentType);
                vo.setMajorPresortBeds(majorVo.getMalePresortBeds());

                PresortTargetVO classVo =baseMapper.gradeddistresDeptClassCount(graduateBatchId,targetId,presortLevel,studentType);
                vo.setClassPresortBeds(classVo.getMalePresortBeds());

                // These need figures are not clamped at 0, unlike graduateBatchListDetail, so they
                // can be negative when checked-in plus presorted beds exceed the head count.
                vo.setNeedBeds(vo.getMaleNum()-vo.getMaleCheckInBeds()-deptVo.getMalePresortBeds()-majorVo.getMalePresortBeds()-classVo.getMalePresortBeds());
            }else if(targetLevel.equals("major")){
                PresortTargetVO majorVo =baseMapper.gradeddistresCount(graduateBatchId,targetId,presortLevel);
                vo.setMajorPresortBeds(majorVo.getMalePresortBeds());

                PresortTargetVO classVo =baseMapper.gradeddistresMajorClassCount(graduateBatchId,targetId,presortLevel,studentType);
                vo.setClassPresortBeds(classVo.getMalePresortBeds());

                vo.setNeedBeds(vo.getMaleNum()-vo.getMaleCheckInBeds()-majorVo.getMalePresortBeds()-classVo.getMalePresortBeds());
            }else if(targetLevel.equals("class")){
                PresortTargetVO classVo =baseMapper.gradeddistresCount(graduateBatchId,targetId,presortLevel);
                vo.setClassPresortBeds(classVo.getMalePresortBeds());

                vo.setNeedBeds(vo.getMaleNum()-vo.getMaleCheckInBeds()-classVo.getMalePresortBeds());
            }

        }else if("2".equals(sex)){
            vo.setTotalNum(vo.getFemaleNum());
            vo.setCheckInBeds(vo.getFemaleCheckInBeds());

            if(targetLevel.equals("dept")){
                PresortTargetVO deptVo =baseMapper.gradeddistresCount(graduateBatchId,targetId,presortLevel);
                vo.setDeptPresortBeds(deptVo.getFemalePresortBeds());

                PresortTargetVO majorVo =baseMapper.gradeddistresDeptMajorCount(graduateBatchId,targetId,presortLevel,studentType);
                vo.setMajorPresortBeds(majorVo.getFemalePresortBeds());

                PresortTargetVO classVo =baseMapper.gradeddistresDeptClassCount(graduateBatchId,targetId,presortLevel,studentType);
                vo.setClassPresortBeds(classVo.getFemalePresortBeds());

                vo.setNeedBeds(vo.getFemaleNum()-vo.getFemaleCheckInBeds()-deptVo.getFemalePresortBeds()-majorVo.getFemalePresortBeds()-classVo.getFemalePresortBeds());
            }else if(targetLevel.equals("major")){
                PresortTargetVO majorVo =baseMapper.gradeddistresCount(graduateBatchId,targetId,presortLevel);
                vo.setMajorPresortBeds(majorVo.getFemalePresortBeds());

                PresortTargetVO classVo =baseMapper.gradeddistresMajorClassCount(graduateBatchId,targetId,presortLevel,studentType);
                vo.setClassPresortBeds(classVo.getFemalePresortBeds());

                vo.setNeedBeds(vo.getFemaleNum()-vo.getFemaleCheckInBeds()-majorVo.getFemalePresortBeds()-classVo.getFemalePresortBeds());
            }else if(targetLevel.equals("class")){
                PresortTargetVO classVo =baseMapper.gradeddistresCount(graduateBatchId,targetId,presortLevel);
                vo.setClassPresortBeds(classVo.getFemalePresortBeds());

                vo.setNeedBeds(vo.getFemaleNum()-vo.getFemaleCheckInBeds()-classVo.getFemalePresortBeds());
            }

        }

        return vo;
    }

    @Override
    public List<DeptVO> queryPresortDept(Long graduateBatchId) {
        GraduateBatch graduateBatch = baseMapper.selectById(graduateBatchId);
        List<DeptVO> list = new ArrayList<>();
        if("1".equals(graduateBatch.getStudentType())&&graduateBatch.getStudentBatch()!=null) {
            list = baseMapper.queryPresortDept(getLongList(graduateBatch.getStudentBatch()), getLongList(graduateBatch.getStudentGrade()), getLongList(graduateBatch.getStudentTrainingLevel()));
        }else if("2".equals(graduateBatch.getStudentType())){
            list = baseMapper.queryPresortStuDept(graduateBatchId);
        }
        return list;
    }

    @Override
    public List<DeptVO> queryPresortDeptNo(Long graduateBatchId) {
        Calendar calendar = Calendar.getInstance();
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        List<DeptVO> list = baseMapper.queryPresortDeptNo(graduateBatchId,year);
        return list;
    }

    @Override
    public List<MajorVO> queryPresortMajor(Long graduateBatchId,Long deptId) {
        GraduateBatch graduateBatch = baseMapper.selectById(graduateBatchId);
        List<MajorVO> list = new ArrayList<>();
        if("1".equals(graduateBatch.getStudentType())&&graduateBatch.getStudentBatch()!=null) {
            list = baseMapper.queryPresortMajor(deptId,getLongList(graduateBatch.getStudentBatch()), getLongList(graduateBatch.getStudentGrade()), getLongList(graduateBatch.getStudentTrainingLevel()));
        }else if("2".equals(graduateBatch.getStudentType())){
            list = baseMapper.queryPresortStuMajor(graduateBatchId,deptId);
        }
        return list;
    }

    @Override
    public List<MajorVO> queryPresortMajorNo(Long graduateBatchId, Long deptId) {
        Calendar calendar = Calendar.getInstance();
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        List<MajorVO> list = baseMapper.queryPresortStuMajorNo(graduateBatchId,deptId,year);
        return list;
    }

    @Override
    public List<ClassVO> queryPresortClass(Long graduateBatchId,Long majorId) {
        GraduateBatch graduateBatch = baseMapper.selectById(graduateBatchId);
        List<ClassVO> list = new ArrayList<>();
        if("1".equals(graduateBatch.getStudentType())&&graduateBatch.getStudentBatch()!=null) {
            list = baseMapper.queryPresortClass(majorId,getLongList(graduateBatch.getStudentBatch()), getLongList(graduateBatch.getStudentGrade()), getLongList(graduateBatch.getStudentTrainingLevel()));
        }else if("2".equals(graduateBatch.getStudentType())){
            list = baseMapper.queryPresortStuClass(graduateBatchId,majorId);
        }
        return list;
    }

    @Override
    public List<ClassVO> queryPresortClassNo(Long graduateBatchId, Long majorId) {
        Calendar calendar = Calendar.getInstance();
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        List<ClassVO> list = baseMapper.queryPresortStuClassNo(graduateBatchId,majorId,year);
        return list;
    }

    @Override
    public List<String> queryPresortGrade(Long graduateBatchId) {
        GraduateBatch graduateBatch = baseMapper.selectById(graduateBatchId);
        List<String> list = new ArrayList<>();
        if("1".equals(graduateBatch.getStudentType())&&graduateBatch.getStudentBatch()!=null) {
            list = baseMapper.queryPresortGrade(getLongList(graduateBatch.getStudentBatch()), getLongList(graduateBatch.getStudentGrade()), getLongList(graduateBatch.getStudentTrainingLevel()));
        }else if("2".equals(graduateBatch.getStudentType())){
            list = baseMapper.queryPresortStuGrade(graduateBatchId);
        }
        return list;
    }

    @Override
    public List<GraduateBatchVO> queryAutoGraduateBatch() {
        if (SecureUtil.getUser().getRoleName().equals("presort_manager")) {
            return baseMapper.queryAutoGraduateBatch(SecureUtil.getUserId());
        }
        return baseMapper.queryAutoGraduateBatch(null);
    }

    @Override
    public IPage<PersonnelVO> freeStudentList(IPage<PersonnelVO> page, PersonnelSetVO personnelSet) {
        // covertQuery already wraps queryKey in %, and the check below wraps it again. For
        // example, "ab" becomes "%%ab%%", which still matches the same rows under LIKE.
        personnelSet = covertQuery(personnelSet);
        List<PersonnelVO> resList = new ArrayList<>();
        if(StrUtil.isNotBlank(personnelSet.getQueryKey())){
            personnelSet.setQueryKey("%"+personnelSet.getQueryKey()+"%");
        }


        // isSelect "1" lists students already selected in the set. Anything else lists the free
        // students. A null isSelect throws.
        if(personnelSet.getIsSelect().equals("1")){
            resList = baseMapper.selectStudentList(page, personnelSet);
        }else {
            resList = baseMapper.freeStudentList(page, personnelSet);
        }
        return page.setRecords(resList);
    }

    @Override
    public GraduateBatchVO batchStuCount(Long graduateBatchId) {
        return baseMapper.batchStuCount(graduateBatchId);
    }

    @Override
    public MonitoringVO queryStuMonitoring(Long graduateBatchId, Long targetId) {
        return baseMapper.queryStuMonitoring(graduateBatchId,targetId);
    }

    private PersonnelSetVO covertQuery(PersonnelSetVO personnelSet) {
        if (StrUtil.isNotBlank(personnelSet.getQueryKey())) {
            personnelSet.setQueryKey("%" + personnelSet.getQueryKey() + "%");
        }
        if (CollUtil.isNotEmpty(personnelSet.getDeptIdList())) {
            // Each id is parsed through Long before joining, so only numeric ids reach the IN
            // text. For example, [3, 7] becomes "('3', '7')". A non-numeric id throws
            // NumberFormatException.
            String deptIds = personnelSet.getDeptIdList().stream()
                .map(id -> String.valueOf(Long.valueOf(String.valueOf(id).trim())))
                .collect(Collectors.joining("', '"));
            deptIds = StrUtil.format("('{}')", deptIds);
            personnelSet.setDeptIds(deptIds);
        }
        if (CollUtil.isNotEmpty(personnelSet.getRoleList())) {
            // Role aliases are turned into ids wrapped as "%id%" for a LIKE match against a stored
            // role id list.
            List<String> roleList = personnelSet.getRoleList().stream().map(role -> StrUtil.format("%{}%", SysCache.getRoleIdByAlias(role))).collect(Collectors.toList());
            personnelSet.setRoleIdList(roleList);
        }
        return personnelSet;
    }

    //学院获取每次分批下的院系信息
    @Override
    public List<Dept> queryCollegePresortDept(Long graduateBatchId) {
        GraduateBatch graduateBatch = baseMapper.selectById(graduateBatchId);
        List<Dept> list = new ArrayList<>();
        if("1".equals(graduateBatch.getStudentType())&&graduateBatch.getStudentBatch()!=null) {
            list = baseMapper.queryPresortDeptList(getLongList(graduateBatch.getStudentBatch()), getLongList(graduateBatch.getStudentGrade()), getLongList(graduateBatch.getStudentTrainingLevel()));
        }else if("2".equals(graduateBatch.getStudentType())){
            list = baseMapper.queryPresortStuDeptList(graduateBatchId);
        }
        return list;
    }

    @Override
    public List<Dept> queryCollegePresortDeptNo(Long graduateBatchId) {
        Calendar calendar = Calendar.getInstance();
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        List<Dept> list = baseMapper.queryPresortStuDeptListNo(year);
        return list;
    }

    @Override
    public List<GraduateBatchVO> collegeQueryGraduateBatch() {
        // Collects the ids of all batches and loads them again through queryBatchById. An empty
        // batch list passes an empty id list.
        List<GraduateBatchVO> batchList = baseMapper.selectBatchList();
        List<Long> list = new ArrayList<>();
        for(GraduateBatchVO vo : batchList){
            list.add(vo.getId());
        }
        return baseMapper.queryBatchById(list);
    }

    @Override
    public List<GraduateBatchVO> collegeQueryGraduateBatchNo() {
        return baseMapper.queryBatchById(null);
    }


    @Override
    public GraduateBatchVO getBatchByStudent(Long batchId) {
        List<GraduateBatchVO> list = baseMapper.getBatchByStudent(batchId);
        // Only the first matching batch is returned, or null if there is none.
        if(list.size()>0){
            return list.get(0);
        }
        return null;
    }

    @Override
    public GraduateBatchVO getAllotBatchByStudent(Long batchId) {
        List<GraduateBatchVO> list = baseMapper.getAllotBatchByStudent(batchId);
        if(list.size()>0){
            return list.get(0);
        }
        return null;
    }

    @Override
    public List<GraduateBatch> queryClearBatch(String today) {
        return baseMapper.queryClearBatch(today);
    }

    @Override
    public GraduateBatch checkStudentBed(Long batchId, String today) {
        // The batch id is matched as a whole entry of the stored comma-separated list. For
        // example, 12 becomes "%,12,%".
        String queryKey = "%,"+String.valueOf(batchId)+",%";
        return baseMapper.checkStudentBed(queryKey,today);
    }

    @Override
    public int queryStuBatchCount(String stuBatchId, Long batchId) {
        // Wrapped for a LIKE match in the same way as checkStudentBed.
        stuBatchId = "%,"+stuBatchId+",%";
        return baseMapper.queryStuBatchCount(stuBatchId,batchId);
    }

    @Override
    public String queryStudentBatchName(String stuBatchId) {
        return baseMapper.queryStudentBatchName(stuBatchId);
    }

    /**
     * Splits a comma-separated id string into Longs. A blank or null string gives an empty list.
     * For example, "3,7" gives [3, 7]. Any non-numeric part throws NumberFormatException.
     */
    private List<Long> getLongList(String longStr){
        List<Long> list = new ArrayList<>();
        if(StrUtil.isNotBlank(longStr)){
            for(int i = 0;i<longStr.split(",").length;i++){
                list.add(Long.valueOf(longStr.split(",")[i]));
            }
        }
        return list;
    }

    @Override
    public List<GraduateBatchTemplate> getExcelImportHelp() {
        List<GraduateBatchTemplate> list = new ArrayList<>();
        return list;
    }

    @Override
    public boolean importExcel(List<GraduateBatchTemplate> successList, BladeUser user) {
        if (successList != null && !successList.isEmpty()) {
            boolean isSuccess = true;
            // Each row adds one student to the "dorm_choose" personnel set whose id is the row's
            // batch id.
            for (GraduateBatchTemplate template : successList) {
                PersonnelSetVO personnelSet = new PersonnelSetVO();
                personnelSet.setId(template.getBatchId());
                personnelSet.setSetCategory("dorm_choose");
                personnelSet.setSetType("stu");
                personnelSet.setSelectType("1");
                List<Long> personnelIdList = new ArrayList<>();
                personnelIdList.add(template.getStudentId());
                personnelSet.setPersonnelIdList(personnelIdList);
                isSuccess = personnelSetClient.selectByIds(personnelSet).isSuccess() && isSuccess;

            }
            return isSuccess;
        }
        // An empty or null import list counts as a failure.
        return false;
    }

    @Override
    public List<NewstudentBatchVO> getEnableBatchList(String schoolYear) {
        return baseMapper.getEnableBatchList(schoolYear);
    }

    @Override
    public List<Teacher> queryTeacherNo(Long id) {
        return baseMapper.queryTeacherNo(id);
    }

    @Override
    public double queryRealRate(Long batchId) {
        return baseMapper.queryRealRate(batchId);
    }


    //预警消息推送
    @Override
    public R warningMessageOpen(){
        List<MessageReceptionVO> messageReceptionList = new ArrayList<>();
        List<GraduateBatchVO> GraduateBatchVOList = queryGraduateBatch();
        GraduateBatchVOList.stream().forEach(batch ->{
            //获取预警配置值（有没有设置）且开关打开
            if("1".equals(SysCache.getParamByKey("PRESORT_WARNING_OPEN"))){
                //根据分批获取当前比例
                double rate = queryRealRate(batch.getId());
                // The mapper's rate is a fraction, and it is scaled to percent before comparing.
                // For example, 0.85 becomes 85, which is compared with a configured value such as
                // 80.
                rate = rate*100;
                //获取配置值比对
                if(rate>=Double.parseDouble(SysCache.getParamByKey("PRESORT_WARNING_PROPORTION"))){
                    //超过预警值
                    //获取该批次的教师
                    List<Teacher> teachers = queryTeacherNo(batch.getId());
                    if(teachers.size()>0){
                        R r1 = sendMessageClient.getSendTypeList();
                        if(r1.isSuccess()){
                            List<Map<String, String>> list = (List<Map<String, String>>) r1.getData();
                            String messageType = "";
                            for(Map<String, String> map : list){
                                messageType += map.get("CODE") + ",";
                            }
                            // Drops the trailing comma. If the send type list is empty, the string
                            // stays "".
                            if(messageType.length() > 0){
                                messageType = messageType.substring(0, messageType.length()-1);
                            }

                            teachers.forEach(tea -> {
                                // 实例化参数
                                MessageReceptionVO reception = new MessageReceptionVO();
                                reception.setClassify("drarara-dorm-stay");
                                reception.setContent("宿舍预分批次："+batch.getBatchName()+"已经达到预警值,请注意");//消息内容
                                //选用钉钉消息通知如下设置
                                reception.setSendType("dingDing");
                                reception.setName("宿舍预分资源预警");
                                reception.setTitle("宿舍预分资源预警");
                                reception.setPersonNo(tea.getTeacherNo());
                                messageReceptionList.add(reception);
                            });
                        }
                    }
                }
            }
        });
        // All warnings are sent in one batch call after every batch is checked, and only when
        // there is at least one.
        if(messageReceptionList.size()>0){
            sendMessageClient.sendMessageList(messageReceptionList);
        }

        // Always returns success, whether or not any message was sent.
        return  R.data(true);
    }

    @Override
    public List<DeptTreeVO> classTreeByYear(){
        Calendar calendar = Calendar.getInstance();
        //获取当年
        Integer year = calendar.get(Calendar.YEAR);
        BladeUser user = SecureUtil.getUser();
        //先变专业树  系-专业
        List<DeptTreeVO> zyTree = treeByYear(year);
        //再放班级
        List<com.drarara.basedata.entity.Class> bjList = baseMapper.queryClassList(year);
        // Classes are attached after the dept-major tree is built and pruned, so a class whose
        // major was pruned or never loaded is dropped.
        bjList.forEach(clas -> appendClassToZyTree(clas,zyTree));
        return zyTree;
    }

    @Override
    public List<com.drarara.basedata.entity.Class> getClassListByYear(){
        Calendar calendar = Calendar.getInstance();
        //获取当年
        Integer year = calendar.get(Calendar.YEAR);
        return baseMapper.queryClassList(year);
    }

    private List<DeptTreeVO> treeByYear(Integer year) {
        BladeUser user = SecureUtil.getUser();
        StringBuilder sql = new StringBuilder();
        // Tutors see only the classes they are linked to. The filter text is passed through to
        // both the dept and major queries, so the tree only shows branches above those classes.
        if (SecureUtil.getUser().getRoleName().contains("tutor")) {
            sql.append("  and id in (select class_id from base_class_teacher where is_deleted = 0 and type = '16' and teacher_id ='"+user.getUserId()+"')");
        }

        List<Dept> deptList = baseMapper.queryDeptList(year,sql.toString());
        List<DeptTreeVO> deptTreeList = new ArrayList<>();
        if (deptList != null && deptList.size() > 0) {
            deptTreeList = this.generatorDeptTree(deptList);
            List<Major> majorList = baseMapper.queryMajorList(year,sql.toString());
            List<DeptTreeVO> finalDeptTreeList = deptTreeList;
            majorList.forEach(major -> this.appendZyToDeptTree(major, finalDeptTreeList));
        }

        if (CollectionUtil.isNotEmpty(deptTreeList)) {
            // Depts with no major anywhere below them are removed, so the tree only offers
            // branches that can lead to a class.
            this.removeHasNoMajorDeptTree(deptTreeList);
        }
        return deptTreeList;
    }


    private void appendClassToZyTree(com.drarara.basedata.entity.Class clas, List<DeptTreeVO> zyTree) {
        zyTree.forEach(treeNode -> {
            // Classes attach only under LEVEL_MAJOR nodes whose id equals the class's major id.
            // The class node's key holds the major id, not the class id.
            if ("LEVEL_MAJOR".equals(treeNode.getLevel()) && treeNode.getId().equals(clas.getMajorId())) {
                DeptTreeVO zyNode = new DeptTreeVO();
                zyNode.setTitle(clas.getClassName());
                zyNode.setValue(clas.getId());
                zyNode.setId(clas.getId());
                zyNode.setKey(clas.getMajorId());
                zyNode.setCode(clas.getClassCode());
                zyNode.setParentId(treeNode.getId());
                zyNode.setLevel("LEVEL_CLASS");
                treeNode.getChildren().add(zyNode);
            } else if (!"LEVEL_MAJOR".equals(treeNode.getLevel()) && treeNode.getChildren().size() > 0) {
                this.appendClassToZyTree(clas, treeNode.getChildren().stream().map(iNode -> (DeptTreeVO) iNode).collect(Collectors.toList()));
            }
        });
    }

    private List<DeptTreeVO> generatorDeptTree(List<Dept> deptList) {
        // Only rows with parent id 0 become roots; every other dept is hung below them by
        // appendDeptToDeptTree.
        List<DeptTreeVO> deptTreeVOList = deptList.stream().filter(dept -> dept.getParentId().equals(0L)).map(dept -> {
            DeptTreeVO deptTreeVO = new DeptTreeVO();
            deptTreeVO.setTitle(dept.getDeptName());
            deptTreeVO.setValue(dept.getId());
            deptTreeVO.setId(dept.getId());
            deptTreeVO.setKey(dept.getId());
            deptTreeVO.setCode(dept.getDeptCode());
            deptTreeVO.setClasses(dept.getClasses());
            deptTreeVO.setParentId(dept.getParentId());
            deptTreeVO.setLevel("LEVEL_DEPT");
            //当数据库配置该数据域不可选时将其disabled置为true
            if("0".equals(dept.getSfqy())) {
                deptTreeVO.setDisabled(true);
            } else {
                deptTreeVO.setDisabled(false);
            }
            return deptTreeVO;
        }).collect(Collectors.toList());

        Map<Long, Dept> deptMap = new HashMap<>();
        deptList.forEach(dept -> deptMap.put(dept.getId(), dept));
        List<Dept> subList = deptList.stream().filter(dept -> !dept.getParentId().equals(0L)).collect(Collectors.toList());
        subList.forEach(dept -> this.appendDeptToDeptTree(dept, deptTreeVOList, deptMap));

        return deptTreeVOList;
    }

    private void appendDeptToDeptTree(Dept dept, List<DeptTreeVO> deptTree, Map<Long, Dept> deptMap) {
        // A dept whose parent id equals its own id is skipped, which stops the recursion from
        // looping on a self-parented row.
        if (dept == null || dept.getId().equals(dept.getParentId())) {
            return;
        }
        DeptTreeVO parentNode = this.getNodeById(dept.getParentId(), deptTree);
        if (parentNode != null) {
            List<Long> childIds = parentNode.getChildren().stream().map(child -> child.getId()).collect(Collectors.toList());
            // A dept can be reached both directly and through a child's retry, so the child id
            // check keeps it from being added twice.
            if (!childIds.contains(dept.getId())) {
                DeptTreeVO deptNode = new DeptTreeVO();
                deptNode.setTitle(dept.getDeptName());
                deptNode.setValue(dept.getId());
                deptNode.setId(dept.getId());
                deptNode.setKey(dept.getId());
                deptNode.setCode(dept.getDeptCode());
                deptNode.setClasses(dept.getClasses());
                deptNode.setParentId(dept.getParentId());
                deptNode.setLevel("LEVEL_DEPT");
                //当数据库配置该数据域不可选时将其disabled置为true
                if("0".equals(dept.getSfqy())) {
                    deptNode.setDisabled(true);
                } else {
                    deptNode.setDisabled(false);
                }
                parentNode.getChildren().add(deptNode);
            }
        } else if (deptMap.get(dept.getParentId()) != null) {
            this.appendDeptToDeptTree(deptMap.get(dept.getParentId()), deptTree, deptMap);
            // The retry happens only if the parent actually landed in the tree, so a chain that
            // never reaches a root stops here instead of recursing forever.
            DeptTreeVO parentExist = this.getNodeById(dept.getParentId(), deptTree);
            if (parentExist != null) {
                this.appendDeptToDeptTree(dept, deptTree, deptMap);
            }
        }
    }

    public DeptTreeVO getNodeById(Long deptId, List<DeptTreeVO> deptTree) {
        DeptTreeVO result = null;
        List<Long> deptIdList = deptTree.stream().map(deptTreeVO -> deptTreeVO.getId()).collect(Collectors.toList());
        for (DeptTreeVO deptTreeVO : deptTree) {
            if (deptId.equals(deptTreeVO.getId())) {
                result = deptTreeVO;
                break;
            }
            // Only descends when the id is not among this level's ids, so a match at the current
            // level is never searched for in deeper subtrees.
            if (!deptIdList.contains(deptId) && deptTreeVO.getChildren() != null && deptTreeVO.getChildren().size() > 0) {
                List<DeptTreeVO> children = deptTreeVO.getChildren().stream().map(iNode -> (DeptTreeVO) iNode).collect(Collectors.toList());
                DeptTreeVO temp = this.getNodeById(deptId, children);
                if (temp != null) {
                    result = temp;
                    break;
                }
            }
        }

        return result;

    }

    private void appendZyToDeptTree(Major major, List<DeptTreeVO> deptTree) {
        List<Long> deptIds = deptTree.stream().map(treeNode -> treeNode.getId()).collect(Collectors.toList());
        deptTree.forEach(treeNode -> {
            if (treeNode.getId().equals(major.getDeptId())) {
                DeptTreeVO zyNode = new DeptTreeVO();
                zyNode.setTitle(major.getMajorName());
                zyNode.setValue(major.getId());
                zyNode.setId(major.getId());
                zyNode.setKey(major.getId());
                zyNode.setCode(major.getMajorCode());
                zyNode.setParentId(treeNode.getId());
                zyNode.setLevel("LEVEL_MAJOR");
                treeNode.getChildren().add(zyNode);
            } else if (!deptIds.contains(major.getDeptId()) && treeNode.getChildren().size() > 0) {
                this.appendZyToDeptTree(major, treeNode.getChildren().stream().map(iNode -> (DeptTreeVO) iNode).collect(Collectors.toList()));
            }
        });
    }

    private void removeHasNoMajorDeptTree(List<DeptTreeVO> deptTreeVOList) {
        for (int i = 0; i < deptTreeVOList.size(); i++) {
            DeptTreeVO deptTreeVO = deptTreeVOList.get(i);
            if (!"LEVEL_MAJOR".equals(deptTreeVO.getLevel())) {
                if (deptTreeVO.getChildren().size() == 0) {
                    // Removing at index i shifts the next node into slot i, so i is stepped back
                    // to visit that node on the following pass instead of skipping it.
                    deptTreeVOList.remove(i);
                    i--;
                } else if (!this.hasMajorChildren(deptTreeVO.getChildren())) {
                    deptTreeVOList.remove(i);
                    i--;
                } else if (deptTreeVO.getChildren().size() > 0) {
                    List<DeptTreeVO> childrenTemp = deptTreeVO.getChildren().stream().map(node -> (DeptTreeVO) node).collect(Collectors.toList());
                    this.removeHasNoMajorDeptTree(childrenTemp);
                }
            }
        }
    }

    private boolean hasMajorChildren(List<INode> children) {
        boolean result = Boolean.FALSE;
        for (int i = 0; i < children.size(); i++) {
            DeptTreeVO deptTreeVO = (DeptTreeVO) children.get(i);
            // Returns true as soon as any LEVEL_MAJOR node is found at this level.
            if ("LEVEL_MAJOR".equals(deptTreeVO.getLevel())) {
                result = Boolean.TRUE;
                break;
            }
            if (deptTreeVO.getChildren().size() > 0 && this.hasMajorChildren(deptTreeVO.getChildren())) {
                return Boolean.TRUE;
            }
        }

        return result;
    }

    @Override
    public IPage<PresortStudentVO> selectNewStuPage(IPage<PresortStudentVO> page, PresortStudentVO vo){
        if(StrUtil.isNotBlank(vo.getQueryKey())){
            vo.setQueryKey("%"+vo.getQueryKey()+"%");
        }
        Calendar calendar = Calendar.getInstance();
        //获取当年
        Integer year = calendar.get(Calendar.YEAR);
        // Scopes the page to students of the current calendar year.
        vo.setYear(year);
        List<PresortStudentVO> list = baseMapper.selectNewStuPage(page, vo);
        return page.setRecords(list);
    }

}
