// Stand-in for the host platform's API: builds a transition between node labels.
package com.pb.spectrum.api.metadata;

/** Builder of transitions: {@code label(from).outgoing(rel).label(to)}. */
public final class Transitions {

	private Transitions() {
	}

	public static Transition label(String from) {
		return new Transition(from, true, null, null);
	}

	/** A step from one node label over a relationship type, outgoing or incoming, to another label. */
	public record Transition(String from, boolean outgoing, String relType, String to) {

		public Transition outgoing(String rel) {
			return new Transition(from, true, rel, to);
		}

		public Transition incoming(String rel) {
			return new Transition(from, false, rel, to);
		}

		public Transition label(String toLabel) {
			return new Transition(from, outgoing, relType, toLabel);
		}
	}
}
