/*
 * Turns dormitory statistics from XjykMapper into report rows and into string rows for spreadsheet
 * export. getReport1 to getReport4 fetch rows from the mapper and add derived text and 1-based
 * serial numbers; getReport2 also appends a computed total row. Each queryExcelList method calls
 * the matching report method and flattens every row into a list of strings in a fixed column
 * order; the third and fourth exports add a total row from a separate sum query. The second report
 * and its sum variant build SQL at run time from the business dictionary entries, store it on the
 * value object and let the mapper run it. Dictionary values reach that SQL only if isIdentifier
 * accepts them, and quoted values have their single quotes doubled.
 */
package com.drarara.custom.service.impl;

import com.drarara.custom.mapper.XjykMapper;
import com.drarara.custom.service.IXjykService;
import com.drarara.custom.vo.Report1VO;
import com.drarara.custom.vo.Report2VO;
import com.drarara.custom.vo.Report3VO;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.entity.DictBiz;
import org.springframework.stereotype.Service;

/**
 * Spring service bean whose only state is the mapper, so one instance can serve concurrent calls;
 * each method keeps its working data in local variables or in the value object passed in.
 */
@Service
@Slf4j
@AllArgsConstructor
public class XjykServiceImpl implements IXjykService {

    private XjykMapper xjykMapper;

    /**
     * Post-processes the first report in place and returns the same list the mapper produced, so
     * rows keep the mapper's order.
     */
    @Override
    public List<Report1VO> getReport1(Report1VO vo) {
        List<Report1VO> list = xjykMapper.getReport1(vo);
        // Serial counter; it starts at 1 so the first row gets "1".
        int i = 1;
        for(Report1VO re:list) {
            String deptName = re.getDeptName();
            // gsxy is overwritten only when deptName has text; otherwise it keeps whatever value
            // the mapper put in it.
            if(StringUtil.isNotBlank(deptName)){
                re.setGsxy(deptName);
            }
            // A blank or null training level skips all three derived fields, so sslx, zsqk and
            // pycclx stay as the mapper returned them.
            String level = re.getTrainingLevel();
            if(StringUtil.isNotBlank(level)){
                // Splits on the full-width enumeration comma "、"; a level without that separator
                // gives a one-element array and is treated as a single level.
                String[] levelArr = level.split("、");
                // More than one part marks a mixed room. For example, level "A、B" gives sslx
                // "A、B(混)", zsqk gets "(A、B混)" appended, and pycclx becomes "(A、B)混合宿舍".
                if(levelArr.length>1){
                    re.setSslx(level+"(混)");
                    re.setZsqk(re.getZsqk()+"("+level+"混)");
                    // pycclx is set only for mixed rooms; single-level rows keep the mapper's
                    // value.
                    re.setPycclx("("+level+")混合宿舍");
                }else{
                    // Single level, for example "A", gives sslx "A(单)" and appends "(A)" to zsqk.
                    re.setSslx(level+"(单)");
                    re.setZsqk(re.getZsqk()+"("+level+")");
                }
            }
            // The serial is stored as a string because the report fields are text; it follows loop
            // order, so it restarts at 1 on every call.
            re.setSn(String.valueOf(i));
            i++;
        }
        return list;
    }

    /**
     * Builds one row per building and room sex with per-department counts, then appends a "合计" row
     * holding the column totals; the total row is always present, even when no data rows come
     * back.
     */
    @Override
    public List<Report2VO> getReport2(Report2VO vo) {
        // Running totals, one per numeric column of Report2VO. Each starts at 0 so an empty result
        // gives a total row of zeros, and each += unboxes, adds and boxes again.
        Integer fjs = 0;
        Integer cws = 0;
        // Total bed count comes from its own query and is not summed from the rows; it goes
        // straight into the total row.
        Integer zcws = xjykMapper.queryZcws(vo);
        Integer shao = 0;
        Integer han = 0;
        Integer hj1 = 0;
        Integer hj2 = 0;
        Integer hj3 = 0;
        Integer hj4 = 0;
        Integer zsrs = 0;
        Integer kcws = 0;
        Integer zy1 = 0;
        Integer ylc1 = 0;
        Integer elc1 = 0;
        Integer slc1 = 0;
        Integer silc1 = 0;
        Integer wlc1 = 0;
        Integer llc1 = 0;
        Integer gz1 = 0;
        Integer yjs1 = 0;
        Integer jk1 = 0;
        Integer kq1 = 0;
        Integer wy1 = 0;
        Integer ek1 = 0;
        Integer qk1 = 0;
        Integer rm1 = 0;
        Integer jq1 = 0;
        Integer ws1 = 0;
        Integer cz1 = 0;
        Integer jc1 = 0;
        Integer yx1 = 0;
        Integer hl1 = 0;
        Integer gc1 = 0;
        Integer gw1 = 0;
        Integer yy1 = 0;
        Integer my1 = 0;
        Integer zy2 = 0;
        Integer ylc2 = 0;
        Integer elc2 = 0;
        Integer slc2 = 0;
        Integer silc2 = 0;
        Integer wlc2 = 0;
        Integer llc2 = 0;
        Integer gz2 = 0;
        Integer yjs2 = 0;
        Integer jk2 = 0;
        Integer kq2 = 0;
        Integer wy2 = 0;
        Integer ek2 = 0;
        Integer qk2 = 0;
        Integer rm2 = 0;
        Integer jq2 = 0;
        Integer ws2 = 0;
        Integer cz2 = 0;
        Integer jc2 = 0;
        Integer yx2 = 0;
        Integer hl2 = 0;
        Integer gc2 = 0;
        Integer gw2 = 0;
        Integer yy2 = 0;
        Integer my2 = 0;
        Integer zy3 = 0;
        Integer ylc3 = 0;
        Integer elc3 = 0;
        Integer slc3 = 0;
        Integer silc3 = 0;
        Integer wlc3 = 0;
        Integer llc3 = 0;
        Integer gz3 = 0;
        Integer yjs3 = 0;
        Integer jk3 = 0;
        Integer kq3 = 0;
        Integer wy3 = 0;
        Integer ek3 = 0;
        Integer qk3 = 0;
        Integer rm3 = 0;
        Integer jq3 = 0;
        Integer ws3 = 0;
        Integer cz3 = 0;
        Integer jc3 = 0;
        Integer yx3 = 0;
        Integer hl3 = 0;
        Integer gc3 = 0;
        Integer gw3 = 0;
        Integer yy3 = 0;
        Integer my3 = 0;
        Integer zy4 = 0;
        Integer ylc4 = 0;
        Integer elc4 = 0;
        Integer slc4 = 0;
        Integer silc4 = 0;
        Integer wlc4 = 0;
        Integer llc4 = 0;
        Integer gz4 = 0;
        Integer yjs4 = 0;
        Integer jk4 = 0;
        Integer kq4 = 0;
        Integer wy4 = 0;
        Integer ek4 = 0;
        Integer qk4 = 0;
        Integer rm4 = 0;
        Integer jq4 = 0;
        Integer ws4 = 0;
        Integer cz4 = 0;
        Integer jc4 = 0;
        Integer yx4 = 0;
        Integer hl4 = 0;
        Integer gc4 = 0;
        Integer gw4 = 0;
        Integer yy4 = 0;
        Integer my4 = 0;
        Integer blc1 = 0;
        Integer blc2 = 0;
        Integer blc3 = 0;
        Integer blc4 = 0;
        Integer lcyxb1 = 0;
        Integer lcyxb2 = 0;
        Integer lcyxb3 = 0;
        Integer lcyxb4 = 0;
        // Stays an empty list when the dictionary has no entries, which leaves only the total row
        // in the result.
        List<Report2VO> list = new ArrayList<>();
        //查表头
        List<DictBiz> bizList = xjykMapper.getDictBiz();
        //拼SQL部分
        StringBuffer sql = new StringBuffer();
        // Without dictionary entries no SQL is built and the mapper's dynamic query is not run at
        // all.
        if(bizList.size()>0){
            // Fixed columns: zsrs counts beds with an assignment record (b.id not null); han
            // counts nation '01' and shao the rest. A null nation, as on an empty bed, matches
            // neither comparison in SQL, so it adds to neither column. hj1 to hj4 count training
            // levels '4', '3', '2', '1' in that order.
            sql.append("select a.BUILDING_ID,a.BUILDING_NAME ly,a.room_sex student_sex,")
                    .append("sum(case when b.id is not null then 1 else 0 end) zsrs ,").append("sum(case when nation = '01' then 1 else 0 end)  han,")
                    .append("sum(case when nation != '01' then 1 else 0 end) shao,")
                    .append("sum(case when training_level = '4' then 1 else 0 end) hj1,")
                    .append("sum(case when training_level = '3' then 1 else 0 end) hj2,")
                    .append("sum(case when training_level = '2' then 1 else 0 end) hj3,")
                    .append("sum(case when training_level = '1' then 1 else 0 end) hj4");
            // Each dictionary entry adds four columns, so n usable entries give 4n extra columns
            // in the select list.
            for (DictBiz db:bizList) {
                String title = db.getDictValue();
                // The dictionary value is spliced unquoted as a column alias, so only names of
                // letters, digits and underscores are used; other entries add no columns at all.
                if(!isIdentifier(title)){
                    continue;
                }
                // The remark is used as the department code and compared as a quoted literal;
                // doubling quotes turns O'B into O''B. A null remark becomes the text "null"
                // through String.valueOf.
                String deptCode = String.valueOf(db.getRemark()).replace("'", "''");
                // For value "abc" and remark "D01" this appends columns like "sum(case when
                // training_level = '4' and dept_code = 'D01' then 1 else 0 end)abc1", then abc2,
                // abc3 and abc4 for levels 3, 2 and 1. The leading comma joins it to hj4 or to the
                // previous entry's abc4.
                sql.append(" ,sum(case when training_level = '4' and dept_code = '").append(deptCode).append("' then 1 else 0 end)").append(title).append("1,")
                .append("sum(case when training_level = '3' and dept_code = '").append(deptCode).append("' then 1 else 0 end)").append(title).append("2,")
                .append("sum(case when training_level = '2' and dept_code = '").append(deptCode).append("' then 1 else 0 end)").append(title).append("3,")
                .append("sum(case when training_level = '1' and dept_code = '").append(deptCode).append("' then 1 else 0 end)").append(title).append("4 ");
            }
            // Left joins keep every bed from v_tree_beds, occupied or not, so empty beds still
            // form groups and contribute zeros to the student counts.
            sql.append(" from v_tree_beds a left join dorm_studentbed b on a.id = b.BED_ID left join v_dorm_student_custom c on b.student_id = c.id ");
            // Without a campus id the query covers all campuses. With id 12 the clause reads where
            // A.campus_id = '12'.
            if(vo.getCampusId()!=null){
                //单引号转义，防止拼接的SQL被注入
                sql.append(" where A.campus_id = '").append(String.valueOf(vo.getCampusId()).replace("'", "''")).append("'");
            }
            // One result row per building and room sex; room_sex is also selected as student_sex.
            sql.append(" group by a.BUILDING_ID, a.BUILDING_NAME, room_sex ");
            // The caller's vo is modified here, so after the call it carries the generated SQL;
            // the mapper reads it from the same object.
            vo.setSql(sql.toString());
            log.info("-------------",sql.toString());
            // Replaces the empty list with the mapper's rows; any column the mapper fills beyond
            // the generated ones, such as fjs, cws or kcws, comes from the mapper's own query.
            list = xjykMapper.getNewDeptReport2(vo);
        }
        // Total row, filled after the loop and added last so it follows all data rows.
        Report2VO end = new Report2VO();
        // Every row must hold a numeric value in each summed field; a null or non-numeric value
        // makes the conversion throw and the whole report fails.
        for (Report2VO re:list) {
            fjs += Integer.valueOf(re.getFjs());
            cws += Integer.valueOf(re.getCws());
            shao += Integer.valueOf(re.getShao());
            han += Integer.valueOf(re.getHan());
            hj1 += Integer.valueOf(re.getHj1());
            hj2 += Integer.valueOf(re.getHj2());
            hj3 += Integer.valueOf(re.getHj3());
            hj4 += Integer.valueOf(re.getHj4());
            zsrs += Integer.valueOf(re.getZsrs());
            kcws += Integer.valueOf(re.getKcws());
            zy1 += Integer.valueOf(re.getZy1());
            ylc1 += Integer.valueOf(re.getYlc1());
            elc1 += Integer.valueOf(re.getElc1());
            slc1 += Integer.valueOf(re.getSlc1());
            silc1 += Integer.valueOf(re.getSilc1());
            wlc1 += Integer.valueOf(re.getWlc1());
            llc1 += Integer.valueOf(re.getLlc1());
            gz1 += Integer.valueOf(re.getGz1());
            yjs1 += Integer.valueOf(re.getYjs1());
            jk1 += Integer.valueOf(re.getJk1());
            kq1 += Integer.valueOf(re.getKq1());
            wy1 += Integer.valueOf(re.getWy1());
            ek1 += Integer.valueOf(re.getEk1());
            qk1 += Integer.valueOf(re.getQk1());
            rm1 += Integer.valueOf(re.getRm1());
            jq1 += Integer.valueOf(re.getJq1());
            ws1 += Integer.valueOf(re.getWs1());
            cz1 += Integer.valueOf(re.getCz1());
            jc1 += Integer.valueOf(re.getJc1());
            yx1 += Integer.valueOf(re.getYx1());
            hl1 += Integer.valueOf(re.getHl1());
            gc1 += Integer.valueOf(re.getGc1());
            gw1 += Integer.valueOf(re.getGw1());
            yy1 += Integer.valueOf(re.getYy1());
            my1 += Integer.valueOf(re.getMy1());
            zy2 += Integer.valueOf(re.getZy2());
            ylc2 += Integer.valueOf(re.getYlc2());
            elc2 += Integer.valueOf(re.getElc2());
            slc2 += Integer.valueOf(re.getSlc2());
            silc2 += Integer.valueOf(re.getSilc2());
            wlc2 += Integer.valueOf(re.getWlc2());
            llc2 += Integer.valueOf(re.getLlc2());
            gz2 += Integer.valueOf(re.getGz2());
            yjs2 += Integer.valueOf(re.getYjs2());
            jk2 += Integer.valueOf(re.getJk2());
            kq2 += Integer.valueOf(re.getKq2());
            wy2 += Integer.valueOf(re.getWy2());
            ek2 += Integer.valueOf(re.getEk2());
            qk2 += Integer.valueOf(re.getQk2());
            rm2 += Integer.valueOf(re.getRm2());
            jq2 += Integer.valueOf(re.getJq2());
            ws2 += Integer.valueOf(re.getWs2());
            cz2 += Integer.valueOf(re.getCz2());
            jc2 += Integer.valueOf(re.getJc2());
            yx2 += Integer.valueOf(re.getYx2());
            hl2 += Integer.valueOf(re.getHl2());
            gc2 += Integer.valueOf(re.getGc2());
            gw2 += Integer.valueOf(re.getGw2());
            yy2 += Integer.valueOf(re.getYy2());
            my2 += Integer.valueOf(re.getMy2());
            zy3 += Integer.valueOf(re.getZy3());
            ylc3 += Integer.valueOf(re.getYlc3());
            elc3 += Integer.valueOf(re.getElc3());
            slc3 += Integer.valueOf(re.getSlc3());
            silc3 += Integer.valueOf(re.getSilc3());
            wlc3 += Integer.valueOf(re.getWlc3());
            llc3 += Integer.valueOf(re.getLlc3());
            gz3 += Integer.valueOf(re.getGz3());
            yjs3 += Integer.valueOf(re.getYjs3());
            jk3 += Integer.valueOf(re.getJk3());
            kq3 += Integer.valueOf(re.getKq3());
            wy3 += Integer.valueOf(re.getWy3());
            ek3 += Integer.valueOf(re.getEk3());
            qk3 += Integer.valueOf(re.getQk3());
            rm3 += Integer.valueOf(re.getRm3());
            jq3 += Integer.valueOf(re.getJq3());
            ws3 += Integer.valueOf(re.getWs3());
            cz3 += Integer.valueOf(re.getCz3());
            jc3 += Integer.valueOf(re.getJc3());
            yx3 += Integer.valueOf(re.getYx3());
            hl3 += Integer.valueOf(re.getHl3());
            gc3 += Integer.valueOf(re.getGc3());
            gw3 += Integer.valueOf(re.getGw3());
            yy3 += Integer.valueOf(re.getYy3());
            my3 += Integer.valueOf(re.getMy3());
            zy4 += Integer.valueOf(re.getZy4());
            ylc4 += Integer.valueOf(re.getYlc4());
            elc4 += Integer.valueOf(re.getElc4());
            slc4 += Integer.valueOf(re.getSlc4());
            silc4 += Integer.valueOf(re.getSilc4());
            wlc4 += Integer.valueOf(re.getWlc4());
            llc4 += Integer.valueOf(re.getLlc4());
            gz4 += Integer.valueOf(re.getGz4());
            yjs4 += Integer.valueOf(re.getYjs4());
            jk4 += Integer.valueOf(re.getJk4());
            kq4 += Integer.valueOf(re.getKq4());
            wy4 += Integer.valueOf(re.getWy4());
            ek4 += Integer.valueOf(re.getEk4());
            qk4 += Integer.valueOf(re.getQk4());
            rm4 += Integer.valueOf(re.getRm4());
            jq4 += Integer.valueOf(re.getJq4());
            ws4 += Integer.valueOf(re.getWs4());
            cz4 += Integer.valueOf(re.getCz4());
            jc4 += Integer.valueOf(re.getJc4());
            yx4 += Integer.valueOf(re.getYx4());
            hl4 += Integer.valueOf(re.getHl4());
            gc4 += Integer.valueOf(re.getGc4());
            gw4 += Integer.valueOf(re.getGw4());
            yy4 += Integer.valueOf(re.getYy4());
            my4 += Integer.valueOf(re.getMy4());
            blc1 += Integer.valueOf(re.getBlc1());
            blc2 += Integer.valueOf(re.getBlc2());
            blc3 += Integer.valueOf(re.getBlc3());
            blc4 += Integer.valueOf(re.getBlc4());
            lcyxb1 += Integer.valueOf(re.getLcyxb1());
            lcyxb2 += Integer.valueOf(re.getLcyxb2());
            lcyxb3 += Integer.valueOf(re.getLcyxb3());
            lcyxb4 += Integer.valueOf(re.getLcyxb4());
        }
        // ly holds the label and xb is empty so the export writes a blank sex cell for the total
        // row.
        end.setLy("合计");
        end.setXb("");
        end.setFjs(String.valueOf(fjs));
        end.setCws(String.valueOf(cws));
        end.setShao(String.valueOf(shao));
        end.setHan(String.valueOf(han));
        end.setHj1(String.valueOf(hj1));
        end.setHj2(String.valueOf(hj2));
        end.setHj3(String.valueOf(hj3));
        end.setHj4(String.valueOf(hj4));
        end.setZsrs(String.valueOf(zsrs));
        end.setKcws(String.valueOf(kcws));
        // zcws is the separately queried bed total, not a sum over rows.
        end.setZcws(String.valueOf(zcws));
        end.setZy1(String.valueOf(zy1));
        end.setYlc1(String.valueOf(ylc1));
        end.setElc1(String.valueOf(elc1));
        end.setSlc1(String.valueOf(slc1));
        end.setSilc1(String.valueOf(silc1));
        end.setWlc1(String.valueOf(wlc1));
        end.setLlc1(String.valueOf(llc1));
        end.setGz1(String.valueOf(gz1));
        end.setYjs1(String.valueOf(yjs1));
        end.setJk1(String.valueOf(jk1));
        end.setKq1(String.valueOf(kq1));
        end.setWy1(String.valueOf(wy1));
        end.setEk1(String.valueOf(ek1));
        end.setQk1(String.valueOf(qk1));
        end.setRm1(String.valueOf(rm1));
        end.setJq1(String.valueOf(jq1));
        end.setWs1(String.valueOf(ws1));
        end.setCz1(String.valueOf(cz1));
        end.setJc1(String.valueOf(jc1));
        end.setYx1(String.valueOf(yx1));
        end.setHl1(String.valueOf(hl1));
        end.setGc1(String.valueOf(gc1));
        end.setGw1(String.valueOf(gw1));
        end.setYy1(String.valueOf(yy1));
        end.setMy1(String.valueOf(my1));
        end.setZy2(String.valueOf(zy2));
        end.setYlc2(String.valueOf(ylc2));
        end.setElc2(String.valueOf(elc2));
        end.setSlc2(String.valueOf(slc2));
        end.setSilc2(String.valueOf(silc2));
        end.setWlc2(String.valueOf(wlc2));
        end.setLlc2(String.valueOf(llc2));
        end.setGz2(String.valueOf(gz2));
        end.setYjs2(String.valueOf(yjs2));
        end.setJk2(String.valueOf(jk2));
        end.setKq2(String.valueOf(kq2));
        end.setWy2(String.valueOf(wy2));
        end.setEk2(String.valueOf(ek2));
        end.setQk2(String.valueOf(qk2));
        end.setRm2(String.valueOf(rm2));
        end.setJq2(String.valueOf(jq2));
        end.setWs2(String.valueOf(ws2));
        end.setCz2(String.valueOf(cz2));
        end.setJc2(String.valueOf(jc2));
        end.setYx2(String.valueOf(yx2));
        end.setHl2(String.valueOf(hl2));
        end.setGc2(String.valueOf(gc2));
        end.setGw2(String.valueOf(gw2));
        end.setYy2(String.valueOf(yy2));
        end.setMy2(String.valueOf(my2));
        end.setZy3(String.valueOf(zy3));
        end.setYlc3(String.valueOf(ylc3));
        end.setElc3(String.valueOf(elc3));
        end.setSlc3(String.valueOf(slc3));
        end.setSilc3(String.valueOf(silc3));
        end.setWlc3(String.valueOf(wlc3));
        end.setLlc3(String.valueOf(llc3));
        end.setGz3(String.valueOf(gz3));
        end.setYjs3(String.valueOf(yjs3));
        end.setJk3(String.valueOf(jk3));
        end.setKq3(String.valueOf(kq3));
        end.setWy3(String.valueOf(wy3));
        end.setEk3(String.valueOf(ek3));
        end.setQk3(String.valueOf(qk3));
        end.setRm3(String.valueOf(rm3));
        end.setJq3(String.valueOf(jq3));
        end.setWs3(String.valueOf(ws3));
        end.setCz3(String.valueOf(cz3));
        end.setJc3(String.valueOf(jc3));
        end.setYx3(String.valueOf(yx3));
        end.setHl3(String.valueOf(hl3));
        end.setGc3(String.valueOf(gc3));
        end.setGw3(String.valueOf(gw3));
        end.setYy3(String.valueOf(yy3));
        end.setMy3(String.valueOf(my3));
        end.setZy4(String.valueOf(zy4));
        end.setYlc4(String.valueOf(ylc4));
        end.setElc4(String.valueOf(elc4));
        end.setSlc4(String.valueOf(slc4));
        end.setSilc4(String.valueOf(silc4));
        end.setWlc4(String.valueOf(wlc4));
        end.setLlc4(String.valueOf(llc4));
        end.setGz4(String.valueOf(gz4));
        end.setYjs4(String.valueOf(yjs4));
        end.setJk4(String.valueOf(jk4));
        end.setKq4(String.valueOf(kq4));
        end.setWy4(String.valueOf(wy4));
        end.setEk4(String.valueOf(ek4));
        end.setQk4(String.valueOf(qk4));
        end.setRm4(String.valueOf(rm4));
        end.setJq4(String.valueOf(jq4));
        end.setWs4(String.valueOf(ws4));
        end.setCz4(String.valueOf(cz4));
        end.setJc4(String.valueOf(jc4));
        end.setYx4(String.valueOf(yx4));
        end.setHl4(String.valueOf(hl4));
        end.setGc4(String.valueOf(gc4));
        end.setGw4(String.valueOf(gw4));
        end.setYy4(String.valueOf(yy4));
        end.setMy4(String.valueOf(my4));
        end.setBlc1(String.valueOf(blc1));
        end.setBlc2(String.valueOf(blc2));
        end.setBlc3(String.valueOf(blc3));
        end.setBlc4(String.valueOf(blc4));
        end.setLcyxb1(String.valueOf(lcyxb1));
        end.setLcyxb2(String.valueOf(lcyxb2));
        end.setLcyxb3(String.valueOf(lcyxb3));
        end.setLcyxb4(String.valueOf(lcyxb4));
        // The total row is appended to the same list that holds the data rows, so it is always the
        // last element.
        list.add(end);
        return list;
    }

    /**
     * Returns the mapper's rows numbered 1, 2, 3 … in sn, in the order the mapper returns them.
     */
    @Override
    public List<Report3VO> getReport3(Report3VO vo) {
        List<Report3VO> list = xjykMapper.getReport3(vo);
        int i = 1;
        for(Report3VO re:list) {
            re.setSn(String.valueOf(i));
            i++;
        }
        return list;
    }

    /**
     * Same numbering as getReport3, applied to the mapper's fourth report, which uses the same row
     * type.
     */
    @Override
    public List<Report3VO> getReport4(Report3VO vo) {
        List<Report3VO> list = xjykMapper.getReport4(vo);
        int i = 1;
        for(Report3VO re:list) {
            re.setSn(String.valueOf(i));
            i++;
        }
        return list;
    }

    /**
     * 导出楼栋住宿分配情况报表
     * @param vo
     * @return
     */
    @Override
    public List<List<String>> queryExcelList1(Report1VO vo) {
        // One inner list per report row; the outer list keeps the report's order.
        List<List<String>> excelList = new ArrayList<>();
        List<Report1VO> list = getReport1(vo);
        // Goes through getReport1 rather than the mapper directly, so the derived gsxy, sslx, zsqk
        // and pycclx values and the serials appear in the export.
        list.stream().forEach(map ->{
            //存单行数据
            List<String> strList = new ArrayList<>();
            //序号
            strList.add(String.valueOf(map.getSn()));
            // Each column after the serial turns a blank or null value into "" so every row has
            // exactly 12 cells: serial, ly, fj, zsqk, gsxy, sslx, pycclx, zsrs, shao, han, fjbz,
            // sycw.
            if(StringUtil.isNotBlank(map.getLy())) {
                strList.add(String.valueOf(map.getLy()));
            }else {
                strList.add("");
            }
            if(StringUtil.isNotBlank(map.getFj())) {
                strList.add(String.valueOf(map.getFj()));
            }else {
                strList.add("");
            }
            if(StringUtil.isNotBlank(map.getZsqk())) {
                strList.add(String.valueOf(map.getZsqk()));
            }else {
                strList.add("");
            }
            if(StringUtil.isNotBlank(map.getGsxy())) {
                strList.add(String.valueOf(map.getGsxy()));
            }else {
                strList.add("");
            }
            if(StringUtil.isNotBlank(map.getSslx())) {
                strList.add(String.valueOf(map.getSslx()));
            }else {
                strList.add("");
            }
            if(StringUtil.isNotBlank(map.getPycclx())) {
                strList.add(String.valueOf(map.getPycclx()));
            }else {
                strList.add("");
            }
            if(StringUtil.isNotBlank(map.getZsrs())) {
                strList.add(String.valueOf(map.getZsrs()));
            }else {
                strList.add("");
            }
            if(StringUtil.isNotBlank(map.getShao())) {
                strList.add(String.valueOf(map.getShao()));
            }else {
                strList.add("");
            }
            if(StringUtil.isNotBlank(map.getHan())) {
                strList.add(String.valueOf(map.getHan()));
            }else {
                strList.add("");
            }
            if(StringUtil.isNotBlank(map.getFjbz())) {
                strList.add(String.valueOf(map.getFjbz()));
            }else {
                strList.add("");
            }
            if(StringUtil.isNotBlank(map.getSycw())) {
                strList.add(String.valueOf(map.getSycw()));
            }else {
                strList.add("");
            }
            // Rows are added in stream order, which for this sequential list is the report order.
            excelList.add(strList);
        });
        return excelList;
    }

    /**
     * 导出新生入住学院分配统计表（按学生类别）报表
     * @param vo
     * @return
     */
    @Override
    public List<List<String>> queryExcelList2(Report2VO vo) {
        // Exports the second report, including the total row that getReport2 appends, as the last
        // line.
        List<List<String>> excelList = new ArrayList<>();
        List<Report2VO> list = getReport2(vo);
        // Every value goes through String.valueOf, so a null field is written as the text "null"
        // rather than as an empty cell.
        for(Report2VO map:list) {
            //存单行数据
            List<String> strList = new ArrayList<>();
            //楼栋
            strList.add(String.valueOf(map.getLy()));
            //性别
            if(StringUtil.isNotBlank(String.valueOf(map.getXb()))) {
                // The total row reaches this branch with xb set to "", so it writes an empty cell.
                strList.add(String.valueOf(map.getXb()));
            }else {
                strList.add("");
            }
            //房间数
            strList.add(String.valueOf(map.getFjs()));
            //床位数
            strList.add(String.valueOf(map.getCws()));
            // Total bed count column; for data rows it holds whatever the mapper set, for the
            // total row the separately queried value.
            strList.add(String.valueOf(map.getZcws()));
            //少数民族
            strList.add(String.valueOf(map.getShao()));
            //汉族
            strList.add(String.valueOf(map.getHan()));
            // Training-level counts hj1 to hj4, in the same level order as the SQL built in
            // getReport2.
            strList.add(String.valueOf(map.getHj1()));
            strList.add(String.valueOf(map.getHj2()));
            strList.add(String.valueOf(map.getHj3()));
            strList.add(String.valueOf(map.getHj4()));
            //总人数
            strList.add(String.valueOf(map.getZsrs()));
            //空床位
            strList.add(String.valueOf(map.getKcws()));
            //各分项统计，每项依次输出1至4列
            strList.add(String.valueOf(map.getZy1()));
            // Groups are written in a fixed order (zy, wy, jc, yx, hl, gc, gw, yy, my, ylc, elc,
            // slc, silc, wlc, llc, blc, gz, yjs, jk, kq, ek, qk, rm, jq, ws, cz, lcyxb). This
            // differs from the summing order in getReport2, so the sheet header must follow this
            // list: 27 groups of four give 108 cells after the 13 leading ones.
            strList.add(String.valueOf(map.getZy2()));
            strList.add(String.valueOf(map.getZy3()));
            strList.add(String.valueOf(map.getZy4()));
            strList.add(String.valueOf(map.getWy1()));
            strList.add(String.valueOf(map.getWy2()));
            strList.add(String.valueOf(map.getWy3()));
            strList.add(String.valueOf(map.getWy4()));
            strList.add(String.valueOf(map.getJc1()));
            strList.add(String.valueOf(map.getJc2()));
            strList.add(String.valueOf(map.getJc3()));
            strList.add(String.valueOf(map.getJc4()));
            strList.add(String.valueOf(map.getYx1()));
            strList.add(String.valueOf(map.getYx2()));
            strList.add(String.valueOf(map.getYx3()));
            strList.add(String.valueOf(map.getYx4()));
            strList.add(String.valueOf(map.getHl1()));
            strList.add(String.valueOf(map.getHl2()));
            strList.add(String.valueOf(map.getHl3()));
            strList.add(String.valueOf(map.getHl4()));
            strList.add(String.valueOf(map.getGc1()));
            strList.add(String.valueOf(map.getGc2()));
            strList.add(String.valueOf(map.getGc3()));
            strList.add(String.valueOf(map.getGc4()));
            strList.add(String.valueOf(map.getGw1()));
            strList.add(String.valueOf(map.getGw2()));
            strList.add(String.valueOf(map.getGw3()));
            strList.add(String.valueOf(map.getGw4()));
            strList.add(String.valueOf(map.getYy1()));
            strList.add(String.valueOf(map.getYy2()));
            strList.add(String.valueOf(map.getYy3()));
            strList.add(String.valueOf(map.getYy4()));
            strList.add(String.valueOf(map.getMy1()));
            strList.add(String.valueOf(map.getMy2()));
            strList.add(String.valueOf(map.getMy3()));
            strList.add(String.valueOf(map.getMy4()));
            strList.add(String.valueOf(map.getYlc1()));
            strList.add(String.valueOf(map.getYlc2()));
            strList.add(String.valueOf(map.getYlc3()));
            strList.add(String.valueOf(map.getYlc4()));
            strList.add(String.valueOf(map.getElc1()));
            strList.add(String.valueOf(map.getElc2()));
            strList.add(String.valueOf(map.getElc3()));
            strList.add(String.valueOf(map.getElc4()));
            strList.add(String.valueOf(map.getSlc1()));
            strList.add(String.valueOf(map.getSlc2()));
            strList.add(String.valueOf(map.getSlc3()));
            strList.add(String.valueOf(map.getSlc4()));
            strList.add(String.valueOf(map.getSilc1()));
            strList.add(String.valueOf(map.getSilc2()));
            strList.add(String.valueOf(map.getSilc3()));
            strList.add(String.valueOf(map.getSilc4()));
            strList.add(String.valueOf(map.getWlc1()));
            strList.add(String.valueOf(map.getWlc2()));
            strList.add(String.valueOf(map.getWlc3()));
            strList.add(String.valueOf(map.getWlc4()));
            strList.add(String.valueOf(map.getLlc1()));
            strList.add(String.valueOf(map.getLlc2()));
            strList.add(String.valueOf(map.getLlc3()));
            strList.add(String.valueOf(map.getLlc4()));
            strList.add(String.valueOf(map.getBlc1()));
            strList.add(String.valueOf(map.getBlc2()));
            strList.add(String.valueOf(map.getBlc3()));
            strList.add(String.valueOf(map.getBlc4()));
            strList.add(String.valueOf(map.getGz1()));
            strList.add(String.valueOf(map.getGz2()));
            strList.add(String.valueOf(map.getGz3()));
            strList.add(String.valueOf(map.getGz4()));
            strList.add(String.valueOf(map.getYjs1()));
            strList.add(String.valueOf(map.getYjs2()));
            strList.add(String.valueOf(map.getYjs3()));
            strList.add(String.valueOf(map.getYjs4()));
            strList.add(String.valueOf(map.getJk1()));
            strList.add(String.valueOf(map.getJk2()));
            strList.add(String.valueOf(map.getJk3()));
            strList.add(String.valueOf(map.getJk4()));
            strList.add(String.valueOf(map.getKq1()));
            strList.add(String.valueOf(map.getKq2()));
            strList.add(String.valueOf(map.getKq3()));
            strList.add(String.valueOf(map.getKq4()));
            strList.add(String.valueOf(map.getEk1()));
            strList.add(String.valueOf(map.getEk2()));
            strList.add(String.valueOf(map.getEk3()));
            strList.add(String.valueOf(map.getEk4()));
            strList.add(String.valueOf(map.getQk1()));
            strList.add(String.valueOf(map.getQk2()));
            strList.add(String.valueOf(map.getQk3()));
            strList.add(String.valueOf(map.getQk4()));
            strList.add(String.valueOf(map.getRm1()));
            strList.add(String.valueOf(map.getRm2()));
            strList.add(String.valueOf(map.getRm3()));
            strList.add(String.valueOf(map.getRm4()));
            strList.add(String.valueOf(map.getJq1()));
            strList.add(String.valueOf(map.getJq2()));
            strList.add(String.valueOf(map.getJq3()));
            strList.add(String.valueOf(map.getJq4()));
            strList.add(String.valueOf(map.getWs1()));
            strList.add(String.valueOf(map.getWs2()));
            strList.add(String.valueOf(map.getWs3()));
            strList.add(String.valueOf(map.getWs4()));
            strList.add(String.valueOf(map.getCz1()));
            strList.add(String.valueOf(map.getCz2()));
            strList.add(String.valueOf(map.getCz3()));
            strList.add(String.valueOf(map.getCz4()));
            // The lcyxb group closes each row, so every row, the total included, has 121 cells.
            strList.add(String.valueOf(map.getLcyxb1()));
            strList.add(String.valueOf(map.getLcyxb2()));
            strList.add(String.valueOf(map.getLcyxb3()));
            strList.add(String.valueOf(map.getLcyxb4()));
            excelList.add(strList);
        }
        return excelList;
    }

    /**
     * Builds the SQL pieces for a whole-campus sum of the second report and returns the single row
     * the mapper produces.
     */
    private Report2VO getSumReport2(Report2VO vo) {
        //查表头
        List<DictBiz> bizList = xjykMapper.getDictBiz();
        // titleSql collects outer select columns and sql collects one joined subquery per
        // dictionary entry; the mapper inserts both into its own query.
        StringBuffer titleSql = new StringBuffer();
        StringBuffer sql = new StringBuffer();
        // With no dictionary entries neither fragment is set on vo, and the mapper runs with
        // whatever values vo already holds.
        if(bizList.size()>0){
            for (DictBiz db:bizList) {
                String title = db.getDictValue();
                if(!isIdentifier(title)){
                    continue;
                }
                // nvl turns the null from an unmatched left join into 0 before summing. For value
                // "abc" it adds ",sum(nvl(abc1,0)) abc1" through abc4.
                titleSql.append(",sum(nvl(").append(title).append("1,0)) ").append(title).append("1")
                        .append(",sum(nvl(").append(title).append("2,0)) ").append(title).append("2")
                        .append(",sum(nvl(").append(title).append("3,0)) ").append(title).append("3")
                        .append(",sum(nvl(").append(title).append("4,0)) ").append(title).append("4");
                // Same quote doubling as in getReport2; here the code filters the subquery through
                // d.dept_code.
                String deptCode = String.valueOf(db.getRemark()).replace("'", "''");
                // Each subquery counts one department's students per building and sex across the
                // four training levels and is aliased by the dictionary value. Two entries with
                // the same value would therefore produce the same alias twice.
                sql.append(" left join (").append(" select b.BUILDING_ID,s.sex,sum(case when s.training_level = '4' then 1 else 0 end)").append(title).append("1,")
                        .append("sum(case when s.training_level = '3' then 1 else 0 end)").append(title).append("2,")
                        .append("sum(case when s.training_level = '2' then 1 else 0 end)").append(title).append("3,")
                        .append("sum(case when s.training_level = '1' then 1 else 0 end)").append(title).append("4 ")
                        .append("from dorm_studentbed  a ")
                        .append("left join v_tree_beds b on a.bed_id = b.ID ")
                        .append("left join base_student s on a.student_id = s.id and s.is_deleted = 0 ")
                        .append("left join blade_dept d on s.dept_id = d.id and d.is_deleted =0 ")
                        .append("where d.dept_code = '").append(deptCode).append("'") ;
                // The campus filter is repeated inside every subquery, because each one reads beds
                // on its own.
                if(vo.getCampusId()!=null){
                    //单引号转义，防止拼接的SQL被注入
                    sql.append(" and b.campus_id = '").append(String.valueOf(vo.getCampusId()).replace("'", "''")).append("'");
                }
                // Joins each subquery to a source aliased aa on sex and building id, so the
                // mapper's query must expose aa with those two columns.
                sql.append(" group by b.BUILDING_ID,s.sex ").append(") ").append(title).append(" on aa.sex = ").
                        append(title).append(".sex").append(" and aa.building_id = ").append(title).append(".building_id");
            }
            // Both fragments are stored on the caller's vo, which therefore carries them after the
            // call.
            vo.setTitleSql(titleSql.toString());
            vo.setSql(sql.toString());
        }
        // Returns whatever single row the mapper gives, possibly null; this method does not check
        // it.
        Report2VO map = xjykMapper.getSumReport2(vo);
        return  map;
    }

    /**
     * Passes the mapper's dictionary list through unchanged.
     */
    @Override
    public List<DictBiz> getDictBizName(){
        return xjykMapper.getDictBizName();
    }

    /**
     * Accepts names made only of letters, digits and underscores. Character.isLetterOrDigit also
     * accepts non-Latin letters, so a name such as "学院1" passes while "a-b" or "a b" fails.
     */
    private static boolean isIdentifier(String name) {
        // Null or empty names are rejected first so the loop never runs on nothing and no empty
        // alias is produced.
        if (name == null || name.isEmpty()) {
            return false;
        }
        for (int k = 0; k < name.length(); k++) {
            char ch = name.charAt(k);
            // The first disallowed character ends the check; the method returns true only after
            // every character has passed.
            if (!Character.isLetterOrDigit(ch) && ch != '_') {
                return false;
            }
        }
        return true;
    }

    /**
     * 导出分学院住宿统计表报表
     * @param vo
     * @return
     */
    @Override
    public List<List<String>> queryExcelList3(Report3VO vo) {
        // Serials are counted here from 1 instead of reading sn, which getReport3 has already set
        // to the same numbers.
        List<List<String>> excelList = new ArrayList<>();
        List<Report3VO> list = getReport3(vo);
        // Local counter, increased after each row is added, so the first data row shows 1.
        int i = 1;
        for(Report3VO map:list) {
            //存单行数据
            List<String> strList = new ArrayList<>();
            //序号
            strList.add(String.valueOf(i));
            //学院
            strList.add(String.valueOf(map.getXy()));
            //总人数
            strList.add(String.valueOf(map.getZrs()));
            //汉族
            strList.add(String.valueOf(map.getHan()));
            //少数民族
            strList.add(String.valueOf(map.getShao()));
            //本科生男
            strList.add(String.valueOf(map.getBkn()));
            //本科生女
            strList.add(String.valueOf(map.getBknv()));
            //本科生小计
            strList.add(String.valueOf(map.getBkhj()));
            //专科生男
            strList.add(String.valueOf(map.getZkn()));
            //专科生女
            strList.add(String.valueOf(map.getZknv()));
            //专科生小计
            strList.add(String.valueOf(map.getZkhj()));
            //备注
            strList.add("");
            excelList.add(strList);
            i++;
        }
        // Total row built from a separate sum query, not by adding up the rows above, so it
        // follows the mapper's own aggregation.
        List<String> strList = new ArrayList<>();
        Report3VO map = getSumReport3(vo);
        // When the sum query returns null the row stays empty; it is still added below, so the
        // sheet always ends with one extra row.
        if(map!=null){
            strList.add("合计");
            strList.add("-");
            strList.add(String.valueOf(map.getZrs()));
            strList.add(String.valueOf(map.getHan()));
            strList.add(String.valueOf(map.getShao()));
            strList.add(String.valueOf(map.getBkn()));
            strList.add(String.valueOf(map.getBknv()));
            strList.add(String.valueOf(map.getBkhj()));
            strList.add(String.valueOf(map.getZkn()));
            strList.add(String.valueOf(map.getZknv()));
            strList.add(String.valueOf(map.getZkhj()));
            strList.add("");
        }
        // Added after the loop so the total row is the last line; it has the same 12 cells as a
        // data row, with "合计" and "-" in the first two.
        excelList.add(strList);
        return excelList;
    }

    /**
     * Thin wrapper over the mapper's sum query for the third report; a null result is handled by
     * the caller.
     */
    private Report3VO getSumReport3(Report3VO vo) {
        Report3VO map = xjykMapper.getSumReport3(vo);
        return  map;
    }

    /**
     * 导出分学院住宿统计表报表
     * @param vo
     * @return
     */
    @Override
    public List<List<String>> queryExcelList4(Report3VO vo) {
        // Same layout as queryExcelList3 but fed from getReport4 and getSumReport4.
        List<List<String>> excelList = new ArrayList<>();
        List<Report3VO> list = getReport4(vo);
        int i = 1;
        for(Report3VO map:list) {
            //存单行数据
            List<String> strList = new ArrayList<>();
            //序号
            strList.add(String.valueOf(i));
            //学院
            strList.add(String.valueOf(map.getXy()));
            //总人数
            strList.add(String.valueOf(map.getZrs()));
            //汉族
            strList.add(String.valueOf(map.getHan()));
            //少数民族
            strList.add(String.valueOf(map.getShao()));
            //本科生男
            strList.add(String.valueOf(map.getBkn()));
            //本科生女
            strList.add(String.valueOf(map.getBknv()));
            //本科生小计
            strList.add(String.valueOf(map.getBkhj()));
            //专科生男
            strList.add(String.valueOf(map.getZkn()));
            //专科生女
            strList.add(String.valueOf(map.getZknv()));
            //专科生小计
            strList.add(String.valueOf(map.getZkhj()));
            //备注
            strList.add("");
            excelList.add(strList);
            i++;
        }
        // Total row from the fourth report's sum query; like the third export, it is appended even
        // when empty.
        List<String> strList = new ArrayList<>();
        Report3VO map = getSumReport4(vo);
        if(map!=null){
            strList.add("合计");
            strList.add("-");
            strList.add(String.valueOf(map.getZrs()));
            strList.add(String.valueOf(map.getHan()));
            strList.add(String.valueOf(map.getShao()));
            strList.add(String.valueOf(map.getBkn()));
            strList.add(String.valueOf(map.getBknv()));
            strList.add(String.valueOf(map.getBkhj()));
            strList.add(String.valueOf(map.getZkn()));
            strList.add(String.valueOf(map.getZknv()));
            strList.add(String.valueOf(map.getZkhj()));
            strList.add("");
        }
        // The total row always closes the list, so its size is the number of data rows plus one.
        excelList.add(strList);
        return excelList;
    }

    /**
     * Thin wrapper over the mapper's sum query for the fourth report; a null result is handled by
     * queryExcelList4.
     */
    private Report3VO getSumReport4(Report3VO vo) {
        Report3VO map = xjykMapper.getSumReport4(vo);
        return  map;
    }

}
