/*
 * Serves POST endpoints that stream Excel downloads of dormitory data. Most endpoints follow the
 * same path: the request parameters are bound into a query object, the matching service returns
 * rows already shaped as an export template type, and ExcelExportUtils.exportData writes them with
 * a title and a template instance. Two inspection-detail endpoints build the workbook themselves
 * with EasyExcel. Their column headers are a fixed block from a private head helper plus one
 * column per inspection item from the item service. The same item list is then passed to the
 * service that builds the string rows.
 */
package com.drarara.dormStay.controller;

import cn.hutool.core.date.DateUtil;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.write.builder.ExcelWriterBuilder;
import com.drarara.basedata.excel.handler.CustomCellWriteHandler;
import com.drarara.basedata.excel.utils.ExcelExportUtils;
import com.drarara.dormDaily.entity.InspectionItem;
import com.drarara.dormDaily.excel.template.DisciplineRoomLykjTemplate;
import com.drarara.dormDaily.excel.template.DisciplineRoomTemplate;
import com.drarara.dormDaily.excel.template.InspectionExportTemplate;
import com.drarara.dormDaily.excel.template.InspectionZzjmExportTemplate;
import com.drarara.dormDaily.service.IDisciplineRoomService;
import com.drarara.dormDaily.service.IInspectionItemService;
import com.drarara.dormDaily.service.IInspectionService;
import com.drarara.dormDaily.service.IInspectionTotalService;
import com.drarara.dormDaily.vo.DisciplineRoomVO;
import com.drarara.dormDaily.vo.InspectionVO;
import com.drarara.dormDaily.vo.TeacherInspectionTotalVO;
import com.drarara.dormPresort.dto.AutoPresortDTO;
import com.drarara.dormPresort.excel.template.AutoPresortTemplate;
import com.drarara.dormPresort.excel.template.PresortStudentTemplate;
import com.drarara.dormPresort.service.IAutoPresortService;
import com.drarara.dormPresort.service.IGradeddistresService;
import com.drarara.dormPresort.vo.PresortStudentVO;
import com.drarara.dormStay.excel.template.CivilizedExportTemplate;
import com.drarara.dormStay.excel.template.DormStuExportTemplate;
import com.drarara.dormStay.excel.template.InspectionTotalTemplate;
import com.drarara.dormStay.excel.template.RegisterInfoExportTemplate;
import com.drarara.dormStay.service.ICivilizedService;
import com.drarara.dormStay.service.IDormStudentInfoService;
import com.drarara.dormStay.service.IRegisterInfoService;
import com.drarara.dormStay.vo.CivilizedVO;
import com.drarara.dormStay.vo.DormStudentInfoVO;
import com.drarara.dormStay.vo.RegisterInfoVO;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.AllArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/exportData")
@AllArgsConstructor
public class ExportExcelDataController {

    private static final Logger log = LoggerFactory.getLogger(ExportExcelDataController.class);

    /**
     * The services are final-less fields filled through the Lombok all-args constructor, which
     * Spring uses for constructor injection; each export endpoint only reads from them.
     */
    private IRegisterInfoService registerInfoService;
    private ICivilizedService civilizedService;
    private IInspectionService inspectionService;
    private IGradeddistresService gradeddistresService;
    private IAutoPresortService autoPresortService;
    private IDisciplineRoomService disciplineRoomService;
    private IDormStudentInfoService dormStudentInfoService;
    private IInspectionItemService inspectionItemService;
    private IInspectionTotalService inspectionTotalService;

    /**
     * 登记事务查看数据导出
     */
    @PostMapping("/registerInfoExport")
    public void dataTeacher(HttpServletRequest request, HttpServletResponse response, RegisterInfoVO vo) throws IOException {
        // The VO has no annotation, so Spring binds it from the request parameters; the service
        // applies it as the filter and returns ready-to-write template rows, and an empty result
        // still produces a file.
        List<RegisterInfoExportTemplate> list = registerInfoService.exportExcelByQuery(vo);
        ExcelExportUtils.exportData("登记事务查看导出", new RegisterInfoExportTemplate(), list, request, response);
    }

    /**
     * 文明宿舍管理导出
     */
    @PostMapping("/civilizedExport")
    public void dataCivilized(HttpServletRequest request, HttpServletResponse response, CivilizedVO vo) throws IOException {
        List<CivilizedExportTemplate> list = civilizedService.exportExcelByQuery(vo);
        ExcelExportUtils.exportData("文明宿舍导出", new CivilizedExportTemplate(), list, request, response);
    }

    /**
     * 卫生检查信息导出
     */
    @PostMapping("/inspectionExport")
    public void inspectionExport(HttpServletRequest request, HttpServletResponse response, InspectionVO vo) throws IOException {
        List<InspectionExportTemplate> list = inspectionService.exportExcelByQuery(vo);
        ExcelExportUtils.exportData("卫生检查信息导出", new InspectionExportTemplate(), list, request, response);
    }

    /**
     * 卫生检查信息导出
     */
    @PostMapping("/inspectionZZjmExport")
    public void inspectionZZjmExport(HttpServletRequest request, HttpServletResponse response, InspectionVO vo) throws IOException {
        // Shares the download title with inspectionExport but uses a different service query and
        // template, so the two files differ in columns, not in name.
        List<InspectionZzjmExportTemplate> list = inspectionService.exportZzjmExcelByQuery(vo);
        ExcelExportUtils.exportData("卫生检查信息导出", new InspectionZzjmExportTemplate(), list, request, response);
    }

    /**
     * 新生预分房型导出
     */
    @PostMapping("/stuPresortRoomTypeExport")
    public void stuPresortRoomTypeExport(HttpServletRequest request, HttpServletResponse response, PresortStudentVO vo) throws IOException {
        // The presort export queries through the graded-distress service rather than the
        // autoPresort service used by dataPresort below.
        List<PresortStudentTemplate> list = gradeddistresService.exportExcelByQuery(vo);
        ExcelExportUtils.exportData("新生预分房型导出", new PresortStudentTemplate(), list, request, response);
    }

    /**
     * 一键分配导出
     */
    @PostMapping("/dataPresort")
    public void dataPresort(HttpServletRequest request, HttpServletResponse response, AutoPresortDTO dto) throws IOException {
        // Unlike the other simple exports, this one binds its filter into a DTO instead of a VO.
        List<AutoPresortTemplate> list = autoPresortService.exportExcelByQuery(dto);
        ExcelExportUtils.exportData("一键分配导出", new AutoPresortTemplate(), list, request, response);
    }

    /**
     * 违纪导出
     */
    @PostMapping("/disciplineExport")
    public void disciplineExport(HttpServletRequest request, HttpServletResponse response, DisciplineRoomVO vo) throws IOException {
        List<DisciplineRoomTemplate> list = disciplineRoomService.exportDisciplineExcelByQuery(vo);
        ExcelExportUtils.exportData("宿舍违纪信息导出", new DisciplineRoomTemplate(), list, request, response);
    }

    /**
     * 学生信息导出
     */
    @PostMapping("/dormStuInfoExport")
    public void dormStuInfoExport(HttpServletRequest request, HttpServletResponse response, DormStudentInfoVO vo) throws IOException {
        List<DormStuExportTemplate> list = dormStudentInfoService.exportExcelByQuery(vo);
        ExcelExportUtils.exportData("学生信息导出", new DormStuExportTemplate(), list, request, response);
    }

    /**
     * 违纪信息导出
     */
    @PostMapping("/disciplineLykjExport")
    public void disciplineLykjExport(HttpServletRequest request, HttpServletResponse response, DisciplineRoomVO vo) throws IOException {
        // Same title as disciplineExport; only the service query and the template class differ.
        List<DisciplineRoomLykjTemplate> list = disciplineRoomService.exportLykjDisciplineExcelByQuery(vo);
        ExcelExportUtils.exportData("宿舍违纪信息导出", new DisciplineRoomLykjTemplate(), list, request, response);
    }

    /**
     * 卫生检查明细导出
     */
    @PostMapping("/inspectionItemExport")
    public void inspectionItemExport(HttpServletRequest request, HttpServletResponse response, InspectionVO vo) throws IOException {
        // The timestamp pattern uses hyphens throughout, so the resulting file name contains no
        // colons or spaces.
        String date = DateUtil.format(DateUtil.date(), "yyyy-MM-dd-HH-mm-ss");
        // Encoding and headers are set before anything is written, because the response commits
        // once EasyExcel starts writing to the output stream and later header changes would be
        // ignored.
        response.setCharacterEncoding("UTF-8");
        response.setHeader("content-Type", "application/vnd.ms-excel");
        // 下载文件的默认名称
        String filename = URLEncoder.encode("卫生检查信息导出" + date, "UTF-8") + ".xlsx";
        // The Chinese title is URL-encoded because a raw non-ASCII value in the header would not
        // reliably reach the browser; the .xlsx suffix is appended after encoding so it stays
        // literal.
        response.setHeader("Content-Disposition", "attachment;filename=" + filename);
        // The helper returns a fresh mutable list, which is what lets the item columns below be
        // appended after the eight fixed ones.
        List<List<String>> headList = inspectionItemHead();
        List<InspectionItem> itemList = inspectionItemService.queryExcelTitleList();
        // In EasyExcel each inner list is one column's header rows, so an item becomes a two-level
        // header, for example ["宿舍扣分项", itemName]. Adjacent columns sharing the same top cell are
        // merged into one group heading.
        itemList.forEach(item -> {
            List<String> head = new ArrayList<>();
            // Item target "2" groups the column under personal deductions and "1" under dormitory
            // deductions. Any other target adds nothing here, leaving a one-row header holding
            // only the item name.
            if (item.getItemTarget().equals("2")) {
                head.add("个人扣分项");
            }
            if (item.getItemTarget().equals("1")) {
                head.add("宿舍扣分项");
            }
            head.add(item.getItemName());
            headList.add(head);
        });
        // The same itemList that fixed the order of the dynamic columns is handed to the service,
        // so the row values can be laid out in that order. Each inner list is one data row.
        List<List<String>> list = inspectionService.queryExcelList(vo, itemList);
        // The header list is passed explicitly because the rows are plain strings with no
        // annotated template class to derive columns from.
        ExcelWriterBuilder excelWriterBuilder = EasyExcel.write(response.getOutputStream()).head(headList);
        // 设置自定义单元格处理器
        excelWriterBuilder.registerWriteHandler(new CustomCellWriteHandler());
        // doWrite writes the single sheet and finishes the workbook in one call, so nothing may be
        // written to the response afterwards.
        excelWriterBuilder.sheet("卫生检查详情导出").doWrite(list);

    }

    /**
     * 卫生检查明细导出表头
     */
    private List<List<String>> inspectionItemHead() {
        // Builds the eight leading columns for the inspection detail sheet, each a one-row header,
        // in the order the data rows are expected to start with.
        List<List<String>> list = new ArrayList<>();
        List<String> head0 = new ArrayList<>();
        head0.add("宿舍");
        List<String> head1 = new ArrayList<>();
        head1.add("校区园区");
        List<String> head2 = new ArrayList<>();
        head2.add("检查日期");
        List<String> head3 = new ArrayList<>();
        head3.add("检查人");
        List<String> head4 = new ArrayList<>();
        head4.add("公共扣分");
        List<String> head5 = new ArrayList<>();
        head5.add("个人扣分");
        List<String> head6 = new ArrayList<>();
        head6.add("宿舍得分");
        List<String> head7 = new ArrayList<>();
        head7.add("检查结果");
        // Insertion order here is the left-to-right column order in the sheet.
        list.add(head0);
        list.add(head1);
        list.add(head2);
        list.add(head3);
        list.add(head4);
        list.add(head5);
        list.add(head6);
        list.add(head7);
        return list;
    }

    /**
     * 教师宿舍卫生检查明细信息导出
     */
    @PostMapping("/inspectionTotalDetailExport")
    public void inspectionTotalDetailExport(HttpServletRequest request, HttpServletResponse response, TeacherInspectionTotalVO vo) throws IOException {
        // Same build sequence as inspectionItemExport: headers set first, then fixed columns, then
        // one column per item. Only the fixed columns, the row query and the sheet name differ.
        String date = DateUtil.format(DateUtil.date(), "yyyy-MM-dd-HH-mm-ss");
        response.setCharacterEncoding("UTF-8");
        response.setHeader("content-Type", "application/vnd.ms-excel");
        // 下载文件的默认名称
        String filename = URLEncoder.encode("卫生检查信息导出" + date, "UTF-8") + ".xlsx";
        response.setHeader("Content-Disposition", "attachment;filename=" + filename);
        // Four fixed columns here instead of eight, so the item columns start at the fifth
        // position.
        List<List<String>> headList = inspectionTotalDetailHead();
        List<InspectionItem> itemList = inspectionItemService.queryExcelTitleList();
        itemList.forEach(item -> {
            List<String> head = new ArrayList<>();
            if (item.getItemTarget().equals("2")) {
                head.add("个人扣分项");
            }
            if (item.getItemTarget().equals("1")) {
                head.add("宿舍扣分项");
            }
            head.add(item.getItemName());
            headList.add(head);
        });
        // Rows come from the totals service, again built against the same itemList so their values
        // line up with the appended item headers.
        List<List<String>> list = inspectionTotalService.queryTotalDetailExcelList(vo, itemList);
        ExcelWriterBuilder excelWriterBuilder = EasyExcel.write(response.getOutputStream()).head(headList);
        // 设置自定义单元格处理器
        excelWriterBuilder.registerWriteHandler(new CustomCellWriteHandler());
        excelWriterBuilder.sheet("卫生检查信息导出").doWrite(list);

    }

    /**
     * 教师宿舍卫生检查明细导出表头
     */
    private List<List<String>> inspectionTotalDetailHead() {
        // Leading columns for the teacher detail export; the returned list stays mutable so the
        // caller can append item columns to it.
        List<List<String>> list = new ArrayList<>();
        List<String> head0 = new ArrayList<>();
        head0.add("辅导员");
        List<String> head1 = new ArrayList<>();
        head1.add("园区");
        List<String> head2 = new ArrayList<>();
        head2.add("周期");
        List<String> head3 = new ArrayList<>();
        head3.add("总宿舍数");
        list.add(head0);
        list.add(head1);
        list.add(head2);
        list.add(head3);
        return list;
    }

    /**
     * 教师宿舍卫生统计导出
     */
    @PostMapping("/inspectionTotalExport")
    public void inspectionTotalExport(HttpServletRequest request, HttpServletResponse response, TeacherInspectionTotalVO vo) throws IOException {
        // The totals export goes back to the template-based path, so its columns come from
        // InspectionTotalTemplate rather than from the item list.
        List<InspectionTotalTemplate> list = inspectionTotalService.queryTotalExcelList(vo);
        ExcelExportUtils.exportData("宿舍卫生统计导出", new InspectionTotalTemplate(), list, request, response);
    }

}
