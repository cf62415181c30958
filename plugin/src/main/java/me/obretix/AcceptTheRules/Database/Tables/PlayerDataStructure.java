/*
 * Maps one row of the ORMLite table "playerdata" to an object. DatabaseManager reads and writes
 * these objects, and the event and command code changes name and accepted in place before saving
 * again.
 */
package me.obretix.AcceptTheRules.Database.Tables;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * One player's record: who, which rules version, whether and when the rules were accepted.
 */
@DatabaseTable(tableName = "playerdata")
public class PlayerDataStructure {

	/**
	 * The uuid string is the primary key, so createOrUpdate replaces the row with the same uuid
	 * instead of adding a second one.
	 */
	@DatabaseField(id = true)
	private String uuid;

	@DatabaseField
	private String name;

	@DatabaseField
	private String version;

	@DatabaseField
	private boolean accepted;

	@DatabaseField
	private Date acceptedDate;

	/**
	 * ORMLite needs this no-argument constructor to build objects from rows it reads back.
	 */
	public PlayerDataStructure() {
	}

	public PlayerDataStructure(String uuid, String name, String version, boolean accepted, Date acceptedDate) {
		this.uuid = uuid;
		this.name = name;
		this.version = version;
		this.accepted = accepted;
		this.acceptedDate = acceptedDate;
	}

	public String getUuid() {
		return uuid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVersion() {
		return version;
	}

	public boolean isAccepted() {
		return accepted;
	}

	public void setAccepted(boolean accepted) {
		this.accepted = accepted;
	}

	public Date getAcceptedDate() {
		return acceptedDate;
	}
}
