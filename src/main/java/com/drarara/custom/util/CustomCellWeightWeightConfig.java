/*
 * Sizes export columns to their content: each header cell, and each data cell that has cell data,
 * is measured in UTF-8 bytes. Its column is widened only when it beats the widest value seen so
 * far for that column on that sheet.
 */
package com.drarara.custom.util;

import com.alibaba.excel.metadata.CellData;
import com.alibaba.excel.metadata.Head;
import com.alibaba.excel.write.metadata.holder.WriteSheetHolder;
import com.alibaba.excel.write.style.column.AbstractColumnWidthStyleStrategy;
import org.apache.poi.ss.usermodel.Cell;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 导出列宽按内容自适应
 */
public class CustomCellWeightWeightConfig extends AbstractColumnWidthStyleStrategy {

	/**
	 * Maps sheet number to a map of column index to the widest measured length. Entries are never
	 * removed.
	 */
	private final Map<Integer, Map<Integer, Integer>> cache = new HashMap<>();

	@Override
	protected void setColumnWidth(WriteSheetHolder writeSheetHolder, List<CellData> cellDataList, Cell cell, Head head, Integer relativeRowIndex, Boolean isHead) {
		boolean needSetWidth = isHead || (cellDataList != null && !cellDataList.isEmpty());
		if (!needSetWidth) {
			return;
		}
		Map<Integer, Integer> maxColumnWidthMap = cache.computeIfAbsent(writeSheetHolder.getSheetNo(), k -> new HashMap<>());
		// Length is counted in bytes, not chars, so 学号 counts 6 and CJK text gets about triple
		// width. It is capped at 255, the POI limit in characters.
		int columnWidth = cell.toString().getBytes(StandardCharsets.UTF_8).length;
		if (columnWidth > 255) {
			columnWidth = 255;
		}
		Integer maxColumnWidth = maxColumnWidthMap.get(cell.getColumnIndex());
		if (maxColumnWidth == null || columnWidth > maxColumnWidth) {
			maxColumnWidthMap.put(cell.getColumnIndex(), columnWidth);
			// The width unit is 1/256 of a character, so a 10-byte value gives 2560.
			writeSheetHolder.getSheet().setColumnWidth(cell.getColumnIndex(), columnWidth * 256);
		}
	}
}
