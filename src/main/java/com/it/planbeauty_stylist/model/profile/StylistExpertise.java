/*
 * Records three yes/no salon-experience answers. Lombok's @Data supplies getters, setters and
 * toString but skips equals and hashCode, because both are written here by hand. The all-args
 * constructor takes the flags in field order. The isFlag/setFlag pairs are further names over the
 * same three fields, so writing through either name changes the same state.
 */
package com.it.planbeauty_stylist.model.profile;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public final class StylistExpertise {

	/**
	 * Field order fixes both the all-args constructor's parameter order and each flag's weight in
	 * hashCode.
	 */
	private boolean experienceInMostConventionalSalonsAndOrFranchises;
	private boolean experienceInPremiumAndOrBoutiqueSalons;
	private boolean experienceInCelebritySalonsAndOrWithCelebritiesInGeneral;

	@Override
	public boolean equals(Object o) {
		// Compares all three flags; since the class is final, instanceof accepts only
		// StylistExpertise itself, and null fails it.
		if (this == o) {
			return true;
		}
		if (!(o instanceof StylistExpertise)) {
			return false;
		}
		StylistExpertise other = (StylistExpertise) o;
		return experienceInMostConventionalSalonsAndOrFranchises == other.experienceInMostConventionalSalonsAndOrFranchises
				&& experienceInPremiumAndOrBoutiqueSalons == other.experienceInPremiumAndOrBoutiqueSalons
				&& experienceInCelebritySalonsAndOrWithCelebritiesInGeneral == other.experienceInCelebritySalonsAndOrWithCelebritiesInGeneral;
	}

	// Each flag counts as 1 or 0, combined with multiplier 31.
	@Override
	public int hashCode() {
		// Example: S true, N false and C true give 1, then 31, then 962.
		int result = experienceInMostConventionalSalonsAndOrFranchises ? 1 : 0;
		result = result * 31 + (experienceInPremiumAndOrBoutiqueSalons ? 1 : 0);
		result = result * 31 + (experienceInCelebritySalonsAndOrWithCelebritiesInGeneral ? 1 : 0);
		return result;
	}

	// The licence screen's letter flags, one per experience checkbox (S conventional, N premium, C celebrity).
	public boolean isFlagS() {
		return experienceInMostConventionalSalonsAndOrFranchises;
	}

	public void setFlagS(boolean flag) {
		this.experienceInMostConventionalSalonsAndOrFranchises = flag;
	}

	public boolean isFlagN() {
		return experienceInPremiumAndOrBoutiqueSalons;
	}

	public void setFlagN(boolean flag) {
		this.experienceInPremiumAndOrBoutiqueSalons = flag;
	}

	public boolean isFlagC() {
		return experienceInCelebritySalonsAndOrWithCelebritiesInGeneral;
	}

	public void setFlagC(boolean flag) {
		this.experienceInCelebritySalonsAndOrWithCelebritiesInGeneral = flag;
	}
}
