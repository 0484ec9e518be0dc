package com.torbeto.edu.util;

/**
 * Workbook analysis of the Office (jacob) engine; that engine only creates it.
 */
public class ExcelAnalysis {
}
