package com.dravivel.osce.db;

/**
 * Holds one mission statement row. AboutUs shows only the content, parsed as HTML.
 */
public class AboutMissionStateMentGetSet {
	String mission_id,mission_content;

	public void setMission_id(String mission_id) {
		this.mission_id = mission_id;
	}

	public String getMission_content() {
		return mission_content;
	}

	public void setMission_content(String mission_content) {
		this.mission_content = mission_content;
	}
}
