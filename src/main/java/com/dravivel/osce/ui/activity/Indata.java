/*
 * A Parcelable carrier of seven Strings. writeToParcel writes them and the private constructor
 * reads them back, both in the same fixed order, because a Parcel is read by position and not by
 * name. Android rebuilds the object through the CREATOR field.
 */
package com.dravivel.osce.ui.activity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The item that Content1 shows, carried as one extra under "myPers".
 */
public class Indata implements Parcelable {
	private String title, description, id, flag, flag_exami_proc, demo_video, step_video;

	public Indata() {
	}

	/**
	 * Reads title, description, id, flag, flag_exami_proc, demo_video, step_video; a new field
	 * must be added at the same position here and in writeToParcel, or every later field shifts.
	 */
	private Indata(Parcel in) {
		title = in.readString();
		description = in.readString();
		id = in.readString();
		flag = in.readString();
		flag_exami_proc = in.readString();
		demo_video = in.readString();
		step_video = in.readString();
	}

	/**
	 * writeString accepts null and readString gives null back, so fields that were never set
	 * arrive as null.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(title);
		out.writeString(description);
		out.writeString(id);
		out.writeString(flag);
		out.writeString(flag_exami_proc);
		out.writeString(demo_video);
		out.writeString(step_video);
	}

	@Override
	public int describeContents() {
		// Zero because the parcel holds only strings and no file descriptors.
		return 0;
	}

	/**
	 * Android looks this up by the exact name CREATOR on a public static final field; renaming it
	 * breaks unparcelling.
	 */
	public static final Parcelable.Creator<Indata> CREATOR = new Parcelable.Creator<Indata>() {
		public Indata createFromParcel(Parcel in) {
			return new Indata(in);
		}

		// Returns an array of the given size whose slots are all null.
		public Indata[] newArray(int size) {
			return new Indata[size];
		}
	};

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

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * "1" for the demo mode, "2" for step by step.
	 */
	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	/**
	 * "1" for an examination, "2" for a procedure.
	 */
	public String getFlag_exami_proc() {
		return flag_exami_proc;
	}

	public void setFlag_exami_proc(String flag_exami_proc) {
		this.flag_exami_proc = flag_exami_proc;
	}

	public String getDemo_video() {
		return demo_video;
	}

	public void setDemo_video(String demo_video) {
		this.demo_video = demo_video;
	}

	public String getStep_video() {
		return step_video;
	}

	public void setStep_video(String step_video) {
		this.step_video = step_video;
	}
}
