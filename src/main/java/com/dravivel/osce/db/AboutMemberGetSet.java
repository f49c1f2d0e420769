/*
 * A plain value holder for one member row: all eleven fields have setters, but only image, title,
 * subtitle, description, quote and signature have getters.
 */
package com.dravivel.osce.db;

/**
 * Holds one member row for the about screen. The image and signature are file names on the about image URL.
 */
public class AboutMemberGetSet {
	/**
	 * Every field is a String with package access, null until its setter runs; nothing is parsed
	 * or checked, so ids, sort order and dates stay as the text they were given.
	 */
	String member_id,member_image,member_title,member_subtitle,member_description,member_quote,member_signature,status,sort_order,date_created,date_modified;

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public String getMember_image() {
		return member_image;
	}

	public void setMember_image(String member_image) {
		this.member_image = member_image;
	}

	public String getMember_title() {
		return member_title;
	}

	public void setMember_title(String member_title) {
		this.member_title = member_title;
	}

	public String getMember_subtitle() {
		return member_subtitle;
	}

	public void setMember_subtitle(String member_subtitle) {
		this.member_subtitle = member_subtitle;
	}

	public String getMember_description() {
		return member_description;
	}

	public void setMember_description(String member_description) {
		this.member_description = member_description;
	}

	public String getMember_quote() {
		return member_quote;
	}

	public void setMember_quote(String member_quote) {
		this.member_quote = member_quote;
	}

	public String getMember_signature() {
		return member_signature;
	}

	public void setMember_signature(String member_signature) {
		this.member_signature = member_signature;
	}

	/**
	 * Status, sort order and the two dates are write-only here: no method returns them.
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	public void setSort_order(String sort_order) {
		this.sort_order = sort_order;
	}

	public void setDate_created(String date_created) {
		this.date_created = date_created;
	}

	public void setDate_modified(String date_modified) {
		this.date_modified = date_modified;
	}
}
