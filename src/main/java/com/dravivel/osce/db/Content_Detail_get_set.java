/*
 * Holds one content-detail row as strings: its own id, the content and header ids it belongs to, a
 * short title, a description and a sequence value, each with a plain getter and setter.
 */
package com.dravivel.osce.db;

public class Content_Detail_get_set {
	/**
	 * Ids and the sequence value are strings, so callers must parse them before any numeric
	 * comparison or ordering.
	 */
	private String ContentDetailId,ContentId,HeaderId,ContentShortTitle,ContentDescription,ContentSeqId;

	public String getContentDetailId() {
		return ContentDetailId;
	}

	public void setContentDetailId(String contentDetailId) {
		ContentDetailId = contentDetailId;
	}

	public String getContentId() {
		return ContentId;
	}

	public void setContentId(String contentId) {
		ContentId = contentId;
	}

	public String getHeaderId() {
		return HeaderId;
	}

	public void setHeaderId(String headerId) {
		HeaderId = headerId;
	}

	public String getContentShortTitle() {
		return ContentShortTitle;
	}

	public void setContentShortTitle(String contentShortTitle) {
		ContentShortTitle = contentShortTitle;
	}

	public String getContentDescription() {
		return ContentDescription;
	}

	public void setContentDescription(String contentDescription) {
		ContentDescription = contentDescription;
	}

	public String getContentSeqId() {
		return ContentSeqId;
	}

	public void setContentSeqId(String contentSeqId) {
		ContentSeqId = contentSeqId;
	}
}
