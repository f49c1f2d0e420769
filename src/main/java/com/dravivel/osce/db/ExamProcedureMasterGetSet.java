/*
 * A value holder with twelve String fields, each with a setter; ten also have getters, all but the
 * two dates. A caller fills one instance per row and reads it back field by field.
 */
package com.dravivel.osce.db;

/**
 * Holds one exam or procedure master row. is_exam is set only by the search query: "1" for an exam row, "0" for a procedure row.
 */
public class ExamProcedureMasterGetSet {
	/**
	 * Nothing here parses a value, so sort_order and the ids stay text; ordering them numerically
	 * means parsing them first.
	 */
	String exam_master_id,title,image,description,demo_link,stepbystep_link,related_video,status,sort_order,date_created,date_modified,is_exam;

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

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDemo_link() {
		return demo_link;
	}

	public void setDemo_link(String demo_link) {
		this.demo_link = demo_link;
	}

	public String getStepbystep_link() {
		return stepbystep_link;
	}

	public void setStepbystep_link(String stepbystep_link) {
		this.stepbystep_link = stepbystep_link;
	}

	public String getRelated_video() {
		return related_video;
	}

	public void setRelated_video(String related_video) {
		this.related_video = related_video;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSort_order() {
		return sort_order;
	}

	public void setSort_order(String sort_order) {
		this.sort_order = sort_order;
	}

	/**
	 * The creation and modification dates can be set but never read back through this class.
	 */
	public void setDate_created(String date_created) {
		this.date_created = date_created;
	}

	public void setDate_modified(String date_modified) {
		this.date_modified = date_modified;
	}

	/**
	 * Null for any row whose loader never called setIs_exam, which the class comment limits to
	 * search results, so "1".equals(getIs_exam()) is the form that cannot throw.
	 */
	public String getIs_exam() {
		return is_exam;
	}

	public void setIs_exam(String is_exam) {
		this.is_exam = is_exam;
	}
}
