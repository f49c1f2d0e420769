/*
 * Holds one collaborator row, an id and its content text, both strings read and written through
 * plain accessors.
 */
package com.dravivel.osce.db;

public class AboutCollabrationGetSet {
	String collaborator_id,collaborator_content;

	public String getCollaborator_id() {
		return collaborator_id;
	}

	public void setCollaborator_id(String collaborator_id) {
		this.collaborator_id = collaborator_id;
	}

	public String getCollaborator_content() {
		return collaborator_content;
	}

	public void setCollaborator_content(String collaborator_content) {
		this.collaborator_content = collaborator_content;
	}

}
