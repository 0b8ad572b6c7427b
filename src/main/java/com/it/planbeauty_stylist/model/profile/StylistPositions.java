/*
 * Records eight yes/no answers about the positions a stylist wants. Lombok's @Data generates
 * getters, setters and toString for the fields and leaves the hand-written equals and hashCode in
 * place. @AllArgsConstructor takes the eight flags in field order, so reordering the fields
 * changes what each constructor argument sets. The isFlag/setFlag pairs are further names over the
 * same fields.
 */
package com.it.planbeauty_stylist.model.profile;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public final class StylistPositions {

	/**
	 * Field order fixes the constructor's parameter order and each flag's power of 31 in hashCode.
	 */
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
		// Equal only when all eight flags match; the final class makes instanceof an exact type
		// check, and null fails it.
		if (this == o) {
			return true;
		}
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
		// The first flag ends up weighted by 31^7 and the last by 1. Only the last flag true gives
		// 1; all eight true sum to 28429701248, which wraps in int arithmetic to -1635069824.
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

	// The licence screen's letter flags, one per position checkbox (F women's hair, A nail,
	// D wax, R men's hair, Q makeup, L spray tanning, E children's hair, G lashes).
	public boolean isFlagF() {
		return interestedInWomanHairStylistPosition;
	}

	public void setFlagF(boolean flag) {
		this.interestedInWomanHairStylistPosition = flag;
	}

	public boolean isFlagA() {
		return interestedInNailTechnicianPosition;
	}

	public void setFlagA(boolean flag) {
		this.interestedInNailTechnicianPosition = flag;
	}

	public boolean isFlagD() {
		return interesetedInWaxTechnicianPosition;
	}

	public void setFlagD(boolean flag) {
		this.interesetedInWaxTechnicianPosition = flag;
	}

	public boolean isFlagR() {
		return interestedInMenHairStylistPosition;
	}

	public void setFlagR(boolean flag) {
		this.interestedInMenHairStylistPosition = flag;
	}

	public boolean isFlagQ() {
		return interestedInMakeupArtistPosition;
	}

	public void setFlagQ(boolean flag) {
		this.interestedInMakeupArtistPosition = flag;
	}

	public boolean isFlagL() {
		return interestedSprayTanningTechnicianPosition;
	}

	public void setFlagL(boolean flag) {
		this.interestedSprayTanningTechnicianPosition = flag;
	}

	public boolean isFlagE() {
		return interestedInChildrenHairStylistPosition;
	}

	public void setFlagE(boolean flag) {
		this.interestedInChildrenHairStylistPosition = flag;
	}

	public boolean isFlagG() {
		return interestedInLashesSpecialistPosition;
	}

	public void setFlagG(boolean flag) {
		this.interestedInLashesSpecialistPosition = flag;
	}
}
