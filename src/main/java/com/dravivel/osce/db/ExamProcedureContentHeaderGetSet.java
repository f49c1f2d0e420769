package com.dravivel.osce.db;

/**
 * Holds one content header: its id and the text shown above its section.
 */
public class ExamProcedureContentHeaderGetSet {
	String content_header_id,header_text;

	public String getContent_header_id() {
		return content_header_id;
	}

	public void setContent_header_id(String content_header_id) {
		this.content_header_id = content_header_id;
	}

	public String getHeader_text() {
		return header_text;
	}

	public void setHeader_text(String header_text) {
		this.header_text = header_text;
	}
}
