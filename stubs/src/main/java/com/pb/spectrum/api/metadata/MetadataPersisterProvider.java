// Stand-in for the host platform's API: accepts the impact analysis and lineage transitions registered with it.
package com.pb.spectrum.api.metadata;

/** Registry of the transitions followed by impact analysis and lineage; the stand-in keeps none. */
public class MetadataPersisterProvider {

	public void registerHeadImpactAnalysisTransition(Transitions.Transition transition, Inclusion inclusion) {
	}

	public void registerHeadLineageTransition(Transitions.Transition transition, Inclusion inclusion) {
	}
}
