/*
 * Parses the embedded JSON into a new Response for each instance, so changes never reach another
 * instance. Given a real profile, it replaces the sample's addresses (if any), images and birth
 * date, and sets the sample's phone, relative, work, degree and alias counts to the real ones.
 * Only the counts change: the sample lists keep their own entries, so a count of 3 can sit beside
 * one listed degree. getSampleProfile() is how every step reaches the single sample profile.
 */
package com.quabenix.android.profile;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quabenix.android.service.client.Addresses;
import com.quabenix.android.service.client.Aliases;
import com.quabenix.android.service.client.Degrees;
import com.quabenix.android.service.client.Phones;
import com.quabenix.android.service.client.Profile;
import com.quabenix.android.service.client.Relatives;
import com.quabenix.android.service.client.Response;
import com.quabenix.android.service.client.WorkHistory;

/**
 * Holds sample profile data parsed from JSON, and copies some of the actual
 * profile's data (addresses, section counts, images, date of birth) into it.
 */
public class SampleData {

	/**
	 * Holds exactly one profile, and all count setters rely on its aliases, phones, relatives,
	 * education.degrees and professional.workHistory sections being present.
	 */
	private String rawSample = "{\"responseCode\":1000,\"responseDetail\":{\"message\":\"Success\"},\"subscription\":{\"status\":\"TRIALEXPIRED\",\"expiresIn\":0},\"profiles\":{\"count\":1,\"profile\":[{\"profileId\":\"\",\"name\":{\"firstName\":\"John\",\"lastName\":\"Smith\"},\"gender\":\"M\",\"dateOfBirth\":\"1950-01-01\",\"aliases\":{\"count\":1,\"alias\":[{\"firstName\":\"Johnathan\",\"middleName\":\"A\",\"lastName\":\"Smith\"}]},\"addresses\":{\"count\":0,\"address\":[]},\"phones\":{\"count\":1,\"phone\":[{\"addressIds\":[\"\"],\"phoneNumber\":\"+1 999-999-9999\",\"region\":\"US\",\"location\":\"Bellevue, WA\",\"connectionType\":\"unset\",\"currencyScore\":\"50\"}]},\"emails\":{\"count\":1,\"email\":[\"email@mail.com\"]},\"relatives\":{\"count\":1,\"relative\":[{\"profileId\":\"\",\"name\":{\"firstName\":\"Jane\",\"middleName\":\"A\",\"lastName\":\"Smith\"},\"relationship\":\"RelAssoc\",\"dateOfBirth\":\"1953-06-07\",\"relativeScore\":10}]},\"education\":{\"degrees\":{\"count\":1,\"degree\":[{\"title\":\"Bachelor's of Science\",\"school\":\"Washington State University\",\"major\":\"Education\",\"startDate\":\"2005-01-01\",\"endDate\":\"2009-12-31\"}]}},\"professional\":{\"workHistory\":{\"count\":1,\"position\":[{\"title\":\"Intern\",\"companyName\":\"Company A\",\"startDate\":\"2009-06-01\",\"endDate\":\"2009-08-01\",\"compnayDesc\":\"Nonexistant company\"}]}}}]}}";
	private Response sampleResponse;

	public SampleData(Profile actualProfile) {
		Gson gson = new GsonBuilder().create();
		sampleResponse  = gson.fromJson(rawSample, Response.class);


		// With a null profile, or through the no-argument constructor, the sample stays as parsed.
		if (actualProfile != null) {
			copyAddressInfo(actualProfile);
			setActualContactCount(actualProfile);
			setActualRelativeCount(actualProfile);
			setActualWorkHistoryCount(actualProfile);
			setActualEducationCount(actualProfile);
			setActualAliasCount(actualProfile);

			transferImagesAndDob(actualProfile);
		}
	}

	public SampleData() {
		this(null);
	}

	private void transferImagesAndDob(Profile actualProfile) {
		Profile sampleProfile = getSampleProfile();
		sampleProfile.setImages(actualProfile.getImages());
		sampleProfile.setDateOfBirth(actualProfile.getDateOfBirth());
	}

	private void setActualEducationCount(Profile actualProfile) {
		// The count falls to 0 when the real profile has no education or no degrees.
		Degrees degrees = getSampleProfile().getEducation().getDegrees();

		int degreeCount = 0;
		if (actualProfile.getEducation() != null) {
			Degrees actualDegrees = actualProfile.getEducation().getDegrees();

			if (actualDegrees != null) {
				degreeCount = actualDegrees.getCount();
			}
		}
 		degrees.setCount(degreeCount);
	}

	private void setActualWorkHistoryCount(Profile actualProfile) {
		WorkHistory workHistory = getSampleProfile().getProfessional().getWorkHistory();

		int workCount = 0;
		// The count falls to 0 when the real profile has no professional section or no work
		// history.
		if (actualProfile.getProfessional() != null) {
			WorkHistory actualWorkHistory = actualProfile.getProfessional().getWorkHistory();

			if (actualWorkHistory != null) {
				workCount = actualWorkHistory.getCount();
			}
		}
		workHistory.setCount(workCount);
	}

	private void setActualAliasCount(Profile actualProfile) {
		Aliases actualAliases = actualProfile.getAliases();

		// A missing section counts as 0; the same rule applies to relatives and phones below.
		int aliaseCount = actualAliases != null ? actualAliases.getCount() : 0;
		getSampleProfile().getAliases().setCount(aliaseCount);
	}

	private void setActualRelativeCount(Profile actualProfile) {
		Relatives actualRelatives = actualProfile.getRelatives();

		int relativeCount = actualRelatives != null ? actualRelatives.getCount() : 0;
		getSampleProfile().getRelatives().setCount(relativeCount);
	}

	private void setActualContactCount(Profile actualProfile) {
		Phones actualNumbers = actualProfile.getPhones();

		int numberCount = actualNumbers != null ? actualNumbers.getCount() : 0;
		getSampleProfile().getPhones().setCount(numberCount);

	}

	private void copyAddressInfo(Profile actualProfile) {
		Addresses addresses = actualProfile.getAddresses();
		// The sample's own address list is empty, so without real addresses it shows none.
		if (addresses != null) {
			Profile sampleProfile = getSampleProfile();
			sampleProfile.setAddresses(addresses);
		}
	}

	public Response getSampleResponse() {
		return sampleResponse;
	}

	public Profile getSampleProfile() {
		// Index 0 is the only profile in the sample JSON.
		return sampleResponse.getProfiles().getProfile()[0];
	}


}
