/*
 * Holds one exam row as strings: its detail and master ids, a title, a content header id, an
 * exam/procedure flag, and markers for whether it is a heading and whether it has sub-rows. Each
 * value is read and written through a plain accessor.
 */
package com.dravivel.osce.db;

public class ExminMeGetSet {
	/**
	 * The fields are package-private, so other classes in com.dravivel.osce.db can read and write
	 * them without the accessors.
	 */
	String isHead,exam_detail_id,exam_master_id,title,content_header_id,flag_exam_procedure,hasSubRows;

	public String getExam_detail_id() {
		return exam_detail_id;
	}

	public void setExam_detail_id(String exam_detail_id) {
		this.exam_detail_id = exam_detail_id;
	}

	public String getExam_master_id() {
		return exam_master_id;
	}

	public void setExam_master_id(String exam_master_id) {
		this.exam_master_id = exam_master_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent_header_id() {
		return content_header_id;
	}

	public void setContent_header_id(String content_header_id) {
		this.content_header_id = content_header_id;
	}

	public String getFlag_exam_procedure() {
		return flag_exam_procedure;
	}

	public void setFlag_exam_procedure(String flag_exam_procedure) {
		this.flag_exam_procedure = flag_exam_procedure;
	}

	/**
	 * isHead and hasSubRows are strings, not booleans, so callers compare their text value.
	 */
	public String getIsHead() {
		return isHead;
	}

	public void setIsHead(String isHead) {
		this.isHead = isHead;
	}

	public String getHasSubRows() {
		return hasSubRows;
	}

	public void setHasSubRows(String hasSubRows) {
		this.hasSubRows = hasSubRows;
	}
}
