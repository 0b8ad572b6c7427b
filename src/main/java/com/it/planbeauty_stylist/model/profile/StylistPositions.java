package com.it.planbeauty_stylist.model.profile;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public final class StylistPositions {

	private boolean interestedInWomanHairStylistPosition;
	private boolean interestedInNailTechnicianPosition;
	private boolean interesetedInWaxTechnicianPosition;
	private boolean interestedInMenHairStylistPosition;
	private boolean interestedInMakeupArtistPosition;
	private boolean interestedSprayTanningTechnicianPosition;
	private boolean interestedInChildrenHairStylistPosition;
	private boolean interestedInLashesSpecialistPosition;

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// instanceof is false for null, so equals(null) returns false without a separate check.
		if (!(o instanceof StylistPositions)) {
			return false;
		}
		StylistPositions other = (StylistPositions) o;
		return interestedInWomanHairStylistPosition == other.interestedInWomanHairStylistPosition
				&& interestedInNailTechnicianPosition == other.interestedInNailTechnicianPosition
				&& interesetedInWaxTechnicianPosition == other.interesetedInWaxTechnicianPosition
				&& interestedInMenHairStylistPosition == other.interestedInMenHairStylistPosition
				&& interestedInMakeupArtistPosition == other.interestedInMakeupArtistPosition
				&& interestedSprayTanningTechnicianPosition == other.interestedSprayTanningTechnicianPosition
				&& interestedInChildrenHairStylistPosition == other.interestedInChildrenHairStylistPosition
				&& interestedInLashesSpecialistPosition == other.interestedInLashesSpecialistPosition;
	}

	// Each flag counts as 1 or 0, combined with multiplier 31.
	@Override
	public int hashCode() {
		// Eight flags with multiplier 31 stay well inside int range: the largest possible result
		// is below 31 to the 8th power, about 8.5e11 only if unchecked, but with 0/1 terms it
		// peaks near 2.8e10 and wraps silently, which is harmless for hashing.
		int result = interestedInWomanHairStylistPosition ? 1 : 0;
		result = result * 31 + (interestedInNailTechnicianPosition ? 1 : 0);
		result = result * 31 + (interesetedInWaxTechnicianPosition ? 1 : 0);
		result = result * 31 + (interestedInMenHairStylistPosition ? 1 : 0);
		result = result * 31 + (interestedInMakeupArtistPosition ? 1 : 0);
		result = result * 31 + (interestedSprayTanningTechnicianPosition ? 1 : 0);
		result = result * 31 + (interestedInChildrenHairStylistPosition ? 1 : 0);
		result = result * 31 + (interestedInLashesSpecialistPosition ? 1 : 0);
		return result;
	}
}
