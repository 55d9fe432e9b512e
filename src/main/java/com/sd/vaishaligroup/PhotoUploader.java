package com.sd.vaishaligroup;

/**
 * The photo upload of fp under the name that the party forms, Complain, CompanyComp_List and
 * MDdriver use.
 */
public class PhotoUploader extends fp {

	public PhotoUploader(String uploadUrl, String fileName, String description) {
		super(uploadUrl, fileName, description);
	}
}
