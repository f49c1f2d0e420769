/*
 * A value holder in which the three ids can only be set, while title and description can be both
 * set and read.
 */
package com.dravivel.osce.db;

/**
 * Holds one exam or procedure detail row under a content header.
 */
public class ExamProcedureDetailGetSet {
	/**
	 * Each id is kept as text and is stored as given, with no check that a matching master or
	 * header row exists.
	 */
	String exam_detail_id,exam_master_id,content_header_id,title,description;

	public void setExam_detail_id(String exam_detail_id) {
		this.exam_detail_id = exam_detail_id;
	}

	public void setExam_master_id(String exam_master_id) {
		this.exam_master_id = exam_master_id;
	}

	public void setContent_header_id(String content_header_id) {
		this.content_header_id = content_header_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
