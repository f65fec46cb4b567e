/*
 * Value holder for the network environment. Equality, hash code and string form all depend only on
 * that environment.
 */
package com.garvatro.cardnetwork;

import com.garvatro.cardnetwork.common.model.Environment;

public final class CoreConfiguration {
	public final Environment environment;
	
	public CoreConfiguration(Environment environment) {
		this.environment = environment;
	}
	
	@Override
	public final boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof CoreConfiguration)) {
			return false;
		}
		CoreConfiguration other = (CoreConfiguration) o;
		// Reference comparison suffices because environments are enum constants.
		return environment == other.environment;
	}
	
	@Override
	public final int hashCode() {
		return environment.hashCode();
	}
	
	@Override
	public final String toString() {
		return "CoreConfiguration(environment=" + environment + ')';
	}
}
