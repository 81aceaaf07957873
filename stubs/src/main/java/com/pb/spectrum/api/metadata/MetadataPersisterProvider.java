// Stand-in for the host platform's API: keeps the impact analysis and lineage transitions registered with it.
package com.pb.spectrum.api.metadata;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Registry of the transitions followed by impact analysis and lineage. */
public class MetadataPersisterProvider {

	private final List<Transitions.Transition> impactAnalysisTransitions = new CopyOnWriteArrayList<>();
	private final List<Transitions.Transition> lineageTransitions = new CopyOnWriteArrayList<>();

	public void registerHeadImpactAnalysisTransition(Transitions.Transition transition, Inclusion inclusion) {
		impactAnalysisTransitions.add(transition);
	}

	public void registerHeadLineageTransition(Transitions.Transition transition, Inclusion inclusion) {
		lineageTransitions.add(transition);
	}

	public List<Transitions.Transition> getImpactAnalysisTransitions() {
		return impactAnalysisTransitions;
	}

	public List<Transitions.Transition> getLineageTransitions() {
		return lineageTransitions;
	}
}
