/*
 * Widens sheet columns to fit the text written into them. EasyExcel calls afterCellDispose once a
 * cell is finished, and the handler then grows that cell's column to suit the cell's text. It
 * never shrinks a column, and the other three callbacks do nothing.
 */
package com.drarara.basedata.excel.handler;

import com.alibaba.excel.metadata.CellData;
import com.alibaba.excel.metadata.Head;
import com.alibaba.excel.write.handler.CellWriteHandler;
import com.alibaba.excel.write.metadata.holder.WriteSheetHolder;
import com.alibaba.excel.write.metadata.holder.WriteTableHolder;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;

import java.util.List;

/**
 * 单元格写入处理：按内容调整列宽
 */
public class CustomCellWriteHandler implements CellWriteHandler {

	/**
	 * Upper limit of 60 characters, expressed in POI's width unit of 1/256 of a character.
	 */
	private static final int MAX_COLUMN_WIDTH = 255 * 60;

	@Override
	public void beforeCellCreate(WriteSheetHolder writeSheetHolder, WriteTableHolder writeTableHolder, Row row, Head head, Integer columnIndex, Integer relativeRowIndex, Boolean isHead) {
	}

	@Override
	public void afterCellCreate(WriteSheetHolder writeSheetHolder, WriteTableHolder writeTableHolder, Cell cell, Head head, Integer relativeRowIndex, Boolean isHead) {
	}

	@Override
	public void afterCellDataConverted(WriteSheetHolder writeSheetHolder, WriteTableHolder writeTableHolder, CellData cellData, Cell cell, Head head, Integer relativeRowIndex, Boolean isHead) {
	}

	@Override
	public void afterCellDispose(WriteSheetHolder writeSheetHolder, WriteTableHolder writeTableHolder, List<CellData> cellDataList, Cell cell, Head head, Integer relativeRowIndex, Boolean isHead) {
		String value = cell.toString();
		// The width counts bytes in the platform default charset plus two characters of padding.
		// For example, "abc" gives (3 + 2) * 256 = 1280. A character that encodes to several bytes
		// counts several times.
		int width = Math.min(MAX_COLUMN_WIDTH, (value.getBytes().length + 2) * 256);
		// The column only ever widens, so it ends up sized to the widest cell seen so far.
		if (width > writeSheetHolder.getSheet().getColumnWidth(cell.getColumnIndex())) {
			writeSheetHolder.getSheet().setColumnWidth(cell.getColumnIndex(), width);
		}
	}

}
